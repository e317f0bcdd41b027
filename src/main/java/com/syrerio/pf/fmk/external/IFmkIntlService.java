package com.syrerio.pf.fmk.external;

import com.syrerio.intl.IntlDisplayableText;
import com.syrerio.intl.IntlPreferences;
import com.syrerio.pf.mcr.external.McrCatalogEntry;

import java.text.BreakIterator;
import java.text.Collator;
import java.text.ParseException;
import java.util.Date;
import java.util.ResourceBundle;

public interface IFmkIntlService {

	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of IBM\n"
			+ "5698-TKS\n"
			+ "(C) Copyright IBM Corp. 2000. All rights reserved.\n"
			+ "\nUS Government Users Restricted Rights - Use, duplication, or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * These values overlap with FULL and DATE_FIRST, which are also 0. Passing a constant from the
	 * wrong group compiles but selects an unintended option.
	 */
	public static final int LANGUAGE = 0;
	public static final int CULTURAL_CONVENTIONS = 1;

	/**
	 * The same numbering as java.text.DateFormat, where FULL=0, LONG=1, MEDIUM=2 and SHORT=3.
	 * Valid values for every dateStyle and timeStyle parameter.
	 */
	public static final int FULL = 0;
	public static final int LONG = 1;
	public static final int MEDIUM = 2;
	public static final int SHORT = 3;
	
	/**
	 * Values for the order parameter of formatDateTime and parseDateTime. DATE_FIRST equals FULL,
	 * so the compiler cannot tell the two apart.
	 */
	public static final int DATE_FIRST = 0;
	public static final int TIME_FIRST = 1;
	
	/**
	   * Determines whether two strings are equal, ignoring case 
	   * considerations. The rules of comparison are similar to the
	   * String.equalsIgnoreCase method, but this method is Unicode 
	   * enabled.<p> 
	   * The following table illustrates the differences between this method
	   * and String.equalsIgnoreCase:<p> 
	   *
	   * <table border=1 >
	   * <TR>
	   *	  <TD><P ALIGN="CENTER">String 1</P></TD>
	   *	  <TD><P ALIGN="CENTER">String 2</P></TD>
	   *	  <TD><P ALIGN="CENTER">String.equalsIgnoreCase</TD>
	   *	  <TD><P ALIGN="CENTER">IFmkIntlService.equalsIgnoreCase</TD>
	   * </TR>
	   * <TR>
	   *	  <TD><P ALIGN="CENTER">"paris"</P></TD>
	   *	  <TD><P ALIGN="CENTER">"Paris"</P></TD>
	   *	  <TD><P ALIGN="CENTER"><B>true</B></P></TD>
	   *	  <TD><P ALIGN="CENTER"><B>true</B></P></TD>
	   * </TR>
	   * <TR>
	   *	  <TD><P ALIGN="CENTER">"\u0049"</P></TD>
	   *	  <TD><P ALIGN="CENTER">"\u0130"</P></TD>
	   *	  <TD><P ALIGN="CENTER"><B>false</B></P></TD>
	   *	  <TD><P ALIGN="CENTER"><B>false</B></P></TD>
	   * </TR>
	   * <TR>
	   *	  <TD><P ALIGN="CENTER">"\u0049\u0307"</P></TD>
	   *	  <TD><P ALIGN="CENTER">"\u0130"</P></TD>
	   *	  <TD><P ALIGN="CENTER"><B>false</B></P></TD>
	   *	  <TD><P ALIGN="CENTER"><B>true</B></P></TD>
	   * </TR>
	   * <TR>
	   *	  <TD><P ALIGN="CENTER">"&#931;&#960;&#940;&#963;&#951;"</P></TD>
	   *	  <TD><P ALIGN="CENTER">"&#931;&#928;&#913;&#931;&#919;<br>
	   *		(uppercase)</P></TD>
	   *	  <TD><P ALIGN="CENTER"><B>false</B></P></TD>
	   *	  <TD><P ALIGN="CENTER"><B>true</B></P></TD>
	   * </TR>
	   * <TR>
	   *	  <TD><P ALIGN="CENTER">"&#931;&#928;&#913;&#931;&#919;"</P></TD>
	   *	  <TD><P ALIGN="CENTER">"&#931;&#960;&#940;&#963;&#951;<br>
	   *		(lowercase)"</P></TD>
	   *	  <TD><P ALIGN="CENTER"><B>false</B></P></TD>
	   *	  <TD><P ALIGN="CENTER"><B>true </P></TD>
	   * </TR>
	   * <TR><TD><P ALIGN="CENTER">"&#946;&#9631;"</P></TD>
	   *	  <TD><P ALIGN="CENTER">"&#946;&#931;"</P></TD>
	   *	  <TD><P ALIGN="CENTER"><B>false</B></P></TD>
	   *	  <TD><P ALIGN="CENTER"><B>true</B></P></TD>
	   * </TR>
	   * </table> 
	   * <P>
	   *
	   * Case equality means that the Unicode character conversion rules for lowercase and
	   * uppercase are the same.
	   *
	   * @param str1 First string to compare with
	   * 
	   * @param str2 Second string to compare with
	   *
	   * @return Returns true if the strings are determined to be equal
	   * according to the String equalsIgnoreCase method (with some extra
	   * cases added for Unicode), otherwise returns false.
	   *
	   * @see java.lang.String#equalsIgnoreCase	 
	  */  

