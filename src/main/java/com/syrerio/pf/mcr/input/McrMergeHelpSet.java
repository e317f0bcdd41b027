package com.syrerio.pf.mcr.input;

import com.ibm.logging.IGate;
import com.ibm.xml.framework.XMLParser;
import com.ibm.xml.parsers.NonValidatingDOMParser;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.McrLoggers;
import com.syrerio.pf.mcr.external.McrURL;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.HashSet;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Merges JavaHelp help sets (maps, indexes and TOCs) into a master help set.
 */
public class McrMergeHelpSet implements IPfRASConstants {
	
	private static final String COPYRIGHT =
			"\n\n" +
	        "Licensed Materials - Property of Example Corp\n" +
	        "5698-TKS\n" + 	        
	        "(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
    	"US Government Users Restricted Rights - Use, duplication, or\n" +
    	"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	public static final String HELP_SET_DTD = "helpset_1_0.dtd";
	public static final String HELP_SET_DOCTYPE =
		"helpset PUBLIC \"-//Sun Microsystems Inc.//DTD JavaHelp HelpSet Version 1.0//EN\" \"" + HELP_SET_DTD + "\"";
	public static final String MAP_DTD = "map_1_0.dtd";
	public static final String MAP_DOCTYPE =
		"map PUBLIC \"-//Sun Microsystems Inc.//DTD JavaHelp Map Version 1.0//EN\" \"" + MAP_DTD + "\"";
	public static final String INDEX_DTD = "index_1_0.dtd";
	public static final String INDEX_DOCTYPE =
		"index PUBLIC \"-//Sun Microsystems Inc.//DTD JavaHelp Index Version 1.0//EN\" \"" + INDEX_DTD + "\"";
	public static final String TOC_DTD = "toc_1_0.dtd";
	public static final String TOC_DOCTYPE =
		"toc PUBLIC \"-//Sun Microsystems Inc.//DTD JavaHelp TOC Version 1.0//EN\" \"" + TOC_DTD + "\"";
	
	public static final String HELP_SET_FILE = "PF.hs";
	public static final String MAP_FILE = "PF.jhm";
	public static final String INDEX_FILE = "PF.ind";
	public static final String TOC_FILE = "PF.toc";
	
	private boolean initialized_ = false;
	
	private boolean clean_;
	private Document masterMap_;
	private Document masterTOC_;
	private Document masterIndex_;

	private static final String HELP_SET_ELEM = "helpset";
	private static final String MAPS_ELEM = "maps";
	private static final String MAP_REF_ELEM = "mapref";
	private static final String VIEW_ELEM = "view";
	private static final String TYPE_ELEM = "type";
	private static final String DATA_ELEM = "data";
	private static final String TITLE_ELEM = "title";
	private static final String HOME_ID_ELEM = "homeID";
	private static final String NAME_ELEM = "name";
	private static final String LABEL_ELEM = "label";
	private static final String MAP_ELEM = "map";
	private static final String MAP_ID_ELEM = "mapID";
	private static final String INDEX_ELEM = "index";
	private static final String INDEX_ITEM_ELEM = "indexitem";
	private static final String TOC_ELEM = "toc";
	private static final String TOC_ITEM_ELEM = "tocitem";
	private static final String TARGET_ATTR = "target";
	private static final String URL_ATTR = "url";
	private static final String LOCATION_ATTR = "location";
	private static final String TEXT_ATTR = "text";
	private static final String IMAGE_ATTR = "image";
	    
	/**
	 * Constructor for McrMergeHelpSet
	 */
	public McrMergeHelpSet(boolean clean) {
		super();
		
		clean_ = clean;
	}
	
	/**
	 * Builds an empty document whose root element is named root, by parsing the text "<root/>".
	 * The name is not escaped, so it must be a valid XML element name.
	 */
	private static Document createDocument(String root) throws Exception {
		NonValidatingDOMParser parser = new NonValidatingDOMParser();
		parser.setNodeExpansion(0);
		parser.setDocumentClass("com.ibm.xml.dom.DocumentImpl");
		parser.setContinueAfterFatalError(true);
		((XMLParser) parser).setAllowJavaEncodingName(true);

		StringBuffer buffer = new StringBuffer();
		buffer.append("<");
		buffer.append(root);
		buffer.append("/>");
		StringReader reader = new StringReader(buffer.toString());
		parser.parse(new InputSource(reader));

		return parser.getDocument();
	}
	
