/*
 * Parses a whole MCPackage document. read checks the root attributes, creates the McrDOMVisitor
 * that gathers the package data and errors, and then hands every element of each registered tag to
 * the matching component reader. The constructor fills map_ with one reader per tag,
 * isValidVersion checks dotted version strings, and getNumberOfErrors reports the error count from
 * the last read. The version checks and the database replacement step run before any component is
 * read, so the component readers see a visitor that already holds the package name, version and
 * replaces list.
 */
package com.syrerio.pf.mcr.input;

import com.syrerio.core.component.VersionHelper;
import com.syrerio.pf.mcr.db.McrDbDatabase;

import java.io.PrintWriter;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.jar.JarFile;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads an XML definition that is compatible with the mcr.dtd.
 */
public final class McrDOMReader extends AMcrDOMComponent {

    private final static String COPYRIGHT = 
        "\n\n" +
        "Licensed Materials - Property of Acme Software\n" + 
        "5698-TKS\n" + 
        "(C) Copyright Acme Software 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" + 
        "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";
    /**
     * Overwritten at the end of every read, and 0 before the first read.
     */
    private int numberOfErrors_ = 0;
    /**
     * Maps element tag names to reader instances. One instance per tag serves every element of
     * that tag in every read call.
     */
    private HashMap map_ = new HashMap();

    public McrDOMReader () {
        // register visitors with Strings that resemble their elements
        map_.put("Action", new McrDOMAction());
        map_.put("ActionGroup", new McrDOMActionGroup());
        map_.put("ActivityFUDefinition", new McrDOMActivityFUDefinition());
        map_.put("FUDefinition", new McrDOMFUDefinition());
        map_.put("FUGUIDefinition", new McrDOMFUGUIDefinition());
        map_.put("FUImplDefinition", new McrDOMFUImplDefinition());
        map_.put("MapperDefinition", new McrDOMMapperDefinition());
        map_.put("ProviderDefinition", new McrDOMProviderDefinition());
        map_.put("ResourceType", new McrDOMResourceType());
        map_.put("Role", new McrDOMRole());

        map_.put("VMMapperDefinition", new McrDOMVMMapperDefinition());
        map_.put("ConnectionAdapterDefinition",
                 new McrDOMConnectionAdapterDefinition());
        map_.put("ConnectionAdapter", new McrDOMConnectionAdapter());
        map_.put("ActionGroupAdd", new McrDOMActionGroupAdd());


    }

    /**
     * After a read is performed check this to see if the read succeeded.
     * @return the number of errors found during read, 0 if none
     */
    public int getNumberOfErrors(){
    	return numberOfErrors_;
    }

    static boolean isValidVersion(String version) {
           String part = " ";
           String separator = " ";
           int number = 0;
           StringTokenizer st = new StringTokenizer(version, ".", true);
           if (st.countTokens() > 5)
              return false;
           while(true) {
              if (st.hasMoreTokens()) {
                 part = st.nextToken();
                 try {
                     number = Integer.parseInt(part);
                 } catch (Exception eNum) {
                 	return false;
                 }
                 if (number < 0) {
                    return false;
                 }
              } else
                 return false;
              if (st.hasMoreTokens()) {
                  separator = st.nextToken();
                  if (!separator.equals(".")) {
                     return false;
                  }
              } else {
                 return true;
              }
           }
    }

