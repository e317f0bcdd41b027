package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.intl.IntlPreferences;
import com.syrerio.intl.IntlUtilities;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.jc.external.JcButtonInfo;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * This class is used within FulSC Scripts to provide access to the rest of the FulSC
 * class libraries.
 * <p>
 * For each of the FulSfc methods that returns a FulSfc object, there is a NLS version
 * and a non NLS version.  The NLS version takes a property file to use and a key into that
 * file.  It would then find the correct translation for whatever the label of the object
 * is.
 * <p>
 * 
 * @see FulSfcButton
 * @see FulSfcBorderLayout
 * @see FulSfcBoxLayout
 * @see FulSfcEmbeddedFu
 * @see FulSfcGridLayout
 * @see FulSfcCheckBox
 * @see FulSfcComboBox
 * @see FulSfcListBox
 * @see FulSfcRadioButton
 * @see FulSfcStaticText
 * @see FulSfcWrappingStaticText
 * @see FulSfcAnchor
 * @see FulSfcCustomComponent
 * @see FulSfcTextArea
 * @see FulSfcImage
 * @see FulSfcTextField
 * @see FulSfcTable
 * @see FulSfcTree
 * @see FulSfcRadioButtonGroup
 * @see FulSfcFrame
 */
public class FulScriptObject {

	/**
	 * @param sc the script control
	 * @param gt String that has the type of console
	 */
	public FulScriptObject(FulScriptControl sc, String gt) {
		// Only the control and the GUI type are kept. The GUI itself is not fetched here because
		// the control may not have one yet.
		scriptControl_ = sc;
		guiType_ = gt;
		// A single routine manager is made per script object and shared by all getRoutineManager()
		// calls.
		routineManager_ = new FulSfcRoutineManager(scriptControl_);
		// All create* methods build their components through this helper. They do not go through
		// the GUI's component factory.
		factory_ = new FulSfcFactoryHelper(scriptControl_);
	}

	/**
	 * Takes the component and the property / key for any text
	 * to find, and sets it as the label of the component.
	 */
	private FulSfcComponent setNlsLabel(FulSfcComponent c, String sProperty, String sKey) {
		// The label is changed only when the component, the GUI and both NLS arguments are all
		// present. Otherwise the component is returned untouched, still carrying any label given
		// at creation.
		if (c != null && getGui() != null && sProperty != null && sKey != null) {
			c.setLabel(getGui().getInternalNlsHelper().getString(sProperty, sKey)); 
			// Setting the text alone does not make it visible. Without enableLabel(true) the
			// translated label would not be displayed.
			c.enableLabel(true); // This is how we actually see the label.
		}
		// The same reference that came in is returned. This is why the NLS creators can cast the
		// result back to the type they created, and why a null from the factory stays null.
		return c;
	}

	/**
	 * Get a reference to the button named.
	 * @param sName Defined name of the button
	 * @param label of the button
	 * @return An FulSfcButton object.
	 */
	public FulSfcButton createButton(String sName, String label) {
		return factory_.makeButton(sName, label);
	}
	
	/**
	 * Get a reference to the button named using NLS.
	 * @param sName Defined name of the button
	 * @param sProperty Property file to find the label in
	 * @param sKey Key to get from the NLS property file
	 * @param label of button
	 * @return An FulSfcButton object.
	 */
	public FulSfcButton createNLSButton(String sName, String sProperty, String sKey, String label) {
		// The label passed to createButton is overwritten by the NLS text whenever setNlsLabel can
		// resolve it.
		return (FulSfcButton) setNlsLabel(createButton(sName, label), sProperty, sKey);
	}

	/**
	 * Get a reference to a particular "predefined" button that has a standard
	 * icon and tooltip associated.
	 * @param sName Defined name of the button
	 * @param sType Type of predefined button.
	 * @param label of button
	 * @return An FulSfcButton object.
	 */
	public FulSfcButton createPredefinedButton(String sName, String sType, String label) {
		final String sRAS_METHOD_NAME = "createPredefinedButton";
		// This return code is handed unchanged to the exception log record below.
		long lRC = 16384L;
		String sButtonType = sType;
		FulSfcButton button = null;		
		
		// A null type returns null without creating a button or logging anything.
		if (sButtonType == null)
			return null;

		// Matching is case-insensitive, so "OK" and "ok" both map to JcButtonInfo.OK. A type
		// matching none of these names is passed unchanged to getPredefinedButton.
		if (sType.equalsIgnoreCase("add"))
			sButtonType = JcButtonInfo.ADD;
		else if (sType.equalsIgnoreCase("advanced"))
			sButtonType = JcButtonInfo.ADVANCED;
		else if (sType.equalsIgnoreCase("apply"))
			sButtonType = JcButtonInfo.APPLY;
		else if (sType.equalsIgnoreCase("back"))
			sButtonType = JcButtonInfo.BACK;
		else if (sType.equalsIgnoreCase("browse"))
			sButtonType = JcButtonInfo.BROWSE;
		else if (sType.equalsIgnoreCase("cancel"))
			sButtonType = JcButtonInfo.CANCEL;
		else if (sType.equalsIgnoreCase("change"))
			sButtonType = JcButtonInfo.CHANGE;
		else if (sType.equalsIgnoreCase("close"))
			sButtonType = JcButtonInfo.CLOSE;
		else if (sType.equalsIgnoreCase("create"))
			sButtonType = JcButtonInfo.CREATE;
		else if (sType.equalsIgnoreCase("delete"))
			sButtonType = JcButtonInfo.DELETE;
		else if (sType.equalsIgnoreCase("down"))
			sButtonType = JcButtonInfo.DOWN;
		else if (sType.equalsIgnoreCase("find"))
			sButtonType = JcButtonInfo.FIND;
		else if (sType.equalsIgnoreCase("finish"))
			sButtonType = JcButtonInfo.FINISH;
		else if (sType.equalsIgnoreCase("next"))
			sButtonType = JcButtonInfo.NEXT;
		else if (sType.equalsIgnoreCase("ok"))
			sButtonType = JcButtonInfo.OK;
		else if (sType.equalsIgnoreCase("previous"))
			sButtonType = JcButtonInfo.PREVIOUS;
		else if (sType.equalsIgnoreCase("properties"))
			sButtonType = JcButtonInfo.PROPERTIES;
		else if (sType.equalsIgnoreCase("stop"))
			sButtonType = JcButtonInfo.STOP;
		else if (sType.equalsIgnoreCase("up"))
			sButtonType = JcButtonInfo.UP;
			
		// The predefined info is looked up before the button is made. If the lookup throws, no
		// button is created and null is returned. If setPredefinedInfo throws, the already-created
		// button is still returned, just without the predefined icon and tooltip.
		try {
			JcButtonInfo bi = JcButtonInfo.getPredefinedButton(sButtonType);
			button = createButton(sName, label);
			button.setPredefinedInfo(bi);

		} catch (Exception e) {
			FulScriptFuLog.logException(
				RAS_CLASS_NAME,
				sRAS_METHOD_NAME,
				lRC,
				"Not a predefined button (" + sType + ")",
				null,
				null,
				e);
		}
		return button;
	}
	
	/**
	 * Get a reference to a newly created border layout.
	 * @param sName Defined name of the layout
	 * @return An FulSfcBorderLayout object.
	 */
	public FulSfcBorderLayout createBorderLayout(String sName) {
		return factory_.makeBorderLayout(sName);
	}
	
	/**
	 * Get a reference to a newly created vertical box layout.
	 * @param sName Defined name of the layout
	 * @return An FulSfcBoxLayout object.
	 */
	public FulSfcBoxLayout createVBoxLayout(String sName) {
		return factory_.makeVBoxLayout(sName);
	}

	/**
	 * Get a reference to a newly created vertical box layout using NLS.
	 * @param sName Defined name of the layout
	 * @param sProperty Property file to find the label in
	 * @param sKey Key to get from the NLS property file
	 * @return An FulSfcBoxLayout object.
	 */
	public FulSfcBoxLayout createNLSVBoxLayout(String sName, String sProperty, String sKey) {
		return (FulSfcBoxLayout) setNlsLabel(createVBoxLayout(sName), sProperty, sKey);
	}
	
