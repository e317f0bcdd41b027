package com.syrerio.pf.sc.external;

import com.syrerio.pf.fmk.external.FmkTableConfigurationException;
import com.syrerio.pf.fmk.external.IFmkContext;

import javax.swing.JTable;

/** 
 * This interface provides a preference service.
 */
public interface IScPreferenceService
{
  /**
   * Define the copyright statement to be embedded in the file
   */
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n"+
                                          "(C) Copyright Example Corp. 2000. All rights reserved.\n\n"+
                                          "US Government Users Restricted Rights - Use, duplication, or\n"+
                                          "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


  /**
   * Attempts to apply the tablecfg stored in the preferences associated with
   * the given table, id, and userProfile of the given context. If the necessary
   * tablecfg can be found, then it is applied to the provided JTable and the
   * method returns true else the method returns false.
   *
   * @param context IFmkContext - the context from which the session (which
   *                              includes the userProfile) will be gleaned
   *                              from.
   * @param table JTable - the table to which the tableCfg, if found, will be
   *                       applied
   * @param groupId String - the ID associated with the group of preferences
   *                         the method should iterate over looking for the
   *                         tablecfg
   * @param tableCfgId String - the ID of the tablecfg the method should look for
   *                            within those found by the provided groupId
   *
   * @return boolean - true if the tablecfg was found and applied, else false
   */
  public boolean applyTableCfg( IFmkContext context,
                                JTable table,
                                String groupId,
                                String tableCfgId );


  /**
   * Attempts to apply the tableconfig stored in the preferences associated with
   * the given table, groupId, and userProfile of the given context. If the necessary
   * tableconfig can be found, then it is applied to the provided JTable, else the
   * method throws a FmkTableConfigurationException.
   *
   * @param context IFmkContext - the context from which the session (which
   *                              includes the userProfile) will be gleaned
   *                              from.
   * @param table JTable - the table to which the tableConfig, if found, will be
   *                       applied
   * @param groupId String - the ID associated with the group of preferences
   *                         the method should iterate over looking for the
   *                         tableconfig
   * @param tableConfigId String - the ID of the tableconfig the method should look for
   *                            within those found by the provided groupId
   *
   * @return boolean - true if the tableconfig was found and applied, else false.
   */
  public boolean applyTableConfig( IFmkContext context,
                                   JTable table,
                                   String groupId,
                                   String tableConfigId ) throws FmkTableConfigurationException;


  /**
   * Attempts to persist the tablecfg based on the JTable provided under the
   * userProfile of the provided context.
   *
   * @param context IFmkContext - the context from which the session (which
   *                              includes the userProfile) will be gleaned
   *                              from.
   * @param table JTable - the JTable to base the tablecfg on
   * @param groupId String - the groupId to use as the key for the
   *                         primary grouping of the tablecfg
   * @param tableCfgId String - the tablecfgId to use as the key for the
   *                            tablecfg (within the group of the same id)
   * @return boolean - true if the persist is successful, else false
   */
  public boolean persistTableCfg( IFmkContext context,
                                  JTable table,
                                  String groupId,
                                  String tableCfgId );


  /**
   * Attempts to persist the tableconfig based on the JTable provided under the
   * userProfile of the provided context.
   *
   * @param context IFmkContext - the context from which the session (which
   *                              includes the userProfile) will be gleaned
   *                              from.
   * @param table JTable - the JTable to base the tableconfig on
   * @param groupId String - the groupId to use as the key for the
   *                         primary grouping of the tableconfig
   * @param tableConfigId String - the tableconfigId to use as the key for the
   *                            tableconfig (within the group of the same id)
   */
  public void persistTableConfig( IFmkContext context,
                                  JTable table,
                                  String groupId,
                                  String tableConfigId ) throws FmkTableConfigurationException;


}
