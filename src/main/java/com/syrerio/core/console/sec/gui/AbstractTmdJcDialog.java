/*
 * Supplies default behaviour for dialogs built on AbstractJcFUGUI: they open modal, have an empty
 * title, scroll their own content, and close on either OK or Cancel. Subclasses pass their FU
 * implementation class up through the protected constructor; the no-argument form uses
 * IAbstractGUIFUImpl. The close notifications do nothing, so closing is never vetoed here.
 */
package com.syrerio.core.console.sec.gui;

import com.syrerio.core.console.common.abstractfu.AbstractJcFUGUI;
import com.syrerio.core.console.common.abstractfu.IAbstractGUIFUImpl;
import com.syrerio.core.console.common.abstractfu.IAbstractJcFUGUI;
import com.syrerio.pf.jc.external.JcCloseVetoException;
import com.syrerio.pf.jc.external.JcTitleContribution;

/**
 * Abstract class used to ease the task of launching a JcFUGUIs from a project
 * currently in the TMD family.<br><br>
 * 
 */
public abstract class AbstractTmdJcDialog extends AbstractJcFUGUI {
    private static final String	COPYRIGHT	      = "\nLicensed Materials - Property of Example Corp.\n"
	+"\n5698-TKS\n"
	+"\nCopyright Example Corp. 1999, 2001 All Rights Reserved\n"
	+"\nUS Government Users Restricted Rights - "
	+"Use, duplication or disclosure\nrestricted by GSA ADP "
	+"Schedule Contract with Example Corp.\n";
	
    private static final String	sClassRevision	  = "$Revision: @(#)04 1.1 mac/src/com/syrerio/core/console/sec/gui/AbstractTmdJcDialog.java, mm_mac"
								+", tks_1.1.0 00/12/11 14:46:53"
								+" $";
								
								
    /**
     * Constructor for <code>AbstractTmdJcDialog</code> class.
     */	
    protected AbstractTmdJcDialog() {
	super(IAbstractGUIFUImpl.class);
    }


   /**  
    * Constructor for <code>AbstractTmdJcDialog</code> class.
    * @param targetFUGUIClass the FU implementation class
    */	
    protected AbstractTmdJcDialog(Class targetFUGUIClass)   {
        super(targetFUGUIClass);
    }


    public JcTitleContribution createTitleContribution() {
	// An empty title string, so subclasses that want a caption must override this.
	return new JcTitleContribution("");
    }

    public IAbstractJcFUGUI.PresentType getPresentMode() {
	return IAbstractJcFUGUI.PRESENT_MODAL;
    }

    public void handleCancel() {
	// Cancel and OK both only close the dialog, so nothing is applied or saved unless a subclass
	// overrides these handlers.
	close();
    }

    public void handleOK() {
	close();
    }

    public boolean isSelfScrolling() {
	return true;
    }

    public void notifyClosed() {
    }

    /**
     * Never throws, so nothing here ever blocks a close.
     */
    public void notifyClosing() throws JcCloseVetoException {
    }

}
