/* Stand-in for the kernel directory's (TMD) constants: written from this project's callers, which use none of them. */
package com.syrerio.tmd;

/** Constants of the kernel's directory. */
public interface ITmdConstants
{
}
