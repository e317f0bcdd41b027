package com.syrerio.pf.jc.external;

import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkService;

import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

/**
 * The context menu service interface provides clients with access
 * to the Compass Framework context menu building service (ContextMenuService).
 * 
 * @see com.syrerio.pf.fmk.external.IFmkService
 */
public interface IJcContextMenuService
extends IFmkService {

	/**
	 * Builds a context menu based on context menu info instances
	 * @param contextMenuInfo A list of context menu info instances.
	 * @return A popup menu.
	 */
	JPopupMenu buildContextMenu(PfTypeSafeList contextMenuInfo);

	/**
	 * Builds a popup menu based on the supplied menu contribution.
	 * @param menu the menu contribution
	 * @return the popup menu
	 */
	JPopupMenu buildContextMenu(JcMenuContribution menu);

	/**
	 * Builds a popup menu based on the supplied menu info.
	 * @param menuInfo the menu info
	 * @return the popup menu
	 */
	JPopupMenu buildContextMenu(JcMenuInfo menuInfo);

	/**
	 * Builds a popup menu for objects listed via their ClassNames.
	 *
	 * @param classnames A list containing the classnames for the context menu.
	 *
	 * @param context The Framework context.  This is required to obtain
	 *					context menus from the IFmkContextMenuBuilder service.
	 *
	 * @param listener A listener that will be invoked when any action is selected
	 *											 in the context menu.
	 *
	 * @param contrib a user supplied menu contribution
	 *
	 * @return A popup menu.
	 *
	 */
	JPopupMenu buildContextMenuForClassNames(PfTypeSafeList classnames,
	 																							IFmkContext context,
	 																							ActionListener listener,
																								JcMenuContribution contrib);

	/**
	 * Builds a popup menu for objects listed via their ClassNames.
	 *
	 * @param classnames A list containing the ClassNames for the context menu.
	 *
	 * @param context The Framework context.  This is required to obtain
	 *					context menus from the IFmkContextMenuBuilder service.
	 *
	 * @param listener A listener that will be invoked when any action is selected
	 *											 in the context menu.
	 *
	 * @param menuInfo A info instance describing an menu 
	 *
	 * @return A popup menu.
	 *
	 */
	JPopupMenu buildContextMenuForClassNames(PfTypeSafeList classnames,
	 																							IFmkContext context,
	 																							ActionListener listener,
																								JcMenuInfo menuInfo);

	/**
	 * Builds a popup menu for the specified framework classes (e.g. as
   * reported by the managed tree model, or a resourcetypetree tree model).
	 * 
	 * Each entry may be either an IPfClass (for a classtree model) or an 
	 * IPfResourceType (for a resourcetypetree model).
	 * Note that all resource types must have the same type of owner for
	 * dynamic pages (i.e. all originating from the same tree).
	 *
	 * @param classes A list containing the framework classes, or resource
	 *   types, depending on the model of the view which displays them.
	 *
	 * @param context The Framework context.  This is required to obtain
	 *					context menus from the IFmkContextMenuBuilder service.
	 *
	 * @param listener A listener that will be invoked when any action is selected
	 *											 in the context menu.
	 *
   * @param renderForRestrictedView transform the sysadmin context into the
	 *   context of the restricted view. This usually means eliminating the
	 *   pages that were filtered out of the restricted view, or transforming
	 *   them into a style of linking that's compatible with that view.
   *
	 *
	 * @param contrib A particular contribution to include instead of looking up one
	 *
	 * @return A popup menu.
	 *
	 */
	JPopupMenu buildContextMenuForClasses(PfTypeSafeList classes,
	 																							IFmkContext context,
	 																							ActionListener listener,
																								boolean renderForRestrictedView,
																								JcMenuContribution contrib);

	/**
	 * Builds a popup menu for the specified framework classes (e.g. as
   * reported by the managed tree model, or a resourcetypetree tree model).
	 * 
	 * Each entry may be either an IPfClass (for a classtree model) or an 
	 * IPfResourceType (for a resourcetypetree model).
	 * Note that all resource types must have the same type of owner for
	 * dynamic pages (i.e. all originating from the same tree).
	 *
	 * @param classes A list containing the framework classes, or resource
	 *   types, depending on the model of the view which displays them.
	 *
	 * @param context The Framework context.  This is required to obtain
	 *					context menus from the IFmkContextMenuBuilder service.
	 *
	 * @param listener A listener that will be invoked when any action is selected
	 *											 in the context menu.
	 *
   * @param renderForRestrictedView transform the sysadmin context into the
	 *   context of the restricted view. This usually means eliminating the
	 *   pages that were filtered out of the restricted view, or transforming
	 *   them into a style of linking that's compatible with that view.
   *
	 *
	 * @param infoObject A particular MenuInfo instance to use for the context menu
	 *
	 * @return A popup menu.
	 *
	 */
	JPopupMenu buildContextMenuForClasses(PfTypeSafeList classes,
	 																							IFmkContext context,
	 																							ActionListener listener,
																								boolean renderForRestrictedView,
																								JcMenuInfo infoObject);

	/**
	 * Builds a popup menu for the specified framework ManagedObjects.
	 *
	 * @param mos A list containing the Managed Objects which specify what the
	 *				popup menu will contain.
	 *
	 * @param context The Framework context.  This will be used for logging
	 *
	 * @param listener A listener that will be invoked when any action is selected
	 *											 in the popup menu.
	 *
	 * @param contrib A particular contribution to include instead of looking up one.
	 *					This will always be for the first object in the list.
	 *
	 * @return A popup menu.
	 *
	 */
	JPopupMenu buildContextMenuForPOs(PfTypeSafeList mos,
																								IFmkContext context,
																								ActionListener listener,
																								JcMenuContribution contrib);

	/**
	 * Builds a popup menu for the specified framework ManagedObjects, as the form without a
	 * customizer does, for a viewer whose context names a context menu customizer.
	 */
	JPopupMenu buildContextMenuForPOs(PfTypeSafeList mos,
																								IFmkContext context,
																								ActionListener listener,
																								JcMenuContribution contrib,
																								IJcContextMenuCustomizer customizer);

	/**
	 * Builds a popup menu for the specified framework ManagedObjects.
	 *
	 * @param mos A list containing the Managed Objects which specify what the
	 *				popup menu will contain.
	 *
	 * @param context The Framework context.  This will be used for logging
	 *
	 * @param listener A listener that will be invoked when any action is selected
	 *											 in the popup menu.
	 *
   * @param infoObject application-defined JCMenuInfo handler
	 * @return A popup menu.
	 *
	 */
	JPopupMenu buildContextMenuForPOs(PfTypeSafeList mos,
																								IFmkContext context,
																								ActionListener listener,
																								JcMenuInfo infoObject);


	/**
	 * Builds a popup menu for the specified framework resource types.
   * Note that all resource types must have the same type of owner for
   * dynamic pages (i.e. all originating from the same tree).
   *
	 * @param resourcetypes A list containing the framework resource types
	 *				the popup menu will utilize.
	 *
	 * @param context The Framework context.  This will be used for logging.
	 *
	 * @param listener A listener that will be invoked when any action is selected
	 *											 in the popup menu.
	 *
   * @param renderForRestrictedView transform the sysadmin context into the
	 *   context of the restricted view. This usually means eliminating the
	 *   pages that were filtered out of the restricted view, or transforming
	 *   them into a style of linking that's compatible with that view.
   *
	 * @param contrib A particular contribution to include instead of looking up one
	 *
	 * @return A popup menu.
	 *
	 */
	JPopupMenu buildContextMenuForResourceTypes(PfTypeSafeList resourcetypes,
																								IFmkContext context,
																								ActionListener listener,
																								boolean renderForRestrictedView,
																								JcMenuContribution contrib);

	/**
	 * Builds a popup menu for the specified framework resource types.
   * Note that all resource types must have the same type of owner for
   * dynamic pages (i.e. all originating from the same tree).
   *
	 * @param resourceTypes A list containing the framework resource types
	 *				the popup menu will utilize.
	 *
	 * @param context The Framework context.  This will be used for logging.
	 *
	 * @param listener A listener that will be invoked when any action is selected
	 *											 in the popup menu.
	 *
   * @param renderForRestrictedView transform the sysadmin context into the
	 *   context of the restricted view. This usually means eliminating the
	 *   pages that were filtered out of the restricted view, or transforming
	 *   them into a style of linking that's compatible with that view.
   *
	 * @param infoObject A info object the handles contribution population.
	 *					Using to build the menus.
   *
	 * @return A popup menu.
	 *
	 */
	JPopupMenu buildContextMenuForResourceTypes(PfTypeSafeList resourceTypes,
																								IFmkContext context,
																								ActionListener listener,
																								boolean renderForRestrictedView,
																								JcMenuInfo infoObject);
}
