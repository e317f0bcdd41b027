package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.wc.external.IWcFrameActionURLCallback;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilFrameUser;
import com.syrerio.pfdk.uil.web.UilFrameContribution;
import com.syrerio.pfdk.uil.web.UilFramesetContribution;

import java.util.Enumeration;

/**
 *
 * Web version of a frameset component.
 *
 */
public class FulSfcFramesetWeb extends FulSfcFrameset implements IUilFrameUser
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\nTivoli Presentation Services\nRelease 2.2\n(C) Copyright Sample Vendor 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

	/** Create a web version of a frameset component.
	 * @param parentGui The gui that this component is within.
	 * @param name Name of the component.
	 */
	public FulSfcFramesetWeb(ISfcGui parentGui, String name)
	{
		super(parentGui, name);
	}

	// ------------------------------ public methods -------------------------------

	/**
	 * Gets the UilFramesetContribution for this frameset.
	 * @return the UilFramesetContribution for this frameset
	 */
	public UilFramesetContribution getFramesetContribution()
	{
		// Start from a frameset contribution without child frames.
		framesetContribution_ = getNewFramesetContribution();

		// Copy the attributes from the attribute map to the web frameset.
		FulSfcTagAttributes tagAttributes = getFramesetTagAttributes();
		Enumeration e = tagAttributes.getAttributeNames();
		while (e.hasMoreElements()) {
			String name = (String) e.nextElement();
			framesetContribution_.setAttribute(name, tagAttributes.getAttribute(name));
		}

		// Add the ROWS and COLS attributes.
		addRowColumnAttr("ROWS", getRows(), framesetContribution_);
		// ROWS and COLS are written after the tag attributes have been copied.
		addRowColumnAttr("COLS", getColumns(), framesetContribution_);

		// Add each child component to the frameset.
		Enumeration children = getComponents().elements();
		// Child order sets frame order. Children other than web frames and framesets are skipped,
		// and nested framesets build their contributions recursively.
		while (children.hasMoreElements()) {
			Object child = children.nextElement();
			if (child instanceof FulSfcFramesetWeb) {
				framesetContribution_.addFrame(((FulSfcFramesetWeb) child).getFramesetContribution());
			} else if (child instanceof FulSfcFrameWeb) {
				framesetContribution_.addFrame(((FulSfcFrameWeb) child).getFrameContribution());
			}
		}

		return framesetContribution_;
	}

	/**
	 * Creates the action URL used as the source of a frame.
	 * @param frame The frame whose source URL is created.
	 * @return the action URL for the frame's source
	 */
	public IUilActionURL createFrameSourceActionURL(UilFrameContribution frame)
	{
		// The null is cast so the call resolves to the overload taking IWcFrameActionURLCallback.
		// No callback is passed.
		IUilActionURL actionURL = getParentGui().getScriptControl().getUrlService()
				.createFrameActionUrl(frame, (IWcFrameActionURLCallback) null);
		return actionURL;
	}

	public void destroyFrameSourceActionURL(IUilActionURL actionURL)
	{
			// Nothing to release here, because creation keeps no reference to the URL.
			return;
	}

	// ------------------------------ private methods ------------------------------

	private UilFramesetContribution getNewFramesetContribution()
	{
		// Created once with this component's name and this object as frame user. Later calls reuse
		// the same object.
		if (framesetContribution_ == null) {
			framesetContribution_ = new UilFramesetContribution(getName(), this);
		} else {
			// Reuse the existing contribution, but drop its child frames.
			framesetContribution_.clearFrames();
		}
		return framesetContribution_;
	}

	private void addRowColumnAttr(String attrName, int[] attrVal, UilFramesetContribution contribution)
	{
		// A null or empty array writes no attribute at all.
		if ((attrVal == null) || (attrVal.length <= 0)) {
			return;
		}

		StringBuffer propBuff = new StringBuffer(100);
		// Each size becomes a percentage, comma separated: {25, 75} gives "25%,75%".
		for (int i = 0; i < attrVal.length; i++) {
			propBuff.append(Integer.toString(attrVal[i]));
			if (i == (attrVal.length - 1)) {
				propBuff.append("%");
			} else {
				propBuff.append("%,");
			}
		}
		contribution.setAttribute(attrName, propBuff.toString());
	}

	// ------------------------------ variables --------------------------------

	/**
	 * The Uil Frameset that will be displayed in the web browser.
	 */
	UilFramesetContribution framesetContribution_ = null;
}
