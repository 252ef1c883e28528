/*
 * Holds the print engine that bridged requests are routed to.
 */
package requests;

public final class PrintController {
    public final PrintEngine engine;

    public PrintController(PrintEngine engine) {
        this.engine = engine;
    }
}
