package com.syrerio.pf.mcr.query;

import com.ibm.logging.IGate;
import com.syrerio.das.ordb.RdbTransaction;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.common.security.PfKsSecurityFacade;
import com.syrerio.pf.mcr.McrClientServer;
import com.syrerio.pf.mcr.McrLoggers;
import com.syrerio.pf.mcr.db.McrDbAction;
import com.syrerio.pf.mcr.db.McrDbActionGroup;
import com.syrerio.pf.mcr.db.McrDbDatabase;
import com.syrerio.pf.mcr.db.McrDbDisplayInfo;
import com.syrerio.pf.mcr.db.McrDbManagedComponent;
import com.syrerio.pf.mcr.db.McrDbReference;
import com.syrerio.pf.mcr.db.McrDbRole;
import com.syrerio.pf.mcr.external.McrAccessException;
import com.syrerio.pf.mcr.external.McrActionGroup;
import com.syrerio.pf.mcr.external.McrComponentNotFoundException;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrReferenceSet;
import com.syrerio.pf.mcr.external.McrRole;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This class contains static methods to perform queries related to management
 * components.  The methods will make use of the das package and also the AMcr
 * (external) components.  For this reason, this object is basically a bridge
 * between the two.
 */
public final class McrQueryRole extends AMcrQueryComponent
{
   /** Copyright notice */
   private static final String COPYRIGHT = 
      "\n\nLicensed Materials - Property of Example Vendor\n"
         + "5698-TKS\n"
         + "(C) Copyright Example Vendor 2000. All rights reserved.\n\n"
         + "US Government Users Restricted Rights - Use, duplication, or\n"
         + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor\n\n";
         
   //=====================================================================
   // CLASS VARIABLES

   /* Class name for RAS log records */
   private static final String RAS_CLASS_NAME = "McrQueryRole";
   
   /* RAS methods */
   private static final String RAS_QUERY = "query(McrID, Locale)";
   private static final String RAS_CONVERT = "convert(McrDbRole, Locale)";
   private static final String RAS_QUERY_IDS = "queryIDs(String,String)";
   private static final String RAS_QUERY1 = "queryPreferences(String,Locale)";
   private static final String RAS_QUERY2 = "queryAllPortfolioActionGroups(Locale)";

   //=====================================================================
   // CLASS FUNCTIONS

