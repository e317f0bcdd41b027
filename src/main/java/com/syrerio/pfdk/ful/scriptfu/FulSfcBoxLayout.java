package com.syrerio.pfdk.ful.scriptfu;

import java.util.Vector;

/**
 * The SFC implementation of a box layout.
 * <P>
 * The component order set by the add or remove methods determines the order
 * the components are displayed.
 * <P>
 * The box layout can be labeled with either a title or a subtitle.
 */

public abstract class FulSfcBoxLayout extends FulSfcLayout
{


  /**
   * Creates a FulSfcBoxLayout with a default gap size of 10 and no label
   *
   * @param gui The parent gui of this layout
   *
   */
  public FulSfcBoxLayout(ISfcGui gui)
  {
    // Calls the superclass enableLabel directly, so labelType_ keeps its TITLE default. The same
    // holds for the two-argument constructor.
    super(gui);
    components_ = new Vector();
    componentGaps_ = new Vector();
    super.enableLabel(false);
  }

  /**
   * Creates a FulSfcBoxLayout with a default gap size of 10 and no label
   *
   * @param gui The parent gui of this layout
   * @param name The name of this Layout
   */
  public FulSfcBoxLayout(ISfcGui gui, String name)
  {
    super(gui, name);
    components_ = new Vector();
    componentGaps_ = new Vector();
    super.enableLabel(false);
  }

  /**
   * Null components and components that already have a parent layout are rejected. Only the map's
   * first location is used. An index past the end becomes -1, meaning append, and the add is then
   * reported with a null location.
   */
  protected boolean addCompWithMap(FulSfcComponent comp, FulSfcLayoutLocationMap map)
  {
    boolean success = false;
    
    if (comp != null && getParentLayout(comp) == null) {
      success = true;
      
      FulSfcLayoutLocation loc = null;
      int index = -1;
      
      if (map != null && map.hasMoreLocations()) {
        loc = map.nextLocation();
        index = loc.toInt();
        if (index > components_.size())
          index = -1;
      }
                
      if (index == -1) {
        components_.add(new FulSfcWrapper(getParentGui(), comp, this));
      }
      else {
        components_.add(index, new FulSfcWrapper(getParentGui(), comp, this));
      }
    
      // Each add appends one gap entry holding the current default gap, at the end of the list
      // whatever the insert position.
      componentGaps_.add(new Integer(gap_));
      
      if (index == -1)
        notifyComponentAdd(comp, null);
      else
        notifyComponentAdd(comp, new FulSfcLayoutLocation(index));
    }
    
    return success;
  }
  
  
  protected FulSfcLayoutLocation getLocationOf(FulSfcComponent comp)
  {
    // components_ holds wrappers, so the lookup goes through the component's wrapper.
    int index = components_.indexOf(comp.getWrapper());
    
    FulSfcLayoutLocation loc = null;
    
    if (index > -1)
      loc = new FulSfcLayoutLocation(index);
    
    return loc;
  }
  
  public int getIndexOf(FulSfcComponent comp)
  {
    FulSfcLayoutLocation loc = getLocationOf(comp);
    
    int index = -1;
    if (loc != null)
      index = loc.toInt();
    
    return index;
  }
  
  public int getComponentCount()
  {
    return components_.size();
  }
  
  public FulSfcComponent add(FulSfcComponent comp, int index)
  {
    FulSfcComponent result = null;
    
    FulSfcLayoutLocationMap map = new FulSfcLayoutLocationMap(index);
    
    if (addCompWithMap(comp, map))
      result = comp;
    
    return result;
  }
  
  public boolean addComponent(FulSfcComponent comp, int index)
  {
    FulSfcLayoutLocationMap map = new FulSfcLayoutLocationMap(index);
    
    return addCompWithMap(comp, map);
  }

  /**
   * Always removes the first entry. A removed nested layout is emptied afterwards, recursively.
   */
  public void removeAll()
  {
    while(!components_.isEmpty())
      componentRemoveAll(((FulSfcWrapper)components_.firstElement()).unWrap());
  }
  
  private void componentRemoveAll(FulSfcComponent comp)
  {
    //first we remove it
    removeOneComponent(comp);
    
    //check if it's a container & recursively call removeAll if it is (plus we're done)
    if (comp instanceof FulSfcLayout)
      ((FulSfcLayout)comp).removeAll();
    }

