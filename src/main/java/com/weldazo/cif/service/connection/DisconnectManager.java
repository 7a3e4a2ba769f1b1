package com.weldazo.cif.service.connection;

import com.weldazo.cif.service.DisconnectNotification;
import com.weldazo.cif.service.UTContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered DisconnectNotification actors (002 LaunchPadUI) that the terminal link is
 * gone. One notification per connection: further calls before the next connect are ignored.
 */
public class DisconnectManager {

	private static final DisconnectManager s_manager = new DisconnectManager();
	private final List<DisconnectNotification> m_actors = new CopyOnWriteArrayList<DisconnectNotification>();
	private boolean m_bNotified;

	private DisconnectManager() {
	}

	public static DisconnectManager getDisconnectManager() {
		return s_manager;
	}

	public void registerActor(DisconnectNotification actor) {
		if (actor != null && !m_actors.contains(actor)) {
			m_actors.add(actor);
		}
	}

	public void removeActor(DisconnectNotification actor) {
		m_actors.remove(actor);
	}

	/** Called when a new connection is up: the next disconnect is notified again. */
	public synchronized void connected() {
		m_bNotified = false;
	}

	public void notifyAllActors() {
		synchronized (this) {
			if (m_bNotified) {
				return;
			}
			m_bNotified = true;
		}
		UTContext.log("DisconnectManager: notifying " + m_actors.size() + " actor(s)");
		for (DisconnectNotification actor : m_actors) {
			try {
				actor.notifyDisconnect();
			} catch (RuntimeException e) {
				UTContext.log("DisconnectManager: " + actor + " failed: " + e);
			}
		}
	}
}
