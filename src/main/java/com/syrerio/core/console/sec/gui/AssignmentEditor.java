package com.syrerio.core.console.sec.gui;

import com.syrerio.core.console.hf.IDataProvider;
import com.syrerio.core.console.sec.model.CacheBinding;
import com.syrerio.core.console.sec.model.InstanceTableModel;
import com.syrerio.core.console.sec.model.ObjClassHandle;
import com.syrerio.core.console.sec.model.RelationshipHandle;
import com.syrerio.core.console.sec.model.TmdModel;
import com.syrerio.core.console.sec.model.TmdPropertyDescriptor;

import java.util.ResourceBundle;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.DirContext;
import javax.swing.border.EmptyBorder;

/**
 * The AssignmentEditor edits the assignment of objects of one class to an
 * object of another class, where the assigned objects are referenced
 * through a relationship attribute of the cached object.
 */
public class AssignmentEditor extends BaseAssignmentEditor {
  private static final String COPYRIGHT =
      "\nLicensed Materials - Property of Example Vendor Inc.\n"
      + "\n"
      + "5698-TKS\n"
      + "\n"
      + "Copyright Example Vendor Inc. 1999, 2001 All Rights Reserved\n"
      + "\n"
      + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
      + "restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n";
  private static final String sClassRevision =
      "$Revision: @(#)09 1.1 mac/src/com/syrerio/core/console/sec/gui/"
      + "AssignmentEditor.java, mm_mac, tks_1.1.0 00/12/11 14:47:57 $";
  private static final String className = AssignmentEditor.class.getName();

  /**
   * The relationship defines the relationship between attribute from
   * the object that defines the initial customization.
   */
  private RelationshipHandle rHandle;

  /**
   * Resource bundle
   */
  private ResourceBundle bundle;

  public static final transient EmptyBorder EMPTY_BORDER_10_0_10_0
      = new EmptyBorder(10, 0, 10, 0);

  public static final transient EmptyBorder EMPTY_BORDER_5_5_5_5
      = new EmptyBorder(5, 5, 5, 5);

  /**
   * Create an uninitialized AssignmentEditor; initEditor must be called
   * before use.
   */
  protected AssignmentEditor() {
  }

  /**
   * Construct the AssignmentEditor and initialize it for use.
   * @param cache Object from which the relationship is formed.
   * @param rHandle The relationship from the initializer object.
   * @param descriptors Descriptors of fields for the table display.
   * @param supportedButtons Combination of button flags OR'd together.
   * @exception NamingException On directory access errors.
   */
  public AssignmentEditor(CacheBinding cache,
                          RelationshipHandle rHandle,
                          TmdPropertyDescriptor descriptors[],
                          int supportedButtons)
      throws NamingException {
    initEditor(cache, rHandle, descriptors, supportedButtons);
  }

  protected com.syrerio.core.console.hf.IDataProvider handleCreateDataProvider(
      CacheBinding cache,
      TmdPropertyDescriptor descriptors[])
      throws NamingException {
    // The provider lists the objects referenced by the cache's relationship attribute, which
    // rHandle names. rHandle must already be set.
    return rHandle.createToInstanceProvider(cache.getAttribute(rHandle.getAttrName()),
                                            descriptors);
  }

  protected void handleSaveToCache(CacheBinding cache, InstanceTableModel model)
      throws NamingException {
    // The relationship attribute is rebuilt from scratch from the rows now in the model. Rows
    // removed in the editor therefore drop out of the stored value, and an empty model stores an
    // attribute with no references added.
    DirContext dir = TmdModel.getTmdModel().getRootDir();
    int msize = model.getRowCount();
    Attribute relAttr = rHandle.createAttribute();
    for (int i = 0; i < model.getRowCount(); i++) {
      Object obj = model.getRowObject(i);
      RelationshipHandle.referenceObject(dir, relAttr, obj);
    }

    cache.put(relAttr);
  }

  protected ObjClassHandle getObjClassHandle() {
    return rHandle.getObjClassHandle();
  }

  protected void initEditor(CacheBinding cache,
                            RelationshipHandle rHandle,
                            TmdPropertyDescriptor descriptors[],
                            int supportedButtons)
      throws NamingException {
    // handleCreateDataProvider and handleSaveToCache both read rHandle, so it is stored before the
    // inherited initEditor runs.
    this.rHandle = rHandle;
    if (descriptors == null) {
      // Null descriptors mean the table shows the base property descriptors of the relationship's
      // object class.
      descriptors = rHandle.getObjClassHandle().getBasePropertyDescriptors();
    }
    initEditor(cache, descriptors, supportedButtons);
  }
}
