/*
 * Empty marker class; instances compare only by identity.
 */
package keys;

public final class PrintKey {
}
