// Stands in for WorkManager's configuration.
package U1;

public final class b_2 {
    public final Object clock = new Object();
}
