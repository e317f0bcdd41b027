package com.syrerio.pfdk.ful.navigation.context;

import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.sc.external.IScViewerContext;

/**
 * Provides configuration information for a default tabular style viewer
 * 
 */
public interface IFulDefaultTableViewerContext extends IScViewerContext {
   final static String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Inc.\n" +
         "Tivoli Presentation Services\n" +
         "Release 2.2\n" +
         "(C) Copyright Acme Inc. 2001. All rights reserved.\n\n" +
         "US Government Users Restricted Rights - Use, duplication, or\n" +
         "disclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";

	/** 
	 * Class name constant.
	 */
    static final String CLASSNAME = "FulDefaultTableViewerContext";
    /**
     * This method should return a PfTypeSafeList containing IFulTableColumnInfo object for each column inside the table
     * @return PfTypeSafeList containing IFulTableColumnInfo object for each column inside the table
     */
	
    public PfTypeSafeList getTableColumnInfoList();
	/**
	 * Method enableViewObjectColumn. This method should return true if a view object column should be added to the table and false if not.
	 * 
	 * @return boolean
	 */

	public boolean enableViewObjectColumn();

	/**
	 * Method enableResourceTypeColumn. This method should return true if a resource type column should be added to the table and false if not.
	 *
	 * @return boolean
	 */
	public boolean enableResourceTypeColumn();

	/**
	 * Method removeEmptyColumns. This method should return true if the table should remove all columns that only have empty values and false if not.
	 *
	 * @return boolean
	 */
	public boolean removeEmptyColumns();
	
	/**
	 * Method getViewObjectColumnName. This method should return the name of the view object column.
	 *
	 * @return String
	 */
	public String getViewObjectColumnName();

	/**
	 * Method getResourceTypeColumnName. This method should return the name of the resource type column.
	 *
	 * @return String
	 */
	public String getResourceTypeColumnName();
	
	/**
	 * Method getNumRowsPerPage.  This method should return the number of rows to be displayed per page.
	 *
	 * @return int
	 */
	public int getNumRowsPerPage();

	/**
	 * Method getSelectionMode. This method should return the selection mode of the table. The possible values are: 
	 * 
	 * ListSelectionModel.SINGLE_SELECTION
	 * ListSelectionModel.SINGLE_INTERVAL_SELECTION
	 * ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
	 * 
	 * 
	 * @return int
	 */
	public int getSelectionMode();
	
}
