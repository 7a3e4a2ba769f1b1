package com.weldazo.startup.ui;

import com.weldazo.commonlib.ConstantClass;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * A fixed-size button that paints its own icon for the states "available", "availableRoll",
 * "active" and "activeRoll", with an optional icon for the disabled state.
 */
public class ToolbarButton extends JButton
{

	private ClassLoader classLoader = getClass().getClassLoader();
    /**
     * Minimum, preferred and maximum sizes are all set to this, so layouts keep the button at
     * 80x80.
     */
    private final Dimension SIZE = new Dimension(80, 80);
    private String m_strIconState = "available";
    private Icon m_icon = null;
    private String m_strUnavailIcon = null;
    private String m_strAvailIcon = null;
    private String m_strAvailRollIcon = null;
    private String m_strActiveIcon = null;
    private String m_strActiveRollIcon = null;

    /**
     * Constructor of this class
     * 
     * @param name
     * @param defaultIcon
     */
	public ToolbarButton(String name, Icon defaultIcon)
    {
        // This constructor sets no icon paths and adds no mouse listener, so hovering never
        // changes the icon.
        super(name);
        setUI(new ToolbarButtonUI());
        setFocusPainted(false);
        setBorder(BorderFactory.createEmptyBorder());
        setBackground(Color.white);
        setOpaque(false);
        setFont(ConstantClass.T2FONT);
        setMinimumSize(SIZE);
        setPreferredSize(SIZE);
        setMaximumSize(SIZE);
        m_icon = defaultIcon;
        
    }

	/**
	 * Constructor of this class
	 * 
	 * @param name
	 * @param strIconState
	 * @param strAvailIcon
	 * @param strAvailRollIcon
	 * @param strActiveIcon
	 * @param strActiveRollIcon
	 */
	public ToolbarButton(String name, String strIconState, String strAvailIcon, String strAvailRollIcon, String strActiveIcon, String strActiveRollIcon)
    {
        super(name);
        setUI(new ToolbarButtonUI());
        m_strIconState = strIconState;
        m_strAvailIcon = strAvailIcon;
        m_strAvailRollIcon = strAvailRollIcon;
        m_strActiveIcon = strActiveIcon;
        m_strActiveRollIcon = strActiveRollIcon;
        // createIcon reads the path fields, so it must run after they are assigned.
        m_icon = createIcon(m_strIconState);
        setFocusPainted(false);
        setBorder(BorderFactory.createEmptyBorder());
        setBackground(Color.white);
        setOpaque(false);
        setFont(ConstantClass.T2FONT);
        setMinimumSize(SIZE);
        setPreferredSize(SIZE);
        setMaximumSize(SIZE);
        addMouseListener(new ToolbarMouseListener());
    }

	/**
	 * Constructor of this class
	 * 
	 * @param name
	 * @param strIconState
	 * @param strUnavailIcon
	 * @param strAvailIcon
	 * @param strAvailRollIcon
	 * @param strActiveIcon
	 * @param strActiveRollIcon
	 */
	public ToolbarButton(String name, String strIconState, String strUnavailIcon, String strAvailIcon, String strAvailRollIcon, String strActiveIcon, String strActiveRollIcon)
    {
        super(name);
        setUI(new ToolbarButtonUI());
        m_strIconState = strIconState;
        m_strUnavailIcon = strUnavailIcon;
        m_strAvailIcon = strAvailIcon;
        m_strAvailRollIcon = strAvailRollIcon;
        m_strActiveIcon = strActiveIcon;
        m_strActiveRollIcon = strActiveRollIcon;
        m_icon = createIcon(m_strIconState);
        setFocusPainted(false);
        setBorder(BorderFactory.createEmptyBorder());
        setBackground(Color.white);
        setOpaque(false);
        setFont(ConstantClass.T2FONT);
        setMinimumSize(SIZE);
        setPreferredSize(SIZE);
        setMaximumSize(SIZE);
        addMouseListener(new ToolbarMouseListener());
    }

