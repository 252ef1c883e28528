/*
 * Supplies one component on demand, possibly null, as DeferredProvider.EMPTY does.
 */
package providers;

public interface ComponentProvider {
    Object get();
}
