package com.syrerio.pfdk.ful.navigation.viewer.layout;

import com.syrerio.pf.common.PfUnitTest;
import com.syrerio.pf.common.external.IPfTestSerializability;
import com.syrerio.pf.common.external.PfCheck;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.external.McrCatalogEntry;
import com.syrerio.pf.sc.external.AScNavigator;
import com.syrerio.pf.sc.external.IScNavigationContext;
import com.syrerio.pf.sc.external.ScViewerUtils;
import com.syrerio.pfdk.ful.navigation.viewer.FulViewerLogger;
import com.syrerio.pfdk.uil.mcsftable.IUilMCSFTableFilter;

import java.io.Serializable;

import javax.swing.table.TableCellRenderer;

/**
 * This class is used to define the information necessary to
 * dynamically create table columns corresponding to each attribute
 * in a business object. The contents of the table column are defined
 * by the attribute with the specified attribute name within the business
 * object rows of a Table Viewer Component. An optional renderer and an
 * optional filter for column data may be defined for the table column.
 *
 * @see IUilMCSFTableFilter
 */
public final class FulTableColumnInfo implements Serializable, IPfTestSerializability {
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n" +
                                                                                      "Tivoli Presentation Services\n" +
                                                                                      "Release 2.2\n" +
                                                                                      "(C) Copyright IBM Corp. 2001. " +
                                                                                      "All rights reserved.\n\n" +
                                                                                      "US Government Users Restricted " +
                                                                                      "Rights - Use, duplication, or\n" +
                                                                                      "disclosure restricted by GSA " +
                                                                                      "ADP Schedule Contract with IBM " +
                                                                                      "Corp.\n\n";
  /**
   * Prefix for the debug output in init and for the first line of toString.
   */
  private static final String CLASS_NAME = "FulTableColumnInfo";

  public static final String VIEW_OBJECT_DISPLAY_NAME = "ViewObjectDisplayName";
  public static final String RES_TYPE_DISPLAY_NAME = "ResourceTypeDisplayName";

  /**
   * Method labels passed to the trace and message logs. INIT1 marks the class-name init and INIT2
   * the Class init.
   */
  static private final String INIT1 = "FulTableColumnInfo(navContext, String, String, String, renderer, filter)";
  static private final String INIT2 = "FulTableColumnInfo(String, Class, String, TableCellRenderer)";
  static private final String STR = "toString ()";
  static private final String EQUALS = "equals( Object object )";

  /**
   * This constructor generates column information for the attribute specified
   * by the poAttrName_ argument. No column class is given, so the column
   * class defaults to java.lang.Object.
   *
   * @param nc_ The navigation context stored with the column information.
   * @param key_ The string to be used as the column header when
   * displayed in a table viewer.
   * @param poAttrName_ The name of the attribute defined within each of the
   * business objects defined for the rows of the table viewer to which the
   * column is being added.
   */
  public FulTableColumnInfo(IScNavigationContext nc_, String key_, String poAttrName_) {
    // The cast selects the Class overload. A bare null would match both the String class-name
    // constructor and the Class constructor, and the call would not compile. The column class then
    // becomes java.lang.Object.
    this(nc_, key_, (Class) null, poAttrName_);
  }

  /**
   * This constructor generates column information using the class named
   * by the className_ argument and the attribute specified by the
   * poAttrName_ argument. If the class cannot be loaded, the column class
   * defaults to java.lang.Object.
   *
   * @param nc_ The navigation context stored with the column information.
   * @param key_ The string to be used as the column header when
   * displayed in a table viewer.
   * @param className_ The name of the class which defines the object used as the
   * type of data within the table viewer column's cells.
   * @param poAttrName_ The name of the attribute defined within each of the
   * business objects defined for the rows of the table viewer to which the
   * column is being added.
   */
  public FulTableColumnInfo(IScNavigationContext nc_, String key_, String className_, String poAttrName_) {
    this.init(nc_, key_, className_, poAttrName_, (TableCellRenderer) null, (IUilMCSFTableFilter) null);
  }

