/*
 * Defines what each view gives its presenter: a way to receive it, error messages, a forced-update
 * prompt, a retry dialog, and task observation inherited from TaskObserver.
 */
package com.cydafen.myseat.oldcode.presenter;

import com.cydafen.myseat.oldcode.ui.dialog.NoConnectionDialog;

public interface BaseView<T> extends TaskObserver{

    void setPresenter(T presenter);

    void showErrorMessage(String msg);

    void showForceUpdate();

    void showTryAgainErrorMessage(String msg, NoConnectionDialog.OnTryAgainListener onTryAgainListener);
}
