/*
 * Finds the profile file name for a UT by matching its manufacturer, model and version against the
 * entries of the UT mapping XML. The constructor opens that file and builds a StAX reader. The
 * first getUTProfileFile call has readUTList turn each UT-MODEL element into a UTMapping in
 * m_utList, then close the reader and stream, so later calls reuse the list already built.
 * getUTProfileFile sorts that list, strips whitespace from the inputs and lets findUTProfile
 * choose the file, returning an empty string when nothing is found.
 */
package com.weldazo.startup.service;

import com.weldazo.cnm.service.utility.StringUtilities;
import com.weldazo.log.service.LogController;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.startup.bo.UTMapping;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class ProfileFetcher {

	private String m_strUtMappingFile = "com/weldazo/utprofiles/mapping/UTMapping.xml";
	
	/**
	 * Starts null and is set to an empty list at the end of the constructor whatever happens
	 * there. It is replaced by the parsed list on the first readUTList call, and findUTProfile
	 * reads it directly.
	 */
	private List m_utList = null;
	
	private LogController m_logController = null;
	
	private InputStream m_stream = null;

	 //For XML Parsing using STAX
    private XMLInputFactory              xmlIF;
    private XMLStreamReader              xmlStreamReader;

	
	public ProfileFetcher()
	{
		try
		{
			m_logController  = LogController.getLogController();
			
			// The mapping file is loaded from the working directory copy, else from the classpath.
			// The reader is created once here and consumed by the first readUTList call.
			InputStream stream = ResourceManager.getResourceManager().getResourceStream(m_strUtMappingFile);
			m_stream = stream;
			initstaxParser(stream);
		}
		catch(Exception ioe)
		{
			// If the mapping file cannot be opened, the reader stays null and every lookup returns
			// an empty string; the failure is only logged.
			String strErrorMessage = "";
			if(m_logController != null)
			{
				//get the error message.
				try{
					strErrorMessage = MessageController.getMessage("STT_0008");
				}catch(Exception e)
				{
					strErrorMessage = "Exception:Failed to retrieve the UT Mapping xml file.";
				}
				//add the message to the log.
				m_logController.addLogMsg("event",
						"error",strErrorMessage);
				
				
				LogController.getLogController().addLogMsg("debug", "info", this.getClass().getName() + ':' + "Exception");
			}
			
		}
		// Runs after a successful try as well as after a failure, so m_utList is never null once
		// construction ends.
		m_utList = new ArrayList();
		
	}
	/**
	 * This method goes through the UTMapping file and returns the name of the profile file
	 * matching the given Manufacturer, Model and Version information.
	 * @param strCgmi manufacturer
	 * @param strCgmm model
	 * @param strCgmr version
	 * @return strFileName
	 */
	public String getUTProfileFile(String strCgmi, String strCgmm, String strCgmr)
	{
		LogController.getLogController().addLogMsg("debug", "info", this.getClass().getName() + ':' + "The mm , mr, mi are " + strCgmi + " " + strCgmm + " " + strCgmr);
		
		String strFileName = "";
		//	Read the UTMapping file to find the UT details.
		m_utList = readUTList();
		if(m_utList == null || m_utList.size() == 0)
		{
			return strFileName;
		}

		//	Sort the list of UT Mapping on the Manufacturer field.
		Collections.sort(m_utList,new UTMappingHelper().getComparator()); 
		
		//Removing the unwanted whitespace characters from the manufacturer, model and version details
		if(strCgmi != null)
		{
			strCgmi = removeAllWhitespaces(strCgmi);
		}
		else
		{
			strCgmi = "";
		}
		if(strCgmm != null)
		{
			strCgmm = removeAllWhitespaces(strCgmm);
		}
		else
		{
			strCgmm = "";
		}
		if(strCgmr != null)
		{
			strCgmr = removeAllWhitespaces(strCgmr);
		}
		else
		{
			strCgmr = "";
		}
	    strFileName = findUTProfile(strCgmi, strCgmm, strCgmr);
		
		return strFileName;
		
	}
	
	/**
	 * Walks the StAX events once. Each UT-MODEL end tag adds a UTMapping built from the last
	 * MANUFACTURER, MODEL, VERSION and UT-PROFILE-FILE texts read, and a UT-MAP start tag starts a
	 * new list. The four values are not reset between models, so a model without one of these
	 * children keeps the value from the model before it. On a parse error the entries gathered so
	 * far are returned.
	 */
	private List readUTList(){
		
        String elementName = null;

        UTMapping mapping = null;

        String manufacturer = null;
        String model = null;
        String version = null;
        String profileFile = null;

        // Reader never opened or already consumed: return the kept list, either the constructor's
        // empty list or the one parsed earlier.
        if(xmlStreamReader == null)
        {
            closeMappingStream();
            return m_utList;
        }

        //Start parsing the UT mapping file
        try
        {
                while(xmlStreamReader.hasNext())
                {
                    xmlStreamReader.next();

                    if (xmlStreamReader.isStartElement())
                    {

                        elementName = xmlStreamReader.getName().toString();

                         if("UT-MAP".equals(elementName))
                        {
                            //Create new list
                             m_utList = new ArrayList();
                        }
                        else if("UT-MODEL".equals(elementName))
                        {
                            //Create new mapping
                            mapping = new UTMapping();
                        }
                        else if("MANUFACTURER".equals(elementName))
                        {
                            // Manufacturer and version are trimmed and stripped of whitespace, the
                            // model is only stripped, and the profile file name is kept as read.
                            manufacturer = removeAllWhitespaces(getTextData(xmlStreamReader).trim());
                        }
                        else if("MODEL".equals(elementName))
                        {
                            model = removeAllWhitespaces(getTextData(xmlStreamReader));
                        }
                        else if("VERSION".equals(elementName))
                        {
                            version = removeAllWhitespaces(getTextData(xmlStreamReader).trim());
                        }
                        else if("UT-PROFILE-FILE".equals(elementName))
                        {
                            profileFile = getTextData(xmlStreamReader);
                        }
                    }
                    else
                    {
                        if (xmlStreamReader.isEndElement())
                        {
                            elementName = xmlStreamReader.getName().toString();

                            if("UT-MODEL".equals(elementName))
                            {
                                mapping = new UTMapping(manufacturer, model, version, profileFile);

                                 m_utList.add(mapping);
                            }
                        }
                    }
                }
        }
        catch(XMLStreamException ex)
        {
            	//log the exception.
				String strErrorMessage = "";
				if(m_logController != null)
				{
					//get the error message.
					try{
						strErrorMessage = MessageController.getMessage("STT_0007");
					}catch(Exception e)
					{
						strErrorMessage = "JDOM Exception:Failed to retrieve the UT Mapping xml file.";
					}
					//add the message to the log.
					m_logController.addLogMsg("event",
							"error",strErrorMessage);
				}
				
				LogController.getLogController().addLogMsg("debug", "info", this.getClass().getName() + ':' + "JDOMException");
	    }
        finally
        {
            // Closing here on success or failure means the file is parsed at most once per
            // ProfileFetcher.
            closeMappingStream();
        }
		
		return m_utList;
		
	}
	
	/**
	 * Only the first run of entries whose manufacturer matches, ignoring case, is considered. In
	 * that run, an entry with the matching model and the same version wins; failing that, the
	 * first model match is used; failing that, the first manufacturer match. Example: with entries
	 * (A,M1,1.0), (A,M2,2.0), (A,M2,3.0) and input (A,M2,9.9), no version matches, so the file of
	 * (A,M2,2.0) is returned.
	 */
	private String findUTProfile(String strManufacturer, String strModel, String strVersion)
	{
		String strFileName = "";
		boolean bFound = false;
		
		//Check for the same version, else return first matching model, else the first matching manufacturer.
		List thraneMap = new Vector();
		String thraneVersion = "";
		
		for(int i =0; i<m_utList.size(); i++)
		{
			UTMapping eachUTObject = (UTMapping)m_utList.get(i);
			if((eachUTObject != null) && (strManufacturer.equalsIgnoreCase(eachUTObject.getManufacturer())))
			{
				System.err.println("UT Manufacture name--->"+strManufacturer+"--------"+"UT Mapping Manufacture--->"+eachUTObject.getManufacturer());
				
				for(int j=i;j<m_utList.size();j++)
				{
					if(strManufacturer.equalsIgnoreCase(((UTMapping)m_utList.get(j)).getManufacturer()))
					{

						System.err.println("UT list size --------------->"+m_utList.size());
						System.err.println("UT Model name--->"+strModel+"--------"+"UT Mapping Model--->"+((UTMapping)m_utList.get(j)).getModel());

						if(strModel.equalsIgnoreCase(((UTMapping)m_utList.get(j)).getModel()))
						{
							for(int k=j;k<m_utList.size();k++)
							{
								if(strModel.equalsIgnoreCase(((UTMapping)m_utList.get(k)).getModel()))
								{
									if(strManufacturer.toLowerCase().indexOf("thrane") != -1)
									{
										thraneMap.add((UTMapping)m_utList.get(k));
										thraneVersion = strVersion;
									}
																
									if(strVersion.equalsIgnoreCase(((UTMapping)m_utList.get(k)).getVersion()))
									{
										strFileName = ((UTMapping)m_utList.get(k)).getFileName();
										bFound = true;
										break;
									}
								}
								else
								{
									break;
								}	
							}

							if(bFound)
							{
								break;
							}
							else
							{
							
								strFileName = ((UTMapping)m_utList.get(j)).getFileName();
								
								//This is the first object that matches the required Model name, and the manufacturer.
								//Return this file name.
								bFound = true;
								break;
							}
						}
					}
					else
					{ 
						break;
					}
				}
				
				if(bFound)
				{
					break;
				}
				else
				{
					strFileName = ((UTMapping)m_utList.get(i)).getFileName();
	
					//eachUTObject is the first object that matches the required manufacturer.
					//Return this file name.
					bFound = true;
					break;
				}
			}
		}
	
		// With one collected entry its file is used whatever its version. With more, the major
		// version decides, and if no entry qualifies the earlier result stays.
		if(thraneMap.size() != 0)
		{
			if(thraneMap.size()==1)
			{
				strFileName = ((UTMapping)thraneMap.get(0)).getFileName();
				
			}
			else
			{
				//Get the major version number.
				//thraneVersion will contain the Major version number.
				thraneVersion = getMajorVersion(thraneVersion);
				
				for(int m=0;m<thraneMap.size();m++)
				{
					String ver = ((UTMapping)thraneMap.get(m)).getVersion();
					ver = getMajorVersion(ver);
					
					// A device major version starting with 1 or 0.9 takes the first entry whose
					// major version also starts with 1 or 0.9; any other takes the first entry
					// starting with 0.8. Example: input 1.2-3 gives 1.2, so between entries
					// 0.8.5-1 and 1.0-2 the second is chosen.
					if(thraneVersion.trim().startsWith("1") || thraneVersion.trim().startsWith("0.9"))
					{
						if(ver.trim().startsWith("1") || ver.trim().startsWith("0.9"))
						{
							strFileName = ((UTMapping)thraneMap.get(m)).getFileName();
							break;
						}
					}
					else if(ver.trim().startsWith("0.8"))
					{
						strFileName = ((UTMapping)thraneMap.get(m)).getFileName();
						break;
					}
				}
			}
		}
		
		return strFileName;
	}

	/**
	 * Keeps the text before the first hyphen, so 1.2-3 gives 1.2; a version with no hyphen comes
	 * back unchanged.
	 */
	private String getMajorVersion(String version)
	{
		int hyphenIndex = version.indexOf("-");
		if(hyphenIndex != -1)
		{
			version = version.substring(0,hyphenIndex);
		}
		return version;
	}
	/**
	 * Calls StringUtilities.oldReplace with an empty replacement for CR, LF, tab and space in
	 * turn. Manufacturer, model and version pass through it on both the mapping side and the input
	 * side before they are compared.
	 */
	private String removeAllWhitespaces(String strInput)
	{
		strInput = StringUtilities.oldReplace(strInput,"\r","");
		strInput = StringUtilities.oldReplace(strInput,"\n","");
		strInput = StringUtilities.oldReplace(strInput,"\t","");
		strInput = StringUtilities.oldReplace(strInput," ","");
		return strInput;
	}
	
    private void initstaxParser(InputStream stream) throws XMLStreamException
    {
            xmlIF = XMLInputFactory.newInstance();
            // Entity references are replaced in the text, external entities are not resolved, and
            // coalescing delivers adjacent text as one event.
            xmlIF.setProperty(XMLInputFactory.IS_REPLACING_ENTITY_REFERENCES, true);
            xmlIF.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            xmlIF.setProperty(XMLInputFactory.IS_COALESCING, true);
            xmlStreamReader= xmlIF.createXMLStreamReader(stream);
    }
    
    /**
     * XMLStreamReader.close does not close the underlying stream, so both are closed. Nulling them
     * makes later readUTList calls return the list without parsing.
     */
    private void closeMappingStream()
    {
            try {
                    if(xmlStreamReader != null)
                    {
                            xmlStreamReader.close();
                    }
            } catch (XMLStreamException e) {
                    e.printStackTrace();
            }
            xmlStreamReader = null;
            try {
                    if(m_stream != null)
                    {
                            m_stream.close();
                    }
            } catch (IOException e) {
                    e.printStackTrace();
            }
            m_stream = null;
    }

    /**
     * getElementText reads up to the matching end tag; on a parse error the error is printed and
     * an empty string is returned.
     */
    private String getTextData(XMLStreamReader xmlStreamReader)
    {
            String textData = "";
            try {
                    textData = xmlStreamReader.getElementText();
            } catch (XMLStreamException e) {
                    e.printStackTrace();
            }

            return textData;
    }


}
