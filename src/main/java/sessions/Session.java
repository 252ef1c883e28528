/*
 * Registers named sessions in a shared static map. Constructing a session stores it under its name
 * and replaces any earlier one with that name. getInstance looks a session up and throws if it is
 * absent, and delete removes it. Every map access holds the map's lock.
 */
package sessions;

import plugins.PollingWorker;

public final class Session {
    public final String name;

    public Session(String name) {
        this.name = name;
        synchronized (PollingWorker.instances) {
            PollingWorker.instances.put(name, this);
        }
    }

    public static Session getInstance(String name) {
        synchronized (PollingWorker.instances) {
            Session session = (Session) PollingWorker.instances.get(name);
            if (session == null) {
                throw new IllegalStateException("No session named " + name);
            }
            return session;
        }
    }

    public void delete() {
        synchronized (PollingWorker.instances) {
            // The two-argument remove drops only this exact instance, so deleting a replaced
            // session throws instead of removing its successor.
            if (!PollingWorker.instances.remove(name, this)) {
                throw new IllegalStateException("Session " + name + " was already deleted");
            }
        }
    }
}
