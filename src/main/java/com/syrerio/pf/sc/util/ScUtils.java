package com.syrerio.pf.sc.util;

import com.ibm.logging.ILogger;
import com.syrerio.intl.IntlPreferences;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.common.security.PfKsSecurityException;
import com.syrerio.pf.common.security.PfKsSecurityFacade;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.fmk.external.IFmkResourceLoaderService;
import com.syrerio.pf.fmk.services.FmkIntlService;
import com.syrerio.pf.mcr.external.McrCatalogEntry;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrRole;
import com.syrerio.pf.mcr.internal.IMcrPrivilegedServices;

import java.awt.Graphics;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.JarURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComponent;

/**
 *  ScUtils Utility class.
 * 
 */
final public class ScUtils

{
  private final static String COPYRIGHT =
    "\n\nLicensed Materials - Property of Acme Vendor" +
    "\n5698-TKS" +
    "\n(C) Copyright Acme Vendor 2000. All rights reserved." +
    "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
    "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Vendor." +
    "\n\n";
	private final static String CLASSNAME = "ScUtils";

	public final static String DEFAULT_BANNER_PATH = 
		"/banner/default/en_US/banner.html";
  public final static String DEFAULT_WELCOME_PATH = 
  "/welcome/default/en_US/welcome.html";
   
  /** Message bundle package name **/
  public final static String SC_MSG_BUNDLE = "com.syrerio.pf.sc.nls.ScMessageResources";

  /**
   * Method labels passed to the trace and debug calls to name the method being traced.
   */
  private final static String CTOR = "ScUtils()";
  private final static String IND_ERROR1 = "indicateError()";
  private final static String RAS_getBannerPath = "getBannerPath(IFmkContext context)";
  private final static String GBU = "ScUtils.getBannerURL(IFmkContext, boolean)";
  private final static String GWU = "ScUtils.getWelcomeURL(IFmkContext)";
  private final static String SEARCH_FP ="ScUtils.searchFilePath(McrID, IFmkContext, String)";
	private final static String GET_LS = "getLocaleStrings( Locale )";
  private final static String DUE = "ScUtils.doesURLExist(IFmkContext, URL)";
  private final static String INTL_URL = "ScUtils.internationalizeURL( IFmkContext, URL)";
  private final static String INTL_FP = "ScUtils.internationalizeFilePath(String, String)";
    
	private final static ILogger TRACELOG = ScUtilsLogger.TraceLog;
	private final static ILogger MSGLOG = ScUtilsLogger.MsgLog;
  
  
  
  /** Temporary code to convert uri path to web path..
	@param newURL String
	@return URL
  */
  static public URL convertToURL(String newURL) 
	{
		// Returns null for any string that is not an absolute URL with a known protocol. Callers
		// read null as "treat this as a relative file path".
		URL url;
		url = null;
		try 
		{
			url = new URL(newURL);
		} 
		catch (MalformedURLException mfe) 
		{
		}

		return url;
	}
  
  /**
   * Discards its message. The string arguments at every call site are still built.
   */
  private static void debug(String msg)
	{
	}
	
  
	private static void dissect(IntlPreferences p)
	{
		debug("\nContents of Intl Preferences:");
		
		Locale l = p.getCulturalConventionLocale();
		debug("getCulturalConventionLocale = " + l);
		debug("getLocaleDisplayName = " + p.getLocaleDisplayName(l));
		debug ("CulturalConventionLocale.country = " + l.getCountry());
		debug ("CulturalConventionLocale.displayCountry = " +l.getDisplayCountry());
		debug ("CulturalConventionLocale.lang = " +l.getLanguage());
		debug ("CulturalConventionLocale.dispLang = " +l.getDisplayLanguage());
		debug("CulturalConventionLocale.dispName = " + l.getDisplayName());
		
		debug("CulturalConventionLocale.variant = " + l.getVariant());
		
		l = p.getLanguageLocale();
		debug("getLanguageLocale = " + l);
		debug("getLocaleDisplayName = " + p.getLocaleDisplayName(l));
		debug ("LanguageLocale.country = " + l.getCountry());
		debug ("LanguageLocale.displayCountry = " +l.getDisplayCountry());
		debug ("LanguageLocale.lang = " +l.getLanguage());
		debug ("LanguageLocale.dispLang = " +l.getDisplayLanguage());
		debug("LanguageLocale.dispName = " + l.getDisplayName());
		debug("LanguageLocale.variant = " + l.getVariant());

		debug("getCurrencySymbol = " + p.getCurrencySymbol());
		debug("getCalendarType = " + p.getCalendarType());
		debug("Contents of Intl Preferences done!\n");
	}

