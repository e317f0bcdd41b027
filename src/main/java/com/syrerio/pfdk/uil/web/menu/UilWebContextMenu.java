package com.syrerio.pfdk.uil.web.menu;

import com.syrerio.intl.IntlPreferences;
import com.syrerio.pfdk.uil.web.IUilContainerContribution;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebUI;
import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilHTTPHeaderContribution;
import com.syrerio.pfdk.uil.web.IUilWebComponentUser;
import com.syrerio.pfdk.uil.web.UilHeadContribution;
import com.syrerio.pfdk.uil.web.component.UilWcComponent;

import java.util.Vector;

import javax.servlet.http.Cookie;

/**
 * A context menu of a web page. Its head contribution defines it as a hidden block of links
 * that its link (buildContextMenuLink) shows under the mouse; a dynamic menu's link opens the
 * menu built by its action URL instead.
 */
public class UilWebContextMenu implements IUilWebUI
{
   /** buildContextMenuLink: the key names a menu defined in the page. */
   public static final int STATIC_MENU = 0;
   /** buildContextMenuLink: the key is the URL of a menu built when it is clicked. */
   public static final int DYNAMIC_MENU = 1;

   private final String name_;
   private final IUilWebComponentUser user_;
   private final IntlPreferences intlPreferences_;
   private final Vector items_ = new Vector();

   public UilWebContextMenu(String name, IUilWebComponentUser user, IntlPreferences intlPreferences)
   {
      name_ = name;
      user_ = user;
      intlPreferences_ = intlPreferences;
   }

   public String getName()
   {
      return name_;
   }

   public synchronized void add(UilWebMenuItem item)
   {
      items_.addElement(item);
   }

   public synchronized void clear()
   {
      items_.removeAllElements();
   }

   public synchronized void destroy()
   {
      for (int i = 0; i < items_.size(); i++)
      {
         UilWebMenuItem item = (UilWebMenuItem) items_.elementAt(i);
         if (item.getSubmenu() != null)
            item.getSubmenu().destroy();
      }
      clear();
   }

   /** The menu's items as HTML, submenus indented below their item. */
   public synchronized String getMenuHTML()
   {
      StringBuffer b = new StringBuffer();
      for (int i = 0; i < items_.size(); i++)
      {
         UilWebMenuItem item = (UilWebMenuItem) items_.elementAt(i);
         if (item.isSeparator())
         {
            b.append("<hr>");
            continue;
         }
         String icon = (item.getIconURL() == null) ? "" : "<img src=\"" + item.getIconURL() + "\" border=0> ";
         String text = icon + UilWcComponent.escape(item.getText());
         if (item.isEnabled() && item.getActionURL() != null && item.getActionURL().length() > 0)
            b.append("<a class=normal href=\"").append(item.getActionURL()).append("\">").append(text).append("</a><br>");
         else
            b.append("<span class=normal style=\"color:gray\">").append(text).append("</span><br>");
         if (item.getSubmenu() != null)
            b.append("<div style=\"margin-left:1em\">").append(item.getSubmenu().getMenuHTML()).append("</div>");
      }
      return b.toString();
   }

   /** The script that defines this menu in the page (one definition per menu name). */
   public UilHeadContribution getHeadContribution(IUilServletContext context)
   {
      String html = getMenuHTML().replace("\\", "\\\\").replace("'", "\\'").replace("\n", " ");
      return new UilHeadContribution("<script language=\"JavaScript\">\n"
         + "if (!window.uilMenus) window.uilMenus = new Object();\n"
         + "uilMenus['" + name_ + "'] = '" + html + "';\n"
         + "function uilShowMenu(name, e) {\n"
         + "  var d = document.getElementById('uilMenu');\n"
         + "  if (!d) { d = document.createElement('div'); d.id = 'uilMenu';\n"
         + "    d.style.position = 'absolute'; d.style.background = '#FFFFFF'; d.style.border = '1px solid #000000';\n"
         + "    d.onclick = function() { d.style.display = 'none'; }; document.body.appendChild(d); }\n"
         + "  d.innerHTML = uilMenus[name]; d.style.left = e.pageX + 'px'; d.style.top = e.pageY + 'px';\n"
         + "  d.style.display = 'block'; return false;\n"
         + "}\n"
         + "</script>\n");
   }

   /**
    * The link that opens a menu: mode STATIC_MENU shows the menu of that name defined in the page,
    * DYNAMIC_MENU opens the URL that builds the menu.
    */
   public static String buildContextMenuLink(IUilServletContext context, String keyOrURL, int mode,
                                             IntlPreferences intlPreferences)
   {
      String arrow = "<img src=\"" + context.buildURL("com/syrerio/pfdk/uil/resources/internal/contextArrowDefault.gif")
         + "\" border=0 alt=\"menu\">";
      if (mode == DYNAMIC_MENU)
         return "<a href=\"" + keyOrURL + "\">" + arrow + "</a>";
      return "<a href=\"#\" onclick=\"return uilShowMenu('" + keyOrURL + "', event);\">" + arrow + "</a>";
   }

   /** Nothing in the body: the menu is defined in the head and shown by its link. */
   public IUilContainerContribution getContainerContribution(IUilServletContext context)
   {
      return new UilBodyContribution();
   }

   public UilHTTPHeaderContribution getHTTPHeaderContribution(IUilServletContext context)
   {
      return null;
   }

   public Cookie[] getCookieContributions(IUilServletContext context)
   {
      return null;
   }

   public String getDoctypeContribution(IUilServletContext context)
   {
      return null;
   }
}
