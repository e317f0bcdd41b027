package com.syrerio.pf.fmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.syrerio.core.security.acn.client.LoginException;
import com.syrerio.core.security.common.SecurityContextUtils;
import com.syrerio.pf.fmk.external.IFmkContext;

import org.junit.Test;

/**
 * Sign-on through the framework as the consoles do it: the kernel refuses a wrong
 * password and an unknown user with the LoginException the Java console keys its message on; the
 * right password signs the principal on for this thread until sign-off.
 */
public class FmkSignOnTest {

  @Test
  public void kernelRefusesAWrongPasswordOrAnUnknownUser() throws Exception {
    Fmk fmk = new Fmk(Fmk.HTML40_PLATFORM, Fmk.HTML_GUI_PLATFORM);
    try {
      String[][] refused = { { "admin", "wrong" }, { "admin", "" }, { "nobody", "admin" } };
      for (int i = 0; i < refused.length; i++) {
        try {
          fmk.signOn(refused[i][0], refused[i][1]);
          fail(refused[i][0] + "/" + refused[i][1] + " signs on");
        } catch (LoginException expected) {
        }
      }

      IFmkContext ctx = fmk.signOn("admin", "admin");
      assertEquals("admin", ctx.getSession().getPrincipalName());
      assertSame(ctx.getSecurityContext(), SecurityContextUtils.getCurrentSecurityContext());
      fmk.signOff(ctx.getSession());
      assertNull(SecurityContextUtils.getCurrentSecurityContext());
    } finally {
      fmk.destroy();
    }
  }
}