	/**
	 * With force, all four master files are rewritten. Otherwise only the missing ones are
	 * created, and existing files are left as they are. Paths are relative to the working
	 * directory.
	 */
	public static void createMasterFiles(boolean force) throws Exception {
		if (force) {
			// The help set is generated first, and it refers to the map, index and TOC file names
			// that follow.
			generateMasterHelpSetFile(createMasterHelpSet());
			generateMasterMapFile(createMasterMap());
			generateMasterIndexFile(createMasterIndex());
			generateMasterTOCFile(createMasterTOC());			
		} else {			
			File file = new File(HELP_SET_FILE);
			if (!file.exists())
				generateMasterHelpSetFile(createMasterHelpSet());
			
			file = new File(MAP_FILE);
			if (!file.exists())
				generateMasterMapFile(createMasterMap());
			
			file = new File(INDEX_FILE);
			if (!file.exists())
				generateMasterIndexFile(createMasterIndex());
			
			file = new File(TOC_FILE);
			if (!file.exists())
				generateMasterTOCFile(createMasterTOC());			
		}
	}
	
	private static Document createMasterHelpSet() throws Exception {
		Document document = createDocument("helpset");
		
		Element docElem = document.getDocumentElement();
		
		Element titleElem = document.createElement("title");
		titleElem.appendChild(document.createTextNode("Master Help for Presentation Framework"));
		docElem.appendChild(titleElem);
		
		Element mapsElem = document.createElement("maps");
		Element homeIDElem = document.createElement("homeID");
		homeIDElem.appendChild(document.createTextNode("Overview_of_PF"));
		mapsElem.appendChild(homeIDElem);
		Element mapRef = document.createElement("mapref");
		// The mapref points at the master map file and the view data at the master TOC and index
		// files, so those names must match the files written by the generate methods.
		mapRef.setAttribute("location", MAP_FILE);
		mapsElem.appendChild(mapRef);
		docElem.appendChild(mapsElem);
		
		Element viewElem = document.createElement("view");
		Element nameElem = document.createElement("name");
		nameElem.appendChild(document.createTextNode("TOC"));
		viewElem.appendChild(nameElem);
		Element labelElem = document.createElement("label");
		labelElem.appendChild(document.createTextNode("Table Of Contents"));
		viewElem.appendChild(labelElem);
		Element typeElem = document.createElement("type");
		typeElem.appendChild(document.createTextNode("javax.help.TOCView"));
		viewElem.appendChild(typeElem);
		Element dataElem = document.createElement("data");
		dataElem.appendChild(document.createTextNode(TOC_FILE));
		viewElem.appendChild(dataElem);
		docElem.appendChild(viewElem);
		
		viewElem = document.createElement("view");
		nameElem = document.createElement("name");
		nameElem.appendChild(document.createTextNode("Index"));
		viewElem.appendChild(nameElem);
		labelElem = document.createElement("label");
		labelElem.appendChild(document.createTextNode("Index"));
		viewElem.appendChild(labelElem);
		typeElem = document.createElement("type");
		typeElem.appendChild(document.createTextNode("javax.help.IndexView"));
		viewElem.appendChild(typeElem);
		dataElem = document.createElement("data");
		dataElem.appendChild(document.createTextNode(INDEX_FILE));
		viewElem.appendChild(dataElem);
		docElem.appendChild(viewElem);
			
		return document;
	}
	
	private static Document createMasterIndex() throws Exception {		
		return createDocument("index");
	}

	private static Document createMasterMap() throws Exception {		
		return createDocument("map");
	}

	private static Document createMasterTOC() throws Exception {		
		return createDocument("toc");
	}
	
	/**
	 * Does nothing until initialize has run, directly or through a merge. The help set file itself
	 * is never rewritten here, only the map, index and TOC.
	 */
	public void generate() throws Exception {
		if (initialized_) {
			generateMasterMapFile(masterMap_);
			generateMasterIndexFile(masterIndex_);
			generateMasterTOCFile(masterTOC_);
		}
	}
	
	private static void generateMasterHelpSetFile(Document document) throws Exception {
		// Create the file
		File file = new File(HELP_SET_FILE);
		// Overwrites any existing file of the same name.
		OutputStream output = new FileOutputStream(file);
		
		// Write out the document
		McrDOMWriter dw = new McrDOMWriter(HELP_SET_DOCTYPE, output, false);
		dw.print(document);
		output.flush();
		output.close();
	}

