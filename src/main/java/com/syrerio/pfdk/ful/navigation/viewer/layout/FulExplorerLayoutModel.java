package com.syrerio.pfdk.ful.navigation.viewer.layout;

import com.syrerio.pf.common.external.PfCheck;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pfdk.ful.navigation.context.IFulDefaultTableViewerContext;
import com.syrerio.pfdk.ful.navigation.context.IFulExplorerViewerContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Decides what the explorer's detail area shows for the resource type selected in the tree. It
 * answers per tree type and pane: pane count, title, detail types, columns and table viewer
 * context. Pane numbers are 0 or 1.
 */
public class FulExplorerLayoutModel 
{
	/*
	-----------------------
	Static Member Variables
	-----------------------
	*/    		  
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Exemplar Ltd\n" +
											 			        "Tivoli Presentation Services\n" +
											  			      "Release 2.2\n" +
								 				            "(C) Copyright Exemplar Ltd 2001. All rights reserved.\n\n" +
														        "US Government Users Restricted Rights - Use, duplication, or\n" +
																"disclosure restricted by GSA ADP Schedule Contract with Exemplar Ltd.\n\n";
																				   
	private static final String CLASSNAME = "FulExplorerLayoutModel";
	private static final String CTOR = "FulExplorerLayoutModel()";                    				   						   
	private static final String EXT_CONTEXT = "extractContext( IFulExplorerViewerContext context )";
	private static final String ADD = "addResourceTypeInfo( FulExplorerResourceTypeInfo info )";
	private static final String POP_MAP = "populateResTypeMap()";
	private static final String GET_NP = "getNumberOfPanesFor( McrID treeResTypeID )";
	private static final String GET_RTS = "getDetailResourceTypesFor( McrID treeResTypeID, int paneNum )";
	private static final String GET_COLS = "getDetailColumnInfoFor( McrID treeResTypeID, int paneNum )";
	private static final String GET_TVC = "getDetailTableViewerContextFor( McrID treeResTypeID, int paneNum )";
	private static final String TO_STR = "toString()";
	/*
		------------------------------
		MAX_DETAIL_PANES = 2
		
		Maximum possible number of detail
		panes that can be displayed at once.
		Only Set by the class.                             
		------------------------------
		*/                       
		public static final int MAX_DETAIL_PANES = 2;
		/**
		 * extractContext never changes defaultNumPanes_, so getDefaultDetailPanes always returns
		 * this value.
		 */
		public static final int DEFAULT_DETAIL_PANES = 1;   
        
	/*
	-----------------------
	Private Member Variables
	-----------------------
	*/
   /*
   -----------------------
   defaultTitleForPanes_  - array of the default titles for Details in the explorer,
                                           can be overridden 
   -----------------------
   */
   private String[] defaultTitleForPanes_ = {null, null};                                           
	/*
	-----------------------
	MaxDetailPanes = 2
	
	Maximum number of detail panes that can be supported.
	A supplied context may lower it.
	-----------------------
	*/
	private int maxDetailPanes_ = FulExplorerLayoutModel.MAX_DETAIL_PANES;
	
	/*
	-----------------------
	DefaultNumPanes_ = 1
	
	Default number of panes of detail table viewer components 
	that are displayed in the detail area on startup.
	-----------------------
	*/
	private int defaultNumPanes_ = FulExplorerLayoutModel.DEFAULT_DETAIL_PANES;
	
	
	/*
	-----------------------
	DetailsLayout - default is Horizontal
	
	Determines the arrangement of the detail
	panes horizontally or vertically. It is
	set by the incoming context. The only 
	arrangements supported are Horizontal
	or Vertical.
	-----------------------
	*/
	private String detailsLayout_ = "Horizontal Layout";
	
	
	/*
	-----------------------
	ResTypeInfo - default List
	
	List containing the default ColumnInfo
	objects for the detail table viewers.
	The default list is extracted from the 
	incoming context.
	-----------------------
	*/ 
	private PfTypeSafeList defaultColumnInfoList_ = null; // must be object type FulTableColumnInfo
	
	
	/*
	-----------------------
	ResTypeMap - map of the tree Resource Type IDs to the indices
	of their entries in the resource type info list.
	-----------------------
	*/
	private HashMap resTypeMap_ = new HashMap();
	