	public boolean equalsIgnoreCase(IFmkContext ctx, String str1, String str2);
	
	/**
	   * Formats a number using the formatting pattern and the workstation's
	   * currency number format.
	   * @param ctx The Context - GUI threads must pass the id of the GUI thread
	   *				otherwise they will have to call formatCurrency in a synchronous
	   *				block on the GUI thread.
	   * @param number The number to format.
	   * @return Returns the  formatted text.  
	   */	
	public String formatCurrency(IFmkContext ctx, double number);

	/**
	   * Formats a number using the formatting pattern and the workstation's
	   * currency number format.
	   * @param ctx The Context - GUI threads must pass the id of the GUI thread
	   *				otherwise they will have to call formatCurrency in a synchronous
	   *				block on the GUI thread.
	   * @param number The number to format.
	   * @return Returns the  formatted text.  
	   */	
	public String formatCurrency(IFmkContext ctx, long number);

	/**
	   * Formats a number using the formatting pattern and the workstation's
	   * currency number format.
	   * @param ctx The Context - GUI threads must pass the id of the GUI thread
	   *				otherwise they will have to call formatCurrency in a synchronous
	   *				block on the GUI thread.
	   * @param number The number to format.
	   * @return Returns the  formatted text.  
	   */	
	public String formatCurrency(IFmkContext ctx, Number number);

	/**
	   * Formats a date in the date format for the workstation's locale
	   * using the FULL time format style.
	   * @param ctx The Context - GUI threads must pass the id of the GUI thread
	   *				otherwise they will have to call formatDate in a synchronous
	   *				block on the GUI thread.
	   * @param date Date to be formatted
	   * @return Returns the formatted date as a string.
	   */
	public String formatDate(IFmkContext ctx, Date date);
	
	/**
	 * Formats a date in a workstation-specific date format for the workstation's 
	 * locale using the specified date style.
	 * @param ctx The Context - GUI threads must pass the id of the GUI thread
	 *				otherwise they will have to call formatDate in a synchronous
	 *				block on the GUI thread.
	 * @param date Date to be formatted.
	 * @param dateStyle Style to use for the date format.
	 * @return Returns the formatted date as a string.
	 */
    public String formatDate(IFmkContext ctx, Date date, int dateStyle);
	
    /**
     * Overload resolution picks between an int style and a String pattern. A literal 0 selects the
     * FULL style, not a pattern.
     */
    public String formatDate(IFmkContext ctx, Date date, String pattern);
	
