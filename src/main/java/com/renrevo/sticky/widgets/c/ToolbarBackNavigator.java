/*
 * Turns a toolbar into the activity's action bar with a back arrow, and closes the activity when
 * that arrow is tapped.
 */
package com.renrevo.sticky.widgets.c;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.renrevo.sticky.R;

public class ToolbarBackNavigator {

    private AppCompatActivity activity;
    private final Toolbar toolbar;

    public ToolbarBackNavigator(AppCompatActivity activity, Toolbar toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;

        toolbar.setNavigationIcon(R.drawable.ic_back);
        activity.setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // this toolbar.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The listener closes the activity directly rather than going through the activity's
        // up-navigation handling.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }
}
