/*
 * Provides a Swing frame for running numbered MCR service tests by hand and printing their results
 * to standard output. Building the view reads a server name from package preferences and opens a
 * McrServiceClient with it, then builds a "Testcases" menu whose items carry the commands "t0" to
 * "t19". actionPerformed parses the test number from the command and calls runTest, which asks for
 * input through connect and a McrTestConnectDialog, then calls the client. Portfolio listeners are
 * kept per typed platform-type string, so a later test can remove them; one help listener instance
 * is shared by the add and remove tests. The IComponent methods answer with fixed values, and
 * startup opens a new frame.
 */
package com.syrerio.pf.mcr.test;

import com.objectspace.voyager.NamespaceException;
import com.objectspace.voyager.RuntimeRemoteException;
import com.syrerio.core.component.IComponent;
import com.syrerio.core.component.Statistics;
import com.syrerio.core.component.Status;
import com.syrerio.core.service.NoServiceAvailableException;
import com.syrerio.pf.mcr.McrServiceClient;
import com.syrerio.pf.mcr.external.IMcrHelpChangeListener;
import com.syrerio.pf.mcr.external.IMcrPortfolioChangeListener;
import com.syrerio.pf.mcr.external.IMcrRegistryChangeListener;
import com.syrerio.pf.mcr.external.IMcrServices;
import com.syrerio.pf.mcr.external.McrActionGroupAdd;
import com.syrerio.pf.mcr.external.McrAttributeDef;
import com.syrerio.pf.mcr.external.McrAttributeDefMap;
import com.syrerio.pf.mcr.external.McrConnectException;
import com.syrerio.pf.mcr.external.McrConnectionAdapterDefinition;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPortfolioChangeEvent;
import com.syrerio.pf.mcr.external.McrRegistryChangeEvent;
import com.syrerio.pf.mcr.external.McrResourceType;
import com.syrerio.pf.mcr.internal.IMcrInternalServices;
import com.syrerio.pf.mcr.internal.IMcrPrivilegedServices;
import com.syrerio.util.DisplayableText;
import com.syrerio.util.configuration.Preferences;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.naming.NamingException;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class McrTestActionGroupQueryC extends JFrame 
									implements IMcrRegistryChangeListener,
											   ActionListener,
											   IComponent
{
	// copyright string
	private static final String COPYRIGHT = "\n\n" +
			"Licensed Materials - Property of Example Corp\n" +
			"5698-TKS\n" +
			"(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
			"US Government Users Restricted Rights - Use, duplication, or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Example Corp." +
			"\n\n";

	// Components under the JFrame
	private JMenu menu_;
	/**
	 * Holds the "Test Case N Selected" label and any result label; it is emptied before each test
	 * run and by the Cancel button.
	 */
	private JPanel mainPanel_;

	// MCR controllers
	private McrServiceClient client_;
	
	/**
	 * Filled by buildView and passed to the McrServiceClient constructor; it holds PsServerName
	 * only when the package preferences define it.
	 */
	private Properties searchProps_ = null;

	// Swallows mouse events on the glass pane while the wait cursor is shown
	private MouseAdapter ourMouseAdapter_ = null;
	
	// Title text
	private static final String TITLE = "MCR Tests";

	/**
	 * Combined with the test number and SEL, so test 7 shows "Test Case 7 Selected".
	 */
	private static final String TESTS = "Test Case ";
	private static final String SEL   = " Selected";

	// test menu
	private static final String[] TEST_MENU = {
		"0 : getPortfolioActions (w/o Listener)",
		"1 : getPortfolioActions + add Listener",
		"2 : Remove McrPorfolioChangeListener",
		"3 : Add McrHelpPorfolioChangeListener",
		"4 : Remove McrHelpPorfolioChangeListener",
		"5 : Fetch tree using getPortfolioActions(java)",
		"6 : Fetch tree using getPortfolioActions(html)",
		"7 : Fetch tree intersection given roles and resource types",
		"8 : Fetch tree union given roles and resource types",
		"9 : Fetch tree intersection given roles and resource type mapped classes",
		"10 : Fetch tree union given roles and resource type mapped classes",
		"11 : Fetch tree union given roles and resource type mapped class names",
		"12 : Fetch a resource type and dump its contents",
		"13 : Fetch a connection adapter and dump its contents",
		"14 : Fetch tree given roles for java",
		null,
		null,
		null,
		"18 : Fetch ActionGroupAdd defintions",
		"19 : Fetch file names associated with a package (specific version)"
	};

	// component constants
	public static final String MM_SERVICE_NAME = "MCRTest";
	/**
	 * Shared constant instances, returned unchanged by getStatus and getStats.
	 */
	private static final Status MM_SERVICE_STATUS = new Status(2, 2);
	private static final Statistics MM_SERVICE_STATS = new Statistics(MM_SERVICE_STATUS, 50);
	private static final String MM_SERVICE_VERSION = "1.0";

	// test listeners
	private TestHelpChangeListener			helpChangeListener 			= new TestHelpChangeListener();
	/**
	 * Maps each platform-type string typed in test 1 to the TestPortfolioChangeListener registered
	 * for it; test 2 removes the entry and unregisters that listener.
	 */
	private HashMap							portfolioChangeListeners	= new HashMap();
	
/**
 * Builds the whole view first, so pack sizes the frame around the menu bar, main panel and button
 * row.
 */
public McrTestActionGroupQueryC() {
	super();

	// Build the user interface
	buildView();

	// Pack it now
	pack();

	// We want out of the system when it is closed
	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			// Ends the whole JVM, not just this frame, so closing any frame opened by startup
			// stops every frame.
			System.exit(0);
		}
	});
}
public void actionPerformed(ActionEvent event) {

	// object is the source of the event (buttons, menuitems, ect.)
	Object object = event.getSource();
	// Button commands are the fixed strings set in buildView; menu commands are "t" plus the menu
	// index.
	String command = event.getActionCommand();
	
	// handle buttons
	if (object instanceof JButton) {
		// Only one of these three checks can match, because each button has its own command.
		if (command.equals("okButton")) {
			System.out.println("The Ok button was pressed...");
		} 
		
		// Clearing the panel and packing shrinks the frame back to the menu bar and the button
		// row.
		if (command.equals("cancelButton")) {
			System.out.println("The Cancel button was pressed...");
			// remove all components from the main panel
			mainPanel_.removeAll();
			
			// adjust the frame
			pack();
		}

		if (command.equals("exitButton")) {
			System.exit(0);
		}
		
	// handle menu items	
	} else if (object instanceof JMenuItem) {
		try {
			// Drops the leading "t", so "t12" becomes 12; the menu index is passed as the test
			// number.
			int i = Integer.parseInt(command.substring(1));
			System.out.println(command + " menuitem was selected.");
			mainPanel_.removeAll();
			// The label is added before the test runs, so it stays visible even when the test
			// throws.
			mainPanel_.add(new JLabel(TESTS + i + SEL));
			runTest(i);			
		} catch (Exception e) {
			// Catches parse failures, remote and lookup failures, and the IllegalStateException
			// that connect throws on cancel; pack below still runs in every case.
			e.printStackTrace();
		}

		// adjust the frame
		pack();
	}
}
private void buildView() { 
	searchProps_ = new Properties();
	// Passing null as the default means a missing preference leaves searchProps_ empty rather than
	// setting an empty value.
	String searchString = Preferences.forPackage(this).get("PsServerName", null);
	if (searchString != null) {
		searchProps_.setProperty("PsServerName", searchString);
	}

	// Always true, so the stack trace of a failed connection is always printed.
	boolean debugValue = true;
	
	if (searchProps_ != null) {
		searchString = searchProps_.getProperty("PsServerName");
		if (searchString != null)
			System.out.println("Located MCR Group value " + searchString);
		else
			System.out.println("Could not read MCR Group value " + searchString);
	}

	// handle exceptions
	try {
		// If construction throws, client_ stays null, and later tests that call through it throw
		// NullPointerException, which actionPerformed catches and prints.
		client_ = new McrServiceClient(searchProps_);
	} catch (McrConnectException e) {	
		// Print out the standard exception message
	
		Throwable throwable = e.getException();
		
		// Picks a message from the type of the wrapped cause; the order matters only where one
		// cause type extends another.
		String errorText = " ";
		
		if (throwable instanceof RuntimeRemoteException)
		{
			errorText = "MCR server not found.";
		}
		else if(throwable instanceof NamespaceException)
		{
			errorText = "MCR server not found.";
		}
		else if(throwable instanceof NamingException)
		{
			errorText = "TMOS Directory service not located.";
		}
		else if(throwable instanceof NoServiceAvailableException)
		{
			errorText = "MCR server could not be located.";
		}
		else if(throwable instanceof NullPointerException)
		{
			errorText = "MCR server could not be located.";
		}
		else
		{
			errorText = new String("Exception thrown: " + throwable.getClass().getName());
		}
		
		System.out.println(errorText);

		// Stack trace of exeption
		if (debugValue)
			e.getException().printStackTrace();
	}
	// end try

	// Our content pane
	Container c = getContentPane();
	c.setLayout(new BorderLayout());

	// Frame stuff
	setTitle(TITLE);
	// The menu bar must exist before the menu is added to it through getJMenuBar.
	setJMenuBar(new JMenuBar());

	// An empty adapter still makes the glass pane receive mouse events while it is registered,
	// which keeps clicks from reaching the frame's components.
	ourMouseAdapter_ = new MouseAdapter() {};
	
	menu_ = new JMenu("Testcases");
	
	// Null entries are skipped but still use up their index, so entry 18 gets the command "t18"
	// and runTest receives 18.
	for (int i=0; i<TEST_MENU.length; i++) {
	    if (TEST_MENU[i] == null)
	        continue;
		JMenuItem item = new JMenuItem(TEST_MENU[i]);
		item.setActionCommand("t" + i);
		item.addActionListener(this);
		menu_.add(item);	
	}	
	getJMenuBar().add(menu_);

	// Create a center panel
	mainPanel_ = new JPanel(new BorderLayout());
	
	// Create the buttons
	JButton b1 = new JButton("Ok");
	// These commands are the strings matched in actionPerformed.
	b1.setActionCommand("okButton");
	b1.addActionListener(this);
	
	JButton b2 = new JButton("Cancel");
	b2.setActionCommand("cancelButton");
	b2.addActionListener(this);
	
	JButton b3 = new JButton("Exit");
	b3.setActionCommand("exitButton");
	b3.addActionListener(this);

	// Make a panel to put them in
	JPanel bp = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	bp.add(b1);
	bp.add(b2);
	bp.add(b3);

	// Add them to the center and button panel
	c.add(mainPanel_, BorderLayout.CENTER);
	c.add(bp, BorderLayout.SOUTH);
}
/**
 * 
 * @return java.lang.String
 * @param dialog com.syrerio.pf.mcr.test.McrTestConnectDialog
 */
