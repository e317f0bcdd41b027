package com.syrerio.pf.ns.presentation;

import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.ns.external.NsResourceSetKey;

import java.io.Serializable;

/**
 * This class defines a composite key used to identify an
 * NsPresentationGroup.  NsPresentationGroup instances are unique with respect
 * to a resource set, and the presentation space that represents it.
 */
public class NsPresentationGroupKey implements Serializable
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n5698-TKS\n(C) Copyright Northwind Systems 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";
 
	/// the resource set key.
	NsResourceSetKey rsk_ = null;

	/// the presentation space key.
	NsPresentationSpaceKey psk_ = null;

/**
 * Construct a presentation group key.
 * @param rsk the resource set key.
 * @param psk the presentation space key.
 */
public NsPresentationGroupKey	(NsResourceSetKey rsk, NsPresentationSpaceKey psk)
{
	super();

	// Both parts are required, because equals and hashCode dereference them without checks.
	PfAssert.notNull(rsk);
	PfAssert.notNull(psk);
	rsk_ = rsk;
	psk_ = psk;
}
public boolean equals(Object obj)
{
	boolean b = false;

	// Two keys are equal only when both the resource set key and the space key are equal.
	if ((obj instanceof NsPresentationGroupKey)
		&& ((NsPresentationGroupKey) obj).rsk_.equals(rsk_)
		&& ((NsPresentationGroupKey) obj).psk_.equals(psk_))
	{
		b = true;
	}

	return b;
}
/**
 * Returns the NsPresentationSpaceKey.
 * @return NsPresentationSpaceKey.
 */
public NsPresentationSpaceKey getPresentationSpaceKey()
{
	return psk_;
}
/**
 * Returns the NsResourceSetKey.
 * @return NsResourceSetKey.
 */
public NsResourceSetKey getResourceSetKey()
{
	return rsk_;
}
/**
 * Returns a hash code for this object.
 * @return int - a value to use uniquely identify this object.
 */
public int hashCode()
{
	// The OR keeps equal keys at equal hashes, as equals requires. For example, part hashes 5
	// (101) and 3 (011) give 7 (111).
	return (rsk_.hashCode() | psk_.hashCode());
}
public String toString()
{
	// The output is the header line, then the resource set key and the space key on their own
	// lines, then " ]".
	StringBuffer str = new StringBuffer(200);
	str.append("NsPresentationGroupKey=[")
	.append(new StringBuffer("\n")
				.append(rsk_).toString())
	.append(new StringBuffer("\n")
				.append(psk_).toString())
	.append("\n ]");

	return str.toString();
}
}
