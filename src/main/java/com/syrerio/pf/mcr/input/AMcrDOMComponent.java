package com.syrerio.pf.mcr.input;

import com.syrerio.pf.mcr.db.McrDbAttributeBaseDef;
import com.syrerio.pf.mcr.db.McrDbAttributeDef;
import com.syrerio.pf.mcr.db.McrDbCatalogEntry;
import com.syrerio.pf.mcr.db.McrDbCompletionValue;
import com.syrerio.pf.mcr.db.McrDbDependency;
import com.syrerio.pf.mcr.db.McrDbDisplayInfo;
import com.syrerio.pf.mcr.db.McrDbHelpPagesMap;
import com.syrerio.pf.mcr.db.McrDbManagedComponent;
import com.syrerio.pf.mcr.db.McrDbPackageReplace;
import com.syrerio.pf.mcr.db.McrDbProperty;
import com.syrerio.pf.mcr.db.McrDbReference;
import com.syrerio.pf.mcr.db.McrDbReplaces;
import com.syrerio.pf.mcr.db.McrDbVersionMapEntry;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** 
 * Abstract base class to offer functionality to all other
 * components parsed from an input xml file.
 **/

public abstract class AMcrDOMComponent
{
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Examplesoft" +
        "\n5698-TKS" + "\n" +
        "(C) Copyright Examplesoft 2000." +
        " All rights reserved.\n\n" +
        "US Government Users Restricted Rights -" +
        " Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule" +
        " Contract with Examplesoft.\n\n";

    /**
     * Check that the property value passed in is valid for the
     * type specified.
     *
     * @param propType java.lang.String
     * @param propValue java.lang.String
     * @return java.lang.String
     */
    public static String checkPropValue(String propType, String propValue)
    {
        // Returns null when the value fits or the type is unknown. "string" and "boolean" values
        // are never checked, and a null type falls through every branch.
        String errorMessage = null;
        if ("string".equals(propType))
        {
            //always OK, any string is accepted
        }
        else if ("long".equals(propType))
        {
            /*check for error*/
            try
            {
                // Values outside the long range, such as "9223372036854775808", are rejected, and
                // so is surrounding whitespace like " 5".
                Long.parseLong(propValue);
            }
            catch (NumberFormatException nfe)
            {
                errorMessage =
                    "Default property value is not an integer";
            }
        }
        else if ("boolean".equals(propType))
        {
            //no check is done for booleans
        }
        else if ("double".equals(propType))
        {
            // Double.valueOf also accepts forms such as "1e3", "NaN", "Infinity" and surrounding
            // whitespace.
            try
            {
                /*check for error*/
                Double.valueOf(propValue);
            }
            catch (NumberFormatException nfe)
            {
                errorMessage =
                    "Default property value is not a number";
            }
        }

        return errorMessage;
    }

    /**
     * Check that the string passed in is not longer than the length
     * passed in. If it is, log an error.
     *
     * @param s java.lang.String
     * @param theMaximumLength int
     * @param aVisitor com.syrerio.pf.mcr.input.McrDOMVisitor
     */
    public static void checkStringLength(
        String s,
        int theMaximumLength,
        McrDOMVisitor aVisitor)
    {
            // The limit is inclusive: with 32, a 32-character string passes and 33 logs an error.
            // Only an error is logged; the caller still stores the value.
            if (s.length() > theMaximumLength)
        {
            //generate an error
            aVisitor.logError(
                "String \""
                    + s
                    + "\" is too long, "
                    + theMaximumLength
                    + " characters is the limit");
        }
    }
    
    /**
     * Adds the package name and version to the URL given.
     * @param anOriginalURL java.lang.String
     * @param aVisitor com.syrerio.pf.mcr.input.McrDOMVisitor
     * @return java.lang.String
     */
    private String prependPackageAndVersion(String anOriginalURL, McrDOMVisitor aVisitor)
    {
        // For package "pkg", version "1.0" and URL "icons/a.gif" the result is
        // "pkg/1.0/icons/a.gif".
        StringBuffer theReturnValue = new StringBuffer();
        
        theReturnValue.append(aVisitor.getPackageName());
        theReturnValue.append("/");
        theReturnValue.append(aVisitor.getVersion());
        theReturnValue.append("/");
        theReturnValue.append(anOriginalURL);
        
        return theReturnValue.toString();
    }


    /**
     * Abstract method a DOM subclass must implement to read in the
     * data relevant to its McrClass.
     *
     * @param anElement Element
     * @param aVisitor McrDOMVisitor
     */
    public abstract void read(Element anElement, McrDOMVisitor aVisitor);


