package com.syrerio.pfdk.uil.util;

import com.syrerio.pfdk.uil.resources.UilInternalResources;

import java.awt.Image;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Loads images from the class path. A path names a resource from the class path root ("/a/b.gif";
 * the leading slash is optional) or is a URL. An image that cannot be found is replaced by the
 * library's default image, unless the caller asks for null instead.
 */
public final class UilImageLoader
{
    private UilImageLoader()
    {
    }

    public static ImageIcon getImageIcon(String path)
    {
        return getImageIcon(path, true);
    }

    /**
     * @param useDefault true to get the default image when the path names nothing, false to get
     * null then
     */
    public static ImageIcon getImageIcon(String path, boolean useDefault)
    {
        return getImageIcon(findResource(path), useDefault);
    }

    public static ImageIcon getImageIcon(URL url)
    {
        return getImageIcon(url, true);
    }

    public static ImageIcon getImageIcon(URL url, boolean useDefault)
    {
        if (url != null)
        {
            ImageIcon icon = new ImageIcon(url);
            if (icon.getIconWidth() > 0)
                return icon;
        }
        return useDefault ? getDefaultImageIcon() : null;
    }

    /**
     * Builds an icon from the bytes of an image file (gif, jpeg or png).
     */
    public static ImageIcon getImageIcon(byte[] imageData, boolean useDefault)
    {
        if (imageData != null)
        {
            ImageIcon icon = new ImageIcon(imageData);
            if (icon.getIconWidth() > 0)
                return icon;
        }
        return useDefault ? getDefaultImageIcon() : null;
    }

    /**
     * Wraps an image in an icon; a null image gives the default image or null.
     */
    public static ImageIcon getImageIcon(Image image, boolean useDefault)
    {
        if (image != null)
            return new ImageIcon(image);
        return useDefault ? getDefaultImageIcon() : null;
    }

    public static Image getImage(String path)
    {
        return getImageIcon(path, true).getImage();
    }

    private static ImageIcon getDefaultImageIcon()
    {
        String path = ResourceBundle.getBundle(UilInternalResources.BUNDLENAME)
                          .getString(UilInternalResources.IMAGE_IMAGELOADER_DEFAULT);
        return new ImageIcon(findResource(path));
    }

    /**
     * The URL of a class path resource or of a URL string; null when nothing is found.
     */
    private static URL findResource(String path)
    {
        if (path == null || path.length() == 0)
            return null;
        if (path.indexOf(":/") > 1)
        {
            try
            {
                return new URL(path);
            }
            catch (java.net.MalformedURLException e)
            {
                // not a URL: look for it on the class path
            }
        }
        String name = path.startsWith("/") ? path.substring(1) : path;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL url = (loader == null) ? null : loader.getResource(name);
        if (url == null)
            url = UilImageLoader.class.getClassLoader().getResource(name);
        return url;
    }
}
