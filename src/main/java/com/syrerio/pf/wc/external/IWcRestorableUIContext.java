package com.syrerio.pf.wc.external;

import com.syrerio.pf.sc.external.IScRestorableFUGUI;

/** A web view whose state the console can restore, like a restorable FU GUI of the Java console. */
public interface IWcRestorableUIContext extends IWcUIContext, IScRestorableFUGUI
{
}
