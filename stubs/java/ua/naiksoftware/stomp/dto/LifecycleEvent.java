/* Stand-in for the STOMP client ua.naiksoftware.stomp (StompProtocolAndroid, RxJava 2), which no registry serves: STOMP 1.2 over okhttp 3's WebSocket; only the members the app calls. */
package ua.naiksoftware.stomp.dto;

/** A change of the connection: opened, closed, failed, or the server's heartbeats stopped. */
public class LifecycleEvent {

    public enum Type {
        OPENED, CLOSED, ERROR, FAILED_SERVER_HEARTBEAT
    }

    private final Type type;
    private final Exception exception;

    public LifecycleEvent(Type type) {
        this(type, null);
    }

    public LifecycleEvent(Type type, Exception exception) {
        this.type = type;
        this.exception = exception;
    }

    public Type getType() {
        return type;
    }

    public Exception getException() {
        return exception;
    }
}