	/**
	 * Get a reference to a newly created horizontal box layout.
	 * @param sName Defined name of the layout
	 * @return An FulSfcBoxLayout object.
	 */
	public FulSfcBoxLayout createHBoxLayout(String sName) {
		return factory_.makeHBoxLayout(sName);
	}

	/**
	 * Get a reference to a newly created horizontal box layout using NLS.
	 * @param sName Defined name of the layout
	 * @param sProperty Property file to find the label in
	 * @param sKey Key to get from the NLS property file
	 * @return An FulSfcBoxLayout object.
	 */
	public FulSfcBoxLayout createNLSHBoxLayout(String sName, String sProperty, String sKey) {
		return (FulSfcBoxLayout) setNlsLabel(createHBoxLayout(sName), sProperty, sKey);
	}	

	/**
	 * Get a reference to a newly created embedded FulSC FU action.
	 * @param sName Defined name of the action.
	 * @param action A Script Action
	 * @return An FulSfcEmbeddedFu object
	 * @see FulSfcFuAction
	 */	
	public FulSfcEmbeddedFu createEmbeddedFu(String sName, FulSfcFuAction action) {
		FulSfcEmbeddedFu fu = factory_.makeEmbeddedFu(sName);
		// The action is attached only when the factory produced a component. A null from the
		// factory is returned as-is.
		if (fu != null) { 
			fu.setAction(action);
		}
		return fu;
	}
		
	/**
	 * Get a reference to a newly created border layout using NLS.
	 * @param sName Defined name of the layout
	 * @param sProperty Property file to find the label in
	 * @param sKey Key to get from the NLS property file
	 * @return An FulSfcBorderLayout object.
	 */
	public FulSfcBorderLayout createNLSBorderLayout(String sName, String sProperty, String sKey) {
		return (FulSfcBorderLayout) setNlsLabel(createBorderLayout(sName), sProperty, sKey);
	}		

	/**
	 * Get a reference to a newly created grid layout.
	 * @param sName Defined name of the layout
	 * @return An FulSfcGridLayout object.
	 */
	public FulSfcGridLayout createGridLayout(String sName) {
		return factory_.makeGridLayout(sName);
	}

	/**
	 * Get a reference to a newly created grid layout using NLS.
	 * @param sName Defined name of the layout
	 * @param sProperty Property file to find the label in
	 * @param sKey Key to get from the NLS property file
	 * @return An FulSfcGridLayout object.
	 */
	public FulSfcGridLayout createNLSGridLayout(String sName, String sProperty, String sKey) {
		return (FulSfcGridLayout) setNlsLabel(createGridLayout(sName), sProperty, sKey);
	}	
	
	/**
	 * Get a reference to the newly created check box.
	 * @param sName Defined name of the check box.
	 * @return An FulSfcCheckBox object.
	 */
	public FulSfcCheckBox createCheckBox(String sName) {
		return factory_.makeCheckBox(sName);
	}
	
	/**
	 * Get a reference to the newly created check box using NLS.
	 * @param sName Defined name of the check box.
	 * @param sProperty Property file to find the label in
	 * @param sKey Key to get from the NLS property file
	 * @return An FulSfcCheckBox object.
	 */
	public FulSfcCheckBox createNLSCheckBox(String sName, String sProperty, String sKey) {
		return (FulSfcCheckBox) setNlsLabel(createCheckBox(sName), sProperty, sKey);
	}
	
	/**
	 * Get a reference to a newly created combo box.
	 * @param sName Defined name of the combo box.
	 * @return An FulSfcComboBox object.
	 */
	public FulSfcComboBox createComboBox(String sName) {
		return factory_.makeComboBox(sName);
	}
	
	/**
	 * Get a reference to a newly created combo box using NLS.
	 * @param sName Defined name of the combo box.
	 * @param sProperty Property file to find the label in
	 * @param sKey Key to get from the NLS property file
	 * @return An FulSfcComboBox object.
	 */
	public FulSfcComboBox createNLSComboBox(String sName, String sProperty, String sKey) {
		return (FulSfcComboBox) setNlsLabel(createComboBox(sName), sProperty, sKey);
	}	
	
	/**
	 * Get a reference to a newly created list box.
	 * @param sName Defined name of the list box.
	 * @return An FulSfcListBox object.
	 */
	public FulSfcListBox createListBox(String sName) {
		return factory_.makeListBox(sName);
	}

	/**
	 * Get a reference to a newly created list box using NLS.
	 * @param sName Defined name of the list box.
	 * @param sProperty Property file to find the label in
	 * @param sKey Key to get from the NLS property file
	 * @return An FulSfcListBox object.
	 */
	public FulSfcListBox createNLSListBox(String sName, String sProperty, String sKey) {
		return (FulSfcListBox) setNlsLabel(createListBox(sName), sProperty, sKey);
	}	
	
	/**
	 * Get a reference to a newly created radio button.
	 * @param sName Defined name of the radio button.
	 * @return An FulSfcRadioButton object.
	 */
	public FulSfcRadioButton createRadioButton(String sName) {
		return factory_.makeRadioButton(sName);
	}
	
	/**
	 * Get a reference to a newly created radio button using NLS.
	 * @param sName Defined name of the radio button.
	 * @param sProperty Property file to find the label in
	 * @param sKey Key to get from the NLS property file
	 * @return An FulSfcRadioButton object.
	 */
	public FulSfcRadioButton createNLSRadioButton(String sName, String sProperty, String sKey) {
		return (FulSfcRadioButton) setNlsLabel(createRadioButton(sName), sProperty, sKey);
	}		

	/**
	 * Get a reference to a newly created static text component.
	 * @param sName Defined name of the static text.
	 * @param label - display in GUI
	 * @return An FulSfcStaticText object.
	 */
	public FulSfcStaticText createStaticText(String sName, String label) {
		return factory_.makeStaticText(sName, label);
	}

	/**
	 * Get a reference to a newly created wrapping static text component.
	 * @param sName Defined name of the static text.
	 * @param label - display in GUI
	 * @return An FulSfcWrappingStaticText object.
	 */
	public FulSfcWrappingStaticText createWrappingStaticText(String sName, String label) {
		return factory_.makeWrappingStaticText(sName, label);	
	}

	/**
	 * Get a reference to a newly created anchor component.
	 * @param sName Defined name of the anchor.
	 * @param label - displayed in GUI
	 * @param sWebTarget - web target frame to use
	 * @return An FulSfcAnchor object.
	 */
	public FulSfcAnchor createAnchor(String sName, String label, String sWebTarget) {
		return factory_.makeAnchor(sName, label, sWebTarget);
	}

	/**
	 * Get a reference to a newly created anchor component using NLS.
	 * @param sName Defined name of the anchor.
	 * @param label - what is displayed in the GUI Interface
	 * @param sProperty Property file to find the web target in
	 * @param sKey Key to get from the NLS property file for the web target
	 * @return An FulSfcAnchor object.
	 */
	public FulSfcAnchor createNLSAnchor(String sName, String label, String sProperty, String sKey) {
		// The web target defaults to an empty string when there is no GUI or the NLS arguments are
		// missing. The anchor is still created in that case.
		String sWebTarget = "";
		
		if (getGui() != null &&
		 	sProperty != null &&
		 	sKey != null) {
				sWebTarget = getGui().getInternalNlsHelper().getString(sProperty, sKey);
		}

		return createAnchor(sName, label, sWebTarget);
	}

	/**
	 * Get a reference to a newly created anchor component associated with a frame.
	 * @param sName Defined name of the anchor.
	 * @param frame - which FulSfcFrame to use
	 * @param al_frames - The list of content frames to choose from
	 * @param label - displayed in GUI
	 * @param sWebTarget - web target frame to use
	 * @return An FulSfcAnchor object.
	 */
	public FulSfcAnchor createAnchorForFrame(String sName, FulSfcFrame frame, FulSfcFrame[] al_frames, String label, String sWebTarget) {
		return factory_.makeAnchorForFrame(sName, frame, al_frames, label, sWebTarget);
	}

