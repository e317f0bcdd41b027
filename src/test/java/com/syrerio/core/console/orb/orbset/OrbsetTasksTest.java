package com.syrerio.core.console.orb.orbset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.syrerio.core.console.component.ComponentTasksTest;
import com.syrerio.core.console.orb.orbset.filter.OrbsetFilterFUImpl;
import com.syrerio.core.orb.info.InfoService;
import com.syrerio.core.orb.info.OrbsetOid;
import com.syrerio.pf.fmk.Fmk;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkService;
import com.syrerio.pf.jc.external.IJcUIContext;
import com.syrerio.pf.jc.external.IJcWorkAreaManager;
import com.syrerio.pf.jc.external.JcButtonInfo;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTextField;

import org.junit.Test;

/**
 * The create-orbset and orbset-filter tasks of MACImpl, run through the activation manager:
 * OK in the create dialog creates the orbset in the kernel stand-in's info service, and the
 * filter dialog finds it by (part of) its name.
 */
public class OrbsetTasksTest
{
  /** Text typed into the field of that name of the next dialog, before OK is pressed. */
  private static String fieldName, fieldText;

  private static JTextField field(Container c, String name)
  {
    for (Component child : c.getComponents())
    {
      if (child instanceof JTextField && name.equals(child.getName()))
        return (JTextField)child;
      if (child instanceof Container && field((Container)child, name) != null)
        return field((Container)child, name);
    }
    return null;
  }

  /** The console's work area as the user sees it: fills in the dialog and presses its OK. */
  private static void registerWorkArea(Fmk fmk)
  {
    Object wam = Proxy.newProxyInstance(OrbsetTasksTest.class.getClassLoader(),
      new Class[] {IJcWorkAreaManager.class, IFmkService.class}, (proxy, method, args) -> {
        if (method.getName().startsWith("present"))
        {
          IJcUIContext ui = (IJcUIContext)args[0];
          Container shown = ui.getJComponent();
          if (fieldName != null)
            field(shown, fieldName).setText(fieldText);
          ui.getButtonContribution().getButton(JcButtonInfo.OK).doPress();
        }
        return null;
      });
    fmk.getServiceRegistrar().registerService(IJcWorkAreaManager.class, (IFmkService)wam);
  }

  @Test
  public void createdOrbsetIsFoundByTheFilter() throws Exception
  {
    Fmk fmk = new Fmk(Fmk.JAVA2_PLATFORM, Fmk.JAVA_PLATFORM);
    try
    {
      fmk.findMcrLocation(null);
      ComponentTasksTest.importPackage();
      IFmkContext ctx = fmk.signOn("admin", "admin");
      registerWorkArea(fmk);

      OrbsetOid alpha = OrbsetCreateFUImpl.invokeAction(null, "b13alpha", fmk.getActivationManager(), ctx);
      assertNotNull(alpha);
      assertEquals("b13alpha", InfoService.getInfoService().getInfoName(alpha));
      assertNotNull(OrbsetCreateFUImpl.invokeAction(null, "b13beta", fmk.getActivationManager(), ctx));

      fieldName = "Name";
      fieldText = "13ALP";
      Object[] found = OrbsetFilterFUImpl.invokeAction(null, fmk.getActivationManager(), ctx);
      assertNotNull(found);
      List oids = new ArrayList();
      ((Iterator)found[0]).forEachRemaining(oids::add);
      assertEquals(Collections.singletonList(alpha), oids);
    }
    finally
    {
      fmk.destroy();
    }
  }
}
