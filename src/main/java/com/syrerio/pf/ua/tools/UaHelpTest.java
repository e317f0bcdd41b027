package com.syrerio.pf.ua.tools;

import com.syrerio.pf.jc.help.JcHelpBroker;
import com.syrerio.pf.jc.help.JcHelpService;
import com.syrerio.pfdk.uil.plaf.UilTivoliLookAndFeel;
import com.syrerio.pfdk.uil.util.UilGridBagHelper;
import com.syrerio.pfdk.uil.util.UilLabelledComponent;
import com.syrerio.pfdk.uil.util.UilTitledPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.UnknownHostException;
import java.util.ArrayList;

import javax.help.BadIDException;
import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.help.Map;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * Test application for JavaHelp and the help service.
 */

public class UaHelpTest extends JFrame {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  static final int WIDTH = 500;
  static final int HEIGHT = 250;
  private JTextField hostField_ = null;
  private JTextField hsField_ = null;
  private JTextField idField_ = null;
  /**
   * Starts as "localhost", which the constructor and updateHelp replace with this machine's host
   * name before a lookup.
   */
  private String hostName_ = "localhost";
  private String helpsetName_ = "pf";
  /**
   * Class-path HelpSet that is added into every HelpSet loaded from a host, and used alone when
   * that load fails.
   */
  private HelpSet localHS_ = null;
  private String helpID_ = "";
  private JButton helpButton1_;
  private JButton helpButton2_;
  private JcHelpService helpService_ = null;
  /**
   * Assigned only by showHelp; updateHelp sets the current ID through it whenever the ID field is
   * non-empty.
   */
  private JcHelpBroker helpBroker_ = null;
  private DefaultHelpBroker dhb_ = null;

  /**
   * Set from the FULL_TEST property by main before the frame is built; the constructor reads it to
   * decide whether helpButton2_ and dhb_ are created at all, so outside test mode both stay null.
   */
  private static boolean testMode_ = false;
  private static String httpRoot_ = null;
  private boolean decorated_ = false;

  private static final int HELPSET_WEBSERVER_PORT = 80;
  private static final String HELPSET_WEBSERVER_DIR = "/help/";
  private static boolean debug = false;


