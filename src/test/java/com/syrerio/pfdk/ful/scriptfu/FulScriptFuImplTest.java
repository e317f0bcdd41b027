package com.syrerio.pfdk.ful.scriptfu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syrerio.pf.fmk.Fmk;
import com.syrerio.pf.fmk.external.FmkCustomizableContext;
import com.syrerio.pf.fmk.external.IFmkActionResults;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkService;
import com.syrerio.pf.jc.external.IJcUIContext;
import com.syrerio.pf.jc.external.IJcWorkAreaManager;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyMap;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pfdk.ful.cmdline.FulCommandLineImplTest;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * The script task of the FU library's portfolio runs its JavaScript, which builds a Java GUI
 * in the console's work area; the GUI's button calls a routine of the script. A script's property
 * notebook or frames GUI is the page instead.
 */
public class FulScriptFuImplTest {

  private static final String PKG = "com.syrerio.pfdk.ful.impl";

  @Test
  public void scriptTaskShowsItsJavaGuiAndTheButtonRunsTheScriptRoutine() throws Throwable {
    run(null, root -> {
      assertEquals("Press Count.", text(find(root, "Press Count.")));
      AbstractButton count = (AbstractButton)find(root, "Count");
      SwingUtilities.invokeAndWait(count::doClick);
      for (int i = 0; i < 100 && find(root, "Count was pressed 1 times.") == null; i++) Thread.sleep(100);
      assertNotNull(find(root, "Count was pressed 1 times."));
    });
  }

  /** Notebook variant: a script's property notebook GUI is the page, its sheet shows the script's parts. */
  @Test
  public void propertyNotebookScriptShowsItsSheet() throws Throwable {
    run("Notebook.js", root -> assertNotNull(find(root, "On the first sheet.")));
  }

  /** Frames variant: a script's frames GUI is the page, with each frame's parts. */
  @Test
  public void framesScriptShowsItsFrames() throws Throwable {
    run("Frames.js", root -> {
      assertNotNull(find(root, "Left frame."));
      assertNotNull(find(root, "Right frame."));
    });
  }

  /** Frames variant with one frame and no rows or columns: that frame is the page. */
  @Test
  public void framesScriptWithOneFrameShowsIt() throws Throwable {
    run("OneFrame.js", root -> assertNotNull(find(root, "The only frame.")));
  }

  /** A text area, a text field and a combo box whose label is switched off and on again still show. */
  @Test
  public void fieldsStayShownWhenTheirLabelIsSwitchedOffAndOn() throws Throwable {
    run("Labels.js", root -> {
      for (int i = 0; i < 50 && find(root, "Text of the field.") == null; i++) Thread.sleep(100);
      assertNotNull(find(root, "Text of the area."));
      assertNotNull(find(root, "Text of the field."));
      assertNotNull(find(root, "Item of the combo."));
    });
  }

