package com.syrerio.pf.ns.external;

import com.ibm.logging.IGate;
import com.ibm.logging.IRecordType;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfDynamicAttribute;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.mcr.external.McrID;

import java.util.HashSet;
import java.util.Set;

/**
 * <p>
 * Class that represents an implementation of INsViewObject
 *
 * @see com.syrerio.pf.ns.external.INsViewObject INsViewObject
 */
public class NsViewObject
    implements INsViewObject, Cloneable, IPfRASConstants, IRecordType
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

    private static final String  CLASS_NAME         = "NsViewObject";

    /*
     ***********************************************************************
     *
     * Private Data
     *
     ***********************************************************************
     */

    private INsPresentationObject po_ = null;
    /**
     * Defaults to true until setMoreNavigations() changes it.
     */
    private boolean moreNavigations_ = true;

    /*
     ***********************************************************************
     *
     * public methods for this class
     *
     ***********************************************************************
     */

    public NsViewObject(INsPresentationObject po_) {

       boolean logging = ((IGate) NsExternalRAS.Tracer).isLogging();
       if (logging &&
           PfisLoggable.isLoggable(NsExternalRAS.Tracer,18560L)) {
          NsExternalRAS.Tracer.entry(18560L,CLASS_NAME,CLASS_NAME);
       }

       // A null presentation object is accepted; equals, hashCode and the getters all handle it.
       this.po_ = po_;

       if (logging &&
           PfisLoggable.isLoggable(NsExternalRAS.Tracer,18688L)) {
          NsExternalRAS.Tracer.exit(18688L,CLASS_NAME,CLASS_NAME);
       }
    }

    /**
     * Creates and returns a copy of this object.  The precise meaning of 
     * "copy" may depend on the class of the object.
     *
     *  @return A clone of this instance.
     */
    public Object clone() {

       Object result = null;

       try {
          // Object.clone makes a shallow copy, so the clone shares po_ with the original. Because
          // the class implements Cloneable, the catch branch is not reached.
          result = super.clone();
       } catch (CloneNotSupportedException e) { 
          // should never get here
       }
       return (result);
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     *
     *  @return true if this object is the same as the obj argument; false otherwise.
     */
    public boolean equals(Object obj) {

       boolean result = false;
       // Equality depends on po_ alone; moreNavigations_ is ignored, and two view objects with
       // null presentation objects are equal.
       if (obj instanceof NsViewObject) {
          NsViewObject vo = (NsViewObject) obj;
          INsPresentationObject po = vo.getPresentationObject();
          if (this.po_==null && po==null)
          {
             result = true;
          } else if (this.po_!=null && po!=null) {
             if (this.po_.equals(po)) {
                result = true;
             }
          }
       }
       return (result);
    }

    /**
     * Returns the specified attribute of the associated NsPresentationObject.
     * 
     *  @param attrName the name of the attribute
     *  
     *  @return the attribute, or null if there is no associated
     *          NsPresentationObject.
     */
    public PfDynamicAttribute getAttribute(IFmkContext context, String attrName) {

       PfDynamicAttribute result = null;
       if (po_ != null) {
          result = po_.getAttribute(context, attrName);
       }
       return (result);
    }
    
    /**
     * Returns the names of the attributes of the associated
     * NsPresentationObject.
     *
     *  @return the attribute names, or null if there is no associated
     *          NsPresentationObject
     */
    public Set getAttributeNames(IFmkContext context) {

       Set result = null;
       if (po_ != null) {
          result = new HashSet(po_.getAttributeNames(context));
       }
       return (result);
    }

    /**
     * Returns the value of the specified attribute of the associated
     * NsPresentationObject.
     *
     *  @param attrName the name of an attribute for which the value is to be
     *                  obtained
     *  
     *  @return the value of the attribute, or null if there is no associated
     *          NsPresentationObject
     */
    public Object getAttributeValue(IFmkContext context, String attrName) {

       Object result = null;
       if (po_ != null) {
          result = po_.getAttributeValue(context, attrName);
       }
       return (result);
    }

    /**
    * Gets the display name to be associated with the NsViewObject from the 
    * attribute on the NsPresentationObject.
    *
    *  @return the display name as a string.  If 
    *          the NsPresentationObject has no such attribute, an empty string is returned.
    */
    public String getDisplayName(IFmkContext context) {

       String result = null;
       if (po_ != null) {
          // The "DisplayName" value is cast, so a value of any other type throws
          // ClassCastException.
          NsDisplayableText text = (NsDisplayableText)po_.getAttributeValue(context, "DisplayName");
          if (text != null) {
             result = text.resolveText(context);
          }
       }
       // Covers a null po_, a missing attribute, and text that resolves to null.
       if (result==null) {
          result = "";         // never return null
       }
       return (result);
    }

    /**
    * Gets the NsPresentationObject associated with the NsViewObject.
    *
    *  @return the NsPresentationObject
    */
    public INsPresentationObject getPresentationObject() {
       return (po_);
    }

    /**
    * Gets the McrID for the NsViewObject.
    *
    *  @return the McrID
    */
    public McrID getResourceTypeID() {

       if (po_ != null) {
          return po_.getResourceTypeID();
       }
       return (null);
    }

    /**
    * Gets the NsResource for the NsViewObject.
    *
    *  @return the NsResource
    */
    public INsResource getResource() {
       if (po_ != null) {
          return (po_.getResource());
       } else {
          return (null);
       }
    }

    /**
     * Determines whether any more navigations can be done from this NsViewObject.
     *
     *  @return true if this NsViewObject has more navigations to the same NsPresentationObject.
     */
    public boolean hasMoreNavigations() {
       return (moreNavigations_);
    }

    /**
     * Returns a hash code value for the object, based on the NsPresentationObject.
     *
     *  @return a hash code value for this object.
     */
    public int hashCode() {
       // 0 | h equals h, so the hash is the presentation object's own hash, or 0 when po_ is null.
       // This matches equals, where two null po_ values are equal.
       int hash = 0;

       if (po_!=null) {
          hash |= po_.hashCode();
       }

       return (hash);
    }

    /**
     * Sets the "has more navigations" indicator. 
     * A NsViewObject indicates that more navigations from its associated NsPresentationObject 
     * are available by setting this indicator.
     * 
     *  @param moreNav if true, then more navigations are available.
     */
    public void setMoreNavigations(boolean moreNav) {
       moreNavigations_ = moreNav;
    }

    /**
     * Sets the NsPresentationObject which this NsViewObject implementation is linked to.
     */
    public void setPresentationObject(INsPresentationObject po_) {
       // equals and hashCode depend on po_, so changing it while this object is in a hash-based
       // collection leaves it filed under its old hash.
       this.po_ = po_;
    }

    /**
     * Returns a string representation of this object, based on the NsPresentationObject.
     *
     *  @return a string representation of this object.
     */
    public String toString() {

       StringBuffer sb = new StringBuffer(200);
       // A null po_ appends the text "null".
       sb.append(po_);
       return sb.toString();
    }
}
