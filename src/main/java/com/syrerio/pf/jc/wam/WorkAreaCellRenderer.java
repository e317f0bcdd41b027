/*
 * Renders each UI context in the more-windows list as a label. The default renderer first applies
 * the selection colours and focus look, then the label's text is replaced with the text
 * JcUIContextUtils derives from the context.
 */
package com.syrerio.pf.jc.wam;

import com.syrerio.pf.jc.external.IJcUIContext;
import com.syrerio.pf.jc.util.JcUIContextUtils;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Default cell renderer for UIs in the dialog.
 */
final class WorkAreaCellRenderer extends DefaultListCellRenderer {
   public Component getListCellRendererComponent(JList list,
                                                 Object value,
                                                 int index,
                                                 boolean isSelected,
                                                 boolean cellHasFocus) {
      /* let the super do the work for background and foreground colors */
      JLabel lbl = (JLabel) super.getListCellRendererComponent(list,
                                                               value,
                                                               index,
                                                               isSelected,
                                                               cellHasFocus);
      
      // Each list value is cast to IJcUIContext, so the list model must hold only UI contexts; any
      // other element type fails with a ClassCastException.
      lbl.setText(JcUIContextUtils.getText((IJcUIContext) value));
      return lbl;
   }
}
