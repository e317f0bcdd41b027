/*
 * Builds a Swing preference page where the user picks one of five color themes and one of three
 * font sizes, with a collage picture and a sample text line previewing each choice. getJComponent
 * builds the panel once. It first reads the stored color and font size into combo indexes, then
 * fills both combos, and selecting an entry updates colorName_ or fontName_ and the preview.
 * applyPreferenceChanges applies the chosen font size and color theme through the theme utilities
 * and writes both values to the preference model. It then refreshes the panel's look later on the
 * event thread. destroyGUI drops the panel so the next getJComponent call rebuilds it and re-reads
 * the stored preferences.
 */
package com.syrerio.pf.jc.preference;

import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.jc.external.AJcPreferencePage;
import com.syrerio.pf.jc.external.JcHelpContribution;
import com.syrerio.pf.jc.external.JcSavePrefsException;
import com.syrerio.pf.jc.external.JcUserUtils;
import com.syrerio.pf.jc.nls.JcDesktopResources;
import com.syrerio.pf.jc.nls.JcPreferencePageResources;
import com.syrerio.pf.jc.nls.JcPreferenceResources;
import com.syrerio.pf.jc.util.JcColorThemeUtils;
import com.syrerio.pf.jc.util.JcFontThemeUtils;
import com.syrerio.pf.sc.preference.IScInternalPreferenceService;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpData;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpItem;
import com.syrerio.pfdk.uil.resources.icons.UilCommonIconBundle;
import com.syrerio.pfdk.uil.util.UilGridBagHelper;
import com.syrerio.pfdk.uil.util.UilImageLoader;
import com.syrerio.pfdk.uil.util.UilTitledPanel;

import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.FontUIResource;

/**
 * The combo listeners keep the current choices in colorName_ and fontName_ between building the
 * page and applying it.
 */
public final class JcColorsFontsPrefsPage extends AJcPreferencePage implements IPfConstants {

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\n" + //$NON-NLS-1$
	"5698-TKS\n" + "(C) Copyright Examplesoft 2000. All rights reserved.\n\n" + //$NON-NLS-1$  //$NON-NLS-2$

	"US Government Users Restricted Rights - Use, duplication, or\n" + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

	private static final String RAS_CLASS_NAME = "JcColorsFontsPrefsPage"; //$NON-NLS-1$
	private static final String RAS_METHOD_CTOR = "JcColorsFontsPrefsPage()"; //$NON-NLS-1$

	private static final String JC_MESSAGE_BUNDLE   = "com.syrerio.pf.jc.nls.JcMessageResources"; //$NON-NLS-1$
	private static final String COMMON_RES_BUNDLE   = "com.syrerio.pfdk.uil.resources.UilCommonResources"; //$NON-NLS-1$
	private static final String DT_RES             =   	JcDesktopResources.class.getName(); //$NON-NLS-1$
	private static final String JPP_RES             =   JcPreferencePageResources.class.getName(); //$NON-NLS-1$
	private static final String COMMON_ICON_RES     =   UilCommonIconBundle.class.getName(); //$NON-NLS-1$

