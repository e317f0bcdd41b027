package com.syrerio.pf.mcr.test;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * MC Registry Service Test application Connect dialog. 
 */
public final class McrTestConnectDialog extends JDialog implements KeyListener
{
    private static final String COPYRIGHT =
    "\n\n" +
    "Licensed Materials - Property of IBM\n" +
    "5698-TKS\n" +
    "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";    

    //
    // Variables
    //
    
    private boolean accepted_ = false;

    /**
     * Created in createButtonPanel(). keyReleased() and setInput() both use it, so neither may run
     * before the constructor finishes.
     */
    private javax.swing.JButton okButton_ = null;
  
    /**
     * Created in createSelectPanel(), which the constructor calls before requesting focus.
     */
    private JTextField inputField_;
    
    /**
     * Initial text for the input field. After OK it holds the trimmed text, or null when the field
     * was blank.
     */
    private String testInput_ = "";
    
    //
    // Constructors
    //

    /**
     * Constructor for Connect dialog.
     *
     * @param parent Parent Frame component for Connect dialog
     */
    public McrTestConnectDialog(Frame parent)
    {
        // Starts with an empty input field.
        this(parent, "");
    }
    
    /**
     * Constructor for Connect dialog.
     *
     * @param parent Parent Frame component for Connect dialog
     * @param testInput Initial test input value
     */
    public McrTestConnectDialog(Frame parent, String testInput)
    {
        // Modal: setVisible(true) blocks the caller until OK, Cancel or closing the window hides
        // the dialog.
        super(parent, true);

        // Must be set before createSelectPanel() builds the field from it.
        testInput_ = testInput;
        
        // Lay out UI components in the dialog
        getContentPane().add(createSelectPanel(), BorderLayout.CENTER);
        // Also creates okButton_ and makes it the root pane's default button.
        getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
        // Closing the window counts as a cancel.
        addWindowListener(new Dispose(this));
        
        inputField_.requestFocus();
    }
    
    //
    // Custom ActionListeners
    //
    
    private class Cancel implements ActionListener
    {
        Cancel()
        {
        }

        public void actionPerformed(ActionEvent event)
        {
            // Clears any earlier acceptance, so isAccepted() reflects the last choice.
            accepted_ = false;
            setVisible(false);
            dispose();
        }
    }
    
    /**
     * Static, so it reaches the dialog only through the stored reference.
     */
    private static class Dispose extends WindowAdapter
    {
        private final McrTestConnectDialog dialog;
        
        Dispose(McrTestConnectDialog dialog)
        {
            this.dialog = dialog;
        }
        
        public void windowClosing(WindowEvent e)
        {
            dialog.accepted_ = false;
            dialog.setVisible(false);
            dialog.dispose();
        }
    }
    
    private class OK implements ActionListener
    {
        OK()
        {
        }

        public void actionPerformed(ActionEvent event)
        {
            // Whitespace-only input is stored as null rather than as an empty string.
            if (inputField_.getText().trim().length() > 0)
            	testInput_ = inputField_.getText().trim();
            else
            	testInput_ = null;
            
            accepted_ = true;
            setVisible(false);
            dispose();
        }
    }

    //
    // Public query methods
    //
    
    /**
     * @return the trimmed text of the input field
     */
    public String getInput()
    {
        // Reads the live field, so it returns the typed text even after Cancel.
        return inputField_.getText().trim();
    }

    /**
     * @return true if user pressed OK button, false if user pressed Cancel button or exited dialog
     */
    public boolean isAccepted()
    {
        return accepted_;
    }

    /**
     * @return true if user pressed Cancel button or exited dialog, false if user pressed OK button
     */
    public boolean isCanceled()
    {
        return !accepted_;
    }

    //
    // Implementation of KeyListener interface
    //
    
    /**
     * Invoked when a key has been pressed. 
     */
    public void keyPressed(KeyEvent event) 
    {
    }

    /**
     * Invoked when a key has been released. 
     */
    public void keyReleased(KeyEvent event)
    {
        int keyCode = event.getKeyCode();
        // Releasing Enter in the input field presses OK. This listener is registered on that field
        // only.
        if (keyCode == KeyEvent.VK_ENTER)
            okButton_.doClick();
    }

    /**
     * Invoked when a key has been typed. 
     */
    public void keyTyped(KeyEvent event)
    {
    }

    //
    // Other public methods
    //    
    
    /**
     * Sets the input field to the trimmed input and gives it the focus.
     */
    public void setInput(String input)
    {        
        // Input must not be null; trim() would throw.
        inputField_.setText(input.trim());
        okButton_.requestFocus();
        inputField_.requestFocus();
    }
    
    //
    // Private methods to create components
    //
    
    private JPanel createButtonPanel()
    {
        JPanel buttonPanel = new JPanel();
        okButton_ = new JButton("OK");
        okButton_.addActionListener(new OK());
        buttonPanel.add(okButton_);
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new Cancel());
        buttonPanel.add(cancelButton);
        // Enter pressed anywhere in the dialog triggers OK.
        getRootPane().setDefaultButton(okButton_);
        
        return buttonPanel;
    }

    private JPanel createSelectPanel()
    {
        JPanel panel1 = new JPanel();
        panel1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
        // Zero rows with one column lets the grid grow one row per added component.
        panel1.setLayout(new GridLayout(0, 1));
        JLabel label1 = new JLabel("Test Input:");
        panel1.add(label1);
        
        // 50 columns wide, filled with the initial test input.
        inputField_ = new JTextField(testInput_, 50);
        inputField_.addKeyListener(this);
        JPanel panel2 = new JPanel();
        panel2.setLayout(new GridLayout(0, 1));
        panel2.add(inputField_);
        JPanel panel3 = new JPanel();
        panel3.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        panel3.setLayout(new BorderLayout());
        // The label sits at the left and the field takes the remaining width.
        panel3.add(panel1, "West");
        panel3.add(panel2, "Center");
        
        return panel3;
    }    
}
