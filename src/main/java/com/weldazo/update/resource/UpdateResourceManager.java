/*
 * Maps the versions XML to ComponentBO and InstallInfo objects and back. readVersionDetail parses
 * the whole file into a list, and updateVersionDetail rebuilds the whole document from a list.
 * Both updateVersionAt methods instead load the document, change one component element in place
 * and save that same document. All reading goes through load and all writing through save, and the
 * parsing helpers turn missing or malformed values into empty strings, 0, false or a null date.
 */
package com.weldazo.update.resource;

import com.weldazo.exception.FileNotFoundErrorException;
import com.weldazo.exception.FileReadErrorException;
import com.weldazo.exception.ServerURLException;
import com.weldazo.exception.XMLReadException;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.update.bo.ComponentBO;
import com.weldazo.update.bo.InstallInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads and writes the versions file (UpdateConstants.MMI_VERSIONS_XML):
 * <pre>
 * &lt;mmi-versions&gt;
 *   &lt;component software-type="TCP-PEP" os-name=".." ut-name=".." language=".." install-mode="0"&gt;
 *     &lt;current-install&gt;&lt;installer-name/&gt;&lt;version-number/&gt;&lt;install-date/&gt;... &lt;/current-install&gt;
 *     &lt;previous-install&gt;...&lt;/previous-install&gt; &lt;next-install&gt;...&lt;/next-install&gt;
 *   &lt;/component&gt; ...
 * </pre>
 * Read from the working copy when there is one, else from the classpath; written to the working
 * copy.
 */
public class UpdateResourceManager {

	/**
	 * Shared by readInstall and toElement, so a written date reads back equal only to the second,
	 * without milliseconds.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Index order matters. 0, 1 and 2 feed the current, previous and next arguments of
	 * ComponentBO, and they line up with the infos array in toElement.
	 */
	private static final String[] SECTIONS = { "current-install", "previous-install", "next-install" };

	/** @return the components of the file, in file order */
	public List readVersionDetail(String strPath) throws XMLReadException, FileReadErrorException,
			FileNotFoundErrorException, ServerURLException {
		Document doc = load(strPath);
		List list = new ArrayList();
		// Matches component elements at any depth, in document order.
		NodeList components = doc.getDocumentElement().getElementsByTagName("component");
		for (int i = 0; i < components.getLength(); i++) {
			Element c = (Element) components.item(i);
			list.add(new ComponentBO(c.getAttribute("software-type"), c.getAttribute("os-name"),
					c.getAttribute("ut-name"), c.getAttribute("language"), toInt(c.getAttribute("install-mode")),
					readInstall(c, SECTIONS[0]), readInstall(c, SECTIONS[1]), readInstall(c, SECTIONS[2])));
		}
		return list;
	}

