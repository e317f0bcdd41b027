package com.syrerio.pf.jc.external;

import com.syrerio.pf.fmk.external.IFmkWorkStateMemento;
import com.syrerio.pf.sc.external.IScActivationListener;

/**
 * Interface to be provided by implementors of work area managers 
 *
 */
public interface IJcWorkAreaManager
{
	/**
	 * Closes the UI context in the context's work area. 
	 * @param ctx  the IJcUIContext to close.
	 */
	public void close(IJcUIContext ctx);
    /**
     * Presents the UI context in the specified location.
     * The implementor of this interface should know where to place the context.
     * One valid implementation would simply call presentNonModal(uiCtx).
     * @param ctx  the IJcUIContext to present.
     */
    public void present(IJcUIContext ctx);
	/**
	 * Present the UI context in the specified location and blocks until the
	 * context is closed.
	 * @param ctx  the IJcUIContext to present.
	 */
	public void presentAndWait(IJcUIContext ctx);
	/**
	 * Present the UI context in the context's work area as a window dialog 
	 * which is modal to the context's work area's associated window.
	 * @param uiCtx  the IJcUIContext to present.
	 */
	public void presentModal(IJcUIContext uiCtx);
	/**
	 * Present the UI context in the context's work area as a window dialog 
	 * which is modal to the IJcUIContext uiCtxOwner.
	 * @param uiCtx  the IJcUIContext to present.
	 * @param uiCtxOwner  the UI context which owns uiCtx.
	 */
	public void presentModal(IJcUIContext uiCtx, IJcUIContext uiCtxOwner);
	/**
	 * Presents the UI context in the context's work area as a non modal, non-owned
	 * window dialog.
	 * @param ctx  the IJcUIContext to present.
	 */
	public void presentNonModal(IJcUIContext ctx);
	/**
	 * The present forms with a work state memento present a UI context that restores a saved
	 * work state; the work area keeps no state of its own, so they present as the forms without.
	 */
	public default void present(IJcUIContext ctx, IFmkWorkStateMemento memento) { present(ctx); }
	public default void presentAndWait(IJcUIContext ctx, IFmkWorkStateMemento memento) { presentAndWait(ctx); }
	public default void presentModal(IJcUIContext ctx, IFmkWorkStateMemento memento) { presentModal(ctx); }
	public default void presentNonModal(IJcUIContext ctx, IFmkWorkStateMemento memento) { presentNonModal(ctx); }
	/**
	 * Tells the listener when the UI context becomes the active one in the work area, and when it
	 * stops being it.
	 */
	public void addActivationListener(IScActivationListener listener, IJcUIContext ctx);
	public void removeActivationListener(IScActivationListener listener, IJcUIContext ctx);
	/**
	 * Tells the work area that the UI context is about to close (for example while it saves or
	 * asks the user); input to the work area waits until it closes or cancelClosePending.
	 * @param ctx  the IJcUIContext that will close.
	 */
	public void closePending(IJcUIContext ctx);
	/**
	 * Withdraws closePending: the UI context stays open.
	 * @param ctx  the IJcUIContext that no longer closes.
	 */
	public void cancelClosePending(IJcUIContext ctx);
	/**
	 * Shows (true) or removes (false) the wait pointer, which also holds back input, for the
	 * UI context's work area.
	 */
	public void showWaitPointer(IJcUIContext ctx, boolean show);
	/**
	 * Shows (true) or removes (false) the working pointer, which leaves input open, for the
	 * UI context's work area.
	 */
	public void showWorkingPointer(IJcUIContext ctx, boolean show);
		static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Systems\n" +
	"5698-TKS\n" +
	"(C) Copyright Acme Systems 2000. All rights reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication, or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";
}
