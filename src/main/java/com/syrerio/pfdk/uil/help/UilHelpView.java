package com.syrerio.pfdk.uil.help;

import com.syrerio.intl.IntlPreferences;
import com.syrerio.intl.IntlUtilities;
import com.syrerio.pfdk.uil.UilRAS;
import com.syrerio.pfdk.uil.help.Resources.UilHelpResources;
import com.syrerio.pfdk.uil.util.UilImageLoader;
import com.syrerio.pfdk.uil.viewer.UilContentViewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ListResourceBundle;
import java.util.Vector;

import javax.help.BadIDException;
import javax.help.DefaultHelpModel;
import javax.help.HelpSet;
import javax.help.InvalidHelpSetContextException;
import javax.help.JHelpContentViewer;
import javax.help.JHelpNavigator;
import javax.help.Map;
import javax.help.NavigatorView;
import javax.help.TextHelpModel;
import javax.help.event.HelpModelEvent;
import javax.help.event.HelpModelListener;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

/**
 * This class shows a component for displaying a HelpSet. The HelpSet must define
 * the TOC, Index and Search views. Optionally, it may define a MessageIndex view to be used
 * for finding messages.
 * Two layouts are available:  Navigator and content views are vertically split;
 * or horizontally split.  Buttons are placed either on the left or the right of
 * the toolbar.  There are 4 permutations.
 *
 */