    /**
     * Read in an Attribute Definition, which contains a new attribute name, an
     * AttributeType with a BaseDataTypes element, a new attribute default value
     * an AttributeDefInfo element and finally one of the following:
     *
     * <ul>
     *  <li> a TextValue or a SerializableObjectType element
     * </ul>
     *
     * @param anElement org.w3c.dom.Element
     * @return McrDbAttributeDef
     * @param aVisitor com.syrerio.pf.mcr.input.McrDOMVisitor
     */
    public McrDbAttributeDef readAttributeDef(
        Element anElement,
        McrDOMVisitor aVisitor)
    {
        //This val will be compared against the maximum permitted length
        final int aMaximumPermittedStringLength = 254;

        //These flags keep track of which sub-elements were specified
        boolean aTextValueExists = false;
        // Errors are logged on the visitor and never stop the read, so the definition is returned
        // even when invalid.
        boolean aNLSTextValueExists = false;
        boolean aSerializableObjectExists = false;
        boolean isAnNLSStringType = false;

        //this is the item we are going to build
        McrDbAttributeDef aReturnValue = new McrDbAttributeDef();

        //======================================================================
        //extract data from entire node

        //get the attribute list
        NamedNodeMap aMap = anElement.getAttributes();

        //pick off the name and store
        String aValue = readName(aMap, aVisitor);

        //if the name of the attribute is too long, generate an error
        checkStringLength(aValue, 32, aVisitor);

        //write out the name
        aReturnValue.setName(aValue);

        //check the customizability of the Attribute and store
        aReturnValue.setCustomizable(readCustomizable(aMap, aVisitor));

        //------------------------------------------------------------

        //go look for BaseDataTypes or SerializableObjectType
        NodeList aList = anElement.getElementsByTagName("AttributeType");

        //if BaseDataTypes or serializableObjectType
        if (aList != null && aList.getLength() > 0)
        {
            //do BaseDataTypes here
            Element anAttributeTypeE = (Element) aList.item(0);

            //get the nodeList
            NodeList anAttributeTypeList =
                anAttributeTypeE.getElementsByTagName("BaseDataTypes");

            if (anAttributeTypeList != null
                && anAttributeTypeList.getLength() > 0)
            {
                // Only the first AttributeType and the first BaseDataTypes found at any depth, in
                // document order, are read.
                Element aPropertyE = (Element) anAttributeTypeList.item(0);
                aMap = aPropertyE.getAttributes();
                aValue = readType(aMap, aVisitor);

                //set the value
                aReturnValue.setType(aValue);

                if (aValue.equals("nlsString"))
                {
                    isAnNLSStringType = true;
                }
            }

            //do SerializableObjectType here
            NodeList someSerializableListE =
                anAttributeTypeE.getElementsByTagName("SerializableObjectType");

            // This runs after BaseDataTypes, so a class name here replaces any base type already
            // set, while isAnNLSStringType keeps the value it had.
            if (someSerializableListE != null
                && someSerializableListE.getLength() > 0)
            {
                aSerializableObjectExists = true;
                Element aClassName = (Element) someSerializableListE.item(0);
                NamedNodeMap aClassNameMap = aClassName.getAttributes();
                String aReturnValueText =
                    aClassNameMap.getNamedItem("className").getNodeValue();
                //Perform length checking on it
                checkStringLength(
                    aReturnValueText,
                    aMaximumPermittedStringLength,
                    aVisitor);
                //Set the type to be the class name of the Serializable object
                aReturnValue.setType(aReturnValueText);
            }
        }

        //------------------------------------------------------------

        //go look for TextValue
        aList = anElement.getElementsByTagName("TextValue");

        //if TextValue exists
        if (aList != null && aList.getLength() > 0)
        {
            aTextValueExists = true;

            //get the text child node
            String aReturnValueText =
                aList.item(0).getFirstChild() == null
                    ? "" : aList.item(0).getFirstChild().getNodeValue();

            //check for length error
            checkStringLength(
                aReturnValueText,
                aMaximumPermittedStringLength,
                aVisitor);

            /*check that the value fits the type */
            String aCoerceError =
                checkPropValue(aReturnValue.getType(), aReturnValueText);

            // When the check fails the default is not stored, but aTextValueExists stays true, so
            // the combination checks below still count the TextValue. checkPropValue is given the
            // type set above; a serializable class name matches none of its four names, so any
            // text passes.
            if (aCoerceError != null)
                aVisitor.logError(aCoerceError); //generate error
            else
                aReturnValue.setDefaultStringValue(aReturnValueText);
        }

        //------------------------------------------------------------

        //go look for NLSTextValue
        aList = anElement.getElementsByTagName("NLSTextValue");

        //if NLSTextValue exists
        if (aList != null && aList.getLength() > 0)
        {
            aNLSTextValueExists = true;

            //read the catalog entry
            McrDbCatalogEntry aReturnValueText =
                readCatalogEntry(aList.item(0).getAttributes(), aVisitor);

            aReturnValue.setDefaultNlsValue(aReturnValueText);
        }

        //------------------------------------------------------------

        //go look for AttributeDefInfo
        aList = anElement.getElementsByTagName("AttributeDefInfo");

        if (aList != null && aList.getLength() > 0)
        {
            //read the catalog entry
            McrDbCatalogEntry aReturnValueText =
                readCatalogEntry(aList.item(0).getAttributes(), aVisitor);
            aReturnValue.setAttributeDefInfo(aReturnValueText);
        }

        //======================================================================

        //log an error if the combination of sub-elements is not valid
        String aProblemString = null;

        //bool indicates a value was specd
        boolean aValueSpecified =
            aTextValueExists || aNLSTextValueExists ? true : false;

        // Only the first problem found is logged, because each later check runs only while
        // aProblemString is still null.
        if (aSerializableObjectExists)
        {
            if (aTextValueExists)
                aProblemString =
                    "Cannot specify a SerializableObjectType"
                        + " element with a TextValue element.";
            else if (aNLSTextValueExists)
                aProblemString =
                    "Cannot specify a SerializableObjectType"
                        + " element with a NLSTextValue element.";
        }
        if (aProblemString == null && aValueSpecified && isAnNLSStringType)
        {
            if (!aNLSTextValueExists)
                aProblemString =
                    "Must not specify a NLSTextValue element"
                        + " when the BaseDataTypes type"
                        + " is nlsString.";
        }
        // An NLSTextValue is accepted only when the BaseDataTypes type is nlsString.
        if (aProblemString == null
            && (!isAnNLSStringType)
            && aNLSTextValueExists)
        {
            aProblemString =
                "NLSTextValue element not valid when BaseDataTypes"
                    + " type is not nlsString.";
        }
        //generate error if have a problem
        if (aProblemString != null)
            aVisitor.logError(aProblemString);

        return aReturnValue;
    }

    /**
    * Read in the set of attribute definitions for a package
    * so they can be compared to the existing set of default attributes
     */
    public HashMap readAttributeDefs(Element anElement, McrDOMVisitor aVisitor)
    {
        McrDbAttributeBaseDef anAttributeDef;
        HashMap anAttributeDefHash = new HashMap();

        //go look for AttributeDef nodes
        NodeList aList = anElement.getElementsByTagName("AttributeDef");

        //for each AttributeDef element
        for (int anIndex = 0; anIndex < aList.getLength(); ++anIndex)
        {
            //for each node
            Element anAttributeDefE = (Element) aList.item(anIndex);

            //read in the data
            anAttributeDef = readAttributeDef(anAttributeDefE, aVisitor);

            //check for duplicate...
            if (anAttributeDefHash.containsKey(anAttributeDef.getName()))
            {
                // Definitions are keyed by name. The first definition is kept and later ones are
                // logged and dropped. getElementsByTagName searches all depths, so nested
                // AttributeDef elements are included.
                aVisitor.logError("Duplicate AttributeDef name found");
            }
            else
            {
                //...or add to the hash
                anAttributeDefHash.put(anAttributeDef.getName(), anAttributeDef);
            }
        }

        return anAttributeDefHash;
    }

