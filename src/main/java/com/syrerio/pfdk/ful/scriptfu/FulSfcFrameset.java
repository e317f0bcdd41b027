package com.syrerio.pfdk.ful.scriptfu;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Frameset holding frames and nested framesets in order, with row and column size arrays.
 */
public class FulSfcFrameset implements IFulSfcFramesetMember
{
	/** Constructs a frameset
	 * 
	 * @param parentGui parent GUI
	 * @param name name
	 */
	public FulSfcFrameset(ISfcGui parentGui, String name)
	{
		parentGui_ = parentGui;
		name_ = name;
	}

	/** Gets name of this frameset
	 * 
	 * @return name of this frameset
	 */
	public String getName()
	{
		return name_;
	}

	/** Set rows for this frameset
	 * 
	 * @param rows rows that should be set
	 */
	public void setRows(int[] rows)
	{
		// The array is stored as given, not copied. A null array makes the count and add methods
		// throw.
		rows_ = rows;
	}

	/** Insert row in desired position
	 * 
	 * @param position position in which row should be inserted
	 * @param row row that should be inserted
	 */
	public void insertRow(int position, int row)
	{
		rows_ = insertInArray(rows_, position, row);
	}

	/** Add row to frameset
	 * 
	 * @param row row that should be added
	 */
	public void addRow(int row)
	{
		// Appends by inserting at the current length.
		insertRow(rows_.length, row);
	}

	/** Get row count in the frameset
	 * 
	 * @return row count in the frameset
	 */
	public int getRowCount()
	{
		return rows_.length;
	}

	/** Inserts value into the array
	 * 
	 * @param array Array that the value must be inserted
	 * @param position Position in the array to insert
	 * @param value Value to insert into the array
	 * @return new array holding the inserted value
	 */
	protected int[] insertInArray(int[] array, int position, int value)
	{
		// Always returns a new array one longer, leaving the input unchanged. Position is clamped
		// to 0..length. For example, {10,20} with position 1 and value 5 gives {10,5,20}, and
		// position 9 gives {10,20,5}.
		int[] newRows = new int[array.length+1];
		int lastPos = 0;
		if (position < 0)
		{
			position = 0;
		}
		if (position > array.length)
		{
			position = array.length;
		}
		for (int i = 0; i < newRows.length; i++)
		{
			if (position == i)
			{
				newRows[i] = value;
			}
			else
			{
				newRows[i] = array[lastPos];
				lastPos++;
			}
		}
		return newRows;
	}

	/** Set columns for this frameset
	 * 
	 * @param cols columns that should be set
	 */
	public void setColumns(int[] cols)
	{
		columns_ = cols;
	}

	/** Insert column in desired position
	 * 
	 * @param position position in which column should be inserted
	 * @param col column that should be inserted
	 */
	public void insertColumn(int position, int col)
	{
		columns_ = insertInArray(columns_, position, col);
	}

	/** Add column to frameset
	 * 
	 * @param col column that should be added
	 */
	public void addColumn(int col)
	{
		insertColumn(columns_.length, col);
	}

	/** Get column count in the frameset
	 * 
	 * @return column count in the frameset
	 */
	public int getColumnCount()
	{
		return columns_.length;
	}

	/** Adds Frame to frameset
	 * 
	 * @param name name
	 * @return FulSfcFrame
	 */
	public FulSfcFrame addNewFrame(String name)
	{
		return ((FulSfcFrame)add(createFrame(name)));
	}

	/** Adds Frameset to frameset
	 * 
	 * @param name name
	 * @return Nested Frameset
	 */
	public FulSfcFrameset addNewFrameset(String name)
	{
		return ((FulSfcFrameset)add(createFrameset(name)));
	}

	/** Adds IFulSfcFramesetMember
	 * 
	 * @param component component to add
	 * @return IFulSfcFramesetMember
	 */
	public IFulSfcFramesetMember add(IFulSfcFramesetMember component)
	{
		// Duplicates are not checked; the same member can be added twice.
		components_.add(component);
		return component;
	}