  /**
   * This constructor generates column information for the attribute specified
   * by the poAttrName_ argument. The <I>nc_</I> argument specifies the context
   * used to look up the internationalized column header text.
   *
   * @param nc_ The navigation context used to look up the column header
   * based on the supplied key_ value.
   * @param key_ The McrCatalogEntry used to look up the
   * appropriate column header value.
   * @param poAttrName_ The name of the attribute defined within each of the
   * business objects defined for the rows of the table viewer to which the
   * column is being added.
   */
  public FulTableColumnInfo(IScNavigationContext nc_, McrCatalogEntry key_, String poAttrName_) {
    // As in the String-header case, the cast is needed to choose between the McrCatalogEntry
    // overloads that take a String class name and a Class.
    this(nc_, key_, (Class) null, poAttrName_);
  }

  /**
   * This constructor generates column information using the class named
   * by the className_ argument and the attribute specified by the
   * poAttrName_ argument. If the class cannot be loaded, the column class
   * defaults to java.lang.Object.
   *
   * @param nc_ The navigation context used to look up the column header
   * based on the supplied key_ value.
   * @param key_ The McrCatalogEntry used to look up the
   * appropriate column header value.
   * @param className_ The name of the class which defines the object used as the
   * type of data within the table viewer column's cells.
   * @param poAttrName_ The name of the attribute defined within each of the
   * business objects defined for the rows of the table viewer to which the
   * column is being added.
   */
  public FulTableColumnInfo(IScNavigationContext nc_, McrCatalogEntry key_, String className_, String poAttrName_) {
    // nc_ is dereferenced here to resolve the header text, so the McrCatalogEntry constructors
    // need a non-null context. The String-header constructors only store it. The resolved text
    // must still pass the non-null check in init.
    this.init(nc_, ScViewerUtils.getNLSText(nc_.getFmkContext(), key_), className_, poAttrName_, (TableCellRenderer) null, (IUilMCSFTableFilter) null);
  }

  /**
   * This constructor generates column information using the class type specified
   * by the columnClass_ argument and the attribute specified by the
   * poAttributeName_ argument.
   *
   * @param nc_ The navigation context stored with the column information.
   * @param columnHeaderText_ The string to be used as the column header when
   * displayed in a table viewer.
   * @param columnClass_ This argument specifies the java.lang.Class - type object
   * for the object used as the type of data within the table viewer column's cells.
   * @param poAttributeName_ The name of the attribute defined within each of the
   * business objects defined for the rows of the table viewer to which the
   * column is being added.
   */
  public FulTableColumnInfo(IScNavigationContext nc_, String columnHeaderText_, Class columnClass_, String poAttributeName_) {
    this.init(nc_, columnHeaderText_, columnClass_, poAttributeName_, (TableCellRenderer) null, (IUilMCSFTableFilter) null);
  }

  /**
   * This constructor generates column information using the class type specified
   * by the columnClass_ argument and the attribute specified by the
   * poAttributeName_ argument. The <I>nc_</I> argument specifies the context
   * used to look up the internationalized column header text.
   *
   * @param nc_ The navigation context used to look up the column header
   * based on the supplied columnHeaderResult_ value.
   * @param columnHeaderResult_ The McrCatalogEntry used to look up the
   * appropriate column header value.
   * @param columnClass_ This argument specifies the java.lang.Class - type object
   * for the object used as the type of data within the table viewer column's cells.
   * @param poAttributeName_ The name of the attribute defined within each of the
   * business objects defined for the rows of the table viewer to which the
   * column is being added.
   */
  public FulTableColumnInfo(IScNavigationContext nc_, McrCatalogEntry columnHeaderResult_, Class columnClass_, String poAttributeName_) {
    this.init(nc_, ScViewerUtils.getNLSText(nc_.getFmkContext(), columnHeaderResult_), columnClass_, poAttributeName_, (TableCellRenderer) null, (IUilMCSFTableFilter) null);
  }

