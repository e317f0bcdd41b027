package com.syrerio.pf.mcr;

import com.syrerio.pf.common.external.IPfInitialized;
import com.syrerio.pf.common.external.IPfServerDown;
import com.syrerio.pf.mcr.external.IMcrConnectionAdapter;
import com.syrerio.pf.mcr.external.IMcrPortfolioChangeListener;
import com.syrerio.pf.mcr.external.IMcrVersionChangeListener;
import com.syrerio.pf.mcr.external.McrAccessException;
import com.syrerio.pf.mcr.external.McrAction;
import com.syrerio.pf.mcr.external.McrActionGroup;
import com.syrerio.pf.mcr.external.McrActionGroupAdd;
import com.syrerio.pf.mcr.external.McrActivityFUDefinition;
import com.syrerio.pf.mcr.external.McrComponentNotFoundException;
import com.syrerio.pf.mcr.external.McrConnectException;
import com.syrerio.pf.mcr.external.McrDependencyException;
import com.syrerio.pf.mcr.external.McrFUDefinition;
import com.syrerio.pf.mcr.external.McrFUGUIDefinition;
import com.syrerio.pf.mcr.external.McrFUImplDefinition;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrImportFailedException;
import com.syrerio.pf.mcr.external.McrMapperDefinition;
import com.syrerio.pf.mcr.external.McrPackage;
import com.syrerio.pf.mcr.external.McrPackageID;
import com.syrerio.pf.mcr.external.McrProviderDefinition;
import com.syrerio.pf.mcr.external.McrResourceType;
import com.syrerio.pf.mcr.external.McrRole;
import com.syrerio.pf.mcr.external.McrVMMapperDefinition;
import com.syrerio.pf.mcr.internal.McrDataSource;
import com.syrerio.pf.mcr.util.McrUtilVersionCache;

import java.io.IOException;
import java.io.Writer;
import java.net.URL;
import java.util.HashSet;
import java.util.Locale;
import java.util.Vector;
import java.util.jar.JarFile;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 *
 * This interface defines the role of a McrServer from the
 * perspective of a Client.
 */
public interface IMcrClientServer extends IPfInitialized
{

  //----------------------------------------------------------------
  //                       copyright
  //----------------------------------------------------------------
  public static final String COPYRIGHT =
          "\n\nLicensed Materials - Property of Example\n" +
          "5698-TKS\n" +
          "(C) Copyright Example Corp. 2000. " +
          "All rights reserved.\n\n" +
          "US Government Users Restricted Rights " +
          "- Use, duplication, or\n" +
          "disclosure restricted by GSA ADP Schedule " +
          "Contract with Example Corp.\n\n";

  public static final String SEARCH_NAME = "PsServerName";

  //***********************************************************************
  //                               Portfolio
  //***********************************************************************

  /**
   * Adds a listener to be notified when a portfolio element changes.
   *
   * @param listener Listener to be added
   * @param id ID to register listener against
   *
   * @exception McrConnectException If an attempt to connect to the data source fails
   */
  void addPortfolioChangeProxyListener(IMcrPortfolioChangeListener listener, String id) throws McrConnectException;

  //***********************************************************************
  /**
   * Fetch the Action Group object with the given ID from the database.
   *
   * @param id McrID that identifies the Action Group to be retrieved.
   * @param locale Locale for which descriptions should be returned
   * @return McrActionGroup object.
   *
   * @exception McrAccessException Exception is thrown an error happens in MCR database access.
   * @exception McrComponentNotFoundException Exception is thrown if Action Group is not found.
   *
   * @see McrActionGroup
   */
  McrActionGroup getActionGroup(McrID id, Locale locale) throws McrComponentNotFoundException, McrAccessException;

  //***********************************************************************
  /**
   * Fetch the McrActionGroupAdd object with the given ID from the database.
   *
   * @param id McrID that identifies the Action Group Add to be retrieved.
   * @param locale Locale for which descriptions should be returned
   * @return McrActionGroupAdd object.
   *
   * @exception McrAccessException Exception is thrown an error happens in MCR database access.
   * @exception McrComponentNotFoundException Exception is thrown if Action Group is not found.
   *
   * @see McrActionGroupAdd
   */
  McrActionGroupAdd getActionGroupAdd(McrID id, Locale locale) throws McrAccessException,
                                                                      McrComponentNotFoundException ;

