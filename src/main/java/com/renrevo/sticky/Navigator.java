/*
 * Opens the app's screens from a single Activity it holds: each method builds an explicit Intent
 * naming a target activity class and starts it from that activity. goHome also finishes the
 * calling activity, while the editor and gallery methods keep it.
 */
package com.renrevo.sticky;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renrevo.sticky.editor.EditorActivity;
import com.renrevo.sticky.gallery.GalleryActivity;
import com.renrevo.sticky.home.HomeActivity;

import kotlin.jvm.internal.Intrinsics;

public class Navigator {
    private final Activity activity;

    public Navigator(Activity activity) {
        // Null is rejected here with an exception naming the parameter, so every method can use
        // the activity without checks.
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.activity = activity;
    }

    public final void goHome() {
        Intent intent = new Intent((Context) this.activity, HomeActivity.class);
        this.activity.startActivity(intent);
        // Finishing after starting takes the current screen off the back stack, so Back from the
        // home screen does not return here.
        this.activity.finish();
    }

    public final void openEditor(String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intent intent = new Intent((Context) this.activity, EditorActivity.class);
        // The extra's key comes from EditorActivity's companion rather than a local literal, and
        // the id is non-null by the check above.
        intent.putExtra(EditorActivity.Companion.getIdExtraKey(), id);
        this.activity.startActivity(intent);
    }

    public final void openGallery() {
        Intent intent = new Intent((Context) this.activity, GalleryActivity.class);
        this.activity.startActivity(intent);
    }
}
