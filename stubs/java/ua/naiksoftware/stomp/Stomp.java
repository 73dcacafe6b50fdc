/* Stand-in for the STOMP client ua.naiksoftware.stomp (StompProtocolAndroid, RxJava 2), which no registry serves: STOMP 1.2 over okhttp 3's WebSocket; only the members the app calls. */
package ua.naiksoftware.stomp;

public class Stomp {

    /** The WebSocket the client talks over. */
    public enum ConnectionProvider {
        OKHTTP
    }

    /** A client for the STOMP endpoint at uri (ws:// or wss://); nothing connects before connect(). */
    public static StompClient over(ConnectionProvider provider, String uri) {
        return new StompClient(uri);
    }
}
