package com.syrerio.pf.jc.external;

import com.ibm.logging.IConstants;
import com.ibm.logging.ILogRecord;
import com.ibm.logging.IRecordType;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.jc.nls.JcNLSMessageTextParserResources;
import com.syrerio.pf.sc.util.ScUtils;

/**
 * Helper class to extract the NLS message text.
 **/
public final class JcNLSMessageTextParser implements IPfConstants, IConstants,
                                                     IRecordType
{
   /**
    * Static fields initialize in text order, so RESOURCE_BUNDLE_NAME must stay above the severity
    * texts that read it.
    */
   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
   
   /** Class name */
   private static final String CLASS_NAME =
                      JcNLSMessageTextParser.class.getName();

   /** NLS package name */
   private static final String RESOURCE_BUNDLE_NAME =
                      JcNLSMessageTextParserResources.class.getName();

   /** Problem description text - MSG severity level = Error. */
   private static String ERROR_MSG_TEXT = ScUtils.getNLSString(null,
                                                RESOURCE_BUNDLE_NAME,
                                                "ERROR_MSG");
   /** Problem description text - MSG severity level = Warning. */
   private static String WARNING_MSG_TEXT = ScUtils.getNLSString(null,
                                                  RESOURCE_BUNDLE_NAME,
                                                  "WARNING_MSG");

   /** Problem description text - MSG severity level = Info. */
   private static String INFO_MSG_TEXT = ScUtils.getNLSString(null,
                                                RESOURCE_BUNDLE_NAME,
                                                "INFO_MSG");

   /** Problem description text - MSG severity level = unknown. */
   private static String UNKN_MSG_TEXT = ScUtils.getNLSString(null,
                                                  RESOURCE_BUNDLE_NAME,
                                                  "UNKN_MSG");

   /** Msg number, 8 to 10 characters long. */
   private String msgId_ = "";

   /** Message severity (Error, Warning, Info, Unknown). */
   private String sev_ = "";

   /** Last character of Message Identifier, which is the last character of Msg
    * id, ie.: "E" => Error, "W" => Warning, "I" => "Information", "" => get it
    * from log type */
   private String sevSuffix_ = "";

   /** Msg Text with Number, in original format. */
   private String entireText_ = "";

   /** Msg Text without any Number (msg text including any Help number has been
    * trimmed off.) */
   private String stripText_ = "";


   /** Maximum length for Msg Id. */
   private static final int MAXMSGIDLENGTH = 11;

   /** Minimum length for Msg Id. */
   private static final int MINMSGIDLENGTH = 8;

   /**
    * The last character of a message id picks the severity through these suffixes. setSevText maps
    * log types onto the same suffixes, and an unknown severity gets an empty suffix.
    */
   public static final String ERROR_SUFFIX = "E";
   public static final String WARNING_SUFFIX = "W";
   public static final String INFO_SUFFIX = "I";


   /** Return the entire trimmed message, including any leading msg id. */
   public String getEntireText()
   {
      return entireText_;
   }


   /** Return the parsed message id, or an empty string if there is none. */
   public String getMsgId()
   {
      return msgId_;
   }


   /** Returns the severity of this message. Based on the log type or message
    * id suffix, the word "Error", "Warning", or "Information" is returned. */
   public String getSev()
   {
      return sev_;
   }


   /** Return the message id severity suffix. */
   public String getSevSuffix()
   {
      return sevSuffix_;
   }


   /** Return the stripped message text (minus any concatenated id and
    * severity). */
   public String getStripText()
   {
      return stripText_;
   }


   /** Based on the given log type, return a meaningful severity description. */
   private void setSevText(ILogRecord argTaskMsgId)
   {
      // Sets sev_ and sevSuffix_ together; any type other than the three listed gives the unknown
      // text and an empty suffix.
      long  log_type;


      // log types: 4 = error, 2 = warning, 1 = info
      log_type = argTaskMsgId.getType();
      if (log_type == 4L)
      {
         sev_ = ERROR_MSG_TEXT;
         sevSuffix_ = ERROR_SUFFIX;
      }
      else if (log_type == 2L)
      {
         sev_ = WARNING_MSG_TEXT;
         sevSuffix_ = WARNING_SUFFIX;
      }
      else if (log_type == 1L)
      {
         sev_ = INFO_MSG_TEXT;
         sevSuffix_ = INFO_SUFFIX;
      }
      else
      {
         sev_ = UNKN_MSG_TEXT;
         sevSuffix_ = "";
      }
   }


   /** Calculate the message id, severity and text fragments.
    * @param argParseMsgId true if msg identifier should be parsed (extracted) from the message, appropriately set sev level ERROR,WARNING etc..
    * @param argMsgText the entire message that optionally contains a message id and text.
    * @param argTaskMsgId optionally supplies any log record used to
    *    determine the severity (error, warning, information) when argMsgText
    *    doesn't contain a Msg id that indicates it. */
   public void setupEventMsgText(boolean argParseMsgId, String argMsgText, ILogRecord argTaskMsgId)
   {
      // Every field but sevSuffix_ is reset here; the severity steps below assign sevSuffix_ on
      // each path.
      msgId_ = "";
      sev_ = "";
      entireText_ = "";
      stripText_ = "";

      stripText_ = "";

      // Null, empty or all-whitespace text leaves both texts empty. Severity then comes from
      // argTaskMsgId, or is unknown when that is null.
      if (argMsgText != null && argMsgText.length() > 0)
      {
         entireText_ = argMsgText.trim();
         if (entireText_.length() > 0)
         {
            // With parsing off, msgId_ stays empty, so severity comes from argTaskMsgId alone.
            if( argParseMsgId == true)
               setupMsgId();  //sets the Msg id and message strip variables
            else
               stripText_ = entireText_;  //don't parse it for msg id - just copy it to stripText - we will set ERROR,WARNING,I after this is done.
         }
      }


      // Determine if there is message severity
      if (msgId_ != "")
      {
         // message identifier indicates severity
         if (msgId_.endsWith(ERROR_SUFFIX))
         {
            sev_ = ERROR_MSG_TEXT;
            sevSuffix_ = ERROR_SUFFIX;
         }
         else if (msgId_.endsWith(WARNING_SUFFIX))
         {
            sev_ = WARNING_MSG_TEXT;
            sevSuffix_ = WARNING_SUFFIX;
         }
         else if (msgId_.endsWith(INFO_SUFFIX))
         {
            sev_ = INFO_MSG_TEXT;
            sevSuffix_ = INFO_SUFFIX;
         }
      }

      if (sev_ == "")
      {
         // no severity from the msg id, so use the log record type
         if (argTaskMsgId != null)
            setSevText(argTaskMsgId);
         else
         {
            sev_ = UNKN_MSG_TEXT;
            sevSuffix_ = "";
         }
      }
   }


   /** Extract Msg Id from the original message. */
   private void setupMsgId()
   {
       boolean  spaceFound;
       int      nidx;
       char     chra;   // first character of the msg id


       // Worked example: "ABC1234E Disk full" has whitespace at index 8, so nidx ends at 9, the id
       // is the first 8 characters, stripText_ becomes "Disk full" and the E suffix gives error
       // severity.
       spaceFound = false;
       nidx = 0;
       // The scan stops after the first whitespace or after 11 characters. Whitespace at index 8
       // to 10 gives an id of 8 to 10 characters; "Hi there" breaks at index 2, too short, so the
       // whole text is kept as message.
       while (nidx < MAXMSGIDLENGTH && nidx < entireText_.length() &&
              spaceFound == false)
       {
          if (Character.isWhitespace(entireText_.charAt(nidx)))
             spaceFound = true;
          nidx++;
       }
       // With no whitespace, 11 or more characters stay plain text, while a text of 8 to 10
       // characters is taken whole as the id.
       if (spaceFound == true)
          // a space should be between msg Id and msg text
          if (nidx - 1 >= MINMSGIDLENGTH)
             // Id is most likely better than just text
             msgId_ = entireText_.substring(0, nidx - 1);
          else
             // message is probably better than just number
             stripText_ = entireText_;
       else if (nidx >= MAXMSGIDLENGTH)
       {
          // Incorrect format for the message (should have a space)
          stripText_ = entireText_;
       }
       else if (entireText_.length() >= MINMSGIDLENGTH)
           // Id is most likely better than just text
          msgId_ = entireText_;
       else
           // message is probably better than just number
          stripText_ = entireText_;
       // msgId_ has at least 8 characters here, so the charAt(length - 2) check stays in range. j
       // assumes exactly one whitespace character after the id, which holds because the id ends at
       // the first one. An id with nothing after it leaves stripText_ empty.
       if (msgId_.length() > 0)
       {
          // validate message id: it must start with a letter A to J and
          // end with a digit followed by a letter
          int j = msgId_.length() + 1;  // start of the text after the id and the space
          if (!Character.isDigit(msgId_.charAt(msgId_.length() - 2)) ||
              !Character.isLetter(msgId_.charAt(msgId_.length() - 1)))
          {
             msgId_ = "";
             stripText_ = entireText_;
          }
          else
          {
             // Upper-casing lets a lower-case first letter a to j pass; a leading digit fails.
             chra = msgId_.substring(0,1).toUpperCase().charAt(0);
             if (chra < 'A' || chra > 'J')
             {
                 msgId_ = "";
                 stripText_ = entireText_;
             }
             else
                // copy the portion of msg without the id
                if (j < entireText_.length())
                   stripText_ = entireText_.substring(j);
          }
       }
   }
}
