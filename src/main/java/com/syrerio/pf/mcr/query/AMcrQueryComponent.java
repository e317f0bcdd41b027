/*
 * Static helpers that convert registry database records (the McrDb types) into external Mcr
 * objects such as catalog entries, attribute definitions, completion values, display info,
 * properties, IDs and URLs. Catalog entries are the shared building block: createAttributeDef,
 * createDisplayInfo, createPropertyName and createProperty call createCatalogEntry for their text,
 * and createCatalogEntry calls createImplClass to strip a stored path prefix. The collection
 * methods walk the values of a HashMap of records, ignoring its keys, and add each converted
 * object to a set or map the caller passes in, so results build up in the caller's container. The
 * only fields are constant strings, so the helpers share no state.
 */
package com.syrerio.pf.mcr.query;

import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfOID;
import com.syrerio.pf.mcr.db.McrDbAction;
import com.syrerio.pf.mcr.db.McrDbAttributeDef;
import com.syrerio.pf.mcr.db.McrDbCatalogEntry;
import com.syrerio.pf.mcr.db.McrDbCompletionValue;
import com.syrerio.pf.mcr.db.McrDbDisplayInfo;
import com.syrerio.pf.mcr.db.McrDbManagedComponent;
import com.syrerio.pf.mcr.db.McrDbProperty;
import com.syrerio.pf.mcr.db.McrDbReference;
import com.syrerio.pf.mcr.db.McrDbReplaces;
import com.syrerio.pf.mcr.external.McrAttributeDef;
import com.syrerio.pf.mcr.external.McrAttributeDefMap;
import com.syrerio.pf.mcr.external.McrCatalogEntry;
import com.syrerio.pf.mcr.external.McrCompletionValue;
import com.syrerio.pf.mcr.external.McrCompletionValueSet;
import com.syrerio.pf.mcr.external.McrComponent;
import com.syrerio.pf.mcr.external.McrDisplayInfo;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrImplClass;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyMap;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.mcr.external.McrPropertyNameSet;
import com.syrerio.pf.mcr.external.McrURL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class AMcrQueryComponent
	implements IPfRASConstants
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Software\n" +
		"5698-TKS\n(C) Copyright Acme Software 2000. All rights reserved.\n\n"  +
		"US Government Users Restricted Rights - Use, duplication, or\ndisclosure " +
		"restricted by GSA ADP Schedule Contract with Acme Software.\n\n";
		
	private static final String RAS_CLASS_NAME = "AMcrQueryComponent";
	private static final String RAS_CREATE_STRING = 
		"createString(Locale, McrDbCatalogEntry)";

	/**
	 * Example: "nlsString" maps to the McrCatalogEntry class name and "long" to java.lang.Long.
	 * Any other input, such as a custom type name, comes back unchanged, and null comes back as
	 * null because each comparison calls equals on the literal.
	 */
	private static String convertPropType(String db_type)
	{
		//maps a registry property type name to its Java class name
		
		if ("string".equals(db_type))
		{
			return "java.lang.String";
		}
		else if ("long".equals(db_type))
		{
			return "java.lang.Long";
		}
		else if ("boolean".equals(db_type))
		{
			return "java.lang.Boolean";
		}
		else if ("double".equals(db_type))
		{
			return "java.lang.Double";
		}
		else if ("oid".equals(db_type))
		{
			return "com.syrerio.pf.common.external.PfOID";		
		}
		else if ("nlsString".equals(db_type))
		{
			return "com.syrerio.pf.mcr.external.McrCatalogEntry";	
		}
		else
			return db_type;
	}
		
	/**
	 * When an NLS default is defined, the default becomes a catalog entry built from that NLS
	 * value; otherwise the plain default value is used as is. Attribute info is attached only when
	 * the record has one, and the finished definition is added to the caller's map.
	 */
	public static void createAttributeDef(Locale loc, 
											McrDbAttributeDef db_att_def, 
											McrAttributeDefMap mcr_att_def_map)
	{

		Object props_db_name = null;
		McrAttributeDef mcr_att_def;
		if (db_att_def.defaultNLSValueDefined())
		{
			mcr_att_def = new McrAttributeDef(
				db_att_def.getName(), db_att_def.getType(), 
				createCatalogEntry(db_att_def.getDefaultNLSValue()), db_att_def.isCustomizable());
		}
		else
		{		
			mcr_att_def = new McrAttributeDef(
				db_att_def.getName(), db_att_def.getType(), 
				db_att_def.getDefaultValue(), db_att_def.isCustomizable());
		}
		
		McrDbCatalogEntry attr_info = db_att_def.getAttributeDefInfo();
		
		if (attr_info != null)
		{
			mcr_att_def.setAttributeDefInfo(createCatalogEntry(attr_info));
		}
		
		mcr_att_def_map.put(mcr_att_def);
	}

	/**
	 * An empty map leaves the target map untouched; each value must be a McrDbAttributeDef or the
	 * cast throws ClassCastException.
	 */
	public static void createAttributeDefs(Locale loc, 
											HashMap db_att_def_map, 
											McrAttributeDefMap mcr_att_def_map)
	{
		Iterator dedIt = db_att_def_map.values().iterator();
		McrDbAttributeDef ded_db_att_def = null;
		
		while (dedIt.hasNext())
		{
			ded_db_att_def = (McrDbAttributeDef) dedIt.next();
			
			createAttributeDef(loc, ded_db_att_def, mcr_att_def_map);
		}		
	}
	
	/**
	 * A catalog entry needs both a key and a class location to resolve its text. If either is
	 * null, the entry carries only the default text; otherwise createImplClass reduces the
	 * location to a class name.
	 */
	public static McrCatalogEntry createCatalogEntry(McrDbCatalogEntry db_ce) 
	{
		String db_key = db_ce.getKey();
		String db_implClass = db_ce.getUrl();
		String db_defaultText = db_ce.getDefaultText();

		if (db_key == null || db_implClass == null)
		{
			return new McrCatalogEntry(db_defaultText);
		}
		else
		{
			McrImplClass mic = createImplClass(db_implClass);

			return new McrCatalogEntry(db_key, mic, db_defaultText);
		}
	}

	/**
	 * Display info is built and set only when the record has one; otherwise setDisplayInfo is
	 * never called on the new value.
	 */
	public static McrCompletionValue createCompletionValue(Locale loc, McrDbCompletionValue db_cv)
	{
		McrCompletionValue mcr_cv = new McrCompletionValue(db_cv.getValue());
		
		if (db_cv.getDisplayInfo() != null) 
		{
			mcr_cv.setDisplayInfo(createDisplayInfo(loc, db_cv.getDisplayInfo()));
		}

		return mcr_cv;
	}	

	public static void createCompletionValues(Locale loc, HashMap db_cvs, 
													McrCompletionValueSet mcr_cv_set)																		
	{
		Iterator cvIt = db_cvs.values().iterator();
		while(cvIt.hasNext())
		{
			McrDbCompletionValue db_cv = (McrDbCompletionValue) cvIt.next();
			
			mcr_cv_set.add(createCompletionValue(loc, db_cv));
		}
	}
	
	/**
	 * Each description and icon is copied only when present. Icons pass through createURL, so each
	 * must have characters left after its second '/'-separated segment or NoSuchElementException
	 * is thrown. A help pages map takes precedence: the help ID is copied only when no map exists,
	 * so a record with both keeps just the map.
	 */
	public static McrDisplayInfo createDisplayInfo(Locale loc, 
														McrDbDisplayInfo db_di)
	{
		McrDisplayInfo mcr_di = new McrDisplayInfo();

		McrDbCatalogEntry db_di_short = db_di.getShortDescription();
		McrDbCatalogEntry db_di_long = db_di.getLongDescription();
		McrDbCatalogEntry db_di_name = db_di.getDisplayName();
		
		if (db_di_name != null)
		{
			mcr_di.setDisplayNameEntry(createCatalogEntry(db_di_name));
		}
		
		if (db_di_short != null)
		{
			mcr_di.setShortDescriptionEntry(createCatalogEntry(db_di_short));
		}
		
		if (db_di_long != null)
		{
			mcr_di.setLongDescriptionEntry(createCatalogEntry(db_di_long));
		}

		if (db_di.getTinyIcon() != null)
		{
			mcr_di.setTinyIcon(createURL(db_di.getTinyIcon()));
		}
		
		if (db_di.getSmallIcon() != null)
		{
			mcr_di.setSmallIcon(createURL(db_di.getSmallIcon()));
		}		
		
		if (db_di.getMediumIcon() != null)
		{
			mcr_di.setMediumIcon(createURL(db_di.getMediumIcon()));
		}
		
		if (db_di.getHelpPagesMap() != null)
		{
			mcr_di.setHelpPagesMap(db_di.getHelpPagesMap());			
		}
		else if (db_di.getHelpID() != null)
		{
			mcr_di.setHelpID(db_di.getHelpID());
		}	

		return mcr_di;		
	}

	/**
	 * The tokenizer skips leading or repeated slashes before the third segment, so "/a/b/C" also
	 * yields "C".
	 */
	public static McrImplClass createImplClass(String db_implClass)
	{
		//drops the first two '/'-separated tokens and the character after them
		StringTokenizer prefixRemover = new StringTokenizer(db_implClass,"/");

		prefixRemover.nextToken(); //discard prefix
		prefixRemover.nextToken(); //discard second token

		// An empty delimiter set returns the rest of the string from the current position, which
		// still starts with the separating '/'; the substring(1) below removes it. Example:
		// "a/b/com.x.Texts" yields "com.x.Texts", while "a/b" has nothing left and throws
		// NoSuchElementException.
		String nls_class_name = prefixRemover.nextToken("");
		nls_class_name = nls_class_name.substring(1);

		return new McrImplClass(nls_class_name);
	}
	
	/**
	 * The overloads differ only in where the package name, version and component name come from:
	 * explicit arguments, a managed component with its own name, or a reference with its getMcName
	 * value.
	 */
	public static McrID createMcrID(String pkgName, String pkgVersion,
													String mcName, String compID)
	{
		return new McrID(pkgName, pkgVersion, mcName, compID);
	}
	
	public static McrID createMcrID(McrDbManagedComponent db_mc, String compID)
	{
		return new McrID(db_mc.getPkgName(), db_mc.getPkgVersion(), 
															db_mc.getName(), compID);
	}
	
	public static McrID createMcrID(McrDbReference db_r, String compID)
	{
		return new McrID(db_r.getPkgName(), db_r.getPkgVersion(), db_r.getMcName(), compID);
	}
	
	/**
	 * Parses the text by declared type. "long" and "double" throw NumberFormatException on
	 * non-numeric text, and "boolean" yields true only for "true" in any letter case, false
	 * otherwise. "oid" wraps the value's bytes in the platform default charset. Any other type,
	 * including "nlsString", returns null.
	 */
	private static McrProperty createPropValue(McrPropertyName mpn, 
												String db_type, String db_value)
	{
		McrProperty mpv = null;
		
		if ("string".equals(db_type))
		{
			mpv = new McrProperty(mpn, db_value);
		}
		else if ("long".equals(db_type))
		{
			Long long_prop = new Long(db_value);
			mpv = new McrProperty(mpn, long_prop);
		}
		else if ("boolean".equals(db_type))
		{
			Boolean boolean_prop = new Boolean(db_value);
			mpv = new McrProperty(mpn, boolean_prop);
		}
		else if ("double".equals(db_type))
		{
			Double dbl_prop = new Double (db_value);
			mpv = new McrProperty(mpn, dbl_prop);
		}
		else if ("oid".equals(db_type))
		{
			PfOID oid_prop = new PfOID(db_value.getBytes());
			mpv = new McrProperty(mpn, oid_prop);			 
		}
		
		return mpv;
	}

	public static void createProperties (Locale loc, HashMap db_props,
											McrPropertyNameSet name_set,
											McrPropertyMap value_map)
	{
		Iterator it = db_props.values().iterator();
		while (it.hasNext())
		{
			McrDbProperty db_prop = (McrDbProperty) it.next();
			createProperty(loc, db_prop, name_set, value_map); 
		}
	}

	/**
	 * The name is always added. A plain text value takes priority over an NLS value, and a
	 * property with neither contributes only its name.
	 */
	public static void createProperty(Locale loc, McrDbProperty db_p, 
										McrPropertyNameSet name_set,
										McrPropertyMap value_map)
	{
		McrPropertyName mpn = createPropertyName(loc, db_p);
		
		name_set.add(mpn);
		
		//with no value_map only the property names are collected
		if (value_map != null)
		{
			if (db_p.getTextValue() != null)
			{
				McrProperty mp = createPropValue(mpn, db_p.getText(), 
													db_p.getTextValue());
			
				value_map.put(mp);
			}
			else if (db_p.getNlsTextValue() != null)
			{
				McrProperty mp = new McrProperty(mpn, 
													createCatalogEntry(db_p.getNlsTextValue()));
				value_map.put(mp);
			}
		}		
	}	
	
	/**
	 * The stored type string goes through convertPropType, so a "double" property is named with
	 * type java.lang.Double, while createProperty still passes the raw type string to
	 * createPropValue.
	 */
	public static McrPropertyName createPropertyName(Locale loc, 
														McrDbProperty db_p)
	{
		String db_name = db_p.getName();
		String db_type = db_p.getText();
		boolean db_transient = db_p.getTransient();

		String db_convertedType = convertPropType(db_type);

		McrPropertyName mpn = new McrPropertyName(db_name, db_convertedType, db_transient);
		
		// only persisted properties take an explicitly specified
		// resolve-from-published-values setting
		if (!db_transient && db_p.resolveFromPublishedValuesSpecified())
		{			
			mpn.setResolveFromPublishedValues(db_p.resolveFromPublishedValues());
		}
		
		McrDbCatalogEntry prop_info = db_p.getPropertyInfo();
		
		if (prop_info != null)
		{
			mpn.setInfoEntry(createCatalogEntry(prop_info));
		}
		
		return mpn;		
	}
	
	/**
	 * Strips the prefix the same way as createImplClass: "a/b/images/icon.gif" becomes
	 * "images/icon.gif", since only the first two segments and the following slash are removed.
	 */
	public static McrURL createURL(String db_url)
	{
		//drops the first two '/'-separated tokens and the character after them
		StringTokenizer prefixRemover = new StringTokenizer(db_url,"/");
	
		prefixRemover.nextToken(); //discard prefix
		prefixRemover.nextToken(); //discard second token
	
		String url_string = prefixRemover.nextToken("");
		url_string = url_string.substring(1);
	
		return new McrURL(url_string);
	}

	/**
	 * Walks qualifiedNames and transients in step by index: names [a, b, c] with flags [true,
	 * false, true] fetch actions a and c. The array must be at least as long as the list, or
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	public static HashSet getTMDAuthActions(List qualifiedNames, boolean[] transients)
	{
		HashSet defaultRequiredActions = new HashSet();
		int nTransients = 0;
		Object qAction = null;
		Iterator qnIterator = qualifiedNames.iterator();
		while (qnIterator.hasNext())
		{
			// The else branch still advances the iterator when the flag is false, keeping each
			// name aligned with its flag index.
			if (transients[nTransients])
			{
				String anActionId = (String) qnIterator.next();
				
				defaultRequiredActions.add(
					McrQueryAction.fetch(new McrID(anActionId)));
			}
			else
				qnIterator.next();
			nTransients ++;
		}
		return defaultRequiredActions;
	}
	
	/**
	 * Copies the real package version, component name and package name
	 * and the replaces entries of the registry component onto the given
	 * component.
	 * @param component
	 * @param mc
	 * @return the given component
	 */
	public static McrComponent setReplacesValues(McrComponent component, 
		McrDbManagedComponent mc)
	{
		component.getID().setRealPackageVersion(mc.getRealPkgVersion());
		component.getID().setRealComponentName(mc.getRealMcName());
		component.getID().setRealPackageName(mc.getRealPackage());
		
		// Every value in the replaces collection is added; its keys are not used, and an empty
		// collection adds nothing.
		Iterator replacesIterator = mc.getReplacesList().values().iterator();
		McrDbReplaces someReplaces = null;
		
		while (replacesIterator.hasNext())
		{
			someReplaces = (McrDbReplaces) replacesIterator.next();
			component.addReplaces(someReplaces);
		}
		return component;
	}
	
	/**
	 * Despite the parameter name, each element must be a McrDbAction, or ClassCastException is
	 * thrown. Example: package "core", version "1.0", name "open" gives "core/1.0/open", and a
	 * null part appears as the text null. The list follows HashSet iteration order, which is not
	 * fixed.
	 */
	public static List toList(HashSet ids)
	{
		Iterator it = ids.iterator();
		McrDbAction dba = null;
		List list = new ArrayList();
		
		while (it.hasNext())
		{
			dba = (McrDbAction) it.next();
			
			list.add(new StringBuffer(String.valueOf(dba.getPkgName())).append("/").append(
							dba.getPkgVersion()).append("/").append(
							dba.getName()).toString());
		}
		return list;	
	}		
}
