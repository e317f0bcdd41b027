package com.syrerio.pf.jc.nls;

import java.util.ListResourceBundle;

/**
 * Holds the toolbar item text, a message prefix and the images for each button state. The
 * NOT_PREDEFINED_TOOLBAR_ITEM text ends in ": ", so the item info can be appended to it directly.
 */
public class JcToolbarResources extends ListResourceBundle {

    // Copyright
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5698-TKS\n(C) Copyright IBM Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Display text for the Find and Print items.
	 */
	public final static String FIND_TOOLBAR = "FIND_TOOLBAR";
	public final static String PRINT_TOOLBAR = "PRINT_TOOLBAR";	
	/**
	 * This constant is used as the resource ID for a message which is displayed when application tries to
	 * add a toolbar item which is not predefined.
	 */
	public final static String NOT_PREDEFINED_TOOLBAR_ITEM = "NOT_PREDEFINED_TOOLBAR_ITEM";

	/** Cut toolbar images */
	public final static String CUT_DISABLED_IMAGE = "CUT_DISABLED_IMAGE";
	/**
	 * Together with the disabled image above, these make the cut triple. Copy, paste, find and
	 * print below keep the same disabled, rollover, pushed order.
	 */
	public final static String CUT_ROLL_IMAGE = "CUT_ROLL_IMAGE";
	public final static String CUT_PUSH_IMAGE = "CUT_PUSH_IMAGE";

	/**
	 * Copy button images, one key for each state.
	 */
	public final static String COPY_DISABLED_IMAGE = "COPY_DISABLED_IMAGE";
	public final static String COPY_ROLL_IMAGE = "COPY_ROLL_IMAGE";
	public final static String COPY_PUSH_IMAGE = "COPY_PUSH_IMAGE";

	/**
	 * Paste button images, one key for each state.
	 */
	public final static String PASTE_DISABLED_IMAGE = "PASTE_DISABLED_IMAGE";
	public final static String PASTE_ROLL_IMAGE = "PASTE_ROLL_IMAGE";
	public final static String PASTE_PUSH_IMAGE = "PASTE_PUSH_IMAGE";
	
	/**
	 * Find button images, one key for each state.
	 */
	public final static String FIND_DISABLED_IMAGE = "FIND_DISABLED_IMAGE";
	public final static String FIND_ROLL_IMAGE = "FIND_ROLL_IMAGE";
	public final static String FIND_PUSH_IMAGE = "FIND_PUSH_IMAGE";

	/**
	 * Print button images, one key for each state.
	 */
	public final static String PRINT_DISABLED_IMAGE = "PRINT_DISABLED_IMAGE";
	public final static String PRINT_ROLL_IMAGE = "PRINT_ROLL_IMAGE";
	public final static String PRINT_PUSH_IMAGE = "PRINT_PUSH_IMAGE";
	
    public final static String SHORT_SEPARATOR_IMAGE = "SHORT_SEPARATOR_IMAGE";
    public final static String SEPARATOR_IMAGE = "SEPARATOR_IMAGE";	
	
	// Data structure - localizable content
	private static final Object[][] contents_ =
	{
		// Toolbar text
		{FIND_TOOLBAR, "Find"},
		{PRINT_TOOLBAR, "Print"},
		
		// Miscellaneous messages
		{NOT_PREDEFINED_TOOLBAR_ITEM, "Not a predefined toolbar item info: "},
		
		// Toolbar images for cut, copy, paste, find, print
		{CUT_DISABLED_IMAGE, "/com/syrerio/pf/jc/images/cut_disabled_s.gif"},
		{CUT_ROLL_IMAGE, "/com/syrerio/pf/jc/images/cut_roll_s.gif"},
		{CUT_PUSH_IMAGE, "/com/syrerio/pf/jc/images/cut_push_s.gif"},
		{COPY_DISABLED_IMAGE, "/com/syrerio/pf/jc/images/copy_disabled_s.gif"},
		{COPY_ROLL_IMAGE, "/com/syrerio/pf/jc/images/copy_roll_s.gif"},
		{COPY_PUSH_IMAGE, "/com/syrerio/pf/jc/images/copy_push_s.gif"},
		{PASTE_DISABLED_IMAGE, "/com/syrerio/pf/jc/images/paste_disabled_s.gif"},
		{PASTE_ROLL_IMAGE, "/com/syrerio/pf/jc/images/paste_roll_s.gif"},
		{PASTE_PUSH_IMAGE, "/com/syrerio/pf/jc/images/paste_push_s.gif"},
		{FIND_DISABLED_IMAGE, "/com/syrerio/pf/jc/images/find_disabled_s.gif"},
		{FIND_ROLL_IMAGE, "/com/syrerio/pf/jc/images/find_roll_s.gif"},
		{FIND_PUSH_IMAGE, "/com/syrerio/pf/jc/images/find_push_s.gif"},
		{PRINT_DISABLED_IMAGE, "/com/syrerio/pf/jc/images/print_disabled_s.gif"},
		{PRINT_ROLL_IMAGE, "/com/syrerio/pf/jc/images/print_roll_s.gif"},
		{PRINT_PUSH_IMAGE, "/com/syrerio/pf/jc/images/print_push_s.gif"},
		// Separators, short or full, show the toolbar spacer image
		{SHORT_SEPARATOR_IMAGE, "/com/syrerio/pfdk/uil/resources/icons/tb_spacer_24.gif"},
		{SEPARATOR_IMAGE, "/com/syrerio/pfdk/uil/resources/icons/tb_spacer_24.gif"}
		};	  
	
    	/**
     	 * Returns the contents of this ResourceBundle.
     	 *
     	 * @return The contents of this ResourceBundle.
     	 */
    	public Object[][] getContents()
    	{
        	return contents_;
    	} // End getContents()

}	// End class JcToolbarResources
