package com.syrerio.pfdk.ful.navigation.viewer.layout;

import com.syrerio.pf.common.external.PfCheck;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pfdk.ful.navigation.context.IFulDefaultTableViewerContext;

import java.io.Serializable;
import java.util.Iterator;

/**
 * One explorer mapping: a tree resource type, the detail pane it fills, and the pane's title,
 * detail resource types, optional column list and optional table viewer context. The model matches
 * entries only for panes 0 and 1, so an entry with any other pane number is never found.
 */
public final class FulExplorerResourceTypeInfo implements Serializable {                              	
	
	/*
    ============================
	CONSTANTS
    ============================
    */
   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Exemplar Ltd\n" +
                                         "Tivoli Presentation Services\n" +
                                         "Release 2.2\n" +
                                         "(C) Copyright Exemplar Ltd 2001. All rights reserved.\n\n" +
                                         "US Government Users Restricted Rights - Use, duplication, or\n" +
                                         "disclosure restricted by GSA ADP Schedule Contract with Exemplar Ltd.\n\n";
   private static final String CLASSNAME = "FulExplorerResourceTypeInfo";
   private static final String CTOR = "FulExplorerResourceTypeInfo(McrID, int, McrID[], PfTypeSafeList)";
   private static final String CTOR2 = "FulExplorerResourceTypeInfo(McrID, int, McrID[])";
   private static final String CTOR3 = "FulExplorerResourceTypeInfo(String, int, String, String[])";
   private static final String CTOR4 = "FulExplorerResourceTypeInfo(String, int, String[])";


   /*
    ----------------------------------------------------------------------------------------------------
    * CONSTRUCTORS
    *
    *  We do not assume anything about the panel number here; it is
    *  matched against the pane numbers by the model.
    ----------------------------------------------------------------------------------------------------
    */
    
    /*
    -----------------------
    4 parameter main CTOR for the McrIDs
    
    @param treeResTypeID_ - Resource Type Id to be filled by Explorer Details
    @param detailPaneNum_ - pane number that will receive this request 0 or 1
    @param detailPaneTitle_ - title that will be displayed in this pane - can be null
    @param detailResTypeIDs_ - Array of logical resource Type IDs that should be loaded in this pane
    -----------------------
    */
    public FulExplorerResourceTypeInfo( McrID treeResTypeID_,
										int detailPaneNum_,
										String detailPaneTitle_,                                            
										McrID[] detailResTypeIDs_ )
	{                                                                          		
		// No column list. A null tree ID or a null type array is passed to PfCheck in init.
		this( treeResTypeID_, detailPaneNum_, detailPaneTitle_, detailResTypeIDs_, (PfTypeSafeList)null );
	}
    
    
    /*
    -----------------------
    String based ctor - no column information
    -----------------------
    */  
    public FulExplorerResourceTypeInfo( String treeResTypeID_, 
		                                int detailPaneNum_,
		                                String detailPaneTitle_,
		                                String[] detailResTypeIDs_ )
	{
		// These checks run before detailResTypeIDs_.length and the array elements are read.
		PfCheck.notNull( treeResTypeID_, "Cannot accept a Null Tree McrID string");
		PfCheck.notNull( detailResTypeIDs_, "Cannot accept a Null Details McrID string array");    
		
		McrID treeResTypeID = new McrID( treeResTypeID_ );
		McrID[] detailResTypeIDs = new McrID[ detailResTypeIDs_.length ];
		for ( int ii = 0; ii < detailResTypeIDs_.length; ii++ )
		{
			// Each element is checked before it is wrapped, so a null inside the array is handled
			// the same way as a null array.
			PfCheck.notNull( detailResTypeIDs_[ii] );
			detailResTypeIDs[ii] = new McrID( detailResTypeIDs_[ii] );
		}
	
		// init is called instead of this(...) because a chained constructor call must be the first
		// statement, and the strings have to be converted first.
		init( treeResTypeID, detailPaneNum_, detailPaneTitle_, detailResTypeIDs, (PfTypeSafeList)null );
	}
    
    
    
    /*
    -----------------------
    With Column Information - main constructor
    
    @param treeResTypeID_ - Resource Type Id to be filled by Explorer Details
    @param detailPaneNum_ - pane number that will receive this request 0 or 1
    @param detailPaneTitle_ - title that will be displayed in this pane - can be null
    @param detailResTypeIDs_ - Array of logical resource Type IDs that should be loaded in this pane
    @param colInfoList_ - PfTypeSafeList containing ColumnInfo objects to be used by this
                               detail request
    -----------------------
    */                            
    public FulExplorerResourceTypeInfo( McrID treeResTypeID_, 
		                                int detailPaneNum_,				                                            
		                                String detailPaneTitle_,
		                                McrID[] detailResTypeIDs_, 
		                                PfTypeSafeList colInfoList_ )
	{                                                                          		
		init( treeResTypeID_, detailPaneNum_, detailPaneTitle_, detailResTypeIDs_, colInfoList_ );
	}                      
	
