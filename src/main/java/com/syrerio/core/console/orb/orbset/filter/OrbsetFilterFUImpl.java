/*
 * Plugs orbset-specific filtering into the generic filter unit. On input it installs an OrbsetMPSD
 * as the property-set descriptor before the superclass's own load runs. On output it evaluates the
 * holder's filter tree into an iterator of matching orbsets. Static helpers wrap a
 * FilterObjectHolder as the "FilterObjectHolder" input transient and run the "OrbsetFilter"
 * action. The synchronous form unpacks the resulting iterator and selected holder into an array;
 * the asynchronous form hands results to a responder.
 */
package com.syrerio.core.console.orb.orbset.filter;

import com.syrerio.core.console.filter.FilterFUImpl;
import com.syrerio.core.console.filter.FilterObjectHolder;
import com.syrerio.core.console.filter.model.FilterTree;
import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkActionResults;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPropertyName;

import java.util.ArrayList;
import java.util.Iterator;

public class OrbsetFilterFUImpl
  extends FilterFUImpl
{
  // Copyright
  private static final String
    COPYRIGHT =
"\nLicensed Materials - Property of Sample Vendor\n\n5698-TKS\n\nCopyright Sample Vendor 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor\n";

  // Source revision
  private static final String
    sClassRevision =
      "$Revision: @(#)00 1.1 mac/src/com/syrerio/core/console/orb/orbset/filter/OrbsetFilterFUImpl.java, mm_mac, tks_1.1.0 00/12/11 16:31:39 $";

  /*
   * Evaluate the filter tree and return an iterator over the matching orbsets.
   */
  public static Iterator evaluate(FilterTree tree)
  {
    // A new evaluator is built on every call, so no evaluator state is shared between evaluations.
    OrbsetFilterEvaluator ofe = new OrbsetFilterEvaluator();
    ArrayList result = ofe.evaluate(tree);
    return result.iterator();
  }

  /**
   */
  public void fromBackendModelToLocalModel()
  {
    // must be done before super.fromBackendModelToLocalModel()
    fIMetaPropertySetDescriptor = new OrbsetMPSD();
    super.fromBackendModelToLocalModel();
  }

/**

* Convenience method for invoking the action from the back-end.

*/ 

  public static Object[] invokeAction

  (

    FilterObjectHolder      filterObjectHolder,

    IFmkActivationManagerService   act, 

    IFmkContext             context

  )

{

    // Passing null makes setInputTransients allocate a fresh map; a null holder leaves that map
    // empty.
    FmkTransientMap inputTransients = setInputTransients(filterObjectHolder, null);

    // the McrID

	try
    {

      McrID id = new McrID("MACImpl","5.1.1","OrbsetFilter");

      // call actionService to perform the action synchronously

      IFmkActionResults results = act.performAction(context,id,true,null,inputTransients);
    
      // Reading output transients and any exception raised while doing so both lead, on failure,
      // to the null return below.
      FmkTransientMap outputList = results.getOutputTransients();    

      McrPropertyName outputName = new McrPropertyName("IteratorOfOrbsetOIDs", "java.util.Iterator");

      FmkTransient outIterator = outputList.get(outputName);

      outputName = new McrPropertyName("SelectedFilterObjectHolder", "com.syrerio.core.console.filter.FilterObjectHolder");

      FmkTransient outHolder = outputList.get(outputName);
  
      // The array is returned only when both outputs are present; if either is missing, the method
      // falls through and returns null.
      if (outIterator != null && outHolder != null)
      {
        // Layout: index 0 holds the orbset iterator, index 1 the selected filter object holder.
        Object[] result = new Object[2];
        result[0] = outIterator.getValue();
        result[1] = outHolder.getValue();
        return result;
      }

    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    } // catch

    return null;

} // invokeAction

/**

* Convenience method for invoking the action asynchronously.

*/ 

  public static void invokeAsyncAction

  (

    FilterObjectHolder      filterObjectHolder,

    IFmkActivationManagerService   act, 

    IFmkContext             context,

    APfResponder            responder

  )

{

    // Transients are packed exactly as in the synchronous form; the responder receives the
    // results, so nothing is returned here.
    FmkTransientMap inputTransients = setInputTransients(filterObjectHolder, null);

    // the McrID

    McrID id = new McrID("MACImpl","5.1.1","OrbsetFilter");

    // call actionService to perform the action asynchronously

    act.performAsyncAction(context,id,true,null,inputTransients,responder);

} // invokeAsyncAction

/**

* Utility method that sets input transients.

*/ 

  public static FmkTransientMap setInputTransients

  (
    
    FilterObjectHolder      filterObjectHolder, 

    FmkTransientMap         inputTransients

  )

{

  // An existing map can be passed so this entry joins transients the caller already built; that
  // same map is returned.
  if (inputTransients == null)

    inputTransients = new FmkTransientMap();



  if(filterObjectHolder != null)
  {
    // place the filter object holder in the input-list

    McrPropertyName propertyName = new McrPropertyName("FilterObjectHolder","com.syrerio.core.console.filter.FilterObjectHolder");

    FmkTransient inputFilter = new FmkTransient(propertyName , filterObjectHolder); 

    // Keyed by the "FilterObjectHolder" property name, matching the type the action expects; a
    // null holder adds no entry.
    inputTransients.put(inputFilter);
  }

  return inputTransients;

} // setInputTransients

/**
 */
  public void toBackendModelFromLocalModel()
  {
    // do super's default
    super.toBackendModelFromLocalModel();

    // set output transients
    setOutputTransientValue("IteratorOfOrbsetOIDs", "java.util.Iterator", evaluate(fFilterObjectHolder.getFilterObject().getFilterTree()) );
  }
}
