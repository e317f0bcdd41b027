package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.util.UilLabelledComponent;
import com.syrerio.pfdk.uil.util.UilStatusContainer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A text field with a non-editable label. This is a Java-specific
 * implementation, using a raw Java JTextField. Use FulSfcTextFieldWeb
 * for the Web version.
 */
public class FulSfcTextFieldJava extends FulSfcTextField implements ISfcJavaComponent, DocumentListener
{

  /** Standard copyright.
   *
   *
   *
   */
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\nTivoli Presentation Services\nRelease 2.2\n(C) Copyright IBM Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /**
   * Create and initialize.
   * @param parentGui_ GUI
   * @param label_ Label
   */
  public FulSfcTextFieldJava(ISfcGui parentGui_, String label_)
  {
    // Subclasses that need their own JTextField go through the protected constructor instead.
    this(parentGui_, label_, new JTextField());
  }

  /**
   * Constructor for subclasses that supply their own text field.
   * @param parentGui_ GUI
   * @param label_ Label
   * @param txtField_ Text field
   */
  protected FulSfcTextFieldJava(ISfcGui parentGui_, String label_, JTextField txtField_)
  {
    super(parentGui_, label_);
    // Stored first, because the accessible name, the status container and the labelled wrapper
    // below all wrap this same instance.
    this.txtField_ = txtField_;

    FulScriptFuUtil.setAccessibleName(label_, this.txtField_);

    // The field sits inside the status container, and ulc_ wraps that container. drawComponent
    // later shows either ulc_ or the container alone, so both must exist before it runs.
    statusContainer_ = new UilStatusContainer(new BorderLayout());
    statusContainer_.add(this.txtField_, BorderLayout.CENTER);
    ulc_ = new UilLabelledComponent(label_, statusContainer_);

    mainPanel_ = new JPanel(new BorderLayout());
    sizePanel_ = new JPanel(new BorderLayout());    
    // Needs both panels already created, since it clears and refills them.
    drawComponent();
  }

  /**
   * Finalize. This method is a standard Java method that is
   * called when there are no more references to this object.
   */
  protected void finalize()
  {
    // The listener is attached only while the reference count is above zero, so only then is it
    // removed.
    if ((textChangeListenerRef_ > 0) && (txtField_ != null))
		txtField_.getDocument().removeDocumentListener(this);
  }
  
  /**
   * Get the corresponding Java component.
   * @return Java component
   * @see ISfcJavaComponent#getJComponent
   */
  public JComponent getJComponent()
  {
    return mainPanel_;
  }

  /**
   * Add the description of this type of component to the specified
   * description area.
   * @param descriptionArea_ Description area
   */
  public void addFieldDescriptionData(FulSfcFieldDescriptionArea descriptionArea_)
  {
    String toolTip = getFieldDescription();
    // Without a description, no help item is added and the accessible description is left as it
    // was. The area must be the Java variant or the cast below fails.
    if (toolTip != null)
    {
      ((FulSfcFieldDescriptionAreaJava) descriptionArea_).addComponentLevelHelpItem(txtField_, getLabel(), toolTip);
      FulScriptFuUtil.setAccessibleDescription(toolTip, txtField_);
    }
  }

  /**
   * Set the label for this component.
   * @param label_ Label for the component
   */
  public void setLabel(String label_)
  {
    super.setLabel(label_);
    // Keeps the visible label and the accessible name in step with the stored label.
    ulc_.setLabelText(label_);
    FulScriptFuUtil.setAccessibleName(label_, txtField_);
  }

  /**
   * Set the tool tip text.
   * @param toolTip_ text of tool tip or null to clear it.
   */
  public void setToolTipText(String toolTip_)
  {
    super.setToolTipText(toolTip_);
    txtField_.setToolTipText(toolTip_);
  }

  /**
   * Enable the label for this component. This enables
   * the label to appear adjacent to the component.
   * @param enable_ true to enable the label, false to disable it
   */

  public void enableLabel(boolean enable_)
  {
    super.enableLabel(enable_);
    // The new state is stored by super first, because drawComponent reads it back through the
    // getters.
    drawComponent();
  }

