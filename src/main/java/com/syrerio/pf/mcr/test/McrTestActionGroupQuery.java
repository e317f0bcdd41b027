/*
 * Runs an interactive console harness that queries the MCR service one lookup at a time. test()
 * first logs in with the user name and password from the arguments and prints the caller's
 * identity and roles. It then locates the MCR service through the directory's access manager and
 * dispatches on the third argument to one runTest helper. Each helper prompts on standard output,
 * reads IDs from standard input through the shared BufferedReader, makes one or a few MCR calls
 * and prints what comes back. Helpers that yield an action tree return it to test(), which prints
 * it with printNode; every lookup passes the static locale_.
 */
package com.syrerio.pf.mcr.test;

import com.syrerio.core.cli.ICliBundle;
import com.syrerio.core.component.IAccessManager;
import com.syrerio.core.component.Statistics;
import com.syrerio.core.component.Status;
import com.syrerio.core.directory.Directory;
import com.syrerio.core.security.acn.client.AuthenticationContext;
import com.syrerio.core.security.common.ISecurityContext;
import com.syrerio.core.security.common.SecurityContextUtils;
import com.syrerio.pf.common.security.PfKsSecurityFacade;
import com.syrerio.pf.mcr.IMcrClientServer;
import com.syrerio.pf.mcr.external.McrAction;
import com.syrerio.pf.mcr.external.McrActionGroupAdd;
import com.syrerio.pf.mcr.external.McrAttributeDef;
import com.syrerio.pf.mcr.external.McrAttributeDefMap;
import com.syrerio.pf.mcr.external.McrConnectionAdapterDefinition;
import com.syrerio.pf.mcr.external.McrDisplayInfo;
import com.syrerio.pf.mcr.external.McrFUDefinition;
import com.syrerio.pf.mcr.external.McrFUGUIDefinition;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPackage;
import com.syrerio.pf.mcr.external.McrPackageID;
import com.syrerio.pf.mcr.external.McrResourceType;
import com.syrerio.pf.mcr.external.McrRole;
import com.syrerio.pf.mcr.external.McrURL;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Class for testing methods of the Portfolio MCR component.
 */
public final class McrTestActionGroupQuery implements ICliBundle
{

   private static final String COPYRIGHT =
       "\n\nLicensed Materials - Property of ExampleSoft\n5698-TKS\n"
      +"(C) Copyright ExampleSoft 2000. All rights reserved.\n"
      +"\nUS Government Users Restricted Rights - Use, duplication, or"
      +"\ndisclosure restricted by GSA ADP Schedule Contract with ExampleSoft.\n\n";

    /**
     * Locale handed to every MCR lookup in this class. It is private and nothing here assigns it,
     * so each lookup receives null; the Locale argument of test() is not stored into it.
     */
    private static Locale locale_ = null;
    public static final String SEARCH_NAME = "Group";

   public static final String MM_SERVICE_NAME   = "KS_TMDTestService";
   private static final Status MM_SERVICE_STATUS = new Status(2, 2);
   private static final Statistics MM_SERVICE_STATS = new Statistics(MM_SERVICE_STATUS, 50);
   private static final String MM_SERVICE_VERSION = "1.0";

    /**
     * Login context created and logged in by test(). It is an instance field, so it holds the most
     * recent login of this bundle instance.
     */
    private AuthenticationContext authContext = null;

    // Banner keys
    private static final String PREFIX_BANNER = "BANNER_";
    private static final String PREFIX_WELCOMEPAGE = "WELCOMEPAGE_";
    private static final String labeledURL = "labeledURL";

    /**
     * Prints a tree starting at node, each line prefixed with the given indent.
     */
    static private void printNode(DefaultMutableTreeNode node, String ind)
    {
       // Recursive preorder dump. A node with a null user object prints as the word null,
       // otherwise its toString. Each level adds four spaces, so with the starting indent of four
       // used by test(), the root sits at column 4 and its grandchildren at column 12.
       if(node.getUserObject() != null)
        System.out.println(ind + node);
       else
        System.out.println(ind + "null");
       // Children are visited in the node's own order, and each subtree is printed fully before
       // the next sibling.
       Enumeration enumerator = node.children();
       while(enumerator.hasMoreElements()) {
        DefaultMutableTreeNode child = (DefaultMutableTreeNode)enumerator.nextElement();
          printNode(child, ind + "    ");
       }
    }


