/*
 * Creates action URLs through the framework's IWcActionURLService and records each one it creates,
 * so that all of them can be destroyed together when the owning script control is torn down. Web
 * component callbacks are adapted to the UI-context, frame or targetted-frame callback interfaces.
 * If a callback also implements IUilSaveFormDataCallback, it is wrapped in a nested class that
 * implements both interfaces, so saveFormData still reaches it. Each overload chain ends in a
 * method that calls the service and appends any non-null result to actionURLs_. The constructor
 * subscribes to the script control's global messenger, and a destroy message triggers cleanup.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.wc.external.IWcActionURLService;
import com.syrerio.pf.wc.external.IWcFrameActionURLCallback;
import com.syrerio.pf.wc.external.IWcTargettedFrameActionURLCallback;
import com.syrerio.pf.wc.external.IWcUIContext;
import com.syrerio.pf.wc.external.IWcUIContextActionURLCallback;
import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilSaveFormDataCallback;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentActionURLCallback;
import com.syrerio.pfdk.uil.web.UilFrameContribution;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**This class supplies methods for creating ActionURLS.
 */
public class FulScriptUrlService implements PropertyChangeListener
{
  /**
   * Holds every non-null URL returned while the service is live. destroy() releases each one by
   * identifier and then sets this field to null.
   */
  private Vector actionURLs_ = new Vector();
  /**
   * Only the UI-context path uses this field. The same Properties object is reused and emptied on
   * each call, so parameters from an earlier URL never carry into the next one.
   */
  private Properties params_ = null;
  /**
   * Stays null until getWcUrlService looks it up. destroy() resets it to null, which forces a
   * fresh lookup on the next use.
   */
  private IWcActionURLService service_ = null;
  private IFmkContext fmkContext_ = null;
  private IWcUIContext uiContext_ = null;

  /**
   * These contexts are the defaults for every overload that does not take its own. Registering
   * with the global messenger is what later delivers the destroy message to propertyChange.
   */
  public FulScriptUrlService(IFmkContext fmkContext, IWcUIContext uiContext, FulScriptControl scriptControl)
  {
    fmkContext_ = fmkContext;
    uiContext_ = uiContext;
    scriptControl.getGlobalMessenger().addPropertyChangeListener(this);
  }

  public IUilActionURL createUIContextActionUrl(IUilWebComponentActionURLCallback cb)
  {
    return createUIContextActionUrl(cb, null);
  }

  /**Determine if the IUilWebComponentActionURLCallback 'cb' implements
   * IUilSaveFormDataCallback.  If it does, wrap it in a special implementation
   * of both interfaces, otherwise use the standard callback adapter.
   */
  public IUilActionURL createUIContextActionUrl(IUilWebComponentActionURLCallback cb, Properties params)
  {
    // The stock adapter from WcWebUtils would expose only the UI-context callback interface. The
    // nested wrapper keeps IUilSaveFormDataCallback visible, so the framework can still call
    // saveFormData on the original callback.
    if (cb instanceof IUilSaveFormDataCallback)
    {
      return createUIContextActionUrl(new FulScriptUrlService.EFulUIContextActionURLCallback(cb), params);
    }
    else
    {
      return createUIContextActionUrl(WcWebUtils.getUIContextActionURLCallback(cb), params);
    }
  }

  public IUilActionURL createUIContextActionUrl(IWcUIContextActionURLCallback cb)
  {
    return createUIContextActionUrl(cb, null);
  }

  public IUilActionURL createUIContextActionUrl(IWcUIContextActionURLCallback cb, Properties params)
  {
    return createUIContextActionUrl(fmkContext_, uiContext_, cb, params);
  }

  public IUilActionURL createUIContextActionUrl(IFmkContext fmkContext, IWcUIContext uiContext, IWcUIContextActionURLCallback cb, Properties params)
  {
    // The caller's params are copied into this reused set rather than passed on directly, so that
    // the extra flag can be added without changing the caller's object.
    if (this.params_ == null)
    {
      this.params_ = new Properties();
    }
    else
    {
      this.params_.clear();
    }
    if (params != null)
    {
      this.params_.putAll(params);
    }
    // This put comes after putAll, so it overrides any caller value. For example, {a=1,
    // cbtps_=false} reaches the service as {a=1, cbtps_=true}. Frame and targetted-frame URLs do
    // not get this flag.
    this.params_.put("cbtps_", "true");
    IUilActionURL url = getWcUrlService().createUIContextActionURL(fmkContext, uiContext, cb, this.params_);
    // actionURLs_ is null after destroy(). URLs created after that point are still returned to the
    // caller but are not tracked.
    if ((url != null) && (this.actionURLs_ != null))
    {
      this.actionURLs_.add(url);
    }
    return url;
  }

