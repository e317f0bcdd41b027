package com.syrerio.pf.fmk.services;

import com.syrerio.pf.fmk.external.FmkBaseServicesLocator;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkWorkStateMemento;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.fmk.external.IFmkResourceLoaderService;
import com.syrerio.pf.fmk.external.IFmkServiceBroker;
import com.syrerio.pf.mcr.external.McrCatalogEntry;
import com.syrerio.pf.mcr.external.McrDisplayInfo;
import com.syrerio.pf.mcr.external.McrFUGUIDefinition;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrURL;

import java.util.Hashtable;

import javax.swing.ImageIcon;

/**
 * This class implements {@link com.syrerio.pf.fmk.external.IFmkFUGUIInitializer}
 * and is used to create an initializer object that is used to initialize a 
 * {@link com.syrerio.pf.fmk.external.IFmkFUGUILoadable}.
 */
public class FmkFUGUIInitializer implements IFmkFUGUIInitializer {
	/**
	 * Stores the copyright information for this class.
	 */
	private static final String COPYRIGHT = 
			"\n\nLicensed Materials - Property of Example Corp.\n" +
			"5698-TKS\n" +
			"(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
			"US Government Users Restricted Rights - Use, duplication, or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * An {@link com.syrerio.pf.mcr.external.McrDisplayInfo} object that stores
	 * the icons, the short and long descriptions, the display name, the help
	 * pages map and the help ID.
	 */
	private McrDisplayInfo displayInfo_ = null;
	/**
	 * An {@link com.syrerio.pf.mcr.external.McrID} object that contains the
	 * real component name, package name, and package version of the FUGUI.
	 */
	private McrID fuguiDefID_ = null;
	/**
	 * The {@link com.syrerio.pf.fmk.external.IFmkContext} object for this object.
	 */
	private final IFmkContext context_;
	/**
	 * The {@link com.syrerio.pf.fmk.external.IFmkServiceBroker} object for
	 * all Service Broker Service calls.
	 */
	private final IFmkServiceBroker serviceBroker_;	
	
	//Values to be retrieved from the McrDisplayInfo object or other
	private String shortDescription_ = null;
	private String longDescription_ = null;
	private String helpID_ = null;
	private Hashtable helpPagesMap_ = null;
	private String displayName_ = null;
	private ImageIcon tinyIcon_ = null;
	private ImageIcon smallIcon_ = null;
	private ImageIcon mediumIcon_ = null;
	
	private boolean shortDescRetrieved_ = false;
	private boolean longDescRetrieved_ = false;
	private boolean helpIDRetrieved_ = false;
	private boolean helpPagesMapRetrieved_ = false;
	private boolean displayNameRetrieved_ = false;
	private boolean tinyIconRetrieved_ = false;
	private boolean smallIconRetrieved_ = false;
	private boolean mediumIconRetrieved_ = false;	
	
	
	
