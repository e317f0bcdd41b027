package com.syrerio.pf.sc.external;

import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.IFmkContext;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * The dragged presentation objects and their resource set keys.
 */
public class ScCopyMoveTransferable implements Transferable
{
  private final PfTypeSafeList pos_;
  private final PfTypeSafeList rsks_;
  private final DataFlavor[] flavors_;

  /**
   * @param pos the INsPresentationObjects dragged
   * @param rsks their NsResourceSetKeys, at the same positions
   * @param context the framework context of the source viewer (the handlers get the target's)
   */
  public ScCopyMoveTransferable(PfTypeSafeList pos, PfTypeSafeList rsks, IFmkContext context) {
    pos_ = pos;
    rsks_ = rsks;
    flavors_ = new DataFlavor[] { new ScCopyMoveDataFlavor(this),
      ScDataFlavor.PRESENTATION_OBJECT_LIST_FLAVOR, ScDataFlavor.RESOURCE_SET_KEY_OBJECT_LIST };
  }

  public DataFlavor[] getTransferDataFlavors() {
    return flavors_.clone();
  }

  public boolean isDataFlavorSupported(DataFlavor flavor) {
    return flavor instanceof ScCopyMoveDataFlavor
      || flavor == ScDataFlavor.PRESENTATION_OBJECT_LIST_FLAVOR
      || flavor == ScDataFlavor.RESOURCE_SET_KEY_OBJECT_LIST;
  }

  /**
   * The two list flavors are equal under DataFlavor.equals (both PfTypeSafeList), so they are
   * told apart by identity.
   */
  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
    if (flavor == ScDataFlavor.PRESENTATION_OBJECT_LIST_FLAVOR) {
      return pos_;
    }
    if (flavor == ScDataFlavor.RESOURCE_SET_KEY_OBJECT_LIST) {
      return rsks_;
    }
    if (flavor instanceof ScCopyMoveDataFlavor) {
      return this;
    }
    throw new UnsupportedFlavorException(flavor);
  }
}
