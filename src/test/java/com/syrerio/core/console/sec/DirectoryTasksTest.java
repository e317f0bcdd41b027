/*
 * Runs the person-directory action through the activation manager, with a proxied work area that
 * sends each shown GUI to a callback the test sets. A GUI passed to presentAndWait goes to
 * inEditor when it is a PersonEditorFUGUI and to inDirectory otherwise, and the proxy then presses
 * its OK. A GUI passed to presentModal goes to inDialog, which must close the dialog itself. The
 * callbacks record table columns or selections into chosen, which each test compares once
 * personDirectory returns. signOn builds a fresh framework before every test and destroy tears it
 * down after.
 */
package com.syrerio.core.console.sec;

import static org.junit.Assert.assertEquals;

import com.syrerio.core.console.common.abstractfu.AbstractJcFUGUI;
import com.syrerio.core.console.component.ComponentTasksTest;
import com.syrerio.core.console.sec.fu.PersonEditorFUGUI;
import com.syrerio.core.console.sec.gui.FilterAssignmentJcFUGUI;
import com.syrerio.core.console.sec.gui.IConstants;
import com.syrerio.core.console.sec.gui.ObjClassSelectionJcFUGUI;
import com.syrerio.core.console.sec.model.AttributesDescriptorSet;
import com.syrerio.core.console.sec.model.ObjClassHandle;
import com.syrerio.core.console.sec.model.TmdModel;
import com.syrerio.pf.fmk.Fmk;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkActionResults;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkService;
import com.syrerio.pf.jc.external.IJcUIContext;
import com.syrerio.pf.jc.external.IJcWorkAreaManager;
import com.syrerio.pf.jc.external.JcButtonInfo;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.util.configuration.ExtendedPreferences;
import com.syrerio.util.configuration.Preferences;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import javax.naming.directory.DirContext;
import javax.naming.directory.SearchResult;
import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The directory tasks of MACImpl over the kernel stand-in's directory, run through the
 * activation manager: the person directory with its person editor (Edit and New), and the
 * select-members and select-object-classes dialogs opened from them. The console's work area is a
 * fixture that hands each GUI shown to the test and then closes it.
 */
public class DirectoryTasksTest
{
  /**
   * Set by signOn before each test and shared by the proxy, personDirectory and destroy.
   */
  private Fmk fmk;
  private IFmkContext ctx;
  /** What the user does in the person directory, in its person editor, and in a dialog opened from them. */
  private Consumer<IJcUIContext> inDirectory, inEditor, inDialog;
  /**
   * JUnit makes a new instance for each test, so this list starts empty in every test and
   * collects, in call order, what the callbacks recorded.
   */
  private final List<Object> chosen = new ArrayList<>();

  /**
   * Depth-first search: a child that matches is returned before its own descendants are searched,
   * and earlier siblings win. A null name matches any component of the type. Returns null when
   * nothing matches.
   */
  private static <T> T find(Container c, Class<T> type, String name)
  {
    for (Component child : c.getComponents())
    {
      if (type.isInstance(child) && (name == null || name.equals(child.getName())))
        return type.cast(child);
      T found = child instanceof Container ? find((Container)child, type, name) : null;
      if (found != null)
        return found;
    }
    return null;
  }

  private static void press(IJcUIContext ui, String text)
  {
    // Presses every contributed button whose text matches, so it presses none when no text matches
    // and several when texts repeat.
    for (JcButtonInfo b : ui.getButtonContribution().getButtons())
      if (text.equals(b.getText()))
        b.doPress();
  }

  private static void click(Container c, String text)
  {
    for (Component child : c.getComponents())
    {
      // A matching button is clicked but not searched further. Any other container is searched, so
      // every matching button in the tree is clicked.
      if (child instanceof AbstractButton && text.equals(((AbstractButton)child).getText()))
        ((AbstractButton)child).doClick();
      else if (child instanceof Container)
        click((Container)child, text);
    }
  }

  private static List<Object> column(JTable table)
  {
    return column(table, 0);
  }

  /**
   * Reads the values row by row in the table's view order. An empty table gives an empty list.
   */
  private static List<Object> column(JTable table, int column)
  {
    List<Object> values = new ArrayList<>();
    for (int row = 0; row < table.getRowCount(); row++)
      values.add(table.getValueAt(row, column));
    return values;
  }

