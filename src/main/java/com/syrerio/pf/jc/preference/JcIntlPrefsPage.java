/*
 * Builds and runs the regional-settings preference page. getJComponent clones the stored
 * IntlPreferencesImpl into preferences_ and builds the panel once. The combo-box listeners edit
 * that working copy and refresh a preview label that formats a fixed Date. applyPreferenceChanges
 * saves the copy through IScInternalPreferenceService. The modal advanced dialog edits a second
 * clone; on OK, its calendar, separator, order and AM/PM values go into preferences_ and are saved
 * at once. destroyGUI drops the GUI references so the next getJComponent rebuilds from the stored
 * preferences.
 */
package com.syrerio.pf.jc.preference;

import com.ibm.logging.ILogger;
import com.syrerio.intl.IntlDateFormat;
import com.syrerio.intl.IntlNumberFormat;
import com.syrerio.intl.IntlPreferencesImpl;
import com.syrerio.intl.IntlTimeZone;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.jc.external.AJcPreferencePage;
import com.syrerio.pf.jc.external.JcHelpContribution;
import com.syrerio.pf.jc.external.JcSavePrefsException;
import com.syrerio.pf.jc.help.JcHelpService;
import com.syrerio.pf.jc.nls.JcIntlPreferenceResources;
import com.syrerio.pf.jc.nls.JcPreferenceResources;
import com.syrerio.pf.sc.preference.IScInternalPreferenceService;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpData;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpItem;
import com.syrerio.pfdk.uil.help.UilTitleBarBorder;
import com.syrerio.pfdk.uil.resources.UilCommonResources;
import com.syrerio.pfdk.uil.resources.icons.UilCommonIconBundle;
import com.syrerio.pfdk.uil.util.UilButtonPanel;
import com.syrerio.pfdk.uil.util.UilGridBagHelper;
import com.syrerio.pfdk.uil.util.UilImageLoader;
import com.syrerio.pfdk.uil.util.UilLabelledComponent;
import com.syrerio.pfdk.uil.util.UilTitledPanel;
import com.syrerio.pfdk.uil.util.UilWindowUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

/**
 * Base panel for internationalization preference page. It provides basic internationalization 
 * settings. It uses <code>IntlPreferencesImpl</code> for putting new settings 
 * into effect. All the GUI having to do with the internationalization preference is placed 
 * here.
 * @see com.syrerio.intl.IntlPreferencesImpl
 * 
 */
public final class JcIntlPrefsPage extends AJcPreferencePage {
	private static final ILogger MESSAGELOG = JcPreferenceLogger.MsgLog;
	private static final ILogger TRACELOG = JcPreferenceLogger.TraceLog;

	private static final String COMMON_RESOURCE_CLASS_NAME = UilCommonResources.class.getName();
	
	private static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Example Corp\n" +
		"5698-TKS\n" +
		"(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	private static final String INTL_RESOURCE_CLASS_NAME = JcIntlPreferenceResources.class.getName();
	
	private static final String RAS_CLASS_NAME = "JcIntlPrefsPage";
	private static final String NB_RESOURCE_CLASS_NAME = JcPreferenceResources.class.getName();
	private static final String COMMON_ICON_RESOURCE = UilCommonIconBundle.class.getName();
	/**
	 * Captured once per page instance, so the preview always renders the same instant and only the
	 * chosen formats and time zone change its text.
	 */
	private final Date EXAMPLE = new Date();
	/**
	 * True only inside the cultural listener while it reprograms the two format choosers; those
	 * choosers' listeners return early while it is set.
	 */
	boolean isCulturalChanged_ = false;
	/**
	 * Becomes true after the first OK in the advanced dialog and is never reset, destroyGUI
	 * included, so that dialog shows the change warning only once per page instance.
	 */
	boolean isAnotherAdvancedApply_ = false;
	/**
	 * Working copy of the preferences: every listener writes here, and it reaches the preference
	 * service only in applyPreferenceChanges. It is null before getJComponent and after
	 * destroyGUI.
	 */
	IntlPreferencesImpl preferences_ = null;
	JComboBox dateFormatChooser_ = null;
	JComboBox timeFormatChooser_ = null;
	/**
	 * Non-null only while showAdvancedPage is building or showing the dialog; it is reset to null
	 * afterwards so each click builds a new dialog.
	 */
	JDialog advancedDialog_ = null;
	private JLabel advancedLabel_ = null;
	private JLabel previewLabel_ = null;
	private JPanel mainPanel_ = null;
	