    /**
     * Read in a Catalog Entry, which is of the format:
     *
     *  <ul>
     *      <li> key is optional
     *      <li> default text is mandatory
     *      <li> URL if present must name a class file
     *  </ul>
     *
     *  @param aMap NamedNodeMap
     *  @return McrDbCatalogEntry
     *  @param aVisitor com.syrerio.pf.mcr.input.McrDOMVisitor
     */
    public McrDbCatalogEntry readCatalogEntry(
        NamedNodeMap aMap,
        McrDOMVisitor aVisitor)
    {
        //this is the item we are going to build & return
        McrDbCatalogEntry aReturnValue = new McrDbCatalogEntry();

        //======================================================================
        //extract data from entire node

        //look for the key
        Node theKey = aMap.getNamedItem("key");
        // The key is optional; when present it is limited to 32 characters.
        if (theKey != null)
        {
            String aValue = theKey.getNodeValue();

            //check the key length
            checkStringLength(aValue, McrXMLLengthConstants.CAT_KEY_LEN, aVisitor);

            //write out the result
            aReturnValue.setKey(aValue);
        }

        //if URL exists, check for correct type, and extract value
        Node anURLE = aMap.getNamedItem("URL");
        if (anURLE != null)
        {
            String aValue = readClassURL(aMap, aVisitor);

            // The length is checked after readClassURL has prepended package and version, so the
            // prefix counts toward the 255 limit. With package "pkg" and version "1.0" the prefix
            // "pkg/1.0/" takes 8 characters, which leaves 247 for the URL itself.
            checkStringLength(aValue, McrXMLLengthConstants.CAT_URL_LEN, aVisitor);
            aReturnValue.setUrl(aValue);
        }

        //extract the default text
        Node aDefT = aMap.getNamedItem("defaultText");

        // defaultText is required, since getNamedItem returns null when it is absent.
        String aValue = aDefT.getNodeValue();

        checkStringLength(aValue, McrXMLLengthConstants.CAT_DEF_TEXT_LEN, aVisitor);
        aReturnValue.setDefaultText(aValue);

        return aReturnValue;
    }

    /**
     * Validate url. Reads in URL attribute of XML element
     * and verifies that it names a class file
     *
     * @param aMap org.w3c.dom.NamedNodeMap
     * @return java.lang.String
     * @param aVisitor com.syrerio.pf.mcr.input.McrDOMVisitor
     */
    public String readClassURL(NamedNodeMap aMap, McrDOMVisitor aVisitor)
    {
        String aReturnValue = readURL(aMap, aVisitor);

        //check that the resource actually a java class
        if (!aReturnValue.endsWith(".class"))
        {
            // The ".class" suffix is matched case-sensitively on the prefixed value. The error is
            // only logged, and the value is still returned.
            aVisitor.logError(
                "Resource " + aReturnValue + " not a class file");
        }
        return aReturnValue;
    }

    /**
     * Read in a CompletionValue element
     * <ul>
     *  <li> Value
     *  <li> DisplayInfo (opt)
     * </ul>
     *
     * @param anElement Element
     * @return McrDbCompletionValue
     * @param aVisitor McrDOMVisitor
     */
    public McrDbCompletionValue readCompletionValue(
        Element anElement,
        McrDOMVisitor aVisitor)
    {
        // The value attribute is required and must parse as an int; otherwise only an error is
        // logged and setValue is not called.
        McrDbCompletionValue aReturnValue = new McrDbCompletionValue();

        //======================================================================
        //extract data from entire node

        //go look for attributes
        NamedNodeMap aMap = anElement.getAttributes();

        //pick off the value and store
        String aValue = readValue(aMap, aVisitor);

        try
        {
            //try to parse the string as an int value
            aReturnValue.setValue(Integer.parseInt(aValue));
        }
        catch (NumberFormatException aFormat)
        {
            //otherwise, signal an error
            aVisitor.logError("Completion value must be an integer");
        }

        //------------------------------------------------------------
        //go look for DisplayInfo
        NodeList aList = anElement.getElementsByTagName("DisplayInfo");

        if (aList != null && aList.getLength() > 0)
        {
            //do DisplayInfo here
            Element aDisplayInfoE = (Element) aList.item(0);
            aReturnValue.setDisplayInfo(
                readDisplayInfo(aDisplayInfoE, aVisitor));
        }

        return aReturnValue;
    }

    /**
     * read in all completion values for a enumerated property
     */
    public HashMap readCompletionValues(
        Element anElement,
        McrDOMVisitor aVisitor)
    {
        McrDbCompletionValue aCompletionValue;
        HashMap aCompletionValueHash = new HashMap();

        //get a list of completionvalues
        NodeList aList = anElement.getElementsByTagName("CompletionValue");

        //for each CompletionValue
        for (int anIndex = 0; anIndex < aList.getLength(); ++anIndex)
        {
            //for each node
            Element aCompletionValueE = (Element) aList.item(anIndex);

            //read in the data
            aCompletionValue = readCompletionValue(aCompletionValueE, aVisitor);

            //check for duplicate
            if (aCompletionValueHash
                .containsKey(new Integer(aCompletionValue.getValue())))
            {
                // Values are keyed by the parsed integer, so "07" and "7" count as duplicates.
                aVisitor.logError("Duplicate completion value found");
            }
            else
            {

                //else we are ok, so add
                aCompletionValueHash.put(
                    new Integer(aCompletionValue.getValue()),
                    aCompletionValue);
            }
        }
        return aCompletionValueHash;
    }

    /**
     * @param aMap NamedNodeMap
     * @param aVisitor McrDOMVisitor
     * @return boolean */
    private boolean readCustomizable(NamedNodeMap aMap, McrDOMVisitor aVisitor)
    {
        //will be compared to internal
        String aValue = aMap.getNamedItem("customizable").getNodeValue();

        //return value
        boolean aReturnValue = false;

        //only "yes" means customizable
        if (aValue.compareTo("yes") == 0)
            aReturnValue = true;

        // The customizable attribute is required. Only the exact lowercase "yes" gives true; "Yes"
        // or "true" give false.
        return aReturnValue;
    }

    /**
     * read in the dependencies of a package
     *
     * @param someDependency NodeList
     * @param aVisitor McrDOMVisitor
     */
    public HashMap readDependency(NodeList someDependency, McrDOMVisitor aVisitor)
    {
        McrDbDependency aDependency;
        HashMap aDependencyHash = new HashMap();

        //for each dependency node
        for (int anIndex = 0; anIndex < someDependency.getLength(); ++anIndex)
        {
            //for each node
            Element aDependencyE = (Element) someDependency.item(anIndex);

            //read in the data
            aDependency = readDependencyValue(aDependencyE, aVisitor);

            //check for duplicate
            if (aDependencyHash.containsKey(aDependency.generateKey()))
            {
                // Duplicates are decided by generateKey. The first entry is kept and later ones
                // are logged and dropped.
                aVisitor.logError("Duplicate dependency element found");
            }
            else //add
            {
                aDependencyHash.put(aDependency.generateKey(), aDependency);
            }
        }

        return aDependencyHash;
    }

