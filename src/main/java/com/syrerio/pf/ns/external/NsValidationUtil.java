/*
 * Static checks that an object keeps the contract of the Ns types: resource, association,
 * presentation object, resource set, view model and view object. Each method runs every check it
 * has and does not stop at the first failure. It prints one console line per failed check and
 * returns false if any check failed. The checks nest: validateAssociation checks end points with
 * validateResource, validateRS checks each resource and association, and validateVM checks each
 * element with validateVO, which checks its presentation object and resource. So one defect can
 * print a line at each level. No state is shared, so the methods can be called in any order.
 */
package com.syrerio.pf.ns.external;

import java.util.Iterator;
import java.util.Set;

/**
 * Class whose static methods validate the contract specified by corresponding
 * interfaces and classes in the com.syrerio.pf.ns.* package.<p>
 *
 * Calling these methods with an Object parameter will return true if that
 * object's class is properly implemented.  Otherwise, false is returned and
 * a warning is issued to the console.
 */
public final class NsValidationUtil
{
    /*
     ***********************************************************************
     *
     * Static Constants
     *
     ***********************************************************************
     */

    private final static String COPYRIGHT =
        "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n"
    ;

    private static final String  CLASS_NAME         = "NsValidationUtil";

    /*
     ***********************************************************************
     *
     * Methods
     *
     ***********************************************************************
     */

    /**
    * Constructor is private since instances of this class are not required.
    */
    private NsValidationUtil() {
       super();
    }


    /**
    * Validates and NsAssociation class.
    *
     * @param object The object to be validated
     *
     * @return true if the associaiton is properly implemented.  If
     * a problem is uncovered, false is returned and a warning is written
     * to the console.
     */
    public static boolean validateAssociation(Object object) {
    
       // result starts true and is only ever set to false, so later checks still run and print
       // their messages after an earlier one fails. The method returns true only when every check
       // passed.
       boolean result = true;

	    // A null input and a non-association input each print one message and return false, with
	    // no further checks.
	    if (object != null) {
	       if (object instanceof NsAssociation) {

              NsAssociation thisAssociation = (NsAssociation) object;

              // Null end points are accepted, as NsResourceSet also skips them when adding an
              // association. A non-null end point must pass validateResource, which prints its own
              // message too, so one bad end point prints two lines.
              Object endpoint1 = thisAssociation.getEndPt1();
              if (endpoint1 != null) {
                 if (!NsValidationUtil.validateResource(endpoint1)) {
                    result = false;
                    System.out.println("NsValidationUtil validateAssocation(): ERROR detected in association: endpoint 1 is invalid for association "+thisAssociation);
                 }
              }
              Object endpoint2 = thisAssociation.getEndPt2();
              if (endpoint2 != null) {
                 if (!NsValidationUtil.validateResource(endpoint2)) {
                    result = false;
                    System.out.println("NsValidationUtil validateAssocation(): ERROR detected in association: endpoint 2 is invalid for association "+thisAssociation);
                 }
              }

              // Reflexivity check: an equals that returns false when given the same instance fails
              // here, and such an object could never be found again in a Set.
              if (!thisAssociation.equals(thisAssociation)) {
                 result = false;
                 System.out.println("NsValidationUtil validateAssocation(): ERROR detected in association: equals() method appears invalid for association "+thisAssociation);
              }
              // hashCode is called twice on the same unchanged object. Two different values mean
              // the hash is not stable, which would break lookups in hash-based Sets such as the
              // HashSet that NsResourceSet holds.
              if (thisAssociation.hashCode() != thisAssociation.hashCode()) {
                 result = false;
                 System.out.println("NsValidationUtil validateAssocation(): ERROR detected in association: hashCode() method appears invalid for association "+thisAssociation);
              }
	       } else {
	          result = false;
             System.out.println("NsValidationUtil validateAssocation(): ERROR detected in association: object is not an NsAssociation.  Object = "+object);
          }
	    } else {
	       result = false;
          System.out.println("NsValidationUtil validateAssocation(): ERROR detected in association: association is null.");
	    }

	    return (result);
    }

