package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsPlugInCommandHandler;
import com.syrerio.pf.ns.external.INsPlugInProduct;
import com.syrerio.pf.ns.external.INsProvider;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.INsResourceSet;
import com.syrerio.pf.ns.external.NsDynamicResourceSet;
import com.syrerio.pf.ns.external.NsPlugInException;
import com.syrerio.pf.ns.external.NsResourceSet;
import com.syrerio.pf.ns.external.NsResourceSetKey;
import com.syrerio.util.logging.LogManagerFactory;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * This is the main class for the retrieval/refresh of data in the navigator view.
 * It provides the users of a user group as a resource set and handles refresh
 * commands for that set.
 */
public class UserProvider implements INsProvider, INsPlugInCommandHandler, Serializable
{
  private static final String sClassRevision =
  "$Revision: @(#) 98 1.11 src/com/syrerio/twh/rpi/security/UserProvider.java, twh_rpi, twh_1.1_ode 02/02/14 14:20:42 $";

  private static final java.lang.String COPYRIGHT =
        "\n\nLicensed Materials - Property of IBM\nTivoli Enterprise Data Warehouse, v 1.1.0\n"
       +"(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n"
       +"\nUS Government Users Restricted Rights - Use, duplication or\n"
       +"disclosure restricted by GSA ADP Schedule Contract with\n"
       +"IBM Corp.\n\n";

  /**
   * Set by init and needed by fillInData to read the directory properties, so init must run before
   * provide or a refresh.
   */
  private IFmkContext theContext = null;

  private static String className = "UserProvider";
  private static ILogger logger = null;
  private static ILogger trace = null;

  // initialize the loggers
  static
  {
    logger = LogManagerFactory.getMessageLogger(
                               SecNavigatorConstants.MSGLOGGER_NAME);
    ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
    trace = LogManagerFactory.getTraceLogger(
                                         SecNavigatorConstants.TRACELOGGER_NAME);
  }

  /**
   * Sole constructor
   */
  public UserProvider()
  {
    String methodName = "UserProvider";
    boolean tracing = ((IGate)trace).isLogging();

    // entry
    if (tracing)
    {
      trace.entry(128L, className, methodName);
    }


    // exit
    if (tracing)
    {
      trace.exit(256L, className, methodName);
    }
  }

  /**
   * This method registers the provider.  It saves the context.
   *
   * @param context the context to get to the singletons offered in the context interface
   * @param initString initialization string, not used.
   * @exception NsPlugInException exception thrown if an error occurs in the plugin.
   */
  public void init(IFmkContext context, String initString) throws NsPlugInException
  {
    String methodName = "init";
    boolean tracing = ((IGate)trace).isLogging();

    // entry
    if (tracing)
    {
      trace.entry(128L, className, methodName);
    }

    // save the context
    theContext = context;

    // exit
    if (tracing)
    {
      trace.exit(256L, className, methodName);
    }
    return;
  }

  /**
   * This method unregisters the provider.
   *
   * @param termString termination string, not used.
   * @exception NsPlugInException exception thrown if an error occurs in the plugin.
   */
  public void term(String termString) throws NsPlugInException
  {
    String methodName = "term";
    boolean tracing = ((IGate)trace).isLogging();

    // entry
    if (tracing)
    {
      trace.entry(128L, className, methodName);
    }

    // exit
    if (tracing)
    {
      trace.exit(256L, className, methodName);
    }
    return;
  }

  /**
   * This method will create a new INsResourceSet containing the specified resource.
   *
   * @param key key identifying the resource to be displayed.
   * @param lock Lock associated with the resource that needs to be displayed.
   * @return NsDynamicResourceSet containing initialized resources.
   * @exception NsPlugInException exception thrown if an error occurred in the plugin.
   * @exception UnsupportedOperationException exception thrown if the requested operation
   * is not supported by the plugin.
   */
  public INsResourceSet provide(NsResourceSetKey key, INsLock lock) throws NsPlugInException,
                                           UnsupportedOperationException
  {
    String methodName = "provide";
    boolean tracing = ((IGate)trace).isLogging();

    // entry
    if (tracing)
    {
      trace.entry(128L, className, methodName);
    }

    // create the set
    NsDynamicResourceSet rs = new NsDynamicResourceSet(key, lock);

    // get the resource from the key passed in and check for the supported type.
    INsResource res = key.getResource();
    // Only keys whose resource is a UserResource are served. Any other type throws, and the set
    // created above is dropped.
    if (res instanceof UserResource)
    {
      // get all the resources for this resourceset
      rs = (NsDynamicResourceSet)fillInData(key, lock, rs);

      // exit
      if (tracing)
      {
        trace.exit(256L, className, methodName);
      }
      return rs;
    }
    else
    {
      throw new UnsupportedOperationException();
    }

  }

