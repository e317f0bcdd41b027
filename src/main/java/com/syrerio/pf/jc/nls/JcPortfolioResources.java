/*
 * Supplies the portfolio tree's localizable labels and its image locations through the standard
 * ListResourceBundle lookup. Each public constant is a key whose string value equals its own name,
 * and contents_ pairs every key with either a display string or an absolute classpath path to a
 * GIF. The images come in five parallel sets of the same six roles: one set with unsuffixed keys,
 * which maps to the purple files, and four sets whose keys end in _BLUE, _GREEN, _BROWN or _HC.
 */
package com.syrerio.pf.jc.nls;

import java.util.ListResourceBundle;

/**
 * Resources related to the portfolio tree.
 */
public class JcPortfolioResources extends ListResourceBundle
{

   //__________________________________ MEMBER VARIABLES ___________________________________________


   /**
    * Constant for copyright.
    */
   private final static String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5698-TKS\n(C)"
   	                                     + " Copyright IBM Corp. 2000. All rights reserved.\n\nUS Government "
   	                                     + "Users Restricted Rights - Use, duplication, or\ndisclosure restricted "
   	                                     + "by GSA ADP Schedule Contract with IBM Corp.\n\n";

   /**
    * Constant for title of the portfolio panel.
    */
   public final static String PORTFOLIO_TITLE = "PORTFOLIO_TITLE";

   /**
    * Constant for label used in portfolio trees.
    */
   public final static String FILTER_BY_USER_CLASS = "FILTER_BY_USER_CLASS";

   /**
    * Constant for label used in portfolio trees.
    */
   public final static String MISCELLANEOUS_ACTIONS = "MISCELLANEOUS_ACTIONS";

   /**
    * First key of the unsuffixed image set. Lookup goes by the string value rather than the field,
    * so each value must stay unique across this bundle or two keys would collide.
    */
   public final static String PORTFOLIO_HANDLE                 = "PORTFOLIO_HANDLE";
   public final static String PORTFOLIO_THIN_HANDLE            = "PORTFOLIO_THIN_HANDLE";
   public final static String PORTFOLIO_HOVER_HANDLE           = "PORTFOLIO_HOVER_HANDLE";
   public final static String PORTFOLIO_LEFT_EDGE              = "PORTFOLIO_LEFT_EDGE";
   /**
    * The expanded and collapsed handles form a pair. If either is left out of contents_, getString
    * on its key throws MissingResourceException unless a parent bundle supplies it.
    */
   public final static String EXPANDED_NODE_HANDLE             = "EXPANDED_NODE_HANDLE";
   public final static String COLLAPSED_NODE_HANDLE            = "COLLAPSED_NODE_HANDLE";

   /**
    * Blue set: the same six roles in the same order, each name being the unsuffixed name plus
    * _BLUE. Because values equal names, a caller can build a key by concatenation, e.g.
    * "PORTFOLIO_HANDLE" + "_BLUE" gives PORTFOLIO_HANDLE_BLUE, which maps to
    * portfolioHandle_blue.gif.
    */
   public final static String PORTFOLIO_HANDLE_BLUE            = "PORTFOLIO_HANDLE_BLUE";
   public final static String PORTFOLIO_THIN_HANDLE_BLUE       = "PORTFOLIO_THIN_HANDLE_BLUE";
   public final static String PORTFOLIO_HOVER_HANDLE_BLUE      = "PORTFOLIO_HOVER_HANDLE_BLUE";
   public final static String PORTFOLIO_LEFT_EDGE_BLUE         = "PORTFOLIO_LEFT_EDGE_BLUE";
   public final static String EXPANDED_NODE_HANDLE_BLUE        = "EXPANDED_NODE_HANDLE_BLUE";
   public final static String COLLAPSED_NODE_HANDLE_BLUE       = "COLLAPSED_NODE_HANDLE_BLUE";

