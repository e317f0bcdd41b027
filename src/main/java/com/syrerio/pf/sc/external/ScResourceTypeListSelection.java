package com.syrerio.pf.sc.external;

import com.ibm.logging.ILogger;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.external.McrResourceType;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * ScResourceTypeListSelection supports transferring resource type information in a
 * java.awt.datatransfer.StringSelection object. This class extends 
 * java.awt.datatransfer.StringSelection. 
 * @see com.syrerio.pf.sc.external.ScResourceTypeSelection
 */
public class ScResourceTypeListSelection extends StringSelection
    implements IPfRASConstants, IPfConstants {

    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Sample Vendor\n" +
        "5698-TKS" +
        "\n(C) Copyright Sample Vendor 2000. All rights reserved.\n" +
        "\nUS Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

    /** Constants for required RAS.                                */
    private static final String RAS_CLASS_NAME = "ScResourceTypeListSelection";  //$NON-NLS-1$

    /**
     * Data flavors supported by this class.
     */
    private DataFlavor[] flavors = 
        {
            ScDataFlavor.STRING_FLAVOR,
            ScDataFlavor.PLAIN_TEXT_FLAVOR,
            ScDataFlavor.STRING_LIST_FLAVOR,
            ScDataFlavor.RESOURCE_TYPE_LIST_FLAVOR
        };

    /**
     * Flavors must be consistent with ordering in flavors array.
     */
    
    /** Flavor that represents Strings. */
    static final int STRING             = 0;
    
    /** Flavor that represents plain text -- handled as a String. */
    static final int TEXT               = 1;
    
    /** Flavor that represents a list of the resource type names. */
    static final int STRING_LIST        = 2;
    
    /** Flavor that represents the list of McrResourceType objects. */
    static final int RESOURCE_TYPE_LIST = 3;
    
    private static final String RAS_CONSTRUCTOR =
        "ScResourceTypeListSelection( PfTypeSafeList resourceTypeList )"; //$NON-NLS-1$

    private static final String RAS_GET_TRANSFER_FLAVORS =
       "getTransferDataFlavors()";   //$NON-NLS-1$

    private static final String RAS_IS_FLAVOR_SUPPORTED =
        "isDataFlavorSupported( DataFlavor flavor )";  //$NON-NLS-1$

    private static final String RAS_GET_TRANSFER_DATA =
        "getTransferData( DataFlavor flavor )";  //$NON-NLS-1$


    /**
     * RAS: Trace logger.
     */
    private static final ILogger TRACELOG = ScServicesLogger.TraceLog;

    
    /**
     * List of McrResourceType.
     */
    private PfTypeSafeList resourceTypeList_;

    /**
     * Constructor.
     * @param resourceTypeList A list of transferable McrResourceType.
     */
    public ScResourceTypeListSelection( PfTypeSafeList resourceTypeList )
    {
        // makeString runs before StringSelection is built, so a null or wrongly typed list is
        // checked first. The joined names are fixed here: later changes to the list show up in the
        // two list flavors but not in STRING or TEXT.
        super( makeString( resourceTypeList ) );
        // The reference is kept, not a copy, and RESOURCE_TYPE_LIST hands out this same list.
        this.resourceTypeList_ = resourceTypeList;
    }    
    /**
     * Implements java.awt.datatransfer.Transferable.getTransferData().
     * Returns the requested representation of the data, if supported. The
     * class is capable of returning String, Plain Text, a list of the
     * resource type names and the list of McrResourceType objects.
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

        // A null flavor must not reach the equals calls below.
        PfAssert.notNull( flavor, "Requested flavor is null" );      //$NON-NLS-1$
       
        // STRING and TEXT are served by StringSelection from the joined-name string passed to the
        // constructor.
        if( flavor.equals( flavors[ STRING ] ) )
        {
            theData = super.getTransferData( flavor );
        } 
        else if ( flavor.equals( flavors[ TEXT ] ) )
        {
            theData = super.getTransferData( flavor );
        } 
        else if ( flavor.equals( flavors[ STRING_LIST ]) &&
              flavor.getHumanPresentableName()
                    .equals( flavors[ STRING_LIST ]
                    .getHumanPresentableName() ) )
        {
            // A fresh list of names is built on every request.
            theData = makeStringList();
        }
        else if ( flavor.equals( flavors[ RESOURCE_TYPE_LIST ] ) &&
              flavor.getHumanPresentableName()
                    .equals( flavors[ RESOURCE_TYPE_LIST ]
                    .getHumanPresentableName() ) )
        {
            // This hands out the stored list itself, so changes made by the receiver are seen by
            // this selection.
            theData = this.resourceTypeList_;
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
     * supported by this implementation. A flavor is supported if it equals
     * one of the flavors of this class and has the same human presentable name.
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
        
        // A flavor is supported only when it equals an entry and has the same presentable name.
        for(int i=0; i < flavors.length; i++)
        {
            if ( flavor.equals( flavors[ i ]) &&
                flavor.getHumanPresentableName().equals( flavors[i].getHumanPresentableName() ) )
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
     * 
     * @param resourceTypeList List of resource types to convert.
     * @return String representation of resource types.
     */
    private static String makeString(PfTypeSafeList resourceTypeList){
        // Precondition checking
        //
        PfAssert.notNull( resourceTypeList, "Resource type list is null" );
        // The declared element type must be exactly McrResourceType, since a subclass type fails
        // this == check.
        PfAssert.isTrue( resourceTypeList.getType() == McrResourceType.class,
                "Resource type list list does not contain McrResourceType objects"  //$NON-NLS-1$
                );
        
        StringBuffer buffer = new StringBuffer();
        // Names are joined with ", " and no trailing separator. For example, A, B, C gives "A, B,
        // C", one item gives "A", and an empty list gives an empty string.
        for(int i=0;i<resourceTypeList.size();i++){
            buffer.append(((McrResourceType)resourceTypeList.get(i)).getName());
            if( resourceTypeList.size() > 1 ){
                if( i < resourceTypeList.size() -1 )
                {    // this is not the last item in the list
                    buffer.append( ", " );
                } // end if
            }
        } // end for
        
        return buffer.toString();
    }

    /**
     * Builds a list of the names of the resource types.
     * @return List of String names.
     */
    private PfTypeSafeList makeStringList(){
        // The result is typed to String and presized to the source list's size.
        PfTypeSafeList stringList = new PfTypeSafeList(
                String.class,
                resourceTypeList_.size());
        
        for(int i=0;i<resourceTypeList_.size(); i++){
            // Names keep the order of the source list.
            stringList.add(((McrResourceType)resourceTypeList_.get(i)).getName());
        }
        return stringList;
    }

}    // end ScResourceTypeListSelection class
