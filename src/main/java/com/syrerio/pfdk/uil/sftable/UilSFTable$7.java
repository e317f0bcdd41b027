/*
 * A menu bound to a UilSFTable that closes on tab, and on opening flips its popup leftward near
 * the screen edge, mirrors showFilterHeader_ in its first item and moves focus to toggleMenu_.
 */
package com.syrerio.pfdk.uil.sftable;

import java.awt.Point;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;

final class UilSFTable$7 extends JMenu {
	private final UilSFTable table;

	UilSFTable$7(UilSFTable uilsftable) {
		table = uilsftable;
	}

	protected void processKeyEvent(KeyEvent keyevent) {
		// The shared manager handles the key first, so the tab check only runs after normal menu
		// handling.
		MenuSelectionManager.defaultManager().processKeyEvent(keyevent);
		// the tab key closes the menu
		if (keyevent.getKeyCode() == 9)
			MenuSelectionManager.defaultManager().clearSelectedPath();
	}

	public void setPopupMenuVisible(boolean visible) {
		super.setPopupMenuVisible(visible);
		// Focus goes back to the table both when showing and when hiding.
		table.requestFocus();
		if (visible) {
			JPopupMenu jpopupmenu = getPopupMenu();
			// Menu at x 900, width 100, popup 150, screen 1024: 1150 > 1024, so offsetX becomes
			// -150.
			int offsetX = getWidth();
			Point point = getLocationOnScreen();
			// open to the left when the popup would run off the screen
			if ((double) (point.x + offsetX + jpopupmenu.getWidth()) > getToolkit()
					.getScreenSize().getWidth())
				offsetX = -jpopupmenu.getWidth();
			getItem(0).setSelected(table.showFilterHeader_);
			table.toggleMenu_.grabFocus();
			jpopupmenu.show(this, offsetX, 0);
		}
	}

}
