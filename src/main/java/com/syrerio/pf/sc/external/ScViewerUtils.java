package com.syrerio.pf.sc.external;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.PfCheck;
import com.syrerio.pf.common.external.PfResponderAdapter;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkBaseServicesLocator;
import com.syrerio.pf.fmk.external.IFmkActionResults;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.fmk.external.IFmkResourceLoaderService;
import com.syrerio.pf.fmk.services.IFmkInternalMessageService;
import com.syrerio.pf.mcr.external.IMcrServices;
import com.syrerio.pf.mcr.external.McrAccessException;
import com.syrerio.pf.mcr.external.McrCatalogEntry;
import com.syrerio.pf.mcr.external.McrComponentNotFoundException;
import com.syrerio.pf.mcr.external.McrConnectException;
import com.syrerio.pf.mcr.external.McrDisplayInfo;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyMap;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.mcr.external.McrResourceType;
import com.syrerio.pf.mcr.external.McrURL;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.util.UilImageLoader;

import java.awt.datatransfer.Transferable;
import java.util.Iterator;
import java.util.Set;

import javax.swing.ImageIcon;

public class ScViewerUtils
{
	private static final String CLASSNAME = "ScViewerUtils";
	
	private static final String GET_NLS1 = "getNLSText( McrCatalogEntry catalogEntry )";
	private static final String GET_NLS2 = "getNLSText( IFmkContext fmkContext, McrResourceType resType )";
	private static final String GET_NLS3 = "getNLSText( INsViewObject viewObj )";
	private static final String CTOR = "ScViewerUtils()";
	private static final String GET_POS = "getPOsFrom( INsViewObject[] viewObjects )";
	private static final String GET_RESOURCETYPE_DEPR = "getResourceType(McrID)";
	private static final String GET_RESOURCETYPE ="getResourceType(IFmkContext,McrID)";
	private static final String IND_ERROR1 = "indicateError()";
	private static final String IND_ERROR2	= "indicateError()";
	private static final String COPY_CLIPBOARD = "copyToClipboard(voList)";
	private static final String EXEC_ACT = "requestActionExec( McrID, IFmkContext, INsViewObject, " +
			"IScNavigator, boolean )";

	private static final String EXEC_ACT2 = "requestActionExec( McrID, IFmkContext, INsViewObject, " +
	"IScNavigator, boolean )";

	private static final String EXEC_DEF_ACT = "requestDefaultActionExec( IFmkContext, INsViewObject, " +
	"IScNavigator, boolean )";

	/**
	 * Resolved once, when the class loads, and used by both getResourceType overloads.
	 */
	private static IMcrServices mcrClient_ = (IMcrServices)
		FmkBaseServicesLocator.getServiceBroker().getService(
			IMcrServices.class);


	private static final String MESSAGE_RES = "com.syrerio.pf.sc.nls.ScMessageResources";
	
public static class EScPictureText
{
	private static final String CLASSNAME = "EScPictureText";
	private static final String CTOR = "EScPictureText(INsViewObject)";
	private static final String CTOR2 = "EScPictureText(McrResourceType)";                   
	private static final String SET_DI = "setDisplayInfo( McrResourceType resType )";
	private static final String GET_TEXT1 = "getText( IFmkContext, McrResourceType )";
	private static final String GET_TEXT2 = "getText( INsViewObject )";
	private McrDisplayInfo dispInfo_ = null;
	private McrID resourceID_ = null;
	private ImageIcon mediumIcon_ = null;
	private ImageIcon smallIcon_ = null;
	private ImageIcon tinyIcon_ = null;
	private String text_ = null;
    private IFmkResourceLoaderService resLoaderService_ = null;
    private IFmkContext fmkContext_ = null;
    private INsViewObject viewObject_ = null;

