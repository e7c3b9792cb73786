/*
 * Reports an install or update as an analytics event named application_installed or
 * application_updated, dispatched through the shared AppAnalytics instance. A NONE state sends
 * nothing.
 */
package com.renrevo.sticky.init;

import com.seltatia.a.AppAnalytics;
import com.seltatia.a.b.EventBuilder;
import com.seltatia.core.install.InstallState;

import kotlin.jvm.internal.Intrinsics;

public final class InstallEventReporter {

    public final void trackInstallStatus(InstallState installStatus) {
        Intrinsics.checkParameterIsNotNull(installStatus, "installStatus");

        if (!Intrinsics.areEqual(installStatus, InstallState.NONE)) {
            // A new EventBuilder is made for each dispatch and carries only the event name.
            AppAnalytics.getInstance().dispatch(
                    new EventBuilder(
                            Intrinsics.areEqual(installStatus, InstallState.INSTALL)
                                    ? installedKey
                                    : Intrinsics.areEqual(installStatus, InstallState.UPDATE)
                                    ? updatedKey
                                    : ""));
        }
    }

    private final String installedKey = "application_installed";
    private final String updatedKey = "application_updated";
}
