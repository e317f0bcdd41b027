package com.syrerio.pf.fmk.external;

/**
 * Holds the serialized work state data of an FU implementation or FU GUI.
 */
public class FmkWorkStateMemento implements IFmkWorkStateMemento
{

	private final byte[] mementoData_;

	/**
	 * @param mementoData the serialized work state data.
	 */
	public FmkWorkStateMemento(byte[] mementoData) {
		mementoData_ = mementoData;
	}

	public byte[] getSerializedMementoData() {
		return mementoData_;
	}
}