   /**
    * Green set, built the same way: COLLAPSED_NODE_HANDLE plus _GREEN gives
    * COLLAPSED_NODE_HANDLE_GREEN, which resolves to CollapsedNode_green.gif.
    */
   public final static String PORTFOLIO_HANDLE_GREEN           = "PORTFOLIO_HANDLE_GREEN";
   public final static String PORTFOLIO_THIN_HANDLE_GREEN      = "PORTFOLIO_THIN_HANDLE_GREEN";
   public final static String PORTFOLIO_HOVER_HANDLE_GREEN     = "PORTFOLIO_HOVER_HANDLE_GREEN";
   public final static String PORTFOLIO_LEFT_EDGE_GREEN        = "PORTFOLIO_LEFT_EDGE_GREEN";
   public final static String EXPANDED_NODE_HANDLE_GREEN       = "EXPANDED_NODE_HANDLE_GREEN";
   public final static String COLLAPSED_NODE_HANDLE_GREEN      = "COLLAPSED_NODE_HANDLE_GREEN";

   /**
    * Brown set; a role added to one set needs a matching constant and contents_ entry in every
    * other set, or concatenated keys for that set will not resolve.
    */
   public final static String PORTFOLIO_HANDLE_BROWN           = "PORTFOLIO_HANDLE_BROWN";
   public final static String PORTFOLIO_THIN_HANDLE_BROWN      = "PORTFOLIO_THIN_HANDLE_BROWN";
   public final static String PORTFOLIO_HOVER_HANDLE_BROWN     = "PORTFOLIO_HOVER_HANDLE_BROWN";
   public final static String PORTFOLIO_LEFT_EDGE_BROWN        = "PORTFOLIO_LEFT_EDGE_BROWN";
   public final static String EXPANDED_NODE_HANDLE_BROWN       = "EXPANDED_NODE_HANDLE_BROWN";
   public final static String COLLAPSED_NODE_HANDLE_BROWN      = "COLLAPSED_NODE_HANDLE_BROWN";

   /**
    * High-contrast set; its _HC suffix matches the HC scheme key in JcPreferencePageResources,
    * just as the other suffixes match BLUE, GREEN and BROWN there.
    */
   public final static String PORTFOLIO_HANDLE_HC              = "PORTFOLIO_HANDLE_HC";
   public final static String PORTFOLIO_THIN_HANDLE_HC         = "PORTFOLIO_THIN_HANDLE_HC";
   public final static String PORTFOLIO_HOVER_HANDLE_HC        = "PORTFOLIO_HOVER_HANDLE_HC";
   public final static String PORTFOLIO_LEFT_EDGE_HC           = "PORTFOLIO_LEFT_EDGE_HC";
   public final static String EXPANDED_NODE_HANDLE_HC          = "EXPANDED_NODE_HANDLE_HC";
   public final static String COLLAPSED_NODE_HANDLE_HC         = "COLLAPSED_NODE_HANDLE_HC";

   //__________________________________ METHODS ______________________________________________________


   // ----------------------------------------------------------------------------------
   //    LISTRESOURCEBUNDLE METHOD OVERRIDES
   // ----------------------------------------------------------------------------------

   /**
    * Returns the static contents list.
    * 
    * @see java.util.ResourceBundle#getContents()
    */
   public Object[][] getContents()
   {
      // Hands back the shared static array itself, not a copy. contents_ is declared further down
      // but is already filled here, because static field initialization finishes before any
      // instance method can run. ListResourceBundle builds its lookup from this array, so every
      // row must be a two-element key/value pair.
      return contents_;
   }

