package com.syrerio.pf.sc.external;

import com.ibm.logging.IConstants;
import com.ibm.logging.ILogRecord;
import com.ibm.logging.IRecordType;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.sc.nls.ScNLSMessageTextParserResources;
import com.syrerio.pf.sc.util.ScUtils;

/**
 * The NLSMessageTextParser allows classes to isolate any message id
 * and subsequent severity from the text of a message. This is reusable logic
 * for any class that wishes to display message text from Event Viewer in a
 * displayable UI component and to separate the Message Text from the Message Id/Sev.
 * <p>
 */
public final class ScNLSMessageTextParser implements IPfConstants, IConstants, IRecordType {

   private static final String CLASS_NAME = ScNLSMessageTextParser.class.getName();

   private static final String RESOURCE_BUNDLE_NAME = ScNLSMessageTextParserResources.class.getName();

   /**
    * Resolved once when the class loads, so every instance shares these texts.
    */
   private static String ERROR_MSG_TEXT = ScUtils.getNLSString( null, RESOURCE_BUNDLE_NAME, "ERROR_MSG" );
   private static String WARNING_MSG_TEXT = ScUtils.getNLSString( null, RESOURCE_BUNDLE_NAME, "WARNING_MSG" );
   private static String INFO_MSG_TEXT = ScUtils.getNLSString( null, RESOURCE_BUNDLE_NAME, "INFO_MSG" );
   private static String UNKN_MSG_TEXT = ScUtils.getNLSString( null, RESOURCE_BUNDLE_NAME, "UNKN_MSG" );

   private String msgId_ = "";
   private String sev_ = "";
   private String sevSuffix_ = "";
   private String entireText_ = "";
   private String stripText_ = "";

   /**
    * Bounds for the leading token, counted before a trailing colon is removed: ABC1234E: is 9
    * characters and passes.
    */
   private static final int MAXMSGIDLENGTH = 11;
   private static final int MINMSGIDLENGTH = 8;

   // String containing individual message delimitter field
   private static final String MSGIDDELIMITTER = ":";
   // End String containing individual message delimitter field

   /**
   * Message Suffix definitions for the 3 standard severity codes
   **/
   public static final String ERROR_SUFFIX = "E";
   public static final String WARNING_SUFFIX = "W";
   public static final String INFO_SUFFIX = "I";

   /**
    * Constructor
   **/
   public ScNLSMessageTextParser()
   {
   }

   /**
    * Return the entire text
    * */
   public String getEntireText() {
      return entireText_;
   }

   /**
    * Return the MsgId w/escape token
    * */
   public String getMsgId() {
      return msgId_;
   }

   /**
    * Return the Sev w/escape token
    * */
   public String getSev() {
      return sev_;
   }

   /**
    * Return the SevSuffix w/out escape token
    * */
   public String getSevSuffix() {
      return sevSuffix_;
   }

   /**
    * Return the stripText
    * */
   public String getStripText() {
      return stripText_;
   }

   /**
    * Set the severity text and suffix based on TYPE in ILogRecord
    * */
   private void setSevText( ILogRecord rec ) {

      // Retrieve the type from the logrecord: 4 = error, 2 = warning, 1 = information
      long type = rec.getType();

      // Any type other than 4, 2 or 1 maps to the unknown text with an empty suffix.
      if ( type == 4L )  {
         sev_ = ERROR_MSG_TEXT;
         sevSuffix_ = ERROR_SUFFIX;
      }
      else if ( type == 2L ) {
         sev_ = WARNING_MSG_TEXT;
         sevSuffix_ = WARNING_SUFFIX;
      }
      else if ( type == 1L ) {
         sev_ = INFO_MSG_TEXT;
         sevSuffix_ = INFO_SUFFIX;
      }
      else {
         sev_ = UNKN_MSG_TEXT;
         sevSuffix_ = "";
      }

      return;
   }

