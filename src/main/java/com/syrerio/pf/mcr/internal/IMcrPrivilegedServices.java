/*
 * Declares registry operations in an interface of its own, not extending IMcrServices: per-package
 * listing of component IDs for each component kind, fetch of single components by McrID,
 * resolution of mapper and provider definitions from a resource type, portfolio action trees with
 * change listeners, access to the McrDataSource, and package removal. Each package-scoped listing
 * takes a package name and version and returns a raw HashSet. For action groups, action group
 * adds, mappers, providers, roles and VM mappers the matching fetch by McrID is declared here,
 * while the functional-unit and connection-adapter fetches are declared in IMcrInternalServices.
 * Every method declares McrConnectException, and all but the two portfolio listener removals also
 * declare McrAccessException.
 */
package com.syrerio.pf.mcr.internal;

import com.syrerio.pf.mcr.external.IMcrPortfolioChangeListener;
import com.syrerio.pf.mcr.external.McrAccessException;
import com.syrerio.pf.mcr.external.McrActionGroup;
import com.syrerio.pf.mcr.external.McrActionGroupAdd;
import com.syrerio.pf.mcr.external.McrComponentNotFoundException;
import com.syrerio.pf.mcr.external.McrConnectException;
import com.syrerio.pf.mcr.external.McrDependencyException;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrMapperDefinition;
import com.syrerio.pf.mcr.external.McrProviderDefinition;
import com.syrerio.pf.mcr.external.McrResourceType;
import com.syrerio.pf.mcr.external.McrRole;
import com.syrerio.pf.mcr.external.McrVMMapperDefinition;

import java.util.HashSet;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Privileged Managed Component Registry services. Failures during a call
 * are reported through McrConnectException and McrAccessException.
 *
 */
public interface IMcrPrivilegedServices 
{
	/**
	 * License notice constant, declared the same way as in IMcrInternalServices.
	 */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Software\n" +
		"5698-TKS\n(C) Copyright Acme Software 2000. All rights reserved.\n\n"  +
		"US Government Users Restricted Rights - Use, duplication, or\ndisclosure " +
		"restricted by GSA ADP Schedule Contract with Acme Software.\n\n";
	
	public McrActionGroup getActionGroup(
		McrID ag_id) throws McrComponentNotFoundException, 
		McrConnectException, McrAccessException;
	
	public McrActionGroupAdd getActionGroupAdd(
			McrID aga_id) throws McrComponentNotFoundException, 
			McrConnectException, McrAccessException;
			
	public HashSet getActionGroupAddIDs(
			String package_name,
			String package_version) throws 
			McrConnectException, McrAccessException;
				
	public HashSet getActionGroupIDs(
		String package_name,
		String package_version) throws 
		McrConnectException, McrAccessException;
	
	public HashSet getActivityFUDefinitionIDs(
		String package_name,
		String package_version) throws 
		McrConnectException, McrAccessException;
	
	public HashSet getConnectionAdapterDefinitionIDs(
			String package_name,
			String package_version) throws 
			McrConnectException, McrAccessException;
	
	public HashSet getConnectionAdapterIDs(
		String package_name,
		String package_version) throws 
		McrConnectException, McrAccessException;
	
	/**
	 * Returns the driver, URL, user and password holder defined in McrDataSource.
	 */
	public McrDataSource getDataSource() throws 
		McrConnectException, McrAccessException;

	public HashSet getFUDefinitionIDs(
		String package_name,
		String package_version) throws 
		McrConnectException, McrAccessException;
	
	public HashSet getFUGUIDefinitionIDs(
			String package_name,
			String package_version) throws 
			McrConnectException, McrAccessException;
	
	public HashSet getFUImplDefinitionIDs(
			String package_name,
			String package_version) throws 
			McrConnectException, McrAccessException;
				
	/**
	 * A mapper definition can be found three ways: by its own McrID, by a resource type object, or
	 * by a resource type's McrID. Only the first declares McrComponentNotFoundException.
	 */
	public McrMapperDefinition getMapperDefinition(
		McrID mapper_id) throws 
		McrComponentNotFoundException, McrConnectException, McrAccessException;
		
	public McrMapperDefinition getMapperDefinition(McrResourceType resType) throws
		McrConnectException, McrAccessException;
		
	public McrMapperDefinition getMapperDefinitionByResourceTypeID(
		McrID res_type_id) throws
		McrConnectException, McrAccessException;

	public HashSet getMapperDefinitionIDs(
		String package_name,
		String package_version) throws 
		McrConnectException, McrAccessException;
	
	/**
	 * The second overload also takes a portfolio change listener. The
	 * removePortfolioChangeListener pair at the end of this interface is its counterpart, with an
	 * optional locale.
	 */
	public DefaultMutableTreeNode getPortfolioActions(
			String preferred_locale)
		throws McrConnectException, McrAccessException;
		
	public DefaultMutableTreeNode getPortfolioActions(
		String preferred_locale, IMcrPortfolioChangeListener listener)
		throws McrConnectException, McrAccessException;
	
	/**
	 * Provider definitions resolve by their own McrID, by a result resource type, by that type
	 * plus a provider type string, or by a resource type ID plus a provider type string. Only the
	 * McrID form declares McrComponentNotFoundException.
	 */
	public McrProviderDefinition getProviderDefinition(
		McrID provider_id) throws McrComponentNotFoundException,
			McrConnectException, McrAccessException;
	
	public McrProviderDefinition getProviderDefinition(McrResourceType result_type) throws
		McrConnectException, McrAccessException;
	
	public McrProviderDefinition getProviderDefinition(McrResourceType result_type,
														String provider_type) 
		throws  McrConnectException, McrAccessException;
		
	public McrProviderDefinition getProviderDefinitionByResourceTypeID(
		McrID res_type_id,  String provider_type) 
		throws  McrConnectException, McrAccessException;
				
	public HashSet getProviderDefinitionIDs(
		String package_name,
		String package_version) throws 
		McrConnectException, McrAccessException;
	
	public HashSet getResourceTypeIDs(
		String package_name,
		String package_version) throws 
		McrConnectException, McrAccessException;

	public McrRole getRole(
		McrID role_id) throws McrComponentNotFoundException, 
		McrConnectException, McrAccessException;
	
	public HashSet getRoleIDs(
			String package_name,
			String package_version) throws 
			McrConnectException, McrAccessException;
			
	public McrVMMapperDefinition getVMMapperDefinition(
		McrID vmm_id) throws McrComponentNotFoundException, 
		McrConnectException, McrAccessException;
					
	public HashSet getVMMapperDefinitionIDs(
		String package_name,
		String package_version) throws 
		McrConnectException, McrAccessException;
	
	/**
	 * The only method in this interface that declares McrDependencyException; the force flag is
	 * passed along with the package name and version.
	 */
	public void removePackage(
		String pkg_name, String pkg_version, boolean force) throws 
		McrComponentNotFoundException, McrDependencyException, 
		McrAccessException, McrConnectException;

	public void removePortfolioChangeListener(IMcrPortfolioChangeListener listener)
		throws McrConnectException;

	public void removePortfolioChangeListener(IMcrPortfolioChangeListener listener,
											String preferred_locale)
		throws McrConnectException;
	
}
