package com.syrerio.pf.jc.preference;

import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.security.PfKsSecurityFacade;
import com.syrerio.pf.jc.external.AJcPreferencePage;
import com.syrerio.pf.jc.external.JcHelpContribution;
import com.syrerio.pf.jc.external.JcSavePrefsException;
import com.syrerio.pf.jc.nls.JcDesktopResources;
import com.syrerio.pf.jc.nls.JcPreferencePageResources;
import com.syrerio.pf.jc.nls.JcPreferenceResources;
import com.syrerio.pf.sc.preference.IScInternalPreferenceService;
import com.syrerio.pf.sc.preference.ScHelpPrefs;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpData;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpItem;
import com.syrerio.pfdk.uil.resources.icons.UilCommonIconBundle;
import com.syrerio.pfdk.uil.util.UilGridBagHelper;
import com.syrerio.pfdk.uil.util.UilImageLoader;
import com.syrerio.pfdk.uil.util.UilTitledPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

/**
 * Console preference page: user name and roles, Tivoli Assistant settings and launch options
 *
 */
public final class JcConsolePrefsPage extends AJcPreferencePage implements IPfConstants
{

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Example Ltd\n5698-TKS\n(C) Copyright Acme Example Ltd 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Example Ltd.\n\n";
	private static final String RAS_CLASS_NAME = "JcConsolePrefsPage";
	private static final String RAS_METHOD_CTOR = "JcConsolePrefsPage()";
	private static final String JC_MESSAGE_BUNDLE = "com.syrerio.pf.jc.nls.JcMessageResources";
	private static final String COMMON_RES_BUNDLE = "com.syrerio.pfdk.uil.resources.UilCommonResources";
	/**
	 * Only the class name is kept. Resolving it here makes loading this page fail with
	 * NoClassDefFoundError if the resource class is absent.
	 */
	private static final String DT_RES = JcDesktopResources.class.getName();
	private static final String JPP_RES = JcPreferencePageResources.class.getName();
	private static final String COMMON_ICON_RES = UilCommonIconBundle.class.getName();

	// main panel
	private UilTitledPanel mainPanel_ = null;
	// role panel
	private UilTitledPanel rolePanel_ = null;
	// tivoli assistant panel
	private UilTitledPanel uaPanel_ = null;
	// help contribution
	private JcHelpContribution help_ = new JcHelpContribution();
	private UilComponentLevelHelpData	helpData_	= null;
	// component help item
	private UilComponentLevelHelpItem helpItem_ = null;
	// options panel
	private UilTitledPanel optionsPanel_ = null;
	// help preferences
	private ScHelpPrefs helpPrefs_ = new ScHelpPrefs();
	
	private boolean autoDetach_;
	
	// UA preferences
	private boolean alwaysOpen_;
	private boolean alwaysLarger_;
	// color combo box
	private JComboBox colorComboBox;
	private String shortName_ = null;
	

	/**
	 * Apply Preference changes
	 *
	 * @throws JcSavePrefsException on error
	 */
	protected void applyPreferenceChanges() throws JcSavePrefsException
	{
		// The listeners keep autoDetach_ and helpPrefs_ current, so applying pushes the check box
		// states as they stand, even ones the user never touched.
		IScInternalPreferenceService preferenceModel = (IScInternalPreferenceService)getPreferenceModel();

		// member data is updated by the various listeners, simply set them into the model
		preferenceModel.setLaunchStyle(getContext(), autoDetach_);
		
		// for TA help settings
		preferenceModel.setHelpPrefs(getContext(), helpPrefs_);
	}

	/**
	 * Resolved when the class loads, like the other resource names, so a missing class fails at
	 * load time.
	 */
	private static final String RESOURCE_CLASS_NAME = JcPreferenceResources.class.getName();