  public IUilActionURL createFrameActionUrl(UilFrameContribution frame, IUilWebComponentActionURLCallback cb)
  {
    return createFrameActionUrl(frame, cb, null);
  }

  public IUilActionURL createFrameActionUrl(UilFrameContribution frame, IWcFrameActionURLCallback cb)
  {
    return createFrameActionUrl(frame, cb, null);
  }

  public IUilActionURL createFrameActionUrl(UilFrameContribution frame, IUilWebComponentActionURLCallback cb, Properties params)
  {
    // The choice of wrapper follows the same rule as the UI-context case: a form-saving callback
    // gets EFulFrameActionURLCallback, and any other callback gets the WcWebUtils adapter.
    if (cb instanceof IUilSaveFormDataCallback)
    {
      return createFrameActionUrl(frame, new FulScriptUrlService.EFulFrameActionURLCallback(cb), params);
    }
    else
    {
      return createFrameActionUrl(frame, WcWebUtils.getFrameActionURLCallback(cb), params);
    }
  }

  public IUilActionURL createFrameActionUrl(UilFrameContribution frame, IWcFrameActionURLCallback cb, Properties params)
  {
    return createFrameActionUrl(fmkContext_, uiContext_, frame, cb, params);
  }

  public IUilActionURL createFrameActionUrl(IFmkContext fmkContext, IWcUIContext uiContext, UilFrameContribution frame, IWcFrameActionURLCallback cb, Properties params)
  {
    // Unlike the UI-context path, params are passed through as given, including null.
    IUilActionURL url = getWcUrlService().createFrameActionURL(fmkContext, uiContext, frame, cb, params);
    if ((url != null) && (this.actionURLs_ != null))
    {
      this.actionURLs_.add(url);
    }
    return url;
  }

  public IUilActionURL createTargettedFrameActionUrl(UilFrameContribution source, UilFrameContribution[] targets, IUilWebComponentActionURLCallback cb)
  {
    // The targetted path does not use a WcWebUtils adapter. Both cases wrap the callback in a
    // nested class, and only the form variant exposes saveFormData.
    if (cb instanceof IUilSaveFormDataCallback)
    {
      return createTargettedFrameActionUrl(source, targets, new FulScriptUrlService.EFulTargettedFrameActionURLFormCallback(cb));
    }
    else
    {
      return createTargettedFrameActionUrl(source, targets, new FulScriptUrlService.EFulTargettedFrameActionURLCallback(cb));
    }
  }

  public IUilActionURL createTargettedFrameActionUrl(UilFrameContribution source, UilFrameContribution[] targets, IWcTargettedFrameActionURLCallback cb)
  {
    return createTargettedFrameActionUrl(source, targets, cb, null);
  }

  public IUilActionURL createTargettedFrameActionUrl(UilFrameContribution source, UilFrameContribution[] targets, IUilWebComponentActionURLCallback cb, Properties params)
  {
    if (cb instanceof IUilSaveFormDataCallback)
    {
      return createTargettedFrameActionUrl(source, targets, new FulScriptUrlService.EFulTargettedFrameActionURLFormCallback(cb), params);
    }
    else
    {
      return createTargettedFrameActionUrl(source, targets, new FulScriptUrlService.EFulTargettedFrameActionURLCallback(cb), params);
    }
  }

  public IUilActionURL createTargettedFrameActionUrl(UilFrameContribution source, UilFrameContribution[] targets, IWcTargettedFrameActionURLCallback cb, Properties params)
  {
    return createTargettedFrameActionUrl(fmkContext_, uiContext_, source, targets, cb, params);
  }

  public IUilActionURL createTargettedFrameActionUrl(IFmkContext fmkContext, IWcUIContext uiContext, UilFrameContribution source, UilFrameContribution[] targets, IWcTargettedFrameActionURLCallback cb, Properties params)
  {
    IUilActionURL url = getWcUrlService().createTargettedFrameActionURL(fmkContext, uiContext, source, targets, cb, params);
    if ((url != null) && (this.actionURLs_ != null))
    {
      this.actionURLs_.add(url);
    }
    return url;
  }

  public IWcActionURLService getWcUrlService()
  {
    // The lookup needs fmkContext_ to be non-null. The first call made after construction, or
    // after destroy(), performs it.
    if (this.service_ == null)
    {
      this.service_ = ((IWcActionURLService) this.fmkContext_.getService(IWcActionURLService.class));
    }
    return this.service_;
  }

