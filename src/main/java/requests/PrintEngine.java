/*
 * Creates its analytics from the same listeners, so analytics events reach the listeners the
 * engine was given.
 */
package requests;

import analytics.PrintAnalytics;

public final class PrintEngine {
    public final EventListeners listeners;

    public final PrintAnalytics analytics;

    public PrintEngine(EventListeners listeners) {
        this.listeners = listeners;
        this.analytics = new PrintAnalytics(listeners);
    }
}
