/*
 * Sends one message over a named channel. The codec encodes the message, the messenger delivers
 * it, and the raw reply is decoded with the same codec before it is handed to the callback.
 */
package channels;

import codec.ChannelCodec;
import codec.MessageSender;

import replies.Callback;

public final class PigeonCall {
    public final MessageSender messenger;
    public final String channel;
    public final ChannelCodec codec;
    public final Object taskQueue;

    public PigeonCall(MessageSender messenger, String channel, ChannelCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.channel = channel;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }

    public void send(Object message, Callback callback) {
        messenger.send(channel, codec.encode(message), reply -> callback.reply(codec.decode(reply)));
    }
}