	/*
	-----------------------
	ResTypeInfoList - default list of FulExplorerResourceTypeInfo
	objects from the context
	-----------------------
	*/
	private Vector resTypeList_ = new Vector();
	
	
   /*
	-----------------------
	TableViewerContext_
			
	Reference to the context given to this model. It supplies the
	default detail table viewer context.
	-----------------------
	*/
	private IFulExplorerViewerContext context_ = null;  
	
	/*
	 -----------------------
	 Default Constructor
	 
	 creates a model with no context.
	 
	 The Default constructor initializes the member variables
	 to the default values.
	 -----------------------
	 */ 
	public FulExplorerLayoutModel() {
		this( (IFulExplorerViewerContext)null );
	}     
	
	
	/*
	 -----------------------
	 FulExplorerLayoutModel
	 
	 Constructor. Builds model from the supplied context information,
	 which tells the model how to configure the details area of the explorer.
	 
	 The context parameter can be null if no initial context data is available. If the
	 context is non-Null, the member corresponding 
	 values will be filled with the extracted context values.
	 
	 -----------------------
	 */ 
	public FulExplorerLayoutModel( IFulExplorerViewerContext tvc ) 
	{
		// With a null context, context_ stays null and every field keeps its default.
		// getDetailTableViewerContextFor then has no model-wide fallback and returns null.
		if ( tvc != null )
		{
			context_ = tvc;
			extractContext( tvc );	
		}
		
	}          
		
	
	/************************* HELPER METHODS for the MODEL ****************************************/
	/*
	 -----------------------
	 extractContext
	 
	 
	 copy the member values from the context, and overwrite data with
	 default values if required.
	 
	 -----------------------
	 */             
	 protected void extractContext( IFulExplorerViewerContext tvc )         
	 {                              			 
	   // Only values from 1 to MAX_DETAIL_PANES are taken. For example 1 gives 1, while 0, -1 or 3
	   // leave the default of 2.
	   int maxDetails = tvc.getMaxNumberOfDetailPanes();
	   if ( maxDetails <= this.MAX_DETAIL_PANES && maxDetails > 0 )
	   {
	   	maxDetailPanes_ = maxDetails;
	   }

	   
	   //detailsLayout_ will be either Horizontal or Vertical
	   if ( ! tvc.useHorizontalDetailPaneLayout() )
	   {
	   	// Only these two literals are ever stored, so getDetailsLayout returns one of them.
	   	detailsLayout_ = "Vertical Layout";
	   }
	   else
	   {
	   	detailsLayout_ = "Horizontal Layout";
	   }
   
	   // A title is trimmed, so a blank title becomes "" rather than null. A null title leaves the
	   // slot as it was.
	   String dfltPaneTitle = tvc.getDefaultTitleForDetailPane1();
	   if ( dfltPaneTitle != null )
	   {
	   	dfltPaneTitle = dfltPaneTitle.trim();
	   	defaultTitleForPanes_[0] = dfltPaneTitle;
	   }
	   dfltPaneTitle = tvc.getDefaultTitleForDetailPane2();
	   if ( dfltPaneTitle != null )
	   {
	   	dfltPaneTitle = dfltPaneTitle.trim();
	   	defaultTitleForPanes_[1] = dfltPaneTitle;
	   }


		PfTypeSafeList tmp = tvc.getResourceTypeInfoList();
		if ( tmp != null )
		{
			// A list of the wrong element type, or an empty list, is ignored as a whole. Entries
			// are appended, not replaced, so a second call keeps the earlier entries and they win
			// first-match lookups.
			if ( tmp.getType().equals(FulExplorerResourceTypeInfo.class) && (tmp.size() > 0) )
			{
				Iterator it = tmp.iterator();
				while ( it.hasNext() )
				{
					FulExplorerResourceTypeInfo entry = (FulExplorerResourceTypeInfo)it.next();
					addResourceTypeInfo( entry );
				}
				// fill the resource type map
				populateResTypeMap();
			}
		}

		IFulDefaultTableViewerContext detailCtx = tvc.getTableDefaultsForDetailPanes();
		if ( detailCtx != null )
		{
			tmp = detailCtx.getTableColumnInfoList();
			// The defaults are kept only when non-empty and typed FulTableColumnInfo. Otherwise
			// defaultColumnInfoList_ keeps its previous value. The list is stored by reference.
			if ( tmp != null && tmp.size() > 0 )
			{
				if ( tmp.getType().equals(FulTableColumnInfo.class) )
				{
					defaultColumnInfoList_ = tmp;
				}
			}	
		}
	 } 
	 