public class UilHelpView extends JPanel
            implements HelpModelListener {

    /** This is the name of the view width property.
     */
    public static final String PROP_VIEWWIDTH = "ViewWidth";
    /** This is the name of the topic view
     */
    public static final String TOC_VIEWNAME = "TOC";
    /** This is the name of the index view
     */
    public static final String INDEX_VIEWNAME = "Index";
    /** This is the name of the message index view
     */
    public static final String MESSAGEINDEX_VIEWNAME = "MessageIndex";
    /** This is the name of the search view
     */
    public static final String SEARCH_VIEWNAME = "Search";

    // constants used to manage the toggle buttons
    public static final int NONE = -1;
    /**
     * These are also indices into navViews_ and navButtons_, both of length 4. The 0..3 range
     * checks and the literal indices in resetView rely on this order.
     */
    public static final int TOC = 0;
    public static final int INDEX = 1;
    public static final int MESSAGEINDEX = 2;
    public static final int SEARCH = 3;

    /** Integer constant for vertical orientation with buttons 
    on the left hand side. */
    public static final int VERTICALSPLIT_BUTTONSLEFT = 0;
    /**   Integer constant for horizontal orientation with buttons 
              on the left hand side.*/
    public static final int HORIZONTALSPLIT_BUTTONSLEFT = 1;
    /**   Integer constant for vertical orientation with buttons
              on the right hand side.*/
    public static final int VERTICALSPLIT_BUTTONSRIGHT = 2;
    /**  Integer constant for horizontal orientation with buttons
              on the right hand side.*/
    public static final int HORIZONTALSPLIT_BUTTONSRIGHT = 3;

    private TextHelpModel helpModel_ = null;
    private UilHelpContentViewer contentView_ = null;
    private JHelpContentViewer hcontentView_ = null;
    private JHelpNavigator[] navViews_ = null;
    private JHelpNavigator currentNav_ = null;
    private JPanel navView_ = null;
    private JSplitPane splitPane_ = null;

    private JComponent toolBar_ = null;

    private boolean displayNav_ = false;

    private AbstractButton prevButton_ = null;
    private AbstractButton nextButton_ = null;
    private AbstractButton[] navButtons_ = null;
    private AbstractButton changeButton_ = null;

    /**
     * -1 means there is no current entry; history_ is created only in resetView.
     */
    private int historyIndex_ = -1;
    private Vector history_ = null;

    private PropertyChangeSupport propChangeSupport_ = null;

    /**
     * Both values are replaced in the constructor. minWidth_ is not changed later and is the floor
     * for setDefaultWidth.
     */
    private int defaultWidth_ = 200; // default width without expanding
    private int minWidth_ = 200;     // minimum width of toolbar
    /**
     * The divider location saved while the navigator is hidden or swapped, restored when one is
     * shown.
     */
    private int navHeight_ = 0;      // current height of navigator

    private ListResourceBundle res_ = null;
    private boolean largerView_ = false;

    // desired change in width
    private static final int EXPAND_WIDTH_ = 100;
    private static final String CLASSNAME_ = "UilHelpView";
    private static final boolean debug_ = false;

    /**
     * Constructor. Creates a UilHelpView without a HelpSet.
     */
    public UilHelpView() {
        this((HelpSet)null);
    }

    /**
     * Constructor. Creates a HelpSetView and specifies the HelpSet to load.
     *@param hs the UIL HelpSet
     */
    public UilHelpView(HelpSet hs) {
        this(hs, VERTICALSPLIT_BUTTONSLEFT);
    }

    /**
     * Constructor. Creates a HelpSetView and specifies the HelpSet to load.
     *@param hs the UIL HelpSet
     *@param layout value identifying the split and button placement
     *              VERTICALSPLIT_BUTTONSLEFT,
     *              HORIZONTALSPLIT_BUTTONSLEFT,
     *              VERTICALSPLIT_BUTTONSRIGHT,
     *              or HORIZONTALSPLIT_BUTTONSRIGHT
     */
    public UilHelpView(HelpSet hs, int layout) {
        this(hs, layout, null);
    }

    /**
     * Constructor. Creates a HelpSetView and specifies the initial locale.
     *@param hs the UIL HelpSet
     *@param layout value identifying the split and button placement
     *              VERTICALSPLIT_BUTTONSLEFT,
     *              HORIZONTALSPLIT_BUTTONSLEFT,
     *              VERTICALSPLIT_BUTTONSRIGHT,
     *              or HORIZONTALSPLIT_BUTTONSRIGHT
     *@param pref the desired intialization preferences for the panel
     */
    public UilHelpView(HelpSet hs, int layout, IntlPreferences pref) {
        if (UilRAS.isTraceLogging())
            UilRAS.entryPublic(CLASSNAME_, "UilHelpView("+hs+","+layout+","+pref+")");
        setLayout(new BorderLayout());

        // The bundle must be a ListResourceBundle. All tooltip and icon keys are read from it, so
        // it must load before createToolBar_.
        res_ = (ListResourceBundle)IntlUtilities.getBundle(pref,
                UilHelpResources.class.getName());

        // Create the help viewer and the navigators
        helpModel_ = new DefaultHelpModel(hs);

        // Create a toolbar
        toolBar_ = createToolBar_(layout);
        add(toolBar_, BorderLayout.NORTH);

        navViews_ = new JHelpNavigator[4];

        navView_ = new JPanel(new BorderLayout());
        navView_.setBorder(BorderFactory.createEmptyBorder(0,2,0,0));
        if(pref != null) {
             debug(pref.getLanguageLocale().toString());
             navView_.setLocale(pref.getLanguageLocale());
        } else {
             debug("intlPref is null ");
        }

        navView_.addContainerListener(new NavigatorListener(navView_));

        // Create a split pane with the two components
        int direction = JSplitPane.VERTICAL_SPLIT;
        // Any layout other than the two horizontal constants gives a vertical split.
        if (layout == HORIZONTALSPLIT_BUTTONSLEFT ||
            layout == HORIZONTALSPLIT_BUTTONSRIGHT)
 
             direction =  JSplitPane.HORIZONTAL_SPLIT;
 
        // contentView_ is still null here. resetView supplies the content component once a HelpSet
        // is set. Without a HelpSet, history_ also stays null until setHelpSet is called.
        splitPane_ = new JSplitPane(direction, false, null, contentView_);
        splitPane_.setBorder(null);
        // The divider stays hidden until a navigator is shown.
        splitPane_.setDividerSize(0);
        add(splitPane_, BorderLayout.CENTER);

        if (hs != null)
            setHelpSet(hs);

        // Set the current default width
        defaultWidth_ = getPreferredSize().width + 4;
        minWidth_ = defaultWidth_;

        propChangeSupport_ = new PropertyChangeSupport(this);

        if (UilRAS.isTraceLogging())
            UilRAS.exitPublic(CLASSNAME_, "UilHelpView(hs)");
    }

    /**
     * Add a PropertyChangeListener for property names
     *
     * <li><code>PROP_VIEWWIDTH</code>
     *
     * @param pcl PropertyChangeListener
     */
    public void addViewPropertyChangeListener(PropertyChangeListener pcl) {

        if (UilRAS.isTraceLogging())
            UilRAS.entryPublic(CLASSNAME_, "addViewPropertyChangeListener("+pcl+")");

        // Listeners receive only PROP_VIEWWIDTH changes; registering one enables the expand
        // button.
        propChangeSupport_.addPropertyChangeListener(PROP_VIEWWIDTH, pcl);

        //enable the ZoomWidth button
        changeButton_.setEnabled(true);

        if (UilRAS.isTraceLogging())
            UilRAS.exitPublic(CLASSNAME_, "addViewPropertyChangeListener(listener)");
    }


    private AbstractButton createButton_(String iconKey, 
                                         String rolloverIconKey, 
                                         String selectedIconKey,
                                         String toolTipKey, boolean toggle) {

        if (UilRAS.isTraceLogging())
            UilRAS.entryPrivate(CLASSNAME_, "createButton_("+iconKey+")");
        AbstractButton button = null;

        if (toggle) button = new JToggleButton(getImageIcon(iconKey));
        else button = new JButton(getImageIcon(iconKey));
        button.setRolloverIcon(getImageIcon(rolloverIconKey));
        button.setSelectedIcon(getImageIcon(selectedIconKey));
        // The pressed icon is the same as the selected icon; changeButton_ swaps its pressed icon
        // on each state change.
        button.setPressedIcon(getImageIcon(selectedIconKey));

        button.setRolloverEnabled(true);
        button.setToolTipText(res_.getString(toolTipKey));
        button.setBorder(BorderFactory.createEmptyBorder());
        button.setContentAreaFilled(false);
        button.setBackground(null);
        button.setFocusPainted(true);
        button.setBorderPainted(false);
        if (UilRAS.isTraceLogging())
            UilRAS.exitPrivate(CLASSNAME_, "createButton_()");
        return button;
    }

    private JComponent createToolBar_(int layout) {

        if (UilRAS.isTraceLogging())
            UilRAS.entryPrivate(CLASSNAME_, "createToolBar_()");
        int alignment = FlowLayout.LEFT;
        if (layout == HORIZONTALSPLIT_BUTTONSRIGHT ||
            layout == VERTICALSPLIT_BUTTONSRIGHT)
            alignment = FlowLayout.RIGHT;

        // 3-pixel gaps between buttons and no vertical gap. setNewLayout casts this layout to
        // FlowLayout.
        JPanel toolBar = new JPanel(new FlowLayout(alignment, 3, 0));
        toolBar.setBorder(BorderFactory.createCompoundBorder(
                          BorderFactory.createLineBorder(Color.gray),
                          BorderFactory.createEmptyBorder(3,3,0,3)));
        // ColorUIResource marks the color as look-and-feel supplied, so a look-and-feel change may
        // replace it.
        toolBar.setBackground(
                   new ColorUIResource(UIManager.getDefaults().getColor("MenuItem.background")));

        // Prev button
        prevButton_ = createButton_("BACK_ICON",
                                   "BACK_ON_ICON",
                                   "BACK_PUSH_ICON", "PREV_PAGE", false);
        prevButton_.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                prevPage();
            }
        });
        toolBar.add(prevButton_);

        // Next button
        nextButton_ = createButton_("FORWARD_ICON",
                                    "FORWARD_ON_ICON",
                                    "FORWARD_PUSH_ICON", "NEXT_PAGE", false);
        nextButton_.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                nextPage();
            }
        });
        toolBar.add(nextButton_);

        ImageIcon spacer_icon = getImageIcon("SPACER_ICON");
        toolBar.add(new JLabel(spacer_icon));

        navButtons_ = new AbstractButton[4];
        // Table of contents button
        navButtons_[TOC] = createButton_("TOC_ICON",
                                        "TOC_ON_ICON",
                                        "TOC_PUSH_ICON", "TOC_HELP", true);
        navButtons_[TOC].addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                navButtonClicked_(TOC);
            }
        });
        toolBar.add(navButtons_[TOC]);

        // Index button
        navButtons_[INDEX] = createButton_("INDEX_ICON",
                                          "INDEX_ON_ICON",
                                          "INDEX_PUSH_ICON", "INDEX_HELP", true);
        navButtons_[INDEX].addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                navButtonClicked_(INDEX);
            }
        });
        toolBar.add(navButtons_[INDEX]);

        // Message Index button
        navButtons_[MESSAGEINDEX] = createButton_("MESSAGEINDEX_ICON",
                                                  "MESSAGEINDEX_ON_ICON",
                                                  "MESSAGEINDEX_PUSH_ICON", "MESSAGEINDEX_HELP", true);
        navButtons_[MESSAGEINDEX].addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                navButtonClicked_(MESSAGEINDEX);
            }
        });
        toolBar.add(navButtons_[MESSAGEINDEX]);

        // Search button
        navButtons_[SEARCH] = createButton_("SEARCH_ICON",
                                           "SEARCH_ON_ICON",
                                           "SEARCH_PUSH_ICON", "SEARCH_HELP", true);
        navButtons_[SEARCH].addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                navButtonClicked_(SEARCH);
            }
        });
        toolBar.add(navButtons_[SEARCH]);

        toolBar.add(new JLabel(spacer_icon));

        // Print button
        AbstractButton button = createButton_("PRINT_ICON",
                                             "PRINT_ON_ICON",
                                             "PRINT_PUSH_ICON", "PRINT_HELP", false);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                if (contentView_ != null)
                    ((UilContentViewer) contentView_).printContent();
            }
        });
        toolBar.add(button);

        // Expand/shrink view button - changes the width of the view
        changeButton_ = createButton_("EXPAND_ICON",
                                     "EXPAND_ON_ICON",
                                     "EXPAND_PUSH_ICON", "EXPAND_WIDTH", true);
        // Selected means expanded, so the selected state shows the shrink icons.
        changeButton_.setSelectedIcon(getImageIcon("SHRINK_ICON"));
        changeButton_.setRolloverSelectedIcon(getImageIcon("SHRINK_ON_ICON"));
        // Item events also fire for programmatic setSelected calls from setViewLarger and
        // setDefaultWidth, so those resize the view too.
        changeButton_.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent ievt) {
                if (ievt.getStateChange() == ItemEvent.SELECTED) {
                    // Set larger
                    changeButton_.setToolTipText(res_.getString("SHRINK_WIDTH"));
                    changeButton_.setPressedIcon(getImageIcon("SHRINK_PUSH_ICON"));
                    // if the user has resized this from the default width,
                    // increase it by the delta.  Otherwise, set the new width
                    // to the default width +100
                    if (getSize().width > defaultWidth_) {
                        // A width the user has widened beyond the default grows by the delta from
                        // there. For example, with default 200, a width of 260 becomes 360, and a
                        // width of 200 becomes 300.
                        setViewWidth(getSize().width+EXPAND_WIDTH_);
                    }
                    else {
                        setViewWidth(defaultWidth_ + EXPAND_WIDTH_);
                    }
                }
                else if (ievt.getStateChange() == ItemEvent.DESELECTED) {
                    // Set smaller
                    changeButton_.setToolTipText(res_.getString("EXPAND_WIDTH"));
                    changeButton_.setPressedIcon(getImageIcon("EXPAND_PUSH_ICON"));
                    // Collapsing always returns to defaultWidth_, dropping any width the user set.
                    setViewWidth(defaultWidth_);
                }
            }
        });
        toolBar.add(new JLabel(spacer_icon));
        // The expand button stays disabled until addViewPropertyChangeListener registers a width
        // listener.
        toolBar.add(changeButton_);

        //if no ZoomWidth listeners are added, disable the ZoomWidth button
        changeButton_.setEnabled(false);

        if (UilRAS.isTraceLogging())
            UilRAS.exitPrivate(CLASSNAME_, "createToolBar_()");

        return toolBar;
    }

    private static void debug (String s) {
        if (debug_)
        System.out.println(CLASSNAME_+"::"+s);
    }

    /**
     * Set the current help navigator
     */
    public void displayNavigator(String navName) {

        if (UilRAS.isTraceLogging())
            UilRAS.entryPublic(CLASSNAME_, "displayNavigator("+navName+")");
        // A null or unknown name gives -1, which hides the navigator.
        int index = getNavIndex_(navName);
        displayNavigator_(index);
        if (UilRAS.isTraceLogging())
            UilRAS.exitPublic(CLASSNAME_, "displayNavigator(navigatorName)");
    }


    /**
     * Set the current help navigator via toolbar
     */
    private void displayNavigator_(int index) {

        if (UilRAS.isTraceLogging())
            UilRAS.entryPrivate(CLASSNAME_, "displayNavigator_("+index+")");
        // All four buttons are cleared first, so at most one is left selected.
        navButtons_[TOC].setSelected(false);
        navButtons_[INDEX].setSelected(false);
        navButtons_[MESSAGEINDEX].setSelected(false);
        navButtons_[SEARCH].setSelected(false);

        // NONE or any other index outside 0..3 hides the navigator.
        if (index < 0 || index > 3 || navViews_[index] == null) {
            setCurrentNavigator(null);
        } else {
            setCurrentNavigator(navViews_[index]);

            navButtons_[index].setSelected(true);

            // Moves focus to the navigator's first text field, if it has one.
            JComponent c = searchTextField(navViews_[index]);
            if (c != null) {
                c.requestFocus();
            }
        }
        if (UilRAS.isTraceLogging())
            UilRAS.exitPrivate(CLASSNAME_, "displayNavigator_(navigatorIndex)");
    }

    /**
     * Sets prev/next buttons's enabled states
     */
    protected void enableButtons_() {
        // Next needs an entry after the index and Previous needs one before it. With index -1
        // Previous is off.
        nextButton_.setEnabled(history_ != null && historyIndex_+1 < history_.size());
        prevButton_.setEnabled(historyIndex_ > 0);
    }

    /**
     * Returns the current Help ID
     */
    public Map.ID getCurrentID() {
        return helpModel_.getCurrentID();
    }

    /**
     * Get the HelpSet that is viewed
     * @return The HelpSet that is viewed
     */
    public HelpSet getHelpSet() {
        return helpModel_.getHelpSet();
    }

    /**
     * Get the image icon for button decoration/tooltip from the resource bundle
     * @return The icon
     */
    protected ImageIcon getImageIcon(String key){
        return UilImageLoader.getImageIcon(res_.getString(key));
    }

    /**
     * Returns the minimum preferred width for the view.
     *
     * @return The width of the viewer
     */
    public int getMinWidth() {
        return minWidth_;
    }

    /**
     * Returns the index of the graphic button (and hence, navigation view)
     */
    private int getNavIndex_(String navName) {
        int index = -1;

        if (navName != null) {
            if (navName.equals(TOC_VIEWNAME)) {
                index = TOC;
            } else if (navName.equals(INDEX_VIEWNAME)) {
                index = INDEX;
            } else if (navName.equals(SEARCH_VIEWNAME)) {
                index = SEARCH;
            } else if (navName.equals(MESSAGEINDEX_VIEWNAME)) {
                index = MESSAGEINDEX;
            }
        }
        return index;
    }


    /**
     * Returns the preferred width for the view when the view displays.
     *
     * @return The width of the viewer
     */
    public int getPreferredWidth() {
        if (UilRAS.isTraceLogging())
            UilRAS.entryPublic(CLASSNAME_, "getPreferredWidth()");
        int w = defaultWidth_;

        if (changeButton_.isSelected()) {
            w = defaultWidth_ + EXPAND_WIDTH_;
        }
        if (UilRAS.isTraceLogging())
            UilRAS.exitPublic(CLASSNAME_, "getPreferredWidth()="+w);
        return w;
    }

    /**
     * Fired when the Current ID changed in the model.
     * @param hlpEvent The event that occured
     */
    public void idChanged(HelpModelEvent hlpEvent) {
        if (UilRAS.isTraceLogging())
            UilRAS.entryPublic(CLASSNAME_, "idChanged(HelpModelEvent)");
        Map.ID  curID = hlpEvent.getID();

        // Moving to a new topic after going back discards the forward entries. For example, with
        // history [A,B,C] and index 0, a new ID D gives setSize(1), then [A,D] with index 1.
        if (historyIndex_ != -1 && historyIndex_ != history_.size() -1 )
            history_.setSize(historyIndex_+1);

        debug("idChanged: " + curID.id);
        // There is no duplicate check; a topic reached again is appended as a new entry.
        history_.addElement(curID);
        historyIndex_ = history_.size()-1;
        debug("History: "+history_.size()+" index = " + historyIndex_);

        enableButtons_();

        if (UilRAS.isTraceLogging())
            UilRAS.exitPublic(CLASSNAME_, "idChanged(HelpModelEvent)");
    }

    /**
     * Determines whether or not the navigator is shown on the view.
     * @return true if the navigator view is displayed, false otherwise.
     */
    public boolean isNavigatorDisplayed() {
        return displayNav_;
    }

    /**
     * Handle tooglebutton click events
     * @param navIndex Index of the selected navigator button
     */
    private void navButtonClicked_(int navIndex) {
        if (UilRAS.isTraceLogging())
            UilRAS.entryPrivate(CLASSNAME_, "navButtonClicked_("+navIndex+")");

        if (navIndex >= 0 && navIndex <= 3) {

            // If this button is already the current navigator, the user is turning it off
            //
            if (currentNav_ == navViews_[navIndex]) {
                setCurrentNavigator(null);
                // The click has already flipped the toggle; it is cleared explicitly so the button
                // matches the hidden navigator.
                navButtons_[navIndex].setSelected(false);
            } else {
                // Set the selected navigator
                navButtons_[navIndex].setSelected(true);
                displayNavigator_(navIndex);
            }
        }
        if (UilRAS.isTraceLogging())
            UilRAS.exitPrivate(CLASSNAME_, "navButtonClicked_()");
    }

    /**
     * Moves forward to the next page in the history.
     */
    public void nextPage() {
        if (UilRAS.isTraceLogging())
            UilRAS.entryPublic(CLASSNAME_, "nextPage()");
        // The view stops listening while it moves through its own history, so that idChanged does
        // not append the revisited ID or cut off the forward entries. It is added back on every
        // path, including after a failure.
        helpModel_.removeHelpModelListener(this);
        if (history_ != null && historyIndex_+ 1 < history_.size()) {
            try {
                historyIndex_++;
                setCurrentID((Map.ID)(history_.elementAt(historyIndex_)));
            } catch (InvalidHelpSetContextException hsct) {
                hsct.printStackTrace();
                // After a failure the index becomes -1. Previous is then disabled, Next stays
                // enabled while the history is not empty, and the next idChanged appends without
                // truncating.
                historyIndex_ = -1;
            }
        }
        helpModel_.addHelpModelListener(this);
        enableButtons_();
        if (UilRAS.isTraceLogging())
            UilRAS.exitPublic(CLASSNAME_, "nextPage()");
    }

    /**
     * Moves backward to the previous page in the history.
     */
    public void prevPage() {
        if (UilRAS.isTraceLogging())
            UilRAS.entryPublic(CLASSNAME_, "prevPage()");
        helpModel_.removeHelpModelListener(this);
        try {
            // Also rejects an index left beyond the end of the history.
            if (historyIndex_ > 0 &&  historyIndex_ < history_.size()) {
                historyIndex_--;
                setCurrentID((Map.ID)(history_.elementAt(historyIndex_)));
            }
        } catch (InvalidHelpSetContextException hsct) {
            hsct.printStackTrace();
            historyIndex_ = -1;
        }
        helpModel_.addHelpModelListener(this);
        enableButtons_();
        if (UilRAS.isTraceLogging())
            UilRAS.exitPublic(CLASSNAME_, "prevPage()");
    }

    /**
     * Remove a PropertyChangeListener for property names
     *
     * <li><code>PROP_VIEWWIDTH</code>
     *
     * @param pcl PropertyChangeListener
     */
    public void removeViewPropertyChangeListener(PropertyChangeListener pcl) {

        if (UilRAS.isTraceLogging())
            UilRAS.entryPublic(CLASSNAME_, "removeViewPropertyChangeListener("+pcl+")");

        propChangeSupport_.removePropertyChangeListener(PROP_VIEWWIDTH, pcl);

        //disable the ZoomWidth button if no listeners are left
        if (!propChangeSupport_.hasListeners(PROP_VIEWWIDTH)){
            changeButton_.setEnabled(false);
        }

        if (UilRAS.isTraceLogging())
            UilRAS.exitPublic(CLASSNAME_, "removeViewPropertyChangeListener(listener)");
    }

    /**
     * Resets the history and navigators
     */
    public void resetView() {

        debug("initialize the viewer");
        history_ = new Vector();
        historyIndex_ = -1;
        if (helpModel_.getHelpSet() != null) {

            HelpSet hs = helpModel_.getHelpSet();

            // A fresh model is built and every navigator and the content viewer are created
            // against it, so they all share one current ID. Only this model has the view
            // registered as listener.
            helpModel_ = new DefaultHelpModel(hs);
            helpModel_.addHelpModelListener(this);
            contentView_ = new UilHelpContentViewer(helpModel_);
            splitPane_.setBottomComponent(contentView_);

            // TOC, Index and Search must be present in the HelpSet. Only MessageIndex may be
            // missing; then navViews_[2] stays null and its button is disabled.
            navViews_[0] = (JHelpNavigator)hs.getNavigatorView("TOC").createNavigator(helpModel_);
            navViews_[1] = (JHelpNavigator)hs.getNavigatorView("Index").createNavigator(helpModel_);
            NavigatorView navView = hs.getNavigatorView("MessageIndex");
            if (navView != null) {
                navViews_[2] = (JHelpNavigator)navView.createNavigator(helpModel_);
                navButtons_[2].setEnabled(true);
            }
            else {
                navViews_[2] = null;
                navButtons_[2].setEnabled(false);
            }
            navViews_[3] = (JHelpNavigator)hs.getNavigatorView("Search").createNavigator(helpModel_);
            // The search navigator takes the index navigator's minimum size.
            navViews_[3].setMinimumSize(navViews_[1].getMinimumSize());
        }
        enableButtons_();
    }

    // Returns the first text field found in the component tree, depth first
    private JTextField searchTextField(Container con) {
        // Depth first: the first text field found in child order wins.
        JTextField tf = null;
        if (con instanceof JTextField)
            return (JTextField) con;
        if (con.getComponentCount() > 0) {
            for (int i=0; i<con.getComponentCount(); i++) {
                JTextField tf1 = searchTextField((Container)con.getComponent(i));
                if (tf1 != null) {
                    tf = tf1;
                    break;
                }
            }
            return tf;
        }
        return null;
    }

    /**
     * Sets the current ID.
     * @param idStr The ID of interest.
     * @exception BadIDException is thrown if the ID is not found.
     */
    public void setCurrentID(String idStr) throws BadIDException {
        if (UilRAS.isTraceLogging())
            UilRAS.entryPublic(CLASSNAME_, "setCurrentID("+idStr+")");
        debug("Set current ID: " + idStr);
        // An InvalidHelpSetContextException is rewrapped so callers of the string form see only
        // BadIDException.
        Map.ID  id = Map.ID.create(idStr, helpModel_.getHelpSet());
        try {
            setCurrentID(id);
        } catch (InvalidHelpSetContextException ex) {
            HelpSet hs = ex.getHelpSet();
            // Wrap it into a BadIDException
            throw new BadIDException("Invalid Help ID: ", hs.getLocalMap(), idStr, hs);
        }
        if (UilRAS.isTraceLogging())
            UilRAS.exitPublic(CLASSNAME_, "setCurrentID(id)");
    }

    /**
     * Changes the current ID. The ID must be within the current HelpSet or one
     * of the children of that HelpSet.
     *
     * @param id The new current ID
     * @exception InvalidHelpSetContextException Thrown if the ID entered was
     * not in the Mapping Table of the current HelpSet or of any of its Children.
     */
    public void setCurrentID(Map.ID id) throws InvalidHelpSetContextException {
        helpModel_.setCurrentID(id);
    }

    /**
     * Sets the current helper navigator.
     */
    public void setCurrentNavigator(JHelpNavigator nav) {

        if (UilRAS.isTraceLogging())
            UilRAS.entryPublic(CLASSNAME_, "setCurrentNavigator("+
                            ((nav==null) ? "none" : nav.getNavigatorName())+")");
        // Acting only on a real change keeps a repeated call from overwriting the saved divider
        // location.
        if (currentNav_ != nav) {
            if (currentNav_ != null) {
                // Saves the outgoing navigator's height so the next one opens at the same divider
                // position.
                navHeight_ = splitPane_.getDividerLocation();
                debug("Save current height "+navHeight_);
            }
            currentNav_ = nav;

            if (currentNav_ != null) {
                navView_.removeAll();
                navView_.add(currentNav_);
                setNavigatorDisplayed(true);
            } else {
                navView_.removeAll();
                setNavigatorDisplayed(false);
            }
        }
        if (UilRAS.isTraceLogging())
            UilRAS.exitPublic(CLASSNAME_, "setCurrentNavigator(navigator)");
    }

    /**
     * Resets the view's default width
     *
     * @param width The desired default width
     */
    public void setDefaultWidth(int width) {

        if (UilRAS.isTraceLogging())
            UilRAS.entryPublic(CLASSNAME_, "setDefaultWidth("+width+")");

        // constrain default width to minimum width
        if (width > minWidth_) {
            // The default never drops below minWidth_, which is fixed at construction. For
            // example, with minWidth_ 200, a request for 150 gives 200.
            defaultWidth_ = width;
        } else {
            defaultWidth_ = minWidth_;
        }

        // If the view was expanded, deselecting fires DESELECTED, and the listener applies the new
        // default through setViewWidth. If it was already collapsed no event fires, and the new
        // default shows only through getPreferredWidth or the next toggle.
        changeButton_.setSelected(false);

        if (UilRAS.isTraceLogging())
            UilRAS.exitPublic(CLASSNAME_, "setDefaultWidth(width)");
    }
    /**
     * Set the URL that will be displayed in case of Content Viewer error
     */
    public void setErrorURL(String url) {
        // contentView_ exists only after resetView has run with a HelpSet.
        if (helpModel_.getHelpSet() != null)
            contentView_.setErrorURL(url);
    }


    /**
     * Set the HelpSet on the view. This will discard any previous HelpSet.
     * @param hs The HelpSet to set.
     */
    public void setHelpSet(HelpSet hs) {
        if (UilRAS.isTraceLogging())
            UilRAS.entryPublic(CLASSNAME_, "setHelpSet("+hs+")");
        // The HelpSet goes on the current model first, because resetView reads it back from there
        // to build the new model. With null, resetView only clears the history; the navigators and
        // content viewer built for the previous HelpSet are kept.
        helpModel_.setHelpSet(hs);
        String viewName = null;
        // The navigator name is kept and the navigator hidden before resetView, because resetView
        // replaces every object in navViews_. currentNav_ would otherwise still point at a
        // navigator built for the old model. The same view is then reopened by name.
        if (isNavigatorDisplayed()) {
            viewName = currentNav_.getNavigatorName();
            displayNavigator_(NONE);
        }
        resetView();
        debug("setHelpSet: "+hs);
        if (viewName != null)
            displayNavigator(viewName);
        if (UilRAS.isTraceLogging())
            UilRAS.exitPublic(CLASSNAME_, "setHelpSet(hs)");
    }

    /**
     * Sets whether or not the navigator is to displayed by the view.
     * @param display true if the navigator view is to be displayed, false otherwise.
     */
    public void setNavigatorDisplayed(boolean display) {
        if (UilRAS.isTraceLogging())
            UilRAS.entryPublic(CLASSNAME_, "setNavigatorDisplayed("+display+")");
        displayNav_ = display;

        if(display) {
            if (currentNav_ == null) {
                // Showing with no navigator chosen defaults to the table of contents.
                currentNav_ = navViews_[TOC];
                navView_.removeAll();
                navView_.add(currentNav_);
            }
            splitPane_.setTopComponent(navView_);
            // Not less than the view's minimum height
            if (navHeight_ < currentNav_.getMinimumSize().height) {
                navHeight_ = currentNav_.getMinimumSize().height;
            }
            splitPane_.setDividerLocation(navHeight_);
            // A 1-pixel divider while the navigator is shown, none while hidden.
            splitPane_.setDividerSize(1);

        } else {
            navHeight_ = splitPane_.getDividerLocation();
            splitPane_.remove(navView_);
            currentNav_ = null;
            splitPane_.setDividerSize(0);
        }
        // The content viewer is put back as the bottom (or right) component after pending events
        // have run. contentView_ is null when no HelpSet has been set.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                splitPane_.setBottomComponent(contentView_);
            }
        });

        if (UilRAS.isTraceLogging())
            UilRAS.exitPublic(CLASSNAME_, "setNavigatorDisplayed(displayed)");
    }

    // when the split layout change update the toolbar layout
    public void setNewLayout( int layout ) {
        // Only the toolbar alignment changes; the split direction is fixed at construction.
        int alignment = FlowLayout.LEFT;
        if (layout == HORIZONTALSPLIT_BUTTONSRIGHT ||
            layout == VERTICALSPLIT_BUTTONSRIGHT)
                alignment = FlowLayout.RIGHT;
        // The cast relies on createToolBar_ building the toolbar with a FlowLayout.
        if (toolBar_ != null)
            ((FlowLayout)toolBar_.getLayout()).setAlignment(alignment);
    }

    /**
     * manages the state of the Expand toggle button
     * @param expand - indicates whether to select(true) or
     *                 deselect(false) expand button 
     */
    public void setViewLarger(boolean expand) {
        changeButton_.setSelected(expand);
    }


    /**
     * Sets the current width of the help panel
     */
    public void setViewWidth(int width) {
        if (UilRAS.isTraceLogging())
            UilRAS.entryPublic(CLASSNAME_, "setViewWidth("+width+")");

        // The old width is the actual size, not the previous preferred width.
        int oldWidth = getSize().width;
        Dimension currentSize = getSize();
        int height = currentSize.height;

        // if the height is small assume this panel has not been
        // displayed yet.  Get the preferred height.
        if (height < 200) {
            Dimension prefSize = getPreferredSize();
            height = prefSize.height;
        }
        // set the size with the preferred height and the new width
        setPreferredSize(new Dimension(width, height));

        debug("Old width : "+oldWidth+"   New width : "+width);

        if (propChangeSupport_.hasListeners(PROP_VIEWWIDTH)) {
            // PropertyChangeSupport does not notify when old and new widths are equal.
            propChangeSupport_.firePropertyChange(PROP_VIEWWIDTH, oldWidth, width);
            debug("fire PROP_VIEWWIDTH change");
        } else
            debug("*** try to fire PROP_VIEWWIDTH change but no listeners");

        if (UilRAS.isTraceLogging())
            UilRAS.exitPublic(CLASSNAME_, "setViewWidth(width)");
    }


    /**
     * Returns a string that contains the information about this class.
     *
     * @return The string
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();

        buf.append(CLASSNAME_);
        buf.append("[");

        buf.append("HelpSet=[");
        buf.append(helpModel_.getHelpSet());
        buf.append("],");

        buf.append("currentID=[");
        buf.append(helpModel_.getCurrentID());
        buf.append("],");

        buf.append("currentURL=[");
        buf.append(helpModel_.getCurrentURL());
        buf.append("],");

        buf.append("displayNav=[");
        buf.append(displayNav_);
        buf.append("],");

        buf.append("currentNavigator=[");
        buf.append(currentNav_ == null ? "null" : currentNav_.getNavigatorName());
        buf.append("],");

        buf.append("historyIndex=[");
        buf.append(historyIndex_);
        buf.append("],");

        buf.append("historySize=[");
        // history_ is null until resetView runs.
        buf.append(history_ == null ? 0 : history_.size());
        buf.append("],");

        buf.append("navigatorHeight=[");
        buf.append(navHeight_);
        buf.append("],");

        buf.append("actualSize=[");
        buf.append(getSize());
        buf.append("],");

        buf.append("defaultWidth=[");
        buf.append(defaultWidth_);
        buf.append("]");

        buf.append("]");

        return buf.toString();
    }

} // class UilHelpView