    /**
     * run test 12
     */

    static private DefaultMutableTreeNode runTest12(BufferedReader in, IMcrClientServer mcr)  throws Exception
    {
       McrAttributeDef att;

       System.out.println("Enter resource type ID: ");
       // readLine returns null at end of input, so trim() then throws and the exception reaches
       // the outer catch in test().
       String str = in.readLine().trim();
       McrID id = new McrID(str);
       // If the lookup returns null, the next call throws a NullPointerException, which test()
       // catches and prints.
       McrResourceType rt = mcr.getResourceType(id, locale_);
       System.out.println("ResourceType is: " + rt);
       // A null map is reported as an error rather than treated as an empty list.
       McrAttributeDefMap atts = rt.getAllAttributeDefs();
       if (atts != null) {
          System.out.println("Attributes defined");
          Iterator iter = atts.iterator();
          while (iter.hasNext()) {
             att = (McrAttributeDef)iter.next();
             System.out.println("AttributeDef is: " + att);
          }
       }
       else
          System.out.println("Attribute set is NULL, error");

       // test quick lookups
       System.out.println(" ");
       // Probes three fixed attribute names; a null result only means the resource type does not
       // define that name.
       att = rt.getAttributeDef("Test1Attribute");
       if (att == null)
          System.out.println("Test1Attribute not found");
       else {
          System.out.println("Test1Attribute found: ");
          System.out.println("Name: " + att.getName());
          System.out.println("Type: " + att.getType());
          System.out.println("Default Value: " + att.getDefaultValue());
          System.out.println("IsCustomizable: " + att.isCustomizable());
       }

       System.out.println(" ");
       att = rt.getAttributeDef("Test2Attribute");
       if (att == null)
          System.out.println("Test2Attribute not found");
       else {
          System.out.println("Test2Attribute found: ");
          System.out.println("Name: " + att.getName());
          System.out.println("Type: " + att.getType());
          System.out.println("Default Value: " + att.getDefaultValue());
          System.out.println("IsCustomizable: " + att.isCustomizable());
       }

       System.out.println(" ");
       att = rt.getAttributeDef("Test3Attribute");
       if (att == null)
          System.out.println("Test3Attribute not found");
       else {
          System.out.println("Test3Attribute found: ");
          System.out.println("Name: " + att.getName());
          System.out.println("Type: " + att.getType());
          System.out.println("Default Value: " + att.getDefaultValue());
          System.out.println("IsCustomizable: " + att.isCustomizable());
       }

       // No tree is built, so test() always follows this output with "No action tree found!".
       return null;
    }