  /**
   * The gap is removed at the component's index before the component itself, because the index is
   * lost once the wrapper is gone. The bounds check covers a gap list shorter than the component
   * list. The wrapper is cleared only after listeners are notified.
   */
  protected boolean removeOneComponent(FulSfcComponent comp)
  {
    boolean bool = false;
    
    if (comp != null && comp.getWrapper() != null) {
      
      //need to find the correct component gap to delete
      int index = components_.indexOf(comp.getWrapper());
      if (index >= 0 && index < componentGaps_.size())
        componentGaps_.removeElementAt(index);
      
      bool = components_.remove(comp.getWrapper());
      if (bool) {
        notifyComponentRemove(comp, null);
        comp.setWrapper(null);
      }
    }
    
    return bool;
  }

  /**
   * Builds a new vector of unwrapped components. Changing it does not change the layout.
   */
  protected Vector getComponents()
  {
    Vector components = new Vector();
    for(int i = 0; i < components_.size(); i++)
      components.add(((FulSfcWrapper)components_.elementAt(i)).unWrap());
    return components;
  }
  
  protected boolean hasDisplayableComponent()
  {
    boolean found = false;
    for (int i = 0; !found && i < components_.size(); i++)
      found = isDisplayable((FulSfcWrapper)components_.elementAt(i));
    return found;
  }

  /**
   * One gap value serves both directions.
   */
  public int getHorizontalGap()
  {
    return gap_;
  }

  public int getVerticalGap()
  {
    return gap_;
  }

  public void setHorizontalGap(int h)
  {
    setVerticalGap(h);
  }

  /**
   * The gap list is rebuilt with one entry between each pair of components, so 4 components give 3
   * entries. Gaps set per component with setGapAfter are lost.
   */
  public void setVerticalGap(int v)
  {
    if (v > -1)
      gap_ = v;

    //should just remove everything and repopulate with the new gap size
    componentGaps_.removeAllElements();

    for (int i=0; i<components_.size()-1; i++) {
        componentGaps_.add(new Integer(gap_));
    }
  }

  /**
   * This function allows for a unique gap size for every
   * component.
   * @return true if it succeeded and false if it failed
   */
  public boolean setGapAfter(FulSfcComponent comp, int v)
  {
    boolean bool = false;
    
    // Negative gaps are rejected. The last component has no gap after it.
    if (comp != null && v > -1) {
      
      int index = components_.indexOf(comp.getWrapper());
      //we can only set the gap after if we're not the last component
      if (index >= 0 && index < components_.size()-1) {
        componentGaps_.removeElementAt(index);
        componentGaps_.insertElementAt(new Integer(v), index);
        bool = true;
      }
    }
    
    return bool;
  }
  
  /**
   * Returns -1 for null, for a component not in this layout, and for the last component.
   */
  public int getGapAfter(FulSfcComponent comp)
  {
    int result = -1;
    
    if (comp != null) {
      
      int index = components_.indexOf(comp.getWrapper());
      
      if (index >= 0 && index < components_.size()-1) {
        result = ((Integer)componentGaps_.elementAt(index)).intValue();
      }
    }
    
    return result;
  }
  
  protected Vector getGaps()
  {
    return componentGaps_;
  }

  public void enableLabel(boolean enabled, int label_type)
  {
    super.enableLabel(enabled);
    labelType_ = label_type;
  }

  /**
   * Enables this component's label/border using the title style.
   */
  public void enableLabel(boolean enabled)
  {
    enableLabel(enabled, TITLE);
  }
  
  public int getLabelType()
  {
    return labelType_;
  }
  
  /**
   * No remove notifications are sent and nested layouts are not emptied. componentGaps_ is left as
   * it is.
   */
  protected void destroy()
  {
    //clear the components_ Vector directly instead of calling removeAll
    if (components_ != null) {
      components_.removeAllElements();
      components_ = null;
    }

    super.destroy();
  }

  /**
   * Default spacing between components.
   */
  private int gap_ = 10;

  /** Ordered list of component */
  private Vector components_ = null;
  /** Ordered list of the individual gaps between the components */
  private Vector componentGaps_ = null;
  
  private int labelType_ = TITLE;
  
  /**
   * Indicates that this label is to be displayed using a title style.
   */
  public static final int TITLE = 0;

  /**
   * Indicates that this label is to be displayed using a subtitle style.
   */
  public static final int SUBTITLE = 1;
  
  private final static String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.scriptfu.FulSfcBoxLayout";
}
