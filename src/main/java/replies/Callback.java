/*
 * Turns a decoded channel reply into a worker outcome. A null reply means the channel could not be
 * reached, a list longer than one is an error, and anything else counts as success.
 */
package replies;

import java.util.List;

import workercallbacks.WorkerCallback;

public final class Callback {
    public final WorkerCallback callback;
    public final String channelName;
    public final int kind;

    public Callback(WorkerCallback callback, String channelName, int kind) {
        this.callback = callback;
        this.channelName = channelName;
        this.kind = kind;
    }

    // A reply is a list: one value on success, or code, message and details on error.
    public void reply(Object reply) {
        if (reply == null) {
            callback.done(new Exception("channel-error: Unable to establish connection on channel: '" + channelName + "'."));
        } else if (((List) reply).size() > 1) {
            List error = (List) reply;
            // For [code, message, details] the text is code: message; the details entry is
            // dropped.
            callback.done(new Exception(error.get(0) + ": " + error.get(1)));
        } else {
            callback.done(null);
        }
    }
}
