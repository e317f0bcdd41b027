package com.syrerio.pfdk.ful.scriptfu;

import java.net.URL;
import java.util.Hashtable;

import javax.swing.ImageIcon;

/**
 * <b> IMAGE </b>
 * The class represents the base class for image
 * components.  <p>
 * The basic content of a FulSfcImage component is a String that represents
 * a URL or a local file.
 * If the string is an absolute url, then both Java and Web based versions
 * will load and create the image component.
 * If the string is a local resource, such as /stylearea, or /table.gif,
 * then the image itself is not loaded, just the path of the string is
 * established.
 * On a web IUilServletContext, will be able to provide the context root
 * and will construct the url.
 * <P>
 * The source of the image can also be specified directly with an ImageIcon.
 * <p>
 * Intended to be instantiated by developer code. Java or Web versions
 * of the derived class are intended to be instantiated through the
 * component factory.
 *
 * @see ISfcComponent
 */
public class FulSfcImage
extends FulSfcComponent
{


	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n" +
	                                        "Tivoli Presentation Services\n" +
	                                        "Release 2.2\n" +
	                                        "(C) Copyright IBM Corp. 2001. All rights reserved.\n\n" +
	                                        "US Government Users Restricted Rights - Use, duplication, or\n" +
	                                        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Each constructor sets only one of sourceString_ and sourceIcon_; the other stays null.
	 */
	private String sourceString_ = null;
	private ImageIcon sourceIcon_ = null;
	private String tableStringValue_ = null;

	 // these are used to map table marker strings back to images
   public  static String TABLE_IMAGE_PREFIX = "TableImage:";
   /**
    * The counter and the map are static, shared by every image; a map entry stays until that
    * image's destroy runs.
    */
   private static int imageCounter_ = 0;
   private static Object counterLock_ = new Object();
   private static Hashtable tableStringMap_ = new Hashtable();
/**
 *  Constructor.
 *  The sourceString would typically be a URL, or a local resource.
 *
 * @param parentControl The containing gui.
 * @param name The name for this image component.
 * @param sourceString_ The source of the image
 */
public FulSfcImage(ISfcGui parentControl, String name, String sourceString_)
{
	super(parentControl,name);
	this.sourceString_ = sourceString_;
	init();
}

/**
 * This constructor sets the icon directly
 */
public FulSfcImage(ISfcGui parentControl,
							String name, ImageIcon sourceIcon_ )
{
	super(parentControl,name);
	this.sourceIcon_ = sourceIcon_;
	init();
}

/**
 * init
 */
protected void init()
{
	// Calling super skips any subclass override of enableLabel, which would otherwise run during
	// construction, before the subclass fields are set.
	super.enableLabel(false);
}

/**
 * getSource
 * returns the source of the image.
 * Can be an ImageIcon or a String
 * defaults to returning the string if the string
 * exists.  If sourceString_ is null, returns
 * the icon, which could be null also.
 * @return Object the Object to return.
 */
public Object getSource()
{
	// A source string takes precedence over a source icon.
	Object rval = sourceString_;

	if (rval == null)
		rval = sourceIcon_;

	return rval;
}

/**
 * getSourceString
 * returns the source string of the image.
 * @return String the string to return.
 */
public String getSourceString()
{
	return sourceString_;
}


/**
 * getSourceIcon
 * returns the ImageIcon that has been directly assigned
 * @return ImageIcon
 */
public ImageIcon getSourceIcon()
{
	return sourceIcon_;
}

/**
 * getSourceURL
 * returns the source url of the image, or null if the
 * source string is not a valid URL.
 * @return URL
 */
public URL getSourceURL()
{
   URL  url = null;
   if ( sourceString_ != null )
   {
   	try
   	{
   		// Any string that java.net.URL rejects, such as a path with no protocol like /table.gif,
   		// leaves the result null, and callers treat that as a local resource.
   		url = new URL(sourceString_);
   	} catch (Exception e) {}
   }
   return url;
}

/**
 * getStringForTable
 * This method returns a marker string that can be put into a table.
 * The marker is registered so that the image can be looked up from it.
 */
public String getStringForTable()
{
	// The marker is made and registered only once per image; later calls return the same string.
	if ( tableStringValue_ == null )
	{
		int counter = getCount();

		// make a name and register it from our
		// static counter pool
		tableStringValue_ = TABLE_IMAGE_PREFIX + counter;
		// The map key is the bare counter. For example, counter 7 gives the marker "TableImage:7"
		// and key 7.
		tableStringMap_.put( new Integer(counter), this);
  	}//end if
	return tableStringValue_;
}

/**
 * get the next counter for the image...thread safe
 */
protected static int getCount()
{
	int rval = -1;
	synchronized( counterLock_ )
	{
		// Post-increment under the lock gives each caller a distinct value, starting at 0.
		rval = imageCounter_++;
	}
	return rval;
}

/**
 * lookupImage
 * matches a marker string in a table to the image object
 * @param String tableString, the string to examine from the table
 */
protected static FulSfcImage lookupImage(String tableString)
{
	FulSfcImage rval = null;
	int  imageCount = getImageCountFromTableString(tableString);

	// -1 means the string is not a valid marker; a well-formed but unregistered number still
	// returns null.
	if (imageCount > -1)
	{
		rval = (FulSfcImage) tableStringMap_.get(
					new Integer(imageCount));
	}
	return rval;
}

/**
 * getImageCountFromTableString
 */
private static int getImageCountFromTableString(String tableString)
{
	int count = -1;

	if (tableString != null && tableString.startsWith(TABLE_IMAGE_PREFIX))
	{
		//try a parse if it fails we 'll return -1
		try
		{
			// For example, "TableImage:7" gives 7, and "TableImage:x" fails to parse and gives -1.
			count = Integer.parseInt(tableString.substring(TABLE_IMAGE_PREFIX.length()));
		}
		catch(Exception e)
		{
			count = -1;
		}
	}
	return count;
}

protected void destroy()
{
	super.destroy();
	//specifically remove the reference to this image
	//from the static table map so that we do not leak
	if ( tableStringValue_ != null )
	{
		// Removing the entry lets the static map drop this image; clearing the marker means a
		// later getStringForTable registers under a new counter.
		int counter = getImageCountFromTableString(tableStringValue_);
		tableStringMap_.remove(new Integer(counter));
		tableStringValue_ = null;
	}//end if

}





} //end of class
