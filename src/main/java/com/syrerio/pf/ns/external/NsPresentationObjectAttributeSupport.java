package com.syrerio.pf.ns.external;

import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfDynamicAttributeSupport;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfDynamicAttribute;
import com.syrerio.pf.common.external.PfDynamicAttributeSupport;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.mcr.external.IMcrServices;
import com.syrerio.pf.mcr.external.McrAttributeBaseDef;
import com.syrerio.pf.mcr.external.McrAttributeDef;
import com.syrerio.pf.mcr.external.McrAttributeDefMap;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrResourceType;
import com.syrerio.pf.ns.INsInternalConstants;
import com.syrerio.pf.ns.NsRASUtility;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Stores attributes under mangled keys: unscoped "foo;3" and scoped "scope;foo;3". Context-based
 * reads try the scoped key first, then the unscoped key, then the MCR default.
 */
public class NsPresentationObjectAttributeSupport 
	implements IPfDynamicAttributeSupport, INsInternalConstants, IPfRASConstants, Serializable
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5698-TKS\n(C) Copyright IBM Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private static final String CLASS_NAME = "NsPresentationObjectAttributeSupport";

	/** Constructs an NsPresentationObjectAttributeSupport instance.
	  * 
	  * @param resourceTypeID The resource type ID associated with this POAS
	  */
	public NsPresentationObjectAttributeSupport(McrID resourceTypeID)
		{
		PfAssert.notNull(resourceTypeID);

		das_ = new PfDynamicAttributeSupport();
		
		resourceTypeID_ = resourceTypeID;
		}
	
	static Class mcrServicesClass;

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so callers need no catch
	 * clause.
	 */
	static Class loadClass(String name_) {
		try {
			return Class.forName(name_);
		} catch (ClassNotFoundException ex_) {
			throw new NoClassDefFoundError(ex_.getMessage());
		}
	}

	// Strips the mangling: the number after the last ';' is the length of the original name preceding it.
	private String demangle(String key_)
		{
		// Example: "scope;foo;3" has its last ';' at 9, nameLength = 3, giving substring(6, 9) = "foo".
		// Trusting the length keeps names that contain ';' intact: "a;b;3" gives "a;b". A key with
		// no ';', or one at index 0, comes back unchanged. A non-numeric suffix throws
		// NumberFormatException.
		String result = key_;
		int lastSemicolon = key_.lastIndexOf(';');
		
		if (lastSemicolon > 0)
			{
			Integer i = new Integer(key_.substring(lastSemicolon + 1));
			int nameLength = i.intValue();
			result = key_.substring(lastSemicolon - nameLength, lastSemicolon);
			}

		return(result);
		}

	/** Attribute utility. Retrieves the attribute  by the given name from the 
	  * NsPresentationObjectAttributeSupport object.
	  *
 	  * Looks for the attribute stored under the name combined with the scope setting
	  * ("scope;foo;3") and then under just the name ("foo;3").  A found attribute is
	  * returned with its name demangled.  If neither is found the default value
	  * is resolved from the MCR.
	  *
	  * @param fmkContext The application context in which to pursue the 'get.' May be null.
	  * @param attributeName The name of the attribute (without mangling)
	  * @return The PfDynamicAttribute that is associated with the given name if it exists. Null otherwise.
	  * 
	  */
	public PfDynamicAttribute getAttribute(IFmkContext fmkContext, String attributeName)
		{
		PfDynamicAttribute attr = null;
		
		// The scoped value wins over the unscoped one when both exist.
		if (scope_ != null)
			{
			attr = getAttribute(mangle(attributeName, scope_.toString()));
			}
		 
		if (attr == null)
			{
			attr = getAttribute(mangle(attributeName));
			}

		// Callers see the plain name, never the stored mangled key.
		if (attr != null)
			{
			attr = new PfDynamicAttribute(
				demangle(attr.getName()),
				attr.getType(),
				attr.getValue());
			}
		 
		// MCR defaults are only returned, never stored, so they do not appear in
		// getAttributeNames().
		if (attr == null)
			{
			attr = getDefaultValueFromMcr(fmkContext, attributeName);
			}
			
		return attr;
		}

	/** Attribute utility. Retrieves a PfDynamicAttribute without any resolving or defaulting of values.
	  *
	  * Returns the PfDynamicAttribute without any resolving or defaulting of values.
	  *
	  * @param attributeName The (mangled) name of the attribute
	  * @return The PfDynamicAttribute that is associated with the given name if it exists. Null otherwise.
	  * 
	  */
	public PfDynamicAttribute getAttribute(String attributeName)
		{
		return das_.getAttribute(attributeName);
		}

	private McrAttributeDefMap getAttributeDefMap(IFmkContext fmkContext) {
		// Without a context the MCR cannot be reached, so no definitions are available.
		if (fmkContext == null) return null;

		McrAttributeDefMap result = null;

		McrResourceType resourceType = getResourceType(fmkContext, resourceTypeID_);

		if (resourceType != null) {
			result = resourceType.getAllAttributeDefs();
		}

		return result;
		}

	private McrAttributeDef getAttributeDef(IFmkContext fmkContext, String attributeName) {
		if (fmkContext == null) return null;

		McrAttributeDef attrdef = null;
		McrResourceType resourceType = getResourceType(fmkContext, resourceTypeID_);

		if (resourceType != null) {
			attrdef = resourceType.getAttributeDef(attributeName);
		}

		return attrdef;
		}

	/** Attribute utility.  Obtains the attribute definition map from MCR for this POAS.
	  * 
	  * @return The attribute definition map of the resource type. May be null if not found.
	  * 
	  */
	private McrAttributeDefMap getAttributeDefMapFromMcr(IFmkContext fmkContext) {
		if (fmkContext == null) return null;

		return getAttributeDefMap(fmkContext);
		}

	/** Attribute utility. Retrieves all of the attribute names in the 
	  * NsPresentationObjectAttributeSupport object.
          *
	  * The names are returned as stored, i.e. mangled.
	  * 
	  * @return A set of attribute names that are associated with the POAS.
	  * 
	  */
	public Set getAttributeNames()
		{
		return das_.getAttributeNames();
		}

	/** Attribute utility. Retrieves all of the attribute names in the 
	  * NsPresentationObjectAttributeSupport object.
          *
	  * Returns the demangled names of all stored attributes plus the names of
	  * attributes that are defined in the MCR with a non-null default value.
	  * 
	  * @return A set of attribute names that are defined for the PO.
	  * 
	  */
	public Set getAttributeNames(IFmkContext fmkContext)
		{
		Set result = null;
		
		// These are the stored keys. Demangling collapses a scoped and an unscoped entry for the
		// same attribute into one name.
		result = getAttributeNames();
		Set customAttributes = new HashSet();
		
		// customAttributes is a Set of unmangled attribute names - prep for checking with MCR map
		Iterator customIterator = result.iterator();
		String rawAttributeName;
		while (customIterator.hasNext())
			{
			rawAttributeName = demangle((String)customIterator.next());
			customAttributes.add(rawAttributeName);
			}

		// The default attribute names are added (found in the MCR) but only if we find that they do not
		// exist as custom attributes.
		
		McrAttributeDefMap defaultAttributes = this.getAttributeDefMapFromMcr(fmkContext);

		if (defaultAttributes != null)
			{
			McrAttributeDef attrDef;

			Iterator iterator = defaultAttributes.iterator();
					
			while (iterator.hasNext())
				{
				attrDef = (McrAttributeDef)iterator.next();
	
				// Only definitions with a non-null default are added. This matches getAttribute,
				// which returns an MCR default only when it is non-null.
				if (customAttributes.contains(attrDef.getName()) == false && attrDef.getDefaultValue() != null)
					{
					customAttributes.add(attrDef.getName());
					}					
				}
			}

		result = customAttributes;
		
		return result;
		}

	/** Attribute utility. Retrieves the value of the given attribute by calling the same method on the
	  * NsPresentationObjectAttributeSupport object.
	  *
	  * @param fmkContext The application context in which to pursue the 'get.'
	  * @param attributeName The name of the attribute whose value is to be retrieved.
	  * @return The Object that is associated with the name. Null if no object ia associated
	  * 
	  */
	public Object getAttributeValue(IFmkContext fmkContext, String attributeName)
		{
		Object value = null;
		
		PfDynamicAttribute attr = getAttribute(fmkContext, attributeName);
		
		if (attr != null)
			{
			value = attr.getValue();
			}
		 
		return value;
		}

	/** Attribute utility. Retrieves the value of the given attribute.
	  *
	  * Retrieves the value of the attribute stored under the given name, without
	  * any resolving or defaulting of values.
	  *
	  * It is up to the caller to check for a null return value.
	  *
	  * @return The Object that is associated with the name. Null if no object ia associated
	  * 
	  */
	public Object getAttributeValue(String attributeName)
		{
		Object value = null;

		PfDynamicAttribute attr = getAttribute(attributeName);

		if (attr != null)
			{
			value = attr.getValue();
			}

		return value;
		}

	/** Private - perform the case where no value is found.
	  *
	  * When this PO class does not find a defined attribute (of any scoping)
	  * this method is called to obtain default values from MCR.
	  *
	  * MCR is asked for a default value of the attribute. If none is found and the
	  * attribute name is DisplayName, a placeholder display name is returned.
	  *
	  * It is up to the caller to check for a null return value.
	  *
	  * @return The default attribute or null if no default is associated with the name.
	  * 
	  */
	private PfDynamicAttribute getDefaultValueFromMcr(IFmkContext fmkContext, String attributeName)
		{
		PfDynamicAttribute result = null;

		Object o = null;

		// Without a context even the DisplayName placeholder below is not produced.
		if (fmkContext == null) return null;

		McrAttributeBaseDef baseAttributeDef = this.getAttributeDef(fmkContext, attributeName);
		
		if (baseAttributeDef != null)
			{
			Object defaultValue = baseAttributeDef.getDefaultValue();
			if (defaultValue != null)
				{
				result = new PfDynamicAttribute(
					attributeName,
					baseAttributeDef.getType(),
					defaultValue);
				}
			}

		// DisplayName falls back to a placeholder text.
		if (result == null && "DisplayName".equals(attributeName) == true)
			{
			result = new PfDynamicAttribute("DisplayName",
				"com.syrerio.pf.ns.external.NsDispayableText.class",
				new NsDisplayableText("NS_NO_DISPLAY_NAME"));
			}

		return result;
		}

	private McrResourceType getResourceType(IFmkContext fmkContext, McrID resourceTypeID) {
		final String METHOD_NAME = "setAttribute";
		
		// The service interface class is looked up once and cached in a static field.
		if (mcrServicesClass == null) mcrServicesClass = loadClass("com.syrerio.pf.mcr.external.IMcrServices");

		IMcrServices mcr = (IMcrServices)fmkContext.getService(mcrServicesClass);
		McrResourceType result = null;

		// Any Throwable, including a NullPointerException when the context has no MCR service, is
		// logged as FWP1098 and yields null. Callers then treat the type as unknown.
		try {
			result = mcr.getResourceType(resourceTypeID);

		} catch (Throwable t) 
		{
			NsRASUtility.getMessageLogger().msg(
				1L,
				CLASS_NAME,
				METHOD_NAME,
				"FWP1098",
				"com.syrerio.pf.ns.nls.NsMessageResources", resourceTypeID, t);
		}

		return result;
	}

	/**
	  * Returns the scoping object.
	  *
	  * @return an Object that represents the scoped state or null is no scope has been set
	  * 
	  */
	public Object getScopingObject()
		{
		return scope_;
		}

	/** 
	  * Converts the given attribute name into a single name that can be stored as a PfDynamicAttribute.
	  * (<attributeName>;length(attributeName))
	  *
	  * @param attributeName The name of the attribute to be set.
	  * @return The mangled attribute name (includes length)
	  * 
	  */
	private String mangle(String attributeName)
		{
		// Example: "foo" becomes "foo;3".
		String result = 
			new StringBuffer(attributeName)
				.append(';')
				.append(attributeName.length())
				.toString();
			
		return result;
		}

	/** Converts the given attribute name and scope string into a single name that can be stored as a PfDynamicAttribute.
	  * (<scope>;<attributeName>;length(attributeName))
	  *
	  * The length of the attribute name is used by demangle so that attributes 
	  * can be unmangled from the NsPresentationObjectAttributeSupport object.
	  *
	  * @param attributeName The name of the attribute to be set.
	  * @return The mangled attribute name (include scope & length)
	  * 
	  */
	private String mangle(String attributeName, String scopeString) 
		{
		// Example: scope "A" and name "foo" become "A;foo;3". Scopes are keyed by their string
		// form, so two scope objects with equal toString share entries.
		String result = 
			new StringBuffer(String.valueOf(scopeString))
				.append(';')
				.append(attributeName)
				.append(';')
				.append(attributeName.length())
				.toString();
			
		return result;
		}

	/** Attributes utility. Sets a PfDynamicAttribute to the NsPresentationObjectAttributeSupport object.
	  *
	  * @param attribute the PfDynamicAttribute to add   
	  *
	  * @return the result of the underlying attribute support.
	  */
	public boolean setAttribute(PfDynamicAttribute attribute)
		{
		// Stores under the name as given, without mangling, type or MCR checks. Only
		// getAttribute(String) finds such an entry unless the name was already mangled.
		return das_.setAttribute(attribute);
		}

	/** Attribute utility. Sets a PfDynamicAttribute to the NsPresentationObjectAttributeSupport object.
	  *
	  * The attribute is verified against its MCR definition (when a context is given),
	  * its value must be an instance of its type and serializable.
	  *
	  * @param fmkContext The application context in which to set this attribute. May be null but then does not try to verify.
	  * @param attribute The PfDynamicAttribute to Set
	  * @return true indicates that the attribute was successfully set.
	  *     false indicates that it was not set
	  * 
	  */
	public boolean setAttribute(IFmkContext fmkContext, PfDynamicAttribute attribute)
		{
		final String METHOD_NAME = "setAttribute";

		boolean result = false;
		
		PfAssert.notNull(attribute);
		PfAssert.notNull(attribute.getType());

		try
			{
			// Customizability is only checked for scoped updates.
			if (verifyAttributeWithMcr(fmkContext, attribute, false))
				{
				// Class.forName uses the declared type name. A null value fails isInstance, so
				// null values are never stored and are logged as FWP1085.
				if (Class.forName(attribute.getType()).isInstance(attribute.getValue()))
					{
					if (attribute.getValue() instanceof Serializable)
						{
						// Renames the caller's attribute object in place. Passing the same object
						// again would mangle it twice. Verification above must run first, since it
						// looks the attribute up by the unmangled name.
						attribute.setName(mangle(attribute.getName()));
						result = this.setAttribute(attribute);
						}
					else 
						NsRASUtility.getMessageLogger().msg(
							1L,
							CLASS_NAME,
							METHOD_NAME,
							"FWP1083",
							"com.syrerio.pf.ns.nls.NsMessageResources", new Object[] { attribute.getName(), null, attribute.getValue().toString()});
					}
				else
					NsRASUtility.getMessageLogger().msg(
						1L,
						CLASS_NAME,
						METHOD_NAME,
						"FWP1085",
						"com.syrerio.pf.ns.nls.NsMessageResources", attribute.getValue(), attribute.getType());
				}
			}
		catch (ClassNotFoundException cnfe)
			{
			// An unknown type name is logged and the call returns false.
			NsRASUtility.getMessageLogger().msg(
				1L,
				CLASS_NAME,
				METHOD_NAME,
				"FWP1086",
				"com.syrerio.pf.ns.nls.NsMessageResources", attribute.getType(), attribute.getName());
			}

		return result;
		}

	/** Attribute utility. Adds (or replace) the given attribute to the
	  * NsPresentationObjectAttributeSupport object, stored under a name
	  * scoped by the given object.
	  *
	  * When a context is given, the attribute must be customizable in the MCR.
	  *
	  * @param fmkContext The application context in which to set this attribute. May be null but then does not try to verify.
	  * @param attribute The PfDynamicAttribute to set
	  * @param scope the object to serves as the scope key
	  * @return true indicates that the attribute was successfully set.
	  *      false indicates that it was not set
	  * 
	  */
	public boolean setAttribute(IFmkContext fmkContext, PfDynamicAttribute attribute, Object scope)
		{
		final String METHOD_NAME = "setAttribute";

		boolean result = false;
		
		PfAssert.notNull(attribute);
		PfAssert.notNull(attribute.getType());

		try
			{
			// Unlike unscoped writes, scoped writes require the MCR definition to be customizable.
			if (verifyAttributeWithMcr(fmkContext, attribute, true))
				{
				if (Class.forName(attribute.getType()).isInstance(attribute.getValue()))
					{
					if (attribute.getValue() instanceof Serializable)
						{
						// A null scope throws NullPointerException here, after the checks above
						// have passed.
						attribute.setName(mangle(attribute.getName(), scope.toString()));
						result = this.setAttribute(attribute);
						}
					else 
						NsRASUtility.getMessageLogger().msg(
							1L,
							CLASS_NAME,
							METHOD_NAME,
							"FWP1083",
							"com.syrerio.pf.ns.nls.NsMessageResources", new Object[] { attribute.getName(), null, attribute.getValue().toString()});
					}
				else
					NsRASUtility.getMessageLogger().msg(
						1L,
						CLASS_NAME,
						METHOD_NAME,
						"FWP1085",
						"com.syrerio.pf.ns.nls.NsMessageResources", attribute.getValue(), attribute.getType());
				}
			}
		catch (ClassNotFoundException cnfe)
			{
			NsRASUtility.getMessageLogger().msg(
				1L,
				CLASS_NAME,
				METHOD_NAME,
				"FWP1086",
				"com.syrerio.pf.ns.nls.NsMessageResources", attribute.getType(), attribute.getName());
			}

		return result;
		}

	/** Attribute utility. Adds (or replaces) the given attribute to the
	  * NsPresentationObjectAttributeSupport object.
	  *
	  * Note that this is a convenience method, as the primary method now 
	  * takes PfDynamicAttribute as a parameter.
	  *
	  * The className parameter is used to verify the attribute in the MCR.
	  *
	  * @param fmkContext The application context in which to set this attribute. May be null but then does not try to verify.
	  * @param attributeName The name of the attribute to be set.
	  * @param className The name of the class type for this attribute.
	  * @param attributeValue The object value to bind to the attribute.
	  * @return true indicates that the attribute was successfully set.
	  *     false indicates that it was not set
	  * 
	  */
	public boolean setAttribute(IFmkContext fmkContext, String attributeName, String className, 
		Object attributeValue)
		{
		return setAttribute(fmkContext, new PfDynamicAttribute(attributeName, className, attributeValue));
		}

	/** Attribute utility. Adds (or replaces) the given scoped attribute to the
	  * NsPresentationObjectAttributeSupport object.
	  *
	  * The className parameter is used to verify the attribute in the MCR.
	  *
	  * @param fmkContext The application context in which to set this attribute. May be null but then does not try to verify.
	  * @param attributeName The name of the attribute to be set.
	  * @param className The name of the class type for this attribute
	  * @param attributeValue The object value to bind to the attribute.
	  * @param scope the object to serves as the scope key
	  * @return true indicates that the attribute was successfully set.
	  *     false indicates that it was not set
	  * 
	  */
	public boolean setAttribute(IFmkContext fmkContext, String attributeName, String className, 
		Object attributeValue, Object scope)
		{
		return setAttribute(fmkContext, new PfDynamicAttribute(attributeName, className, attributeValue), scope);
		}

	/** Attribute utility. Adds (or replace) the given attribute to the
	  * NsPresentationObjectAttributeSupport object.
	  *
	  * Note that this is a convenience method, as the primary method now 
	  * takes PfDynamicAttribute as a parameter.
	  *
	  * @param attributeName The name of the attribute to be set. 
	  * @param className The name of the class type for this attribute.
	  * @param attributeValue The object to bind to the attribute.
	  * @return true if attribute is set, 
	  *     false if it was not
	  * 
	  */
	public boolean setAttribute(String attributeName, String className, 
		Object attributeValue)
		{
		// No context, so nothing is verified. The name is mangled here before storing.
		return setAttribute(new PfDynamicAttribute(mangle(attributeName), className, attributeValue));
		}

	/** Sets an object that can be used to distinguish this presentation object from
	  * others of its kind.
	  *
	  * @param scope The scope object
	  * 
	  */
	public void setScopingObject(Object scope)
		{
		// Affects only context-based reads. Scoped writes take their scope as a parameter.
		scope_ = scope;
		}

	/** Returns a string for debug.
	  *
	  * @return a description of the resource type ID and the scope
	  * 		
	  */
	public String toString() 
		{
		String result = null;

		if(scope_ != null)
			{
			result = new StringBuffer("POAS: rtID=[").append(resourceTypeID_).append("], scope = [").append(scope_.toString()).append("]").toString();
			}
		else
			{
			result = new StringBuffer("POAS: rtID=[").append(resourceTypeID_).append("], scope not set.").toString();
			}

		return result;
		}

	/** Private method to verify attribute type from the MCR
	  *
	  * Only called from within setAttribute.  Verifies that the attribute is
	  * defined in the MCR, that its type is the same as that requested and,
	  * for updates, that it is customizable. Failures are logged.
	  *
	  * @param fmkContext The application context in which to reflect upon the MCR. May be null, then nothing is verified.
	  * @param attribute The PfDynamicAttribute to be verified
	  * @param update whether the attribute must be customizable
	  * @return true if attribute was able to be verified or can be used anyway.
	  * 		
	  */
	private boolean verifyAttributeWithMcr(IFmkContext fmkContext, PfDynamicAttribute attribute, boolean update) 
		{
		final String METHOD_NAME = "setAttribute";

		boolean result = false;

		// A null context skips every check and accepts the attribute.
		if (fmkContext == null) return true;
		
		McrAttributeDef ad = getAttributeDef(fmkContext, attribute.getName());
		
		if (null != ad) {
			// Types are compared as exact class-name strings, so a subclass name fails with
			// FWP1081.
			if (true == ad.getType().equals(attribute.getType())) {
				if (false == update || true == ad.isCustomizable()) {
					result = true;
				} else {
					NsRASUtility.getMessageLogger().msg(
						1L,
						CLASS_NAME,
						METHOD_NAME,
						"FWP1082",
						"com.syrerio.pf.ns.nls.NsMessageResources", attribute.getName(), null);					
				}
			} else
				NsRASUtility.getMessageLogger().msg(
					1L,
					CLASS_NAME,
					METHOD_NAME,
					"FWP1081",
					"com.syrerio.pf.ns.nls.NsMessageResources", attribute.getType(), ad.getType());
		} else 
				NsRASUtility.getMessageLogger().msg(
					1L,
					CLASS_NAME,
					METHOD_NAME,
					"FWP1080",
					"com.syrerio.pf.ns.nls.NsMessageResources", attribute.getName(), null);	
		
		return result;
		}


	/**
	 * Package-private fields, reachable from other classes in this package.
	 */
	Object scope_ = null;
		
	PfDynamicAttributeSupport das_ = null;
	
	McrID resourceTypeID_ = null;
	
	private static final String SET_ATTRIBUTE = "setAttribute";

	private static final String GET_ATTRIBUTE = "getAttribute";
}