    /**
    * Validates a INsPresentationObject class.
    *
     * @param object The object to be validated
     *
     * @return true if the object is properly implemented.  If
     * a problem is uncovered, false is returned and a warning is written
     * to the console.
     */
    public static boolean validatePO(Object object) {
    
       boolean result = true;

	    if (object != null) {
	       if (object instanceof INsPresentationObject) {

              INsPresentationObject thisPO = (INsPresentationObject) object;

              // Only the presence of a lock is checked, not how it behaves when acquired or
              // released.
              if (thisPO.getLock() == null) {
                 result = false;
                 System.out.println("NsValidationUtil validatePO(): ERROR detected in presentation object: null value returned from getLock() for presentation object "+thisPO);
              }
              // The result of getResource goes straight to validateResource, so a null resource
              // fails here as well, with a message from each method.
              if (!NsValidationUtil.validateResource(thisPO.getResource())) {
                 result = false;
                 System.out.println("NsValidationUtil validatePO(): ERROR detected in presentation object: getResource() is invalid for presentation object "+thisPO);
              }
              // The presentation object's own type ID is checked separately from the type ID of
              // its resource.
              if (thisPO.getResourceTypeID() == null) {
                 result = false;
                 System.out.println("NsValidationUtil validatePO(): ERROR detected in presentation object: null value returned from getResourceTypeID() for presentation object "+thisPO);
              }
              if (!thisPO.equals(thisPO)) {
                 result = false;
                 System.out.println("NsValidationUtil validatePO(): ERROR detected in presentation object: equals() method appears invalid for presentation object "+thisPO);
              }
              if (thisPO.hashCode() != thisPO.hashCode()) {
                 result = false;
                 System.out.println("NsValidationUtil validatePO(): ERROR detected in presentation object: hashCode() method appears invalid for presentation object "+thisPO);
              }
	       } else {
	          result = false;
             System.out.println("NsValidationUtil validatePO(): ERROR detected in presentation object: object is not an INsPresentationObject.  Object = "+object);
          }
	    } else {
	       result = false;
          System.out.println("NsValidationUtil validatePO(): ERROR detected in presentation object: presentation object is null.");
	    }

	    return (result);
    }

    /**
    * Validates an INsResourceSet class.
    *
     * @param object The object to be validated
     *
     * @return true if the object is properly implemented.  If
     * a problem is uncovered, false is returned and a warning is written
     * to the console.
     */
    public static boolean validateRS(Object object) {
    
       boolean result = true;

	    if (object != null) {
	       if (object instanceof INsResourceSet) {

              INsResourceSet thisResourceSet = (INsResourceSet) object;

              // A resource set must supply a lock. NsResourceSet acquires its lock around every
              // add and remove, so a null lock there would fail on first use.
              if (thisResourceSet.getLock() == null) {
                 result = false;
                 System.out.println("NsValidationUtil validateRS(): ERROR detected in resource set: null value returned from getLock() for resource set "+thisResourceSet);
              }
              // Each resource in the Set goes through validateResource, and the loop continues
              // after a failure. Example: two resources whose getResourceTypeID returns null print
              // four lines, one from validateResource and one from here for each resource.
              Set resources = thisResourceSet.getResources();
              if (resources != null) {
                 Iterator iter = resources.iterator();
                 while (iter.hasNext()) {
                    Object resource = iter.next();
                    if (!NsValidationUtil.validateResource(resource)) {
                       result = false;
                       System.out.println("NsValidationUtil validateRS(): ERROR detected in resource set: a resource in the Set returned by getResources() is invalid for resource set "+thisResourceSet);
                    }
                 }
              } else {
                 // An empty resource Set passes the loop above with no checks; only a null Set is
                 // rejected.
                 result = false;
                 System.out.println("NsValidationUtil validateRS(): ERROR detected in resource set: getResources() Set is null.  It can be empty, but not null.");
              }
              // Associations go through validateAssociation, which checks their end points in
              // turn. One association with a bad end point prints three lines: from
              // validateResource, validateAssociation and validateRS.
              Set associations = thisResourceSet.getAssociations();
              if (associations != null) {
                 Iterator iter = associations.iterator();
                 while (iter.hasNext()) {
                    Object association = iter.next();
                    if (!NsValidationUtil.validateAssociation(association)) {
                       result = false;
                       System.out.println("NsValidationUtil validateRS(): ERROR detected in resource set: an association in the Set returned by getAssociations() is invalid for resource set "+thisResourceSet);
                    }
                 }
              } else {
                 result = false;
                 System.out.println("NsValidationUtil validateRS(): ERROR detected in resource set: getAssociations() Set is null.  It can be empty, but not null.");
              }
              // The set itself must also pass the same reflexivity and stable-hash checks applied
              // to its elements.
              if (!thisResourceSet.equals(thisResourceSet)) {
                 result = false;
                 System.out.println("NsValidationUtil validateRS(): ERROR detected in resource set: equals() method appears invalid for resource set "+thisResourceSet);
              }
              if (thisResourceSet.hashCode() != thisResourceSet.hashCode()) {
                 result = false;
                 System.out.println("NsValidationUtil validateRS(): ERROR detected in resource set: hashCode() method appears invalid for resource set "+thisResourceSet);
              }
	       } else {
	          result = false;
             System.out.println("NsValidationUtil validateRS(): ERROR detected in resource set: object is not an INsResourceSet.  Object = "+object);
          }
	    } else {
	       result = false;
          System.out.println("NsValidationUtil validateRS(): ERROR detected in resource set: resource set is null.");
	    }

	    return (result);
    }

