/*
 * Converts channel messages to byte buffers and back, one object per buffer.
 */
package codec;

import java.nio.ByteBuffer;

public interface ChannelCodec {
    ByteBuffer encode(Object message);

    Object decode(ByteBuffer message);
}
