/*
 * Stores a nested map, frequency ID to block position to radio data, as a flat XML file and reads
 * it back. writeLandPointData writes one Radio element per inner entry under a Data root.
 * LoadLandPointData regroups those elements by their freqID attribute into the nested map. ILS
 * entries carry an isILS flag and their angle, so loading can rebuild the subclass. Both methods
 * reach the same path through dataFile, and both print any exception instead of passing it on.
 */
package lordelix.modsystem.apmdatamanager;

import lordelix.modsystem.navigation.NavRadioData;
import lordelix.modsystem.navigation.frequency.FrequencyID;
import lordelix.modsystem.navigation.ils.ILSData;
import lordelix.util.Vec3I;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import net.minecraftforge.common.DimensionManager;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Saves the server's frequency map (frequency ID -> position -> radio data) as XML in the save
 * root's AirpotMod folder, next to the ILS list.
 */
public class LandPointDataFileManager {
	static final String fileName = "LandPointList.xml";

	/**
	 * Both loading and saving call this, so the folder is created before the first write; the
	 * result of mkdirs is ignored.
	 */
	private static File dataFile() {
		File saveDir = new File(DimensionManager.getCurrentSaveRootDirectory(), "AirpotMod/");
		saveDir.mkdirs();
		return new File(saveDir, fileName);
	}

	/**
	 * A missing or unreadable file gives an empty map.
	 */
	public static HashMap<Integer, HashMap<Vec3I, NavRadioData>> LoadLandPointData() {
		HashMap<Integer, HashMap<Vec3I, NavRadioData>> useMap = new HashMap<>();
		File file = dataFile();
		// Returns without parsing when no file exists, for example before the first save.
		if (!file.exists()) return useMap;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// A file that contains a DOCTYPE declaration fails to parse, so the catch below
			// returns the still-empty map.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			// getElementsByTagName finds Radio elements at any depth, in document order.
			NodeList radios = factory.newDocumentBuilder().parse(file).getDocumentElement().getElementsByTagName("Radio");
			for (int i = 0; i < radios.getLength(); i++) {
				Element radio = (Element) radios.item(i);
				// A missing attribute reads as "" and parseInt throws, which ends the loop; radios
				// read before the bad element stay in the returned map.
				int freqID = Integer.parseInt(radio.getAttribute("freqID"));
				int x = Integer.parseInt(radio.getAttribute("x"));
				int y = Integer.parseInt(radio.getAttribute("y"));
				int z = Integer.parseInt(radio.getAttribute("z"));
				// Reads back the text node written by writeLandPointData as the radio's info.
				String info = radio.getTextContent();
				NavRadioData data;
				// parseBoolean is true only for "true", ignoring case, so a missing isILS
				// attribute builds a plain NavRadioData.
				if (Boolean.parseBoolean(radio.getAttribute("isILS"))) {
					data = new ILSData(x, y, z, Double.parseDouble(radio.getAttribute("angDeg")), info, new FrequencyID(freqID));
				} else {
					data = new NavRadioData(x, y, z, info, new FrequencyID(freqID));
				}
				// Creates the inner map the first time a frequency ID appears.
				HashMap<Vec3I, NavRadioData> map = useMap.get(freqID);
				if (map == null) {
					map = new HashMap<>();
					useMap.put(freqID, map);
				}
				// The key is a new Vec3I built from the same coordinates that were given to the
				// data object.
				map.put(new Vec3I(x, y, z), data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return useMap;
	}

	/**
	 * Replaces the whole file with the map's current contents; an empty map writes a Data root
	 * with no children.
	 */
	public static void writeLandPointData(HashMap<Integer, HashMap<Vec3I, NavRadioData>> useMap) {
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().getDOMImplementation().createDocument("", "Data", null);
			for (Map.Entry<Integer, HashMap<Vec3I, NavRadioData>> entry : useMap.entrySet()) {
				for (Map.Entry<Vec3I, NavRadioData> entryData : entry.getValue().entrySet()) {
					Element radio = document.createElement("Radio");
					// The outer key is written on every entry, because the file keeps no grouping
					// and loading rebuilds the grouping from this attribute.
					radio.setAttribute("freqID", String.valueOf(entry.getKey()));
					radio.setAttribute("x", String.valueOf(entryData.getKey().x));
					radio.setAttribute("y", String.valueOf(entryData.getKey().y));
					radio.setAttribute("z", String.valueOf(entryData.getKey().z));
					// Only ILSData entries get angDeg, which loading reads only when isILS is
					// true.
					boolean isILS = entryData.getValue() instanceof ILSData;
					radio.setAttribute("isILS", String.valueOf(isILS));
					if (isILS) {
						radio.setAttribute("angDeg", String.valueOf(((ILSData) entryData.getValue()).AngDeg));
					}
					radio.appendChild(document.createTextNode(entryData.getValue().info));
					document.getDocumentElement().appendChild(radio);
				}
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// The transformer writes straight into the file from dataFile, replacing what was
			// there.
			transformer.transform(new DOMSource(document), new StreamResult(dataFile()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
