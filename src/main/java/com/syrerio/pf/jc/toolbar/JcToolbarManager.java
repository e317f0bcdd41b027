/*
 * Builds a Swing toolbar from toolbar contributions and keeps it in step with UI context
 * activation and item changes. Each merge starts from a fresh set of default items (cut, copy,
 * paste and a separator). The active context's contribution is laid over those defaults: items
 * equal to a default or to an entry in a pool of predefined items reuse that entry, and every
 * other item is appended. buildBasicToolbar turns the merged items into buttons in a left area and
 * the help area's items into buttons in a right area. Property changes either re-merge and rebuild
 * everything or patch one button in place.
 */
package com.syrerio.pf.jc.toolbar;

import com.ibm.logging.ILogger;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.jc.external.IJcUIContext;
import com.syrerio.pf.jc.external.JcMenuItemInfo;
import com.syrerio.pf.jc.external.JcToolbarContribution;
import com.syrerio.pf.jc.external.JcToolbarGroupInfo;
import com.syrerio.pf.jc.external.JcToolbarItemInfo;
import com.syrerio.pf.jc.external.JcUserUtils;
import com.syrerio.pf.jc.help.JcHelpAreaManager;
import com.syrerio.pf.jc.wam.IJcFrameServices;
import com.syrerio.pf.mcr.internal.IMcrPrivilegedServices;
import com.syrerio.pfdk.uil.util.UilGridBagHelper;
import com.syrerio.pfdk.uil.util.threadsafe.IUilPropertyChangeListenerOnAWTThread;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Registered as a UI context listener by the constructor. It is also registered as a toolbar
 * listener on the help contribution and on each activated context's contribution, so item changes
 * arrive at propertyChange.
 */