  //***********************************************************************
  /**
   * Gets the ids of all Action Group Adds in a package.
   *
   * @param pkg package for which IDs should be returned
   * @param manifest String identifying the manifest to use
   * @return HashSet of Action Group Add IDs
   * @exception McrAccessException an error happened in the MCR code
   */
  HashSet getActionGroupAddIDs(String pkg, String manifest) throws McrAccessException;

  //***********************************************************************
  /**
   * Gets the ids of all Action Groups in a package.
   *
   * @param pkg package for which IDs should be returned
   * @param manifest String identifying the manifest to use
   * @return HashSet of Action Group IDs
   * @exception McrAccessException an error happened in the MCR code
   */
  HashSet getActionGroupIDs(String pkg, String manifest) throws McrAccessException;

  //***********************************************************************
  /**
   * Fetch the McrAction object with the given ID from the database.
   *
   * @param id McrID that identifies the Action to be retrieved.
   * @param owner String containing the name of the owner or null if
   *  present ownership
   * @param locale Locale for which descriptions should be returned
   * @return McrAction object.
   *
   * @exception McrAccessException Exception is thrown an error happens in MCR database access.
   * @exception McrComponentNotFoundException Exception is thrown if Action is not found.
   *
   * @see McrAction
   */
  McrAction getAction(McrID id, String owner, Locale locale)
                     throws McrComponentNotFoundException, McrAccessException;

  /**
     * Fetch the McrAction object with the given ID from the database.
     *
     * @param id McrID that identifies the Action to be retrieved.
     * @param locale Locale for which descriptions should be returned
     * @return McrAction object.
     *
     * @exception McrConnectException Exception is thrown if the node
     *   containing the object is not available
     * @exception McrAccessException Exception is thrown if an error happens in MCR database access.
     * @exception McrComponentNotFoundException Exception is thrown if Action is not found.
     *
     * @see McrAction
     */
  McrAction getAction(McrID id, Locale locale)
                       throws McrComponentNotFoundException, McrConnectException, McrAccessException;

  //***********************************************************************
  /**
   * Gets the action IDs of the given Activity FU Definition.
   *
   * @param activityFU the Activity FU Definition
   * @return HashSet of action IDs
   * @exception McrAccessException an error happened in the MCR code
   */
  HashSet getActionIDs(McrActivityFUDefinition activityFU) throws McrAccessException;

  //***********************************************************************
  /**
   * Gets the action IDs of the given FU Definition.
   *
   * @param fu the FU Definition
   * @return HashSet of action IDs
   * @exception McrAccessException an error happened in the MCR code
   */
  HashSet getActionIDs(McrFUDefinition fu) throws McrAccessException;

  //***********************************************************************
  /**
   * Gets the ids of all Actions in a package.
   *
   * @param pkg package for which IDs should be returned
   * @param manifest String identifying the manifest to use
   * @return HashSet of action IDs
   * @exception McrAccessException an error happened in the MCR code
   */
  HashSet getActionIDs(String pkg, String manifest) throws McrAccessException;

  //***********************************************************************
  /**
   * Returns a tree of the given actions.
   *
   * @param ids action IDs
   * @param roleName name of the role
   * @param locale Locale in which the text objects within the returned tree should be
   * @return the actions tree
   * @exception McrAccessException an error happened in the MCR code
   */
  DefaultMutableTreeNode getActions(HashSet ids, String roleName, Locale locale) throws McrAccessException;

  //***********************************************************************
  /**
   * Returns a tree of the given actions.
   *
   * @param ids action IDs
   * @param roleName name of the role
   * @param option additional flag passed to the server
   * @param locale Locale in which the text objects within the returned tree should be
   * @return the actions tree
   * @exception McrAccessException an error happened in the MCR code
   */
  DefaultMutableTreeNode getActions(HashSet ids, String roleName, boolean option, Locale locale)
                                    throws McrAccessException;

  //***********************************************************************
  /**
   * Returns a tree of the actions for the given class mapping names.
   *
   * @param classMappingNames class mapping names
   * @param roleName name of the role
   * @param option additional flag passed to the server
   * @param locale Locale in which the text objects within the returned tree should be
   * @return the actions tree
   * @exception McrAccessException an error happened in the MCR code
   */
  DefaultMutableTreeNode getActionsByClassMappingNames(HashSet classMappingNames, String roleName,
                                                       boolean option, Locale locale) throws McrAccessException;