	 /*
	 -----------------------
	 addResourceTypeInfo
	 -----------------------
	 */                   
	 private boolean addResourceTypeInfo( FulExplorerResourceTypeInfo info )
	 {
	 	// Entries that are null or have a null tree type are dropped here. The later lookups call
	 	// equals on the tree type only through the caller's ID, and the map needs a key.
	 	// extractContext ignores the result.
	 	boolean addOK = false;
	 	if ( info != null )
	 	{
	 		if ( info.getTreeResourceTypeID() != null )
	 		{            
	 			addOK = resTypeList_.add( info );
	 		}
	 	}
	 	
	 	return addOK;
	 }
	 
	 /*
	 -----------------------
	 populateResTypeMap
	 -----------------------
	 */                           
	 private void populateResTypeMap()
	 {
	 	// The map is rebuilt from scratch, so it always mirrors the list's current positions.
	 	resTypeMap_.clear();
	 	for ( int ii = 0; ii < resTypeList_.size(); ii++ )
	 	{
		 		// ii is the entry's position in resTypeList_. One tree type can own several
		 		// entries. Example: list [A pane 0, B pane 0, A pane 1] maps A to {0, 2} and B to
		 		// {1}.
		 		FulExplorerResourceTypeInfo tmp = (FulExplorerResourceTypeInfo)resTypeList_.elementAt(ii);
		 		McrID resID = tmp.getTreeResourceTypeID();

		  if ( resTypeMap_.containsKey( resID ) )
		  {
		   	EResTypeIndices temp = (EResTypeIndices)resTypeMap_.get(resID);
		   	if ( temp != null )
		   	{
		   		temp.addIndex(ii);
		   	}
		   	else
		   	{
		   		temp = new EResTypeIndices(ii);
		 		resTypeMap_.put( resID, temp );
		   	}
		  }
		  else  // new entry
		  {
		   	resTypeMap_.put( resID, new EResTypeIndices(ii) );
		  }		    		
	 	}	  	
	 }                    
	
	/*********************************************************************************/
   /************************** PUBLIC METHODS FOR MODEL  ****************************/
   /*********************************************************************************/

	
   /*
   -----------------------
    getDetailsLayout()
    
    @returns String - either Horizontal
                              or Vertical. Used to set the
                              orientation of the explorer
                              details area.
   -----------------------
    */    
   public String getDetailsLayout()
   {
   	return detailsLayout_;
   }
   
   
   public int getMaxDetailPanes()
   {
   	return this.maxDetailPanes_;
   }
   
   
   public int getDefaultDetailPanes()
   {
   	return this.defaultNumPanes_;
   }                            
	
   
   /*
   ------------
   @return - String which is the Title that will 
                         be given to the indicated detail
                         pane (pane numbers 0 or 1); or
                         null if no title is specified 
                         or if the pane number is invalid.
   ------------
   */                    
	public String getTitleForDetailPane( McrID resTypeID, int paneNum )
	{
		String paneTitle = null;
		// The context default comes first. An entry for this tree type and pane replaces it only
		// if the entry's own title is non-null.
		if ( isPaneNumberValid( paneNum ) )
		{
			paneTitle = defaultTitleForPanes_[paneNum];
		}

		if ( resTypeID != null && isPaneNumberValid( paneNum ) )
		{
			FulExplorerResourceTypeInfo filledRequest = findResTypeInfoFor( resTypeID, paneNum );
			if ( filledRequest != null )
			{
				if ( filledRequest.getDetailPaneTitle() != null )
				{
					paneTitle = filledRequest.getDetailPaneTitle();
				}
			}
		}

		return paneTitle;
	}	   
	
