/*
 * Turns navigator resources into presentation objects. init stores the framework context and
 * builds a message catalog. map then converts each IndividualDataMartResource into an
 * NsPresentationObject paired with the lock at the same index. Each object carries a display name
 * and the attributes Name, Description, Last Changed and INUSERGROUP. term and dismiss only trace.
 * init must run before map, because every attribute write passes the stored context.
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

public class IndividualDataMartMapper implements INsBulkMapper, IRecordType, Serializable
{
   private static final String sClassRevision = "$Revision: @(#) 57 1.10 src/com/syrerio/twh/rpi/security/IndividualDataMartMapper.java, twh_rpi, twh_1.1_ode 02/02/14 14:19:38 $";
   private static final String COPYRIGHT  =
   "\n\nLicensed Materials - Property of Example\n" +
   "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
   "(C) Copyright Example Corp. 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";

   /**
    * Null until init stores the context. map passes it to every attribute write.
    */
   private IFmkContext theContext = null;
   SecMessageCatalog        msgCatalog              = null;

   private static String className      = "IndividualDataMartMapper";

   private static ILogger logger        = null;
   private static ILogger trace         = null;
   static
   {
   logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
   ((ILoggerCfg) logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
   trace  = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
   }

   /**
    * IndividualDataMartMapper
    *
    */
   public IndividualDataMartMapper()
   {
     boolean iameTrcOn = ((IGate) trace).isLogging();
     if (iameTrcOn) trace.entry(128L, className, "AddDataMartActionFU");
     if (iameTrcOn) trace.exit(256L, className, "AddDataMartActionFU");
   }
   /**
    * init
    *
    * @param IFmkContext context
    * @param String plugInParmList
    */
   public void init(IFmkContext context, String plugInParmList)
   {
     boolean iameTrcOn = ((IGate) trace).isLogging();
     if (iameTrcOn) trace.entry(128L, className, "init");
     // The context is stored as given, with no null check.
     theContext = context;
     msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE, theContext);
     if (msgCatalog == null)
     {
       throw new IllegalStateException();
     }
     if (iameTrcOn) trace.exit(256L, className, "init");
     return;
   }
   /**
    * term
    * 
    * @param String plugInParmList
    */
   public void term(String plugInParmList)
   {
     // No state is released; term only traces.
     boolean iameTrcOn = ((IGate) trace).isLogging();
     if (iameTrcOn) trace.entry(128L, className, "term");
     if (iameTrcOn) trace.exit(256L, className, "term");
     return;
   }
   /**
    * map
    *
    * @param INsResource resources[]
    * @param INsLock theLocks[]
    * @return INsPresentationObject poArray[]
    * @throws NsPlugInException
    * @throws UnsupportedOperationException
    */
   public INsPresentationObject[] map(INsResource resources[], INsLock theLocks[])throws NsPlugInException,UnsupportedOperationException
   {
     boolean iameTrcOn = ((IGate) trace).isLogging();
     if (iameTrcOn) trace.entry(128L, className, "map");

     // The result has the same length as resources, and index i of the result matches index i of
     // both resources and theLocks. theLocks must be at least as long as resources. A null
     // resources array throws here. For example, three resources where index 1 is another type
     // yield [po, null, po].
     NsPresentationObject poArray[] = new NsPresentationObject[resources.length];

     for (int count = 0; count < resources.length; count++)
     {
       INsResource resource = resources[count];
       if (resource instanceof IndividualDataMartResource)
       {
         String  dataMartName = ((IndividualDataMartResource) resource).getName();
         String  nativeDesc   = ((IndividualDataMartResource) resource).getDescription();
         String  lastModDate  = ((IndividualDataMartResource) resource).getLastModDate();
         // The last-modified string is wrapped in an IntlDateObject, and the Last Changed
         // attribute below is typed with that class's full name, not String.
         IntlDateObject ido   = new IntlDateObject(lastModDate);
         String  pug          = ((IndividualDataMartResource) resource).getUserGroup();

         // Map the resource to a presentation object and store it
         // in the array
         NsPresentationObject po = new NsPresentationObject(resource, theLocks[count]);
         // The display name and the Name attribute hold the same string taken from getName.
         po.setDisplayNameAttributeValue(theContext, new NsDisplayableText(dataMartName));
         po.setAttribute(theContext, "Name", "java.lang.String", dataMartName);
         po.setAttribute(theContext, "Description", "java.lang.String", nativeDesc);
         po.setAttribute(theContext, "Last Changed", "com.syrerio.twh.rpi.security.IntlDateObject", ido);
         // INUSERGROUP carries the parent user group string reported by the resource.
         po.setAttribute(theContext, "INUSERGROUP", "java.lang.String", pug);
         poArray[count] = po;
       }
     }
     if (iameTrcOn) trace.exit(256L, className, "map");
     return poArray;
   }
   /**
    * dismiss
    *
    * @param INsPresentationObject poArray[]
    * @throws NsPlugInException
    */
   public void dismiss(INsPresentationObject poArray[])throws NsPlugInException
   {
      // poArray is not read or changed; dismiss only traces.
      boolean iameTrcOn = ((IGate) trace).isLogging();
      if (iameTrcOn) trace.entry(128L, className, "dismiss");
      if (iameTrcOn) trace.exit(256L, className, "dismiss");
      return;
   }
}
