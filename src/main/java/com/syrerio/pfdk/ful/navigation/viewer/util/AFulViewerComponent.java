package com.syrerio.pfdk.ful.navigation.viewer.util;

import com.syrerio.pf.common.external.PfCheck;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.sc.external.IScSelectionListener;
import com.syrerio.pf.sc.external.IScSelectionSource;
import com.syrerio.pf.sc.external.ScSelectionEvent;
import com.syrerio.pf.sc.external.ScSelectionSupport;
import com.syrerio.pfdk.ful.navigation.navigator.FulNavigationResult;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 *
 * This class is the base class for viewer components. It holds the navigation
 * result and the component user, manages an optional component title, and
 * provides publish/subscribe support for user selection changes through the
 * IScSelectionSource interface. Selection events are generated with the
 * <I>generateSelectionEvent</I> methods.
 * <P>
 * The <I>keyboardActionListener</I> provides a way of registering a java.awt.event.ActionListener
 * with the component for keyboard actions.
 */
public abstract class AFulViewerComponent extends JPanel implements IScSelectionSource {
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n" +
                                                                                      "Tivoli Presentation Services\n" +
                                                                                      "Release 2.2\n" +
                                                                                      "(C) Copyright IBM Corp. 2001. " +
                                                                                      "All rights reserved.\n\n" +
                                                                                      "US Government Users Restricted " +
                                                                                      "Rights - Use, duplication, or\n" +
                                                                                      "disclosure restricted by GSA " +
                                                                                      "ADP Schedule Contract with IBM " +
                                                                                      "Corp.\n\n";

  private static final String CLASSNAME = "AFulViewerComponent";
  private static final String CTOR = "AFulViewerComponent()";
  private static final String CTOR2 = "AFulViewerComponent()";
  private static final String CTOR3 = "AFulViewerComponent()";
  private static final String SET_KAL = "setKeyboardActionListener( ActionListener listener )";
  private static final String GET_KAL = "getKeyboardActionListener()";
  private static final String SET_Title = "setTitle ( String )";
  private static final String SET_FOCUS = "setFocus( boolean )";
  private static final String GET_TITLE = "getTitle()";
  private static final String SET_ComponentUser = "setComponentUser ( IFulViewerComponentUser )";
  private static final String GET_ComponentUser = "getComponentUser ()";
  private static final String GEN_SEL_EV = "generateSelectionEvent(PfTypeSafeList, boolean)";
  private static final String GEN_SEL_EV2 = "generateSelectionEvent(Object, PfTypeSafeList, boolean)";

  /**
   * This constructor sets the IFulViewerComponentUser input provider, which
   * must not be null.
   *
   * @param user_ The component user.
   */
  public AFulViewerComponent( IFulViewerComponentUser user_ ) {
    // Call the parent class constructor
    super(new BorderLayout());

    // The user is required at construction. setComponentUser does no check of its own, so a
    // subclass can later replace the user with null.
    PfCheck.notNull(user_);

    setComponentUser(user_);
  }

  /**
   * This constructor stores the input navigation result without calling the
   * <I>updateNavResult</I> method.
   *
   * @param result_ The initial navigation result used to construct the original
   * component view.
   * @param user_ The component user.
   */
  public AFulViewerComponent( FulNavigationResult result_, IFulViewerComponentUser user_ ) {
    // Order matters here: the user is checked and stored first, then the result is stored with
    // doUpdate_ false. updateNavResult is abstract, so calling it from this constructor would run
    // the subclass implementation before that subclass's field initializers and constructor body.
    this(user_);

    // Set the navigation result without an update
    setNavResult( result_, false );
  }

  /**
   * This constructor stores the input navigation result without calling the
   * <I>updateNavResult</I> method. It also enables the
   * component title based on the input boolean argument.
   *
   * @param result_ The initial navigation result used to construct the original
   * component view.
   * @param user_ The component user.
   * @param isTitleEnabled_ A boolean value used to determine whether the component
   * title should be enabled.
   */
  public AFulViewerComponent( FulNavigationResult result_, IFulViewerComponentUser user_, boolean isTitleEnabled_) {
    this( result_, user_ );

    // This is assigned after the chained constructors have run, so titles are still at their
    // enabled default during them. No title is set during construction.
    this.isTitleEnabled_ = isTitleEnabled_;
  }

  /**
   * This method sets the listener to be used as the component keyboard action listener
   * object.
   *
   * @param listener The listener to be used as the keyboard action listener.
   */
  public void setKeyboardActionListener( ActionListener listener ) {
    // The listener is stored as given. Passing null clears it, and getKeyboardActionListener then
    // returns null.
    keyboardActionListener_ = listener;
  }

