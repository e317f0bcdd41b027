/*
 * Serves as a frame contribution whose head, HTTP header and container content all come from the
 * FulSfcFrameWeb it was built with. Each getter passes the servlet context to that source
 * unchanged.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.web.IUilContainerContribution;
import com.syrerio.pfdk.uil.web.IUilFrameUser;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.UilFrameContribution;
import com.syrerio.pfdk.uil.web.UilHTTPHeaderContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;

/**
 * FulScriptWebFrame is a web frame contribution that delegates its head, HTTP header
 * and container contributions to a FulSfcFrameWeb.
 *
 * @see FulSfcFrame
 */
public class FulScriptWebFrame extends UilFrameContribution
{
  private ISfcGui parentGui_ = null;
  /**
   * Every getter dereferences this field without a check, so the constructor must receive a
   * non-null frame source.
   */
  private FulSfcFrameWeb frameSource_ = null;

  public FulScriptWebFrame(ISfcGui parentGui, String contributionId, FulSfcFrameWeb frameSource, IUilFrameUser frameUser)
  {
    // The contribution id and frame user are handled entirely by UilFrameContribution.
    super(contributionId, frameUser);
    this.parentGui_ = parentGui;
    this.frameSource_ = frameSource;
  }

  public UilHeadContribution getHeadContribution(IUilServletContext contextin)
  {
    return this.frameSource_.getHeadContribution(contextin);
  }

  public UilHTTPHeaderContribution getHTTPHeaderContribution(IUilServletContext contextin)
  {
    return this.frameSource_.getHTTPHeaderContribution(contextin);
  }

  public IUilContainerContribution getContainerContribution(IUilServletContext contextin)
  {
    return this.frameSource_.getContainerContribution(contextin);
  }
}
