package com.syrerio.pf.mcr.input;

import com.syrerio.pf.mcr.db.McrDbReference;

/**
* Holds a reference to an entity that cannot be resolved yet, together with
* the class of the referenced object.
*
*/
public final class McrUnresolvedReference
{
	private static final String COPYRIGHT =
	"\n\nLicensed Materials - Property of Example Corp\n" + 
	"5698-TKS\n" +
	"(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication, or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private McrDbReference reference_;
	private Class refClass_;
	
	/**
	 * Both arguments are stored as given, with no null check; the class records what kind of
	 * object the reference should later resolve to.
	 */
	public McrUnresolvedReference(McrDbReference ref, Class refClass) 
	{
		reference_ = ref;
		refClass_ = refClass;
	}
	
	public McrDbReference getReference() 
	{
		return reference_;
	}
	
	public Class getReferenceClass() 
	{
		return refClass_;
	}
}
