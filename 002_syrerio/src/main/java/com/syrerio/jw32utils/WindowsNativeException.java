package com.syrerio.jw32utils;

/**
 * Thrown when a native Windows shortcut call returns a nonzero result: the message is the
 * Windows text of that result.
 */
public class WindowsNativeException extends Exception
{
	public WindowsNativeException(String message, int errorCode)
	{
		super(message + " (" + errorCode + ")");
	}
}
