/*
 * Consumes the Pair from StatusReportStarter: the server info string first and a list of
 * MapSelectionItem second. When INFO_ENABLED is set and the controller has not logged yet, it
 * reads display metrics and the app version name. It passes the version, the server info and a
 * description of each map item through orNotAvailable. It then marks the controller as logged, so
 * later emissions do nothing.
 */
package app.logging;

import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.util.Pair;

import app.map.selection.MapSelectionItem;
import app.util.DebugFlags;

import java.util.List;

public final class LogStatusReporter implements io.reactivex.functions.Consumer {
    public final LogExportController controller;

    public LogStatusReporter(final LogExportController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void accept(final Object object) {
        final Pair pair = (Pair) object;
        // The logged flag is shared through the controller, so the details are gathered at most
        // once per controller.
        if (DebugFlags.INFO_ENABLED && !this.controller.logged) {
            final DisplayMetrics displayMetrics = this.controller.context.getResources().getDisplayMetrics();
            final String packageName = this.controller.context.getPackageName();
            String nativeName;
            try {
                nativeName = this.controller.context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            }
            catch (PackageManager.NameNotFoundException ex) {
                if (DebugFlags.ERROR_ENABLED) {
                    ex.getMessage();
                }
                // A missing package falls back to "", which orNotAvailable turns into "n/a".
                nativeName = "";
            }
            LogExportController.orNotAvailable(nativeName);
            LogExportController.orNotAvailable("");
            LogExportController.orNotAvailable("21.2.238");
            LogExportController.orNotAvailable("Tue Aug 17 09:43:48 CEST 2021");
            LogExportController.orNotAvailable((String) pair.first);
            LogExportController.orNotAvailable("20210731.080845");
            LogExportController.orNotAvailable("20210805.022328");
            final int widthPixels = displayMetrics.widthPixels;
            for (final MapSelectionItem mapSelectionItem : (List<MapSelectionItem>) pair.second) {
                // A null item becomes "", and so "n/a"; otherwise the text is name, a space,
                // native name, a dot, code, a space and the aliases, for example "A B.c " followed
                // by the aliases.
                LogExportController.orNotAvailable(mapSelectionItem == null ? ""
                        : mapSelectionItem.getName() + " " + mapSelectionItem.getNativeName() + "."
                                + mapSelectionItem.getCode() + " " + mapSelectionItem.getAliases());
            }
            // Set only after the loop, so an exception while describing items leaves logged false
            // and allows another attempt.
            this.controller.logged = true;
        }
    }
}
