package com.syrerio.pfdk.ful.navigation.navigator;

import com.syrerio.pf.common.external.PfCheck;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.ns.external.NsResourceSetKey;
import com.syrerio.pf.sc.external.IScNavigationContext;
import com.syrerio.pfdk.uil.util.threadsafe.IUilNamedPropertyChangeSource;
import com.syrerio.pfdk.uil.util.threadsafe.UilSafePropertyChangeSupportForAWT;

import java.beans.PropertyChangeListener;

/**
 * Describes where a navigation starts. A resource-based result fills resource_ and relation_, and
 * a type-based one fills resTypeID_. Fields that do not apply to the chosen form stay null.
 */
public class FulNavigationResult implements IUilNamedPropertyChangeSource {

  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Co.\n" +
	"Example Presentation Services\n" +
	"Release 2.2\n" +
	"(C) Copyright Example Co. 2001. All rights reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication, or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Co.\n\n";
  private static final String CLASSNAME = "FulNavigationResult";

  //------------------------------------------------------------------------
  // constant for View Model status change receivers
  // they can be subscribed through PropertyChangeListeners
  //------------------------------------------------------------------------
  public static final String VIEW_MODEL_UPDATED_PROPERTY="Property: View Model Updated";

  //------------------------------------------------------------------------
  // property change event to notify observers that the
  // nav result object has been validated
  //------------------------------------------------------------------------
  public static final String NAV_RESULT_VALIDATED_PROPERTY="Property: Nav Result is Valid";

  //------------------------------------------------------------------------
  // method names used in log statements
  //------------------------------------------------------------------------
  private static final String CTOR =  "FulNavigationResult(INsViewModel , INsViewObject , String)";
  private static final String CTOR2 = "FulNavigationResult(INsViewModel, INsViewObject )";
  private static final String CTOR3 = "FulNavigationResult(INsViewModel , INsResource , String)";
  private static final String CTOR4 = "FulNavigationResult(INsViewModel, McrResourceType )";
  private static final String CTOR5 = "FulNavigationResult(INsViewModel, NsResourceSetKey )";
  private static final String EQUALS = "equals( Object obj )";

  private static final String NOTIF_VD = "notifyValidated()";
  //------------------------------------------------------------------------


  UilSafePropertyChangeSupportForAWT pcs_ = new UilSafePropertyChangeSupportForAWT( this );

  private INsViewObject initViewObject_ = null;
  private INsViewModel  viewModel_  = null;
  private INsResource   resource_   = null;
  private McrID         resTypeID_  = null;
  private String        relation_   = null;
  /**
   * This default stays in place when a resource set key is neither resource based nor type based.
   * In that case resource_, relation_ and resTypeID_ all stay null.
   */
  private String        navType_    = "ResourceType Based";
  private IScNavigationContext  context_    = null;

  /**
   * If using this constructor, the passed in viewObject is assumed to have a valid resource and relationship.
   * The initial viewobject (of viewObject type) is expected to NOT be null.
   */
  FulNavigationResult( INsViewModel vm, INsViewObject initViewObject, String relation ) {

    PfCheck.notNull( vm );
    PfCheck.notNull( initViewObject );
    PfCheck.notNull( relation );

    viewModel_ = vm;
    // shallow copy (the view object is not cloned)
    initViewObject_ = initViewObject;
    // The resource is read from the view object once, here, and is not read again later.
    resource_ = initViewObject.getResource();

    relation_ = relation;

    navType_ = "Resource Based";

  }

  /**
   * constructor used for Resource Type based navigation scenarios
   */
  public FulNavigationResult (INsViewModel vm, INsViewObject initViewObject) {
    PfCheck.notNull( vm );
    PfCheck.notNull( initViewObject );

    viewModel_ = vm;
    // shallow copy (the view object is not cloned)
    initViewObject_ = initViewObject;
    // Only the type ID is recorded, so getResource and getRelationship return null for a result
    // built this way.
    resTypeID_ = initViewObject.getResourceTypeID();

    navType_ = "ResourceType Based";
  }

  /**
   * If using this constructor, the passed resource and relationship are expected to be valid.
   */
  FulNavigationResult ( INsViewModel vm, INsResource res, String relation ) {

    PfCheck.notNull( vm );
    PfCheck.notNull( res );
    PfCheck.notNull( relation );

    viewModel_ = vm;
    resource_ = res;

    relation_ = relation;

    navType_ = "Resource Based";
  }

  FulNavigationResult ( INsViewModel vm, McrID resTypeID ) {

    PfCheck.notNull( vm );
    PfCheck.notNull( resTypeID );

    viewModel_ = vm;
    resTypeID_ = resTypeID;


    navType_ = "ResourceType Based";
  }

