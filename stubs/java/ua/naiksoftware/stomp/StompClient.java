/* Stand-in for the STOMP client ua.naiksoftware.stomp (StompProtocolAndroid, RxJava 2), which no registry serves: STOMP 1.2 over okhttp 3's WebSocket; only the members the app calls. */
package ua.naiksoftware.stomp;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;

/**
 * A STOMP session over one WebSocket. connect() opens the socket and sends CONNECT (with the
 * heart-beat asked for); on CONNECTED the topics asked for so far are subscribed and the frames
 * waiting are sent. Each topic() subscriber gets its own SUBSCRIBE id and the MESSAGE frames
 * carrying it; cancelling sends UNSUBSCRIBE. Heartbeats go out at the agreed rate, and missing
 * server heartbeats are reported as FAILED_SERVER_HEARTBEAT.
 */
public class StompClient {

    private static final String TAG = "StompClient";
    private static final int NORMAL_CLOSURE = 1000;

    private final String uri;
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Subject<LifecycleEvent> lifecycle = PublishSubject.<LifecycleEvent>create().toSerialized();
    private final Subject<StompMessage> messages = PublishSubject.<StompMessage>create().toSerialized();
    /** {subscription id, destination} of each subscription still wanted */
    private final List<String[]> subscriptions = new ArrayList<>();
    private final List<StompMessage> waiting = new ArrayList<>();
    private final CompositeDisposable heartbeats = new CompositeDisposable();
    private int clientHeartbeat;
    private int serverHeartbeat;
    private WebSocket webSocket;
    private boolean connected;
    private volatile long lastReceived;
    private volatile boolean heartbeatFailureReported;

    StompClient(String uri) {
        this.uri = uri;
    }

    /** Sends a heartbeat at least every ms milliseconds (0: none). */
    public StompClient withClientHeartbeat(int ms) {
        clientHeartbeat = ms;
        return this;
    }

    /** Asks the server for a heartbeat every ms milliseconds (0: none). */
    public StompClient withServerHeartbeat(int ms) {
        serverHeartbeat = ms;
        return this;
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycle.toFlowable(BackpressureStrategy.BUFFER);
    }