	private UilTitledPanel mainPanel_ = null;
	private JcHelpContribution help_ = new JcHelpContribution();
	private UilComponentLevelHelpData helpData_ = null;
	private UilComponentLevelHelpItem helpItem_ = null;
	/**
	 * Holds the localized display names; only their positions matter to the rest of the page,
	 * since each index maps to a fixed internal name.
	 */
	private String[] colorList_;
	private String[] fontList_;
	private JLabel picture_ = new JLabel();
	private FontUIResource chosenFont_ = null;
	/**
	 * Holds the internal theme name for the selected color and stays null until a color is first
	 * selected.
	 */
	private String colorName_ = null;
	private String fontName_ ="no name";
	/**
	 * Index order matches fontList_, getPrefFont's mapping and setFont's sizes: 0 is 10 point, 1
	 * is 12 point, 2 is 14 point.
	 */
	private static final String[] FONT_SIZE_NAMES = {"small", "medium", "large"};
	private String shortName_ = null;
	/**
	 * Combo indexes from 0 to 4 (color) and 0 to 2 (font), derived from the stored strings by
	 * getPrefColor and getPrefFont.
	 */
	private int userPrefColorIndex_;
	private int userPrefFontIndex_;
	private JLabel sampleFontLabel_ = new JLabel();
	private IScInternalPreferenceService userPrefService_ = null;
	private static final String RESOURCE_CLASS_NAME = JcPreferenceResources.class.getName(); //$NON-NLS-1$
		/*
		 * Changes the color "collage" picture for the selected color index
		 */
		private void DisplayColorCollage(int selectedIndex) {
            // this immediately changes the collage
            // when the user changes the selection at run time

            if (selectedIndex == 0) { 
              // purple
               colorName_= "purple";
               // Resolves the collage's image path as an NLS string under the given key, loads it,
               // and sets a fresh ImageIcon built from its image on the shared picture label.
               picture_.setIcon(new ImageIcon(
						      UilImageLoader.getImageIcon(
              				                   ScUtils.getNLSString(getContext(),
                                             JPP_RES,"PURPLE_COLLAGE")).getImage()));
               
            } else if (selectedIndex == 1) { // blue
            	colorName_= "blue";
            	picture_.setIcon(new ImageIcon(
						      UilImageLoader.getImageIcon(
              				                   ScUtils.getNLSString(getContext(),
                                             JPP_RES,"BLUE_COLLAGE")).getImage()));

        
            } else if (selectedIndex == 2) {// green
            	colorName_= "green";
            	picture_.setIcon(new ImageIcon(
						      UilImageLoader.getImageIcon(
              				                   ScUtils.getNLSString(getContext(),
                                             JPP_RES,"GREEN_COLLAGE")).getImage()));
          
            } else if (selectedIndex == 3) {// brown
            	// Index 3 is labelled with the BROWN key but stored as "cappucino"; getPrefColor
            	// must match this exact spelling to map it back to 3.
            	colorName_= "cappucino";
            	picture_.setIcon(new ImageIcon(
						      UilImageLoader.getImageIcon(
              				                   ScUtils.getNLSString(getContext(),
                                             JPP_RES,"BROWN_COLLAGE")).getImage()));
     
            } else if (selectedIndex == 4) {// High Contrast
            	colorName_= "high contrast";
            	picture_.setIcon(new ImageIcon(
						      UilImageLoader.getImageIcon(
              				                   ScUtils.getNLSString(getContext(),
                                             JPP_RES,"HIGH_COLLAGE")).getImage()));
       
            } 

         }


	
	/*
	 *The font change method
	 */
	
	private void applyFontChange() {
		
		// Caches the preference model in userPrefService_; the font change itself does not read
		// it.
		userPrefService_= (IScInternalPreferenceService) getPreferenceModel();
		
		// Uses the same size name that applyPreferenceChanges stores.
		JcFontThemeUtils.changeFontSize(fontName_.toLowerCase());
		
	}


	/*
	 * Applies the chosen font and color and stores them in the preferences
	 */
	protected void applyPreferenceChanges() throws JcSavePrefsException {
		final IScInternalPreferenceService preferenceModel = (IScInternalPreferenceService) getPreferenceModel();
		
		// The font size and color are applied to the running look first, then saved, so a failure
		// in either theme call leaves the stored values unchanged.
		applyFontChange();
		JcColorThemeUtils.changeColor(colorName_);
		// For example, choosing the third font entry sets fontName_ to "large", which is both
		// applied and stored, and getPrefFont maps it back to index 2.
		preferenceModel.setFontSize(getContext(), fontName_.toLowerCase());
		preferenceModel.setColor(getContext(), colorName_);
		// Defers the component-tree refresh to the event dispatch thread, so it runs after the
		// current event has finished and picks up the new theme and font defaults.
		SwingUtilities.invokeLater(
				new Runnable(){
					public void run(){
						SwingUtilities.updateComponentTreeUI(mainPanel_);
					}
				}
			);
	} // applyPreferenceChanges


	/*
	 * Destroys all the GUI components
	 */
	protected void destroyGUI() {
		// Only the panel is dropped; the picture and sample labels and the help objects stay, and
		// the next getJComponent reuses the labels and replaces the help objects.
		this.mainPanel_  = null;
	} // destroyGUI

	/*
	 * Returns the help item for the page
	 */
	public UilComponentLevelHelpItem getComponentLevelHelpItem() {
		// Returns null until getJComponent has built the page.
		return helpItem_;
	} // getComponentLevelHelpItem

	/*
	 * Returns the help contribution
	 */
	public JcHelpContribution getHelpContribution() {
		return help_;
	} // getHelpContribution


