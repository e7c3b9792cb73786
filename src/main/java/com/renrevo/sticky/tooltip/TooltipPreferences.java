/*
 * Persists per-key tooltip show counts as ints in the private SharedPreferences file
 * tooltip_show_preferences; a key that was never written reads as 0.
 */
package com.renrevo.sticky.tooltip;

import android.content.Context;
import android.content.SharedPreferences;

class TooltipPreferences {

    private final SharedPreferences preferences;

    public TooltipPreferences(Context context) {
        preferences = context.getSharedPreferences("tooltip_show_preferences", Context.MODE_PRIVATE);
    }

    public int getShownCount(String key) {
        return preferences.getInt(key, 0);
    }

    public boolean isShownBelow(String key, int limit) {
        return getShownCount(key) < limit;
    }

    public void incrementShownCount(String key) {
        int shownCount = getShownCount(key);
        // apply updates memory at once and disk later, so the next getShownCount already sees the
        // count plus one.
        preferences.edit().putInt(key, shownCount + 1).apply();
    }
}
