/*
 * Bridges a single contribution object to an IFulScriptEmbeddedWamListenerJc. Each constructor
 * stores the listener and one contribution and, except for help, registers this monitor with that
 * contribution. Changes then arrive through propertyChange or buttonsChanged, and the stored
 * contribution is forwarded to the matching update method on the listener. Because an instance
 * holds at most one contribution, the if-else chains in propertyChange and disable find it by
 * testing the fields in a fixed order, and disable removes the registration the constructor made.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.jc.external.JcButtonContribution;
import com.syrerio.pf.jc.external.JcHelpContribution;
import com.syrerio.pf.jc.external.JcInfoContribution;
import com.syrerio.pf.jc.external.JcMenuContribution;
import com.syrerio.pf.jc.external.JcStatusContribution;
import com.syrerio.pf.jc.external.JcTaskButtonContribution;
import com.syrerio.pf.jc.external.JcTitleContribution;
import com.syrerio.pf.jc.external.JcToolbarContribution;
import com.syrerio.pfdk.uil.util.threadsafe.IUilPropertyChangeListenerOnAWTThread;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class FulContributionMonitor implements PropertyChangeListener, IUilPropertyChangeListenerOnAWTThread, JcButtonContribution.IListener {

   private static final String COPYRIGHT =
           "\n" +
                   "\n" +
                   "Licensed Materials - Property of ExampleCo\n" +
                   "Sample Presentation Services\n" +
                   "Release 2.2\n" +
                   "(C) Copyright ExampleCo Corp. 2001. All rights reserved.\n" +
                   "\n" +
                   "US Government Users Restricted Rights - Use, duplication, or\n" +
                   "disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp.\n" +
                   "\n";

   /**
    * Title, status, task button and info contributions are watched as property change sources, so
    * their changes reach propertyChange.
    */
   public FulContributionMonitor(IFulScriptEmbeddedWamListenerJc listener, JcTitleContribution title) {
      listener_ = listener;
      title_ = title;
      title_.addPropertyChangeListener(this);
   }

   /**
    * The help contribution is only stored; nothing is registered, so no update is ever forwarded
    * for it and disable has nothing to undo.
    */
   public FulContributionMonitor(IFulScriptEmbeddedWamListenerJc listener, JcHelpContribution help) {
      listener_ = listener;
      help_ = help;
   }

   public FulContributionMonitor(IFulScriptEmbeddedWamListenerJc listener, JcStatusContribution status) {
      listener_ = listener;
      status_ = status;
      status_.addPropertyChangeListener(this);
   }

   public FulContributionMonitor(IFulScriptEmbeddedWamListenerJc listener, JcTaskButtonContribution taskButton) {
      listener_ = listener;
      taskButton_ = taskButton;
      taskButton_.addPropertyChangeListener(this);
   }

   public FulContributionMonitor(IFulScriptEmbeddedWamListenerJc listener, JcInfoContribution info) {
      listener_ = listener;
      info_ = info;
      info_.addPropertyChangeListener(this);
   }

   /**
    * Menu and toolbar contributions take this monitor through their own add methods instead of
    * addPropertyChangeListener, and disable uses the matching remove methods.
    */
   public FulContributionMonitor(IFulScriptEmbeddedWamListenerJc listener, JcMenuContribution menu) {
      listener_ = listener;
      menu_ = menu;
      menu_.addMenubarListener(this);
   }

   /**
    * A button contribution reports through JcButtonContribution.IListener, so its changes arrive
    * in buttonsChanged rather than propertyChange.
    */
   public FulContributionMonitor(IFulScriptEmbeddedWamListenerJc listener, JcButtonContribution button) {
      listener_ = listener;
      button_ = button;
      button_.addListener(this);
   }

   public FulContributionMonitor(IFulScriptEmbeddedWamListenerJc listener, JcToolbarContribution toolbar) {
      listener_ = listener;
      toolbar_ = toolbar;
      toolbar_.addToolbarListener(this);
   }


   /**
    * The event's contents are ignored: whichever contribution this monitor holds is sent whole to
    * the listener. There is no branch for button or help, so a property event on such a monitor
    * forwards nothing.
    */
   public void propertyChange(PropertyChangeEvent e) {
      if (title_ != null) {
         listener_.updateTitleContribution(title_);
      } else if (status_ != null) {
         listener_.updateStatusContribution(status_);
      } else if (taskButton_ != null) {
         listener_.updateTaskButtonContribution(taskButton_);
      } else if (info_ != null) {
         listener_.updateInfoContribution(info_);
      } else if (menu_ != null) {
         listener_.updateMenuContribution(menu_);
      } else if (toolbar_ != null) {
         listener_.updateToolbarContribution(toolbar_);
      }
   }

   /**
    * Must test the same fields as the constructors register with; on a help monitor every branch
    * is skipped.
    */
   public void disable() {
      if (title_ != null) {
         title_.removePropertyChangeListener(this);
      } else if (status_ != null) {
         status_.removePropertyChangeListener(this);
      } else if (taskButton_ != null) {
         taskButton_.removePropertyChangeListener(this);
      } else if (info_ != null) {
         info_.removePropertyChangeListener(this);
      } else if (menu_ != null) {
         menu_.removeMenubarListener(this);
      } else if (button_ != null) {
         button_.removeListener(this);
      } else if (toolbar_ != null) {
         toolbar_.removeToolbarListener(this);
      }
   }

   /**
    * Forwards the button passed in with the call, not the stored button_, and only on a monitor
    * that was built for a button contribution.
    */
   public void buttonsChanged(JcButtonContribution button) {
      if (button_ != null) {
         listener_.updateButtonContribution(button);
      } 
   }

   /**
    * listener_ receives every forwarded update; of the contribution fields below, only the one
    * passed to the constructor is set.
    */
   private IFulScriptEmbeddedWamListenerJc listener_ = null;
   private JcTitleContribution title_ = null;
   private JcHelpContribution help_ = null;
   private JcStatusContribution status_ = null;
   private JcTaskButtonContribution taskButton_ = null;
   private JcInfoContribution info_ = null;
   private JcMenuContribution menu_ = null;
   private JcButtonContribution button_ = null;
   private JcToolbarContribution toolbar_ = null;
}
