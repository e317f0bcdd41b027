/*
 * Builds a Swing window for browsing the navigation server cache that NsService returns. Top
 * buttons, one per association class and one per map key class, fill the instance column. Clicking
 * an instance fills the key column and up to three association columns from the cache manager's
 * map references, role descriptors and queries. The nested panels write their components into
 * fields of the owning frame, so cm_ and the static sizes must be set before CacheViewerPanel is
 * built. In dynamic mode, activating the window replays the last remembered click to refresh the
 * view.
 */
package com.syrerio.pf.ns.cache;

import com.syrerio.pf.ns.NsConfigurationPreferences;
import com.syrerio.pf.ns.NsService;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;

/**
 *
 * This class contains a GUI for examining the content of the navigation
 *  server cache. It consists of a number of similar elements
 *  - buttons at the top for identifying associations and keys
 *  - scrool pane to hold association and key instances
 *  - scroll pane to show links to other cache elements
 *  - buttons to show individual instances of keys and associations
 * 
 * The buttons work as follows
 * Click on an association button or key button
 *  - get all of the instances of that class from the cache
 *  - make each instance into a button in the left most scroll pane
 *  - clear all button labels for a fresh start
 *  
 * Click on an instance button
 *  - get all the associations for that particular instance
 *  - put the keys for the instance into the Key scroll pane
 *  - make associated objects into buttons in next 3 scroll panes
 *  - clear any remaining button labels for a fresh start
 *  
 * Click on an object button
 *  - set the label to the object name
 *  - put the object instance into the left most scroll pane
 *  - clear all remaining button labels
 *  
 */
public class NsCacheViewer extends JFrame 
{
	
   private static final String COPYRIGHT = 
      "\n" + 
      "\nLicensed Materials - Property of Example Corp"+ 
      "\n5698-TKS"+ 
      "\n(C) Copyright Example Corp. 2000. All rights reserved."+ 
      "\n"+ 
      "\nUS Government Users Restricted Rights - Use, duplication, or"+ 
      "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp."+ 
      "\n"+ 
      "\n";
      
   private static final String CLASS_NAME = "NsCacheViewer";
     
   /**
    * Frame returned by getSingleton. Window closing and the Exit item set it back to null, so the
    * next getSingleton call builds a new frame. The frame that main creates is never stored here.
    */
   static NsCacheViewer theSingleton_ = null;
  
   /**
    * Static, so the message numbering is shared by every frame. It starts at 1 and goes up by one
    * for each non-empty status message.
    */
   private static int messageCounter_ = 1;
	private NsCacheManager cm_ = null;

	     /**
	      * True after a top button click, false after a key or association button moves an object
	      * into the instance column. windowActivated uses it to choose which saved selection to
	      * replay. Clicks inside the instance column leave it unchanged.
	      */
	     boolean selectedFromTop_ = true; 
	     
      /**
       * Map key class read by each key-column CacheButton as it is constructed. handleKey sets it
       * before filling the key column, and showLinks also sets it before filling that column.
       */
      private Object                globalMapKey_  = null;
      
      /**
       * Read once in the constructor and used only to derive the static column and window sizes.
       */
      private Dimension             screenSize_        = null;
      private int                         screenHeight_     = 0;
      private int                         screenWidth_       = 0;
      
      private CacheMenuBar          cacheMenuBar_      = null;
      private CacheViewerPanel      panel_             = null;
      private CacheTopButtonsPanel        topButtonsPanel_ = null;
      private CacheAssociationListPanel   associationListPanel_  = null;
      private CacheKeyListPanel           keyListPanel_          = null;
      private CacheStatusPanel            statusPanel_  = null;
      private CacheSelectionContainerPanel selectionContainerPanel_  = null;
      private CacheKeyContainerPanel       keyContainerPanel_  = null;
      private CacheAssociationContainerPanel associationContainerPanel_  = null;
      /**
       * Top button currently shown darkened. Any CacheButton click brightens it again and sets
       * this to null.
       */
      CacheTopButton                               previousTopButtonSelection_  = null;
      /**
       * CacheButton whose links were last shown. On a replayed top-button click, its object
       * becomes the instance to refocus.
       */
      CacheButton                                  previousSelection_       = null;
      /**
       * Index 0 is the instance column, 1 the key column, and 2 to 4 the three association
       * columns. The container panel constructors fill these slots.
       */
      private CacheColumn[]
                                          column_       = new CacheColumn[5];
      /**
       * Shared list passed to displayColumn to clear a column. Nothing in this class adds to it.
       */
      private List                        empty_   = new ArrayList();
      private MenuItemListener            menuItemListener_ = new MenuItemListener();
      private JMenu                       fileMenu, editMenu;
      private JMenuItem                   saveItem, exitItem;
      private JCheckBoxMenuItem           staticItem;
      JCheckBoxMenuItem                   dynamicItem;      
      
