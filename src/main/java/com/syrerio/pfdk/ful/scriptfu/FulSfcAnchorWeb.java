package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponent;
import com.syrerio.pfdk.uil.web.IUilWebComponentActionURLCallback;
import com.syrerio.pfdk.uil.web.UilFrameContribution;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * FulSfcAnchorWeb is the web implementation of an anchor.  Any
 * component implementing ISfcWebComponent can be anchored, simply
 * set the content component with 'setContentComponent'.
 *
 * <P>
 * If no content component exists in the anchor, then the anchor's text is used as description text.
 *
 * <P>The anchor is rendered as an HTML link whose action URL calls back
 * the anchor's script routine when activated.  If a source frame is set,
 * a frame action URL is created, targetting the secondary frames if any.
 *
 * @see ISfcWebComponent
 */
public class FulSfcAnchorWeb extends FulSfcAnchor implements ISfcWebComponent, IUilWebComponentActionURLCallback
{
	/**
	 * Built once, on the first request, and reused. Frame source and targets are read only at that
	 * moment, and the context argument is not used to build it.
	 */
	private IUilActionURL actionURL_ = null;

	/**
	* The source frame for this anchor, if any.
	*/ 
	private FulSfcFrameWeb frameSource_ = null;

	/**
	* Secondary frame targets for this anchor, if any
	*/ 
	private FulSfcFrame[] frameTargets_ = null;

    /**
	 * Constructs an anchor with the given gui, name, callback name, and default text.
	 * @param gui parent GUI
	 * @param name this anchor's name 
	 * @param callbackRoutine the routineName with which to call
	 * @param defaultText if no content component is provided, this
	 * text will be the description.
	 */
	public FulSfcAnchorWeb(ISfcGui gui, String name, String callbackRoutine, String defaultText)
	{
		super(gui, name, callbackRoutine, defaultText);
	}

    /**
	 * Constructs an anchor with the given gui, name, callback name,
	 * primary frame source, target frames, and default text.
	 * @param gui parent GUI
	 * @param name this anchor's name
	 * @param frame the frame source to activate (must be of
	 * the same implementation as this anchor).
	 * @param frameTargets the frame targets to notify (must be of
	 * the same implementation as this anchor).
	 * @param callbackRoutine the routineName with which to call
	 * @param defaultText if no content component is provided, this
	 * text will be the description.
	 */
	public FulSfcAnchorWeb(ISfcGui gui, String name, FulSfcFrame frame, FulSfcFrame[] frameTargets, String callbackRoutine, String defaultText)
	{
		this(gui, name, callbackRoutine, defaultText);
		// The frame must be a FulSfcFrameWeb or this cast throws ClassCastException. Targets are
		// cast only when the URL is first built.
		this.frameSource_ = (FulSfcFrameWeb)frame;
        this.frameTargets_ = frameTargets;
    }

	public boolean needsForm()
	{
		return false;
	}

	public String getScriptName()
	{
		return null;
	}

	public String getHtmlName()
	{
		return null;
	}

	public IUilWebComponent getUilWebComponent()
	{
		return null;
	}

	public IUilActionURL getActionURL(IUilServletContext context)
	{
		if(actionURL_ == null)
		{
			if(frameSource_ == null)
			{
				actionURL_ = this.getParentGui().getScriptControl().getUrlService().createUIContextActionUrl(this);
			}
			else
			{
				// Null or empty targets give a plain frame action URL for the source frame.
				if(frameTargets_ != null && frameTargets_.length != 0)
				{
					UilFrameContribution[] contribTargets = null;
					contribTargets = new UilFrameContribution[frameTargets_.length];
					for (int i = 0; i < frameTargets_.length; i++)
                    {
						// Each target must be a FulSfcFrameWeb, or ClassCastException is thrown
						// here at first URL creation.
						contribTargets[i] = ((FulSfcFrameWeb)frameTargets_[i]).getFrameContribution();
                    }
					actionURL_ = this.getParentGui().getScriptControl().getUrlService().createTargettedFrameActionUrl(frameSource_.getFrameContribution(), contribTargets, this);
				}
				else
				{
					actionURL_ = this.getParentGui().getScriptControl().getUrlService().createFrameActionUrl(frameSource_.getFrameContribution(), this);
				}
			}
		}
		return actionURL_;
	}

	/**
	 * Generate HTML for this anchor, and print it to the PrintWriter
	 */
	public void writeHTML(IUilServletContext context, PrintWriter out)
	{
	    out.print("<a href=\"");
		out.print(getActionURL(context).toString(context));
		out.print("\">");
        // A content component that is not an ISfcWebComponent is ignored and the anchor text is
        // printed in its place.
        if((getContentComponent() != null) && (getContentComponent() instanceof ISfcWebComponent) )
        {
            ((ISfcWebComponent)getContentComponent()).writeHTML(context, out);
        }
        else
        {
            out.print(getText());
        }
	    out.print("</a>");

	}
    
   	/**
	 * Return the HTML for this anchor by calling writeHTML
	 * <P>
	 * If no servlet context is available, a single space
	 * is returned.
	 */
	public String toString()
	{
		// Without a servlet context no action URL is requested, and a single space is returned so
		// the result is never empty.
		String html = " ";
		IUilServletContext context = this.getParentGui().getScriptControl().getServletContext();
		if(context != null)
		{
			StringWriter writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			writeHTML(context, printWriter);
			printWriter.flush();
			html = writer.toString();
		}
		return html;
	}


	public void updateValue(IUilServletContext context) { }

	public void handle(IUilServletContext context)
    {
       // With no callback routine, activating the link does nothing. The anchor itself is the
       // routine's only argument, called synchronously.
       if( getCallback() != null)
        {
            Object[] args = {this};
            this.getParentGui().getScriptControl().callScriptRoutine( getCallback(), args);
       }
    }

	public boolean callHandler(IUilServletContext context)
	{
		return false;
	}

    /**
     * Retrieve the action URL of this anchor for the current servlet context.
     * @return the action URL linked by this anchor
     */
	public String getURL()
	{
	    // Needs a servlet context, unlike toString(), which checks for null before building the
	    // URL.
	    return getActionURL( this.getParentGui().getScriptControl().getServletContext()).toString( this.getParentGui().getScriptControl().getServletContext() );
	}
}