	/*
	-----------------------
	String based ctor without a pane title
	-----------------------
	*/ 
	public FulExplorerResourceTypeInfo( String treeResTypeID_,
		                                int detailPaneNum_,
		                                String[] detailResTypeIDs_ )
    {
    	// Passes a null title, so the model keeps the context's default title for this pane.
    	this( treeResTypeID_, detailPaneNum_, null, detailResTypeIDs_ );
    }
          
    
   /*
       -----------------------
       McrID, int, String, McrID[], IFulDefaultTableViewerContext 
       Constructor - sets a Table Viewer Context which can be loaded
       on a per pane basis.
       ---------------------
       */
       public FulExplorerResourceTypeInfo( McrID treeResTypeID_, 
	                                       int detailPaneNum_,		                                            
	                                       String detailPaneTitle_, 
	                                       McrID[] detailResTypeIDs_,                                            
	                                       IFulDefaultTableViewerContext tableViewerContext_ ) 
       {
       	this( treeResTypeID_, detailPaneNum_, detailPaneTitle_, detailResTypeIDs_ );
       	// This must come after the chained call, which leaves tableViewerContext_ null. That chain
       	// also passes no column list, so columns come from this context or the model defaults.
       	this.tableViewerContext_ = tableViewerContext_; // after init
       }     
        
       /**
        * The arguments are stored by reference; the detail ID array and the column list are not
        * copied. The pane number is not range-checked, and the title may be null.
        */
       private void init(
		McrID treeResTypeID_, 
		int detailPaneNum_,				                                            
		String detailPaneTitle_, 
		McrID[] detailResTypeIDs_, 
		PfTypeSafeList colInfoList_ )
		{                                                                          
			PfCheck.notNull(treeResTypeID_);                      		
			PfCheck.notNull(detailResTypeIDs_);
		
			this.treeResTypeID_ = treeResTypeID_;
			this.detailPaneNum_ = detailPaneNum_;
			this.detailPaneTitle_ = detailPaneTitle_;
			this.detailResTypeIDs_ = detailResTypeIDs_;
			this.colInfoList_ = colInfoList_;
		}                   
        /*
        -----------------------
        isValid
        
        obtain information about this entity
        @returns true - entity holds at least one detail resource type ID
                      false - entity holds no detail resource type IDs                       
        -----------------------
         */	                   
        public boolean isValid()
        {
            boolean valid = true;

            // An empty detail type array makes the entry invalid.
            if ( this.detailResTypeIDs_.length <= 0) 
            {
            	valid = false;
            }

            return valid;
        }    
        
        /*
        -----------------------
        getters for the various state variables
        -----------------------
         */                                
        
        /*
        ---------------------------------------------
        getTreeResourceTypeID()
        
        Discover the actual itemType associated with
        this FulExplorerResourceTypeInfo object.
        ---------------------------------------------
         */ 
        public McrID getTreeResourceTypeID()
        {
            return treeResTypeID_;
        }
        
        /*
        -----------------------
        getDetailPaneNumber()
        
        Gets the value of the detail pane number
        associated with this object
        -----------------------
         */    
        public int getDetailPaneNumber()
        {
            return detailPaneNum_;
        }
        
        /*
        -----------------------
        getters for the detail pane
        member variables
        -----------------------
         */
         
         public String getDetailPaneTitle()
         {
         	return detailPaneTitle_;
         }
         
        public McrID[] getDetailResourceTypeIDs() 
        {
            // The internal array itself is returned, so changes made through it alter this entry.
            return detailResTypeIDs_;
        }       
        
        public PfTypeSafeList getDetailColumnInfoList()
        {
        	return colInfoList_;
        }

		/*
		-----------------------
		getDetailTableViewerContext
		-----------------------
		 */              
		 public IFulDefaultTableViewerContext getDetailTableViewerContext()
		 {
		 	return tableViewerContext_;
		 }
		         

               /*
                 ================================================================================
                  toString - String representation of the Object values of this class
                 ================================================================================
               */                   
               public String toString()
               {
               	StringBuffer buff = new StringBuffer(400);
			   	buff.append( CLASSNAME+"."+"toString()");
			   	buff.append( "\n" );
				buff.append( "TreeResTypeID=" );
				// This relies on the tree ID set in init and on every detail ID being non-null.
				buff.append( treeResTypeID_.toString() );
				buff.append( "\nDetailPaneNum=" );
				buff.append( detailPaneNum_ );
				buff.append( "\nDetailPaneTitle=" );
				buff.append( detailPaneTitle_ );
			   	buff.append( "\nDetailPaneResTypeIDs=\n ID#");
			   	for ( int ii = 0; ii < detailResTypeIDs_.length; ii++ )
			   	{
			   		buff.append(  ii );
			   		buff.append(  " = " );              
			   		buff.append( detailResTypeIDs_[ii].toString() );
			   	}                                       
				if ( colInfoList_ != null )
				{
					buff.append( "\nDetailColumns=\n" );
					for ( Iterator it = colInfoList_.iterator(); it.hasNext(); )
					{
						buff.append( it.next() );
						buff.append( "\n" );
					}
				}	
				buff.append( "\n" );
				return buff.toString();
               }                          
                                              
        /*
       ================================================================================
       Member VARS
       ================================================================================
      */                   
      
      
      private McrID treeResTypeID_ = null;
      private int detailPaneNum_ = 0;
      private String detailPaneTitle_ = null;
      private McrID[] detailResTypeIDs_ = null;
      private PfTypeSafeList colInfoList_ = null; // of FulTableColumnInfo objects
      private IFulDefaultTableViewerContext tableViewerContext_ = null;
	/*
	********************
	** END OF CLASS
	********************
	*/		
}
