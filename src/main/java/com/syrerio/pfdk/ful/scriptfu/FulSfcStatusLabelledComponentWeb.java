/*
 * Renders a labelled component with required and error markers as HTML by borrowing a status
 * labeller and a host component from two static pools. writeHTML loads the caller's component,
 * label and status into the host, wraps the host in the labeller, prints the labeller's body
 * content and hands both objects back. The return methods clear label and component before
 * re-pooling, so pooled objects keep no previous label or component. The pools are created lazily
 * on first checkout and are shared by every call.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.component.UilWcStatusLabelledComponent;

import java.io.PrintWriter;
import java.util.Vector;

/**
 * Labelled web component that also carries a required/error status.
 */
public class FulSfcStatusLabelledComponentWeb 
	extends FulSfcLabelledComponentWeb 
{
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Corp.\n" +
		"Presentation Services\n" +
		"Release 2.2\n" +
		"(C) Copyright Example Corp. 2001. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private static Vector reusableLabellers_ = null;
	private static Vector reusableHostComponents_ = null;
	/**
	 * Bit flags: STATUS_REQUIRED and STATUS_ERROR may be combined, so 3 means both.
	 */
	private int status_ = STATUS_NONE;
	public static final int STATUS_NONE = 0;
	public static final int STATUS_REQUIRED = 1;
	public static final int STATUS_ERROR = 2;
	
	/**
	 * Default no-arg constructor
	 */
	public FulSfcStatusLabelledComponentWeb()
	{
		super();
	}

	public FulSfcStatusLabelledComponentWeb(
		ISfcLabelableComponentWeb component,
		String label)
	{
		super(component, label);
	}
	
	public FulSfcStatusLabelledComponentWeb(
		ISfcLabelableComponentWeb component,
		String label,
		int status)
	{
		this(component, label);
		status_ = status;
	}
	public void setStatus(int val) {status_ = val;}
	public int getStatus() {return status_;}
	
	public static void writeHTML(
		IUilServletContext context,
		PrintWriter out,
		ISfcLabelableComponentWeb component,
		String label,
		int status)
	{
		UilWcStatusLabelledComponent statusLabeller = 
			checkoutStatusLabeller();
		FulSfcStatusLabelledComponentWeb hostComponent = 
			checkoutStatusHostComponent();
		// If either checkout yields no object, nothing is written.
		if ((statusLabeller == null) || (hostComponent == null))
			return;
		hostComponent.setComponent(component);
		hostComponent.setLabel(label);
		hostComponent.setStatus(status);
		statusLabeller.setLabelText(label);
		statusLabeller.setComponent(hostComponent);
		// Each flag is tested by bit mask: status 3 gives 3&1=1 and 3&2=2, so both markers are
		// set; status 2 sets only the error marker.
		statusLabeller.setRequired((status & STATUS_REQUIRED) > 0);
		statusLabeller.setError((status & STATUS_ERROR) > 0);
		out.println( WcWebUtils.getBodyContent(statusLabeller, context) );
		// Objects go back only after getBodyContent has rendered them, since the labeller still
		// refers to the host.
		returnStatusHostComponent(hostComponent);
		returnStatusLabeller(statusLabeller);
	}

	private static UilWcStatusLabelledComponent checkoutStatusLabeller()
	{
		// The pool is created on first use, and checkoutLogic receives it together with the class
		// to supply.
		if (reusableLabellers_ == null)
			reusableLabellers_ = new Vector();
		return (UilWcStatusLabelledComponent)
			checkoutLogic(
				reusableLabellers_,
				UilWcStatusLabelledComponent.class);
	}
	private static void returnStatusLabeller(UilWcStatusLabelledComponent labeller)
	{
		// Required and error are not reset here because writeHTML sets both on every use.
		labeller.setLabelText(null);
		labeller.setComponent(null);
		reusableLabellers_.add(labeller);
	}
	
	private static FulSfcStatusLabelledComponentWeb checkoutStatusHostComponent()
	{
		if (reusableHostComponents_ == null)
			reusableHostComponents_ = new Vector();
		return (FulSfcStatusLabelledComponentWeb)
			checkoutLogic(
				reusableHostComponents_,
				FulSfcStatusLabelledComponentWeb.class);
	}
	private static void returnStatusHostComponent(
		FulSfcStatusLabelledComponentWeb hostComponent)
	{
		hostComponent.setLabel(null);
		hostComponent.setStatus(STATUS_NONE);
		hostComponent.setComponent(null);
		reusableHostComponents_.add(hostComponent);
	}


	

}