   /*
   -----------------------
	getNumberOfPanesFor    
	
	Parameters - McrID treeResTypeID, which is a resource
	                                   type currently highlighted on
	                                  the resource tree navigator.
	                                 
	-----------------------
	return - the number of entries registered for the tree resource
	        type, limited to MAX_DETAIL_PANES; 0 if there are none.
	-----------------------
	*/ 
	public int getNumberOfPanesFor( McrID treeResTypeID )
	{
		// Counts the entries registered for the tree type, whatever their pane numbers, capped at
		// MAX_DETAIL_PANES. Example: three entries give 2, and an unknown type gives 0.
		int numPanes_ret = 0;
		if ( treeResTypeID != null )
		{
			if ( resTypeMap_.containsKey( treeResTypeID ) )
			{
				EResTypeIndices temp = (EResTypeIndices)resTypeMap_.get( treeResTypeID );
				if ( temp != null )
				{
					numPanes_ret = temp.getTotal();
					if ( numPanes_ret > MAX_DETAIL_PANES )
					{
						numPanes_ret = this.MAX_DETAIL_PANES;
					}
				}
			}
		}
		return numPanes_ret;	  	
	}  
	
   /*
   -----------------------
	getDetailResourceTypesFor    
	
	Parameters - McrID resTypeID, which is a resource
	                                   type currently highlighted on
	                                  the resource tree navigator.
	                     paneNum, the number of the detail pane in 
	                             question, which must be in the range of
	                             0 to 1.
	                                 
	-----------------------
	return - null, if no matching FulExplorerResourceTypeInfo object
	        was found or the parameters are invalid;
	        otherwise, return the McrIDs of the detail resource types
	        associated with the paneNum and parent resource type identified
	        by the incoming parameters.       
	-----------------------
	*/  
	public McrID[] getDetailResourceTypesFor( McrID treeResTypeID, int paneNum )
	{
		McrID[] resTypeIDs_ret = null;

		if ( treeResTypeID != null && isPaneNumberValid( paneNum ) )
		{
			FulExplorerResourceTypeInfo tmp = findResTypeInfoFor( treeResTypeID, paneNum );
			if ( tmp != null )
			{
				// The entry's own array is returned, not a copy.
				resTypeIDs_ret = tmp.getDetailResourceTypeIDs();
			}
		}
		return resTypeIDs_ret;
	} 
	
	public PfTypeSafeList getDefaultColumnInfos()
	{
		return defaultColumnInfoList_;
	}
	
	/**
	 * Lookup order: the column list of the first entry matching the tree type and pane, then the
	 * columns of getDetailTableViewerContextFor. That fallback reads the context defaults
	 * directly, so it skips the non-empty and type checks that guard defaultColumnInfoList_.
	 */
	public PfTypeSafeList getDetailColumnInfoFor( McrID treeResTypeID, int paneNum )
	{
		PfTypeSafeList columnInfoList_ret = null;

		if ( treeResTypeID != null && isPaneNumberValid( paneNum ) )
		{
		
			for ( int ii = 0; ii < resTypeList_.size(); ii++ )
			{
				FulExplorerResourceTypeInfo tmp = (FulExplorerResourceTypeInfo)resTypeList_.elementAt(ii);
				if ( tmp != null && tmp.getDetailPaneNumber() == paneNum )
				{
					if ( treeResTypeID.equals( tmp.getTreeResourceTypeID() ) )
					{
						columnInfoList_ret = tmp.getDetailColumnInfoList();
						break;
					}
				}
			}
		}

		// A null tree type or a bad pane number also lands here, so the caller can still get the
		// model-wide defaults.
		if ( columnInfoList_ret == null )
		{
			IFulDefaultTableViewerContext tvc = getDetailTableViewerContextFor( treeResTypeID, paneNum );
			if ( tvc != null )
			{
				columnInfoList_ret = tvc.getTableColumnInfoList();
			}
		}
	
		return columnInfoList_ret;
	}
	
