package com.syrerio.pfdk.ful.web.propnotebook;

import com.syrerio.intl.IntlPreferences;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pfdk.uil.help.IUilHelpDataProvider;
import com.syrerio.pfdk.uil.util.UilButtonInfo;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentUser;
import com.syrerio.pfdk.uil.web.propnotebook.IUilWebCustomizablePropertyNotebook;
import com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertyNotebook;
import com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertySheet;
import com.syrerio.pfdk.uil.web.propnotebook.UilWebPropertyNotebookCloseVetoException;

/**
 * An implementation of the Customizable WebPropertyNotebook that delegates
 * to a wrapped WebPropertyNotebook and supplies the standard
 * OK, Apply and Cancel notebook buttons.
 */
public class FulWebDefaultPropertyNotebook implements IUilWebCustomizablePropertyNotebook
{
    private static final String COPYRIGHT = "\n\nLicensed Materials - " +
                                            "Property of Example Corp\n" +
                                            "Sample Product Suite\n" +
                                            "Release 2.2\n" +
                                            "(C) Copyright Example Corp. 2001. All rights reserved.\n" +
                                            "\n" +
                                            "US Government Users Restricted Rights - Use, duplication, or\n" +
                                            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    

    // fields to hold the passed in constructor parameters
    private IFmkContext actionContext_ = null;
    /**
     * Every notebook call except getButtons and doButton is forwarded to this object. A null
     * notebook is not rejected here; it fails with a NullPointerException on the first forwarded
     * call.
     */
    private IUilWebPropertyNotebook notebook_ = null;
    
    /**
     * Constructor.
     * 
     * @param aNotebook - An instance of the WebPropertyNotebook. This
     *        notebook may be the default or a product customized version.
     * @param anActionContext - The UIL action context.
     */
    public FulWebDefaultPropertyNotebook( IUilWebPropertyNotebook aNotebook,
                                          IFmkContext anActionContext)
    {
        notebook_            = aNotebook;
        // This context is read only by getButtons, to look up the translation service or
        // preferences.
        actionContext_       = anActionContext;
    }
    
    /*
     *  FUL and UIL interface declarations (see UIL web interface definitions
     *  for IUilWebPropertyNotebook for details).
     */
    public void init(IUilWebComponentUser user_)
    {
        // init and the getters below pass calls through unchanged, so a product-customized
        // notebook keeps its own title, sheets and help.
        notebook_.init(user_);
    }
    public IUilHelpDataProvider getHelpDataProvider()
    {
        return notebook_.getHelpDataProvider();
    }
    public String getDefaultSelectedTabName()
    {
        return notebook_.getDefaultSelectedTabName();
    }
    public String getTitle()
    {
        return notebook_.getTitle();
    }
    public IUilWebPropertySheet[] getPropertySheets()
    {
        return notebook_.getPropertySheets();
    }


    /*
     *  FUL and UIL interface declarations (see UIL web interface definitions
     *  for IUilWebCustomizablePropertyNotebook for details).
     */
    public UilButtonInfo[] getButtons()
    {
        IntlPreferences intlPreferences = null;

        // check for translations service

        IFmkIntlService fmkIntlService = (IFmkIntlService) actionContext_.getService(IFmkIntlService.class);
        // The translation service takes priority. Without it, preferences come straight from the
        // context and may still be null, and that value is passed on as is.
        if (fmkIntlService != null) {
            // use translations service to get translation preferences
            intlPreferences = fmkIntlService.getIntlPreferences(actionContext_);
        } else {
            // translations service not available, get translation preferences
            // directly from the action context
            intlPreferences = (IntlPreferences) actionContext_.getService(IntlPreferences.class);
        }
        // obtain standard notebook buttons
        return UilButtonInfo.getPredefinedButtons("NOTEBOOK_OKAPPLYCANCEL", intlPreferences);
    }
    public void doButton(IUilServletContext      uilContext_,
                         String buttonID_ )
    throws UilWebPropertyNotebookCloseVetoException
    {
        // buttonID_ must not be null, because equals is called on it. An id other than the three
        // notebook ids is ignored without error.
        if(buttonID_.equals("NOTEBOOK_APPLY"))
        {
            // A veto thrown by doApply reaches the caller through the throws clause.
            notebook_.doApply(uilContext_);
        }
        else if(buttonID_.equals("NOTEBOOK_OK"))
        {
            // A close veto from doOk or doCancel is passed to the caller unchanged. Other
            // exceptions are not caught here either.
            try
            {
                notebook_.doOk(uilContext_);
            }
            catch( UilWebPropertyNotebookCloseVetoException e )
            {
                throw e;
            }
        }
        else if(buttonID_.equals("NOTEBOOK_CANCEL"))
        {
            try
            {
                notebook_.doCancel(uilContext_);
            }
            catch( UilWebPropertyNotebookCloseVetoException e )
            {
                throw e;
            }
        }
    }

    
}
