/*
 * Plays the SIGNAL.WAV resource as a continuously looping sound. play releases any earlier clip
 * and stream, opens a new clip from the classpath and logs load failures. It returns silently if
 * no open clip results. Otherwise it looks up the master gain control, applies the static nValue
 * and starts the loop, which runs until stop. stop halts the clip but leaves it open, so the next
 * play closes and reopens it.
 */
package com.weldazo.startup.ui;

import com.weldazo.log.service.LogController;

import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * Audio Signal for selection
 * 
 * 
 */

public class AudioSignal extends JComponent {

	private Clip clip;

	boolean playing = false;

	private Timer timer = new Timer(0, null);

	private AudioSignal player = null;

	private AudioInputStream ain = null;

	public static FloatControl sampleControl; // for modifying volume

	// Gain applied while playing sound
	public static float nValue = 0.0f;

	Object control = "gainctl";

	/** LogController is used for logging in signals in NTCS. **/
	static LogController m_logController = getLogger();

	// Returns the log controller, or null if it can't be obtained
	public static LogController getLogger() {

		LogController logCont = null;

		try {

			logCont = LogController.getLogController();
		} catch (Exception ioe) {
			System.out.println(ioe.getMessage());
		}

		return logCont;
	}

	// method for playing the sound signal
	public void play() {

		try

		{

			// Closing first keeps repeated play calls from holding several open lines.
			if (clip != null) {
				clip.close();
			}
			if (ain != null) {
				ain.close();
			}
			InputStream inputStream = this.getClass().getClassLoader()
					.getResourceAsStream("com/weldazo/startup/resource/"
							+ "SIGNAL.WAV");
			ain = AudioSystem.getAudioInputStream(inputStream);
			DataLine.Info info = new DataLine.Info(Clip.class, ain.getFormat());
			clip = (Clip) AudioSystem.getLine(info);
			clip.open(ain);
		} catch (UnsupportedAudioFileException uae) {
			m_logController.addLogMsg("EVENT", "INFO",
			"UnsupportedAudioFileException");
		} catch (LineUnavailableException lue) {
			m_logController.addLogMsg("EVENT", "INFO",
			"LineUnavailableException");
		} catch (IOException ioe) {
			m_logController.addLogMsg("EVENT", "INFO", "Exception");
		} catch (Exception e) {
			m_logController.addLogMsg("EVENT", "INFO",
			"Exception in playing the signal sample");
		}
		// This covers both a first call that never obtained a clip and a clip whose open failed or
		// that was closed above.
		if (clip == null || !clip.isOpen()) {
			return;
		}
		// Set gain and then play audio
		addSampledControls();
		if (sampleControl != null) {
			// Master gain is in decibels, so the default 0.0 leaves the level unchanged. A value
			// outside the control's range makes setValue throw.
			sampleControl.setValue(nValue);
		}

		clip.start();
		clip.loop(Clip.LOOP_CONTINUOUSLY);
		timer.start();
		playing = true;
	}

	// Method for stoping the sound
	public void stop() {

		// This does nothing before the first play that obtains a clip. The playing flag is cleared
		// only when a clip exists.
		if (clip != null) {

			clip.stop();
			playing = false;
		}
	}

	// For modifying volume while playing audio signals
	void addSampledControls() {

		LogController.getLogController().addLogMsg("debug", "info",
				this.getClass().getName() + ":" + "in the addSampledControls method");

		try

		{

			// If the clip has no master gain control, the exception is logged and sampleControl
			// keeps the value it held before, possibly from an earlier clip.
			sampleControl = (FloatControl) clip
					.getControl(FloatControl.Type.MASTER_GAIN);

		} catch (IllegalArgumentException ia) {
			System.out
					.println("AudioSignal.addSampledControls() IllegalArgumentException control= "
							+ control);
			m_logController.addLogMsg("EVENT", "INFO",
			"IllegalArgumentException");
		} catch (Exception e) {
			System.out
					.println("AudioSignal.addSampledControls() Exception control= "
							+ control);
			m_logController.addLogMsg("EVENT", "INFO",
			"Exception in playing the signal sample");
		}

	}

}