	/**
	 * The view object must be non-null. The text comes from its display name, while the icons come
	 * from the resource type looked up by its resource type ID. With a null context, icon loading
	 * falls back to the global service broker.
	 */
	public EScPictureText(IFmkContext context, final INsViewObject viewObject)
	{
		
		PfCheck.notNull( viewObject );
        fmkContext_ = context;
        viewObject_ = viewObject;
        text_ = getText(context, viewObject);
        if(context != null)
		{
			resLoaderService_ = (IFmkResourceLoaderService) context.getService(
				IFmkResourceLoaderService.class);
		}
		// This uses the context-less getResourceType, so a lookup failure is shown through the
		// internal message service. If the lookup fails, dispInfo_ stays null and every icon
		// getter returns null.
		setDisplayInfo(ScViewerUtils.getResourceType(viewObject.getResourceTypeID()));
	}
	/**
	 * constructor .
	 */
	public EScPictureText(IFmkContext context, final McrResourceType resType)
	{
		
		// Here the text comes from the resource type's display info, not a view object, and is
		// null when that display info is missing.
		PfCheck.notNull( resType );
		fmkContext_ = context;
		if(context != null)
		{
			resLoaderService_ = (IFmkResourceLoaderService) context.getService(
				IFmkResourceLoaderService.class);
		}

		text_ = getText(context, resType);
		setDisplayInfo(resType);

	}
	/**
	 * returns the medium icon for the resource type.
	 */
	public ImageIcon getMediumIcon()
	{
		
		// The icon is fetched once and cached. If the image loader yields null, the field stays
		// null and the next call fetches again. A resource loader is taken from the global service
		// broker only when no context supplied one.
		if((mediumIcon_ == null) && (dispInfo_ != null))
		{
			McrURL mediumIcon = dispInfo_.getMediumIcon();
			if(mediumIcon != null)
			{
				if(resLoaderService_ == null)
				{
        		resLoaderService_ = (IFmkResourceLoaderService)
				FmkBaseServicesLocator.getServiceBroker().getService(
				IFmkResourceLoaderService.class);            			
				}
		    	String url = mediumIcon.getURL();
		    	// resourceID_ is the resource type's ID, which setDisplayInfo sets in the same
		    	// step as dispInfo_. So it is non-null whenever this branch runs.
		    	java.net.URL imgData = resLoaderService_.getResource(resourceID_, url);
        		mediumIcon_ = UilImageLoader.getImageIcon(imgData, true);  
			}
		}
		return(mediumIcon_);
	}
	/**
	 * returns the display name of the resource type, in the context the object was made with.
	 */
	public String getResourceTypeText()
	{
		return getResourceTypeText(fmkContext_);
	}
	/**
	 * returns the path of the tiny icon of the resource type, or "" when it has none.
	 */
	public String getTinyIconPath()
	{
		return ScViewerUtils.getTinyIconPath(dispInfo_);
	}
	/**
	 * returns the view object this picture text was made for, or null when it was made for a
	 * resource type.
	 */
	public INsViewObject getViewObject()
	{
		return viewObject_;
	}
	/**
	 * returns the display name of the resource type.
	 */
	public String getResourceTypeText(IFmkContext context)
	{
		
		String text = null;
		if(dispInfo_ != null)
		{
			text = ScUtils.getNLSString(context, dispInfo_.getDisplayNameEntry());
		}
		return(text);
	}
	/**
	 * returns the small icon for the resource type.
	 */
	public ImageIcon getSmallIcon()
	{
		
		if((smallIcon_ == null) && (dispInfo_ != null))
		{
			McrURL smallIcon = dispInfo_.getSmallIcon();
			if(smallIcon != null)
			{
				if(resLoaderService_ == null)
				{
        		resLoaderService_ = (IFmkResourceLoaderService)
				FmkBaseServicesLocator.getServiceBroker().getService(
				IFmkResourceLoaderService.class);            			
				}
	    			String url = smallIcon.getURL();
	    			java.net.URL imgData = resLoaderService_.getResource(resourceID_, url);
				smallIcon_ = UilImageLoader.getImageIcon(imgData, true);
			}
		}
		return(smallIcon_);
	}
	/**
	 * returns the text of this object.
	 */
	public String getText()
	{
		
		return(text_);
	}
	/**
	 * returns the display name of the passed in resource type, or null.
	 */
	public static String getText(IFmkContext context, final McrResourceType resType)
	{
		String text = null;
		if(resType != null)
		{
			McrDisplayInfo dispInfo = resType.getDisplayInfo();
			if(dispInfo != null)
			{
				text = ScUtils.getNLSString(context, dispInfo.getDisplayNameEntry());
			}
		}
		return(text);
	}

