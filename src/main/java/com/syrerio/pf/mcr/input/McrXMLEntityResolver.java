package com.syrerio.pf.mcr.input;

import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.mcr.McrLoggers;

import java.io.InputStream;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * This class is the EntityResolver for the XML parser for the imports of Management Components.
 * It resolves an entity by loading it as a resource through the class loader.
 * If the resource is not found, a message is logged and an InputSource without
 * a stream is returned.
 */
public class McrXMLEntityResolver implements IPfRASConstants, EntityResolver {

    private static final String COPYRIGHT = 
     "\n\nLicensed Materials - Property of ExampleSoft\n" +
     "5698-TKS\n" +
     "(C) Copyright ExampleSoft Inc. 2000. All rights reserved.\n\n" + 
     "US Government Users Restricted Rights - Use, duplication, or\n" +
     "disclosure restricted by GSA ADP Schedule Contract with ExampleSoft Inc.\n\n";
      
    public InputSource resolveEntity(String publicId, String systemId) {
        String realId = new String("");

        if (systemId != null) {
            if (systemId.startsWith("file:"))
                realId = systemId.substring(5);
            else
                realId = systemId;
        }
        else {
            if (publicId != null)
                realId = publicId;
        }

        InputStream is = getClass().getClassLoader().getResourceAsStream(realId);

        if (is == null) {
            McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE,
                                            "MCR_DTD_SPECIFICATION", "com.syrerio.pf.mcr.nls.McrMessageResources", realId);
        }

        return new InputSource(is);
    }

    private static String RAS_CLASS_NAME = "McrXmlEntityResolver";
    private static final String RAS_IMPORT_PACKAGE = "resolveEntity(String,String)";
}
