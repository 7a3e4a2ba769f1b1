/*
 * Tells registered ErrorActors that errors are waiting: actors register once on the shared
 * instance, and notifyActors calls each one on the caller's thread.
 */
package com.weldazo.exception;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered ErrorActors that errors are waiting in the ErrorMessageHolder.
 */
public class ErrorMessageNotifier {
    private static ErrorMessageNotifier s_notifier = new ErrorMessageNotifier();

    private final List<ErrorActor> m_actors = new ArrayList<ErrorActor>();

    private ErrorMessageNotifier() {
    }

    public static ErrorMessageNotifier getNotifier() {
        return s_notifier;
    }

    public synchronized void registerActor(ErrorActor actor) {
        // Null and already registered actors are skipped, so each actor is called once per
        // notification.
        if (actor != null && !m_actors.contains(actor)) {
            m_actors.add(actor);
        }
    }

    public synchronized void unregisterActor(ErrorActor actor) {
        m_actors.remove(actor);
    }

    public void notifyActors() {
        List<ErrorActor> actors;
        synchronized (this) {
            // The copy lets actors register or unregister during their callback, and none of them
            // runs while the lock is held.
            actors = new ArrayList<ErrorActor>(m_actors);
        }
        for (ErrorActor actor : actors) {
            actor.notifyErrorOccured();
        }
    }
}