	/**
	 * Created in createMainPanel before any chooser is registered with it; getHelpContribution
	 * hands it out, so it is null until the first getJComponent.
	 */
	private UilComponentLevelHelpData map_ = null;
	
	private static final String RAS_CTOR = "JcIntlPrefsPage()";
	private static final String RAS_METHOD_GET_JCOMPONENT = "getJComponent()";
	private static final String RAS_METHOD_APPLY_PREF_CHANGE = "applyPreferenceChanges()";
	private static final String RAS_METHOD_DESTROY_GUI = "destroyGUI()";

    /**
     * Any Throwable from the save is turned into a JcSavePrefsException without its cause, and the
     * warning message is then not shown.
     */
    protected void applyPreferenceChanges() throws JcSavePrefsException {
    	// Entry and exit trace records are written only when the trace logger is active and
    	// loggable at the given level.
    	if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 
    			16512L)) {
    		TRACELOG.entry(16512L, RAS_CLASS_NAME,
    				RAS_METHOD_APPLY_PREF_CHANGE);
    	}
    	try {
    		((IScInternalPreferenceService)getPreferenceModel()).setIntlPreferencesImpl(getContext(), preferences_);
    	}catch(Throwable t) {
    		throw new JcSavePrefsException();
    	}
    	showWarningMessage(mainPanel_);
    	if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 
    			16640L)) {
    		TRACELOG.exit(16640L, RAS_CLASS_NAME,
    				RAS_METHOD_APPLY_PREF_CHANGE);
    	}
    }

    /**
     * Must run after preferences_ is set, because createSettingPanel and updatePreview read it;
     * the null check makes repeated calls keep the existing panel.
     */
    private void createMainPanel() {
    	if (mainPanel_ == null ) {
	    	mainPanel_ = new JPanel(new BorderLayout());
			ImageIcon zoomIcon = UilImageLoader.getImageIcon(ScUtils.getNLSString(getContext(), COMMON_ICON_RESOURCE, "ICON_FDA_PROPERTIES_EDIT_90"));
	    	// map_ has to exist before createSettingPanel runs, since that method registers every
	    	// chooser with it.
	    	map_ = new UilComponentLevelHelpData(zoomIcon);
	    	
			UilTitledPanel settingPanel = new UilTitledPanel(ScUtils.getNLSString(getContext(), INTL_RESOURCE_CLASS_NAME, "BASIC_SETTING_TITLE"), 0);
			mainPanel_.add(settingPanel, BorderLayout.NORTH);
	    	
			JPanel panel2 = new JPanel(new BorderLayout());
			mainPanel_.add(panel2, BorderLayout.CENTER);
			
			JPanel panel = createSettingPanel();
			panel2.add(panel, BorderLayout.CENTER);
			
			JPanel previewPanel = new JPanel(new FlowLayout());
			panel2.add(previewPanel, BorderLayout.SOUTH);
			previewPanel.setBorder(new CompoundBorder(LineBorder.createBlackLineBorder(), new UilTitleBarBorder(ScUtils.getNLSString(getContext(), INTL_RESOURCE_CLASS_NAME , "PREVIEW"))));
			
			// The label is assigned before updatePreview so its first text is set at once;
			// updatePreview skips the text when the label is still null.
			previewLabel_ = new JLabel();
			updatePreview();
			previewPanel.add(previewLabel_);
			
			Container nl = new JPanel(new FlowLayout());
	    	String label = ScUtils.getNLSString(getContext(), INTL_RESOURCE_CLASS_NAME, "ADVANCED_LABEL");
	    	JButton button = new JButton(label);
	    	// The button's listener opens the modal advanced dialog; createMainPanel itself does
	    	// not call showAdvancedPage.
	    	button.addActionListener(	new ActionListener() {
	    									public void actionPerformed(ActionEvent e) {
	    										showAdvancedPage();
	    									}
	    								}
									);
	    	map_.addComponentLevelHelpItem(button, ScUtils.getNLSString(getContext(), INTL_RESOURCE_CLASS_NAME, "FDA_ADVANCED_TITLE"), ScUtils.getNLSString(getContext(), INTL_RESOURCE_CLASS_NAME, "FDA_ADVANCED_TEXT"));
	    	nl.add(button);
			mainPanel_.add(nl, BorderLayout.SOUTH);
    	}
    }
    
	/**
	 * Builds five choosers that share preferences_ and whose initial selections come from it.
	 * nextRow is called after the language chooser and after the date chooser, so the cells are
	 * grouped as language; cultural and date; time zone and time. Each listener is added after the
	 * initial selection is set, so building the panel writes nothing into preferences_.
	 */
	private JPanel createSettingPanel() {
		JPanel basicPanel = new JPanel(new GridBagLayout());
		UilGridBagHelper constraintHelper = new UilGridBagHelper(basicPanel, 2, 3);
		
		// Maps each locale's display name back to its Locale; if two locales share a display name,
		// the later one overwrites the earlier. Both locale choosers look up selections here.
		final Hashtable localesByName = new Hashtable();
		Locale[] languages = IntlNumberFormat.getAvailableLocales();
		int len = languages.length;
		String[] languageNames = new String[len];
		for(int i=0; i<len; i++) {
			Locale locale = languages[i];
			String name = locale.getDisplayName();
			localesByName.put(name, locale);
			languageNames[i] = name;
		}
		//sort
		Arrays.sort(languageNames);
		JComboBox languageChooser = new JComboBox(languageNames);
		map_.addComponentLevelHelpItem(languageChooser, ScUtils.getNLSString(getContext(), INTL_RESOURCE_CLASS_NAME, "FDA_LANGUAGE_TITLE"), ScUtils.getNLSString(getContext(), INTL_RESOURCE_CLASS_NAME, "FDA_LANGUAGE_TEXT"));
		languageChooser.setEditable(false);
		languageChooser.setSelectedItem(preferences_.getLanguageLocale().getDisplayName());
		languageChooser.addItemListener(
			new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					// Swing fires a DESELECTED event for the old item as well as a SELECTED event
					// for the new one; returning on DESELECTED makes each change act once.
					if(e.getStateChange() == ItemEvent.DESELECTED) {
                                                return;
                                        }
					String name = (String) ((JComboBox)e.getSource()).getSelectedItem();
					Locale locale = (Locale)localesByName.get(name);
					// A name with no map entry leaves the language unchanged.
					if(locale != null) {
						preferences_.setLanguageLocale(locale);
					}
				}
			}
		);
		UilLabelledComponent languageChooserWithLabel = new UilLabelledComponent(
			ScUtils.getNLSString(getContext(), INTL_RESOURCE_CLASS_NAME, "LANGUAGE_LOCALE_LABEL"), languageChooser);
		Container panel_lang = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel_lang.add(languageChooserWithLabel);
		constraintHelper.addItem(panel_lang, 1, 1);
		constraintHelper.nextRow();
		
		// Offers the same sorted name list as the language chooser, so both choosers resolve
		// through localesByName.
		JComboBox culturalChooser = new JComboBox(languageNames);
		map_.addComponentLevelHelpItem(culturalChooser, ScUtils.getNLSString(getContext(), INTL_RESOURCE_CLASS_NAME, "FDA_CULTURAL_TITLE"), ScUtils.getNLSString(getContext(), INTL_RESOURCE_CLASS_NAME, "FDA_CULTURAL_TEXT"));
		culturalChooser.setEditable(false);
		culturalChooser.setSelectedItem(preferences_.getCulturalConventionLocale().getDisplayName());
		culturalChooser.addItemListener(
			new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.DESELECTED) return;
					String name = (String) ((JComboBox)e.getSource()).getSelectedItem();
					Locale locale = (Locale)localesByName.get(name);
					if(locale != null) {
						preferences_.setCulturalConventionLocale(locale);
					}
					// The format overrides are reset even when the name lookup found no locale.
					preferences_.resetFormatOverrides();
					//isCulturalChanged is used to prevent the dateFormatChooser/timeFormatChooser listener
					//change preference settings in preferences_ object.
					isCulturalChanged_ = true;
					// The chooser index is the style value itself, so the default style must lie
					// between 0 and 3; JComboBox throws IllegalArgumentException for a larger
					// index.
					dateFormatChooser_.setSelectedIndex(preferences_.getDefaultDateStyle());
					timeFormatChooser_.setSelectedIndex(preferences_.getDefaultTimeStyle());
					isCulturalChanged_ = false;
					updatePreview();
				}
			}
		);
		UilLabelledComponent culturalChooserWithLabel = new UilLabelledComponent(
			ScUtils.getNLSString(getContext(), INTL_RESOURCE_CLASS_NAME, "CULTURAL_LOCALE_LABEL"), culturalChooser);
		Container panel_cul = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel_cul.add(culturalChooserWithLabel);
		constraintHelper.addItem(panel_cul, 1, 1);

		// The array position is the style value stored in preferences_: picking the third entry,
		// MED_FORMAT, calls setDefaultDateStyle(2). The order must match the style numbers
		// returned by getDefaultDateStyle.
		String[] dateFormats = new String[] {
			ScUtils.getNLSString(getContext(), INTL_RESOURCE_CLASS_NAME, "FULL_FORMAT"), 
			ScUtils.getNLSString(getContext(), INTL_RESOURCE_CLASS_NAME, "LONG_FORMAT"),
			ScUtils.getNLSString(getContext(), INTL_RESOURCE_CLASS_NAME, "MED_FORMAT"),
			ScUtils.getNLSString(getContext(), INTL_RESOURCE_CLASS_NAME, "SHORT_FORMAT")
			};
		dateFormatChooser_ = new JComboBox(dateFormats);
		map_.addComponentLevelHelpItem(dateFormatChooser_, ScUtils.getNLSString(getContext(), INTL_RESOURCE_CLASS_NAME, "FDA_DATE_TITLE"), ScUtils.getNLSString(getContext(), INTL_RESOURCE_CLASS_NAME, "FDA_DATE_TEXT"));
		dateFormatChooser_.setEditable(false);
		dateFormatChooser_.setSelectedIndex(preferences_.getDefaultDateStyle());
		dateFormatChooser_.addItemListener(
			new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
				// Returns while the cultural listener is resetting the selection, and on the
				// DESELECTED half of each change.
				if(isCulturalChanged_ || e.getStateChange() == ItemEvent.DESELECTED){
                return;}
					int index = ((JComboBox)e.getSource()).getSelectedIndex();
					preferences_.setDefaultDateStyle(index);
					//update the example
					updatePreview();
				}
			}
		);
		UilLabelledComponent dateFormatChooserWithLabel = new UilLabelledComponent(
			ScUtils.getNLSString(getContext(), INTL_RESOURCE_CLASS_NAME, "DATE_LABEL"), dateFormatChooser_);
		Container panel_date = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel_date.add(dateFormatChooserWithLabel);
		constraintHelper.addItem(panel_date, 1, 1);
		constraintHelper.nextRow();
		
		// The sorted time-zone IDs are shown as they are, and the chosen ID is passed unchanged to
		// setTimeZone.
		String[] availableIDs = IntlTimeZone.getAvailableIDs();
		Arrays.sort(availableIDs);
		JComboBox timeZoneChooser = new JComboBox(availableIDs);
		map_.addComponentLevelHelpItem(timeZoneChooser, ScUtils.getNLSString(getContext(), INTL_RESOURCE_CLASS_NAME, "FDA_TIME_ZONE_TITLE"), ScUtils.getNLSString(getContext(), INTL_RESOURCE_CLASS_NAME, "FDA_TIME_ZONE_TEXT"));
		timeZoneChooser.setEditable(false);
		timeZoneChooser.setSelectedItem(preferences_.getTimeZoneID());
		timeZoneChooser.addItemListener(
			new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if(e.getStateChange() == ItemEvent.DESELECTED) {
						return;
					}
					String name = (String) ((JComboBox)e.getSource()).getSelectedItem();
					preferences_.setTimeZone(name);
					updatePreview();
				}
			}
		);
		UilLabelledComponent timeZoneChooserWithLabel = new UilLabelledComponent(
			ScUtils.getNLSString(getContext(), INTL_RESOURCE_CLASS_NAME, "TIME_ZONE_LABEL"), timeZoneChooser);
		Container panel_zone = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel_zone.add(timeZoneChooserWithLabel);
		constraintHelper.addItem(panel_zone, 1, 1);
		
		// Reuses the date labels, so the index-to-style mapping is the same for times: the first
		// entry stores 0 through setDefaultTimeStyle.
		timeFormatChooser_ = new JComboBox(dateFormats);
		map_.addComponentLevelHelpItem(timeFormatChooser_, ScUtils.getNLSString(getContext(), INTL_RESOURCE_CLASS_NAME, "FDA_TIME_TITLE"), ScUtils.getNLSString(getContext(), INTL_RESOURCE_CLASS_NAME, "FDA_TIME_TEXT"));
		timeFormatChooser_.setEditable(false);
		timeFormatChooser_.setSelectedIndex(preferences_.getDefaultTimeStyle());
		timeFormatChooser_.addItemListener(
			new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if(isCulturalChanged_ || e.getStateChange() == ItemEvent.DESELECTED) {
                        return;
                    }
					int index = ((JComboBox)e.getSource()).getSelectedIndex();
					preferences_.setDefaultTimeStyle(index);
					//update the example
					updatePreview();
				}
			}
		);
		UilLabelledComponent timeFormatChooserWithLabel = new UilLabelledComponent(ScUtils.getNLSString(getContext(), INTL_RESOURCE_CLASS_NAME, "TIME_LABEL"), timeFormatChooser_);
		Container panel_time = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel_time.add(timeFormatChooserWithLabel);
		constraintHelper.addItem(panel_time, 1, 1);

		return basicPanel;
	}
	

	/**
	 * The next getJComponent sees mainPanel_ as null and clones the stored preferences again, so
	 * unapplied edits are lost. map_ and isAnotherAdvancedApply_ are not cleared.
	 */
	protected void destroyGUI() {
		if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 
				16512L)) {
			TRACELOG.entry(16512L, RAS_CLASS_NAME,
					RAS_METHOD_DESTROY_GUI);
		}
		preferences_ = null;
		dateFormatChooser_ = null;
		timeFormatChooser_ = null;
		advancedDialog_ = null;
		advancedLabel_ = null;
		previewLabel_ = null;
		mainPanel_ = null;
		if(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 
				16640L)) {
			TRACELOG.exit(16640L, RAS_CLASS_NAME,
					RAS_METHOD_DESTROY_GUI);
		}
	}
	
	/**
	 * Built from resource strings on each call, independent of whether the GUI exists.
	 */
	public UilComponentLevelHelpItem getComponentLevelHelpItem() {
		String helpTitle = ScUtils.getNLSString(getContext(), INTL_RESOURCE_CLASS_NAME, "FDA_HELP_ITEM_TITLE");
		String helpText = ScUtils.getNLSString(getContext(), INTL_RESOURCE_CLASS_NAME, "FDA_HELP_ITEM_TEXT");
		return new UilComponentLevelHelpItem(helpTitle, helpText);
	}

	/**
	 * Carries the per-component help map, which is null until getJComponent has built the panel.
	 */
	public JcHelpContribution getHelpContribution(){
		JcHelpContribution helpContribution = new JcHelpContribution(getFUGUIInitializer());
		helpContribution.setComponentLevelHelpData(map_);
		
		return helpContribution;
	}


    /**
     * Builds lazily and returns the same panel on later calls. The clone keeps edits away from the
     * stored preferences object until applyPreferenceChanges.
     */
    public JComponent getJComponent() {    	
    	if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 
    			16512L)) {
    		TRACELOG.entry(16512L, RAS_CLASS_NAME,
    				RAS_METHOD_GET_JCOMPONENT);
    	}
    	if(mainPanel_ == null) {
	    	preferences_ = (IntlPreferencesImpl)((IScInternalPreferenceService)getPreferenceModel()).getIntlPreferencesImpl(getContext()).clone();
	    	createMainPanel();
    	}
    	if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 
    			16640L)) {
    		TRACELOG.exit(16640L, RAS_CLASS_NAME,
    				RAS_METHOD_GET_JCOMPONENT);
    	}
    	
    	return mainPanel_;
    }
	
    //advanced regional setting page
	private void showAdvancedPage() {
		// A dialog can only be built when the page sits in a Frame or a Dialog; otherwise the
		// method returns without showing anything or refreshing the preview.
		if(advancedDialog_ == null) {
			Window window = SwingUtilities.windowForComponent(mainPanel_);
			if(window instanceof java.awt.Frame) {
				advancedDialog_ = new JDialog((java.awt.Frame)window, ScUtils.getNLSString(getContext(), INTL_RESOURCE_CLASS_NAME, "ADVANCED_SETTING_TITLE"), true);
			}else if(window instanceof Dialog){
				advancedDialog_ = new JDialog((Dialog) window, ScUtils.getNLSString(getContext(), INTL_RESOURCE_CLASS_NAME, "ADVANCED_SETTING_TITLE"), true);
			} else return;
			// Closing by the window frame is routed to the windowClosing handler below, which only
			// hides the dialog, so closing acts like Cancel.
			advancedDialog_.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			JPanel dialogPanel = new JPanel(new BorderLayout());
			//advanced setting should react after clicking OK button
			final IntlPreferencesImpl impl = (IntlPreferencesImpl)preferences_.clone();
			dialogPanel.add(new JcAdvancedIntlPrefsPage(impl, getContext()), BorderLayout.CENTER);
			Container buttonPanel = new UilButtonPanel();
			dialogPanel.add(buttonPanel, BorderLayout.SOUTH);
			
			JButton okButton = new JButton(ScUtils.getNLSString(getContext(), COMMON_RESOURCE_CLASS_NAME, "BUTTON_OK"));
			
			okButton.addActionListener(new ActionListener() {
											public void actionPerformed(ActionEvent e) {
												// OK saves the advanced fields through the
												// preference service at once, without waiting for
												// applyPreferenceChanges.
												updatePreferences(impl);
												if(!isAnotherAdvancedApply_) {
													showWarningMessage(advancedDialog_);
													isAnotherAdvancedApply_ = true;
												}
												advancedDialog_.setVisible(false);
											}
										}
			);
			buttonPanel.add(okButton);
			advancedDialog_.getRootPane().setDefaultButton(okButton);
			
			// Cancel only hides the dialog, which ends the modal show call; impl is then dropped.
			JButton cancelButton = new JButton(ScUtils.getNLSString(getContext(), COMMON_RESOURCE_CLASS_NAME, "BUTTON_CANCEL"));
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					advancedDialog_.setVisible(false);
				}
			});
			buttonPanel.add(cancelButton);

			// If no help service is available, the plain dialog panel is used as the content
			// without a help decorator.
			final JcHelpService serv = JcHelpService.getHelpService();
			final JComponent jc = dialogPanel;
			final java.lang.String key = "fwp_prefs_dlg_advregional";
			final java.lang.String deferredHelpUrl = null;
			
			JComponent content = serv != null ? 
					serv.createHelpDecorator(jc, key, deferredHelpUrl) : jc;
			advancedDialog_.getContentPane().add(content);

			advancedDialog_.addWindowListener(new WindowAdapter() {
							public void windowClosing(WindowEvent e) {
								advancedDialog_.setVisible(false);
							}
						});
			// The dialog is sized to its content before it is centred, so centring uses the final
			// size.
			advancedDialog_.pack();
			UilWindowUtils.centerOnScreen(advancedDialog_);
			// Because the dialog is modal, show blocks until OK, Cancel or close hides it; dispose
			// then releases its native resources.
			advancedDialog_.show();
			advancedDialog_.dispose();
		}
		// Clearing the field makes the next click build a new dialog from a new clone of the
		// current preferences_.
		advancedDialog_ = null;
		//refresh the preview after the dialog is closed
		updatePreview();
	}
	
	//show preference change warning message
    final void showWarningMessage(Component c) {
		Window window = null;
		if(c instanceof Window) {
			window = (Window)c;
		} else {
			window = SwingUtilities.windowForComponent(c);
		}
        IFmkMessageService msgService = (IFmkMessageService)getContext().getService(IFmkMessageService.class);
        if (msgService != null) {       
            msgService.showMessage(getContext(), "PREFERENCE_CHANGE",  INTL_RESOURCE_CLASS_NAME,  window, true);
        }
	}
	
	//update preferences_ object with advanced setting page changes
	final void updatePreferences(IntlPreferencesImpl aimpl) {
		//don't update if there is no change
		if(aimpl.equals(preferences_)) return;
		IScInternalPreferenceService intlService = (IScInternalPreferenceService)getPreferenceModel();
		// The stored object is cloned before it is changed, so it is replaced only through
		// setIntlPreferencesImpl.
		IntlPreferencesImpl newImpl = (IntlPreferencesImpl)intlService.getIntlPreferencesImpl(getContext()).clone();
		//calender type
		int type = aimpl.getCalendarType();
		newImpl.setCalendarType(type);
		preferences_.setCalendarType(type);
		//separator
		String separator = aimpl.getDateTimeSeparator();
		newImpl.setDateTimeSeparator(separator);
		preferences_.setDateTimeSeparator(separator);
		//date time order
		int dateTimeOrder = aimpl.getDateTimeOrder();
		newImpl.setDateTimeOrder(dateTimeOrder);
		preferences_.setDateTimeOrder(dateTimeOrder);
		//AM string 
		String am = aimpl.getAMString();
		newImpl.setAMString(am);
		preferences_.setAMString(am);
		//PM string 
		String pm = aimpl.getPMString();
		newImpl.setPMString(pm);
		preferences_.setPMString(pm);
		
		intlService.setIntlPreferencesImpl(getContext(), newImpl);
	}
	
	/**
	 * Formats EXAMPLE with all current settings in preferences_. It runs at build time, after each
	 * chooser change and after the advanced dialog closes, and the null check covers calls made
	 * before the label exists.
	 */
	final void updatePreview() {
		String dateString = IntlDateFormat.getDateTimeInstance(preferences_).format(EXAMPLE);
		if(previewLabel_ != null) {
			previewLabel_.setText(dateString);
		}
	}
}