    /**
     * read in one of the dependencies
     *
     * @param anElement Element
     * @param aVisitor McrDOMVisitor
     */
    public McrDbDependency readDependencyValue(Element anElement, McrDOMVisitor aVisitor)
    {
        String aVersionValue = readVersion(anElement.getAttributes(), aVisitor);
        String aNameValue = readName(anElement.getAttributes(), aVisitor);

        //this val will be compared against the value
        final int aMaximumVersionLength = 8;
        final int aMaximumNameLength = 64;
        // The version is limited to 8 characters and the name to 64. Both attributes are required,
        // since readVersion returns null for a missing version and these checks need strings.
        checkStringLength(aVersionValue, aMaximumVersionLength, aVisitor);
        checkStringLength(aNameValue, aMaximumNameLength, aVisitor);

        //package name cannot contain '/'
        if (aNameValue.indexOf('/') >= 0)
        {
            // A '/' is rejected because package and version are joined with '/' in the paths built
            // by prependPackageAndVersion, and a '/' inside either would blur that form.
            aVisitor.logError("Package name cannot contain '/' characters");
        }

        //package version cannot contain '/'
        if (aVersionValue.indexOf('/') >= 0)
        {
            aVisitor.logError("Package version cannot contain '/' characters");
        }

        McrDbDependency aReturnValue =
            new McrDbDependency(aNameValue, aVersionValue);

        return aReturnValue;
    }

    /**
     * read in the DisplayInfo portion of a CompletionValue
     *
     * @param anElement Element
     * @return McrDbDisplayInfo
     * @param aVisitor McrDOMVisitor
     */
    public McrDbDisplayInfo readDisplayInfo(
        Element anElement,
        McrDOMVisitor aVisitor)
    {
        //====================================================================
        //vars used to extract data from entire node
        NamedNodeMap aMap = null;
        Element aDisplayInfoE = null;
        NodeList aList = null;

        //this is the item we are going to build
        McrDbDisplayInfo aReturnValue = new McrDbDisplayInfo();

        //------------------------------------------------------------
        //go look for DisplayName
        aList = anElement.getElementsByTagName("DisplayName");

        if (aList != null && aList.getLength() > 0)
        {
            //do DisplayName here
            aDisplayInfoE = (Element) aList.item(0);
            aReturnValue.setDisplayName(
                readCatalogEntry(aDisplayInfoE.getAttributes(), aVisitor));
        }

        //------------------------------------------------------------
        //go look for ShortDescription
        aList = anElement.getElementsByTagName("ShortDescription");

        if (aList != null && aList.getLength() > 0)
        {
            //do ShortDescription here
            aDisplayInfoE = (Element) aList.item(0);
            aReturnValue.setShortDescription(
                readCatalogEntry(aDisplayInfoE.getAttributes(), aVisitor));
        }

        //------------------------------------------------------------
        //go look for HelpID within the HelpPagesMap tag
        //or go look for HelpID directly within the DisplayInfo
        aList = anElement.getElementsByTagName("HelpPagesMap");

        // If any HelpPagesMap exists, all of them are read and a HelpID placed directly in
        // DisplayInfo is ignored. Otherwise only the single older HelpID attribute is read.
        if (aList != null && aList.getLength() > 0)

        {
            aReturnValue.setHelpPagesMap(
                readHelpPagesMaps(anElement, aVisitor));

        }
        else //read in the old style
        {
            aReturnValue.setHelpID(
                readHelpElement(anElement, aVisitor, "HelpID", "helpID"));
        }

        //------------------------------------------------------------
        //go look for LongDescription
        aList = anElement.getElementsByTagName("LongDescription");

        if (aList != null && aList.getLength() > 0)
        {
            //do LongDescription here
            aDisplayInfoE = (Element) aList.item(0);
            aReturnValue.setLongDescription(
                readCatalogEntry(aDisplayInfoE.getAttributes(), aVisitor));
        }

        //------------------------------------------------------------
        //go look for Icon
        aList = anElement.getElementsByTagName("Icon");

        if (aList != null && aList.getLength() > 0)
        {
            //do Icon here
            for (int anIndex = 0; anIndex < aList.getLength(); ++anIndex)
            {
                //store correct pointers
                Element anIconE = (Element) aList.item(anIndex);
                aMap = anIconE.getAttributes();

                // Every Icon needs size and URL. Sizes other than tiny, small and medium are
                // ignored, and a later Icon of the same size overwrites an earlier one. Icon URLs
                // go through readURL, so they get the prefix but no ".class" check.
                String aSizeValue = aMap.getNamedItem("size").getNodeValue();
                String aURLValue = readURL(aMap, aVisitor);

                //now, determine which size string we got,
                //then store the appropriate attribute
                if (aSizeValue.equals("tiny"))
                {
                    aReturnValue.setTinyIcon(aURLValue);
                }
                else if (aSizeValue.equals("small"))
                {
                    aReturnValue.setSmallIcon(aURLValue);
                }
                else if (aSizeValue.equals("medium"))
                {
                    aReturnValue.setMediumIcon(aURLValue);
                }
            }
        }

        return aReturnValue;
    }

    /**
     * read in an attribute of the first element with the given name,
     * returns null if either is missing
     *
     */
    public String readHelpElement(
        Element anElement,
        McrDOMVisitor aVisitor,
        String anElementName,
        String anAttributeName)
    {

        //this is the item we are going to build
        String aReturnValue = null;

        //go look for elementName
        NodeList aList = anElement.getElementsByTagName(anElementName);

        if (aList != null && aList.getLength() > 0)
        {
            //do elementName here
            Element aHelpElementE = (Element) aList.item(0);
            Node aHelpElementN =
                aHelpElementE.getAttributes().getNamedItem(anAttributeName);
            if (aHelpElementN != null)
            {
                aReturnValue = aHelpElementN.getNodeValue();
            }
        }

        return aReturnValue;
    }