	/**
	 *	Construct the options panel
	 */
	private void createOptionsPanel()
	{	
		// Must run after createRolePanel, which creates helpData_. This method adds to it rather
		// than creating it.
		IScInternalPreferenceService preferenceModel = (IScInternalPreferenceService)getPreferenceModel();
		optionsPanel_ = new UilTitledPanel(ScUtils.getNLSString(getContext(),JPP_RES,"OPTION_TITLE"));
		UilGridBagHelper optionsHelper = new UilGridBagHelper(optionsPanel_);
		
		// start from the stored launch style so an untouched check box keeps it
		autoDetach_ = preferenceModel.isDetachLaunchStyle(getContext());
		// The check box starts from the stored value. If it is never clicked, applying writes that
		// same value back.
		JCheckBox detach = new JCheckBox(ScUtils.getNLSString(getContext(),JPP_RES,"AUTO_DETACH"), autoDetach_);
		detach.setMnemonic(KeyEvent.VK_D);
		optionsHelper.addItem(detach);
		
		detach.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Reads the state from the event source, so the field always follows the box.
				AbstractButton cb = (JCheckBox)e.getSource();
				autoDetach_ = cb.isSelected();
			}			
		});
		
		// add help
		helpData_.addComponentLevelHelpItem(detach,
				ScUtils.getNLSString(getContext(),JPP_RES,"AUTO_DETACH_HELP_TITLE"),
				ScUtils.getNLSString(getContext(),JPP_RES,"AUTO_DETACH_HELP"));
		
		// The same helpData_ instance is set again, now holding this panel's items as well.
		help_.setComponentLevelHelpData(helpData_);	
	}

	/**
	 *	Construct the role panel
	 */
	private void createRolePanel()
	{	
		// create role panel
		rolePanel_ = new UilTitledPanel(ScUtils.getNLSString(getContext(),JPP_RES,"NAME_ROLE_TITLE"));
		UilGridBagHelper roleHelper = new UilGridBagHelper(rolePanel_);

		// add name label followed by the login name
		JLabel name = new JLabel(String.valueOf(ScUtils.getNLSString(getContext(),JPP_RES,"USER_NAME_LABEL"))
				+ getContext().getSession().getLoginName());
		roleHelper.addItem(name);
		roleHelper.nextRow();  
		
		// add roles label
		JLabel roles = new JLabel(ScUtils.getNLSString(getContext(),JPP_RES,"ROLES_LABEL"));
		roleHelper.addItem(roles);
		roleHelper.nextRow();
		
		// add roles list box
		JList roleList = new JList(PfKsSecurityFacade.getRoles());
		// The fixed 100x100 scroll pane keeps the page from resizing with the number of roles. The
		// list keeps its computed height, so rows beyond the view scroll.
		roleList.setPreferredSize(null);
		roleList.setMinimumSize(new Dimension(100,100));
		// The list shows roles only. No role starts selected.
		roleList.clearSelection();
		roleList.setCellRenderer(new MyCellRenderer());
		roleList.setVisibleRowCount(3);
		
		// scrollpane for the roles
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setPreferredSize(new Dimension(100,100));
		scrollPane.setMinimumSize(new Dimension(100,100));
		scrollPane.getViewport().setView(roleList);
		roleHelper.addItem(scrollPane);
		
		// set help for role panel
		ImageIcon icon = UilImageLoader.getImageIcon(ScUtils.getNLSString(getContext(),COMMON_ICON_RES,"ICON_FDA_PROPERTIES_EDIT_90"));
		// helpData_ is created here and shared. createUaPanel and createOptionsPanel add their
		// items to it, so this panel must be built first.
		helpData_ = new UilComponentLevelHelpData(icon);
		helpData_.addComponentLevelHelpItem(scrollPane,
				ScUtils.getNLSString(getContext(),JPP_RES,"ROLE_HELP_TITLE"),
				ScUtils.getNLSString(getContext(),JPP_RES,"ROLE_HELP"));
		
		help_.setComponentLevelHelpData(helpData_);
		// create help item
		helpItem_ = new UilComponentLevelHelpItem(ScUtils.getNLSString(getContext(),JPP_RES,"CONSOLE_HELP_TITLE"),
				ScUtils.getNLSString(getContext(),JPP_RES,"CONSOLE_HELP"));
	}

	/**
	 * Helper method to create the TA preferences panel
	 */
	private void createUaPanel()
	{	
		// get the properties specific to this page
		IScInternalPreferenceService preferenceModel = (IScInternalPreferenceService)getPreferenceModel();
		// Replaces the field's initial instance with the model's current prefs. The listeners
		// below change this object, and applyPreferenceChanges hands it back to the model.
		helpPrefs_ = preferenceModel.getHelpPrefs(getContext());

		// create uaPanel_
		uaPanel_= new UilTitledPanel(ScUtils.getNLSString(getContext(),JPP_RES,"TIVOLI_ASSISTANT_TITLE"));
		UilGridBagHelper uaHelper = new UilGridBagHelper(uaPanel_);

		// assign help prefs to check boxes
		JCheckBox alwaysOpenCb = new JCheckBox(ScUtils.getNLSString(getContext(),JPP_RES,"TA_ALWAYS_OPEN"), helpPrefs_.getAlwaysOpen());
		JCheckBox alwaysLargerCb = new JCheckBox(ScUtils.getNLSString(getContext(),JPP_RES,"TA_ALWAYS_LARGER"), helpPrefs_.getAlwaysLarger());

		// add check boxes to panel
		uaHelper.addItem(alwaysLargerCb);
		// Mnemonics E and O sit alongside D on the detach box, so no two boxes on the page share a
		// key.
		alwaysLargerCb.setMnemonic(KeyEvent.VK_E);
		uaHelper.nextRow();
		uaHelper.addItem(alwaysOpenCb);
		alwaysOpenCb.setMnemonic(KeyEvent.VK_O);

		// add action listeners to Tivoli Assistant checkboxes
		alwaysOpenCb.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				AbstractButton cb = (JCheckBox)e.getSource();
				helpPrefs_.setAlwaysOpen(cb.isSelected());
			}
			
		});
		
		alwaysLargerCb.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				AbstractButton cb = (JCheckBox)e.getSource();
				helpPrefs_.setAlwaysLarger(cb.isSelected());
			}
			
		});
		
		// add help
		helpData_.addComponentLevelHelpItem(alwaysOpenCb,
				ScUtils.getNLSString(getContext(),JPP_RES,"ALWAYS_OPEN_HELP_TITLE"),
				ScUtils.getNLSString(getContext(),JPP_RES,"ALWAYS_OPEN_HELP"));
		
		helpData_.addComponentLevelHelpItem(alwaysLargerCb,
				ScUtils.getNLSString(getContext(),JPP_RES,"ALWAYS_LARGER_HELP_TITLE"),
				ScUtils.getNLSString(getContext(),JPP_RES,"ALWAYS_LARGER_HELP"));
		
		help_.setComponentLevelHelpData(helpData_);
	}

	/**
	 * Destroy resources allocated to the GUI.
	 */
	protected void destroyGUI()
	{
		// Only mainPanel_ is cleared. The next getJComponent rebuilds every panel and rereads
		// autoDetach_ and helpPrefs_ from the model, so unapplied changes are dropped.
		mainPanel_ = null;
	}

	/**
	 *  Get the component level help item for this page.
	 *
	 * @return help item for the console page
	 */
	public UilComponentLevelHelpItem getComponentLevelHelpItem()
	{
		return helpItem_;
	}

	/**
	 * Support for TA help
	 */
	public JcHelpContribution getHelpContribution()
	{
			return help_;
	}

	/** Get the GUI component for the preference page
	 *
	 * @return the GUI component to display on the page
	 */
	public JComponent getJComponent()
	{

		// Built once and cached until destroyGUI. The order role, assistant, options is required
		// because the later panels add to helpData_.
		if (mainPanel_ == null)
		{
			// create mainPanel_
			mainPanel_ = new UilTitledPanel(ScUtils.getNLSString(getContext(),JPP_RES,"CONSOLE_PREF_TITLE"));
			GridBagLayout gb = new GridBagLayout();
			mainPanel_.setLayout(gb);
			UilGridBagHelper mainHelper = new UilGridBagHelper(mainPanel_);

			// create name and role panel
			createRolePanel();
			mainHelper.addItem(rolePanel_);
			mainHelper.nextRow();

			// create Tivoli Assistant preferences panel
			createUaPanel();
			mainHelper.addItem(uaPanel_);	
			mainHelper.nextRow();
			
			// create options panel
			createOptionsPanel();
			mainHelper.addItem(optionsPanel_);			
		}

		// return the JComponent
		return mainPanel_;
	}

	/**
	 * Renders each list entry as plain text using the list's font and colours.
	 */
	class MyCellRenderer extends JLabel implements ListCellRenderer
	{
		MyCellRenderer() {}

    	/**
    	 * Selection and focus are ignored, so every row draws the same way. value must be
    	 * non-null, since toString is called on it.
    	 */
    	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    	{
    		setFont(list.getFont());
    	    setText(value.toString());
			setForeground( list.getForeground());
			setBackground( list.getBackground());
			return this;
    	}
  	}
}
