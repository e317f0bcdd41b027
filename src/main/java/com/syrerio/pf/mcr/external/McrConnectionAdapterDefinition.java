package com.syrerio.pf.mcr.external;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Defines an adapter's application name, connection type, implementation class and attribute
 * definitions. McrConnectionAdapter delegates these getters to it.
 */
public final class McrConnectionAdapterDefinition extends McrComponent implements IMcrConnectionAdapter {



   private static final String COPYRIGHT =

   "\n\nLicensed Materials - Property of IBM\n"  +

   "5698-TKS\n" +

   "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +

   "US Government Users Restricted Rights - Use, duplication, or\n" +

   "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   // The application for which this adapter is designed

   private String applicationName_;

   // The type of connection this adapter represents

   private String connectionType_;

   private McrImplClass implClass_;

   private McrAttributeDefMap attributeDefs_;

   /**

    * Creates a new McrConnectionAdapterDefinition

    */

   public McrConnectionAdapterDefinition(McrID id,

                                         String applctnName,

                                         String eConnType,

                                         McrImplClass eImplClass) {

      super(id);

      attributeDefs_ = new McrAttributeDefMap();

      applicationName_ = applctnName;

      connectionType_ = eConnType;

      implClass_ = eImplClass;

   }

   /**
    * Children are appended in this order: ConnectionAdapterImpl, then the attribute list, then
    * Replaces. The document order follows the append order.
    */
   protected void generateDOM(Document mcrDoc, Element compElem) {

      Element connectionAdapterDefElem = mcrDoc.createElement("ConnectionAdapterDefinition");



      Element implClassElem = mcrDoc.createElement("ConnectionAdapterImpl");

      this.getImplClass().generateDOM(mcrDoc, implClassElem);

      connectionAdapterDefElem.appendChild(implClassElem);



      generateDOMInfo(mcrDoc, connectionAdapterDefElem);



      // Add the attributes

      if (this.getAllAttributeDefs().size() > 0) {

         getAllAttributeDefs().generateDOM(mcrDoc, connectionAdapterDefElem);

      }

      generateDOMReplacesList(mcrDoc, connectionAdapterDefElem);

      compElem.appendChild(connectionAdapterDefElem);

   }

   /**
    * Returns the field itself, so changes made by the caller affect this definition and anything
    * merged from it later.
    */
   public McrAttributeDefMap getAllAttributeDefs() {

      return attributeDefs_;

   }

   /**

    * Returns the application for which this adapter is designed.

    * @return java.lang.String

    */

   public String getApplicationName() {

      return applicationName_;

   }

   /**

    * Returns the attribute associated with the specified name.

    * @return com.syrerio.pf.mcr.external.McrAttributeDef

    * @param name java.lang.String

    */

   public McrAttributeDef getAttributeDef(String name) {

      return attributeDefs_.get(name);

   }

   /**

    * Returns the type of connection this adapter represents.

    * @return java.lang.String

    */

   public String getConnectionType() {

      return connectionType_;

   }

   /**

    * @see IMcrConnectionAdapter.getImplClass()

    * @return com.syrerio.pf.mcr.external.McrImplClass

    */

   public McrImplClass getImplClass() {

      return implClass_;

   }

   /**

    * Adds an McrAttributeDef definition to this connection adapter definition.

    * @param attr com.syrerio.pf.mcr.external.McrAttributeDef

    */

   public void putAttributeDef(McrAttributeDef attr) {

      attributeDefs_.put(attr);

   }

   public String toString() {

      StringBuffer strBuf = new StringBuffer();

      strBuf.append("Connection Adapter Definition: ");

      strBuf.append(this.getID());

      strBuf.append("\n");

      strBuf.append("Impl Class: ");

      strBuf.append(this.getImplClass());

      strBuf.append("\n");

      strBuf.append("Application Name: ");

      strBuf.append(this.getApplicationName());

      strBuf.append("\n");

      strBuf.append("Connection Type: ");

      strBuf.append(this.getConnectionType());

      strBuf.append("\n");

      return strBuf.toString();

   }

}