    /**
     * read in one HelpPagesMap element from the DisplayInfo
     *                           
     * @param anElement org.w3c.dom.Element
     * @param aVisitor com.syrerio.pf.mcr.input.McrDOMVisitor
     * @return com.syrerio.pf.mcr.db.McrDbHelpPagesMap
     */
    public McrDbHelpPagesMap readHelpPagesMap
        (Element anElement, McrDOMVisitor aVisitor)

    {

        McrDbHelpPagesMap aHelpPagesMap = null;

        String aHelpKey = null;
        String aHelpID  = null;

        //read in the HelpKey
        aHelpKey = readHelpElement(anElement, aVisitor, "HelpKey", "helpKey");

        //read in the HelpID
        aHelpID = readHelpElement(anElement, aVisitor, "HelpID", "helpID");

        //Make sure we have values for both
        if (aHelpKey != null && aHelpID != null)
        {
            // Both values must be present; otherwise null is returned.
            aHelpPagesMap = new McrDbHelpPagesMap(aHelpKey, aHelpID);
        }

        return aHelpPagesMap;

    }

    /**
     * read in HelpPagesMap elements from the DisplayInfo. (There can be more
     * than one.)
     *
     * @param anElement org.w3c.dom.Element
     * @param aVisitor com.syrerio.pf.mcr.input.McrDOMVisitor
     * @return java.util.Hashtable
     */
    public Hashtable readHelpPagesMaps(Element anElement, McrDOMVisitor aVisitor)

    {

        //this is the hasher we are going to build
        Hashtable aHelpPagesMapHasher = new Hashtable();

        //enumerate through the HelpPagesMap nodes
        NodeList aHelpPagesMapEnum = anElement.getElementsByTagName("HelpPagesMap");

        //go look for each HelpPagesMap within the DisplayInfo
        for (int anIndex = 0; anIndex < aHelpPagesMapEnum.getLength(); ++anIndex)
        {

            //read in the HelpPagesMap
            McrDbHelpPagesMap anHPM = readHelpPagesMap((Element)aHelpPagesMapEnum.item(anIndex), aVisitor);

            //put the HelpPagesMap in the Hashtable, keyed by its help key
            if (anHPM != null)
                aHelpPagesMapHasher.put(anHPM.getHelpKey(), anHPM);
        }

        // A later HelpPagesMap with the same help key replaces the earlier one, and unlike the
        // other readers no duplicate error is logged. Each HelpPagesMap is expected to carry both
        // HelpKey and HelpID.
        return aHelpPagesMapHasher;

    }

    /**
     * Reads in the Name attribute of a managed component and stores it,
     * together with the current package name and version.
     * @param anObj com.syrerio.pf.mcr.db.McrDbManagedComponent
     * @param aVisitor com.syrerio.pf.mcr.input.McrDOMVisitor
     */

    public void readMCName(
        Element anElement,
        McrDOMVisitor aVisitor,
        McrDbManagedComponent anObj)
    {
        String aValue = readName(anElement.getAttributes(), aVisitor);

        checkStringLength(aValue, McrXMLLengthConstants.COMP_NAME_LEN, aVisitor);
        anObj.setName(aValue);

        //also store in db mc, needed later in xml gen
        anObj.setPkgName(aVisitor.getPackageName());
        // Package and version are stored before componentExists is called, so the object passed to
        // it is complete.
        anObj.setPkgVersion(aVisitor.getVersion());

        //used to find duplicates
        aVisitor.setCurrentComponentName(aValue);

        //component names cannot contain '/'
        if (aValue.indexOf('/') >= 0)
        {
            // This is the same '/' rule as for package names and versions. The error is logged
            // after the name has already been stored.
            aVisitor.logError("Component name cannot contain '/' characters");
        }

        if (aVisitor.componentExists(anObj))
        {
            aVisitor.logError("Duplicate component name found");
        }
    }

    /**
    *
    * @return java.lang.String
    * @param aMap org.w3c.dom.NamedNodeMap
    * @param aVisitor com.syrerio.pf.mcr.input.McrDOMVisitor
    */
    public String readMcName(NamedNodeMap aMap, McrDOMVisitor aVisitor)
    {
        //This is for the McName attribute, which is being used with the replacesMC
        //attribute to identify a managedComponent in a previous package
        //version which has been replaced by this one. This will return null if
        //the mcName attribute is missing.

        String aValue = null;

        //pick off the mcName and store
        Node aMcNameNode = aMap.getNamedItem("mcName");

        if (aMcNameNode != null)
        {
            aValue = aMcNameNode.getNodeValue();
        }

        return aValue;
    }

    /**
    * Reads in a Name attribute from an XML document.
    *
    * @return java.lang.String
    * @param aMap org.w3c.dom.NamedNodeMap
    * @param aVisitor com.syrerio.pf.mcr.input.McrDOMVisitor
    */

    public String readName(NamedNodeMap aMap, McrDOMVisitor aVisitor)
    {
        // The name attribute must be present, since getNamedItem returns null for a missing one.
        return aMap.getNamedItem("name").getNodeValue();
    }

    /**
    * Reads in a Package attribute from an XML document.
    *
    * @return java.lang.String
    * @param aMap org.w3c.dom.NamedNodeMap
    * @param aVisitor com.syrerio.pf.mcr.input.McrDOMVisitor
    */

    public String readPackage(NamedNodeMap aMap, McrDOMVisitor aVisitor)
    {
        //For PkgName attribute, which may be used with MC name, this method will
        //return a value of null if it does not exist
        String aValue = null;

        //pick off the package and store
        Node aPackageNode = aMap.getNamedItem("package");

        if (aPackageNode != null)
        {
            aValue = aPackageNode.getNodeValue();
        }

        return aValue;
    }

    /**
     *  read in the Properties of the Managed Component
     *                            
     * @param anElement org.w3c.dom.Element
     * @param aVisitor com.syrerio.pf.mcr.input.McrDOMVisitor
     * @return java.util.HashMap
     */
    public HashMap readProperties(Element anElement, McrDOMVisitor aVisitor)
    {

        //this is the item we are going to build
        McrDbProperty aProperty;
        HashMap aPropertyHash = new HashMap();

        //go look for Property
        NodeList aList = anElement.getElementsByTagName("Property");

        //for each Property
        for (int anIndex = 0; anIndex < aList.getLength(); ++anIndex)
        {
            //for each node
            Element aPropertyE = (Element) aList.item(anIndex);

            //read in the property
            aProperty = readProperty(aPropertyE, aVisitor);

            //check for duplication
            if (aPropertyHash.containsKey(aProperty.getName()))
            {
                // The first property of a given name is kept and later ones are logged and
                // dropped.
                aVisitor.logError("Duplicate property name found");
            }
            else
            {
                //no duplicate, so add
                aPropertyHash.put(aProperty.getName(), aProperty);
            }

        } // end for

        return aPropertyHash;
    }

