/*
 * Plays a WAV sound once from the classpath without waiting for it to finish. play() finds the
 * resource, opens a Clip from its audio stream, adds a listener that closes the line when playback
 * stops, then starts the clip. The stream is closed in finally. Each failure is rethrown as the
 * same exception type with a fixed code as its message.
 */
package com.weldazo.startup.ui;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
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
		// Package-style path; the audio stream is located through the classpath below.
		m_audioFile = new File(filePath);
		
		try
		{
			//Create Audio Input Stream
			URL audioUrl = getClass().getResource("/" + filePath);
			// getResource returns null when the file is not on the classpath.
			if (audioUrl == null)
			{
				// This exception is caught below, so the caller receives MMI_9005 rather than the
				// path.
				throw new IOException(filePath);
			}
			this.ain = AudioSystem.getAudioInputStream(audioUrl);
			
			//Create Dataline Information 
			DataLine.Info info = new DataLine.Info(Clip.class,ain.getFormat());
			m_audioClip = (Clip) AudioSystem.getLine(info);
			// Opening a Clip loads the audio data from the stream, so the stream can be closed in
			// finally while the clip keeps playing.
			m_audioClip.open(this.ain);
			m_audioClip.addLineListener(new LineListener()
			{
				public void update(LineEvent event)
				{
					// STOP fires when the clip plays to its end, so closing here frees the line
					// after one play.
					if (event.getType() == LineEvent.Type.STOP)
					{
						event.getLine().close();
					}
				}
			});
			// start returns at once and playback runs in the background.
			m_audioClip.start();
		}
		catch(UnsupportedAudioFileException uae)
		{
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
		finally
		{
			if (this.ain != null)
			{
				try
				{
					this.ain.close();
				}
				catch(IOException closeEx)
				{
				}
			}
		}
		
		return;
	}
	
	
}
