package com.syrerio.pf.ns.presentation;

import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.ns.external.INsResource;

import java.io.Serializable;

/**
 * Key for a presentation object, identified only by its resource. Equality and hashing are
 * delegated to that resource.
 */
public class NsPresentationObjectKey implements Serializable
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n5698-TKS\n(C) Copyright Northwind Systems 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";
	private static final String CLASS_NAME = "NsPresentationObjectKey";

	/// the resource for the obect
	INsResource resource_ = null;
/**
 * NsPresentationObjectKey constructor for the given resource.
 */
public NsPresentationObjectKey(INsResource resource)
{
	super();

	// A resource is required, because equals and hashCode call it without checks.
	PfAssert.notNull(resource);
	resource_ = resource;
}
/**
 * Compare keys to determine equivalence.
 *
 * @return boolean - <code>true</code> iff the resource of this key equals
 *		the resource of the given NsPresentationObjectKey; <code>false otherwise</code>
 */
public boolean equals(Object obj)
{
	boolean b = false;

	// Two keys are equal exactly when their resources are equal, whatever object wraps them.
	if ((obj instanceof NsPresentationObjectKey)
		&& ((NsPresentationObjectKey) obj).resource_.equals(resource_))
	{
		b = true;
	}

	return b;
}
/**
 * Returns the INsResource.
 * @return INsResource.
 */
public INsResource getResource()
{
	return resource_;
}
/**
 * Returns a hash code for this object.
 * @return int - a value to use uniquely identify this object.
 */
public int hashCode()
{
	// Taking the resource's hash keeps this consistent with equals.
	return (resource_.hashCode());
}
public String toString()
{
	StringBuffer str = new StringBuffer(200);
	str.append("NsPresentationObjectKey=[")
	.append(new StringBuffer("\n")
				.append(resource_).toString())
	.append("\n ]");

	return str.toString();
}
}
