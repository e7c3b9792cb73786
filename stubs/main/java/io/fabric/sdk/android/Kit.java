// Stand-in for Fabric's Kit: a service that Fabric.with starts.
package io.fabric.sdk.android;

import java.util.Collection;
import java.util.Collections;

public abstract class Kit {

    /**
     * Kits started along with this one.
     */
    protected Collection<? extends Kit> getKits() {
        return Collections.emptyList();
    }
}
