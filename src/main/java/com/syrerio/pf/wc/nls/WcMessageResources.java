/*
 * Maps message keys to the full texts of the console's numbered error, warning and test messages
 * for Java's resource bundle lookup. ListResourceBundle calls getContents the first time any key
 * is requested and builds its lookup table from the returned pairs, so the constants declared here
 * are the intended way to name an entry. Some texts hold a {0} slot that stays literal in the
 * stored string.
 */
package com.syrerio.pf.wc.nls;

import java.util.ListResourceBundle;

/**
* Message texts for the Web Console FWP messages.
*/
    public class WcMessageResources extends ListResourceBundle {

        private static final String COPYRIGHT =
             "Licensed Materials - Property of IBM " +
             "5698-TKS (C) Copyright IBM Corp. 2000. All Rights Reserved " +
             " US Government Users Restricted Rights - Use, duplication, or disclosure restricted by GSA ADP Schedule Contract with " +
             " IBM Corp.";

        /**
         * Returns the static table itself; ListResourceBundle reads it on the first lookup, and a
         * null key or value anywhere in it would make that load throw NullPointerException.
         */
        public Object[][] getContents() {
            return contents_;
        }

        /**
         * Each FWP constant's value equals its key, and the stored text opens with the same number
         * plus one letter, for example FWP2007 maps to text starting FWP2007W.
         */
        public static final String FWP2000 = "FWP2000";
        public static final String FWP2001 = "FWP2001";
        public static final String FWP2002 = "FWP2002";
        public static final String FWP2003 = "FWP2003";
        public static final String FWP2004 = "FWP2004";
        public static final String FWP2005 = "FWP2005";
        public static final String FWP2006 = "FWP2006";
        public static final String FWP2007 = "FWP2007";
        public static final String FWP2008 = "FWP2008";
        public static final String FWP2009 = "FWP2009";
        public static final String FWP2010 = "FWP2010";
        public static final String FWP2011 = "FWP2011";

        /**
         * These four keys are named rather than numbered, yet their texts carry the numbers
         * FWP2012E to FWP2015E; looking up the string FWP2012 finds nothing, so lookups must go
         * through these constants.
         */
        public static final String WC_PORTFOLIO_FUGUI_NOT_LOADED = "WC_PORTFOLIO_FUGUI_NOT_LOADED";
        public static final String WC_PORTFOLIO_FUIMPL_NOT_LOADED = "WC_PORTFOLIO_FUIMPL_NOT_LOADED";
        public static final String WC_ERROR_IN_PORTFOLIO_ACTION = "WC_ERROR_IN_PORTFOLIO_ACTION";
        public static final String WC_SECURITY_CONTEXT_NOT_AVAILABLE = "WC_SECURITY_CONTEXT_NOT_AVAILABLE";



        // Test messages
        public static final String FWP2200 = "FWP2200";
        /**
         * Like FWP2200 and the server-group message FWP2002, this text has a {0} slot that
         * getString returns unfilled, so it needs one argument when it is formatted.
         */
        public static final String FWP2201 = "FWP2201";

        /**
         * Order does not matter for lookup, since the entries are loaded into a hash map; a
         * repeated key would let the later pair silently replace the earlier one, so each key must
         * appear once.
         */
        private static final Object[][] contents_ = {

            {FWP2000, "FWP2000E Error initializing the Web Console component." },
            {FWP2001, "FWP2001E Unable to sign on. User name or password not valid."},
            {FWP2002, "FWP2002E Unable to sign on. Web Console could not connect to the Navigation Server group: {0}."},
            {FWP2003, "FWP2003E Web Console caught an unexpected exception, which might impact further operation."},
            {FWP2004, "FWP2004E Unable to sign on. Web Console could not connect to the Management Component Repository server."},
            {FWP2005, "FWP2005E Unable to sign on to the Web Console. User name or password were not provided."},
            {FWP2006, "FWP2006E Error occurred during operation of an action."},
            {FWP2007, "FWP2007W Web Console Action was canceled."},
            {FWP2008, "FWP2008E The HTTP session has been invalidated.  You will need to sign on again."},
            {FWP2009, "FWP2009E The user session has been invalidated.  You will need to sign on again."},
            {FWP2010, "FWP2010W Web Console received an unknown Servlet directive. An error page was sent to the client."},
            {FWP2011, "FWP2011W WorkAreaManagerService.presentAndWait() method was invoked from the Servlet engine thread. An IllegalStateException exception will be thrown. Modify source code for task driver graphical user interface: {0}."},
            {WC_PORTFOLIO_FUGUI_NOT_LOADED, "FWP2012E Error initializing the portfolio viewer. Portfolio cannot be displayed."},
            {WC_PORTFOLIO_FUIMPL_NOT_LOADED, "FWP2013E Portfolio Task Driver Impl is not loaded. Cannot display portfolio viewer. Consult the log files and contact Tivoli Presentation Services support."},
            {WC_ERROR_IN_PORTFOLIO_ACTION, "FWP2014E Action to create portfolio failed. Cannot display portfolio viewer. Consult the log files and contact Tivoli Presentation Services support."},
            {WC_SECURITY_CONTEXT_NOT_AVAILABLE, "FWP2015E Web Console security error has occurred."},

            // Test messages
            {FWP2200, "FWP2200I This is a test decision message. What would you like to do? {0}"},
            {FWP2201, "FWP2201E This is a test message. It will show an exception on the screen. {0}"},




        };
    }