	private static void generateMasterIndexFile(Document document) throws Exception {
		// Create the file
		File file = new File(INDEX_FILE);
		OutputStream output = new FileOutputStream(file);
		
		// Write out the document
		McrDOMWriter dw = new McrDOMWriter(INDEX_DOCTYPE, output, false);
		dw.print(document);
		output.flush();
		output.close();
	}

	private static void generateMasterMapFile(Document document) throws Exception {
		// Create the file
		File file = new File(MAP_FILE);
		OutputStream output = new FileOutputStream(file);
		
		// Write out the document
		McrDOMWriter dw = new McrDOMWriter(MAP_DOCTYPE, output, false);
		dw.print(document);
		output.flush();
		output.close();
	}

	private static void generateMasterTOCFile(Document document) throws Exception {
		// Create the file
		File file = new File(TOC_FILE);
		OutputStream output = new FileOutputStream(file);
		
		// Write out the document
		McrDOMWriter dw = new McrDOMWriter(TOC_DOCTYPE, output, false);
		dw.print(document);
		output.flush();
		output.close();
	}
	
	/**
	 * Points at the help set file name relative to the working directory, where createMasterFiles
	 * writes it.
	 */
	public static McrURL getMasterHelpSet() {
		return new McrURL(HELP_SET_FILE);
	}
	
	/**
	 * With clean_ the masters start empty. Otherwise the existing map, TOC and index files must
	 * already be in the working directory, for example from createMasterFiles, or FileInputStream
	 * throws.
	 */
	public void initialize() throws Exception {		
		if (clean_) {
			masterMap_ = createMasterMap();
			masterIndex_ = createMasterIndex();
			masterTOC_ = createMasterTOC();			
		} else {
			McrXMLParser parser = new McrXMLParser();
			InputStream stream = new FileInputStream(new File(MAP_FILE));
			try {
				masterMap_ = parser.parse(stream);
			} finally {
				stream.close();
			}
			
			stream = new FileInputStream(new File(TOC_FILE));
			try {
				masterTOC_ = parser.parse(stream);
			} finally {
				stream.close();
			}
			
			stream = new FileInputStream(new File(INDEX_FILE));
			try {
				masterIndex_ = parser.parse(stream);
			} finally {
				stream.close();
			}
		}
		
		// Set last, so if loading any file throws, the next merge call tries to initialize again.
		initialized_ = true;
	}
	
	/**
	 * Identifies the document kind only by the root element's tag name.
	 */
	public static boolean isHelpSetDocument(Document document) {
		return document.getDocumentElement().getTagName().equals(HELP_SET_ELEM);
	}
	
	public static boolean isIndexDocument(Document document) {
		return document.getDocumentElement().getTagName().equals(INDEX_ELEM);
	}
	
	public static boolean isMapDocument(Document document) {
		return document.getDocumentElement().getTagName().equals(MAP_ELEM);
	}
	
	public static boolean isTOCDocument(Document document) {
		return document.getDocumentElement().getTagName().equals(TOC_ELEM);
	}

