/*
 * Holds one integer button state and tells registered listeners when it is set. Callers register
 * listeners through the add and remove methods, which pass them to a thread-safe change support
 * object created in each constructor. setCurrentState stores the new value and then fires
 * PROP_STATE_CHANGED. Every public method except the getter wraps its work in entry and exit trace
 * calls on the shared trace logger from JcServicesLogger, and each call is gated so nothing is
 * logged while tracing is off.
 */
package com.syrerio.pf.jc.external;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pfdk.uil.util.threadsafe.IUilSimplePropertyChangeSource;
import com.syrerio.pfdk.uil.util.threadsafe.UilSafePropertyChangeSupportForAWT;

import java.beans.PropertyChangeListener;

/**
 * Used to communicate a design time change in
 * the button's style.
 * 
 */
public class JcTaskButtonContribution implements IUilSimplePropertyChangeSource, IPfConstants, IPfRASConstants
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
	private static final String CLASSNAME = "JcTaskButtonContribution";
  

	/**
	 * For RAS logs.
	 */
	private static final String CTOR                = "JcTaskButtonContribution()";
	/**
	 * Method signature strings passed to the trace logger as the method name for entry and exit
	 * records.
	 */
	private static final String CTOR1               = "JcTaskButtonContribution(state)";
  private static final String ADD_LISTENER        = "addPropertyChangeListener(listener)";
  private static final String REMOVE_LISTENER     = "removePropertyChangeListener(listener)";
  private static final String SET_CUR_STATE       = "setCurrentState(state)";
	
	
	
	//---------------------------------
  // CONSTANTS
  //---------------------------------
  
  /**
   * Possible states that a button can
   * be in.
   */
  public static final int DEFAULT_STATE   = 0;
  /**
   * State codes that callers pass in; neither constructor nor setter checks a value against this
   * set.
   */
  public static final int ERROR_STATE     = 1;
  public static final int WARNING_STATE   = 2;
	public static final int WORKING_STATE   = 3;
	
 
  /**
   * Current button state, starting at DEFAULT_STATE unless the int constructor supplies another
   * value.
   */
  private int             currentState_   = DEFAULT_STATE;
  
  
  /**
   *  This is the only property that 
   *  is fired by this model.
   */
  public static final String PROP_STATE_CHANGED = "Task Button State Changed";
  
  
  /**
   *  PC class for firing property change events in a thread-safe manner.
   */
  private UilSafePropertyChangeSupportForAWT    pcs_  = null;


  //---------------------------------
  // TRACING
  //---------------------------------
  private static final         ILogger   TRACELOG    = JcServicesLogger.TraceLog;
  private static final         ILogger   MESSAGELOG  = JcServicesLogger.MsgLog;
  
  //---------------------------------
  // CONSTRUCTORS
  //---------------------------------
  
  /**
   * Main ctor
   */
  public JcTaskButtonContribution()
  {
    // The gate is read once and reused for both the entry and the exit check, so a mid-call change
    // to the gate does not split the pair.
    boolean isLogging = ((IGate) TRACELOG).isLogging();
    
    // This if governs only the entry call; the braced block that follows is a separate statement
    // and always runs.
    if (isLogging && PfisLoggable.isLoggable(TRACELOG, 18560L)) TRACELOG.entry(18560L,CLASSNAME,CTOR);        
    {
      // Listener registration and firing both use pcs_, so it must exist before any other method
      // is called.
      pcs_ = new UilSafePropertyChangeSupportForAWT(this);
      
      currentState_ = DEFAULT_STATE;
    }
    if (isLogging && PfisLoggable.isLoggable(TRACELOG, 18688L)) TRACELOG.exit(18688L,CLASSNAME,CTOR);
    
  } //  ctor
   
  /**
   * Main ctor
   * <p>
   * @param state specifies the initial button state.  For example,
   *        state=1 means error state, state=2 means warning state, etc.
   */
  public JcTaskButtonContribution(int state)
  {
    boolean isLogging = ((IGate) TRACELOG).isLogging();
    
    if (isLogging && PfisLoggable.isLoggable(TRACELOG, 18560L)) TRACELOG.entry(18560L,CLASSNAME,CTOR1, new Integer(state));        
    {
      // Stored as given, so for example state=7 is kept and later returned by getCurrentState.
      currentState_ = state;
      
      pcs_ = new UilSafePropertyChangeSupportForAWT(this);
      
    }
    if (isLogging && PfisLoggable.isLoggable(TRACELOG, 18688L)) TRACELOG.exit(18688L,CLASSNAME,CTOR1);
    
  } //  ctor
   

  
  //---------------------------------
  // METHODS
  //---------------------------------
  
  /**
   * Add a listener to support a property change event.
   */ 
  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    boolean isLogging = ((IGate) TRACELOG).isLogging();
    
    // Entry trace only; the registration below runs whether or not tracing is on.
    if (isLogging && PfisLoggable.isLoggable(TRACELOG, 16512L)) TRACELOG.entry(16512L,CLASSNAME,ADD_LISTENER, listener);        
    {
      pcs_.addPropertyChangeListener(listener);
      
    }
    if (isLogging && PfisLoggable.isLoggable(TRACELOG, 16640L)) TRACELOG.exit(16640L,CLASSNAME,ADD_LISTENER);
    
  } //  addPropertyChangeListener
  
  
  /**
   * Returns the last stored state, which may lie outside the four declared codes.
   */
  public int getCurrentState()
  {
    return currentState_;
  } //  getCurrentState
  
  
  /**
   * Remove the given listener.
   */ 
  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    boolean isLogging = ((IGate) TRACELOG).isLogging();
    
    if (isLogging && PfisLoggable.isLoggable(TRACELOG, 16512L)) TRACELOG.entry(16512L,CLASSNAME,REMOVE_LISTENER, listener);        
    {
      pcs_.removePropertyChangeListener(listener);
      
    }
    if (isLogging && PfisLoggable.isLoggable(TRACELOG, 16640L)) TRACELOG.exit(16640L,CLASSNAME,REMOVE_LISTENER);
    
  } //  removePropertyChangeListener
  

  /**
   * Fires on every call, even when the new state equals the current one.
   */
  public void setCurrentState(int state)
  {
    boolean isLogging = ((IGate) TRACELOG).isLogging();
    
    if (isLogging && PfisLoggable.isLoggable(TRACELOG, 16512L)) TRACELOG.entry(16512L,CLASSNAME,SET_CUR_STATE, new Integer(state));        
    {
      // The state is stored before the event fires so listeners that call getCurrentState see the
      // new value.
      currentState_ = state;
      
      // The old value is null and the new value is the model itself, so listeners must read the
      // state from the source rather than from the event values.
      pcs_.firePropertyChange(PROP_STATE_CHANGED, null, this);
      
    }
    if (isLogging && PfisLoggable.isLoggable(TRACELOG, 16640L)) TRACELOG.exit(16640L,CLASSNAME,SET_CUR_STATE);
    
  } //  setCurrentState
  
  
} //  JcTaskButtonContribution
