/*
 * Starts with a delegate that always returns null and keeps the callback handler given at
 * construction; both fields can be reassigned.
 */
package deferred;

import handlers.PrintCallback;

import providers.ComponentProvider;

public final class DeferredProvider {
    public static final ComponentProvider EMPTY = () -> null;

    public ComponentProvider delegate = EMPTY;

    public PrintCallback handler;

    public DeferredProvider(PrintCallback handler) {
        this.handler = handler;
    }
}