  /**
   * Adds to rs the users of the group given by the key resource's getUserGroup, and returns the
   * same set. If the key resource is not a UserResource, rs comes back unchanged.
   */
  private INsResourceSet fillInData(NsResourceSetKey key, INsLock lock, NsDynamicResourceSet rs)
  {
    String methodName = "fillInData";
    boolean tracing = ((IGate)trace).isLogging();

    // entry
    if (tracing)
    {
      trace.entry(128L, className, methodName);
    }

    INsResource res = key.getResource();
    if (res instanceof UserResource)
    {
      // populate the data
      String selectedUserGroup = ((UserResource)res).getName();
      String cViewUserGroup = ((UserResource)res).getUserGroup();

      // check if we are connected to the manage directory
      String hcname = SecManage.checkDir();
      // A connection is made only when checkDir returns null. The top directory and time zone
      // offset are read from the "com.syrerio.twh" properties through theContext.
      if (hcname == null) 
      {
        // connect to the manage directory
        String topdir = SecReadPSProperties.readPSProperty("com.syrerio.twh", "twh.topdir", theContext);
        String zoffset = SecReadPSProperties.readPSProperty("com.syrerio.twh", "twh.tzoffset", theContext);
        SecManage.connect(topdir, zoffset);
      }
      
      // get users for the user group and add them to rs
      Iterator iter = SecManage.ugGetUsers(cViewUserGroup).iterator();
      while (iter.hasNext())
      {
        // Every element returned for the group must be an IndividualUserResource; any other type
        // makes this cast throw ClassCastException.
        IndividualUserResource usres = (IndividualUserResource)iter.next();
        rs.add(usres);
      }

    }

    // exit
    if (tracing)
    {
      trace.exit(256L, className, methodName);
    }
    return rs;
  }

  /**
   * This method cleans the cache of objects being stored by the details view.
   *
   * @param theSet resource set that can be removed from the cache.
   * @exception NsPlugInException exception thrown if an error occurs in the plugin.
   */
  public void dismiss(INsResourceSet theSet) throws NsPlugInException
  {
    String methodName = "dismiss";
    boolean tracing = ((IGate)trace).isLogging();

    // entry
    if (tracing)
    {
      trace.entry(128L, className, methodName);
    }

    // exit
    if (tracing)
    {
      trace.exit(256L, className, methodName);
    }
    return;
  }

  /**
   * This method will handle a command being sent to the plugin.  There are two
   * commands, REFRESH (0) and REUSE (1).
   *
   * If the REFRESH command is being processed, this plugin gets the current
   * resources again and adds to or removes from the NsDynamicResourceSet the
   * resources that changed.  The REUSE command is ignored.
   *
   * @param theSet The command being processed.  This is the current
   * NsDynamicResourceSet
   * @param commandType The type of command to be processed.
   * @param params array of parameters.
   * @exception NsPlugInException exception thrown if an error occurs in the plugin.
   * @exception UnsupportedOperationException Exception thrown if the method being
   * called is not supported.
   */
  public Object handlePlugInCommand(INsPlugInProduct theSet, int commandType, Object[] params)
     throws NsPlugInException, UnsupportedOperationException
  {

    // Only command 0 (refresh) changes anything, and command 1 (reuse) is only traced. Any other
    // value is ignored without error.
    String methodName = "handlePlugInCommand";
    boolean tracing = ((IGate)trace).isLogging();

    // entry
    if (tracing)
    {
      trace.entry(128L, className, methodName);
    }

    // refresh command
    if (commandType == 0)
    {
      if (tracing)
      {
        trace.text(1024L, className, methodName, "processing a refresh action in UserProvider class");
      }
      NsDynamicResourceSet currentDataSet = null;

      // this is a refresh command.  find out if the object is already in the
      // cache.  If it is find out what type of resource we are dealing with.
      if (theSet instanceof NsDynamicResourceSet)
      {
        // A refresh is applied only when the product is a live NsDynamicResourceSet; otherwise it
        // is just traced.
        currentDataSet = (NsDynamicResourceSet)theSet;
        handleRefresh(currentDataSet);
      }
      else
      {
        if (tracing)
        {
          trace.text(1024L, className, methodName, "object was not a pluginproduct");
        }
      }
    }

    // reuse command
    if (commandType == 1)
    {
      if (tracing)
      {
        trace.text(1024L, className, methodName, "received a notify_resourceset_reuse_command - doing nothing");
      }

    }


    // Callers always get a new plain Object, whatever the command type.
    Object returnobject = new Object();


    // exit
    if (tracing)
    {
      trace.exit(256L, className, methodName);
    }

    return returnobject;

  }

