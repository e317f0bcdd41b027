/*
 * Writes installed packages and their managed components into the RDB-backed registry, removes
 * them again, or empties the registry, and keeps the security facade's roles and actions and the
 * change-notification subspace in step. persist and remove do their database work inside one
 * RdbTransaction and register or unregister roles and actions inside it too; on failure they undo
 * that security work where they can and abort. Only after a commit do they publish change events,
 * refresh portfolio trees and package directories, and rebuild help. Role registration spreads
 * each role over the package versions the version map lists as compatible, with placeholder
 * actions for versions that lack an action. Dependency flags are recomputed after each persist,
 * and packages with unmet dependencies wait on a redrive queue.
 */
package com.syrerio.pf.mcr.input;

import com.objectspace.voyager.space.publishing.Topic;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbRecoverableException;
import com.syrerio.das.ordb.RdbTransaction;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.common.security.PfKsSecurityException;
import com.syrerio.pf.common.security.PfKsSecurityFacade;
import com.syrerio.pf.mcr.McrClientServer;
import com.syrerio.pf.mcr.McrLoggers;
import com.syrerio.pf.mcr.McrNotificationSubspace;
import com.syrerio.pf.mcr.db.McrDbAction;
import com.syrerio.pf.mcr.db.McrDbActionGroup;
import com.syrerio.pf.mcr.db.McrDbActionGroupAdd;
import com.syrerio.pf.mcr.db.McrDbActionRef;
import com.syrerio.pf.mcr.db.McrDbActivityFUDefinition;
import com.syrerio.pf.mcr.db.McrDbCatalogEntry;
import com.syrerio.pf.mcr.db.McrDbConnectionAdapter;
import com.syrerio.pf.mcr.db.McrDbConnectionAdapterDefinition;
import com.syrerio.pf.mcr.db.McrDbDatabase;
import com.syrerio.pf.mcr.db.McrDbDependency;
import com.syrerio.pf.mcr.db.McrDbDependencyRedriveQ;
import com.syrerio.pf.mcr.db.McrDbDisplayInfo;
import com.syrerio.pf.mcr.db.McrDbFUDefinition;
import com.syrerio.pf.mcr.db.McrDbFUGUIDefinition;
import com.syrerio.pf.mcr.db.McrDbFUImplDefinition;
import com.syrerio.pf.mcr.db.McrDbManagedComponent;
import com.syrerio.pf.mcr.db.McrDbMapperDefinition;
import com.syrerio.pf.mcr.db.McrDbPackage;
import com.syrerio.pf.mcr.db.McrDbProviderDefinition;
import com.syrerio.pf.mcr.db.McrDbReference;
import com.syrerio.pf.mcr.db.McrDbResourceType;
import com.syrerio.pf.mcr.db.McrDbRole;
import com.syrerio.pf.mcr.db.McrDbVMMapperDefinition;
import com.syrerio.pf.mcr.db.McrDbVersionMapEntry;
import com.syrerio.pf.mcr.external.IMcrConstants;
import com.syrerio.pf.mcr.external.McrAccessException;
import com.syrerio.pf.mcr.external.McrComponentNotFoundException;
import com.syrerio.pf.mcr.external.McrDependencyException;
import com.syrerio.pf.mcr.external.McrRegistryChangeComponentFilter;
import com.syrerio.pf.mcr.external.McrRegistryChangeEvent;
import com.syrerio.pf.mcr.external.McrRegistryChangePackageFilter;
import com.syrerio.pf.mcr.query.AMcrQueryComponent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

/**
 * The <tt>McrRDBPersister</tt> class provides static routines to persist to and remove from the RDB MCR. 
 */

public final class McrRDBPersister implements IPfRASConstants
{
    private final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. " +
    															 "All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\n" +
    															 "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * Class label passed with the RAS_* method labels below to every trace and message call, so
     * log entries name where they came from.
     */
    private final static String RAS_CLASS_NAME = "McrRDBPersister";                
	  private final static String RAS_PUBLISH_INSERTS = "publishInserts(McrDOMVisitor)";
	  private final static String RAS_PUBLISH_REMOVES = "publishRemoves(String, String)";
	  private final static String RAS_UNPACK_PKG_JAR = "unpackPackageJar(McrDOMVisitor)";
	  private final static String RAS_REMOVE_PKG_FILES = "removePackageFiles(String, String)";
	  private final static String RAS_PERSIST = "persist(McrDOMVisitor, PrintStream)";
	  private final static String RAS_REMOVE = "remove(String, String, boolean)";
	  private final static String RAS_CLEAN = "clean()";
	  private final static String RAS_ADD_TMD_ROLE = "addTmdRole()";
	  private final static String RAS_REMOVE_TMD_ROLE = "removeTmdRole()";
	  private final static String RAS_ADD_TMD_ACTION = "addTmdAction()";
	  private final static String RAS_REMOVE_TMD_ACTION = "removeTmdAction()";

    /**
     * Bundle that the message keys passed to McrLoggers.Msg.msg, such as
     * MCR_UNEXPECTED_THROWABLE_MSG and MCR_CLEARED, are looked up in.
     */
    private final static String MCR_RESOURCE_BUNDLE = "com.syrerio.pf.mcr.nls.McrMessageResources";

    /**
     * Description given to placeholder security actions, which stand for an action that a
     * compatible package version does not contain.
     */
    private final static String DUMMY_ACTION_DESCRIPTION = "Action not installed";

    private final static boolean DEBUG = false;

    /**
     * Private so that no instance is ever made; every member is static.
     */
    private McrRDBPersister()
    {
    }

    /**
     * Returns a new set holding every ref in actionRefs plus, for each ref, one ref per other
     * version in the version map's compatible list for its package. Example: ref pkgA/1.0/act with
     * compatible versions [1.0, 1.1, 1.2], where 1.2 has no act, gives pkgA/1.0/act, pkgA/1.1/act
     * and pkgA/1.2/act, and registers a placeholder action for pkgA/1.2/act. The compatible list
     * here is not filtered by package existence. actionRefs itself is left unchanged, since the
     * result starts as its clone.
     */
    private static HashSet addAllVersionedActionRefs(HashSet actionRefs, Vector missingActions) throws PfKsSecurityException
    {
        HashSet newActionRefs = (HashSet)actionRefs.clone();
        List compatList = new ArrayList();
        Iterator iter = actionRefs.iterator();
        while (iter.hasNext())
        {
          McrDbActionRef ref = (McrDbActionRef)iter.next();
          List actionVersionList = McrDbDatabase.getDb().getVersionMap().getPackageComaptibleList(ref.getPkgName(), ref.getPkgVersion());
          Iterator actionVersionIter = actionVersionList.iterator();
          while (actionVersionIter.hasNext())
          {
            String newPkgVersion = (String)actionVersionIter.next();
            // Versions are compared as plain strings, so the ref's own version is skipped and only
            // the other versions produce new refs.
            if (newPkgVersion.compareTo(ref.getPkgVersion()) != 0)
            {
              String mcName = ref.getMcName();
              String pkgName = ref.getPkgName();
              McrDbAction mc = McrDbDatabase.getDb().getAction(pkgName, newPkgVersion, mcName);
              if (mc == null)
                System.out.println("mc: null");
              if (mc != null)
                System.out.println("mc");

              // Add a dummy action for a compatible version that lacks this action
              if (mc == null)
              {
                // The placeholder McrDbAction is built only so the caller can track it in
                // missingActions; it is not persisted here. The security facade still gets a real
                // entry, carrying the placeholder description.
                McrDbPackage p = new McrDbPackage(pkgName, newPkgVersion);
                McrDbAction a = new McrDbAction(p, mcName);
                // missingActions is null when the caller does not need to undo these placeholders;
                // persist passes its addedActions list, so its rollback also removes placeholder
                // actions.
                if (missingActions != null)
                  missingActions.add(a);

                McrDbActionRef dummyRef = new McrDbActionRef(ref.getPkgName(), newPkgVersion, ref.getMcName());
                addDummyTmdAction(dummyRef);
              }
              
              // The versioned ref is added whether or not the action exists in that version, so a
              // role is granted the same action name in every compatible version.
              newActionRefs.add(new McrDbActionRef(ref.getPkgName(), newPkgVersion, ref.getMcName()));
            }
          }
        }
        return newActionRefs;
    }

