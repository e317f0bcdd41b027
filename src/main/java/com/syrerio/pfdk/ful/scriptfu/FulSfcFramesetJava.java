package com.syrerio.pfdk.ful.scriptfu;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;

/**
 * Java version of a frameset component.
 *
 * The frameset is laid out as nested split panes built from the row and column sizes.
 *
 */
public class FulSfcFramesetJava extends FulSfcFrameset implements ISfcJavaComponent
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\nTivoli Presentation Services\nRelease 2.2\n(C) Copyright Sample Vendor 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

	/**
	 * Creates a new java version of frameset component.
	 *
	 * @param parentGui the gui that this component is within.
	 * @param name name of the component
	 */
	public FulSfcFramesetJava(ISfcGui parentGui, String name)
	{
		super(parentGui, name);
	}

	/**
	 * Gets the JComponent for this frameset.
	 *
	 * @return the JComponent for this frameset
	 */
	public JComponent getJComponent()
	{
		// Built once and cached. Later calls return the same panel even if rows, columns or
		// children change afterwards.
		if (framesetComponent_ == null) {
			framesetComponent_ = buildJComponent();
		}

		return framesetComponent_;
	}

	private JSplitPane getNewSplitPane()
	{
		FulScriptSplitPane sp = new FulScriptSplitPane();
		// The empty border stops each nested split pane from adding a border at every nesting
		// level.
		sp.setBorder(new EmptyBorder(0, 0, 0, 0));

		return sp;
	}

	private JComponent buildJComponent()
	{
		Vector allRows = new Vector();
		Vector currentRow;

		/* Each vertical split divides two regions, so n row entries need
		 * n - 1 splits. Each split is chained as the bottom component of the
		 * previous one.
		 */
		int[] rowDimensions = getRows();
		for (int i = 1; i < rowDimensions.length; i++) {
			currentRow = new Vector();
			JSplitPane newSplit = getNewSplitPane();
			newSplit.setOrientation(JSplitPane.VERTICAL_SPLIT);
			// The weight comes from the row above this divider, taken as a percentage. A row size
			// of 30 gives the top side 0.3 of any extra space in this split.
			newSplit.setResizeWeight(rowDimensions[i - 1] / 100.0);
			currentRow.add(newSplit);

			if (allRows.size() > 0) {
				// Element 0 of every row entry is that row's vertical split.
				JSplitPane previousRec = (JSplitPane) (((Vector)allRows.lastElement()).firstElement());
				previousRec.setBottomComponent(newSplit);
			}

			allRows.add(currentRow);
		}
		/* Without row splits a single empty row is used. Otherwise the last split
		 * also holds the bottom row, so that row gets an entry of its own.
		 */
		if (allRows.size() == 0) {
			allRows.add(new Vector());
		} else {
			Vector lastRow = (Vector) allRows.lastElement();
			Vector newRow = new Vector();
			// The new entry shares the last split pane. Rows {30, 70} give two entries holding one
			// pane: the first entry fills its top and the second fills its bottom.
			newRow.add(lastRow.firstElement());
			allRows.add(newRow);
		}

		/* Next, we'll have to go over all of the rows and create a column splits
		 * within each row to complete the entire frame layout.
		 */
		Enumeration eTemp = allRows.elements();
		while (eTemp.hasMoreElements()) {
			currentRow = (Vector) eTemp.nextElement();
			int[] columnDimensions = getColumns();
			for (int i = 1; i < columnDimensions.length; i++) {
				JSplitPane newSplit = getNewSplitPane();
				newSplit.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
				newSplit.setResizeWeight(columnDimensions[i - 1] / 100.0);
				if (currentRow.size() > 0) {
					JSplitPane previousRec = (JSplitPane) currentRow.lastElement();
					// In the final entry the row split is shared with the row above, so this row's
					// columns hang on its bottom. Other rows use the top, and each further column
					// chains to the right of the previous column split.
					if ((currentRow.size() == 1) && (!eTemp.hasMoreElements())) {
						previousRec.setBottomComponent(newSplit);
					} else if (currentRow.size() == 1) {
						previousRec.setTopComponent(newSplit);
					} else {
						previousRec.setRightComponent(newSplit);
					}
				}

				currentRow.add(newSplit);
			}
		}

		fillFrameContent(allRows);

		JPanel mainPanel = new JPanel(new BorderLayout());
		if ((allRows.size() > 0) && !((Vector)allRows.firstElement()).isEmpty()) {
			// The first split of the first entry is the outermost pane and holds all the others.
			mainPanel.add((JSplitPane) ((Vector)allRows.firstElement()).firstElement(), BorderLayout.CENTER);
		} else {
			// Without any splits the first child fills the panel on its own.
			Enumeration eChildren = getComponents().elements();
			if (eChildren.hasMoreElements()) {
				mainPanel.add(getFrameComponent(eChildren.nextElement()), BorderLayout.CENTER);
			}
		}
		return mainPanel;
	}

	private void fillFrameContent(Vector allRows)
	{
		if ((allRows.size() < 1) || ((Vector) allRows.firstElement()).isEmpty()) {
			return;
		}
		Enumeration children = getComponents().elements();
		// With rows and columns, an entry holds its row split plus one split per column divider,
		// so its size equals the column count. A lone entry has no row split, hence the increment.
		int maxColumns = ((Vector) allRows.firstElement()).size();
		if (allRows.size() == 1) {
			maxColumns++;
		}
		int addRowsAfter = 0;
		if ((allRows.size() > 1) && (((Vector) allRows.firstElement()).size() == 1)) {
			// This is set when there are rows but no column splits, so each child goes straight
			// into a row split.
			addRowsAfter = 1;
		}

		Enumeration eRows = allRows.elements();

		// Children are placed in row-major order. Placement stops when children run out, and
		// unfilled panes stay empty.
		while (eRows.hasMoreElements() && children.hasMoreElements()) {
			Vector currentRow = (Vector) eRows.nextElement();
			int max = ((addRowsAfter  == 0) && (allRows.size() > 1)) ? (maxColumns + 1) : maxColumns;
			for (int i = 0; (i < max) && children.hasMoreElements(); i++) {
				// With rows and columns, index 0 is the row split, which already holds the column
				// chain, so content starts at index 1. For entry [row, col] with 2 columns, one
				// child goes left of col and the next goes right of it.
				if ((i > 0) || (addRowsAfter != 0) || (allRows.size() == 1)) {
					// One step past the last split, the final column goes into the right side of
					// that last split.
					boolean addInColumns = (i == currentRow.size()) && (addRowsAfter == 0);
					boolean append = !eRows.hasMoreElements();
					JSplitPane sp = null;
					if (addInColumns) {
						sp = (JSplitPane) currentRow.elementAt(i - 1);
					} else {
						sp = (JSplitPane) currentRow.elementAt(i);
					}
					JComponent toAdd = getFrameComponent(children.nextElement());
					if (addInColumns) {
						sp.setRightComponent(toAdd);
					} else if (append && (addRowsAfter != 0)) {
						sp.setBottomComponent(toAdd);
					} else if (addRowsAfter != 0) {
						sp.setTopComponent(toAdd);
					} else {
						sp.setLeftComponent(toAdd);
					}
				}
			}
		}
	}

	private void fillFrameContent1(Vector allRows)
	{
		if (allRows.size() < 1) {
			return;
		}
		Enumeration children = getComponents().elements();
		int maxColumns = ((Vector) allRows.firstElement()).size();
		if (allRows.size() == 1) {
			maxColumns++;
		}
		boolean addRowsAfter = false;
		if ((allRows.size() > 1) && (((Vector) allRows.firstElement()).size() == 1)) {
			addRowsAfter = true;
		}

		for (int i = 0; (i < maxColumns) && children.hasMoreElements(); i++) {
			Enumeration eRows = allRows.elements();
			while (eRows.hasMoreElements() && children.hasMoreElements()) {
				Vector currentRow = (Vector) eRows.nextElement();
				boolean addInColumns = (i == currentRow.size()) && (!addRowsAfter);
				boolean append = !eRows.hasMoreElements();
				JSplitPane sp = null;
				if (addInColumns) {
					sp = (JSplitPane) currentRow.elementAt(i - 1);
				} else {
					sp = (JSplitPane) currentRow.elementAt(i);
				}
				JComponent toAdd = getFrameComponent(children.nextElement());
				if (addInColumns) {
					sp.setRightComponent(toAdd);
				} else if (append && addRowsAfter) {
					sp.setBottomComponent(toAdd);
				} else if (addRowsAfter) {
					sp.setTopComponent(toAdd);
				} else {
					sp.setLeftComponent(toAdd);
				}
			}
		}
	}

	private JComponent getFrameComponent(Object found)
	{
		JComponent toAdd = null;
		if (found instanceof FulSfcFrameJava) {
			toAdd = ((FulSfcFrameJava) found).getJComponent();
		} else if (found instanceof FulSfcFramesetJava) {
			toAdd = ((FulSfcFramesetJava) found).getJComponent();
		}
		// A child that is not a Java frame or frameset, or that gives no component, gets an empty
		// panel so its pane still has content.
		if (toAdd == null) {
			toAdd = new JPanel();
		}
		return toAdd;
	}

	/**
	 * Refreshes the view of every child frame and frameset.
	 */
	public void refreshView()
	{
		Enumeration eChildren = getComponents().elements();
		while (eChildren.hasMoreElements()) {
			Object curr = eChildren.nextElement();
			// Only Java frames and framesets are refreshed. Nested framesets recurse into their
			// own children.
			if (curr instanceof FulSfcFrameJava) {
				((FulSfcFrameJava) curr).refreshView();
			} else if (curr instanceof FulSfcFramesetJava) {
				((FulSfcFramesetJava) curr).refreshView();
			}
		}
	}

	JComponent framesetComponent_ = null;

}
