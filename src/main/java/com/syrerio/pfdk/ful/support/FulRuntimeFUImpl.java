package com.syrerio.pfdk.ful.support;

import com.syrerio.pf.common.PfUnitTest;
import com.syrerio.pf.fmk.external.FmkMessageServiceButtonInfo;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUGUILoaderService;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.sc.external.IScCloseable;
import com.syrerio.pf.sc.external.IScFUGUI;

/**
 * This class simulates a customer FUImpl. It passes itself to the loader
 * service when retrieving the FUGUI, so the GUI receives this FUImpl.
 * 
 * <p>NOTE: This class, in a customer implementation, must have void-ctor
 *          on the client.</p>
 */

public class FulRuntimeFUImpl implements IFmkFUImpl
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
  private static final String CLASSNAME = "FulRuntimeFUImpl";

  /**
  * Method name string.
  */
  private final static String CTOR = "FulRuntimeFUImpl()";

  // NON STATICS
  
  private IFmkContext        actionContext_ = null;
  private IScFUGUI           myGUI_ = null;
  private McrID              fuDefID_ = null;
  private final String       WC_RUNTIME_GUI = "RuntimeFUGUI";

  // i18n: resource bundle holding the message texts
  private String rbName_ = "com.syrerio.pfdk.ful.nls.FulRuntimeResources";

  /**
   * Called for the runtime's FUImpl before 
   * processFUCommand(IFmkFUCommand cmd).
   * 
   * <p>NOTE: The FUImpl is not cached on the client.</p>
   * 
   * @param context
   *          GUI context associated with this GUI.
   */
  public void init(IFmkContext context)
  {
    // one time
  }

  /**
   * Called to process the FUCommand.
   *
   */
  public void processFUCommand(IFmkFUCommand command, IFmkContext actContext)
  {
    // Stored first because createGUI and showMsg both look up services through this context.
    // showMsg is later called from the GUI, so it only works after this method has run.
    actionContext_ = actContext;
    fuDefID_ = command.getFUDefinitionID();

    if ( createGUI() )
    {
      showGUI();
    }
    else
    {
      PfUnitTest.debug("FU>>> ProcessFUCommand GUI Creation error!");
    }
  }

  /**
   * Called to clean up the FUImpl instance.
   * 
   * <p>NOTE: The FUImpl is not cached on the client.</p>
   */
  public void destroy()
  {
    // clean up init context info
    if ( myGUI_ != null )
    {
      myGUI_.close();
    }
    // After this, showMsg can no longer reach the message service.
    actionContext_ = null;
  }

  ///////////////////////////////////////////////////////////////////////////
  // M I S C   M E T H O D S
  ///////////////////////////////////////////////////////////////////////////

  /**
   * Create the GUI
   * 
   * @return boolean true if successful
   */
  private boolean createGUI()
  {
    boolean forwardProcess = false;

    IFmkFUGUILoaderService guiLoaderSvc =
      (IFmkFUGUILoaderService)actionContext_.getService(IFmkFUGUILoaderService.class);

    Object loadedGUI = null;
    try
    {
      // The GUI definition is looked up by name in the same package and version as the FU
      // definition. Passing this hands the GUI this FUImpl, which FulRuntimeWebGUI.init casts back
      // to FulRuntimeFUImpl.
      loadedGUI = guiLoaderSvc.load(actionContext_, 
                   new McrID(fuDefID_.getPackageName(),
                             fuDefID_.getPackageVersion(),
                             WC_RUNTIME_GUI,
                             "FUGUIDefinition"), this, null);
    }
    catch ( Throwable t )
    {
      // Any Throwable, errors included, is caught so that a failed load leaves loadedGUI null and
      // createGUI returns false instead of propagating.
      PfUnitTest.debug("FU>>> A throwable was thrown loading the FUGUI: " + t);
      t.printStackTrace(System.out);
    }

    // A non-null result of another type also counts as a failure; myGUI_ then keeps whatever value
    // it had before.
    if ( loadedGUI != null && loadedGUI instanceof IScFUGUI)
    {
      myGUI_ = (IScFUGUI)loadedGUI;
      forwardProcess = true;
    }
    else
    {
      PfUnitTest.debug("FU>>> Error! FUGUI not loaded correctly." + myGUI_);
    }

    return forwardProcess;
  }

  /**
   * Show the GUI
   */
  private void showGUI()
  {
      if ( myGUI_ != null )
      {
          // It may be a good idea to create a timer that either calls IScCloseable.close()
          // after X seconds or times out after calling IScCloseable.close allowing caller to
          // not call close inside processFUCommand().
          myGUI_.present();
      }
      else
      {
          PfUnitTest.debug("FU>>> Error! FUGUI is NULL.");
      }
      // give gui a few seconds
      try 
      {
        // Blocks the calling thread for 10000 ms (10 seconds) after present(). This runs even when
        // myGUI_ is null.
        Thread.currentThread().sleep(10000);
      }
      catch (InterruptedException ie)
      {
        PfUnitTest.debug("FU>>> Thread interrupted!"); 
      }
  }

  ///////////////////////////////////////////////////////////////////////////
  // I M P L E M E N T A T I O N   M E T H O D S    ( F U   S P E C I F I C )  //////
  ///////////////////////////////////////////////////////////////////////////

  /**
   * Method to display a message, or a YES/NO decision message
   * @param text resource key of the message
   * @param isError whether a plain message is shown as an error
   * @param wait whether to show a decision message and wait for the answer
   * @return String value of the selected button, or null for plain messages
   */
  public String showMsg(String text, 
                        boolean isError,
                        boolean wait)
  {
    // assume surface has already determined any value replacement to text param
    
    String retString = null;
    IFmkMessageService msgSvc = (IFmkMessageService)actionContext_.getService(IFmkMessageService.class);

    if ( !wait )
    {
        msgSvc.showMessage(actionContext_, text, rbName_, isError);
    }
    else // wait for user to respond to dialog selection
    {
      // Two-button decision dialog. The value of the chosen button comes back from
      // showDecisionMessage and is returned to the caller.
      FmkMessageServiceButtonInfo yesButton = new FmkMessageServiceButtonInfo("YES", "Y", true);
      FmkMessageServiceButtonInfo noButton = new FmkMessageServiceButtonInfo("NO", "N", false);
      FmkMessageServiceButtonInfo[] arr = { yesButton, noButton };
      retString = msgSvc.showDecisionMessage(actionContext_, text, rbName_, arr);
    }
    // Always null when wait is false, because the plain message path returns nothing.
    return retString;
  }


  





}
