/*
 * Holds the message sender and channel suffix used for calls into Flutter, plus one codec shared
 * by every instance. The codec turns a message into Java serialization bytes and back. A null
 * reply buffer decodes to null, and any IO or class-loading failure is rethrown as
 * IllegalArgumentException, so callers see a single unchecked exception type.
 */
package flutterapi;

import codec.ChannelCodec;
import codec.MessageSender;

import io.flutter.plugin.editing.a_2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class FlutterApi {
    /**
     * Created on first access, then reused by every caller.
     */
    public static final Lazy<ChannelCodec> codec = LazyKt.lazy(Codec::new);

    public final MessageSender messenger;

    public String messageChannelSuffix = "";

    public FlutterApi(a_2 messenger) {
        this.messenger = messenger;
    }

    // Carries the null, strings and lists that these calls send, as serialized Java values.
    public static final class Codec implements ChannelCodec {
        @Override
        public ByteBuffer encode(Object message) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(message);
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
            return ByteBuffer.wrap(bytes.toByteArray());
        }

        @Override
        public Object decode(ByteBuffer message) {
            if (message == null) {
                return null;
            }
            // Copies only the bytes between position and limit, and leaves the buffer's position
            // at its limit.
            byte[] bytes = new byte[message.remaining()];
            message.get(bytes);
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
                return in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }
}