  public UaHelpTest( String helpSetName ) {

    super("Ua Test");
    if (helpSetName != null) helpsetName_ = helpSetName;

    try {
      UIManager.setLookAndFeel(new UilTivoliLookAndFeel());
      this.setBackground( Color.lightGray );
    }
    catch (Exception e) {
      e.printStackTrace();
    }


    // The host field starts with this machine's host name, or stays empty when that name cannot be
    // resolved.
    hostField_ = new JTextField( getLocalHost(), 20);
    // Pressing Enter in any of the three fields reloads the help using the current field values.
    hostField_.addActionListener( new ActionListener() {
           public void actionPerformed( ActionEvent e ) {
             updateHelp();
           }
         });

    hsField_ = new JTextField( helpSetName, 20 );
    hsField_.addActionListener(
         new ActionListener() {
           public void actionPerformed( ActionEvent e ) {
             updateHelp();
           }
         });
    idField_ = new JTextField( helpID_, 20 );
    idField_.addActionListener(
         new ActionListener() {
           public void actionPerformed( ActionEvent e ) {
             updateHelp();
           }
         });

    JComponent boxPanel;
    boxPanel = new UilTitledPanel( "Test HelpSet" );
    boxPanel.setOpaque(false);
    UilLabelledComponent hostComp     = new UilLabelledComponent( "Host Name", hostField_ );
    UilLabelledComponent helpsetComp  = new UilLabelledComponent( "HelpSet Name", hsField_ );
    UilLabelledComponent helpIDComp   = new UilLabelledComponent( "Help ID", idField_ );

    int row = 0;
    UilGridBagHelper.addComponent (boxPanel, hostComp, 0, row, 1, 1, 0, 0, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);
    ++row;
    UilGridBagHelper.addComponent (boxPanel, helpsetComp, 0, row, 1, 1, 0, 0, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);
    ++row;
    UilGridBagHelper.addComponent (boxPanel, helpIDComp, 0, row, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.CENTER);

    JComponent buttonPanel = new JPanel();
    JButton startButton = new JButton( "Update" );
    startButton.addActionListener(
        new ActionListener() {
          public void actionPerformed( ActionEvent e ) {
          updateHelp();
        } });
    JButton exitButton = new JButton( "Exit" );
    exitButton.addActionListener(
         new ActionListener() {
           public void actionPerformed( ActionEvent e ) {
             System.exit( 0 );
           }
         });
    helpButton1_ = new JButton( "PF Help" );
    helpButton1_.setRolloverEnabled(true);
    buttonPanel.add( startButton );
    // The extra JavaHelp button exists only in test mode, so every later use of helpButton2_ is
    // guarded by testMode_.
    if( testMode_ ) {
      helpButton2_ = new JButton( "JavaHelp" );
      buttonPanel.add(helpButton2_);
    }
    buttonPanel.add( exitButton );
    startButton.setDefaultCapable(false);
    exitButton.setDefaultCapable(false);

    JComponent thePanel = new JPanel (new GridBagLayout());
    thePanel.setOpaque (false);
    thePanel.setBorder (new EmptyBorder (10, 20, 10, 20));

    int trow = 0;

    UilGridBagHelper.addComponent (thePanel, boxPanel, 0, trow++, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.CENTER);
    UilGridBagHelper.addComponent (thePanel, buttonPanel, 0, trow++, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.EAST);

    thePanel.setPreferredSize( new Dimension( WIDTH, HEIGHT ) );

    helpService_ = JcHelpService.getHelpService();
        debug("Help service created");

    // The local HelpSet is searched with the frame's own class loader (null host); without it
    // there is nothing to fall back on, so the program exits with status 0.
    localHS_ = findHelpSet("pflocal",null);

    if( localHS_==null ){
      JOptionPane.showMessageDialog( this, "Couldn't find "+helpsetName_+
                                     " in "+(httpRoot_==null?"UA_ROOT":httpRoot_),
                                     "Error", JOptionPane.ERROR_MESSAGE );
      System.exit(0);
    }

    // hostName_ is still "localhost" at this point, so it is replaced by the resolved host name;
    // if that resolves to null, the next lookup searches the class path instead of a web server.
    if( hostName_==null || hostName_.equals("localhost") )
    {
      hostName_ = getLocalHost();
      hostField_.setText( hostName_ );
    }

      HelpSet hs = findHelpSet(helpsetName_,hostName_);

    if (hs!=null) {
      debug("Loaded HelpSet: "+hs.getHelpSetURL());
      // Merging places the local HelpSet's content alongside the remote one under a single current
      // HelpSet.
      hs.add(localHS_);
    }
    else {
      if( testMode_ ) helpButton2_.setEnabled( false );
      JOptionPane.showMessageDialog( this, "Couldn't find "+helpsetName_+
                                     " in "+(httpRoot_==null?"UA_ROOT":httpRoot_),
                                     "Error", JOptionPane.ERROR_MESSAGE );
      hs = localHS_;
    }

    helpService_.setCurrentHelpSet( hs );
    String title = hs.getTitle();
    setTitle( title );

    // helpID_ is still empty here, because the home ID is read only afterwards, so the decorator
    // is created with an empty ID.
    JComponent decorator = helpService_.createHelpDecorator( thePanel, helpID_, null );
    debug("Decorator initiated");
    getContentPane().add( decorator );

    // The HelpSet's home ID, if defined, becomes the starting ID and is shown in the ID field.
    Map.ID homeID = hs.getHomeID();
    if( homeID!=null ){
      helpID_ = homeID.id;
      idField_.setText( helpID_ );
    }

    if( testMode_ ){
      dhb_ = new DefaultHelpBroker( hs );
      if( !helpID_.equals("") )
        dhb_.enableHelpOnButton( helpButton2_, helpID_, null );
    }

    // Center the window
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = null;
    // Centers the window using the frame's preferred size: a 1920x1080 screen and a 540x290 frame
    // give location (690, 395).
    setLocation(
      (screenSize.width-getPreferredSize().width)/2,
        (screenSize.height-getPreferredSize().height)/2
    );

  }