	/**
	   * Formats a date in the date and time format for the workstation's locale
	   * using the FULL date and time format style.
	   * @param ctx The Context - GUI threads must pass the id of the GUI thread
	   *				otherwise they will have to call formatDateTime in a synchronous
	   *				block on the GUI thread.
	   * @param date Date to be formatted
	   * @return Returns the formatted date as a string.
	   */
	public String formatDateTime(IFmkContext ctx, Date date);

	/**
	 * Formats a date in a workstation-specific date and time format for the workstation's 
	 * locale using the specified date style.
	 * @param ctx The Context - GUI threads must pass the id of the GUI thread
	 *				otherwise they will have to call formatDateTime in a synchronous
	 *				block on the GUI thread.
	 * @param date Date to be formatted.
	 * @param dateStyle Style to use for the date format.
	 * @return Returns the formatted date as a string.
	 */
    public String formatDateTime(IFmkContext ctx, Date date, int dateStyle);
	
	/**
	   * Formats a date in a workstation-specific date and time format.
	   * for the workstation's locale using the specified date and time styles.
	   * @param ctx The Context - GUI threads must pass the id of the GUI thread
	   *				otherwise they will have to call formatDateTime in a synchronous
	   *				block on the GUI thread.
	   * @param date Date to be formatted.
	   * @param dateStyle Style to use for format the date.
	   * @param timeStyle Style to use for formatting the time.
	   * @return Returns the formatted date as a string.
	   */
	public String formatDateTime(IFmkContext ctx, Date date, int dateStyle, int timeStyle);
	
	/**
	 * Formats a date and time using the given styles, order and separator.
	 * @param ctx The Context - GUI threads must pass the id of the GUI thread
	 *				otherwise they will have to call formatDateTime in a synchronous
	 *				block on the GUI thread.
	 * @param date The date to format.
	 * @param dateStyle Style for the date: FULL, LONG, MEDIUM or SHORT.
	 * @param timeStyle Style for the time: FULL, LONG, MEDIUM or SHORT.
	 * @param order Order for the date and time: DATE_FIRST or TIME_FIRST.
	 * @param separator Characters used to separate the date from the time.
	 */	
	public String formatDateTime(IFmkContext ctx, Date date, int dateStyle, int timeStyle, int order, String separator);
	
	
	/**
	   * Formats a collection of arguments using the given pattern string and the
	   * appropriate locale and cultural conventions.
	   *
	   * @param ctx The Context - GUI threads must pass the id of the GUI thread
	   *				otherwise they will have to call formatMessage in a synchronous
	   *				block on the GUI thread.
	   * @param pattern Pattern string to use when formatting the
	   * collection of arguments.
	   *
	   * @param arguments list of argument values to format.
	   * 
	   * @return Returns the argument-filled message string.
	   */
	public String formatMessage(IFmkContext ctx, String pattern, Object[] arguments);
	
	/**
	   * Formats a number using the formatting pattern and the workstation's
	   * cultural conventions and locale.
	   * @param ctx The Context - GUI threads must pass the id of the GUI thread
	   *				otherwise they will have to call formatNumber in a synchronous
	   *				block on the GUI thread.
	   * @param number The number to format.
	   * @return Returns the  formatted text.  
	   */		
	public String formatNumber(IFmkContext ctx, double number);

	/**
	   * Formats a number using the given formatting pattern and the workstation's
	   * cultural conventions and locale.
	   * @param ctx The Context - GUI threads must pass the id of the GUI thread
	   *				otherwise they will have to call formatNumber in a synchronous
	   *				block on the GUI thread.
	   * @param number The number to format.
	   * @param pattern IBM format pattern specific to the call.
	   * @return Returns the  formatted text.  
	   */			
	public String formatNumber(IFmkContext ctx, double number, String pattern);