	/**
	 * Creates a FUGUI Initializer Object.
	 * 
	 * @param context The UserContext that called this API.
	 * @param def The {@link com.syrerio.pf.mcr.external.McrFUGUIDefinition}
	 * 		object for the FUGUI being initialized.
	 */
	public FmkFUGUIInitializer(IFmkContext context, McrFUGUIDefinition def) {		
		super();
		context_ = context;
		// This constructor uses the context itself as the service broker, falling back to the
		// base-level broker when no context is given.
		serviceBroker_ = (context_ != null) ? context_ : FmkBaseServicesLocator.getServiceBroker();

		if (def!=null){
			fuguiDefID_ = def.getID();
			displayInfo_ = def.getDisplayInfo();
		}
		// This covers both a null definition and a definition without display info. Either way
		// every getter below returns null, but getFUGUIDefinitionID still returns the definition's
		// ID when def was given.
		if (displayInfo_==null){
			//If there is no displayInfo object, we do not want an NPE
			//to occur when trying to call a method on it.  Instead, if
			//displayInfo_==null then we will denote that we have already 
			//retrieved the values of the methods.
			setRetrievalsToTrue();
		}
				
	}
	
	
	
	
	/**
	 * Creates a FUGUI Initializer Object without a {@link com.syrerio.pf.mcr.external.McrFUGUIDefinition}.
	 * 
	 * If a context is entered, all the Service Broker Service calls from this
	 * class will be done for that UserContext. Otherwise they will be done on
	 * the external BaseLevel Service Broker.
	 * 
	 * @param context The UserContext that called this API (can be null).
	 * @param helpID The help ID for the FUGUI.
	 */
	public FmkFUGUIInitializer(IFmkContext context, String helpID) {
		super();
		context_ = context;
		if (context_==null){
			serviceBroker_ = FmkBaseServicesLocator.getServiceBroker();
		}else{
			serviceBroker_ = context_;
		}
		// The help ID is the only value this kind of initializer carries. getHelpID returns it as
		// given, while every other getter, including getFUGUIDefinitionID, returns null.
		helpID_ = helpID;

		//Denote that all the retrievals are done
		setRetrievalsToTrue();
		
	}
	
	
	
	
	/**
	 * Creates a FUGUI Initializer Object without a {@link com.syrerio.pf.mcr.external.McrFUGUIDefinition}
	 * nor a UserContext.
	 * 
	 * @param helpID The help ID for the FUGUI.
	 */
	public FmkFUGUIInitializer(String helpID) {
		this(null, helpID);
	}

	
	
	
	/**
	 * @inheritDoc
	 * @see com.syrerio.pf.fmk.external.IFmkFUGUIInitializer#getDisplayName()
	 */
	public String getDisplayName() {
		// Each getter looks up its value at most once per instance. The flag is set even when the
		// lookup yields null, so a null result is cached and never retried.
		if (!displayNameRetrieved_){
			//The displayName has not been set yet so retrieve it now
			displayName_ = getString(displayInfo_.getDisplayNameEntry());
			displayNameRetrieved_ = true;
		}
		return displayName_;
	}
	

	/**
	 * @inheritDoc
	 * @see com.syrerio.pf.fmk.external.IFmkFUGUIInitializer#getFUGUIDefinitionID()
	 */
	public McrID getFUGUIDefinitionID() {
		return fuguiDefID_;
	}
	

	/**
	 * The loader starts every FU GUI without a saved work state, so there is no memento.
	 */
	public IFmkWorkStateMemento getMemento() {
		return null;
	}
	/**
	 * @inheritDoc
	 * @see com.syrerio.pf.fmk.external.IFmkFUGUIInitializer#getHelpID()
	 */
	public String getHelpID() {
		if (!helpIDRetrieved_){
			//The helpID has not been set yet so retrieve it now
			helpID_ = displayInfo_.getHelpID();
			helpIDRetrieved_ = true;
		}
		return helpID_;
	}
	

	/**
	 * @inheritDoc
	 * @see com.syrerio.pf.fmk.external.IFmkFUGUIInitializer#getHelpPagesMap()
	 */
	public Hashtable getHelpPagesMap(){
		if (!helpPagesMapRetrieved_){
			//The helpPagesMap has not been set yet so retrieve it now
			helpPagesMap_ = displayInfo_.getHelpPagesMap();
			helpPagesMapRetrieved_ = true;
		}
		return helpPagesMap_;
	}
	

	/**
	 * Private convenience method for retrieving an ImageIcon.
	 * 
	 * @param iconURL The {@link com.syrerio.pf.mcr.external.McrURL} of the 
	 * 		ImageIcon we want to retrieve.
	 * @return An ImageIcon that corresponds to the entered McrURL object.
	 */
	private ImageIcon getImageIcon(McrURL iconURL){
		ImageIcon icon = null;
		
		// Returns null when the entry has no URL or no resource loader service is registered with
		// the broker.
		if (iconURL!=null){
			IFmkResourceLoaderService resourceLoader = 
					(IFmkResourceLoaderService) serviceBroker_.getService(IFmkResourceLoaderService.class);
			if (resourceLoader!=null){
				icon = resourceLoader.getImageIcon(fuguiDefID_, iconURL.getURL());
			}
		}
		
		return icon;
	}
	
	