String connect(McrTestConnectDialog dialog) { return connect(dialog, null, null); }
/**
 * 
 * @return java.lang.String
 * @param dialog com.syrerio.pf.mcr.test.McrTestConnectDialog
 */
String connect(McrTestConnectDialog dialog, String title) { return connect(dialog, title, null); }
/**
 * 
 * @return java.lang.String
 * @param dialog com.syrerio.pf.mcr.test.McrTestConnectDialog
 */
String connect(McrTestConnectDialog dialog, String title, String input) {
	// Show the input dialog
	if (title != null) {
		// Titles and inputs set here stay on the reused dialog for later prompts that pass null.
		dialog.setTitle(title);
	}
	if (input != null) {
		dialog.setInput(input);
	}
	// Packs before positioning so the dialog is centred on the frame using its final size.
	dialog.pack();
	dialog.setLocationRelativeTo(this);
	dialog.setVisible(true);

	// A cancelled dialog throws after the cursor is restored, so the calling test stops and
	// actionPerformed catches the exception.
	String ret = "?";	
	// The dialog is modal, so isAccepted is read only after the user closes it; ret keeps "?" when
	// the dialog is not accepted.
	if (dialog.isAccepted()) {
		setWaitCursorVisible(true);
		ret = dialog.getInput();
	}

	// The cursor and glass pane are reset whether or not the dialog was accepted.
	setWaitCursorVisible(false);
	if (!dialog.isAccepted()) {
		throw new IllegalStateException("Input dialog cancelled");
	}
	return ret;
}
/**
 * @return com.syrerio.util.DisplayableText
 */
