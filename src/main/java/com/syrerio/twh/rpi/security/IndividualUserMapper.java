/*
 * Turns a batch of user resources into presentation objects for the navigator framework. init
 * stores the framework context that map later passes to every attribute setter, so init has to run
 * before map. map walks the resources in order and pairs each one with the lock at the same index.
 * Each resulting object shows the user ID as its display name and carries the international name,
 * user ID and user group as attributes. Any resource of another type stops the whole batch with
 * UnsupportedOperationException. term and dismiss only write trace records.
 */
package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.ibm.logging.IRecordType;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.ns.external.INsBulkMapper;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.NsDisplayableText;
import com.syrerio.pf.ns.external.NsPlugInException;
import com.syrerio.pf.ns.external.NsPresentationObject;
import com.syrerio.util.logging.LogManagerFactory;

import java.io.Serializable;

public class IndividualUserMapper implements INsBulkMapper, IRecordType, Serializable
{
   /*
   * $Revision: @(#) 59 1.11 src/com/syrerio/twh/rpi/security/IndividualUserMapper.java, twh_rpi, twh_1.1_ode 02/02/14 14:19:42 $
   */
   private static final String sClassRevision = "$Revision: @(#) 59 1.11 src/com/syrerio/twh/rpi/security/IndividualUserMapper.java, twh_rpi, twh_1.1_ode 02/02/14 14:19:42 $";
   
   /** Copyright notice. **/
   private static final String COPYRIGHT =
   "\n" +
   "\n" +
   "Licensed Materials - Property of IBM\n" +
   "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
   "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n" +
   "\n" +
   "US Government Users Restricted Rights - Use, duplication or\n" +
   "disclosure restricted by GSA ADP Schedule Contract with\n" +
   "IBM Corp.\n" +
   "\n";
  
   /**
    * Null until init runs. map passes it unchanged to each setDisplayNameAttributeValue and
    * setAttribute call.
    */
   private IFmkContext theContext = null;

   private static String className = "IndividualUserMapper";
   private static ILogger logger = null;
   private static ILogger trace = null;

   static {
      logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
      ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
      trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
   }
   
   public IndividualUserMapper()
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "IndividualUserMapper");
      if(tracing)trace.exit(256, className, "IndividualUserMapper");
   }

   public void init(IFmkContext theContext, String parameters)
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "init");
      this.theContext = theContext;
  
      if(tracing)trace.exit(256, className, "init");
   }
   
   public void term(String parameters)
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "term");
      if(tracing)trace.exit(256, className, "term");

   }
   
   public INsPresentationObject[] map(INsResource[] args, INsLock[] locks) 
      throws NsPlugInException, UnsupportedOperationException
   {
      boolean tracing = ((IGate)trace).isLogging();
      
      if(tracing)trace.entry(128, className, "map");
      // The result has exactly one slot per input, so an empty args array yields an empty result.
      // args must not be null, and locks needs at least args.length entries because locks[i] is
      // read for each i.
      INsPresentationObject[] resultSet = new NsPresentationObject[args.length];

      for(int i=0;i<args.length;i++)
      {
         INsResource r = args[i];
         // instanceof also rejects a null entry, so a null in args takes the exception branch as
         // well.
         if (r instanceof IndividualUserResource )          
         {
            if(tracing)trace.text(1024, className, "map", "IndividualUserMapper map: mapping IndividualUserResource");
            
            IntlNameObject myName = ((IndividualUserResource)r).getIntlName();
            String myUserID = ((IndividualUserResource)r).getUserID();
            
            String userGroup = ((IndividualUserResource)r).getUserGroup();
            
            // The lock at the same index travels with its resource into the presentation object,
            // keeping resources and locks aligned by position.
            NsPresentationObject po = new NsPresentationObject(r, locks[i]); 
                        
            po.setDisplayNameAttributeValue(theContext, new NsDisplayableText(myUserID));            
            // Each attribute is registered with a label, the Java type name of its value, and the
            // value. The name is kept as a structured IntlNameObject rather than the joined string
            // that getName builds.
            po.setAttribute(theContext, "Name", "com.syrerio.twh.rpi.security.IntlNameObject", myName);
            po.setAttribute(theContext, "User ID", "java.lang.String", myUserID);
            po.setAttribute(theContext, "INUSERGROUP", "java.lang.String", userGroup);
            resultSet[i] = po;
         }
         else
         {
             // we have asked to map this resource, but are not sure what it is.            
             throw new UnsupportedOperationException();
         }
      }
      // Reached only when every entry was an IndividualUserResource. If the exception above is
      // thrown, this exit record is not written and none of the objects built so far are returned.
      if(tracing)trace.exit(256, className, "map");

      return resultSet;
   }
   
   public void dismiss(INsPresentationObject[] presObj) throws NsPlugInException
   {
      boolean tracing = ((IGate)trace).isLogging();
 
      if(tracing)trace.entry(128, className, "dismiss");
      if(tracing)trace.exit(256, className, "dismiss");

   }
}