  public void propertyChange(PropertyChangeEvent e)
  {
    // Every other property name is ignored. The event source must be a FulScriptControl, because
    // it is cast and used to unsubscribe this listener before cleanup runs.
    if (e.getPropertyName().equals("FulScriptGlobalMsg_DESTROY"))
    {
      FulScriptControl s = (FulScriptControl) e.getSource();
      s.getGlobalMessenger().removePropertyChangeListener(this);
      destroy();
    }
  }

  /**
   * Called only from propertyChange here. The null check makes a second call do nothing to the URL
   * list, which is already gone.
   */
  protected void destroy()
  {
    if (this.actionURLs_ != null)
    {
      Enumeration e = this.actionURLs_.elements();
      while (e.hasMoreElements())
      {
        // Each recorded URL is released by its identifier through the service, using the stored
        // framework context rather than the one it may have been created with.
        getWcUrlService().destroyActionURL(this.fmkContext_, ((IUilActionURL) e.nextElement()).getIdentifier());
      }
      this.actionURLs_.removeAllElements();
      this.actionURLs_ = null;
    }
    this.params_ = null;
    this.service_ = null;
  }

  /**
   * handle forwards only the servlet context. The UI context and frame are dropped, because the
   * wrapped web component callback accepts just the servlet context.
   */
  private static class EFulFrameActionURLCallback implements IWcFrameActionURLCallback, IUilSaveFormDataCallback
  {
    private IUilWebComponentActionURLCallback callback_ = null;

    public EFulFrameActionURLCallback(IUilWebComponentActionURLCallback callback)
    {
      this.callback_ = callback;
    }

    public void handle(IUilServletContext serletContext, IWcUIContext uiContext, UilFrameContribution frameContext)
    {
      if (this.callback_ != null)
      {
        this.callback_.handle(serletContext);
      }
    }

    public void saveFormData(IUilServletContext servletContext)
    {
      // The constructor accepts any web component callback, so the type is checked again here
      // before the cast.
      if ((this.callback_ != null) && ((this.callback_ instanceof IUilSaveFormDataCallback)))
      {
        ((IUilSaveFormDataCallback) this.callback_).saveFormData(servletContext);
      }
    }
  }

  /**
   * This is the UI-context counterpart of EFulFrameActionURLCallback. handle likewise forwards
   * only the servlet context.
   */
  private static class EFulUIContextActionURLCallback implements IWcUIContextActionURLCallback, IUilSaveFormDataCallback
  {
    private IUilWebComponentActionURLCallback callback_ = null;

    public EFulUIContextActionURLCallback(IUilWebComponentActionURLCallback callback)
    {
      this.callback_ = callback;
    }

    public void handle(IUilServletContext serletContext, IWcUIContext uiContext)
    {
      if (this.callback_ != null)
      {
        this.callback_.handle(serletContext);
      }
    }

    public void saveFormData(IUilServletContext servletContext)
    {
      if ((this.callback_ != null) && ((this.callback_ instanceof IUilSaveFormDataCallback)))
      {
        ((IUilSaveFormDataCallback) this.callback_).saveFormData(servletContext);
      }
    }
  }

  /**
   * Used for targetted-frame URLs when the callback saves form data. The source and target frames
   * passed to handle are not forwarded.
   */
  private class EFulTargettedFrameActionURLFormCallback
    implements IWcTargettedFrameActionURLCallback, IUilSaveFormDataCallback
  {
    private IUilWebComponentActionURLCallback cb_ = null;

    public EFulTargettedFrameActionURLFormCallback(IUilWebComponentActionURLCallback cb)
    {
      this.cb_ = cb;
    }

    public void handle(IUilServletContext servletContext, IWcUIContext uiContext, UilFrameContribution sourceFrame, UilFrameContribution[] targetFrames)
    {
      if (this.cb_ != null)
      {
        this.cb_.handle(servletContext);
      }
    }

    public void saveFormData(IUilServletContext servletContext)
    {
      if ((this.cb_ != null) && ((this.cb_ instanceof IUilSaveFormDataCallback)))
      {
        ((IUilSaveFormDataCallback) this.cb_).saveFormData(servletContext);
      }
    }
  }

  /**
   * Plain adapter for callbacks that do not save form data. Because it does not implement
   * IUilSaveFormDataCallback, the framework sees no form-saving step.
   */
  private class EFulTargettedFrameActionURLCallback
    implements IWcTargettedFrameActionURLCallback
  {
    private IUilWebComponentActionURLCallback cb_ = null;

    public EFulTargettedFrameActionURLCallback(IUilWebComponentActionURLCallback cb)
    {
      this.cb_ = cb;
    }

    public void handle(IUilServletContext servletContext, IWcUIContext uiContext, UilFrameContribution sourceFrame, UilFrameContribution[] targetFrames)
    {
      if (this.cb_ != null)
        this.cb_.handle(servletContext);
    }
  }
}
