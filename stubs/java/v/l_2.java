// Stands in for the androidx concurrent future adapter.
package v;

import java.util.concurrent.CompletableFuture;

public final class l_2 {
    public final Inner r = new Inner();

    public boolean isCancelled() {
        return r.isCancelled();
    }

    public Object get() {
        return r.get();
    }

    public static final class Inner extends CompletableFuture<Object> {
        @Override
        public Object get() {
            // A failure surfaces as an unchecked CompletionException here, unlike the androidx
            // future, whose get throws ExecutionException.
            return join();
        }
    }
}