	private static void dissect(URL url)
	{
		if(url != null)
		{
			debug("\nURL dissection:");
			debug("url = " + url);
			debug("url host = " + url.getHost());
			debug("url file = " + url.getFile());
			debug("url protocol = " + url.getProtocol());
			debug("url port = " + url.getPort());
			debug("url reference = " + url.getRef());
			debug("url toString = " + url.toString());
			debug("url toExternalForm = " + url.toExternalForm());
			debug("URL dissection done!\n");
		}
	}
  
    /**
     * Where a component stands in its parent: (0,0) for a tree at the top of an unscrolled view.
     * Callers add a point of the component to it to place a popup over the component.
     */
    public static java.awt.Point getComponentLocation(java.awt.Component component)
    {
        return component.getLocation();
    }

	/**
     * Returns the graphics context of the component as it is shown on the screen (null while the
     * component is not displayable), for painting on it outside its paint methods.
     */
    public static Graphics getViewingGraphicsContext(JComponent component)
    {
        return component.getGraphics();
    }
    /**
     * Empties a collection held by an object that is being destroyed; a null collection is left
     * alone. A synchronized collection is emptied under its own lock.
     */
    public static void clearCollection(Collection collection)
    {
        if (collection != null)
        {
            collection.clear();
        }
    }
    /** Determine if the resource the URL points to exists.
    @param context IFmkContext
    @param urlToCheck URL
    @return boolean
   */
    public static boolean doesURLExist(IFmkContext context, URL urlToCheck)
	{
    // Each trace call is guarded by both checks, so message strings are only built when that trace
    // level is enabled.
    if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 49280L)) 
      TRACELOG.entry(49280L, CLASSNAME, DUE,urlToCheck);
		boolean wasFound = false;
		
		// A null URL is reported as missing without opening any connection.
		if (urlToCheck == null)
		{
			return (wasFound);
		}
		
		String protocol = urlToCheck.getProtocol().toLowerCase();
        
    try
    {
      URLConnection connection  = urlToCheck.openConnection();
      debug (DUE + ": URLConnection is :" + connection);
      
      if (connection != null)
      {
        if (connection instanceof HttpURLConnection)
        {

          HttpURLConnection httpConn = (HttpURLConnection)connection;
          
          try
          {
          // HEAD asks only for the status line and headers, not the page body. If the method is
          // refused, the connection still goes ahead with its default method.
          httpConn.setRequestMethod("HEAD");
          }
          catch(ProtocolException pe)
          {
            debug (DUE + ": ProtocolException = " + pe);
            if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 50176L)) 
              TRACELOG.text(50176L, CLASSNAME, DUE, "Protocol Exception :" + pe);
          }
          
          httpConn.connect();
          
          int code = httpConn.getResponseCode();
          String msg = httpConn.getResponseMessage();
          int fileSize = httpConn.getContentLength();
          
          
          // Only an exact 200 counts as found. Redirects, 204 and every other code report the
          // resource as missing.
          if ( code == 200)
          {
            wasFound = true;
          }            
          
          debug(DUE + ": Code="+code+"    Message="+msg);
          if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 50176L)) 
            TRACELOG.text(50176L, CLASSNAME, DUE,
              "URL = " + urlToCheck + "\nFound = " + wasFound + "   File size = " + fileSize + "   Response code = " + code + "   Response message = " + msg);
        }
        else if (connection instanceof JarURLConnection)
        {
          JarURLConnection jarConn = (JarURLConnection)connection;
          
          jarConn.connect();
          
          int fileSize = jarConn.getContentLength();
          long lastModTime =  jarConn.getDate();
          
          debug(" Length = " + fileSize + "    date = " + new Date(lastModTime));
          // A jar entry counts as present only when its length is positive, so an empty entry or
          // an unknown length (-1) is reported as missing.
          if (fileSize > 0)
          {
            wasFound = true;
          }
          
					
          if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 50176L)) 
						TRACELOG.text(50176L, CLASSNAME, DUE,
						  "URL = " + urlToCheck + "\nFound = " + wasFound + "   File size = " + fileSize);
        }
        else
        {
          // Connection types other than HTTP and jar, such as file: URLs, are always reported as
          // not found.
          wasFound = false;
        }
      
  
      }
    }
    catch(IOException ioe)
    {
      debug(DUE + ": IOException = "+ ioe);
    }        
        
		
	  if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 49408L)) 
	    TRACELOG.exit(49408L, CLASSNAME, DUE, new Boolean(wasFound));
		return(wasFound);

	}
	
	/** Get the path to the banner for the current role.
	@return String containing the absolute path of the banner file.
	*/
	
	public static String getBannerPath( IFmkContext context)
	{
    if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 49280L)) 
      TRACELOG.entry(49280L, CLASSNAME, RAS_getBannerPath,context);
		String path = null;
      
    URL url = getBannerURL(context);

    // Null when neither the role banner nor the default banner could be resolved.
    if (url != null)
    {
      path = url.getFile();
      
      // For a jar URL the file part looks like "file:/x.jar!/banner/b.html". The substring starts
      // just after the '!' of the "!/" separator, so the returned path is "/banner/b.html".
      int pathStart = path.indexOf( "!/" );
      if ( pathStart >= 0 )
      {
        path =  path.substring( pathStart + 1, path.length() );
      }
    }

    debug(RAS_getBannerPath + ": Banner path = " + path );
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 49408L)) 
			TRACELOG.exit(49408L, CLASSNAME, RAS_getBannerPath, path);
		return( path );

	}

  
  
	
  /** Get the banner URL for the current role - if no override has been
    defined, then use the default banner and return the URL for it.
    @return URL
    */
  
  public static URL getBannerURL( IFmkContext context)
  {
    if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 49280L)) 
      TRACELOG.entry(49280L, CLASSNAME, GBU, context);
    
		boolean isDetailedLogging = ( TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 50176L) );
    String bannerStr;
    bannerStr = null;
		McrID id = null;
		
    try
    {
      bannerStr = PfKsSecurityFacade.getBanner();
      
      debug( GBU + ": Banner URL from Primary Role : " + bannerStr);
			if ( isDetailedLogging )
			  TRACELOG.text(50176L, CLASSNAME, GWU, "Banner Page URL from Primary Role = " + bannerStr);

    }
    catch(PfKsSecurityException e)
    {
			debug(GBU + ": Security exception in getting banner url... using default!\n" + e);
			indicateError(context, SC_MSG_BUNDLE, CLASSNAME, GBU,
				"SC_CANT_LOAD_BANNER_PAGE", null, e);
			
    }
		// The role lookup is separate from the banner lookup, so a failure in one does not stop
		// the other. If it fails, id stays null and the search below resolves without a role.
		try	
		{
		  String primaryRole = PfKsSecurityFacade.getPrimaryRole();
      debug(GBU + ": ID from Primary Role : " + primaryRole );
			if ( isDetailedLogging )
			  TRACELOG.text(50176L, CLASSNAME, GWU, "Primary Role ID = " + primaryRole);
      
			id = new McrID(primaryRole );
		}
		catch( PfKsSecurityException e )
		{
			debug(GBU + ": Security exception in getting Primary Role... using default!\n" + e);
			indicateError(context, SC_MSG_BUNDLE, CLASSNAME, GBU,
				"SC_CANT_LOAD_BANNER_PAGE", null, e);
		}
		catch(IllegalArgumentException iae)
		{
			String msg = GBU + ": Failed converting Primary Role id to MCR ID... using default!\n" + 
							iae;
			debug(msg);
			MSGLOG.exception(1L,CLASSNAME,GBU, iae);
			// log a trace entry
			if ( TRACELOG.isLogging() )
			{
				TRACELOG.text(50176L, CLASSNAME, GBU, msg );
				TRACELOG.exception(50176L, CLASSNAME, GBU, iae );
			}
		}
		
    
		URL bannerURL = null;
      
    if ( bannerStr != null )
    {
      // A string that parses as an absolute URL is localized in place. Anything else, including an
      // empty string, is treated as a file path and searched under the role's MCR.
      URL tempURL = convertToURL( bannerStr );   
        
      if (tempURL  == null)
      {
          
        bannerURL = searchFilePath(id, context, bannerStr);
        debug(GBU + ": Resolved URL=" + bannerURL);                
      }
      else
      {
        //get the NLS'ed version of the URL
        bannerURL = internationalizeURL( context, tempURL );
        debug(GBU + ": Intled URL = " + bannerURL);
      }             
    }      
    
			if ( isDetailedLogging )
			  TRACELOG.text(50176L, CLASSNAME, GBU, "Banner page found = " + bannerURL );
      
      
    // use the default if not found
    if ( bannerURL == null )
    {
			// The default path already names a locale directory and is resolved without a role or
			// any locale search. With a null context or no resource loader this is still null.
			bannerURL = 
				resolveFilePath(null, context, DEFAULT_BANNER_PATH);
          
      debug(GBU + ": Resolved default URL=" + bannerURL );
			if ( isDetailedLogging )
			  TRACELOG.text(50176L, CLASSNAME, GBU, "Using default Banner page: {0}" + bannerURL );
    }
    
      
		debug(GBU + ": Banner URL = " + bannerURL );
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 49408L)) 
			TRACELOG.exit(49408L, CLASSNAME, GBU, bannerURL);
    
    return( bannerURL );
  }

	
	private static Locale getLocale(IFmkContext context)
	{
		Locale currLocale = Locale.getDefault();

		// Falls back to the JVM default locale when the intl service or its preferences are
		// unavailable. The context must not be null here.
		IFmkIntlService intlService = (IFmkIntlService)context.getService(
			IFmkIntlService.class);
    
    if (intlService != null)
    {
      IntlPreferences intPref = intlService.getIntlPreferences(context);
  
      if(intPref != null)
      {
        currLocale = intPref.getLanguageLocale();
      }
    }
		

    return (currLocale);
	}	

  
	/** Get an array of strings that will appear as extensions in the name of
		language specific files for a given locale.  These will start from
		right to left as follows:
			messages_fr_FR_Euro
			messages_fr_FR
			messages_fr

		@param locale java.util.Locale used to get strings
		@return String[] containing language extension strings
	 */
	private static String[] getLocaleStrings(Locale locale)
	{
		if (ScUtilsLogger.TraceLog.isLogging() && PfisLoggable.isLoggable(ScUtilsLogger.TraceLog, 41088L)) 
			ScUtilsLogger.TraceLog.entry(41088L, CLASSNAME, GET_LS, locale);

		// these are the standard elements allowed in a locale.  The default
		// locale has the form ll_cc_vvvvvv
		final int LANG_STRINGS_SIZE = 3;
		// Slots are filled left to right and stop at the first empty part, so unused slots stay
		// null. Locale "fr_FR_Euro" gives {"fr", "fr_FR", "fr_FR_Euro"}, "fr" gives {"fr", null,
		// null}, and an empty language gives {"", null, null}, even when a country is set.
		String[] langStrings = new String[LANG_STRINGS_SIZE];

		String language = locale.getLanguage();
		String country = locale.getCountry();
		String variant = locale.getVariant();

		// if at least a language string is supplied, revert to it
					// if no language is available, use nothing for a language
		if( language.length() != 0 )
		{
			langStrings[0] = language;
						
			// if at least a country string is supplied, revert to it
			if( country.length() != 0 )
			{
				langStrings[1] = langStrings[0] + '_' + country;
				// see if there's a variant the user wants to find
				if( variant.length() != 0 )
				{
					langStrings[2] = langStrings[1] + '_' + variant;
				}
			}
		}
		else
			langStrings[0] = "";

		if (ScUtilsLogger.TraceLog.isLogging() && PfisLoggable.isLoggable(ScUtilsLogger.TraceLog, 41984L)) 
		{
			for( int i = 0; i < langStrings.length; i++ )
			{
				ScUtilsLogger.TraceLog.text(41984L, CLASSNAME, GET_LS, "Locale String " + i +  "  = " + langStrings[i]);
			}
		}

		if (ScUtilsLogger.TraceLog.isLogging() && PfisLoggable.isLoggable(ScUtilsLogger.TraceLog, 41216L)) 
			ScUtilsLogger.TraceLog.exit(41216L, CLASSNAME, GET_LS);

		return( langStrings );
	}


  public static ResourceBundle getNLSBundle(IFmkContext context, String bundleClass)
  {
    ResourceBundle rBundle = null;
    
    if(context !=null)
    {
      IFmkIntlService intlService = (IFmkIntlService)context.getService(
        IFmkIntlService.class);
      // With a non-null context, the intl service must be registered, since its result is used
      // directly. A null context goes to the static FmkIntlService instead.
      rBundle = intlService.getBundle(context, bundleClass);
    }
    else
    {
      rBundle = FmkIntlService.getBundle(bundleClass);
    }
    
    return (rBundle);
  }
  
  
	public static String getNLSString(IFmkContext context, McrCatalogEntry mce)
  {
    return getNLSString( context, mce, null, (Object[]) null );
  }

  
  public static String getNLSString(IFmkContext context, McrCatalogEntry mce, String defaultReturn)
  {
    return getNLSString( context, mce, defaultReturn, (Object[]) null );
  }
  
  
	public static String getNLSString(IFmkContext context, McrCatalogEntry mce, String defaultReturn, Object[] arguments)
  {
    String rString = defaultReturn;
    
    // The same context rule as getNLSBundle applies to all getNLSString and getObject variants.
    if(context !=null)
    {
      IFmkIntlService intlService = (IFmkIntlService)context.getService(
        IFmkIntlService.class);
      rString = intlService.getString(context, mce, arguments);
    }
    else
    {
      rString = FmkIntlService.getString(mce, arguments);
    }
    
    return (rString);
  }

  
	public static String getNLSString(IFmkContext context, McrCatalogEntry mce, Object[] arguments)
  {
    return getNLSString( context, mce, null, arguments );
  }

  
  public static String getNLSString(IFmkContext context, String bundleName, String itemName)
  {
    return getNLSString( context, bundleName, itemName, itemName, (Object[]) null );
  }

  
  public static String getNLSString(IFmkContext context, String bundleName, String itemName, String defaultReturn)
  {
    return getNLSString( context, bundleName, itemName, defaultReturn, (Object[]) null );
  }
  
  
	public static String getNLSString(IFmkContext context, String bundleName, String itemName, String defaultReturn, Object[] arguments)
  {
    String rString = defaultReturn;
    
    if(context !=null)
    {
      IFmkIntlService intlService = (IFmkIntlService)context.getService(
        IFmkIntlService.class);
      rString = intlService.getString(context, bundleName, itemName, arguments);
    }
    else
    {
      rString = FmkIntlService.getString( bundleName, itemName, arguments);
    }
    
    return (rString);
  }

  
	public static String getNLSString(IFmkContext context, String bundleName, String itemName, Object[] arguments)
  {
    return getNLSString( context, bundleName, itemName, itemName, arguments );
  }
  
  public static Object getObject(IFmkContext context, String bundleName, String itemName)
  {
    Object rObject = null;
    
    if(context !=null)
    {
      IFmkIntlService intlService = (IFmkIntlService)context.getService(
        IFmkIntlService.class);
      rObject = intlService.getObject(context, bundleName, itemName);
    }
    else
    {
      rObject = FmkIntlService.getObject( bundleName, itemName );
    }
    
    return (rObject);
  }

  

  /** Get the welcome page URL for the current role.
    @return URL
   */
  
  public static URL getWelcomeURL( IFmkContext context)
  {
		boolean isDetailedLogging = ( TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 50176L) );
		//add tracing
		if ( TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 49280L) ) 
			TRACELOG.entry(49280L, CLASSNAME, GWU, context);

    String roleWelcomeURL;
		roleWelcomeURL = null;
		McrID id = null;
    
    try
    {
	    roleWelcomeURL = PfKsSecurityFacade.getWelcomePage();
      
      debug(GWU + ": Welcome URL from Primary Role : " + roleWelcomeURL);
      if ( isDetailedLogging )
			  TRACELOG.text(50176L, CLASSNAME, GWU, "Welcome Page URL from Primary Role = {0}" + roleWelcomeURL);
		}
    catch( PfKsSecurityException e )
    {
			debug(GWU + ": Security exception in getting welcome url..." +
				"using default!\n"   + e); 
			
			indicateError( context, SC_MSG_BUNDLE, CLASSNAME, GWU	,
				"SC_CANT_LOAD_WELCOME_PAGE", null, e);
		}
		// As in getBannerURL, a failed role lookup leaves id null while any welcome URL already
		// read is still used.
		try	
		{
		  String primaryRole = PfKsSecurityFacade.getPrimaryRole();
      debug(GWU + ": ID from Primary Role : " + primaryRole );
			if ( isDetailedLogging )
			  TRACELOG.text(50176L, CLASSNAME, GWU, "Primary Role ID = {0}" + primaryRole);		  
      
			id = new McrID(primaryRole );
		}
		catch( PfKsSecurityException e )
		{
			debug(GWU + ": Security exception in getting Primary Role... using default!\n" + e);
			indicateError( context, SC_MSG_BUNDLE, CLASSNAME, GWU	,
				"SC_CANT_LOAD_WELCOME_PAGE", null, e);
		}
		catch(IllegalArgumentException iae)
		{
			String msg = GWU + ": Failed converting Primary Role id to MCR ID... using default!\n" + 
							iae;
			debug(msg);
			MSGLOG.exception(1L,CLASSNAME,GWU, iae);
			// log a trace entry
			if ( TRACELOG.isLogging() )
			{
				TRACELOG.text(49664L, CLASSNAME, GWU, msg );
				TRACELOG.exception(49664L, CLASSNAME, GWU, iae );
			}
		}

    
    URL welcomeURL = null;
    
    // An empty string is skipped outright. A whitespace-only string passes this test, trims to "",
    // fails URL parsing, and searchFilePath returns null for it, so the default page is used.
    if( (roleWelcomeURL != null) && (roleWelcomeURL.length() > 0) )
    {

			//trim
			roleWelcomeURL = roleWelcomeURL.trim();
      debug(GWU + ": Validated URL String=" + roleWelcomeURL);

			URL tempURL = convertToURL( roleWelcomeURL );
			debug(GWU + ": Validated URL=" + tempURL);
			
      if (tempURL  == null )
      {

        welcomeURL = searchFilePath(id, context, roleWelcomeURL);
        debug(GWU + ": Resolved URL=" + welcomeURL );                
      }
      else
      {
  			welcomeURL = internationalizeURL( context, tempURL );
        
        debug(GWU + ": Intled URL=" + welcomeURL);
        
      }
    }

		if ( isDetailedLogging )
		  TRACELOG.text(50176L, CLASSNAME, GWU, "Welcome page found = " 
      + "{0}" + welcomeURL);
    
    // use the default if not found
    if ( welcomeURL == null )
    {
			welcomeURL = 
				resolveFilePath(null, context, DEFAULT_WELCOME_PATH);
          
      debug(GWU + ": Resolved default URL=" + welcomeURL );
			if ( isDetailedLogging )
			  TRACELOG.text(50176L, CLASSNAME, GWU, "Using default Welcome page = "
        + "{0}" + welcomeURL);
    }

      
    debug(GWU + ": Welcome URL = " + welcomeURL );
		if ( TRACELOG.isLogging() && PfisLoggable.isLoggable( TRACELOG, 49408L ) )
			TRACELOG.exit(49408L, CLASSNAME, GWU, welcomeURL );
    
    return( welcomeURL );
  }

  
	/** Indicate error to user and/or log error.
		@param msgNum String representing the msg #. If null, then no user msg
				will be shown.
		@param insert String to msg format into msg. Can be null.
		@param t Throwable representing exception thrown.  If null,
			exception will not be logged.
	*/
	public static void indicateError(IFmkContext context, String msgBundle, Object logObj, String logMethod, String msgNum,
		Object[] insert, Throwable t)
	{
		// A null or blank message number suppresses both the user message and the message-log
		// entry. The context is only used on this branch. A non-null Throwable is always written
		// to the message log, and to the trace log only while tracing is on.
		if (msgNum != null && (!msgNum.trim().equals("")))
		{
			IFmkMessageService mgr = (IFmkMessageService)context.getService(
				  IFmkMessageService.class);
			mgr.showMessage(context, msgNum, msgBundle, true, insert);

			MSGLOG.msg(4L, logObj, logMethod, msgNum, msgBundle,
				insert);
		}
		if (t != null)
		{
			if ( TRACELOG.isLogging() )
			{
				TRACELOG.exception(512L, logObj, logMethod, t);
			}
			MSGLOG.exception(1L, logObj, logMethod, t);
		}
	}
	

	/** Internationalize the filepath by inserting the given locale string as
        a directory just before the file name, in order to find the
        corresponding nlsed file.
        
        e.g. localeStringToAdd = "fr_FR" and filePath is /ard/homer.properties
        then return value is /ard/fr_FR/homer.properties.
        If filePath ends with "/", the locale string is appended as the last
        directory.
		@param localeStringToAdd String to insert into the file path
		@param filePath String representing the local address of a file
		@return String containing the proper NLS translation, or null if
			filePath is null or empty
	*/
  
	private static String internationalizeFilePath( String localeStringToAdd, String filePath )
	{
    if (ScUtilsLogger.TraceLog.isLogging() && PfisLoggable.isLoggable(ScUtilsLogger.TraceLog, 41088L)) 
			ScUtilsLogger.TraceLog.entry(41088L, CLASSNAME, INTL_FP, filePath);
    debug(INTL_FP + ": localeSTring=" + localeStringToAdd + "   filePath=" + filePath );
		String tempResult = null;
    
    // A null or empty filePath gives null. A null or empty locale string returns filePath
    // unchanged.
    if ( (filePath != null) && ( filePath.length() > 0))
    {
      if ( (localeStringToAdd != null) && ( localeStringToAdd.length() > 0)) // do nlsing
      {
          String localeString =  localeStringToAdd;
                
          String filePortion = filePath;
  				// A trailing '/' marks a directory, so the locale becomes its last segment:
  				// "/ard/" gives "/ard/fr_FR/".
  				if( filePortion.endsWith("/") )
  				{
            debug(INTL_FP + " Ends with /");
  					tempResult = filePortion + localeString + "/";
  				}
  				else
  				{
            debug(INTL_FP + " Else ");

  					// Reversing the string turns the last '/' into the first. The index found is
  					// the length of the file name after that slash, counted from the end, which
  					// the substrings below convert back to a forward position.
  					int index = 
  						(new StringBuffer(filePortion)).reverse().toString().indexOf('/', 0); 
            debug(INTL_FP + " First index of / in the reverse string = " + index);
  					if (index >= 0)
  					{
  						// Splits the path just after its last '/'. For "/ard/homer.properties" (21
  						// characters) the reversed index is 16, so the cut is at 21 - 16 = 5:
  						// fileDir is "/ard/", fileName is "homer.properties", and the result for
  						// "fr_FR" is "/ard/fr_FR/homer.properties".
  						String fileDir = filePortion.substring(0, 
  							//convert the back index
  							filePortion.length() - index);  
  						String fileName = filePortion.substring(	
  							//convert the back index
  							filePortion.length() - index, filePortion.length());							
  						tempResult = fileDir + localeString + "/" + fileName;
  					}
  					else
  					{
  						// With no '/' at all, the locale directory is simply prefixed:
  						// "homer.html" gives "fr_FR/homer.html".
  						tempResult = localeString + "/" + filePortion;
  					}	
  				}
      }

      else
      {
        tempResult = filePath;
      }
    }

		if ( ScUtilsLogger.TraceLog.isLogging() && PfisLoggable.isLoggable( ScUtilsLogger.TraceLog, 41216L ) )			
			ScUtilsLogger.TraceLog.exit(41216L, CLASSNAME, INTL_FP, tempResult );
    
    debug(INTL_FP + " NLSed file part = " + tempResult  );    
    return( tempResult );
  }
	

	/** Internationalize the url by inserting a locale string into its file
			path, trying the most specific locale string first, and return the
			first such url that exists.
			
			@param tempURL URL to internationalize
			@return URL representation of nlsed url, or null if none was found
	*/
	public static URL internationalizeURL( IFmkContext context, URL tempURL )
	{
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 49280L)) 
			TRACELOG.entry(49280L, CLASSNAME, INTL_URL, tempURL );
		
    debug(INTL_URL + ": NON nlsed url = " + tempURL);
    
		
    if (tempURL == null)
    {
      return (null);
    }
    
		URL finalURL = null;
		Locale currLocale = getLocale(context);

		//get the different language string possibilities from best runner-up
		String[] localeStrings = getLocaleStrings(currLocale);

    debug(INTL_URL + ": # of Strings = " + localeStrings.length);
    
		int retryCard = 0;
		
		// detailed logging flag
		boolean logAllMessages = 
				(TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 50176L));
	 
		// Walks from the most specific string to the least, so "fr_FR_Euro" is tried before
		// "fr_FR" and "fr". Null and empty slots are skipped, so with no language in the locale no
		// candidate is tried and null is returned. The path without any locale directory is never
		// tried here.
		for(int i = localeStrings.length - 1; i >= 0; --i )
		{
      debug(INTL_URL + ": Iteration for : " + localeStrings[i] );
			
			
			if (logAllMessages)
			{
				TRACELOG.text(50176L, CLASSNAME, INTL_URL
				, "Iteration for : {0}" + localeStrings[i] );
			}

			
      
      
			if (localeStrings[i] != null && (!localeStrings[i].equals("")))
			{
        
				String nlsedFilePath = 
          internationalizeFilePath(localeStrings[i], tempURL.getFile());

        debug(INTL_URL + "NLSed file path = " + nlsedFilePath );

        try
        {
          // The candidate keeps the original protocol, host and port, and only the file part is
          // replaced by the localized path.
          URL aURL = 
            new URL(tempURL.getProtocol(),tempURL.getHost(),
                    tempURL.getPort(), nlsedFilePath);
          
          // Only a candidate that the HTTP or jar check confirms is accepted. A URL with any other
          // protocol never matches, so the result is null.
          if (doesURLExist(context, aURL))
          {
            finalURL = aURL;
            debug(INTL_URL + ": Found the url = " + finalURL );
            
            break;
          }
        }
        catch(MalformedURLException mue)
        {
          
          debug("Malformed NLSed URL!!!" );
          MSGLOG.exception(1L, CLASSNAME, INTL_URL, mue);
          
          // log a trace statement
          if (TRACELOG.isLogging())
          {
            TRACELOG.exception(49664L, CLASSNAME, INTL_URL, mue);
          }
        }
			}
		}//for i
		
		debug(INTL_URL + ": Nlsed url = " + finalURL ) ;

		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 49408L)) 
			TRACELOG.exit(49408L,CLASSNAME, INTL_URL, finalURL );
		
		return(finalURL);
	}
  
  
  private static void oldExtractURLs(IFmkContext context)
  {
    IMcrPrivilegedServices mcrServices = (IMcrPrivilegedServices)context.getService(
      IMcrPrivilegedServices.class);
    
    if (mcrServices != null)
    {
      try
      {
        McrRole role = mcrServices.getRole(new McrID("com.syrerio.pf.pfconsole.impl", "1.1.0", "ConsoleUsers"));
        
        if (role != null)
        {
          role.getBannerNameURL();
          role.getWelcomePageURL();
        }
      }
      catch(Exception e)
      {
        debug("Exception thrown in ScUtils.extractURLs:  " + e);
        MSGLOG.exception(4L, CLASSNAME, "oldExtractURLs", e);
        if (TRACELOG.isLogging())
        {
          TRACELOG.exception(41472L, CLASSNAME, "oldExtractURLs", e);
        }
      }
    }
  }



  private static String oldInternationalizeURL( IFmkContext context, String urlStr )
  {
    String retString = urlStr;

    if( (retString != null) && ( retString.length() >= 2) )
    {
	    IFmkIntlService intlService = (IFmkIntlService)context.getService(
        IFmkIntlService.class);
	    if (intlService != null)
	    {
		    IntlPreferences intPref = intlService.getIntlPreferences(context);

		    if(intPref != null)
		    {
			    Locale lang = intPref.getLanguageLocale();

		      // Inserts "_" plus the locale just before the ".htm" extension, e.g. "foo.htm"
		      // becomes "foo_fr_FR.htm". The search starts six characters from the end, so for
		      // "index.html" (length 10) it starts at 4 and finds ".htm" at 5.
		      String langStr = "_" + lang.toString();
		  
			    // insert the language string before the *.htm or *.html extension
			    // eg foo.htm -> foo_fr_FR.htm
			    int htmlStart = urlStr.indexOf(".htm", urlStr.length() - 6);
			    String htmlStartStr = urlStr.substring(0, htmlStart );
			    String htmlEndStr = urlStr.substring(htmlStart , urlStr.length() );
			  
			    retString = (htmlStartStr + langStr + htmlEndStr);
        }
      }
		}
    
    return( retString );
  }

	
  
  
  private static URL resolveFilePath(McrID resolveRoleID, IFmkContext context,
		String filePortion)
	{
		URL retURL = null;
    
    // A null context or a missing resource loader gives null instead of an exception.
    if(context != null)
    {
  		IFmkResourceLoaderService mgr = (IFmkResourceLoaderService)context.getService(
        IFmkResourceLoaderService.class);
      
      
      if( mgr != null)
      {
        if ( resolveRoleID != null )
        {
          retURL = mgr.getResource(resolveRoleID, filePortion);
        }
        else
        {
  				// Without a role ID the loader is passed as the first argument of getResource in
  				// place of the role ID.
  				retURL = mgr.getResource(mgr, filePortion);
        }
      }
    }
		return( retURL );
	}	
  
  
  /** Take the given String that represents a spot in the file where it should
			describe the name of an html file that the client is looking for and
			return a URL representation.
	
			@param baseURL McrID of the MCR that is looked in first
	    @param context IFmkContext(not allowed to be null
			@param filePath String that describes the location
   		@return URL
   
   */
	private static URL searchFilePath( McrID baseURL, IFmkContext context, String filePath)
	{
    if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 41088L)) 
			TRACELOG.entry(41088L,
				CLASSNAME,SEARCH_FP, baseURL, filePath );
    
    debug(SEARCH_FP + ": file Path = " + filePath);
		// The context must not be null, because getLocale calls it directly. A null or empty
		// filePath skips the search and returns null.
		URL goodPath = null;
		//convert to a nlsed filePath
    if ( (filePath != null) && ( filePath.length() > 0))
    {
      // extract out the start of filePath
      Locale currLocale = getLocale(context);
      
      debug(SEARCH_FP + ": Locale = " + currLocale);
      
      //get the different language string possibilities
      String[] localeStrings = getLocaleStrings(currLocale);

      debug(SEARCH_FP + ": # of Strings = " + localeStrings.length);
		
			// detailed logging flag
			boolean checkMessages = TRACELOG.isLogging() &&
				PfisLoggable.isLoggable(TRACELOG, 41984L);
			
			if (checkMessages)
			{
				// log trace entry
				TRACELOG.text(41984L, CLASSNAME, SEARCH_FP,
					"# of Strings = {0}"+ localeStrings.length);
			}
			
      int retryCard = 0;
      // Same order as internationalizeURL: most specific locale first, stopping at the first path
      // the resource loader resolves. If no slot is usable, goodPath stays null and the caller
      // falls back to its default.
      for(int i = localeStrings.length - 1; i >= 0; --i )
      {
        debug(SEARCH_FP + ": Iteration for : " + localeStrings[i] );
        
        if (localeStrings[i] != null && (!localeStrings[i].equals("")))
        {
          
          String nlsedFilePath = 
            internationalizeFilePath(localeStrings[i], filePath ); 
          
          debug(SEARCH_FP + ": NLSed file path = " + nlsedFilePath );

          if (nlsedFilePath != null)
          {
            goodPath = resolveFilePath(baseURL, context, nlsedFilePath );

            debug(SEARCH_FP + ": Resolved URL = " + goodPath );
            
            if (goodPath != null )				
            {
              debug(SEARCH_FP + ": Found the file path = " + nlsedFilePath );
              break; // found the proper path
            }
          }
          else
          {
            debug(SEARCH_FP + ": NLSed FilePath is null!" );
            
          }
        }
      }//for i
    }
    else
    {
      debug(SEARCH_FP + ": Given filePath string is null or empty!" );
    }
	
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 41216L)) 
			TRACELOG.exit(49408L,CLASSNAME,SEARCH_FP, goodPath );
			
		return( goodPath );
	}
}