	public static void main(String[] args) {
		
		try {
			new McrMergeHelpSet(false);
			
			FileInputStream fis = new FileInputStream(args[0]);
			fis.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Trace identifiers that name this class and method in trace records written by mergeHelpSet.
	 */
	private static final String RAS_CLASS_NAME = "McrMergeHelpSet";
	private static final String RAS_MERGE_HELP_SET = "mergeHelpSet(String, String, String)";
	
	/**
	 * Merge the HelpSet file at the specified path, together with the map,
	 * index and TOC files it references, into the master help set.
	 *
	 * @param workArea the work area the referenced files are resolved against.
	 * @param relativePath the path of the referenced files within the work area.
	 * @param path the path of the HelpSet file.
	 * @exception Exception the HelpSet file or a referenced file cannot be
	 * 	opened, has parse errors or is not of the expected kind.
	 */
	public void mergeHelpSet(String workArea, String relativePath, String path) throws Exception {
		// Create HelpSet Document
		McrXMLParser docBuilder = new McrXMLParser();
		// A missing help set file gives null here, so the caller sees a specific message instead
		// of FileNotFoundException.
		InputStream input = openAttendentFile(path);
	   	if (input == null) {
   			throw new Exception("Cannot open Help Set file");
   	   	}
		Document document;
		try {
			document = docBuilder.parse(input);
		} finally {
			input.close();
		}
		
		if (docBuilder.getNumberOfErrors() > 0) {
			throw new Exception("Help Set XML parse errors detected");
		}
		if (!isHelpSetDocument(document)) {			
			throw new Exception("XML file is not a Help Set");
		}

		// Get the files
		HashSet mapFiles = new HashSet();
		HashSet indexFiles = new HashSet();
		HashSet tocFiles = new HashSet();
		
		parseHelpSet(document, mapFiles, indexFiles, tocFiles);

		// Merge the maps
		Iterator iterator = mapFiles.iterator();

		while (iterator.hasNext()) {
			// Parse the map file
			String dataFile = (String)iterator.next();

			// The trace text is only built when the logger is active and this level is enabled.
			if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16384L)) {
				McrLoggers.Trace.text(16384L, RAS_CLASS_NAME, RAS_MERGE_HELP_SET,
					"Attemping to merge help set map", dataFile);			
			}

			input = openAttendentFile(workArea, relativePath, dataFile);
			if (input == null) {
				throw new Exception("Cannot open Help Set Map file " + dataFile);
			}
			Document mapDocument;
			try {
				mapDocument = docBuilder.parse(input);
			} finally {
				input.close();
			}

			if (docBuilder.getNumberOfErrors() > 0) {
				throw new Exception("Help Set Map XML parse errors detected in file " + dataFile);
			}
			if (!isMapDocument(mapDocument)) {			
				throw new Exception("XML is not a Help Set Map in file " + dataFile);
			}

			// Merge the map
			int sep = dataFile.lastIndexOf('/');
			String dataFilePath = null;
			if (sep >= 0) {
				dataFilePath = dataFile.substring(0, sep);
			}
			this.mergeMap(mapDocument, workArea, relativePath, dataFilePath);
		}

		// Merge the indexes
		iterator = indexFiles.iterator();

		while (iterator.hasNext()) {
			// Parse the index file
			String dataFile = (String)iterator.next();
			
			if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16384L)) {
				McrLoggers.Trace.text(16384L, RAS_CLASS_NAME, RAS_MERGE_HELP_SET,
					"Attemping to merge help set index", dataFile);
			}

			input = openAttendentFile(workArea, relativePath, dataFile);
			if (input == null) {
				throw new Exception("Cannot open Help Set Index file " + dataFile);
			}
			Document indexDocument;
			try {
				indexDocument = docBuilder.parse(input);
			} finally {
				input.close();
			}

			if (docBuilder.getNumberOfErrors() > 0) {
				throw new Exception("Help Set Index XML parse errors detected in file " + dataFile);
			}
			if (!isIndexDocument(indexDocument)) {			
				throw new Exception("XML is not a Help Set Index in file " + dataFile);
			}

