package com.drarator.www.acegearneo.acitivities;

import com.drarator.www.acegearneo.base.BaseApp;

import cn.pedant.SweetAlert.SweetAlertDialog;
import rx.Subscriber;

/**
 * A call of the oldest version's screens that shows its progress in a dialog: the waiting text
 * while it runs, then the success or error text. Without a dialog an error is a toast.
 */
abstract class DialogSubscriber<T> extends Subscriber<T> {
    final SweetAlertDialog dialog;
    final String waitText;
    final String successText;
    final String errorText;

    DialogSubscriber(SweetAlertDialog dialog, String waitText, String successText, String errorText) {
        this.dialog = dialog;
        this.waitText = waitText;
        this.successText = successText;
        this.errorText = errorText;
    }

    /** The answer arrived, on the main thread. */
    abstract void done(T result);

    @Override
    public void onStart() {
        if (dialog != null) {
            dialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
            dialog.setTitleText(waitText);
            dialog.show();
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (dialog != null) {
            dialog.setTitleText(errorText);
            dialog.setContentText(e.getMessage());
            dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
        } else {
            BaseApp.showToast(e.getMessage());
        }
    }

    @Override
    public void onNext(T result) {
        if (dialog != null) {
            dialog.setTitleText(successText);
            dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
        }
        done(result);
    }
}