	/** Writes the whole list as the versions file. */
	public void updateVersionDetail(List componentList, String strPath) throws FileReadErrorException {
		// The document is built from the list alone, so components that are in the file but not in
		// the list are dropped.
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement("mmi-versions");
			doc.appendChild(root);
			for (int i = 0; i < componentList.size(); i++) {
				root.appendChild(toElement(doc, (ComponentBO) componentList.get(i)));
			}
			save(doc, strPath);
		} catch (FileReadErrorException e) {
			// save already wraps its own failures, so they pass through as they are. Anything
			// else, such as a list element that is not a ComponentBO, is wrapped below.
			throw e;
		} catch (Exception e) {
			throw new FileReadErrorException(strPath, e);
		}
	}

	/** Replaces the component of the same software type (or adds it). */
	public void updateVersionAt(ComponentBO component, String strPath) throws XMLReadException,
			FileReadErrorException, FileNotFoundErrorException {
		Document doc = load(strPath);
		// Takes the first component matching ignoring case. The fresh element is created by this
		// same document, which replaceChild and appendChild require.
		Element old = find(doc, component.getSoftwareType());
		Element fresh = toElement(doc, component);
		if (old != null) {
			doc.getDocumentElement().replaceChild(fresh, old);
		} else {
			doc.getDocumentElement().appendChild(fresh);
		}
		save(doc, strPath);
	}

	/**
	 * Sets one value, e.g. ("TCP-PEP", "current-install", "version-number", "2.5", path). A missing
	 * section or field is created; a missing component is an XMLReadException.
	 */
	public void updateVersionAt(String strSoftwareType, String strSection, String strField, String strValue,
			String strPath) throws XMLReadException, FileReadErrorException, FileNotFoundErrorException {
		Document doc = load(strPath);
		Element component = find(doc, strSoftwareType);
		if (component == null) {
			throw new XMLReadException("no component " + strSoftwareType + " in " + strPath);
		}
		// The inner child call finds or creates the section and the outer one the field. For
		// example, for a component with no next-install, passing next-install and version-number
		// creates both elements and sets the field's text to the value.
		child(child(component, strSection), strField).setTextContent(strValue);
		save(doc, strPath);
	}

	private Document load(String strPath) throws XMLReadException, FileReadErrorException,
			FileNotFoundErrorException {
		InputStream in = ResourceManager.getResourceManager().getResourceAsStream(strPath);
		if (in == null) {
			throw new FileNotFoundErrorException(strPath);
		}
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			// Must happen before callers edit and save this document. Otherwise the old
			// indentation text stays in place and the indenting save adds more around it on every
			// rewrite.
			stripBlankText(doc.getDocumentElement());
			return doc;
		} catch (IOException e) {
			throw new FileReadErrorException(strPath, e);
		} catch (Exception e) {
			throw new XMLReadException(strPath, e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

	private void save(Document doc, String strPath) throws FileReadErrorException {
		OutputStream out = null;
		try {
			// Any failure, whether opening the target or transforming, becomes
			// FileReadErrorException. The stream is closed only if it was opened.
			out = ResourceManager.getResourceManager().openForWrite(strPath);
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.transform(new DOMSource(doc), new StreamResult(out));
		} catch (Exception e) {
			throw new FileReadErrorException(strPath, e);
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				// ignore
			}
		}
	}

	/** Drops the indentation text so that rewriting the file does not pile up blank lines. */
	private static void stripBlankText(Node node) {
		NodeList nodes = node.getChildNodes();
		// Walks backwards because the NodeList is live. Removing a child shifts the later indexes,
		// so a forward loop would skip the node after each removal.
		for (int i = nodes.getLength() - 1; i >= 0; i--) {
			Node n = nodes.item(i);
			if (n.getNodeType() == Node.TEXT_NODE && n.getTextContent().trim().length() == 0
					&& node.getChildNodes().getLength() > 1) {
				node.removeChild(n);
			} else if (n.getNodeType() == Node.ELEMENT_NODE) {
				stripBlankText(n);
			}
		}
	}

	private static Element find(Document doc, String strSoftwareType) {
		// Returns the first component whose software-type equals the argument ignoring case, so
		// tcp-pep matches TCP-PEP. A null argument never matches.
		NodeList components = doc.getDocumentElement().getElementsByTagName("component");
		for (int i = 0; i < components.getLength(); i++) {
			Element c = (Element) components.item(i);
			if (c.getAttribute("software-type").equalsIgnoreCase(strSoftwareType)) {
				return c;
			}
		}
		return null;
	}

	private static Element child(Element parent, String strName) {
		// Searches direct children only, by exact case-sensitive name. If none matches, an empty
		// element is appended, so this changes the document even when nothing is set afterwards.
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node n = nodes.item(i);
			if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(strName)) {
				return (Element) n;
			}
		}
		Element e = parent.getOwnerDocument().createElement(strName);
		parent.appendChild(e);
		return e;
	}

	private static InstallInfo readInstall(Element component, String strSection) throws ServerURLException {
		// Takes the first section element among all descendants. A missing section gives null.
		NodeList nodes = component.getElementsByTagName(strSection);
		if (nodes.getLength() == 0) {
			return null;
		}
		Element s = (Element) nodes.item(0);
		String strURL = text(s, "download-url");
		// An empty URL skips the check. The URL constructor checks only form and protocol and
		// opens no connection.
		if (strURL.length() > 0) {
			try {
				new URL(strURL);
			} catch (MalformedURLException e) {
				throw new ServerURLException(strURL, e);
			}
		}
		Date date = null;
		try {
			String d = text(s, "install-date");
			// Empty text gives null without parsing. Text that does not fit the pattern also
			// becomes null rather than an error.
			date = d.length() == 0 ? null : new SimpleDateFormat(DATE_FORMAT).parse(d);
		} catch (ParseException e) {
			date = null;
		}
		return new InstallInfo(text(s, "installer-name"), text(s, "version-number"), date,
				text(s, "install-path"), toInt(text(s, "file-size")), strURL, bool(s, "is-installed"),
				bool(s, "is-downloaded"), bool(s, "is-mandatory"), toInt(text(s, "retry-count")),
				text(s, "file-name"), text(s, "checksum"), bool(s, "reboot-required"));
	}

	private static Element toElement(Document doc, ComponentBO c) {
		Element e = doc.createElement("component");
		e.setAttribute("software-type", nz(c.getSoftwareType()));
		e.setAttribute("os-name", nz(c.getOSName()));
		e.setAttribute("ut-name", nz(c.getUTName()));
		e.setAttribute("language", nz(c.getLanguage()));
		e.setAttribute("install-mode", String.valueOf(c.getInstallMode()));
		InstallInfo[] infos = { c.getCurrentInstallInfo(), c.getPreviousInstallInfo(), c.getNextInstallInfo() };
		for (int i = 0; i < infos.length; i++) {
			InstallInfo info = infos[i];
			// Skipping a null record leaves the section out of the file, so readInstall returns
			// null for it again.
			if (info == null) {
				continue;
			}
			Element s = doc.createElement(SECTIONS[i]);
			add(s, "installer-name", info.getInstallerName());
			add(s, "version-number", info.getVersionNumber());
			add(s, "install-date", info.getInstallDate() == null ? "" : new SimpleDateFormat(DATE_FORMAT).format(info.getInstallDate()));
			add(s, "install-path", info.getInstallPath());
			add(s, "file-size", String.valueOf(info.getFileSize()));
			add(s, "download-url", info.getDownloadURL());
			add(s, "is-installed", String.valueOf(info.isInstalled()));
			add(s, "is-downloaded", String.valueOf(info.isDownloaded()));
			add(s, "is-mandatory", String.valueOf(info.isMandatory()));
			add(s, "retry-count", String.valueOf(info.getRetryCount()));
			add(s, "file-name", info.getFileName());
			add(s, "checksum", info.getChecksum());
			add(s, "reboot-required", String.valueOf(info.isRebootRequired()));
			e.appendChild(s);
		}
		return e;
	}

	private static void add(Element parent, String strName, String strValue) {
		Element e = parent.getOwnerDocument().createElement(strName);
		e.setTextContent(nz(strValue));
		parent.appendChild(e);
	}

	private static String text(Element parent, String strName) {
		// Takes the first descendant with that name, trimmed. A missing element gives an empty
		// string, never null, which toInt and bool rely on.
		NodeList nodes = parent.getElementsByTagName(strName);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
	}

	private static boolean bool(Element parent, String strName) {
		return Boolean.parseBoolean(text(parent, strName));
	}

	private static int toInt(String s) {
		try {
			// Empty, non-numeric or out-of-range text, such as 1.5, returns 0.
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String nz(String s) {
		// Keeps null out of setAttribute and setTextContent. As a result, a null string reads back
		// as an empty one.
		return s == null ? "" : s;
	}
}
