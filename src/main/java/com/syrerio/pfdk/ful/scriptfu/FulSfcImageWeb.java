package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponent;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.ImageIcon;

/**
 * <b> WEB BASED IMAGE </b>
 * Web based implementation of the image component.
 * The image is written as an img tag whose source is built
 * from the source string or the source icon.
 * <p>
 * Intended to be instantiated through the component factory.
 *
 * @see ISfcComponent
 */
public class FulSfcImageWeb
extends FulSfcImage
implements ISfcWebComponent, ISfcLabelableComponentWeb
{


	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n" +
	                                        "Tivoli Presentation Services\n" +
	                                        "Release 2.2\n" +
	                                        "(C) Copyright IBM Corp. 2001. All rights reserved.\n\n" +
	                                        "US Government Users Restricted Rights - Use, duplication, or\n" +
	                                        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private FulScriptDefaultWcComponent defaultWc_ = null;
	private String htmlName_ = null;
/**
 *  Constructor.
 *  The sourceString would typically be a URL, or a local resource.
 *
 * @param parentControl The containing gui.
 * @param name The name for this image component
 * @param sourceString The source of the image
 */
public FulSfcImageWeb(ISfcGui parentControl, String name, String sourceString)
{
	super(parentControl,name, sourceString);
}

/**
 * This constructor sets the icon directly
 */
public FulSfcImageWeb(ISfcGui parentControl, String name,
													ImageIcon icon)
{
	super(parentControl,name,icon);
}
/**
 * needsForm
 * @return return false, we will use our container's form
 */
public boolean needsForm()
{
	// Always false, because an image has no input that needs a form.
	return false;
}

/**
 * writeHTML
 * if the label is enabled, write the image together with its label,
 * else write just the image
 */

public void writeHTML(IUilServletContext context, PrintWriter out)
{
	//if the label is enabled, then dispatch to the helper
	//function
	if (labelEnabled())
		FulSfcLabelledComponentWeb.writeHTML(context,out,this, this.getLabel());
	else
		writeComponentHTML(context, out);
}



/**
 * There is no input value to read back from the request.
 */
public void updateValue(IUilServletContext context)
{
	return;
}



public boolean callHandler(IUilServletContext context)
{
	// Images have no handlers, so this always reports that no action was taken.
	return false;
}

/**
 * writeComponentHTML
 */
public void writeComponentHTML(IUilServletContext context, PrintWriter out)
{
	out.print("<img src=\"");

	// Here the icon is checked before the string, the reverse of getSource, which prefers the
	// string.
	if ( getSourceIcon() != null )
	{
		out.print(urlFromIconSource(context));
	}
	else
	{
		out.print(urlFromStringSource(context));
	}

	// The alt text is the label even when the label is not displayed. For example: <img
	// src="/ctx/a.gif" alt="Logo" height="100">.
	out.print("\" alt=\"" + this.getLabel() + "\"");
	if (this.getAttributes() != null)
	{
		out.print(" ");
		out.print(this.getAttributes());
	}

	out.print(">");
}

/**
 * urlFromStringSource
 * consults the string to see if it is
 * a URL or a string.  if a url, then it will
 * return the encoded string.
 * Otherwise it will return a URL built by the
 * servlet context from the string.
 */
private String urlFromStringSource(IUilServletContext context)
{
	String rval = null;

	if ( getSourceString() != null )
	{
		if ( getSourceURL() != null )
		{
			// Absolute URLs are only encoded; other strings are turned into a full URL by the
			// servlet context.
			rval = context.encodeURL(getSourceString());
		}
		else
		{
			rval = context.buildURL( getSourceString() );
		}
	}
	return rval;
}
/**
 * urlFromIconSource
 */
private  String urlFromIconSource(IUilServletContext context)
{
	String rval = null;

	if ( getSourceIcon() != null )
	{
		rval = context.buildURL(getSourceIcon());
	}
	return rval;
}



/**
* getScriptName
*/
public String getScriptName()
{
	return null;
}
/**
* getHtmlName
* returns null.  web image does not need an id
 */
public String getHtmlName()
{
	return null;
}


/**
 * getUilWebComponent
 * @return null
 */
public IUilWebComponent getUilWebComponent()
{
	return null;
}


/**
 * toString
 * returns the output of the components writeHTML
 */
public String toString()
{
	// Requires a parent gui whose script control has a servlet context; the result is the same
	// HTML writeHTML produces, including the label when it is enabled.
	IUilServletContext context = this.getParentGui().getScriptControl().getServletContext();

	StringWriter swriter = new StringWriter();

	PrintWriter  writer = new PrintWriter(swriter);
	writeHTML(context, writer);
	writer.flush();
	return swriter.toString();
}
/**
* setAttribute
* This is how the developer can specify additional info
* on the img tag, for example:
*
* setAttribute("height", "100")
* setAttribute("lowsrc", "/lowimage.gif")
*
*/
public void setAttribute(String name, String value)
{
	// The attribute holder is created on the first set, so getAttribute and getAttributes return
	// null until then.
	if (defaultWc_ == null)
		defaultWc_ = new FulScriptDefaultWcComponent();
	defaultWc_.setAttribute(name,value);
}
/**
* getAttribute
* Returns the specified attribute
*/
public String getAttribute(String name)
{
	String rval = null;
	if (defaultWc_ != null)
		rval = defaultWc_.getAttribute(name);
	return rval;
}
/**
* getAttributes
* Returns the attributes in the proper format
*/
public String getAttributes()
{
	String rval = null;
	if (defaultWc_ != null)
		rval =  defaultWc_.getAttributes();
	return rval;
}

}
//End of class
