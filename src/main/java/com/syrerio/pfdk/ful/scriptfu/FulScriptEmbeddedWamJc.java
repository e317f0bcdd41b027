package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.fmk.external.IFmkWorkStateMemento;
import com.syrerio.pf.jc.external.IJcUIContext;
import com.syrerio.pf.jc.external.IJcWorkAreaManager;
import com.syrerio.pf.jc.external.JcButtonContribution;
import com.syrerio.pf.jc.external.JcEmbeddedWorkAreaManager;
import com.syrerio.pf.jc.external.JcHelpContribution;
import com.syrerio.pf.jc.external.JcInfoContribution;
import com.syrerio.pf.jc.external.JcMenuContribution;
import com.syrerio.pf.jc.external.JcStatusContribution;
import com.syrerio.pf.jc.external.JcTaskButtonContribution;
import com.syrerio.pf.jc.external.JcTitleContribution;
import com.syrerio.pf.jc.external.JcToolbarContribution;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * Class FulScriptEmbeddedWamJc is a JC workarea manager made to hold
 * the embedded work area manager used in embedded function units
 *
 */
public class FulScriptEmbeddedWamJc extends JcEmbeddedWorkAreaManager
{
  /**
   * Constructor new FulScriptEmbeddedWamJc.
   *
   * @param original
   * the original workarea manager created by the factory
   */
  public FulScriptEmbeddedWamJc(IJcWorkAreaManager original, IFulScriptEmbeddedWamListenerJc changeListener_)
  {
    // A null changeListener_ is allowed: presentEmbedded then still stores the contributions but
    // sends no updates and creates no monitors.
    super(original);
    this.changeListener_ = changeListener_;
  }

  /**
   * Method presentEmbedded is called after the embedded function unit has submitted
   * its context to the work area manager to retrieve the UI fragment.
   *
   * @param context
   *     JC UI context.
   */
  protected void presentEmbedded(IJcUIContext context)
  {
    // Recorded so that delegateCall() can route calls for this context to the superclass. It is
    // kept apart from uiContext_ because cleanUp() clears uiContext_ but leaves this field set.
    embeddedJCUIContext_ = context;
    uiContext_ = context;
    jcomp_ = context.getJComponent();
    title_ = context.getTitleContribution();
    help_ = context.getHelpContribution();
    status_ = context.getStatusContribution();
    taskButton_ = context.getTaskButtonContribution();
    info_ = context.getInfoContribution();
    menu_ = context.getMenuContribution();
    button_ = context.getButtonContribution();
    isSelfScrolling_ = context.isSelfScrolling();
    toolbar_ = context.getToolbarContribution();
    // The listener first receives the current value of every non-null contribution. Monitors are
    // then added so it also hears of later changes to them.
    if (changeListener_ != null)
    {
      if (title_ != null)
      {
        changeListener_.updateTitleContribution(title_);
      }
      if (help_ != null)
      {
        changeListener_.updateHelpContribution(help_);
      }
      if (status_ != null)
      {
        changeListener_.updateStatusContribution(status_);
      }
      if (taskButton_ != null)
      {
        changeListener_.updateTaskButtonContribution(taskButton_);
      }
      if (info_ != null)
      {
        changeListener_.updateInfoContribution(info_);
      }
      if (menu_ != null)
      {
        changeListener_.updateMenuContribution(menu_);
      }
      if (button_ != null)
      {
        changeListener_.updateButtonContribution(button_);
      }
      if (toolbar_ != null)
      {
        changeListener_.updateToolbarContribution(toolbar_);
      }
      // Monitor each contribution for later changes
      monitors_ = new Vector();
      if (title_ != null)
      {
        monitors_.add(new FulContributionMonitor(changeListener_, title_));
      }
      if (help_ != null)
      {
        monitors_.add(new FulContributionMonitor(changeListener_, help_));
      }
      if (status_ != null)
      {
        monitors_.add(new FulContributionMonitor(changeListener_, status_));      }
      if (taskButton_ != null)
      {
        monitors_.add(new FulContributionMonitor(changeListener_, taskButton_));
      }
      if (info_ != null)
      {
        monitors_.add(new FulContributionMonitor(changeListener_, info_));
      }
      if (menu_ != null)
      {
        monitors_.add(new FulContributionMonitor(changeListener_, menu_));
      }
      if (button_ != null)
      {
        monitors_.add(new FulContributionMonitor(changeListener_, button_));
      }
      if (toolbar_ != null)
      {
        monitors_.add(new FulContributionMonitor(changeListener_, toolbar_));
      }
    }
    // This runs only after the listener has been updated, so a thread woken in
    // contributionsAreReady() sees fully pushed contributions. It runs even when there is no
    // listener.
    notifyContributionsReady();
  }