	/**
	 * This method will map the icon path to icon 
	 * 
	 * @param strIconState
	 * @return Icon
	 */
	public Icon createIcon(String strIconState)
    {
		ImageIcon icon = null;
        // The state is read from m_strIconState, not from the argument; callers set the field
        // first.
        if(m_strIconState.equals("availableRoll"))
        {
        	icon = new ImageIcon(classLoader.getResource(m_strAvailRollIcon));
        }
        else
        if(m_strIconState.equals("active"))
        {
        	icon = new ImageIcon(classLoader.getResource(m_strActiveIcon));
        }
        else
        if(m_strIconState.equals("activeRoll"))
        {
        	icon = new ImageIcon(classLoader.getResource(m_strActiveRollIcon));
        }
        else
        {
        	// Any other state, including "available" and unknown strings, gets the available icon.
        	icon = new ImageIcon(classLoader.getResource(m_strAvailIcon));
        }
		return icon;
    }

	/* (non-Javadoc)
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	public void paintComponent(Graphics g)
    {
        if(m_icon != null)
        {
            ((ImageIcon)m_icon).getImage();
            // The icon is drawn at (1,1) before super.paintComponent, so the button text is
            // painted over it.
            m_icon.paintIcon(this, g, 1, 1);
        }
        super.paintComponent(g);
    }

	/* (non-Javadoc)
	 * @see javax.swing.AbstractButton#setIcon(javax.swing.Icon)
	 */
	public void setIcon(Icon icon)
    {
        // The icon is kept only in m_icon; the superclass never receives it.
        m_icon = icon;
        repaint();
    }

	/**
	 * This method will set the icon .
	 * 
	 * @param strIconState
	 */
	public void setIcon(String strIconState)
    {
        m_strIconState = strIconState;
        m_icon = createIcon(m_strIconState);
        repaint();
    }

	/**
	 * This method will get the state of icon
	 * 
	 * @return String
	 */
	public String getIconState()
    {
        return m_strIconState;
    }

	/* (non-Javadoc)
	 * @see javax.swing.AbstractButton#getIcon()
	 */
	public Icon getIcon()
    {
        // This always returns null; the icon lives in m_icon and is drawn only by paintComponent.
        return null;
    }

	/**
	 * This method will set the path od icon
	 * 
	 * @param strAvailIcon
	 * @param strAvailRollIcon
	 * @param strActiveIcon
	 * @param strActiveRollIcon
	 */
	public void setIconsPath(String strAvailIcon, String strAvailRollIcon, String strActiveIcon, String strActiveRollIcon)
    {
        m_strAvailIcon = strAvailIcon;
        m_strAvailRollIcon = strAvailRollIcon;
        m_strActiveIcon = strActiveIcon;
        m_strActiveRollIcon = strActiveRollIcon;
        // The current state is kept and only its image is rebuilt from the new paths. No repaint
        // is requested.
        m_icon = createIcon(m_strIconState);
    }

	/**
	 * 
	 * This class will change the new status of icon with respect to mouse pointer.
	 *
	 */
	class ToolbarMouseListener extends MouseAdapter
    {

		public void mouseExited(MouseEvent e)
        {
            // A disabled button ignores hover, so its disabled icon stays.
            if(isEnabled())
            {
                // Only the roll states go back to their base state; after one change the second
                // check cannot match.
                if(m_strIconState.equals("activeRoll"))
                {
                    m_strIconState = "active";
                    m_icon = createIcon(m_strIconState);
                }
                if(m_strIconState.equals("availableRoll"))
                {
                    m_strIconState = "available";
                    m_icon = createIcon(m_strIconState);
                }
                repaint();
            }
        }

		public void mouseEntered(MouseEvent e)
        {
            if(isEnabled())
            {
                if(m_strIconState.equals("active"))
                {
                    m_strIconState = "activeRoll";
                    m_icon = createIcon(m_strIconState);
                }
                if(m_strIconState.equals("available"))
                {
                    m_strIconState = "availableRoll";
                    m_icon = createIcon(m_strIconState);
                }
                repaint();
            }
        }
    }

	/* (non-Javadoc)
	 * @see java.awt.Component#setEnabled(boolean)
	 */
	public void setEnabled(boolean b)
    {
        if(!b)
        {
        	// Without an unavailable path, the current icon stays while disabled. The state string
        	// is never changed here, so enabling rebuilds the icon from it when icon paths are set.
        	if(m_strUnavailIcon != null)
        	{
        		m_icon = new ImageIcon(classLoader.getResource(m_strUnavailIcon));
        	}
        } else if(m_strAvailIcon != null)
        {
            m_icon = createIcon(m_strIconState);
        }
        super.setEnabled(b);
    }

}
