package com.syrerio.pfdk.ful.cmdline;

import com.syrerio.pfdk.uil.util.UilComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Represents the entry field for accepting command input from users.
 *
 */
public final class FulCmdEntryField extends UilComboBox implements ActionListener
{
		/**
		 * Standard constructor
		 * @param parentGui reference to the ful command window.
		 */
		public FulCmdEntryField(FulCommandLineImplGui parentGui)
		{
				super();
				parentGui_ = parentGui;
				setEditable(true);
				// The listener goes on the editor, so pressing Enter in the text field delivers
				// the typed text as the action command.
				getEditor().addActionListener(this);
		}


		/**
		 * Whenever the user presses the Enter key on this edit field, we
		 * get an ActionEvent.
		 * <p>
		 * @param event the ActionEvent.
		 */
		public void actionPerformed(ActionEvent event)
		{
				String inputStr = event.getActionCommand();
				if (inputStr != null)
				{
						enterInput(inputStr);
				}
		}

		/**
		 * Gets the FulCommandLineImplGui to submit the input and moves the input
		 * to the top of the history list.
		 * <p>
		 * Any time a new item is added to the combo box, the text box is
		 * reset to contain nothing ("").  Otherwise the editor would
		 * show the last item selected/typed.
		 *  
		 * @param inputStr the String entered.
		 */ 
		public void enterInput(String inputStr)
		{
				int numItems = getItemCount();
				boolean foundIt = false;
				String trimmedInputStr = inputStr.trim();

				// Blank input is ignored, and input is taken only while it still matches the
				// editor's current text.
				if (trimmedInputStr.length() > 0 &&
								trimmedInputStr.equals(getEditor().getItem().toString().trim()) )
				{
						parentGui_.submitInput(trimmedInputStr);

						// If some item in our initial list already is
						// the same as the inputStr, remove it.
						for (int i = 0; (i < numItems) && (!foundIt); i++)
						{
								// Only the first match is removed, so entries stay unique as long
								// as every insert goes through this method.
								if (getItemAt(i).toString().equals(trimmedInputStr))
								{
										removeItemAt(i);
										foundIt = true;
								}
						}
						// Then, add the inputStr to the top of the list.
						insertItemAt(trimmedInputStr,0);
						// After the insert the count is at most 51; removing index 50 drops the
						// oldest entry and keeps 50.
						if (getItemCount() > MAXIMUM_SAVED_HISTORY)
						{
								removeItemAt(MAXIMUM_SAVED_HISTORY);
						}
						configureEditor(getEditor(), "");
						setSelectedIndex(-1);
						setPopupVisible(false);
				} // end if.
		} // end enterInput.

		//----------------------------------------------------------
		//          Private Fields
		//----------------------------------------------------------
		/**
		 * MAXIMUM_SAVED_HISTORY: put a cap on the saved history.
		 */
		private final int MAXIMUM_SAVED_HISTORY = 50;

		/**
		 * A reference to the parent gui, to which the input is
		 * submitted each time it is entered.
		 */
		private FulCommandLineImplGui parentGui_;
}
