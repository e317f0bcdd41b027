package com.syrerio.pf.ns.external;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.resource.NsResourceRAS;

import java.io.Serializable;

/**
 * The NsResourceSetKey class is used to identify an instance
 * of an INsResourceSet. In essence,
 * INsResourceSet objects that have the same "key" are interchangeable.
 * <p>
 * There are four ways to create a unique key:
 * <p>
 * <ul>
 * <li>By specifying an McrID that identifies a unique type of
 *     resource, optionally with selection criteria that can distinguish
 *     between enumerations in which the resource appears
 * <li>By specifying an INsResource and a relationship
 * <li>By specifying an INsResource and relationship, as well
 *     as selection criteria that can distinguish between
 *     enumerations in which the resource appears
 * </ul>
 */
public final class NsResourceSetKey implements Serializable, IPfRASConstants
{
    private final static String COPYRIGHT =
        "\n\nLicensed Materials - Property of IBM\n" +
        "5698-TKS\n" +
        "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    private final static String CLASS_NAME = "NsResourceSetKey";

    /**
     * Constructors fill either resourceTypeID_ or both resource_ and relationship_, never both
     * forms, and the unused form stays null. selectionCriteria_ is optional in either form.
     * Serializing a key writes all four fields, so the resource and criteria objects must
     * themselves be serializable.
     */
    private INsResource          resource_          = null;
    private McrID                resourceTypeID_    = null;
    private String               relationship_      = null;
    private INsSelectionCriteria selectionCriteria_ = null;
    
    private final static boolean DEBUG = false;

 
    /**
     *  Create a resource set key by specifying a resource type
     *
     * @param resourceTypeID McrID identifying the type of resources in the set
     */
    public NsResourceSetKey(McrID resourceTypeID)
    {
        // The gate is read once per call, so the isLoggable lookups are skipped entirely when
        // logging is off.
        boolean tracing = ((IGate) NsResourceRAS.Tracer).isLogging();
        
        if (tracing &&
            PfisLoggable.isLoggable(NsResourceRAS.Tracer, 18560L))
        {
            NsResourceRAS.Tracer.entry(18560L,
                                       CLASS_NAME,
                                       "NsResourceSetKey",
                                       resourceTypeID);
        }

        // A type key must carry its type, because hashCode falls back to resource_ and
        // relationship_ only when resourceTypeID_ is null.
        PfAssert.notNull(resourceTypeID);
        
        resourceTypeID_ = resourceTypeID;

        if (tracing &&
            PfisLoggable.isLoggable(NsResourceRAS.Tracer, 18688L))
        {
            NsResourceRAS.Tracer.exit(18688L,
                                      CLASS_NAME,
                                      "NsResourceSetKey");
        }        
        
    }   
    

    /**
     *  Create a resource set key by specifying a resource
     *  type and some selection criteria.
     *
     * @param resourceTypeID McrID identifying the type of resources in the set
     * @param selectionCriteria INsSelectionCriteria criteria for disambiguation of enumerations
     */
    public NsResourceSetKey(McrID resourceTypeID,
                            INsSelectionCriteria selectionCriteria)
    {
        boolean tracing = ((IGate) NsResourceRAS.Tracer).isLogging();
        
        if (tracing &&
            PfisLoggable.isLoggable(NsResourceRAS.Tracer, 18560L))
        {
            NsResourceRAS.Tracer.entry(18560L,
                                       CLASS_NAME,
                                       "NsResourceSetKey",
                                       resourceTypeID,
                                       selectionCriteria);
        }        
        
        PfAssert.notNull(resourceTypeID);
        
        resourceTypeID_    = resourceTypeID;
        // Null criteria is allowed; such a key only equals another key whose criteria is also
        // null.
        selectionCriteria_ = selectionCriteria;

        if (tracing &&
            PfisLoggable.isLoggable(NsResourceRAS.Tracer, 18688L))
        {
            NsResourceRAS.Tracer.exit(18688L,
                                      CLASS_NAME,
                                      "NsResourceSetKey");
        }        
        
    }   


    /**
     *  Create a resource set key by specifying a resource and a relationship
     *
     * @param resource resource INsResource on which to query the enumeration
     * @param relationship String relationship to enumerate
     */
    public NsResourceSetKey(INsResource resource,
                            String      relationship)
    {
        boolean tracing = ((IGate) NsResourceRAS.Tracer).isLogging();
        
        if (tracing &&
            PfisLoggable.isLoggable(NsResourceRAS.Tracer, 18560L))
        {
            NsResourceRAS.Tracer.entry(18560L,
                                       CLASS_NAME,
                                       "NsResourceSetKey",
                                       resource,
                                       relationship);
        }
        
        PfAssert.notNull(resource);
        // Both are required because hashCode dereferences them whenever no type ID is set.
        PfAssert.notNull(relationship);
        
        resource_     = resource;
        relationship_ = relationship;

        if (tracing &&
            PfisLoggable.isLoggable(NsResourceRAS.Tracer, 18688L))
        {
            NsResourceRAS.Tracer.exit(18688L,
                                      CLASS_NAME,
                                      "NsResourceSetKey");
        }        
        
    }   


