package com.syrerio.pf.sc.external;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.ns.external.INsViewObject;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Transferable object for a list of viewobjects.
 */
public class ScViewObjectListSelection extends StringSelection implements IPfRASConstants, IPfConstants {

    // This class's name
    private static final String
	RAS_CLASS_NAME = "ScViewObjectListSelection";
    
    /* Flavors
     * STRING_FLAVOR
     * PLAIN_TEXT_FLAVOR
     * STRING_LIST_FLAVOR (com.syrerio.pf.common.external.PfTypeSafeList, String)
     * PRESENTATION_OBJECT_LIST_FLAVOR (com.syrerio.pf.common.external.PfTypeSafeList, INsPresentationObject)
     * VIEW_OBJECT_LIST_FLAVOR (com.syrerio.pf.common.external.PfTypeSafeList, INsViewObject)
     */
    private DataFlavor[] flavors = {
    	ScDataFlavor.STRING_FLAVOR,
    	ScDataFlavor.PLAIN_TEXT_FLAVOR,
    	ScDataFlavor.STRING_LIST_FLAVOR,
    	ScDataFlavor.PRESENTATION_OBJECT_LIST_FLAVOR,
    	ScDataFlavor.VIEW_OBJECT_LIST_FLAVOR
    };
    
    /**
     * Indices into flavors. They must match that array's order.
     */
    static final int STRING            = 0;
    static final int TEXT              = 1;
    static final int STRING_LIST       = 2;
    static final int PRESENTATION_LIST = 3;
    static final int VIEW_LIST         = 4;
    
    // RAS methods and messages
	private static final String
    RAS_CONSTRUCTOR          = "ScViewObjectListSelection( PfTypeSafeList viewObjectList )";
    
    /**
     * Static, so it is shared by every instance and replaced by each new one. makeString runs
     * inside super(...) before it is assigned, so it takes the constructor's context instead.
     */
    private static IFmkContext fmkContext_ = null;
    
    private static final String
    RAS_GET_TRANSFER_FLAVORS = "getTransferDataFlavors()",
    RAS_IS_FLAVOR_SUPPORTED  = "isDataFlavorSupported( DataFlavor flavor )",
    RAS_GET_TRANSFER_DATA    = "getTransferData( DataFlavor flavor )";
    
    /**
     * Kept by reference; the view-object flavor hands out this same list.
     */
    private PfTypeSafeList viewObjectList_;
    
    private static final ILogger TRACELOG = ScServicesLogger.TraceLog;
    
	/**
	 * Creates a ScViewObjectList with the specified
	 * PfTypeSafeList--a list of INsViewObjects expected. <br><br>
	 * 
	 * @param fmk IFmkContext
	 * @param itemList PfTypeSafeList
	 */
    public ScViewObjectListSelection( IFmkContext fmk, PfTypeSafeList itemList ) {
        super( makeString( fmk, itemList ) );
        
        
        viewObjectList_ = itemList;
        fmkContext_ = fmk;
    } // End public ScViewObjectListSelection( IFmkContext, PfTypeSafeList )
    
    /** 
     * Returns the specified transfer data.
     * <br><br>
     * 
     * @return the specified transfer data
     * @exception UnsupportedFlavorException
     * @exception IOException
     */
    public synchronized Object getTransferData(DataFlavor flavor)
    		throws UnsupportedFlavorException, IOException {
    	// Tracing is checked first, so no entry record is built unless the trace log is on at that
    	// level.
    	if (((IGate) TRACELOG).isLogging() &&
    			PfisLoggable.isLoggable(TRACELOG, 16512L)) {
    		TRACELOG.entry( 16512L, RAS_CLASS_NAME,
    					RAS_GET_TRANSFER_DATA, flavor );
    	} // End if
        
        Object result = null;
        
        PfAssert.notNull( flavor, "Requested flavor is null" );
        
        // Both text flavors are served by StringSelection from the comma-joined names built in the
        // constructor.
        if ( flavor.equals( flavors[STRING] ) ) {
        	result = super.getTransferData( flavor );
        }
        else if ( flavor.equals( flavors[TEXT] ) ) {
        	result = super.getTransferData( flavor );
        }
        else if ( flavor.equals( flavors[STRING_LIST] ) && 
        		flavor.getHumanPresentableName().equals( flavors[STRING_LIST].getHumanPresentableName() ) ) {
        	result = makeStringList();
        }
        else if ( flavor.equals( flavors[PRESENTATION_LIST] ) && 
        		flavor.getHumanPresentableName().equals( flavors[PRESENTATION_LIST].getHumanPresentableName() ) )  {
        	result = makePresentationObjectList();
        }
        else if ( flavor.equals( flavors[VIEW_LIST]) && 
        		flavor.getHumanPresentableName().equals( flavors[VIEW_LIST].getHumanPresentableName() ) ) {
        	// Returns the stored list itself, so the receiver sees and can change the same list.
        	result = viewObjectList_;
        }
        else {
        	// On this path the exit trace is not written.
        	throw new UnsupportedFlavorException(flavor);
        }
        
    	if (((IGate) TRACELOG).isLogging() &&
    			PfisLoggable.isLoggable(TRACELOG, 16640L)) {
    		TRACELOG.exit( 16640L, RAS_CLASS_NAME,
    					RAS_GET_TRANSFER_DATA, result );
    	} // End if
        
        return result;
    } // End public synchronized Object getTransferData( DataFlavor )
    
