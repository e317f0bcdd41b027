package com.syrerio.pfdk.uil.help;

import com.syrerio.pfdk.uil.viewer.UilContentViewer;

import java.net.URL;

import javax.help.HelpSet;
import javax.help.Map;
import javax.help.TextHelpModel;
import javax.help.event.HelpModelEvent;
import javax.help.event.HelpModelListener;

/**
 * Shows the page of the help model's current ID. When the ID has no page, or its page cannot be
 * loaded, the error page is shown instead (once one is set).
 */
public class UilHelpContentViewer extends UilContentViewer implements HelpModelListener
{
    private TextHelpModel helpModel_;
    private String errorURL_ = null;

    public UilHelpContentViewer(TextHelpModel helpModel)
    {
        super(null, "UilHelpContentViewer");
        helpModel_ = helpModel;
        helpModel_.addHelpModelListener(this);
    }

    public TextHelpModel getModel()
    {
        return helpModel_;
    }

    public void setErrorURL(String url)
    {
        errorURL_ = url;
    }

    public String getErrorURL()
    {
        return errorURL_;
    }

    public void idChanged(HelpModelEvent event)
    {
        URL url = event.getURL();
        if (url == null && event.getID() != null)
        {
            try
            {
                HelpSet hs = helpModel_.getHelpSet();
                Map.ID id = event.getID();
                url = (hs == null) ? null : hs.getCombinedMap().getURLFromID(id);
            }
            catch (java.net.MalformedURLException e)
            {
                url = null;
            }
        }
        if (url != null)
            setCurrentURL(url.toExternalForm());
        else if (errorURL_ != null)
            setCurrentURL(errorURL_);
    }

    /**
     * A page that fails to load is replaced by the error page; the error page failing is handled
     * as any viewer does.
     */
    public void errorOccurred(String url)
    {
        if (errorURL_ != null && !errorURL_.equals(url))
            setCurrentURL(errorURL_);
        else
            super.errorOccurred(url);
    }
}
