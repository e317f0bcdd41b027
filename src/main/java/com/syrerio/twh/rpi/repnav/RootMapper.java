package com.syrerio.twh.rpi.repnav;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsMapper;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.NsDisplayableText;
import com.syrerio.pf.ns.external.NsPresentationObject;
import com.syrerio.twh.rpi.Debug;
import com.syrerio.twh.rpi.TWHRPILogger;

/**
 * Maps RootResources to DataWarehouse Presentation Objects
 */

public class RootMapper implements INsMapper
{

	// Class revision
	private static final String sClassRevision= "$Revision: @(#) 47 1.4 src/com/syrerio/twh/rpi/repnav/RootMapper.java, twh_rpi, twh_1.1_ode 02/02/14 16:12:19 $";
	
	// Copyright object
	private static final String COPYRIGHT=
		"\n\n"+
		"Licensed Materials - Property of IBM\n"+
		"Tivoli Enterprise Data Warehouse, v 1.1.0\n"+
		"(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n"+
		"\n"+
		"US Government Users Restricted Rights - Use, duplication or\n"+
		"disclosure restricted by GSA ADP Schedule Contract with\n"+
		"IBM Corp.\n"+
		"\n";

  
  
  //Standard RAS data needed for logging
  private static final String RAS_CLASSNAME = "RootMapper";
  private static final ILogger _logTrace= TWHRPILogger.Trace;
  private static final ILogger _logMsg= TWHRPILogger.Msg;
  /**
   * Read once when the class loads; nothing in this class updates it.
   */
  private static boolean _isLogging= ((IGate) _logTrace).isLogging();
  


  /** The framework context passed in on init().
  */
	private IFmkContext _context = null;



	/** Initialize this mapper - stores the framework context.
  */
  public void init(IFmkContext context, String aResourceNS)
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, 
        "void init(IFmkContext fmkContext, String)", context, aResourceNS);
		
		_context = context;
		
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, 
        "void init(IFmkContext fmkContext, String)");
  }

  /** Terminate this mapper.
  * 
  * @param aResourceNS  the resource namespace
  */
  public void term(String aResourceNS)
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, 
        "void term(String)", aResourceNS);

    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, "void term(String)");
  }




  /** The main mapping function. Returns null if any resource is not
  * a RootResource.
  *
   * @param  aResourceSet      the set of resources to map into presentation objects
   * @param  locks   an array of InsLock objects allowing abstractresource 
   *                 settings to be changed and made visible to all users 
   *                 if the user holds a lock
   */
  public INsPresentationObject[] map (INsResource[] aResourceSet, 
                                                    INsLock[] locks)
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, 
        "INsPresentationObject[] map(INsResource[],INsLock[])", 
        aResourceSet, locks);

    // The result has one slot per resource. locks must have at least as many entries, since
    // locks[i] is read for each one.
    NsPresentationObject[] objects = 
             new NsPresentationObject[aResourceSet.length];


    //
		// process each resource
    //
    for (int i=0; i < objects.length; i++)
    {
      // If the resource isn't of the correct type, present an error...
			if (true!=aResourceSet[i] instanceof RootResource)
      {
				// A single resource of the wrong type makes the whole call return null. Objects
				// already built for earlier resources are discarded.
				Debug.println("ERROR: not a root.");
        if (_isLogging)
          _logTrace.exit(256L, RAS_CLASSNAME, 
            "INsPresentationObject[] map(INsResource[],INsLock[])", null);

				return null;
      }


      // Create the Presentation Object.
			objects[i] = new NsPresentationObject(aResourceSet[i],locks[i]);
			// Attributes are set only after the object exists, using the context stored by init().
			setAllAttributes(objects[i], (RootResource) aResourceSet[i]);
    }

    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, 
        "INsPresentationObject[] map(INsResource[],INsLock[])", objects);

    return objects;
  }





  /** 
  * This method is called by the FMK when it no longer needs a 
  * Presentation Object. 
  * 
  * Don't perform cleanup work that requires communication with a server!
     *
     * @param  aPresentationObjectSet  the set of presentation objects to release
   */
  public void dismiss(INsPresentationObject[] aPresentationObjectSet)
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, 
        "void dismiss(INsPresentationObject[])", aPresentationObjectSet);

    // do nothing - nothing was allocated
    
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, 
        "void dismiss(INsPresentationObject[])");
  }
  

  

  
  
  /**
   * Sets both the display name and a visible "Name" String attribute from the same resource name.
   * It relies on _context, so init() must have run before map().
   */
  private void setAllAttributes(NsPresentationObject po, 
                                 RootResource resource)
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, 
        "void setAllAttributes(NsPresentationObject,RootResource)", po,resource);

    // Set the display name of the presentation object                 
    po.setDisplayNameAttributeValue(_context,new NsDisplayableText(resource.getName()));
				
		// Make name attribute visible
		po.setAttribute(_context,"Name", "java.lang.String", resource.getName());
		

    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, 
        "void setAllAttributes(NsPresentationObject,RootResource)");
  }
}
