package com.syrerio.core.console.orb.orbset;

import com.syrerio.core.console.common.abstractfu.AbstractGUIFUImpl;
import com.syrerio.core.console.common.util.ResourceLoader;
import com.syrerio.core.oid.Oid;
import com.syrerio.core.orb.Orb;
import com.syrerio.core.orb.info.IInfoService;
import com.syrerio.core.orb.info.InfoException;
import com.syrerio.core.orb.info.InfoService;
import com.syrerio.core.orb.info.NamespaceOid;
import com.syrerio.core.orb.info.OrbsetOid;
import com.syrerio.core.security.AccessRight;
import com.syrerio.core.security.ISecurityIdentity;
import com.syrerio.core.security.NoSuchResourceException;
import com.syrerio.core.security.SecurityIdentity;
import com.syrerio.core.security.SecurityServiceManager;
import com.syrerio.core.security.UnresolvedResourceException;
import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkActionResults;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPropertyName;

import java.util.Iterator;
import java.util.Properties;
import java.util.ResourceBundle;

public class OrbsetCreateFUImpl
  extends AbstractGUIFUImpl
{
  // Data Members
  private IInfoService   fInfoService;
  private NamespaceOid   fNamespaceOid;
  private OrbsetOid      fOrbsetOid;
  private String         fOrbsetName;
  private String         fOrbsetDescription;
  private boolean        fUserHasOrbControlAccess;
  private ResourceBundle fBundle;

  // Other constants
  private static final String
    ORB_PATHNAME = "system/services/orb";

  // Copyright
  private static final String
    COPYRIGHT =
"\nLicensed Materials - Property of Sample Vendor\n\n5698-TKS\n\nCopyright Sample Vendor 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor\n";

  // Source revision
  private static final String
    sClassRevision =
      "$Revision: @(#)83 1.1 mac/src/com/syrerio/core/console/orb/orbset/OrbsetCreateFUImpl.java, mm_mac, tks_1.1.0 00/12/11 16:27:37 $";

/**
 */
  public OrbsetCreateFUImpl()
    throws Exception
  {
    super(OrbsetCreateFUGUI.class);

    // get the Info service
    try
    {
      fInfoService = InfoService.getInfoService();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      throw ex;
    }

    fNamespaceOid = null;
    fOrbsetOid = null;
    fBundle = null;
    fOrbsetName = "";
    fOrbsetDescription = "";

    try
    {
      ISecurityIdentity secId = new SecurityIdentity(1, ORB_PATHNAME);
      AccessRight controlRight = new AccessRight("control");
      fUserHasOrbControlAccess = SecurityServiceManager.isAuthorized(controlRight, secId);
    }
    catch(NoSuchResourceException nsre)
    {
      nsre.printStackTrace();
      // fall back to allowing access
      fUserHasOrbControlAccess = true;
    }
    catch(UnresolvedResourceException ure)
    {
      ure.printStackTrace();
      // fall back to allowing access
      fUserHasOrbControlAccess = true;
    }
  }

/**
 */
  public OrbsetCreateFUImpl( NamespaceOid namespaceOid, String orbsetName  )
    throws Exception       
  {
    this();
    fNamespaceOid = namespaceOid;
    fOrbsetName = orbsetName;
  }

/**
 */
  public void fromBackendModelToLocalModel()
  {
    // do nothing if the user doesn't have Orb control access
    if(!fUserHasOrbControlAccess)
      return;

    // get the namespace oid from the transients
    Object resource = getInputTransientValue("Resource");
    if(resource instanceof NamespaceOid)
    {
      fNamespaceOid = (NamespaceOid)resource;
    }
    else
    {
      // no namespace given, so default to the current namespace
      fNamespaceOid = Orb.getNamespaceOid();
    }
    // get the suggested orbset name from the transients
    Object name = getInputTransientValue("SuggestedName");
    if(name instanceof String)
    {
      fOrbsetName = (String)name;
    }
  }

/**
 */
  public Iterator getAllNamespaces()
    throws InfoException
  {
    return fInfoService.getNamespacesIterator();
  }

/**
 */
  public McrID getFUGUIMcrID()
  {
    return new McrID("MACImpl", "5.1.1", "OrbsetCreateFUGUI");
  }

/**
 */
  public String getNamespaceName(NamespaceOid namespaceOid)
  {
    String namespaceName;

    if(namespaceOid == null)
    {
      if(fBundle == null)
        fBundle = ResourceLoader.getBundle("com.syrerio.core.console.orb.OrbResourceBundle");
  
      return fBundle.getString("unknown");
    }

    try
    {
      // first get the namespace name through the info service
      namespaceName = fInfoService.getInfoName(namespaceOid);

      // no name defined - just use the namespace id as the name
      if(namespaceName == null)
      {
        namespaceName = Long.toString(((Oid)namespaceOid).getNamespaceId());
      }
    }
    catch(InfoException ex)
    {
      ex.printStackTrace();
      // assign "unknown" for now so we can continue
      if(fBundle == null)
        fBundle = ResourceLoader.getBundle("com.syrerio.core.console.orb.OrbResourceBundle");
  
      namespaceName = fBundle.getString("unknown");
    }

    return namespaceName;
  }

/**
 */
  public NamespaceOid getNamespaceOid()
  {
    return fNamespaceOid;
  }

/**
 */
  public String getOrbsetName()
  {
    return fOrbsetName;
  }

  /**
   */
  public void handleProcessFUCommand()
    throws Throwable
  {
    // cancel if the user doesn't have Orb control access
    if(!fUserHasOrbControlAccess)
      handleCancel();
    else
      super.handleProcessFUCommand();
  }

/**

* Convenience method for invoking this action.  

*/ 

  public static OrbsetOid invokeAction

  (

    NamespaceOid            resource, 

    String                  suggestedName, 

    IFmkActivationManagerService   act, 

    IFmkContext             context

  )

{

    FmkTransientMap inputTransients = setInputTransients(resource, suggestedName, null);

    // the McrID

    McrID id = new McrID("MACImpl","5.1.1","OrbsetCreate");

    // call actionService to perform the action synchronously

    IFmkActionResults results = act.performAction(context,id,true,null,inputTransients);

    // if there was an exception then display it and return null

    Throwable ex = results.getThrowable();

    if(ex != null) 
    {
      ex.printStackTrace();

      return null;

    } // if
    

    // return the new orbset oid
  
    FmkTransientMap outputList = results.getOutputTransients();

    McrPropertyName outputName = new McrPropertyName("NewOrbsetOid", "com.syrerio.core.orb.info.OrbsetOid");

    FmkTransient output = outputList.get(outputName);

    if (output != null)

      return (OrbsetOid)output.getValue();

    else

      return null;

} 

/**

 * Convenience method for invoking this action asynchronously.

 */ 

  public static void invokeAsyncAction

  (

    NamespaceOid            resource, 

    String                  suggestedName,     

    IFmkActivationManagerService   act, 

    IFmkContext             context,

    APfResponder            responder

  )

{

    FmkTransientMap inputTransients = setInputTransients(resource, suggestedName, null);

    // the McrID

    McrID id = new McrID("MACImpl","5.1.1","OrbsetCreate");

    // call actionService to perform the action asynchronously

    act.performAsyncAction(context,id,true,null,inputTransients,responder);

} 

/**
 */
  public boolean isLocalModelDirty()
  {
    // orbset create FU is always process-able
    return true;
  }

/**
 * Create the orbset.
 */
  public void process() throws Exception
  {
    // Allocate a new orbset id.
    fOrbsetOid = InfoService.allocOrbsetId(fNamespaceOid);

    // Add the description and other attributes.
    Properties attributes = new Properties();
    attributes.setProperty("Description",fOrbsetDescription);

	  // Register this new Orbset with the Orb InfoService.
    fInfoService.createOrbset(fOrbsetOid, fOrbsetName, attributes);

  } // process

/**

* Utility method that, given a namespace and a suggested name, sets the corresponding input transients.

*/ 

  public static FmkTransientMap setInputTransients

  (

    NamespaceOid           resource, 

    String                 suggestedName,
  
    FmkTransientMap        inputTransients

  )  

{

    if (inputTransients == null)

      inputTransients = new FmkTransientMap();

    // set seed resource

    if(resource != null)
    {
      // place the namespace in the input-list

      McrPropertyName propertyName = new McrPropertyName("Resource","java.lang.Object");

      FmkTransient inputNamespace = new FmkTransient(propertyName , resource); 

      inputTransients.put(inputNamespace);
    }

    if(suggestedName != null)
    {
      // place the suggested name in the input-list

      McrPropertyName propertyName = new McrPropertyName("SuggestedName","java.lang.String");

      FmkTransient inputName = new FmkTransient(propertyName , suggestedName); 

      inputTransients.put(inputName);
    }

  return inputTransients;

  } // setInputTransients

/**
 */
  public void setNamespaceOid(NamespaceOid namespaceOid)
  {
    fNamespaceOid = namespaceOid;
  }

/**
 */
  public void setOrbsetDescription(String desc)
  {
    if(desc != null)
      fOrbsetDescription = desc.trim();
  }

/**
 */
  public void setOrbsetName(String name)
  {
    if(name != null)
      fOrbsetName = name.trim();
  }

/**
 */
  public void toBackendModelFromLocalModel()
  {
    // set output transients
    setOutputTransientValue("NewOrbsetOid", "com.syrerio.core.orb.info.OrbsetOid", fOrbsetOid );
  }

}