  /**
   * Set the component width.
   * @param component_ Component to set the width.
   * @param width_ Max # of M's that can be displayed
   * in the component.
   */
  private void setComponentSize(JComponent component_, int width_)
  {
    // Default height for component
    int height = 0;

    // The height follows whatever drawComponent shows: the labelled wrapper when the label is
    // enabled, otherwise the bare field.
    if (labelEnabled())
    {
      height = ulc_.getPreferredSize().height;
    } else
    {
      height = txtField_.getPreferredSize().height;
    }

    // Calculate the max width. Use M because it is the
    // widest character.
    FontMetrics metrics = component_.getFontMetrics(component_.getFont());
    int charWidth = metrics.charWidth('m');

    // Example: a field width of 20 with a character width of 7 pixels gives 140 pixels.
    int totalWidth = (width_ * charWidth);

    Dimension maxSize = new Dimension(totalWidth, height);
    // Preferred, minimum and maximum are all the same, so the layout can neither stretch nor
    // shrink the panel.
    component_.setPreferredSize(maxSize);
    component_.setMinimumSize(maxSize);
    component_.setMaximumSize(maxSize);
  }

  /**
   * Either add the status container (error/required) to the
   * sized component or add the label. Must do this every
   * time the layout changes (label, sizing, width, alignment).
   */
  private void drawComponent()
  {
    boolean drawLabel = labelEnabled();

    // Each call rebuilds both panels from scratch. Without the removeAll calls, repeated redraws
    // would add the children again.
    mainPanel_.removeAll();
    sizePanel_.removeAll();

    // A new size manager is built each time, so it picks up the current sizing flag and alignment.
    FulSfcSizeManager sizeManager = new FulSfcSizeManager(layoutSizingEnabled(),false,getParentGui().getScriptControl());
    sizeManager.setComponentAlignment(FulSfcSizeManager.getAlignmentFromString(getAlignment()));

    // Add label if desired; otherwise add only the status container
    if (drawLabel)
    {
      // statusContainer_ was moved out of ulc_ while the label was off, so it is put back first.
      ulc_.add(statusContainer_, BorderLayout.CENTER);
      sizePanel_.add(ulc_, BorderLayout.CENTER);
    } else
    {
      sizePanel_.add(statusContainer_, BorderLayout.CENTER);
    }

    // Sized after the content is added, because the height is taken from the component now being
    // shown.
    setComponentSize(sizePanel_, getFieldWidth());

    sizeManager.setComponent(sizePanel_);
    mainPanel_.add(sizeManager, BorderLayout.CENTER);
    // Lays out the rebuilt hierarchy right away, not on the next layout pass.
    mainPanel_.invalidate();
    mainPanel_.validate();
  }

  /**
   * Set the text for the component
   * @param text_ New text
   */
  public void setText(String text_)
  {
    txtField_.setText(text_);
  }

  /**
   * Retrieve the text of the component
   * @return Text of the component
   */
  public String getText()
  {
    String text = txtField_.getText();
    // Return empty string instead of null
    if (text == null)
      text = "";

    return text;
  }

  /**
   * Get the text field. For subclassing.
   * @return Text field
   */
  protected JTextField getTextField()
  {
    return txtField_;
  }

  /**
   * Enable the component layout sizing.
   * @param enable_ true to enable layout sizing, false to disable
   */
  public void enableLayoutSizing(boolean enable_)
  {
    super.enableLayoutSizing(enable_);
    // Sizing changes the layout, so the panels are rebuilt.
    drawComponent();
  }

  /**
   * Set the field width.
   * @param width_ Width of the field in characters
   */
  public void setFieldWidth(int width_)
  {
    super.setFieldWidth(width_);
    // The width feeds setComponentSize, so the panels are rebuilt.
    drawComponent();
  }

  /**
   * Set the alignment.
   * @param alignment_ Alignment
   */
  public void setAlignment(String alignment_)
  {
    super.setAlignment(alignment_);
    // The alignment is read by the size manager, so the panels are rebuilt.
    drawComponent();
  }

  /**
   * Specify a context menu to use. There are several steps
   * to this process. If there is an old context menu,
   * disable it. Then, after the context menu object is
   * changed via the superclass method, enable the new
   * context menu.
   */
  public void setContextMenu(FulSfcContextMenuContribution contextMenu_)
  {
    if (getContextMenu() != null)
    {
      // Detached before super replaces it, because afterwards getContextMenu returns the new menu.
      getContextMenu().disableContextMenu(txtField_);
    }

    super.setContextMenu(contextMenu_);

    if (contextMenu_ != null)
    {
      contextMenu_.enableContextMenu(txtField_);
    }
  }

