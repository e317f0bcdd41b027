package com.syrerio.pf.mcr.input;

import com.syrerio.pf.mcr.db.McrDbManagedComponent;
import com.syrerio.pf.mcr.db.McrDbVMMapperDefinition;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class McrDOMVMMapperDefinition extends AMcrDOMComponent
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\n" +
														  "5698-TKS\n" +
														  "(C) Copyright Examplesoft Ltd. 2000. All rights reserved.\n\n" +
														  "US Government Users Restricted Rights - Use, duplication, or\n" +
														  "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n";

	/**
	 * 
	 * DOM parse of a VMMapperDefinition component
	 * 
	 * @param		element		Element (node) for the VMMapperDefinition component being parsed.
	 * @param		visitor		DOM visitor - the super class processing the file for us.
	 */
	public void read(Element element,McrDOMVisitor visitor) {
		
		McrDbVMMapperDefinition vmDefn = new McrDbVMMapperDefinition();
		
		//get MCName info
		readMCName(element,visitor,vmDefn);
		
		//nothing more to read for a same package replacement
		if (visitor.samePackageReplacement(vmDefn, McrDbManagedComponent.MC_MAPPERDEFINITION)) return;
		
		//get init data if present
		Node initDataNode = element.getAttributes().getNamedItem("initData");
		// Reached only when samePackageReplacement is false; the true case returned above without
		// addComponent.
		String initData = null;
		if (initDataNode != null) initData = initDataNode.getNodeValue();
		// An absent initData attribute stores null, as does an absent termData below.
		vmDefn.setInitData(initData);
		
		//get term data if present
		Node termDataNode = element.getAttributes().getNamedItem("termData");
		String termData = null;
		if (termDataNode != null) termData = termDataNode.getNodeValue();
		vmDefn.setTermData(termData);
		
		//get DisplayInfo info
		NodeList displayInfo = element.getElementsByTagName("DisplayInfo");
		if (displayInfo!=null && displayInfo.getLength()>0) {
			vmDefn.setDisplayInfo(
					readDisplayInfo((Element)displayInfo.item(0),visitor));
		}
		
		//get VMMapperImpl info
		NodeList vmMapper = element.getElementsByTagName("VMMapperImpl");
		// Only the first VMMapperImpl at any depth is read; with none, the implementation URL
		// stays unset.
		if (vmMapper!=null && vmMapper.getLength()>0 ) {
			vmDefn.setVMMapperImplUrl(
					readClassURL(vmMapper.item(0).getAttributes(),visitor));
		}
		
		//get Replaces info if any
		NodeList replaces = element.getElementsByTagName("Replaces");
		// Stays null without Replaces, yet processReplacesList still runs; the kind code passed there
		// is MC_VMMAPPERDEFINITION as a string.
		HashMap replacesList = null;
		if (replaces!=null && replaces.getLength()>0) {
			replacesList = readReplaces(replaces,visitor,vmDefn,McrDbManagedComponent.MC_VMMAPPERDEFINITION);
			vmDefn.setReplacesList(replacesList);
		}

		//process component replacements if any
		vmDefn.processReplacesList(replacesList,visitor,new Integer(McrDbManagedComponent.MC_VMMAPPERDEFINITION).toString());
		
		//add the VMMapper to the visitor
		visitor.addComponent(vmDefn);
	}
}
