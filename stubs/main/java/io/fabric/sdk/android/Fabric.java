// Stand-in for Fabric (io.fabric.sdk.android): keeps the kits it is started with and writes them to the log.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A new with() replaces the kits of the previous one.
 */
public class Fabric {

    private static final String TAG = "Fabric";
    private static final List<Kit> kits = new CopyOnWriteArrayList<>();

    public static void with(Context context, Kit... started) {
        // Unlike Fabric, which keeps the kits of its first start, each call replaces them.
        kits.clear();
        for (Kit kit : started) {
            add(kit);
        }
    }

    private static void add(Kit kit) {
        kits.add(kit);
        Log.i(TAG, "started " + kit.getClass().getSimpleName());
        for (Kit child : kit.getKits()) {
            add(child);
        }
    }

    /**
     * Null when no kit of that type was started.
     */
    public static <T extends Kit> T getKit(Class<T> type) {
        for (Kit kit : kits) {
            if (type.isInstance(kit)) {
                return type.cast(kit);
            }
        }
        return null;
    }
}