	/**
	   * Formats a number using the formatting pattern and the workstation's
	   * cultural conventions and locale.
	   * @param ctx The Context - GUI threads must pass the id of the GUI thread
	   *				otherwise they will have to call formatNumber in a synchronous
	   *				block on the GUI thread.
	   * @param number The number to format.
	   * @return Returns the  formatted text.  
	   */		
	public String formatNumber(IFmkContext ctx, long number);

	/**
	   * Formats a number using the given formatting pattern and the workstation's
	   * cultural conventions and locale.
	   * @param ctx The Context - GUI threads must pass the id of the GUI thread
	   *				otherwise they will have to call formatNumber in a synchronous
	   *				block on the GUI thread.
	   * @param number The number to format.
	   * @param pattern IBM format pattern specific to the call.
	   * @return Returns the  formatted text.  
	   */			
	public String formatNumber(IFmkContext ctx, long number, String pattern);

	/**
	   * Formats a number using the formatting pattern and the workstation's
	   * cultural conventions and locale.
	   * @param ctx The Context - GUI threads must pass the id of the GUI thread
	   *				otherwise they will have to call formatNumber in a synchronous
	   *				block on the GUI thread.
	   * @param number The number to format.
	   * @return Returns the  formatted text.  
	   */		
	public String formatNumber(IFmkContext ctx, Number number);

	/**
	   * Formats a number using the given formatting pattern and the workstation's
	   * cultural conventions and locale.
	   * @param ctx The Context - GUI threads must pass the id of the GUI thread
	   *				otherwise they will have to call formatNumber in a synchronous
	   *				block on the GUI thread.
	   * @param number The number to format.
	   * @param pattern IBM format pattern specific to the call.
	   * @return Returns the  formatted text.  
	   */		
	public String formatNumber(IFmkContext ctx, Number number, String pattern);
 
	/**
	   * Formats a number as a percentage using the workstation's cultural
	   * conventions and locale format.
	   * @param ctx The Context - GUI threads must pass the id of the GUI thread
	   *				otherwise they will have to call formatPercent in a synchronous
	   *				block on the GUI thread.
	   * @param number The number to format.
	   * @return Returns the  formatted text.  
	   */		
	public String formatPercent(IFmkContext ctx, double number);
	
	/**
	   * Formats a number as a percentage using the workstation's cultural
	   * conventions and locale format.
	   * @param ctx The Context - GUI threads must pass the id of the GUI thread
	   *				otherwise they will have to call formatPercent in a synchronous
	   *				block on the GUI thread.
	   * @param number The number to format.
	   * @return Returns the  formatted text.  
	   */	
	public String formatPercent(IFmkContext ctx, long number);
	
	/**
	   * Formats a number as a percentage using the workstation's cultural
	   * conventions and locale format.
	   * @param ctx The Context - GUI threads must pass the id of the GUI thread
	   *				otherwise they will have to call formatPercent in a synchronous
	   *				block on the GUI thread.
	   * @param number The number to format.
	   * @return Returns the  formatted text.  
	   */	
	public String formatPercent(IFmkContext ctx, Number number);
	
	
	/**
	 * Formats a time in the time format for the workstation's locale
	 * using the SHORT time format style.
	 * @param ctx The Context - GUI threads must pass the id of the GUI thread
	 *				otherwise they will have to call formatTime in a synchronous
	 *				block on the GUI thread.
	 * @param date The date to format.
	 * @return Returns the formatted date as a string.
	 */
	public String formatTime(IFmkContext ctx, Date date);
	
	/**
	 * Formats a time in the time format for the workstation's locale using
	 * the specified time style.
	 * @param ctx The Context - GUI threads must pass the id of the GUI thread
	 *				otherwise they will have to call formatTime in a synchronous
	 *				block on the GUI thread.
	 * @param date The date to format.
	 * @param timeStyle Style to use for the format.
	 * @return Returns the formatted date as a string.
	 */
    public String formatTime(IFmkContext ctx, Date date, int timeStyle);
    