    /**
     *  Create a unique key by specifying a resource, some
     *  selection criteria, and a relationship.
     *
     * @param resource resource INsResource on which to query the enumeration
     * @param relationship String relationship to enumerate
     * @param selectionCriteria INsSelectionCriteria criteria for disambiguation of enumerations
     */
    public NsResourceSetKey(INsResource resource,
                            String      relationship,
                            INsSelectionCriteria selectionCriteria)
    {
        boolean tracing = ((IGate) NsResourceRAS.Tracer).isLogging();
        
        if (tracing &&
            PfisLoggable.isLoggable(NsResourceRAS.Tracer, 18560L))
        {
            // Three traced values are passed as one array, unlike the two-value entry calls in the
            // other constructors.
            NsResourceRAS.Tracer.entry(18560L,
                                       CLASS_NAME,
                                       "NsResourceSetKey",
                                       new Object[]{
                                                    resource,
                                                    relationship,
                                                    selectionCriteria});
        }
        
        PfAssert.notNull(resource);
        PfAssert.notNull(relationship);
        
        resource_          = resource;
        relationship_      = relationship;
        selectionCriteria_ = selectionCriteria;

        if (tracing &&
            PfisLoggable.isLoggable(NsResourceRAS.Tracer, 18688L))
        {
            NsResourceRAS.Tracer.exit(18688L,
                                      CLASS_NAME,
                                      "NsResourceSetKey");
        }        
                
    }   


    /**
     * Two keys are equal only if all four fields match, where null matches only null. Each stage
     * is tested only when the previous one matched, so the first mismatch leaves every later flag
     * false. A type key never equals a resource and relationship key, since one has a null type ID
     * and the other does not.
     */
    @Override
    public boolean equals(Object o)
    {
      boolean gotMatch = false;
      
      if (o instanceof NsResourceSetKey)
      {
        NsResourceSetKey key = (NsResourceSetKey) o;
        
        boolean clusterMatch = false;
        boolean typeMatch = false;
        boolean relationshipMatch = false;
        boolean selectionMatch = false;
        
        if (key.getResourceTypeID() == null) {
          if  (resourceTypeID_ == null)
            typeMatch = true;
        }
        else {
          // equals is invoked on the other key's field with this key's field as the argument, so
          // the field types must define a symmetric equals.
          if (key.getResourceTypeID().equals(resourceTypeID_))
            typeMatch = true;
        }
        
        if (typeMatch == true) {
          if (key.getResource() == null) {
            if (resource_ == null)
              clusterMatch = true;
          }
          else {
            if (key.getResource().equals(resource_))
              clusterMatch = true;
          }
        }
        
        if (clusterMatch == true) {
          if (key.getRelationship() == null) {
            if (relationship_ == null) 
              relationshipMatch = true;
          }
          else {
            if (key.getRelationship().equals(relationship_))
              relationshipMatch = true;
          }       
        }
        
        if (relationshipMatch == true) {
          if (key.getSelectionCriteria() == null) {
            if (selectionCriteria_ == null)
              selectionMatch = true;
          }
          else {
            if (key.getSelectionCriteria().equals(selectionCriteria_))
              selectionMatch = true;
          }       
        }
        
        // Because each flag is gated on the one before, selectionMatch alone implies all four; the
        // full conjunction states the condition outright.
        if (relationshipMatch && 
            clusterMatch      &&
            typeMatch         &&
            selectionMatch)
        {
          gotMatch = true;
        }
        
      }      
      
      return gotMatch;
    }   

    
    /**
     * Get the relationship to enumerate.
     *
     * @return java.lang.String a string
     */
    public String getRelationship()
    {
      return relationship_;
    }


    /**
     * Get the INsResource for which to enumerate.
     * 
     * @return INsResource on which enumeration is done
     */
    public INsResource getResource()
    {
      return resource_;       
    }
    
    
    /**
     * For key created for enumeration by resource type.
     * 
     * @return McrID identifying the type of resources in the set<br>
     *         null if this discriminator is not set for this key
     */
    public McrID getResourceTypeID()
    {
      return resourceTypeID_;       
    }   

    
    /**
     * @return true for a key made from a resource type ID
     */
    public boolean isResourceTypeBased()
    {
      return resourceTypeID_ != null;
    }


    /**
     * @return true for a key made from a starting point resource and a relationship
     */
    public boolean isStartingPointResourceBased()
    {
      return resourceTypeID_ == null;
    }


    /**
     * Get the criteria used to disambiguate between multiple enumerations.
     *
     * @return INsSelectionCriteria
     */

    public INsSelectionCriteria getSelectionCriteria()
    {
      return selectionCriteria_;
    }
    

    /**
     * Hashes are combined with bitwise OR, which ignores order; for example 0x0C | 0x03 gives
     * 0x0F. Equal keys hold equal fields, so this stays consistent with equals as long as those
     * fields' hashCode agrees with their equals.
     */
    @Override
    public int hashCode()
    {
      int result = 0;
      
      if (resourceTypeID_ != null)
        result |= resourceTypeID_.hashCode();       
      else
        result |= resource_.hashCode() | relationship_.hashCode();

      if ( selectionCriteria_ != null)
        result |= selectionCriteria_.hashCode();
      return result;
    }
    
 
    /**
     * Get a string representation of the enumeration descriptor.
     *
     * @return String
     */
    @Override
    public String toString()
    {
      // All four fields are printed one per line, with unset fields shown as "null".
      StringBuffer buff = new StringBuffer(200);
      buff.append("NsResourceSetKey=[");
      
      buff.append("\n"+resource_);
      buff.append("\n"+resourceTypeID_);
      buff.append("\n"+relationship_);
      buff.append("\n"+selectionCriteria_);
     
      buff.append("\n ]");
      return buff.toString();
    }
    
}
