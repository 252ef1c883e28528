package handlers;

public interface PrintCallback {
}