   /**
    * Convert a McrDbRole into a McrRole.
    */
   public static McrRole convert(McrDbRole dbComp, 
                                 Locale locale) throws McrAccessException
   {
      // Any failure while building the role, including from createMcrID, createURL, the version
      // lookup or display info, is logged and rethrown as McrAccessException. Callers never
      // receive the original Throwable directly; it is carried as the cause.
      try
      {
         // Create the ID and then the MC itself
         McrID id = createMcrID(dbComp, "Role");
               
         McrRole comp = new McrRole(id);
         
         // Preferred action groups
         Iterator itr;
         McrDbReference ref;
         McrID childID;
         
         // Each reference list may be null, which means the role has none. A null list leaves the
         // matching McrRole collection as the constructor made it. These first four lists build
         // their IDs straight from the stored reference.
         HashSet refs = dbComp.getPrefActionGroupRefList();
         
         if (refs != null)
         { 
            itr = refs.iterator();
            while (itr.hasNext())
            {
               ref = (McrDbReference)itr.next();
               childID = createMcrID(ref, "ActionGroup");
               comp.getPrefActionGroups().add(childID);
            }
         }
                           
         // Preferred actions
         refs = dbComp.getPrefActionRefList();
         
         if (refs != null)
         {
            itr = refs.iterator();
            while (itr.hasNext())
            {
               ref = (McrDbReference)itr.next();
               childID = createMcrID(ref, "Action");
               comp.getPrefActions().add(childID);
            }
         }
         
         // Banner name URL
         if (dbComp.getBannerNameUrl() != null)
            comp.setBannerNameURL(
               createURL( dbComp.getBannerNameUrl() ) );

         // Welcome page URL
         if (dbComp.getWelcomePageUrl() != null)
            comp.setWelcomePageURL(
               createURL( dbComp.getWelcomePageUrl() ) );

         // Child roles
         refs = dbComp.getRoleRefList();
         
         if (refs != null)
         {
            itr = refs.iterator();
            while (itr.hasNext())
            {
               ref = (McrDbReference)itr.next();
               childID = createMcrID(ref, "Role");
               comp.getRoles().add(childID);
            }
         }
         
         // Authorized actions
         refs = dbComp.getAuthorizationsActionClassRefList();
         
         if (refs != null)
         {
            itr = refs.iterator();
            while (itr.hasNext())
            {
               ref = (McrDbReference)itr.next();
               childID = createMcrID(ref, "Action");
               comp.getAuthorizedActions().add(childID);
            }
         }
         
         // Portfolio action groups
         refs = dbComp.getPortfolioActionGroupClassRefList();
         
         if (refs != null)
         {
            itr = refs.iterator();
            while (itr.hasNext())
            {
               // Portfolio action groups are the one list that is re-pointed. The reference is
               // rebuilt with the package version that the database version map returns for the
               // stored name and version. Package name, component name and reference type carry
               // over unchanged.
               ref = (McrDbReference)itr.next();
               
               // Get the "active" version
               String active = McrDbDatabase.getDb().getVersionMap().getVersion(
                  ref.getPkgName(), ref.getPkgVersion() );
               
               // Need to recreate the reference using the active version...
               McrDbReference tempRef = new McrDbReference(ref.getPkgName(), 
                                                           active, 
                                                           ref.getMcName(), 
                                                           ref.getRefType() );
               childID = createMcrID(tempRef, "ActionGroup");
               comp.getPortfolioActionGroups().add(childID);

            }
         }

          // Display info is optional. When present it is localized with the caller's locale.
          McrDbDisplayInfo di = dbComp.getDisplayInfo();
         if (di != null)
         {
            comp.setDisplayInfo(createDisplayInfo(locale, di));
         }

         return comp;
      }
      catch (Throwable t)
      {
         // The trace guard skips building the exception record when tracing is off or this level
         // is filtered.
         if (((IGate) McrLoggers.Trace).isLogging()
               && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L))
            McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_CONVERT, t);
         
