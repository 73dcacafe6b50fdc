package com.cydafen.myseat.oldcode.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cydafen.myseat.oldcode.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Broadcast receiver that will get notified every time the device's network state changes.
 * It can be accessed from any domain Activity if it implements NetworkStateReceiverListener
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    private static final String TAG = "NetworkStateReceiver";

    private static NetworkStateReceiver sInstance;

    private final List<NetworkStateReceiverListener> networkStateReceiverListenerList = new ArrayList<>();

    /**
     * Stays false until the first broadcast arrives, so a listener added before then is told the
     * network is unavailable.
     */
    private boolean connected;

    /**
     * Returns the singleton instance of the Network State Receiver
     * @return the singleton instance
     */
    public static NetworkStateReceiver getInstance(){
        if(sInstance == null){
            sInstance = new NetworkStateReceiver();
        }

        return sInstance;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // Only CONNECTED counts as available. CONNECTING, or having no active network, counts as
        // unavailable.
        if (activeNetwork != null && activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
            connected = true;
        } else {
            connected = false;
        }

        // Every broadcast notifies all listeners, even when the state has not changed.
        notifyStateToAll();
    }

    /**
     * Method to notify all listeners the state
     */
    private void notifyStateToAll(){
        Log.v(TAG, "Size of listeners: " + networkStateReceiverListenerList.size());
        // Listeners must not add or remove listeners from inside the callback, or this loop throws
        // ConcurrentModificationException.
        for(NetworkStateReceiverListener networkStateReceiverListener : networkStateReceiverListenerList){
            notifyState(networkStateReceiverListener);
        }
    }

    private void notifyState(NetworkStateReceiverListener networkStateReceiverListener) {
        // addListener accepts null, so null entries are skipped here.
        if (networkStateReceiverListener != null) {
            Log.v(TAG, "Connected: " + connected);
            if(connected) {
                networkStateReceiverListener.networkAvailable();
            } else {
                networkStateReceiverListener.networkUnavailable();
            }
        }
    }

    /**
     * This method allows to add new listeners
     * @param networkStateReceiverListener listener object to add
     */
    public final void addListener(NetworkStateReceiverListener networkStateReceiverListener){
        networkStateReceiverListenerList.add(networkStateReceiverListener);
        // A new listener is told the current state right away instead of waiting for the next
        // change.
        notifyState(networkStateReceiverListener);
    }

    /**
     * This method allows to remove listeners
     * @param networkStateReceiverListener listener object to remove
     */
    public final void removeListener(NetworkStateReceiverListener networkStateReceiverListener){
        // Removes only the first occurrence if the same listener was added more than once.
        networkStateReceiverListenerList.remove(networkStateReceiverListener);
    }

    /**
     * Interface that defines the methods you can implement allow Activities to report any network
     * changes that may occur
     */
    public interface NetworkStateReceiverListener {
        /**
         * This method is invoked when the network changes to connected.
         */
        void networkAvailable();

        /**
         * It is invoked when the states changes to disconnected.
         */
        void networkUnavailable();
    }
}
