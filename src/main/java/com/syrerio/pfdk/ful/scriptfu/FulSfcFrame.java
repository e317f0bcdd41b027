package com.syrerio.pfdk.ful.scriptfu;

/**
 * The FulSfcFrame is an internal structural definition.
 * A frame serves as the root of every view displayed
 * by a FUL and also serves as a container for all the other objects referenced
 * within a FUL SD.
 * 
 */

public class FulSfcFrame implements IFulSfcFramesetMember {

    // Constructors
    // ------------------------------------------------

    public FulSfcFrame(ISfcGui parentGui, String name) {

      parentGui_ = parentGui;
      name_ = name;

      // The base layout comes from the GUI's own factory, so it matches that GUI's toolkit. A
      // frame named "main" gets a layout named "mainBaseLayout". The parent GUI must not be null.
      layout_ = parentGui_.getComponentFactory().makeBorderLayout(name_ + "BaseLayout");

    } // end constructor

    // Public
    // ------------------------------------------------

  public String getName() {
    return name_;
  }
  
  /**
   * Adds a component to this frame.  By adding a component to the frame, the
   * receiving frame has all the definition data required to build itself just
   * when it is about to be displayed on a GUI.  The layout is used to specify
   * the positioning for the component added.
   *
   * @param value          The component to be added to the panel.
   * @param layoutManager  This parameter is specific to the FulSfcBorderLayout, where
   *                       a value passed in specifies the location the object should
   *                       occupy on the layout.
   * @return The component added (FulSfcComponent).
   */
  public FulSfcComponent add( FulSfcComponent value, String layoutManager ){

    // add the FulSfcComponent to the FulSfcBorderLayout...
    
    return layout_.add( value, layoutManager );
  }
  
  
  /**
   * FulSfcFrameJava casts this to FulSfcBorderLayoutJava, so the layout must come from the
   * matching factory.
   */
  public FulSfcBorderLayout getBaseLayout() {
    return layout_;
  }
  
  protected ISfcGui getParentGui() {
    return parentGui_;
  }
  
  /**
   * Sets the name of the SD form from which this frame was
   * (or will be)specified.
   * 
   * @param formName   The SD form name.
   */
  private void setFormName(String formName) {
    formName_ = formName;
  }
  
  /**
   * Gets the name of the SD form from which this frame was
   * (or will be)defined. The purpose of this method is to 
   * allow JSP variables to be created in the springboarding
   * tag class.  The name should be something unique that is
   * not likely to collide with a variable name in the FUL.
   * 
   * @return java.lang.String The SD form name.
   */
  public String getFormName() {
    // Built once and then cached: a frame named "main" yields "mainSDForm_". The suffix keeps it
    // apart from variable names in the FUL.
    if (formName_ == null) {
      formName_ = getName() + "SDForm_";
    }
    return formName_;
  }
  
  /**
   * Sets the frames within this frameset that will be refreshed
   * when this frame is refreshed (by means of the view method
   * for this frame).  This method can be used to ensure that
   * when this frame refreshes, data will be up-to-date in
   * other frames in the frameset.
   * 
   * If no frames within the frameset are specified to be refreshed
   * other than this frame, only this frame will be refreshed when
   * the frame is reloaded.
   * 
   * @param frames   The frames in the frameset to refresh.
   *                 This can be a singly array of frames,
   *                 if only one frame to refresh is 
   *                 specified.
   */
  public void setRefreshFrames(FulSfcFrame[] frames) {
    // The array is stored as given, not copied, so later changes by the caller show up in the
    // refresh set. A null value means only this frame refreshes.
    framesToRefresh_ = frames;
  }
  
  /** 
   * Returns the frame refresh set that was specified for this
   * frame by a previous call to <code>setRefreshFrames</code>.
   * 
   * @return FulSfcFrame[] The set of frames to be refreshed by this frame.
   */
  public FulSfcFrame[] getRefreshFrames() {
    return framesToRefresh_;
  }
  
