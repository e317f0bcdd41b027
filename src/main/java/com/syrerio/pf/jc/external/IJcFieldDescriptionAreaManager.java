package com.syrerio.pf.jc.external;

import com.syrerio.pfdk.uil.help.UilComponentLevelHelpData;

/**
 * Defines an interface for internal management of the Compass Framework field description
 */
public interface IJcFieldDescriptionAreaManager 
{

 /**
  * Returns whether the Compass Framework field description is visible.
  *
  * @return <code>true</code> if the field description is visible, <code>false</code> otherwise.
  */
	boolean isComponentLevelHelpVisible();

 /**
  * Sets the Compass Framework field description data.            
  *
  * @param data the field description data
  */
  void setComponentLevelHelpData(UilComponentLevelHelpData data);


 /**
  * Sets whether the Compass Framework field description is visible.
  *
  * @param isVisible <code>true</code> if visible, <code>false</code> otherwise.
  */
  void setComponentLevelHelpVisible(boolean isVisible);
}