    /**
     * Returns the data flavor specified for this transfer data.
     * <br><br>
     * 
     * @return the data flavor specified for this transfer data
     */
    public synchronized DataFlavor[] getTransferDataFlavors() {
        // Returns the internal array. getTransferData compares against its elements by index, so
        // changing an element changes what is accepted.
        return flavors;
    } // End public synchronized DataFlavor[] getTransferDataFlavors()
    
    /**
     * Determines if the requested flavor for the data can be supported.
     * <br><br>
     * 
     * @param flavor The requested flavor
     * @return true if the requested flavor is supported
     */
    public boolean isDataFlavorSupported(DataFlavor flavor){
    	if (((IGate) TRACELOG).isLogging() &&
    			PfisLoggable.isLoggable(TRACELOG, 16512L)) {
    		TRACELOG.entry( 16512L, RAS_CLASS_NAME,
    					RAS_IS_FLAVOR_SUPPORTED, flavor );
    	} // End if
        boolean supported = false;
        PfAssert.notNull( flavor, "Requested flavor is null" );
        
        for (int i = 0; i < flavors.length; i++) {
        	// Here every flavor, including the two text flavors, must also match by presentable
        	// name.
        	if ( flavor.equals(flavors[i]) && 
        			flavor.getHumanPresentableName().equals( flavors[i].getHumanPresentableName() ) ) {
        		supported = true;
        		break;
        	} // End if
        } // End for
        
    	if (((IGate) TRACELOG).isLogging() &&
    			PfisLoggable.isLoggable(TRACELOG, 16640L)) {
    		TRACELOG.exit( 16640L, RAS_CLASS_NAME,
    					RAS_IS_FLAVOR_SUPPORTED, supported );
    	} // End if
        
        return supported;
    } // End public boolean isDataFlavorSupported( DataFlavor )
   
    /**
     * Creates a list of presentation objects by getting the presentation
     * object associated with the viewobjects in the viewObjectList_.
     * If viewObjectList_ is empty (not null), then presentationList will be empty. <br><br>
     * 
     * @return PfTypeSafeList
     */
    private PfTypeSafeList makePresentationObjectList() {
    	
        // Sized to the view-object list. Each element must be an INsViewObject, or the cast throws
        // ClassCastException.
        PfTypeSafeList presentationList = new PfTypeSafeList(com.syrerio.pf.ns.external.INsPresentationObject.class, viewObjectList_.size() );
        
        for (int i=0; i < viewObjectList_.size(); i++ ) {
            presentationList.add( ((INsViewObject) viewObjectList_.get(i)).getPresentationObject() );
        }
        return presentationList;
   } // End private PfTypeSafeList makePresentationObjectList()
   
    /**
     * Creates a list of resource type objects by getting the resource type
     * object associated with the viewobjects in the viewObjectList_.
     * If viewObjectList_ is empty (not null), then resourceTypeList will be empty. <br><br>
     * 
     * @return PfTypeSafeList
     */
    private PfTypeSafeList makeResourceTypeList() {
        // Resource types are looked up with the static fmkContext_, that is, the context of the
        // most recently constructed instance.
        PfTypeSafeList resourceTypeList = new PfTypeSafeList(com.syrerio.pf.mcr.external.McrResourceType.class, viewObjectList_.size() );
        
        for (int i=0; i < viewObjectList_.size(); i++ ) {
        	resourceTypeList.add( 
        			ScViewerUtils.getResourceType(fmkContext_, ((INsViewObject) viewObjectList_.get(i)).getResourceTypeID() ) );
        }
        return resourceTypeList;
   } // End private PfTypeSafeList makeResourceTypeList()
	
    /**
     * Returns a String containing the display names of the view objects
     * in viewObjectList, separated by ", ". If viewObjectList is empty
     * (not null), the returned String will be "". <br><br>
     * 
     * @param fmk IFmkContext used to resolve the display names
     * @return String
     */
    private static String makeString(IFmkContext fmk, PfTypeSafeList viewObjectList) {
    	
    	PfAssert.notNull( viewObjectList, "View object list is null" );
    	// Requires the list's declared type to be exactly INsViewObject. A list declared for a
    	// subtype fails this identity check.
    	PfAssert.isTrue(viewObjectList.getType() == INsViewObject.class, "View object list does not contain INsViewObjects");

    	StringBuffer stringBuffer = new StringBuffer();
        for ( int i=0; i < viewObjectList.size(); i++ ) {
            stringBuffer.append( ((INsViewObject) viewObjectList.get(i)).getDisplayName( fmk ) );
            // A separator goes after every name but the last. "A", "B", "C" gives "A, B, C"; one
            // name gives no separator; an empty list gives "".
            if ( viewObjectList.size() > 1 && i < viewObjectList.size()-1) {
                stringBuffer.append(", ");
            }
        } // End for
        return stringBuffer.toString();
    } // End private static String makeString( PfTypeSafeList )
    
    /**
     * Creates a list of the String objects being transfered. <br><br>
     * 
     * @return PfTypeSafeList
     */
    private PfTypeSafeList makeStringList() {
    	
        PfTypeSafeList displayNameList = new PfTypeSafeList(String.class, viewObjectList_.size() );
        
        for (int i=0; i < viewObjectList_.size(); i++ ) {
            // Display names are taken when the data is requested, using the context current at
            // that moment, not the one used for the plain string.
            displayNameList.add( ((INsViewObject) viewObjectList_.get(i)).getDisplayName( fmkContext_ ) );
        }
        return displayNameList;
    } // End private PfTypeSafeList makeStringList()
    
} // End public class ScViewObjectListSelection
