package com.syrerio.pfdk.uil.web.propnotebook;

import com.syrerio.pfdk.uil.help.IUilHelpDataProvider;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentUser;

/** A property notebook shown in the web console: its sheets and its OK, Apply and Cancel. */
public interface IUilWebPropertyNotebook
{
   public void init(IUilWebComponentUser user);

   public IUilWebPropertySheet[] getPropertySheets();

   public String getTitle();

   public String getDefaultSelectedTabName();

   public IUilHelpDataProvider getHelpDataProvider();

   public void doApply(IUilServletContext context);

   /** Refusing to close, the notebook throws the veto exception. */
   public void doOk(IUilServletContext context) throws UilWebPropertyNotebookCloseVetoException;

   public void doCancel(IUilServletContext context) throws UilWebPropertyNotebookCloseVetoException;
}