	public static String getText(IFmkContext context, INsViewObject viewObject)
	{	
		return(viewObject.getDisplayName(context));
	}
	/**
	 * returns the tiny icon for the resource type.
	 */
	public ImageIcon getTinyIcon()
	{
		
		if((tinyIcon_ == null) && (dispInfo_ != null))
		{
			McrURL tinyIcon = dispInfo_.getTinyIcon();
			if(tinyIcon != null)
			{
				if(resLoaderService_ == null)
				{
        		resLoaderService_ = (IFmkResourceLoaderService)
				FmkBaseServicesLocator.getServiceBroker().getService(
				IFmkResourceLoaderService.class);            			
				}
	    			String url = tinyIcon.getURL();
	    			java.net.URL imgData = resLoaderService_.getResource(resourceID_, url);
				tinyIcon_ = UilImageLoader.getImageIcon(imgData, true);
			}
		}
		return(tinyIcon_);
	}

	/**
	 * A null resource type leaves both dispInfo_ and resourceID_ null. The icon and type-text
	 * getters then return null.
	 */
	private void setDisplayInfo(final McrResourceType resourceType)
	{			
		if(resourceType != null)
		{
			// set the display info object
			dispInfo_ = resourceType.getDisplayInfo();
			// set the resourceID.
			resourceID_ = resourceType.getID();
		}
	}

	public String toString()
	{
			return( text_ );
	}
}

	public static class EScViewerActionResponder
		extends 			PfResponderAdapter
	{
		private static final String CTOR 		= "EScViewerActionResponder";
		private static final String HANDLE_THROW			= "handleThrowable()";
		private static final String HANDLE_RESP			= "handleRespond()";
		
		/**
		 * Static, so one context is shared by every responder. The one-argument constructor
		 * replaces it for all instances, and the no-argument constructor leaves it as it is.
		 * handleThrowable therefore reports through whichever context was set last, or through the
		 * internal message service if none was ever set.
		 */
		private static IFmkContext context_ = null;
		
		/**
		 * constructor.
		 */
		public EScViewerActionResponder()
		{
			super();
		}

    public EScViewerActionResponder(IFmkContext context)
    {
        super();
        context_ = context;
    }

		protected void handleCancelled()
		{
			return;
		}

		protected void handleRespond()
		{
			// trace.
			if (((IGate) ScServicesLogger.TraceLog).isLogging()
					&& PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16512L))
				ScServicesLogger.TraceLog.entry(16512L, this,
					HANDLE_RESP);
					
			// get the action execution results and trace them.
			Object response = getResponse();
			// The response is only traced. Responses of other types, and null, pass through
			// silently.
			if(response != null)
			{
				if(response instanceof IFmkActionResults)
				{
					IFmkActionResults results = (IFmkActionResults)getResponse();
		
					// trace.
					if (((IGate) ScServicesLogger.TraceLog).isLogging()
							&& PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 17408L))
					{				
						ScServicesLogger.TraceLog.text(17408L, this,
							HANDLE_RESP, "CompletionValue= {0}", results.getCompletionValue());
						ScServicesLogger.TraceLog.text(17408L, this,
							HANDLE_RESP, "Output Properties= {0}", results.getOutputProperties());
						ScServicesLogger.TraceLog.text(17408L, this,
							HANDLE_RESP, "Output Transients= {0}", results.getOutputTransients());
					}
				}
			}
			// trace.
			if (((IGate) ScServicesLogger.TraceLog).isLogging()
					&& PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16640L))
				ScServicesLogger.TraceLog.exit(16640L, this,
					HANDLE_RESP, response);
			
			return;
		}

		protected void handleThrowable()
		{
			// get the exception and display the error dialog.
			Throwable t = getThrowable();
			// Assumes getThrowable() is non-null here.
			indicateError(context_, MESSAGE_RES, this, HANDLE_THROW,
				"SC_VIEWER_ACTION_EXECUTION_FAILED", t.getMessage(), t);

			return;
		}
	}

