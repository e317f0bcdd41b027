/*
 * Declares registry operations layered on IMcrServices: adding and removing listeners for
 * registry, help and server-down events, looking up single components, and listing package names,
 * versions and action ID sets. A typical path runs from getPackageNames to getPackageVersions for
 * one name, then to getActionIDs for that name and version. The resulting HashSet feeds the
 * getActions variants, which return the actions as a Swing tree rooted at a
 * DefaultMutableTreeNode. Every get method declares McrConnectException and McrAccessException,
 * and each lookup of one component by McrID, McrPackageID or McrAction also declares
 * McrComponentNotFoundException.
 */
package com.syrerio.pf.mcr.internal;

import com.syrerio.pf.common.external.IPfServerDown;
import com.syrerio.pf.mcr.external.IMcrConnectionAdapter;
import com.syrerio.pf.mcr.external.IMcrHelpChangeListener;
import com.syrerio.pf.mcr.external.IMcrRegistryChangeFilter;
import com.syrerio.pf.mcr.external.IMcrRegistryChangeListener;
import com.syrerio.pf.mcr.external.IMcrServices;
import com.syrerio.pf.mcr.external.McrAccessException;
import com.syrerio.pf.mcr.external.McrAction;
import com.syrerio.pf.mcr.external.McrActivityFUDefinition;
import com.syrerio.pf.mcr.external.McrComponentNotFoundException;
import com.syrerio.pf.mcr.external.McrConnectException;
import com.syrerio.pf.mcr.external.McrFUDefinition;
import com.syrerio.pf.mcr.external.McrFUGUIDefinition;
import com.syrerio.pf.mcr.external.McrFUImplDefinition;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPackage;
import com.syrerio.pf.mcr.external.McrPackageID;

import java.net.URL;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Internal Managed Component Registry services, extending the services
 * of {@link IMcrServices}.
 * 
 * @see IMcrPrivilegedServices
 *
 */
public interface IMcrInternalServices
	extends IMcrServices
{
	/**
	 * License notice text; as an interface field it is implicitly public, static and final, and
	 * every implementing class can reach it.
	 */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Software\n" +
		"5698-TKS\n(C) Copyright Acme Software 2000. All rights reserved.\n\n"  +
		"US Government Users Restricted Rights - Use, duplication, or\ndisclosure " +
		"restricted by GSA ADP Schedule Contract with Acme Software.\n\n";
		
	/**
	 * Registers a listener with a single filter; the overload below takes an array of filters.
	 * Unlike the queries, these do not declare McrAccessException.
	 */
	public void addRegistryChangeListener(IMcrRegistryChangeListener listener,
								IMcrRegistryChangeFilter filter)
		throws McrConnectException;

	public void addRegistryChangeListener(IMcrRegistryChangeListener listener,
								IMcrRegistryChangeFilter filters[])
		throws McrConnectException;

	/**
	 * Help-change listeners take no filter, in contrast to the registry-change overloads above.
	 */
	public void addHelpChangeListener(IMcrHelpChangeListener listener)
		throws McrConnectException;
		
	/**
	 * Declares no checked exception, unlike the registry and help listener methods;
	 * registerServerListener further down is its counterpart.
	 */
	public void deregisterServerListener(IPfServerDown listener);	
	
	public McrAction getAction(
		McrID action_id) throws McrComponentNotFoundException, 
		McrConnectException, McrAccessException;
	
	/**
	 * Three getActionIDs overloads collect action IDs from an FU definition, from a package name
	 * and version, or from an activity FU definition; each returns a raw HashSet.
	 */
	public HashSet getActionIDs(McrFUDefinition fud) throws 
			McrConnectException, McrAccessException;

	public HashSet getActionIDs(
		String package_name,
		String package_version) throws 
		McrConnectException, McrAccessException;

	public DefaultMutableTreeNode getActions(
			HashSet all_action_ids,
			String preferred_locale)
			throws McrConnectException, McrAccessException;
	
	/**
	 * Takes the same inputs as the overload above plus a sort flag; only this variant lets the
	 * caller choose sorting.
	 */
	public DefaultMutableTreeNode getActions(
			HashSet all_action_ids,
			String preferred_locale,
			boolean sort)
			throws McrConnectException, McrAccessException;

	public URL[] getClassFileLocations() throws 
		McrConnectException, McrAccessException;

	public McrFUDefinition getFUDefinition(McrAction action) 
			throws McrComponentNotFoundException, McrConnectException, 
			McrAccessException;
	
	public McrFUDefinition getFUDefinition(McrID fud_id) throws 
			McrComponentNotFoundException, McrConnectException, McrAccessException;
	
	public McrFUGUIDefinition getFUGUIDefinition(McrID fugd_id) throws 
			McrComponentNotFoundException, McrConnectException,
			McrAccessException;
	
	public McrFUImplDefinition getFUImplDefinition(McrID fuid_id) throws 
			McrComponentNotFoundException, McrConnectException, 
			McrAccessException;
	
	public Vector getJarFileNames() throws 
			McrConnectException, McrAccessException;
	
	public McrPackage getPackage(
		McrPackageID pkg_id) throws McrComponentNotFoundException, 
		McrConnectException, McrAccessException;
		
	/**
	 * Names from here can be passed one at a time to getPackageVersions to obtain the version
	 * strings that the package-scoped methods require.
	 */
	public HashSet getPackageNames() throws 
		McrConnectException, McrAccessException;
		
	public HashSet getPackageVersions(String package_name)
		throws McrConnectException, McrAccessException;
	
	public void removeRegistryChangeListener(IMcrRegistryChangeListener listener) throws
		McrConnectException;
		
	public void removeHelpChangeListener(IMcrHelpChangeListener listener) throws
		McrConnectException;		

	public void registerServerListener(IPfServerDown listener);
	
	public HashSet getActionIDs(
		McrActivityFUDefinition activity_fud) throws McrConnectException, McrAccessException;
		
	public McrActivityFUDefinition getActivityFUDefinition(
		McrID activity_fud_id) 
		throws McrComponentNotFoundException, 
				McrConnectException, McrAccessException;
				
	public IMcrConnectionAdapter getConnectionAdapter(
		McrID adapter_id) 
		throws McrComponentNotFoundException,
				McrConnectException, McrAccessException;

	public IMcrConnectionAdapter getConnectionAdapterDefinition(
		McrID adapter_definition_id) 
		throws McrComponentNotFoundException,
				McrConnectException, McrAccessException;
				
	/**
	 * getActionsByClass takes a sort flag; getActionsByClassName below takes the same ID set and
	 * class names string without one.
	 */
	public DefaultMutableTreeNode getActionsByClass(
		HashSet all_action_ids, String class_names, boolean sort)
			throws McrConnectException, McrAccessException;				
			
	public DefaultMutableTreeNode getActionsByClassName(
		HashSet all_action_ids, String class_names)
			throws McrConnectException, McrAccessException;
			
	/**
	 * Unlike the other tree builders, this one starts from a preference name rather than a set of
	 * action IDs.
	 */
	public DefaultMutableTreeNode getPreferenceActions(String preferenceName)
			throws McrConnectException, McrAccessException;

}
