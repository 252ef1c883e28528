/*
 * Holds a values list, null until assigned, and a list of providers gathered meanwhile.
 */
package deferred;

import java.util.ArrayList;
import java.util.List;

import providers.ComponentProvider;

public final class Deferred {
    public List<Object> values;

    public final List<ComponentProvider> providers = new ArrayList<>();
}
