package com.syrerio.jw32utils;

/**
 * A Windows call of the native shortcut library failed: the system's message and error code.
 */
public class WindowsNativeException extends Exception
{
	public WindowsNativeException(String message, int errorCode)
	{
		super(message + " (" + errorCode + ")");
	}
}
