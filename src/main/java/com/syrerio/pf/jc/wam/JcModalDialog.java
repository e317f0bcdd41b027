/*
 * Wraps a UI context's component in a modal dialog with its buttons, optional component-level
 * help, a help decorator and an optional status area. It shows the dialog and tears it down once
 * it is hidden. Window closing and the Escape key both ask the context through notifyClosing,
 * which may refuse by throwing JcCloseVetoException, and the dialog hides only if it does not.
 * Because a modal show blocks, the rest of show runs after the dialog is hidden: listeners are
 * detached, notifyClosed is sent, and the built components are cleaned up and removed before the
 * dialog is disposed.
 */
package com.syrerio.pf.jc.wam;

import com.ibm.logging.IGate;
import com.syrerio.intl.IntlPreferences;
import com.syrerio.intl.IntlPreferencesImpl;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.jc.external.IJcFieldDescriptionAreaManager;
import com.syrerio.pf.jc.external.IJcUIContext;
import com.syrerio.pf.jc.external.JcCloseVetoException;
import com.syrerio.pf.jc.external.JcHelpContribution;
import com.syrerio.pf.jc.external.JcUserUtils;
import com.syrerio.pf.jc.help.JcHelpDecorator;
import com.syrerio.pf.jc.help.JcHelpService;
import com.syrerio.pf.jc.indicator.JcStatusAreaService;
import com.syrerio.pf.jc.util.JcUIContextUtils;
import com.syrerio.pf.jc.util.JcWorkspaceScrollPane;
import com.syrerio.pf.jc.workspace.JcButtonManager;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpData;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpView;
import com.syrerio.pfdk.uil.util.UilWindowUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

public class JcModalDialog implements IPfRASConstants
{
	private static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Example Corp\n" +
		"5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * Builds the tree from the inside out. First comes the component (or a scroll pane) with the
	 * buttons to the south, then a wrapper with the help view to the west, then the help
	 * decorator, then a content panel with the status area to the south. comp selects the owner
	 * window and showCompLevelHelp asks for the field help area.
	 */
	public static void show(final IJcUIContext uiContext, Object comp, boolean showCompLevelHelp)
	{
		JcButtonManager buttonManager = new JcButtonManager();
		buttonManager.setButtons(uiContext.getButtonContribution(), uiContext.getContext());
		JComponent mainComp = new JPanel(new BorderLayout());
		mainComp.setOpaque(false);
		
		if (uiContext.getJComponent()!=null) {
			mainComp.add(uiContext.getJComponent(),BorderLayout.CENTER);
		}
		
		// For a component that does not scroll itself, the scroll pane replaces the plain panel
		// built above as the center content.
		if (!uiContext.isSelfScrolling() && uiContext.getJComponent()!= null) {
			JcWorkspaceScrollPane workspaceScrollPane = new JcWorkspaceScrollPane(uiContext) {
				public Dimension getPreferredSize() {
					Dimension d = super.getPreferredSize(); 
					// Pad the preferred size of the scroll pane.
					d.width += 2;
					d.height += 22;
					return d;
				}
			};
			workspaceScrollPane.setBorder(null);
			mainComp = workspaceScrollPane;
		}
		
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.add(mainComp,BorderLayout.CENTER);
		mainPanel.add(buttonManager.getButtonPanel(),BorderLayout.SOUTH);
		mainPanel.setOpaque(false);
		buttonManager.getButtonPanel().setOpaque(false);
		
		
		// add dialog field description area, if one is wanted.
		JPanel wrapperPanel = new JPanel(new BorderLayout(5, 0));
		wrapperPanel.add(mainPanel, BorderLayout.CENTER);
		UilComponentLevelHelpData clhd = null;
		if (uiContext.getHelpContribution() != null) {
			clhd = uiContext.getHelpContribution().getComponentLevelHelpData();
		}
		
		// Help counts as present when there is an icon or at least one help component.
		boolean componentLevelHelpExists = clhd != null && 
		(clhd.getHelpIcon() != null || clhd.getComponentLevelHelpComponents().length > 0);
		
		// A component that manages its own field description area is only told whether to show it,
		// and no extra help view is added.
		if (uiContext.getJComponent() != null && uiContext.getJComponent() instanceof IJcFieldDescriptionAreaManager) {
			((IJcFieldDescriptionAreaManager)uiContext.getJComponent()).setComponentLevelHelpVisible(showCompLevelHelp);
		}
		else if (showCompLevelHelp && componentLevelHelpExists) {
			IntlPreferences ip = null;
			IFmkContext baseContext = JcUserUtils.getBaseContext();
			if (baseContext!=null) {
				// Default preferences are used when there is no base context or service.
				IFmkIntlService intl = (IFmkIntlService) baseContext.getService(IFmkIntlService.class);
				if (intl!=null) {
					ip = intl.getIntlPreferences(baseContext);
				}
			}
			
			if (ip == null) {
				ip = IntlPreferencesImpl.getDefault();
			}
			UilComponentLevelHelpView fieldLabel = new UilComponentLevelHelpView(ip, null, null, null);
			fieldLabel.setComponentLevelHelpData(clhd);
			fieldLabel.setOpaque(false);
			wrapperPanel.add(fieldLabel, BorderLayout.WEST);
		}
		
		if (uiContext.getJComponent() != null) {
			wrapperPanel.setBackground(uiContext.getJComponent().getBackground());
		}
		
		
		JcHelpContribution helpContrib = uiContext.getHelpContribution();
		if (helpContrib == null) {
			IFmkFUGUIInitializer fugInit = uiContext.getFUGUIInitializer();
			// Without a help contribution, one is made from the initializer; when there is
			// neither, the decorator gets null.
			helpContrib = (fugInit!=null)? new JcHelpContribution(fugInit):null;
		}
		
		JComponent helpComp = JcHelpService.getHelpService().createHelpDecorator(wrapperPanel,
				helpContrib,
				null, uiContext.getContext()); 
		// Stored on the decorator so that removeComponents can later destroy it with the same
		// contribution, even when it was built from the initializer.
		helpComp.putClientProperty(JcHelpContribution.class, helpContrib);

		
		JPanel contentPanel = new JPanel(new BorderLayout());
		contentPanel.add(helpComp,BorderLayout.CENTER);
		
		if (uiContext.getStatusContribution()!=null) { 
			contentPanel.add(JcStatusAreaService.getStatusAreaService().createStatusAreaDecorator(uiContext.getStatusContribution()), BorderLayout.SOUTH);
		}

		final JDialog dialog; 
		// The dialog is owned by comp when comp is a Dialog or Frame; otherwise it has no owner
		// frame. The true modal flag makes show block.
		if (comp instanceof Dialog) {
			dialog = new JDialog((Dialog) comp,"",true); 
		}
		else if (comp instanceof Frame) {
			dialog = new JDialog((Frame) comp,"",true); 
		}
		else {
			dialog = new JDialog((Frame)null,"",true); 
		}

		// The title comes from the title contribution, else from the initializer's display name,
		// else it stays empty.
		if (uiContext.getTitleContribution()!=null) {
			dialog.setTitle(uiContext.getTitleContribution().getText());
		}
		else if (uiContext.getFUGUIInitializer()!=null) {
			dialog.setTitle(uiContext.getFUGUIInitializer().getDisplayName()); 
		}
		// Closing is left to the listener below, so a veto can keep the dialog open.
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		dialog.getContentPane().add(contentPanel);

		WindowAdapter adapter = new WindowAdapter() {
			public void windowClosing(WindowEvent ev) {
				try {
					// A veto thrown here skips the hide; it is traced when logging is on, and the
					// dialog stays up.
					uiContext.notifyClosing();
					dialog.setVisible(false);
				} catch (JcCloseVetoException e) {
					if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
						JcWAMLogger.TraceLog.text(17408L, this, "windowClosing", "close for modal dialog vetoed by ui: {0}", JcUIContextUtils.getText(uiContext));
					}
				}
			}
		};