  //***********************************************************************
  /**
   * Fetch the McrActivityFUDefinition object with the given name from the database.
   *
   * @param id McrID that identifies the Activity FU Definition to be retrieved.
   * @param locale Locale for which descriptions should be returned
   * @return McrActivityFUDefinition object.
   *
   * @exception McrAccessException Exception is thrown an error happens in MCR database access.
   * @exception McrComponentNotFoundException Exception is thrown if Activity FU is not found.
   *
   * @see McrActivityFUDefinition
   */
  McrActivityFUDefinition getActivityFUDefinition(McrID id, Locale locale) throws McrComponentNotFoundException,
      McrAccessException;

  //***********************************************************************
  /**
   * Gets the ids of all Activity FU Definitions in a package.
   *
   * @param pkg package for which IDs should be returned
   * @param manifest String identifying the manifest to use
   * @return HashSet of Activity FU Definition IDs
   * @exception McrAccessException an error happened in the MCR code
   */
  HashSet getActivityFUDefinitionIDs(String pkg, String manifest) throws McrAccessException;

  //***********************************************************************
  /**
   * Gets all the action group IDs under all portfolios.
   *
   * @param locale Locale to search for action group names in
   * @return Set of all action group names in the MCR
   * @exception McrAccessException an error happened in the MCR code
   */
  HashSet getAllPortfolioActionGroups(Locale locale) throws McrAccessException;

  //***********************************************************************
  /**
   * Obtain the connection adapter associated with the specified ResourceType.
   * The method takes the ID of a ResourceType and returns the corresponding
   * McrConnectionAdapter.
   *
   * @param id McrID of the ResourceType identifying the Connection Adapter
   * @param locale Locale for which descriptions should be returned
   *
   * @return the associated IMcrConnectionAdapter class instance
   *
   * @exception McrAccessException Exception is thrown an error happens in MCR database access.
   * @exception McrComponentNotFoundException Exception is thrown if the ResourceType is not found.
   */
  IMcrConnectionAdapter getConnectionAdapter(McrID id, Locale locale)
                                                                throws McrComponentNotFoundException, McrAccessException;

  //***********************************************************************
  /**
   * Obtain the connection adapter associated with the specified
   * ConnectionAdapterDefinition.
   *
   * The method takes the ID of a ConnectionAdapterDefinition and returns the
   * corresponding McrConnectionAdapter.
   *
   * @param id McrID of the ConnectionAdapterDefinition identifying the
   *        Connection Adapter
   * @param locale Locale for which descriptions should be returned
   *
   * @return the associated IMcrConnectionAdapter class instance
   *
   * @exception McrAccessException Exception is thrown an error happens in MCR database access.
   * @exception McrComponentNotFoundException Exception is thrown if the definition is not found.
   */
  IMcrConnectionAdapter getConnectionAdapterDefinition(McrID id, Locale locale)
                                   throws McrComponentNotFoundException,
                                   McrAccessException;

    /**
     * Returns the local DataSource for the currently connected node.
     *
     * @return the local data source
     *
     * @exception McrConnectException if a connection to the MCR can not be established
     * @exception McrAccessException Exception is thrown an error happens in MCR database access.
     */
    McrDataSource getDataSource() throws McrConnectException, McrAccessException;

    /**
     * Gets an array of URLs specifying the class file location for this VM.
     */
    public URL[] getClassFileLocations() throws McrAccessException;

    /**
   * Fetch the McrFUDefinition object with the given name from the database.
   *
   * @param id McrID that identifies the McrFUDefinition to be retrieved.
   * @param locale Locale for which descriptions should be returned
   * @return McrFUDefinition object.
   *
   * @exception McrAccessException Exception is thrown an error happens in MCR database access.
   * @exception McrComponentNotFoundException Exception is thrown if the FU Definition is not found.
   *
   * @see McrFUDefinition
   */
  McrFUDefinition getFUDefinition(McrID id, Locale locale) throws McrComponentNotFoundException,
      McrAccessException;

  //***********************************************************************
  /**
   * Fetch the McrFUGUIDefinition object with the given name from the database.
   *
   * @param id McrID that identifies the McrFUGUIDefinition to be retrieved.
   * @param locale Locale for which descriptions should be returned
   * @return McrFUGUIDefinition object.
   *
   * @exception McrAccessException Exception is thrown an error happens in MCR database access.
   * @exception McrComponentNotFoundException Exception is thrown if the FU GUI is not found.
   *
   * @see McrFUGUIDefinition
   */
  McrFUGUIDefinition getFUGUIDefinition(McrID id, Locale locale)  throws McrComponentNotFoundException,
                                                                        McrAccessException;