   //_______________________________________________________________________________________________
   /**
    * Mapping of symbolic constants to actual strings.
    */
   private static final Object[][] contents_ =
   {
   	   { PORTFOLIO_TITLE, "My Work" },
   	   { FILTER_BY_USER_CLASS, "Filter by User Class" },
   	   { MISCELLANEOUS_ACTIONS, "Miscellaneous Actions" },

	   { PORTFOLIO_HANDLE, "/com/syrerio/pf/jc/images/portfolioHandle_purple.gif" },
	   { PORTFOLIO_THIN_HANDLE, "/com/syrerio/pf/jc/images/thinHandle_purple.gif" },
	   { PORTFOLIO_HOVER_HANDLE, "/com/syrerio/pf/jc/images/portfolioHoverHandle_purple.gif" },
	   { PORTFOLIO_LEFT_EDGE, "/com/syrerio/pf/jc/images/portfolioLeftEdge_purple.gif" },
	   { EXPANDED_NODE_HANDLE, "/com/syrerio/pf/jc/images/ExpandedNode_purple.gif" },
	   { COLLAPSED_NODE_HANDLE, "/com/syrerio/pf/jc/images/CollapsedNode_purple.gif" },

	   { PORTFOLIO_HANDLE_BLUE, "/com/syrerio/pf/jc/images/portfolioHandle_blue.gif" },
	   { PORTFOLIO_THIN_HANDLE_BLUE, "/com/syrerio/pf/jc/images/thinHandle_blue.gif" },
	   { PORTFOLIO_HOVER_HANDLE_BLUE, "/com/syrerio/pf/jc/images/portfolioHoverHandle_blue.gif" },
	   { PORTFOLIO_LEFT_EDGE_BLUE, "/com/syrerio/pf/jc/images/portfolioLeftEdge_blue.gif" },
	   { EXPANDED_NODE_HANDLE_BLUE, "/com/syrerio/pf/jc/images/ExpandedNode_blue.gif" },
	   { COLLAPSED_NODE_HANDLE_BLUE, "/com/syrerio/pf/jc/images/CollapsedNode_blue.gif" },

	   { PORTFOLIO_HANDLE_GREEN, "/com/syrerio/pf/jc/images/portfolioHandle_green.gif" },
	   { PORTFOLIO_THIN_HANDLE_GREEN, "/com/syrerio/pf/jc/images/thinHandle_green.gif" },
	   { PORTFOLIO_HOVER_HANDLE_GREEN, "/com/syrerio/pf/jc/images/portfolioHoverHandle_green.gif" },
	   { PORTFOLIO_LEFT_EDGE_GREEN, "/com/syrerio/pf/jc/images/portfolioLeftEdge_green.gif" },
	   { EXPANDED_NODE_HANDLE_GREEN, "/com/syrerio/pf/jc/images/ExpandedNode_green.gif" },
	   { COLLAPSED_NODE_HANDLE_GREEN, "/com/syrerio/pf/jc/images/CollapsedNode_green.gif" },

	   { PORTFOLIO_HANDLE_BROWN, "/com/syrerio/pf/jc/images/portfolioHandle_brown.gif" },
	   { PORTFOLIO_THIN_HANDLE_BROWN, "/com/syrerio/pf/jc/images/thinHandle_brown.gif" },
	   { PORTFOLIO_HOVER_HANDLE_BROWN, "/com/syrerio/pf/jc/images/portfolioHoverHandle_brown.gif" },
	   { PORTFOLIO_LEFT_EDGE_BROWN, "/com/syrerio/pf/jc/images/portfolioLeftEdge_brown.gif" },
	   { EXPANDED_NODE_HANDLE_BROWN, "/com/syrerio/pf/jc/images/ExpandedNode_brown.gif" },
	   { COLLAPSED_NODE_HANDLE_BROWN, "/com/syrerio/pf/jc/images/CollapsedNode_brown.gif" },

	   // High Contrast Icons
	   
	   { PORTFOLIO_HANDLE_HC, "/com/syrerio/pf/jc/images/portfolioHandle_HC.gif" },
	   { PORTFOLIO_THIN_HANDLE_HC, "/com/syrerio/pf/jc/images/thinHandle_HC.gif" },
	   { PORTFOLIO_HOVER_HANDLE_HC, "/com/syrerio/pf/jc/images/portfolioHoverHandle_HC.gif" },
	   { PORTFOLIO_LEFT_EDGE_HC, "/com/syrerio/pf/jc/images/portfolioLeftEdge_HC.gif" },
	   { EXPANDED_NODE_HANDLE_HC, "/com/syrerio/pf/jc/images/ExpandedNode_HC.gif" },
	   { COLLAPSED_NODE_HANDLE_HC, "/com/syrerio/pf/jc/images/CollapsedNode_HC.gif" }

   };

}