	/**
	 * Get a reference to a newly created anchor component associated with a frame.
	 * @param sName Defined name of the anchor.
	 * @param frame - which FulSfcFrame to use
	 * @param al_frames - The list of content frames to choose from
	 * @param label - what is displayed in the GUI Interface
	 * @param sProperty Property file to find the web target in
	 * @param sKey Key to get from the NLS property file for the web target
	 * @return An FulSfcAnchor object.
	 */
	public FulSfcAnchor createNLSAnchorForFrame(String sName, FulSfcFrame frame, FulSfcFrame[] al_frames, String label, String sProperty, String sKey) {
		// The web target falls back to an empty string when the NLS lookup cannot be made.
		String sWebTarget = "";
		
		if (getGui() != null &&
		 	sProperty != null &&
		 	sKey != null) {
				sWebTarget = getGui().getInternalNlsHelper().getString(sProperty, sKey);
		}
		
		return createAnchorForFrame(sName, frame, al_frames, label, sWebTarget);
	}
	
	/**
	 * Get a reference to a newly created custom component.  This will only show up on the java
	 * side, and will not show on the web side.
	 * @param sName Defined name of the custom component.
	 * @param jcomp A JComponent object
	 * @return An FulSfcCustomComponent object.
	 * @see JComponent
	 */
	public FulSfcCustomComponent createJavaComponent(String sName, JComponent jcomp) {
		return factory_.makeJavaComponent(sName, jcomp);		
	}
	
	/**
	 * Get a reference to a newly created custom component using NLS on the java
	 * side of this component.  This will only show up on the java
	 * side, and will not show on the web side.
	 * @param sName Defined name of the custom component.
	 * @param sProperty Property file to find the label in
	 * @param sKey Key to get from the NLS property file
	 * @param jcomp A JComponent object
	 * @return An FulSfcCustomComponent object.
	 * @see JComponent
	 */
	public FulSfcCustomComponent createNLSJavaComponent(String sName, String sProperty, String sKey, JComponent jcomp) {
		return (FulSfcCustomComponent) setNlsLabel(createJavaComponent(sName, jcomp), sProperty, sKey);	
	}

	/**
	 * Get a reference to a newly created custom component for the web side
	 * of the custom component.  This will only show up on the web
	 * side, and will not show on the java side.
	 * @param sName Defined name of the custom component.
	 * @param wcomp - a DOMContent object
	 * @return An FulSfcCustomComponentWeb object.
	 */
	public FulSfcCustomComponentWeb createWebComponent(String sName, Object wcomp) {
		return factory_.makeWebComponent(sName, wcomp);
	}

	/**
	 * Get a reference to a newly created custom component for the web side
	 * of the custom component using NLS.  This will only show up on the web
	 * side, and will not show on the java side.
	 * @param sName Defined name of the custom component.
	 * @param sProperty Property file to find the label in
	 * @param sKey Key to get from the NLS property file
	 * @param wcomp - a DOMContent object
	 * @return An FulSfcCustomComponentWeb object.
	 */
	public FulSfcCustomComponentWeb createNLSWebComponent(String sName, String sProperty, String sKey, Object wcomp) {
		return (FulSfcCustomComponentWeb) setNlsLabel(createWebComponent(sName, wcomp), sProperty, sKey);		
	}

	/**
	 * Get a reference to a newly created textarea component.
	 * @param sName Defined name of the textarea.
	 * @return An FulSfcTextArea object.
	 */
	public FulSfcTextArea createTextArea(String sName) {
		return factory_.makeTextArea(sName);	
	}

	/**
	 * Get a reference to a newly created textarea component using NLS.
	 * @param sName Defined name of the textarea.
	 * @param sProperty Property file to find the label in
	 * @param sKey Key to get from the NLS property file
	 * @return An FulSfcTextArea object.
	 */
	public FulSfcTextArea createNLSTextArea(String sName, String sProperty, String sKey) {
		return (FulSfcTextArea) setNlsLabel(createTextArea(sName), sProperty, sKey);	
	}

	/**
	 * Get a reference to a newly created image.
	 * @param sName Defined name of the image.
	 * @param sFileOrResource - The filename or resource name of the image to use
	 * @return An FulSfcImage object.
	 */
	public FulSfcImage createImage(String sName, String sFileOrResource) {
		return factory_.makeImage(sName, sFileOrResource);
	}

	/**
	 * Get a reference to a newly created image using NLS
	 * @param sName Defined name of the image.
	 * @param sProperty Property file to find the label in
	 * @param sKey Key to get from the NLS property file
	 * @param sFileOrResource - The filename or resource name of the image to use
	 * @return An FulSfcImage object.
	 */
	public FulSfcImage createNLSImage(String sName, String sProperty, String sKey, String sFileOrResource) {
		return (FulSfcImage) setNlsLabel(createImage(sName, sFileOrResource), sProperty, sKey);
	}
	
	/**
	 * Get a reference to a newly created image from a JavaSystem Icon
	 * @param sName Defined name of the image.
	 * @param icon - a JavaSystem ImageIcon
	 * @return An FulSfcImage object.
	 */
	public FulSfcImage createImageFromIcon(String sName, ImageIcon icon) {
		return factory_.makeImageFromIcon(sName, icon);
	}

	/**
	 * Get a reference to a newly created image from a JavaSystem Icon using NLS.
	 * @param sName Defined name of the image.
	 * @param sProperty Property file to find the label in
	 * @param sKey Key to get from the NLS property file
	 * @param icon - a JavaSystem ImageIcon
	 * @return An FulSfcImage object.
	 */
	public FulSfcImage createNLSImageFromIcon(String sName, String sProperty, String sKey, ImageIcon icon) {
		return (FulSfcImage) setNlsLabel(createImageFromIcon(sName, icon), sProperty, sKey);
	}
	
	/**
	 * Get a reference to a newly created textfield component.
	 * @param sName Defined name of the textfield.
	 * @return An FulSfcTextField object.
	 */
	public FulSfcTextField createTextField(String sName) {
		return factory_.makeTextField(sName);
	}

	/**
	 * Get a reference to a newly created textfield component using NLS.
	 * @param sName Defined name of the textfield.
	 * @param sProperty Property file to find the label in
	 * @param sKey Key to get from the NLS property file
	 * @return An FulSfcTextField object.
	 */
	public FulSfcTextField createNLSTextField(String sName, String sProperty, String sKey) {
		return (FulSfcTextField) setNlsLabel(createTextField(sName), sProperty, sKey);
	}

	/**
	 * Get a reference to a newly created password component.
	 * @param sName Defined name of the password field.
	 * @return An FulSfcTextField object.
	 */
	public FulSfcTextField createPasswordField(String sName) {
		return factory_.makePasswordField(sName);
	}
	
	/**
	 * Get a reference to a newly created password component using NLS.
	 * @param sName Defined name of the password field.
	 * @param sProperty Property file to find the label in
	 * @param sKey Key to get from the NLS property file
	 * @return An FulSfcTextField object.
	 */
	public FulSfcTextField createNLSPasswordField(String sName, String sProperty, String sKey) {
		return (FulSfcTextField) setNlsLabel(createPasswordField(sName), sProperty, sKey);
	}

	/**
	 * Get a reference to a newly created table component.
	 * @param sName Defined name of the table.
	 * @return An FulSfcTable object.
	 */
	public FulSfcTable createTable(String sName) {
		return factory_.makeTable(sName);
	}

	/*
	 * Get a reference to a newly created table component associated with a frame.
	 */
	public FulSfcTable createTableForFrame(String sName, FulSfcFrame frame, FulSfcFrame[] al_sfcFrames) {
		return factory_.makeTableForFrame(sName, frame, al_sfcFrames);	
	}
	
