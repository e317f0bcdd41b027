/* Stand-in for the outside logging library (com.ibm.logging): written from this project's callers. */
package com.ibm.logging;

/** Constants of the logging library; the callers only implement it. */
public interface IConstants
{
}