    /**
     * run test 13
     */
    static private DefaultMutableTreeNode runTest13(BufferedReader in, IMcrClientServer mcr)  throws Exception
    {
       McrAttributeDef att;

       System.out.println("Enter connection adapter definition ID: ");
       String str = in.readLine().trim();
       McrID id = new McrID(str);
       // The lookup result is cast to the concrete definition type; a result of another type would
       // raise ClassCastException, caught in test().
       McrConnectionAdapterDefinition cad = (McrConnectionAdapterDefinition)mcr.getConnectionAdapterDefinition(id, locale_);
       System.out.println("ConnectionAdapterDefinition is: " + cad);
       // Same dump as runTest12, applied to the adapter definition's attributes.
       McrAttributeDefMap atts = cad.getAllAttributeDefs();
       if (atts != null) {
          System.out.println("Attributes defined");
          Iterator iter = atts.iterator();
          while (iter.hasNext()) {
             att = (McrAttributeDef)iter.next();
             System.out.println("AttributeDef is: " + att);
          }
       }
       else
          System.out.println("Attribute set is NULL, error");

       // test quick lookups
       System.out.println(" ");
       // Looks up the same three fixed names as runTest12, here against the adapter definition.
       att = cad.getAttributeDef("Test1Attribute");
       if (att == null)
          System.out.println("Test1Attribute not found");
       else {
          System.out.println("Test1Attribute found: ");
          System.out.println("Name: " + att.getName());
          System.out.println("Type: " + att.getType());
          System.out.println("Default Value: " + att.getDefaultValue());
          System.out.println("IsCustomizable: " + att.isCustomizable());
       }

       System.out.println(" ");
       att = cad.getAttributeDef("Test2Attribute");
       if (att == null)
          System.out.println("Test2Attribute not found");
       else {
          System.out.println("Test2Attribute found: ");
          System.out.println("Name: " + att.getName());
          System.out.println("Type: " + att.getType());
          System.out.println("Default Value: " + att.getDefaultValue());
          System.out.println("IsCustomizable: " + att.isCustomizable());
       }

       System.out.println(" ");
       att = cad.getAttributeDef("Test3Attribute");
       if (att == null)
          System.out.println("Test3Attribute not found");
       else {
          System.out.println("Test3Attribute found: ");
          System.out.println("Name: " + att.getName());
          System.out.println("Type: " + att.getType());
          System.out.println("Default Value: " + att.getDefaultValue());
          System.out.println("IsCustomizable: " + att.isCustomizable());
       }

       // Returns null, so test() prints "No action tree found!" after the dump.
       return null;
    }



    /**
     * run test 14
     */
    static private DefaultMutableTreeNode runTest14(BufferedReader in, IMcrClientServer mcr)  throws Exception
    {
       // Returns no tree, so selection 14 only produces "No action tree found!" from test().
       return null;
    }
    

    /**
     * run test 15
     */
    static private DefaultMutableTreeNode runTest15(BufferedReader in, IMcrClientServer mcr)  throws Exception
    {
       // Returns no tree, so selection 15 only produces "No action tree found!" from test().
       return null;
    }
    

    /**
     * run test 16
     * 
     * <p> Fetch an action given its id and language.
     */
    static private DefaultMutableTreeNode runTest16(BufferedReader in, IMcrClientServer mcr)  throws Exception
    {
       System.out.println("Enter action id:");
       String id = in.readLine().trim();
       McrID origID = new McrID(id);

       long startTime = System.currentTimeMillis();
       // Only the service call falls inside the timed window; the prompt and input wait are
       // excluded.
       McrAction action = mcr.getAction(origID, "java", locale_);
       // Milliseconds are shown as seconds by dividing by 1000.0f, so 1234 ms prints as 1.234
       // seconds.
       long timeElapsed = System.currentTimeMillis() - startTime;
       System.out.println("Elapsed time is: " + (timeElapsed/1000.0f) + " seconds");
       System.out.println("Action is: " + action);

       return null;
    }
    

    /**
     * run test 17
     */
    static private DefaultMutableTreeNode runTest17(BufferedReader in, IMcrClientServer mcr)  throws Exception
    {
       DefaultMutableTreeNode root = null;

       // Prompt user for FUGUIDefinition ID
       System.out.println("Enter FUGUIDefinition ID:");
       String id = in.readLine().trim();
       McrFUGUIDefinition def = mcr.getFUGUIDefinition(new McrID(id), locale_);
       // Returning early on a null definition keeps the display info calls below from being
       // reached with nothing to act on.
       if (def != null)
          System.out.println("FUGUIDefintion is: " + def);
       else {
          System.out.println("FUGUIDefintion was NULL");
          return root;
       }

       McrDisplayInfo info = def.getDisplayInfo();
       if (info != null) {
          System.out.println("DisplayInfo is: " + info);
          // The help ID is read only when display info exists; a missing ID is reported, not
          // treated as failure.
          String helpID = info.getHelpID();
          if (helpID == null)
             System.out.println("Null helpid, back to the drawing board");
          else
             System.out.println("HelpID is: " + helpID);
       }
       else
          System.out.println("DisplayInfo was NULL");

       return root;
    }