         // The message log entries are written regardless of trace settings, so every conversion
         // failure leaves a message record.
         McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_CONVERT, t);
         
         McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_CONVERT, 
            "MCR_UNEXPECTED_THROWABLE_MSG", 
            "com.syrerio.pf.mcr.nls.McrMessageResources");

         throw new McrAccessException("Exception thrown during conversion", t);
      }
   }

   /**
    * Fetch the given role
    */
   public static McrDbRole fetch(McrID id)
   {
      return McrDbRole.dbRetrieve(
      		id.getPackageName(), id.getPackageVersion(), id.getComponentName() );
   }

   /**
    * Queries the MCR for the MC representing the given McrID.  If the ID
    * refers to a role that is not in the MCR, an exception is thrown.
    * 
    * @param id the id representing the mc to retrieve
    * @param locale the locale to use to retrieve localized information
    * @return the management component
    * @exception McrComponentNotFoundException the component could not be found
    * @exception McrAccessException an access failure occurred
    */
   public static McrRole query(McrID id, Locale locale) 
      throws McrComponentNotFoundException, McrAccessException
   {
      // The lookup runs in its own named transaction. Conversion only happens after the
      // transaction has committed.
      if (((IGate) McrLoggers.Trace).isLogging()
            && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L))
      {
         McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY, 
            "Attempting to fetch management component, id={0}", id);
      }
      
      // Declare the return value
      McrDbRole r = null;
      
      // Start a transaction...
      RdbTransaction trans = 
                        new RdbTransaction(McrClientServer.getDatabase());

      trans.setName("QueryRole");

      try
      {
         trans.begin();
         // fetch the role
         r = fetch(id);
         
         trans.commit();               
      }
      catch (Throwable t)
      {
         // Abort comes before any logging, so the transaction is closed even if a logger call
         // throws.
         trans.abort();
         if (((IGate) McrLoggers.Trace).isLogging()
               && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L))
            McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY, t);
         
         McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_QUERY, t);
         
         McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_QUERY, 
            "MCR_UNEXPECTED_THROWABLE_MSG", 
            "com.syrerio.pf.mcr.nls.McrMessageResources");

         throw new McrAccessException("Could not access database", t);
      }
         
      // This check sits outside the try so that McrComponentNotFoundException reaches the caller
      // as is, rather than being caught above and wrapped as an access failure.
      if (r == null)
      {
         if (((IGate) McrLoggers.Trace).isLogging()
               && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L))
         {
            McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY, 
               "Management component not found in MCR, id={0}", id);
         }
         
         throw new McrComponentNotFoundException("Role not found!");
      }

      // Convert the database role to an McrRole object
      McrRole comp = convert(r, locale);
      
      // This is reached only if convert succeeded. Conversion failures leave convert as
      // McrAccessException with the conversion message.
      if (((IGate) McrLoggers.Trace).isLogging()
            && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L))
      {
         McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY, 
            "Management component fetch successful, id={0}", id);
      }

      return comp;
   }
   
   /**
    * Queries the MCR for all of the portfolio action groups of the roles in
    * the current security context, including their base action groups.
    * Returns null if there are no roles in the security context.
    * 
    * @param locale the locale to use to retrieve localized information
    * @return the hashset of action group objects
    * @exception McrAccessException an access failure occurred
    */
   public static HashSet queryAllPortfolioActionGroups(Locale locale) throws McrAccessException
   {
      // Fetched database groups are deduplicated in this set and converted to McrActionGroup only
      // after the transaction commits.
      HashSet portfolioActionGroups = new HashSet();
      McrRole[] roles = null;
      HashSet result = new HashSet();

      // Start a transaction...
      RdbTransaction trans = 
                        new RdbTransaction(McrClientServer.getDatabase());

      trans.setName("QueryRoleForAllPortfolioActions");

      try
      {
         // Reset the transaction...
         trans.begin();
         roles = McrQueryActionGroup.getRolesFromSecurityContext();
         // A null role array means no roles in the security context. The empty transaction is
         // committed and null is returned, not an empty set, so callers must test for null. An
         // empty array skips the loop and yields an empty set instead.
         if(null == roles)
         {
            trans.commit();
            return null;
         }
         for(int ii = 0; ii < roles.length; ii++)
         {                                                                                                                                                
            McrRole role = roles[ii];
            McrReferenceSet mcRefs = role.getPortfolioActionGroups();          
            McrDbActionGroup amc = null;
            Iterator iter = mcRefs.iterator();
            while(iter.hasNext())
            {
               // Each portfolio group is added itself, then its base groups are merged in, so the
               // set holds both levels.
               McrID mcrId = (McrID)iter.next();
               // fetch the action group from the DB
               amc = McrQueryActionGroup.fetch(mcrId);
               // add portfolio action group to set
               portfolioActionGroups.add(amc);
               // output options = include base action groups
               HashSet allAGs = new HashSet();
               // Get the base action groups for this particular portfolio action group
               McrDbActionGroup.getChildActionGroups(amc, allAGs);
               // Add base action groups to temp list
               McrDbManagedComponent.mergeHashSets(portfolioActionGroups, allAGs);
            }
         }
         trans.commit();         
      }
      catch (Throwable t)
      {
         trans.abort();
         if (((IGate) McrLoggers.Trace).isLogging()
               && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L))
            McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY2, t);
         
         McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_QUERY2, t);
         
         McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_QUERY2, 
            "MCR_UNEXPECTED_THROWABLE_MSG", 
            "com.syrerio.pf.mcr.nls.McrMessageResources");

         throw new McrAccessException("Could not access database", t);
      }
      
      // Conversion runs outside the try above, so a failure here is not wrapped as "Could not
      // access database" and no abort is attempted.
      Iterator iter = portfolioActionGroups.iterator();
      while(iter.hasNext())
      {
         McrDbActionGroup amc = (McrDbActionGroup)iter.next();
         McrActionGroup action = McrQueryActionGroup.convert(amc, locale);
         result.add(action);            
      }   
      return result;
   }

   /**
    * Queries the Mcr for all of the Role Ids under the given managed
    * component.  The managed component is not returned.  This method
    * does NOT recursively query several levels of the MCR and instead
    * just queries each object (action, actiongroup, etc.)
    * 
    * @param packageName the name of the package
    * @param packageVersion the version of the package
    * @return the HashSet of McrIDs
    * @exception McrAccessException an access failure occurred
    */
   public static HashSet queryIDs(String packageName, String packageVersion)
      throws McrAccessException
   {
      // Start a transaction...
      RdbTransaction trans = 
                        new RdbTransaction(McrClientServer.getDatabase());
                        
      trans.setName("QueryRoleIDs");
      
      try
      {
         // Reset the transaction...
         trans.begin();

         // A null Vector would fail at size() and, being a NullPointerException, still reaches the
         // caller as McrAccessException.
         Vector idSet = McrDbRole.dbQueryRef(packageName, packageVersion);
         
         HashSet set = new HashSet(idSet.size());
         
         // Now create an McrID for each reference
         for (Enumeration en = idSet.elements(); en.hasMoreElements();)
         {
            set.add( createMcrID((McrDbReference)en.nextElement(), 
                                 "Role") );
         }
         
         trans.commit();
         return set;
      }
      catch (Exception e)
      {
         // Only Exception is caught here. Failures go to the trace log alone, without the
         // message-log entries the other queries write.
         trans.abort();
         
         if (((IGate) McrLoggers.Trace).isLogging()
               && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L))
         {
            McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY_IDS, e);               
         }
         
         throw new McrAccessException("Could not access database", e);
      }
   }
   
   /**
    * Attempts to gather the preferences for the current role.
    * 
    * @param platform the platform used to filter the actions
    * @param locale the locale to use to retrieve localized information
    * @return the Enterprise->Group->Sub-Group->Action tree, or null if nothing was found
    * @exception McrAccessException an access failure occurred
    */
   public static DefaultMutableTreeNode queryPreferences(String platform, Locale locale)
         throws McrAccessException
   {
      // Work is split in two phases. Database fetches, access checks and platform filtering run
      // inside the transaction. Conversion and tree building run after it commits.
      if (((IGate) McrLoggers.Trace).isLogging()
            && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L))
      {
         McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY1,
            "Attempting to query Role preferences" );
      }
      
      McrRole[] roles = null;
      HashSet preferenceGroups = new HashSet();
      HashSet preferenceActionGroups = new HashSet();
      DefaultMutableTreeNode enterpriseRoot = null;
      HashSet platformActions = new HashSet();
         
      // Start a transaction...
      RdbTransaction trans = 
                        new RdbTransaction(McrClientServer.getDatabase());
                        
      trans.setName("QueryPreferences");
      
      // Indicate we want to query the action groups
      try
      {
         // Reset the transaction...
         trans.begin();
         
         // Same null contract as the portfolio query. An empty array finds no groups or actions,
         // so it falls through to the empty-result check and also yields null.
         roles = McrQueryActionGroup.getRolesFromSecurityContext();
         if(null == roles)
         {
            trans.commit();
            return null;
         }
         for(int ii = 0; ii < roles.length; ii++)
         {
            McrRole role = roles[ii];
            McrReferenceSet mcRefs = role.getPrefActionGroups();
            McrDbActionGroup sg = null;
            Iterator iter = mcRefs.iterator();
            while(iter.hasNext())
            {
               McrID mcrId = (McrID)iter.next();
               // fetch the action group from the DB
               sg = McrQueryActionGroup.fetch(mcrId);
               // A HashSet, so a group reached through several roles is kept once when its entries
               // compare equal.
               preferenceGroups.add(sg);
            }
         }
         // preferenceGroups now contains a list of all of the top-level action groups
         // for the current role
         for(Iterator prefs = preferenceGroups.iterator(); prefs.hasNext();)
         {
            // Every top-level preference group is also added to the output groups, whether or not
            // any of its actions survive the filters.
            McrDbActionGroup bpg = (McrDbActionGroup)prefs.next();
            preferenceActionGroups.add(bpg);
            // output options = include base action groups
            HashSet allAGs = new HashSet();
            // The group is seeded into allAGs so that its own actions are gathered by
            // getAllActions along with those of its base groups.
            allAGs.add(bpg);
            // Get the base action groups for this particular preference action group
            McrDbActionGroup.getChildActionGroups(bpg, allAGs);
            // Add base action groups to temp list
            McrDbManagedComponent.mergeHashSets(preferenceActionGroups, allAGs);
            
            HashSet platformActionGroups = McrDbActionGroup.getAllActions(allAGs);

            // Filter the hashset based on permissions, and then platform.
            int actualCount = platformActionGroups.size();
            boolean[] access = new boolean[actualCount];
            // checkAccess receives this list, and its result flags are paired with the same list
            // in getTMDAuthActions. The list must not be rebuilt or reordered between the two
            // calls.
            List list = toList(platformActionGroups);

            access =
               PfKsSecurityFacade.checkAccess(list);

            HashSet authActions = getTMDAuthActions(list, access);
            // platformActions is filled only through this call and accumulates the permitted,
            // platform-matching actions from every preference group.
            McrDbActionGroup.dbFilterPlatformActions(authActions, platform, platformActions);
         }
         
         // Turn off the transaction
         trans.commit();
      }
      catch (Throwable t)
      {
         // Abort is called first so the transaction is closed before logging.
         trans.abort();
         
         if (((IGate) McrLoggers.Trace).isLogging()
               && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L))
            McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY1, t);
         
         McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_QUERY1, t);
         
         McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_QUERY1, 
            "MCR_UNEXPECTED_THROWABLE_MSG", 
            "com.syrerio.pf.mcr.nls.McrMessageResources");
            
         throw new McrAccessException("Could not access database", t);
      }
      
      // At this point, we have the filtered actions and the preference action groups
      HashSet outActions = new HashSet();
      HashSet outGroups = new HashSet();
         
      // Failures from here on happen after commit. They are logged and reported as a conversion
      // failure, with no transaction to abort.
      try
      {
         for (Iterator itr = platformActions.iterator(); itr.hasNext();)
         {
            McrDbAction a = (McrDbAction)itr.next();
            outActions.add(McrQueryAction.convert(a, locale));
         }

         // Groups and actions are converted independently. Null is returned only when both are
         // empty, so a tree may hold groups with no actions or the reverse.
         for (Iterator itr = preferenceActionGroups.iterator(); itr.hasNext();)
         {
            McrDbActionGroup ag = (McrDbActionGroup)itr.next();
            outGroups.add(McrQueryActionGroup.convert(ag, locale));
         }
               
         // Check if we need to continue and make a tree
         if (outGroups.isEmpty() && outActions.isEmpty())
         {
            // Nothing to send back...
            return null;
         }
         else
         {
            // Something was found, so let's send it back
            // Build the action tree
            enterpriseRoot = McrActionGroup.buildTree(outGroups, outActions);
         }
         
         if (((IGate) McrLoggers.Trace).isLogging()
               && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L))
         {
            McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY1,
               "Action tree query successful");
         }
      
         return enterpriseRoot;
      }
      catch (Throwable t)
      {
         if (((IGate) McrLoggers.Trace).isLogging()
               && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L))
         {
            McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY1, t);
         }
         
         McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_QUERY1, t);
         
         McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_QUERY1, 
            "MCR_UNEXPECTED_THROWABLE_MSG", 
            "com.syrerio.pf.mcr.nls.McrMessageResources");

         throw new McrAccessException("Exception thrown during conversion", t);         
      }
   }
}
