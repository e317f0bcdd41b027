package com.syrerio.pf.mcr.db;

/**
 * That portion of the Mcr component which will be responsible for knowing the
 * data necessary for reporting the Mcr component's location in a 2D plane,
 * without worrying about producing a warning, due to the conflicting use of
 * the getPosition() method name between JComponents and McrComponents.
 */
public class McrDbPosition
{
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n(C) Copyright Example Vendor. All rights reserved.\n\n";
  /**
   * Both coordinates default to 0, so the no-argument constructor gives position (0,0).
   */
  private int x_;
  private int y_;

  /**
   * Standard class constructor.
   */
  public McrDbPosition()
  {
  }

  /**
   * Creates a position at the given coordinates.
   *
   * @param x horiz. coord
   * @param y vert. coord
   */
  public McrDbPosition(int x, int y)
  {
    x_ = x;
    y_ = y;
  }

  /**
   * @see Object#equals(java.lang.Object)
   */
  public boolean equals(Object obj)
  {
    boolean result = false;
    // Accepts an obj of this object's class or of any subclass of it; only x and y are compared.
    if ( obj != null && getClass().isInstance(obj) )
    {
      McrDbPosition position = (McrDbPosition) obj;
      if ( x_ == position.getX() && y_ == position.getY() )
        result = true;
    }
    return result;
  }

  /**
   * @return int x coord of object
   */
  public int getX()
  {
    return x_;
  }

  /**
   * @return int y coord of object
   */
  public int getY()
  {
    return y_;
  }
    
  /**
   * @param x x coord
   */
  public void setX(int x)
  {
    x_ = x;
  }

  /**
   * @param y y coord
   */
  public void setY(int y)
  {
    y_ = y;
  }

  /**
   * @see Object#toString
   */
  public String toString()
  {
    StringBuffer str = new StringBuffer();

    // Only the class base name is printed; the coordinates do not appear.
    str.append("[").append(McrDbManagedComponent.getClassBaseName(this)).append("]");
    return str.toString();
  }
}
