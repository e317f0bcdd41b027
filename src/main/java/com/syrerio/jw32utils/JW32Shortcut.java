/*
 * Creates, loads and deletes desktop shortcut files through a native library that is loaded once
 * when the class initialises. The static factories createShortcut and loadShortcut check that the
 * load worked, build an instance and then call the native create or load step, in that order. The
 * instance keeps its settings in Java fields and a loaded_ flag that deleteShortcut needs before
 * it will act. Every native call returns 0 on success, and any other value is an error code that
 * getWindowsErrorMessage turns into the text of a WindowsNativeException.
 */
package com.syrerio.jw32utils;

public class JW32Shortcut {

    	private static final String COPYRIGHT =
    	"\n\n" +
    	"Licensed Materials - Property of Example Vendor\n" +
    	"5698-TKS\n" +
    	"(C) Copyright Example Vendor 2000. All rights reserved.\n" +
    	"\n" +
    	"US Government Users Restricted Rights - Use, duplication, or\n" +
    	"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n" +
    	"\n";

	/**
	 * Load failures are kept here instead of being thrown, so the class still initialises and
	 * checkNativeDll rethrows the same error object on each later public call.
	 */
	private static SecurityException loadSecurityError = null;
	private static UnsatisfiedLinkError loadLinkError = null;
	static {
		// Only SecurityException and UnsatisfiedLinkError are recorded; at most one of the two
		// fields is set.
		try {
			System.loadLibrary("jw32utils");
		} catch (SecurityException e) {
			loadSecurityError = e;
		} catch (UnsatisfiedLinkError e) {
			loadLinkError = e;
		}
	}


	/******************************************************************/
	/* Class Data Members                                             */
	/******************************************************************/

	private boolean loaded_ = false;
	private String shortcutName_;
	private String targetPath_;
	private String description_;
	private String arguments_;
	private String workingDirectory_;
	private String iconPath_;
	/**
	 * Icon index, show command and desktop type are passed to the native code as given; Java
	 * checks none of their ranges.
	 */
	private int iconIndex_;
	private int showCmd_;
	private int desktopType_;


	/**
	 * Values for showCmd; the short createShortcut uses NORMAL.
	 */
	public static final int NORMAL = 0;
	public static final int MAXIMIZED = 1;
	public static final int MINIMIZED = 2;

	/**
	 * Values for desktopType, which picks whose desktop the native calls act on.
	 */
	public static final int USER_DESKTOP = 1;
	public static final int COMMON_DESKTOP = 2;


	private JW32Shortcut(
			String shortcutName,
			String targetPath,
			String description,
			String arguments,
			String workingDirectory,
			String iconPath,
			int iconIndex,
			int showCmd,
			int desktopType) {

		shortcutName_ = shortcutName;
		targetPath_ = targetPath;
		description_ = description;
		arguments_ = arguments;
		workingDirectory_ = workingDirectory;
		iconPath_ = iconPath;
		iconIndex_ = iconIndex;
		showCmd_ = showCmd;
		desktopType_ = desktopType;
	}


	/**
	 * Called first by every public entry point that reaches native code, so a failed library load
	 * surfaces there and not as a missing native method.
	 */
	private static void checkNativeDll() throws SecurityException,
			UnsatisfiedLinkError {
		if (loadSecurityError != null)
			throw loadSecurityError;
		if (loadLinkError != null)
			throw loadLinkError;
	}

	private native int createDesktopShortcut(
		String shortcutName, String targetPath,
		String description, String arguments,
		String workingDirectory, String iconPath,
		int iconIndex, int showCmd, int desktopType);

	/**
	 * Short form: description, arguments, working directory and icon path are null, icon index is
	 * 0 and the window state is NORMAL.
	 */
	public static JW32Shortcut createShortcut(
		    String shortcutName,
		    String targetPath,
		    int desktopType)
		    throws
		        SecurityException,
		        UnsatisfiedLinkError,
		        WindowsNativeException {

		    // Make sure we were able to load the native dll
		    checkNativeDll();

		    // Create the JW32Shortcut object locally
		    JW32Shortcut shortcutObj = new JW32Shortcut(
		    			shortcutName,
		    			targetPath,
		    			null,
		    			null,
		    			null,
		    			null,
		    			0,
		    			NORMAL,
		    			desktopType);

		    // Now, try to create
		    shortcutObj.putOnDesktop();

		    return shortcutObj;
	 } /* end static method createShortcut */

