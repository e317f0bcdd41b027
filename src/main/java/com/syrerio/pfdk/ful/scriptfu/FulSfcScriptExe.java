package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUImpl;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A script execution engine of the FUL provider.
 * It links the FUCommand (the backing FU implementation) with the
 * script control that runs the script.
 *
 * Execution engines can form a tree of parents and children.
 *
 */
public class FulSfcScriptExe implements java.beans.PropertyChangeListener
{
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example\nExample Presentation Services\nRelease 2.2\n(C) Copyright Example Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

  /** the scriptControl created for this execution engine. */
  private FulScriptControl scriptControl_ = null;
  //-- creation parameters, saved for later
  private String script_ = null;
  private String traceLevel_ = null;
  private String scriptLanguage_ = null;
  private java.io.InputStream scriptletStream_ = null;
  private java.io.InputStream scriptStream_ = null;
  private IFmkFUCommand fuCommand_ = null;
  private IFmkContext fmkContext_ = null;
  private FulSfcInputProperties inputProperties_ = null;
  private FulSfcOutputProperties outputProperties_= null;
  private IFmkFUImpl fuImpl_=null;
  /** Vector of scriptlet names to be read and appended to the main script.*/
  private Vector scriptlets_ = null;

  /**
   * Reference to parent for parent-child lookup like method calling.
   */
  private FulSfcScriptExe parent_ = null;
  /** Listing of immediate children.*/
  private Vector children_ = null;

  /** Class name used in trace output. */
  private static final String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.scriptfu.FulSfcScriptExe"; //$NON-NLS-1$

  //--------------------------------------------------------------------------
  /**
   * Constructor.
   * @param parent the parent script execution engine.
   */
  public FulSfcScriptExe( FulSfcScriptExe parent)
  {
    // A child copies the parent's command, context, properties, language, trace level, and fuImpl,
    // but not its script or scriptlets, which the caller sets afterwards. The parent must not be
    // null, since it is dereferenced here.
    this(parent,  parent.fuCommand_,
              parent.fmkContext_,parent.inputProperties_,
              parent.outputProperties_,null,
              null,parent.scriptLanguage_,
              parent.traceLevel_,
              parent.fuImpl_);
  }

  /**
   * Constructor.
   *
   * @param parent the parent script execution engine.
   * @param fuCommand the FUCommand.
   * @param fmkContext the target context.
   * @param inputProperties the inputs.
   * @param outputProperties the outputs.
   * @param scriptName the script resource name.
   * @param scriptletList scriptlets to parse.
   * @param scriptLanguage the language for this script.
   * @param traceLevel the trace level.
   * @param fuImpl the Fmk FU implementation.
   */
  public FulSfcScriptExe( FulSfcScriptExe parent,
      IFmkFUCommand fuCommand,
      IFmkContext fmkContext,
      FulSfcInputProperties inputProperties,
      FulSfcOutputProperties outputProperties,
      String scriptName,
      String scriptletList,
      String scriptLanguage,
      String traceLevel,
      IFmkFUImpl fuImpl)
  {
    this(parent, fuCommand, fmkContext, inputProperties, outputProperties,
         scriptName, null, scriptletList,
         (java.io.InputStream)null, scriptLanguage, traceLevel, fuImpl);
  }

