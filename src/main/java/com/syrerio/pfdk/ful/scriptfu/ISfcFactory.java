package com.syrerio.pfdk.ful.scriptfu;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Defines the factory interface that all SFC screen factories
 * must implement. The factory provides a way to create instances of the
 * components that can be added to a SFC panel.
 *
 */

public interface ISfcFactory 
{
	/** create an instance of the button */
	public FulSfcButton makeButton(String name, String label);

	/** create an instance of the listbox */
	public FulSfcListBox makeListBox(String name);

	/** create an instance of the checkbox */
	public FulSfcCheckBox makeCheckBox(String name);

	/** create an instance of the static text field */
	public FulSfcStaticText makeStaticText(String name, String label);

	/** create an instance of the wrapping static text field */
	public FulSfcWrappingStaticText makeWrappingStaticText(String name, String label);

	/** create an instance of the combo field */
	public FulSfcComboBox makeComboBox(String name);

	/** create an instance of the web component */
	public FulSfcCustomComponentWeb makeWebComponent(String name, Object component);

	/** create an instance of the RadioButton */
	public FulSfcRadioButton makeRadioButton(String name);

	/** create an instance of the text area */
	public FulSfcTextArea makeTextArea(String name);

	/** create an instance of the Java component */
	public FulSfcCustomComponent makeJavaComponent(String name, JComponent swingComp);

	/** create an instance of the table */
	public FulSfcTable makeTable(String name);

	/** create an instance of the table for SfcFrames gui */
	public FulSfcTable makeTableForFrame(String name, FulSfcFrame frame, FulSfcFrame[] frameArray);

	/** create an instance of the tree */
	public FulSfcTree makeTree(String name);

	/** create an instance of the tree for SFC Frames */
	public FulSfcTree makeTreeForFrame(String name, FulSfcFrame treeFrame, FulSfcFrame[] frameArray,
	                                   FulSfcFrame[] contentFrameArray);

	/** create an instance of the selection table */
	public FulSfcTable makeSelectionTable(String name);

	/** create an instance of the selection table for Sfc Frames */
	public FulSfcTable makeSelectionTableForFrame(String name, FulSfcFrame frame, FulSfcFrame[] frameArray);

	/** create an instance of the no selection table */
	public FulSfcTable makeNoSelectionTable(String name);

	/** create an instance of the no selection table for Sfc Frames */
	public FulSfcTable makeNoSelectionTableForFrame(String name, FulSfcFrame frame, FulSfcFrame[] frameArray);

	/** create an instance of the password field */
	public FulSfcTextField makePasswordField(String name);

	/** create an instance of the text field */
	public FulSfcTextField makeTextField(String name);

	/** create an instance of the border layout */
	public FulSfcBorderLayout makeBorderLayout(String name);

	/** create an instance of the vertical box layout */
	public FulSfcBoxLayout makeVBoxLayout(String name);

	/** create an instance of the horizontal box layout */
	public FulSfcBoxLayout makeHBoxLayout(String name);

	/** create an instance of the Grid layout */
	public FulSfcGridLayout makeGridLayout(String name);

	/** create an instance of the RadioButtonGroup **/
	public FulSfcRadioButtonGroup makeRadioButtonGroup(String name);
	
	/** create an instance of the ButtonLayout */
	public FulSfcButtonLayout makeButtonLayout(String name);

	/** create an instance of the FieldDescriptionArea */
	public FulSfcFieldDescriptionArea makeFieldDescriptionArea(String name);

	/** create an instance of the toolbar contribution */
	public FulSfcToolbarContribution makeToolbarContribution(String name);

	/** create an instance of the toolbar button */
	public FulSfcToolbarButton makeToolbarButton(String name, Icon imageIcon, String text);

	/** create an instance of the context menu */
	public FulSfcContextMenuContribution makeContextMenuContribution(String name);
	
	/** create an instance of the context menu for frames */
	public FulSfcContextMenuContribution makeContextMenuContributionForFrame(String name, FulSfcFrame frame, FulSfcFrame[] frameArray);
	
	/** create an instance of the menu contribution */
	public FulSfcMenuContribution makeMenuContribution(String name);

	/** create an instance of the menu contribution for frames */
	public FulSfcMenuContribution makeMenuContributionForFrame(String name, FulSfcFrame frame, FulSfcFrame[] frameArray);

	/** create an instance of the menu */
	public FulSfcMenu makeMenu(String name, ISfcMenuParent parent, 
	                           FulSfcFrame frame, FulSfcFrame[] frameArray);
	
	/** create an instance of the menu item */
	public FulSfcMenuItem makeMenuItem(String name, String text, ISfcMenuParent parent,
	                                   FulSfcFrame frame, FulSfcFrame[] frameArray);
	
	/** create an instance of the status indicator */
	public FulSfcStatusIndicator makeStatusIndicator(String name);

	/** create an instance of the FulSfcImage */
	public FulSfcImage makeImage(String name, String imageUrl);
	
	/** create an instance of the FulSfcImage from an icon */
	public FulSfcImage makeImageFromIcon(String name, ImageIcon icon);
	
	/** create an instance of the FulSfcAnchor */
	public FulSfcAnchor makeAnchor(String name, String imgSrc, String text);
	
	/** create an instance of the Anchor for SFC Frames */
	public FulSfcAnchor makeAnchorForFrame(String name, FulSfcFrame frame, FulSfcFrame[] frameArray,
	                                       String fuName, String text);

	/** create an instance of the FulColumnFormatTableModel */
	public FulColumnFormatTableModel makeDefaultTableColumnModel();

	/** create an instance of the FulSfcPropertyNotebook */
	public FulSfcPropertyNotebook makePropertyNotebook(String name);

	/** create an instance of the FulSfcFramesGUI */
	public FulSfcFramesGUI makeFramesGUI(String name);

	/** create an instance of the FulSfcFrame */
	public FulSfcFrame makeFrame(String name);
	
	/** create an instance of the FulSfcFrameset */
	public FulSfcFrameset makeFrameset(String name);

	/** create an instance of the FulSfcEmbeddedFu */
	public FulSfcEmbeddedFu makeEmbeddedFu(String name);

	/** 
	 * Currently-supported COPYRIGHT.
	 */
	public static final String COPYRIGHT=
	"\n" +
	"\n" +
	"Licensed Materials - Property of IBM" + "\n" +
	"Tivoli Presentation Services"          + "\n" +
	"Release 2.2"                           + "\n" +
	"(C) Copyright IBM Corp. 2001. All rights reserved."  + "\n" +
	"\n" +
	"US Government Users Restricted Rights - Use, duplication, or"  + "\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp." + "\n" +
	"\n";
}