  /**
   * Method close closes the UI.
   *
   * @param context the context which requested to close
   */
  public void close(IJcUIContext context)
  {
    // The close is handled here only for the embedded context (or before any was presented) and
    // before cleanUp(). Every other case goes to the original work area manager.
    if (!delegateCall(context))
    {
      if (changeListener_ != null)
      {
        changeListener_.embeddedFuClosed();
      }
      // Close the JC context that is created for this UI
      super.close(context);
      // Must follow super.close(): cleanUp() sets cleanUpCalled_, and after that every call,
      // including another close, is delegated to the original manager.
      cleanUp();
    }
    else
    {
      // Use the original WAM to close if different
      getOriginalWorkAreaManager().close(context);
    }
  }

  /**
   * Method contributionsAreReady is called by the gui adapter when a client calls one
   * of the contribution getters.
   */
  public boolean contributionsAreReady(FulSfcFuAction fulAction)
  {
    synchronized (this)
    {
      // Waiting ends when contributions are ready, when the action stops executing, or after an
      // interrupt. The 500 ms timeout re-polls isExecuting() even if no notify() ever arrives.
      while (!contributionsReady_ && fulAction.isExecuting() && !interrupted_)
      {
        try
        {
          wait(500);
        }
        catch (InterruptedException iex)
        {
          // We were interrupted! This shouldn't happen
          interrupted_ = true;
        }
      }
    }
    // False means the wait ended because the action stopped or an interrupt occurred before
    // presentEmbedded ran. interrupted_ stays set, so later calls never wait again.
    return contributionsReady_;
  }

  /**
   * Method notifyContributionsReady marks the current state so that if anyone is waiting for this
   * object to receive contribution changes.
   */
  private void notifyContributionsReady()
  {
    // The flag is never reset. notify() wakes only one waiter; any others see the flag at their
    // next 500 ms timeout.
    contributionsReady_ = true;
    synchronized (this)
    {
      notify();
    }
  }
  /**
   * Method getJComponent returns the top component of the
   * embedded function UI which overrides the superclass because
   * the embedded workarea manager overrides the call through to the original!
   */
  public JComponent getJComponent()
  {
    return jcomp_;
  }
  /**
   * Method getTitleContribution returns the JC title contribution of
   * the embedded function UI
   */
  public JcTitleContribution getTitleContribution()
  {
    return title_;
  }
  /**
   * Method getJcHelpContribution returns the JC help contribution of
   * the embedded function UI
   */
  public JcHelpContribution getJcHelpContribution()
  {
    return help_;
  }
  /**
   * Method getJcStatusContribution returns the JC status contribution of
   * the embedded function UI
   */
  public JcStatusContribution getJcStatusContribution()
  {
    return status_;
  }
  /**
   * Method getJcTaskButtonContribution returns the JC task button contribution of
   * the embedded function UI
   */
  public JcTaskButtonContribution getJcTaskButtonContribution()
  {
    return taskButton_;
  }
  /**
   * Method getJcInfoContribution returns the JC Info contribution of
   * the embedded function UI
   */
  public JcInfoContribution getJcInfoContribution()
  {
    return info_;
  }
  /**
   * Method getJcMenuContribution returns the menu contribution of
   * the embedded function UI
   */
  public JcMenuContribution getJcMenuContribution()
  {
    return menu_;
  }
  /**
   * Method getJcButtonContribution returns the button contribution of
   * the embedded function UI
   */
  public JcButtonContribution getJcButtonContribution()
  {
    return button_;
  }
  /**
   * Method getJcToolbarContribution returns the toolbar contribution of
   * the embedded function UI
   */
  public JcToolbarContribution getJcToolbarContribution()
  {
    return toolbar_;
  }

