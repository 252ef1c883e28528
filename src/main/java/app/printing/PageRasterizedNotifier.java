/*
 * Runs on the main thread to send one rasterized page over the job's handler channel as
 * "onPageRasterized", with a map holding the pixel bytes, the page size and the job's index.
 */
package app.printing;

import java.nio.ByteBuffer;
import java.util.HashMap;

import util.MapUtils;

public final class PageRasterizedNotifier implements Runnable {
    public final PrintJob2 job;

    public final ByteBuffer buffer;

    public final int width;

    public final int height;

    public PageRasterizedNotifier(PrintJob2 job, ByteBuffer buffer, int width, int height) {
        this.job = job;
        this.buffer = buffer;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        // The buffer comes from ByteBuffer.allocate, so it has a backing array; the array is sent
        // whole, four bytes per pixel.
        byte[] array = this.buffer.array();
        HashMap hashMap = new HashMap();
        hashMap.put("image", array);
        MapUtils.putInts(this.width, hashMap, "width", this.height, "height");
        hashMap.put("job", this.job.index);
        this.job.handler.channel.a("onPageRasterized", hashMap, null);
    }
}