/**
 * Reports an error of a viewer to the user and to the message log, as ScUtils.indicateError does.
 */
public static void indicateError(IFmkContext context, String msgBundle, Object logObj, String logMethod,
		String msgNum, Object[] insert, Throwable t)
{
	ScUtils.indicateError(context, msgBundle, logObj, logMethod, msgNum, insert, t);
}
/**
 * Registers the renderers that applications plug in per column class (the global viewer context's
 * table cell renderers, e.g. FulWebViewerContext.addTableCellRenderer) on a viewer's table.
 */
public static void registerPerClassApplicationPlugins(javax.swing.JTable table, IScNavigationContext context)
{
	IScGlobalViewerContext global = (context == null) ? null : context.getGlobalViewerContext();
	java.util.Map renderers = (global == null) ? null : global.getTableCellRenderers();
	if (renderers != null) {
		for (java.util.Iterator i = renderers.entrySet().iterator(); i.hasNext(); ) {
			java.util.Map.Entry entry = (java.util.Map.Entry)i.next();
			table.setDefaultRenderer((Class)entry.getKey(), (javax.swing.table.TableCellRenderer)entry.getValue());
		}
	}
}
/**
 * Returns the view objects that copyToClipboard put on the clipboard, or null when the clipboard
 * holds none.
 */
public static PfTypeSafeList getFromClipboard(IFmkContext context)
{
	Transferable contents = ( (IScClipboardService)FmkBaseServicesLocator.getServiceBroker().getService(
			IScClipboardService.class)).getContents();
	PfTypeSafeList voList = null;
	if (contents instanceof ScViewObjectListSelection) {
		try {
			voList = (PfTypeSafeList)contents.getTransferData(ScDataFlavor.VIEW_OBJECT_LIST_FLAVOR);
		}
		catch (Exception e) {
			// unsupported flavor or unreadable data: nothing to paste
		}
	}
	return voList;
}
/**
 * Returns the path of the tiny icon of the resource type, or "" when it has none.
 */
public static String getTinyIconPath(McrResourceType resType)
{
	return getTinyIconPath((resType == null) ? null : resType.getDisplayInfo());
}
/**
 * Returns the path of the tiny icon of the display info, or "" when it has none.
 */
private static String getTinyIconPath(McrDisplayInfo dispInfo)
{
	McrURL tinyIcon = (dispInfo == null) ? null : dispInfo.getTinyIcon();
	return (tinyIcon == null || tinyIcon.getURL() == null) ? "" : tinyIcon.getURL();
}
/**
 * voList must be non-null. The clipboard receives a clone of it rather than the list itself.
 */
public static void copyToClipboard(IFmkContext context, final PfTypeSafeList voList )
{
	( (IScClipboardService)FmkBaseServicesLocator.getServiceBroker().getService(
			IScClipboardService.class)).setContents(
                    new ScViewObjectListSelection(context, (PfTypeSafeList)voList.clone()) );
	return;
}
/**
 * Create the title for the viewer: the value of the property, or the
 * passed in default text if the property has no usable value.
 */
