package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilWebComponentActionURLCallback;
import com.syrerio.pfdk.uil.web.IUilWebComponentUser;
import com.syrerio.pfdk.uil.web.UilFrameContribution;
import com.syrerio.pfdk.uil.web.dynamic.IUilDynamicUpdateEventSource;

import java.util.Properties;

/*****************************************************************************/
/**
 * The {@link FulWebComponentUser} is an implementation of the {@link IUilWebComponentUser}
 * which is passed into the web components through the user interface in order to
 * create links to other frames that are normally defined within a FUL Form.
 */
public class FulWebComponentUser implements IUilWebComponentUser
{
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\nExamplesoft Presentation Services\nRelease 2.2\n(C) Copyright Examplesoft Ltd. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n";

  /****************************************************************************/
  /**
   * Create the web component user that is used to create anchors to other
   * content.
   * @param scriptControl
   * the script control for other components to reference
   */
  public FulWebComponentUser(FulScriptControl scriptControl)
  {
    //store values
    this.scriptControl_ = scriptControl;
  }

  /****************************************************************************/
  /**
   * Create the web component user that is used to create anchors to other
   * content.
   * @param sourceFrame
   *   the source frame where the link originates. May be null.
   * @param targetFrames
   *   the list of target frames to notify of post actions. May be null.
   * @param scriptControl
   * the script control for other components to reference
   */
  public FulWebComponentUser(FulScriptControl scriptControl,
                            FulSfcFrame sourceFrame,
                            FulSfcFrame[] targetFrames)
  {
    // Sets scriptControl_ first; the frame fields stay null in the one-argument form, which makes
    // createActionURL build a UI-context URL.
    this( scriptControl );

    //store values
    this.sourceFrame_ = sourceFrame;
    // The array is stored as passed, so changes the caller makes to it later are seen by
    // createActionURL.
    this.targetFrames_ = targetFrames;
  }

  /**************************************************************************/
  /** Create an action URL which can be used to link to the content.
   * @param callback
   *   the callback to call when the action has been activated
   * @param elements
   *   a set of key-value pairs which will appear in the served up HTTP request
   * @return
   * the URL which can be linked to
   */
  public IUilActionURL createActionURL(IUilWebComponentActionURLCallback callback,
                                       Properties elements)
  {
    //the action URL
    IUilActionURL actionURL = null;

    //create the action URL
    if(sourceFrame_ == null)
    {
      // With no source frame the URL targets the whole UI context and any target frames are
      // ignored.
      actionURL = scriptControl_.getUrlService().createUIContextActionUrl(callback, elements);
    }
    else if(targetFrames_ == null || targetFrames_.length == 0)
    {
      // A null and an empty target array are treated alike. Source and target frames must be
      // FulSfcFrameWeb or the casts throw.
      actionURL = scriptControl_.getUrlService().createFrameActionUrl(
          ((FulSfcFrameWeb)sourceFrame_).getFrameContribution(), callback, elements);
    }
    else
    {
      //initialize for more than one frame
      UilFrameContribution contribution[] = new UilFrameContribution[targetFrames_.length];

      //setup the target frames
      for(int i=0;i<targetFrames_.length;i++)
      {
        // Contributions keep the order of targetFrames_; a null element throws
        // NullPointerException.
        contribution[i] = ((FulSfcFrameWeb)targetFrames_[i]).getFrameContribution();
      }

      //create new action
      actionURL = scriptControl_.getUrlService().createTargettedFrameActionUrl(
            ((FulSfcFrameWeb)sourceFrame_).getFrameContribution(), contribution, callback, elements);
    }

    //return the action URL
    return actionURL;
  }

  /****************************************************************************/
  /**
   * Destroy an action URL which has been created through createActionURL();
   * this implementation does nothing.
   * @param actionURL
   *   the action URL to destroy
   */
  public void destroyActionURL(IUilActionURL actionURL)
  {
  }

  /**************************************************************************/
  /**
   * De-register the user interested in being communicated with about changes
   * in the dynamic content.
   * @param source
   *   the user interface dynamic source.
   */
  public void deregisterDynamicUpdateEventSource(IUilDynamicUpdateEventSource source)
  {
    //make call
    WcWebUtils.deregisterDynamicUpdateEventSource(scriptControl_.getActionContext(), source);
  }

  /**************************************************************************/
  /**
   * Register the user interested in being communicated with about changes
   * in the dynamic content.
   * @param source
   *   the user interface dynamic source.
   */
  public void registerDynamicUpdateEventSource(IUilDynamicUpdateEventSource source)
  {
    //make call
    WcWebUtils.registerDynamicUpdateEventSource(scriptControl_.getActionContext(), source);
  }

  /****************************************************************************/
  // private fields
  /** the script control */
  private FulScriptControl scriptControl_ = null;
  /** the source frame */
  private FulSfcFrame sourceFrame_ = null;
  /** the target frames */
  private FulSfcFrame[] targetFrames_ = null;
}
