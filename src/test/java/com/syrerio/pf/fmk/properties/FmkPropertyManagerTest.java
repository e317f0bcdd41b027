/*
 * Writes a public and a private property through one embedded framework, destroys it, and reads
 * both back through a second embedding. Both values carry the current time, so a value stored by
 * an earlier run cannot satisfy the checks. Destroying the first framework closes the property
 * database, so the second read must come from a freshly opened store.
 */
package com.syrerio.pf.fmk.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.syrerio.pf.fmk.Fmk;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkPropertyManagerService;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyName;

import org.junit.Test;

/**
 * The property store: a user's public and private properties, set through an embedded framework,
 * are read back by the next embedding, whose property manager opens the database anew.
 */
public class FmkPropertyManagerTest
{
  /**
   * The private property is stored and read under this name, the same in both embeddings.
   */
  private static final String BLOCK = "com.syrerio.pf.jc.JcConsole";

  @Test
  public void publicAndPrivatePropertiesOutliveTheDatabaseConnection() throws Exception
  {
    // The values differ per run, one built from the wall clock and one from the nano timer.
    String font = "Dialog " + System.currentTimeMillis();
    Long width = Long.valueOf(System.nanoTime());

    Fmk fmk = new Fmk();
    try
    {
      fmk.findMcrLocation(null);
      IFmkContext context = fmk.signOn("admin", "admin");
      // Cast to the FmkPropertyManager class for setting, while reading below goes through the
      // interface only.
      FmkPropertyManager properties = (FmkPropertyManager) context.getService(IFmkPropertyManagerService.class);
      properties.setPublicProperty(context, new McrProperty(new McrPropertyName("fontName", "java.lang.String"), font));
      properties.setPrivateProperty(context, BLOCK, new McrProperty(new McrPropertyName("width", "java.lang.Long"), width));
      fmk.signOff(context.getSession());
    }
    finally
    {
      // unregisters the property manager, which closes its database
      fmk.destroy();
    }

    // Declared outside the try, so the assertions run after the second framework is destroyed.
    McrProperty publicProperty;
    McrProperty privateProperty;
    fmk = new Fmk();
    try
    {
      fmk.findMcrLocation(null);
      IFmkContext context = fmk.signOn("admin", "admin");
      IFmkPropertyManagerService properties = (IFmkPropertyManagerService) context.getService(IFmkPropertyManagerService.class);
      publicProperty = properties.getPublishedProperty(context, "fontName");
      privateProperty = properties.getPrivateProperty(context, BLOCK, "width");
    }
    finally
    {
      fmk.destroy();
    }
    assertNotNull(publicProperty);
    assertEquals(font, publicProperty.getValue());
    assertNotNull(privateProperty);
    // Compared as a Long, so the property must come back with its java.lang.Long type.
    assertEquals(width, privateProperty.getValue());
  }
}
