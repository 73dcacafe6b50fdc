/* Stand-in for the STOMP client ua.naiksoftware.stomp (StompProtocolAndroid, RxJava 2), which no registry serves: STOMP 1.2 over okhttp 3's WebSocket; only the members the app calls. */
package ua.naiksoftware.stomp.dto;

public class StompHeader {

    private final String key;
    private final String value;

    public StompHeader(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
