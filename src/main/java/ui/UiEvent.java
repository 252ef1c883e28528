/*
 * Empty marker object passed to UI event handlers.
 */
package ui;

public final class UiEvent {
}
