/*
 * Holds one print controller, fixed at construction, for callers to reach.
 */
package bridge;

import requests.PrintController;

public final class PrintBridge {
    public final PrintController controller;

    public PrintBridge(PrintController controller) {
        this.controller = controller;
    }
}
