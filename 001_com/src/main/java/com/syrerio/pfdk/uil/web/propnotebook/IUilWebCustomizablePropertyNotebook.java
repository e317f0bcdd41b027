package com.syrerio.pfdk.uil.web.propnotebook;

import com.syrerio.pfdk.uil.util.UilButtonInfo;
import com.syrerio.pfdk.uil.web.IUilServletContext;

/** A web property notebook with buttons of its own choosing. */
public interface IUilWebCustomizablePropertyNotebook extends IUilWebPropertyNotebook
{
   public UilButtonInfo[] getButtons();

   public void doButton(IUilServletContext context, String buttonID)
      throws UilWebPropertyNotebookCloseVetoException;
}