    /** Opens the session, unless one is open or opening. */
    public synchronized void connect(List<StompHeader> headers) {
        if (webSocket != null) {
            return;
        }
        final List<StompHeader> connectHeaders = new ArrayList<>();
        connectHeaders.add(new StompHeader("accept-version", "1.1,1.2"));
        connectHeaders.add(new StompHeader("heart-beat", clientHeartbeat + "," + serverHeartbeat));
        if (headers != null) {
            connectHeaders.addAll(headers);
        }
        Request request = new Request.Builder().url(uri).build();
        HttpUrl url = request.url();
        connectHeaders.add(1, new StompHeader("host", url.host()));
        webSocket = okHttpClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                if (isCurrent(socket)) {
                    lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED));
                    socket.send(new StompMessage("CONNECT", connectHeaders, null).compile());
                }
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                if (isCurrent(socket)) {
                    received(socket, text);
                }
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                socket.close(code, null);
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                if (isCurrent(socket)) {
                    closed();
                }
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                if (isCurrent(socket)) {
                    Log.e(TAG, "WebSocket failure", t);
                    lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR,
                            t instanceof Exception ? (Exception) t : new Exception(t)));
                    closed();
                }
            }
        });
    }

    private synchronized boolean isCurrent(WebSocket socket) {
        return socket == webSocket;
    }

    private void received(WebSocket socket, String text) {
        lastReceived = System.currentTimeMillis();
        heartbeatFailureReported = false;
        StompMessage frame = StompMessage.from(text);
        if (frame == null) {
            return;
        }
        switch (frame.getStompCommand()) {
            case "CONNECTED":
                onConnected(socket, frame.findHeader("heart-beat"));
                break;
            case "MESSAGE":
                messages.onNext(frame);
                break;
            case "ERROR":
                Log.e(TAG, "STOMP error: " + frame.findHeader("message") + " " + frame.getPayload());
                break;
            default:
                break;
        }
    }

    private void onConnected(final WebSocket socket, String heartBeat) {
        int serverSends = 0;
        int serverWants = 0;
        if (heartBeat != null && heartBeat.contains(",")) {
            String[] parts = heartBeat.split(",");
            serverSends = Integer.parseInt(parts[0].trim());
            serverWants = Integer.parseInt(parts[1].trim());
        }
        if (clientHeartbeat > 0 && serverWants > 0) {
            long every = Math.max(clientHeartbeat, serverWants);
            heartbeats.add(Observable.interval(every, every, TimeUnit.MILLISECONDS, Schedulers.computation())
                    .subscribe(tick -> socket.send("\n")));
        }
        if (serverHeartbeat > 0 && serverSends > 0) {
            final long every = Math.max(serverHeartbeat, serverSends);
            heartbeats.add(Observable.interval(every, every, TimeUnit.MILLISECONDS, Schedulers.computation())
                    .subscribe(tick -> {
                        // three intervals without any frame: the server is gone
                        if (System.currentTimeMillis() - lastReceived > 3 * every && !heartbeatFailureReported) {
                            heartbeatFailureReported = true;
                            lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT));
                        }
                    }));
        }
        List<StompMessage> toSend = new ArrayList<>();
        synchronized (this) {
            connected = true;
            for (String[] subscription : subscriptions) {
                toSend.add(subscribeFrame(subscription[0], subscription[1]));
            }
            toSend.addAll(waiting);
            waiting.clear();
        }
        for (StompMessage frame : toSend) {
            socket.send(frame.compile());
        }
    }

    private static StompMessage subscribeFrame(String id, String destination) {
        return new StompMessage("SUBSCRIBE", Arrays.asList(new StompHeader("id", id),
                new StompHeader("destination", destination), new StompHeader("ack", "auto")), null);
    }

    /** Sends frame now when connected, else once CONNECTED arrives. */
    private synchronized void sendOrKeep(StompMessage frame) {
        if (connected) {
            webSocket.send(frame.compile());
        } else {
            waiting.add(frame);
        }
    }

    /** The messages sent to destination, for as long as the Flowable is subscribed. */
    public Flowable<StompMessage> topic(final String destination) {
        // Each subscriber of the returned Flowable gets its own random subscription id and its own
        // SUBSCRIBE frame, even for a destination that is already subscribed. The library instead
        // keeps one shared stream, with one SUBSCRIBE, per destination path.
        return Flowable.defer(() -> {
            final String id = UUID.randomUUID().toString();
            synchronized (StompClient.this) {
                subscriptions.add(new String[]{id, destination});
                if (connected) {
                    webSocket.send(subscribeFrame(id, destination).compile());
                }
            }
            return messages.toFlowable(BackpressureStrategy.BUFFER)
                    .filter(message -> id.equals(message.findHeader("subscription")))
                    .doOnCancel(() -> unsubscribe(id));
        });
    }

    private synchronized void unsubscribe(String id) {
        for (int i = 0; i < subscriptions.size(); i++) {
            if (subscriptions.get(i)[0].equals(id)) {
                subscriptions.remove(i);
                if (connected) {
                    webSocket.send(new StompMessage("UNSUBSCRIBE",
                            Arrays.asList(new StompHeader("id", id)), null).compile());
                }
                return;
            }
        }
    }

    /** Sends data to destination when subscribed (once the session is connected). */
    public Completable send(final String destination, final String data) {
        return Completable.fromAction(() -> sendOrKeep(new StompMessage("SEND",
                Arrays.asList(new StompHeader("destination", destination),
                        new StompHeader("content-type", "text/plain;charset=UTF-8")), data)));
    }

    public void disconnect() {
        disconnectCompletable().subscribe(() -> { }, e -> Log.e(TAG, "Disconnect failed", e));
    }

    /** Sends DISCONNECT and closes the socket, when subscribed. */
    public Completable disconnectCompletable() {
        return Completable.fromAction(() -> {
            WebSocket socket;
            synchronized (StompClient.this) {
                socket = webSocket;
                if (socket != null && connected) {
                    socket.send(new StompMessage("DISCONNECT", new ArrayList<StompHeader>(), null).compile());
                }
            }
            if (socket != null) {
                socket.close(NORMAL_CLOSURE, null);
                closed();
            }
        });
    }

    private void closed() {
        synchronized (this) {
            webSocket = null;
            connected = false;
            waiting.clear();
        }
        heartbeats.clear();
        lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED));
    }
}