  //***********************************************************************
  /**
   * Method to get an FUImplDefinition from the database
   *
   * @param id McrID that identifies the McrFUImplDefinition
   * @param locale Locale for which descriptions should be returned
   *
   * @return the specified McrFUImplDefinition
   *
   * @exception McrAccessException Exception is thrown if an error occurs in the MCR
   * @exception McrComponentNotFoundException Exception is thrown if the specified McrFUImplDefinition
   *            is not found.
   *
   * @see McrFUImplDefinition
   */
  McrFUImplDefinition getFUImplDefinition(McrID id, Locale locale) throws McrComponentNotFoundException,
      McrAccessException;

  //***********************************************************************
  /**
   * Returns the Connection Adapter Definition IDs of all IConnectionAdapterDefinition objects
   * that belong to a specified package.
   *
   * @param pkg String identifying the owning package, or "all" if all
   *            IDs should be returned
   * @param manifest Manifest type that identifies the package manifest
   *                 to be used.
   * @return HashSet of IDs of the specified component type.
   * @exception McrAccessException an error happened in the MCR code
   */
  HashSet getConnectionAdapterDefinitionIDs(String pkg, String manifest)
                                                    throws McrAccessException;

  //***********************************************************************
  /**
   * Returns the Connection Adapter IDs of all IMcrConnectionAdapter objects
   * that belong to a specified package.
   *
   * @param pkg String identifying the owning package, or "all" if all
   *            IDs should be returned
   * @param manifest Manifest type that identifies the package manifest
   *                 to be used.
   * @return HashSet of IDs of the specified component type.
   * @exception McrAccessException an error happened in the MCR code
   */
  HashSet getConnectionAdapterIDs(String pkg, String manifest)
                                                   throws McrAccessException;

  //***********************************************************************
  /**
   * Gets all the ids of all FUDefinitions on a package.
   *
   * @param pkg package for which IDs should be returned or "all" for all packages
   * @param manifest String identifying the manifest to use - "development", "runtime" or null.
   * @return HashSet of FU Definition IDs.
   *
   * @exception McrAccessException Exception is thrown an error happens in MCR database access.
   *
   * @see McrFUDefinition
   */
  HashSet getFUDefinitionIDs(String pkg, String manifest)
            throws McrAccessException;

  //***********************************************************************
  /**
   * Gets all the ids of all FUGUIDefinitions on a package.
   *
   * @param pkg String name of the package to be searched on
   * @param manifest String identifying the manifest to use - "development", "runtime" or null.
   * @return Set of all FU names in the package
   * @exception McrAccessException an error happened in the MCR code
   * @see McrFUGUIDefinition
   */
  HashSet getFUGUIDefinitionIDs(String pkg, String manifest) throws McrAccessException;

  //***********************************************************************
  /**
   * Gets all the ids of all FUImplDefinitions on a package.
   *
   * @param pkg String name of the package to be searched on
   * @param manifest String identifying the manifest to use - "development", "runtime" or null.
   * @return Set of all FU names in the package
   * @exception McrAccessException an error happened in the MCR code
   * @see McrFUImplDefinition
   */
  HashSet getFUImplDefinitionIDs(String pkg, String manifest) throws McrAccessException;

  /**
   * Gets all the jar file names loaded in the MCR.
   *
   * @return Set of jar file names loaded in the MCR.
   * @exception McrAccessException an error happened in the MCR code
   */
  Vector getJarFileNames() throws McrAccessException;

  // Get the mapper definition for the specified resource type
  McrMapperDefinition getMapperDefByResourceType(McrID id, Locale locale) throws McrAccessException;

  //***********************************************************************
  /**
   * Fetch the McrMapperDefinition object with the given name from the database.
   *
   * @param id McrID that identifies the Mapper Definition to be retrieved.
   * @param locale Locale for which descriptions should be returned
   * @return McrMapperDefinition object.
   *
   * @exception McrAccessException Exception is thrown an error happens in MCR database access.
   * @exception McrComponentNotFoundException Exception is thrown if Mapper Definition is not found.
   *
   * @see McrMapperDefinition
   */
  McrMapperDefinition getMapperDefinition(McrID id, Locale locale) throws McrComponentNotFoundException,
      McrAccessException;