    /**
     * Registers a security action named pkgName/pkgVersion/mcName with the placeholder
     * description; a null ref does nothing.
     */
    private static void addDummyTmdAction(McrDbActionRef ref) throws PfKsSecurityException
    {
        if (ref == null) return;
        
        // If we are adding a dummy action, use action not installed string for 
        // description 
        String fullName = ref.getPkgName() + "/" + ref.getPkgVersion() + "/" + ref.getMcName();
        PfKsSecurityFacade.addAction(fullName, DUMMY_ACTION_DESCRIPTION, null, null, null, null, true);
    }

    /**
     * Registers one action with the security facade under pkgName/pkgVersion/name. A null action
     * does nothing, which lets the reference overload pass through a lookup that found nothing.
     */
    private static void addTmdAction(McrDbAction action) throws PfKsSecurityException
    {
        if (action == null) return;
                 	  
        // Use full name and get display name from mc 
        String actionName = action.getPkgName() + "/" + action.getPkgVersion() + "/" + action.getName();
        // Stays null when the action has no display info or no display name, and null is then
        // passed as the display name.
        String displayName = null;
        McrDbDisplayInfo actionDispInfo = action.getDisplayInfo();
        if (actionDispInfo != null) {
          McrDbCatalogEntry dispName = actionDispInfo.getDisplayName();
          if (dispName != null)
            displayName = dispName.getDefaultText();
        }

        PfKsSecurityFacade.addAction(actionName, displayName, null, null, null, null, true);
    }

    /**
     * Loads the action the reference names and registers it; remove uses this after an abort to
     * put back actions it had unregistered.
     */
    private static void addTmdAction(McrDbReference ref) throws PfKsSecurityException
    {
        McrDbAction action = (McrDbAction)ref.dbRetrieve();
        addTmdAction(action);
    }

    /**
     * Loads the role and registers it with no list for placeholder actions, so any placeholders
     * made here are not tracked for later removal.
     */
    private static void addTmdRole(McrDbReference ref, List compatList) throws PfKsSecurityException
    {
        McrDbRole role = (McrDbRole)ref.dbRetrieve();
        addTmdRole(role, compatList, null);
    }
    /**
     * Registers one role with the security facade under pkgName/pkgVersion/name, granting every
     * action it authorizes in every compatible version in which that role exists. Example: package
     * p, role admin, compatList [1.0, 1.1] where both versions hold admin, gives version ids
     * p/1.0/admin and p/1.1/admin and the versioned addRole call. A null role does nothing.
     */
    private static void addTmdRole(McrDbRole role, List compatList, Vector missingActions) throws PfKsSecurityException
    {
        if (role == null) return;
                
        String pkgName = role.getPkgName();
        String mcName = role.getName();

        // Determine full names for role 
        String fullRoleName = pkgName + "/" + role.getPkgVersion() + "/" + mcName;

        // Filter out non-existant roles 
        Iterator iter = compatList.listIterator();
        // Filters compatList in place, so the caller's list loses every version, this role's own
        // included, in which the role does not exist. persist hands each call its own copy of its
        // list.
        while (iter.hasNext())
        {
            // A version stays in the list only if a role with this package, that version and the
            // same name is found in the database.
            String pkgVersion = (String)iter.next();
            McrDbReference roleRef = new McrDbReference(pkgName, pkgVersion, mcName);
            if (!McrDbRole.dbExists(roleRef))
            {
                iter.remove();
            }
        }
        
        // Get the version ID's
        List versionIds = getVersionIds(pkgName, mcName, compatList);
        
        // Resolve the banner and welcome page URLs
        String pkgImageUrl = role.getBannerNameUrl();
        // Banner and welcome URLs are passed through AMcrQueryComponent.createURL to get the form
        // handed to the security facade; a null URL stays null.
        if (pkgImageUrl != null)
        {
          pkgImageUrl = AMcrQueryComponent.createURL(pkgImageUrl).getURL();
        }
        String pkgWelcomeImageUrl = role.getWelcomePageUrl();
        if (pkgWelcomeImageUrl != null)
        {
          pkgWelcomeImageUrl = AMcrQueryComponent.createURL(pkgWelcomeImageUrl).getURL();
        }
        
        // Get display name from mc 
        String roleDisplayName = null;
        McrDbDisplayInfo roleDispInfo = role.getDisplayInfo();
        if (roleDispInfo != null) {
          McrDbCatalogEntry dispName = roleDispInfo.getDisplayName();
          if (dispName != null)
            roleDisplayName = dispName.getDefaultText();
        }

        // Get action IDs 
        Collection actionRefs = role.getAuthorizationsActionClassRefList();
        // The cast needs the role's authorization list to be a HashSet. The expanded set adds the
        // same actions in every compatible version, with placeholders for versions lacking them.
        actionRefs = addAllVersionedActionRefs((HashSet)actionRefs, missingActions);
        // Copy the name of all permitted action classes into String array 
        String[] actionIds = new String[actionRefs.size()];
        // Each ref becomes a pkgName/pkgVersion/mcName string; the array order follows the set's
        // iteration order.
        iter = actionRefs.iterator();
        int index = 0;
        while (iter.hasNext())
        {
          McrDbReference actionRef = (McrDbReference)iter.next();
          String actionFullName = actionRef.getPkgName() + "/" +actionRef.getPkgVersion() + "/" +
                                  actionRef.getMcName();
          actionIds[index++] = actionFullName;
        }

        // With at most one version id, the role is registered for its own version only; otherwise
        // the version ids are also passed so every compatible version is covered.
        if (versionIds.size() <= 1)
        {
          PfKsSecurityFacade.addRole(fullRoleName, roleDisplayName, pkgImageUrl, pkgWelcomeImageUrl,
              actionIds, true);
        } else
        {
          PfKsSecurityFacade.addRole(fullRoleName, roleDisplayName, pkgImageUrl, pkgWelcomeImageUrl,
              actionIds, true, versionIds);
        }
    }

    /**
     * Empty the MCR. Removes all packages and managed components.
     */

    public static void clean() throws McrAccessException
    {
    	// Empties the registry in one transaction: deleteAllObjects runs and the transaction
    	// commits. The portfolio trees and package directories are refreshed only after the commit
    	// succeeds.
    	RdbTransaction t = null;
		Vector packages = null;
		
		t = new RdbTransaction(McrClientServer.getDatabase());
		t.setName("CleanDatabase");
		
		try
		{
			t.begin();
                                
            if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49152L))
            	McrLoggers.Trace.text(49152L, RAS_CLASS_NAME, RAS_CLEAN, "Began MCR clean transaction");
			
			// Query for all packages in the DB
			packages = McrDbPackage.dbQuery();