    /**
    * Get the specified ResourceBundle.
    * 
    * @param ctx The Context.
    * @param resourceName name of the resource bundle to get.
    *
    * @return ResourceBundle based upon the specified locale.
    *
    * @see java.util.ResourceBundle#getBundle(String, java.util.Locale)
    */

   public ResourceBundle getBundle(final IFmkContext ctx, final String resourceName);
    
	/**
	 * Create instance of a character break iterator for the user's locale
	 * @param ctx The Context - GUI threads must pass the id of the GUI thread
	 *				otherwise they will have to call getCharacterBreakIterator in a synchronous
	 *				block on the GUI thread.
	 */
	public BreakIterator getCharacterBreakIterator(IFmkContext ctx);

	
	/**
	 * Create instance of a character break iterator for the given locale
	 * @param ctx The Context - GUI threads must pass the id of the GUI thread
	 *				otherwise they will have to call getCharacterBreakIterator in a synchronous
	 *				block on the GUI thread.
	 * @param locale Locale to create iterator for.
	 */
	public BreakIterator getCharacterBreakIterator(IFmkContext ctx, int locale);
	
	
	/**
	 * Create instance of a collator. Collators simplify locale-correct 
	 * sorting. 
	 * @param ctx The Context - GUI threads must pass the id of the GUI thread
	 *				otherwise they will have to call getCollator in a synchronous
	 *				block on the GUI thread.
	 */
	public Collator getCollator(IFmkContext ctx);

	
	/**
	 * Create instance of a collator with the given strength. Collators simplify 
	 * locale-correct sorting. 
	 * @param ctx The Context - GUI threads must pass the id of the GUI thread
	 *				otherwise they will have to call getCollator in a synchronous
	 *				block on the GUI thread.
	 * @param strength Strength for the collator - e.g. Collator.SECONDARY.
	 */
	public Collator getCollator(IFmkContext ctx, int strength);

	/**
	 *
	 * Translate an IntlDisplayableText into the correct String for the current Locale.
	 *
	 * @param ctx The Context - GUI threads must pass the id of the GUI thread
	 *				otherwise they will have to call getDisplayText in a synchronous
	 *				block on the GUI thread.
	 * @param src The IntlDisplayableText to translate.
	 *
	 * @return Returns the translation for the IntlDisplayableText.
	 *
	 * @see com.syrerio.intl.IntlDisplayableText
	 */

	public String getDisplayText(IFmkContext ctx, IntlDisplayableText src);

	/**
	 * Returns the preferences object for the caller identified by ctx.
	 */
	public IntlPreferences getIntlPreferences(IFmkContext ctx);
	
	/**
	 * Create instance of a line break iterator for the user's locale.
	 * @param ctx The Context - GUI threads must pass the id of the GUI thread
	 *				otherwise they will have to call getLineBreakIterator in a synchronous
	 *				block on the GUI thread.
	 */
	public BreakIterator getLineBreakIterator(IFmkContext ctx);

	/**
	 * Create instance of a line break iterator for the given locale.
	 * @param ctx The Context - GUI threads must pass the id of the GUI thread
	 *				otherwise they will have to call getLineBreakIterator in a synchronous
	 *				block on the GUI thread.
	 * @param locale Locale to get iterator for.
	 */
	public BreakIterator getLineBreakIterator(IFmkContext ctx, int locale);

	/**
	 * Looks up the bundle by name. The overload below takes an already loaded bundle.
	 */
	public Object getObject(final IFmkContext ctx, final String resourceName, String key);
	/**
	 * Takes the bundle directly, so no lookup by name takes place.
	 */
	public Object getObject(final IFmkContext ctx, final ResourceBundle resourceBundle, String key);
    
	/**
	 * Create instance of a sentence break iterator for the user's locale
	 * @param ctx The Context - GUI threads must pass the id of the GUI thread
	 *				otherwise they will have to call getSentenceBreakIterator in a synchronous
	 *				block on the GUI thread.
	 */
	public BreakIterator getSentenceBreakIterator(IFmkContext ctx);


