/* Stand-in for the STOMP client ua.naiksoftware.stomp (StompProtocolAndroid, RxJava 2), which no registry serves: STOMP 1.2 over okhttp 3's WebSocket; only the members the app calls. */
package ua.naiksoftware.stomp.dto;

import java.util.ArrayList;
import java.util.List;

/** One STOMP frame: a command, headers and a text body. */
public class StompMessage {

    private static final char TERMINATOR = '\u0000';

    private final String command;
    private final List<StompHeader> headers;
    private final String payload;

    public StompMessage(String command, List<StompHeader> headers, String payload) {
        this.command = command;
        this.headers = headers == null ? new ArrayList<StompHeader>() : headers;
        this.payload = payload;
    }

    public String getStompCommand() {
        return command;
    }

    public String getPayload() {
        return payload;
    }

    /** The value of the first header named key, or null. */
    public String findHeader(String key) {
        for (StompHeader header : headers) {
            if (header.getKey().equals(key)) {
                return header.getValue();
            }
        }
        return null;
    }

    /** The frame as sent on the wire; header values escaped except in CONNECT frames. */
    public String compile() {
        boolean escape = !"CONNECT".equals(command);
        StringBuilder out = new StringBuilder(command).append('\n');
        for (StompHeader header : headers) {
            out.append(escape ? escape(header.getKey()) : header.getKey()).append(':')
                    .append(escape ? escape(header.getValue()) : header.getValue()).append('\n');
        }
        out.append('\n');
        if (payload != null) {
            out.append(payload);
        }
        return out.append(TERMINATOR).toString();
    }

    /** Reads one frame; null for a heartbeat (end-of-lines only). */
    public static StompMessage from(String data) {
        if (data == null || data.trim().isEmpty()) {
            return null;
        }
        String frame = data;
        int end = frame.indexOf(TERMINATOR);
        if (end >= 0) {
            frame = frame.substring(0, end);
        }
        frame = frame.replaceFirst("^[\r\n]+", "");
        int bodyStart = frame.indexOf("\n\n");
        int crlfBody = frame.indexOf("\r\n\r\n");
        String head;
        String body;
        if (crlfBody >= 0 && (bodyStart < 0 || crlfBody < bodyStart)) {
            head = frame.substring(0, crlfBody);
            body = frame.substring(crlfBody + 4);
        } else if (bodyStart >= 0) {
            head = frame.substring(0, bodyStart);
            body = frame.substring(bodyStart + 2);
        } else {
            head = frame;
            body = "";
        }
        String[] lines = head.split("\r?\n");
        String command = lines[0].trim();
        boolean unescape = !"CONNECTED".equals(command);
        List<StompHeader> headers = new ArrayList<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                String key = lines[i].substring(0, colon);
                String value = lines[i].substring(colon + 1);
                headers.add(new StompHeader(unescape ? unescape(key) : key, unescape ? unescape(value) : value));
            }
        }
        return new StompMessage(command, headers, body);
    }

    private static String escape(String value) {
        return value.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n").replace(":", "\\c");
    }

    private static String unescape(String value) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' && i + 1 < value.length()) {
                char next = value.charAt(++i);
                out.append(next == 'n' ? '\n' : next == 'r' ? '\r' : next == 'c' ? ':' : next);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
