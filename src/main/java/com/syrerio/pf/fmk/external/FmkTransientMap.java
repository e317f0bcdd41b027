package com.syrerio.pf.fmk.external;

import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.mcr.external.McrPropertyNameSet;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Map of FmkTransient objects keyed by their transient names.
 */
public final class FmkTransientMap {
private static final String COPYRIGHT =
	"\n\nLicensed Materials - Property of IBM\n"
	+"5698-TKS\n"
	+"(C) Copyright IBM Corp. 2000. All rights reserved.\n"
	+"\nUS Government Users Restricted Rights - Use, duplication, or\n"
	+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

/**
 * Keys are McrPropertyName transient names and values are FmkTransient. Only put() adds entries,
 * so the casts in get(), remove() and toString() cannot fail. Iteration order follows HashMap and
 * is unspecified.
 */
private HashMap map_ = new HashMap();

public FmkTransientMap() 
{
	super();
}
public boolean containsKey(McrPropertyName key)
{
	// Uses the key's equals and hashCode, as HashMap does.
	return map_.containsKey(key);
}
public FmkTransient get(McrPropertyName key) 
{
	// Returns null when no transient is stored under key.
	return (FmkTransient)map_.get(key);
}
public boolean isEmpty()
{
	return map_.isEmpty();
}
/**
 * Iterates over the stored FmkTransient values.
 */
public Iterator iterator()
{
	// A view over the live values. Changing the map through put() or remove() while iterating
	// makes the iterator fail fast.
	return map_.values().iterator();
}
/**
 * Demonstrates a property name set and a transient map.
 */
public static void main(String[] args) 
{
	// First define and create two property names and add them to a set...
	McrPropertyNameSet nameSet = new McrPropertyNameSet();
	McrPropertyName pn1 = new McrPropertyName("EmployeeName", String.class.getName());
	McrPropertyName pn2 = new McrPropertyName("StartDate", Date.class.getName());
	// add reports whether the set changed, so the message prints only on a real insert.
	if (nameSet.add(pn1))
		System.out.println(pn1+" added!");
	
	// Clone the set and print the cloned set...
	McrPropertyNameSet clonedSet = (McrPropertyNameSet)nameSet.clone();
	// pn2 is added only after the clone is taken, so the printout below shows whether later adds
	// to the original reach the clone.
	if (nameSet.add(pn2))
		System.out.println(pn2+" added!");
	System.out.println("Cloned Property Name Set:");
	System.out.println(clonedSet);
	
	// Create and initialize two FmkTransient objects...
	FmkTransientMap nameMap = new FmkTransientMap();
	FmkTransient t1 = new FmkTransient(pn1, new String("Doe, Jane"));
	FmkTransient t2 = new FmkTransient(pn2, new Date().toString());

	// Add two FmkTransient objects to a TransientMap and print it...
	nameMap.put(t1);
	// Keyed by pn2, so it does not replace t1. A second put under pn1 would replace t1.
	nameMap.put(t2);
	System.out.println("Transients:");
	System.out.println(nameMap);
}
/**
 * Stores the transient under its transient name.
 */
public void put(FmkTransient value) 
{
	// A null value throws NullPointerException here. A transient whose name is already present
	// replaces the earlier one, and the old value is dropped.
	map_.put(value.getTransientName(), value);
}
public FmkTransient remove(McrPropertyName key)
{
	// Returns the removed transient, or null if none was stored under key.
	return (FmkTransient)map_.remove(key);
}
public int size()
{
	return map_.size();
}
public String toString() 
{
	// One line per entry, "<transient> - <name>\n", for example "Doe, Jane - EmployeeName\n". An
	// empty map gives "".
	StringBuffer buffer = new StringBuffer();
	Iterator it = iterator();
	for (;it.hasNext(); ) {
		FmkTransient t = (FmkTransient)it.next();
		buffer.append(t);
		buffer.append(" - ");
		buffer.append(t.getTransientName());
		buffer.append("\n");
	}
	return buffer.toString();
}
}