  /** In the select-members dialog: the filter field given the text, Run, the first row selected, OK. */
  private static Consumer<IJcUIContext> selectFirst(String field, String text)
  {
    // The table must hold at least one row after Run, because selecting row 0 of an empty JTable
    // throws IllegalArgumentException.
    return ui -> {
      find(ui.getJComponent(), JTextField.class, field).setText(text);
      press(ui, SecUtil.getResourceBundle().getString("RUN"));
      find(ui.getJComponent(), JTable.class, null).setRowSelectionInterval(0, 0);
      ui.getButtonContribution().getButton(JcButtonInfo.OK).doPress();
    };
  }

  /** The column after Run shows the value (the editor runs in a thread of its own), or after 10 s. */
  private static List<Object> runUntil(IJcUIContext ui, JTable table, int column, Object value)
  {
    // Re-runs the query up to 100 times at 100 ms apart, about 10 s in all. It returns the column
    // as it stands either way, so a timeout shows up as the caller's failed assertion and not as
    // an exception here.
    for (int i = 0; i < 100 && !column(table, column).contains(value); i++)
    {
      try
      {
        Thread.sleep(100);
      }
      catch (InterruptedException e)
      {
        // An interrupt ends the wait as a failure, not as a silent early return.
        throw new AssertionError(e);
      }
      press(ui, SecUtil.getResourceBundle().getString("RUN"));
    }
    return column(table, column);
  }