  FulNavigationResult(INsViewModel viewModel_, NsResourceSetKey resourceSetKey) {

    PfCheck.notNull( viewModel_ );
    PfCheck.notNull( resourceSetKey );

    // The parameter shadows the field, so "this." is needed here or the field would stay null.
    this.viewModel_ = viewModel_;

    // If a key reports both kinds, the resource-based branch wins because it is tested first.
    if ( resourceSetKey.isStartingPointResourceBased() ) {

      // if starting point is resource based...
      resource_ = resourceSetKey.getResource();
      relation_ = resourceSetKey.getRelationship();

      navType_ = "Resource Based";

    } else if ( resourceSetKey.isResourceTypeBased() ) {

      // if starting point resource type-based...
      resTypeID_ = resourceSetKey.getResourceTypeID();

      navType_ = "ResourceType Based";
    }
  }

  public String toString() {

    StringBuffer buffer = new StringBuffer(300);

    buffer.append( CLASSNAME );
    buffer.append( "\n" );

    buffer.append( "Navigation Result: " );
    buffer.append( "\n" );

    buffer.append( "NavigationType: " );
    buffer.append( navType_ );
    buffer.append( "\n" );

    buffer.append( "Relationship: " );
    buffer.append( relation_ );
    buffer.append( "\n" );

    buffer.append( "Resource: " );
    buffer.append( resource_ );
    buffer.append( "\n" );

    buffer.append( "Resource Type ID: " );
    buffer.append( resTypeID_ );
    buffer.append( "\n" );

    buffer.append( "Init View Object: " );
    buffer.append( initViewObject_ );
    buffer.append( "\n" );

    buffer.append( "ViewModel: " );
    buffer.append( viewModel_ );
    buffer.append( "\n" );

    return buffer.toString();
  }

  /*
   * Overiding Object.equals
   */
  public boolean equals( Object obj ) {

    boolean result = false;

    FulNavigationResult navRes = null;

    if ( obj instanceof FulNavigationResult ) {
      navRes = (FulNavigationResult)obj;
    } else {
      return false;
    }

    if ( navRes != null ) {

      INsViewModel vm2  = navRes.getViewModel();

      // Equality looks only at the view model. Results with different resources or navigation
      // types but the same view model compare equal. getViewModel is never null, because every
      // constructor rejects a null view model.
      if ( getViewModel().equals( vm2 ) ) {
        result = true;
      }
    }

    return result;
  }

  /*
   * Overriding Object.hashCode, consistent with equals
   */
  public int hashCode() {
    return getViewModel().hashCode();
  }

  /**
   * Get the relationship.
   * Returns null for resource type based navigation.
   */
  public String getRelationship() {
    return relation_;
  }

  /**
   * Get the resource associated with this result.
   */
  public INsResource getResource() {
    return resource_;
  }

  /**
   * Get the resource type associated with this result.
   */
  public McrID getResourceTypeID() {
    return resTypeID_;
  }

  /**
   * Get the current ViewModel.
   */
  public INsViewModel getViewModel() {
    return viewModel_;
  }

  /**
   * Get the starting viewobject.
   * Returns null unless the result was created from a view object.
   */
  public INsViewObject getInitViewObject() {
    return this.initViewObject_;
  }

  /**
   * Get the starting point navigation type.
   * Returns "Resource Based" or "ResourceType Based".
   */
  public String getNavigationType() {
    return navType_;
  }

  /**
   * Get the context
   */
  public IScNavigationContext getContext() {
    return context_;
  }

  /**
   * The context is optional and stays null until it is set. Null is accepted here.
   */
  public void setContext( IScNavigationContext context ) {
    context_ = context;
  }

  //---------------------------------------------------
  // methods to add property change listeners
  //---------------------------------------------------

  public void addPropertyChangeListener ( String prop, PropertyChangeListener listener ) {
    // Listeners are registered per property name, for example VIEW_MODEL_UPDATED_PROPERTY or
    // NAV_RESULT_VALIDATED_PROPERTY.
    pcs_.addPropertyChangeListener( prop, listener );
  }

  public void removePropertyChangeListener ( String prop, PropertyChangeListener listener ) {
    pcs_.removePropertyChangeListener( prop, listener );
  }

  public boolean hasListeners ( String prop ) {
    return pcs_.hasListeners( prop );
  }

  //---------------------------------------------------

  //---------------------------------------------------
  // notify listeners that the result is valid
  //---------------------------------------------------

  void notifyValidated() {

    // Every call reports the validated property changing from false to true.
    pcs_.firePropertyChange( NAV_RESULT_VALIDATED_PROPERTY, false, true );

  }


}
