// Stands in for the engine's binary messenger: no Dart handler listens, so every reply is null.
package io.flutter.plugin.editing;

import codec.MessageSender;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.function.Consumer;

public final class a_2 implements MessageSender {
    public final ArrayList<Object[]> sent = new ArrayList<>();

    @Override
    public void send(String channel, ByteBuffer message, Consumer<ByteBuffer> reply) {
        sent.add(new Object[]{channel, message});
        reply.accept(null);
    }
}