  /**
   * Brings the displayed set up to date by querying the group's users again and applying only the
   * difference. Resources present both before and after stay untouched in the set.
   */
  protected void handleRefresh(NsDynamicResourceSet oldDataSet) throws NsPlugInException
  {
    String methodName = "handleRefresh";
    boolean tracing = ((IGate)trace).isLogging();

    // entry
    if (tracing)
    {
      trace.entry(128L, className, methodName);
    }

    // The fresh data is gathered with the same key and lock, so it reads the same group. It goes
    // into a separate set, so the old set is still unchanged while the differences are computed.
    NsResourceSet refreshedResourceSet = getRefreshedData(oldDataSet.getResourceSetKey(), oldDataSet.getLock());

     //set up new object where we will collect the added items and the removed items
    Set removedResources = new HashSet();
    // Both differences depend on equals and hashCode of the resource classes. For example, old {a,
    // b} and new {b, c} give removed {a} and added {c}.
    Set addedResources = new HashSet();

    //      set up removedResources Set and addedResources Set
    removedResources.addAll(oldDataSet.getResources());
    // remove all the current data in the fresh set.  The left over items in the
    // removedResources set are the items that need to be removed.
    removedResources.removeAll(refreshedResourceSet.getResources());

    // set up addedResources Set
    addedResources.addAll(refreshedResourceSet.getResources());
    // remove all the old data in the new set.  The left over items in the
    // addedResources set are the items that need to be added.
    addedResources.removeAll(oldDataSet.getResources());
    // Set to 1 if anything is removed or added; a flush happens only then.
    int updates = 0;

    // remove all the items in the removedResources from the oldDataSet
    if (removedResources.size() > 0)
    {
      updates = 1;

      // do not notify on each change
      boolean notifyit = false;

      // go thru removedResources set
      Iterator iter = removedResources.iterator();
      while (iter.hasNext())
      {
        // get INsResource object off of iterator and cast it
        Object objectobj = iter.next();
        // Elements that are not INsResource are skipped, both here and in the add loop.
        if (objectobj instanceof INsResource)
        {
          INsResource resobj = (INsResource)objectobj;
          // Changes are applied without per-item notification, and the single flush below tells
          // the view to refresh everything at once.
          oldDataSet.remove(resobj, notifyit);
        }

        // check to see if this is a User resource
        if (objectobj instanceof IndividualUserResource)
        {
          IndividualUserResource swu = (IndividualUserResource)objectobj;

          // if we are tracing, print out text about what is being removed.
          if (tracing)
          {
            String trcmsg = "REMOVING: " + swu.getName();
            trace.text(1024L, className, methodName, trcmsg);
          }
        }
      }
    }

    // add all the items in the addedResources to the oldDataSet
    if (addedResources.size() > 0)
    {
      updates = 1;

      // do not notify on each change
      boolean notifyit = false;

      // go thru addedResources set
      Iterator iter = addedResources.iterator();
      while (iter.hasNext())
      {
        // get INsResource object off of iterator and cast it
        Object objectobj = iter.next();
        if (objectobj instanceof INsResource)
        {
          INsResource resobj = (INsResource)objectobj;
          // The removed and added sets never share a resource, so the order of the two passes does
          // not change the final contents.
          oldDataSet.add(resobj, notifyit);
        }

        // check to see if this is a User resource
        if (objectobj instanceof IndividualUserResource)
        {
          IndividualUserResource swu = (IndividualUserResource)objectobj;

          // if we are tracing, print out text about what is being added.
          if (tracing)
          {
            String trcmsg = "ADDING: " + swu.getName();
            trace.text(1024L, className, methodName, trcmsg);
          }
        }
      }
    }

    // if there were any updates, the oldDataSet now has the data that was
    // removed from it and added to it, and can be flushed.
    if (updates == 1)
    {
      // flush the dataset - this will tell the view that it needs to refresh all
      // objects contained in the dataset
      oldDataSet.flush();

      // if we are tracing, iterate through the current contents of the data
      // set and print them out.
      if (tracing)
      {
        // The trace listing casts the resource collection to Vector, and it runs only when tracing
        // is on.
        Vector oldDataSetResources = (Vector)oldDataSet.getResources();
        Iterator iter = oldDataSetResources.iterator();
        while (iter.hasNext())
        {
          String trcmsg = "oldDataSet info: " + iter.next();
          trace.text(1024L, className, methodName, trcmsg);
        }
      }
    }

    // exit
    if (tracing)
    {
      trace.exit(256L, className, methodName);
    }
    return;
  }

  /**
   * Builds a new set with the caller's key and lock and fills it the same way provide does, so a
   * refresh and a first display show the same data.
   */
  private NsDynamicResourceSet getRefreshedData(NsResourceSetKey resourceSetKey, INsLock inNsLock)
  {
    String methodName = "getRefreshedData";
    boolean tracing = ((IGate)trace).isLogging();

    // entry
    if (tracing)
    {
      trace.entry(128L, className, methodName);
    }

    // create the set
    NsDynamicResourceSet newrs = new NsDynamicResourceSet(resourceSetKey, inNsLock);

    newrs = (NsDynamicResourceSet)fillInData(resourceSetKey, inNsLock, newrs);


    // exit
    if (tracing)
    {
      trace.exit(256L, className, methodName);
    }
    return newrs;
  }

}