    /**
     * read in one of the Properties
     *
     * @param anElement org.w3c.dom.Element
     * @param aVisitor com.syrerio.pf.mcr.input.McrDOMVisitor
     * @return McrDbProperty
     */
    public McrDbProperty readProperty(Element anElement, McrDOMVisitor aVisitor)
    {

        //this is the item we are going to build
        McrDbProperty aReturnValue = new McrDbProperty();

        // As in readAttributeDef, problems are only logged, and the property is always returned.
        boolean aTextValueExists = false;
        boolean aNLSTextValueExists = false;
        boolean isAnNLSStringType = false;

        //====================================================================
        //extract data from entire node

        //pick off the name and store
        String aValue = readName(anElement.getAttributes(), aVisitor);

        //make sure the string isn't too long
        checkStringLength(aValue, McrXMLLengthConstants.PROP_NAME_LEN, aVisitor);
        aReturnValue.setName(aValue);

        //go look for PersistentType
        NodeList aList = anElement.getElementsByTagName("Type");

        if (aList != null && aList.getLength() > 0)
        {
            //do Persistent here
            Element aPersistentE = (Element) aList.item(0);

            //get the nodeList
            NodeList aPersistentList =
                aPersistentE.getElementsByTagName("Persistent");

            if (aPersistentList != null && aPersistentList.getLength() > 0)
            {
                Element aPropertyE = (Element) aPersistentList.item(0);
                NamedNodeMap aMap = aPropertyE.getAttributes();
                // The attribute is optional. Only an exact "yes" gives true, and when the
                // attribute is absent the setter is never called.
                Node aResPubValN = aMap.getNamedItem("resolveFromPublishedValues");
                if (aResPubValN != null)
                {
                    //set the boolean indicating whether for ResolveFromPublishedValues
                    //is true (value is "yes") or false
                    aReturnValue.setResolveFromPublishedValues(
                        aResPubValN.getNodeValue().equals("yes"));
                }
                aValue = readType(aMap, aVisitor);

                //set the value
                aReturnValue.setText(aValue);

                if (aValue.equals("nlsString"))
                {
                    isAnNLSStringType = true;
                }

                // A Persistent type marks the property non-transient; a Transient element below
                // may set it back.
                aReturnValue.setTransient(false);
            }

            //go look for TransientType
            aList = anElement.getElementsByTagName("Transient");

            // Transient is looked up in the whole Property element, not only under Type. It runs
            // after Persistent, so its type and the transient flag replace what Persistent set.
            if (aList != null && aList.getLength() > 0)
            {

                //do transient here
                aPersistentE = (Element) aList.item(0);

                aValue = readType(aPersistentE.getAttributes(), aVisitor);
                checkStringLength(aValue, McrXMLLengthConstants.PROP_TYPE_LEN, aVisitor);

                //if serialized object
                aReturnValue.setText(aValue);
                aReturnValue.setTransient(true);
            }
        }

        //------------------------------------------------------------
        //the text value default property value
        //go look for TextValue
        aList = anElement.getElementsByTagName("TextValue");

        //if TextValue exists
        if (aList != null && aList.getLength() > 0)
        {
            // A default value on a transient property is logged and dropped; the type is not
            // checked in that case.
            if (aReturnValue.getTransient())
            {
                aVisitor.logError(
                    "Default value not allowed for transient property");
            }
            else //store it
            {
                //get the text child node
                aValue = aList.item(0).getFirstChild() == null
                    ? "" : aList.item(0).getFirstChild().getNodeValue();
                checkStringLength(aValue, McrXMLLengthConstants.PROP_VALUE_LEN, aVisitor);

                /*check that the value fits the type */
                String aCoerceError =
                    checkPropValue(aReturnValue.getText(), aValue);

                if (aCoerceError != null)
                    //generate error
                    aVisitor.logError(aCoerceError);
                else
                {
                    // The flag is set only when the value was actually stored, so a rejected or
                    // transient TextValue does not reach the nlsString check below.
                    aTextValueExists = true;
                    aReturnValue.setTextValue(aValue);
                }
            }
        }

        //------------------------------------------------------------
        //go look for NLSTextValue
        aList = anElement.getElementsByTagName("NLSTextValue");

        //if NLSTextValue exists
        if (aList != null && aList.getLength() > 0)
        {
            aNLSTextValueExists = true;
            aReturnValue.setNlsTextValue(
                readCatalogEntry(aList.item(0).getAttributes(), aVisitor));
        }

        //------------------------------------------------------------
        //go look for PropertyInfo
        aList = anElement.getElementsByTagName("PropertyInfo");

        if (aList != null && aList.getLength() > 0)
        {
            //read the catalog entry
            McrDbCatalogEntry aReturnValueText =
                readCatalogEntry(aList.item(0).getAttributes(), aVisitor);
            aReturnValue.setPropertyInfo(aReturnValueText);
        }

        //log an error if the default value element does not fit the type
        String aProblemString = null;

        // Transient properties are exempt; a persistent nlsString property must take its default
        // from NLSTextValue.
        if (aTextValueExists && isAnNLSStringType && (!aReturnValue.getTransient()))
        {
            aProblemString =
                "Must specify a default property value"
                    + " using a NLSTextValue element when"
                    + " the Persistent type is nlsString.";
        }
        if (aNLSTextValueExists
            && (!isAnNLSStringType)
            && (!aReturnValue.getTransient()))
        {
            aProblemString =
                "Must specify a default property value"
                    + " using a TextValue element when the"
                    + " Persistent type is not nlsString.";
        }

        //generate error if have a problem
        if (aProblemString != null)
            aVisitor.logError(aProblemString);

        return aReturnValue;
    }

    /**
     * read in a Reference
     *
     */
    public McrDbReference readReference(Element anElement, McrDOMVisitor aVisitor, Class theTargetClass)
    {

        //get the attribute list from the Reference tag
		Element propertiesElement = (Element) anElement.getElementsByTagName("Reference").item(0);
        // Only the first Reference at any depth below anElement is read, and at least one must
        // exist.
        NamedNodeMap aMap = propertiesElement.getAttributes();

        return readReference(aMap, aVisitor, theTargetClass);
    }
    