  /** A layout holding a tree takes in the context menu of one of its nodes, but not another menu. */
  @Test
  public void layoutOfATreeHoldsOnlyTheContextMenusOfItsNodes() throws Exception {
    IFmkContext context = (IFmkContext)Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class[] { IFmkContext.class }, (proxy, m, args) -> "html");
    Constructor<FulScriptControl> make = FulScriptControl.class.getDeclaredConstructor(IFmkFUCommand.class,
      IFmkContext.class, FulSfcInputProperties.class, FulSfcOutputProperties.class, FulSfcScriptExe.class);
    make.setAccessible(true);
    FulScriptControl control = make.newInstance(null, context, null, null, null);
    ISfcFactory factory = (ISfcFactory)Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class[] { ISfcFactory.class }, (proxy, m, args) -> null);
    ISfcGui gui = (ISfcGui)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { ISfcGui.class },
      (proxy, m, args) -> m.getName().equals("getComponentFactory") ? factory
        : m.getName().equals("getScriptControl") ? control : null);
    FulSfcBorderLayoutWeb layout = new FulSfcBorderLayoutWeb(gui);
    FulSfcTree tree = new FulSfcTree(gui, "tree");
    FulSfcContextMenuContribution nodeMenu = new FulSfcContextMenuContribution(gui, "nodeMenu");
    tree.createRoot("root", "Root").setContextMenu(nodeMenu);
    layout.add(tree, "north");
    assertTrue(FulScriptFuUtil.layoutContains(layout, nodeMenu));
    assertFalse(FulScriptFuUtil.layoutContains(layout, new FulSfcContextMenuContribution(gui, "otherMenu")));
  }

  /** An image pane larger than its image paints its background around the image over what was there. */
  @Test
  public void imagePanePaintsItsBackgroundAroundTheImage() {
    FulScriptImagePane pane = new FulScriptImagePane(new ImageIcon(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB)));
    pane.setBackground(Color.WHITE);
    pane.setSize(40, 40);
    BufferedImage screen = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
    Graphics g = screen.getGraphics();
    g.setColor(Color.RED);
    g.fillRect(0, 0, 40, 40);
    pane.paint(g);
    assertEquals(Color.WHITE.getRGB(), screen.getRGB(1, 1));
  }

  /** Output properties made without a command (as the driver's start-up script has them) publish without failing. */
  @Test
  public void outputPropertiesWithoutACommandPublish() {
    FulSfcOutputProperties outputs = new FulSfcOutputProperties();
    outputs.putProperty("Result", "done");
    outputs.publish();
  }

  interface PageCheck {
    void check(Component root) throws Exception;
  }

  /**
   * Runs the portfolio's script task (with the given test script in place of its own, when not
   * null) through the activation manager, checks the page it presents, and closes it.
   */
  private void run(String script, PageCheck check) throws Throwable {
    Fmk fmk = new Fmk(Fmk.JAVA2_PLATFORM, Fmk.JAVA_PLATFORM);
    try {
      fmk.findMcrLocation(null);
      FulCommandLineImplTest.importPackage(PKG, "2.2.0");
      IFmkContext ctx = fmk.signOn("admin", "admin");

      // the work area: the task waits in presentAndWait until its page is closed
      BlockingQueue presented = new ArrayBlockingQueue(1);
      CompletableFuture closed = new CompletableFuture();
      Object wam = Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] { IJcWorkAreaManager.class, IFmkService.class }, (proxy, m, args) -> {
          if (m.getName().startsWith("present")) {
            presented.add(args[0]);
            if (m.getName().equals("presentAndWait")) closed.get();
          }
          return null;
        });
      FmkCustomizableContext console = new FmkCustomizableContext(ctx);
      console.registerService(IJcWorkAreaManager.class, (IFmkService)wam);

      McrPropertyMap props = new McrPropertyMap();
      if (script != null)
        props.put(new McrProperty(new McrPropertyName("Script", "java.lang.String"), "/com/syrerio/pfdk/ful/scriptfu/test/" + script));
      CompletableFuture<IFmkActionResults> run = CompletableFuture.supplyAsync(() ->
        fmk.getActivationManager().performAction(console, new McrID(PKG, "2.2.0", "ScriptSampleAction"), true, props, null));
      IJcUIContext page = (IJcUIContext)presented.poll(60, TimeUnit.SECONDS);
      assertNotNull(page);
      check.check(page.getJComponent());

      // the user closes the page
      page.notifyClosing();
      page.notifyClosed();
      closed.complete(null);
      IFmkActionResults results = run.get(60, TimeUnit.SECONDS);
      assertNull(String.valueOf(results.getThrowable()), results.getThrowable());
    } finally {
      fmk.destroy();
    }
  }

  private static String text(Component c) {
    if (c instanceof JLabel) return ((JLabel)c).getText();
    if (c instanceof AbstractButton) return ((AbstractButton)c).getText();
    if (c instanceof JTextComponent) return ((JTextComponent)c).getText();
    return null;
  }

  private static Component find(Component c, String text) {
    if (text.equals(text(c))) return c;
    if (c instanceof Container)
      for (Component child : ((Container)c).getComponents()) {
        Component f = find(child, text);
        if (f != null) return f;
      }
    return null;
  }
}
