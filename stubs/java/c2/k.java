// Stands in for WorkManager's work key.
package c2;

public final class k {
    public final String a;

    public k(String a) {
        this.a = a;
    }
}