    /**
     * run test 18  McrActionGroupAdd
     *
     * @param mcr The MCR
     */

    static private void runTest18(BufferedReader in, IMcrClientServer mcr)   throws Exception
    {
        System.out.println("Enter McrID: ");
        String mid = in.readLine().trim();
        // A null result would make toString throw below; test() catches it. This test returns
        // nothing, so test() also reports no action tree.
        McrActionGroupAdd agadd = mcr.getActionGroupAdd(new McrID(mid), locale_);

        System.out.println("Target : " + agadd.toString());
    }


    /**
     * run Test 19, get packageFileNames
     */

    static private Vector runTest19(BufferedReader in, IMcrClientServer mcr)  throws Exception
    {
       System.out.println("Enter package name: ");
       String pkgName = in.readLine().trim();
       System.out.println("Enter package version: ");
       String pkgVersion = in.readLine().trim();
       // Name and version are read in that order and passed through as typed, after trimming. A
       // null Vector would throw at elements().
       Vector fileNames = mcr.getPackageFileNames(pkgName, pkgVersion);
       System.out.println("Files:");
       Enumeration enumr = fileNames.elements();
       while(enumr.hasMoreElements()) {
          String fileName = (String)enumr.nextElement();
          System.out.println("   " + fileName);
       }
       // test() ignores this return value, so the file list only appears in the output above.
       return fileNames;
    }


   /**
    * run Test 20
    */

    static private DefaultMutableTreeNode runTest20(BufferedReader in, IMcrClientServer mcr)  throws Exception
    {
       System.out.println("Enter Role  count:");
       String sCount = in.readLine().trim();
       // A non-numeric count throws NumberFormatException and a negative one
       // NegativeArraySizeException, both caught in test(). A count of zero skips the role
       // prompts.
       int roleCount = Integer.parseInt(sCount);
       McrRole[] roles = new McrRole[roleCount];
       for (int i=0; i < roleCount; i++){
          System.out.println("Enter Role ID:");
          String roleID = in.readLine().trim();
          // Each role is fetched by ID in input order; a missing role is stored as whatever
          // getRole returns.
          roles[i] = mcr.getRole(new McrID(roleID), locale_);
       }

       long startTime = System.currentTimeMillis();
       // Timed the same way as runTest16, with the elapsed seconds printed before the tree is
       // returned.
       DefaultMutableTreeNode root = mcr.getPreferenceActions("java", locale_);
       long timeElapsed = System.currentTimeMillis() - startTime;
       System.out.println("Elapsed time is: " + (timeElapsed/1000.0f) + " seconds");
       return root;
    }


    /**
     * run test 21
     */
    private void runTest21(BufferedReader in, IMcrClientServer mcr)  throws Exception
    {
       McrDisplayInfo info = null;
       // Prompt user for FUDefinition ID
       System.out.println("Enter FUDefinition ID:");
       String id = in.readLine().trim();
       // A null definition ends the test early, so the checks that follow never run on it.
       McrFUDefinition def = mcr.getFUDefinition(new McrID(id), locale_);
       if (def != null)
          System.out.println("FUDefintion is: " + def);
       else {
          System.out.println("FUDefintion was NULL");
          return;
       }

       // The two complementary checks print exactly one of the TRUE or FALSE lines.
       boolean bAE = def.getActionEmbedder();
       if (bAE)
          System.out.println("Action embedder is TRUE");
       if (!bAE)
          System.out.println("Action embedder is FALSE");

       // Display info is printed only when present; a null value prints nothing.
       info = def.getDisplayInfo();
       if (info != null)
          System.out.println("DisplayInfo is: " + info);
    }