	/**
	 * Get a reference to a newly created table component using NLS.
	 * @param sName Defined name of the table.
	 * @param sProperty Property file to find the label in
	 * @param sKey Key to get from the NLS property file
	 * @return An FulSfcTable object.
	 */
	public FulSfcTable createNLSTable(String sName, String sProperty, String sKey) {
		return (FulSfcTable) setNlsLabel(createTable(sName), sProperty, sKey);
	}

	/*
	 * Get a reference to a newly created table component associated with a frame using NLS.
	 */
	public FulSfcTable createNLSTableForFrame(String sName, String sProperty, String sKey, FulSfcFrame frame, FulSfcFrame[] al_sfcFrames) {
		return (FulSfcTable) setNlsLabel(createTableForFrame(sName, frame, al_sfcFrames), sProperty, sKey);		
	}
	
	/**
	 * Get a reference to a newly created tree component.
	 * @param sName Defined name of the tree.
	 * @return An FulSfcTree object.
	 */
	public FulSfcTree createTree(String sName) {
		return factory_.makeTree(sName);
	}

	/**
	 * Get a reference to a newly created tree component.
	 * @param sName Defined name of the tree.
	 * @param rootFrame - The root frame that is associated with this tree.
	 * @param al_rootFrames The root frames of the tree.
	 * @param al_sfcFrames The frames that this tree is associated with.
	 * @return An FulSfcTree object.
	 */
	public FulSfcTree createTreeForFrame(String sName, FulSfcFrame rootFrame, FulSfcFrame[] al_rootFrames, FulSfcFrame[] al_sfcFrames) {
		return factory_.makeTreeForFrame(sName, rootFrame, al_rootFrames, al_sfcFrames);
	}
	
	/**
	 * Get a reference to a newly created tree component using NLS.
	 * @param sName Defined name of the tree.
	 * @param sProperty Property file to find the label in
	 * @param sKey Key to get from the NLS property file
	 * @return An FulSfcTree object.
	 */
	public FulSfcTree createNLSTree(String sName, String sProperty, String sKey) {
		return (FulSfcTree) setNlsLabel(createTree(sName), sProperty, sKey);
	}
	
	/**
	 * Get a reference to a newly created tree component using NLS.
	 * @param sName Defined name of the tree.
	 * @param sProperty Property file to find the label in
	 * @param sKey Key to get from the NLS property file
	 * @param rootFrame The top root frame
	 * @param al_rootFrames The root frames of the tree.
	 * @param al_sfcFrames The frames that this tree is associated with.
	 * @return An FulSfcTree object.
	 */
    public FulSfcTree createNLSTreeForFrame(String sName, String sProperty, String sKey, FulSfcFrame rootFrame, FulSfcFrame[] al_rootFrames, FulSfcFrame[] al_sfcFrames) {
    	return (FulSfcTree) setNlsLabel(createTreeForFrame(sName, rootFrame, al_rootFrames, al_sfcFrames), sProperty, sKey);		
	}	

/**
 * Get a reference to a newly created selection table component.
 * @param sName Defined name of the table.
 * @return An FulSfcTable object.
 */
	public FulSfcTable createSelectionTable(String sName) {
		return factory_.makeSelectionTable(sName);	
	}

	/*
	 * Get a reference to a newly created selection table component associated with a frame.
	 */
	public FulSfcTable createSelectionTableForFrame(String sName, FulSfcFrame frame, FulSfcFrame[] al_sfcFrames) {
		return factory_.makeSelectionTableForFrame(sName, frame, al_sfcFrames);		
	}
		
	/**
	 * Get a reference to a newly created table component using NLS.
	 * @param sName Defined name of the table.
	 * @param sProperty Property file to find the label in
	 * @param sKey Key to get from the NLS property file
	 * @return An FulSfcTable object.
	 */
	public FulSfcTable createNLSSelectionTable(String sName, String sProperty, String sKey) {
		return (FulSfcTable) setNlsLabel(createSelectionTable(sName), sProperty, sKey);	
	}

	/*
	 * Get a reference to a newly created selection table component associated with a frame using NLS.
	 */
	public FulSfcTable createNLSSelectionTableForFrame(String sName, String sProperty, String sKey, FulSfcFrame frame, FulSfcFrame[] al_sfcFrames) {
		return (FulSfcTable) setNlsLabel(createSelectionTableForFrame(sName, frame, al_sfcFrames), sProperty, sKey);			
	}	
	
	/**
	  * Get a reference to a newly created table component without selection.
	  * @param sName Defined name of the table.
	  * @return An FulSfcTable object.
	 */
	public FulSfcTable createNoSelectionTable(String sName) {
		return factory_.makeNoSelectionTable(sName);	
	}

	/*
	 * Get a reference to a newly created table component without selection associated with a frame.
	 */
	public FulSfcTable createNoSelectionTableForFrame(String sName, FulSfcFrame frame, FulSfcFrame[] al_sfcFrames) {
		return factory_.makeNoSelectionTableForFrame(sName, frame, al_sfcFrames);	
	}
		
	/**
	 * Get a reference to a newly created table component using NLS.
	 * @param sName Defined name of the table.
	 * @param sProperty Property file to find the label in
	 * @param sKey Key to get from the NLS property file
	 * @return An FulSfcTable object.
	 */
	public FulSfcTable createNLSNoSelectionTable(String sName, String sProperty, String sKey) {
		return (FulSfcTable) setNlsLabel(createNoSelectionTable(sName), sProperty, sKey);
	}	

	/*
	 * Get a reference to a newly created table component without selection associated with a frame using NLS.
	 */
	public FulSfcTable createNLSNoSelectionTableForFrame(String sName, String sProperty, String sKey, FulSfcFrame frame, FulSfcFrame[] al_sfcFrames) {
		return (FulSfcTable) setNlsLabel(createNoSelectionTableForFrame(sName, frame, al_sfcFrames), sProperty, sKey);			
	}	
	
	/**
	 * Get a reference to a newly created radio button group.
	 * @param sName Defined name of the radio button group.
	 * @return An FulSfcRadioButtonGroup object.
	 */
	public FulSfcRadioButtonGroup createRadioButtonGroup(String sName) {
		return factory_.makeRadioButtonGroup(sName);
	}
	
	/**
	 * Exit from the FulSC Script.
	 */
	public void exit() {
		scriptControl_.onScriptFuExit();
	}
	
	/**
	 * Enable a scroll bar for the current GUI.
	 * @param bEnable - true will enable the scroll bar
	 */
	public void enableScrollBar(boolean bEnable) {
		ISfcGui gui = getGui();
		if (gui != null) {
			gui.enableScrollBar(bEnable);
		}
	}

    /**
     * Return an action that can be used as an embedded FulSFC action.
     * @param sLabel - label of the action
     * @param sTooltip - tooltip for the action
     * @param sIconName - iconname for the action
     * @return An FulSfcFuAction object, or null if it could not be created
     */
	public FulSfcFuAction getFuAction(String sLabel, String sTooltip, String sIconName) {
		FulSfcFuAction a = new FulSfcFuAction(scriptControl_);
		// A failed create yields null rather than a half-initialised action, so callers must check
		// for null.
		if (a.create(sLabel, sTooltip, sIconName) == false)
			a = null;
		return a;
	}

	/**
	 * Create a decision message.  A decision message is a message that displays to
	 * the user with a set of buttons in an array that can be used to identify what
	 * the user decided to choose.
	 * @param sTitle title of the message
	 * @param sMessage text of the message
	 * @param saActions the actions to choose from
	 * @return null if method fails.
	 */
	public FulSfcDecisionMessage createDecisionMessage(String sTitle, String sMessage, String saActions[]) {
		FulSfcDecisionMessage dm = null;
		// Only the title and message are required. The actions array is passed on without any
		// check.
		if (sTitle != null &&
		    sMessage != null)
				dm = new FulSfcDecisionMessage(scriptControl_, sTitle, sMessage, saActions);
		return dm;
	}
	
	/**
	 * Check to see if the GUI passed in is a HTML GUI.
	 * @return true if the GUI is a web GUI.
	 */	
	public boolean isWebConsole() {
		// This is an exact, case-sensitive match against "html". Only the type given to the
		// constructor is compared; the current GUI is not consulted.
		return guiType_.equals(GUI_WEB_CONSOLE);
	}