  /**
   * Set whether or not the components readonly or
   * editable
   * @param readonly_ true to set the field to readonly, false to set editable
   */
  public void setReadonly(boolean readonly_)
  {
    super.setReadonly(readonly_);
    txtField_.setEditable(!readonly_);
  }

  /**
   * Reference counted add of a listener for the value changed events of
   * the text field.
   */
  private void addTextChangeListener()
  { 	
  	// Only the first reference registers the document listener. Later ones only raise the count,
  	// so the listener is never registered twice.
  	if(textChangeListenerRef_ == 0)	
    	txtField_.getDocument().addDocumentListener(this);
    textChangeListenerRef_++;
  }
  
  /**
   * Reference counted removal of a listener for the value changed events of
   * the text field.
   */  
  private void removeTextChangeListener()
  {
    //Since reference counted, only remove listener on last decrement
    textChangeListenerRef_--;
  	// Each call must pair with an earlier addTextChangeListener for the count to reach zero.
  	if(textChangeListenerRef_ == 0)	
      txtField_.getDocument().removeDocumentListener(this);	
  }
  
  /**
   * Set the text change listener.
   * @param routineName_ Name of the routine to call when the text
   * changes.
   */
  public void setTextChangeListener(String routineName_)
  {
    // Only a change between set and unset alters the count. Replacing one routine name with
    // another keeps a single reference. The old value must be read before super stores the new
    // one.
    if ((routineName_ == null) && (getTextChangeListener() != null))
      removeTextChangeListener();
    else if ((routineName_ != null) && (getTextChangeListener() == null))
      addTextChangeListener();

    super.setTextChangeListener(routineName_);
  }

  /**
   * Update the required look (i.e. if the text becomes empty,
   * then disallow a save).
   */
  public void changedUpdate(DocumentEvent de_)
  {
    // All three document events lead to the same handling.
    textChangePerformed();
  }

  /**
   * Update the required look (i.e. if the text becomes empty,
   * then disallow a save).
   */
  public void insertUpdate(DocumentEvent de_)
  {
    textChangePerformed();
  }

  /**
   * Update the required look (i.e. if the text becomes empty,
   * then disallow a save).
   */
  public void removeUpdate(DocumentEvent de_)
  {
    textChangePerformed();
  }

  /**
   * Perform the action when the text changes.
   */
  public void textChangePerformed()
  {
    // Update the required look
    if ((getRequiredUpdate()) && (getRequired()))
    {
      String checkText = txtField_.getText();
      // Empty text shows the required look and any text clears it. This is checked only while
      // required updating is on.
      if (checkText.length() == 0)
      {
        enableRequiredLook(true);
      } else if (checkText.length() > 0)
      {
        enableRequiredLook(false);
      }
    }

    // Call routine if set
    if (getTextChangeListener() != null)
    {
      Object[] funcInput = new Object[1];
      funcInput[0] = this;
      // The routine runs on a new thread, with this field as its only argument.
      getParentGui().getScriptControl().callScriptRoutineOnNewThread(getTextChangeListener(), funcInput);
  }
  }

  /**
   * Enable/disable the component.
   * @param enable_ true to enable the component, false to disable
   */
  public void setEnabled(boolean enable_)
  {
    super.setEnabled(enable_);
    if (labelEnabled())
    {
      // The label is only touched while it is shown.
      ulc_.setEnabled(enable_);
    }
    txtField_.setEnabled(enable_);
  }