    /**
     * run test 22.
     */
    private void runTest22(BufferedReader in, IMcrClientServer mcr)  throws Exception
    {
        McrURL url = null;

        System.out.println("Enter Role ID:");
        String roleID = in.readLine().trim();

        // A missing role prints "Role not Found" and ends the test.
        McrRole role =  mcr.getRole(new McrID(roleID), locale_);
        if (role != null)
          System.out.println("Role is: " + role);
       else {
         System.out.println("Role not Found");
         return;
       }

        // Exactly one of the two checks below prints, depending on whether the role has a welcome
        // page URL.
        url = role.getWelcomePageURL();
        if (url != null){
         System.out.println("Welcome URL is : " + url);
        }
        if (url == null)
          System.out.println("Welcome URL is NULL");

    }


    /**
     * run Test 23.
     */
    static private void runTest23(BufferedReader in, IMcrClientServer mcr)  throws Exception
    {
      System.out.println("Enter package name: ");
      String pkgName = in.readLine().trim();
      System.out.println("Enter package version: ");
      String pkgVersion = in.readLine().trim();
      // The package is identified by name and version together, as entered.
      McrPackageID pkgId = new McrPackageID(pkgName, pkgVersion);
      McrPackage ppkg = mcr.getPackage(pkgId, locale_);
      // The ID and the package are printed with their toString forms; a null package prints as
      // null.
      System.out.println("Package " + pkgId + "Contents: " + ppkg);
    }

    /**
     * run test 4
     */

    static private DefaultMutableTreeNode runTest4(BufferedReader in, IMcrClientServer mcr)  throws Exception
    {
        long startTime = System.currentTimeMillis();
        // The "java" tree is timed, unlike runTest5, which fetches the "html" tree without timing.
        DefaultMutableTreeNode root = mcr.getPortfolioActions("java", locale_);
        long timeElapsed = System.currentTimeMillis() - startTime;
        System.out.println("Elapsed time is: " + (timeElapsed/1000.0f) + " seconds");
        return root;
    }

    /**
     * run test 5
     */
    static private DefaultMutableTreeNode runTest5(BufferedReader in, IMcrClientServer mcr)  throws Exception
    {
        // Returns the service's tree directly; a null result makes test() print "No action tree
        // found!".
        return mcr.getPortfolioActions("html", locale_);
    }

    /**
     * run test 7
     */
    static private DefaultMutableTreeNode runTest7(BufferedReader in, IMcrClientServer  mcr)  throws Exception
    {
       DefaultMutableTreeNode root = null;
       System.out.println("Enter Role  count:");
       String sCount = in.readLine().trim();
       // Same role prompting as runTest20: the count is parsed first, then that many role IDs are
       // read and fetched.
       int roleCount = Integer.parseInt(sCount);
       McrRole[] roles = new McrRole[roleCount];
       for (int i=0; i < roleCount; i++){
          System.out.println("Enter Role ID:");
          String roleID = in.readLine().trim();
          roles[i] = mcr.getRole(new McrID(roleID), locale_);
       }

        System.out.println("Enter resource type id count:");
        String sCount2 = in.readLine().trim();
        int resourceTypeCount = Integer.parseInt(sCount2);
        // IDs go into a HashSet, so entries that McrID's equals and hashCode treat as equal are
        // stored once.
        HashSet rt = new HashSet();

       // Runs from 1 to the count inclusive so prompts are numbered from one; a count of 3 prompts
       // for (1), (2) and (3).
       for (int i=1; i < (resourceTypeCount+1); i++){
          System.out.println("Enter resource type ID ("+i+"):");
          String resourceTypeID = in.readLine().trim();
          rt.add(new McrID(resourceTypeID));
       }
       // Echoes the set in HashSet iteration order, which need not match input order, so the
       // numbers here count positions in the set, not the prompts above.
       java.util.Iterator itr = rt.iterator();
        int i =1;
       while (itr.hasNext()){
          McrID mcid = (McrID) itr.next();
          System.out.println("Resource Type ID ("+i+"): "+mcid);
          i++;
       }
                                                                                                                  
       long startTime = System.currentTimeMillis();
       // The menu labels test 7 as intersection and test 8 as union; in the service call they
       // differ only in this boolean, true here and false in runTest8.
       root = mcr.getActions(rt, "java", true, locale_);
       long timeElapsed = System.currentTimeMillis() - startTime;
       System.out.println("Elapsed time is: " + (timeElapsed/1000.0f) + " seconds");
    
        return root;
    }

