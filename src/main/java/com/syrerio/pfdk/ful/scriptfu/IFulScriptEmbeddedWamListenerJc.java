package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.jc.external.JcButtonContribution;
import com.syrerio.pf.jc.external.JcHelpContribution;
import com.syrerio.pf.jc.external.JcInfoContribution;
import com.syrerio.pf.jc.external.JcMenuContribution;
import com.syrerio.pf.jc.external.JcStatusContribution;
import com.syrerio.pf.jc.external.JcTaskButtonContribution;
import com.syrerio.pf.jc.external.JcTitleContribution;
import com.syrerio.pf.jc.external.JcToolbarContribution;

/**
 * The URL context submits the settings for the various UI contributions (title, information, etc) to this listener.
 *
 */
public interface IFulScriptEmbeddedWamListenerJc
{
	/**
	 * The URL context calls these methods to pass each UI contribution setting of the embedded web
	 * form (title, help, status, task button, info, menu, button and toolbar) to the host page,
	 * with one method for each kind of contribution.
	 */
	void updateTitleContribution(JcTitleContribution newTitle);
	void updateHelpContribution(JcHelpContribution newHelp);
	void updateStatusContribution(JcStatusContribution newStatus);
	void updateTaskButtonContribution(JcTaskButtonContribution newButton);
	void updateInfoContribution(JcInfoContribution infoContrib);
	void updateMenuContribution(JcMenuContribution menuContrib);
	void updateButtonContribution(JcButtonContribution buttonContrib);
	void updateToolbarContribution(JcToolbarContribution toolbarContrib);
	
	/**
	 * Notify the host page that the web form to be embedded has indicated that it is closing. This
	 * method should perform the necessary cleanup on the host page so that it will be ready for use
	 * as soon as this method returns.
	 */
	void embeddedFuClosed();
	
	
	/** 
	 * Currently-supported COPYRIGHT.
	 */
	public static final String COPYRIGHT=
	"\n" +
	"\n" +
	"Licensed Materials - Property of IBM" + "\n" +
	"Tivoli Presentation Services"          + "\n" +
	"Release 2.2"                           + "\n" +
	"(C) Copyright IBM Corp. 2001. All rights reserved."  + "\n" +
	"\n" +
	"US Government Users Restricted Rights - Use, duplication, or"  + "\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp." + "\n" +
	"\n";
}