public static String createViewerTitle(IFmkContext context, final McrProperty property, final String defaultTitle)
{
	// The result is never null. With no usable property value and a null default, it is the empty
	// string.
	String title = new String();
	String prop = null;

	if(property != null)
	{
		Object value = property.getValue();
		if(value instanceof McrCatalogEntry)
		{
			prop = ScUtils.getNLSString(context, (McrCatalogEntry)value);
		}
		else if (value instanceof String)
		{
			prop = (String)value;
		}
	}
	// formulate the final string.
	if(prop != null)
	{
		// A property value of only blanks still counts as present. For example, "   " trims to ""
		// and yields an empty title, not the default text. Values that are neither a catalog entry
		// nor a String fall back to the default.
		prop = prop.trim();
		title = title.concat(prop);
	}
	else if(defaultTitle != null)
	{
		title = title.concat(defaultTitle.trim());
	}

	return(title);
}


/**
 * Create the title for the viewer from a catalog entry (the title the global
 * viewer context gives all viewers), or the passed in default text if there is none.
 */
public static String createViewerTitle(IFmkContext context, final McrCatalogEntry entry, final String defaultTitle)
{
	return createViewerTitle(context, (INsViewObject)null, entry, defaultTitle);
}

/**
 * Create the title for the viewer: the display name of the view object
 * followed by "-" (if there is one), then the text of the catalog entry, or
 * the passed in default text if there is no entry.
 */
public static String createViewerTitle(IFmkContext context, final INsViewObject viewObject, final McrCatalogEntry entry,
							final String defaultTitle)
{
	String viewName = (viewObject != null) ? viewObject.getDisplayName(context) : null;
	String prop = (entry != null) ? ScUtils.getNLSString(context, entry) : null;
	String title = (viewName != null) ? viewName.trim().concat("-") : "";
	return title.concat(prop != null ? prop.trim() : (defaultTitle != null ? defaultTitle.trim() : ""));
}

/**
 * Create the title for the viewer: the value of the named property in the
 * property map, or the passed in default text if it has no usable value.
 */
public static String createViewerTitle(IFmkContext context, final McrPropertyMap propertyMap,
														final String nameSpaceURI, final String nameSpaceName, final String defaultTitle)
{
	String title = new String();
	String prop = null;

	// formulate the final string.
	McrPropertyName propName = new McrPropertyName(nameSpaceURI, nameSpaceName);
	// propertyMap must be non-null. A name that is absent from the map falls back to the default
	// text.
	McrProperty property = propertyMap.get(propName);
	if(property != null)
	{
		Object value = property.getValue();
		if(value instanceof McrCatalogEntry)
		{
			prop = ScUtils.getNLSString(context, (McrCatalogEntry)value);
		}
		else if (value instanceof String)
		{
			prop = (String)value;
		}
	}
	if(prop != null)
	{
		prop = prop.trim();
		title = title.concat(prop);
	}
	else if(defaultTitle != null)
	{
		title = title.concat(defaultTitle.trim());
	}

	return(title);
}

/**
 * Create the title for the viewer: the display name of the view object
 * followed by "-" (if there is one), then the value of the property, or the
 * passed in default text if the property has no usable value.
 */
public static String createViewerTitle(IFmkContext context, final INsViewObject viewObject, final McrProperty property,
							final String defaultTitle)
{
	String title = new String();
	String prop = null;
	String viewName = null;

	if(viewObject != null)
	{
		viewName = viewObject.getDisplayName(context);
	}	// formulate the final string.
	if(viewName != null)
	{
		viewName = viewName.trim();
		// The dash is appended even when no property value or default follows. For example, a view
		// name of " Host A " with value " Disks " gives "Host A-Disks", while the same name with
		// no value and no default gives "Host A-".
		viewName = viewName.concat("-");
		title = title.concat(viewName);
	}
	if(property != null)
	{
		Object value = property.getValue();
		if(value instanceof McrCatalogEntry)
		{
			prop = ScUtils.getNLSString(context, ((McrCatalogEntry)value));
		}
		else if (value instanceof String)
		{
			prop = (String)value;
		}
	}
	if(prop != null)
	{
		prop = prop.trim();
		title = title.concat(prop);
	}
	else if(defaultTitle != null)
	{
		title = title.concat(defaultTitle.trim());
	}

	return(title);
}