	/**
	 * @inheritDoc
	 * @see com.syrerio.pf.fmk.external.IFmkFUGUIInitializer#getLongDescription()
	 */
	public String getLongDescription(){
		if (!longDescRetrieved_){
			//The longDesc has not been set yet so retrieve it now
			longDescription_ = getString(displayInfo_.getLongDescriptionEntry());
			longDescRetrieved_ = true;
		}
		return longDescription_;
	}
	

	/**
	 * @inheritDoc
	 * @see com.syrerio.pf.fmk.external.IFmkFUGUIInitializer#getMediumIcon()
	 */
	public ImageIcon getMediumIcon(){
		if (!mediumIconRetrieved_){
			//The mediumIcon has not been set yet so retrieve it now
			mediumIcon_ = getImageIcon(displayInfo_.getMediumIcon());
			mediumIconRetrieved_ = true;
		}
		return mediumIcon_;
	}
	

	/**
	 * @inheritDoc
	 * @see com.syrerio.pf.fmk.external.IFmkFUGUIInitializer#getShortDescription()
	 */
	public String getShortDescription(){
		if (!shortDescRetrieved_){
			//The shortDescription has not been set yet so retrieve it now
			shortDescription_ = getString(displayInfo_.getShortDescriptionEntry());
			shortDescRetrieved_ = true;
		}
		return shortDescription_;
	}
	

	/**
	 * @inheritDoc
	 * @see com.syrerio.pf.fmk.external.IFmkFUGUIInitializer#getSmallIcon()
	 */
	public ImageIcon getSmallIcon(){
		if (!smallIconRetrieved_){
			//The smallIcon has not been set yet so retrieve it now
			smallIcon_ = getImageIcon(displayInfo_.getSmallIcon());
			smallIconRetrieved_ = true;
		}
		return smallIcon_;
	}
	

	/**
	 * Private convenience method for retrieving a String.  We will first
	 * attempt to retrieve the String from the IntlService and if that 
	 * fails, then we will retrieve it from the FmkIntlService.
	 * 
	 * @param entry The {@link com.syrerio.pf.mcr.external.McrCatalogEntry}
	 * 		for the String being retrieved.
	 * @return The NL String that corresponds to the McrCatalogEntry Key.
	 */
	private String getString(McrCatalogEntry entry) {
		String s = null;

		if (entry != null) {
			// The intl service is only consulted with a user context, because its lookup takes the
			// context as an argument. Without a context, the static FmkIntlService lookup is used
			// directly.
			if (context_ != null) 
			{
				IFmkIntlService intlService = (IFmkIntlService) serviceBroker_.getService(IFmkIntlService.class);
				if (intlService != null)
				{
					s = intlService.getString(context_,entry);
				}
			}
			// Also reached when no intl service is registered or it has no string for this entry.
			if (s==null){
				s = FmkIntlService.getString(entry);
			}
		}
		
		return s;
	}
	
	

	/**
	 * @inheritDoc
	 * @see com.syrerio.pf.fmk.external.IFmkFUGUIInitializer#getTinyIcon()
	 */
	public ImageIcon getTinyIcon(){
		if (!tinyIconRetrieved_){
			//The tinyIcon has not been set yet so retrieve it now
			tinyIcon_ = getImageIcon(displayInfo_.getTinyIcon());
			tinyIconRetrieved_ = true;
		}
		return tinyIcon_;
	}
	

	
	/**
	 * This is a private method called by the constructors when there is no
	 * display information and sets the boolean values for all the retrievals
	 * to true so that the various getMethods do not break.
	 */
	private void setRetrievalsToTrue() {
		shortDescRetrieved_ = true;
		longDescRetrieved_ = true;
		helpIDRetrieved_ = true;
		helpPagesMapRetrieved_ = true;
		displayNameRetrieved_ = true;
		tinyIconRetrieved_ = true;
		smallIconRetrieved_ = true;
		mediumIconRetrieved_ = true;
	}
}
