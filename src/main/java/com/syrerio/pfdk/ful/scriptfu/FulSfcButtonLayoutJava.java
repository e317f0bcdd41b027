package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.util.UilButtonPanel;
import com.syrerio.pfdk.uil.util.UilLabelledComponent;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**  
 * Implements the GUI producing software for a FulSfcButtonLayout
 * object running in the Java presentation protocol
  * <P>
  * <B> Extends: </B> <A HREF="FulSfcButtonLayout.html">
  FulSfcButtonLayout </A><BR>
  * <B> Implements: </B> <A HREF="ISfcJavaComponent.html">
  ISfcJavaComponent </A> <P>
 * @see FulSfcButtonLayout
 * @see FulSfcGuiJava
 * @see ISfcJavaComponent
*/
public class FulSfcButtonLayoutJava extends FulSfcButtonLayout
							 implements ISfcJavaComponent
{
	  public FulSfcButtonLayoutJava(ISfcGui parentGUI)
	  {
		 super(parentGUI);
		// The button panel starts without a label, directly in the main panel.
		this.panel_ = new UilButtonPanel();

		this.mainPanel_ = new JPanel(new BorderLayout());
		this.mainPanel_.add(this.panel_, BorderLayout.CENTER);
	  }

	  public FulSfcButtonLayoutJava(ISfcGui parentGUI,
						  String name_)
	  {
		 super(parentGUI, name_);
		this.panel_ = new UilButtonPanel();

		this.mainPanel_ = new JPanel(new BorderLayout());
		this.mainPanel_.add(this.panel_, BorderLayout.CENTER);
	  }

	/**
	 * The button panel takes 1 for vertical and 0 for horizontal; any other orientation value maps
	 * to horizontal, matching the superclass.
	 */
	public void setOrientation(int orientation)
	{
		super.setOrientation(orientation);

		// 1 is vertical, 0 is horizontal for the button panel
		if (orientation == VERTICAL)
			this.panel_.setOrientation(1);
		else
			this.panel_.setOrientation(0);
	}

	protected ISfcFactory getSfcFactory()
	{
		return getParentGui().getComponentFactory();
	  }

	/**
	 * Retrieves the Swing container that can be added to the GUI.
	 * This is always the JPanel that holds the buttons of this layout.
	 * @return the JPanel Swing component that is used to display the 
	 * contents of the FulSfcButtonLayout
	*/
	public JComponent getJComponent()
	{
		return this.mainPanel_;
	}

	/**
	 * Enables or disables the label displayed around the buttons.
	 *
	 * @param enabled if true, the buttons are shown with this component's
	 * label; otherwise the buttons are shown without a label.
	*/
	public void enableLabel(boolean enabled)
	{
		super.enableLabel(enabled);

		// The button panel is moved either into a labelled wrapper or straight back into the main
		// panel, so the old child must be removed first.
		this.mainPanel_.removeAll();

		if (enabled == true)
		{
			UilLabelledComponent bc =
				new UilLabelledComponent(getLabel(), this.panel_);
			this.mainPanel_.add(bc, BorderLayout.CENTER);
		}
		else
			this.mainPanel_.add(this.panel_, BorderLayout.CENTER);

		// Children changed on a shown container, so it is laid out and repainted again.
		this.mainPanel_.invalidate();
		this.mainPanel_.validate();
		this.mainPanel_.repaint();
		getParentGui().refreshGui();
	}


	  protected void notifyAdd(FulSfcComponent child, 
								FulSfcLayoutLocation loc)
	  {
		 if (child instanceof ISfcJavaComponent) 
		 {
			 ISfcJavaComponent c = (ISfcJavaComponent)child;
			 JComponent jc = c.getJComponent();
			 // A non-negative location index inserts at that position; otherwise the component is
			 // appended.
			 if (loc!=null && loc.toInt() > -1)
				 this.panel_.add(jc, loc.toInt());
			 else
				 this.panel_.add(jc, null);
		 }
	  }

	  protected void notifyRemove(FulSfcComponent comp,
								  FulSfcLayoutLocation loc)
	  {
		 // Children without a Swing component are ignored, as in notifyAdd.
		 if(comp instanceof ISfcJavaComponent)
		 {
			 ISfcJavaComponent c = (ISfcJavaComponent)comp;
			 JComponent jc = c.getJComponent();
			 this.panel_.remove(jc);
		 }
	  }


	public void removeAll()
	{
		// The superclass clears the model first, then the Swing panel is emptied to match.
		super.removeAll();

		this.panel_.removeAll();

		this.panel_.invalidate();
		this.panel_.validate();
		this.panel_.repaint();
		getParentGui().refreshGui();
	}


   private JPanel mainPanel_    = null;
   private UilButtonPanel panel_ = null;

	   private static final String COPYRIGHT = "\n\n" +
		"Licensed Materials - Property of Example Corp\n"
		+ "Example Presentation Services\n" + "Release 2.2\n"
		+ "(C) Copyright Example Corp. 2001. All rights reserved.\n\n"
		+ "US Government Users Restricted Rights - Use, duplication, or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp."
		+ "\n\n";
}
