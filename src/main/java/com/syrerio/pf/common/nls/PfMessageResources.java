/*
 * Holds error and status message texts keyed by message ID, loaded as a ListResourceBundle through
 * ResourceBundle.getBundle and read with getString. Each returned text is a pattern whose numbered
 * placeholders, such as {0}, follow java.text.MessageFormat syntax.
 */
package com.syrerio.pf.common.nls;

import java.util.ListResourceBundle;

public class PfMessageResources extends ListResourceBundle {

/**
 * A public no-argument constructor lets ResourceBundle.getBundle create the bundle by reflection.
 */
public PfMessageResources() {
   super();
}

private static final String COPYRIGHT = "Licensed Materials - " +
                                       "Property of Example Vendor " +
                                       "5698-TKS " +
                                       "(C) Copyright Example Vendor " +
                                       "2000. All Rights " +
                                       "Reserved  US Government " +
                                       "Users Restricted Rights - " +
                                       "Use, duplication, or disclosure " +
                                       "restricted by GSA " +
                                       "ADP Schedule Contract with " +
                                       " Example Vendor.";

/**
 * Each ID constant's value is its own name, so it is used directly as the lookup key.
 */
public static final String FWP3000 = "FWP3000";
public static final String FWP3001 = "FWP3001";
public static final String FWP3002 = "FWP3002";
public static final String FWP3003 = "FWP3003";
public static final String FWP3004 = "FWP3004";

public static final String FWP3005 = "FWP3005";
public static final String FWP3006 = "FWP3006";
public static final String FWP3007 = "FWP3007";
public static final String FWP3008 = "FWP3008";
public static final String FWP3009 = "FWP3009";
public static final String FWP3010 = "FWP3010";


/**
 * This method returns a two dimensional array of messages
 * that may be issued from PF. The first array element
 * represents the message identifier. Just as important,
 * the second array element represents the actual message
 * text.
 *
 * @return a two dimensional array of key/value pairs
 */
public Object[][] getContents()
{
        // Returns the shared static table itself; the base class builds its key map from it on the
        // first lookup.
        return contents_;

}

    /**
     * Each text begins with its key plus a one-letter suffix. Placeholder counts differ per
     * message: FWP3001 and FWP3005 take three arguments, {0} to {2}, while FWP3009 and FWP3010
     * take none. Under MessageFormat rules a single quote starts quoted text, so an apostrophe
     * added to a text must be written twice.
     */
    private static final Object[][] contents_ =  {
        {FWP3000, "FWP3000E An exception occurred while trying to access the security database. \n Operation: {0}. \n Path Name: {1}."},
        {FWP3001, "FWP3001E An unauthorized exception occurred during command processing. \n Operation: {0}. \n Path Name: {1}. Current User: {2}."},
        {FWP3002, "FWP3002E An exception occurred while updating the security database. \n Operation: {0}. \n Path Name: {1}."},
        {FWP3003, "FWP3003E An exception occurred while updating the security database. \n Operation: {0}. \n Path Name: {1}."},
        {FWP3004, "FWP3004E A throwable exception was caught while accessing the security database. \n Operation: {0}. \n Path Name: {1}."},
        {FWP3005, "FWP3005I Tivoli Presentation Services exception thrown: {0}. \nOriginal identifier: {1}. \nOriginal Exception stacktrace: {2}."},
        {FWP3006, "FWP3006I Tivoli Presentation Services detected an exception during service location: {0}."},
        {FWP3007, "FWP3007I Tivoli Presentation Services was unable to locate the service: {0}."},
        {FWP3008, "FWP3008I Unable to retrieve attribute: {0}. \n Path Name: {1}."},
        {FWP3009, "FWP3009E The server group name is not valid."},
        {FWP3010, "FWP3010E Tivoli Presentation Services was unable to sign on to Tivoli Kernel Services."}
    };

}
