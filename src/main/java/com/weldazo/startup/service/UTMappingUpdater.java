package com.weldazo.startup.service;

import com.sun.org.apache.xml.internal.serialize.XMLSerializer;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.resourcemgt.ResourceManager;

import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * This class updates the mapping information in the mapping file.
 * <dl>
 * <dt>Purpose: This service is used to update the mapping details in the 
 * com/weldazo/utprofiles/mapping/UTMapping.xml file.
 * 
 * 
 */
public class UTMappingUpdater{
/**
 * Appends a UT-MODEL entry for the given UT to the mapping file.
 */
  public void updateUTMapping(String name, String model, String firmware,String brandName) {
	  String fileName = "com/weldazo/utprofiles/mapping/UTMapping.xml";
	  Document doc = null;
	  DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	    factory.setValidating(true); //set to be validating
	   // Ignoring element content whitespace only takes effect with a validating parser, so this
	   // depends on the setValidating call above.
	   factory.setIgnoringElementContentWhitespace(true);

	   // turn off expanding entity reference nodes (will instead
	    // create an EntityReference node)
	   factory.setExpandEntityReferences(false);

      // Read from the working directory copy, where FileWriter writes it back, else from the
      // class path.
      InputStream stream = ResourceManager.getResourceManager().getResourceStream(fileName);
      
	    try {
	    	// do not resolve external general entities
	    	factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		    // use the factory to parse the file
	    	 doc = factory.newDocumentBuilder().parse(stream);
	    } catch (SAXException jde) {
		    System.out.println("JDOM File not found");
	    } catch (IOException ioe) {
	    	MessageHandler.displayMessage("STT_0008");
	    } catch (ParserConfigurationException e) {
	    	e.printStackTrace();
	    }
	    // doc stays null after a parse or read failure, and then nothing is written.
	    if(doc!=null){
			 // Builds a UT-MODEL entry with MANUFACTURER, MODEL, VERSION and UT-PROFILE-FILE
			 // children in that order, and appends it as the root's last child. Existing entries
			 // are not checked for duplicates.
			 Element entry = doc.createElement("UT-MODEL");
			 Element manf = doc.createElement("MANUFACTURER");
			 manf.setTextContent(name);
			 Element mdl = doc.createElement("MODEL");
			 mdl.setTextContent(model);
			 Element frmware = doc.createElement("VERSION");
			 frmware.setTextContent(firmware);
			 Element profileFile = doc.createElement("UT-PROFILE-FILE");
			 profileFile.setTextContent(brandName);
			 entry.appendChild(manf);
			 entry.appendChild(mdl);
			 entry.appendChild(frmware);
			 entry.appendChild(profileFile);
			 Element root =doc.getDocumentElement();
			 root.appendChild(entry);


			 XMLSerializer serializer = new XMLSerializer();
			 FileWriter writer = null;
			 try{
				 // FileWriter truncates the file, so the whole document is written out again with
				 // the new entry.
				 writer = new FileWriter(fileName);
				 serializer.setOutputCharStream(writer);
				 serializer.serialize(doc);
				 writer.close();
			 }catch(Exception ex){
				 System.out.println("Could not update UTMapping file");
				 MessageHandler.displayMessage("MMI_9006", fileName);
			 }finally{
				 if(writer!=null){
					 try{
						 writer.close();
					 }catch(IOException ce){
					 }
				 }
			 }
	    }
 }
}