    /**
     * run test 8
     */
    static private DefaultMutableTreeNode runTest8(BufferedReader in, IMcrClientServer mcr)  throws Exception
    {
      DefaultMutableTreeNode root = null;
      System.out.println("Enter UserClass  count:");
      String sCount = in.readLine().trim();
      // The prompt asks for a UserClass count, but the value is used as the number of role IDs to
      // read, exactly as in runTest7.
      int roleCount = Integer.parseInt(sCount);
      McrRole[] roles = new McrRole[roleCount];
      for (int i=0; i < roleCount; i++){
         System.out.println("Enter Role ID:");
         String roleID = in.readLine().trim();
         roles[i] = mcr.getRole(new McrID(roleID), locale_);
      }

      System.out.println("Enter resource type ID count:");
      String sCount2 = in.readLine().trim();
      int resourceTypeCount = Integer.parseInt(sCount2);
      HashSet rt = new HashSet();
                                                                                                                  
      for (int i=1; i < (resourceTypeCount+1); i++){
         System.out.println("Enter resource type ID ("+i+"):");
         String resourceTypeID = in.readLine().trim();
         rt.add(new McrID(resourceTypeID));
      }
      java.util.Iterator itr = rt.iterator();
      int i = 1;
      while (itr.hasNext()){
         McrID mcid = (McrID) itr.next();
         System.out.println("Resource Type ID ("+i+"): "+mcid);
         i++;
      }

      long startTime = System.currentTimeMillis();
      // Same request as runTest7 but with the flag false, the variant the menu calls union.
      root = mcr.getActions(rt, "java", false, locale_);
      long timeElapsed = System.currentTimeMillis() - startTime;
      System.out.println("Elapsed time is: " + (timeElapsed/1000.0f) + " seconds");
      
        return root;
    }

