package com.syrerio.pfdk.uil.web.propnotebook;

import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;

/** One tab of a web property notebook: its page and what it does with the posted form. */
public interface IUilWebPropertySheet
{
   public String getTabName();

   public UilHeadContribution getHeadContribution(IUilServletContext context);

   public UilBodyContribution getBodyContribution(IUilServletContext context);

   /** Takes the sheet's posted form fields. */
   public void handleUserFormSubmit(IUilServletContext context);

   /** The key of the sheet's help page in the notebook's help data provider. */
   public Object getHelpKey();
}
