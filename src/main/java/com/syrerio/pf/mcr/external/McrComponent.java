package com.syrerio.pf.mcr.external;

import com.ibm.xml.parsers.NonValidatingDOMParser;
import com.syrerio.pf.mcr.db.McrDbReplaces;
import com.syrerio.pf.mcr.input.McrDOMWriter;

import java.io.OutputStream;
import java.io.Serializable;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Base for registry components. Equality and hashing depend only on the McrID, so two components
 * with the same id count as one entry in a HashSet.
 */
public abstract class McrComponent implements Serializable, Cloneable {

private static final String COPYRIGHT = 
   "\n\nLicensed Materials - Property of IBM\n"  +
   "5698-TKS\n" +
   "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +
   "US Government Users Restricted Rights - Use, duplication, or\n" +
   "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
   private McrID             id_;
   /**
    * Entries are written out as Replaces elements in the order they were added, one element per
    * entry.
    */
   private Vector            replacesList_;
   /**
    * Creates a new McrComponent
    * 
    *
    */
   public McrComponent(McrID id) {
      id_ = id;
      replacesList_ = new Vector();
   }
   public void addReplaces(McrDbReplaces replaces) {
      replacesList_.addElement(replaces);
   }

   public void addReplaces(String version) {
      replacesList_.addElement(version);
   }
   /**
    * Indicates whether some other object is "equal to" this
    * one.
    * @param obj the reference object with which to compare.
    * @return true if this object is the same as the obj
    * argument; false otherwise.
    * 
    *
    */
   public boolean equals(Object obj) {
      boolean result = false;
      // Only the id is compared, which keeps equals consistent with hashCode.
      if (obj != null && obj instanceof McrComponent) {
         McrComponent comp = (McrComponent) obj;
         result = id_.equals(comp.getID());
      }
      return result;
   }
   /**
    * Generate the DOM tree for a component
    */
   public static Document generateDOM(McrComponent theComponent) throws Exception {
      // The root is an MCPackage element carrying this component's package name and version, and
      // the component then adds its own element under it.
      Document xmlDoc = generateNew(theComponent.getID().getPackageName(), theComponent.getID().getPackageVersion());
      Element root = xmlDoc.getDocumentElement();
      theComponent.generateDOM(xmlDoc, root);
      return xmlDoc;
   }
   /**
    * Generate the DOM tree from a HashSet of components
    */
   public static Document generateDOM(HashSet list) throws Exception {
      // The MCPackage name and version come from whichever component the iterator returns first,
      // because HashSet order is unspecified. An empty set returns null.
      Document mcrDoc = null;
      for (Iterator iter = list.iterator(); iter.hasNext(); ) {
         McrComponent nextComponent = (McrComponent) iter.next();
         if (mcrDoc == null) {
            mcrDoc = generateNew(nextComponent.getID().getPackageName(), nextComponent.getID().getPackageVersion());
         }
         nextComponent.generateDOM(mcrDoc, mcrDoc.getDocumentElement());
      }
      return mcrDoc;
   }
   protected abstract void generateDOM(Document mcrDoc, Element compElem);

   /**
    * Generate the base DOM for a component
    */
   protected void generateDOMInfo(Document mcrDoc, Element compElem) {
      compElem.setAttribute("name", getName());
   }

   protected void generateDOMReplacesList(Document mcrDoc, Element compElem) {
      for (Enumeration e = replacesList_.elements(); e.hasMoreElements(); ) {
         Object nextEntry = e.nextElement();
         if (nextEntry instanceof String) {
            Element versionOnlyElement = mcrDoc.createElement("Replaces");
            versionOnlyElement.setAttribute("version", (String) nextEntry);
            compElem.appendChild(versionOnlyElement);
            continue;
         }
         McrDbReplaces nextReplaces = (McrDbReplaces) nextEntry;
         String replacedMcName = nextReplaces.getReplacedMcName();
         String replacedPkgName = nextReplaces.getReplacedPackageName();
         String replacedVersion = nextReplaces.getReplacedVersion();

         Element replacesElement = mcrDoc.createElement("Replaces");
         replacesElement.setAttribute("package", replacedPkgName);
         replacesElement.setAttribute("mcName", replacedMcName);
         replacesElement.setAttribute("version", replacedVersion);

         compElem.appendChild(replacesElement);
      }
   }
   /**
    * Generate the base of a new DOM tree
    */
   private static Document generateNew(String packageName, String packageVersion) throws Exception {
      // The root is built by parsing a small XML string, so the document is an instance of the
      // parser's configured document class. Example: name "core" and version "1.0" produce
      // <MCPackage name="core" version="1.0"/>.
      NonValidatingDOMParser parser = new NonValidatingDOMParser();
      parser.setNodeExpansion(0);
      parser.setDocumentClass("com.ibm.xml.dom.DocumentImpl");
      parser.setContinueAfterFatalError(true);
      parser.setAllowJavaEncodingName(true);

      StringBuffer xmlText = new StringBuffer();
      xmlText.append("<");
      xmlText.append("MCPackage");
      xmlText.append(" ");
      xmlText.append("name");
      xmlText.append("=\"");
      xmlText.append(packageName);
      xmlText.append("\" ");
      xmlText.append("version");
      xmlText.append("=\"");
      xmlText.append(packageVersion);
      xmlText.append("\"/>");
      StringReader strReader = new StringReader(xmlText.toString());
      InputSource inputSrc = new InputSource(strReader);

      parser.parse(inputSrc);
      return parser.getDocument();
   }
   /**
    * Generate the XML for a single component
    */
   public static void generateXML(McrComponent theComponent, OutputStream out) throws Exception {
      Document mcrDOM = McrComponent.generateDOM(theComponent);
      // The doctype names MCPackage, which must match the root element created by generateNew.
      McrDOMWriter writer = new McrDOMWriter("MCPackage SYSTEM \"mcr.dtd\"", out, false);
      writer.print(mcrDOM);
   }
   /**
    * Generate the XML for the component set represented by theSet.
    */
   public static void generateXML(HashSet theSet, OutputStream out) throws Exception {
      Document mcrDOM = McrComponent.generateDOM(theSet);
      McrDOMWriter writer = new McrDOMWriter("MCPackage SYSTEM \"mcr.dtd\"", out, false);
      writer.print(mcrDOM);
   }
   /**
    * Returns the id associated with this McComponent.
    * @return the id associated with this McComponent.
    * 
    *
    */
   public McrID getID() {
      return id_;
   }
   /**
    * Returns the compoment name associated with this
    * McComponent.
    * @return the component name associated with this
    * McComponent.
    * 
    *
    */
   public String getName() {
      return id_.getComponentName();
   }
   /**
    * Returns a hash code value for the object.  This method is
    * supported for the benefit of hashtables such as those provided
    * by java.util.Hashtable.
    * @return a hash code value for this object.
    * @see java.lang.Object#equals(java.lang.Object)
    * 
    *
    */
   public int hashCode() {
      // Hashes by id alone to match equals.
      return id_.hashCode();
   }
}
