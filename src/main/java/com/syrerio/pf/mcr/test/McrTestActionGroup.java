package com.syrerio.pf.mcr.test;

import com.syrerio.pf.mcr.external.McrAction;
import com.syrerio.pf.mcr.external.McrActionGroup;
import com.syrerio.pf.mcr.external.McrID;

import java.util.Enumeration;
import java.util.HashSet;

import javax.swing.tree.DefaultMutableTreeNode;

public final class McrTestActionGroup {

	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Northwind Systems\n" +
		"5698-TKS\n" +
		"(C) Copyright Northwind Systems 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";

	public static void main(String[] args) {

		try {

			// Declare some fixed values
			String solution = "test";
			String version = "1.0";

			// Declare object IDs of Action Groups
			McrID ag1 = new McrID(solution, version, "ActionGroup1");
			McrID ag2 = new McrID(solution, version, "ActionGroup2");
			McrID ag3 = new McrID(solution, version, "ActionGroup3");
			// Ag4 is never added as a child, so it heads a second, separate branch.
			McrID ag4 = new McrID(solution, version, "ActionGroup4");

			// Declare object IDs of Actions
			McrID a1 = new McrID(solution, version, "Action1");
			McrID a2 = new McrID(solution, version, "Action2");

			// Declare object ID of supporting FU definition
			McrID fu1 = new McrID(solution, version, "FUDef1");

			// -----------------------------------------------------
			// Child and Parent structure shall be as follows:
			//
			//     Ag1
			//      |
			//      +-- Ag2
			//           |
			//           +-- Ag3
			//                |
			//                +-- A1
			//
			//          Ag4
			//           |
			//           +-- A2
			// -----------------------------------------------------

			// Define object
			McrActionGroup actAG1 = new McrActionGroup(ag1);
			McrActionGroup actAG2 = new McrActionGroup(ag2);

			// Add Ag2 to Ag1 as child
			actAG1.getChildActionGroups().add(ag2);

			// Define object containing Ag3 and Action1
			McrActionGroup actAG3 = new McrActionGroup(ag3);
			McrAction actA1 = new McrAction(a1, fu1);

			// Add Ag3 to Ag2 as child
			actAG2.getChildActionGroups().add(ag3);

			// Add Action1 to Ag3 as child
			actAG3.getChildActions().add(a1);

			// Define object containing A2
			McrActionGroup actAG4 = new McrActionGroup(ag4);
			// Both actions share the same FU definition ID.
			McrAction actA2 = new McrAction(a2, fu1);

			// Add Action2 to Ag4 as child
			actAG4.getChildActions().add(a2);

			// Add all Action Groups to a set
			HashSet setActionGroupDefs = new HashSet();
			setActionGroupDefs.add(actAG1);
			setActionGroupDefs.add(actAG2);
			setActionGroupDefs.add(actAG3);
			setActionGroupDefs.add(actAG4);

			// Add all Actions to a set
			HashSet setActions = new HashSet();
			setActions.add(actA1);
			setActions.add(actA2);

			// Generate tree from the sets
			DefaultMutableTreeNode root = McrActionGroup.buildTree(setActionGroupDefs, setActions);

			// Levels start at 0 for the root and each child is printed one level deeper, so the
			// nesting of the Start/End lines mirrors the tree.
			printNode(root, 0);

		} catch (Exception ex) {

			ex.printStackTrace();
		}

		// This is reached after a caught exception too, so the exit status is always 0.
		System.exit(0);
	}

	public static void printNode(DefaultMutableTreeNode node, int level) {

		System.out.println("Start level " + level);

		// Nodes without a user object, such as a root with none, print only their Start/End
		// markers.
		if (node.getUserObject() != null)
			System.out.println(node);

		Enumeration especially = node.children();

		while (especially.hasMoreElements())
			printNode((DefaultMutableTreeNode)especially.nextElement(), level + 1);

		System.out.println("End level " + level);
	}
}