  //***********************************************************************
  /**
   * Method to get Mapper Definition IDs from the database.
   *
   * @param pkg pkg for which IDs should be returned or "all" for all packages
   * @param manifest String identifying the manifest to use - "development", "runtime" or null.
   * @return HashSet of Mapper Definition IDs in the specified pkg and
   * that use the specified manifest.
   *
   * @exception McrAccessException Exception is thrown if an error occurs in the MCR
   */
  HashSet getMapperDefinitionIDs(String pkg, String manifest)
                                                  throws McrAccessException;

  //***********************************************************************
  /**
   * Fetch the McrPackage object with the given name from the database.
   *
   * @param id McrPackageID that identifies the Package to be retrieved.
   * @param locale Locale for which descriptions should be returned
   * @return McrPackage object.
   *
   * @exception McrAccessException Exception is thrown an error happens in MCR database access.
   * @exception McrComponentNotFoundException Exception is thrown if Package is not found.
   *
   * @see McrPackageID
   * @see McrPackage
   */
  McrPackage getPackage(McrPackageID id, Locale locale) throws McrComponentNotFoundException, McrAccessException;

  //***********************************************************************
  /**
   * Method to get the names of the files used to form a portfolio.
   *
   * @param portfolio String containing the portfolio name
   * @param version String containing the version in string format
   * @return Vector of files in the portfolio.
   *
   * @exception McrAccessException Exception is thrown if an error occurs in the MCR
   * @exception McrComponentNotFoundException Exception is thrown if the portfolio is not found.
   * @exception IOException Thrown if a ZIP file error (such as CRC) occurs
   */
  Vector getPackageFileNames(String portfolio, String version)
                                     throws McrAccessException, McrComponentNotFoundException, IOException;

  //***********************************************************************
  /**
   * Gets all the package names that are in the MCR database.
   *
   * @return the package names
   * @throws McrAccessException if an error occurs retrieving the names
   */
  HashSet getPackageNames() throws McrAccessException;

  //***********************************************************************
  /**
   * Gets all versions of the package specified.
   *
   * @param pkg String name of the package for which versions should be obtained
   * @return the version keys of all versions of the package
   * @throws McrAccessException if an error occurs retrieving the versions
   */
  HashSet getPackageVersions(String pkg) throws McrAccessException;

  //***********************************************************************
  /**
   * Method that returns a portfolio tree containing Action Groups that belong
   * to Action Group Grouping Types annotated by the CreateActionGroup Facet.
   *
   * @param id ID of the Role the created actions should be assigned to
   * @param locale Locale in which the text objects within the returned tree should be
   * @return portfolioTree DefaultMutableTreeNode containing the specified portfolio
   *
   * @exception McrAccessException Exception is thrown if an error occurs in the MCR
   */
  public DefaultMutableTreeNode getPortfolioActions(String id, Locale locale) throws McrAccessException;

  //***********************************************************************
  /**
   * Method that returns a portfolio tree containing Action Groups that belong
   * to ID Grouping Types annotated by InitializePreferences.
   *
   * @param roleName name of the role the action groups should be assigned to
   * @param locale Locale in which the text objects within the returned tree should be
   * @return portfolio tree object
   *
   * @exception McrAccessException Exception is thrown if an error occurs in the MCR
   */
    DefaultMutableTreeNode getPreferenceActions(String roleName, Locale locale) throws McrAccessException;

    //***********************************************************************
    /**
     * Fetch the McrProviderDefinition with the given resourceTypeID and implDefID from the database.
     *
     * @param resourceTypeID McrID for the resource type that this provider applies to
     * @param implDefID Impl def ID that identifies the provider to be retrieved.
     * @param locale Locale for which descriptions should be returned
     * @return McrProviderDefinition object.
     *
     * @exception McrAccessException Exception is thrown an error happens in MCR database access.
     *
     * @see McrProviderDefinition
     */
  McrProviderDefinition getProviderDefByResourceType(McrID resourceTypeID, String implDefID,
      Locale locale) throws McrAccessException;

  //***********************************************************************
  // Get provider def using the specified resource type ID
  McrProviderDefinition getProviderDefByResourceType(McrID resourceTypeID,Locale locale)
  throws McrAccessException;

