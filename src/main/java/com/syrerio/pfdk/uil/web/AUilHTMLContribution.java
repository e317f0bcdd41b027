/*
 * Keeps the attributes of a start tag in the order they were first set. A Hashtable maps each name
 * to its value, and a Vector records the names in that order, so getAttributesString writes them
 * in insertion order. Every method synchronizes on the instance, so the two collections always
 * change together.
 */
package com.syrerio.pfdk.uil.web;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/** A part of an HTML page with the attributes of its start tag, written as name="value". */
public abstract class AUilHTMLContribution
{
   private final Hashtable attributes_ = new Hashtable();
   private final Vector names_ = new Vector();

   public synchronized void setAttribute(String name, String value)
   {
      // A null value removes the attribute rather than storing it, because a Hashtable rejects
      // null values.
      if (value == null)
      {
         attributes_.remove(name);
         names_.remove(name);
         return;
      }
      // Setting an existing name again replaces its value but keeps its place. For example,
      // setting a, then b, then a again still writes a before b.
      if (!attributes_.containsKey(name))
         names_.addElement(name);
      attributes_.put(name, value);
   }

   public synchronized String getAttribute(String name)
   {
      return (String) attributes_.get(name);
   }

   public synchronized Iterator getAttributeNames()
   {
      // Iterates a copy, so callers can walk the names while the attributes change.
      return ((Vector) names_.clone()).iterator();
   }

   public synchronized boolean hasAttributes()
   {
      return !names_.isEmpty();
   }

   public synchronized void clearAttributes()
   {
      attributes_.clear();
      names_.clear();
   }

   /** The attributes as they stand in a start tag, each with a leading space. */
   public synchronized String getAttributesString()
   {
      StringBuffer b = new StringBuffer();
      for (int i = 0; i < names_.size(); i++)
      {
         String name = (String) names_.elementAt(i);
         // For example, width=10 then height=20 give ' width="10" height="20"', with the values
         // written as stored.
         b.append(' ').append(name).append("=\"").append(attributes_.get(name)).append('"');
      }
      return b.toString();
   }

   protected synchronized void mergeAttributes(AUilHTMLContribution other)
   {
      // Each attribute goes through setAttribute. Names new to this object are appended in the
      // other object's order, and shared names keep their place here but take the other object's
      // value.
      for (Iterator i = other.getAttributeNames(); i.hasNext();)
      {
         String name = (String) i.next();
         setAttribute(name, other.getAttribute(name));
      }
   }
}