  /**
   * Retrieves the web contributions for this frame so that
   * the contributions can be written into the frame.
   * 
   * @return FulSfcWebContributions
   *    The web contributions set for this frame.
   */
  public FulSfcWebContributions getWebContributions() {
    // Created on first request, so this never returns null.
    if (webContributions_ == null) {
      webContributions_ = new FulSfcWebContributions();
    }
    return webContributions_;
  }

  /**
   * Retrieves the HTML tag attributes for this frame to allow
   * those tag attributes to influence the frame creation and
   * FUL rendering phase on the Web GUI Toolkit.  The contents
   * of the FulSfcTagAttributes object will be added to the JSP
   * springboarder tag used to create the FUL's frameset page.
   * 
   * Developers should use the FulSfcTagAttributes object's createTagAttribute
   * method to initialize and set attributes.  See the javadoc
   * of the FulSfcTagAttributes class for details on creating
   * tag attributes.
   * 
   * This method should only be called if changes are being made
   * or have been made to the FulSfcTagAttributes contents for the
   * frame.
   * 
   * @return FulSfcTagAttributes The tag attributes for the frame.
   */
  public FulSfcTagAttributes getFrameTagAttributes()
  {
    // Created on first request, so callers always receive an object they can add attributes to.
    if ( tagAttributes_ == null ) {
      tagAttributes_ = new FulSfcTagAttributes();
    }
    
    return tagAttributes_; 
  }
  
  /**
   * Returns whether this frame definition is designated to have a scroll bar
   * on its panel. 
   * 
   * This method only has an effect in the Java GUI toolkit.  Scroll bars can
   * be added in the ScriptFu Web toolkit by declaring wa:frame JSP tag 
   * attributes for "scrolling", thereby including an HTML scrolling tag.
   * 
   * @return boolean   TRUE if the frame definition will have a scroll bar, FALSE otherwise.
   */
  public boolean scrollBarEnabled() {
    // Only the Java toolkit reads this flag; FulSfcFrameJava wraps its contents in a scroll pane
    // when it is set.
    return scrollbarEnabled_;
  }

  /**
   * Enables this frame definition to have a scroll bar on its panel. 
   * 
   * This method only has an effect in the Java GUI toolkit.  Scroll bars can
   * be added in the ScriptFu Web toolkit by declaring wa:frame JSP tag 
   * attributes for "scrolling", thereby including an HTML scrolling tag.
   * 
   * @param enabled   TRUE if the frame definition will have a scroll bar, FALSE otherwise.
   */
  public void enableScrollBar(boolean enabled) {
    scrollbarEnabled_ = enabled;
  }

  /**
   * Set's the label generated for this frame in the internal SD() if required for this frame.  If not set the label
   * defaults to the value of getName().
   * 
   * The label must contain a valid SD form name (must start with a letter or underscore), and the name parameter 
   * of this Frame must not be null.  Otherwise an exception will probably be thrown.
   * 
   * @param label   The label assigned to this frame.
   */
  public void setLabel(String label) {
    label_ = label;
  }

  /**
   * Returns the label generated for this frame in the SD, calls getName() is label is null.
   * 
   * @return   The label assigned to this frame.
   */
  public String getLabel() {
    String theLabel = label_;
    // The fallback is not cached, so setting the label back to null makes getLabel return the
    // frame name again.
    if (theLabel == null) {
      theLabel = getName();
    }
    return theLabel;
  }

    // Data
    // ------------------------------------------------

  FulSfcFrame[] framesToRefresh_ = null;
  private FulSfcWebContributions webContributions_ = null;
  private String formName_ = null;
    
    // Private
    // ------------------------------------------------
    
    private boolean scrollbarEnabled_ = false;

    /**
     * Set once in the constructor and never replaced; add and getBaseLayout both depend on it.
     */
    private FulSfcBorderLayout layout_ = null;

  private ISfcGui parentGui_ = null;
  private String  name_      = null;

  private String label_      = null;
  
  /*
   * The HTML and body tag attributes
   * that are developer defined for this
   * frame.
   */
  protected FulSfcTagAttributes tagAttributes_ = null;
  
} // end class FulSfcFrame