	/**
	 * The first entry matching the tree type and pane wins. If that entry has no viewer context,
	 * the model-wide table defaults from context_ are used, and the result is null only when
	 * context_ is null too.
	 */
	public IFulDefaultTableViewerContext getDetailTableViewerContextFor( McrID treeResTypeID, int paneNum )
	{
		IFulDefaultTableViewerContext tvc_ret = null;

		if ( treeResTypeID != null && isPaneNumberValid( paneNum ) )
		{
			for ( int ii = 0; ii < resTypeList_.size(); ii++ )
			{
				FulExplorerResourceTypeInfo tmp = (FulExplorerResourceTypeInfo)resTypeList_.elementAt(ii);
				if ( tmp != null && tmp.getDetailPaneNumber() == paneNum )
				{
					if ( treeResTypeID.equals( tmp.getTreeResourceTypeID() ) )
					{
						tvc_ret = tmp.getDetailTableViewerContext();
						break;
					}
				}
			}
		}

		// if there was no itemized ResourceType-based table viewer context
		// provide the developer-level overall detail table viewer context
		if ( tvc_ret == null )
		{
			if ( context_ != null )
			{
				tvc_ret = context_.getTableDefaultsForDetailPanes();
			}	
		} 
		
		return tvc_ret;
	}
	
	
	
	/************************************** METHODS TO SUPPORT THE PUBLIC METHODS **/
	
	   
	/*
	-----------------------
	findResTypeInfoFor
	
	helper method
	tries to find and return the 
	FulExplorerResourceTypeInfo object associated
	with the incoming resource type and pane number
	from the collection. 
	

	   @returns - null if the FulExplorerResourceTypeInfo is not available, OR
	              FulExplorerResourceTypeInfo object available
	-----------------------
	*/                                               
	private FulExplorerResourceTypeInfo findResTypeInfoFor( McrID treeResTypeID,
		                                                         int paneNum )
   {
   	// First match in list order wins. treeResTypeID must be non-null because equals is called on
   	// it; the public callers check for null first.
   	FulExplorerResourceTypeInfo returnTypeInfo = null;
			for ( int ii = 0; ii < resTypeList_.size(); ii++ )
			{
				FulExplorerResourceTypeInfo tmp = (FulExplorerResourceTypeInfo)resTypeList_.elementAt(ii);
				if ( tmp != null )
				{
					if ( tmp.getDetailPaneNumber() == paneNum )
					{   
						if ( treeResTypeID.equals(tmp.getTreeResourceTypeID()) )                     
						{
							returnTypeInfo = tmp;
							break;
						}
					}
				}
			} 
		return returnTypeInfo;
   } 	  		  	 
   
	/**
	 * The bound is the constant 2, not maxDetailPanes_. A context limit of 1 therefore does not
	 * reject pane 1 here. defaultTitleForPanes_ has two slots to match.
	 */
	private boolean isPaneNumberValid( int paneNum )
	{
		return ( paneNum >= 0 && paneNum < MAX_DETAIL_PANES );
	}	   		                    	  

	public String toString()
	{
		StringBuffer buff = new StringBuffer();
		buff.append( CLASSNAME );
		buff.append( "." );
		buff.append( TO_STR );
		buff.append( "\n" );
		buff.append( "MaxDetailPanes = " );
		buff.append( maxDetailPanes_ );
		buff.append( "\nDefaultNumPanes = " );
		buff.append( defaultNumPanes_ );
		buff.append( "\nDetailsLayout = " );
		buff.append( detailsLayout_ );
		buff.append( "\n ResTypeInfo List:" );
		for ( int ii = 0; ii < resTypeList_.size(); ii++ )
		{
			buff.append( "\n Element " );
			buff.append( ii );
			buff.append( "= " );
			buff.append( (FulExplorerResourceTypeInfo)resTypeList_.elementAt(ii) );
		}
		buff.append( "\n" );
		return buff.toString();
	}
		         	  

