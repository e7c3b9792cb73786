package com.renrevo.sticky.editor;

import android.content.Context;

import com.afollestad.materialdialogs.b_2;
import com.afollestad.materialdialogs.f_2;
import com.renrevo.sticky.R;

public class SaveChangesDialog {
    /**
     * Positive and negative buttons forward to callback then dismiss. The neutral cancel button
     * only dismisses, so the callback never learns of a cancel.
     */
    public static void showSaveChangesDialog(Context context, f_2.j callback) {
        new f_2.a_2(context)
                .a(context.getString(R.string.save_changes_title))
                .b(context.getString(R.string.save_changes_description))
                .f(R.string.dont_save)
                .e(R.color.red_1)
                .b(R.string.save)
                .c(R.color.blue_1)
                .d(R.string.cancel_button)
                .g(R.color.blue_1)
                .a(new f_2.j() {
                    @Override
                    public void a(f_2 dialog, b_2 which) {
                        // The callback runs before dismiss, so it still sees a live dialog.
                        callback.a(dialog, which);
                        dialog.dismiss();
                    }
                })
                .c(new f_2.j() {
                    @Override
                    public void a(f_2 dialog, b_2 which) {
                        dialog.dismiss();
                    }
                })
                .b(new f_2.j() {
                    @Override
                    public void a(f_2 dialog, b_2 which) {
                        callback.a(dialog, which);
                        dialog.dismiss();
                    }
                })
                .b().show();
    }
}
