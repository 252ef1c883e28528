/*
 * Sends an encoded message on a named channel and hands the reply buffer to a consumer.
 */
package codec;

import java.nio.ByteBuffer;
import java.util.function.Consumer;

public interface MessageSender {
    void send(String channel, ByteBuffer message, Consumer<ByteBuffer> reply);
}