  /**
   * Constructor.
   *
   * @param parent_ the parent script execution engine.
   * @param fuCommand_ the FUCommand.
   * @param fmkContext_ the target context.
   * @param inputProperties_ the inputs.
   * @param outputProperties_ the outputs.
   * @param script_ the script resource name.
   * @param scriptStream_ script to parse.
   * @param scriptlets scriptlets to parse.
   * @param scriptletStream_ scriptlets to parse.
   * @param scriptLanguage_ the language for this script.
   * @param traceLevel_ the trace level.
   * @param fuImpl_ the Fmk FU implementation.
   */
  public FulSfcScriptExe( FulSfcScriptExe parent_,
                          IFmkFUCommand fuCommand_,
                          IFmkContext fmkContext_,
                          FulSfcInputProperties inputProperties_,
                          FulSfcOutputProperties outputProperties_,
                          String script_,
                          java.io.InputStream scriptStream_,
                          String scriptlets,
                          java.io.InputStream scriptletStream_,
                          String scriptLanguage_,
                          String traceLevel_,
                          IFmkFUImpl fuImpl_)
  {
    this.parent_ = parent_;
    this.scriptStream_ = scriptStream_;
    this.scriptletStream_ = scriptletStream_;
    // A semicolon-separated list is split into scriptlet names. A null list leaves scriptlets_ to
    // be created empty below.
    if(null != scriptlets)
    {
      scriptlets_ = FulScriptFuUtil.breakSemicolonString(scriptlets);
    }
    this.script_ = script_;
    this.fuCommand_ = fuCommand_;
    this.fmkContext_ = fmkContext_;
    this.inputProperties_ = inputProperties_;
    this.outputProperties_ = outputProperties_;
    this.scriptLanguage_ = scriptLanguage_;
    this.traceLevel_ = traceLevel_;
    this.fuImpl_ = fuImpl_;
    children_ = new Vector();
    // The engine registers itself with the parent once all fields except the scriptlet default are
    // assigned.
    if(null != parent_)
      parent_.addChild(this);
    // From here on scriptlets_ is never null, so addScriptlet, getScriptlets, and setScriptlets
    // need no null check.
    if(null==scriptlets_)
      scriptlets_ = new Vector();
  }

