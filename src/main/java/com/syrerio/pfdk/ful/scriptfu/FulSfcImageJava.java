package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.intl.IntlUtilities;
import com.syrerio.pfdk.uil.util.UilLabelledComponent;

import java.awt.BorderLayout;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * <b> JAVA BASED IMAGE </b>
 * The basic content of a FulSfcJavaImage component is a String that represents
 * a URL or a local file, or an ImageIcon. <p>
 * Intended to be instantiated through the component factory.
 *
 * @see ISfcJavaComponent, FulSfcImage
 */
public class FulSfcImageJava
	extends FulSfcImage
	implements ISfcJavaComponent
{

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n" +
	                                        "Tivoli Presentation Services\n" +
	                                        "Release 2.2\n" +
	                                        "(C) Copyright IBM Corp. 2001. All rights reserved.\n\n" +
	                                        "US Government Users Restricted Rights - Use, duplication, or\n" +
	                                        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	// Instance variables
	private ImageIcon imageIcon_ = null;
	private FulScriptImagePane image_ = null;
	private JPanel mainPanel_ = null;
	private UilLabelledComponent ulc_ = null;

	/**
	 * Constructor.
	 * @param parentControl The containing gui.
	 * @param image_name The name of this image component.
	 * @param image_source The source string of the image.
	 */
	public FulSfcImageJava
		(ISfcGui parentControl, String image_name,
		String image_source)
	{
		super(parentControl,image_name,image_source);
		// mainPanel_ only exists after this call, so the superclass constructor must not reach
		// code that uses it.
		initializeJavaImage();
	}

	/**
	 * This constructor sets the icon directly
	 */
	public FulSfcImageJava
		(ISfcGui parentControl, String image_name,
		ImageIcon image_source)
	{
		super(parentControl,image_name,image_source);
		initializeJavaImage();
	}

	/**
	 * initializeJavaimage
	 * creates the main panel.
	 */
	protected void initializeJavaImage()
	{
		mainPanel_ = new JPanel(new BorderLayout());
	}




	/**
	 * Get the java component representation for the image component.
	 * @return the JPanel that holds the image, with or without its label.
	 */
	public JComponent getJComponent()
	{
		// The image pane is built on the first request; later calls return the same panel.
		createImage();
		return mainPanel_;

	}


	/**
	 * Set the title or label for the image.
	 * We set the accessible name here.
	 * @param label String.  The title or accessible name for the image.
	 */
	public void setLabel(String label)
	{
		super.setLabel(label);
		// createImage makes sure ulc_ exists before its label text is set.
		createImage();
		ulc_.setLabelText(label);
		FulScriptFuUtil.setAccessibleName(label, image_);
	}

  /**
   * Overrode.  Same functionality, however,
   * choose container based on whether the
   * label is enabled.
   * @param enable_label
   */
   public void enableLabel(boolean enable_label)
   {
   	// The panel is rebuilt on every call. With the label on, it gets a new UilLabelledComponent
   	// holding the current label; with it off, it gets the bare image pane.
   	super.enableLabel(enable_label);

   	//instantiate container if this is first time
   	createImage();

   	//just clear the panel, and then add the right parts
   	mainPanel_.removeAll();

   	if (enable_label)
   	{
   		 ulc_ = new UilLabelledComponent(getLabel(), image_);
   		 mainPanel_.add(ulc_, BorderLayout.CENTER);
   	}
   	else
   	{
   		mainPanel_.add(image_, BorderLayout.CENTER);
   	}

		// Invalidating and then validating makes the swapped child get laid out again.
		mainPanel_.invalidate();
		mainPanel_.validate();
   }

  /**
   * createImage
   */
   private void createImage()
   {
   	 // Only the first call builds the pane, resolves the icon and sets accessibility. ulc_ is
   	 // created here but not added, so the panel shows the bare image until the label is enabled.
   	 if (image_ == null)
   	 {
	   	 ImageIcon icon =  getImageIcon();

	   	 image_ = new FulScriptImagePane(icon);

	   	 ulc_ = new UilLabelledComponent(getLabel(), image_);

	   	 //defaults to NO label
	   	 mainPanel_.add(image_, BorderLayout.CENTER);

	   	//set the accessibility
    	FulScriptFuUtil.setAccessibleName(getLabel(), image_);

    	//set the description if we have one and an icon
    	if (icon != null && getFieldDescription() != null)
    	{
    		FulScriptFuUtil.setAccessibleDescription(getFieldDescription(), image_);
    		icon.setDescription(getFieldDescription());
    	}
   	 }
   }


  /**
   * setFieldDescription
   */
   public void setFieldDescription(String description)
   {
   	super.setFieldDescription(description);

    // Acts only after getImageIcon has cached an icon; a description set earlier is applied by
    // createImage instead.
    if (imageIcon_ != null && getFieldDescription() != null)
    {
    	FulScriptFuUtil.setAccessibleDescription(getFieldDescription(), image_);
    	imageIcon_.setDescription(getFieldDescription());
    }
   }

	protected ImageIcon getImageIcon()
	{
		// The icon is resolved once. A directly set icon comes first, then a source string that
		// parses as a URL, and otherwise the source string as a resource path.
		if (imageIcon_ == null)
		{
			//see if icon was set
			if (this.getSourceIcon() != null)
			{
				imageIcon_ = getSourceIcon();
			}
			else
			{
				URL url = getSourceURL();
				if (url == null)
				{
					imageIcon_ = IntlUtilities.getImageIcon(this.getSourceString(), true);
				}
				else
				{
					//set it up to be a swing icon
				 	imageIcon_ = IntlUtilities.getImageIcon(url, /*isSwing*/true);
				}
	        }//endelse
		 }//end if icon is null
		 return imageIcon_;
	}

	public String toString()
	{
		return super.toString();
	}

  /**
   * setAlignment
   * The various strings are named vertical first and
   * horizontal second.
   * Strings are
   * top, bottom, left, right, center
   * topleft, topright
   * bottomleft, bottomright
   */
   public void setAlignment(String align)
   {
	   super.setAlignment(align);

	   // Uses the value the superclass stored rather than the raw argument.
	   align = this.getAlignment();

	   createImage();

	   // Matching is case-sensitive, and any unrecognized string falls back to CENTER.
	   int javaAlign = FulScriptImagePane.CENTER;

	   if (align.equals("left"))
	   {
	     javaAlign = FulScriptImagePane.LEFT;
	   }
	   else if (align.equals("right"))
	   {
	     javaAlign = FulScriptImagePane.RIGHT;
	   }
	   else if (align.equals("top"))
	   {
	   	 javaAlign = FulScriptImagePane.TOP;
	   }
	   else if (align.equals("bottom"))
	   {
	   	 javaAlign = FulScriptImagePane.BOTTOM;
	   }
	   else if (align.equals("topleft"))
	   {
	   	 javaAlign = FulScriptImagePane.TOP_LEFT;
	   }
	   else if (align.equals("topright"))
	   {
	   	 javaAlign = FulScriptImagePane.TOP_RIGHT;
	   }
	   else if (align.equals("bottomleft"))
	   {
	   	 javaAlign = FulScriptImagePane.BOTTOM_LEFT;
	   }
	   else if (align.equals("bottomright"))
	   {
	   	 javaAlign = FulScriptImagePane.BOTTOM_RIGHT;
	   }

	   image_.setAlignment(javaAlign);

   }



}  //end of class