	/**
	 * Create instance of a sentence break iterator for the given locale
	 * @param ctx The Context - GUI threads must pass the id of the GUI thread
	 *				otherwise they will have to call getSentenceBreakIterator in a synchronous
	 *				block on the GUI thread.
	 * @param locale Locale to create iterator for.
	 */
	public BreakIterator getSentenceBreakIterator(IFmkContext ctx, int locale);
	
	/**
   * Get the String for the specified resource key.
   * 
   * @param ctx The Context.
   * @param cee The catalog entry to extract the String from.
   *
   * @return String containing the text for the given resource key.
   *
   * @see #getString(IFmkContext, String, String)
   * @see #getString(IFmkContext, String, String, Object[])
   */

  public String getString(final IFmkContext ctx, final McrCatalogEntry cee);

  /**
   * Get the String for the specified resource key and fill in the
   * arguments (if any) with the specified argument values.
   * 
   * @param ctx The Context.
   * @param cee The catalog entry to extract the String from.
   *
   * @param arguments Arguments for the formatted string that can be
   * referenced from the resource string.
   *
   * @return String containing the text for the given resource key
   * formatted using the given argument values.
   *
   * @see #getString(IFmkContext, McrCatalogEntry)
   */

  public String getString(final IFmkContext ctx, final McrCatalogEntry cee, final Object[] arguments);

	/**
   * Get the String for the specified resource key.
   * 
   * @param ctx The Context.
   * @param resourceName name of the resource bundle to extract the 
   * resource string from.
	* @param resourceKey name of the key that identifies the resource string to be retrieved.
   *
   * @return String containing the text for the given resource key.
   *
   * @see #getString(IFmkContext, String, String, Object[])
   */

  public String getString(final IFmkContext ctx, final String resourceName, final String resourceKey);

  /**
   * Get the String for the specified resource key and fill in the
   * arguments (if any) with the specified argument values.
   * 
   * @param ctx The Context.
   * @param resourceName name of the resource bundle to extract the 
   * resource string from.
   *
   * @param resourceKey name of the key that identifies the 
   * resource string to be retrieved.
   *
   * @param arguments Arguments for the formatted string that can be
   * referenced from the resource string.
   *
   * @return String containing the text for the given resource key
   * formatted using the given argument values.
   *
   * @see #getString(IFmkContext, String, String)
   * @see #getString(IFmkContext, ResourceBundle, String, Object[])
   */

  public String getString(final IFmkContext ctx, final String resourceName, final String resourceKey, final Object[] arguments);

	/**
   * Get the String for the specified resource key.
   * 
   * @param ctx The Context.
   * @param resourceBundle resource bundle to extract the 
   * resource string from.
	* @param resourceKey name of the key that identifies the resource string to be retrieved.
   *
   * @return String containing the text for the given resource key.
   *
   * @see #getString(IFmkContext, ResourceBundle, String, Object[])
   */

  public String getString(final IFmkContext ctx, final ResourceBundle resourceBundle, final String resourceKey);

  /**
   * Get the String for the specified resource key and fill in the
   * arguments (if any) with the specified argument values.
   * 
   * @param ctx The Context.
   * @param resourceBundle resource bundle to extract the 
   * resource string from.
   *
   * @param resourceKey name of the key that identifies the 
   * resource string to be retrieved.
   *
   * @param arguments Arguments for the formatted string that can be
   * referenced from the resource string.
   *
   * @return String containing the text for the given resource key
   * formatted using the given argument values.
   *
   * @see #getString(IFmkContext, ResourceBundle, String)
   */

  public String getString(final IFmkContext ctx, final ResourceBundle resourceBundle, final String resourceKey, final Object[] arguments);

