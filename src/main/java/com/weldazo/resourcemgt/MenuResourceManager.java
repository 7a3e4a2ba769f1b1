package com.weldazo.resourcemgt;

import com.weldazo.security.service.SecurityManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the launch pad menu list from com/weldazo/resourcemgt/menu/Menu_&lt;language&gt;.xml
 * (falling back to Menu_en.xml), working copy first, then the classpath. The file lists
 * &lt;menu&gt; and &lt;item&gt; elements in display order; a parent must come before its children.
 */
public class MenuResourceManager {

	public static final String MENU_FOLDER = "com/weldazo/resourcemgt/menu/";

	private List m_menuList;

	public MenuResourceManager() {
		String strLang = "en";
		try {
			String code = SecurityManager.getSecurityManager().getSessionInfo().getLanguageCode();
			if (code != null && code.trim().length() > 0) {
				strLang = code.trim();
			}
		} catch (Exception e) {
			// no session yet: English
		}
		m_menuList = read(MENU_FOLDER + "Menu_" + strLang + ".xml");
		if (m_menuList == null) {
			m_menuList = read(MENU_FOLDER + "Menu_en.xml");
		}
	}

	/** @return the MenuItem list in file order, or null when no menu file could be read */
	public List getMenuList() {
		return m_menuList;
	}

	private static List read(String path) {
		InputStream in = ResourceManager.getResourceManager().getResourceAsStream(path);
		if (in == null) {
			return null;
		}
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getDocumentElement();
			List list = new ArrayList();
			NodeList nodes = root.getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++) {
				Node node = nodes.item(i);
				if (node.getNodeType() != Node.ELEMENT_NODE) {
					continue;
				}
				Element e = (Element) node;
				boolean bLeaf = "item".equals(e.getTagName());
				list.add(new MenuItem(e.getAttribute("name"), attr(e, "display", e.getAttribute("name")),
						attr(e, "parent", "menu-zone"), attr(e, "class", "null"),
						attr(e, "hotkey-type", "Mnemonics"), attr(e, "hotkey", ""),
						attr(e, "restriction", "None"), "true".equals(e.getAttribute("checkbox")),
						"true".equals(e.getAttribute("conn-required")), bLeaf,
						"true".equals(e.getAttribute("ut-specific"))));
			}
			return list;
		} catch (Exception e) {
			System.out.println("MenuResourceManager: cannot read " + path + ": " + e);
			return null;
		} finally {
			try {
				in.close();
			} catch (Exception e) {
				// ignore
			}
		}
	}

	private static String attr(Element e, String name, String def) {
		String value = e.getAttribute(name);
		return value.length() == 0 ? def : value;
	}
}
