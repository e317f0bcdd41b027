/*
 * Loads an object that adds to a function unit's GUI, identified by an McrID.
 */
package com.syrerio.pf.fmk.external;

import com.syrerio.pf.mcr.external.McrID;

import java.lang.reflect.InvocationTargetException;

/**
 * Service that allows other objects to load classes contributing to a FU's GUI.
 */
public interface IFmkFUGUILoaderService 
{
public static final String COPYRIGHT =
	"\n\nLicensed Materials - Property of IBM\n"
	+"5698-TKS\n"
	+"(C) Copyright IBM Corp. 2000. All rights reserved.\n"
	+"\nUS Government Users Restricted Rights - Use, duplication, or\n"
	+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
/**
 * Takes the same context, FU implementation and data that IFmkFUGUILoadable.init accepts; the
 * checked exceptions are those raised by Java's reflective class loading and instantiation.
 */
public Object load(IFmkContext ctx, McrID fuGuiID, IFmkFUImpl fuImpl, Object data) throws ClassNotFoundException, IllegalAccessException, InstantiationException, InvocationTargetException;
}
