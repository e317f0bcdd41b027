/*
 * Describes a role component. It holds references to included roles, authorized actions, portfolio
 * action groups, and preferred actions and action groups, plus an optional banner name URL,
 * welcome page URL and display info. The reference sets are created with the role and returned
 * directly, so callers edit them in place; the URLs and display info are set through setters.
 * generateDOM writes a Role element whose children appear in a fixed order, each only when it has
 * content. toString gives only the role ID.
 */
package com.syrerio.pf.mcr.external;

public final class McrRole extends McrComponent
{

   //----------------------------------------------------------
   private static final String COPYRIGHT =
      "\n\n"+"Licensed Materials - Property of Examplesoft\n"+
      "5698-TKS\n"+
      "(C) Copyright Examplesoft Inc. 2000. All rights reserved.\n"+
      "\n"+
      "US Government Users Restricted Rights - Use, duplication, or\n"+
      "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n"+
      "\n";
   //----------------------------------------------------------

   //-----------------------------------------------------------------------------
   // Constructor
   //-----------------------------------------------------------------------------
   public McrRole(McrID id)
   {
      super(id);
   }


   //-----------------------------------------------------------------------------
   // Other methods
   //-----------------------------------------------------------------------------
   protected void generateDOM(org.w3c.dom.Document doc, org.w3c.dom.Element parent)
   {
      org.w3c.dom.Element role = doc.createElement("Role");

      generateDOMInfo(doc, role);

      // preferences
      if (!getPrefActionGroups().isEmpty() || !getPrefActions().isEmpty()) {
         // UserPreferences is written when either preference set has entries; the empty set then
         // adds no children. Group refs come before action refs.
         org.w3c.dom.Element preferences = doc.createElement("UserPreferences");
         role.appendChild(preferences);
         getPrefActionGroups().generateDOM(doc, preferences, "ActionGroupRef");
         getPrefActions().generateDOM(doc, preferences, "ActionRef");
      }

      // banner name
      if (getBannerNameURL() != null) {
         org.w3c.dom.Element bannerName = doc.createElement("BannerName");
         // The URL becomes a URL attribute on BannerName rather than text content.
         getBannerNameURL().generateDOM(doc, bannerName);
         role.appendChild(bannerName);
      }

      // welcome page
      if (getWelcomePageURL() != null) {
         org.w3c.dom.Element welcomePage = doc.createElement("WelcomePage");
         getWelcomePageURL().generateDOM(doc, welcomePage);
         role.appendChild(welcomePage);
      }

      // role refs
      getRoles().generateDOM(doc, role, "RoleRef");

      // authorizations
      if (!getAuthorizedActions().isEmpty()) {
         // Role refs just above go straight under Role with no wrapper, so an empty set adds
         // nothing there. Authorizations, by contrast, is a wrapper that is skipped when empty.
         org.w3c.dom.Element authorizations = doc.createElement("Authorizations");
         getAuthorizedActions().generateDOM(doc, authorizations, "ActionRef");
         role.appendChild(authorizations);
      }

      // portfolio
      if (!getPortfolioActionGroups().isEmpty()) {
         // Portfolio wraps the portfolio action group refs and is written only when there is at
         // least one.
         org.w3c.dom.Element portfolio = doc.createElement("Portfolio");
         getPortfolioActionGroups().generateDOM(doc, portfolio, "ActionGroupRef");
         role.appendChild(portfolio);
      }

      // DisplayInfo
      if (getDisplayInfo() != null)
         getDisplayInfo().generateDOM(doc, role);

      // Role is attached to parent only after all its children are built.
      parent.appendChild(role);
   }

   /**
    * Returns the collection of references to actions that this role is
    * authorized to execute.
    */
   public McrReferenceSet getAuthorizedActions()
   {
      return authorizedActions_;
   }

   /**
    * Returns the URL to the text to display for the banner name.
    */
   public McrURL getBannerNameURL()
   {
      return bannerNameURL_;
   }

   public McrDisplayInfo getDisplayInfo()
   {
      return displayInfo_;
   }

   public McrReferenceSet getPortfolioActionGroups()
   {
      return portfolioActionGroups_;
   }

   public McrReferenceSet getPrefActionGroups()
   {
      return prefActionGroups_;
   }

   public McrReferenceSet getPrefActions()
   {
      return prefActions_;
   }

   /**
    * Gets the roles that this role includes.  The actions
    * that the included roles contain are effectively a
    * part of this role.
    */
   public McrReferenceSet getRoles()
   {
      // Only references are stored here; nothing in this class expands included roles into their
      // actions.
      return roles_;
   }

   public McrURL getWelcomePageURL()
   {
      return welcomePageURL_;
   }

   public void setBannerNameURL(McrURL url)
   {
      // Null removes the banner, and generateDOM then omits BannerName.
      bannerNameURL_ = url;
   }

   public void setDisplayInfo(McrDisplayInfo displayInfo)
   {
      displayInfo_ = displayInfo;
   }

   public void setWelcomePageURL(McrURL url)
   {
      welcomePageURL_ = url;
   }

   public String toString()
   {
      StringBuffer sb = new StringBuffer();

      sb.append("Role: ");
      sb.append(getID());
      sb.append("\n");

      // The summary shows only the ID; reference sets, URLs and display info are left out.
      return sb.toString();
   }


   //-----------------------------------------------------------------------------
   // Private data
   //-----------------------------------------------------------------------------
   private McrReferenceSet roles_ = new McrReferenceSet();
   private McrReferenceSet authorizedActions_ = new McrReferenceSet();
   private McrReferenceSet portfolioActionGroups_ = new McrReferenceSet();
   private McrDisplayInfo displayInfo_;
   private McrURL bannerNameURL_;
   private McrURL welcomePageURL_;
   private McrReferenceSet prefActions_ = new McrReferenceSet();
   private McrReferenceSet prefActionGroups_ = new McrReferenceSet();
}
