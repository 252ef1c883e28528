/*
 * Supplies the current print session, typed only as Object.
 */
package platform;

public interface PrintSessionHolder {
    Object current();
}