  /**
   * This constructor generates column information using the class type specified
   * by the columnClass_ argument and the attribute specified by the
   * poAttributeName_ argument. The <I>nc_</I> argument specifies the context
   * used to look up the internationalized column header text. The
   * supplied optional renderer and filter are stored with the column information.
   *
   * @param nc_ The navigation context used to look up the column header
   * based on the supplied columnHeaderResult_ value.
   * @param columnHeaderResult_ The McrCatalogEntry used to look up the
   * appropriate column header value.
   * @param columnClass_ This argument specifies the java.lang.Class-type object
   * for the object used as the type of data within the table viewer column's cells.
   * @param poAttributeName_ The name of the attribute defined within each of the
   * business objects defined for the rows of the table viewer to which the
   * column is being added.
   * @param tableRenderer_ The optional renderer for the column cells.
   * @param tableFilter_ The optional filter for the column values.
   */
  public FulTableColumnInfo(IScNavigationContext nc_, McrCatalogEntry columnHeaderResult_, Class columnClass_, String poAttributeName_, TableCellRenderer tableRenderer_, IUilMCSFTableFilter tableFilter_) {
    this.init(nc_, ScViewerUtils.getNLSText(nc_.getFmkContext(), columnHeaderResult_), columnClass_, poAttributeName_, tableRenderer_, tableFilter_);
  }

  /**
   * This constructor generates column information using the class named
   * by the columnClassName_ argument and the attribute specified by the
   * poAttributeName_ argument. If the class cannot be loaded, the column class
   * defaults to java.lang.Object. The supplied optional renderer and filter
   * are stored with the column information.
   *
   * @param nc_ The navigation context stored with the column information.
   * @param columnHeaderText_ The string to be used as the column header when
   * displayed in a table viewer.
   * @param columnClassName_ The name of the class which defines the object used as the
   * type of data within the table viewer column's cells.
   * @param poAttributeName_ The name of the attribute defined within each of the
   * business objects defined for the rows of the table viewer to which the
   * column is being added.
   * @param tableRenderer_ The renderer used to render values obtained from the
   * defined column attribute within the business objects defined for the table rows.
   * @param tableFilter_ The filter used to display values obtained from the
   * defined column attribute within the business objects defined for the table rows.
   */
  public FulTableColumnInfo(IScNavigationContext nc_, String columnHeaderText_, String columnClassName_, String poAttributeName_, TableCellRenderer tableRenderer_, IUilMCSFTableFilter tableFilter_) {
    this.init(nc_, columnHeaderText_, columnClassName_, poAttributeName_, tableRenderer_, tableFilter_);
  }

  /**
   * Resolves the optional class name to a Class, then hands off to the Class overload, which
   * performs the checks and assigns the fields.
   */
  private final void init(IScNavigationContext nc_, String columnHeaderText_, String columnClassName_, String poAttributeName_, TableCellRenderer tableRenderer_, IUilMCSFTableFilter tableFilter_) {
    // The tracing flag is read once per call. Each trace point still checks its own level with
    // isLoggable before building its argument array.
    boolean tracing = FulViewerLogger.TraceLog.isLogging();
    Class columnClass_ = null;

    if (tracing && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 8320L)) {
      FulViewerLogger.TraceLog.entry(8320L, this, INIT1, new Object[] {
          columnHeaderText_, columnClassName_, poAttributeName_});
    }

