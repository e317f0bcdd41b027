package com.syrerio.pf.sc.external;

import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.NsResourceSetKey;

/**
 * Decides and carries out the copy or move of presentation objects that the user drags (or
 * pastes) onto another one. The viewers ask the handler of the navigation (its global viewer
 * context) or the one registered for the resource type (INsProxyService.getCopyMoveHandler).
 * The lists hold INsPresentationObjects and, at the same positions, their NsResourceSetKeys
 * (a key may be null). The action is a java.awt.dnd.DnDConstants value.
 */
public interface IScCopyMoveHandler
{

  /**
   * @return true when the objects may be dragged with the given action.
   */
  public boolean isGestureValid(PfTypeSafeList pos, PfTypeSafeList rsks, IFmkContext context, int action);

  /**
   * @return true when the objects may be dropped on the target (a null target is the viewer
   * background).
   */
  public boolean isDropValid(PfTypeSafeList pos, PfTypeSafeList rsks, IFmkContext context,
                             INsPresentationObject targetPO, NsResourceSetKey targetRSK, int action);

  /**
   * Copies or moves the objects to the target.
   * @return true when the drop was accepted.
   */
  public boolean drop(PfTypeSafeList pos, PfTypeSafeList rsks, IFmkContext context,
                      INsPresentationObject targetPO, NsResourceSetKey targetRSK, int action);

  /**
   * Tells the handler of the dragged objects that the drop has finished (for a move, the
   * objects can now leave their source).
   */
  public void dropCompleted(PfTypeSafeList pos, PfTypeSafeList rsks, IFmkContext context, int action);
}
