// Stands in for FirebaseOptions.
package P3;

public final class h_2 {
    public final String appId;
    public final String apiKey;
    public final String databaseUrl;
    public final String trackingId;
    public final String senderId;
    public final String storageBucket;
    public final String projectId;

    /**
     * No check here; FirebaseOptions rejects an empty application id.
     */
    public h_2(String appId, String apiKey, String databaseUrl, String trackingId, String senderId, String storageBucket, String projectId) {
        this.appId = appId;
        this.apiKey = apiKey;
        this.databaseUrl = databaseUrl;
        this.trackingId = trackingId;
        this.senderId = senderId;
        this.storageBucket = storageBucket;
        this.projectId = projectId;
    }
}