    /**
     * Logs in with the user name and password given as arguments, then runs
     * the test whose number is the third argument.
     */
  public int test(Locale l, String args[], Reader in, Writer out, Writer err)  throws Exception
  {
     try{

        // log in with the given credentials
        try{

           // Fewer than three arguments prints the usage and returns before any login or service
           // lookup.
           if (args.length < 3){
              System.out.println("Please note new usage.  Required for KS Security.");
              System.out.println("Usage: wcmd -o9991 test test JCloginUserName JCloginPassword testNUmber");
              return 0;
           }

           String uname = args[0];
           System.out.println("User Login Name : " + uname);
           String passwd = args[1];
           // The password is never echoed; only asterisks are printed.
           System.out.println("User Password : ********");
           // initialize must come before login; the security context read below depends on that
           // login.
           authContext = new AuthenticationContext();
           authContext.initialize(uname, passwd);
           authContext.login();

           // display user DOID, principal name and roles
           ISecurityContext sc = SecurityContextUtils.getCurrentSecurityContext();
           // Any failure here, including a null security context, is caught as a Throwable below
           // and printed, and the run continues without a login.
           String pDoid = sc.getSignableProperty("DOID");
           System.out.println("Person DOID: " + pDoid);
           String principalName = sc.getSignableProperty("principalname");
           System.out.println("principalName: " + principalName);
           // Every role returned for the logged-in user is listed, one per line.
           String[] roles = PfKsSecurityFacade.getRoles();
           for (int i=0; i < roles.length; i++)
              System.out.println("Role: "+ roles[i]);
           
        }catch (Throwable t){
           System.out.println("*********************************************************************");   
           System.out.println("*   Throwable Caught!!!!!!                                          *");   
           System.out.println("*********************************************************************");   
           // The stack trace is printed and execution continues to the service lookup and the
           // selected test.
           t.printStackTrace();
        }

       // Test input is read from System.in, not from the Reader parameter, and all prompts go to
       // System.out, not the given writers.
       BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
       String testNumber = new String();
       String s = null;
       System.out.println("Select test number:");
       System.out.println("    4) Fetch tree using getPortfolioActions(java).");
       System.out.println("    5) Fetch tree using getPortfolioActions(html).");
       System.out.println("    7) Fetch tree intersection given roles and resource types.");
       System.out.println("    8) Fetch tree union give roles and resource types");
       System.out.println("   12) Fetch a resource type and dump its contents.");
       System.out.println("   13) Fetch a connection adapter and dump its contents.");
       System.out.println("   14) Fetch tree given roles for java");
       System.out.println("   15) Fetch tree given roles for html");
       System.out.println("   16) Fetch action for role and java");
       System.out.println("   17) Fetch DisplayInfo.helpID for FUGUIDefinition");
       System.out.println("   18) Fetch ActionGroupAdd defintions");
       System.out.println("   19) Fetch file names associated with a package (specific version)"); 
       System.out.println("   20) Fetch preferences tree given roles");
       System.out.println("   21) Fetch Action Embedder Info from FUDefinition");
       System.out.println("   22) Fetch Role Information");
       System.out.println("   23) Fetch a Package");
       
       IAccessManager  am;
       IMcrClientServer mcr = null;
       try{
          // Service lookup by name and version; any failure prints a message and returns 0 without
          // running a test.
          am = (IAccessManager) Directory.lookup("AccessManager");
          mcr = (IMcrClientServer)
             am.getService("PsMcrImpl", "1.1.4");
          System.out.println("Located PF_MCR Service");
       }catch (Exception e){
          System.out.println("Unable to Locate PF_MCR Service");
          return 0;
       }


       try {
          // The three-argument check above guarantees args[2] exists whenever this line runs.
          testNumber = args[2];
          System.out.println("Test Number Selected: " + testNumber);
       } catch (Exception e) {
          e.printStackTrace();
       }

       DefaultMutableTreeNode root = null;

       // Matching is on the exact string, so an input such as "04" or " 4" falls through to the
       // invalid-selection branch.
       if (testNumber.equals("4")) {
          root = runTest4(br, mcr);
       } else if (testNumber.equals("5")) {
          root = runTest5(br, mcr);
       } else if (testNumber.equals("7")) {
          root = runTest7(br, mcr);
       } else if (testNumber.equals("8")) {
          root = runTest8(br, mcr);
       } else if (testNumber.equals("12")) {
          root = runTest12(br, mcr);
       } else if (testNumber.equals("13")) {
          root = runTest13(br, mcr);
       } else if (testNumber.equals("14")) {
          root = runTest14(br, mcr);
       } else if (testNumber.equals("15")) {
          root = runTest15(br, mcr);
       } else if (testNumber.equals("16")) {
          root = runTest16(br, mcr);
       } else if (testNumber.equals("17")) {
          root = runTest17(br, mcr);
       } else if (testNumber.equals("18")) {
          // Tests 18, 19, 21, 22 and 23 leave root null, so each is followed by "No action tree
          // found!".
          runTest18(br, mcr);
       } else if (testNumber.equals("19")) {
          runTest19(br, mcr);
       } else if (testNumber.equals("20")) {
          root = runTest20(br, mcr);
       } else if (testNumber.equals("21")) {
          this.runTest21(br, mcr);
       } else if (testNumber.equals("22")) {
          this.runTest22(br, mcr);
       } else if (testNumber.equals("23")) {
          runTest23(br, mcr);
       } else {
        System.out.println("Selection NOT Valid:"+testNumber);
       }

       // A tree is printed only when the chosen test returned one, starting at a four-space
       // indent.
       if (root != null) {
          System.out.println("Action Tree:");
          printNode(root, "    ");
       } else {
          System.out.println("No action tree found!");
       }
       } catch (Exception e) {
           // An exception from any test, such as a bad count or a null lookup result, is printed
           // here instead of propagating.
           e.printStackTrace();
       }

       // Every path returns 0, whether the test succeeded, failed or never ran.
       return 0;
    }
  }