  /**
   * Method isSelfScrolling returns the self scrolling status of the embedded top level panel
   */
  public boolean isSelfScrolling()
  {
    return isSelfScrolling_;
  }

  /**
   * Method cleanUp is called when the embedded UI is closed and we want
   * to remove references to any listeners and contributions.
   */
  public void cleanUp()
  {
    // Mark that cleanUp is called to enable delegateCall()
    cleanUpCalled_ = true;
    // Disable monitors
    if (monitors_ != null)
    {
      // Monitors are disabled before the listener is dropped, so no contribution change reaches
      // the listener after cleanup.
      Enumeration enm = monitors_.elements();
      while (enm.hasMoreElements())
      {
        ((FulContributionMonitor)enm.nextElement()).disable();
      }
      monitors_.removeAllElements();
      monitors_ = null;
    }
    // Enable GC
    changeListener_ = null;
    jcomp_ = null;
    title_ = null;
    help_ = null;
    status_ = null;
    taskButton_ = null;
    info_ = null;
    menu_ = null;
    button_ = null;
    toolbar_ = null;

    // Set the uiContext_ to null so that future calls to the scripting engine will fail.
    uiContext_ = null;
  }

  /**
   * Method closeUI gives a script the ability to close the UI.
   */
  public void closeUI()
  {
    // The listener is told first, as in close(), then the embedded UI held in uiContext_ is closed
    // and references are released.
    if (changeListener_ != null)
    {
      changeListener_.embeddedFuClosed();
    }
    super.closeEmbedded(uiContext_);
    cleanUp();
  }

  /**
   * Method delegateCall checks the current JC context.
   */
  private boolean delegateCall(IJcUIContext context)
  {
    boolean delegate = true;
    // Returns false (handle locally) when no embedded context is known yet or when context equals
    // it. context must be non-null once an embedded context is set.
    if (embeddedJCUIContext_ == null || context.equals(embeddedJCUIContext_))
    {
      delegate = false;
    }
    // Delegate the call to our original WAM if cleanUp has been called
    if (cleanUpCalled_)
    {
      delegate = true;
    }
    return delegate;
  }

  /**
   * Method present.
   */
  public void present(IJcUIContext context)
  {
    if (!delegateCall(context))
    {
      super.present(context);
    }
    else
    {
      getOriginalWorkAreaManager().present(context);
    }
  }

  /**
   * Method presentAndWait.
   */
  public void presentAndWait(IJcUIContext context)
  {
    if (!delegateCall(context))
    {
      super.presentAndWait(context);
    }
    else
    {
      getOriginalWorkAreaManager().presentAndWait(context);
    }
  }

  /**
   * Method presentModal.
   */
  public void presentModal(IJcUIContext context)
  {
    if (!delegateCall(context))
    {
      super.presentModal(context);
    }
    else
    {
      getOriginalWorkAreaManager().presentModal(context);
    }
  }

  /**
   * Method presentModal.
   */
  public void presentModal(IJcUIContext context, IJcUIContext ownerContext)
  {
    // Only the first context decides routing and is passed on; ownerContext is ignored.
    if (!delegateCall(context))
    {
      super.presentModal(context);
    }
    else
    {
      getOriginalWorkAreaManager().presentModal(context);
    }
  }

  /**
   * Method presentNonModal.
   */
  public void presentNonModal(IJcUIContext context)
  {
    if (!delegateCall(context))
    {
      super.presentNonModal(context);
    }
    else
    {
      getOriginalWorkAreaManager().presentNonModal(context);
    }
  }

