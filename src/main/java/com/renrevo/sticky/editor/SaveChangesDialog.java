/*
 * Shows a three-button confirmation dialog: save, don't save and cancel. The caller's callback
 * runs for the positive and negative buttons and gets the DialogAction, so it can tell them apart.
 * The neutral cancel button only closes the dialog.
 */
package com.renrevo.sticky.editor;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renrevo.sticky.R;

public class SaveChangesDialog {
    public static void showSaveChangesDialog(Context context, MaterialDialog.SingleButtonCallback callback) {
        new MaterialDialog.Builder(context)
                .title(context.getString(R.string.save_changes_title))
                .content(context.getString(R.string.save_changes_description))
                .negativeText(R.string.dont_save)
                .negativeColorRes(R.color.red_1)
                .positiveText(R.string.save)
                .positiveColorRes(R.color.blue_1)
                .neutralText(R.string.cancel_button)
                .neutralColorRes(R.color.blue_1)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The callback runs before dismiss, so if it throws, dismiss is skipped
                        // and the dialog stays up.
                        callback.onClick(dialog, which);
                        dialog.dismiss();
                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Cancel never reaches the callback, so the caller is not told when the
                        // user backs out this way.
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        callback.onClick(dialog, which);
                        dialog.dismiss();
                    }
                })
                .build().show();
    }
}