    /**
     * Read the XML definition.
     * @param doc The parsed XML document.
     * @param installFile the name and Url of the jar or zip file the install 
     * came from
     * @return return the visitor, but should be tested for the number or errors
     */
    public McrDOMVisitor read (Document doc, JarFile installFile) {
    	// Log output goes to standard output through a new PrintWriter.
    	return read(doc, installFile, new PrintWriter(System.out));
    }
    public McrDOMVisitor read (Document doc, JarFile installFile, PrintWriter log) {
        Element rootElement = doc.getDocumentElement();
        
        McrDOMVisitor visitor = null;

        // With any other root tag visitor stays null, so nothing is read and null is returned with
        // an error count of zero.
        if ("MCPackage".equals(rootElement.getTagName())) {
            // process root element
            NamedNodeMap map = rootElement.getAttributes();
            // name, version, packageType and helpDefined are read without null checks, so the root
            // must carry all four; configXML is optional.
            String packageName = map.getNamedItem("name").getNodeValue();
            String version = map.getNamedItem("version").getNodeValue();
            String packageType = map.getNamedItem("packageType").getNodeValue();            
            String helpDefined = map.getNamedItem("helpDefined").getNodeValue();            
            Node configNode = map.getNamedItem("configXML");
            //create the visitor	
            visitor = new McrDOMVisitor(log);
            visitor.setPackageName(packageName);
            visitor.setVersion(version);
            visitor.setInstallFile(installFile);      
            visitor.setPackageType(packageType);
            visitor.setHelpDefined(helpDefined);
            if (configNode != null)
               visitor.setConfigXML(configNode.getNodeValue());
            // set replaces list if needed
            NodeList replaces = rootElement.getElementsByTagName("CompatibleUpgradeOf");

            // An invalid package version is logged, and the CompatibleUpgradeOf entries are then
            // neither read nor checked, but the database step below still runs.
            if (!McrDOMReader.isValidVersion(version)) {
                visitor.logError(new StringBuffer("Package version is not valid: :").
                                 append(version).toString());
            } else {
                if ((replaces != null) && (replaces.getLength() > 0)) {	
                    HashMap list = this.readReplacesMCPackage(replaces, visitor);
                    visitor.setReplacesMCPackageList(list);
                    // The keys of the returned map are treated as versions. Each must itself be
                    // valid and must compare below the package version under VersionHelper's
                    // comparator: with package version 2.0, a compatible version of 1.5 passes,
                    // while 2.0 or 3.1 logs an error.
                    Comparator vc = VersionHelper.getVersionComparator();
                    Iterator i = list.keySet().iterator();
                    while (i.hasNext()) {
                        String compatibleVersion = (String) i.next();
                        if (!McrDOMReader.isValidVersion(compatibleVersion)) {
                            visitor.logError(new StringBuffer("Compatible package version is not valid: :").
                                             append(compatibleVersion).toString());
                        } else if (vc.compare(compatibleVersion, version) >= 0) {
                            visitor.logError(new StringBuffer("Compatible package version (").
                                             append(compatibleVersion).append(") >= ").
                                             append("package version (").append(version).append(")").toString());
                        }
                    } // while (i.hasNext())
                } // if ((replaces != null) && (replaces.getLength() > 0))
            }
            // The database version map processes the visitor's replacement data. A false result
            // and any exception log the same message, and reading continues in both cases.
            try {
                if (!McrDbDatabase.getDb().getVersionMap().processReplacesList(visitor))
                    visitor.logError("Process Replace List Failed.");
            } catch (Exception e) {
                visitor.logError("Process Replace List Failed.");
            }
            // Put Dependencies in the Version Map
            NodeList dependency = rootElement.getElementsByTagName("Dependency");
            // The dependency list is set only when Dependency elements exist; otherwise the setter
            // is not called.
            if ((dependency == null) || (dependency.getLength() <= 0))
                {}
            else
                visitor.setDependencyList(this.readDependency(dependency, visitor));

            // do a quick check on the categories of data that may appear

            checkStringLength(packageName, McrXMLLengthConstants.PKG_NAME_LEN, visitor);
            checkStringLength(version,  McrXMLLengthConstants.VERSION_LEN, visitor);

            // A package name containing a slash is logged as an error, yet component reading still
            // goes ahead.
            if (packageName.indexOf('/') >= 0)
                visitor.logError("Package name cannot contain '/' characters");

            // continue parsing document
            Set<String> entries = map_.keySet();
            // map_ is a HashMap, so tags are visited in no specified order. For each tag,
            // getElementsByTagName returns matches from anywhere under the root, in document
            // order.
            Iterator<String> entryList = entries.iterator();

            while(entryList.hasNext()){
                String e = entryList.next();
                // tell the visitor what is the current component type
                visitor.setCurrentComponentType(e);

                NodeList elements = rootElement.getElementsByTagName(e);

                // setCurrentComponentType has already been told this tag, so errors raised by the
                // reader for these elements are logged while the visitor knows the current type.
                AMcrDOMComponent adc = (AMcrDOMComponent)map_.get(e);
                for (int i = 0 ; i < elements.getLength() ; i++) {
                    adc.read((Element)elements.item(i), visitor);// use map to step through each component
                }
            }
        }

        // The count is taken from the visitor of this read only, so each read replaces the
        // previous result.
        numberOfErrors_ = (visitor == null) ? 0 : visitor.getNumberOfErrors();
        return visitor;
    }
    
	/**
	 * Read an element's data and store it in the repository.
	 */    
    public void read(Element element, McrDOMVisitor visitor) {
        // noop sink, never called since top element is special case    
    }

}
