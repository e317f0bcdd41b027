package com.syrerio.pfdk.uil.web.propnotebook;

import com.syrerio.pfdk.uil.help.IUilHelpDataProvider;
import com.syrerio.pfdk.uil.util.UilButtonInfo;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentUser;

/**
 * A web property notebook with buttons of its own choosing: a button's ID is handed to doButton
 * (which may refuse to close the notebook).
 */
public interface IUilWebCustomizablePropertyNotebook
{
   public void init(IUilWebComponentUser user);

   public IUilWebPropertySheet[] getPropertySheets();

   public String getTitle();

   public String getDefaultSelectedTabName();

   public IUilHelpDataProvider getHelpDataProvider();

   public UilButtonInfo[] getButtons();

   public void doButton(IUilServletContext context, String buttonID)
      throws UilWebPropertyNotebookCloseVetoException;
}