  //***********************************************************************
  /**
   * Fetch the McrProviderDefinition object with the given name from the database.
   *
   * @param id McrID that identifies the Provider Def to be retrieved.
   * @param locale Locale for which descriptions should be returned
   * @return McrProviderDefinition object.
   *
   * @exception McrAccessException Exception is thrown an error happens in MCR database access.
   * @exception McrComponentNotFoundException Exception is thrown if Provider Def is not found.
   *
   * @see McrProviderDefinition
   */
  McrProviderDefinition getProviderDefinition(McrID id, Locale locale) throws McrComponentNotFoundException,
      McrAccessException;

  //***********************************************************************
  /**
   * Method to get Provider Definition IDs from the database.
   *
   * @param pkg package for which IDs should be returned or "all" for all packages
   * @param manifest String identifying the manifest to use - "development", "runtime" or null.
   * @return HashSet of Provider Definition IDs in the specified pkg and, if manifest is
   * supplied, that use the specified manifest.
   *
   * @exception McrAccessException Exception is thrown if an error occurs in the MCR
   */
   HashSet getProviderDefinitionIDs(String pkg, String manifest) throws McrAccessException;

  //***********************************************************************
  /**
   * Fetch the McrResourceType object with the given name from the database.
   *
   * @param id McrID that identifies the Resource Type to be retrieved.
   * @param locale Locale for which descriptions should be returned
   * @return McrResourceType object.
   *
   * @exception McrAccessException Exception is thrown an error happens in MCR database access.
   * @exception McrComponentNotFoundException Exception is thrown if Resource Type is not found.
   *
   * @see McrResourceType
   */
  McrResourceType getResourceType(McrID id, Locale locale) throws McrComponentNotFoundException, McrAccessException;
  //***********************************************************************

  /**
   * Method to get Resource Type IDs from the database
   *
   * @param pkg package for which IDs should be returned or "all" for all packages
   * @param manifest String identifying the manifest to use - "development", "runtime" or null.
   * @return HashSet of Resource Type IDs in the specified pkg and that use the
   *                 specified manifest.
   *
   * @exception McrAccessException Exception is thrown if an error occurs in the MCR
   */
  HashSet getResourceTypeIDs(String pkg, String manifest) throws McrAccessException;

  //***********************************************************************
  /**
   * Fetch the McrRole object with the given id from the database.
   *
   * @param id McrID that identifies the Role to be retrieved.
   * @param locale Locale for which descriptions should be returned
   *
   * @return McrRole object.
   *
   * @exception McrAccessException Exception is thrown an error happens in MCR database access.
   * @exception McrComponentNotFoundException Exception is thrown if the Role is not found.
   *
   * @see McrRole
   */
  McrRole getRole(McrID id, Locale locale) throws McrComponentNotFoundException, McrAccessException;
  //***********************************************************************

  /**
   * Method to get Role IDs from the database
   *
   * @param pkg package for which IDs should be returned or "all" for all packages
   * @param manifest String identifying the manifest to use - "development", "runtime" or null.
   * @return HashSet of Role IDs in the specified pkg and that use the specified manifest.
   *
   * @exception McrAccessException Exception is thrown if an error occurs in the MCR
   */
  HashSet getRoleIDs(String pkg, String manifest) throws McrAccessException;

  //***********************************************************************
  /**
   * Fetch the serialized content of the file of the component specified
   * by ID.  This is an alternative method to performing the same operation by getting
   * the component, then the file.
   *
   * @param component String identifying the component type
   * @param pkg String identifying the package containing the component
   * @param manifest String identifying the manifest containing the component
   * @param id String ID of the component
   * @return the file requested
   *
   * @exception McrComponentNotFoundException Exception is thrown if this item is
   *   not found.
   * @exception McrAccessException Exception is thrown an error happens in MCR database access.
   * @exception IOException Exception is thrown a file operation error occurs
   */
  byte[] getSerializedComponent(String component, String pkg, String manifest, String id)
                                throws McrComponentNotFoundException, McrAccessException, IOException;

  //***********************************************************************
  /**
   * Fetch the McrVMMapperDefinition object with the given name from the database.
   *
   * @param id McrID that identifies the McrVMMapperDefinition to be retrieved.
   * @param locale Locale for which descriptions should be returned
   * @return McrVMMapperDefinition object.
   *
   * @exception McrAccessException Exception is thrown an error happens in MCR database access.
   * @exception McrComponentNotFoundException Exception is thrown if the VM Mapper Definition is not found.
   *
   * @see McrVMMapperDefinition
   */
  McrVMMapperDefinition getVMMapperDefinition(McrID id, Locale locale) throws McrComponentNotFoundException,
      McrAccessException;

