package com.syrerio.pf.sc.external;

import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.ns.external.NsResourceSetKey;

/** 
 * The interface for the Navigator functional unit.
 */
public interface IScNavigator 
{
  /**
   * Define the copyright statement to be embedded in the file 
   */
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n"+
                                          "(C) Copyright Example Corp. 2000. All rights reserved.\n\n"+
                                          "US Government Users Restricted Rights - Use, duplication, or\n"+
                                          "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /**
   * This is the trace label for the interface. RESOURCE_TYPE_BASED and RESOURCE_BASED below are
   * plain strings that contain a space, so callers should pass these constants rather than
   * retyping the text.
   */
  public static final String CLASSNAME = "IScNavigator";

  /**
   * Constant denoting that the view model is resource type based.
   */
  public static final String RESOURCE_TYPE_BASED = "ResourceType Based";

  /**
   * Constant denoting that the view model is resource based.
   */
  public static final String RESOURCE_BASED = "Resource Based";


  /**
   * Executes the given action with the given list of PfOIDs.
   *
   * @param actionContext IFmkContext - the context in which the action is
   *                                    to be executed
   * @param actionID McrID - the ID of the action to execute
   * @param poList PfTypeSafeList - the list of PfOIDs upon which the action
   *                                   is to operate
   * @return Object - the output object of the executed action.  Returns
   *                  null if there is no output.
   */
  public Object executeAction( IFmkContext actionContext,
                               McrID actionID,
                               PfTypeSafeList poList );


  /**
   * Executes the given action with the given list of PfOIDs, asynchronously.
   *
   * @param actionContext IFmkContext - the context in which the action is
   *                                    to be executed
   * @param actionID McrID - the ID of the action to execute
   * @param poList PfTypeSafeList - the list of PfOIDs upon which the action
   *                                   is to operate
   * @param responder APfResponder - a PfResponder to use to access (and/or wait for)
   *                                 the output of the action upon completion
   */
  public void executeActionAsync( IFmkContext actionContext,
                                  McrID actionID,
                                  PfTypeSafeList poList,
                                  APfResponder responder );


  /**
   * Executes the default action for a given INsViewObject in the given context.
   *
   * @param actionContext IFmkContext - the context in which the action is to
   *                                    be executed
   * @param viewObject INsViewObject - the INsViewObject for which the default action
   *                                   is to be executed
   * @return Object - the output object of the executed action.  Returns
   *                  null if there is no output.
   */
  public Object executeDefaultAction( IFmkContext actionContext,
                                      INsViewObject viewObject );


  /**
   * Executes the default action for a given INsViewObject in the given context
   * asynchronously.
   *
   * @param actionContext IFmkContext - the context in which the action is to
   *                                    be executed
   * @param viewObject INsViewObject - the INsViewObject for which the default action
   *                                   is to be executed
   * @param responder APfResponder - a PfResponder to use to access (and/or wait for) the
   *                                 output of the action upon completion
   */
  public void executeDefaultActionAsync( IFmkContext actionContext,
                                         INsViewObject viewObject,
                                         APfResponder responder );


  /**
   * Returns the INsViewModel being used by this Navigator.
   *
   * @return INsViewModel - the view model
   */
  public INsViewModel getViewModel();


  /**
   * Requests that the provided INsViewModel be closed on the NS.
   *
   * @param vm INsViewModel - the INsViewModel to request being closed
   */
  public void requestCloseViewModel( INsViewModel vm );






  /**
   * Sends a command to the plug-in that provided the resource set (command 0 refreshes it).
   * @param setKey the resource set
   * @param commandID the plug-in command
   * @param args the command's arguments, or null
   * @param inSynchronousMode true blocks and returns the plug-in's answer; false hands the outcome
   * to the responder
   * @param responder receives the outcome when not synchronous
   * @return the plug-in's answer in synchronous mode, else null
   */
  public Object invokePlugInCommand( NsResourceSetKey setKey, int commandID, Object[] args,
                                     boolean inSynchronousMode, APfResponder responder );
}