  //--------------------------------------------------------------------------
  /**
   * Add a new child to the parent execution engine.
   * @param exe a new execution engine.
   */
  private void addChild(FulSfcScriptExe exe)
  {
    if(null != exe)
    {
      children_.add(exe);
    }
  }
  //--------------------------------------------------------------------------
  /**
   * Return the list of children to this execution engine.
   *
   * @return the list of children.
   */
  public Vector getChildList()
  {
    // This is the live Vector, not a copy. It is null after destroy.
    return children_;
  }
  //--------------------------------------------------------------------------
  /**
   * Create the script control.
   *
   * @return script control.
   */
  protected FulScriptControl createScriptControl()
  {
    String scriptlets = null;
    if(null != scriptlets_ && scriptlets_.size()>0)
    {
      // The names are joined back with ";". For example, ["a","b"] becomes "a;b". An empty list
      // passes null.
      StringBuffer sb = new StringBuffer();
      Enumeration enu = scriptlets_.elements();
      sb.append(enu.nextElement().toString());
      while(enu.hasMoreElements())
      {
        sb.append(";"); //$NON-NLS-1$
        sb.append(enu.nextElement().toString());
      }
      scriptlets = sb.toString();
    }
    return FulScriptControl.getScriptControl(fuCommand_, fmkContext_,
                                             inputProperties_, outputProperties_,
                                             script_, scriptStream_,scriptlets, scriptletStream_,
                                             scriptLanguage_, traceLevel_, this);
  }
  //--------------------------------------------------------------------------
  /**
   * Get the script control from this execution engine.
   * @return script control.
   */
  protected FulScriptControl getScriptControl()
  {
    // The control is created lazily on first use, and only when a script name is set. Without one,
    // it stays null and callMethod returns null. Scripts and scriptlets changed after creation do
    // not affect the existing control.
    if(null == scriptControl_&& null != getScript())
    {
      scriptControl_ = createScriptControl();
    }
    return scriptControl_;
  }
  //--------------------------------------------------------------------------
  /**
   * Set the script resource name.
   *
   * @param script the script resource name.
   */
  public void setScript(String script)
  {
    script_ = script;
  }
  //--------------------------------------------------------------------------
  /**
   * Get the script resource.
   *
   * @return the script resource.
   */
  public String getScript()
  {
    return script_;
  }
  //--------------------------------------------------------------------------
  /**
   * Add a scriptlet resource name.
   *
   * @param scriptlet a new scriptlet resource name.
   */
  public void addScriptlet(String scriptlet)
  {
    if(null != scriptlet)
    {
      scriptlets_.add(scriptlet);
    }
  }
  //--------------------------------------------------------------------------
  /**
   * Return the collection of scriptlet resource names.
   *
   * @return a collection of scriptlet resource names.
   */
  public String[] getScriptlets()
  {
    // This returns a copy; changing the array does not change the stored list.
    return (String[])scriptlets_.toArray(new String[0]);
  }
  //--------------------------------------------------------------------------
  /**
   * Set the collection of scriptlet resource names.
   * The list is removed and replaced by the new list.
   *
   * @param scriptlets the new scriptlet resource names.
   */
  public void setScriptlets(String[] scriptlets)
  {
    scriptlets_.removeAllElements();
    // The old names are removed before the new ones are added. The scriptlets array must not be
    // null.
    scriptlets_.addAll(Arrays.asList(scriptlets));
  }
  //--------------------------------------------------------------------------
  /**
   * Call a script method through this engine's script control.
   * @param methodName script method to call.
   * @param args the arguments.
   * @return the result, or null if there is no script control.
   */
  public Object callMethod(String methodName, Object[] args)
  {
    String methodName_ = "callMethod"; //$NON-NLS-1$
    long debugFlag = 16384L;

    long temp = 0x80L|debugFlag;
    if (FulScriptFuLog.traceEnabled(temp))
      FulScriptFuLog.Trace.entry(debugFlag,
          RAS_CLASS_NAME,
          methodName_,
          methodName,
          args);

    Object retValue = null;

    // The first call may create the script control, so the second call returns the same instance.
    if (getScriptControl() != null)
      retValue = getScriptControl().callScriptMethod(methodName, args);

    temp = 0x100L|debugFlag;
    if (FulScriptFuLog.traceEnabled(temp))
      FulScriptFuLog.Trace.exit( debugFlag,
        RAS_CLASS_NAME,
        methodName_,
        retValue);
    return retValue;
  }
  //--------------------------------------------------------------------------
  /**
   * Retrieve the parent execution engine.
   *
   * @return the parent execution engine (null if root).
   */
  public FulSfcScriptExe getParent()
  {
    return parent_;
  }
  //--------------------------------------------------------------------------
  /**
   * Retrieve the fmk fu implementation
   *
   * @return the fmk fu implementation
   */
  protected IFmkFUImpl getFuImpl()
  {
    return fuImpl_;
  }

  //------------------------------------------------------------------
  /**
   * Handle the property change event if one of ours.
   *
   * @param evt Property change event.
   * @see java.beans.PropertyChangeListener#propertyChange(PropertyChangeEvent)
   */
  public void propertyChange(java.beans.PropertyChangeEvent evt)
  {
    // Only this property name triggers teardown. The event source must be a FulScriptControl, and
    // this listener is removed from its global messenger after destroy.
    if (evt.getPropertyName().equals("FulScriptGlobalMsg_DESTROY")) //$NON-NLS-1$
    {
      destroy();
      //-- Unregister this listener
      FulScriptControl scr = (FulScriptControl)evt.getSource();
      scr.getGlobalMessenger().removePropertyChangeListener(this);
    }
  }

  //--------------------------------------------------------------------------
  /**
   * Release resources when this object is being shut down.
   */
  protected void destroy()
  {
    if (scriptControl_ != null)
    {
      scriptControl_.destroy();
      scriptControl_ = null;
    }
    if(null != children_)
    {
      // Children are dropped from the list but are not destroyed here.
      children_.removeAllElements();
      children_ = null;
    }
    // The parent's own children_ still holds this engine.
    parent_ = null;
  }

}