  //***********************************************************************
  /**
   * Method to get VM Mapper Definition IDs from the database.
   *
   * @param pkg package for which IDs should be returned or "all" for all packages
   * @param manifest String identifying the manifest to use - "development", "runtime" or null.
   * @return HashSet of VM Mapper Definition IDs in the specified pkg and
   * that use the specified manifest.
   *
   * @exception McrAccessException Exception is thrown if an error occurs in the MCR
   */
  HashSet getVMMapperDefinitionIDs(String pkg, String manifest) throws McrAccessException;

  //-----------------------------------------------------------
  //                           Version Cache
  //-----------------------------------------------------------
  /**
   * Reflects the data currently present in the Version Cache
   *
   * @return The version cache
   * @exception McrConnectException If an attempt to connect to the MCR fails
   */
   McrUtilVersionCache getVersionCache() throws McrConnectException;

  //-----------------------------------------------------------
  //                           Import
  //-----------------------------------------------------------

  /**
   * importPackage method
   *
   * @param portfolioName java.lang.String
   * @param disablePackage boolean
   * @param activatePackage boolean
   * @param log java.io.Writer
   * @exception com.syrerio.pf.mcr.external.McrImportFailedException if the import fails
   */
  void importPackage(
    String portfolioName,
    boolean disablePackage,
    boolean activatePackage,
    Writer log) throws McrImportFailedException;

  //***********************************************************************

  void importPackage(
    String portfolioName,
    boolean disablePackage,
    boolean activatePackage) throws McrImportFailedException;

  //***********************************************************************


  /**
   * importPackage method
   *
   * @param portfolioName java.lang.String
   * @param disablePackage boolean
   * @param activatePackage boolean
   * @param jarFile java.util.jar.JarFile
   * @exception com.syrerio.pf.mcr.external.McrImportFailedException if the import fails
   */
  void importPackage(
    String portfolioName,
    boolean disablePackage,
    boolean activatePackage,
    JarFile jarFile) throws McrImportFailedException;

    /**
     * Clears the MCR and prepares it for a system restore
     *
     * @exception McrAccessException If an error occurs with the MCR access.
     * @exception McrComponentNotFoundException If a component is not found
     * @exception McrDependencyException If a dependency error occurs
     */
    void clearDatabase() throws McrAccessException, McrComponentNotFoundException, McrDependencyException;

  //***********************************************************************
  /**
   * De-registers an IPfServerDown
   *
   * @param serverListener Listener to de-register
   * @see #registerServerListener
   */
  void deregisterServerListener(IPfServerDown serverListener);

  //***********************************************************************
  /**
   * Registers an listener to be informed of Portfolio Server failures
   *
   * @param serverListener Listener
   * @see #deregisterServerListener
   */
  void registerServerListener(IPfServerDown serverListener);

  //***********************************************************************
  /**
   * Removes a package from the MCR
   *
   * @param packageName Name of the package to remove
   * @param packageVersion string Version of the package to remove
   * @param delete If the package's files should be deleted from disk
   * @exception McrComponentNotFoundException if the specified package is not found
   * @exception McrDependencyException if another package depends on this package
   * @exception McrAccessException if an error occurs in the MCR data access
   */
  void removePackage(String packageName, String packageVersion, boolean delete)
                                       throws McrComponentNotFoundException, McrDependencyException, McrAccessException;

  //***********************************************************************
  /**
   * Removes a listener from being notified when a portfolio element changes.
   *
   * @param listener Listener to remove from the changes
   * @param id ID to remove the listener from
   *
   * @exception McrConnectException If an attempt to connect to the data source fails
   */
  void removePortfolioChangeProxyListener(IMcrPortfolioChangeListener listener, String id) throws McrConnectException;

  //***********************************************************************
  /**
   * Adds a listener to be notified when the version cache changes.
   *
   * @param listener Listener to be added
   *
   * @exception McrConnectException If an attempt to connect to the data source fails
   */
  void addVersionCacheChangeProxyListener(IMcrVersionChangeListener listener) throws McrConnectException;

  //***********************************************************************
  /**
   * Removes a listener to be notified when the version cache changes.
   *
   * @param listener Listener to be removed
   *
   * @exception McrConnectException If an attempt to connect to the data source fails
   */
  void removeVersionCacheChangeProxyListener(IMcrVersionChangeListener listener) throws McrConnectException;
}