    private static final String NO_LINK = "No Link";

    /**
     * Column indexes into column_. The association columns run from COLUMN_ASSOCIATION to
     * COLUMN_ASSOCIATION+2.
     */
    private static final int COLUMN_INSTANCE = 0;
    private static final int COLUMN_KEY = 1;
    private static final int COLUMN_ASSOCIATION = 2;
   
    /**
     * Values for CacheTopButton.type_. They decide whether a click lists class instances or the
     * contents of a keyed map.
     */
    private static final int TYPE_ASSOCIATION = 0;
    private static final int TYPE_KEY = 1;

    // Sizes for creating the components, recomputed from the screen size
    private static int COLUMN_WIDTH = 250;
    private static int COLUMN_HEIGHT = 900;
    private static int ROW_HEIGHT = 30;
    private static int BUTTON_ROW_HEIGHT = 47;
    private static int WINDOW_WIDTH = (COLUMN_WIDTH*5);
    /**
     * Window height is the column height plus three ROW_HEIGHT rows for the headers and the status
     * line.
     */
    private static int WINDOW_HEIGHT = COLUMN_HEIGHT + (3*ROW_HEIGHT);
   
    /**
     * Order matters here. The static sizes and cm_ are set before CacheViewerPanel is built,
     * because its subpanels read both in their constructors. The menu bar is installed before
     * setVisible, so dynamicItem exists by the time windowActivated can fire.
     */
    private NsCacheViewer() 
    {
    super("Navigation Server Cache Viewer");
       
    addWindowListener( new WindowAdapter() {
    // replays the last selection to refresh the view in dynamic update mode
    public void windowActivated( WindowEvent e )
    {
    
    	// In static mode, activating the window leaves the view unchanged.
    	if( ! dynamicItem.getState() ) 
    		return; 
                                  
    	if ( selectedFromTop_ )
    	{
    		if ( previousTopButtonSelection_ == null )
    		{
                                           //nothing saved
		}
    		else
    		{
    		 // The "fakePush" command tells CacheTopButton.actionPerformed to keep
    		 // previousSelection_. The replayed listing can then refocus the previously selected
    		 // instance.
    		 ActionEvent tmpActionEvent = new ActionEvent( this, 1, "fakePush" );
    		 previousTopButtonSelection_.actionPerformed( tmpActionEvent );               
    		}
    	}
          else 
    	{
    		if ( previousSelection_ == null )
    		{
                                           //nothing saved
    		}
    		else
    		{
                                             
    		 // CacheButton.actionPerformed does not inspect the command string, so any value works
    		 // here.
    		 ActionEvent tmpActionEvent = new ActionEvent( this, 1, "nothing" );
    		 previousSelection_.actionPerformed( tmpActionEvent );
    		 
    		}
    	}  
             }

             public void windowClosing( WindowEvent e ) 
    	{
             	// Lets getSingleton build a fresh frame after this one is disposed.
             	theSingleton_ = null;
    		   dispose();
             }
          });
       
          // Must be assigned before CacheViewerPanel is built, because the association and key
          // list panels query it for classes while they are constructed.
          cm_ = NsService.getServerCacheManager();
                    
          screenSize_ = Toolkit.getDefaultToolkit().getScreenSize();
          screenWidth_  =  (int)screenSize_.getWidth();
          screenHeight_ =  (int)screenSize_.getHeight();

       // Example: on a 1280x1024 screen, COLUMN_WIDTH = (1280-100)/5 = 236 and COLUMN_HEIGHT =
       // 824. That gives WINDOW_WIDTH = 1180 and WINDOW_HEIGHT = 824+90 = 914. Because these
       // fields are static, every frame shares them.
       COLUMN_WIDTH =  (screenWidth_ -100)/5;
       COLUMN_HEIGHT = screenHeight_ -200;
       WINDOW_WIDTH = COLUMN_WIDTH*5;
       WINDOW_HEIGHT = COLUMN_HEIGHT + (3*ROW_HEIGHT);
       
          panel_ = new CacheViewerPanel(this);
          
    	getContentPane().add( panel_, BorderLayout.CENTER);
    	// The frame takes its size from the fixed preferred size of CacheViewerPanel.
    	setSize(panel_.getPreferredSize());
    	
    	this.setJMenuBar(cacheMenuBar_ = new CacheMenuBar(this));  
    	setLocation(50,50);
           
    	setVisible( true );
    	
       }