  /**
   * Prints only when the static debug flag, set by main from FULL_TEST, is on.
   */
  private static void debug( String text ) {
    if( debug )
      System.out.println("UaHelpTest: "+text);
  }


  private HelpSet findHelpSet(String name, String host) {
    HelpSet hs = null;

    ClassLoader cl = getClass().getClassLoader();
    URL[] urls = new URL[1];

    if( host!= null) {
      try {
        urls[0] = new URL("http", host, HELPSET_WEBSERVER_PORT, HELPSET_WEBSERVER_DIR);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      debug("loading from "+urls[0].toString());
      cl = new URLClassLoader(urls, cl);
    }

    try {
      URL hsURL = HelpSet.findHelpSet (cl, name);
      debug("findHelpSet url="+hsURL );
      if (hsURL != null) {
        hs = new HelpSet (cl, hsURL);
      }
      else {
        debug("trouble finding url");
      }
    }
    catch (Exception ee) {
      debug( "Trouble in createHelpSet;" );
      ee.printStackTrace();
    }
    return hs;
  }

  /**
   * Returns null, after printing the stack trace, when the local host name cannot be resolved.
   */
  public static String getLocalHost() {
    String localHost = null;

    try {
        localHost = InetAddress.getLocalHost().getHostName();
    }
    catch (UnknownHostException un) {
        un.printStackTrace();
    }
    return localHost;
  }

  /**
   * The HelpSet name comes from the first argument, else the HELPSET_NAME property, else
   * "pflocal". FULL_TEST=true turns on test mode and debug output, and must be read before the
   * constructor, which depends on testMode_.
   */
  public static void main( String[] args ) {
    HelpSet mainHS = null;
    String helpsetName;

    if (args.length<1) {
      helpsetName = System.getProperty("HELPSET_NAME");
      if (helpsetName==null) {
        helpsetName = "pflocal";
        System.out.println("No HelpSet provided");
      }
    }
    else {
      helpsetName = args[0];
    }

    if( "true".equals(System.getProperty("FULL_TEST")) ){
      testMode_ = true;
      debug = true;
    }

    httpRoot_ = System.getProperty("HTTP_ROOT");
    debug("HTTP Root: "+httpRoot_);
    System.out.println("Loading HelpSet  "+helpsetName+" ... ");

    final UaHelpTest app = new UaHelpTest( helpsetName );
    app.addWindowListener( new WindowAdapter() {
      public void windowClosing( WindowEvent e ) {
        System.exit( 0 );
      }
    });
    // Packs and shows the frame, then opens the help window on the current ID through showHelp,
    // which also gives updateHelp its broker.
    app.pack();
    app.setVisible( true );
    app.hsField_.requestFocus();
    app.showHelp();
  }

  /**
   * Runs str through Runtime.exec, which splits it on whitespace, and returns each stdout line as
   * one array element; a command printing "a" then "b" yields {"a", "b"}. A non-zero exit or an
   * interrupted wait is only reported on stderr, not thrown, while an IOException from starting or
   * reading propagates.
   */
  public static String[] runCommand(String str) throws IOException {
    String temp            = null;
    String[] out           = null;
    InputStream i          = null;
    BufferedReader bReader = null;
    ArrayList al           = new ArrayList();

    Process pro = Runtime.getRuntime().exec(str); // executing the command .
    final InputStream err = pro.getErrorStream();
    // stderr is read and discarded on a daemon thread so that a process writing a lot of error
    // output does not fill that pipe and stall while stdout is read to its end.
    Thread errDrain = new Thread() {
      public void run() {
        byte[] buf = new byte[1024];
        try {
          while (err.read(buf) != -1) {
          }
        } catch (IOException ioe) {
        } finally {
          try { err.close(); } catch (IOException ioe) { }
        }
      }
    };
    errDrain.setDaemon(true);
    errDrain.start();
    try {
    i = pro.getInputStream();
    bReader = new BufferedReader(new InputStreamReader(i));

    //Storing the output in the arraylist for converting into string array.
    while ((temp = bReader.readLine()) != null) {
      al.add(temp);
    }
    } finally {
      // Closing the reader also closes the process stdout; the plain stream is closed directly
      // only if the reader was never built.
      if (bReader != null) bReader.close();
      else if (i != null) i.close();
    }

    try {
      pro.waitFor(); //waiting for the process to finish.
    } catch(InterruptedException iex){
    System.err.println("process was interrupted");
    }

    // Check for the exit value
    if(pro.exitValue()!=0) {
    System.err.println("exit value was non-zero");
    }
    out = new String[al.size()];
    al.toArray(out);
    return out; // return the array.
  }

  public void setVisible(boolean visible) {
    super.setVisible( visible );
    debug("setVisible() called");

    // The focus request is queued on the event thread so it runs after the pending events from
    // showing the window.
    SwingUtilities.invokeLater( new Runnable() {
        public void run() {
        hsField_.requestFocus();
      } });
  }

  public void showHelp() {
    helpBroker_ = this.helpService_.getHelpBroker();
    helpBroker_.setCurrentID(helpID_);
    helpBroker_.setDisplayed(true);
  }

  /**
   * Reads all three fields and repeats the lookup. On success the local HelpSet is merged in, the
   * result becomes current, and an empty ID is filled from the home ID. On failure an error dialog
   * appears and the current HelpSet stays as it was.
   */
  public void updateHelp() {

    this.helpsetName_ = hsField_.getText();
    this.helpID_ = idField_.getText();

    this.hostName_ = hostField_.getText();
    if( this.hostName_.equals("") || this.hostName_.equals("localhost"))
    {
      this.hostName_ = getLocalHost();
      this.hostField_.setText( hostName_ );
    }

    HelpSet hs = findHelpSet(this.helpsetName_, this.hostName_ );
    if( hs!=null )
    {
      debug("Loaded HelpSet: "+hs.getHelpSetURL());
      hs.add(localHS_);

      helpService_.setCurrentHelpSet(hs);
      setTitle(hs.getTitle());

      if( helpID_.equals("") ){
        Map.ID homeID = hs.getHomeID();
        if( homeID!=null ){
          helpID_ = homeID.id;
          idField_.setText( helpID_ );
        }
      }

      if( !helpID_.equals("") )
      {
        // An unknown ID raises BadIDException before the broker is touched, so the broker keeps
        // its previous ID and the user sees an error dialog.
        try {
          // validates the ID against the HelpSet
          Map.ID.create(helpID_, hs );
          helpBroker_.setCurrentID(helpID_);
        }
        catch (BadIDException ee) {
          String msg = "Couldn't find HelpID \""+helpID_+"\" in HelpSet: "+helpsetName_;
          debug( msg );
          JOptionPane.showMessageDialog( this, msg,
                                         "Error", JOptionPane.ERROR_MESSAGE );
        }
      }

      if (testMode_)
      {
        // The standard broker is created on first use and otherwise retargeted to the new HelpSet.
        if (dhb_==null)
          dhb_ = new DefaultHelpBroker( hs );
        else dhb_.setHelpSet( hs );

        if (!this.helpID_.equals(""))
        {
          helpButton2_.setEnabled(true);
          dhb_.enableHelpOnButton( this.helpButton2_, this.helpID_, null );
        }
      }
    }
    else
    {
      if( testMode_ ) helpButton2_.setEnabled( false );
      JOptionPane.showMessageDialog( this, "Couldn't find HelpSet "+this.helpsetName_+
                                     " in "+(httpRoot_==null?"UA_ROOT":httpRoot_),
                                     "Error", JOptionPane.ERROR_MESSAGE );
    }
  }
}
