package com.syrerio.pf.sc.external;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.NsDisplayableText;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * This class is responsible for transferring a Performance Framework (PF)
 * style transfer package of information from one application to another.
 * Basically, it allows the transfer of String or PresentationObject information.
 **/
public class ScPresentationObjectSelection extends StringSelection
                                               implements IPfRASConstants, IPfConstants
{
   private static final String RAS_CLASS_NAME = "ScPresentationObjectSelection";

   // Create the definitions for each flavor supported - ORDER WITHIN THE LIST IS CRITICAL
   private DataFlavor flavors[] = new DataFlavor[] { ScDataFlavor.STRING_FLAVOR,
                                                     ScDataFlavor.PLAIN_TEXT_FLAVOR,
                                                     ScDataFlavor.PRESENTATION_OBJECT_FLAVOR };

   // Define an internal index mapping for the flavor list - ORDER IS CRITICAL
   final static int STRING = 0;
   final static int TEXT = 1;
   /**
    * These indexes must match the positions in flavors, because getTransferData picks each flavor
    * through them.
    */
   final static int PRESENTATION = 2;

   // RAS constants
   private static final String RAS_CONSTRUCTOR =
                                          "ScPresentationObjectSelection( INsPresentationObject presentationObject )";
   private static final String RAS_GET_TRANSFER_FLAVORS = "getTransferDataFlavors()";
   private static final String RAS_IS_FLAVOR_SUPPORTED =
                                          "isDataFlavorSupported( DataFlavor flavor )";
   private static final String RAS_GET_TRANSFER_DATA =
                                          "getTransferData( DataFlavor flavor )";

   private INsPresentationObject presentationObject_ = null;
   /**
    * Static and shared by every instance; each constructor call replaces it.
    */
   private static IFmkContext fmkContext_ = null;

   private static final ILogger TRACELOG = ScServicesLogger.TraceLog;

   /**
    * Constructor for a presentation object Transferable object.
    * The presentation object must not be null.
    * <p>
    * @param        context The framework context
    * @param        presentationObject The presentation object to transfer
    **/
   public ScPresentationObjectSelection( IFmkContext context,
                                         INsPresentationObject presentationObject )
   {
      // The String and plain text results are fixed here from the DisplayName at construction.
      super( makeString( context, presentationObject ) );

      // Set the data
      presentationObject_ = presentationObject;
      fmkContext_ = context;
   }

   /**
    * Returns an object which represents the data to be transferred. The class of the
    * object returned is defined by the representation class of the DataFlavor argument.
    * <p>
    * @param        flavor The flavor of the request - must NOT be null.
    * @return       The requested data object.
    * @exception    UnsupportedFlavorException If the flavor is not supported.
    * @exception    IOException If there is an IO error.
    **/
   public synchronized Object getTransferData( DataFlavor flavor ) throws UnsupportedFlavorException,
                                                                          IOException
   {
      Object data = null;

      // Entry and exit trace records are built only while the logger is on and the level is
      // loggable.
      if ( ( (IGate)TRACELOG ).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16512L ) )
      {
         TRACELOG.entry( 16512L,
                         RAS_CLASS_NAME,
                         RAS_GET_TRANSFER_DATA,
                         flavor );
      }

      PfAssert.notNull( flavor, "Requested flavor is null" );

      // The three flavors here have distinct MIME types, so equals() alone tells them apart
      // without the name test used for list flavors. StringSelection returns the built String for
      // the string flavor and a Reader over it for plain text.
      if ( flavor.equals( flavors[ STRING ] ) )
      {
         // Just return the String our parent constructed
         data = super.getTransferData( flavor );
      }
      else if ( flavor.equals( flavors[ TEXT ] ) )
      {
         // Just return the String our parent constructed
         data = super.getTransferData( flavor );
      }
      else if ( flavor.equals( flavors[ PRESENTATION ] ) )
      {
         // Hands out the stored object itself, not a copy.
         data = presentationObject_;
      }
      else
      {
         // Any other flavor is refused, including the presentation object list flavor, whose
         // representation class differs.
         throw new UnsupportedFlavorException( flavor );
      }

      if ( ( (IGate)TRACELOG ).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16640L ) )
      {
         TRACELOG.exit( 16640L,
                        RAS_CLASS_NAME,
                        RAS_GET_TRANSFER_DATA,
                        data );
      }

      return ( data );
   }

   /**
    * Returns an array of DataFlavor object encapsulating all the DataFlavors for which
    * this transfer can provide the data.
    * <p>
    * @return        Returns an array of DataFlavor objects.
    **/
   public synchronized DataFlavor[] getTransferDataFlavors()
   {
      // Returns the instance array itself, so writes to it change what this selection matches.
      return ( flavors );
   }

   /**
    * Returns a boolean value indicating if this data flavor is known to the Transferable.
    * The information returned by this method is also available from the getTransferData method.
    * <p>
    * @param  flavor The flavor to check - must NOT be null.
    * @return True if the data flavor is supported.
    **/
   public boolean isDataFlavorSupported( DataFlavor flavor )
   {
      boolean supported = false;

      if ( ( (IGate)TRACELOG ).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16512L ) )
      {
         TRACELOG.entry( 16512L,
                         RAS_CLASS_NAME,
                         RAS_IS_FLAVOR_SUPPORTED,
                         flavor );
      }

      PfAssert.notNull( flavor, "Requested flavor is null" );

      // Matches by equals() alone, like getTransferData, so the two agree on which flavors are
      // supported.
      for ( int i = 0; ( ( i < flavors.length ) && ( !supported ) ); i++ )
      {
         if ( flavor.equals( flavors[ i ] ) )
         {
            supported = true;
         }
      }

      if ( ( (IGate)TRACELOG ).isLogging() && PfisLoggable.isLoggable( TRACELOG, 16640L ) )
      {
         TRACELOG.exit( 16640L,
                        RAS_CLASS_NAME,
                        RAS_IS_FLAVOR_SUPPORTED,
                        supported );
      }

      return ( supported );
   }

   /**
    * Turn the presentation object into a String.
    * <p>
    * @param        context The framework context used to resolve the display name
    * @param        presentationObject Presentation object
    * @return       A formated string
    **/
   private static String makeString( IFmkContext context, INsPresentationObject presentationObject )
   {
      // The object must be non-null, and its DisplayName value must be an NsDisplayableText or the
      // cast fails.
      PfAssert.notNull( presentationObject, "Presentation object is null" );

      return ( ( (NsDisplayableText)presentationObject.getAttributeValue( context, "DisplayName" ) ).resolveText( context ) );
   }
}