    /**
    * Validates an INsResource class.
    *
     * @param object The object to be validated
     *
     * @return true if the object is properly implemented.  If
     * a problem is uncovered, false is returned and a warning is written
     * to the console.
     */
    public static boolean validateResource(Object object) {
    
       boolean result = true;

	    if (object != null) {
	       if (object instanceof INsResource) {

              INsResource thisResource = (INsResource) object;

              // A resource's type ID must be non-null; equals and hashCode get the same
              // self-consistency tests used for the other types.
              if (thisResource.getResourceTypeID() == null) {
                 result = false;
                 System.out.println("NsValidationUtil validateResource(): ERROR detected in resource: null value returned from getResourceTypeID() for resource "+thisResource);
              }
              if (!thisResource.equals(thisResource)) {
                 result = false;
                 System.out.println("NsValidationUtil validateResource(): ERROR detected in resource: equals() method appears invalid for resource "+thisResource);
              }
              if (thisResource.hashCode() != thisResource.hashCode()) {
                 result = false;
                 System.out.println("NsValidationUtil validateResource(): ERROR detected in resource: hashCode() method appears invalid for resource "+thisResource);
              }
	       } else {
	          result = false;
             System.out.println("NsValidationUtil validateResource(): ERROR detected in resource: object is not an INsResource.  Object = "+object);
          }
	    } else {
	       result = false;
          System.out.println("NsValidationUtil validateResource(): ERROR detected in resource: resource is null.");
	    }

	    return (result);
    }

    /**
    * Validates an INsViewModel class.
    * 
     * @param object The object to be validated
     * 
     * @return true if the object is properly implemented.  If
     * a problem is uncovered, false is returned and a warning is written
     * to the console.
     */
    public static boolean validateVM(Object object) {
    
       boolean result = true;

	    if (object != null) {
	       if (object instanceof INsViewModel) {

              INsViewModel thisViewModel = (INsViewModel) object;

              // A view model must supply a lock, as resource sets and presentation objects must.
              if (thisViewModel.getLock() == null) {
                 result = false;
                 System.out.println("NsValidationUtil validateVM(): ERROR detected in view model: null value returned from getLock() for view model "+thisViewModel);
              }
              // The key must be non-null and must itself pass the reflexive equals and stable
              // hashCode tests. A null key prints only the null message and skips both tests.
              INsViewModelKey viewModelKey = thisViewModel.getViewModelKey();

              if (viewModelKey != null) {
                 if (!viewModelKey.equals(viewModelKey)) {
                    result = false;
                    System.out.println("NsValidationUtil validateVM(): ERROR detected in view model: equals() method appears invalid for view model key "+viewModelKey);
                 }
                 if (viewModelKey.hashCode() != viewModelKey.hashCode()) {
                    result = false;
                    System.out.println("NsValidationUtil validateVM(): ERROR detected in view model: hashCode() method appears invalid for view model key "+viewModelKey);
                 }
              } else {
                 result = false;
                 System.out.println("NsValidationUtil validateVM(): ERROR detected in view model: null value returned from getViewModelKey() for view model "+thisViewModel);
              }
              // getSize is called again on each pass, and getElementAt is asked for indexes 0 to
              // size minus 1. Each element must pass validateVO. A model of size 0 skips the loop
              // and can still pass.
              for (int i=0;i<thisViewModel.getSize();i++) {
                 if (!validateVO(thisViewModel.getElementAt(i))) {
                    result = false;
                    System.out.println("NsValidationUtil validateVM(): ERROR detected in view model: a view object returned by getElementAt("+i+") is invalid for view model "+thisViewModel);
                 }
              }
	       } else {
	          result = false;
             System.out.println("NsValidationUtil validateVM(): ERROR detected in view model: object is not an INsViewModel.  Object = "+object);
          }
	    } else {
	       result = false;
          System.out.println("NsValidationUtil validateVM(): ERROR detected in view model: view model is null.");
	    }

	    return (result);
    }