public class JcToolbarManager implements
				  IJcFrameServices.IUIContextListener,
				  IUilPropertyChangeListenerOnAWTThread,
				  IPfRASConstants,
                                  IPfConstants
{
  private static final String  COPYRIGHT =
"\n\nLicensed Materials - Property of Sample Vendor\n5698-TKS\n" +
"(C) Copyright Sample Vendor 2000. All rights reserved.\n\n" +
"US Government Users Restricted Rights - Use, duplication, or\n" +
"disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

  /**
   * Passed as the class name to every trace call below.
   */
  private static final String RAS_CLASS_NAME = "JcToolbarManager" ;

  /**
   * Method labels passed to trace entry, exit and text calls, so each log line names its method.
   */
  private static final String  RAS_CONSTRUCTOR               = "JcToolbarManager(toolbar, frameManager)";
  private static final String  RAS_CONTEXT_ADDED             = "contextAdded( IJcUIContext displayContext )";
  private static final String  RAS_CONTEXT_ACTIVATED         = "contextActivated( IJcUIContext displayContext )";
  private static final String  RAS_CONTEXT_DEACTIVATED       = "contextDeactivated( IJcUIContext displayContext )";
  private static final String  RAS_CONTEXT_REMOVED           = "contextRemoved( IJcUIContext displayContext )";
  private static final String  RAS_MERGE_TOOLBAR             = "mergeToolbarContributions( JcToolbarContribution futc )";
  private static final String  RAS_FIND_MATCHING_TOOLBAR     = "findMatchingToolbarItem( JcToolbarItemInfo jti )";
  private static final String  RAS_FIND_PREDEFINED_TOOLBAR   = "findPredefinedToolbarItem( JcToolbarItemInfo jti )";
  private static final String  RAS_BUILD_INITIAL_TOOLBAR     = "buildInitialToolbar()";
  private static final String  RAS_BUILD_TOOLBAR             = "buildToolbar()";
  private static final String  RAS_BUILD__BASIC_TOOLBAR      = "buildBasicToolbar()";
  private static final String  RAS_PROPERTY_CHANGE           = "propertyChange( PropertyChangeEvent pce )";

  /**
   * Rebuilt by every createDefaultToolbarContribution call, and each merge starts mergedTC_ from
   * its copyToolbarContribution result.
   */
  private JcToolbarContribution defaultToolbarContribution_;
  /**
   * The items the left area is built from. It is replaced on every merge and is null only until
   * the constructor's first merge.
   */
  private JcToolbarContribution mergedTC_;
  /**
   * The help area's items. They are never merged and always go to the right area.
   */
  private JcToolbarContribution helpTC_;
  /**
   * Supplies helpTC_ and is handed each non-separator help button.
   */
  private JcHelpAreaManager     ham_;
  /**
   * Caller's panel, which receives the left area, a horizontal glue and the right area in grid
   * columns 0, 1 and 2.
   */
  private JPanel                toolbar_;
  private JPanel                leftToolbarArea_;
  private JPanel                rightToolbarArea_;

  /**
   * Looked up again on every context activation and deactivation, and set to null when the context
   * has no getContext().
   */
  private IMcrPrivilegedServices mcrPrivilegedServices_ = null;

  /**
   * Pool of predefined items. They show on the toolbar only when a contribution contains an equal
   * item.
   */
  private JcToolbarContribution predefinedTC_;

  private static final ILogger TRACELOG = JcToolbarLogger.TraceLog;

  public JcToolbarManager( JPanel toolbar, IJcFrameServices frameManager )
  {
    if ( TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 18560L) )
    {
      // entry
      //
      TRACELOG.entry( 18560L, RAS_CLASS_NAME, RAS_CONSTRUCTOR, toolbar, frameManager );
    }

    PfAssert.notNull( toolbar, "Toolbar is null" );
    PfAssert.notNull( frameManager, "Frame manager is null" );

    toolbar_ = toolbar;

    // Registered first, so later context activations reach contextActivated.
    frameManager.addUIContextListener( this );

    ham_ = (JcHelpAreaManager)frameManager.getService( JcHelpAreaManager.class );
    PfAssert.notNull( ham_, "Help area manager is null" );

    helpTC_ = ham_.getHelpToolbarContribution();
    PfAssert.notNull( helpTC_, "Help toolbar contribution is null" );

    // Changes to help items now reach propertyChange; rebuildToolbar then rebuilds without merging
    // them.
    helpTC_.addToolbarListener( this );
    // Must run before buildInitialToolbar, because buildBasicToolbar iterates mergedTC_; with
    // null, mergedTC_ holds only the defaults.
    mergeToolbarContributions( null );

    // Zero gaps keep buttons flush, and a non-opaque area lets the toolbar's background show
    // through.
    leftToolbarArea_ = new JPanel();
    leftToolbarArea_.setOpaque( false );
    leftToolbarArea_.setLayout( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );

    rightToolbarArea_ = new JPanel();
    rightToolbarArea_.setOpaque( false );
    rightToolbarArea_.setLayout( new FlowLayout( FlowLayout.RIGHT, 0, 0 ) );

    // Both areas must exist by now, since buildBasicToolbar adds buttons to them.
    buildInitialToolbar();

    if ( TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 18688L) )
    {
      // exit
      //
      TRACELOG.exit( 18688L, RAS_CLASS_NAME, RAS_CONSTRUCTOR );
    }
  }

  /**
   * Appends buttons without clearing the areas first, so callers must pass empty areas: new ones
   * in the constructor, or ones emptied by buildToolbar. In the grid, the two areas have weight
   * 0.0 and keep their preferred size, while the glue in column 1 takes all extra width (weightx
   * 1.0), so the help buttons sit against the east edge.
   */
  private void buildBasicToolbar()
  {
    for ( int i = 0; i < mergedTC_.size(); i++ )
    {
      JcToolbarItemInfo jti = mergedTC_.getAt( i );

      // Skip items whose action the user has no access to
      //
      if ( jti.getMcrAction() != null && ! jti.getMcrAction().hasAccess() )
      {
        jti = null;
      }

      if ( jti != null )
      {
	// buttons on item info's
	//
	switch (jti.getId())
        {
        // TOOLBAR_ID gives one button and TOOLBAR_GROUP_ID gives one button per group member. Any
        // other id adds nothing to the left area.
        case JcMenuItemInfo.TOOLBAR_ID:
          // single button
          leftToolbarArea_.add( jti.makeButton() );
          break;
        case JcMenuItemInfo.TOOLBAR_GROUP_ID:
          // button group
          JcToolbarGroupInfo jtgi = (JcToolbarGroupInfo)jti;
          for (int jtg = 0; jtg < jtgi.size(); jtg++)
          {
            leftToolbarArea_.add( ((JcToolbarGroupInfo)jti).makeButton( jtg ) );
          }
          break;
        default:
          break;
        }
      }
    }

    // Help items are not switched on id, so every accessible help item, separators included, gets
    // a button from makeButton.
    for ( int i = 0; i < helpTC_.size(); i++ )
    {
      JcToolbarItemInfo jti = helpTC_.getAt( i );

      if ( jti.getMcrAction() != null && ! jti.getMcrAction().hasAccess() )
      {
        jti = null;
      }

      if ( jti != null )
      {
	AbstractButton button = jti.makeButton();

	// Help buttons on item info's appear at the right of the
	// toolbar window
	//
	rightToolbarArea_.add( button );

	// Separators go into the right area but are never passed to the help area manager;
	// setHelpButton is called once per other help button, in order.
	if ( !( jti.isSeparator() || jti.isShortSeparator() ) )
        {
	  ham_.setHelpButton(button);
        }
      }
    }

    // Layout the toolbar area beginning at the left ...
    //
    UilGridBagHelper.addComponent( toolbar_,
				   leftToolbarArea_,     // Left header button buffer area ...
				   0, 0,
				   1, 1,
				   0.0, 0.0,
				   GridBagConstraints.NONE,
				   GridBagConstraints.WEST );

    // Fill the space between the left and right areas with a Box glue filler ...
    //
    UilGridBagHelper.addComponent( toolbar_,
				   Box.createHorizontalGlue(),    // Filler components
				   1, 0,
				   1, 1,
				   1.0, 1.0,
				   GridBagConstraints.HORIZONTAL,
				   GridBagConstraints.WEST );

    // Layout the toolbar area to the right with help buttons ...
    //
    UilGridBagHelper.addComponent( toolbar_,
                                   rightToolbarArea_,   // Right header button buffer area ...
				   2, 0,
				   1, 1,
				   0.0, 0.0,
				   GridBagConstraints.NONE,
				   GridBagConstraints.EAST );
  }

  /**
   * Builds the buttons on the calling thread, but the revalidate and repaint always run on the
   * event dispatch thread.
   */
  private void buildInitialToolbar()
  {
    if ( TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 8320L) )
    {
      // entry
      //
      TRACELOG.entry( 8320L, RAS_CLASS_NAME, RAS_BUILD_INITIAL_TOOLBAR );
    }

    buildBasicToolbar();

    if( SwingUtilities.isEventDispatchThread() )
    {
      showToolbar();
    }
    else
    {
      // Deferred show when called off the event dispatch thread.
      SwingUtilities.invokeLater( new Runnable() { public final void run()
                           {  showToolbar(); } }  );
    }

    if ( TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 8448L) )
    {
      // exit
      //
      TRACELOG.exit( 8448L, RAS_CLASS_NAME, RAS_BUILD_INITIAL_TOOLBAR );
    }
  }

  /**
   * Clears and refills both areas, but only on the event dispatch thread.
   */
  private void buildToolbar()
  {
    if ( TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 8320L) )
    {
      // entry
      //
      TRACELOG.entry( 8320L, RAS_CLASS_NAME, RAS_BUILD_TOOLBAR );
    }

    // Any other thread reposts the whole method, so removeAll and the rebuild never run off the
    // event dispatch thread. The entry and exit trace is logged once for the original call and
    // again for the reposted one.
    if ( SwingUtilities.isEventDispatchThread() == true )
    {
      // Remove all items from the toolbar ...
      //
      leftToolbarArea_.removeAll();
      rightToolbarArea_.removeAll();

      // Redraw the toolbar ...
      //
      buildBasicToolbar();

      // Show it ...
      //
      showToolbar();
    }
    else
    {
      SwingUtilities.invokeLater( new Runnable() {
        public final void run()
        {
          buildToolbar();
        }
      } );
    }

    if ( TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 8448L) )
    {
      // exit
      //
      TRACELOG.exit( 8448L, RAS_CLASS_NAME, RAS_BUILD_TOOLBAR );
    }
  }

  /**
   * Lays the context's contribution over the defaults and rebuilds. A context with no contribution
   * still gets a merge of the defaults alone.
   */
  public void contextActivated( IJcUIContext displayContext )
  {
    if ( TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L) )
    {
      // entry
      //
      TRACELOG.entry( 16512L, RAS_CLASS_NAME, RAS_CONTEXT_ACTIVATED, displayContext );
    }

    PfAssert.notNull( displayContext, "Display context is null" );

    JcToolbarContribution toolbarContribution = displayContext.getToolbarContribution();

    if ( toolbarContribution != null )
    {
      // Listens while the context is active, so its item changes trigger rebuildToolbar or
      // updateToolbar; contextDeactivated removes the listener.
      toolbarContribution.addToolbarListener( this );
      toolbarContribution.setActivated( true );

      // Log the toolbar contribution.
      //
      if ( TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 17408L) ) {
        TRACELOG.text(17408L, RAS_CLASS_NAME, RAS_CONTEXT_ACTIVATED,
                      "JcToolbarContribution = {0}",
                      toolbarContribution);
      }
    }

    // Set the mcrPrivilegedServices_ field
    //
    if ( displayContext.getContext() != null )
    {
      // Same lookup as in contextDeactivated, so the field always reflects the context of the
      // latest activation or deactivation event.
      mcrPrivilegedServices_ = (IMcrPrivilegedServices)displayContext.getContext().getService(IMcrPrivilegedServices.class);
    }
    else
    {
      mcrPrivilegedServices_ = null;
    }


    // Merge and rebuild the toolbar
    mergeToolbarContributions( toolbarContribution );
    // mergedTC_ must already be replaced when this runs, because buildBasicToolbar reads it.
    buildToolbar();

    if ( TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L) )
    {
      // exit
      //
      TRACELOG.exit( 16640L, RAS_CLASS_NAME, RAS_CONTEXT_ACTIVATED );
    }
  }

  /**
   * Adding a context has no effect; only activation and deactivation change the toolbar.
   */
  public void contextAdded( IJcUIContext displayContext )
  {
  }

  /**
   * Undoes contextActivated: stops listening to the context's contribution and drops the toolbar
   * back to the default items.
   */
  public void contextDeactivated( IJcUIContext displayContext )
  {
    if ( TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L) )
    {
      // entry
      //
      TRACELOG.entry( 16512L, RAS_CLASS_NAME, RAS_CONTEXT_DEACTIVATED, displayContext );
    }

    PfAssert.notNull( displayContext, "Display context is null" );

    JcToolbarContribution toolbarContribution = displayContext.getToolbarContribution();

    if ( toolbarContribution != null )
    {
      toolbarContribution.removeToolbarListener( this );
      // After this, changes to the contribution no longer reach this manager.
      toolbarContribution.setActivated( false );
    }

    // Set the mcrPrivilegedServices_ field
    //
    if ( displayContext.getContext() != null )
    {
      mcrPrivilegedServices_ = (IMcrPrivilegedServices)displayContext.getContext().getService(IMcrPrivilegedServices.class);
    }
    else
    {
      mcrPrivilegedServices_ = null;
    }

    // Merge and rebuild the toolbar
    //
    mergeToolbarContributions( null );
    // mergeToolbarContributions(null) above left only the defaults, so the rebuild shows just cut,
    // copy, paste, the separator and any help buttons.
    buildToolbar();

    if ( TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L) )
    {
      // exit
      //
      TRACELOG.exit( 16640L, RAS_CLASS_NAME, RAS_CONTEXT_DEACTIVATED );
    }
  }

  /**
   * Removing a context has no effect; deactivation already reset the toolbar.
   */
  public void contextRemoved( IJcUIContext displayContext )
  {
  }

  /**
   * Creates new default and predefined contributions on each call, so every merge starts from
   * freshly fetched predefined items marked disabled.
   */
  private void createDefaultToolbarContribution()
  {
    JcUserUtils.getBaseContext();

    defaultToolbarContribution_ = new JcToolbarContribution();
         // Items are fetched by key from JcToolbarItemInfo's predefined set.
         JcToolbarItemInfo jtii = JcToolbarItemInfo.getPredefinedToolbarItemInfo("CUT_MENU");
             // Only SHARABLE_ITEM entries can be matched by findMatchingToolbarItem and
             // findPredefinedToolbarItem. Each item starts disabled until a contribution enables
             // it.
             jtii.setType(JcMenuItemInfo.SHARABLE_ITEM);
             jtii.setEnabled(false);
                     defaultToolbarContribution_.add( jtii );
         jtii = JcToolbarItemInfo.getPredefinedToolbarItemInfo("COPY_MENU");
             jtii.setType(JcMenuItemInfo.SHARABLE_ITEM);
             jtii.setEnabled(false);
                      defaultToolbarContribution_.add( jtii );
         jtii = JcToolbarItemInfo.getPredefinedToolbarItemInfo("PASTE_MENU");
             jtii.setType(JcMenuItemInfo.SHARABLE_ITEM);
             jtii.setEnabled(false);
                      defaultToolbarContribution_.add( jtii );
             // The separator is a plain item, not a SHARABLE_ITEM, so contributed items never
             // match it.
             jtii = new JcToolbarItemInfo();
             jtii.setSeparator(true);
         defaultToolbarContribution_.add( jtii );


         // Not shown directly; findPredefinedToolbarItem draws entries from here when a
         // contribution asks for them.
         predefinedTC_ = new JcToolbarContribution();
             jtii = JcToolbarItemInfo.getPredefinedToolbarItemInfo("PRINT_MENU");
             jtii.setType(JcMenuItemInfo.SHARABLE_ITEM);
             jtii.setEnabled(false);
                     predefinedTC_.add( jtii );
         jtii = JcToolbarItemInfo.getPredefinedToolbarItemInfo("DELETE_MENU");
             jtii.setType(JcMenuItemInfo.SHARABLE_ITEM);
             jtii.setEnabled(false);
                      predefinedTC_.add( jtii );
         jtii = JcToolbarItemInfo.getPredefinedToolbarItemInfo("FIND_MENU");
             jtii.setType(JcMenuItemInfo.SHARABLE_ITEM);
             jtii.setEnabled(false);
                      predefinedTC_.add( jtii );
         jtii = JcToolbarItemInfo.getPredefinedToolbarItemInfo("SELECT_ALL_MENU");
             jtii.setType(JcMenuItemInfo.SHARABLE_ITEM);
             jtii.setEnabled(false);
                      predefinedTC_.add( jtii );
         jtii = JcToolbarItemInfo.getPredefinedToolbarItemInfo("REFRESH_MENU");
             jtii.setType(JcMenuItemInfo.SHARABLE_ITEM);
             jtii.setEnabled(false);
                      predefinedTC_.add( jtii );
         jtii = JcToolbarItemInfo.getPredefinedToolbarItemInfo("STOP_MENU");
             jtii.setType(JcMenuItemInfo.SHARABLE_ITEM);
             jtii.setEnabled(false);
                      predefinedTC_.add( jtii );
         jtii = JcToolbarItemInfo.getPredefinedToolbarItemInfo("BACK_MENU");
             jtii.setType(JcMenuItemInfo.SHARABLE_ITEM);
             jtii.setEnabled(false);
                      predefinedTC_.add( jtii );
         jtii = JcToolbarItemInfo.getPredefinedToolbarItemInfo("FORWARD_MENU");
             jtii.setType(JcMenuItemInfo.SHARABLE_ITEM);
             jtii.setEnabled(false);
                      predefinedTC_.add( jtii );
         jtii = JcToolbarItemInfo.getPredefinedToolbarItemInfo("ZOOMIN_MENU");
             jtii.setType(JcMenuItemInfo.SHARABLE_ITEM);
             jtii.setEnabled(false);
                      predefinedTC_.add( jtii );
         jtii = JcToolbarItemInfo.getPredefinedToolbarItemInfo("ZOOMOUT_MENU");
             jtii.setType(JcMenuItemInfo.SHARABLE_ITEM);
             jtii.setEnabled(false);
                      predefinedTC_.add( jtii );
  }

  /**
   * Searches mergedTC_ as it stands during a merge, which includes items already added from the
   * same contribution. Example: a contribution holding PRINT twice adds the predefined PRINT entry
   * on the first pass, and this method finds that entry on the second pass, so no second PRINT
   * button appears.
   */
  private JcToolbarItemInfo findMatchingToolbarItem( JcToolbarItemInfo jti )
  {
    JcToolbarItemInfo match = null;

    for ( int i = 0; i < mergedTC_.size(); i++ )
    {
      JcToolbarItemInfo entry = mergedTC_.getAt( i );

      // The first SHARABLE_ITEM entry that equals the item is returned. A null result means the item is
      // not a default.
      if ( entry.equals( jti ) )
      {
	if ( entry.getType() == JcMenuItemInfo.SHARABLE_ITEM )
        {
	  match = entry;
	  break;
        }
      }
    }

    return match;
  }

  /**
   * Consulted only after findMatchingToolbarItem finds nothing in mergedTC_.
   */
  private JcToolbarItemInfo findPredefinedToolbarItem( JcToolbarItemInfo jti )
  {
    JcToolbarItemInfo match = null;

    for ( int i = 0; i < predefinedTC_.size(); i++ )
    {
      JcToolbarItemInfo entry = predefinedTC_.getAt( i );

      // The same rule applies to the predefined pool: the first equal SHARABLE_ITEM entry, or null.
      if ( entry.equals( jti ) )
      {
	if ( entry.getType() == JcMenuItemInfo.SHARABLE_ITEM )
        {
	  match = entry;
	  break;
        }
      }
    }

    return match;
  }

  // Find the toolbar button showing the icon of the given item, searching
  // the left area first and then the right area.
  //
  private AbstractButton locateToolbarButton( JcToolbarItemInfo jti )
  {
    // Stays null when no button matches, which makes updateToolbar fall back to a full rebuild.
    AbstractButton jb = null;

    // Check left toolbar items
    //
    int count = leftToolbarArea_.getComponentCount();
    // Count and array come from the same area; the loop indexes the array by count.
    Component [] components = leftToolbarArea_.getComponents();
    int i = 0;
    while( i < count ) {
      if( components[i] instanceof AbstractButton ) {
        AbstractButton candidate = (AbstractButton)components[i];
        // Icons are compared by reference, not equals, so two items sharing one Icon instance
        // resolve to the first button, left area first. After an "icon" change, the button still
        // holds the old icon, so unless the new icon is the same instance no button matches and
        // the toolbar is rebuilt.
        if( candidate != null && candidate.getIcon() == jti.getIcon() ) {
          jb = candidate;
          break;
        }
      }
      i++; // next component
    }

    // Check right toolbar items
    if( jb == null ) {
      count = rightToolbarArea_.getComponentCount();
      components = rightToolbarArea_.getComponents();
      i = 0;

      while( i < count ) {
        if( components[i] instanceof AbstractButton ) {
          AbstractButton candidate = (AbstractButton)components[i];
          if( candidate != null && candidate.getIcon() == jti.getIcon() ) {
            jb = candidate;
            break;
          }
        }
        i++; // next component
      }
    }

    return jb;
  }

  /**
   * Rebuilds mergedTC_ from scratch: empties the old merge, recreates the defaults, then walks
   * futc in order. Example: futc [PRINT, X, COPY] gives [CUT, COPY, PASTE, separator, PRINT, X],
   * where COPY and PRINT take futc's enabled state and listeners and X is added unchanged.
   */
  private void mergeToolbarContributions( JcToolbarContribution futc )
  {
    if ( TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 8320L) )
    {
      // entry
      //
      TRACELOG.entry( 8320L, RAS_CLASS_NAME, RAS_MERGE_TOOLBAR, futc );
    }

    // Remove all the toolbar items from the current merged menu
    //
    if( mergedTC_ != null ) {
      // Walks backwards so each removal leaves the entries not yet visited at their indices.
      for ( int i = mergedTC_.size() - 1; i >= 0; i-- )
      {
			JcToolbarItemInfo entry = mergedTC_.getAt( i );
                  // Remove the entry, without removing the listeners.
                  mergedTC_.removeWithoutListener(entry);
      }
    }
    mergedTC_ = null;

    // Create the default toolbar
    //
    createDefaultToolbarContribution();
    // From here on, mergedTC_ holds the four default entries in order.
    mergedTC_ = defaultToolbarContribution_.copyToolbarContribution();

    // Add the user's contributions to the merged contribution
    //
    if ( futc != null )
    {
      for ( int i = 0; i < futc.size(); i++ )
      {
	JcToolbarItemInfo jti = futc.getAt( i );

	// A contributed item that equals a default SHARABLE_ITEM entry does not add a second entry. It only
	// sets that entry's enabled state and adds its listeners to it.
	JcMenuItemInfo oldValues = findMatchingToolbarItem(jti);

	if( oldValues != null ) {
          // The contributed enabled state overwrites the default's, and the contributor's
          // listeners are appended to the shared entry.
          oldValues.setEnabled( jti.isEnabled() );
	  Object [] listeners = jti.getActionListeners().toArray();
	  for( int j = 0; j < listeners.length; j++ ) {
	    oldValues.addActionListener( (ActionListener)listeners[j] );
	  }
	} else {
	  JcToolbarItemInfo predefined = findPredefinedToolbarItem(jti);

	  if (predefined != null) {

	    // Predefined items take their place in futc's order, not in the pool's order.
	    mergedTC_.addWithoutListener( predefined );
	    predefined.setEnabled( jti.isEnabled() );
	    Object [] listeners = jti.getActionListeners().toArray();
	    for( int j = 0; j < listeners.length; j++ ) {
	      predefined.addActionListener( (ActionListener)listeners[j] );
	    }

	  } else {

	    // Not a predefined item; add it as it is.
	    //
	    mergedTC_.addWithoutListener( jti );
	  }
	}
      }
    }

    // Log the toolbar contribution.
    //
    if ( TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 9216L) ) {
      TRACELOG.text(9216L, RAS_CLASS_NAME, RAS_MERGE_TOOLBAR,
                    "JcToolbarContribution = {0}",
                    mergedTC_);
    }

    if ( TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 8448L) )
    {
      // exit
      //
      TRACELOG.exit( 8448L, RAS_CLASS_NAME, RAS_MERGE_TOOLBAR );
    }
  }

  /**
   * The event source must be a JcToolbarContribution: the rebuild path casts it, and updateToolbar
   * casts it when no button matches.
   */
  public void propertyChange( PropertyChangeEvent pce )
  {
    if ( TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L) )
    {
      // entry
      //
      TRACELOG.entry( 16512L, RAS_CLASS_NAME, RAS_PROPERTY_CHANGE, pce.getSource() );
    }

    // This exact property name asks for a full merge and rebuild; any other name is treated as a
    // change to one item.
    if ( pce.getPropertyName().equals( "Menu or toolbar item changed" ) )
    {
      JcToolbarContribution jtc = (JcToolbarContribution)pce.getSource();
      rebuildToolbar(jtc);
    }
    else
    {
      updateToolbar( pce );
    }

    if ( TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L) )
    {
      // exit
      //
      TRACELOG.exit( 16640L, RAS_CLASS_NAME, RAS_PROPERTY_CHANGE );
    }
  }

  /**
   * A change from the help contribution rebuilds with mergedTC_ as it is; a change from any other
   * contribution first re-merges that contribution over the defaults.
   */
  private void rebuildToolbar( JcToolbarContribution jtc )
  {
    // Log the toolbar contribution.
    //
    if ( TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 17408L) ) {
      // Logged under the contextActivated label.
      TRACELOG.text(17408L, RAS_CLASS_NAME, RAS_CONTEXT_ACTIVATED,
                    "JcToolbarContribution = {0}",
                    jtc);
    }

    // The help toolbar contribution is not merged with the other
    // toolbar contributions; it is only rebuilt.
    //
    if (!jtc.equals(helpTC_)) {
      mergeToolbarContributions( jtc );
    }

    buildToolbar();
  }


  /**
   * Revalidate recomputes the layout after buttons were added or removed; repaint then redraws it.
   */
  private void showToolbar()
  {
    toolbar_.revalidate();
    toolbar_.repaint();
  }

  /**
   * Patches one property on an existing button when it can, and otherwise rebuilds the whole
   * toolbar from the event's source.
   */
  private void updateToolbar( PropertyChangeEvent pce )
  {
    String elementChanged = pce.getPropertyName();

    JcToolbarItemInfo jti = (JcToolbarItemInfo)pce.getNewValue();

    // An event with no new item changes nothing.
    if ( jti == null )
    {
      return;
    }

    // Find the button for the changed item
    //
    AbstractButton jb = locateToolbarButton( jti );

    // Update the changed property on the button, or rebuild the toolbar
    // if no button was found ...
    //
    if ( jb != null )
    {
      // Only the names tested below are handled; any other property name on a found button is
      // ignored.
      if ( elementChanged.equals( "enabled" ) )
      {
	jb.setEnabled( jti.isEnabled() );
      }
      else if ( elementChanged.equals( "text" ) )
      {
	jb.setText( jti.getText() );
	// The text becomes the action command only if the button has none yet.
	if (jb.getActionCommand() == null) {
	  jb.setActionCommand( jti.getText() );
	}
      }
      else if ( elementChanged.equals( "mnemonic" ) )
      {
	jb.setMnemonic( jti.getMnemonic() );
      }
      else if ( elementChanged.equals( "icon" ) )
      {
	jb.setIcon( jti.getIcon() );
	// JcToolbarButton also records the new icon through setNormalIcon.
	if (jb instanceof JcToolbarButton) {
	  ((JcToolbarButton)jb).setNormalIcon( jti.getIcon() );
	}
      }
      else if ( elementChanged.equals( "tooltipText" ) )
      {
	jb.setToolTipText( jti.getTooltipText() );
      }
      else if ( elementChanged.equals( "disabledIcon" ) )
      {
	jb.setDisabledIcon( jti.getDisabledIcon() );
      }
      else if ( elementChanged.equals( "pressedIcon" ) )
      {
	jb.setPressedIcon( jti.getPressedIcon() );
      }
      else if ( elementChanged.equals( "rolloverIcon" ) )
      {
	jb.setRolloverIcon( jti.getRolloverIcon() );
      }
    } else {
      // No button carries the item's icon, for example a new item or a changed icon, so the
      // toolbar is rebuilt from the event's source.
      rebuildToolbar( (JcToolbarContribution)pce.getSource() );
    }
  }
}