   /**
    * Looks up the display label for a class in the cache manager's label map. If no label is
    * present, it falls back to Class.toString(), for example "class a.b.Foo", and logs the miss to
    * standard output.
    */
   private String classToString( Class kClass )
   {
      String      kClassString = (String)cm_.getLabelMap().get(kClass);
      
      if (kClassString == null) {
         kClassString = kClass.toString();
         System.out.println("CacheViewer: Class lookup name failure for "+kClass.toString());
      }
      
      return kClassString;
   }
   /**
    * Lazily creates the frame. The constructor already makes it visible, so the first call also
    * shows the window.
    */
   public static NsCacheViewer getSingleton() 
   {
        if (theSingleton_ == null) {
            theSingleton_ = new NsCacheViewer();
        }

        return theSingleton_;
    }
  
    /**
     * Creates a frame that is separate from theSingleton_, so closing it clears whatever
     * theSingleton_ holds.
     */
    public static void main(String[] args) 
    {
    	new NsCacheViewer().show();   
    }
 
   /**
    * One listener shared by all four menu items. The two update-mode items are plain check boxes,
    * so each branch sets both states explicitly to keep exactly one selected.
    */
   class MenuItemListener implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         JMenuItem   source = (JMenuItem)(e.getSource());
                     
         // Exit clears theSingleton_ and disposes the frame, as closing the window does.
         if (source == exitItem) {                           
              theSingleton_ = null;
              NsCacheViewer.this.dispose();                                                      
         }
               
         if (source == staticItem) {
            dynamicItem.setState(false);
            staticItem.setState(true);
            statusPanel_.setText("CacheViewer in Static update mode.");
         }
               
