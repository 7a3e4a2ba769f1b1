/*
 * Appends one UT-MODEL entry with a manufacturer, model and firmware version to a mapping XML
 * document, then writes the whole document back to disk. The document is loaded as a stream
 * through ResourceManager, parsed into a DOM with a validating parser, extended in memory, and
 * serialized to a file at the same relative path. Any parse or configuration failure is logged and
 * leaves the document null, so nothing is appended or written.
 */
package com.weldazo.startup.service;

import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ResourceManager;
import com.sun.org.apache.xml.internal.serialize.XMLSerializer;

import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class UTMappingUpdater {

	/**
	 * Each call appends a new entry and does not look for an existing one, so repeated calls with
	 * the same arguments add identical entries.
	 */
	public void updateUTMapping(String name, String model, String firmware) {
		String fileName = "com/weldazo/utprofiles/mapping/UTMapping.xml";

		Document doc = null;

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Validation checks the file against the grammar it declares, and
		// setIgnoringElementContentWhitespace only takes effect when validation is on.
		factory.setValidating(true);
		factory.setIgnoringElementContentWhitespace(true);
		// With expansion off, entity references remain as reference nodes in the DOM and are
		// serialized back as references.
		factory.setExpandEntityReferences(false);
		
		// The file is read from the working directory copy, where it is written back, else from
		// the classpath.
		InputStream stream = ResourceManager.getResourceManager().getResourceStream(fileName);


		try {

			DocumentBuilder builder = factory.newDocumentBuilder();
			// If parsing throws, doc stays null and the whole update below is skipped.
			doc = builder.parse(stream);

		} catch (SAXException jde) {
			LogController
					.getLogController()
					.addLogMsg("debug", "info",
							getClass().getName() + ":"
									+ "Error In Parsing The File");
		}

		catch (IOException ioe) {
			LogController.getLogController().addLogMsg("debug", "info",
					getClass().getName() + ":" + "JDOM File not found");
		} catch (ParserConfigurationException e) {
			LogController
					.getLogController()
					.addLogMsg("debug", "info",
							getClass().getName() + ":"
									+ "Error In Parsing The File");
			
			e.printStackTrace();
		}

		if (doc != null) {
			
			/*
			 * Appends an entry of the form:
			 * <UT-MODEL>
			 * <MANUFACTURER>...</MANUFACTURER>
			 * <MODEL>...</MODEL>
			 * <VERSION>...</VERSION>
			 * <UT-PROFILE-FILE>...</UT-PROFILE-FILE>
			 * </UT-MODEL>
			 */
			
			Element ut_model = doc.createElement("UT-MODEL");
			
			Element manufacturer = doc.createElement("MANUFACTURER");
			manufacturer.setTextContent(name);
			
			Element model1 = doc.createElement("MODEL");
			model1.setTextContent(model);
			
			Element version = doc.createElement("VERSION");
			version.setTextContent(firmware);

			Element profileFile = doc.createElement("UT-PROFILE-FILE");
			// The manufacturer name is lower-cased and checked for three substrings in a fixed
			// order, and the first match picks the short profile code. A name containing none of
			// them leaves UT-PROFILE-FILE empty, while the element is still appended.
			if (name.toLowerCase().indexOf("nera") != -1) 
			{
				profileFile.setTextContent("Nera");
			}
			else if (name.toLowerCase().indexOf("thrane") != -1) 
			{
				profileFile.setTextContent("TT");
			}
			else if (name.toLowerCase().indexOf("hughes") != -1) 
			{
				profileFile.setTextContent("HNS");
			}
			
			ut_model.appendChild(manufacturer);
			ut_model.appendChild(model1);
			ut_model.appendChild(version);
			ut_model.appendChild(profileFile);
			
			Element root = doc.getDocumentElement();
			// The new entry becomes the last child of the root element.
			root.appendChild(ut_model);

			XMLSerializer serializer = new XMLSerializer();
			
			// FileWriter overwrites the file, resolving the relative path against the process
			// working directory and using the platform default charset. Try-with-resources closes
			// the writer even when serialization fails.
			try (FileWriter writer = new FileWriter(fileName)) {
				serializer.setOutputCharStream(writer);
				serializer.serialize(doc);
			} catch (IOException e) {
				
				e.printStackTrace();
			}

		}

	}

}