	/**
	 * Check to see if the GUI passed in is a Java GUI.
	 * @return true if the GUI is a Java GUI.
	 */	
	public boolean isJavaConsole() {
		// This is an exact, case-sensitive match against "java".
		return guiType_.equals(GUI_JAVA_CONSOLE);
	}

	/*
	 * Look up a component of the current GUI by name.
	 */
	public FulSfcComponent getNamedComponent(String sComponentName) {
		FulSfcComponent c = null;
		ISfcGui gui = getGui();
		// Without a GUI, or with a null name, null is returned. The addRelative*Name methods then
		// fail because they receive a null existing component.
		if (gui != null &&
			sComponentName != null)
				c = gui.getNamedComponent(sComponentName);
		return c;
	}
		
	/*
	 * This gets an alternate GUI -- which is not to be used when setting an alternate.
	 * It's just there to use if there already is an alternate set.  This will return null
	 * if the name is not a match.  If the name is null, the current alternate regardless of name
	 * is returned.
	 */
	public IFulSfcAlternateGUI getNamedAlternateGUI(String sAlternateGUIName) {
		IFulSfcAlternateGUI g = null;
		ISfcGui gui = getGui();
		if (gui != null) {
			g = gui.getAlternateGUI();
			// With a null name, the current alternate is returned whatever its name. With a
			// non-null name, it must equal the alternate's name exactly, case included, or null is
			// returned.
			if (g != null &&
			    sAlternateGUIName != null &&
				g.getName().equals(sAlternateGUIName) == false)
				g = null;
		}
		return g;
	}

	/**
	 * Remove all of the components (only the base layout) in the FulSfcInternalFrameConsole.
	 */
	public void removeAll() {
		ISfcGui gui = getGui();
		if (gui != null) {
			gui.removeAll();
		}
	}

	/**
	 * Remove a component from the FulSfcInternalFrameConsole.
	 * @param comp - component to remove
	 * @return true if the component was removed
	 */
	public boolean removeComponent(FulSfcComponent comp) {
		boolean bResult = false;
		ISfcGui gui = getGui();
		if (gui != null &&
		    comp != null) {
				bResult = gui.removeComponent(comp);
		}
		return bResult;
	}

	/**
	 * Add component to the FulSfcInternalFrameConsole.  Requires that the FulSfcInternalFrameConsole
	 * is backed by a FulSfcBorderLayout.  If you no longer want to set this up on a border layout,
	 * use the rebase() method.
	 * @param comp - added to the app console
	 * @param sBorderLayout - where to put the component ("north","south", etc) that matches
	 * the IntelligentConsole.CONSTRAINT_* values.
	 * @see rebase
	 */
	public boolean addComponent(FulSfcComponent comp, String sBorderLayout) {
		boolean bResult = false;
		ISfcGui gui = getGui();
		if (gui != null &&
		    comp != null &&
		    sBorderLayout != null) {
				// The placement string is not checked here. Whether it matches a border position
				// is left to the GUI.
				bResult = gui.addComponent(comp, sBorderLayout);
		}
		return bResult;
	}
	
	/**
	 * Add component to the FulSfcInternalFrameConsole.
	 * @param comp - added to the app console
	 * @param sBorderLayout - where to put the component ("north","south", etc) that matches
	 * the IntelligentConsole.CONSTRAINT_* values.
	 * @return The component that was added
	 * @see #addComponent
	 */
	public FulSfcComponent add(FulSfcComponent comp, String sBorderLayout) {
		FulSfcComponent componentReturn = null;
		// The component is returned only when the add succeeded, so null means it was not added.
		boolean bResult = addComponent(comp, sBorderLayout);
		if (bResult)
			componentReturn = comp;
		return componentReturn;
	}

	/**
	 * Add component relative to the existing component in the FulSfcSimpleBorderLayout.
	 * @param newComp The new component to add
	 * @param existingComp The existing component that the newComp is being added to
	 * @param sBorderLayout - where to put the newComp ("north","south", etc) that matches
	 * the IntelligentConsole.CONSTRAINT_* values.
	 * @return added component, or null if not added
	 */
	public FulSfcComponent addRelative(FulSfcComponent newComp, FulSfcComponent existingComp, String sBorderLayout) {
		FulSfcComponent componentReturn = null;
		// The new component is returned only on success. Otherwise null is returned.
		boolean bResult = addRelativeComponent(newComp, existingComp, sBorderLayout);
		if (bResult)
			componentReturn = newComp;
		return componentReturn;	
	}

	/**
	 * Add component relative to the existing component in the FulSfcSimpleBorderLayout.
	 * The existing component must already be associated with a layout.
	 * The result of this add is that a new border layout is created that will hold the
	 * "existingComp" in its center and the "newComp" at the given position, and it
	 * takes the place of the existingComp in its owning layout.
	 * @param newComp The new component to add
	 * @param existingComp The existing component that the newComp is being added to
	 * @param sBorderLayout - where to put the newComp ("north","south", etc) that matches
	 * the IntelligentConsole.CONSTRAINT_* values.
	 * @return added true, or false if not added.
	 */
	public boolean addRelativeComponent(FulSfcComponent newComp, FulSfcComponent existingComp, String sBorderLayout) {
		ISfcGui gui = getGui();
		boolean bResult = false;
		if (gui != null &&
		newComp != null &&
		existingComp != null &&
		sBorderLayout != null) {
			// The wrapper border layout takes its name from the new component's name, so the new
			// component must have a usable name. The layout comes from the GUI's own component
			// factory, not from factory_.
			FulSfcComponent comp = gui.getComponentFactory().makeBorderLayout(FulScriptFuUtil.makeDynamicName(newComp.getName(), "FulSfcBorderLayout"));
			// The existing component is swapped out of its owning layout before it is moved into
			// the wrapper's center. If that swap fails, because there is no wrapper or owner
			// layout, the wrapper is dropped and false is returned. In that case nothing has been
			// moved.
			if (replaceComponent(comp, existingComp)) {
				comp.add(existingComp, "center");
				// The result reflects only this final add. If it fails, the existing component has
				// already been replaced in its owner and sits in the wrapper's center, but false
				// is still returned.
				bResult = comp.addComponent(newComp, sBorderLayout);
			}
		}
		return bResult;
	}
	/**
	 * Same method as above, but it perform a lookup on a named "existing" component, instead of
	 * requiring the reference.
	 * @param newComp The new component to add
	 * @param sExistingComponentName The existing component that the newComp is being added to
	 * @param sBorderLayout - where to put the newComp ("north","south", etc) that matches
	 * the IntelligentConsole.CONSTRAINT_* values.
	 * @return added component, or null if the component was not added
	 */
	public FulSfcComponent addRelativeName(FulSfcComponent newComp, String sExistingComponentName, String sBorderLayout) {
		// An unknown name resolves to null, so this returns null without touching any layout.
		return addRelative(newComp, getNamedComponent(sExistingComponentName), sBorderLayout);
	}

	/**
	 * Rebase the base layout of the GUI.
	 */
	public boolean rebase(String sWidth, String sHeight) {
		ISfcGui gui = getGui();
		boolean bResult = false;
		if (gui != null &&
		    sWidth != null &&
		    sHeight != null) {
				// Both sizes must be non-null. They are passed as strings to the base layout
				// unchanged.
				bResult = gui.getBaseLayout().rebase(sWidth, sHeight);		    	
		}
		return bResult;
	}
	
	/**
	 * Same method as above, but it perform a lookup on a named "existing" component, instead of
	 * requiring the reference.
	 * @param newComp The new component to add
	 * @param sExistingComponentName The existing component that the newComp is being added to
	 * @param sBorderLayout - where to put the newComp ("north","south", etc) that matches
	 * the IntelligentConsole.CONSTRAINT_* values.
	 * @return added true, or false if the component was not added
	 */
	public boolean addRelativeComponentName(FulSfcComponent newComp, String sExistingComponentName, String sBorderLayout) {
		// An unknown name resolves to null, so this returns false.
		return addRelativeComponent(newComp, getNamedComponent(sExistingComponentName), sBorderLayout);
	}

