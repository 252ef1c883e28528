/*
 * Empty marker for an item waiting in a pending queue.
 */
package queue;

public final class PendingItem {
}
