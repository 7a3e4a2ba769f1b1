package com.weldazo.commonlib;
import com.weldazo.ut.UTDetails;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
/**
 * Reads a UT profile file (com/weldazo/utprofiles/&lt;name&gt;.xml) with StAX.
 * <pre>
 * &lt;UT-PROFILE&gt;
 *   &lt;BrandName&gt;..&lt;/BrandName&gt; &lt;UTManufacturer&gt;..&lt;/UTManufacturer&gt; &lt;UTModelNumber&gt;..&lt;/UTModelNumber&gt;
 *   &lt;Interfaces&gt;&lt;Interface&gt;USB&lt;/Interface&gt;...&lt;/Interfaces&gt;
 *   &lt;BatterySupport&gt;YES|NO&lt;/BatterySupport&gt; ... &lt;MinSignal&gt;0&lt;/MinSignal&gt; &lt;MaxSignal&gt;100&lt;/MaxSignal&gt;
 * &lt;/UT-PROFILE&gt;
 * </pre>
 * Every leaf element becomes a value keyed by its name; repeated leaves are joined with ','.
 */
public class StaxUTProfileReader {
	public static final String ROOT = "UT-PROFILE";
	/**
	 * Reads a profile without applying it. Throws when the stream is missing, is not well formed,
	 * or lacks the root element, BrandName or UTManufacturer.
	 */
	public static Map<String, String> readUTProfile(InputStream inputStream) throws XMLStreamException {
		if (inputStream == null) {
			throw new XMLStreamException("UT profile not found");
		}
		Map<String, String> values = new HashMap<String, String>();
		// the profile is a file the user chose: no DTD, so no external DTD or entity is read
		XMLInputFactory factory = XMLInputFactory.newInstance();
		factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		XMLStreamReader reader = factory.createXMLStreamReader(inputStream);
		try {
			boolean rootSeen = false;
			while (reader.hasNext()) {
				if (reader.next() != XMLStreamConstants.START_ELEMENT) {
					continue;
				}
				String name = reader.getLocalName();
				if (!rootSeen) {
					if (!ROOT.equals(name)) {
						throw new XMLStreamException("Root element is " + name + ", not " + ROOT);
					}
					rootSeen = true;
				} else if (!name.equals("Interfaces")) {
					String text = reader.getElementText().trim();
					String old = values.get(name);
					values.put(name, old == null ? text : old + "," + text);
				}
			}
		} finally {
			reader.close();
		}
		if (values.get("BrandName") == null || values.get("UTManufacturer") == null) {
			throw new XMLStreamException("UT profile lacks BrandName or UTManufacturer");
		}
		return values;
	}
	/** Reads a profile and makes it the loaded profile in UTDetails. */
	public static void parseUTProfileXML(InputStream inputStream) throws XMLStreamException {
		UTDetails.getDetails().setProfile(readUTProfile(inputStream));
	}
}