    // Only ClassNotFoundException is caught. For that case the failure is logged, columnClass_
    // stays null, and the Class overload substitutes Object. Any other error from loading
    // propagates out of the constructor.
    if (columnClassName_ != null) {
      try {
        // Passing false loads the class without running its static initializers. The lookup uses
        // the loader that loaded this class, so a class only visible to another loader raises
        // ClassNotFoundException and the column falls back to Object.
        columnClass_ = Class.forName(columnClassName_, false, this.getClass().getClassLoader());
      }
      catch (ClassNotFoundException ex) {
        // Log the exception
        FulViewerLogger.MsgLog.exception(4L, this, INIT1, ex);

        // Log the exception with the trace log
        if (tracing && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 512L)) {
          // The message log entry above is always written. This trace copy is written only when
          // trace logging is active at this level.
          FulViewerLogger.TraceLog.exception(512L, this, INIT1, ex);
        }

        PfUnitTest.debug(CLASS_NAME + "." + INIT1 + ": Exception = " + ex);
      }
    }

    // The delegation runs between this method's trace entry and exit, so in the trace log the
    // INIT2 entry/exit pair appears nested inside the INIT1 pair.
    this.init(nc_, columnHeaderText_, columnClass_, poAttributeName_, tableRenderer_, tableFilter_);

    if (tracing && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 8448L)) {
      FulViewerLogger.TraceLog.exit(8448L, this, INIT1);
    }
  }

  /**
   * Every constructor ends here, either directly or through the class-name overload, so this is
   * the only place the fields are assigned.
   */
  private final void init(IScNavigationContext nc_, String columnHeaderText_, Class columnClass_, String poAttributeName_, TableCellRenderer tableRenderer_, IUilMCSFTableFilter tableFilter_) {
    boolean tracing = FulViewerLogger.TraceLog.isLogging();

    if (tracing && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 8320L)) {
      FulViewerLogger.TraceLog.entry(8320L, this, INIT2, new Object[] {
          columnHeaderText_, columnClass_, poAttributeName_});
    }

    // The header text and attribute name are required. The navigation context, renderer and filter
    // may be null and are stored as given.
    PfCheck.notNull(columnHeaderText_);
    PfCheck.notNull(poAttributeName_);

    navContext_ = nc_;
    this.columnHeaderText_ = columnHeaderText_;
    this.poAttributeName_ = poAttributeName_;
    this.tableRenderer_ = tableRenderer_;
    this.tableFilter_ = tableFilter_;

    if (columnClass_ != null) {
      this.columnClass_ = columnClass_;
    }
    else {
      // This is the same as Object.class. After init, columnClass_ is never null, and
      // getColumnClass and equals rely on that.
      this.columnClass_ = new Object().getClass();
    }

    if (tracing && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 8448L)) {
      FulViewerLogger.TraceLog.exit(8448L, this, INIT2);
    }
  }

  /**
   * This method returns the column header text used for this column.
   *
   * @return The column header text.
   */
  public String getColumnHeader() {
    return columnHeaderText_;
  }

  /**
   * This method returns the java.lang.Class - type object used to
   * identify the type of data to be displayed within this column.
   * The column class is <I>java.lang.Object</I> when no column
   * class was supplied or the named class could not be loaded.
   *
   * @return The data type for this column.
   */
  public Class getColumnClass() {
    return columnClass_;
  }

  /**
   * This method returns the attribute name used to identify
   * the attribute within business objects used as the basis
   * for table data from which column values are obtained.
   *
   * @return The attribute name defined for the attribute
   * used within table business objects.
   */
  public String getColumnAttributeName() {
    return poAttributeName_;
  }

  /**
   * This method returns the table cell renderer defined for this column.
   *
   * @return The table cell renderer defined for the column.
   */
  public TableCellRenderer getTableCellRenderer() {
    return tableRenderer_;
  }

  /**
   * This method returns the table viewer filter defined for column
   * values.
   *
   * @return The table viewer filter defined for the column.
   */
  public IUilMCSFTableFilter getTableCellFilter() {
    return tableFilter_;
  }

  /**
   * This method returns a descriptive string describing the column
   * information
   *
   * @return A string describing information about the column.
   */
  public String toString() {
    // The first line is the class and method label, followed by one line per field. A null
    // renderer or filter prints as "null" through string concatenation.
    StringBuffer result = new StringBuffer(CLASS_NAME + "." + STR + "\n");

    result.append("Column Header = " + getColumnHeader() + "\n");
    result.append("Column Class = " + getColumnClass() + "\n");
    result.append("Column Attribute Name = " + getColumnAttributeName() + "\n");
    result.append("TableCellRenderer = " + getTableCellRenderer() + "\n");
    result.append("TableCellFilter = " + getTableCellFilter() + "\n");

    return result.toString();
  }

  /**
   * This method determines whether this column information is equivalent to
   * the information defined by the input object.
   *
   * @param obj_ The object used to be compared with this column information.
   * @return <I>true</I> if the attribute names and column classes match,
   * <I>false</I> otherwise.
   */
  public boolean equals(Object obj_) {
    boolean equal_ = false;

    // Only the attribute name and the column class take part. Two columns that differ only in
    // header, renderer, filter or context compare equal. A null or foreign argument gives false.
    if (obj_ instanceof FulTableColumnInfo) {
      FulTableColumnInfo tableInfoObj_ = (FulTableColumnInfo) obj_;

      // poAttributeName_ is non-null after init, so this side cannot throw.
      if (poAttributeName_.equals(tableInfoObj_.getColumnAttributeName())) {
        Class columnClass_ = tableInfoObj_.getColumnClass();

        // Class does not override equals, so this is an identity test. A class of the same name
        // loaded by a different loader does not match.
        if ((columnClass_ == this.columnClass_) ||
            (this.columnClass_ != null && this.columnClass_.equals(columnClass_))) {
          equal_ = true;
        }
      }
    }

    return (equal_);
  }

  /**
   * Returns a hash code built from the attribute name and the column class, the same fields
   * that equals compares.
   *
   * @return The hash code for this column information.
   */
  public int hashCode() {
    int hash_ = (poAttributeName_ == null) ? 0 : poAttributeName_.hashCode();

    return (31 * hash_ + ((columnClass_ == null) ? 0 : columnClass_.hashCode()));
  }

  /**
   * Prints each field's serializability to standard output first. It then lets a renderer or
   * filter that implements IPfTestSerializability report on itself, and checks the whole object
   * last, so a failing overall result can be traced back to a field.
   */
  public void testSerialization() {
    System.out.println("\n\n     Testing Table Column Info serialization\n\n");
    System.out.println("FulTableColumnInfo: Attempting to serialize : navContext_                 " + AScNavigator.isSerializable(navContext_));
    System.out.println("FulTableColumnInfo: Attempting to serialize : columnHeaderText_           " + AScNavigator.isSerializable(columnHeaderText_));
    System.out.println("FulTableColumnInfo: Attempting to serialize : columnClass_                " + AScNavigator.isSerializable(columnClass_));
    System.out.println("FulTableColumnInfo: Attempting to serialize : poAttributeName_            " + AScNavigator.isSerializable(poAttributeName_));
    System.out.println("FulTableColumnInfo: Attempting to serialize : tableRenderer_              " +
                       AScNavigator.isSerializable(tableRenderer_));
    System.out.println("FulTableColumnInfo: Attempting to serialize : tableFilter_                " + AScNavigator.isSerializable(tableFilter_));

    if (tableRenderer_ instanceof IPfTestSerializability) {
      ( (IPfTestSerializability) tableRenderer_).testSerialization();
    }

    if (tableFilter_ instanceof IPfTestSerializability) {
      ( (IPfTestSerializability) tableFilter_).testSerialization();
    }

    System.out.println("\n\n     Finished testing Table Column Info serialization\n\n");
    System.out.println("FulTableColumnInfo: Attempting to serialize entire Table Column Info: " + AScNavigator.isSerializable(this));
  }

  /**
   * These fields are assigned only in init. navContext_, tableRenderer_ and tableFilter_ are
   * interface types, so whether an instance serializes depends on the objects supplied, which
   * testSerialization reports.
   */
  private IScNavigationContext navContext_ = null;
  private String columnHeaderText_ = null;
  private Class columnClass_ = null;
  private String poAttributeName_ = null;
  private TableCellRenderer tableRenderer_ = null;
  private IUilMCSFTableFilter tableFilter_ = null;
}