public DisplayableText getDescription() {
	return new DisplayableText(MM_SERVICE_NAME);
}
/**
 * @return java.lang.String
 */
public String getName() {
	return MM_SERVICE_NAME;
}
/**
 * @return java.util.Vector
 */
public java.util.Vector getRequisiteComponents() {
	// An empty vector means this component declares no prerequisite components.
	return new java.util.Vector();
}
/**
 * @return com.syrerio.core.component.Statistics
 */
public Statistics getStats() {
	return MM_SERVICE_STATS;
}
/**
 * @return com.syrerio.core.component.Status
 */
public Status getStatus() {
	return MM_SERVICE_STATUS;
}
/**
 * @return java.lang.String
 */
public String getVersion() {
	return MM_SERVICE_VERSION;
}
/**
 * @return boolean
 * @param version java.lang.String
 */
public boolean isCompatibleVersion(String version) {
	// Accepts any version string, including null.
	return true;
}
public void portfolioChanged(McrPortfolioChangeEvent event) {
	// Prints the class name first so the output can be told apart from the inner listener's
	// messages.
	System.out.println("McrTestActionGroupQueryC");
	System.out.println("Portfolio Change List: " + event);
}
private void printNode(DefaultMutableTreeNode root, String indentString) {
	// Starts at depth 0, so the begin and end banner lines are printed.
	printNode(root, indentString, 0);
}
/**
 * Walks the tree depth-first in pre-order, printing each node on its own line with one copy of
 * indentString per level.
 */