	/**
	 * Replace one component that is in a layout with another component.  This works by
	 * asking the layout that owns "usingThisComponent" to replace it.  If it has no
	 * owning layout, this will fail.
	 * @param replacedByThisComponent A component that replaces usingThisComponent.
	 * @param usingThisComponent A component that is currently in a layout
	 * @return true for success, false for failure.
	 */
	public boolean replaceComponent(FulSfcComponent replacedByThisComponent,
		FulSfcComponent usingThisComponent) {
		boolean bFound = false;
		// A component never added to a layout has no owner layout and cannot be replaced. Both
		// arguments must also be non-null.
		if (usingThisComponent != null &&
		    replacedByThisComponent != null) {
		    	FulSfcWrapper wControllingComponent = usingThisComponent.getWrapper();
				if (wControllingComponent != null) {
					FulSfcLayout layoutOwning = wControllingComponent.getOwnerLayout();
					if (layoutOwning != null) {
						// The owning layout performs the swap. Its result is the only thing that
						// decides success.
						bFound = layoutOwning.replaceComponent(replacedByThisComponent, usingThisComponent);
					}
				}
		}
		return bFound;
	}

	/**
	 * Replace one component that is in a layout with another component.
	 * @param replacedByThisComponent A component that replaces usingThisComponent.
	 * @param usingThisComponent A component that is currently in a layout
	 * @return the component that is now in the layout, or null for failure.
	 * @see #replaceComponent
	 */
	public FulSfcComponent replace(FulSfcComponent replacedByThisComponent,
		FulSfcComponent usingThisComponent) {
		FulSfcComponent componentReturn = null;
		// On success the replacing component is returned. On failure null is returned.
		boolean bResult = replaceComponent(replacedByThisComponent, usingThisComponent);
		if (bResult)
			componentReturn = replacedByThisComponent;
		return componentReturn;		
	}

	/**
	 * Create a FulSfcButtonLayout.
	 * @param sName - name of the button layout
	 * @return FulSfcButtonLayout
	 */
	public FulSfcButtonLayout createButtonLayout(String sName) {
		return factory_.makeButtonLayout(sName);
	}

	/**
	 * Set the title for the window.
	 * @param sTitle - title to use
	 */
	public void setTitle(String sTitle) {
		ISfcGui gui = getGui();
		if (gui != null) gui.setTitle(sTitle);
	}

	/**
	 * Set the title for the window using NLS.
	 * @param sProperty - the property file to get the title from
	 * @param sKey - the key to use to get the title
	 */	
	public void setNLSTitle(String sProperty, String sKey) {
		ISfcGui gui = getGui();
		// Unlike setNlsLabel, this does not check the property and key for null. They are passed
		// straight to the NLS helper.
		if (gui != null) setTitle(gui.getInternalNlsHelper().getString(sProperty, sKey));
	}
	
	/**
	 * Get a Field Description Area from the GUI.
	 * @return FulSfcFieldDescriptionArea - a field description area, or null if there is no GUI.
	 */
	public FulSfcFieldDescriptionArea getFieldDescriptionArea() {
		FulSfcFieldDescriptionArea fieldDesc = null;
		ISfcGui gui = getGui();
		// The name is built before the GUI check. The null test on sName only matters if
		// makeDynamicName can return null.
		String sName = FulScriptFuUtil.makeDynamicName("FieldDescription", "FulSfcFieldDescriptionArea");
		if (gui != null &&
		sName != null)
			fieldDesc = gui.addFieldDescriptionArea(sName);
		return fieldDesc;
	}

	/**
	 * Same as getFieldDescriptionArea.
	 * @return FulSfcFieldDescriptionArea - ready to use
	 */	
	public FulSfcFieldDescriptionArea addFieldDescriptionArea()
	{
		return getFieldDescriptionArea();
	}

	/**
	 * Get a toolbar contribution from the GUI.
	 * @return FulSfcToolbarContribution - a toolbar contribution, or null if there is no GUI.
	 * @see FulSfcToolbarContribution
	 */
	public FulSfcToolbarContribution getToolbarContribution() {
		FulSfcToolbarContribution contribution = null;
		ISfcGui gui = getGui();
		// The name is built even when there is no GUI. Each call asks the GUI to add a
		// contribution.
		String sName = FulScriptFuUtil.makeDynamicName("ToolBarContribution", "FulSfcToolbarContribution");								
		if (gui != null &&
			sName != null)
			contribution = gui.addToolbarContribution(sName);					
		return contribution;			
	}

	/**
	 * Get a menu contribution from the GUI.
	 * @return FulSfcMenuContribution - a menu contribution, or null if there is no GUI.
	 * @see FulSfcMenuContribution
	 */
	public FulSfcMenuContribution getMenuContribution() {
		FulSfcMenuContribution contribution = null;
		ISfcGui gui = getGui();
		// The name is built even when there is no GUI. Each call asks the GUI to add a menu
		// contribution.
		String sName = FulScriptFuUtil.makeDynamicName("MenuContribution", "FulSfcMenuContribution");								
		if (gui != null &&
			sName != null)
				contribution = gui.addMenuContribution(sName);					
		return contribution;			
	}

	/**
	 * Create a component that is a context menu type of component.
	 * @param sName - name to associate with this context menu contribution
	 * @return FulSfcContextMenuContribution - The component to use as the context menu item
	 */
	public FulSfcContextMenuContribution createContextMenu(String sName) {
		return factory_.makeContextMenuContribution(sName);	
	}
	
	/*
	 * Create a context menu contribution associated with a frame.
	 */
	public FulSfcContextMenuContribution createContextMenuForFrame(String sName, FulSfcFrame frame, FulSfcFrame[] c_frames) {
		return factory_.makeContextMenuContributionForFrame(sName, frame, c_frames);	
	}
	
	/**
	 * Create a Property Notebook GUI, switch to modeless presentation and set it
	 * as the alternate GUI.
	 * @param sName
	 * @return null if there is no GUI
	 */	
	public FulSfcPropertyNotebook createPropertyNotebookGUI(String sName) {
		ISfcGui gui = getGui();
		FulSfcPropertyNotebook p = null;
		if (gui != null) {
			// Type 3 is the value setPresentationStyle uses for "modeless". The notebook is
			// therefore always presented modelessly, and only when a GUI exists.
			scriptControl_.setPresentationType(3);
			p = factory_.makePropertyNotebook(sName);
			// The notebook becomes the alternate GUI, which getNamedAlternateGUI can later return
			// by name.
			gui.setAlternateGUI(p);
		}
		return p;
	}

	/**
	 * Create a Frame GUI and set it as the alternate GUI.
	 * @param sName
	 * @return null if there is no GUI
	 */	
	public FulSfcFramesGUI createFramesGUI(String sName) {
		ISfcGui gui = getGui();
		FulSfcFramesGUI g = null;
		if (gui != null) {
			g = factory_.makeFramesGUI(sName);
			// This replaces any alternate GUI that was set before, for example a property
			// notebook.
			gui.setAlternateGUI(g);
		}
		return g;
	}

	/**
	 * Set the information text.
	 */
	public void setInfoText(String sInfoText) {
		ISfcGui gui = getGui();
		if (gui != null) gui.setInfoText(sInfoText);
	}

	public void setNLSInfoText(String sProperty, String sKey) {
		ISfcGui gui = getGui();
		// The property and key are passed to the NLS helper without a null check. Nothing happens
		// while there is no GUI.
		if (gui != null) setInfoText(gui.getInternalNlsHelper().getString(sProperty, sKey));
	}

	public String getInfoText() {
		String sInfoText = null;
		ISfcGui gui = getGui();
		if (gui != null) sInfoText = gui.getInfoText();
		return sInfoText;
	}

