// Stands in for the Play services Tasks.await.
package l3;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

public final class X6 {
    public static Object a(CompletableFuture<Object> task) throws ExecutionException, InterruptedException {
        return task.get();
    }
}