            if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49152L))
            	McrLoggers.Trace.text(49152L, RAS_CLASS_NAME, RAS_CLEAN, "Attemping to clean MCR");
			
			// Clear the database
			McrDbDatabase.deleteAllObjects();
			System.err.println("Cleared database");

            if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49152L))
            {
            	McrLoggers.Trace.text(49152L, RAS_CLASS_NAME, RAS_CLEAN, "MCR cleaned successfully");
            	McrLoggers.Trace.text(49152L, RAS_CLASS_NAME, RAS_CLEAN, "Attemping to commit MCR clean operation");
            }
			// The commit is reached only if the query and the delete both succeeded; any Throwable
			// before it goes to the abort path.
			t.commit();
			
			if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49152L))
				McrLoggers.Trace.text(49152L, RAS_CLASS_NAME, RAS_CLEAN, "MCR clean operation committed successfully");
		}
		catch (Throwable e)
		{
			// The original failure is thrown again here so the handler below logs and wraps it. If
			// the abort itself fails, that failure is what gets wrapped instead.
			try
			{
                if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49152L))
                	McrLoggers.Trace.text(49152L, RAS_CLASS_NAME, RAS_CLEAN, "Attemping to abort MCR clean opertion");
				t.abort();
                if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49152L))
                	McrLoggers.Trace.text(49152L, RAS_CLASS_NAME, RAS_CLEAN, "MCR clean operation aborted successfully");
                throw e;
			}
			catch (Throwable ae)
			{
				McrLoggers.Trace.exception(16896L, RAS_CLASS_NAME, RAS_CLEAN, ae);      		
				McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_CLEAN, ae);
                McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_CLEAN,
                    "MCR_UNEXPECTED_THROWABLE_MSG", MCR_RESOURCE_BUNDLE);
				// Every failure leaves clean as an McrAccessException, whatever its type.
				throw new McrAccessException("Could not access database", ae);
			}
		}
	
		if (packages != null)
		{
			Enumeration e = packages.elements();
			while (e.hasMoreElements())
			{
				McrDbPackage pkg = (McrDbPackage)e.nextElement();
			}
		}
                
         // Now that we're committed to the database, we want to notify 
         // the client to update his portfolio tree directories 
         McrDbDatabase.getDb().updatePortfolioTrees();

		 // Update our local directory database 
		 updatePackageDirectories();

		// Logged only after the commit and the refreshes have run.
		McrLoggers.Msg.msg(1L, RAS_CLASS_NAME, RAS_CLEAN,
            "MCR_CLEARED", MCR_RESOURCE_BUNDLE);
    }


    /**
     * Pairs a removed component's reference with its type label, captured before the package is
     * deleted so remove events can still be published afterwards. It does not override equals or
     * hashCode, so in a HashSet each instance is a separate entry even when two share a reference.
     */
    private static class RemovedComponent
    {
        private McrDbReference reference;
        private String type;

        public RemovedComponent(McrDbReference reference, String type)
        {
            this.reference = reference;
            this.type = type;
        }

        public McrDbReference getReference()
        {
            return reference;
        }

        public String getType()
        {
            return type;
        }
    }

    /**
     * Wraps each reference in components with the same type label and adds it to refs.
     */
    private static void convertComponentRefs(HashSet refs, Vector components, String type)
    {
        Enumeration e = components.elements();
        while (e.hasMoreElements())
        {
            McrDbReference ref = (McrDbReference)e.nextElement();
            refs.add(new RemovedComponent(ref, type));
        }
    }

    /**
     * Copies the stream to the file one byte at a time until read returns a negative value at end
     * of stream. Only the output stream is flushed and closed here; the caller keeps the input
     * stream.
     */
    private static void copyFile(InputStream is, File file) throws IOException
    {
        FileOutputStream fos = new FileOutputStream(file);

        int b;
        while ((b = is.read()) >= 0)
        {
            fos.write(b);
        }
        fos.flush();
        fos.close();
    }

	/**
	 * Installs the package described by visitor in one transaction. It persists the package record
	 * if the package is new, persists each component, applies action group additions, updates the
	 * version map, recalculates dependencies, and registers actions and then roles with the
	 * security facade. After the commit it refreshes trees, resolves parent resource types,
	 * publishes change events and rebuilds help if needed. Every failure leaves as an
	 * McrAccessException after the security entries are undone and the transaction is aborted.
	 */
	public static void persist(McrDOMVisitor visitor, PrintWriter mp)
		throws McrAccessException
	{
		Vector actionGroupAdds = null;
		Vector roles = new Vector();
		Vector actions = new Vector();
        Vector addedRoles = new Vector();
        Vector addedActions = new Vector();
        List compatVersionList = null;
		HashSet motComponents = new HashSet();
		HashSet updatedComponents = new HashSet();
		RdbTransaction t = null;
		
		t = new RdbTransaction(McrClientServer.getDatabase());
		t.setName("InsertObjects");
		
		McrDbPackage pkg = null;
        String pkgName = null;
        String pkgVersion = null;
		boolean newPackage = false;
        boolean notifyHelpRedbuild = false;

		try
		{
			t.begin();
							    
            if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49152L))
            	McrLoggers.Trace.text(49152L, RAS_CLASS_NAME, RAS_PERSIST, "Began MC addition transaction");
            
			pkgName = visitor.getPackageName();
			pkgVersion = visitor.getVersion();

			// Only the text after the last separator is kept, and only when a separator appears
			// past the first character.
			File file = visitor.getInstallFile();
			String installFileName = file.getName();
			int index = installFileName.lastIndexOf(File.separator);
			if (index > 0 && index < installFileName.length())
				installFileName = installFileName.substring(index + 1);

			// The stored jar path is orb.baseDir/cd/fileName. For example, orb.baseDir /opt/orb
			// and file pkg.jar give /opt/orb/cd/pkg.jar on a system using the / separator. An
			// unset property yields the text null, since String.valueOf(Object) maps null to that
			// string.
			String orbBaseDir = String.valueOf(System.getProperties().get("orb.baseDir"));
			String cdPath = orbBaseDir + File.separator + "cd";
            String jarFileName = cdPath + File.separator + installFileName;

			// An existing package record is reused as it is; its fields are not updated from the
			// visitor.
			pkg = McrDbPackage.dbRetrieve(pkgName, pkgVersion);
                        
	        // newPackage later decides whether the package event is published as an add (new
	        // package) or as a modification (existing one).
	        if (pkg == null)
			{
				newPackage = true;
                
				pkg = new McrDbPackage();

				pkg.setName(pkgName);
				pkg.setVersion(pkgVersion);
				pkg.setJarFileName(jarFileName);
            	pkg.setHelpDefined(visitor.getHelpDefined());
                pkg.setConfigXML(visitor.getConfigXML());
                pkg.setPackageType(visitor.getPackageType());
  				pkg.setReplacesMCPackageList(visitor.getReplacesMCPackageList());
                pkg.setDependencyList(visitor.getDependencyList());
        		pkg.setDependenciesMet(false);

                if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49152L))
                	McrLoggers.Trace.text(49152L, RAS_CLASS_NAME, RAS_PERSIST, "Attemping to persist new package object, " +
                                                        "name={0}, version={1}", pkg.getName(), pkg.getVersion());
					
                pkg.dbPersist();
                        
                if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49152L))
                	McrLoggers.Trace.text(49152L, RAS_CLASS_NAME, RAS_PERSIST, "Package object presisted successfully, " +
                                                        "name={0}, version={1}", pkg.getName(), pkg.getVersion());
						
			}

            // Taken before any role is registered. The rollback relies on it being set whenever
            // addedRoles is non-empty, since roles are only recorded after this line.
            compatVersionList = getCompatibleVersions(pkgName, pkgVersion);
                        
			Iterator iter = visitor.getComponents();
			while (iter.hasNext())
			{
				// dbPersist returning true puts the component in updatedComponents, published
				// later as modified; false puts it in motComponents, published as added. Role,
				// action and action group add components are also collected by type; these checks
				// are independent, so a component matching more than one type is collected in
				// each.
				McrDbManagedComponent component = (McrDbManagedComponent)iter.next();
							
                if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49152L))
                	McrLoggers.Trace.text(49152L, RAS_CLASS_NAME, RAS_PERSIST, "Attemping to persist MC, component={0}",
                                                        component.whoami());
                
				
                // Keep track of all the non-MOT MCs added so that we can
                // determine the set of updated components for publishing
                // to the Notification Mgr.
				if (component.dbPersist())
					updatedComponents.add(component);
				else
					motComponents.add(component);

				if (component instanceof McrDbActionGroupAdd)
				{
					if (actionGroupAdds == null)
						actionGroupAdds = new Vector();

					actionGroupAdds.add((McrDbActionGroupAdd)component);
				}
				if (component instanceof McrDbRole)
				{
					roles.add((McrDbRole)component);
				}
				if (component instanceof McrDbAction)
				{
					actions.add((McrDbAction)component);
				}
				
    			if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49152L))
    				McrLoggers.Trace.text(49152L, RAS_CLASS_NAME, RAS_PERSIST, "MC persisted successfully, component={0}",
                                                            component.whoami());                                                         
			}
			
			if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49152L))
				McrLoggers.Trace.text(49152L, RAS_CLASS_NAME, RAS_PERSIST,  "Attemping to commit MC additions");

			// Action group additions are applied only after every component is persisted, so that
			// the components the additions refer to are already stored.
			if (actionGroupAdds != null)
			{
				Enumeration e = actionGroupAdds.elements();
				while (e.hasMoreElements())
				{
					McrDbActionGroupAdd agAdd = (McrDbActionGroupAdd)e.nextElement();
                    McrDbActionGroupAdd.processActionGroupAdd(agAdd, mp);
				}
			}
             
            // If processing changed the version map, its cache is written out and earlier action
            // group additions are reapplied against the new versions, all inside the same
            // transaction.
            if (McrDbDatabase.getDb().getVersionMap().versionMapUpdated())
            {
                McrDbDatabase.getDb().getVersionMap().persistCache();
                McrDbActionGroupAdd.reprocessActionGroupAdds(pkg.getName(), pkg.getVersion(), pkg.getReplacesMCPackageList());
            }
            // Dependency flags are updated in the same transaction, so an abort also discards
            // them.
            recalculateDependencies(visitor, mp, pkg);
 
            // Add actions to the DSS
            iter = actions.iterator();
            // Actions are registered before roles, and each is recorded in addedActions first so
            // the rollback covers it even if registration throws.
            while (iter.hasNext())
            {
                McrDbAction action = (McrDbAction)iter.next();
                addedActions.add(action);
                addTmdAction(action);
            }
	        // Add roles to the DSS
            iter = roles.iterator();
            // addedActions is passed as the list for missing actions, so placeholder actions
            // created for a role are also removed if the transaction is later aborted.
            while (iter.hasNext())
            {
                McrDbRole role = (McrDbRole)iter.next();
                addedRoles.add(role);
                // Each call gets its own copy of compatVersionList, since addTmdRole narrows the
                // list it is given.
                addTmdRole(role, new ArrayList(compatVersionList), addedActions);
            }
            // When this version is not a replaced one and more than one compatible package version
            // exists, roles elsewhere that grant versioned actions from these actions are
            // registered again. Roles of this package are taken out of that set first, since they
            // were registered just above.
            if (!McrDbDatabase.getDb().getVersionMap().isReplacedVersion(pkgName, pkgVersion) &&
                getCompatibleVersions(pkgName, pkgVersion).size() > 1)
            {
                HashSet compatList = McrDbRole.getRolesWithVersionedActions(pkgVersion, actions);
                iter = roles.iterator();
                while (iter.hasNext())
                {
                    McrDbRole role = (McrDbRole)iter.next();
                    compatList.remove(role);
                }
                iter = compatList.iterator();
                while (iter.hasNext())
                {
                    McrDbRole role = (McrDbRole)iter.next();
                    List newCompatList = getCompatibleVersions(role.getPkgName(), role.getPkgVersion());
                    // These calls get no list for missing actions and the roles are not added to
                    // addedRoles, so the rollback below does not undo them.
                    addTmdRole(role, newCompatList, null);
                }
            }
            
			// Help rebuild is decided only after the commit, so a failed install never triggers
			// it. The single | evaluates both conditions.
			t.commit();
            
            // Help is rebuilt after the database work is done
            notifyHelpRedbuild = pkg.getHelpDefined() | (pkg.getPackageType() == IMcrConstants.PACKAGE_TYPE_HELP) ;

			if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49152L))
				McrLoggers.Trace.text(49152L, RAS_CLASS_NAME, RAS_PERSIST, "MC additions committed successfully");
		}
		catch (Throwable e)
		{
			// The original failure is logged before the cleanup, so it is on record even if the
			// cleanup throws.
			McrLoggers.Trace.exception(16896L, RAS_CLASS_NAME, RAS_PERSIST, e);          
            McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_PERSIST,
                "MCR_UNEXPECTED_THROWABLE_MSG", MCR_RESOURCE_BUNDLE);  
            McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_PERSIST, e);          
			try
			{	
                if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49152L))
                	McrLoggers.Trace.text(49152L, RAS_CLASS_NAME, RAS_PERSIST, "Attemping to abort MC additions");

                // If one of the ops failed before we could abort the tx,
                // ensure that newly added roles/actions are removed.
                Iterator iter = addedRoles.iterator();
                // Security entries are removed before the abort, in reverse order to their
                // addition: roles first, then actions and any tracked placeholders. Each role call
                // gets its own copy of the list because removeTmdRole narrows the list it is
                // given.
                while (iter.hasNext())
                    removeTmdRole((McrDbRole)iter.next(), new ArrayList(compatVersionList));
                iter = addedActions.iterator();
                while (iter.hasNext())
                    removeTmdAction((McrDbAction)iter.next());

                // Now that the roles/actions are consistent, we can abort the transaction
                t.abort();
                if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49152L))
                	McrLoggers.Trace.text(49152L, RAS_CLASS_NAME, RAS_PERSIST, "MC additions aborted successfully");
                // The original failure is thrown again so the handler below wraps it; it is the
                // same object, which the identity check below uses to avoid logging it twice.
                throw e;
			}
			catch (Throwable ae)
			{
                // A different Throwable here means the cleanup or the abort itself failed, and
                // that failure is logged as well.
                if (ae != e)
                {
                    McrLoggers.Trace.exception(16896L, RAS_CLASS_NAME, RAS_PERSIST, ae);
                    McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_PERSIST, ae);  
                    McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_PERSIST,
                        "MCR_UNEXPECTED_THROWABLE_MSG", MCR_RESOURCE_BUNDLE);  
                }
				throw new McrAccessException("Could not access database", ae);
			}
		}

        // Everything from here on runs only after a successful commit.
        String packageName = visitor.getPackageName();
        String packageVersion = visitor.getVersion();

        // Now that we're committed to the database, we want to notify 
        // the client to update his portfolio tree directories 
        McrDbDatabase.getDb().updatePortfolioTrees();

        // Resolve intra-package parent resource type references.
        McrDbResourceType.resolveParentResourceTypes(visitor.getPackageName(), visitor.getVersion());

       // Notify the Change Notification Manager that action(s)/role(s) have
       // been added
       //
       publishInserts(packageName, packageVersion, motComponents, 
                                  updatedComponents, newPackage);

       // Update our local directory database 
       updatePackageDirectories();

        // Help is rebuilt only after we no longer need the database.
        if (notifyHelpRedbuild)
          McrClientServer.rebuildHelp();
    }

    /**
     * Publishes an added or modified event for one component. The type is the class name without
     * the com.syrerio.pf.mcr.db.McrDb prefix, so McrDbRole becomes Role, which matches the labels
     * fetchAllComponentRefs uses for removal events.
     */
    private static void publishInsert(McrDbManagedComponent c, boolean isHydrate) throws Exception
    {
        // Create a Change notification Event 
        String componentType = c.getClass().getName();
        String prefix = "com.syrerio.pf.mcr.db.McrDb";
        if (componentType.startsWith(prefix))
            componentType = componentType.substring(prefix.length());
        // A hydrate is published as a modification, anything else as an add.
        int changeType = McrRegistryChangeEvent.COMPONENT_ADDED; 
        if (isHydrate)
            changeType = McrRegistryChangeEvent.COMPONENT_MODIFIED;

        // A fresh Object is passed as the event source.
        McrRegistryChangeEvent event = new McrRegistryChangeEvent(new Object(), c.getPkgName(), c.getPkgVersion(), c.getName(), componentType, changeType);
        
        // Create filter based on this event 
        McrRegistryChangeComponentFilter filter = new McrRegistryChangeComponentFilter();
        // The filter is built from the event's own package, version, name and type, and its topic
        // string becomes the topic under which the event is published.
        filter.setPackageFilter(event.getPackageName());
        filter.setVersionFilter(event.getVersion());
        filter.setNameFilter(event.getName());
        filter.setTypeFilter(event.getType());

        // Publish the message to the subspace with the above filter topic 
        McrNotificationSubspace.publish(event, new Topic(filter.getTopicString()));

        if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 40960L))
            McrLoggers.Trace.text(40960L, RAS_CLASS_NAME, RAS_PUBLISH_INSERTS, 
                "MCR change event published to subspace, event={0}", event);
    }

    /**
     * Publishes the package-level event under a topic built from a package and version filter; a
     * hydrate is published as a modification.
     */
    private static void publishInsert(String pkgName, String pkgVersion, boolean isHydrate) throws Exception
    {
        // A hydrate is published as a modification, anything else as an add.
        int changeType = McrRegistryChangeEvent.COMPONENT_ADDED; 
        if (isHydrate)
            changeType = McrRegistryChangeEvent.COMPONENT_MODIFIED;

        McrRegistryChangeEvent event = new McrRegistryChangeEvent(new Object(), pkgName, pkgVersion, changeType);
        
        // Create filter based on this event 
        McrRegistryChangePackageFilter filter = new McrRegistryChangePackageFilter();
        filter.setPackageFilter(event.getPackageName());
        filter.setVersionFilter(event.getVersion());

        // Publish the message to the subspace with the above filter topic 
        McrNotificationSubspace.publish(event, new Topic(filter.getTopicString()));

        if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 40960L))
            McrLoggers.Trace.text(40960L, RAS_CLASS_NAME, RAS_PUBLISH_INSERTS, 
                "MCR change event published to subspace, event={0}", event);
    }

    // Publish change events for a persisted package and its components
    private static void publishInserts(String pkgName, String pkgVersion,
        HashSet motComponents, HashSet updatedComponents, boolean newPackage)
    {
        // Publishes the package event, then an added event for each component in motComponents and
        // a modified event for each in updatedComponents. Any failure stops the remaining events
        // and is only logged, so a publishing problem never undoes or fails the committed install.
        try
        {           
            // An existing package is published as modified, a new one as added.
            publishInsert(pkgName, pkgVersion, !newPackage);  // Hydrate mode unless the package is new 

            // Publish a creation event for the action(s)/role(s) added to the Registry 
            Iterator it = motComponents.iterator();
            while (it.hasNext())
            {
                McrDbManagedComponent c = (McrDbManagedComponent)it.next();
                publishInsert(c, false);
            }
            
            // Publish a hydrate event for changed action(s)/role(s) in the Registry 
            it = updatedComponents.iterator();
            while (it.hasNext())
            {
                McrDbManagedComponent c = (McrDbManagedComponent)it.next();
                publishInsert(c, true);
            }
        }
        catch (Throwable t)
        {
            McrLoggers.Trace.exception(16896L, RAS_CLASS_NAME, RAS_PUBLISH_INSERTS, t);
            McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_PUBLISH_INSERTS, t);  
            McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_PUBLISH_INSERTS,
                "MCR_UNEXPECTED_THROWABLE_MSG", MCR_RESOURCE_BUNDLE);  
        }
    }

    /**
     * Publishes a removed event for one component, using the type label captured when the
     * reference was collected.
     */
    private static void publishRemove(RemovedComponent removedComp) throws Exception
    {
        // Create a Remove notification Event
        String pkgName = removedComp.getReference().getPkgName();
        String pkgVersion = removedComp.getReference().getPkgVersion();
        String mcName = removedComp.getReference().getMcName();
        String mcType = removedComp.getType();
        McrRegistryChangeEvent event = new McrRegistryChangeEvent(new Object(), pkgName, pkgVersion, mcName, mcType, McrRegistryChangeEvent.COMPONENT_REMOVED);
        
        // Create filter based on this event 
        McrRegistryChangeComponentFilter filter = new McrRegistryChangeComponentFilter();
        filter.setPackageFilter(event.getPackageName());
        filter.setVersionFilter(event.getVersion());
        filter.setNameFilter(event.getName());
        filter.setTypeFilter(event.getType());

        // Publish the message to the subspace with the above filter topic 
        McrNotificationSubspace.publish(event, new Topic(filter.getTopicString()));

        if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 40960L))
            McrLoggers.Trace.text(40960L, RAS_CLASS_NAME, RAS_PUBLISH_INSERTS, 
                "MCR change event published to subspace, event={0}", event);
    }
        
    /**
     * Publishes the package-level removed event under a package and version topic.
     */
    private static void publishRemove(String pkgName, String pkgVersion) throws Exception
    {
        int changeType = McrRegistryChangeEvent.COMPONENT_REMOVED; 
        McrRegistryChangeEvent event = new McrRegistryChangeEvent(new Object(), pkgName, pkgVersion, changeType);
        
        // Create filter based on this event 
        McrRegistryChangePackageFilter filter = new McrRegistryChangePackageFilter();
        filter.setPackageFilter(event.getPackageName());
        filter.setVersionFilter(event.getVersion());

        // Publish the message to the subspace with the above filter topic 
        McrNotificationSubspace.publish(event, new Topic(filter.getTopicString()));

        if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 40960L))
            McrLoggers.Trace.text(40960L, RAS_CLASS_NAME, RAS_PUBLISH_REMOVES, 
                "MCR change event published to subspace, event={0}", event);
    }

    /**
     * Publishes the package removal first, then one event per removed component. As with
     * publishInserts, a failure ends publishing and is logged without reaching the caller.
     */
    private static void publishRemoves(String pkgName, String pkgVersion, HashSet removedComponents)
    {
        try
        {           
            publishRemove(pkgName, pkgVersion); 

            // Publish an event for the action(s)/role(s) removed from the Registry 
            Iterator it = removedComponents.iterator();
            while (it.hasNext())
            {
                RemovedComponent removedComp = (RemovedComponent)it.next();
                publishRemove(removedComp);
            }
        }
        catch (Throwable t)
        {
            McrLoggers.Trace.exception(16896L, RAS_CLASS_NAME, RAS_PUBLISH_REMOVES, t);
            McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_PUBLISH_REMOVES, t);  
            McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_PUBLISH_REMOVES,
                "MCR_UNEXPECTED_THROWABLE_MSG", MCR_RESOURCE_BUNDLE);  
        }
    }

    /**
     * Deletes one package in a transaction and unregisters its roles and actions from the security
     * facade. Component references are gathered before the delete so removal events can be
     * published after the commit. Missing packages and dependency conflicts leave as their own
     * exception types; every other failure leaves as an McrAccessException. ignoreDependency skips
     * both the reference check and the portfolio tree refresh.
     */
    public static void remove(String pkgName, String pkgVersion, boolean ignoreDependency)
        throws McrComponentNotFoundException, McrDependencyException, McrAccessException
    {
		boolean notifyHelpRedbuild = false;
        HashSet removedComponents = new HashSet();
        
        Vector roles = new Vector();
        Vector actions = new Vector();
        Vector actionGroupAdds = new Vector();
        List compatVersionList = null;
        
        RdbTransaction t = new RdbTransaction(McrClientServer.getDatabase());
		t.setName("RemovePackage");
		
		try
		{
			t.begin();
                                
            if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49152L))
            	McrLoggers.Trace.text(49152L, RAS_CLASS_NAME, RAS_REMOVE, "Began MC package removal transaction");
			
			// A missing package throws at once; the handler aborts and rethrows it unchanged, with
			// no roles or actions to restore.
			McrDbPackage pkg = McrDbPackage.dbRetrieve(pkgName, pkgVersion);

			if (pkg == null)
				throw new McrComponentNotFoundException("Package not found");

            // The same list is handed to every removeTmdRole call below, and each call may drop
            // versions from it, so later roles see the list narrowed by earlier ones.
            compatVersionList = getCompatibleVersions(pkgName, pkgVersion);

			fetchAllComponentRefs(pkgName, pkgVersion, removedComponents);

            // Role and action references are read before the package is deleted; the security
            // entries are removed from them later, and the handler uses them to register the
            // entries again.
            roles = McrDbRole.dbQueryRef(pkgName, pkgVersion);
            actions = McrDbAction.dbQueryRef(pkgName, pkgVersion);
  					
			actionGroupAdds = McrDbActionGroupAdd.dbQueryRef(pkgName, pkgVersion);
        			
            if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49152L))
            	McrLoggers.Trace.text(49152L, RAS_CLASS_NAME, RAS_REMOVE, "Attemping to remove MC package, " +
                                                    "name={0}, version={1}", pkgName, pkgVersion);
			
			// Remove any associated ActionGroupAdd entries from ActionGroups
			// which still exist.  For example, if either a source or a PP
			// action group is removed, we need to keep any "inherited versions"
			// of the AG currently added to the MCR, but remove definitions
			// contributed from the package we are now deleting.
			//
			Enumeration e = actionGroupAdds.elements();
			while (e.hasMoreElements())
			{
				// Each action group addition from this package is undone in the group it extended.
				// Additions whose target group belongs to this package are skipped, since that
				// group goes with the package.
				McrDbActionGroupAdd agAdd = McrDbActionGroupAdd.dbRetrieve((McrDbReference)e.nextElement());
                
                McrDbReference dstRef = agAdd.getTargetActionGroupRef();
                if (dstRef.getPkgName().equals(pkgName) && dstRef.getPkgVersion().equals(pkgVersion))
                    continue;
                
                // The target group's entry is looked up with the kind code MC_ACTIONGROUP, as a
                // string, as the last argument. The group that is edited is the one named by the
                // entry's replaced-by package and version.
                McrDbVersionMapEntry src = McrDbDatabase.getDb().getVersionMap().getVersion(dstRef.getPkgName(), dstRef.getPkgVersion(), dstRef.getMcName(),
                    new Integer(McrDbManagedComponent.MC_ACTIONGROUP).toString());
                
                // The edited group is the one at the version-map entry's replaced-by package and
                // version, which can differ from the package and version the addition named.
                McrDbActionGroup tag = McrDbActionGroup.dbRetrieve(
                    src.getReplacedByPackage(), src.getReplacedByVersion(), dstRef.getMcName());

				// When that group is not found, nothing is changed for this addition.
				if (tag != null)
				{
					HashSet actionRefList = tag.getActionRefList();
					HashSet actionGroupRefList = tag.getActionGroupRefList();
							
					Iterator refIter = agAdd.getActionRefList().iterator();
					while (refIter.hasNext())
					{
						actionRefList.remove(refIter.next());
					}
							
					tag.setActionRefList(actionRefList);

					refIter = agAdd.getActionGroupRefList().iterator();
					while (refIter.hasNext())
					{
						actionGroupRefList.remove(refIter.next());
					}
							
					tag.setActionGroupRefList(actionGroupRefList);
							
					tag.dbPersist();
				}
			}
         
			 // Read before the package record is deleted.
			 notifyHelpRedbuild = pkg.getHelpDefined() | (pkg.getPackageType() == IMcrConstants.PACKAGE_TYPE_HELP);

            // The package's replaces list is removed from the version map before the record is
            // deleted; the map cache is written out just before the commit.
            McrDbDatabase.getDb().getVersionMap().removeReplacesList(pkg);
            pkg.dbDelete();
			
			if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49152L))
				McrLoggers.Trace.text(49152L, RAS_CLASS_NAME, RAS_REMOVE, "MC package removed successfully, " +
                                                        "name={0}, version={1}", pkgName, pkgVersion);
			
			// The reference check runs after the delete and before any security role or action is
			// removed, so a dependency conflict aborts with the security entries untouched.
			if (!ignoreDependency && pkg.dbIsReferenced())
				throw new McrDependencyException();
			
			if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49152L))
				McrLoggers.Trace.text(49152L, RAS_CLASS_NAME, RAS_REMOVE, "Attemping to commit MC package removal");
            
            if (roles != null && roles.size() > 0)
            {
                Iterator iter = roles.iterator();
                while (iter.hasNext())
                {
                    // Security entries are removed inside the transaction, before the commit; if
                    // the commit fails, the handler registers them again.
                    removeTmdRole((McrDbReference)iter.next(), compatVersionList);
                }
            }
            if (actions != null && actions.size() > 0)
            {
                Iterator iter = actions.iterator();
                while (iter.hasNext())
                {
                    removeTmdAction((McrDbReference)iter.next());
                }
            }

            // The version map cache is written out before the commit, so it reflects the removed
            // replaces list.
            McrDbDatabase.getDb().getVersionMap().persistCache();
			t.commit();
			
			if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49152L))
				McrLoggers.Trace.text(49152L, RAS_CLASS_NAME, RAS_REMOVE,
                	 							"MC package removal committed successfully");
		}
		catch (Throwable thwbl)
		{
			try
			{
                if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49152L))
                	McrLoggers.Trace.text(49152L, RAS_CLASS_NAME, RAS_REMOVE, "Attemping to abort MC package removal");
                
                // After the abort, every role and action collected earlier is registered again
                // from the database, however far the try block got.
                t.abort();
                if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49152L))
                	McrLoggers.Trace.text(49152L, RAS_CLASS_NAME, RAS_REMOVE, "MC package removal aborted successfully");
                if (roles != null)
                {
                    Iterator iter = roles.iterator();
                    while (iter.hasNext())
                        addTmdRole((McrDbReference)iter.next(), compatVersionList);
                }
                if (actions != null && actions.size() > 0)
                {
                    Iterator iter = actions.iterator();
                    while (iter.hasNext())
                        addTmdAction((McrDbReference)iter.next());
                }
                // The original failure is thrown again so the matching handler below decides
                // whether it leaves as is or wrapped.
                throw thwbl;
			}
            catch (McrComponentNotFoundException aexc)
            {
                if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49152L))
                	McrLoggers.Trace.text(49152L, RAS_CLASS_NAME, RAS_REMOVE, 
                                                        "MC package not found, name={0}, version={1}",
                                                        pkgName, pkgVersion);
                throw aexc;
            }
            catch (McrDependencyException adexc)
            {
                if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49152L))
                	McrLoggers.Trace.text(49152L, RAS_CLASS_NAME, RAS_REMOVE, 
                                                        "MC package dependency detected, name={0}, version={1}",
                                                        pkgName, pkgVersion);
                throw adexc;
            }
			catch (Throwable athwbl)
			{						
				// This handler also catches a failure of the abort or of re-registration, which
				// then replaces the original failure as the cause.
				McrLoggers.Trace.exception(16896L, RAS_CLASS_NAME, RAS_REMOVE, athwbl);
				McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_REMOVE, athwbl);
                McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_REMOVE,
                    "MCR_UNEXPECTED_THROWABLE_MSG", MCR_RESOURCE_BUNDLE);  
				throw new McrAccessException("Could not access database", athwbl);
			}
		}
        
        // Now that we're committed to the database, we want to notify the 
        // client to update his portfolio tree directories
        //
        if (!ignoreDependency)
          McrDbDatabase.getDb().updatePortfolioTrees();
        
        // Publishing uses the references captured before the delete, since the records no longer
        // exist.
        publishRemoves(pkgName, pkgVersion, removedComponents);

        // Update our local directory database 
        updatePackageDirectories();

		// Help is rebuilt only after we no longer need the database.
        if (notifyHelpRedbuild)
          McrClientServer.rebuildHelp();
	}

    /**
     * Unregisters the action named pkgName/pkgVersion/name; a null action does nothing.
     */
    private static void removeTmdAction(McrDbAction action)
    {        
        if (action == null) return;
        // Use fullname: pkgName/pkgVersion/actionName
        String fullName = action.getPkgName() + "/" + action.getPkgVersion() + "/" + action.getName();
        removeTmdAction(fullName);
    }

    /**
     * Unregisters the action the reference names, without loading it from the database.
     */
    private static void removeTmdAction(McrDbReference ref)
    {
          String fullName = ref.getPkgName() + "/" + ref.getPkgVersion() + "/" + ref.getMcName();
          removeTmdAction(fullName);
    }

    /**
     * A security facade failure is only traced, so unregistering an action never stops the
     * caller's loop or transaction.
     */
    private static void removeTmdAction(String fullActionName)
    {
    	try
    	{
    		PfKsSecurityFacade.removeAction(fullActionName);
    	}
    	catch (PfKsSecurityException e)
    	{
            if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49152L))
                McrLoggers.Trace.text(49152L, RAS_CLASS_NAME, RAS_REMOVE_TMD_ROLE, 
                    "Attemping to remove Tmd Action: " + fullActionName);
    	}
    }

    /**
     * Unregisters the role the reference names, passing its parts to the string overload.
     */
    private static void removeTmdRole(McrDbReference ref, List compatList)
    {
        String fullRoleName = ref.getPkgName() + "/" + ref.getPkgVersion() + "/" + ref.getMcName();
        removeTmdRole(ref.getPkgName(), ref.getPkgVersion(), ref.getMcName(), compatList);
    }
    /**
     * Unregisters a loaded role; a null role does nothing.
     */
    private static void removeTmdRole(McrDbRole role, List compatList)
    {
        if (role == null) return;
        
        String pkgName = role.getPkgName();
        String mcName = role.getName();
        
        removeTmdRole(pkgName, role.getPkgVersion(), mcName, compatList);
    }

    /**
     * Unregisters a role from its own version and from every other compatible version where the
     * role still exists. It narrows compatList in place. A security facade failure is only traced.
     */
    private static void removeTmdRole(String pkgName, String pkgVersion, String mcName, List compatList)
    {
        String fullRoleName = pkgName + "/" + pkgVersion + "/" + mcName;
        
        // Filter out non-existant roles 
        Iterator iter = compatList.listIterator();
        while (iter.hasNext())
        {
            String version = (String)iter.next();
            
            // The role's own version is kept without an existence check, so its id stays in
            // versionIds even if the role's record is already gone.
            if (version.equals(pkgVersion) == false)
            {
                McrDbReference testRef = new McrDbReference(pkgName, version, mcName);
                if (McrDbRole.dbExists(testRef) == false)
                    iter.remove();
            }
        }

        // Get the version ID's
        List versionIds = getVersionIds(pkgName, mcName, compatList);
        
        try
        {
          // With at most one version id only the role's own name is unregistered; otherwise the
          // version ids are passed too.
          if (versionIds.size() <= 1)
          {
            PfKsSecurityFacade.removeRole(fullRoleName);
          }
          else
          {
              PfKsSecurityFacade.removeRole(fullRoleName, versionIds);
          }
        }
        catch (PfKsSecurityException e)
        {
            if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49152L))
                McrLoggers.Trace.text(49152L, RAS_CLASS_NAME, RAS_REMOVE_TMD_ROLE, 
                    "Attemping to remove Tmd Role: " + fullRoleName);
        }
    }

    /**
     * Builds one pkgName/version/mcName id per version, in list order. Example: package p, role
     * admin, versions [1.0, 2.0] give p/1.0/admin and p/2.0/admin; an empty list gives an empty
     * result.
     */
    private static List getVersionIds(String pkgName, String mcName, List compatList)
    {
        ArrayList ids = new ArrayList(compatList.size());
        Iterator iter = compatList.iterator();
        while (iter.hasNext())
        {
            String pkgVersion = (String)iter.next();
            String id = pkgName + "/" + pkgVersion + "/" + mcName;
            ids.add(id);
        }
        return ids;
    }

    /**
     * Returns the version map's compatible versions for name and version, minus any version with
     * no package record in the database. Example: [1.0, 1.1, 2.0] with no package for 1.1 gives
     * [1.0, 2.0]. The list is edited in place, and a null list is returned as null.
     */
    private static List getCompatibleVersions(String name, String version)
    {
        List compatList = McrDbDatabase.getDb().getVersionMap().getPackageComaptibleList(name, version);
        
        // Remove versions whose package no longer exists
        if (compatList != null)
        {
            ListIterator iter = compatList.listIterator();
            while (iter.hasNext())
            {
                String verID = (String)iter.next();
                if (McrDbPackage.dbRetrieve(name, verID) == null)
                {
                    iter.remove();
                }
            }
        }
        return compatList;
    }

    /**
     * Returns the version map's compatible versions without dropping versions that have no package
     * record.
     */
    private static List getAllCompatibleVersions(String name, String version)
    {
        List compatList = McrDbDatabase.getDb().getVersionMap().getPackageComaptibleList(name, version);
            if (compatList != null)
            {
                ListIterator iter = compatList.listIterator();
                while (iter.hasNext())
                {
                    String verID = (String)iter.next();
                }
            }
        
        return compatList;
    }

    /**
     * Collects references to every component kind in the package, each labelled with its class
     * name minus the McrDb prefix, so removal events use the same type strings as add events.
     */
    private static void fetchAllComponentRefs(String pkgName, String pkgVersion, HashSet removedComponents)
        throws Exception
    {
        convertComponentRefs(removedComponents, McrDbAction.dbQueryRef(pkgName, pkgVersion), "Action");
        convertComponentRefs(removedComponents, McrDbActionGroup.dbQueryRef(pkgName, pkgVersion), "ActionGroup");
        convertComponentRefs(removedComponents, McrDbFUDefinition.dbQueryRef(pkgName, pkgVersion), "FUDefinition");
        convertComponentRefs(removedComponents, McrDbActivityFUDefinition.dbQueryRef(pkgName, pkgVersion), "ActivityFUDefinition");
        convertComponentRefs(removedComponents, McrDbFUImplDefinition.dbQueryRef(pkgName, pkgVersion), "FUImplDefinition");
        convertComponentRefs(removedComponents, McrDbFUGUIDefinition.dbQueryRef(pkgName, pkgVersion), "FUGUIDefinition");
        convertComponentRefs(removedComponents, McrDbResourceType.dbQueryRef(pkgName, pkgVersion), "ResourceType");
        convertComponentRefs(removedComponents, McrDbRole.dbQueryRef(pkgName, pkgVersion), "Role");
        
        convertComponentRefs(removedComponents, McrDbConnectionAdapterDefinition.dbQueryRef(pkgName, pkgVersion), "ConnectionAdapterDefinition");
        convertComponentRefs(removedComponents, McrDbConnectionAdapter.dbQueryRef(pkgName, pkgVersion), "ConnectionAdapter");
         convertComponentRefs(removedComponents, McrDbProviderDefinition.dbQueryRef(pkgName, pkgVersion), "ProviderDefinition");
         convertComponentRefs(removedComponents, McrDbMapperDefinition.dbQueryRef(pkgName, pkgVersion), "MapperDefinition");
         convertComponentRefs(removedComponents, McrDbVMMapperDefinition.dbQueryRef(pkgName, pkgVersion), "VMMapperDefinition");
         
        convertComponentRefs(removedComponents, McrDbActionGroupAdd.dbQueryRef(pkgName, pkgVersion), "ActionGroupAdd");
    }

    /**
     * Passes the directory refresh to McrClientServer.
     */
    private static void updatePackageDirectories()
	{
		McrClientServer.updatePackageDirectories();
	}
	
	/**
	 * Deletes a file or directory tree depth first, since a directory can only be deleted once
	 * empty. listFiles gives null for a plain file, which is then deleted directly. Failed deletes
	 * are not reported.
	 */
	private static void recursiveFileDelete(File dir)
	{
		File[] files = dir.listFiles();
		if (files != null)
		{
			for (int i = 0; i < files.length; i++)
			{
				recursiveFileDelete(files[i]);
			}
		}
		dir.delete();
	}
	
	/**
	 * Decides whether every dependency of pkg, followed transitively, exists in the database. It
	 * stops at the first dependency with no package record or whose own check fails. A package
	 * whose name@version key is already in pkgsBeingProcessed is not checked again and counts as
	 * met, which ends cycles. Example: A depends on B and B depends on A; checking A adds B, B
	 * finds A already present, so B and then A come out met. Every package checked gets its stored
	 * flag updated when the result differs.
	 */
	private static boolean verifyPackageDependencies(McrDOMVisitor visitor, PrintWriter mp, McrDbPackage pkg, HashSet pkgsBeingProcessed)
		throws RdbErrorException, RdbRecoverableException.ERdbDuplicateObject, RdbRecoverableException.ERdbObjectNotFound,
	   				 RdbRecoverableException.ERdbOperationCancelled, RdbRecoverableException.ERdbRetryTransaction,
	   				 RdbRecoverableException.ERdbEndPointNotFound
	{
		HashMap dependencyList = pkg.getDependencyList();
        boolean dependenciesMet = true;
		if (dependencyList != null)
		{
			Iterator iter = dependencyList.values().iterator();
			while (iter.hasNext())
			{
				McrDbDependency dep = (McrDbDependency)iter.next();
				McrDbPackage depPkg = McrDbPackage.dbRetrieve(dep.getName(), dep.getVersion());
				if (depPkg == null)
				{
					dependenciesMet = false;
					break;
				}

				// add returns false for a key already in the set, so each package is checked at
				// most once per call chain.
				if (pkgsBeingProcessed.add(depPkg.getName() + "@" + depPkg.getVersion()))
				{
					dependenciesMet = verifyPackageDependencies(visitor, mp, depPkg, pkgsBeingProcessed);
					if (!dependenciesMet)
						break;
				}
			}
		}
		
		// The record is written only when the flag changes; the package is dropped from the
		// database cache first so the cache does not keep the old flag.
		if (dependenciesMet != pkg.getDependenciesMet())
		{
			// We are updating the database.  Update our model in the DBCache as well.
			pkg.setDependenciesMet(dependenciesMet);
			McrDbDatabase.getDb().removePackage(pkg);
			pkg.dbUpdate();
		}
		
		return dependenciesMet;
	}
	
	/**
	 * Checks the current package's dependencies. If they are met, it checks each package on the
	 * redrive queue again and takes off the queue those whose dependencies are now met. If they
	 * are not met, the current package goes onto the queue and the queue is not checked.
	 */
	private static void recalculateDependencies(McrDOMVisitor visitor, PrintWriter mp, McrDbPackage currPkg)
		throws RdbErrorException, RdbRecoverableException.ERdbDuplicateObject, RdbRecoverableException.ERdbObjectNotFound,
	    			 RdbRecoverableException.ERdbOperationCancelled, RdbRecoverableException.ERdbRetryTransaction,
	    			 RdbRecoverableException.ERdbEndPointNotFound
	{
		McrDbDependencyRedriveQ redriveQ = McrClientServer.getMcrDatabase().getDependencyRedriveQ();
		
		HashSet pkgsBeingProcessed = new HashSet();
		// The current package is marked as visited first, so a dependency chain that leads back to
		// it counts it as met.
		pkgsBeingProcessed.add(currPkg.getName() + "@" + currPkg.getVersion());

        if (verifyPackageDependencies(visitor, mp, currPkg, pkgsBeingProcessed))
		{	
            // Retry the packages waiting on the dependency redrive queue
			Iterator iter = redriveQ.getIterator();
			while (iter.hasNext())
			{
				McrDbPackage pkg = (McrDbPackage)iter.next();
				String dep = pkg.getName() + "@" + pkg.getVersion();
				HashSet redrivePkgsBeingProcessed = new HashSet();
				redrivePkgsBeingProcessed.add(dep);
				
				// Each queued package gets its own visited set, so results from earlier packages
				// in the loop do not cut its check short.
				boolean dependenciesMet = verifyPackageDependencies(visitor, mp, pkg, redrivePkgsBeingProcessed);
				
                if (dependenciesMet)
                {
                	redriveQ.remove(pkg);
                }
			}
		}
		else
		{
            // The package stays recorded with unmet dependencies until a later install meets them
            // and the queue is checked again.
            redriveQ.add(currPkg);
		}
	}
}