         if (source == dynamicItem) {
            dynamicItem.setState(true);
            staticItem.setState(false);
            statusPanel_.setText("CacheViewer in Dynamic update mode.");
         }
      }
   }          

   /**
    * Lays out the top buttons to the north, the instance column to the west, the key column in the
    * centre, the association columns to the east and the status line to the south. Each subpanel
    * is also stored in a field of the owner.
    */
   static class CacheViewerPanel extends JPanel
   {
   	private final NsCacheViewer owner;

   	CacheViewerPanel(NsCacheViewer owner)
      {
   		this.owner = owner;

         setLayout(new BorderLayout(5,10));
  
         owner.topButtonsPanel_ = new CacheTopButtonsPanel(owner);
         add( owner.topButtonsPanel_, BorderLayout.NORTH);
         owner.selectionContainerPanel_ = new CacheSelectionContainerPanel(owner);
         add( owner.selectionContainerPanel_, BorderLayout.WEST);
         owner.keyContainerPanel_ = new CacheKeyContainerPanel(owner);
         add( owner.keyContainerPanel_, BorderLayout.CENTER);
         owner.associationContainerPanel_ = new CacheAssociationContainerPanel(owner);
         add( owner.associationContainerPanel_, BorderLayout.EAST);
         owner.statusPanel_ = new CacheStatusPanel(owner);
         add( owner.statusPanel_, BorderLayout.SOUTH);
      }
      
      /**
       * Fixed size derived from the screen, so the window does not grow with its contents.
       */
      public Dimension getPreferredSize() 
      {
         return new Dimension(WINDOW_WIDTH, WINDOW_HEIGHT);
      }
   } 
   /**
    * Builds the File and Edit menus into owner fields and hooks every item to the owner's shared
    * listener. Dynamic updating starts selected, and Save starts disabled.
    */
   static class CacheMenuBar extends JMenuBar {
      private final NsCacheViewer owner;
   	public CacheMenuBar(NsCacheViewer owner)     {
   		this.owner = owner;
         owner.fileMenu = new JMenu("File", true);
         owner.fileMenu.add(owner.saveItem = new JMenuItem("Save"));
         owner.fileMenu.addSeparator();
         owner.fileMenu.add(owner.exitItem = new JMenuItem("Exit"));
         owner.editMenu = new JMenu("Edit", true);
           owner.editMenu.add(owner.staticItem = new JCheckBoxMenuItem("Static Updating"));
         owner.editMenu.add(owner.dynamicItem = new JCheckBoxMenuItem("Dynamic Updating"));
            
         owner.saveItem.addActionListener(owner.menuItemListener_);
         owner.exitItem.addActionListener(owner.menuItemListener_);
            
         owner.staticItem.addActionListener(owner.menuItemListener_);
         owner.dynamicItem.addActionListener(owner.menuItemListener_);
         
         owner.saveItem.setEnabled(false);
         owner.exitItem.setEnabled(true);
            
         owner.staticItem.setEnabled(true);
         owner.dynamicItem.setEnabled(true);

         owner.staticItem.setState(false);
         owner.dynamicItem.setState(true);
            
         
         add(owner.fileMenu);
         add(owner.editMenu);
      }
   }

   /**
    * Stacks the association-class row above the key-class row, so its height is two button rows.
    */
   static class CacheTopButtonsPanel extends JPanel
   {
      private final NsCacheViewer owner;

      CacheTopButtonsPanel(NsCacheViewer owner)
   	{
         this.owner = owner;

         setLayout(new BorderLayout(5,10));
         
         owner.associationListPanel_ = new CacheAssociationListPanel(owner);
         add( owner.associationListPanel_, BorderLayout.NORTH);
         owner.keyListPanel_ = new CacheKeyListPanel(owner);
         add( owner.keyListPanel_, BorderLayout.SOUTH);
   	}
      
      public Dimension getPreferredSize() 
      {
         return new Dimension(WINDOW_WIDTH, BUTTON_ROW_HEIGHT*2);
      }
   }
   
   /**
    * Builds one CacheTopButton for each class in getAssocClasses, in the set's iteration order.
    * The row scrolls horizontally only.
    */
   static class CacheAssociationListPanel extends JPanel
   {
      private final NsCacheViewer owner;

      CacheAssociationListPanel(NsCacheViewer owner)
   	{
   		this.owner = owner;

   		JLabel             myLabel    = new JLabel("Associations: ");;         
         Container          myHBox     = Box.createHorizontalBox();
         JScrollPane        scroller   = new JScrollPane(myHBox, 
                                                     JScrollPane.VERTICAL_SCROLLBAR_NEVER, 
                                                     JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
         Set                cacheElements = null;         
         Iterator           it            = null;
                            
         setLayout(new BorderLayout());
            
         add(myLabel, BorderLayout.WEST);
         add(scroller, BorderLayout.CENTER);
            
         cacheElements = owner.cm_.getAssocClasses();
                            
         for (it=cacheElements.iterator(); it.hasNext(); ){
            Class             elementClass = (Class)it.next();
            // CacheTopButton is an inner class, so it must be created through the owner instance
            // to reach the owner's columns and status panel.
            CacheTopButton   pushButton = owner.new CacheTopButton(TYPE_ASSOCIATION, elementClass);

            myHBox.add(pushButton);   
         }
            
         setBorder(new BevelBorder(BevelBorder.RAISED));
      }
      
      public Dimension getPreferredSize() 
      {
         return new Dimension(WINDOW_WIDTH, BUTTON_ROW_HEIGHT);
      }
   }
   
   /**
    * Same layout as the association row, but it creates one TYPE_KEY button for each map key class
    * from getMapKeys.
    */
   static class CacheKeyListPanel extends JPanel
   {
      private final NsCacheViewer owner;

      CacheKeyListPanel(NsCacheViewer owner)
   	{
   		this.owner = owner;

   		JLabel             myLabel    = new JLabel("Keys: ");;         
         Container          myHBox     = Box.createHorizontalBox();
         JScrollPane        scroller   = new JScrollPane(myHBox, 
                                                     JScrollPane.VERTICAL_SCROLLBAR_NEVER, 
                                                     JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
         Set                cacheElements = null;         
         Iterator           it            = null;
                            
         setLayout(new BorderLayout());
            
         add(myLabel, BorderLayout.WEST);
         add(scroller, BorderLayout.CENTER);
            
         cacheElements = owner.cm_.getMapKeys();
                            
         for (it=cacheElements.iterator(); it.hasNext(); ){
            Class             elementClass = (Class)it.next();
            CacheTopButton   pushButton = owner.new CacheTopButton(TYPE_KEY, elementClass);

            myHBox.add(pushButton);   
         }   
            
         setBorder(new BevelBorder(BevelBorder.RAISED));
      }
      
      public Dimension getPreferredSize() 
      {
         return new Dimension(WINDOW_WIDTH, BUTTON_ROW_HEIGHT);
      }
   }
   
   static class CacheSelectionContainerPanel extends JPanel
   {
   	private final NsCacheViewer owner;

   	CacheSelectionContainerPanel(NsCacheViewer owner)
   	{
   		this.owner = owner;

   		JLabel myLabel = new JLabel("Instance", JLabel.CENTER);
         
         myLabel.setBorder(new BevelBorder(BevelBorder.RAISED));
         myLabel.setPreferredSize(new Dimension(COLUMN_WIDTH, ROW_HEIGHT));
         setLayout(new BorderLayout());        
         add(myLabel,   BorderLayout.NORTH);
         // Creates the instance column and registers it in the owner's column_ slot, which every
         // later displayColumn call uses.
         add(owner.column_[COLUMN_INSTANCE] = new CacheColumn(owner, "None Selected", COLUMN_INSTANCE), BorderLayout.CENTER);
   	    setBorder(new BevelBorder(BevelBorder.RAISED));         
      }
   } 
   
   static class CacheKeyContainerPanel extends JPanel
   {
      private final NsCacheViewer owner;

   	CacheKeyContainerPanel(NsCacheViewer owner)
   	{
   		this.owner = owner;

   		JLabel myLabel = new JLabel("Key", JLabel.CENTER);
         
         myLabel.setBorder(new BevelBorder(BevelBorder.RAISED));
         myLabel.setPreferredSize(new Dimension(COLUMN_WIDTH, ROW_HEIGHT));
         setLayout(new BorderLayout());        
         add(myLabel,   BorderLayout.NORTH);
         // Registers the key column in its column_ slot; handleKey and showLinks refill it.
         add(owner.column_[COLUMN_KEY] = new CacheColumn(owner, "None Selected", COLUMN_KEY), BorderLayout.CENTER);
   	    setBorder(new BevelBorder(BevelBorder.RAISED));         
      }
      
      public Dimension getPreferredSize() 
      {
         return new Dimension(COLUMN_WIDTH, COLUMN_HEIGHT);
      }
   } 
      
   /**
    * Holds the three association columns side by side, so its title and preferred width span three
    * column widths.
    */
   static class CacheAssociationContainerPanel extends JPanel
   {
      private final NsCacheViewer owner;
      JLabel   title_  = null;

      CacheAssociationContainerPanel(NsCacheViewer owner)
      {
         this.owner = owner;
         
         title_ = new JLabel("Associations", JLabel.CENTER);
            
         title_.setBorder(new BevelBorder(BevelBorder.RAISED));
         title_.setPreferredSize(new Dimension(3*COLUMN_WIDTH, ROW_HEIGHT));
         setLayout(new BorderLayout());        
         add(title_,   BorderLayout.NORTH);
         // Fills column_ slots 2 to 4; showLinks writes one role descriptor into each slot in
         // order.
         add(owner.column_[COLUMN_ASSOCIATION+0] = new CacheColumn(owner, NO_LINK, COLUMN_ASSOCIATION+0), BorderLayout.WEST);
         add(owner.column_[COLUMN_ASSOCIATION+1] = new CacheColumn(owner, NO_LINK, COLUMN_ASSOCIATION+1), BorderLayout.CENTER);
         add(owner.column_[COLUMN_ASSOCIATION+2] = new CacheColumn(owner, NO_LINK, COLUMN_ASSOCIATION+2), BorderLayout.EAST);
          setBorder(new BevelBorder(BevelBorder.RAISED));         
      }
      
      public Dimension getPreferredSize() 
      {
         return new Dimension(3*COLUMN_WIDTH, COLUMN_HEIGHT);
      }
   
      public void setTitle(String title) 
      {
         title_.setText(title);
      }
   } 
      
   static class CacheStatusPanel extends JPanel
   {
      private final NsCacheViewer owner;
      JLabel        myLabel_ = null;

      CacheStatusPanel(NsCacheViewer owner)
      {
         this.owner = owner;
   		JLabel   statusLabel  = new JLabel("Status: ");;

         myLabel_ = new JLabel(" ");
            
         setLayout(new BorderLayout());
            
         add(statusLabel,   BorderLayout.WEST);
         add(myLabel_,      BorderLayout.CENTER);
         setBorder(new BevelBorder(BevelBorder.RAISED));
      }
           
      public Dimension getPreferredSize() 
      {
         return new Dimension(WINDOW_WIDTH, ROW_HEIGHT);
      }
      
      /**
       * The status message must not be null. An empty string shows a single space so the label
       * keeps its height. Any other text is numbered, for example "Message 1: CacheViewer in
       * Dynamic update mode.", and the counter then becomes 2.
       */
      public void setText(String statusMessage) 
      {
         if (statusMessage.equals(""))
            myLabel_.setText(" ");
         else
            myLabel_.setText("Message "+messageCounter_++ + ": " + statusMessage);
      }
   }
   
   /**
    * One column: a header label above a scroll pane. displayColumn replaces the scroll pane and
    * its box of buttons each time it runs.
    */
   static class CacheColumn extends JPanel
   {
      private final NsCacheViewer owner;
      JLabel        myLabel_    = null;
      JScrollPane   scroller_   = null;
   	Box           myVBox_     = null;
      int           columnType_ = COLUMN_INSTANCE;

   	/**
   	 * columnType_ is this column's index in column_, and it is passed to every button the column
   	 * creates. Until the first displayColumn call, the scroll pane is empty.
   	 */
   	CacheColumn(NsCacheViewer owner, String inLabel, int columnType)  
      {
   		this.owner = owner;

         columnType_ = columnType;
         myLabel_  = new JLabel(inLabel);
         myLabel_.setBorder(new BevelBorder(BevelBorder.RAISED));
         myLabel_.setPreferredSize(new Dimension(COLUMN_WIDTH, ROW_HEIGHT));
         
         myVBox_ = Box.createVerticalBox();
         myVBox_.setSize(new Dimension(COLUMN_WIDTH, COLUMN_HEIGHT));
         
         scroller_ = new JScrollPane();                    
                                                         
         setBorder(new BevelBorder(BevelBorder.RAISED));

    		setLayout(new BorderLayout());
         
         add(myLabel_, BorderLayout.NORTH);
         add(scroller_, BorderLayout.CENTER);
      }  
   
      public void displayColumn(String columnHeader, Collection collection)
      {
         displayColumn(columnHeader, collection, null);
      }
   
      /**
       * Rebuilds the column with one CacheButton per element of the collection, which must not be
       * null. In the instance column, the element equal to self has its links shown right away,
       * which fills the other columns. If self is given but not found, a status message reports
       * it. validate makes the swapped scroll pane lay out.
       */
      public void displayColumn(String columnHeader, Collection collection, Object self)
      {
         Iterator          it    = null;                 
         CacheButton       b     = null;
         Object            object = null;
         boolean           isSelf = false;
         
         myLabel_.setText(columnHeader);
         remove(scroller_);

         // A new box is created each time, so showLinks can read the freshly built key buttons by
         // index through myVBox_.
         myVBox_ = Box.createVerticalBox();
         
         for (it = collection.iterator(); it.hasNext(); ) {
            object = it.next();
            
            b = owner.new CacheButton(object, columnType_); 

            myVBox_.add(b);
            // The CacheButton constructor does not register itself as a listener, so each button
            // is hooked up here.
            b.addActionListener(b);
            
            if ((columnType_ == COLUMN_INSTANCE) &&
                (object.equals(self))) {
               b.showLinks();   
               isSelf = true;
            }      
         }   
         
         if ((self != null) && (isSelf == false))
            owner.statusPanel_.setText("Element is no longer in the cache: " + self.toString());
            
         scroller_ = new JScrollPane(myVBox_);
         add(scroller_, BorderLayout.CENTER);
         this.validate();
      }
      
      /**
       * Returns the header text rather than the component name. CacheButton uses it as the
       * instance-column header when it moves an object there.
       */
      public String getName()
      {
         return myLabel_.getText();
      }
      
      public Dimension getPreferredSize() 
      {
         return new Dimension(COLUMN_WIDTH, COLUMN_HEIGHT);
      }
   }


   class CacheTopButton extends JButton implements ActionListener
   {
   	String  name_  = null;
      Class   className_ = null;
      int    type_  = TYPE_ASSOCIATION;
   	
      /**
       * The class argument must be a Class, because it is cast here. The button's label comes from
       * the cache's label map through classToString.
       */
      CacheTopButton(int type, Object className) 
      {
         type_  = type;
         className_ = (Class)className;
         name_  = classToString(className_);
         setText(name_);
         addActionListener(this);
      }
      
      /**
       * Clears the status line and all five columns, then refills them from the cache by type.
       * Finally it moves the darkened highlight from the previous top button to this one.
       */
      public void actionPerformed(ActionEvent e) 
      {
         selectedFromTop_ = true;
         statusPanel_.setText("");
         associationContainerPanel_.setTitle("Associations");

         // A real click forgets the previous instance selection. A replay from windowActivated
         // keeps it, so handleAssociation can refocus that instance.
         if (!e.getActionCommand().equals("fakePush")) 
         	previousSelection_ = null;         
         
                 
         column_[COLUMN_INSTANCE].displayColumn(getName(), empty_);
         column_[COLUMN_KEY].displayColumn(NO_LINK, empty_);
         
         for (int ii=COLUMN_ASSOCIATION+0; ii<=(COLUMN_ASSOCIATION+2); ii++) {
            column_[ii].displayColumn(NO_LINK, empty_);         
         }
            
         if (type_ == TYPE_ASSOCIATION)
            handleAssociation();
         else
            handleKey();
                  
         // If the previous button is this one, it is brightened and then darkened again in the
         // next step.
         if (previousTopButtonSelection_!=null) 
            previousTopButtonSelection_.setBackground(previousTopButtonSelection_.getBackground().brighter());
                  
         setBackground(getBackground().darker());
        
         previousTopButtonSelection_ = this;        
      }
      
      public String getName()
      {
         return name_;      
      }
      
      /**
       * Lists every cached instance of the class in the instance column. The object of
       * previousSelection_ is passed as the focus. If that object is still present, displayColumn
       * shows its links; if not, displayColumn reports it gone. Empty and null sets produce a
       * status message instead.
       */
      private void handleAssociation()
      {
         Set   elements = cm_.getClassInstanceSet(className_); 
                      
            if (elements != null) {
              if (elements.iterator().hasNext())
               {
               Object kFocusInstance = null;
               
               if ( previousSelection_  !=  null ) 
               {
                    kFocusInstance = previousSelection_.getObject();
               }
   
                  column_[COLUMN_INSTANCE].displayColumn(getName(), elements, kFocusInstance);
               }
               else
                  statusPanel_.setText("Cache reports no instances of type "+className_);

            } else
               statusPanel_.setText("Assertion: getClassInstanceSet should not return null ... somebody get PatQ!");
      }
   
      private void handleKey()
      {
         // Must be set before the key column is built, because each key button copies
         // globalMapKey_ as its map key in its constructor.
         globalMapKey_ = className_;
         Map         map = cm_.getMap(className_);

         if (map != null) {
            if (!map.isEmpty()) {
               Set      keySet = map.keySet();
               Iterator it     = null;
               List     cacheElements = new ArrayList();

               for (it = keySet.iterator(); it.hasNext(); ) {
                  Object            key = it.next();
                  // Values in a keyed map must be NsInstanceDescriptor, because of this cast.
                  NsInstanceDescriptor  descr = (NsInstanceDescriptor)map.get(key);
                  Object            cacheElement = null;

                  if (descr != null) {
                        cacheElement = descr.getInstance();

                        if (cacheElement == null) {
                           // The String placeholders become inert buttons, because
                           // CacheButton.actionPerformed returns at once for String objects.
                           cacheElements.add(new String("null instance"));
                        } else {
                           cacheElements.add(cacheElement);
                        }
                     } else {
                        cacheElements.add(new String("null descriptor"));
                     }
               }

               // Instances go to the instance column and the map's keys to the key column. Both
               // lists come from the same keySet.
               column_[COLUMN_INSTANCE].displayColumn(classToString(className_), cacheElements);
               column_[COLUMN_KEY]     .displayColumn(getName(), keySet);
            } else {
               statusPanel_.setText("Cache reports an empty map for key type "+className_);
            }
         } else { 
            statusPanel_.setText("Assertion: getMap should not return null ... somebody get PatQ!");
         }
      }
      
     
      public String toString()
      {
         return name_;
      }
   }

   /**
    * A button for one object in a column. In the key column, it also carries the map key needed to
    * look up that key's cached instance.
    */
   class CacheButton extends JButton implements ActionListener
   {
   	Object        myObject_   = null;
      Object        myMapKey_   = null;
      int           myColumnType_ = 0;
   	
      CacheButton(Object myObject, int myColumnType) 
      {
         myObject_ = myObject;        
         myColumnType_ = myColumnType;

         // verbose output is suppressed while the button labels are built
         NsConfigurationPreferences       configPrefs = NsConfigurationPreferences.getSingleton();
         boolean                             verbose     = configPrefs.getVerbose();
         configPrefs.setVerbose(false);
         String         buttonName     = myObject.toString();
         String         buttonToolTip  = myObject.toString();

         // Key buttons take their map key from globalMapKey_ and show it as the tooltip. That
         // field must therefore be non-null whenever a key column is filled.
         if (myColumnType_ == COLUMN_KEY) {
            myMapKey_ = globalMapKey_;
            buttonName    = myObject_.toString();
            buttonToolTip = myMapKey_.toString();
         }
         
         setText(buttonName);
         setToolTipText(buttonToolTip);
         configPrefs.setVerbose(verbose);   
      }
      
      /**
       * Moves the object behind a key or association button into the instance column as the sole
       * entry. A key button is first resolved through cm_.get. Instance-column buttons show their
       * links in place. String placeholders do nothing.
       */
      public void actionPerformed(ActionEvent e) 
      {
      	Object myObject = null;
        
      	if ( myObject_ instanceof String ) 
           return;  
          
         statusPanel_.setText("");
                                 
         if (myColumnType_ != COLUMN_INSTANCE) {
            if (myColumnType_ == COLUMN_KEY) {
               // Looks up the cached instance for this key in the map identified by myMapKey_. If
               // none is found, the click changes nothing. If one is found, it replaces this
               // button's object.
               myObject = cm_.get(myMapKey_, myObject_);
               if (myObject == null)
               {                                      
                  return;
               }
               else
               {
                  myObject_= myObject;
               }
            }
            // Passing the object as self makes displayColumn call showLinks on the new instance
            // button. That new button becomes previousSelection_, which is what the next
            // dynamic-mode activation replays.
            selectedFromTop_ = false;
            List              list = new ArrayList();
            CacheColumn       thisColumn = column_[myColumnType_];

            list.add(myObject_);
            column_[COLUMN_INSTANCE].displayColumn(thisColumn.getName(), list, myObject_);
         }   
         else {
            showLinks();           
         }   
                  
         if (previousTopButtonSelection_!=null) 
         	previousTopButtonSelection_.setBackground(previousTopButtonSelection_.getBackground().brighter());
         	
      	// Clearing this means that, after an instance-column click made while selectedFromTop_ is
      	// still true, window activation finds nothing to replay.
      	previousTopButtonSelection_ = null; 
           
      }
      
      public Object getObject()
      {
         return myObject_;
      }
      
      /**
       * Fills the key column with one key per map reference to this object, then gives each key
       * button its own reference's map key. Each of the first three role descriptors of the
       * object's class fills one association column with the related objects from cm_.query. If a
       * query returns null, the object is treated as gone from the cache. Finally this button
       * becomes the darkened previousSelection_.
       */
      private void showLinks()
      {
         Iterator                itColumn    = null;
         Set                     cacheElements = null;
         Set                     mapReferencesSet = null;
         List                     keyList     = new ArrayList();
         List                     mapKeyList  = new ArrayList();
         
         // get map references        
         mapReferencesSet = cm_.getMapReferencesSet(myObject_);
        
         NsMapReference mapReference = null;
         
         for (Iterator i = mapReferencesSet.iterator(); i.hasNext(); ) {
            mapReference = (NsMapReference)i.next();
            keyList.add(mapReference.getKey());
            mapKeyList.add(mapReference.getMapKey());
            // globalMapKey_ ends up as the map key of the last reference in the set; each key
            // button is given its own reference's map key after the column is built. With an empty
            // set it keeps its earlier value and the key column is empty.
            globalMapKey_ = mapReference.getMapKey();
         }

         // set all keys, one for each of the map references
         column_[COLUMN_KEY].displayColumn("Keys for " + myObject_, keyList);
         for (int k = 0; k < mapKeyList.size(); k++) {
            // displayColumn adds exactly one button per list element, in list order, so component
            // k pairs with mapKeyList entry k.
            CacheButton keyButton = (CacheButton)column_[COLUMN_KEY].myVBox_.getComponent(k);
            keyButton.myMapKey_ = mapKeyList.get(k);
            keyButton.setToolTipText(keyButton.myMapKey_.toString());
         }

         // set other columns with contents of classes for each of the role descriptors
          Set                      roleDescriptors = cm_.getRoleDescriptors(myObject_.getClass());

         associationContainerPanel_.setTitle("Associations for " + myObject_);
         
         if (roleDescriptors != null) {         
            itColumn = roleDescriptors.iterator();
                
            for (int index = COLUMN_ASSOCIATION + 0; 
                 index <= (COLUMN_ASSOCIATION + 2);
                 index++) {
                
               if (itColumn.hasNext()) {
                  NsRoleDescriptor descriptor = null;
               
                  descriptor = (NsRoleDescriptor)itColumn.next();                    
                  // Returns the objects linked to this object through the named role; null means
                  // the cache no longer holds the object.
                  cacheElements = cm_.query(myObject_, descriptor.getRoleName());
                    
                  if (cacheElements == null) 
                  {
                     statusPanel_.setText("Element is no longer in the cache: " + myObject_.toString());
                     // Clearing the instance column also removes this button from view, although
                     // it still becomes previousSelection_ below.
                     column_[COLUMN_INSTANCE].displayColumn(NO_LINK, empty_);
                     column_[COLUMN_KEY].displayColumn(NO_LINK, empty_);
                     column_[index].displayColumn(classToString(descriptor.getOtherRoleClass()), empty_);
                  } 
                  else 
                  {
                     column_[index].displayColumn( classToString(descriptor.getOtherRoleClass()) + 
                                       " / " + 
                                       descriptor.getOtherRoleName(), 
                                       cacheElements);
                  }                     
               } else {
                  // Columns left over when fewer than three descriptors exist are cleared and
                  // labelled "No Link".
                  column_[index].displayColumn(NO_LINK, empty_);
               }
            }
               
            // Descriptors after the third are not shown; only a status message reports them.
            if (itColumn.hasNext()) {
               statusPanel_.setText("More than 3 associations found...only the first three are shown.");
            }

            // Brightening the previous selection before darkening this one keeps a single instance
            // highlighted.
            if (previousSelection_ != null)
               previousSelection_.setBackground(previousSelection_.getBackground().brighter());

            setBackground(getBackground().darker());

            previousSelection_ = this;
         } 
         else 
            statusPanel_.setText("Assertion: getRoleDescriptors should not return null ... somebody get PatQ!");
      }

      /**
       * Used as the visible text wherever the button is printed, matching its label.
       */
      public String toString()
      {
         return myObject_.toString();
      }
   }
    
}
