package com.syrerio.pfdk.ful.support;

import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.PfUnitTest;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.util.converters.UtilSerializationUtilities;

/**
 *
 * This class provides methods to serialize and deserialize Fu
 * objects to and from byte arrays.
 */
public class FulSerializationUtilities
    implements  IPfRASConstants,
                IPfConstants
{
    /**
     * Copyright.
     */
    private final static String COPYRIGHT =
    "\n\nLicensed Materials - Property of Example Vendor" +
    "\nTivoli Presentation Services" +
    "\nRelease 2.2" +
    "\n(C) Copyright Example Vendor 2001. All rights reserved." +
    "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
    "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor." +
    "\n\n";

    /**
     * Class name string.
     */
    private final static String CLASS_NAME = "FulSerializationUtilities";

 /**
  * Only static methods are provided, and the private constructor prevents instances.
  */
 private FulSerializationUtilities() {    } // prevents instantiation

    ///////////////////////////////////////////////////////////////////////////
    // P U B L I C   M E T H O D S
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Serializes an object to a byte[]
     * @param obj the object to serialize
     * @return protocol encoded data, or null on failure
     */
    public static byte[] serializeData(Object obj) {
        byte[] buff = null;

        try {
            // Any Exception yields a null result, so callers cannot tell a failure from a null
            // return; there is no other error signal.
            buff = UtilSerializationUtilities.serializeData(obj);
        }
        catch (Exception e) {
            // DEBUG is fixed once at class initialization, before any of these methods can run.
            if (DEBUG)
            {
              System.out.println(CLASS_NAME + ".serializeData() failed for " + obj);
              e.printStackTrace();
            }
        }

        return buff;
    }

    /**
     * Deserializes a byte[] to an object
     * @param buff the protocol encoded data
     * @return object that was serialized into the byte[], or null on failure
     */
    public static Object deserializeData(byte[] buff) {
        Object result = null;
        try {
            // Failures again yield null, the same as a stream that decodes to null.
            result = UtilSerializationUtilities.deserializeData(buff);
        }
        catch (Exception e) {
            if (DEBUG)
            {
              System.out.println(CLASS_NAME + ": deserializeData() failed: " + result);
              e.printStackTrace();
            }
        }

        return result;
    }

    /** Debug flag for this class. */
    private static final boolean DEBUG = PfUnitTest.getDebugMode(CLASS_NAME);


}
