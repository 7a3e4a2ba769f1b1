/*
 * Shows a signal-strength chart in its own window and feeds it from a background thread. createGUI
 * builds the frame around the shared chart component and starts run. Every second, run shows or
 * hides the window based on the connection state and the static showGraph flag. On every tenth
 * tick it reads the latest value from the static m_strength list and repaints. addList replaces
 * that list's single entry, windowClosing clears showGraph, and init builds one instance under a
 * static flag.
 */
package com.weldazo.startup.ui;

import com.weldazo.commonlib.MenuItemListener;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.startup.service.StartupManager;
import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/* 
 * Component class which extends JFrame
 */
@SuppressWarnings("serial")
public class SignalGraph extends JFrame implements Runnable,MenuItemListener,WindowListener {
	/**
	 * Set once init has built the signal graph.
	 */
	private static boolean s_bSingletonFlag =false;

	JPanel m_panel1;
	JPanel m_panel2;
	JPanel m_panel3;
	JPanel mainPanel;
	JPanel m_midPanel3;
	Graphics m_panel1GR,m_panel2GR,m_panel3GR,m_mainPanelGR;
	// Dimensions
	int m_nWIDTH=600;
	int m_nHEIGHT=400;
	int m_nX1=50,m_nY1=50;
	FontMetrics m_fontMetrics;
	Font m_font;
	String m_strXLabel,m_strYLabel;
	public LineChartComponent LineChartComponent=null;
	public static boolean showGraph = false;
	static List m_strength=new ArrayList();
	public static int m_nLastIndex=-1;
	int m_nYfreq=4; // y-frequency value
	int m_nXfreq=10; // x-frequency value
	int m_nJ=0,m_nK=0;
	int m_nXStr=0,m_nYStr=0;
	int m_nsigX=0,m_nsigY=0;
	int m_nx1,m_ny1,m_nsigOld=0;
	/**
	 * Rows of [x, y] pairs, allocated with m_nbufSize rows by makeBuffer; insert throws
	 * NullPointerException until then.
	 */
	public static int[][] buffer;
	int m_nbufSize=100;
	Thread m_t;
	
	/** Logger instance */
	static LogController m_logController = getLogger();

	
	/**
	 * Prints the exception message and returns null when the log controller can't be obtained; the
	 * static logger field is initialised from this.
	 */
	public static LogController getLogger(){
		LogController logCont = null;
		try{
			logCont = LogController.getLogController();
		}catch(Exception ioe){
			System.out.println(ioe.getMessage());
		}
		return logCont;
	}

	public static void addList(String str)
	{
		// Clearing before adding keeps at most one entry, so the sampling loop reads the latest
		// value at index 0.
		m_strength.clear();
		m_strength.add(str);
	}

	public void makeBuffer()
	{
		buffer=new int[m_nbufSize][2];
	}

	/**
	 * pack runs before setLocation, so centering uses the packed size. The sampling thread starts
	 * last, after the window listener is registered.
	 */
	public void createGUI() throws FileNotFoundException {
		Map<String, String> mapping = null;
		ScreenResourceManager colResourceManager=new ScreenResourceManager();
		// A missing resource file throws FileNotFoundException out of createGUI, so init leaves
		// its flag unset.
		mapping=colResourceManager.getScreenElements("SignalGraph");
		LineChartComponent = LaunchPad.getSignalGraph();
		add(LineChartComponent);
		LineChartComponent.setSize(625, 250);
		setTitle(mapping.get("title"));
		setSize(new Dimension(m_nWIDTH,m_nHEIGHT));
		ImageIcon launchIcon=new ImageIcon(this.getClass().getClassLoader().getResource("com/weldazo/startup/resource/images/SYSTRAY.gif"));
		setIconImage(launchIcon.getImage());
		pack();
		setLocation(this);
		setResizable(false);
		addWindowListener(this);
		m_t=new Thread(this);
		m_t.start();
	}
	@Override
	public void windowActivated(WindowEvent arg0) {

	}

	@Override
	public void windowClosed(WindowEvent arg0) {

	}

	@Override
	public void windowClosing(WindowEvent arg0) {
		// Closing only hides the frame; clearing showGraph stops the run loop from showing it
		// again on its next tick.
		StatusZone.setSignalGraphButton(false);
		StatusZone.m_moreButton.setEnabled(true);
		setVisible(false);
		showGraph=false;
	}

	@Override
	public void windowDeactivated(WindowEvent arg0) {

	}

	@Override
	public void windowDeiconified(WindowEvent arg0) {

	}

	@Override
	public void windowIconified(WindowEvent arg0) {

	}