		dialog.addWindowListener(adapter);

		// Escape anywhere in the focused window takes the same veto-aware close path as the
		// window's close button.
		final ActionListener escListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					uiContext.notifyClosing();
					dialog.setVisible(false);
				} catch (JcCloseVetoException ev) {
					if (((IGate) JcWAMLogger.TraceLog).isLogging()) {
						JcWAMLogger.TraceLog.text(17408L, this, "windowClosing", "close for modal dialog vetoed by ui: {0}", JcUIContextUtils.getText(uiContext));
					}
				}
			}
		};

		KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		helpComp.registerKeyboardAction(escListener, ks, JComponent.WHEN_IN_FOCUSED_WINDOW); 

		// update the dialog title if it changes
		final PropertyChangeListener listener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				if (event.getPropertyName() == "Text changed") {
					dialog.setTitle(uiContext.getTitleContribution().getText());
				}
			}
		};

		if (uiContext.getTitleContribution()!=null) {
			uiContext.getTitleContribution().addPropertyChangeListener(listener);
		}

		buttonManager.setDefaultButton();

		dialog.pack();
		UilWindowUtils.centerOnScreen(dialog);
		// Blocks until the dialog is hidden by a close or by the UI itself; everything after this
		// line is cleanup.
		dialog.show();

		// The title listener is removed so the contribution stops updating this dialog once it is
		// disposed.
		if (uiContext.getTitleContribution()!=null) {
			uiContext.getTitleContribution().removePropertyChangeListener(listener);
		}
		uiContext.notifyClosed();
		helpComp.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));

		buttonManager = null;
		dialog.removeWindowListener(adapter);
		adapter = null;

		// reclaim the components from the UI.
		removeComponents(dialog.getContentPane(), uiContext);
		dialog.dispose();
	}
	
	/**
	 * Walks the tree depth-first, cleaning up scroll panes, help decorators and help views before
	 * removing each child from its parent. It does not descend into the context's own component,
	 * so that component is detached from the dialog with its contents untouched. A decorator's
	 * help contribution is read from its client property, falling back to the context's
	 * contribution.
	 */
	private static void removeComponents(Container con, IJcUIContext uiContext) {
		Component[] c = con.getComponents();
		for (int i = 0; i < c.length; i++) {
			if (c[i] != null) {
				if (c[i] instanceof Container && c[i] != uiContext.getJComponent()) { 
					removeComponents((Container)c[i], uiContext);
				}
				if (c[i] instanceof JcWorkspaceScrollPane) {
					((JcWorkspaceScrollPane)c[i]).cleanup();
				}
				if (c[i] instanceof JcHelpDecorator) {
					JcHelpContribution contrib = (c[i] instanceof JComponent) ? (JcHelpContribution)((JComponent)c[i]).getClientProperty(JcHelpContribution.class) : null;
					JcHelpService.getHelpService().destroyHelpDecorator((JcHelpDecorator)c[i], contrib != null ? contrib : uiContext.getHelpContribution());
					((JcHelpDecorator)c[i]).cleanup();
				}
				if (c[i] instanceof UilComponentLevelHelpView) {
					((UilComponentLevelHelpView)c[i]).setComponentLevelHelpData(null);
				}
				con.remove(c[i]);
				c[i] = null;
			}
		}
	}
}
