package com.syrerio.pf.wc;

import java.util.Locale;

import javax.servlet.http.HttpSession;

/**
 * What the console knows about a signed-on user's browser: the login name, the browser's
 * language and whether the device is a Palm handheld (plain links instead of JavaScript). It is
 * read from the values WcSignOn stores in the HTTP session.
 */
public class WcConsoleContext
{
   private final String loginName_;
   private final Locale browserLocale_;
   private final boolean deviceIsPalm_;

   public WcConsoleContext(HttpSession session)
   {
      loginName_ = (String) session.getAttribute("username");
      String language = (String) session.getAttribute("userLanguage");
      browserLocale_ = (language == null || language.trim().length() == 0)
         ? Locale.getDefault() : Locale.forLanguageTag(language.trim().replace('_', '-'));
      String agent = (String) session.getAttribute("userAgent");
      deviceIsPalm_ = agent != null && agent.indexOf("Palm") >= 0;
   }

   public String getLoginName()
   {
      return loginName_;
   }

   public Locale getBrowserLocale()
   {
      return browserLocale_;
   }

   public boolean getDeviceIsPalm()
   {
      return deviceIsPalm_;
   }
}
