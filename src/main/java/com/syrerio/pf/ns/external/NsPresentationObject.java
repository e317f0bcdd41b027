package com.syrerio.pf.ns.external;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfDynamicAttribute;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.mcr.external.McrID;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** NsPresentationObject provides a base implementation
  * of INsPresentationObject.
  *
  * An NsPresentationObject hangs off of an INsResource and is used to hold 
  * information needed for presenting the INsResource (on the Navigator tree).
  *
  * The method "getDisplayName" interrogates the "DisplayName" attribute
  * and resolves its NsDisplayableText value.
  *
  * @see com.syrerio.pf.ns.external.INsPresentationObject
  * 
  */
public class NsPresentationObject implements INsPresentationObject, 
	Serializable, IPfRASConstants
	{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5698-TKS\n(C) Copyright IBM Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private static final String CLASS_NAME = "NsPresentationObject";

	/** Constructs an NsPresentationObject that is associated with the specified
	  * INsResource and creates its attribute support for the resource's type ID.
	  *
	  * @param resource The associated INsResource
	  * @param lock The INsLock
	  */
	public NsPresentationObject(INsResource resource, INsLock lock)
		{
		final String METHOD_NAME = "NsPresentationObject";

		boolean loggable =
			((IGate) NsExternalRAS.Tracer).isLogging();

		if (loggable == true && PfisLoggable.isLoggable(NsExternalRAS.Tracer, 18560L))
			NsExternalRAS.Tracer.entry(18560L, CLASS_NAME, METHOD_NAME);
		
		// resource must not be null. Its type ID is read just below, and equals and hashCode
		// dereference it without checks.
		PfAssert.notNull(resource);

		// lock may be null. setAttribute then writes without any locking.
		lock_ = lock;
		
		resource_ = resource;
		
		// The attribute support is bound to the resource type at construction. Changing the
		// resource's type later does not update it.
		poas_ = new NsPresentationObjectAttributeSupport(resource.getResourceTypeID());

		if (loggable == true && PfisLoggable.isLoggable(NsExternalRAS.Tracer, 18688L))
			NsExternalRAS.Tracer.exit(18688L, CLASS_NAME, METHOD_NAME);
		}

	/** Indicates whether this resource is equal to another resource.
	  *
	  * @param o The object to be compared for equality.
	  * @return true if these presentation objects are for the same underlying resource,
	  * 		 false otherwise.
	  */
	public boolean equals(Object o)
		{
		boolean result = false;
		
		// Equality rests only on the resource, so two presentation objects with different
		// attributes are equal if they share a resource.
		if (o instanceof NsPresentationObject == true)  
			if (((NsPresentationObject)o).getResource().equals(resource_))
				result = true;

		return result;
		}

	/** Attribute utility. Retrieves the given attribute from the
	  * NsPresentationObjectAttributeSupport object.
	  *
	  * @param fmkContext The application context in which to pursue the 'get.'
	  * @param attributeName The name of the attribute to be retrieved.
	  * @return The PfDynamicAttribute associated with the name or null if no attribute exists.
	  * 
	  */
	public PfDynamicAttribute getAttribute(IFmkContext fmkContext, String attributeName)
		{
		PfDynamicAttribute attr = null;

		// poas_ is always set by the constructor, so these getters return the attribute support's
		// result. Null means not found.
		if (poas_ != null)
			attr = poas_.getAttribute(fmkContext, attributeName);

		return attr;
		}

	/** Attribute utility. Retrieves all of the attribute names used by the 
	  * presentation object's internal attribute support object.
	  *
	  * @param fmkContext The application context in which to pursue the 'get.'
	  *
	  * @return a Set of attribute names (as Strings)
	  * 
	  */
	public List getAttributeNames(IFmkContext fmkContext)
		{
		List attributeNames = null;

		if (poas_ != null)
			attributeNames = new ArrayList(poas_.getAttributeNames(fmkContext));

		return attributeNames;
		}

	/** Returns the NsPresentationObjectAttributeSupport.
	  *
	  * @return the attribute support object.
	  * 
	  */
	public NsPresentationObjectAttributeSupport getAttributeSupport()
		{
		return poas_;
		}

	/** Attribute utility. Retrieves the given attribute's value from the
	  * NsPresentationObjectAttributeSupport object.
	  *
	  * @param fmkContext The application context in which to pursue the 'get.' 
	  * @param attributeName The name of the attribute whose value is to be retrieved.
	  * @return The Object associated with the attribute name or null if no object (or attribute) exists.
	  * 
	  */
	public Object getAttributeValue(IFmkContext fmkContext, String attributeName)
		{
		Object value = null;

		if (poas_ != null)
			value = poas_.getAttributeValue(fmkContext, attributeName);

		return value;
		}

	/** Convenience method.
	  *
	  * Returns the display name that is standard to be displayed for the NsPresentationObject.
	  *
	  * Interrogates the display name attribute for receiving the 
	  * associated, possibly platform-specific name.
	  *
	  * @param fmkContext The application context in which to pursue the 'get.'
	  * @return The definition string or "" if no definition available
	  * 
	  */
	public String getDisplayName(IFmkContext fmkContext)
		{
		String result = "";
		NsDisplayableText dispName = getDisplayNameAttributeValue(fmkContext);
		
		// With no DisplayName stored and no context, the MCR fallback is skipped. dispName is then
		// null and "" is returned.
		if(dispName != null)
			{
			result = dispName.resolveText(fmkContext);
			}

		return result;
		}
	
	/** Convenience method.
	  *
	  * Interrogates the display name attribute for receiving the 
	  * associated, possibly platform-specific name.
	  *
	  * @param fmkContext The application context in which to pursue the 'get.'
	  * @return The display name text or null if this attribute is not defined, i.e. is not resolvable in the PO-AS
	  * 
	  */
	public NsDisplayableText getDisplayNameAttributeValue(IFmkContext fmkContext)
		{
		// Throws ClassCastException if a DisplayName value of another type was stored through an
		// unverified setter.
		return (NsDisplayableText)getAttributeValue(fmkContext, "DisplayName");
		}

	/**  Returns the INsLock of this resource.
	  *
	  * @return The lock associated with the resource.
	  */
	public INsLock getLock()
		{
		return lock_;
		}

	/**  Returns the base resource.
	  *
	  * @return The base resource.
	  */
	public INsResource getResource()
		{
		return resource_;
		}

	/**  Returns the resource type ID of the base resource.
	  *
	  * @return The resource type ID, or null if there is no base resource.
	  */
	public McrID getResourceTypeID()
		{
		if (resource_ != null)
			{
			return resource_.getResourceTypeID();
			}
		else
			{
			return null;
			}
		}

	/** Produces a hashcode for this resource in order to retrieve and store this 
	  * presentation object in collections.
	  *
	  * @return an int of this presentation object based on the hash code of the 
	  *         associated INsResource.
	  * 
	  */
	public int hashCode()
		{
		// Must stay consistent with equals: both use only the resource, so hashed collections
		// treat objects sharing a resource as one key.
		return resource_.hashCode();
		}

	/** Attribute utility. Sets the given PfDynamicAttribute to the NsPresentationObjectAttributeSupport object
	  * while holding the associated lock, if any.
	  *
	  * @param fmkContext The application context in which to pursue the 'set.'
	  * @param attribute The PfDynamicAttribute to be added.
	  * @return true if the attribute was set, false otherwise
	  * 
	  */
	public boolean setAttribute(IFmkContext fmkContext, PfDynamicAttribute attribute)
		{
		INsLock lock = null;

		try
			{
			// Writes are serialized only among callers that share this lock. With no lock the
			// write is unguarded.
			lock = getLock(); // get the associated lock and acquire it

			if (lock != null)
				{
				lock.acquire();
				}

			return poas_.setAttribute(fmkContext, attribute);
			}

		finally
			{
			// Runs even when the attribute support throws, so a lock acquired here is always
			// released.
			if (lock != null)
				{
				lock.release(); // release the lock
				}
			}

		}

	/** Attribute utility. 
	  * 
	  * Sets an attribute (name/value) to the NsPresentationObjectAttributeSupport object
	  * after creating and initializing a new PfDynamicAttribute from the parameters.
	  *
	  * Note that this is a convenience method, as the primary method now 
	  * takes PfDynamicAttribute as a parameter.
	  *
	  * @param fmkContext The application context in which to pursue the 'set.' 
	  * @param attributeName The name of the attribute to be set. 
	  * @param className The name of the class type for this attribute.
	  * @param attributeValue The object value to bind to the attribute.
	  * @return true if the attribute was set, false otherwise
	  * 
	  */
	public boolean setAttribute(IFmkContext fmkContext, String attributeName, String className, Object attributeValue)
		{
		return setAttribute(fmkContext, new PfDynamicAttribute(attributeName, className, attributeValue));
		}
		
	/** Convenience method.
	  * 
	  * Sets the DisplayName attribute to the given NsDisplayableText object.
	  *
	  * @param fmkContext The application context in which to pursue the 'set.'
	  * @param displayName the DisplayName object to be set
	  * 
	  */
	public void setDisplayNameAttributeValue(IFmkContext fmkContext, NsDisplayableText displayName)
		{
		// The type name must equal the MCR definition's type string exactly, because verification
		// compares the names as strings.
		setAttribute(fmkContext, "DisplayName", "com.syrerio.pf.ns.external.NsDisplayableText", displayName);
		}

	/** Returns the display name of the associated resource.
	  *
	  * @return a String name to use for display in Navigator services or "?????" is no name is present.
	  * 
	  */
	public String toString()
		{
		// A null context means no MCR default is consulted. A resource with no stored DisplayName
		// therefore shows "", and "?????" appears only if resolveText returns null.
		String result = getDisplayName(null);
		
		if (result == null)
			{
			result = "?????";
			}

		return result;
		}

	private INsResource resource_ = null;

	/**
	 * Transient: after deserialization the lock is null and setAttribute writes without locking.
	 * resource_ and poas_ are serialized.
	 */
	private transient INsLock lock_ = null;
	
	private NsPresentationObjectAttributeSupport poas_ = null;
	}
