package com.syrerio.pf.sc.external;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.mcr.external.McrResourceType;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.NsDisplayableText;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * This class is responsible for transferring a Performance Framework (PF)
 * style transfer package of information from one application to another.
 * Basically, it allows the transfer of String, StringList,
 * or PresentationObjectList information.
 **/
public class ScPresentationObjectListSelection extends StringSelection
                                               implements IPfRASConstants, IPfConstants
{
   private static final String RAS_CLASS_NAME = "ScPresentationObjectListSelection";

   // Create the definitions for each flavor supported - ORDER WITHIN THE LIST IS CRITICAL
   private DataFlavor flavors[] = new DataFlavor[] { ScDataFlavor.STRING_FLAVOR,
                                                     ScDataFlavor.PLAIN_TEXT_FLAVOR,
                                                     ScDataFlavor.STRING_LIST_FLAVOR,
                                                     ScDataFlavor.PRESENTATION_OBJECT_LIST_FLAVOR };

   // Define an internal index mapping for the flavor list - ORDER IS CRITICAL
   final static int STRING = 0;
   /**
    * These indexes must match the positions in flavors, because getTransferData picks each flavor
    * through them.
    */
   final static int TEXT = 1;
   final static int STRING_LIST = 2;
   final static int PRESENTATION_LIST = 3;

   // RAS constants
   private static final String RAS_CONSTRUCTOR =
                                          "ScPresentationObjectListSelection( PfTypeSafeList presentationObjectList )";
   private static final String RAS_GET_TRANSFER_FLAVORS = "getTransferDataFlavors()";
   private static final String RAS_IS_FLAVOR_SUPPORTED =
                                          "isDataFlavorSupported( DataFlavor flavor )";
   private static final String RAS_GET_TRANSFER_DATA =
                                          "getTransferData( DataFlavor flavor )";

   private PfTypeSafeList presentationObjectList_ = null;
   /**
    * Static, so every instance shares the context last passed to any constructor.
    */
   private static IFmkContext fmkContext_ = null;

   private static final ILogger TRACELOG = ScServicesLogger.TraceLog;

   /**
    * Constructor for a presentation object list Transferable object.
    * The presentation object list must not be null and must contain
    * INsPresentationObjects.
    * <p>
    * @param        context The framework context
    * @param        presentationObjectList The presentation objects to transfer
    **/
   public ScPresentationObjectListSelection( IFmkContext context,
                                             PfTypeSafeList presentationObjectList )
   {
      // The String and plain text results are fixed here from the display names at construction;
      // the list flavors read the list each time they are requested.
      super( makeString( context, presentationObjectList ) );

      // Set the data
      presentationObjectList_ = presentationObjectList;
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

      // A null flavor fails this assertion rather than matching nothing.
      PfAssert.notNull( flavor, "Requested flavor is null" );

      // StringSelection returns the built String for the string flavor and a Reader over it for
      // plain text. The list flavors all share the PfTypeSafeList class, so they are told apart by
      // human presentable name as well.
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
      else if ( ( flavor.equals( flavors[ STRING_LIST ] ) ) &&
                ( flavor.getHumanPresentableName().equals( flavors[ STRING_LIST ].getHumanPresentableName() ) ) )
      {
         // Build a StringList from the presentation object list contents
         data = makeStringList();
      }
      else if ( ( flavor.equals( flavors[ PRESENTATION_LIST ] ) ) &&
                ( flavor.getHumanPresentableName().equals( flavors[ PRESENTATION_LIST ].getHumanPresentableName() ) ) )
      {
         // Hands out the stored list itself, so changes made by the receiver are seen by this
         // selection.
         data = presentationObjectList_;
      }
      else
      {
         // Also reached for the resource type list flavor: it equals the string list flavor under
         // equals() but fails the name test.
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
      // Returns the instance array itself, so writes to it change what getTransferData and
      // isDataFlavorSupported match.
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

      // Matches on both equals() and name, the same rule getTransferData uses for the list
      // flavors.
      for ( int i = 0; ( ( i < flavors.length ) && ( !supported ) ); i++ )
      {
         if ( ( flavor.equals( flavors[ i ] ) ) &&
              ( flavor.getHumanPresentableName().equals( flavors[ i ].getHumanPresentableName() ) ) )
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
    * Create a list of resource types from the presentation objects contents.
    * <p>
    * @return       PfTypeSafeList
    **/
   private PfTypeSafeList makeResourceTypeList()
   {
      PfTypeSafeList list = new PfTypeSafeList( McrResourceType.class,
                                                presentationObjectList_.size() );
      
      for ( int i = 0; i < presentationObjectList_.size(); i++ )
      {
         // Construct a list of resource types
         list.add( ScViewerUtils.getResourceType( fmkContext_,
                                                  ( (INsPresentationObject)presentationObjectList_.get( i ) ).getResourceTypeID() ) );
      }

      return ( list );
   }

   /**
    * Turn the presentation object list into a comma delimited String.
    * <p>
    * @param        context The framework context used to resolve the display names
    * @param        presentationObjectList Presentation object list
    * @return       A formated string
    **/
   private static String makeString( IFmkContext context, PfTypeSafeList presentationObjectList )
   {
      StringBuffer buffer = new StringBuffer();

      // The list must be non-null and typed exactly INsPresentationObject, since each entry is
      // cast and read for its DisplayName, which must be an NsDisplayableText.
      PfAssert.notNull( presentationObjectList, "Presentation object list is null" );
      PfAssert.isTrue( presentationObjectList.getType() == INsPresentationObject.class,
                       "Presentation object list does not contain INsPresentationObjects" );

      // Names are joined with a comma and space between items only: A, B and C give A, B, C; one
      // item gives just its name; an empty list gives an empty String.
      for ( int i = 0; i < presentationObjectList.size(); i++ )
      {
         // Construct a comma delimited list of String
         buffer.append( ( (NsDisplayableText)( (INsPresentationObject)presentationObjectList.get( i ) ).getAttributeValue( context, "DisplayName" ) ).resolveText( context ) );

         if ( presentationObjectList.size() > 1 )
         {
            if ( i < presentationObjectList.size() - 1 )
            {
               buffer.append( ", " );
            }
         }
      }

      return ( buffer.toString() );
   }

   /**
    * Create a string list from the presentation object list.
    * <p>
    * @return       PfTypeSafeList
    **/
   private PfTypeSafeList makeStringList()
   {
      // One resolved display name per object, in list order, so index i refers to the same object
      // in both lists.
      PfTypeSafeList list = new PfTypeSafeList( String.class,
                                                presentationObjectList_.size() );

      for ( int i = 0; i < presentationObjectList_.size(); i++ )
      {
         // Construct a list of strings
         list.add( (  (NsDisplayableText)( (INsPresentationObject)presentationObjectList_.get( i ) ).getAttributeValue( fmkContext_, "DisplayName" ) ).resolveText( fmkContext_ ) );
      }

      return ( list );
   }
}
