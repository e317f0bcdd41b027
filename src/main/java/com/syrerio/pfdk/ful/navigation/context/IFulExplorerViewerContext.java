package com.syrerio.pfdk.ful.navigation.context;

import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.sc.external.IScViewerContext;

/**
 * Provides configuration information for a Explorer style viewer
 */
public interface IFulExplorerViewerContext extends IScViewerContext
{
	static final String COPYRIGHT =
	"\n\nLicensed Materials - Property of Acme Inc.\n" +
	"Tivoli Presentation Services\n" +
	"Release 2.2\n" +
	"(C) Copyright Acme Inc. 2001. All rights reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication, or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";

	/** Class name constant. */
	static final String CLASSNAME = "FulExplorerViewerContext";

	/**
	 * Method getMaxNumberOfDetailPanes.  Returns the maximum number of detail
	 * panes that can be created
	 *
	 * @return int the maximum number of detail panes for this viewer
	 */
	public int getMaxNumberOfDetailPanes();

	/**
	 * Method useHorizontalDetailPaneLayout.
	 *
	 * @return boolean true if the detail panes are put side-by-side otherwise they will
	 * be shown stacked on top of one another
	 */
	public boolean useHorizontalDetailPaneLayout();

	/**
	 * Method getDefaultTitleForDetailPane1.
	 *
	 * @return java.lang.String
	 */
	public String getDefaultTitleForDetailPane1();
	/**
	 * Method getDefaultTitleForDetailPane2.
	 *
	 * @return java.lang.String
	 */
	public String getDefaultTitleForDetailPane2();
	
	/**
	 * @return  default table viewer context.
	 * 
	 * @see IFulDefaultTableViewerContext
	 * @see com.syrerio.pf.common.external.PfTypeSafeList
	 */ 
	public IFulDefaultTableViewerContext getTableDefaultsForDetailPanes();
		  
		/**
		 * The implementation of this method should return a PfTypeSafeList containing PfResourceTypeInfo 
		 * objects of the resources which will be displayed in the table on the right.
		 * 
		 * @return PfTypeSafeList containing PfResourceTypeInfo objects of the resources which will 
		 * be displayed in the table on the right.
		 */  
		public PfTypeSafeList getResourceTypeInfoList();
		
		



}
