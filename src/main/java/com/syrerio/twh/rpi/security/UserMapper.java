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

/**
 * This class is used to construct Warehouse User-specific Presentation Objects
 * for a particular detail View.  It handles details view population
 * requests for Warehouse User resources.
 */
public class UserMapper implements INsBulkMapper, IRecordType, Serializable {
  private static final String sClassRevision = "$Revision: @(#) 97 1.12 src/com/syrerio/twh/rpi/security/UserMapper.java, twh_rpi, twh_1.1_ode 02/02/14 14:20:41 $";

  private static final java.lang.String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n"
      + "Tivoli Enterprise Data Warehouse, v 1.1.0\n" + "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n"
      + "\nUS Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with\n" + "IBM Corp.\n\n";

  /**
   * Set by init and read by map when it fills in attributes, so init must run before map.
   */
  private IFmkContext theContext = null;
  SecMessageCatalog msgCatalog = null;

  private static String className = "UserMapper";
  private static ILogger logger = null;
  private static ILogger trace = null;

  // initialize the loggers
  static {
    logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
    ((ILoggerCfg) logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);

    trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
  }

  /*** Construction and Dispose Methods *****************************************/

  /**
   * Sole constructor
   */
  public UserMapper() {
    String methodName = "UserMapper";
    boolean tracing = ((IGate) trace).isLogging();

    // entry
    if (tracing) {
      trace.entry(128L, className, methodName);
    }

    // exit
    if (tracing) {
      trace.exit(256L, className, methodName);
    }
  }

  /**
   * Initialize the mapper. Save the context and create a message catalog.
   * 
   * @param context Context object to get to resources
   * @param data Data to pass in. Meaningless for a mapper.
   */
  public void init(IFmkContext context, String data) {
    String methodName = "init";
    boolean tracing = ((IGate) trace).isLogging();

    // entry
    if (tracing) {
      trace.entry(128L, className, methodName);
    }

    // save the context
    theContext = context;
    // The message catalog is built from the same resource file that supplies the display text in
    // map.
    msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE, context);

    if (msgCatalog == null) {
      throw new IllegalStateException();
    }

    // exit
    if (tracing) {
      trace.exit(256L, className, methodName);
    }
    return;
  }

  /**
   * This method unregisters the mapper.
   * 
   * @param data Data to pass in. Meaningless for a mapper.
   */
  public void term(String data) {
    String methodName = "term";
    boolean tracing = ((IGate) trace).isLogging();

    // entry
    if (tracing) {
      trace.entry(128L, className, methodName);
    }

    // exit
    if (tracing) {
      trace.exit(256L, className, methodName);
    }
    return;
  }

  /**
   * This method builds a presentation object for each resource. The attribute
   * values are filled in from the resource.
   * 
   * @param allResources array of resources we are supplying objects for.
   * @param allLocks array of corresponding locks for resources.
   * @return array of presentation objects.
   * @exception NsPlugInException exception thrown if the plugin encounters an
   *            error.
   * @exception UnsupportedOperationException exception thrown if a resource is
   *            not a UserResource.
   */
  public INsPresentationObject[] map(INsResource[] allResources, INsLock[] allLocks) throws NsPlugInException,
      UnsupportedOperationException {
    String methodName = "map";
    boolean tracing = ((IGate) trace).isLogging();

    // entry
    if (tracing) {
      trace.entry(128L, className, methodName);
    }

    // create the return array of Objects
    NsPresentationObject resObj[] = new NsPresentationObject[allResources.length];

    // loop through all resources passed in.
    for (int i = 0; i < allResources.length; i++) {
      // allLocks is read at the same index as allResources, so it must be at least as long. Each
      // presentation object pairs a resource with the lock in the same position. An empty resource
      // array gives an empty result array.
      INsResource res = allResources[i];

      // if the resource is not a UserResource, throw an exception.
      if (res instanceof UserResource) {
        if (tracing) {
          trace.text(1024L, className, methodName, "UserMapper map: mapping UserResource");
        }
      }
      else {
        // One resource of another type fails the whole call, and no partial array is returned.
        throw new UnsupportedOperationException();
      }

      // Gather up the attribute values that will be shown in a details view
      // from the resource.
      String name = ((UserResource) res).getName();
      int memberCount = ((UserResource) res).getMemberCount();
      // The count is passed as its decimal text, for example 12 becomes "12", because the "Number
      // of Members" attribute is declared as java.lang.String.
      Integer memberCountValue = new Integer(memberCount);
      String txtlastModDate = ((UserResource) res).getLastModDate();
      // The raw date text is wrapped so the "Last Changed" attribute holds the IntlDateObject type
      // named in its setAttribute call.
      IntlDateObject lastModDate = new IntlDateObject(txtlastModDate);
      String txtuserGroup = ((UserResource) res).getUserGroup();


      // put the attributes and other state info into the presentation object
      NsPresentationObject temprespres = new NsPresentationObject(res, allLocks[i]);
      
      // Every user object gets the same display text from the USERCONTAINER_STRING key of the
      // resource file, with "Users" passed alongside. The user's own name goes only into the
      // "Name" attribute.
      NsDisplayableText displaytext = new NsDisplayableText(
          SecNavigatorConstants.RESOURCEFILE,"USERCONTAINER_STRING", "Users");
      temprespres.setDisplayNameAttributeValue(theContext, displaytext);
      temprespres.setAttribute(theContext, "Name", "java.lang.String", name);
      temprespres.setAttribute(theContext, "Number of Members", "java.lang.String", memberCountValue.toString());
      temprespres.setAttribute(theContext, "Last Changed", "com.syrerio.twh.rpi.security.IntlDateObject", lastModDate);
      // The owning group's name is stored under INUSERGROUP, next to the user's own name.
      temprespres.setAttribute(theContext, "INUSERGROUP", "java.lang.String", txtuserGroup);

      // put the presentation object into the return array of presentation objs.
      resObj[i] = temprespres;
    }

    // exit
    if (tracing) {
      trace.exit(256L, className, methodName);
    }
    return resObj;
  }

  /**
   * This method cleans the cache of objects being stored by the details view.
   * 
   * @param theObjects array of presentation objects that can be removed from
   *            the cache.
   * @exception NsPlugInException exception thrown if the plugin encounters an
   *            error.
   */
  public void dismiss(INsPresentationObject[] theObjects) throws NsPlugInException {
    String methodName = "dismiss";
    boolean tracing = ((IGate) trace).isLogging();

    // entry
    if (tracing) {
      trace.entry(128L, className, methodName);
    }

    // exit
    if (tracing) {
      trace.exit(256L, className, methodName);
    }
    return;
  }
}