	/**
	 * Get a status indicator from the GUI.
	 * @return FulSfcStatusIndicator - a status indicator, or null if there is no GUI.
	 * @see FulSfcStatusIndicator
	 */
	public FulSfcStatusIndicator getStatusIndicator() {
		FulSfcStatusIndicator indicator = null;
		ISfcGui gui = getGui();
		// The name is built before the GUI check. Each call asks the GUI to add a status
		// indicator.
		String sName = FulScriptFuUtil.makeDynamicName("StatusBar", "FulSfcStatusIndicator");								
		if (gui != null &&
			sName != null)
				indicator = gui.addStatusIndicator(sName);					
		return indicator;			
	}
			
	/**
	 * Same as getStatusIndicator.
	 * @return FulSfcStatusIndicator - This returns a status indicator, ready to use.
	 * @see FulSfcStatusIndicator
	 */
	public FulSfcStatusIndicator addStatusIndicator()
	{
		return getStatusIndicator();
	}

	/**
	 * Get the GUI associated by retrieving it through the control.  Note that null could be
	 * returned if the GUI has not yet been set from the control.
	 */	
	private ISfcGui getGui() {
		// The GUI is fetched lazily and cached because the control may not have one yet when this
		// object is built. While the control still returns null, every call asks again. Once a
		// non-null GUI is cached it is never refreshed, so a later change of GUI on the control is
		// not seen here.
		if (scriptGui_ == null) {
			scriptGui_ = scriptControl_.getScriptGui();		
		}
		return scriptGui_;
	}
	
	/**
	 * Get a NLS Helper that can be used to get resources from property files.
	 * @return NLS Helper.
	 */
	public FulSfcNlsHelper getNlsHelper() {
		// A new helper is made on every call, bound to the current action context.
		return new FulSfcNlsHelper(scriptControl_.getActionContext());
	}

	/**
	 * Get a Trace Writer for this script.
	 * @return Trace writer.
	 */
	public FulSfcTraceWriter getTraceWriter() {
		// A new trace writer is made on every call.
		return new FulSfcTraceWriter(scriptControl_);
	}
	
	/**
	 * Get the bottom buttons associated with this GUI.
	 * @return Null if bottom buttons are not available, reference if the bottom buttons are available.
	 */
	public FulSfcBottomButtons getBottomButtons() {
		FulSfcBottomButtons b = null;
		ISfcGui gui = getGui();
		if (gui != null)
			b = gui.getBottomButtons();
		return b;						
	}

	/**
	 * Get an icon from a URL, or from a resource name if it is not a URL.
	 */
	public static ImageIcon getIcon(String sResource) {
		URL imageUrl = null;
		ImageIcon imageIcon = null;

		try
		{	
			// A string with a recognised protocol, such as "file:/img/a.gif", is loaded as a URL.
			// A plain name such as "img/a.gif" makes the URL constructor throw and is loaded as a
			// resource instead. A null argument also throws here and takes the resource path.
			imageUrl = new URL(sResource);
		}
		catch (Throwable e)
		{
			imageUrl = null;
		}
		if (imageUrl == null)
			imageIcon = IntlUtilities.getImageIcon(sResource, false /* async */);
		else
			imageIcon = IntlUtilities.getImageIcon(imageUrl, false);
		return imageIcon;
	}

	/**
	 * Get an image from a URL, or from a resource name if it is not a URL.
	 */
	public static Image getImage(String sResource) {
		URL imageUrl = null;
		Image image = null;

		try
		{
			// This uses the same URL-or-resource rule as getIcon. Anything the URL constructor
			// rejects is treated as a resource name.
			imageUrl = new URL(sResource);
		}
		catch (Throwable e)
		{
			imageUrl = null;
		}
		if (imageUrl == null)
			image = IntlUtilities.getImage(sResource, false /* async */);
		else
			image = IntlUtilities.getImage(imageUrl, false);
		return image;
	}

	public void showMessage(String sMessageId, String sFmt, Object[] params) {
		IntlPreferences preferences = null;
		ISfcGui gui = getGui();
		if (gui != null)
			preferences = gui.getIntlPreferences();
		// Nothing is shown unless both the format and the message id are given. The preferences
		// may still be null when there is no GUI yet.
		if (sFmt != null &&
		    sMessageId != null)
				FulScriptFuLog.showMessage(
					preferences,
					RAS_CLASS_NAME,
					"showMessage",
					sFmt,
					sMessageId,
					params,
					scriptControl_.getOwningWindow(),
					scriptControl_.getActionContext());
	}
	
	public void showMessage(String sMessageId, String sFmt) {
		showMessage(sMessageId, sFmt, null);
	}

	public void showErrorMessage(String sMessage) {
		// A null message is replaced by the text "null", so the message insert is never null.
		// Unlike the warning and info variants, no owning window is passed here.
		FulScriptFuLog.showFUErrorMessage(
			RAS_CLASS_NAME,
			"showErrorMessage", 
			"FWP1851",
			new Object[] {((sMessage == null ? "null" : sMessage))},
			null,
			scriptControl_.getActionContext());
	}

	public void showWarningMessage(String sMessage) {
		// A null message is shown as the text "null". The owning window is passed so the message
		// is placed relative to it.
		FulScriptFuLog.showFUWarningMessage(
			RAS_CLASS_NAME,
			"showWarningMessage", 
			"FWP1850",
			new Object[] {((sMessage == null ? "null" : sMessage))},
			scriptControl_.getOwningWindow(),
			scriptControl_.getActionContext());
	}

	public void showInfoMessage(String sMessage) {
		// A null message is shown as the text "null", as in the warning variant.
		FulScriptFuLog.showFUInfoMessage(
			RAS_CLASS_NAME,
			"showInfoMessage", 
			"FWP1849",
			new Object[] {((sMessage == null ? "null" : sMessage))},
			scriptControl_.getOwningWindow(),
			scriptControl_.getActionContext());
	}

	/**
	 * Create an action listener that is useful for listening to any component
	 * with in the scope of the action handler.
	 * @param sComponentName - the component to listen for
	 * @param sAction - The action
	 * @return FulSfcActionListener
	 */
	public FulSfcActionListener createActionListener(String sComponentName, String sAction) {
		FulSfcActionListener actionListener = new FulSfcActionListener(scriptControl_);
		// The listener is wired to the component and action before it is returned. Callers do not
		// need to register it again.
		actionListener.listenFor(sComponentName, sAction);
		return actionListener;
	}

	/**
	 * Get a handle to the action context object associated with this script.
	 * @return IFmkContext - The action context
	 */
	public IFmkContext getContext() {
		return scriptControl_.getActionContext();
	}

	/**
	 * Get the UI context in place for the current script control.
	 * @return Object - The UI context
	 */
	public Object getUIContext() {
		return scriptControl_.getUIContext();
	}

	/**
	 * Get the FUCommand associated with this FUL script.
	 * @return IFmkFUCommand
	 */
	public IFmkFUCommand getFuCommand() {
		return scriptControl_.getFUCommand();
	}
	
	/**
	 * Get the routine manager that can be used to run routines in ways other than submitting things immediately.
	 * @return FulSfcRoutineManager
	 */
	public FulSfcRoutineManager getRoutineManager() {
		return routineManager_;
	}
	
	/**
	 * Set focus to a particular control in the window.
	 * @param c the component to focus
	 */
	public void setFocus(FulSfcComponent c) {
		ISfcGui gui = getGui();
		if (gui != null && c != null)
			gui.setFocus(c);	
	}
	
	/**
	 * Get the input properties for this FUL script.
	 * @return FulSfcInputProperties
	 */
	public FulSfcInputProperties getInputProperties() {
		return scriptControl_.getInputProperties();
	}

	/**
	 * Get the output properties for this FUL script.
	 * @return FulSfcOutputProperties
	 */
	public FulSfcOutputProperties getOutputProperties() {
		return scriptControl_.getOutputProperties();
	}

