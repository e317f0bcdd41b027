package com.syrerio.pf.jc.external;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pfdk.uil.util.threadsafe.IUilSimplePropertyChangeSource;
import com.syrerio.pfdk.uil.util.threadsafe.UilSafePropertyChangeSupportForAWT;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;


/**
 *  Model that controls the appearance and behavior of
 *  the status bar.
 *  <p>
 *  Status text is always present to provide the user
 *  with a visual indication of what the status applies
 *  to.  The text is usually a short description of the current
 *  task.
 *  <p>
 *  There are three visual styles:
 *  <ul>
 *  <li>Text: Display text only.
 *  <li>Working: Display text and an animated icon that indicates that
 *    work is in-progress.  No indication is given as to how much work
 *    is left to complete.
 *  <li>Progress: Display a progress bar with optional text.  Range of
 *    progress value depends on the minimum and maximum values provided
 *    when the JcStatusContribution was created.
 *  </ul>
 * <p>
 *  The bar may be designated as "stoppable" in order 
 *  give the user a visual value indicating that they may 
 *  cancel or stop the operation in progress.  Note that 
 *  it is up to the caller to actually create whatever
 *  UI is necessary to do the cancelling.  The model simply
 *  looks for and notifies the UI that the task has permission
 *  to stop.
 *  </p>
 *
 */
public class JcStatusContribution implements IUilSimplePropertyChangeSource, IPfConstants, IPfRASConstants, ActionListener
{
	
  /**
   * Copyright for the source control
   */
  private static final String COPYRIGHT = 
    "\n\n" +
    "Licensed Materials - Property of Examplesoft\n" +
    "5698-TKS\n" +
    "(C) Copyright Examplesoft 2000. All rights reserved.\n" +
    "\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n" +
    "\n"
    ;

	/*
	 * Classname
	 */
	private static final String CLASSNAME = "JcStatusContribution";
  

	/**
	 * For RAS logs.
	 */
	private static final String CTOR0             = "JcStatusContribution()";
  private static final String CTOR1             = "JcStatusContribution(indicatorStyle,initText)";
  private static final String CTOR2             = "JcStatusContribution(min,max,initText)";
  
  
  private static final String SET_STYLE_TEXT    = "setIndicatorStyleToText(initText)";
  private static final String SET_STYLE_WORKING = "setIndicatorStyleWorking(initText)";
  private static final String SET_STYLE_PROGRESS = "setIndicatorStyleProgress(min,max,initText)";
  
  private static final String SET_VISIBLE       = "setIndicatorVisible(isVisible)";
  private static final String START             = "start(text)";
  private static final String STOP              = "stop(text)";
  private static final String SET_VALUE         = "setValue(value)";
  private static final String SET_TEXT          = "setText(text)";
  private static final String SET_VALUE2        = "setValue(value,text)";
  private static final String SET_STOPPABLE     = "setStoppable(isStoppable)";
  private static final String ADD_LISTENER      = "addPropertyChangeListener(listener)";
  private static final String REMOVE_LISTENER   = "removePropertyChangeListener(listener)";
  
  
  
  //---------------------------------
  // CONSTANTS
  //---------------------------------
  
  
  /**
   * Identifies how the status bar should appear in a stand alone
   * display.  This style is independent of whatever style(s) are
   * supported in a GUI toolbar.
   */
  public final static String    STYLE_TEXT        = "Style Text";
  public final static String    STYLE_WORKING     = "Style Working";
  public final static String    STYLE_PROGRESS    = "Style Progress";
  public final static String    STYLE_DEFAULT     = STYLE_TEXT;
  
