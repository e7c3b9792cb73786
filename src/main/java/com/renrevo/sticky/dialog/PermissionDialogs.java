/*
 * Offers a dialog that explains why a permission is needed and lets the user close it or jump to
 * this app's system App Info page. The caller keeps the dialog that show returns and passes it
 * back on the next call, so a second dialog is not stacked while one is still visible. The text
 * argument is passed to the builder's content, so it is a string resource id, not literal text.
 */
package com.renrevo.sticky.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renrevo.sticky.R;

public class PermissionDialogs {
    public static Dialog show(final Activity activity, Dialog dialog, int text) {
        // When the passed dialog is still on screen it is returned unchanged; a null or dismissed
        // one is replaced by a newly built dialog that is shown right away.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new MaterialDialog.Builder(activity)
                    .content(text)
                    .negativeText(R.string.close)
                    .negativeColorRes(R.color.green_1)
                    .positiveText(R.string.open_settings)
                    .positiveColorRes(R.color.green_1)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                            // The settings page is opened first, and then the dialog is dismissed
                            // so it is gone when the user comes back.
                            openAppSettings(activity);
                            materialDialog.dismiss();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                            materialDialog.dismiss();
                        }
                    })
                    .build();
            dialog.show();
        }
        return dialog;
    }

    private static void openAppSettings(Activity activity) {
        //Open the specific App Info page:
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The "package:" URI with this app's package name selects its own App Info page rather
        // than the general settings list.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        // The settings screen starts in its own task, and the next two flags keep it out of the
        // back stack and the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }
}