	/**
	 * Get the web contributions for this FUL script.
	 * @return FulSfcWebContributions or null if the GUI is not available yet.
	 */
	public FulSfcWebContributions getWebContributions() {
		FulSfcWebContributions w = null;
		if (getGui() != null) {
			// This reads the field directly rather than calling getGui() again. That relies on the
			// getGui() call in the test having just filled the cache.
			w = scriptGui_.getWebContributions();
		}
		return w;
	}
	
	/**
	 * Set the activation listener for this script.
	 * @param sTopic - the topic to listen for
	 * @param sAction - this is the action that needs to occur when the topic occurs.
	 */
	public void setActivationListener(String sTopic, String sAction) {
		// The listener is installed only when both a GUI and a UI context exist. Otherwise the
		// topic and action are silently ignored.
		if (getGui() != null &&
			scriptControl_.getUIContext() != null) {
				// A new listener is made on each call. It replaces whatever the UI context held
				// before.
				FulScriptActivationListener activationListener = new FulScriptActivationListener(scriptControl_, sTopic, sAction);
				scriptControl_.getUIContext().setActivationListener(activationListener);
		}
	}

	/**
	 * Use the task button contribution area.
	 * @return null if the GUI is not available yet.
	 */
	public FulSfcTaskButtonContribution getTaskButtonContribution() {
		FulSfcTaskButtonContribution b = null;
		if (getGui() != null) {
			// This reads the scriptGui_ field directly. It relies on the preceding getGui() call
			// having cached a non-null GUI.
			b = scriptGui_.getTaskButtonContribution();
		}
		return b;	
	}

	/**
	 * Create a whole gui that you can load dynamically that has everything you can add to the GUI.
	 * @param sFullyQualifiedGuiDefResourceName
	 * @return the new FulSfcFuGui
	 */
	public FulSfcFuGui createGui(String sFullyQualifiedGuiDefResourceName) {
		// A new holder is built on every call. It uses this script's exe as its parent.
		FulSfcFuGui guiHolder = new FulSfcFuGui(sFullyQualifiedGuiDefResourceName, scriptControl_.getScriptExe());
		// Register the gui for change events from the global messenger.
		scriptControl_.getGlobalMessenger().addPropertyChangeListener(guiHolder);
		return guiHolder;
	}

	/**
	 * Inform that the entire GUI is ready for presenting all of the values that it has.
	 * This only has an effect on a web console.
	 * @param bReady - true - this GUI is all set.  false - this GUI is getting data right now.
	 */
	public void setFuGuiReady(boolean bReady) {
		ISfcGui gui = getGui();
		// This has an effect only on a web console. On a Java console, or when there is no GUI
		// yet, the call does nothing.
		if (gui != null && isWebConsole())
			gui.getScriptControl().getUIContext().setReady(bReady);
	}
	
	/**
	 * Get the parent script exe of this script.
	 * @return the script exe of the script control.
	 */
	public FulSfcScriptExe getParentScript() {
		return scriptControl_.getScriptExe();
	}

	public static final String PRESENT_STYLE_PRESENT = "present";
	public static final String PRESENT_STYLE_MODAL = "modal";
	public static final String PRESENT_STYLE_MODELESS = "modeless";
	
	/**
	 * Set up presentation style to something other than the standard mode
	 * @param sStyle - PRESENT_STYLE_PRESENT or PRESENT_STYLE_MODAL or PRESENT_STYLE_MODELESS
	 */
	public void setPresentationStyle(String sStyle) {
		String sStyleLowerCase;
		// A null style is treated as "present", giving type 1.
		if (sStyle == null)
			sStyleLowerCase = PRESENT_STYLE_PRESENT;
		else
			sStyleLowerCase = sStyle.toLowerCase();
		if (sStyleLowerCase.equals(PRESENT_STYLE_MODAL))
			scriptControl_.setPresentationType(2);
		else if (sStyleLowerCase.equals(PRESENT_STYLE_MODELESS))
			scriptControl_.setPresentationType(3);
		else
			scriptControl_.setPresentationType(1);
	}
	
	/**
	 * Set a sPublishedName for a listener when the close of this GUI occurs.
	 * @param sPublishedName - the name of the listener
	 */
	public void setCloseListener(String sPublishedName) {
		if (getGui() != null) {
			// This uses the cached field, which the getGui() test above has just populated.
			scriptGui_.setCloseListener(sPublishedName);
		}
	}

	/**
	 * Get the close listener name that can be used to get a script.
	 * @return A close listener or null if the GUI is not available yet.
	 */
	public String getCloseListener() {
		ISfcGui gui = getGui();
		String sCloseListener = null;
		if (gui != null)
			sCloseListener = scriptGui_.getCloseListener();
		return sCloseListener;
	}

	/**
	 * A println so that users can figure out what their code is producing.
	 * @param o
	 */
	public void println(Object o)
	{
		// A null argument prints "(null)" instead of failing.
		if (o == null)
			System.out.println("(null)");
		else
			System.out.println(o.toString());
	}
	
	/**
	 * Refresh View so that if any change was made it will show up on the screen
	 */
	public void refreshView() {
		if (getGui() != null) {
			// The cached field is non-null here because getGui() was checked first.
			scriptGui_.refreshView();
		}
	}
	
	/**
	 * Get the web form name that will be used for the script to send back all of the
	 * information that is in a GUI.
	 * @return The web form name or null if the GUI is not created yet.
	 */
	public String getWebFormName() {
		String sWebFormName = null;
		ISfcGui gui = getGui();
		if (gui != null)
			sWebFormName = gui.getWebFormName();
		return sWebFormName;
	}

	/**
	 * Set the left inset of the GUI, if there is a GUI (doesn't matter if there is an alternate).
	 * @param nLeftInset - the left insets
	 */
	public void setLeftInset(int nLeftInset) {
		ISfcGui gui = getGui();
		if (gui != null)
			gui.setLeftInset(nLeftInset);
	}

	/**
	 * Set the right inset of the GUI, if there is a GUI (doesn't matter if there is an alternate).
	 * @param nRightInset - the right insets
	 */
	public void setRightInset(int nRightInset) {
		ISfcGui gui = getGui();
		if (gui != null)
			gui.setRightInset(nRightInset);
	}

	/**
	 * Set the GUI dynamically from another GUI script, by passing the gui definition in.
	 * @param sFullyQualifiedGuiDefResourceName the gui definition to use
	 */
	public void setFuGuiDefinition(String sFullyQualifiedGuiDefResourceName)
	{
		scriptControl_.setFuGuiDefFromScript(sFullyQualifiedGuiDefResourceName);
	}

	/**
	 * Set the default button that will get activated when the user hits the return key in the given window.
	 * @param defaultButton - the button to hit
	 */
	public void setDefaultButton(FulSfcButton defaultButton) {
		ISfcGui gui = getGui();
		if (gui != null)
			gui.setDefaultButton(defaultButton);
	}

	/**
	 * Get the default button that will get activated when the user hits the return key in the given window.
	 * @return defaultButton - the default button to hit
	 */
	public FulSfcButton getDefaultButton() {
		ISfcGui gui = getGui();
		FulSfcButton defaultButton = null;
		if (gui != null)
			defaultButton = gui.getDefaultButton();
		return defaultButton;		
	}
    
	/**
	 * This is the cache filled by getGui(). Methods that test getGui() first then read it
	 * directly.
	 */
	ISfcGui scriptGui_ = null;

	private FulScriptControl scriptControl_;
	
	private FulSfcRoutineManager routineManager_ = null;
	
	// Whether this is a web console ("html") or a java console ("java").
	private String guiType_;

	private FulSfcFactoryHelper factory_ = null;

	/**
	 * isWebConsole compares the constructor's type string against this exact value.
	 */
	public static final String GUI_WEB_CONSOLE = "html";
	public static final String GUI_JAVA_CONSOLE = "java";
	
	private static final String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.scriptfu.FulScriptObject";


	private static final String COPYRIGHT = "\n" +
		"\n" +
		"Licensed Materials - Property of Examplesoft\n" +
		"Sample Presentation Services\n" +
		"Release 2.2\n" +
		"(C) Copyright Examplesoft 2001. All rights reserved.\n" +
		"\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n" +
		"\n";
}
