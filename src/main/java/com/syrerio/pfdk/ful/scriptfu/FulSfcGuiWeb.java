package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponent;

import java.io.PrintWriter;
import java.util.Vector;

/**
 * <b> WEB BASED WINDOW </b>
 * This is the class that represents a window on the web side.
 * Default appearance is just a border layout with a list of bottom buttons.
 * Besides being a top level window, will also serve as the container
 * for layouts.
 *
 * @see FulSfcGui
 * @see ISfcWebComponent
 */

public class FulSfcGuiWeb
extends FulSfcGui
implements ISfcWebComponent
{

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n" +
	                                        "Tivoli Presentation Services\n" +
	                                        "Release 2.2\n" +
	                                        "(C) Copyright IBM Corp. 2001. All rights reserved.\n\n" +
	                                        "US Government Users Restricted Rights - Use, duplication, or\n" +
	                                        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	// Instance variables for SfcGuiWeb
	private FulSfcBorderLayoutWeb layout_ = null;
	private FulSfcBottomButtonsWeb bottomButtons_ = null;

	private FulSfcFactoryWeb sfcFactory_ = null;
	private String infoText_ = null;
	private String actionURL_ = "";
	private String formName_ = "PSSDForm";

	private FulSfcComponent focusComponent_ = null;
	private FulWebComponentUser webComponentUser_ = null;
	private Vector wcComponents_ = null;
	protected FulDynamicWebEventService dynamicService_ = null;
	private int leftInset_ = 10;
	private int rightInset_ = 0;

	private FulScriptGlobalWebContributions globalWebContributions_ = null;

/**
 *  Constructor.
 *  @param  parentControl The ScriptControl object that defines this component.
 */
public FulSfcGuiWeb(FulScriptControl parentControl)
{
	super(parentControl);
	// Created here so registerUilWcComponent and getUilWcComponents never see a null Vector.
	wcComponents_ = new Vector();
}


/**
 * getSfcFactory
 * overridden to return web based factory
 */
protected ISfcFactory getSfcFactory()
{
	// The web factory is built once, on first request, and reused; it is given this window as its
	// owner.
	if (sfcFactory_ == null)
	{
		sfcFactory_ = new FulSfcFactoryWeb(this);
	}

	return sfcFactory_;
}

public ISfcFactory getComponentFactory()
{
	return getSfcFactory();
}

/**
 * newBorderLayout
 * Returns a web based Border Layout.
 */
public FulSfcBorderLayout newBorderLayout()
{
	return new FulSfcBorderLayoutWeb(this);
}

/**
 * addBottomButton
 * add the web based button to list
 * @param button to add
 */
private boolean addBottomButton(FulSfcButtonWeb button)
{
	boolean goodAdd = true;

	if (bottomButtons_ == null)
	{
		// Built with the same dynamic name as in getBottomButtons, so whichever of the two runs
		// first creates the one shared holder.
		bottomButtons_ = new FulSfcBottomButtonsWeb(this, FulScriptFuUtil.makeDynamicName("BottomButtons", "FulSfcBottomButtons"));
	}

	bottomButtons_.addButton(button);

	return goodAdd;
}

/**
 * getBottomButtons
 * Allow access to the bottom buttons so that developers can
 * customize default behavior.
 */
public FulSfcBottomButtons getBottomButtons()
{
	if (bottomButtons_ == null)
	{
		// Created on demand so callers can customize the bottom buttons before any button has been
		// added.
		bottomButtons_ = new FulSfcBottomButtonsWeb(this, FulScriptFuUtil.makeDynamicName("BottomButtons", "FulSfcBottomButtons"));
	}

	return bottomButtons_;
}

/**
 * addComponent
 * Add a generic component to this web window.
 * The component must be a web component.
 * A web button placed at "bottom" is added to the list of bottom buttons;
 * everything else is added to the border layout, which is created on
 * first use.
 * @param component SfcComponent to add
 * @param placement placement location in string format.
 */
public boolean addComponent(FulSfcComponent component, String placement)
{
	boolean goodAdd = false;
	if (component instanceof ISfcWebComponent)
	{
		//check to see if component is a button placed at the bottom
		if (component instanceof FulSfcButtonWeb && placement != null && placement.equalsIgnoreCase("bottom"))
		{
			goodAdd = addBottomButton((FulSfcButtonWeb) component);
		}
		else
		{
			ISfcWebComponent webComponent = (ISfcWebComponent) component;

			// The layout is created only by the first non-bottom web component, so a window with
			// only bottom buttons has no layout at all.
			if (layout_ == null) //need to create it for the first time
			{
				layout_ = (FulSfcBorderLayoutWeb) newBorderLayout();
				layout_.enableTableOptimization(true);

				// Only positive stored insets are passed on; zero or negative values leave the
				// layout's own default in place.
				if (leftInset_ > 0)
				{
					layout_.setLeftInset(leftInset_);
				}
				if (rightInset_ > 0)
				{
					layout_.setRightInset(rightInset_);
				}
			}

			// A component that is not a web component never reaches this point and returns false
			// without creating the layout.
			goodAdd = layout_.addComponent(component, placement);
		} //end of else
	} //end of if

	return goodAdd;
}

/**
 * removeAll
 * Removes all components.  Clears layout and
 * clears the bottom buttons
 */
public void removeAll()
{
	//check for null and then get rid of all the bottom buttons
	if (bottomButtons_ != null)
	{
		bottomButtons_.removeAll();
	}
	if (layout_ != null)
	{
		layout_.removeAll();
	}
}


/**
 * needsForm
 * @return true if this component, or one of its children
 *         needs to be in a form
 */
public boolean needsForm()
{
	boolean needs = false;

	// Bottom buttons are asked first and the layout only when they need no form; with neither
	// present the answer is false.
	if (bottomButtons_ != null)
		needs = bottomButtons_.needsForm();

	if (needs == false)
	{
		if (layout_ != null)
			needs = layout_.needsForm();
	}

	return needs;
}




/**
 * writeHTML
 * @param context the servlet context passed on to the components.
 * @param writer the PrintWriter the HTML is written to.
 * A web gui is converted into HTML as follows:
 *    1.) If there is a form, then output a form tag.
 *    2.) Output the border-layout and its components.
 *    3.) Output the Bottom Buttons.
 */
public void writeHTML(IUilServletContext context, PrintWriter writer)
{
	if (this.getInfoText() != null)
	{
		writer.print("<SCRIPT LANGUAGE=\"JavaScript\"> ");
		writer.print("defaultStatus=\"" + this.getInfoText() + "\";");
		writer.println("</SCRIPT>");
	}

	// Computed once so the opening and closing form tags are always written as a pair.
	boolean needsForm = this.needsForm();

	if (needsForm)
	{
		writer.println("<form action=" + this.actionURL_ + " method=\"POST\"" + " name=" + '"' + this.getFormName() + '"' + ">");
	}

	if (layout_ != null)
		layout_.writeHTML(context, writer);

	// Bottom buttons are written after the layout and before the closing tag, so they post with
	// the same form.
	this.addBottomButtons(context, writer);

	if (needsForm)
	{
		writer.println("</form>");
	}

	// Do this last so the form is defined in the browser before we give focus
	if (this.focusComponent_ != null)
	{
		shiftFocus(focusComponent_, writer);
		//the focus component must be set again before each rendering
		focusComponent_ = null;
	}
}
/**
* getFormName
*/
public String getFormName()
{
	String formName = this.formName_;

	// An alternate GUI's form name replaces this window's own name.
	if (this.getAlternateGUI() != null)
	{
		formName = this.getAlternateGUI().getWebFormName();
	}

	return formName;
}
/**
* getScriptableFormName
* overridden to use document.forms[0]
* does not support multiple forms
*/
public String getScriptableFormName()
{
	// Always the first form on the page, whatever getFormName returns.
	return "document.forms[0]";
}
/**
 * getScriptname
 * @return null.  No script to put focus on gui window.
 */
public String getScriptName()
{
	return null;
}

/**
 * getHtmlName
 * @return null.  No HTML name for the gui window.
 */
public String getHtmlName()
{
	return null;
}


/**
 * Shift focus on load to the specified component
 */
protected void shiftFocus(FulSfcComponent component, PrintWriter writer)
{
			// Non-web components, and components whose script name is null, produce no script at
			// all.
			if (component instanceof ISfcWebComponent)
			{
				ISfcWebComponent webComponent = (ISfcWebComponent) component;

				String componentScript = webComponent.getScriptName();

				if (componentScript != null)
				{
					String focusString = componentScript + ".focus()";

					writer.println("<script language=\"JavaScript\"><!--");
					// With a script name of "f", this line writes "function pssdload(e) { if
					// (f.focus() != null) f.focus(); }".
					writer.println("function pssdload(e) { if ("
					                    + focusString + " != null) "
					                    + focusString + "; }");
					// Assigning window.onload replaces any onload handler set earlier on the page.
					writer.println("window.onload = pssdload;");
					writer.println("// --></script>");
				}
			}
}

/**
 * addBottomButtons
 * renders the HTML for the bottom buttons
 */
private void addBottomButtons(IUilServletContext context, PrintWriter writer)
{
	if (bottomButtons_ != null)
	{
		bottomButtons_.writeHTML(context, writer);
	}
}


/**
 * updateValue
 * calls the updateValue() method of the layout
 * that has been added to this window.
 */
public void updateValue(IUilServletContext context)
{
	// Only the layout is updated; the bottom buttons are not passed the context here.
	if (layout_ != null)
		layout_.updateValue(context);
}


/**
 * callHandler
 * This method examines the servlet context to see if any action
 * was taken on any of the widgets in the GUI window.
 * This class will call on the bottom buttons and then the layout
 * to see if they have any handlers to call.
 * @return boolean
 * <br/>true if the handler method has been called.
 * <br/>false if no handler method was called
 */
public boolean callHandler(IUilServletContext context)
{
	boolean actionTaken = false;

	// The layout is asked only when no bottom button handled the request, so one call never runs
	// handlers from both.
	if (bottomButtons_ != null)
		actionTaken = bottomButtons_.callHandler(context);

	if (actionTaken == false) //ask layout if a handler needs to be executed
	{
		if (layout_ != null)
			actionTaken = layout_.callHandler(context);
	}

	return actionTaken;
}


/**
* getUilWebComponent
*/
public IUilWebComponent getUilWebComponent()
{
	return null;
}


/**
 * setActionUrl
 * sets underlying URL to post to on a submit
 * @param  actionURL String representing the action URL
 */
public void setActionUrl(String actionURL)
{
	actionURL_ = actionURL;
}


/**
 * setInfoText
 * Sets the information text for this gui object.
 * @param infoText the String representing the information text.
 */
public void setInfoText(String infoText)
{
	infoText_ = infoText;
}


/**
 * getInfoText
 * returns the informational text.
 */
public String getInfoText()
{
	return infoText_;
}

/**
 * getLayout
 * Retrieves the internal layout that was created for this gui window.
 */
protected FulSfcLayout getLayout()
{
	return layout_;
}

/**
 * setFocus
 * Sets the focus component for this window.  When the JScript on the client
 * is loaded, this component will have focus by default.
 * If we have an alternate GUI associated with us, then we will set the
 * focus of that guy instead.
 *
 * @param component the FulSfcComponent that will have initial focus.
 */
public void setFocus(FulSfcComponent component)
{
	// With an alternate GUI, focus is delegated to it and this window's own focus component is
	// left unchanged.
	if (this.getAlternateGUI() != null)
		this.getAlternateGUI().setFocus(component);
	else
		focusComponent_ = component;
}

/**
 * getWebComponentUser
 */
public FulWebComponentUser getWebComponentUser()
{
	if (webComponentUser_ == null)
	{
		webComponentUser_ = new FulWebComponentUser(this.getScriptControl());
	}
	return webComponentUser_;
}

/**
 * register UilWcComponet
 */
public void registerUilWcComponent(FulSfcComponent component)
{
	// Vector.indexOf compares with equals, so registering an equal component again is ignored and
	// the first registration order is kept.
	if (wcComponents_.indexOf(component) < 0)
		wcComponents_.add(component);

	return;
}

/**
 * getUilWcComponents
 */
public Vector getUilWcComponents()
{
	// This is the internal Vector itself, so changes made by callers affect this window.
	return wcComponents_;
}

/**
 * refreshView
 * this method is called when SFC needs to refresh a GUI.
 * The page is refreshed through the dynamic web event service,
 * which is created on first use.
 */
public void refreshView()
{
	// Created on the first refresh; after destroyDynamicEventService the next refresh builds a new
	// one.
	if ( dynamicService_ == null)
	{
		dynamicService_ = new FulDynamicWebEventService(getScriptControl());
	}

	dynamicService_.refreshPage();
}

/**
 * destroyDynamicEventService
 * Destroys the dynamic event service, so that it is created again
 * the next time the view is refreshed.
 */
public void destroyDynamicEventService()
{
	if ( dynamicService_ != null )
	{
		dynamicService_.destroyService();
		// Cleared after destroying it, so refreshView never reuses a destroyed service.
		dynamicService_ = null;
	}
}

/**
 * setLeftInset
 */
public void setLeftInset(int leftInset)
{
	// Applied at once to an existing layout and also remembered for a layout created later; here,
	// unlike addComponent, zero is passed on.
	if (layout_ != null)
		layout_.setLeftInset(leftInset);

	leftInset_ = leftInset;
}

/**
 * setRightInset
 */
public void setRightInset(int rightInset)
{
	if (layout_ != null)
		layout_.setRightInset(rightInset);

	rightInset_ = rightInset;
}

/**
 * getWebFormName().
 * Returns the form name of this gui, so that it can be used when this gui
 * is the alternate gui of another component.
 * @return the name of the form.
 */
public String getWebFormName()
{
	// Delegates to getFormName, so the alternate GUI's form name also applies here.
	return getFormName();
}

/**
 * getGlobalWebContributions
 */
public FulScriptGlobalWebContributions getGlobalWebContributions()
{
	// Built once per window; FulSfcHBoxLayoutWeb reaches it through its parent gui.
	if (globalWebContributions_ == null)
		globalWebContributions_ = new FulScriptGlobalWebContributions(getScriptControl());
	return globalWebContributions_;
}

}