/**
 * Create the title for the viewer: the display name of the view object
 * followed by "-" (if there is one), then the value of the named property in
 * the property map, or the passed in default text if it has no usable value.
 */
public static String createViewerTitle(IFmkContext context, final INsViewObject viewObject, final McrPropertyMap propertyMap,
														final String nameSpaceURI, final String nameSpaceName, final String defaultTitle)
{
	String title = new String();
	String prop = null;
	String viewName = null;

	if(viewObject != null)
	{
		viewName = viewObject.getDisplayName(context);
	}
	// formulate the final string.
	if(viewName != null)
	{
		viewName = viewName.trim();
		viewName = viewName.concat("-");
		title = title.concat(viewName);
	}
	McrPropertyName propName = new McrPropertyName(nameSpaceURI, nameSpaceName);
	McrProperty property = propertyMap.get(propName);
	if(property != null)
	{
		Object value = property.getValue();
		if(value instanceof McrCatalogEntry)
		{
			prop = ScUtils.getNLSString(context, (McrCatalogEntry)value);
		}
		else if (value instanceof String)
		{
			prop = (String)value;
		}
	}
	if(prop != null)
	{
		prop = prop.trim();
		title = title.concat(prop);
	}
	else if(defaultTitle != null)
	{
		title = title.concat(defaultTitle.trim());
	}

	return(title);
}

/**
 * Returns null for a null entry instead of asking ScUtils.
 */
public static String getNLSText(IFmkContext context, final McrCatalogEntry catalogEntry )
{
	String text = null;
	if (catalogEntry != null)
	{
		text = ScUtils.getNLSString(context, catalogEntry );
	}
	return( text );
}

public static String getNLSText(IFmkContext context, final McrResourceType resType)
{
	String text = null;
	if(resType != null)
	{
		McrDisplayInfo dispInfo = resType.getDisplayInfo();
		if(dispInfo != null)
		{
			text = ScUtils.getNLSString(context, dispInfo.getDisplayNameEntry());
		}
	}
	return( text );
}

/**
 * Returns null for a null view object.
 */
public static String getNLSText(IFmkContext context, final INsViewObject viewObj )
{
	String text = null;
	if (viewObj != null)
	{
		text = viewObj.getDisplayName(context);
	}
	return( text );
}
/**
 * Collects the presentation objects of the given view objects.
 */
public PfTypeSafeList getPOsFrom( final Set viewObjects )
{
	
	// Returns null for a null set, not an empty list. Null elements and view objects without a
	// presentation object are skipped, so the list can be shorter than count, which only sizes it.
	// A non-view-object element throws ClassCastException.
	PfTypeSafeList poList = null;
	if( viewObjects != null )
	{
		int count = viewObjects.size();
		poList = new PfTypeSafeList(INsPresentationObject.class, count);
		Iterator iter = viewObjects.iterator();
		while( iter.hasNext() )
		{
			INsViewObject viewObject = (INsViewObject)iter.next();
			if(viewObject != null)
			{
				INsPresentationObject po = viewObject.getPresentationObject();
				if( po != null )
				{
					poList.add(po);
				}
			}
		}
	}

	return( poList );
}
/**
 * Return the resource type for the resource type id passed in.
 */
