package com.syrerio.pf.sc.external;

import com.ibm.logging.ILogger;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.external.McrResourceType;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Class that supports transferring resource type information in a
 * java.awt.datatransfer.StringSelection object. This class extends 
 * java.awt.datatransfer.StringSelection.
 */
public class ScResourceTypeSelection extends StringSelection
implements IPfRASConstants, IPfConstants {

    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Sample Vendor\n" +
        "5698-TKS" +
        "\n(C) Copyright Sample Vendor 2000. All rights reserved.\n" +
        "\nUS Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

    /** RAS Class name.   */
    private static final String RAS_CLASS_NAME = "ScResourceTypeSelection";  //$NON-NLS-1$

    /** Flavors that are supported by this class. */
    private DataFlavor[] flavors =
        {
        ScDataFlavor.STRING_FLAVOR,
        ScDataFlavor.PLAIN_TEXT_FLAVOR,
        ScDataFlavor.RESOURCE_TYPE_FLAVOR
        };

    /** Flavors must be consistent with ordering in flavors array.       */
    /**------------------------------------------------------------------*/
    /** Flavor that represents Strings.                                  */
    static final int STRING             = 0;
    /** Flavor that represents plain text -- handled as a String.        */
    static final int TEXT               = 1;
    /** Flavor that represents an McrResourceType.                       */
    static final int RESOURCE_TYPE = 2;

    /** Constants for required RAS.                                */
    /**------------------------------------------------------------*/
    private static final String RAS_CONSTRUCTOR =
    "ScResourceTypeSelection( McrResourceType resourceType )"; //$NON-NLS-1$

    private static final String RAS_GET_TRANSFER_FLAVORS =
        "getTransferDataFlavors()";   //$NON-NLS-1$

    private static final String RAS_IS_FLAVOR_SUPPORTED =
        "isDataFlavorSupported( DataFlavor flavor )";  //$NON-NLS-1$

    private static final String RAS_GET_TRANSFER_DATA =
        "getTransferData( DataFlavor flavor )";  //$NON-NLS-1$

    /** McrResourceType object to transfer. */
    private McrResourceType resourceType_;

    /**
     * RAS: Trace logger.
     */
    private static final ILogger TRACELOG = ScServicesLogger.TraceLog;

    /**
     * Constructor.
     * @param resourceType The McrResourceType that is transferred.
     */
    public ScResourceTypeSelection( McrResourceType resourceType )
    {
        // makeString checks for null before StringSelection is built. The name is captured once
        // here, so STRING and TEXT keep it even if getName later returns something else.
        super( makeString( resourceType ) );
        // The reference is stored as is and returned by the RESOURCE_TYPE flavor.
        this.resourceType_ = resourceType;
    }
    
    /**
     * Implements java.awt.datatransfer.Transferable.getTransferData().
     * Returns the requested representation of the data, if supported.
     */
    public synchronized Object getTransferData( DataFlavor flavor )
    throws UnsupportedFlavorException, java.io.IOException
    {

        // Entry is traced only when the trace logger is on at this level.
        if( TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L ))
        {
            TRACELOG.entry( 16512L,
                    RAS_CLASS_NAME,
                    RAS_GET_TRANSFER_DATA,
                    flavor );
        }

        Object theData = null;

        PfAssert.notNull( flavor, "Requested flavor is null" );      //$NON-NLS-1$

        // STRING and TEXT are served by StringSelection from the resource type name.
        if( flavor.equals( flavors[ STRING ] ) )
        {
            theData = super.getTransferData( flavor );
        }
        else if ( flavor.equals( flavors[ TEXT ] ) )
        {
            theData = super.getTransferData( flavor );
        }
        else if (flavor.equals(flavors[ RESOURCE_TYPE ]))
        {
            // This returns the stored object itself, not a copy.
            theData = resourceType_;
        }
        else
        {
            throw new UnsupportedFlavorException( flavor );
        }

        if( TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
        {
            TRACELOG.exit( 16640L,
                    RAS_CLASS_NAME,
                    RAS_GET_TRANSFER_DATA,
                    theData );
        }

        return theData;
    }


    /**
     * Implements java.awt.datatransfer.Transferable.getTransferDataFlavors().
     * Returns the data flavors supported by this implementation.
     */
    public synchronized DataFlavor[] getTransferDataFlavors()
    {
        // The array itself is returned, so writing into it changes what this selection matches.
        return flavors;
    }


    /**
     * Implements java.awt.datatransfer.Transferable.isDataFlavorSupported().
     * Returns flag specifying whether the data flavor requested is
     * supported by this implementation. 
     * 
     * @param flavor The flavor that is to be checked against the supported flavors.
     */
    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
        if( TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
        {
            TRACELOG.entry( 16512L,
                    RAS_CLASS_NAME,
                    RAS_IS_FLAVOR_SUPPORTED,
                    flavor);
        }

        PfAssert.notNull( flavor, "Requested flavor is null");  //$NON-NLS-1$
        boolean flavorIsSupported = false;

        // Only DataFlavor.equals is used here, so presentable names play no part in support.
        for(int i=0; i < flavors.length; i++)
        {
            if ( flavor.equals( flavors[ i ]) )
            {
                flavorIsSupported = true;
                break;
            } // end if
        } // end for

        if( TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L) )
        {
            TRACELOG.exit( 16640L,
                    RAS_CLASS_NAME,
                    RAS_IS_FLAVOR_SUPPORTED,
                    flavorIsSupported);
        }

        return flavorIsSupported;
    }    // end isDataFlavorSupported method
    
    /**
     * Convert a McrResourceType to a String.
     * @param resourceType The resource type to convert.
     * @return String representation of resource type.
     */
    private static String makeString(McrResourceType resourceType){
        // Precondition checking
        //
        PfAssert.notNull( resourceType, "Resource type is null" );
        // The name becomes the string for the STRING and TEXT flavors.
        return resourceType.getName();
    }
}    // end ScResourceTypeSelection class
