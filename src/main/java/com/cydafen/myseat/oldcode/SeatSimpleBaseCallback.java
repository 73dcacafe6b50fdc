package com.cydafen.myseat.oldcode;

import com.cydafen.myseat.oldcode.presenter.BaseView;

import javax.net.ssl.SSLPeerUnverifiedException;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * This class will handle ASYNC calls callbacks
 * <p/>
 * This will have some generic behaviour
 */
public abstract class SeatSimpleBaseCallback<T> implements Callback<T> {

    private final BaseView baseView;

    public SeatSimpleBaseCallback(BaseView baseView) {
        this.baseView = baseView;
    }


    /**
     * Only SSL peer verification failures react here, by asking the view for a forced update;
     * other failures are left to subclasses.
     */
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (t instanceof SSLPeerUnverifiedException) {
            baseView.showForceUpdate();
        }
    }

}