  /**
   * This accessor method returns whatever action listener has been registered as the
   * viewer component keyboard action listener, null if no listener is defined.
   *
   * @return The component keyboard action listener.
   */
  protected ActionListener getKeyboardActionListener() {
    return keyboardActionListener_;
  }

  /**
   * This method sets the navigation result to be used for this view component
   * and, if requested, updates the view based on the new navigation result.
   *
   * @param navResult_ The new navigation result to be used in the view.
   * @param doUpdate_ Whether <I>updateNavResult</I> should be called.
   */
  protected void setNavResult( FulNavigationResult navResult_, boolean doUpdate_ ) {
    // Avoid the possibility of having a null navigation result
    if ( navResult_ != null ) {
      // Only update the result if the new navigation result is different from the
      // one already defined.
      if ( this.navResult_ != navResult_ ) {
        // The assignment is skipped for the same instance, but the update below still runs, so
        // passing the current result again refreshes the view.
        this.navResult_ = navResult_;
      }

      // Do an update if requested
      if ( doUpdate_ ) {
        // A null argument never reaches this point: the previous result is kept and
        // updateNavResult is not called, even when doUpdate_ is true.
        updateNavResult( this.navResult_);
      }
    }
  }

  /**
   * This method sets the navigation result to be used for this view component
   * and updates the view based on the new navigation result. This method calls
   * the two-argument <I>setNavResult</I> method with the do update flag set to true.
   *
   * @param result_ The new navigation result to be used in the view.
   */
  protected void setNavResult( FulNavigationResult result_ ) {
    // Call the two-argument version with the do update flag set to true
    setNavResult(result_, true);
  }

  /**
   * This accessor returns the current navigation result used in the logical viewer.
   *
   * @return The navigation result in use by the logical view.
   */
  public FulNavigationResult getNavResult() {
    return navResult_;
  }

  /**
   * This method is used to add focus listeners to the viewer component and its children
   * in order to provide for more accurate focus propagation.
   *
   * @param listener_ FocusListener to be added to all subcomponents within this viewer.
   */
  public void addFocusListener( FocusListener listener_ ) {
    // Add the focus listener to the super class.
    super.addFocusListener( listener_ );

    // Add the focus listener to the child components
    addListenersToChildren( this.getComponents(), listener_ );
  }

  /**
   * This method removes focus listeners from all components and subcomponents
   * in this viewer.
   *
   * @param listener_ FocusListener to be removed from all subcomponents within this viewer.
   */
  public void removeFocusListener( FocusListener listener_ ) {
    // Remove the focus listener from the super class.
    super.removeFocusListener( listener_ );

    // Remove the focus listener from the child components
    removeListenersFromChildren( this.getComponents(), listener_ );
  }

  /**
   * This method is used to add focus listeners to the visible subcomponents of a given
   * viewer component.
   *
   * @param components_ Array of components to add the focus listener to.
   * @param listener_ FocusListener to be added to all subcomponents within this viewer.
   */
  private void addListenersToChildren( Component[] components_, FocusListener listener_ ) {
    // Visibility only decides whether a component receives the listener. The recursion still walks
    // into hidden containers, so their visible descendants are included. Components added after
    // this call do not get the listener.
    if ( components_ != null && components_.length > 0 ) {
      for ( int i = 0; i < components_.length; i++ ) {
        if ( components_[i].isVisible() ) {
          components_[i].addFocusListener( listener_ );
        }

        if ( components_[i] instanceof Container ) {
          Container container = (Container) components_[i];

          if ( container.getComponentCount() > 0 ) {
            addListenersToChildren( container.getComponents(), listener_ );
          }
        }
      }
    }
  }

  /**
   * This method is used to remove focus listeners from the subcomponents of a given viewer
   * component.
   *
   * @param components_ Array of components to remove the focus listener from.
   * @param listener_ FocusListener to be removed from all subcomponents within this viewer.
   */
  private void removeListenersFromChildren( Component[] components_, FocusListener listener_ ) {
    if ( components_ != null && components_.length > 0 ) {
      for ( int i = 0; i < components_.length; i++ ) {
        // Removal ignores visibility, so a listener added while a component was visible is still
        // removed after it has been hidden.
        components_[i].removeFocusListener( listener_ );

        if ( components_[i] instanceof Container ) {
          Container container = (Container) components_[i];

          if ( container.getComponentCount() > 0 ) {
            removeListenersFromChildren( container.getComponents(), listener_ );
          }
        }
      }
    }
  }

