// Stands in for the Play services TaskCompletionSource.
package r3;

import java.util.concurrent.CompletableFuture;

public final class i_2 {
    public final CompletableFuture<Object> a = new CompletableFuture<>();

    public void a(Exception error) {
        a.completeExceptionally(error);
    }

    public void b(Object value) {
        a.complete(value);
    }
}