   /*
   --------------------------------
    class EResTypeMapKey
    
    class that holds a Resource Type ID together with
    the pane number it is associated with.
   ---------------------------------
    */    
   private final class EResTypeMapKey 
   {
   	private static final String CTOR = "FulExplorerLayoutModel(McrID, int)";
   	
   	/*
	-----------------------
	CTOR - main
	
	@param resTypeID, McrID which must exist for the ctor to create the object
	@param paneNumber, int pane number
   -----------------------
    */     	
   	public EResTypeMapKey( McrID resTypeID, int paneNumber )
   	{
   		// The ID is checked before it is stored; toString dereferences it.
   		PfCheck.notNull( resTypeID, "Null ResourceType ID encountered!" );
   		treeResTypeID_ = resTypeID;        
   		paneNum_ = paneNumber;
   	}                 
   	
   	public int getPaneNumber()
   	{
   		return paneNum_;
   	}                     
   	
   	public McrID getResourceType()
   	{
   		return treeResTypeID_;
   	}     
   	
   	/********************************** Overrides ********************************/
   	/*
   	 ----------------------------
    	toString
   	 ---------------------------
   	 */	
   	public String toString()
   	{
   		StringBuffer buff = new StringBuffer( "TreeResourceType = " );
   		buff.append( treeResTypeID_.toString() );
   		buff.append( "\n Pane Number" );
   		buff.append( " = " );
   		buff.append( paneNum_ );
   		buff.append( "\n" );
   		
   		return buff.toString();
   	}  
              	             
    /*
     ============================
      MEMBER VARS
     ============================
     */
     private int paneNum_ = 0;
     private McrID treeResTypeID_ = null;            
   }
   
   /*
   --------------------------------------------------
   EResTypeIndices 
   
   Wraps the Integer list and scalar count of indices matching the 
   treeResType
   
   PRIVATE - Not accessible outside the Explorer Viewer Components
             class.
   --------------------------------------------------
    */  
   private class EResTypeIndices
   {
   	/*
   	-----------------------
   	STATIC CONSTANTS
   	-----------------------
   	*/
   	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Exemplar Ltd\n" +
                                         "Tivoli Presentation Services\n" +
                                         "Release 2.2\n" +
                                         "(C) Copyright Exemplar Ltd 2001. All rights reserved.\n\n" +
                                         "US Government Users Restricted Rights - Use, duplication, or\n" +
                                         "disclosure restricted by GSA ADP Schedule Contract with Exemplar Ltd.\n\n";
   	private static final String CLASSNAME = "EResTypeIndices";
   	private static final String CTOR = "EResTypeIndices()";	
   	
   	
   	/**
   	 * An out-of-range first index is not recorded, which leaves a holder with total 0.
   	 */
   	public EResTypeIndices( int initialIndex )
   	{
   		addIndex( initialIndex );
   	}                 

   	public void addIndex( int index )
   	{
	    // This reads the outer model's list, so indices are valid only once the list has been
	    // filled. Rejected indices are not counted.
	    if ( index >= 0 && index < resTypeList_.size() )
	    {
	    	indices_.add( new Integer(index) );
	    	// total_ is raised only together with an add, so it always equals indices_.size().
	    	total_++;
	    }
		}                        
		
		public int[] getIndices()
		{
			// No indices gives null, not an empty array.
			Integer[] list = (Integer[])indices_.toArray( new Integer[indices_.size()] );
			int[] indxArray = null;
			if ( list != null && list.length > 0 )
			{
				indxArray = new int[list.length];
				for ( int ii = 0; ii < indxArray.length; ii++ )
				{
					indxArray[ii] = list[ii].intValue();	
				}                                      		
			}                                              
			return indxArray;
		}
		
		public int getTotal()
		{
			return total_;
		}
		private int total_ = 0;
		private Vector indices_ = new Vector();
   }
   	    
}
