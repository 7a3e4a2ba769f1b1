/*
 * Plays a WAV sound bundled on the classpath: the resource is read as an audio stream, a Clip line
 * matching its format is obtained and opened with that stream, and playback is started. Each
 * failure is rethrown as a new exception that carries only a code string.
 */
package com.weldazo.startup.ui;

import java.io.File;
import java.io.InputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Plays the startup sound.
 */
public class StartupMusic {

	  /**
	   * Held in a field so the clip stays reachable after play returns, since start only begins
	   * playback and does not wait for it to finish.
	   */
	  private Clip m_audioClip;
	  private AudioInputStream ain=null;
	  private File m_audioFile = null;

	  /**
	   * Play the sound from a classpath resource using a Clip
	   */
	  private void play() throws UnsupportedAudioFileException, LineUnavailableException, Exception {
		  String filePath="com/weldazo/startup/resource/Start.WAV";
			InputStream inputStream=getClass().getClassLoader().getResourceAsStream(filePath);

		try {
		    ain = AudioSystem.getAudioInputStream(inputStream);
		    //creating and loading the clip
		    DataLine.Info info = new DataLine.Info(Clip.class, ain.getFormat());
		    m_audioClip = (Clip) AudioSystem.getLine(info);
		    m_audioClip.open(ain);
	        //start the playing
	        m_audioClip.start();
			}catch(UnsupportedAudioFileException uae){
				// Each catch throws a new exception with a fixed code string, so callers see the
				// code rather than the caught exception's message.
				throw new UnsupportedAudioFileException("SHT_0001");
			}catch(LineUnavailableException lue){
				throw new LineUnavailableException("SHT_0002");
			} catch (Exception ioe) {
				throw new Exception("MMI_9005");
			 }
		
	}
}
