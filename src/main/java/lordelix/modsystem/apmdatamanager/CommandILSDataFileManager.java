/*
 * Loads and saves a map of named navigation radio entries, some of them ILSData entries that also
 * carry a heading, as an XML file in the AirpotMod folder of the current save. LoadILSData builds
 * the file name from a server-name prefix and records it in defaultFileName. If the file is
 * missing it first writes DefaultDemoData, then parses the file according to its FileFormat
 * version and replaces CommandILSManager.centerList with the result. writeILSData always writes
 * format 1 with an isILSData flag on every entry. Checked XML and I/O exceptions are printed and
 * not rethrown.
 */
package lordelix.modsystem.apmdatamanager;

import lordelix.modsystem.navigation.NavRadioData;
import lordelix.modsystem.navigation.ils.CommandILSManager;
import lordelix.modsystem.navigation.ils.ILSData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import net.minecraft.util.math.MathHelper;
import net.minecraftforge.common.DimensionManager;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class CommandILSDataFileManager {
	/**
	 * Overwritten by each load with prefix plus "ILSList.xml", so the prefix "srv" gives
	 * "srvILSList.xml". The map-only writeILSData overload saves to whatever name is held here.
	 */
	static String defaultFileName = "ILSList.xml";
	public static void LoadILSData() {
		// An empty prefix reads and writes plain ILSList.xml.
		LoadILSData("");
	}

	public static void LoadILSData(String ServerName) {

		// XML読み込みの準備
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// DOCTYPE宣言(外部エンティティ)を禁止する
		try {
			// With this feature on, parsing rejects any file that has a DOCTYPE declaration. If
			// the parser does not support the feature, the exception is printed and loading goes
			// on without it.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		DocumentBuilder builder = null;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		Document document  = null;
		try {
			File saveDir = new File(DimensionManager.getCurrentSaveRootDirectory(),"AirpotMod/");
			saveDir.mkdirs();
			String fileName = ServerName + "ILSList"+".xml";
			// The name is recorded before the file is read, so later map-only saves target this
			// file even if parsing fails.
			defaultFileName = fileName;
			File dataFile = new File(saveDir, fileName);
			if(!dataFile.exists()) {
				// A fresh save gets a file holding only the "Demo" entry, so the parse below
				// always has a file to read.
				writeILSData(fileName,DefaultDemoData);
			}
			assert builder != null;
			document = builder.parse(dataFile);
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// TagListによるXMLデータ読み込み
		if (document == null) {
			// If the file could not be read or parsed, centerList keeps its previous contents.
			return;
		}
		Element tagTree = document.getDocumentElement();
		NodeList FormatVersionTag = tagTree.getElementsByTagName("FileFormat");
		int formatVersion = 0;
		if(FormatVersionTag.getLength()>0) {
			// The version comes from the first FileFormat element, and a file without one is
			// treated as format 0. A Version that is not an integer throws NumberFormatException.
			formatVersion = Integer.parseInt(((Element)FormatVersionTag.item(0)).getAttribute("Version"));
		}
		NodeList ILSes;
		if(formatVersion==1) {
			// Format 1 reads only the ILS elements under the first ILSList element. Formats 0 and
			// 2 and above take every ILS element in the document.
			Element ILSList = (Element) tagTree.getElementsByTagName("ILSList").item(0);
			ILSes = ILSList.getElementsByTagName("ILS");
		}else{
			ILSes = tagTree.getElementsByTagName("ILS");
		}
		HashMap<String, NavRadioData> centerList = new HashMap<>();
		for(int i=0;i<ILSes.getLength();i++) {
			
			Element ILS = (Element)ILSes.item(i);
			String posX = ILS.getAttribute("posX");
			String posY = ILS.getAttribute("posY");
			String posZ = ILS.getAttribute("posZ");
			String ang = ILS.getAttribute("Ang");
			String name = ILS.getAttribute("name");
			String info = ILS.getTextContent();
			boolean isILSData = Boolean.parseBoolean(ILS.getAttribute("isILSData"));
			// Format 2 and above, and format 1 entries that carry an isILSData attribute, honour
			// isILSData=false. Other entries are parsed as ILSData, so each needs a numeric Ang.
			if(!isILSData&&(formatVersion>=2||(formatVersion==1&&ILS.hasAttribute("isILSData")))) {
				// Entries are keyed by name, so when two entries share a name the later one
				// replaces the earlier.
				centerList.put(name,new NavRadioData(Double.parseDouble(posX),Double.parseDouble(posY),Double.parseDouble(posZ),info));
			}else{
				double angDeg = Double.parseDouble(ang);
				// フォーマット0の角度は180度回転して読み込む
				if(formatVersion==0){
					// Format 0 headings are turned by 180 degrees before MathHelper.func_76138_g
					// is applied, so a stored 10 becomes 190 going in.
					angDeg = MathHelper.func_76138_g(angDeg+180);
				}
				centerList.put(name, new ILSData(Double.parseDouble(posX), Double.parseDouble(posY), Double.parseDouble(posZ), angDeg, info));
			}
		}
		// The whole map is swapped in by one assignment, so readers never see a half-filled list.
		CommandILSManager.centerList = centerList;
	}
	
	public static void writeILSData(HashMap<String, NavRadioData> centerList) {
		writeILSData(defaultFileName,centerList);
	}

	public static void writeILSData(String fileName,HashMap<String, NavRadioData> centerList) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// 作成するときはDOMImplementationクラスを使うのがよい
		DocumentBuilder builder = null;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		assert builder != null;
		DOMImplementation domImpl = builder.getDOMImplementation();
		// Documentを作るだけでは何も出力しないので、DOM要素は自分で作らないといけない
        Document document = domImpl.createDocument("", "Data", null);
        Element tagList = document.getDocumentElement();
        // <FileFormat>をドキュメントに追加
        Element elementFileFormat = document.createElement("FileFormat");
        // Files written here are always version 1, and since every entry gets an isILSData
        // attribute, the loader honours that flag on reread.
        elementFileFormat.setAttribute("Version", "1");
        tagList.appendChild(elementFileFormat);
        // <ILSList>を作成
        Element elementILSList = document.createElement("ILSList");
        // <ILS>を作成してILSListに追加
        Iterator iterator = centerList.entrySet().iterator();
		while (iterator.hasNext()) {
			@SuppressWarnings("unchecked")
			Map.Entry<String, NavRadioData> entry = (Map.Entry<String, NavRadioData>) iterator.next();
	        Element elementILS = document.createElement("ILS");
	        NavRadioData data = entry.getValue();
	        elementILS.setAttribute("posX", String.valueOf(data.x));
	        elementILS.setAttribute("posY", String.valueOf(data.y));
	        elementILS.setAttribute("posZ", String.valueOf(data.z));
	        elementILS.setAttribute("name", entry.getKey());
	        // The info string becomes the element's text, which the loader reads back with
	        // getTextContent.
	        elementILS.appendChild(document.createTextNode(data.info));
	        boolean isILSData = data instanceof ILSData;
	        elementILS.setAttribute("isILSData", String.valueOf(isILSData));
			if (isILSData) {
				// Ang is written only for ILSData. Plain entries are flagged false, so the loader
				// never parses an Ang for them.
				elementILS.setAttribute("Ang", String.valueOf(((ILSData) data).AngDeg));
			}
	        elementILSList.appendChild(elementILS);
		}
        // <ILSList>をドキュメントに追加
        tagList.appendChild(elementILSList);
        TransformerFactory transFactory = TransformerFactory.newInstance();
        Transformer transformer = null;
		try {
			transformer = transFactory.newTransformer();
	        // インデント付きのXMLとして出力する
	        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
	        transformer.setOutputProperty(OutputKeys.METHOD, "xml");
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		}
		// The AirpotMod folder is created by LoadILSData, not here.
		File saveDir = new File(DimensionManager.getCurrentSaveRootDirectory(),"AirpotMod/");
		DOMSource source = new DOMSource(document);
		File newXML = new File(saveDir, fileName);
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(newXML);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		StreamResult result = new StreamResult(os);
		try {
			assert transformer != null;
			transformer.transform(source, result);
		} catch (TransformerException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed in finally, so the file handle is released even when the
			// transform fails.
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Used only when the file is missing: a single ILSData entry named "Demo" at 0,0,0 with
	 * heading 0 and empty info.
	 */
	private static final HashMap<String, NavRadioData> DefaultDemoData = new HashMap<String,NavRadioData>() {
		{
			put("Demo",new ILSData(0, 0, 0, 0, ""));
		}
	};
}
