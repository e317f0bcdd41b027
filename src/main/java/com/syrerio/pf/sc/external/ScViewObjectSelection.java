package com.syrerio.pf.sc.external;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.ns.external.INsViewObject;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * This class is a PF specific data transfer class.  It allows the passing
 * of PF specific information on data transfers.
 */

public class ScViewObjectSelection extends StringSelection implements IPfRASConstants, IPfConstants {

	private static final String COPYRIGHT ="\n\nLicensed Materials - Property of Example Corp"+
											"\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved."+
											"\n\nUS Government Users Restricted Rights - Use, duplication, or"+
											"\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp."+
											"\n\n";
	private static final String		RAS_CLASS_NAME				= "ScViewObjectSelection";

	/**
	 * The order must match the STRING, TEXT, PRESENTATION and VIEW positions below, because
	 * getTransferData picks flavors by those indexes.
	 */
	private DataFlavor[] flavors = { ScDataFlavor.STRING_FLAVOR, ScDataFlavor.PLAIN_TEXT_FLAVOR,
					ScDataFlavor.PRESENTATION_OBJECT_FLAVOR, ScDataFlavor.VIEW_OBJECT_FLAVOR };

	/**
	 * These are positions in flavors. Changing one without reordering the array makes
	 * getTransferData answer with the wrong value.
	 */
	static final int STRING			= 0;
	static final int TEXT			= 1;
	static final int PRESENTATION	= 2;
	static final int VIEW			= 3;

	private static final String RAS_CONSTRUCTOR				= "ScViewObjectSelection( INsViewObject viewObject )";
	private static final String RAS_GET_TRANSFER_FLAVORS		= "getTransferDataFlavors()";
	private static final String RAS_IS_FLAVOR_SUPPORTED		= "isDataFlavorSupported( DataFlavor flavor )";
	private static final String RAS_GET_TRANSFER_DATA		= "getTransferData( DataFlavor flavor )";

	private INsViewObject			viewObject_			= null;
	private static IFmkContext			fmkContext_			= null;
	private static final ILogger	TRACELOG					= ScServicesLogger.TraceLog;

	/**
	 * Basic Constructor for creating a view object selection.
	 * This selection has the capability of putting the INsViewObject into a
	 * String form.  The String is the display name of the view object.
	 * This selection also has the capability of storing the actual INsViewObject.
	 * This allows an easy means for passing the view object between the smartConsole
	 * and the client from an object browser or navigator table.
	 * @param aContext IFmkContext
	 * @param aViewObject INsViewObject
	 */
	public ScViewObjectSelection( IFmkContext aContext, INsViewObject aViewObject ) {
		// makeString has to be static because it runs inside the super() call, before any instance
		// field is assigned. It uses the context passed to this constructor.
		super( makeString( aContext, aViewObject ) );
		// fmkContext_ is static, so this assignment replaces the context for every instance.
		fmkContext_		= aContext;
		viewObject_		= aViewObject;
	}
	/**
	 * Gets the specific dataFlavor requested from the view object data selection.
	 * This method is implemented such that the passed dataFlavor has to
	 * be "equals" to one of the supported dataFlavors.
	 * @param aDataFlavor the specific dataFlavor requested
	 * @return Object the dataFlavor's value
	 * @throws UnsupportedFlavorException
	 * @throws IOException
	 */
	public synchronized Object getTransferData( DataFlavor aDataFlavor ) throws UnsupportedFlavorException,
																				IOException {

		// The entry call is made only when the trace log is on and this level is enabled.
		if ( ((IGate) TRACELOG).isLogging() &&
			 PfisLoggable.isLoggable( TRACELOG, 16512L ) ) {
			TRACELOG.entry( 16512L, RAS_CLASS_NAME, RAS_GET_TRANSFER_DATA, aDataFlavor );
		}

		// The flavor is checked here, before aDataFlavor.equals dereferences it below.
		PfAssert.notNull( aDataFlavor, "Requested flavor is null" );

		Object	value		= null;
		// Both text flavors are served by StringSelection from the display name handed to super,
		// so they never reflect later changes to the view object.
		if ( aDataFlavor.equals( flavors[ STRING ] ) ) {
			value	= super.getTransferData( aDataFlavor );
		} else if ( aDataFlavor.equals( flavors[ TEXT ] ) ) {
			value	= super.getTransferData( aDataFlavor );
		} else if ( aDataFlavor.equals( flavors[ PRESENTATION ] ) ) {
			// This is read from the view object at request time, not captured at construction.
			value	= viewObject_.getPresentationObject();
		} else if ( aDataFlavor.equals( flavors[ VIEW ] ) ) {
			// This hands back the same INsViewObject reference the selection was built with.
			value	= viewObject_;
		} else {
			throw new UnsupportedFlavorException( aDataFlavor );
		}

		if ( ((IGate) TRACELOG).isLogging() &&
			 PfisLoggable.isLoggable( TRACELOG, 16640L ) ) {
			TRACELOG.exit( 16640L, RAS_CLASS_NAME, RAS_GET_TRANSFER_DATA, value );
		}

		return value;
	}
	/**
	 * Gets the appropriate list of DataFlavors.
	 * @return DataFlavor[] array of supported dataFlavors
	 */
	public synchronized DataFlavor[] getTransferDataFlavors( ) {
		return flavors;
	}
	/**
	 * Determines if the requested dataFlavor is supported.  This
	 * application only supports DataFlavors found in the array flavors.
	 * @param aDataFlavor the DataFlavor requested
	 * @return true if this object implementation supports this DataFlavor
	 *         false if this object does not support the requestor's DataFlavor
	 */
	public boolean isDataFlavorSupported( DataFlavor aDataFlavor ) {

		if ( ((IGate) TRACELOG).isLogging() &&
			 PfisLoggable.isLoggable( TRACELOG, 16512L ) ) {
			TRACELOG.entry( 16512L, RAS_CLASS_NAME, RAS_IS_FLAVOR_SUPPORTED, aDataFlavor );
		}

		PfAssert.notNull( aDataFlavor, "Requested flavor is null" );

		boolean status	= false;

		// The loop stops at the first match, so the result is true only for a flavor equal to one
		// in flavors.
		for ( int i=0; i<flavors.length && status == false; i++ ) {
			if ( aDataFlavor.equals( flavors[ i ] ) ) {
				status	= true;
			}
		}

		if ( ((IGate) TRACELOG).isLogging() &&
			 PfisLoggable.isLoggable( TRACELOG, 16640L ) ) {
			TRACELOG.exit( 16640L, RAS_CLASS_NAME, RAS_IS_FLAVOR_SUPPORTED, status );
		}

		return status;
	}
	/**
	 * Creates the string presentation object from the view object using the given context
	 * @param aContext the IFmkContext used to resolve the display name
	 * @param aViewObject the INsViewObject to be transferred
	 * @return String which represents the INsViewObject in DataFlavor String form.
	 */
	private static String makeString( IFmkContext aContext, INsViewObject aViewObject ) {
		PfAssert.notNull( aViewObject, "View object is null" );
		return aViewObject.getDisplayName( aContext );
	}
}
