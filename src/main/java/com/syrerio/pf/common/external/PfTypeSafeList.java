package com.syrerio.pf.common.external;

import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.PfAssert;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * List backed by an ArrayList whose add and remove methods assert each element against myType_.
 * Iterators, subList and the bulk remove and retain methods use the backing list directly and
 * check nothing.
 */
public class PfTypeSafeList implements List, Cloneable, Serializable,
  IPfConstants {

  private final static String COPYRIGHT =
    "\n\nLicensed Materials - Property of Acme Systems\n" + "5698-TKS\n"
    + "(C) Copyright Acme Systems 2000. All rights reserved.\n\n"
    + "US Government Users Restricted Rights - Use, duplication, or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

  private ArrayList myList_ = null;

  /**
   * Defaults to Object, so a null type given to setType keeps every element acceptable.
   */
  private Class myType_ = Object.class;

  /**
   * Constructor PfTypeSafeList
   *
   *
   */
  public PfTypeSafeList() {
    this(Object.class, -1);
  }

  /**
   * Constructor PfTypeSafeList
   *
   * @param   otherList                   a PfTypeSafeList
   *
   */
  public PfTypeSafeList(PfTypeSafeList otherList) {
    // Sized to the other list. The addAll call resolves to the PfTypeSafeList overload, which
    // copies only because both types are equal here.
    this(otherList.getType(), otherList.size());
    addAll(otherList);
  }

  /**
   * Constructor PfTypeSafeList
   *
   * @param   type                        a Class
   *
   */
  public PfTypeSafeList(Class type) {
    this(type, -1); // -1 causes new ArrayList() to be instantiated
  }

  /**
   * Constructor PfTypeSafeList
   *
   * @param   type                        a Class
   * @param   size                        an int
   *
   */
  public PfTypeSafeList(Class type, int size) {
    setType(type);

    // Zero or negative, -1 included, gives a default-sized ArrayList.
    if (size <= 0) {
      myList_ = new ArrayList();
    }
    else {
      myList_ = new ArrayList(size);
    }
  }

  /**
   * Constructor PfTypeSafeList for a list that holds null elements too (a null passes the type
   * check in every PfTypeSafeList, so the flag needs no state).
   *
   * @param   type                        a Class
   * @param   allowNulls                  a boolean
   *
   */
  public PfTypeSafeList(Class type, boolean allowNulls) {
    this(type, -1);
  }

  /**
   * Constructor PfTypeSafeList
   *
   * @param   type                        a Class
   * @param   collection                  a Collection
   *
   */
  public PfTypeSafeList(Class type, Collection collection) {
    this(type);
    // Each element is type-checked through add(int, Object).
    addAll(collection);
  }

  /**
   * Constructor PfTypeSafeList
   *
   * @param   type                        a Class
   * @param   anArray[]                   an Object
   *
   */
  public PfTypeSafeList(Class type, Object anArray[]) {
    this(type);
    if (anArray != null) {
      // Resolves to add(Object[]), so each array element is checked and added on its own.
      add(anArray);
    }
  }

  /**
   * Constructor PfTypeSafeList
   *
   * @param   collection                  a Collection
   *
   */
  public PfTypeSafeList(Collection collection) {

    this(Object.class);
    // Replaces the list built above with an unchecked copy; every element already fits the type
    // Object.
    myList_ = new ArrayList(collection);
  }

  /**
   * Constructor PfTypeSafeList
   *
   * @param   anArray[]                   an Object
   *
   */
  public PfTypeSafeList(Object anArray[]) {
    this(Object.class, anArray);
  }

  /**
   * Method add
   *
   * @param   index                       an int
   *
   */
  public void add(int index, Object element) {
    // The type check runs first; a bad index then throws IndexOutOfBoundsException from ArrayList.
    PfAssert.isInstanceOf(element, myType_);
    myList_.add(index, element);
  }

  /**
   * Method add
   *
   * @return  a boolean
   *
   */
  public boolean add(Object element) {

    PfAssert.isInstanceOf(element, myType_);
    myList_.add(element);
    return true;
  }

  /**
   * Method add
   *
   * @param   anArray []                  an Object
   *
   * @return  a boolean
   *
   */
  public boolean add(Object anArray[]) {

    // Any Object[] argument reaches this overload, so an array is spread into elements rather than
    // stored as one. False for an empty array.
    boolean result = false;
    int i = 0;
    // cannot call arraycopy (types must be equal), so we have to loop.
    for (i = 0; i < anArray.length; i++) {
      add(anArray[i]);
      result = true;
    }
    return result;
  }

  /**
   * Method addAll
   *
   * @param   index                       an int
   * @param   subset                      a Collection
   *
   * @return  a boolean
   *
   */
  public boolean addAll(int index, Collection subset) {

    boolean result = false;
    PfAssert.notNull(subset);

    for (Iterator i = subset.iterator(); i.hasNext(); ) {
      Object element = i.next();
      // Incrementing index keeps the collection's order. True if anything was added.
      add(index++, element);
      result = true;
    }
    return result;
  }

  /**
   * Method addAll
   *
   * @param   otherList                   a PfTypeSafeList
   *
   * @return  a boolean
   *
   */
  public boolean addAll(PfTypeSafeList otherList) {
    boolean result = false;

    PfAssert.notNull(otherList);
    // Types must be the same Class exactly; for example an Integer list is not added to a Number
    // list, and false comes back.
    if (otherList.getType().equals(getType())) {
      result = myList_.addAll(otherList);
    }
    return result;
  }

  /**
   * Method addAll
   *
   * @param   collection                  a Collection
   * 
   * @return  a boolean
   *
   */
  public boolean addAll(Collection collection) {

    // Appends at the end. A PfTypeSafeList passed with static type Collection lands here and is
    // checked element by element.
    return addAll(myList_.size(), collection);
  }

  /**
   * Method appendList
   *
   * @param   otherList                   a PfTypeSafeList
   *
   * @return  a boolean
   *
   */
  public boolean appendList(PfTypeSafeList otherList) {
    return addAll(otherList);
  }

  /**
   * Method checkType
   *
   * @param   theThing                    an Object
   *
   * @return  a boolean
   *
   */
  public boolean checkType(Object theThing) {
    // False for null, since isInstance rejects it.
    return (myType_.isInstance(theThing));
  }

  /**
   * Method clear
   *
   */
  public void clear() {
    myList_.clear();
  }

  /**
   * Method clone
   *
   * @return  an Object
   *
   */
  public Object clone() {

    // copy the elements into a new list of the same type
    return new PfTypeSafeList(this);
  }

  /**
   * Method contains
   *
   * @param   theElement                  an Object
   *
   * @return  a boolean
   *
   */
  public boolean contains(Object theElement) {
    return myList_.contains(theElement);
  }

  /**
   * Method containsAll
   *
   * @param   theCollection               a Collection
   *
   * @return  a boolean
   *
   */
  public boolean containsAll(Collection theCollection) {
    return myList_.containsAll(theCollection);
  }

  /**
   * Method equals
   *
   * @param   other                       an Object
   *
   * @return  a boolean
   *
   */
  public boolean equals(Object other) {
    // Uses ArrayList equality, so any List with equal elements in order matches, whatever its
    // type.
    return myList_.equals(other);
  }

  /**
   * Method filterBy
   *
   * @param   filterClass                 a Class
   *
   * @return  a PfTypeSafeList
   *
   */
  public PfTypeSafeList filterBy(Class filterClass) {
    PfAssert.notNull(filterClass);
    PfTypeSafeList result = null;
    int mySize = size();
    // Sized for the case where every element matches, then trimmed below. Typed filterClass, so
    // each add passes its check.
    result = new PfTypeSafeList(filterClass, mySize);
    for (int i = 0; i < mySize; i++) {
      Object candidate = myList_.get(i);
      if (filterClass.isInstance(candidate)) {
        result.add(candidate);
      }
    }
    result.trimToSize();
    return result;
  }

  /**
   * Method get
   *
   * @param   index                       an int
   *
   * @return  an Object, or null for an invalid index
   *
   */
  public Object get(int index) {
    Object result = null;

    // Out-of-range indexes return null instead of throwing.
    if (isValidIndex(index)) {
      result = myList_.get(index);
    }
    return result;
  }

  /**
   * Method getType
   *
   * @return  a Class
   *
   */
  public Class getType() {
    return myType_;
  }

  /**
   * Method hashCode
   *
   * @return  an int
   *
   */
  public int hashCode() {
    return myList_.hashCode();
  }

  /**
   * Method indexOf
   *
   * @param   theElement                  an Object
   *
   * @return  an int
   *
   */
  public int indexOf(Object theElement) {
    return myList_.indexOf(theElement);
  }

  /**
   * Method isEmpty
   *
   * @return  a boolean
   *
   */
  public boolean isEmpty() {
    return myList_.isEmpty();
  }

  /**
   * Method isValidIndex
   *
   * @param   index                       an int
   *
   * @return  a boolean
   *
   */
  private boolean isValidIndex(int index) {
    // Valid range is 0 to size() - 1.
    return (index < myList_.size()) && (index >= 0);
  }

  /**
   * Method iterator
   *
   * @return  an Iterator
   *
   */
  public Iterator iterator() {
    return myList_.iterator();
  }

  /**
   * Method lastIndexOf
   *
   * @param   theElement                  an Object
   *
   * @return  an int
   *
   */
  public int lastIndexOf(Object theElement) {
    return myList_.lastIndexOf(theElement);
  }

  /**
   * Method listIterator
   *
   * @return  a ListIterator
   *
   */
  public ListIterator listIterator() {
    return myList_.listIterator();
  }

  /**
   * Method listIterator
   *
   * @param   index                       an int
   *
   * @return  a ListIterator
   *
   */
  public ListIterator listIterator(int index) {
    return myList_.listIterator(index);
  }

  /**
   * Method remove
   *
   * @param   index                       an int
   *
   * @return  an Object, or null for an invalid index
   *
   */
  public Object remove(int index) {
    Object result = null;

    // Out-of-range indexes return null and remove nothing.
    if (isValidIndex(index)) {
      result = myList_.remove(index);
    }
    return result;
  }

  /**
   * Method remove
   *
   * @param   theElement                  an Object
   *
   * @return  a boolean
   *
   */
  public boolean remove(Object theElement) {

    // The element must match the list's type even though it is only being removed.
    PfAssert.isInstanceOf(theElement, myType_);

    return (myList_.remove(theElement));
  }

  /**
   * Method removeAll
   *
   */
  public void removeAll() {
    // Same as clear().
    myList_.clear();
  }

  /**
   * Method removeAll
   *
   * @param   theCollection               a Collection
   *
   * @return  a boolean
   *
   */
  public boolean removeAll(Collection theCollection) {
    return myList_.removeAll(theCollection);
  }

  /**
   * Method retainAll
   *
   * @param   theCollection               a Collection
   *
   * @return  a boolean
   *
   */
  public boolean retainAll(Collection theCollection) {
    return myList_.retainAll(theCollection);
  }

  /**
   * Method set
   *
   * @param   index                       an int
   * @param   anObject                    an Object
   *
   * @return  an Object
   *
   */
  public Object set(int index, Object anObject) {
    Object result = null;

    // An object of the wrong type is ignored and null is returned, just as when the replaced
    // element was null. A bad index throws only for an object of the right type.
    if (myType_.isInstance(anObject)) {
      result = myList_.set(index, anObject);
    }

    return result;
  }

  /**
   * Method setType
   *
   * @param   aType                       a Class
   *
   */
  private void setType(Class aType) {

    // Null leaves the current type, which is the Object default when called from a constructor.
    if (aType != null) {
      myType_ = aType;
    }
  }

  /**
   * Method size
   *
   * @return  an int
   *
   */
  public int size() {
    return myList_.size();
  }

  /**
   * Method subList
   *
   * @param   fromIndex                   an int
   * @param   toIndex                     an int
   *
   * @return  a List
   *
   */
  public List subList(int fromIndex, int toIndex) {
    return myList_.subList(fromIndex, toIndex);
  }

  /**
   * Method toArray
   *
   * @return  an Object
   *
   */
  public Object[] toArray() {
    return myList_.toArray();
  }

  /**
   * Method toArray
   *
   * @param   arrayReturn []              an Object
   *
   * @return  an Object
   *
   */
  public Object[] toArray(Object[] arrayReturn) {
    // Follows the List contract: the caller's array is filled if large enough, otherwise a new
    // array of its runtime type is returned.
    return myList_.toArray(arrayReturn);
  }

  /**
   * Method toString
   *
   * @return  a String
   *
   */
  public String toString() {
    StringBuffer myBuf = new StringBuffer();

    myBuf.append("PfTypeSafeList:");
    myBuf.append(getClass());
    myBuf.append("\nClass of the list elements=");
    myBuf.append(myType_);
    myBuf.append("\nSize of the list=");
    // Tolerates a list not yet built.
    if (myList_ != null) {
      int mySize = size();
      myBuf.append(mySize);
      if (mySize > 0) {
        myBuf.append("\nElements in the list=");
        Iterator myIterator = iterator();
        while (myIterator.hasNext()) {
         myBuf.append("\n");
         myBuf.append(myIterator.next());
        }
      }
    }
    myBuf.append("\n");
    return myBuf.toString();
  }

  /**
   * Method trimToSize
   *
   */
  public void trimToSize() {
    myList_.trimToSize();
  }
}
