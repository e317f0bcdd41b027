package com.syrerio.pfdk.uil.sftable;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

final class UilSFTable$2 extends MouseAdapter {
	private final UilSFTable table;

	UilSFTable$2(UilSFTable uilsftable) {
		table = uilsftable;
	}

	public void mouseClicked(MouseEvent mouseevent) {
		// Sort and filter areas are only hit-tested when the clicked column uses
		// UilSFTableHeaderRenderer. Otherwise every icon size is 0 and the toggle band covers the
		// header from headerHeight down.
		if (SwingUtilities.isLeftMouseButton(mouseevent)) {
			int iconWidth = 0;
			int iconHeight = 0;
			int iconSpacing = 0;
			int verticalPadding = 0;
			int filterAreaHeight = 0;
			TableColumnModel columnModel = table.getColumnModel();
			int viewColumn = columnModel.getColumnIndexAtX(mouseevent.getX());
			int modelColumn = table.convertColumnIndexToModel(viewColumn);
			// Only single clicks over a column are handled.
			if (mouseevent.getClickCount() == 1 && modelColumn != -1) {
				columnModel.getColumn(viewColumn);
				JTableHeader header = table.getTableHeader();
				TableCellRenderer headerRenderer = header
						.getColumnModel().getColumn(viewColumn).getHeaderRenderer();
				// the icon layout is only known for the sort/filter header renderer
				if (headerRenderer instanceof UilSFTableHeaderRenderer) {
					iconWidth = 16;
					iconHeight = 16;
					iconSpacing = 4;
					verticalPadding = 4;
					filterAreaHeight = 10;
				}
				int columnLeft = 0;
				int columnRight = 0;
				// The column's left edge is the sum of the widths of the columns before it.
				for (int column = 0; column < viewColumn; column++)
					columnLeft += columnModel.getColumn(column).getWidth();

				columnRight = columnLeft + columnModel.getColumn(viewColumn).getWidth();
				int headerHeight = header.getHeaderRect(viewColumn).height;
				columnModel.getColumn(viewColumn).getWidth();
				// vertical bands of the sort icons and of the filter icon
				int sortTop = verticalPadding;
				// With the renderer's sizes the sort band is y 4 to 20 and the filter band is y 22
				// to 40.
				int sortBottom = sortTop + iconHeight;
				int filterTop = sortBottom + verticalPadding / 2;
				int filterBottom = filterTop + iconHeight + verticalPadding / 2;
				int toggleTop = headerHeight;
				if (table.areAnyFiltersSet())
					toggleTop -= filterAreaHeight;
				int x = mouseevent.getX();
				int y = mouseevent.getY();
				// The toggle band is checked first, so it wins where bands overlap.
				if (y >= toggleTop) {
					table.toggleFilterForColumn(modelColumn);
					return;
				}
				if (y >= sortTop & y <= sortBottom) {
					// the ascending and descending icons sit at the right edge of the column
					int ascendingLeft = columnRight - (iconWidth * 2 + iconSpacing * 2);
					if (x >= ascendingLeft) {
						if (x >= ascendingLeft & x <= ascendingLeft + iconWidth)
							table.sortByColumn(modelColumn, true);
						int descendingLeft = ascendingLeft + (iconWidth + iconSpacing);
						if (x >= descendingLeft & x <= descendingLeft + iconWidth)
							table.sortByColumn(modelColumn, false);
					}
					// A click in the sort band never reaches the filter check.
					return;
				}
				if (table.showFilterHeader_ & y >= filterTop & y <= filterBottom)
					table.editFilterForColumn(modelColumn);
			}
		}
	}

	public void mouseEntered(MouseEvent mouseevent) {
		table.cursorInTableHeader_ = true;
	}

	public void mouseExited(MouseEvent mouseevent) {
		table.cursorInTableHeader_ = false;
		UilSFTable.access$5(table, -1);
	}

	public void mousePressed(MouseEvent mouseevent) {
		table.initialClickPoint_ = mouseevent.getPoint();
		// An edit in progress is stopped before the table takes focus.
		if (table.isEditing())
			table.getCellEditor().stopCellEditing();
		table.requestFocus();
	}

	public void mouseReleased(MouseEvent mouseevent) {
		// a release close to the press point still counts as a click
		int tolerance = 2;
		Point point = mouseevent.getPoint();
		// A release at the exact press point has already produced mouseClicked from Swing, so it
		// is not handled twice.
		if (table.initialClickPoint_.equals(point))
			return;
		// A release within 2 pixels of the press, for example from (10,5) to (12,6), is handled as
		// a click.
		if (Math.abs(table.initialClickPoint_.getX() - point.getX()) <= (double) tolerance
				&& Math.abs(table.initialClickPoint_.getY() - point.getY()) <= (double) tolerance) {
			mouseClicked(mouseevent);
			return;
		} else {
			return;
		}
	}

}
