package com.syrerio.pf.fmk.external;

import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyName;

/**
 * Description: A String-typed property with a placeholder value whose name can be
 * marked to resolve from published values.
 * <br><br>
 */
public class FmkFindPublishedProperty extends McrProperty {


	/** <b>Description</b>: contains copyright notice
	*/
	private static final String COPYRIGHT = "\n\n" +
		"Licensed Materials - Property of Acme Systems\n" + 
		"5698-TKS\n" +
		"(C) Copyright Acme Systems 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

			
	
	/*
	 * Placeholder value and type passed to the property constructor; only the
	 * name is meaningful.
	 */
	private static String dummyValue = "NOTHING";
	/**
	 * Only the name given to the constructor carries meaning; this type and the placeholder value
	 * are the same for every instance.
	 */
	private static String dummyType = "java.lang.String";
	
	/**
	 * Construct a property that resolves from published values
	 * <br>@param name name of published property to look for
	 */
	public FmkFindPublishedProperty(final String name) {

		// The one-argument form always resolves from published values.
		this(name, true);
	}
	
	public FmkFindPublishedProperty(final String name, final boolean published) {
		// The constructor takes the property name, so the published flag can only be set after
		// super returns.
		super(new McrPropertyName(name, dummyType), dummyValue);
		getPropertyName().setResolveFromPublishedValues(published);
	}
}
