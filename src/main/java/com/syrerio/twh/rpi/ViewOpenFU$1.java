/*
 * Declares an empty package-private class that has no fields or methods.
 */
package com.syrerio.twh.rpi;

class ViewOpenFU$1
{
}
