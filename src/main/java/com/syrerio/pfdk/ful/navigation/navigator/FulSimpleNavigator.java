package com.syrerio.pfdk.ful.navigation.navigator;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.PfUnitTest;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkWorkStateMemento;
import com.syrerio.pf.fmk.external.FmkWorkStateMementoSerializationException;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkRestorableFUImpl;
import com.syrerio.pf.fmk.external.IFmkWorkStateMemento;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.NsResourceSetKey;
import com.syrerio.pf.sc.external.AScNavigator;
import com.syrerio.pf.sc.external.IScFUGUI;
import com.syrerio.pfdk.ful.support.FulSerializationUtilities;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;


/**
 * This class provides simple navigation via Navigation Server.  It is just a
 * basic implementation class that builds on the AScNavigator base class. It is
 * used for simple navigation requests, where the workspace (workbook) that
 * needs to be displayed has already been defined within the Navigation Server.
 */
public class FulSimpleNavigator
  extends AScNavigator
  implements IFmkRestorableFUImpl, IPfConstants {

  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Co.\n" +
	"Example Presentation Services\n" +
	"Release 2.2\n" +
	"(C) Copyright Example Co. 2001. All rights reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication, or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Co.\n\n";
  //------------------------------------------------------------------------
  // CLASS Constants
  //------------------------------------------------------------------------
  private static final String CLASS_NAME = "FulSimpleNavigator";
  private static final String CREATE_WORK_STATE_MEMENTO =
    "createWorkStateMemento(IFmkFUCommand fuCommand,  List uiContextList)";
  private static final String HANDLE_FU_CMD =
    "handleProcessFUCommand(IFmkFUCommand fuCommand, IFmkContext actionContext)";
  //------------------------------------------------------------------------

  //------------------------------------------------------------------------
  // Member Data
  //------------------------------------------------------------------------
  private FulNavigationResult  navResult_   = null;
  //------------------------------------------------------------------------

  /**
   * Return the class name and the hash code.
   */
  public String toString() {
    return new StringBuffer(100)
      .append("FulSimpleNavigator@")
      .append(Integer.toHexString(hashCode()))
      .toString();
  }

  /**
   * Called before the work state is saved.  Bundles this plugin's data together with
   * the superclass's work state data and serializes it.
   */
  public IFmkWorkStateMemento createWorkStateMemento(
    IFmkFUCommand fuCommand,
    List fwpWorkStateSaveList)
      throws FmkWorkStateMementoSerializationException {

    if (DEBUG) {
      System.out.println("FulSimpleNavigator: createWorkStateMemento() called.");
    }

    // Serialized work state data.
    byte[] workStateData = null;

    // Create a string and bundle all data needed for this plugin into a list.
    String pluginInfo = "FulSimpleNavigator WorkState data";
    // Memento layout: element 0 is a marker string and element 1 is the superclass work state.
    // handleProcessFUCommand reads the list back by these indexes, so changing the order breaks
    // restoring saved states.
    List data = new ArrayList();
    data.add(pluginInfo);

    // Get the superclass's WorkState data.
    Object superClassMemento = super.storeWorkState(fwpWorkStateSaveList);

    // Save a pointer to the memento
    data.add(superClassMemento);

    if (DEBUG) {
      System.out.print("FulSimpleNavigator: Serializing the save list...");
    }

    // Serialize the data that we want to keep for this plugin and the Workbook.
    workStateData = FulSerializationUtilities.serializeData(data);

    // A null result means serialization failed. The error is first routed to the framework UI,
    // then the exception stops the save, so no memento is returned.
    if (workStateData == null) {
      if (DEBUG) {
        System.out.println("null!");
      }
      // Route the error back to FrameworkUI so that we can see it at runtime,
      // and also throw an exception.
      indicateError( CREATE_WORK_STATE_MEMENTO, "SC_WORKSTATE_NOT_SAVED", null, null );
      throw new FmkWorkStateMementoSerializationException( "FWP", "desc", CLASS_NAME );
    }
    if (DEBUG) {
      System.out.println("done!");
    }
    // Bundle and return a serialized version of the save list.
    return new FmkWorkStateMemento(workStateData);
  }
  /**
   * Always false, so outputs are never reported for republishing when this plugin is restored.
   */
  public boolean isRestorePublishOutputs(IFmkFUCommand cmd) {
    return false;
  }

  /**
   * Restores any saved work state, requests the view model from Navigation Server
   * and loads the viewers.
   */
  protected void handleProcessFUCommand(IFmkFUCommand fuCommand, IFmkContext actionContext) {

    // Logging is checked once, and the result gates every trace call in this method.
    boolean logging = ((IGate) FulNavigatorLogger.TraceLog).isLogging();
    if (logging && PfisLoggable.isLoggable(FulNavigatorLogger.TraceLog, 16512L)) {
      FulNavigatorLogger.TraceLog.entry(16512L, this, HANDLE_FU_CMD, fuCommand,actionContext );
    }

    long lStartTime = System.currentTimeMillis();
    if ( PLUGIN_DEBUG ) {
      System.out.println( "\n"+df_.format(new Date())+": "+CLASS_NAME+".handleProcessFUCommand() retrieving VM." );
    }


    // Get the viewModel from Navigation Server.  If the command carries a work state memento,
    // the saved work state is restored first.
    INsViewModel viewModel = null;

    // The restore runs before the active check and before the resource set key and view model type
    // are read below.
    IFmkWorkStateMemento memento = fuCommand.getWorkStateMemento();

    if (memento != null) {

      // The caller has asked us to restore a work state, so we need to use the data
      if (DEBUG) {
        System.out.println("FulSimpleNavigator: Memento detected!  Restore the workstate.");
      }
      // This assumes the two-element list written by createWorkStateMemento. A null or shorter
      // list throws here.
      List retrievalData = (List)FulSerializationUtilities.deserializeData(memento.getSerializedMementoData());
      String info = (String)retrievalData.get(0);
      if (DEBUG) {
        System.out.println("FulSimpleNavigator: retrieved string from Memento: " +info);
      }
      super.restoreWorkState(retrievalData.get(1));
    }

    // Returning here skips the exit trace and the PLUGIN_DEBUG timing output.
    if ( isAlreadyActive(super.getActionContext(), super.getNavigationContext()) ) {
      return;
    }

    // Get the resource key.
    NsResourceSetKey setKey = super.getResourceSetKey();

    // Get the view model type.
    McrID vmID = super.getViewModelTypeID();

    // If we have both pieces, we can request a view model from NS.
    if (vmID != null && setKey != null) {
      if (DEBUG) {
        System.out.println("FulSimpleNavigator.handleProcessFUCommand() requesting VM from NS for rsk: "+setKey);
      }
      viewModel = super.requestViewModelFromNS( actionContext, setKey, vmID );
      // The navigation result is built from the resource set key, and the context is set on it
      // before loadViewers receives it. The view model is handed to the superclass before the
      // viewers are loaded.
      if ( viewModel != null ) {
        if (logging && PfisLoggable.isLoggable(FulNavigatorLogger.TraceLog, 17408L)) {
          FulNavigatorLogger.TraceLog.text( 17408L, this, HANDLE_FU_CMD, "View Model = {0}", viewModel );
        }

        // Pass the necessary pieces to the navigation result.
        navResult_ = new FulNavigationResult( viewModel, setKey );

        // Set the navigation context into the navigation result
        navResult_.setContext( super.getNavigationContext() );

        // Set the view model into the superclass.
        super.setViewModel( viewModel );

        // Now that we have a view model, load the viewers.
        IScFUGUI viewer = super.loadViewers( actionContext, this, navResult_ );

        if (logging && PfisLoggable.isLoggable(FulNavigatorLogger.TraceLog, 17408L)) {
          FulNavigatorLogger.TraceLog.text( 17408L, this, HANDLE_FU_CMD, "Viewer Loaded = {0}", viewer );
        }

        if ( viewer != null ) {
          // Make sure the GUI knows that it needs to present itself to the user.
          viewer.present();
          // A selection is published only after a viewer was presented, and only when publishing
          // is requested and the selection is not null.
          PfTypeSafeList pSelection = super.getSelectedList();

          // If the caller has requested that an output property be published, do it here
          if ( super.isPublishSelection() && pSelection != null ) {
            // The type name given is the class of the published value, PfTypeSafeList.
            McrPropertyName poProperty = new McrPropertyName("POSelection", "com.syrerio.pf.common.external.PfTypeSafeList");
            FmkTransient transientProperty = new FmkTransient( poProperty, pSelection );
            fuCommand.putOutputTransient( transientProperty );

            if (logging && PfisLoggable.isLoggable(FulNavigatorLogger.TraceLog, 17408L)) {
              FulNavigatorLogger.TraceLog.text( 17408L, this, HANDLE_FU_CMD, "PO Selection Output Property = {0}", transientProperty );
            }
           }
        } else {
          // There was an error trying to create the Viewer instance.  Route the error message back to
          // FrameworkUI so that we can see it at runtime.
          indicateError( HANDLE_FU_CMD, "SC_INVALID_VIEWER", null, null );
        }
      } else {
        // Null view model returned from navigation server.
        if (memento != null) {
          // There was an error while attempting to open a workstate.  Route the error message back to
          // FrameworkUI so that we can see it at runtime.
          indicateError( HANDLE_FU_CMD, "SC_WORKSTATE_NOT_OPENED", null, null );
        } else {
          // Without a memento, a null view model produces only debug output and no error
          // indication.
          if (DEBUG) {
            System.out.println("FulSimpleNavigator handleProcessFUCommand: Navigation returned null view model!  "+
              "Check the Nav Server's logs for an error.");
          }
        }
      }
    } else {
      // No view model type or resource set key was specified.
    indicateError( HANDLE_FU_CMD, "SC_VIEWMODEL_NOT_SPECIFIED", null, null );
    }

    if ( PLUGIN_DEBUG ) {
      long lEndTime = System.currentTimeMillis();
      long difference = lEndTime - lStartTime;
      // Converts milliseconds to seconds, e.g. 1500 ms gives 1.5.
      double doubleDiff = difference / 1000.0;
      // A size of -1 means no view model was obtained.
      int size = -1;
      if ( viewModel != null ) {
        size = viewModel.getSize();
      }
      System.out.println(df_.format(new Date())+": "+CLASS_NAME+".handleProcessFUCommand() retrieved VM from NS. ("+size+")." +
                         "  Time: "+NumberFormat.getInstance().format( doubleDiff) );
    }

    if (logging && PfisLoggable.isLoggable(FulNavigatorLogger.TraceLog, 16640L)) {
      FulNavigatorLogger.TraceLog.exit(16640L, this, HANDLE_FU_CMD );
    }

  }

  /*
   * for debug purposes, print to stdout before clearing contents
   */
  protected void nullifyContents() {
    if (DEBUG) {
      System.out.println(CLASS_NAME+".nullifyContents() clearing "+this);
    }
    // The local reference is cleared before the superclass clears its own state.
    navResult_ = null;
    super.nullifyContents();
  }

  //------------------------------------------------------------------------
  // DEBUG Constants
  //------------------------------------------------------------------------
  private static final boolean DEBUG          = PfUnitTest.getDebugMode( CLASS_NAME );
  /**
   * Both debug flags are read once, when the class loads.
   */
  private static final boolean PLUGIN_DEBUG   = PfUnitTest.getDebugMode( "PluginBoundaries" );
}