			// Merge the index
			this.mergeIndex(indexDocument);
		}

		// Merge the TOCs
		iterator = tocFiles.iterator();

		while (iterator.hasNext()) {
			// Parse the TOC file
			String dataFile = (String)iterator.next();

			if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16384L)) {
				McrLoggers.Trace.text(16384L, RAS_CLASS_NAME, RAS_MERGE_HELP_SET,
					"Attemping to merge help set TOC", dataFile);
			}

			input = openAttendentFile(workArea, relativePath, dataFile);
			if (input == null) {
				throw new Exception("Cannot open Help Set TOC file " + dataFile);
			}
			Document tocDocument;
			try {
				tocDocument = docBuilder.parse(input);
			} finally {
				input.close();
			}

			if (docBuilder.getNumberOfErrors() > 0) {
				throw new Exception("Help Set TOC XML parse errors detected in file " + dataFile);
			}
			if (!isTOCDocument(tocDocument)) {			
				throw new Exception("XML is not a Help Set TOC in file " + dataFile);
			}

			// Merge the TOC
			this.mergeTOC(tocDocument);
		}

	}
	
	/**
	 * Merge the specified index with the master index, copying every
	 * index item (recursively) below the master index root.
	 *
	 * @param indexDocument index to merge with the master index.
	 * @exception Exception the master files cannot be initialized.
	 */
	public void mergeIndex(Document indexDocument) throws Exception {
		if (!initialized_) {
			initialize();
		}
		
		Element masterElem = masterIndex_.getDocumentElement();
		Element indexElem = indexDocument.getDocumentElement();
		
		// TBD - check if the document is not an index
		
		mergeIndexItem(masterElem, indexElem);
	}

	/**
	 * Copies only the target, image and text attributes of each indexitem child. Text and other
	 * children are dropped. The copy is attached to the master before its children are copied.
	 * Entries are always appended, never matched against existing ones, so merging the same index
	 * twice duplicates them.
	 */
	private void mergeIndexItem(Element masterElem, Element indexElem) {
		// Get all indexitem child elements
		NodeList list = indexElem.getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			if (list.item(i).getNodeName().equals(INDEX_ITEM_ELEM)) {
				Element elem = (Element)list.item(i);
		
				// Copy the current element's attributes
				NamedNodeMap namedNodeMap = elem.getAttributes();
				Node targetAttr = namedNodeMap.getNamedItem(TARGET_ATTR);
				Node imageAttr = namedNodeMap.getNamedItem(IMAGE_ATTR);
				Node textAttr = namedNodeMap.getNamedItem(TEXT_ATTR);
				Element newElem = masterIndex_.createElement(INDEX_ITEM_ELEM);
				if (targetAttr != null) {
					newElem.setAttribute(TARGET_ATTR, targetAttr.getNodeValue());
				}
				if (imageAttr != null) {
					newElem.setAttribute(IMAGE_ATTR, imageAttr.getNodeValue());
				}
				if (textAttr != null) {
					newElem.setAttribute(TEXT_ATTR, textAttr.getNodeValue());
				}
		
				// Add current item as a child of master element
				masterElem.appendChild(newElem);
		
				mergeIndexItem(newElem, elem);
			}
		}
	}
	
	/**
	 * Merge the specified map with the master map. Each map ID is copied
	 * with its URL prefixed by the work area, relative path and data file path.
	 *
	 * @param mapDocument map to merge with the master map.
	 * @param workArea the work area prefix of the URLs.
	 * @param relativePath the relative path prefix of the URLs.
	 * @param dataFilePath the directory of the map file, or null.
	 * @exception Exception the master files cannot be initialized.
	 */
	public void mergeMap(Document mapDocument, String workArea, String relativePath, String dataFilePath) throws Exception {
		if (!initialized_) {
			initialize();
		}
		
		Element masterElem = masterMap_.getDocumentElement();
		Element mapElem = mapDocument.getDocumentElement();
		// TBD - check if the document is not an map
		
		NodeList mapIDs = mapElem.getElementsByTagName(MAP_ID_ELEM);
		for (int i = 0; i < mapIDs.getLength(); i++) {
			NamedNodeMap namedNodeMap = ((Element)mapIDs.item(i)).getAttributes();
			Node targetAttr = namedNodeMap.getNamedItem(TARGET_ATTR);
			Node urlAttr = namedNodeMap.getNamedItem(URL_ATTR);
			Element elem = masterMap_.createElement(MAP_ID_ELEM);
	        elem.setAttribute(TARGET_ATTR, targetAttr.getNodeValue());
	        
	        StringBuffer urlBuffer = new StringBuffer();
	        urlBuffer.append(workArea);
	        urlBuffer.append("/");
	        urlBuffer.append(relativePath);
	        urlBuffer.append("/");
	        if (dataFilePath != null && dataFilePath.length() > 0) {
		        urlBuffer.append(dataFilePath);
		        urlBuffer.append("/");
	        }
	        urlBuffer.append(urlAttr.getNodeValue());
	        elem.setAttribute(URL_ATTR, urlBuffer.toString());

	        masterElem.appendChild(elem);
		}
	}
	
	/**
	 * Merge the specified table of contents with the master table of contents,
	 * copying every TOC item (recursively) below the master TOC root.
	 *
	 * @param tocDocument table of contents to merge with the master table of contents.
	 * @exception Exception the master files cannot be initialized.
	 */
	public void mergeTOC(Document tocDocument) throws Exception {
		if (!initialized_) {
			initialize();
		}
		
		Element masterElem = masterTOC_.getDocumentElement();
		Element tocElem = tocDocument.getDocumentElement();

		// TBD - check if the document is not an toc
		
		mergeTOCItem(masterElem, tocElem);
	}

		/**
		 * Builds the same shape as mergeIndexItem, except that the children are copied before the
		 * item is attached to the master. Only the target, image and text attributes survive.
		 */
		private void mergeTOCItem(Element masterElem, Element tocElem) {
		// Get all tocitem child elements
		NodeList list = tocElem.getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			if (list.item(i).getNodeName().equals(TOC_ITEM_ELEM)) {
				Element elem = (Element)list.item(i);
		
				// Copy the current element's attributes
				NamedNodeMap namedNodeMap = elem.getAttributes();
				Node targetAttr = namedNodeMap.getNamedItem(TARGET_ATTR);
				Node imageAttr = namedNodeMap.getNamedItem(IMAGE_ATTR);
				Node textAttr = namedNodeMap.getNamedItem(TEXT_ATTR);
				Element newElem = masterTOC_.createElement(TOC_ITEM_ELEM);
				if (targetAttr != null) {
					newElem.setAttribute(TARGET_ATTR, targetAttr.getNodeValue());
				}
				if (imageAttr != null) {
					newElem.setAttribute(IMAGE_ATTR, imageAttr.getNodeValue());
				}
				if (textAttr != null) {
					newElem.setAttribute(TEXT_ATTR, textAttr.getNodeValue());
				}

				// Retrieve any children of the toc item
				mergeTOCItem(newElem, elem);

				// Add current item as a child of master element
				masterElem.appendChild(newElem);
			}
		}
	}

	/**
	 * Returns null rather than throwing when the file does not exist, so callers can report which
	 * file is missing.
	 */
	private InputStream openAttendentFile(String file) throws Exception {
		FileInputStream stream = null;
		File f = new File(file);
		if (f.exists()) {
			stream = new FileInputStream(f);
		}
		return stream;
	}
	
	/**
	 * Resolves filename under workArea/relativePath through File constructors, so the platform
	 * separator is used. Returns null when the resulting file does not exist.
	 */
	private InputStream openAttendentFile(String workArea, String relativePath, String filename) throws Exception {
		FileInputStream stream = null;

    	File workDir = new File(workArea);
    	File dir = new File(workDir, relativePath);
    	File file = new File(dir, filename);
    	if (file.exists()) {
	    	// Open the file
	    	stream = new FileInputStream(file);
    	}
    	
    	return stream;
	}
	
	/**
	 * Parse the specified help set, collecting the locations of its
	 * map, index and TOC files.
	 *
	 * @param helpSet the help set document.
	 * @param maps receives the map file locations.
	 * @param indexes receives the index file locations.
	 * @param tocs receives the TOC file locations.
	 */
	public static void parseHelpSet(Document helpSet,
		HashSet maps, HashSet indexes, HashSet tocs)
	{
		// Get all view elements
		Element docElement = helpSet.getDocumentElement();
		NodeList viewElements = docElement.getElementsByTagName(VIEW_ELEM);
		for (int i = 0; i < viewElements.getLength(); i++) {
			Element element = (Element)viewElements.item(i);

			// Get View data entry location
			NodeList dataTags = element.getElementsByTagName(DATA_ELEM);
			if (dataTags == null || dataTags.getLength() == 0) {
				continue;
			}
			// Data is read before type, so a view without data is skipped even if its type would
			// match.
			String dataFile = dataTags.item(0).getFirstChild().getNodeValue().trim();

			// Get the type of view - MUST only process views of TOC, Index
			// or Search at this point
			NodeList viewType = element.getElementsByTagName(TYPE_ELEM);
			if (viewType == null || viewType.getLength() == 0) {
				continue;
			}
			String type = viewType.item(0).getFirstChild().getNodeValue().trim();
			if (type.indexOf("TOCView") != -1) {
				tocs.add(dataFile);
			} else if (type.indexOf("IndexView") != -1) {
				indexes.add(dataFile);
			} else if (type.indexOf("SearchView") != -1) {
				continue;
			}

		}

		// Get the maps
		NodeList mapsElems = docElement.getElementsByTagName(MAPS_ELEM);
		if (mapsElems == null || mapsElems.getLength() <= 0) {
			return;
		}

		Element mapsElem = (Element)mapsElems.item(0);
		NodeList mapElements = mapsElem.getElementsByTagName(MAP_REF_ELEM);
		for (int i = 0; i < mapElements.getLength(); i++) {
			Element elem = (Element)mapElements.item(i);
			NamedNodeMap namedNodeMap = elem.getAttributes();
			Node hrefNode = namedNodeMap.getNamedItem(LOCATION_ATTR);
			String relativePath = hrefNode.getNodeValue().trim();
			maps.add(relativePath);
		}
	}
}
