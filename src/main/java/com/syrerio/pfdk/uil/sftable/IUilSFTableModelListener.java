package com.syrerio.pfdk.uil.sftable;

import java.util.EventListener;

/**
 * Listens for the sorting and filtering of a sort/filter table model.
 */
public interface IUilSFTableModelListener extends EventListener
{
    /** The rows shown changed because a filter was applied or removed. */
    public void filterApplied();

    /** The rows were sorted on the model column, ascending or descending. */
    public void sortApplied(int column, boolean ascending);
}
