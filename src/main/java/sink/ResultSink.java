/*
 * Takes each delivered message, such as a message event's payload.
 */
package sink;

public interface ResultSink {
    void deliver(Object message);
}
