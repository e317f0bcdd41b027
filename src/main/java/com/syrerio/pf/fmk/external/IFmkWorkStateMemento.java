package com.syrerio.pf.fmk.external;

import java.io.Serializable;

/**
 * The saved work state of an FU implementation or FU GUI. The state is held as serialized bytes
 * so that a memento can itself be placed in another memento's save list.
 */
public interface IFmkWorkStateMemento extends Serializable
{

/**
 * @return the serialized work state data the memento was created with.
 */
public byte[] getSerializedMementoData();
}
