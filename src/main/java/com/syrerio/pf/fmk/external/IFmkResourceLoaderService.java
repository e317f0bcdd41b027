/*
 * Finds resources, loads image icons and creates instances from a path relative to a key given as
 * an McrID, an McrPackageID or any Object; getImageIcon and getResource also take a full resource
 * path, and getImageIcon a URL.
 */
package com.syrerio.pf.fmk.external;

import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPackageID;

import java.net.URL;

import javax.swing.ImageIcon;

public interface IFmkResourceLoaderService {
public static final String COPYRIGHT =
	"\n\nLicensed Materials - Property of IBM\n"
	+"5698-TKS\n"
	+"(C) Copyright IBM Corp. 2000. All rights reserved.\n"
	+"\nUS Government Users Restricted Rights - Use, duplication, or\n"
	+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
public ImageIcon getImageIcon(McrID packageID, String relativePath);
public ImageIcon getImageIcon(McrPackageID packageID, String relativePath);
/**
 * Overloads are chosen by static type, so an McrID or McrPackageID held in a variable typed Object
 * reaches this Object-key form; a single-argument getImageIcon(null) does not compile, because URL
 * and String both match.
 */
public ImageIcon getImageIcon(Object key, String relativePath);
public ImageIcon getImageIcon(URL url);
/**
 * Loads an image by its resource path through the framework's class loader.
 */
public ImageIcon getImageIcon(String resourcePath);
public URL getResource(McrID packageID, String relativePath);
public URL getResource(McrPackageID packageID, String relativePath);
public URL getResource(Object key, String relativePath);
/**
 * Finds a resource by its path through the framework's class loader.
 */
public URL getResource(String resourcePath);
public Object newInstance(McrID packageID, String relativePath) throws ClassNotFoundException, IllegalAccessException, InstantiationException;
public Object newInstance(McrPackageID packageID, String relativePath) throws ClassNotFoundException, IllegalAccessException, InstantiationException;
public Object newInstance(Object key, String relativePath) throws ClassNotFoundException, IllegalAccessException, InstantiationException;
}
