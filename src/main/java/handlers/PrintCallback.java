/*
 * Callback that receives a component provider to handle.
 */
package handlers;

import providers.ComponentProvider;

public interface PrintCallback {
    void handle(ComponentProvider provider);
}