	/** Remove IFulSfcFramesetMember
	 * 
	 * @param component component to remove
	 * @return IFulSfcFramesetMember
	 */
	public IFulSfcFramesetMember removeMember(IFulSfcFramesetMember component)
	{
		// Removes only the first occurrence and returns the argument even if it was not present.
		components_.remove(component);
		return component;
	}

	/** Gets IFulSfcFramesetMember
	 * 
	 * @param name name of the "member" to get
	 * @return IFulSfcFramesetMember
	 */
	public IFulSfcFramesetMember getMember(String name)
	{
		Enumeration elements = components_.elements();
		IFulSfcFramesetMember component = null;
		// Returns the first member with an equal name, or null if none matches. Members must have
		// non-null names.
		while ((component == null) && (elements.hasMoreElements()))
		{   
			component = (IFulSfcFramesetMember)elements.nextElement();
			if (!component.getName().equals(name))
			{
				component = null;
			}
		}
		return component;
	}

	/** Gets the index of the specified IFulSfcFramesetMember
	 * 
	 * @param component component to get the index of
	 * @return Index of IFulSfcFramesetMember
	 */
	public int getMemberIndex(IFulSfcFramesetMember component)
	{
		return components_.indexOf(component);
	}

	/** Removes IFulSfcFramesetMember at specified index
	 * 
	 * @param index index to remove component at
	 * @return removed component
	 */
	public IFulSfcFramesetMember remove(int index)
	{
		IFulSfcFramesetMember member = null;
		// An out-of-range index returns null instead of throwing.
		if ((index >=0) && (index < components_.size()) && (components_.size() > 0))
		{
			member = (IFulSfcFramesetMember)components_.remove(index);
		}
		return member;
	}

	/** Inserts IFulSfcFramesetMember at specified index
	 * 
	 * @param index index to insert component at
	 * @param member component to insert
	 * @return inserted component
	 */
	public IFulSfcFramesetMember insert(int index, IFulSfcFramesetMember member)
	{
		// The index is clamped to 0..size, so insert never throws for range.
		if (index < 0)
		{
			index = 0;
		}
		if (index > components_.size())
		{
			index = components_.size();
		}
		components_.insertElementAt(member, index);
		return member;
	}

	/** Creates a new frame
	 * 
	 * @param name name
	 * @return created frame
	 */
	public FulSfcFrame createFrame(String name)
	{
		// The frame is only created, not added; addNewFrame also adds it.
		return ((parentGui_.getComponentFactory().makeFrame(name)));
	}

	/** Creates a new frameset
	 * 
	 * @param name name
	 * @return created frameset
	 */
	public FulSfcFrameset createFrameset(String name)
	{
		return parentGui_.getComponentFactory().makeFrameset(name);
	}

	/** Getting rows
	 * 
	 * @return rows
	 */
	public int[] getRows()
	{
		// Returns the internal array itself, so changes to it change this frameset.
		return rows_;
	}

	/** Getting columns 
	 * 
	 * @return columns
	 */
	public int[] getColumns()
	{
		return columns_;
	}

	/** Getting frameset members
	 * 
	 * @return IFulSfcFramesetMembers 
	 */
	protected Vector getComponents()
	{
		return components_;
	}

	/** Getting frameset parent GUI
	 * 
	 * @return frameset parent GUI
	 */
	protected ISfcGui getParentGui()
	{
		return parentGui_;
	}

	/** Getting the tag attributes for this frame set
	 * 
	 * @return FulSfcTagAttributes
	 */
	public FulSfcTagAttributes getFramesetTagAttributes()
	{
		if (tagAttributes_ == null)
		{
			tagAttributes_ = new FulSfcTagAttributes();
		}
		return tagAttributes_;
	}

	/**
	 * Rows and columns start empty, so counts are 0 and addRow/addColumn work before any set call.
	 */
	private Vector components_ = new Vector();
	private int[] columns_ = new int[0];
	private int[] rows_ = new int[0];
	private ISfcGui parentGui_ = null;
	private String name_ = null;
	protected FulSfcTagAttributes tagAttributes_ = null;
}
