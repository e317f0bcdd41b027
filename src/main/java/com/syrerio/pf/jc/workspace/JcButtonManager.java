package com.syrerio.pf.jc.workspace;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.jc.external.JcButtonContribution;
import com.syrerio.pf.jc.external.JcButtonInfo;
import com.syrerio.pf.jc.external.JcValidateException;
import com.syrerio.pf.mcr.internal.IMcrPrivilegedServices;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * <code>JcButtonManager</code> manages buttons contributed by a participant, creating
 * the appropriate JButtons that correspond to each <code>JcButtonInfo</code>
 * and displaying them in a panel provided by {@link #getButtonPanel()}.
 * The display shows the buttons based on the button list set via
 * {@link #setButtons(JcButtonContribution,IFmkContext)}, initially empty.
 */
public class JcButtonManager implements IPfRASConstants
{
   private static final String COPYRIGHT_NOTICE = "\n" +
                                                  "\n" +
                                                  "Licensed Materials - Property of Example Vendor\n" +
                                                  "5698-TKS\n" +
                                                  "(C) Copyright Example Vendor Ltd 2000. All rights reserved.\n" +
                                                  "\n" +
                                                  "US Government Users Restricted Rights - Use, duplication, or\n" +
                                                  "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n" +
                                                  "\n";

   /**
    * This listens for changes to the button contribution for the component
    * being displayed.
    */
   private final JcButtonContribution.IListener buttonContribListener_ = new JcButtonContribution.IListener()
   {
      public void buttonsChanged(JcButtonContribution source)
      {
         // The trace gate is read once per call; the entry and exit records each still check their
         // own level.
         boolean isLogEnabled = ((IGate) JcWorkspaceLogger.TraceLog).isLogging();
         if (isLogEnabled) {
            if (PfisLoggable.isLoggable(JcWorkspaceLogger.TraceLog, 17536L))
            {
               JcWorkspaceLogger.TraceLog.entry(17536L, this, "buttonsChanged");
            }
         }
         // Rebuilds the whole button set from the changed contribution; setButtons detaches this
         // listener from the old contribution and attaches it again, so it stays registered
         // exactly once.
         setButtons(source,
                    actionContext_);
         if (isLogEnabled) {
            if (PfisLoggable.isLoggable(JcWorkspaceLogger.TraceLog, 17664L))
            {
               JcWorkspaceLogger.TraceLog.exit(17664L, this, "buttonsChanged");
            }
         }
      }
   };

   /**
    * This listens for changes to JcButtonInfo properties.
    * It finds the JButton that corresponds to the JcButtonInfo and
    * the changes whatever property of the JButton should be changed.
    */
   private final PropertyChangeListener buttonChangeListener_ = new PropertyChangeListener()
   {
      public void propertyChange(PropertyChangeEvent evt)
      {
         JcButtonInfo jcInfo = (JcButtonInfo) evt.getSource();
         // The lookup always finds a button: this listener is attached only to infos that
         // setButtons also put in the map, and removeButtons detaches it before clearing the map.
         JButton jcButton = (JButton) buttonInfoToJButtonMap_.get(jcInfo);
         String propName = evt.getPropertyName();

         if (propName == "enabled-property")
         {
            jcButton.setEnabled(jcInfo.isEnabled());
         } 
         else if (propName == "text-property")
         {
            jcButton.setText(jcInfo.getText());
         } 
         else if (propName == "mnemonic-property")
         {
            jcButton.setMnemonic(jcInfo.getMnemonic());
         }
      }
   };

   /**
    * All buttons (JButton's) displayed by this object are given the same
    * listener.  When an action is performed, this finds the JButton in
    * jButtonToButtonInfoMap and then finds the corresponding JcButtonInfo.
    * The pressed() method of the JcButtonInfo is then called.
    */
   private final ActionListener buttonActionListener_ = new ActionListener()
   {
      public void actionPerformed(ActionEvent e)
      {
         // Only buttons built in setButtons carry this listener, so the map holds an info for
         // every event source while they are shown.
         JcButtonInfo jcInfo = (JcButtonInfo) jButtonToButtonInfoMap_.get(e.getSource());
         boolean isLogEnabled = ((IGate) JcWorkspaceLogger.TraceLog).isLogging();
         if (isLogEnabled) {
            if (PfisLoggable.isLoggable(JcWorkspaceLogger.TraceLog, 17568L))
            {
               JcWorkspaceLogger.TraceLog.entry(17568L, 
                                                   this,
                                                   "actionPerformed",
                                                   "button=" + jcInfo.getText());
            }
         }

         // Validate must succeed for pressed to be called.
         try {
            // doPress runs only if doValidate returns normally; a JcValidateException vetoes the
            // press and is only traced, so the user sees nothing happen.
            jcInfo.doValidate();
            jcInfo.doPress();
         } catch (JcValidateException ex)
         {
            if (isLogEnabled) {
               if (PfisLoggable.isLoggable(JcWorkspaceLogger.TraceLog, 17440L))
               {
                  JcWorkspaceLogger.TraceLog.text(17440L, this, "actionPerformed", "validate was vetoed");
               }
            }
         }

         if (isLogEnabled) {
            if (PfisLoggable.isLoggable(JcWorkspaceLogger.TraceLog, 17696L))
            {
               JcWorkspaceLogger.TraceLog.exit(17696L, 
                                                  this,
                                                  "actionPerformed");
            }
         }
      }
   };

   private final JPanel top_ = new JPanel(new BorderLayout());
   private final JPanel buttonPanel_ = new com.syrerio.pfdk.uil.util.UilButtonPanel();
   /**
    * 10 pixels of empty space on every side of the button row, applied only while buttons are
    * shown.
    */
   private final Border defaultBorder_ = new EmptyBorder(10,10,10,10);
   private JcButtonContribution currentButtonContrib_;
   private IFmkContext actionContext_;
   private JButton defaultButton_;

   // Used as a cache and also for button listener logic
   private final HashMap jButtonToButtonInfoMap_ = new HashMap();
   /**
    * Mirror of jButtonToButtonInfoMap_; both maps are filled and cleared together, one entry pair
    * per shown button.
    */
   private final HashMap buttonInfoToJButtonMap_ = new HashMap();

   public JcButtonManager()
   {
      //Set border to null -- top_ gets its own border when buttons
      //are shown, so we don't want both
      buttonPanel_.setBorder(null);
   }

   /*
    * Gets the panel that contains the buttons displayed.
    * Place the panel anywhere you wish in the component that uses it.
    *
    * @return JComponent the panel containing the buttons
    */
   public JComponent getButtonPanel()
   {
      // Always the same panel; setButtons and removeButtons change its contents in place, so
      // callers add it once.
      return top_;
   }

   /*
    * Removes any buttons currently being displayed.
    */
   public void removeButtons()
   {
      // Does nothing when no contribution is set. A contribution with a null button list is still
      // recorded, so its listener is removed here too.
      if (currentButtonContrib_ != null)
      {
         currentButtonContrib_.removeListener(buttonContribListener_);
         currentButtonContrib_ = null;

         // Keys are copied to arrays before the listeners are removed and the maps are cleared.
         Object objects[] = buttonInfoToJButtonMap_.keySet().toArray();
         Object jButtons[] = jButtonToButtonInfoMap_.keySet().toArray();
         int i;
         // Remove change and action listeners from the current set of buttons.
         for (i=0;i<objects.length;i++)
         {
            JcButtonInfo info = (JcButtonInfo)objects[i];
            info.removePropertyChangeListener(buttonChangeListener_);
         }
         for (i=0;i<jButtons.length;i++)
         {
            JButton button = (JButton)jButtons[i];
            button.removeActionListener(buttonActionListener_);
         }
         buttonInfoToJButtonMap_.clear();
         jButtonToButtonInfoMap_.clear();
         defaultButton_ = null;
         buttonPanel_.removeAll();
         top_.removeAll();
         // With no border, an empty panel takes no space; the 10-pixel border comes back only when
         // at least one button is shown.
         top_.setBorder(null);
         top_.revalidate();
         top_.repaint();
      }
   }

   /*
    * Sets the buttons (JcButtonInfo's) to display for this manager.
    * This will remove the button display from any previous component
    *
    * @param bc JcButtonContribution containing the buttons
    * @param actionContext context for calling action listener
    */
   public void setButtons(JcButtonContribution bc, IFmkContext actionContext)
   {
      boolean isLogEnabled = ((IGate) JcWorkspaceLogger.TraceLog).isLogging();
      if (isLogEnabled) {
         if (PfisLoggable.isLoggable(JcWorkspaceLogger.TraceLog, 17536L))
         {
            JcWorkspaceLogger.TraceLog.entry(17536L, this, "setButtons");
         }
      }

      IMcrPrivilegedServices mcrPrivilegedServices = null;

      if (actionContext != null)
      {
         mcrPrivilegedServices = (IMcrPrivilegedServices)actionContext.getService(IMcrPrivilegedServices.class);
      }

      // Stored first because buttonContribListener_ reuses this context when the contribution
      // later reports a change.
      this.actionContext_ = actionContext;
      // The previous contribution is cleared first, so its listeners and buttons are dropped even
      // when bc is null or holds no buttons.
      removeButtons();
      if (bc == null)
      {
         if (isLogEnabled) {
            if (PfisLoggable.isLoggable(JcWorkspaceLogger.TraceLog, 17408L))
            {
               JcWorkspaceLogger.TraceLog.text(17408L, this, "setButtons", "null contribution");
            }
         }
      }
      else
      {
         currentButtonContrib_ = bc;
         currentButtonContrib_.addListener(buttonContribListener_);

         JcButtonInfo newButtonList[] = bc.getButtons();
         if (newButtonList != null) {	        	  
        	 int count=0;
	         for (int i=0; i<newButtonList.length;i++)
	         {
	            JcButtonInfo info = newButtonList[i];
	            
                // if we do not have access to the button's action,
                // do not display button
                if (info.getMcrAction() != null && !info.getMcrAction().hasAccess()) {
                   // A button whose action exists but denies access is skipped entirely; a button
                   // with no action is always shown.
                   info = null;
                }
	            
	            if (info != null) {
                      if (isLogEnabled) {
                         if (PfisLoggable.isLoggable(JcWorkspaceLogger.TraceLog, 17408L)) {
                            JcWorkspaceLogger.TraceLog.text(17408L, this, "setButtons", "adding button '" + info.getText() + "'");
                         }
                      }
		              // Only shown buttons are counted; if every button is skipped, top_ stays
		              // empty and borderless.
		              count++;
			            JButton button = new JButton(info.getText());
					    buttonInfoToJButtonMap_.put(info, button);
					    jButtonToButtonInfoMap_.put(button, info);
					    button.addActionListener(buttonActionListener_);
					    info.addPropertyChangeListener(buttonChangeListener_);

					    button.setEnabled(info.isEnabled());
					    //don't set mnemonic on standard OK or Cancel buttons
					     if (!(info.getText().equals(JcButtonInfo.OK_TEXT) || info.getText().equals(JcButtonInfo.CANCEL_TEXT)))
					     	{
					 		  // Every button gets its mnemonic except those whose text equals
					 		  // OK_TEXT or CANCEL_TEXT.
					 		  button.setMnemonic(info.getMnemonic());
					     	}
					    button.setToolTipText(info.getTooltipText());
					    if (info.isDefaultButton())
					    {
					       button.setDefaultCapable(true);
					       // If several infos are marked default, the last one in the list becomes
					       // the default button.
					       defaultButton_ = button;
					    }
					    // Buttons appear in the order the contribution returns them.
					    buttonPanel_.add(button);
				}
            }
	         if (count>0) {
	           top_.add(buttonPanel_);
	           top_.setBorder(defaultBorder_);
	          }
         } //end if new button list is not null
         
         else
         {
            if (isLogEnabled) {
               if (PfisLoggable.isLoggable(JcWorkspaceLogger.TraceLog, 17408L))
               {
                  JcWorkspaceLogger.TraceLog.text(17408L, this, "setButtons", "null button list");
               }
            }
         }

      }
         //always do the following, even if no buttons to display
         top_.revalidate();
         top_.repaint();
         if (isLogEnabled) {
            if (PfisLoggable.isLoggable(JcWorkspaceLogger.TraceLog, 17664L))
            {
               JcWorkspaceLogger.TraceLog.exit(17664L, this, "setButtons");
            }
         }
   }
   
   /**
    * Set the default button, if any, into the root pane
    */
   public void setDefaultButton() {
	   // getRootPane is null until top_ sits inside a root pane container; in that case no default
	   // button is set.
	   if (top_.getRootPane() != null) {
		   top_.getRootPane().setDefaultButton(defaultButton_);
	   }
	}
   }
