package com.syrerio.pfdk.uil.web;

import com.syrerio.pfdk.uil.web.menu.IUilWebContextMenuActionURLCallback;

import java.util.Properties;

import javax.swing.ImageIcon;

/**
 * The request a web component renders for: its parameters, URLs of resources served by the
 * console, and the browser kind.
 */
public interface IUilServletContext
{
   public String getParameter(String name);

   /** The URL under which the console serves the class-path resource of that name. */
   public String buildURL(String resourceName);

   /** The URL under which the console serves an image made at run time (such as a chart). */
   public String buildURL(ImageIcon image);

   public String encodeURL(String url);

   public boolean isIECompatible();

   /** An action URL for a context menu built when it is clicked. */
   public IUilActionURL createDynamicContextMenuActionURL(IUilWebContextMenuActionURLCallback callback,
                                                          Properties elements);
}