  /**
   * This methods sets the title for the viewer component, if component titles
   * are enabled. A null title removes the title from the component.
   *
   * @param titleText_ The title text displayed for the view.
   */
  public void setTitle( final String titleText_ ) {
    // Only work on the component directly in the event dispatch thread
    if ( SwingUtilities.isEventDispatchThread() ) {
      // Only display a title if titles have not been turned off
      if ( isTitleEnabled() ) {
        // A title string has been supplied
        if ( titleText_ != null ) {
          // If no title_ has yet been created, create it and add it to the component
          if ( title_ == null ) {
            // The override fills a rectangle computed from the label's bounds and insets with the
            // background color before the text is painted. JLabel is not opaque by default, so
            // setBackground alone would not show.
            title_ = new JLabel( titleText_ ) {
              protected void paintComponent( Graphics g ) {
                // Get the overall size of the component
                Rectangle componentBounds = getBounds();

                // Get the component insets
                Insets componentInsets = getInsets();

                // Get the current color
                Color oldColor = g.getColor();

                // Set the background color
                g.setColor( getBackground() );

                // Fill the rectangle
                g.fillRect( componentBounds.x + componentInsets.left , componentBounds.y + componentInsets.top,
                            componentBounds.width - componentInsets.left - componentInsets.right ,
                            componentBounds.height - componentInsets.top - componentInsets.bottom );

                // Set the color back to what it was
                g.setColor( oldColor );

                // Do the super class now
                super.paintComponent( g );
              }
            };

            title_.setBackground( SystemColor.control );

            // This relies on the BorderLayout installed by the constructor. The title takes the
            // NORTH region.
            add( title_, BorderLayout.NORTH );
          }
          else { // Otherwise, just keep the same component - just change its text
            title_.setText( titleText_ );
          }
        }
        else if ( title_ != null ) { // Need to null out the title_ value
          // remove the title_ from the component
          remove(title_);
          // Cleared so that the next non-null title creates and adds a fresh label.
          title_ = null;
        }

        // Now do an update of the display
        revalidate();
        // Runs after every change on this path, including a plain text change, so the layout picks
        // up the label's new size.
        repaint();
      }
    }
    else { // Use the invokeLater method
      // Off the event dispatch thread, the call is re-posted and re-enters this method on that
      // thread. titleText_ is final so the Runnable can capture it. While titles are disabled the
      // call does nothing, and an existing label stays in place.
      javax.swing.SwingUtilities.invokeLater( new Runnable() {
        public void run() {
          setTitle( titleText_ );
        }
      } );
    }
  }

  /**
   * This method is used to record whether this viewer component has focus.
   * Outside the event dispatch thread the change is made with invokeLater.
   * <P>
   * @param hasFocus_ The argument used to set the focus (true) or leave it unset(false).
   */
  public void setFocus( final boolean hasFocus_ ) {
    // This only records the flag; no keyboard focus is requested. The field is written only on the
    // event dispatch thread, so a read right after a call from another thread may still see the
    // old value.
    if ( SwingUtilities.isEventDispatchThread() ) {
      // Only do something when the current focus state is different from
      // the new focus state
      if ( hasFocus_ != this.hasFocus_ ) {
        this.hasFocus_ = hasFocus_;
      }
    }
    else { // Use the invokeLater method
      javax.swing.SwingUtilities.invokeLater( new Runnable() {
        public void run() {
          setFocus(hasFocus_);
        }
      } );
    }
  }

  /**
   * This method returns the current title string defined for this viewer.
   * The method will return null if the component has no title String
   * defined or if titles have not been enabled for this component.
   *
   * @return The title string defined for this viewer, or null.
   */
  public String getTitle() {
    String title = null;

    // With titles disabled this returns null even when a label is still shown, because
    // setTitleEnabled(false) does not remove an existing label. The label text is read on the
    // calling thread.
    if ( this.title_ != null && isTitleEnabled() ) {
      title = this.title_.getText();
    }

    return title;
  }

  /**
   * This method sets the IFulViewerComponentUser component user used to obtain
   * input and stimulate the viewer component.
   *
   * @param user_ IFulViewerComponentUser used to obtain component input.
   */
  protected void setComponentUser( IFulViewerComponentUser user_ ) {
    this.user_ = user_;
  }

  /**
   * This method returns the IFulViewerComponentUser used to stimulate events
   * within the viewer component. If no IFulViewerComponentUser has been set,
   * the method will return null.
   *
   * @return The IFulViewerComponentUser used for this viewer.
   */
  public IFulViewerComponentUser getComponentUser() {
    return this.user_;
  }

  /**
   * This method returns whether this viewer is capable of handling
   * context menus. Subclasses may use this flag to determine if they
   * should display context menus.
   *
   * @return <I>true</I> if this viewer is capable of handling context
   * menus, <I>false</I> otherwise.
   */
  public boolean isContextMenuEnabled() {
    return isContextMenuEnabled_;
  }

