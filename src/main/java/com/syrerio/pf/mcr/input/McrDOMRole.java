package com.syrerio.pf.mcr.input;

import com.syrerio.pf.mcr.db.McrDbAction;
import com.syrerio.pf.mcr.db.McrDbActionGroup;
import com.syrerio.pf.mcr.db.McrDbRole;

import java.util.HashSet;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class McrDOMRole extends AMcrDOMComponent
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\n" +
														  "5698-TKS\n" +
														  "(C) Copyright Examplesoft Ltd. 2000. All rights reserved.\n\n" +
														  "US Government Users Restricted Rights - Use, duplication, or\n" +
														  "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n";

	/**
	 * 
	 * DOM parse of a Role component
	 * 
	 * @param		element		Element (node) for the Role component being parsed.
	 * @param		visitor		DOM visitor - the super class processing the file for us.
	 */
	public void read(Element element,McrDOMVisitor visitor) {
		
		McrDbRole role = new McrDbRole();
		
		//get MCName info
		readMCName(element,visitor,role);

		
		//get optional BannerName ...its uri is webURL class type
		NodeList bannerName = element.getElementsByTagName("BannerName");

		if (bannerName!=null && bannerName.getLength()>0){
			Element bannerNameElement=(Element)bannerName.item(0);
			// A BannerName without a URL attribute is ignored; readWebURL gets the whole attribute
			// map.
			if(bannerNameElement.getAttributes().getNamedItem("URL")!=null)
				role.setBannerNameUrl(readWebURL(bannerNameElement.getAttributes(),visitor));			
		}

		
		//get optional WelcomePage ...its uri is webURL class type
		NodeList welcomePage = element.getElementsByTagName("WelcomePage");

		if (welcomePage!=null && welcomePage.getLength()>0){
			Element welcomePageElement=(Element)welcomePage.item(0);
			// Same rule for WelcomePage: with no URL attribute, no welcome page URL is set.
			if(welcomePageElement.getAttributes().getNamedItem("URL")!=null)
				role.setWelcomePageUrl(readWebURL(welcomePageElement.getAttributes(),visitor));			
		}

		
		//get list of Role refs (duplicates are logged)
		NodeList roleRefList = element.getElementsByTagName("RoleRef");
		// RoleRef is searched at any depth below the role, not only among direct children, so a
		// RoleRef nested in another child element is collected too.
		if (roleRefList!=null && roleRefList.getLength()>0){
			HashSet refList = new HashSet();
			for(int i=0; i<roleRefList.getLength(); i++) {
				// A duplicate is logged, left out of the set, and parsing continues; each list
				// below checks duplicates only within itself.
				if (!refList.add(readReference((Element)roleRefList.item(i), 
						visitor,McrDbRole.class))) visitor.logError("Duplicate Role reference found");
			}
			role.setRoleRefList(refList);
			
		}
				
		//get list of Authorization action refs (duplicates are logged)
		NodeList authorizationsList = element.getElementsByTagName("Authorizations");
		if (authorizationsList!=null && authorizationsList.getLength()>0){
			// Only the first Authorizations element is read; its ActionRefs are searched at any
			// depth inside it.
			NodeList actRefList = ((Element)authorizationsList.item(0)).getElementsByTagName("ActionRef");
			if (actRefList!=null && actRefList.getLength()>0) {
				HashSet refList = new HashSet();
				for(int i=0; i<actRefList.getLength(); i++) {
					if (!refList.add(readReference((Element)actRefList.item(i), 
						visitor,McrDbAction.class))) visitor.logError("Duplicate action reference found");
				}
				// Set only when at least one ActionRef exists, so an empty Authorizations leaves
				// the list unset.
				role.setAuthorizationsActionRefList(refList);
			}
		}
		
		//get Portfolio info
		NodeList portfolioList = element.getElementsByTagName("Portfolio");
		if (portfolioList!=null && portfolioList.getLength()>0){
			//get list of ActionGroup refs (duplicates are logged)
			NodeList actionGroupRef = ((Element)portfolioList.item(0)).getElementsByTagName("ActionGroupRef");

			// Portfolio and UserPreferences collect ActionGroupRefs into separate sets, so the
			// same group in both is not reported as a duplicate.
			if (actionGroupRef!=null && actionGroupRef.getLength()>0 ){
				HashSet refList = new HashSet();
				for(int i=0; i<actionGroupRef.getLength(); i++) {
					if (!refList.add(readReference((Element)actionGroupRef.item(i),
						visitor,McrDbActionGroup.class))) visitor.logError("Duplicate action group reference found");
				}

				role.setPortfolioActionGroupRefList(refList);
			}			
		}

		//get DisplayInfo info
		NodeList displayInfo = element.getElementsByTagName("DisplayInfo");

		if (displayInfo!=null && displayInfo.getLength()>0 )
			role.setDisplayInfo(
					readDisplayInfo((Element)displayInfo.item(0),visitor));

		//get UserPreferences info
		NodeList prefs = element.getElementsByTagName("UserPreferences");

		if (prefs!=null && prefs.getLength()>0 ){
			// Only the first UserPreferences element is read; its ActionGroupRefs and ActionRefs
			// go to two separate lists.
			Element poe = (Element)prefs.item(0);

			//get list of ActionGroup refs (duplicates are logged)
			NodeList actionGroupRef = poe.getElementsByTagName("ActionGroupRef");

			if (actionGroupRef!=null && actionGroupRef.getLength()>0 ){
				HashSet refList = new HashSet();
				for(int i=0; i<actionGroupRef.getLength(); i++) {
					if (!refList.add(readReference((Element)actionGroupRef.item(i),
						visitor,McrDbActionGroup.class))) visitor.logError("Duplicate action group reference found");
				}

				role.setPrefActionGroupRefList(refList);
			}

			//get list of Action refs (duplicates are logged)
			NodeList actionRef = poe.getElementsByTagName("ActionRef");

			if (actionRef!=null && actionRef.getLength()>0 ){
				HashSet refList = new HashSet();
				for(int i=0; i<actionRef.getLength(); i++) {
					if (!refList.add(readReference((Element)actionRef.item(i),
						visitor,McrDbAction.class))) visitor.logError("Duplicate action reference found");
				}

				role.setPrefActionRefList(refList);
			}
		}
		// Every parsed role is added; there is no early return in this method.
		visitor.addComponent(role);
	}
}
