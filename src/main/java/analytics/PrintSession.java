/*
 * Wraps one print key, fixed at construction, as a session value.
 */
package analytics;

import keys.PrintKey;

public final class PrintSession {
    public final PrintKey key;

    public PrintSession(PrintKey key) {
        this.key = key;
    }
}