  /**
   * Method present.
   */
  public void present(IJcUIContext context, IFmkWorkStateMemento workStateMemento)
  {
    if (!delegateCall(context))
    {
      super.present(context, workStateMemento);
    }
    else
    {
      getOriginalWorkAreaManager().present(context, workStateMemento);
    }
  }

  /**
   * Method presentAndWait.
   */
  public void presentAndWait(IJcUIContext context, IFmkWorkStateMemento workStateMemento)
  {
    if (!delegateCall(context))
    {
      super.presentAndWait(context, workStateMemento);
    }
    else
    {
      getOriginalWorkAreaManager().presentAndWait(context, workStateMemento);
    }
  }

  /**
   * Method presentModal.
   */
  public void presentModal(IJcUIContext context, IFmkWorkStateMemento workStateMemento)
  {
    if (!delegateCall(context))
    {
      super.presentModal(context, workStateMemento);
    }
    else
    {
      getOriginalWorkAreaManager().presentModal(context, workStateMemento);
    }
  }

  /**
   * Method presentModal.
   */
  public void presentModal(IJcUIContext context, IJcUIContext ownerContext, IFmkWorkStateMemento workStateMemento)
  {
    // As above, ownerContext is ignored and only context and the memento are passed on.
    if (!delegateCall(context))
    {
      super.presentModal(context, workStateMemento);
    }
    else
    {
      getOriginalWorkAreaManager().presentModal(context, workStateMemento);
    }
  }

  /**
   * Method presentNonModal.
   */
  public void presentNonModal(IJcUIContext context, IFmkWorkStateMemento workStateMemento)
  {
    if (!delegateCall(context))
    {
      super.presentNonModal(context, workStateMemento);
    }
    else
    {
      getOriginalWorkAreaManager().presentNonModal(context, workStateMemento);
    }
  }

  /**
   * Method closePending.
   */
  public void closePending(IJcUIContext context)
  {
    if (!delegateCall(context))
    {
      super.closePending(context);
    }
    else
    {
      getOriginalWorkAreaManager().closePending(context);
    }
  }

  /**
   * Method cancelClosePending.
   */
  public void cancelClosePending(IJcUIContext context)
  {
    if (!delegateCall(context))
    {
      super.cancelClosePending(context);
    }
    else
    {
      getOriginalWorkAreaManager().cancelClosePending(context);
    }
  }

  /**
   * Method showWaitPointer.
   */
  public void showWaitPointer(IJcUIContext context, boolean showWait)
  {
    if (!delegateCall(context))
    {
      super.showWaitPointer(context, showWait);
    }
    else
    {
      getOriginalWorkAreaManager().showWaitPointer(context, showWait);
    }
  }

  /**
   * Method showWorkingPointer.
   */
  public void showWorkingPointer(IJcUIContext context, boolean showWorkingPointer)
  {
    if (!delegateCall(context))
    {
      super.showWorkingPointer(context, showWorkingPointer);
    }
    else
    {
      getOriginalWorkAreaManager().showWorkingPointer(context, showWorkingPointer);
    }
  }
  private IJcUIContext embeddedJCUIContext_ = null;
  private boolean contributionsReady_ = false;
  private boolean interrupted_ = false;
  private IJcUIContext uiContext_ = null;
  private JComponent jcomp_ = null;
  private JcTitleContribution title_ = null;
  private JcHelpContribution help_ = null;
  private JcStatusContribution status_ = null;
  private JcTaskButtonContribution taskButton_ = null;
  private JcInfoContribution info_ = null;
  private JcMenuContribution menu_ = null;
  private JcButtonContribution button_ = null;
  private JcToolbarContribution toolbar_ = null;
  /**
   * Reports true until presentEmbedded copies the real value from the context.
   */
  private boolean isSelfScrolling_ = true;
  private IFulScriptEmbeddedWamListenerJc changeListener_ = null;
  private Vector monitors_ = null;
  private boolean cleanUpCalled_ = false;
}
