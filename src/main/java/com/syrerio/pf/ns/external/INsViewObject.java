package com.syrerio.pf.ns.external;

import com.syrerio.pf.common.external.PfDynamicAttribute;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.mcr.external.McrID;

import java.io.Serializable;
import java.util.Set;

/**
 *
 * Provides a common means of obtaining a set of attributes for either a present
 * resource (INsResource) or a presentation object (INsPresentationObject).
 *
 **/

public interface INsViewObject extends Serializable {
	/**
	 * Fields declared in an interface are implicitly public, static and final, so every
	 * implementing class inherits this constant. Because the interface extends Serializable, every
	 * implementation must itself serialize; non-serializable state in an implementation needs to
	 * be transient.
	 */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor Inc.\n"
			+ "5698-TKS\n"
			+ "(C) Copyright Sample Vendor Inc. 2000. All rights reserved.\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication, or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.\n"
			+ "\n";

	/**
	 * Gets a named attribute.
	 * 
	 * @param context
	 *            The calling context.
	 * @param attribute
	 *            The name of the attribute.
	 * 
	 * @return The named attribute.
	 */
	public PfDynamicAttribute getAttribute(IFmkContext context, String attribute);

	/**
	 * Gets the <code>java.util.Set</code> of attribute names for this
	 * <code>INsViewObject</code>.
	 * 
	 * @param context
	 *            The calling context.
	 */
	public Set getAttributeNames(IFmkContext context);

	/**
	 * Gets the value of a named attribute.
	 * 
	 * @param context
	 *            The calling context.
	 * @param attribute
	 *            The name of the attribute.
	 * 
	 * @return The value of the attribute.
	 */
	public Object getAttributeValue(IFmkContext context, String attribute);

	/**
	 * Get the display name for this INsViewObject.
	 */
	public String getDisplayName(IFmkContext context) ;

	/**
	 * Gets the hosted <code>INsPresentationObject</code>.
	 */
	public INsPresentationObject getPresentationObject();

	/**
	 * Gets the hosted <code>INsResource</code>.
	 */
	public INsResource getResource();
	
	/**
	 * Get the resource type identifier for the hosted <code>INsResource</code>.
	 */
	public McrID getResourceTypeID();
	
	/**
	 * Get the flag that indicates whether or not this INsViewObject is
	 * considered to be a member of the last sequence of navigations.
	 */
	public boolean hasMoreNavigations();

	/**
	 * Set the flag that indicates whether or not this INsViewObject is
	 * considered to be a member of the last sequence of navigations.
	 */
	public void setMoreNavigations(boolean moreNavigations);

	/**
	 * Sets the hosted <code>INsPresentationObject</code>.
	 * 
	 * @param presentationObject
	 *            The hosted <code>INsPresentationObject</code>.
	 */
	public void setPresentationObject(
			INsPresentationObject presentationObject);

}