private void printNode(DefaultMutableTreeNode root, String indentString, int indent) {
	if (indent == 0) {
		System.out.println("begin tree ----------------------");
	}
	StringBuffer buffer = new StringBuffer();
	// Builds the prefix from indent copies; with "   " at depth 2 it is six spaces.
	for (int i=indent; i>0; i--) {
		buffer.append(indentString);
	}
	
	if (root == null) {
		// A null tree prints only the begin banner and returns before the end banner.
		return;
	}

	// A root without a user object prints nothing, while a deeper node without one prints "NULL
	// !!!" so gaps in the tree show up.
	if (root.getUserObject() != null) {
		System.out.println(buffer.toString() + root);
	} else if (indent != 0) {
		System.out.println(buffer.toString() + "NULL !!!");
	}
	
	for (Enumeration iter=root.children(); iter.hasMoreElements();) {
		// Each child is cast to DefaultMutableTreeNode, so a child of another TreeNode type throws
		// ClassCastException.
		printNode((DefaultMutableTreeNode)iter.nextElement(), indentString, indent+1);
	}

	if (indent == 0) {
		System.out.println("end tree ------------------------");
	}
}
public void registryChanged(McrRegistryChangeEvent listChanged) {
	// Only logs the event; the frame reacts in no other way.
	System.out.println("Registry Change: " + listChanged);
}
/**
 * @return always true
 */
public boolean remove() {
	return true;
}
/**
 * @return always true
 */
