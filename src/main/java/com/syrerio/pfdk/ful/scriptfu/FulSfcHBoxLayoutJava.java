package com.syrerio.pfdk.ful.scriptfu;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.Box;
import javax.swing.JPanel;

/**
 * <b> Java BASED HBOX LAYOUT </b>
 * This is a Java based implementation of the HBox layout.
 * Uses a horizontal Box to lay out its components.
  *
 * @see FulSfcLayoutJava
 * @see ISfcJavaComponent
 */
public class FulSfcHBoxLayoutJava
	extends FulSfcVBoxLayoutJava
{

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n" +
	                                        "Tivoli Presentation Services\n" +
	                                        "Release 2.2\n" +
	                                        "(C) Copyright IBM Corp. 2001. All rights reserved.\n\n" +
	                                        "US Government Users Restricted Rights - Use, duplication, or\n" +
	                                        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


	/**
	 * Constructor for HBox.
	 * @param gui FulSfcGui object.  The gui that will own this HBox.
	 */
	public FulSfcHBoxLayoutJava(ISfcGui gui)
	{
		super(gui);
	}

	/**
	 * Constructor for HBox
	 * @param gui FulSfcGui object.  The gui that will own this HBox.
	 * @param name String.  A dynamic string name you can assign to this HBox.
	 */
	public FulSfcHBoxLayoutJava
	(ISfcGui gui, String name)
	{
		super(gui,name);
	}

	/**
	* Overridden to create the Swing container
	* for this object.
	* @return Box.
	*/
	protected Box getBoxContainer()
	{
		// A horizontal box in place of the inherited vertical one; all other layout logic comes
		// from FulSfcVBoxLayoutJava.
		return Box.createHorizontalBox();
	}

  /**
   * Overridden to create horizontal strut.
   * @param width width in pixels
   * @return Component the strut
   */
	protected Component createStrut(int width)
	{
		// A strut of this many pixels keeps a fixed gap between neighbours along the row.
		return Box.createHorizontalStrut(width);
	}

  /**
   * Overridden to create horizontal glue
   * @return Component the glue
   */
	protected Component createGlue()
	{
		// Glue absorbs any extra horizontal space in the row.
		return Box.createHorizontalGlue();
	}

	/**
	 * Overridden.  Put the box in the west.
	 */
	protected void positionBox(Box box, JPanel absolutePanel)
	{
		// In the WEST region the box keeps its preferred width, so the row stays left-aligned
		// rather than stretched across the panel.
		absolutePanel.add(box, BorderLayout.WEST);
	}

  /**
   * Overridden.  set secondary alignment to top.
   */
   protected void setSecondaryAlignment(FulSfcComponent component)
   {
   	 // For a row the secondary axis is vertical, so components line up along their top edges.
   	 component.setAlignment("top");
   }
}
