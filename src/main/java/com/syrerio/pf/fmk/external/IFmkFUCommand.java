package com.syrerio.pf.fmk.external;

import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyMap;
import com.syrerio.pf.mcr.external.McrPropertyNameSet;

/**
 * A reference to a <code>IFmkFUCommand</code> object is passed to the <code>processFUCommand()</code>
 * method of a <code>IFmkFUImpl</code> object when an action is invoked by the framework.
 * The <code>processFUCommand()</code> method running in the function unit needs to get properties and transients
 * from the IFmkFUCommand object, do some work, put any output properties or transients into the
 * IFmkFUCommand object and return.
 */
public interface IFmkFUCommand 
{
public static final String COPYRIGHT =
	"\n\nLicensed Materials - Property of IBM\n"
	+"5698-TKS\n"
	+"(C) Copyright IBM Corp. 2000. All rights reserved.\n"
	+"\nUS Government Users Restricted Rights - Use, duplication, or\n"
	+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

public McrID getActionID();
public McrID getFUDefinitionID();
public McrPropertyMap getInputProperties();
/**
 * Looks up by String, while FmkTransientMap is keyed by McrPropertyName.
 */
public McrProperty getInputProperty(String key);
public FmkTransientMap getInputTransients();
/**
 * Looks up by String name, not by McrPropertyName.
 */
public FmkTransient getInputTransient(String name);
public McrPropertyNameSet getUnresolvedPropertyNames();
public McrPropertyNameSet getUnresolvedTransientNames();
/**
 * A per-name check against getUnresolvedPropertyNames().
 */
public boolean isUnresolvedProperty(String name);
/**
 * A per-name check against getUnresolvedTransientNames().
 */
public boolean isUnresolvedTransient(String name);
/**
 * @return the persistent output property names the FU definition declares.
 */
public McrPropertyNameSet getOutputPropertyNames();
/**
 * @return the transient output names the FU definition declares.
 */
public McrPropertyNameSet getOutputTransientNames();
/**
 * @return the saved work state the FU implementation is to restore, or null.
 */
public IFmkWorkStateMemento getWorkStateMemento();
public void putAllOutputProperties(McrPropertyMap properties);
/**
 * Takes a whole FmkTransientMap. Entries are keyed by transient name.
 */
public void putAllOutputTransients(FmkTransientMap transients);
public void putOutputProperty(McrProperty property);
public void putOutputTransient(FmkTransient transientValue);
/**
 * Takes an int. IFmkActionResults reports the completion value as an Integer.
 */
public void setCompletionValue(int value);
}
