package com.cydafen.myseat.oldcode;

import com.cydafen.myseat.oldcode.presenter.BaseView;
import com.cydafen.myseat.oldcode.ui.dialog.NoConnectionDialog;
import com.cydafen.myseat.oldcode.utils.ErrorDialogManager;
import com.cydafen.myseat.oldcode.utils.ErrorUtils;
import com.cydafen.myseat.services.endpoints.response.BaseError;
import com.cydafen.myseat.services.utils.ErrorParser;

import java.io.IOException;

import javax.net.ssl.SSLPeerUnverifiedException;

import retrofit2.Call;
import retrofit2.Response;

/**
 *
 * This class will handle ASYNC calls callbacks
 *
 * <p/>
 * This will have some generic behaviour
 */

public abstract class SeatBaseCallback<T> extends SeatSimpleBaseCallback<T> implements NoConnectionDialog.OnTryAgainListener {

    /**
     * 0 shows the try-again dialog, 1 a plain error dialog; 2 and any other value show nothing.
     */
    private final int dialogType;
    private final BaseView baseView;
    private String mMessage;

    /**
     * When set, it replaces the dialog for both error bodies and null responses and is called even
     * when dialogType is 2.
     */
    CustomOnErrorAction customOnErrorAction = null;


    public SeatBaseCallback(BaseView baseView, int dialogType) {
        super(baseView);
        this.baseView = baseView;
        this.dialogType = dialogType;

    }

    public SeatBaseCallback(BaseView baseView, int dialogType, String mMessage) {
        super(baseView);
        this.baseView = baseView;
        this.dialogType = dialogType;
        this.mMessage = mMessage;
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {

        // A failed response without an error body shows nothing and goes straight to
        // onFinalResponse.
        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
            try {
                // The error body can be read only once. The RequestId header is passed as found
                // and may be absent.
                BaseError baseError = ErrorParser.parseResponse(response.errorBody().string(),
                        response.code(), call.request().header("RequestId"));
                if (customOnErrorAction == null) {
                    // dialog type 2 shows no dialog at all
                    if (dialogType != 2) {
                        showErrorDialog(baseError);
                    }
                } else {
                    customOnErrorAction.onErrorAction(getMessageId(baseError), baseError);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (response == null) {
            if (customOnErrorAction == null) {
                showGeneralError();
            } else {
                customOnErrorAction.onErrorAction(null, null);
            }
        }
        // Runs for every response, successful or not, after any dialog or custom action.
        onFinalResponse(call, response);

    }

    private void showErrorDialog(BaseError baseError) {
        // A message given in the constructor takes precedence over the one derived from the parsed
        // error.
        String messageId = mMessage;
        if (messageId == null) {
            messageId = getMessageId(baseError);
        }

        switch (dialogType) {
            case 0:
                showTryAgainErrorDialog(messageId);
                break;
            case 1:
                showErrorDialog(messageId);
                break;
            default:
                break;
        }
    }

    public interface CustomOnErrorAction {
        void onErrorAction(String messageId, BaseError baseError);
    }

    private String getMessageId(BaseError baseError) {
        return ErrorUtils.getErrorCustomMessageId(baseError);
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        super.onFailure(call, t);
        // SSL peer failures are handled only by the parent's force update; no general error is
        // shown and onFinalFailure is never called for them.
        if (!(t instanceof SSLPeerUnverifiedException)) {
            showGeneralError();
            onFinalFailure(call, t);
        }
    }

    /**
     * Will show the error dialog in the child interface.
     * <p/>
     * Just without try again.
     *
     * @param errorMessage the error message
     */
    private void showErrorDialog(String errorMessage) {
        baseView.showErrorMessage(errorMessage);
    }

    /**
     * Will show the error dialog in the child interface.
     * <p/>
     * It will show the try again dialog and will
     * listen to the answer in the {@link #onTryAgain()}
     *
     * @param errorMessage the error message
     */
    private void showTryAgainErrorDialog(String errorMessage) {
        baseView.showTryAgainErrorMessage(errorMessage, this);
    }

    void showGeneralError() {
        baseView.showErrorMessage(ErrorUtils.getGeneralErrorId());
    }

    @Override
    public final void onTryAgainListener() {
        // The open dialog is dismissed before the retry hook runs.
        ErrorDialogManager.dismissDialog();
        onTryAgain();
    }

    /**
     * This will be called if the 'Retry' button
     * is pressed in the dialog. Does nothing.
     */
    private void onTryAgain() {
    }

    /**
     * For further logic after calling onResponse()
     *
     * @param call     which call tried we have received the response for.
     * @param response Response object containing all returned value
     */
    public abstract void onFinalResponse(Call<T> call, Response<T> response);

    /**
     * For further logic after calling onFailure()
     *
     * @param call which call tried we have received the response for.
     * @param t    the cause of the failure
     */
    public abstract void onFinalFailure(Call<T> call, Throwable t);
}