  /**
   * This method can be used to turn on or off the use of context
   * menus for this viewer. By default, context menus are enabled.
   *
   * @param enabled_ A boolean value used to enable (true) or
   * disable (false) the use of context menus for this viewer.
   */
  public void setContextMenuEnabled( boolean enabled_ ) {
    isContextMenuEnabled_ = enabled_;
  }

  /**
   * This method returns whether this viewer enabled for node selection
   * within this viewer. Subclasses may use the state of this flag to
   * determine whether nodes may be specified within the viewer
   * component.
   *
   * @return <I>true</I> if this viewer component is enabled for
   * node selection within the viewer, <I>false</I> otherwise.
   */
  public boolean isNodeSelectionEnabled() {
    return isNodeSelectionEnabled_;
  }

  /**
   * This method can be used to turn on or off the use of node
   * selection within the logical viewer component. By default,
   * node selection is enabled.
   *
   * @param enabled_ A boolean value used to enable (true) or
   * disable (false) node selection for this viewer.
   */
  public void setNodeSelectionEnabled( boolean enabled_ ) {
    isNodeSelectionEnabled_ = enabled_;
  }

  /**
   * This method is used to set whether titles are enabled for this
   * viewer. By allowing titles to be turned on or off, viewers may
   * more accurately control the screen real estate used to display
   * user information and interfaces.
   *
   * @param enabled_ A boolean value used enable (true) or disable
   * (false) titles for this view component.
   */
  public void setTitleEnabled( boolean enabled_ ) {
    isTitleEnabled_ = enabled_;
  }

  /**
   * This method returns whether titles are enabled for this viewer component.
   *
   * @return <I>true</I> if titles are enabled for this viewer, <I>false</I> otherwise.
   */
  public boolean isTitleEnabled() {
    return isTitleEnabled_;
  }

  /**
   * This method is used to generate selection events within the GUI Framework.
   * The method is a convenience method which uses this component as the event
   * source and calls the method with more arguments.
   * <P>
   * @param instanceNames_ A PfTypeSafeList of object identifications used to
   * look up the objects in the object model.
   * @param major_ Whether the selection event is publishable.
   */
  public void generateSelectionEvent( PfTypeSafeList instanceNames_, boolean major_ ) {
    // This component becomes the event source.
    generateSelectionEvent( this, instanceNames_, major_ );
  }

  /**
   * This method is used to generate selection events within the GUI Framework
   * and fires them to the registered selection listeners.
   *
   * @param source_ The source generating the selection event.
   * @param instanceNames_ A PfTypeSafeList of object identifications used to
   * look up the objects in the object model.
   * @param major_ Whether the selection event is publishable.
   */
  public void generateSelectionEvent( Object source_, PfTypeSafeList instanceNames_, boolean major_ ) {
    // major_ becomes the event's publishable flag. The event is fired on the calling thread, with
    // no switch to the event dispatch thread here.
    ScSelectionEvent event_ = new ScSelectionEvent(source_, instanceNames_);
    event_.setPublishable(major_);
    selectSupport_.fireSelectionChange(event_);
  }

  public void addSelectionListener( IScSelectionListener listener_ ) {
    selectSupport_.addSelectionListener(listener_);
  }

  public void removeSelectionListener( IScSelectionListener listener_ ) {
    selectSupport_.removeSelectionListener(listener_);
  }

  /**
   * Returns a list of selected view objects in the viewer.
   *
   * @return The list of selected view objects.
   */
  public abstract PfTypeSafeList getSelectedViewObjectList();

  /**
   * This method updates the logical view when given a new navigation result. Subclasses
   * must implement this method in order to provide the appropriate types of updates
   * for the desired viewer.
   *
   * @param navResult_ The new navigation result to be used to update the logical view.
   */
  protected abstract void updateNavResult( FulNavigationResult navResult_ );

  private FulNavigationResult navResult_ = null;
  private IFulViewerComponentUser user_ = null;
  private JLabel title_ = null;
  /**
   * Titles, node selection and context menus start enabled, and the focus flag starts unset.
   */
  private boolean isTitleEnabled_ = true;
  private boolean hasFocus_ = false;
  private boolean isNodeSelectionEnabled_ = true;
  private boolean isContextMenuEnabled_ = true;
  /**
   * Each component has its own selection support, created before the constructor body runs, so
   * listeners can be added as soon as construction finishes.
   */
  private final ScSelectionSupport selectSupport_ = new ScSelectionSupport();
  private ActionListener keyboardActionListener_ = null;
}