public static McrResourceType getResourceType(final McrID mcrResourceTypeID)
{
	// Any of the three lookup failures is reported to the user and swallowed. The result is then
	// null, exactly as for a null ID, so callers must handle null.
	McrResourceType resType = null;
	if(mcrResourceTypeID != null)
	{
		// get resource type from the resource type id.
		try
		{
			resType = ScViewerUtils.mcrClient_.getResourceType(mcrResourceTypeID);
		}
		catch(McrComponentNotFoundException e)
		{
			indicateError(null, MESSAGE_RES, GET_RESOURCETYPE_DEPR,
				 "SC_MCR_RESOURCETYPE_NOT_FOUND", e.getMessage(), e);
		}
		catch(McrConnectException e)
		{
			indicateError(null, MESSAGE_RES, GET_RESOURCETYPE_DEPR,
				 "SC_MCR_RESOURCETYPE_CONNECT_PROBLEM", e.getMessage(), e);
		}
		catch(McrAccessException e)
		{
			indicateError(null, MESSAGE_RES, GET_RESOURCETYPE_DEPR,
				 "SC_MCR_RESOURCETYPE_ACCESS_PROBLEM", e.getMessage(), e);
		}
	}

	return(resType);
}
/**
 * Return the resource type for the resource type id passed in.
 */
public static McrResourceType getResourceType(IFmkContext context, final McrID mcrResourceTypeID)
{
	McrResourceType resType = null;
	if(mcrResourceTypeID != null)
	{
		// get resource type from the resource type id.
		try
		{
			resType = ScViewerUtils.mcrClient_.getResourceType(mcrResourceTypeID);
		}
		catch(McrComponentNotFoundException e)
		{
			// Same lookup as the context-less overload, but the error message is shown through the
			// given context's message service.
			indicateError(context, MESSAGE_RES, GET_RESOURCETYPE,
				 "SC_MCR_RESOURCETYPE_NOT_FOUND", e.getMessage(), e);
		}
		catch(McrConnectException e)
		{
			indicateError(context, MESSAGE_RES, GET_RESOURCETYPE,
				 "SC_MCR_RESOURCETYPE_CONNECT_PROBLEM", e.getMessage(), e);
		}
		catch(McrAccessException e)
		{
			indicateError(context, MESSAGE_RES, GET_RESOURCETYPE,
				 "SC_MCR_RESOURCETYPE_ACCESS_PROBLEM", e.getMessage(), e);
		}
	}

	return(resType);
}
/**
 * Shows and logs the message for the given key and logs the exception, if any.
 */
private static void indicateError( IFmkContext context, final String resource,
	final Object source, final String method, final String messageKey,
	final Object messageText, final Throwable t)
{

	// show the message to the user.
	if (messageKey != null && !messageKey.trim().equals(""))
	{
		// The message is shown only for a non-blank key. A null context routes it through the
		// internal message service instead of the context's. The throwable is logged independently
		// of the key, so a call with only a throwable logs without showing anything.
		if(context != null)
		{
			((IFmkMessageService) context.getService(IFmkMessageService.class)
			).showMessage(context, messageKey, resource, true, messageText);
		}
		else
		{
			((IFmkInternalMessageService)FmkBaseServicesLocator.
			getServiceBroker().getService(IFmkInternalMessageService.class))
			.showMessage(messageKey,
			resource, true, messageText);
		}
		// log the message.
		ScServicesLogger.MsgLog.msg(4L, source, method,
			messageKey, MESSAGE_RES, messageText);
	}
	// log the exception.
	if (t != null)
	{
		// The trace log records the exception only while tracing is on. The message log below
		// always records it.
		if (((IGate) ScServicesLogger.TraceLog).isLogging())
		{
			ScServicesLogger.TraceLog.exception(512L, source,
				method, t);
		}
		ScServicesLogger.MsgLog.exception(1L, source, method, t);
	}

}

/**
 * Same as the seven-argument form, with a null source.
 */
private static void indicateError( IFmkContext context, final String resource, final String method,
	final String messageKey, final Object messageText, final Throwable t)
{
	indicateError( context, resource, null, method, messageKey, messageText, t );
}

