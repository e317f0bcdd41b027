package com.syrerio.pf.sc.external;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

/**
 * The flavor under which viewers drag presentation objects among themselves. Every instance
 * equals every other (same MIME type); the one a ScCopyMoveTransferable offers also hands back
 * that transferable, so a drop target inside this JVM reaches the dragged lists.
 */
public class ScCopyMoveDataFlavor extends DataFlavor
{
  private transient Transferable transferable_ = null;

  /**
   * A flavor to test for (isDataFlavorSupported).
   */
  public ScCopyMoveDataFlavor() {
    super(ScCopyMoveTransferable.class, "Copy Move Objects");
  }

  /**
   * @param transferable the transferable that offers this flavor
   */
  public ScCopyMoveDataFlavor(Transferable transferable) {
    this();
    transferable_ = transferable;
  }

  /**
   * @return the transferable that offers this flavor, or null for a flavor made to test with.
   */
  public Transferable getTransferable() {
    return transferable_;
  }
}
