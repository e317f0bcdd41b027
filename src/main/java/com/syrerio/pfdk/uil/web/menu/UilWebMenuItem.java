/*
 * Holds one context-menu entry as plain fields with getters and setters: its text, icon URL,
 * action URL, an enabled flag that starts true, a separator flag and an optional submenu. Each
 * constructor sets only the fields it takes and leaves the rest null or at their defaults.
 */
package com.syrerio.pfdk.uil.web.menu;

/** One entry of a web context menu: text, icon and the URL it opens, a submenu, or a separator. */
public class UilWebMenuItem
{
   private String text_ = null;
   private String iconURL_ = null;
   private String actionURL_ = null;
   private boolean enabled_ = true;
   private boolean separator_ = false;
   private UilWebContextMenu submenu_ = null;

   public UilWebMenuItem()
   {
   }

   /**
    * The separator flag has no setter, so this constructor is the only way to make an entry a
    * separator.
    */
   public UilWebMenuItem(boolean separator)
   {
      separator_ = separator;
   }

   public UilWebMenuItem(String text)
   {
      text_ = text;
   }

   public UilWebMenuItem(String text, String actionURL)
   {
      text_ = text;
      actionURL_ = actionURL;
   }

   public String getText() { return text_; }

   public void setText(String text) { text_ = text; }

   public String getIconURL() { return iconURL_; }

   public void setIconURL(String iconURL) { iconURL_ = iconURL; }

   public String getActionURL() { return actionURL_; }

   public void setActionURL(String actionURL) { actionURL_ = actionURL; }

   public boolean isEnabled() { return enabled_; }

   public void setEnabled(boolean enabled) { enabled_ = enabled; }

   public boolean isSeparator() { return separator_; }

   public UilWebContextMenu getSubmenu() { return submenu_; }

   public void setSubmenu(UilWebContextMenu submenu) { submenu_ = submenu; }
}
