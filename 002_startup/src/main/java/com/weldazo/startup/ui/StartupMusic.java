package com.weldazo.startup.ui;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

public class StartupMusic 
{
	private Clip m_audioClip;
	private AudioInputStream ain = null;
	private File m_audioFile = null;
	
	/**
	 * Play the startup sound at the time of Startup
	 *
	 */
	public void play()throws UnsupportedAudioFileException,LineUnavailableException,IOException{
		
		String filePath = "com/weldazo/startup/resource/Start.WAV"; 
		// Relative path, so it resolves against the process working directory, not the classpath.
		m_audioFile = new File(filePath);
		
		try
		{
			//Create Audio Input Stream
			this.ain = AudioSystem.getAudioInputStream(m_audioFile);
			
			//Create Dataline Information 
			DataLine.Info info = new DataLine.Info(Clip.class,ain.getFormat());
			m_audioClip = (Clip) AudioSystem.getLine(info);
			m_audioClip.open(this.ain);
			// start() returns at once; the clip keeps playing after play() returns.
			m_audioClip.start();
		}
		catch(UnsupportedAudioFileException uae)
		{
			// Each failure is rethrown as the same type carrying only a code string; the original
			// message is not passed on.
			throw new UnsupportedAudioFileException("SHT_0001");

		}
		catch(LineUnavailableException lue)
		{
			throw new LineUnavailableException("SHT_0002");
			
		}
		catch(IOException ioe)
		{
			throw new IOException("MMI_9005");
		}
		
		return;
	}
	
	
}
