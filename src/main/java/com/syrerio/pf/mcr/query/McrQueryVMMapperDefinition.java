package com.syrerio.pf.mcr.query;

import com.ibm.logging.IGate;
import com.syrerio.das.ordb.RdbTransaction;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.McrClientServer;
import com.syrerio.pf.mcr.McrLoggers;
import com.syrerio.pf.mcr.db.McrDbDisplayInfo;
import com.syrerio.pf.mcr.db.McrDbReference;
import com.syrerio.pf.mcr.db.McrDbVMMapperDefinition;
import com.syrerio.pf.mcr.external.AMcrNSDefinition;
import com.syrerio.pf.mcr.external.McrAccessException;
import com.syrerio.pf.mcr.external.McrComponentNotFoundException;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrImplClass;
import com.syrerio.pf.mcr.external.McrVMMapperDefinition;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Vector;

/**
 * This class contains static methods to perform queries related to management
 * components.  The methods will make use of the das package and also the AMcr
 * (external) components.  For this reason, this object is basically a bridge
 * between the two.
 */
public final class McrQueryVMMapperDefinition extends AMcrQueryComponent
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
   private static final String RAS_CLASS_NAME = "McrQueryVMMapperDefinition";
   
   /* RAS methods */
   private static final String RAS_QUERY = "query(McrID, Locale)";
   private static final String RAS_CONVERT = "convert(McrDbVMMapperDefinition, Locale)";
   private static final String RAS_QUERY_IDS = "queryIDs(String,String)";

   //=====================================================================
   // CLASS FUNCTIONS

   /**
    * Convert a McrDbVMMapperDefinition into a McrVMMapperDefinition.
    */
   public static McrVMMapperDefinition convert(McrDbVMMapperDefinition dbComp, 
                                 Locale defaultLocale) throws McrAccessException
   {
      // Any failure while building the definition, including from createImplClass or display info,
      // is logged and rethrown as McrAccessException with the original as cause.
      try
      {
         // Create the ID and then the MC itself
         McrID id = createMcrID(dbComp, "VMMapperDefinition");
         
         // This stays null when no implementation URL is stored. The definition is then
         // constructed with no implementation class.
         McrImplClass cls = null;

         if (dbComp.getVMMapperImplUrl() != null)
            cls = createImplClass(dbComp.getVMMapperImplUrl());
               
         // comp is held as AMcrNSDefinition for the init and term setters and for
         // setReplacesValues. Its runtime type is still McrVMMapperDefinition, which the final
         // cast depends on.
         AMcrNSDefinition comp = new McrVMMapperDefinition(id, cls);

         // Load the init data string
         String str = dbComp.getInitData();

         // A null init or term string leaves the setter uncalled, so the definition keeps whatever
         // its constructor set.
         if (str != null)
            comp.setInitData(str);

         // Load the term data string
         str = dbComp.getTermData();
         
         if (str != null)
            comp.setTermData(str);
           
         // Display info is optional. When present it is localized with the supplied locale.
         McrDbDisplayInfo di = dbComp.getDisplayInfo();
         if (di != null)
         {
            comp.setDisplayInfo(createDisplayInfo(defaultLocale, di));
         }

         // The cast assumes setReplacesValues returns an McrVMMapperDefinition, which holds when
         // it hands back the object it was given.
         return (McrVMMapperDefinition)setReplacesValues(comp, dbComp);
      }
      catch (Throwable t)
      {
         if (((IGate) McrLoggers.Trace).isLogging()
               && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L))
            McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_CONVERT, t);
         
         McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_CONVERT, t);
         
         McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_CONVERT, 
            "MCR_UNEXPECTED_THROWABLE_MSG", 
            "com.syrerio.pf.mcr.nls.McrMessageResources");

         throw new McrAccessException("Exception thrown during conversion", t);
      }
   }

   /**
    * Fetch the given VM Mapper Definition 
    */
   public static McrDbVMMapperDefinition fetch(McrID id)
   {
      // query treats a null result from here as not found.
      return McrDbVMMapperDefinition.dbRetrieve(
      		id.getPackageName(), id.getPackageVersion(), id.getComponentName() );
   }

   /**
    * Queries the MCR for the MC representing the given McrID.  If the ID
    * refers to a VM mapper definition not in the MCR, an exception is thrown.
    * 
    * @param id the id representing the mc to retrieve
    * @param locale the locale to use to retrieve localized information
    * @return the mc 
    * @exception McrComponentNotFoundException the component could not be found
    * @exception McrAccessException an access failure occurred
    */
   public static McrVMMapperDefinition query(McrID id, Locale locale) 
      throws McrComponentNotFoundException, McrAccessException
   {
      if (((IGate) McrLoggers.Trace).isLogging()
            && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L))
      {
         McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY, 
            "Attempting to fetch management component, id={0}", id);
      }
      
      // Declare the return value
      McrDbVMMapperDefinition r = null;
      
      // Start a transaction...
      RdbTransaction trans = 
                        new RdbTransaction(McrClientServer.getDatabase());

      trans.setName("QueryVMMapperDefinition");

      try
      {
         // Only the fetch runs inside the transaction. Conversion waits until after commit.
         trans.begin();
         // fetch the VM mapper definition
         r = fetch(id);
         
         trans.commit();               
      }
      catch (Throwable t)
      {
         // Abort is called before logging so the transaction is closed even if a logger call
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
         
      // This check sits outside the try so that McrComponentNotFoundException is not caught above
      // and turned into McrAccessException.
      if (r == null)
      {
         if (((IGate) McrLoggers.Trace).isLogging()
               && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L))
         {
            McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY, 
               "Management component not found in MCR, id={0}", id);
         }
         
         throw new McrComponentNotFoundException("VM Mapper Definition not found!");
      }

      // Convert the database definition to an McrVMMapperDefinition object
      McrVMMapperDefinition comp = convert(r, locale);
      
      if (((IGate) McrLoggers.Trace).isLogging()
            && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L))
      {
         McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY, 
            "Management component fetch successful, id={0}", id);
      }

      return comp;
   }

   /**
    * Queries the Mcr for all of the VM Mapper Definition Ids under the given
    * managed component.  The managed component is not returned.  This method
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
                        
      trans.setName("QueryVMMapperDefinitionIDs");
      
      try
      {
         // Reset the transaction...
         trans.begin();

         // A null Vector would fail at size() and reach the caller as McrAccessException.
         Vector idSet = McrDbVMMapperDefinition.dbQueryRef(packageName, packageVersion);
         
         HashSet set = new HashSet(idSet.size());
         
         // Now create an McrID for each reference
         for (Enumeration en = idSet.elements(); en.hasMoreElements();)
         {
            set.add( createMcrID((McrDbReference)en.nextElement(), 
                                 "VMMapperDefinition") );
         }
         
         trans.commit();
         return set;
      }
      catch (Exception e)
      {
         // Only Exception is caught here, and failures are written to the trace log alone, with no
         // message-log entries.
         trans.abort();
         
         if (((IGate) McrLoggers.Trace).isLogging()
               && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L))
         {
            McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY_IDS, e);               
         }
         
         throw new McrAccessException("Could not access database", e);
      }
   }
}
