/*
 * Raw listener list plus a separate lock object, both fixed at construction.
 */
package work;

import java.util.ArrayList;

public final class ObserverRegistry {
    public final Object lock = new Object();

    public final ArrayList listeners = new ArrayList();
}