  /**
   *  Identify the minimum and maximum values for a status bar in 
   *  managed in "progress" style.
   *  Note that for simplicity only integer mins and maxes are supported. 
   */
  public final static int       PROGRESS_DEFAULT_MINIMUM = 0;
  public final static int       PROGRESS_DEFAULT_MAXIMUM = 100;
  
  
  /**
   *  Possible PropertyChange event properties.
   */
  public static final String    PROP_SHOW                  = "Show";
  public static final String    PROP_START                 = "Start";
  public static final String    PROP_STOP                  = "Stop";
  public static final String    PROP_VALUE_CHANGED         = "Value changed";
  public static final String    PROP_TEXT_CHANGED          = "Text changed";
  public static final String    PROP_VALUE_AND_TEXT_CHANGED= "Value and text changed";
  public static final String    PROP_STYLE_CHANGED         = "Style changed";
  public static final String    PROP_STOPPABLE_CHANGED     = "Stoppable changed";
  public static final String    PROP_STOP_REQUESTED        = "Stop requested";
  
  //---------------------------------
  // TRACING
  //---------------------------------
  private static final         ILogger TRACELOG = JcServicesLogger.TraceLog;
  private static final         ILogger MESSAGELOG = JcServicesLogger.MsgLog;
  
  //---------------------------------
  // PRIVATE DATA
  //---------------------------------
  
  /**
   *  PC class for firing property change events in a thread-safe manner.
   */
  private UilSafePropertyChangeSupportForAWT                 pcs_          = null;
  
  /**
   *  Style for the text/progress/icon.
   */
  private String                style_            = STYLE_TEXT;
  
  /**
   *  Remember the minimum value when progress style is used. 
   */
  private int                   min_              = PROGRESS_DEFAULT_MINIMUM;
  
  /**
   *  Remember the maximum value when progress style is used. 
   */
  private int                   max_              = PROGRESS_DEFAULT_MAXIMUM;

  /**
   *  Value (%complete) when progress style is used.
   */
  private int                   value_            = PROGRESS_DEFAULT_MINIMUM;
  
  /**
   *  Is the operation in question started (working)?
   */
  private boolean               isStarted_        = false;
  
  /**
   *  Is the operation stoppable?
   */
  private boolean               isStoppable_      = false;
  
  /**
   *  Text associated with operation beeing represented.
   */
  private String                text_             = null;
  
  /**
   *  Is the indicator visible?
   */
  private boolean               isVisible_             = false;
   

  //---------------------------------
  // CONSTRUCTORS
  //---------------------------------
  
  /**
   *  Main constructor - set everything up.
   */
  public JcStatusContribution()
  {
    // Delegates to the style constructor, which gives the text style and null text and creates the
    // listener support.
    this(STYLE_DEFAULT,null);
  } //  ctor
  
  /**
   *  Convenience constructor for progress style status bars.
   */
  public JcStatusContribution(int min, int max, String initText)
  {
    // Must come first because it sets the style and creates the listener support. The range
    // assignments below fire no event, since no listener can be registered yet.
    this(JcStatusContribution.STYLE_PROGRESS, initText);
    
    min_             = min;
    max_             = max;
    // The value starts at the minimum, e.g. min 10 and max 50 give an initial value of 10. The
    // range is not checked, so max may be below min.
    value_           = min_;
            
  } //  ctor
  
  
  /**
   *  Construct a new status model with the specified symbol and text.
   *  Providing value as parameter mainly reminds caller what the
   *  bound properties need to be.
   */
  public JcStatusContribution(String indicatorStyle, 
                              String initText)
  {
    // Every constructor passes through here, so the entry and exit records name CTOR1 for all of
    // them. The cheap isLogging gate is tested first, so isLoggable is consulted only when that
    // gate is open.
    if ((((IGate) TRACELOG).isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 18560L))) TRACELOG.entry(18560L,CLASSNAME,CTOR1, indicatorStyle, initText);
    
    // Init the visual style
    setIndicatorStyle( indicatorStyle );
    
    // Init the text
    if (initText != null)
      text_ = initText;
    
    // Create the pc class
    pcs_ = new UilSafePropertyChangeSupportForAWT(this);
    