  /**
   * Enable the required look of the label. Call when required
   * (*) or error (!) state changes. Done by adding that
   * status to the status container. NOTE: update must be
   * done in a different thread so that it does not disrupt
   * the repaint timing.
   * @param enable_ true to enable, false to disable
   */
  private void enableRequiredLook(final boolean enable_)
  {
    // Synch to the state of the field so each thread can see
    // the current state
    final boolean fieldLooksRequired_ = enable_; // for closure waiver

    // Only update the status container when the required look
    // actually changes.
    if (this.fieldLooksRequired_ != fieldLooksRequired_)
    {
      // Recorded before queuing, so repeated calls with the same state queue no further updates.
      this.fieldLooksRequired_ = fieldLooksRequired_;

      // The status change runs later on the event dispatch thread.
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          // destroy holds the same lock while it clears the fields. A task that runs after destroy
          // finds them null and does nothing.
          synchronized (destroyLockObject_)
          {
            if ((txtField_ != null) && (statusContainer_ != null))
            {
              // The caret position gets lost, so we have
              // to reenter it after enabling the required look 
              int textPosition = txtField_.getCaretPosition();

              statusContainer_.setRequired(fieldLooksRequired_);

              // Clamp the caret. Example: caret at 5 and text now 3 characters long gives 3, since
              // JTextField rejects a caret position past the end of the text.
              if (textPosition > txtField_.getText().length())
                textPosition = txtField_.getText().length();

              txtField_.setCaretPosition(textPosition);
            }
          }
        }
      });
    }
  }

  /**
   * Set the field as being required. This will place an asterisk by
   * the field label and check the field for entry when the save
   * method is called on the form. This also defaults the field to
   * update the asterisk when the value changes.
   * @param required_ true to set the required state, false to clear it.
   */
  public void setRequired(boolean required_)
  {
    super.setRequired(required_);
    // Shows the look at once. The listener added below keeps it current as the text changes.
    enableRequiredLook(required_);

    // Add/remove update listener if not already added
    if ((requiredUpdateEnabled_ == false) && (required_ == true))
    {
      // requiredUpdateEnabled_ makes repeated setRequired(true) calls hold only one listener
      // reference.
      addTextChangeListener();
      requiredUpdateEnabled_ = true;
    } else if ((requiredUpdateEnabled_ == true) && (required_ == false))
    {
      removeTextChangeListener();
      requiredUpdateEnabled_ = false;
    }
  }

  /**
   * Set whether the field is an invalid entry field. This marks
   * the labelled field with an error indicator.
   * @param errorField_ true to set the error state, false to clear it.
   */
  public void setError(final boolean errorField_)
  {
    // Unlike the required look, this queues an update on every call, even if the state has not
    // changed.
    super.setError(errorField_);

    // NOTE: update must be done in a different thread so that it
    // does not disrupt the repaint timing.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        synchronized (destroyLockObject_)
        {
          if ((txtField_ != null) && (statusContainer_ != null))
          {
            // The caret position gets lost, so we have
            // to reenter it after setting the error look 
            int textPosition = txtField_.getCaretPosition();
            statusContainer_.setError(errorField_);
            if (textPosition > txtField_.getText().length())
            {
              textPosition = txtField_.getText().length();
            }
            txtField_.setCaretPosition(textPosition);
          }
        }
      }
    });
  }

  /**
   * Destroy this field.
   */
  protected void destroy()
  {
    // The same lock as the queued updates, so an update that is running finishes before the fields
    // are cleared.
    synchronized (destroyLockObject_)
    {
      // Must run before txtField_ is cleared below.
      if (textChangeListenerRef_ > 0)
		txtField_.getDocument().removeDocumentListener(this);
    	
      if (ulc_ != null)
      {
        ulc_.removeAll();
        ulc_ = null;
      }
      txtField_ = null;
      if (mainPanel_ != null)
      {
        mainPanel_.removeAll();
        mainPanel_ = null;
      }
      if (sizePanel_ != null)
      {
        sizePanel_.removeAll();
        sizePanel_ = null;
      }
      if (statusContainer_ != null)
      {
        statusContainer_.removeAll();
        statusContainer_ = null;
      }
    }
    // Called outside the lock.
    super.destroy();
  }
  
  /**
   * Set the mnemonic for this component.
   * @param mnemonic_ Mnemonic for the component
   */
  public void setMnemonic(int mnemonic_)
  {
    super.setMnemonic(mnemonic_);
    ulc_.setDisplayedMnemonic(mnemonic_);
    // Ties the label to the field so the mnemonic moves focus to the text field.
    ulc_.setLabelFor(txtField_);
  }

  /** Indicates if this component looks like it requires values */
  private boolean fieldLooksRequired_ = false;

  /** Is the field listening for required updates? */
  private boolean requiredUpdateEnabled_ = false;

  /** How many reasons does the field have for listening for value changed events? */
  private int textChangeListenerRef_ = 0;
  
  /** Labelled component wrapper */
  private UilLabelledComponent ulc_ = null;

  /** Simple text field */
  private JTextField txtField_ = null;

  /** Main panel */
  private JPanel mainPanel_ = null;

  /** Sizing panel */
  private JPanel sizePanel_ = null;

  /** Status container */
  private UilStatusContainer statusContainer_ = null;

  /** Lock object used to synchronize destroy and other methods */
  private Object destroyLockObject_ = new Object();
}