	@Override
	public void windowOpened(WindowEvent arg0) {

	}
	@Override
	public void run()
	{
		String strQOF = " ";
		m_nx1=m_nWIDTH;
		m_ny1=m_nHEIGHT-m_nYfreq;
		m_nsigX=m_nWIDTH;
		int i1=0;
		int m=0;
		int index=0;
		int sigVal=0;
		boolean checkvalidVal = true;
		while(checkvalidVal)
		{
			try {
				Thread.sleep(1000);
			}
			catch(InterruptedException ie)
			{
				MessageHandler.displayMessage("MMI_9013", "In the Signal Graph");
			}
			// Runs every second, before the tenth-tick gate. No connection hides the window and
			// clears showGraph, a cleared flag hides it and re-enables the more button, and a set
			// flag shows it if it is hidden.
			if(!StartupManager.getStartupManager().isConnectionAvailable()) {
				setVisible(false);
				showGraph=false;
			} else if(!showGraph) {
				setVisible(false);
				StatusZone.m_moreButton.setEnabled(true);
			} else if(showGraph && !isVisible()) {
					setVisible(true);
			}

			// the signal value is only sampled every tenth tick
			i1++;
			if(i1<10)
			{
				continue;
			}
			i1=0;
			// With one entry, the first sample reads index 0 and m becomes 1. Each later sample
			// rounds the entry, writes it back through addList when connected, and resets m to 0.
			if(m<m_strength.size()){
				index=m;
			}else{
				if(!m_strength.isEmpty()){
					strQOF=(String)m_strength.get(index);
					double isig=Double.parseDouble(strQOF);
					strQOF=String.valueOf(Math.round(isig));
				}else{
					// With an empty list and no connection, m drops to -1. The read below then
					// throws and is logged, sigVal keeps its previous value, and m returns to 0.
					strQOF="0";
				}
				sigVal=(int)Double.parseDouble(strQOF);
				if(StartupManager.getStartupManager().isConnectionAvailable()){
					addList(strQOF);
				}
				m--;
				index=m;
			}
			try{
				strQOF=(String)m_strength.get(index);
				sigVal=(int)Double.parseDouble(strQOF);
			}catch(IndexOutOfBoundsException ibe){
				m_logController.addLogMsg("EVENT", "ERROR", "IndexOutOfBoundsException-No signal entry in the List");
			}
			LogController.getLogController().addLogMsg("debug", "info", this.getClass().getName()+":"+"Updating signal value: "+sigVal);
			// Moves by the change in signal times m_nYfreq: a value going from 3 to 5 adds 8.
			m_nsigY+=(sigVal-m_nsigOld)*m_nYfreq;
			repaint();
			m_nsigOld=sigVal;
			m++;

		}

	}

	@Override
	public void paint(Graphics gr) {
		super.paint(gr);
		LineChartComponent.paint(gr);
		LineChartComponent.repaint();
	}

	@Override
	public void update(Graphics g)
	{
		super.update(g);
		LineChartComponent.update(g);
	}

	public int getOffset(String s) throws NullPointerException{
		int result = 0;
		// Integer division happens before the rounding, so a width of 15 gives 7. m_fontMetrics
		// must be set, or this throws NullPointerException.
		result = Math.round(m_fontMetrics.stringWidth(s)/ 2);
		return(result);
	}

	public void setLookFeel()  //function to change look and feel of the screen
	{
		try
		{
			UIManager.setLookAndFeel(new WindowsLookAndFeel());
		}catch (UnsupportedLookAndFeelException ex)
		{
			String msg = "Windows Look and Feel not supported";
			LogController.getLogController().addLogMsg("debug", "info", this.getClass().getName()+":"+msg);
		}
	}


	/**
	 * Centres the frame from its current size, so it must run after sizing: a 600 by 400 frame on
	 * a 1920 by 1080 screen goes to (660, 340).
	 */
	public void setLocation(JFrame panel)
	{

		Toolkit toolkit = null;
		Dimension dimension = null;

		toolkit = Toolkit.getDefaultToolkit();
		dimension = toolkit.getScreenSize();

		int nScreenHeight = (int)dimension.getHeight();
		int nScreenWidth = (int)dimension.getWidth();

		int nFrameHeight = panel.getHeight();
		int nFrameWidth = panel.getWidth();


		//Center the frame on the screen
		panel.setLocation((nScreenWidth - nFrameWidth)/2, (nScreenHeight - nFrameHeight)/2);

	}


	public void insert(int x,int y)
	{
		// Copies from the last row down to row 1 so that no row is overwritten before it is read,
		// and the old last row is dropped. Each shifted x above 0 shrinks by m_nXfreq, so 600
		// becomes 590.
		for(int r=m_nbufSize-1; r>0; r--)
		{
			if(buffer[r-1][0]>0)
			buffer[r][0]=buffer[r-1][0]-m_nXfreq;
			else
			buffer[r][0]=buffer[r-1][0];
			buffer[r][1]=buffer[r-1][1];
		}
		buffer[0][0]=x;
		buffer[0][1]=y;
	}
	
	/**
	 * Builds a separate SignalGraph rather than using this instance, only once. If the screen
	 * resource file is missing, the exception is logged and no window is built.
	 */
	public void init(ActionEvent actionEvent)
	{
		// The flag is set only after createGUI succeeds, so a failed build can be retried by a
		// later call.
		if(s_bSingletonFlag)
		{
			return;
		}
		SignalGraph signalGraph;
		try{
			signalGraph = new SignalGraph();	
			signalGraph.createGUI();
			s_bSingletonFlag = true;
		}catch(FileNotFoundException fnfEx)
		{
			LogController.getLogController().addLogMsg("EVENT", "ERROR", "FileNotFoundException-"+fnfEx.getMessage());
		}		
		
		
	}
}
