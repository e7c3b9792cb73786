/*
 * Opens the system share chooser for one JPEG file, sending it as a FileProvider content URI.
 */
package com.renrevo.sticky.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import java.io.File;

public final class ShareHelper {
    public final void shareImage(Activity activity, File file) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(activity, "activity");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(file, "file");

        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setType("image/jpeg");
        // Grants the receiving app read access to the content URI placed in the intent.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority is the package name plus ".provider"; getUriForFile throws if no
        // FileProvider with that authority covers the file.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider
                .getUriForFile((Context) activity, activity.getApplicationContext().getPackageName() + ".provider", file));

        Intent choser = Intent.createChooser(intent, (CharSequence) "Share");

        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(choser, "Intent.createChooser(intent, \"Share\")");
        activity.startActivity(choser);
    }
}
