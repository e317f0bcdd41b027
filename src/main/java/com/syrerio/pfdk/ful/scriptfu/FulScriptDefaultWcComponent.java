/*
 * Declares a web component type that adds nothing to UilWcComponent.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.web.component.UilWcComponent;

public class FulScriptDefaultWcComponent extends UilWcComponent
{


}//FulScriptDefaultWcComponent
