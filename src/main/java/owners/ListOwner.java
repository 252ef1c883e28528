/*
 * Holds a raw consumer that receives a result list.
 */
package owners;

import java.util.function.Consumer;

public final class ListOwner {
    public final Consumer resultHandler;

    public ListOwner(Consumer resultHandler) {
        this.resultHandler = resultHandler;
    }
}
