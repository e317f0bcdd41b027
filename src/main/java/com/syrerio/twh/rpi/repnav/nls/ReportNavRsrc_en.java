package com.syrerio.twh.rpi.repnav.nls;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the report navigator
 */
public class ReportNavRsrc_en extends ListResourceBundle {
	private static final String sClassRevision =
	    "$Revision: @(#) 81 1.9 src/l10n/C/com/syrerio/twh/rpi/repnav/nls/ReportNavRsrc_en.java, twh_l10n_src, twh_1.1_ode 02/02/15 08:35:38 $";

	private static final String COPYRIGHT = Copyright.IBM_COPYRIGHT_2002;

	public Object[][] getContents() {
		return contents_;
	}

	/**
	 * English locales find this bundle before ReportNavRsrc. A key missing here falls back to the
	 * base bundle, and text changed only in the base does not reach English users.
	 */
	private static final Object[][] contents_ = {
	    // used in the header of the window
	    {"RV_ReportListTitle", "Manage Reports and Report Output"},

	    // items in the tree pane
	    {"RV_RootNodeLabel", "Root"}, {"RV_RootPanelTitle", "Reports and Report Output"},

	    {"RV_ReportsNodeLabel", "Reports"}, {"RV_ReportsPanelTitle", "Reports"}, {"RV_ReportsNodeType", "Container"},

	    {"RV_ViewsNodeLabel", "Report Output"}, {"RV_ViewsPanelTitle", "Report Output"}, {"RV_ViewsNodeType", "Container"},

	    // column names for the data table
	    {"RV_ColNameName", "Name"}, {"RV_ColNameType", "Type"}, {"RV_ColNameNoentr", "Entries"},
	    {"RV_ColNameDescr", "Description"}, {"RV_ColNameShared", "Shared"}, {"RV_ColNameSrcrep", "Source Report"},
	    {"RV_ColNameTimest", "Created"},

	    // entries you might see in the type column
	    {"RV_TypePublic", "Public"}, {"RV_TypePersonal", "Personal"},

	    // items from the delete options
	    {
              "RV_DeleteReportYes", "Delete"},{
              "RV_DeleteReportNo", "Do Not Delete"},{
                  "RV_DeleteViewYes", "Delete"},{
                      "RV_DeleteViewNo", "Do Not Delete"}
        };
}
