/*
 * Tracks pointer movement over the table header: when the first column uses
 * UilSFTableHeaderRenderer, a pointer near the top passes its point to UilSFTable.access$6, and
 * any lower pointer passes -1 to UilSFTable.access$5.
 */
package com.syrerio.pfdk.uil.sftable;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

final class UilSFTable$3 extends MouseMotionAdapter {
	private final UilSFTable table;

	UilSFTable$3(UilSFTable uilsftable) {
		table = uilsftable;
	}

	public void mouseMoved(MouseEvent mouseevent) {
		JTableHeader jtableheader = table.getTableHeader();
		TableColumnModel tablecolumnmodel = jtableheader.getColumnModel();
		// Only the first column's renderer is checked, and it decides the outcome wherever the
		// pointer is.
		TableColumn tablecolumn = tablecolumnmodel.getColumn(0);
		TableCellRenderer headerRenderer = tablecolumn
				.getHeaderRenderer();
		if (headerRenderer instanceof UilSFTableHeaderRenderer) {
			int iconHeight = 16;
			int padding = 4;
			Point point = mouseevent.getPoint();
			// only the band holding the sort icons reacts to hovering
			int limit = iconHeight + padding + padding / 2;
			// With these values the limit is 16 + 4 + 4/2 = 22, so y from 0 to 21 hands over the
			// point.
			if (point.y < limit)
				UilSFTable.access$6(table, mouseevent.getPoint());
			else
				UilSFTable.access$5(table, -1);
		}
	}

}