  @Before
  public void signOn() throws Exception
  {
    fmk = new Fmk(Fmk.JAVA2_PLATFORM, Fmk.JAVA_PLATFORM);
    fmk.findMcrLocation(null);
    ComponentTasksTest.importPackage();
    ctx = fmk.signOn("admin", "admin");
    // The proxy implements IFmkService as well, because registerService takes that type. Any other
    // method of either interface returns null.
    Object wam = Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class[] {IJcWorkAreaManager.class, IFmkService.class}, (proxy, method, args) -> {
        // After presentAndWait the proxy presses OK itself, closing the directory or editor once
        // its callback returns. A presentModal dialog is left to inDialog to close.
        if (method.getName().equals("presentAndWait"))
        {
          (args[0] instanceof PersonEditorFUGUI ? inEditor : inDirectory).accept((IJcUIContext)args[0]);
          ((IJcUIContext)args[0]).getButtonContribution().getButton(JcButtonInfo.OK).doPress();
        }
        else if (method.getName().equals("presentModal"))
          inDialog.accept((IJcUIContext)args[0]);
        return null;
      });
    fmk.getServiceRegistrar().registerService(IJcWorkAreaManager.class, (IFmkService)wam);
  }

  @After
  public void destroy()
  {
    fmk.destroy();
  }

  private void personDirectory()
  {
    // The callbacks run inside this call, through the registered work area, before it returns.
    IFmkActionResults results = fmk.getActivationManager().performAction(ctx,
      new McrID("MACImpl", "5.1.1", "PersonDirectory"), true, null, new FmkTransientMap());
    assertEquals(null, results.getThrowable());
    // A completion value of 0 is required, along with no throwable.
    assertEquals(0, results.getCompletionValue().intValue());
  }

  @Test
  public void personDirectoryShowsThePeople()
  {
    // Records every person before filtering and then after filtering sn by "read": first admin and
    // twhreader, then twhreader alone.
    inDirectory = ui -> {
      JTable table = find(ui.getJComponent(), JTable.class, null);
      chosen.add(column(table));
      find(ui.getJComponent(), JTextField.class, "sn").setText("read");
      press(ui, SecUtil.getResourceBundle().getString("RUN"));
      chosen.add(column(table));
    };
    personDirectory();
    assertEquals(Arrays.asList(Arrays.asList("admin", "twhreader"), Arrays.asList("twhreader")), chosen);
  }

  @Test
  public void editAPerson() throws Exception
  {
    // Runs last in the chain. It lists the groups (administrators, reportReaders), then filters cn
    // by "readers" and picks reportReaders as a new membership.
    inDialog = ui -> {
      JTable table = find(ui.getJComponent(), JTable.class, null);
      press(ui, SecUtil.getResourceBundle().getString("RUN"));
      chosen.add(column(table));
      selectFirst("cn", "readers").accept(ui);
    };
    // Opened by Edit on the first row (admin). It changes the description, then clicks New to open
    // the group dialog above.
    inEditor = ui -> {
      find(ui.getJComponent(), JTextField.class, "description").setText("Edited");
      click(ui.getJComponent(), SecUtil.getResourceBundle().getString("NEW"));
    };
    inDirectory = ui -> {
      JTable table = find(ui.getJComponent(), JTable.class, null);
      table.setRowSelectionInterval(0, 0);
      press(ui, SecUtil.getResourceBundle().getString("EDIT"));
      // Column 1 is read after the editor's OK, and it only shows "Edited" once the editor's own
      // thread has saved the change.
      chosen.add(runUntil(ui, table, 1, "Edited"));
    };
    personDirectory();
    assertEquals(Arrays.asList(Arrays.asList("administrators", "reportReaders"),
      Arrays.asList("Edited", "Warehouse report reader")), chosen);
    // The saved entry keeps its old membership and gains the group picked in the dialog.
    assertEquals("memberOf: groups/administrators, groups/reportReaders",
      TmdModel.getTmdModel().getRootDir().getAttributes("people/admin").get("memberOf").toString());
  }

  @Test
  public void newPerson() throws Exception
  {
    inEditor = ui -> find(ui.getJComponent(), JTextField.class, "cn").setText("jdoe");
    inDirectory = ui -> {
      JTable table = find(ui.getJComponent(), JTable.class, null);
      press(ui, SecUtil.getResourceBundle().getString("NEW"));
      // The new person sorts first, so "jdoe" is expected in row 0 ahead of admin and twhreader.
      chosen.add(runUntil(ui, table, 0, "jdoe"));
    };
    try
    {
      personDirectory();
    }
    finally
    {
      // Clears the keys of the new entry's preference node, even when the action failed, so that
      // jdoe is not left in the directory for later tests and runs.
      Preferences jdoe = ExtendedPreferences.forName("/com/syrerio/core/directory/tmd/entries/jdoe");
      for (String key : jdoe.keys())
        jdoe.remove(key);
    }
    assertEquals(Arrays.asList(Arrays.asList("jdoe", "admin", "twhreader")), chosen);
  }

  @Test
  public void selectDirectoryMembers()
  {
    // Filtering givenName by "REP" and taking the first row yields only twhreader.
    inDialog = selectFirst("givenName", "REP");
    inDirectory = ui -> {
      try
      {
        DirContext root = TmdModel.getTmdModel().getRootDir();
        ObjClassHandle person = TmdModel.getTmdModel().getObjClassHandle("PERSON");
        // Called from within the directory callback, with the directory GUI as the parent of the
        // select-members dialog. The iterator it returns yields SearchResults, and their names are
        // recorded.
        FilterAssignmentJcFUGUI.selectMembers(ui.getJComponent(), root, (DirContext)root.lookup("people"), "people",
          person, new AttributesDescriptorSet(person.getDescriptors(IConstants.IPerson.FilterAttrs)),
          person.getDescriptors(IConstants.IManagedElement.TableAttrs))
          .forEachRemaining(m -> chosen.add(((SearchResult)m).getName()));
      }
      catch (Exception e)
      {
        throw new AssertionError(e);
      }
    };
    personDirectory();
    assertEquals(Arrays.asList("people/twhreader"), chosen);
  }

  @Test
  public void selectObjectClasses()
  {
    inDialog = ui -> {
      JTable table = find(ui.getJComponent(), JTable.class, null);
      // Ticks column 0 only on the row whose column 1 is "PERSON" and clears every other row, so
      // PERSON is the sole choice.
      for (int row = 0; row < table.getRowCount(); row++)
        table.setValueAt(Boolean.valueOf("PERSON".equals(table.getValueAt(row, 1))), row, 0);
      ui.getButtonContribution().getButton(JcButtonInfo.OK).doPress();
    };
    // The directory GUI handed to inDirectory is cast to AbstractJcFUGUI, which selectObjClasses
    // takes.
    inDirectory = ui -> ObjClassSelectionJcFUGUI.selectObjClasses((AbstractJcFUGUI)ui).forEachRemaining(chosen::add);
    personDirectory();
    assertEquals(Arrays.asList("PERSON"), chosen);
  }
}
