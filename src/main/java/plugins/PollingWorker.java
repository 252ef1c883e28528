/*
 * Shared static map of sessions by name; Session locks on the map itself for every access.
 */
package plugins;

import java.util.HashMap;

public final class PollingWorker {
    public static final HashMap instances = new HashMap();
}
