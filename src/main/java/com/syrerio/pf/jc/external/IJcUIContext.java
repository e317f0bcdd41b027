package com.syrerio.pf.jc.external;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;

import javax.swing.JComponent;

/**
 * IJcUIContext
 * The purpose of this interface is to represent a logical UI. It can be a window
 * or otherwise.
 * 
 */
public interface IJcUIContext
{
	/**
	 * @return  the main Swing component for the context.
	 */
	public JComponent getJComponent();
	/**
	 * @return  contribution to be used for the client area.
	 * If null, no client area should be created for the context.
	 */
	public IFmkFUGUIInitializer getFUGUIInitializer();
	/**
	 * @return  the title contribution for the context. If null, the context
	 * should have no title area.
	 */
	public JcTitleContribution getTitleContribution();
	/**
	 * @return  the contribution for the help. If null, the context does not have a help ellipsis. 
	 */
	public JcHelpContribution getHelpContribution();
	/**
	 * @return  the list of contributions for the buttons. If null, the context shouldn't have
	 * a button area.
	 */
	public JcButtonContribution getButtonContribution();
	/**
	 * @return  the list of contributions for the task buttons. If null, the context shouldn't have
	 * a task button area.
	 */
	public JcTaskButtonContribution getTaskButtonContribution();
	/**
	 * @return  the contribution for the info. If null, the context does not have an info area.
	 */
	public JcInfoContribution getInfoContribution();
	/**
	 * @return  the contribution for the status. If null, the context does not have a status area.
	 */
	public JcStatusContribution getStatusContribution();
	/**
	 * @return  the list of contributions for the main menu bar. If null, the context shouldn't have
	 * a menu bar.
	 */
	public JcMenuContribution getMenuContribution();
	/**
	 * @return  the list of contributions for the tool bar. If null, the context shouldn't have
	 * a tool bar.
	 */
	public JcToolbarContribution getToolbarContribution();
	/**
	 * @return  the context underlying this ui context.
	 */
	public IFmkContext getContext();
    /**
     * @return  true if this context is involved in self scrolling. If it is, the
     * JcUIContext should NOT apply any scroll panel functionality to the component.
     */
    public boolean isSelfScrolling();
	/**
	 * Notifies the UI context that it is being closed. This method
	 * can cause the operation to be vetoed by throwing a JcCloseVetoException.
	 */
	public void notifyClosing() throws JcCloseVetoException;
	/**
	 * Notifies the UI context that it has been closed. This method should not
	 * cause the operation to be vetoed.
	 */
	public void notifyClosed();
	static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Systems\n" +
	"5698-TKS\n" +
	"(C) Copyright Acme Systems 2000. All rights reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication, or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";
}