    /**
     * read in a Reference, reading from a NamedNodeMap instead of anElement
     *
     */
    public McrDbReference readReference(NamedNodeMap aMap, McrDOMVisitor aVisitor, Class theTargetClass)
    {

        //this is the item we are going to build
        McrDbReference aReturnValue = new McrDbReference();

        //vars used to extract data from entire node
        String mcName;
        String pkgName;
        String pkgVersion;

        //======================================================================

        //pick off mcName and store, it is required
        mcName = aMap.getNamedItem("mcName").getNodeValue();
        // mcName is required and limited to 32 characters, like component names elsewhere.
        final int aMaximumNameLength = 32;
        checkStringLength(mcName, aMaximumNameLength, aVisitor);

		//component names of other MCs cannot contain '/'
		if (mcName.indexOf('/') >= 0)
		{
			aVisitor.logError(
				"In a reference, component name cannot contain '/' characters");
		}
        
		//go look for package
		Node packageNode = aMap.getNamedItem("package");

		//if package exists
		pkgName = aVisitor.getPackageName();
		// The package defaults to the one currently being read, and the version below defaults the
		// same way, so a reference without either points into the current package and version.
		if (packageNode != null)
		{
			pkgName = packageNode.getNodeValue();

			//make sure string isn't too long
			final int aMaximumPkgNameLength = 64;
			// The package and version limits of 64 and 8 match those in readDependencyValue.
			checkStringLength(pkgName, aMaximumPkgNameLength, aVisitor);

			//package names cannot contain '/'
			if (pkgName.indexOf('/') >= 0)
			{
				aVisitor.logError(
					"In a reference, package name cannot contain '/' characters");
			}
		}

		//go look for version
		Node versionNode = aMap.getNamedItem("version");

		//if pkgversion exists
		pkgVersion = aVisitor.getVersion();
		if (versionNode != null)
		{
			pkgVersion = versionNode.getNodeValue();

			//make sure string isn't too long
			final int aMaximumPkgVersionLength = 8;
			checkStringLength(pkgVersion, aMaximumPkgVersionLength, aVisitor);

			//make sure version is valid format
			if (!McrDOMReader.isValidVersion(pkgVersion))
			{
				aVisitor.logError("Package version is not valid: :" + pkgVersion);
			}
		}

		//if only one exists, log an error
		if ((versionNode == null && packageNode != null)
			|| (packageNode == null && versionNode != null))
		{
			// The error is logged, but the given value is still stored, paired with the default
			// for the missing one.
			aVisitor.logError(
				"In a reference, package and version must be specified together");
		}	

        //store attributes in object
        aReturnValue.setPkgName(pkgName);
        aReturnValue.setPkgVersion(pkgVersion);
        aReturnValue.setMcName(mcName);
        
        //keep track of all the references, we'll resolve them later
        //when we have made all our MCs in the input XML
        McrUnresolvedReference theUnresolvedReference = new McrUnresolvedReference(aReturnValue, theTargetClass);
        // The reference is registered before its target is looked for, so the target may appear
        // later in the same input; it is resolved once all components are read.
        aVisitor.addUnresolvedReference(theUnresolvedReference);

        return aReturnValue;
    }

    /**
     *  read in the Replaces of the Managed Component
     * 
     * @param someReplaces NodeList
     * @param aVisitor McrDOMVisitor
     * @param aCompObj Used to provide default values if replaces element does not fully specify version, name and package
     * @param anIndex int
     */
    public HashMap readReplaces(
        NodeList someReplaces,
        McrDOMVisitor aVisitor,
        McrDbManagedComponent aCompObj,
        int anIndex)
    {

            //The parm anIndex is not used.

        //this is the item we are going to build
        McrDbReplaces aReplaces;
        HashMap aReplacesHash = new HashMap();

        //no need to go look for anything, they passed in the nodelist

        //for each Replaces node
        for (int i = 0; i < someReplaces.getLength(); ++i)
        {
            Element aReplacesE = (Element) someReplaces.item(i);

            aReplaces = readReplacesValue(aReplacesE, aVisitor, aCompObj);

            if (aReplaces != null)
            {

                //check for duplication
                if (aReplacesHash.containsKey(aReplaces))
                {
                    aVisitor.logError("Duplicate Replaces value found");
                }
                else
                {
                    //no duplicate, so add
                    aReplacesHash.put(aReplaces, aReplaces);
                    // Only entries whose replaced package and version equal the component's own
                    // are also passed to putReplacesMC; all others stay only in the returned map.
                    // readReplacesValue fills a missing package and version from the component, so
                    // an entry giving only mcName always matches here.
                    if (samePackage(aReplaces, aCompObj))
                    {
                        aVisitor.putReplacesMC(
                            new McrDbVersionMapEntry(
                                aReplaces.getReplacedPackageName(),
                                aReplaces.getReplacedVersion()));
                    } // end if

                } //end if else
            } // end if
        } // end for

        return aReplacesHash;
    }

    /**
     * Read the list of package versions replaced by this one.
     *   
     * @param someReplaces NodeList
     * @param aVisitor McrDOMVisitor
     */
    public HashMap readReplacesMCPackage(
        NodeList someReplaces,
        McrDOMVisitor aVisitor)
    {

        //this is the item we are going to build
        McrDbPackageReplace aReplaces;
        HashMap aReplacesMap = new HashMap();

        //no need to go look for anything, they passed in the nodelist

        //for each node in the nodeList
        for (int i = 0; i < someReplaces.getLength(); ++i)
        {

            Element aReplacesE = (Element) someReplaces.item(i);

            aReplaces = readReplacesMCPackageValue(aReplacesE, aVisitor);

            //check for duplication
            if (aReplacesMap.containsKey((aReplaces.getVersion())))
            {
                aVisitor.logError(
                    "Duplicate version found in definition of CompatibleWithVersions");
            }
            else
            {
                //no duplicate, so add
                aReplacesMap.put((aReplaces.getVersion()), aReplaces);
            }

        } // end for

        return aReplacesMap;
    }