    if ((((IGate) TRACELOG).isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 18688L))) TRACELOG.exit(18688L,CLASSNAME, CTOR1);
  } //  ctor
  
  
 
  //---------------------------------
  // ACTIONLISTENER INTERFACE
  //---------------------------------
  public void actionPerformed(ActionEvent e) 
  {
    // Clicks are ignored unless the operation is both stoppable and started. Otherwise no event is
    // fired.
    if ( isStoppable() && isStarted() )
    {
      // Signal the GUI that a stop
      // was requested. This does not
      // have name or value data.
      // It simply signals that op
      // happened.
      pcs_.firePropertyChange(PROP_STOP_REQUESTED, null, this);
    }
  } //  actionPerformed
  
  //---------------------------------
  // METHODS
  //---------------------------------
 
  /**
   * add support for adding/removing a property change event listener.
   */ 
  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    if ((((IGate) TRACELOG).isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16512L))) TRACELOG.entry(16512L,CLASSNAME,ADD_LISTENER, listener);        
    
    // Both constructor paths set pcs_, so listeners can be added right after construction.
    pcs_.addPropertyChangeListener(listener);
    
    if ((((IGate) TRACELOG).isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16640L))) TRACELOG.exit(16640L,CLASSNAME, ADD_LISTENER);        
  } //  addPropertyChangeListener
  
  
  /**
   * Return the type of indicator (Progress, Working, Text)
   * for this model.
   *<p>
   * Modifications to this model may cause changes in this
   * value.  Generally speaking, however, a given model 
   * will have the same indicator type over its lifetime.
   */
   public String getIndicatorStyle()
   {
     // Always one of the three style constants, because setIndicatorStyle stores nothing else.
     return style_;
   } //  getIndicatorStyle
   
   
   /**
    * Gets the maximum value that may used when the model is in 
    * progress style.<p>
    * 
    * The meaning of this value is undefined
    * where style is not progress.
    */
   public int getMaximum( )
   {
      return max_;
   } //  getMaximum
  
   
   /**
    * Get the minimum value that may used when the model is in 
    * progress style.<p>
    * 
    * The meaning of this value is undefined
    * where style is not progress.
    */
   public int getMinimum( )
   {
      return min_;
   } //  getMinimum
   
   
   /**
    * Returns the status text shown in a field adjacent to the
    * current status indicator. 
    */
    public String getText()
    {
      return text_;
    } //  getText
    
    
    /**
     *  Get the value of the indicator (typically a percentage complete)
     *  when the indicator is in progress style.
     */
    public int getValue() 
    {
      // This is whatever was last stored. It is not clamped to the minimum and maximum, and stop
      // replaces it with the maximum.
      return value_;
    } //  getValue
    
    
    /**
     *  Tests if the indicator is visible.
     */
    public boolean isIndicatorVisible()
    {
      // start sets this to true but fires PROP_START, not PROP_SHOW. stop leaves it unchanged.
      return isVisible_;
    } //  isIndicatorVisible
    
    
    /**
     *  Tests if the operation being represented by 
     *  this model is active.  By convention this
     *  means that the start(String startText) method was
     *  called but the stop(String) method was not.
     *  <p>
     *  This method is used by the stop action in
     *  the toolbar/statusbar to determine if it
     *  needs to do anything.
     *  <p>
     */
    public boolean isStarted()
    {
      return isStarted_;
    } //  isStarted
    
    
    /**
     *  Tests if this operation can be stopped.
     */
    public boolean isStoppable()
    {
      return isStoppable_;
    } 
    
    
    /**
     * Remove the given listener.
     */ 
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
      if ((((IGate) TRACELOG).isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16512L))) TRACELOG.entry(16512L,CLASSNAME,REMOVE_LISTENER, listener);        
      
      pcs_.removePropertyChangeListener(listener);
      
      if ((((IGate) TRACELOG).isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16640L))) TRACELOG.exit(16640L,CLASSNAME, REMOVE_LISTENER);        
      
    } //  removePropertyChangeListener
    
    
    /**
     * Fires no event, so callers fire PROP_STYLE_CHANGED themselves once their other fields are
     * updated.
     */
    private void setIndicatorStyle(String style)
    {
      // Styles are compared by reference against the constants;
      // anything else falls back to the text style.
      if ( (style == STYLE_TEXT) || (style == STYLE_WORKING) || (style == STYLE_PROGRESS) )
        style_ = style;
      else
        style_ = STYLE_TEXT;
    } //  setIndicatorStyle
    
    /**
     * Set the indicator style to progress.
     * 
     * @param min which is the low value in the progress indicator's range.
     * @param max which is the high value in the progress indicator's range.
     * 
     * Indicator will be set to min value.
     * 
     * @note No bound property is fired if the style is already in "progress" mode.
     * @note JcStatusContribution implementations may not be able to account for differences
     *       in the visual appearance of the indicator based on the style.  Clients may
     *       explicitly call the setIndicatorVisible() method to ensure that the user
     *       can use it.
     */
    public void setIndicatorStyleToProgress(int min, int max, String initText)
    {
      if ((((IGate) TRACELOG).isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16512L))) TRACELOG.entry(16512L,CLASSNAME,SET_STYLE_PROGRESS, initText);        
      
      // Compares by reference against the constant. When the style is already progress, the new
      // min, max and text are ignored; setMinimum, setMaximum and setText change them instead.
      if ( style_ != STYLE_PROGRESS )
      {
        setIndicatorStyle(STYLE_PROGRESS);

        min_ = min;
        max_ = max;
        
        // Follow the usual convention of starting at
        // min.
        value_ = min_;
        
        if (initText != null)
          text_ = initText;
        
        // Fired once, after style, range, value and text are all set, so listeners reading the
        // model see a consistent state. The old value is null and the new value is the model
        // itself, so listeners read the fields back from the source.
        pcs_.firePropertyChange(PROP_STYLE_CHANGED, null, this);
      }
      if ((((IGate) TRACELOG).isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16640L))) TRACELOG.exit(16640L,CLASSNAME, SET_STYLE_PROGRESS);
    } //  setIndicatorStyleToProgress
    
    
    /**
     *  Set the indicator style to text.
     * 
     * @note No bound property is fired if the style is already in "text" mode.
     */
    public void setIndicatorStyleToText(String initText)
    {
      if ((((IGate) TRACELOG).isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16512L))) TRACELOG.entry(16512L,CLASSNAME,SET_STYLE_TEXT, initText);        
      
      // When already in text style, initText is ignored and no event is fired.
      if ( style_ != STYLE_TEXT )
      {
        setIndicatorStyle(STYLE_TEXT);
        
        if (initText != null)
          text_ = initText;
        
        pcs_.firePropertyChange(PROP_STYLE_CHANGED, null, this);
      }
      if ((((IGate) TRACELOG).isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16640L))) TRACELOG.exit(16640L,CLASSNAME, SET_STYLE_TEXT);        
    } //  setIndicatorStyleToText
    
    
    /**
     *  Set the indicator style to working text.
     * 
     * @note No bound property is fired if the style is already in "working" mode.
     * @note JcStatusContribution implementations may not be able to account for differences
     *       in the visual appearance of the indicator based on the style.  Clients may
     *       explicitly call the setIndicatorVisible() method to ensure that the user
     *       can use it.
     */
    public void setIndicatorStyleToWorking(String initText)
    {
      if ((((IGate) TRACELOG).isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16512L))) TRACELOG.entry(16512L,CLASSNAME,SET_STYLE_WORKING, initText);        
      
      // Same rule as the other style setters: initText is applied only when the style actually
      // changes.
      if ( style_ != STYLE_WORKING )
      {
        setIndicatorStyle(STYLE_WORKING);
        if (initText != null)
          text_ = initText;
        
        pcs_.firePropertyChange(PROP_STYLE_CHANGED, null, this);
      }
      if ((((IGate) TRACELOG).isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16640L))) TRACELOG.exit(16640L,CLASSNAME, SET_STYLE_WORKING);        
    } //  setIndicatorStyleToWorking
    
    
    /**
     * Set visibility for the indicator within the status bar.
     * <p>
     * Indicator is a generic term that may mean the "progress bar style" being shown,
     * the "working animation" icon being show, or just static text.
     */   
    public void setIndicatorVisible(boolean isVisible)
    {
      if ((((IGate) TRACELOG).isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16512L))) TRACELOG.entry(16512L,CLASSNAME,SET_VISIBLE, new Boolean(isVisible));        
      
      isVisible_ = isVisible;
      // Fired on every call, even when visibility did not change.
      pcs_.firePropertyChange(PROP_SHOW,null,this);
      
      if ((((IGate) TRACELOG).isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16640L))) TRACELOG.exit(16640L,CLASSNAME, SET_VISIBLE);        
    } //  setIndicatorVisible
    
    
    /**
     *  Set the maximum value allowed for the progress indicator.
     *  <p> 
     *  This method will have no impact (for now) on non-procress
     *  type indicators.  This
     *  value is used to determine when an operation is 
     *  100% complete.
     *  <p>
     *  Note that no PropertyChange event is triggered by this
     *  method.  Consumers should use this method when 
     *  configuring the status indicator for the first
     *  time.
     */
    public void setMaximum( int max )
    {
      // No event is fired and nothing is checked against the minimum. A shown indicator is not
      // told of the new range until some other property change is fired.
      max_ = max;
    } //  setMaximum
    
    /**
     * Set the minimum value allowed for the progress indicator.
     * <p> 
     * This method will have no impact (for now) on non-procress
     * type indicators.
     * <p>
     * Note that no PropertyChange event is triggered by this
     * method.  Consumers should use this method when 
     * configuring the status indicator for the first
     * time.
     */
    public void setMinimum( int min )
    {
      // As with setMaximum, no event is fired and nothing is checked. The current value is not
      // moved into the new range.
      min_ = min;
    } //  setMinimum
    
    
    /**
     *  Indicate whether the currently represented operation can be "stopped".
     * 
     * @note Stoppability is independent of the indicator style.  These
     *       two concepts could theoretically exist at the same time.
     *       For example, a "working" type indicator may be toggled from 
     *       stoppable status to unstoppable and so on.  It is up to the 
     *       caller to manage this kind of condition in such a way that
     *       whatever UI is used for the indicator will give the user
     *       a predictable visual interface.
     */
    public void setStoppable(boolean stoppable)
    {
      if ((((IGate) TRACELOG).isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16512L))) TRACELOG.entry(16512L,CLASSNAME,SET_STOPPABLE, new Boolean(stoppable));        
      
      isStoppable_ = stoppable;
      // Fired even when the flag is unchanged. Only a stoppable, started operation lets
      // actionPerformed emit PROP_STOP_REQUESTED.
      pcs_.firePropertyChange(PROP_STOPPABLE_CHANGED, null, this);
      
      if ((((IGate) TRACELOG).isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16640L))) TRACELOG.exit(16640L,CLASSNAME, SET_STOPPABLE);        
    } //  setStoppable
    
    
    /**
     * Update the indicator associated with the model,
     * while leaving the visual style the same.
     */
    public void setText(String label)
    {
      if ((((IGate) TRACELOG).isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16512L))) TRACELOG.entry(16512L,CLASSNAME,SET_TEXT, label);        
      
      // Null clears the text to an empty string here. In start, stop, the constructors and the
      // style setters, null leaves the text as it was.
      if (label != null)
        text_ = label;
      else
        text_ = "";
      
      pcs_.firePropertyChange(PROP_TEXT_CHANGED, null, this);
      
      if ((((IGate) TRACELOG).isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16640L))) TRACELOG.exit(16640L,CLASSNAME, SET_TEXT);        
      
    } //  setText
    
    
    /**
     * Set the value of the indicator(typically this is a percent complete)
     *
     * @param value which is typically a number between 0..100
     */
    public void setValue(int value)
    {
      if ((((IGate) TRACELOG).isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16512L))) TRACELOG.entry(16512L,CLASSNAME,SET_VALUE, new Integer(value));        
      
      // Not clamped, so a value outside min..max is stored and passed on as is.
      value_ = value;
      pcs_.firePropertyChange(PROP_VALUE_CHANGED, null, this);
      
      if ((((IGate) TRACELOG).isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16640L))) TRACELOG.exit(16640L,CLASSNAME, SET_VALUE);        
    } //  setValue
    
    /**
     *  Set the indicator value and text atomically 
     */
    public void setValue(int value, String label)
    {
      if ((((IGate) TRACELOG).isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16512L))) TRACELOG.entry(16512L,CLASSNAME,SET_VALUE, new Integer(value), label);        
      
      // Both fields are updated before the single combined event, so listeners never see the new
      // value with the old text. A null label becomes an empty string, as in setText.
      value_ = value;
      
      if (label != null)
        text_ = label;
      else
        text_ = "";
      
      
      pcs_.firePropertyChange(PROP_VALUE_AND_TEXT_CHANGED, null, this);
      
      if ((((IGate) TRACELOG).isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16640L))) TRACELOG.exit(16640L,CLASSNAME, SET_VALUE);        
    } //  setValue
    
    
    /**
     * Set the visbility state to be "on" without changing
     * the text.  Caller should
     * stop() this op whenever he/she finishes whatever task is being shown.
     *
     * @see stop(String);
     */
    public void start()
    {
      // Passing null keeps the current text.
      start(null);
    } //  start
    
    
    /**
     * Update the control with the specified text(if it's not null)
     * and set the visbility state to be "on."  Caller should
     * stop() this op whenever he/she finishes whatever task is being shown.
     * 
     * @note If isStarted == true when this method is called,
     *       then the method is a no-op.  Both text and value
     *       will remain the same.
     *
     * @see stop(String);
     */
    public void start(String text)
    {
      if ((((IGate) TRACELOG).isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16512L))) TRACELOG.entry(16512L,CLASSNAME,START, text);        
      
      // isStarted_ is like a mutex.
      if (!isStarted_)
      {
        // While started, repeat calls fire nothing and keep the current text and value.
        isStarted_ = true;
        // The indicator becomes visible without a PROP_SHOW event, so listeners must treat
        // PROP_START as implying visibility.
        isVisible_ = true;
        
        if (text != null)
          text_ = text;
        
        pcs_.firePropertyChange(PROP_START, null, this);
      }
      
      if ((((IGate) TRACELOG).isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16640L))) TRACELOG.exit(16640L,CLASSNAME, START);        
    } //  start
  
    
    /**
     * Stop this operation without changing the text.
     * Caller should call this method when finished with task
     * previously started by the start method.
     *
     * @see start():
     */
    public void stop()
    {
      // Passing null keeps the current text.
      stop(null);
    } //  stop
    
  
    /**
     * Stop this operation and update the text
     * and visual state.
     * <p>
     * Caller should call this method when finished with task
     * previously started by the start method.
     *
     * @see start():
     * 
     * @note If isStarted == false when this method is called,
     *       then the method is a no-op.  Both text and value
     *       will remain the same.
     *
     */
    public void stop(String text)
    {
      if ((((IGate) TRACELOG).isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16512L))) TRACELOG.entry(16512L,CLASSNAME,STOP, text);        
      
      // Note: isStarted_ is like a mutex.
      if (isStarted_)
      {
        // Visibility is left as it is. setIndicatorVisible(false) is needed to hide the indicator.
        isStarted_ = false;
        // The value jumps to the maximum whatever the style. For example, with min 0 and max 100,
        // a value of 40 reads 100 after stop.
        value_   = max_;

        if (text != null )
          text_ = text;

        // Fired only on the change from started to stopped, so a second stop call fires nothing.
        pcs_.firePropertyChange(PROP_STOP, null, this);
      }
      
      if ((((IGate) TRACELOG).isLogging()) && (PfisLoggable.isLoggable(TRACELOG, 16640L))) TRACELOG.exit(16640L,CLASSNAME, STOP);        
    } //  stop

} //  JcStatusContribution