public Object requestActionExec( final McrID actionType, IFmkContext context, final PfTypeSafeList voList,
																	IScNavigator navigator, final boolean synchronous )
{
	// trace.
	if (((IGate) ScServicesLogger.TraceLog).isLogging()
			&& PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16512L))
	{
		Object[] entryInputs = new Object[]{ actionType, context, voList,
																					navigator, new Boolean( synchronous ) };
		ScServicesLogger.TraceLog.entry(16512L, this,
			EXEC_ACT, entryInputs );
	}
	Object result = null;
	// A null list shows SC_RESOURCE_NOT_FOUND with no message text and nothing else happens.
	// navigator must be non-null otherwise.
	if (voList != null)
	{
		if (synchronous)
		{
			result = navigator.executeAction(context, actionType, voList);
		}
		else
		{
			// The responder built here has no context of its own and relies on the shared static
			// one. In asynchronous mode this method always returns null, and any failure reaches
			// the user only through the responder's handleThrowable.
			navigator.executeActionAsync(context, actionType, voList,
				new EScViewerActionResponder());
		}		
	}
	else
	{
		indicateError(context, MESSAGE_RES, this, EXEC_ACT,  "SC_RESOURCE_NOT_FOUND", null, null );
	}

	// trace.
	if (((IGate) ScServicesLogger.TraceLog).isLogging()
			&& PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16640L))
		ScServicesLogger.TraceLog.exit(16640L, this,
			EXEC_ACT, result );

	return( result );
}

public Object requestActionExec( final McrID actionType, IFmkContext context, final INsViewObject viewObject,
									IScNavigator navigator, boolean synchronous )
{
	// trace.
	if (((IGate) ScServicesLogger.TraceLog).isLogging()
			&& PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16512L))
	{
		Object[] entryInputs = new Object[]{ actionType, context, viewObject,
																					navigator, new Boolean( synchronous ) };
		ScServicesLogger.TraceLog.entry(16512L, this,
			EXEC_ACT, entryInputs );
	}
	Object result = null;

	if (viewObject != null)
	{
		// A single view object is wrapped in a one-element list typed for INsViewObject, so the
		// same navigator calls serve both overloads.
		PfTypeSafeList objects = new PfTypeSafeList(INsViewObject.class, 1);
		objects.add( viewObject );
		if (synchronous)
		{
			result = navigator.executeAction(context, actionType, objects);
		}
		else
		{
			navigator.executeActionAsync(context, actionType, objects,
				new EScViewerActionResponder());
		}
	}
	else
	{
		indicateError(context, MESSAGE_RES, this, EXEC_ACT,  "SC_RESOURCE_NOT_FOUND", null, null );
	}
	
	// trace.
	if (((IGate) ScServicesLogger.TraceLog).isLogging()
			&& PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16640L))
		ScServicesLogger.TraceLog.exit(16640L, this,
			EXEC_ACT, result );

	return( result );
}

/**
 * A null view object shows SC_RESOURCE_NOT_FOUND and returns null. The asynchronous path also
 * returns null.
 */
public Object requestDefaultActionExec( IFmkContext context, final INsViewObject voObject,
																				IScNavigator navigator, boolean synchronous )
{
	// trace.
	if (((IGate) ScServicesLogger.TraceLog).isLogging()
			&& PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16512L))
		ScServicesLogger.TraceLog.entry(16512L, this,
			EXEC_DEF_ACT, voObject );

	Object result = null;
	if (voObject != null)
	{
		if (synchronous)
		{
			result = navigator.executeDefaultAction(context, voObject);
		}
		else
		{
			navigator.executeDefaultActionAsync(context, voObject,
				new EScViewerActionResponder());
		}
	}
	else
	{
		indicateError(context, MESSAGE_RES, this, EXEC_DEF_ACT,  "SC_RESOURCE_NOT_FOUND", null, null );
	}

	// trace.
	if (((IGate) ScServicesLogger.TraceLog).isLogging()
			&& PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16640L))
		ScServicesLogger.TraceLog.exit(16640L, this,
			EXEC_DEF_ACT );

	return( result );
}
public ScViewerUtils()
{
	super();
}
}
