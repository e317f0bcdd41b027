/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.cli;

/**
 * Marks a command-line bundle. Its commands are public methods
 * int name(Locale, String[], Reader, Writer, Writer), static or not; wcmd calls them by name.
 */
public interface ICliBundle
{
}