   /**
    * Parse the messageText entry.  Many messages within the Agents are prefixed with an individual
    * message identifier.  This routine attempts to strip off this prefix.
    * Process:
    * Try to extract a possible msg ID according to UNSUBSTITUTED  requirements.
    * If found(ie. non substituted with spaces in msg) then
    *   if length of substring >= MINMSGIDLENGTH then
    *      attempt to parse out the id and strip level out of it
    *   else
    *     return whole msg
    * else
    *   if >= MAXLENGTH  then
    *     return whole msg
    *   else
    *     if length >= MINMSGIDLEN then
    *       parse
    *     else
    *       return whole msg
    *       
    * User Input:
    *   setupMsgId - whether to attempt to extract a message id
    *   eventMsg - String containing event message to use in the extraction.
    *   rec - ILogRecord
    */
   public void setupEventMsgText( boolean setupMsgId, String eventMsg, ILogRecord rec )
   {
      // sevSuffix_ is not cleared here; every path below assigns it, either from the id suffix or
      // in the severity fallback.
      msgId_ = "";
      sev_ = "";
      entireText_ = "";
      stripText_ = "";

      // Null, empty or all-blank input leaves every text empty, and the severity then comes from
      // rec alone.
      if ( eventMsg != null  &&  eventMsg.length() > 0 ) {
         entireText_ = eventMsg.trim();
         if (entireText_.length() > 0) {
            if (setupMsgId)
               setupMsgId();
            else
               stripText_ = entireText_;
         }
      }

      //If we have a msgId then attempt to resolve the sev based on msgId
      if (msgId_ != "") {
         // An id's last letter takes precedence over the record type. An id ending in any other
         // letter, such as D, leaves sev_ empty for the fallback below.
         if  ( msgId_.endsWith(ERROR_SUFFIX) ) {
            sev_ = ERROR_MSG_TEXT;
            sevSuffix_ = ERROR_SUFFIX;
         }
         else if  ( msgId_.endsWith(WARNING_SUFFIX) ) {
            sev_ = WARNING_MSG_TEXT;
            sevSuffix_ = WARNING_SUFFIX;
         }
         else if  ( msgId_.endsWith(INFO_SUFFIX) ) {
            sev_ = INFO_MSG_TEXT;
            sevSuffix_ = INFO_SUFFIX;
         }
      }

      //Have we determined a sev yet based on a msgId/suffix?
      //If not, determine when from log record
      if (sev_ == "") {
         // Reached only while sev_ still holds the empty literal. A null record gives the unknown
         // text and no suffix.
         if (rec != null)
            //Set sev using log record and set suffix char
            setSevText( rec );
         else {
            sev_ = UNKN_MSG_TEXT;
            sevSuffix_ = "";
         }
      }
   }

   /**
    * setupMsgId()
    *
    * Check the first 11 char of entireText_ for a possible intial blob and attempt to extract
    */
   private void setupMsgId()
   {
      //Attempt to extract the initial whole non-delimited string (blob)
      boolean found_whitespace = false;
      int pos = 0;

      // Stops one past the first whitespace within 11 characters. For ABC1234E: Disk full it stops
      // with pos 10, so pos-1 is the space at index 9 and the token is ABC1234E:.
      for ( pos=0; pos < MAXMSGIDLENGTH  &&  pos < entireText_.length()  &&  ! found_whitespace; pos++)
         if (Character.isWhitespace(entireText_.charAt(pos)))
            found_whitespace = true;

      // A first 11 characters with no whitespace is treated as plain text, not an id.
      if (found_whitespace == true) {
         //Grab non spaces only if (pos-1 >= MIN)
         if ((pos-1) >= MINMSGIDLENGTH )
            msgId_ = entireText_.substring( 0, (pos - 1));
         else
            stripText_ = entireText_;
      }
      else {
         //Grab first 11 or if < than MIN length, it's not parsable so send it back as means for display
         if (pos >= MAXMSGIDLENGTH)
            stripText_ = entireText_;
         else {
            // No whitespace and under 11 characters: the whole text is the id when it has 8 or
            // more, and stripText_ then stays empty.
            if (entireText_.length() >= MINMSGIDLENGTH)
               msgId_ = entireText_;
            else
               stripText_ = entireText_;
         }
      }

      // textstart skips the token and the single whitespace after it, and is taken before the
      // colon is removed: 10 in the example, giving Disk full.
      if (msgId_.length() > 0) {
         // Set up the stripped text
         int textstart = msgId_.length() + 1;
         // Check for the colon
         if (msgId_.endsWith(MSGIDDELIMITTER))
            msgId_ = msgId_.substring( 0, msgId_.length() - 1);

         // if char "suffix" of msgId is not of form A4I/W/E/D then it's not a parsable
         // message ID, return the entire message
         if (! Character.isDigit(msgId_.charAt(msgId_.length() -2)) ||
             ! Character.isLetter(msgId_.charAt(msgId_.length() - 1))) {
            msgId_ = "";
            stripText_ = entireText_;
         }
         else {
            // The id must end in a digit then a letter, such as 4E. Its first character,
            // upper-cased, must lie in A to J, so abc1234e passes through A.
            String ch = msgId_.substring( 0, 1);
            ch = ch.toUpperCase();
            char severityChar = ch.charAt(0);
            if (severityChar < 'A' || severityChar > 'J') {
               msgId_ = "";
               stripText_ = entireText_;
            }
            else {
               // Set up the stripped text
               if (textstart < entireText_.length())
                  stripText_ = entireText_.substring( textstart );
            }
         }
      }
   }
}
