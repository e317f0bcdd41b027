package com.syrerio.pfdk.ful.scriptfu;

/**
 * Controlling instances that require that an alternate GUI be used
 * instead of the default SfcGui must implement this interface. The
 * interface provides notifications to the alternate GUI that it has
 * been activated.
 * <p>
 * See the SfcGui setAlternateGUI method.
 *
 */

public interface IFulSfcAlternateGUI
{

	/**
	 * This method will retrieve the name of the GUI. This name must be
	 * unique within a single FulScriptControl object.
	 */
	String getName();

	/**
	 * Called after the alternate GUI has been activated and it is ready to
	 * accept user input, so that the alternate GUI can refresh its view.
	 */
	void refreshView();

	/**
	 * Returns true if this is a Notebook GUI instance.
	 */
	 public boolean isNotebookGUI();

	/**
	 * Returns true if this is a Frames GUI instance.
	 */
	 public boolean isFramesGUI();

	/**
	 * This method is used to set the focus on a GUI component when it is
	 * displayed on a web page. Implementers that are incapable of supporting
	 * this feature may simply ignore this call.
	 */
	public void setFocus(FulSfcComponent component);

	/**
	 * Returns the name of the web form that is associated with this
	 * alternate GUI instance.
	 */
	public String getWebFormName();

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