	/**
	 * Create instance of a word break iterator for the user's locale
	 * @param ctx The Context - GUI threads must pass the id of the GUI thread
	 *				otherwise they will have to call getWordBreakIterator in a synchronous
	 *				block on the GUI thread.
	 */
	public BreakIterator getWordBreakIterator(IFmkContext ctx);

	/**
	 * Create instance of a word break iterator for the given locale
	 * @param locale Locale to create iterator for.
	 * @param ctx The Context - GUI threads must pass the id of the GUI thread
	 *				otherwise they will have to call getWordBreakIterator in a synchronous
	 *				block on the GUI thread.
	 */
	public BreakIterator getWordBreakIterator(IFmkContext ctx, int locale);

	/**
	 * Inverse of formatCurrency. Throws ParseException on text it cannot read.
	 */
	public Number parseCurrency(IFmkContext ctx, String currencyText) throws ParseException;
	
	/**
	 * Inverse of formatDate(ctx, date).
	 */
	public Date parseDate(IFmkContext ctx, String dateText) throws ParseException;

	/**
	 * dateStyle must be one of FULL, LONG, MEDIUM or SHORT. The text should use the same style it
	 * was formatted with.
	 */
	public Date parseDate(IFmkContext ctx, String dateText, int dateStyle) throws ParseException;
	
	/**
	 * Pattern counterpart of formatDate(ctx, date, pattern). Use the same pattern string for the
	 * round trip.
	 */
	public Date parseDate(IFmkContext ctx, String dateText, String pattern) throws ParseException;

	/**
	 * Inverse of formatDateTime(ctx, date).
	 */
	public Date parseDateTime(IFmkContext ctx, String dateText) throws ParseException;
	
	/**
	 * dateStyle is one of FULL through SHORT.
	 */
	public Date parseDateTime(IFmkContext ctx, String dateText, int dateStyle) throws ParseException;
	
	/**
	 * Both styles must match those used to format the text, for example MEDIUM and SHORT.
	 */
	public Date parseDateTime(IFmkContext ctx, String dateText, int dateStyle, int timeStyle) throws ParseException;	
	
	/**
	 * Parses a date and time string.
	 * @param ctx the Context
	 * @param dateText String to parse
	 * @param dateStyle Style applied to the date portion of the text.
	 * @param timeStyle Style applied to the time portion of the text.
	 * @param order DATE_FIRST or TIME_FIRST
	 * @param separator Characters used to separate the date and time
	 * @return Resulting Date object
	 * @throws ParseException if the date string cannot be parsed
	 */
	public Date parseDateTime(IFmkContext ctx, String dateText, int dateStyle, int timeStyle, int order, String separator) throws ParseException;
	
	/**
	 * Inverse of formatMessage. It takes the formatted text and the same pattern, and returns the
	 * arguments as an array.
	 */
	public Object[] parseMessage(IFmkContext ctx, String source, String pattern) throws ParseException;

	/**
	 * Inverse of formatNumber(ctx, number).
	 */
	public Number parseNumber(IFmkContext ctx, String numberText) throws ParseException;
	
	/**
	 * Use the same pattern that was passed to formatNumber.
	 */
	public Number parseNumber(IFmkContext ctx, String numberText, String pattern) throws ParseException;
	
	/**
	 * Inverse of formatPercent.
	 */
	public Number parsePercent(IFmkContext ctx, String percentText) throws ParseException;
	
	/**
	 * Inverse of formatTime(ctx, date).
	 */
	public Date parseTime(IFmkContext ctx, String timeText) throws ParseException;
	
	/**
	 * timeStyle is one of FULL through SHORT.
	 */
	public Date parseTime(IFmkContext ctx, String timeText, int timeStyle) throws ParseException;
	
	/**
	 * Case mapping that takes the context, like equalsIgnoreCase, rather than calling
	 * String.toLowerCase directly.
	 */
	public String toLowerCase(IFmkContext ctx, String str);
	
	/**
	 * Upper-case counterpart of toLowerCase.
	 */
	public String toUpperCase(IFmkContext ctx, String str);
}
