/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.syrerio.twh.rpi;

class RunReportFU$1
{
}