    /**
    * Validates an INsViewObject class.
    * 
     * @param object The object to be validated
     * 
     * @return true if the object is properly implemented.  If
     * a problem is uncovered, false is returned and a warning is written
     * to the console.
     */
    public static boolean validateVO(Object object) {
    
       boolean result = true;

	    if (object != null) {
	       if (object instanceof INsViewObject) {

              INsViewObject thisViewObject = (INsViewObject) object;

              // validatePO also validates the presentation object's resource, so a bad resource
              // behind a view object prints lines from validateResource, validatePO and here.
              if (!NsValidationUtil.validatePO(thisViewObject.getPresentationObject())) {
                 result = false;
                 System.out.println("NsValidationUtil validateVO(): ERROR detected in view object: getPresentationObject() is invalid for view object "+thisViewObject);
              }
              // The view object's own getResource is checked separately from the resource of its
              // presentation object. In NsViewObject both come from the same presentation object,
              // and both are null when it has none.
              if (!NsValidationUtil.validateResource(thisViewObject.getResource())) {
                 result = false;
                 System.out.println("NsValidationUtil validateVO(): ERROR detected in view object: getResource() is invalid for view object "+thisViewObject);
              }
              // In NsViewObject the type ID comes from the presentation object, so it is null when
              // that object is absent.
              if (thisViewObject.getResourceTypeID() == null) {
                 result = false;
                 System.out.println("NsValidationUtil validateVO(): ERROR detected in view object: null value returned from getResourceTypeID() for view object "+thisViewObject);
              }
              // getDisplayName is called with a null context, so an implementation must accept a
              // null context and still return a non-null name. NsViewObject passes that null
              // context on to getAttributeValue and to resolveText.
              if (thisViewObject.getDisplayName(null) == null) {
                 result = false;
                 System.out.println("NsValidationUtil validateVO(): ERROR detected in view object: null value returned from getDisplayName(null) for view object "+thisViewObject);
              }
              // The same reflexive equals check as for the other types. NsViewObject's equals
              // compares only the presentation objects, so its outcome depends on theirs.
              if (!thisViewObject.equals(thisViewObject)) {
                 result = false;
                 System.out.println("NsValidationUtil validateVO(): ERROR detected in view object: equals() method appears invalid for view object "+thisViewObject);
              }
              // NsViewObject's hashCode is the presentation object's hashCode, or 0 when there is
              // none, so this test follows that object's stability.
              if (thisViewObject.hashCode() != thisViewObject.hashCode()) {
                 result = false;
                 System.out.println("NsValidationUtil validateVO(): ERROR detected in view object: hashCode() method appears invalid for view object "+thisViewObject);
              }
	       } else {
	          result = false;
             System.out.println("NsValidationUtil validateVO(): ERROR detected in view object: object is not an INsViewObject.  Object = "+object);
          }
	    } else {
	       result = false;
          System.out.println("NsValidationUtil validateVO(): ERROR detected in view object: view object is null.");
	    }

	    return (result);
    }
}