	 public static JW32Shortcut createShortcut(
		    String shortcutName,
		    String targetPath,
		    String description,
		    String arguments,
		    String workingDirectory,
		    String iconPath,
		    int iconIndex,
		    int showCmd,
		    int desktopType)
		    throws
		        SecurityException,
		        UnsatisfiedLinkError,
		        WindowsNativeException {

		    // Make sure we were able to load the native dll
		    checkNativeDll();

		    // Create the JW32Shortcut object locally
		    JW32Shortcut shortcutObj = new JW32Shortcut(
		    			shortcutName,
		    			targetPath,
		    			description,
		    			arguments,
		    			workingDirectory,
		    			iconPath,
		    			iconIndex,
		    			showCmd,
		    			desktopType);

		    // Now, try to create
		    shortcutObj.putOnDesktop();

		    return shortcutObj;
	 } /* end static method createShortcut */

	 private native int deleteDesktopShortcut(
		String shortcutName, int desktopType);

	 /**
	  * loaded_ is cleared before the native call, so even if the delete fails or checkNativeDll
	  * throws, a second call on the same object does nothing.
	  */
	 public void deleteShortcut()
		throws SecurityException, UnsatisfiedLinkError,
			WindowsNativeException {

		if (loaded_) {
			loaded_ = false;
			checkNativeDll();
			int result = deleteDesktopShortcut(
					getShortcutFileName(), desktopType_);
			if (result != 0)
				throw new WindowsNativeException(
						getWindowsErrorMessage(result), result);
		}
	}

	public String getArgumennts() {
		return arguments_;
	}

	public String getDescription() {
		return description_;
	}

	public int getDesktopType() {
		return desktopType_;
	}

	public int getIconIndex() {
		return iconIndex_;
	}

	public String getIconPath() {
		return iconPath_;
	}

	/**
	 * Adds the extension only when absent: "Tools" becomes "Tools.lnk", while "Tools.lnk" stays as
	 * it is; a null name throws NullPointerException here.
	 */
	private String getShortcutFileName() {
		String fileName = shortcutName_;
		if (!fileName.endsWith(".lnk"))
			fileName += ".lnk";
		return fileName;
	}

    public String getShortcutName() {
    		return shortcutName_;
    }

	public int getShowCmd() {
		return showCmd_;
	}

	public String getTargetPath() {
		return targetPath_;
	}

	private native String getWindowsErrorMessage(int errorCode);

	public String getWorkingDirectory() {
		return workingDirectory_;
	}

	private void internalLoadShortcut() throws WindowsNativeException {
		int result = loadDesktopShortcut(getShortcutFileName(), desktopType_);
		if (result != 0)
			throw new WindowsNativeException(
					getWindowsErrorMessage(result), result);
		loaded_ = true;
	}

	private native int loadDesktopShortcut(
		String shortcutName, int desktopType);

	/**
	 * Only the name and desktop type come from the caller; the other fields start as null or 0
	 * before the native load runs.
	 */
	public static JW32Shortcut loadShortcut(String shortcutName, int desktopType)
		throws SecurityException, UnsatisfiedLinkError, WindowsNativeException {
		checkNativeDll();
		JW32Shortcut jw32shortCut = new JW32Shortcut(
			 shortcutName, null, null, null, null, null, 0, 0, desktopType);
		jw32shortCut.internalLoadShortcut();
		return jw32shortCut;
	}

	/**
	 * Every native create call goes through here with the name passed through getShortcutFileName,
	 * and the object counts as loaded only when the native result is 0.
	 */
	private void putOnDesktop() throws WindowsNativeException {
		int result = createDesktopShortcut(getShortcutFileName(),
			targetPath_, description_, arguments_, workingDirectory_,
			iconPath_, iconIndex_, showCmd_, desktopType_);
		if (result != 0)
			throw new WindowsNativeException(
					getWindowsErrorMessage(result), result);
		loaded_ = true;
	}

	/**
	 * These setters are private and nothing shown calls them, so the fields change only through
	 * the constructor.
	 */
	private void setArguments(String arguments) {
		arguments_ = arguments;
	}

	private void setDescription(String description) {
		description_ = description;
	}

	private void setDesktopType(int desktopType) {
		desktopType_ = desktopType;
	}

	private void setIconIndex(int iconIndex) {
		iconIndex_ = iconIndex;
	}

	private void setIconPath(String iconPath) {
		iconPath_ = iconPath;
	}

	private void setShortcutName(String shortcutName) {
		shortcutName_ = shortcutName;
	}

	private void setShowCmd(int showCmd) {
		showCmd_ = showCmd;
	}
	private void setTargetPath(String targetPath) {
		targetPath_ = targetPath;
	}
	private void setWorkingDirectory(String workingDirectory) {
		workingDirectory_ = workingDirectory;
	}
} /* end class JW32Shortcut */