	/*
	 * Returns the major UI component for this page
	 */
	public JComponent getJComponent() {
		// The panel is built only once per lifetime of mainPanel_; later calls return the same
		// instance.
		if (mainPanel_ == null) {
            // Must run before the combos are filled, because both stored indexes are applied to
            // the combos below.
            getPrefColor();
            getPrefFont();

			mainPanel_ = new UilTitledPanel(ScUtils.getNLSString(getContext(),
                    JPP_RES,"APPEARANCE_PREF_TITLE"));
			mainPanel_.setLayout(new GridBagLayout());
			UilGridBagHelper ugh = new UilGridBagHelper(mainPanel_);
            
            ugh.addItem(new JLabel(ScUtils.getNLSString(getContext(),
                    JPP_RES,"COLOR_LABEL")));
            ugh.nextRow();
			
            makeColorList();
            
            JComboBox colorCombo;
            colorCombo = new JComboBox(colorList_);
            colorCombo.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        JComboBox cb = (JComboBox)ae.getSource();
                        // An index outside 0 to 4 leaves the collage and colorName_ unchanged.
                        int pos = cb.getSelectedIndex();
                        DisplayColorCollage(pos);
                   }
               }
            );
            ugh.addItem(colorCombo);
            // Selecting the stored index fires the action listener above, which sets colorName_
            // and the collage to match the saved preference.
            colorCombo.setSelectedIndex(userPrefColorIndex_);
           
            ugh.nextRow();
       
            // The font label and the sample texts are looked up with JcUserUtils.getBaseContext()
            // instead of getContext().
            ugh.addItem(new JLabel(ScUtils.getNLSString(JcUserUtils.getBaseContext(),
                    JPP_RES,"FONT_LABEL")));
            ugh.nextRow();

            makeFontList();
            JComboBox fontCombo;
            fontCombo = new JComboBox(fontList_);
            fontCombo.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        JComboBox cb = (JComboBox)ae.getSource();
                        int pos = cb.getSelectedIndex();
                        // Updates both the internal size name and the sample label, so the preview
                        // follows the combo without applying anything.
                        fontName_= FONT_SIZE_NAMES[pos];
                        setFont(pos);
                    }
                }
            );
           // fontName_ is stored after lower-casing, and getPrefFont only recognizes small, medium
           // and large, so it holds the untranslated size name for the selected index.
           // This line seeds the value from the first item before any event fires.
           fontName_= FONT_SIZE_NAMES[fontCombo.getSelectedIndex()];
           ugh.addItem(fontCombo);
           // Selecting the stored index fires the font listener, which replaces the seeded
           // fontName_ with the saved size name.
           fontCombo.setSelectedIndex(userPrefFontIndex_);
          
           ugh.nextRow();
            
                		
		   // At this point the combo holds userPrefColorIndex_, so the collage shows the saved
		   // theme.
		   DisplayColorCollage(colorCombo.getSelectedIndex());
		   ugh.addItem(picture_);
            
		   ugh.nextRow();

		   // Sets the sample label's text and font for the saved size before the label is added to
		   // the panel.
		   setFont(userPrefFontIndex_);
		   ugh.addItem(sampleFontLabel_);
        
           // The help icon's resource name is itself an NLS string looked up in the common icon
           // bundle.
           ImageIcon icon = UilImageLoader.getImageIcon(ScUtils.getNLSString(getContext(),
                        COMMON_ICON_RES,"ICON_FDA_PROPERTIES_EDIT_90"));
            
           helpData_ = new UilComponentLevelHelpData(icon);
             
           // Attaches a title and body of help text to each combo; the collected data is handed to
           // help_ for component-level help.
           helpData_.addComponentLevelHelpItem(colorCombo, ScUtils.getNLSString(getContext(),
                    JPP_RES,"COLOR_HELP_TITLE"), ScUtils.getNLSString(getContext(),
                    JPP_RES,"COLOR_HELP"));

           helpData_.addComponentLevelHelpItem(fontCombo, ScUtils.getNLSString(getContext(),
                    JPP_RES,"FONT_HELP_TITLE"), ScUtils.getNLSString(getContext(),
                    JPP_RES,"FONT_HELP"));

           help_.setComponentLevelHelpData(helpData_);

           // The page-level help returned by getComponentLevelHelpItem, replaced on each rebuild.
           helpItem_ = new UilComponentLevelHelpItem(ScUtils.getNLSString(getContext(),
                    JPP_RES,"APPEARANCE_HELP_TITLE"), ScUtils.getNLSString(getContext(),
                    JPP_RES,"APPEARANCE_HELP"));

		} // if
		return mainPanel_;
	} // getJComponent

	/*
	 * Gets the users list selection (int) from the preference user settings
	 */
	private void getPrefColor() {
           IScInternalPreferenceService preferenceModel = (IScInternalPreferenceService)
           getPreferenceModel();
           // The match is exact and case-sensitive, so only the five spellings written by
           // DisplayColorCollage are recognized.
           String prefColor= preferenceModel.getColor(getContext());
         
           if (prefColor.equals("purple")) {
               userPrefColorIndex_= 0;
           } else if (prefColor.equals("blue")) {
        	   userPrefColorIndex_= 1; 
           } else if (prefColor.equals("green")) {
        		   userPrefColorIndex_= 2;
           } else if (prefColor.equals("cappucino")) {
        		   userPrefColorIndex_= 3;
           } else if (prefColor.equals("high contrast")) {
           		   // A value that matches none of the five names leaves the index as it was, which
           		   // is 0 on a fresh page because int fields start at zero.
           		   userPrefColorIndex_= 4;
           }     
	}

	/*
	 * Gets the users font list selection (int) from the preference user settings
	 */
	
	private void getPrefFont() {
        IScInternalPreferenceService preferenceModelFont = (IScInternalPreferenceService)
        getPreferenceModel();
        // Lower-casing first means a stored value such as "Large" still maps to index 2.
        String prefFont= preferenceModelFont.getFontSize(getContext()).toLowerCase();
    
        if (prefFont.equals("small")) {
        	userPrefFontIndex_= 0;
        } else if (prefFont.equals("medium")) {
        	userPrefFontIndex_= 1; 
        } else if (prefFont.equals("large")) {
        		// An unrecognized size leaves userPrefFontIndex_ unchanged, which is 0 (small) on
        		// a fresh page.
        		userPrefFontIndex_= 2;
        } 
	}

	/*
	 * Sets the items for the first combo
	 */
	private void makeColorList() {
		// place the items in the array
		colorList_ = new String[] {
                                         ScUtils.getNLSString(getContext(),
                                                              JPP_RES,"PURPLE"),
                                         ScUtils.getNLSString(getContext(),
                                                              JPP_RES,"BLUE"),
                                         ScUtils.getNLSString(getContext(),
				                                              JPP_RES,"GREEN"),
				                         ScUtils.getNLSString(getContext(),
				                                              JPP_RES,"BROWN"),
				                         ScUtils.getNLSString(getContext(),
				                                              JPP_RES,"HC")};
	}
 
	/*
	 * Sets the items for the second combo
	 */

	private void makeFontList() {
		// place the items in the array
		fontList_ = new String[] {
                                         ScUtils.getNLSString(getContext(),
                                                              JPP_RES,"SMALL"),
                                         ScUtils.getNLSString(getContext(),
                                                              JPP_RES,"MEDIUM"),
                                         ScUtils.getNLSString(getContext(),
				                                              JPP_RES,"LARGE")};               
	}

	/*
	 * Sets the font to a sample piece of text when item changed
	 */
	private void setFont (int tempSize){
		// Only the font for the given index is used: 0 takes the 10 point font, 1 the 12 point
		// font and 2 the 14 point font.
		Font sampleFont= new Font("Dialog",Font.PLAIN,12);
		Font sampleFontN= new Font("Dialog",Font.PLAIN,10);
		Font sampleFontL= new Font("Dialog",Font.PLAIN,14);
		
		
		sampleFontLabel_.removeAll();

		if (tempSize == 0) {
			// Wrapping the font in a FontUIResource marks it as coming from the look and feel, so
			// a later updateComponentTreeUI may replace it with the theme's font.
			chosenFont_= new FontUIResource(sampleFontN);
			sampleFontLabel_.setText(ScUtils.getNLSString(JcUserUtils.getBaseContext(),
                    JPP_RES,"FONT_SAMPLE_TEXT_S"));
			sampleFontLabel_.setFont(chosenFont_);
		} else if (tempSize == 1) {
			chosenFont_= new FontUIResource(sampleFont);
			sampleFontLabel_.setText(ScUtils.getNLSString(JcUserUtils.getBaseContext(),
                    JPP_RES,"FONT_SAMPLE_TEXT_M"));
			sampleFontLabel_.setFont(chosenFont_);

		} else if (tempSize == 2) {
			chosenFont_= new FontUIResource(sampleFontL);
			sampleFontLabel_.setText(ScUtils.getNLSString(JcUserUtils.getBaseContext(),
                    JPP_RES,"FONT_SAMPLE_TEXT_L"));
			sampleFontLabel_.setFont(chosenFont_);
		}
        // Forces the label to lay itself out again with the new font size and redraw, since its
        // preferred size changes with the font.
        sampleFontLabel_.invalidate();
        sampleFontLabel_.validate();
        sampleFontLabel_.revalidate();
        sampleFontLabel_.repaint();
		
	}
}
