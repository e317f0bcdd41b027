/*
 * Maps powerbar image keys to absolute classpath paths of GIF files for lookup through
 * ListResourceBundle. Four keys name the bar's background pieces, and three buttons each have a
 * plain image plus _PUSH and _ROLL variants that share the button's base name. getContents hands
 * back the static contents_ array, which the bundle uses to answer getString calls.
 */
package com.syrerio.pf.jc.nls;

import java.util.ListResourceBundle;

/**
 * Contains resources for the powerbar
 */
public class JcPowerbarResources extends ListResourceBundle
{

   //__________________________________ MEMBER VARIABLES ___________________________________________


   /**
    * Constant for copyright.
    */
   private final static String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5698-TKS\n(C)"
   	                                     + " Copyright IBM Corp. 2000. All rights reserved.\n\nUS Government "
   	                                     + "Users Restricted Rights - Use, duplication, or\ndisclosure restricted "
   	                                     + "by GSA ADP Schedule Contract with IBM Corp.\n\n";

   /**
    * Constant for the key used to retrieve the location of the powerbar image.
    */
   public final static String POWERBAR = "POWERBAR";

   /**
    * Together with POWERBAR, POWERBAR_WAVE and POWERBAR_PATTERN, this is one of the four images
    * not tied to a button.
    */
   public final static String POWERBAR_BOTTOM = "POWERBAR_BOTTOM";

   /**
    * Button keys come in threes, base, base_PUSH and base_ROLL. For example, POWERBAR_CHAT plus
    * _ROLL gives POWERBAR_CHAT_ROLL, which maps to chat_roll_s.gif.
    */
   public final static String POWERBAR_CHAT = "POWERBAR_CHAT";

   public final static String POWERBAR_CHAT_PUSH = "POWERBAR_CHAT_PUSH";

   public final static String POWERBAR_CHAT_ROLL = "POWERBAR_CHAT_ROLL";

   /**
    * Inbox button, same three-key pattern; a new button needs all three constants and three
    * contents_ rows to keep that pattern complete.
    */
   public final static String POWERBAR_INBOX = "POWERBAR_INBOX";

   public final static String POWERBAR_INBOX_PUSH = "POWERBAR_INBOX_PUSH";

   public final static String POWERBAR_INBOX_ROLL = "POWERBAR_INBOX_ROLL";

   public final static String POWERBAR_OPENVIEWS = "POWERBAR_OPENVIEWS";

   public final static String POWERBAR_OPENVIEWS_PUSH = "POWERBAR_OPENVIEWS_PUSH";

   public final static String POWERBAR_OPENVIEWS_ROLL = "POWERBAR_OPENVIEWS_ROLL";

   /**
    * The wave and pattern images are separate keys from POWERBAR and POWERBAR_BOTTOM, so each can
    * be swapped without touching the others.
    */
   public final static String POWERBAR_WAVE = "POWERBAR_WAVE";

   public final static String POWERBAR_PATTERN = "POWERBAR_PATTERN";

   //__________________________________ METHODS ______________________________________________________


   // ----------------------------------------------------------------------------------
   //    LISTRESOURCEBUNDLE METHOD OVERRIDES
   // ----------------------------------------------------------------------------------

   /**
    * Returns the static contents list.
    * 
    * @see java.util.ResourceBundle#getContents()
    */
   public Object[][] getContents()
   {
      // Returns the same static array on every call; contents_ below is already set because static
      // initialization finishes before any instance exists.
      return contents_;
   }

   //_______________________________________________________________________________________________
   /**
    * Mapping of symbolic constants to actual strings.
    */
   private static final Object[][] contents_ =
   {
	   // Images

	   { POWERBAR,                    "/com/syrerio/pf/jc/images/powerbar.gif" },
       { POWERBAR_BOTTOM,             "/com/syrerio/pf/jc/images/powerbar_bottom.gif" },

       { POWERBAR_CHAT,               "/com/syrerio/pf/jc/images/chat_s.gif" },
       { POWERBAR_CHAT_PUSH,          "/com/syrerio/pf/jc/images/chat_push_s.gif" },
       { POWERBAR_CHAT_ROLL,          "/com/syrerio/pf/jc/images/chat_roll_s.gif" },
       { POWERBAR_INBOX,              "/com/syrerio/pf/jc/images/inbox_s.gif" },
       { POWERBAR_INBOX_PUSH,         "/com/syrerio/pf/jc/images/inbox_push_s.gif" },
       { POWERBAR_INBOX_ROLL,         "/com/syrerio/pf/jc/images/inbox_roll_s.gif" },
       { POWERBAR_OPENVIEWS,          "/com/syrerio/pf/jc/images/openviews_s.gif" },
       { POWERBAR_OPENVIEWS_PUSH,     "/com/syrerio/pf/jc/images/openviews_push_s.gif" },
       { POWERBAR_OPENVIEWS_ROLL,     "/com/syrerio/pf/jc/images/openviews_roll_s.gif" },

       { POWERBAR_WAVE,               "/com/syrerio/pf/jc/images/powerbar_wave.gif" },
       { POWERBAR_PATTERN,            "/com/syrerio/pf/jc/images/powerbar_pattern.gif" }

   };

}
