package com.syrerio.pfdk.ful.scriptfu;

/**
 * This is a placeholder component that can be used to wrap and manipulate
 * a given component.
 */

public class FulSfcWrapper extends FulSfcComponent {
  
  // constructor without an initial component - just a parent gui
  public FulSfcWrapper(ISfcGui parentGui, FulSfcLayout ownerLayout) {
    super(parentGui);
    ownerLayout_ = ownerLayout;
  }

  // basic constructor for immediately wrapping stuff
   public FulSfcWrapper(ISfcGui parentGui, FulSfcComponent component, FulSfcLayout ownerLayout) {
    super(parentGui);
    // wrap runs before ownerLayout_ is assigned, so while setWrapper runs, getOwnerLayout still
    // returns null.
    wrap(component);
    ownerLayout_ = ownerLayout;
  }

  /** 
   * Returns my component
   */
  public FulSfcComponent unWrap() { 
    return wrappedComponent_;
  }
  
  /**
   * Wraps up a given item
   */
   public void wrap(FulSfcComponent component) { 
     // Detaches the previous component so it no longer refers to this wrapper. component must be
     // non-null.
     if (wrappedComponent_ != null) {
       wrappedComponent_.setWrapper(null);
     }
     wrappedComponent_ = component;
     component.setWrapper(this);
  }

  public boolean addComponent(FulSfcComponent newComp, String compType) {
    boolean retVal = false;
    // With nothing wrapped, the add is refused and false is returned.
    if (wrappedComponent_ != null) {
      retVal = wrappedComponent_.addComponent(newComp, compType);
    }
    return retVal;
  }
  
  protected boolean addCompWithMap(FulSfcComponent newComp, FulSfcLayoutLocationMap layoutMap) {
    boolean retVal = false;
    if (wrappedComponent_ != null) {
      retVal = wrappedComponent_.addCompWithMap(newComp, layoutMap);
    }
    return retVal;
  }

 /**
  * Gets the layout that is holding this wrapper
  */
  public FulSfcLayout getOwnerLayout() {
    return ownerLayout_;
  }
  
  /**
   * The wrapped component
   */
  FulSfcComponent wrappedComponent_ = null;
  FulSfcLayout ownerLayout_;
}