public boolean restore() {
	return true;
}
private Object runTest(int testNumber) throws Exception {
	McrServiceClient client = client_;
	// The same client_ object is used through both types; McrServiceClient must implement
	// IMcrPrivilegedServices for this assignment to compile.
	IMcrPrivilegedServices privilegedClient = client_;
	
	// Only cases 7 and 9 set this before falling into the shared union code.
	boolean intersection = false;
	
	// One dialog per test run, reused for every prompt in that test.
	McrTestConnectDialog dialog = new McrTestConnectDialog(this);		
	
	switch(testNumber){
		case 0: {
			
			dialog.setTitle("Enter Gui Platform Type");
			String input = connect(dialog);			
			
			long t1 = System.currentTimeMillis();
			// Fetches the tree without registering a listener, so no later change events arrive
			// for this platform type.
			DefaultMutableTreeNode node = privilegedClient.getPortfolioActions(input);
			printNode(node, "   ");
			long t2 = System.currentTimeMillis();
			return null;
		}

		case 1: {

			dialog.setTitle("Enter Gui Platform Type");
			String input = connect(dialog);			
			
			long t1 = System.currentTimeMillis();
			DefaultMutableTreeNode node;
			// The lookup matches the typed text exactly, so "java" and "Java" get separate
			// listeners.
			TestPortfolioChangeListener newListener = (TestPortfolioChangeListener)portfolioChangeListeners.get(input);
			if (newListener == null) {
				newListener = new TestPortfolioChangeListener(input);
				// The listener is registered by the same call that fetches the tree.
				node = privilegedClient.getPortfolioActions(input, newListener);

				// The listener is stored only after the call returns, so a failed call leaves no
				// entry and a retry registers again.
				portfolioChangeListeners.put(input, newListener);
			} else {
				System.out.println("Listener for \"" + input + "\" already added");
				// A repeated platform type fetches without a listener, which avoids registering a
				// second listener for it.
				node = privilegedClient.getPortfolioActions(input);
			}
			
			printNode(node, "   ");
			long t2 = System.currentTimeMillis();

			return null;
		}

		case 2: {
			dialog.setTitle("Enter Gui Platform Type");
			String input = connect(dialog);			
			long t1 = System.currentTimeMillis();
            TestPortfolioChangeListener oldListener = null;			
            // The entry is removed from the map before the server call, so if removal fails on the
            // server the listener is no longer tracked here.
            oldListener = (TestPortfolioChangeListener)portfolioChangeListeners.remove(input);

            if (oldListener != null) {
              	privilegedClient.removePortfolioChangeListener(oldListener, input);
            } else {
                System.out.println("No Listener for \"" + input + "\"!!!");
            }
            
			long t2 = System.currentTimeMillis();
			return null;
		}
		
		case 3: {
			long t1 = System.currentTimeMillis();
			
			IMcrInternalServices servicesClient = (IMcrInternalServices) client;
			// The same helpChangeListener instance is passed in tests 3 and 4, so test 4 removes
			// what test 3 added.
			servicesClient.addHelpChangeListener(helpChangeListener);

			long t2 = System.currentTimeMillis();
			return null;
		}

		case 4: {
			long t1 = System.currentTimeMillis();
			
			IMcrInternalServices servicesClient = (IMcrInternalServices) client;
			servicesClient.removeHelpChangeListener(helpChangeListener);

			long t2 = System.currentTimeMillis();
			return null;
		}
		
		case 5: {
			long t1 = System.currentTimeMillis();
			DefaultMutableTreeNode node = privilegedClient.getPortfolioActions("java");
			long t2 = System.currentTimeMillis();
			// The time covers only the remote call, not the printing; for example 1250 ms prints
			// as 1.25 seconds.
			float f = (float)(t2-t1) / 1000.0F;
			System.out.println("Elapsed time is: " + f + " seconds");
			printNode(node, "   ");
			return node;
		}

		case 6: {
			DefaultMutableTreeNode node = privilegedClient.getPortfolioActions("html");
			System.out.println("Action Tree:");
			printNode(node, "   ");
			return node;
		}
		
		// Case 9 sets intersection and then runs case 10's code; case 10 alone keeps the union
		// default.
		case 9: 							// intersection, falls through
			intersection = true;			
		case 10: {
			dialog.setTitle("Enter resource type count:");
			String input = connect(dialog);			

			System.out.println("Enter Resource Type Count: " + input);			
			// Text that is not a number throws NumberFormatException; zero or a negative count
			// skips the loop and sends an empty set.
			int num = Integer.parseInt(input);

			// get the resource type classes
			HashSet resourceTypes = new HashSet();
			for (int i=1; i<num+1; i++) {
				// Each prompt is prefilled with the default class name, which the user may accept
				// or replace.
				input = connect(dialog, "Enter Resource Type Class Name", "com.syrerio.pf.mcr.test.McrTestClass");
				System.out.println("Enter Resource Type Class Name (" + i + "): " + input);			
			
				// Loads the named class; an unknown name throws ClassNotFoundException, and
				// repeated names count once in the set.
				resourceTypes.add(Class.forName(input));
			}			
			
			IMcrInternalServices servicesClient = (IMcrInternalServices) client;
			long t1 = System.currentTimeMillis();
			// The platform type is fixed to "java"; the intersection flag chooses how the resource
			// types are combined.
			DefaultMutableTreeNode node = servicesClient.getActionsByClass(resourceTypes, "java", intersection);
			long t2 = System.currentTimeMillis();
			float f = (float)(t2-t1) / 1000.0F;
			System.out.println("Elapsed time is: " + f + " seconds");
			printNode(node, "   ");
			return node;
		}

		case 11: {
			dialog.setTitle("Enter resource type count:");
			String input = connect(dialog);

			System.out.println("Enter Resource Type Count: " + input);
			int num = Integer.parseInt(input);

			// get the resource type class names
			HashSet resourceTypes = new HashSet();
			for (int i=1; i<num+1; i++) {
				input = connect(dialog, "Enter Resource Type Class Name", "com.syrerio.pf.mcr.test.McrTestClass");
				System.out.println("Enter Resource Type Class Name (" + i + "): " + input);

				// Names are kept as strings here, so no class loading takes place in this test.
				resourceTypes.add(input);
			}

			IMcrInternalServices servicesClient = (IMcrInternalServices) client;
			long t1 = System.currentTimeMillis();
			DefaultMutableTreeNode node = servicesClient.getActionsByClassName(resourceTypes, "java");
			long t2 = System.currentTimeMillis();
			float f = (float)(t2-t1) / 1000.0F;
			System.out.println("Elapsed time is: " + f + " seconds");
			printNode(node, "   ");
			return node;
		}

		// Case 7 sets intersection and then runs case 8's code; case 8 alone keeps the union
		// default.
		case 7: 							// intersection, falls through
			intersection = true;				
		case 8: {                           // union
			dialog.setTitle("Enter Resource Type Count");
			String input = connect(dialog);			

			System.out.println("Enter Name Count: " + input);	
			int num = Integer.parseInt(input);

			// get the resource types
			HashSet resourceTypes = new HashSet();
			for (int i=1; i<num+1; i++) {
			
				dialog.setInput("Enter Resource Type ID!!!");
				input = connect(dialog, "Enter Resource Type ID", "ResourceType/dummy1/1.0/");
				System.out.println("Enter resource type ID (" + i + "): " + input);			

				// The set drops a repeated ID only as far as McrID's equality treats the two as
				// the same.
				resourceTypes.add(new McrID(input));
			}

			int k = 1;
			// k advances in the loop update, so the printed numbers run from 1; the order follows
			// the HashSet, not the order of entry.
			for (Iterator iter = resourceTypes.iterator(); iter.hasNext(); k++) {
			
				McrID mcrID = (McrID) iter.next();
				System.out.println("Resource Type (" + k + "): " + mcrID);
			}
				
			// Now lets get the trees
			long t1 = System.currentTimeMillis();
			// We want the Java actions
			System.out.println("Get Actions");

			IMcrInternalServices servicesClient = (IMcrInternalServices) client;
			DefaultMutableTreeNode node = servicesClient.getActions(resourceTypes, "java", intersection);
			
			long t2 = System.currentTimeMillis();
			float f = (float)(t2-t1) / 1000.0F;
			System.out.println("Elapsed time is: " + f + " seconds");
			printNode(node, "   ");
			return node;
		}

		case 12: {
			// Only the title is set, so the input field keeps whatever the dialog already holds.
			String input = connect(dialog, "Enter Resource Type ID");
			System.out.println("Enter Resource Type ID: " + input);		
				
			IMcrServices servicesClient = (IMcrServices) client;
			McrResourceType rt = servicesClient.getResourceType(new McrID(input));
			System.out.println("Resource Type is: " + rt);

			McrAttributeDefMap attrs = rt.getAllAttributeDefs();

			if (attrs != null) {					
				System.out.println("Attributes defined");			
				Iterator iter = attrs.iterator();
				while (iter.hasNext()) {
					McrAttributeDef attrdef = (McrAttributeDef)iter.next();
					System.out.println("AttributeDef is: " + attrdef);
				}
			} else {
				System.out.println("Attribute set is NULL, error");
			}

			
			System.out.println(" ");			
			// Probes three fixed attribute names and prints each one's fields, or a not-found
			// line.
			McrAttributeDef attr = rt.getAttributeDef("Test1Attribute");

			if (attr == null) {
				System.out.println("Test1Attribute not found");					
			} else {
				System.out.println("Test1Attribute found: ");
				System.out.println("Name: " + attr.getName());										
				System.out.println("Type: " + attr.getType());										
				System.out.println("Default Value: " + attr.getDefaultValue());	
				System.out.println("IsCustomizable: " + attr.isCustomizable());												
			}
			
			System.out.println(" ");			
			McrAttributeDef attr2 = rt.getAttributeDef("Test2Attribute");

			if (attr2 == null) {
				System.out.println("Test2Attribute not found");					
			} else {
				System.out.println("Test2Attribute found: ");
				System.out.println("Name: " + attr2.getName());										
				System.out.println("Type: " + attr2.getType());										
				System.out.println("Default Value: " + attr2.getDefaultValue());	
				System.out.println("IsCustomizable: " + attr2.isCustomizable());												
			}

			System.out.println(" ");			
			McrAttributeDef attr3 = rt.getAttributeDef("Test3Attribute");

			if (attr3 == null) {
				System.out.println("Test3Attribute not found");					
			} else {
				System.out.println("Test3Attribute found: ");
				System.out.println("Name: " + attr3.getName());										
				System.out.println("Type: " + attr3.getType());										
				System.out.println("Default Value: " + attr3.getDefaultValue());	
				System.out.println("IsCustomizable: " + attr3.isCustomizable());												
			}

			return null;
		}

		case 13: {
			// The entered text is used as a connection adapter definition ID.
			String input = connect(dialog, "Enter Role Count");
			System.out.println("Enter Connection Adapter Definition ID: " + input);		
				
			IMcrInternalServices servicesClient = (IMcrInternalServices) client;
			// The cast to McrConnectionAdapterDefinition throws ClassCastException if the service
			// returns another type.
			McrConnectionAdapterDefinition rt = (McrConnectionAdapterDefinition)servicesClient.getConnectionAdapterDefinition(new McrID(input));
			System.out.println("ConnectionAdapterDefinition is: " + rt);

			McrAttributeDefMap attrs = rt.getAllAttributeDefs();

			if (attrs != null) {					
				System.out.println("Attributes defined");			
				Iterator iter = attrs.iterator();
				while (iter.hasNext()) {
					McrAttributeDef attrdef = (McrAttributeDef)iter.next();
					System.out.println("AttributeDef is: " + attrdef);
				}
			} else {
				System.out.println("Attribute set is NULL, error");
			}

			
			System.out.println(" ");			
			McrAttributeDef attr = rt.getAttributeDef("Test1Attribute");

			if (attr == null) {
				System.out.println("Test1Attribute not found");					
			} else {
				System.out.println("Test1Attribute found: ");
				System.out.println("Name: " + attr.getName());										
				System.out.println("Type: " + attr.getType());										
				System.out.println("Default Value: " + attr.getDefaultValue());	
				System.out.println("IsCustomizable: " + attr.isCustomizable());												
			}
			
			System.out.println(" ");			
			McrAttributeDef attr2 = rt.getAttributeDef("Test2Attribute");

			if (attr2 == null) {
				System.out.println("Test2Attribute not found");					
			} else {
				System.out.println("Test2Attribute found: ");
				System.out.println("Name: " + attr2.getName());										
				System.out.println("Type: " + attr2.getType());										
				System.out.println("Default Value: " + attr2.getDefaultValue());	
				System.out.println("IsCustomizable: " + attr2.isCustomizable());												
			}

			System.out.println(" ");			
			McrAttributeDef attr3 = rt.getAttributeDef("Test3Attribute");

			if (attr3 == null) {
				System.out.println("Test3Attribute not found");					
			} else {
				System.out.println("Test3Attribute found: ");
				System.out.println("Name: " + attr3.getName());										
				System.out.println("Type: " + attr3.getType());										
				System.out.println("Default Value: " + attr3.getDefaultValue());	
				System.out.println("IsCustomizable: " + attr3.isCustomizable());												
			}

			return null;
		}

		case 18: {
			// Action Group Id
			String input = connect(dialog, "Enter McrID");
			System.out.println("McrID = " + input);
			
			// The group is looked up by the entered ID through the privileged interface.
			McrActionGroupAdd target = privilegedClient.getActionGroupAdd(new McrID(input));
			System.out.println("Target : " + target.toString());
			
			// Added below the test label; the pack in actionPerformed then resizes the frame to
			// fit it.
			mainPanel_.add(new JLabel("Target: " + target.toString()));
			
			return target;
		}

		case 19: {
			String input = connect(dialog, "Enter package name");
			System.out.println("package name = " + input);
			String packageName = input;
			
			dialog.setTitle("Enter package version");
			// No input argument is passed here, so the field is not reset and still holds the text
			// of the previous prompt.
			input = connect(dialog);
			System.out.println("package version = " + input);
			String packageVersion = input;
			
			IMcrServices servicesClient = (IMcrServices) client;
			Vector files = servicesClient.getPackageFileNames(packageName, packageVersion);
			
			System.out.println("Files:");
			// Each element is cast to String when printed.
			for (Enumeration e=files.elements(); e.hasMoreElements();) {
				String s = (String)e.nextElement();
				System.out.println("   " + s);
			}
						
			return files;
		}

	}
	
	// Test numbers with no case, including 15 to 17, do nothing and return null.
	return null;
}
	public boolean saveState() {
		return true;
	}
	/**
	 * Called in pairs by connect; showing and hiding the glass pane switches input blocking on and
	 * off.
	 */
	protected void setWaitCursorVisible(boolean waitVisible) {
		// Shows a wait cursor and blocks mouse input through the glass pane
		Component c = getGlassPane();
		if (waitVisible == true) {
			// keep the focus out
			c.addMouseListener(ourMouseAdapter_);
			
			// show the wait cursor		
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR ));
			
			// show the wait panel
			c.setVisible(true);
		}
		else {
			// allow focus requests again
			c.removeMouseListener(ourMouseAdapter_);
			
			// go back to default cursor
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			
			// hide the wait panel
			c.setVisible(false);
		}
	}
	public void shutdown() {
	}

	/**
	 * Opens a separate new frame with its own client instead of showing this instance.
	 */
	public void startup() {

		System.out.println("Hello World!");

		// Create the display JFrame
		McrTestActionGroupQueryC display = new McrTestActionGroupQueryC();
		display.setVisible(true);
	}

    /**
     * Remembers the platform type it was registered for, so each change message names that type.
     */
    public class TestPortfolioChangeListener implements IMcrPortfolioChangeListener {
        private String guiPlatformType_;
        
        public TestPortfolioChangeListener(String guiPlatformType) {
            guiPlatformType_ = guiPlatformType;
        }
        
       	public void portfolioChanged(McrPortfolioChangeEvent event) {
        
 			System.out.println("MCR Message - Portfolio Change: Platform Type \"" + guiPlatformType_ + "\"");
			System.out.println("Portfolio Change List: " + event);
        }
    }

    /**
     * Only logs reload requests; one instance is kept in helpChangeListener.
     */
    public class TestHelpChangeListener implements IMcrHelpChangeListener {
       	public void reload() {
			System.out.println("MCR Message - Reload Help!");
        }
    }    
}