    /**
     * read in one of the MCRReplaces when the replacing level is package
     *
     */
    public McrDbPackageReplace readReplacesMCPackageValue(
        Element anElement,
        McrDOMVisitor aVisitor)
    {

        //====================================================================
        //extract data from entire node
        NamedNodeMap aMap = anElement.getAttributes();

        //this is the item we are going to build
        McrDbPackageReplace aReturnValue = null;

        //pick off the value and store
        String aValue = readVersion(aMap, aVisitor);

        //this val will be compared against the value
        final int aMaximumVersionLength = 8;
        // The version attribute is required here: readVersion returns null when it is absent, and
        // the length check needs a string.
        checkStringLength(aValue, aMaximumVersionLength, aVisitor);
        aReturnValue = new McrDbPackageReplace(aValue);

        return aReturnValue;
    }

    /**
     * read in one of the ManagedComponentReplaces/Replaces when the replacing level is component
     *
     */
    public McrDbReplaces readReplacesValue(
        Element anElement,
        McrDOMVisitor aVisitor,
        McrDbManagedComponent aCompObj)
    {

        //====================================================================
        //extract data from entire node
        NamedNodeMap aMap = anElement.getAttributes();

        //if there is no attribute list, return null
        if (aMap == null) return null;

        //this is the item we are going to build
        McrDbReplaces aReturnValue = null;

        //pick off the value and store
        String aValue = readVersion(aMap, aVisitor);
        String aMCValue = readMcName(aMap, aVisitor);
        String aPkgValue = readPackage(aMap, aVisitor);

        //if there were no attributes in the node, return null
        if (aValue == null && aMCValue == null && aPkgValue == null)
        {
            // An element with none of the three attributes yields null, which readReplaces skips
            // without an error.
            return null;
        }
        else
        {
            //check for possible null values for version, mcName and package
            //so we can use data from the object passed in.
            if (aValue != null)
            {
                //this val will be compared against the value
                final int aMaximumVersionLength = 8;
                checkStringLength(aValue, aMaximumVersionLength, aVisitor);
            }
            else
            {
                // Missing attributes are taken from the component. For a component "Disk" in
                // package "p" at version "2.0", a Replaces with only version="1.0" gives
                // McrDbReplaces("p", "1.0", "Disk"). Only values given in the XML are
                // length-checked.
                aValue = aCompObj.getPkgVersion();
            }

            if (aMCValue != null)
            {
                //this val will be compared against the value
                final int aMaximumMCNameLength = 32;
                checkStringLength(aMCValue, aMaximumMCNameLength, aVisitor);
            }
            else
            {
                aMCValue = aCompObj.getName();
            }

            if (aPkgValue != null)
            {
                //this val will be compared against the value
                final int aMaximumPkgNameLength = 64;
                checkStringLength(aPkgValue, aMaximumPkgNameLength, aVisitor);
            }
            else
            {
                aPkgValue = aCompObj.getPkgName();
            }

            aReturnValue = new McrDbReplaces(aPkgValue, aValue, aMCValue);
        }
        return aReturnValue;
    }

    /**
     * read in the type attribute from an XML node
     *
     * @return java.lang.String
     * @param aMap org.w3c.dom.NamedNodeMap
     * @param aVisitor com.syrerio.pf.mcr.input.McrDOMVisitor
     */
    public String readType(NamedNodeMap aMap, McrDOMVisitor aVisitor)
    {
        // The type attribute must be present, since getNamedItem returns null for a missing one.
        return aMap.getNamedItem("type").getNodeValue();
    }

    /**
     * read in a URL, store in complete form as specified
     *
     */
    public String readURL(NamedNodeMap aMap, McrDOMVisitor aVisitor)
    {
        String aValue = null;
        String aReturnValue = null;

        //pick off the value of the URL attribute
        aValue = aMap.getNamedItem("URL").getNodeValue();
        aVisitor.getInstallFile();

        //generate new value in form [package]/[version]/[actual_URL]
        aReturnValue = prependPackageAndVersion(aValue, aVisitor);

        return aReturnValue;
    }

    /**
     * read in the value attribute from an XML node
     *
     * @return java.lang.String
     */
    public String readValue(NamedNodeMap aMap, McrDOMVisitor aVisitor)
    {
        // The value attribute must be present, since getNamedItem returns null for a missing one.
        return aMap.getNamedItem("value").getNodeValue();
    }

    /**
     *read in the version attribute from an XML node
     * (used for attributes of an MCRReplaces element)
     *
     * @return java.lang.String
     */
    public String readVersion(NamedNodeMap aMap, McrDOMVisitor aVisitor)
    {
        String aValue = null;

        //pick off the version and store
        Node aVersionNode = aMap.getNamedItem("version");

        if (aVersionNode != null)
        {
            aValue = aVersionNode.getNodeValue();
        }

        return aValue;
    }

    /**
     * read in a Web URL, store in complete form as specified.
     * A well-formed URL gets the package name and version prepended,
     * anything else is read as a relative URL.
     *
     */
    public String readWebURL(NamedNodeMap aMap, McrDOMVisitor aVisitor)
    {
        String aValue = null;
        String aReturnValue = null;

        //pick off the value of the URL attribute
        aValue = aMap.getNamedItem("URL").getNodeValue();

        //high level check to see if this is good URL. If it is, prepend it with
        //the package name and version.
        boolean urlIsGood = false;

        try
        {
            // The URL object is not kept; only whether the constructor throws matters.
            URL theURL = new URL(aValue);
            urlIsGood = true;
        }
        catch (MalformedURLException anExc)
        {
            //urlIsGood already set to false
        }

        if (urlIsGood)
        {
            aReturnValue = prependPackageAndVersion(aValue, aVisitor);
        }
        else //there might be a bad URL, but it might be relative
        {
            aReturnValue = readURL(aMap, aVisitor);
        }

        return aReturnValue;
    }
    
    /**
     * Checks to see if the package and version of a replaces entry are the same
     * as those of the given component.
     * Returns true if both match.
     * 
     * @param aReplacesEntry Entry from the replaces vector
     * @param aNewObject The object it was parsed from
     */
    public boolean samePackage(McrDbReplaces aReplacesEntry, McrDbManagedComponent aNewObject)
    {
        boolean pkgVersionsMatch = false;

        String newVers = aNewObject.getPkgVersion();
        String newName = aNewObject.getName();
        String newPkg = aNewObject.getPkgName();

        String oldVers = aReplacesEntry.getReplacedVersion();
        String oldPkg = aReplacesEntry.getReplacedPackageName();

        // Only package name and version are compared; the component name plays no part.
        if (newVers.equals(oldVers) && newPkg.equals(oldPkg))
        {
            pkgVersionsMatch = true;
        }

        return pkgVersionsMatch;
    }    
}
