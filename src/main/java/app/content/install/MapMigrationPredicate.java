/*
 * Decides whether a content item may go on to installation, based on its type and on map-migration
 * flags read from the hook's settings.
 */
package app.content.install;

import app.core.model.Content;

import java.util.Objects;

public final class MapMigrationPredicate<T> implements io.reactivex.functions.Predicate
{
    public final InitializeBackgroundInstallationHook hook;

    public MapMigrationPredicate(InitializeBackgroundInstallationHook initializeBackgroundInstallationHook) {
        this.hook = initializeBackgroundInstallationHook;
    }

    @Override // m0.a.g0.h
    public boolean test(Object obj) {
        Content it = (Content) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        InitializeBackgroundInstallationHook initializeBackgroundInstallationHook = this.hook;
        Objects.requireNonNull(initializeBackgroundInstallationHook);
        // Passes when any one of these holds: the item is VOICE content; the migrated flag is set;
        // the migration feature flag is off; no user choice is stored and the data-migrated flag
        // is set; or a stored user choice is true. Missing boolean keys read as false. For
        // example, with the feature on, not yet migrated and a stored choice of false, every
        // clause is false, so the item is filtered out and InstalledContentFlatMapper falls back
        // to NothingToDo.
        return it.getType() == Content.ContentType.VOICE || initializeBackgroundInstallationHook.settings.getBoolean("com.obsatro.mobile.MAP_MIGRATED", false) || !initializeBackgroundInstallationHook.settings.getBoolean("com.obsatro.mobile.setting.MAP_MIGRATION_FEATURE", false) || (!initializeBackgroundInstallationHook.settings.containsKey("com.obsatro.mobile.MOBILE_USER_CHOICE_MAP_MIGRATION") && initializeBackgroundInstallationHook.settings.getBoolean("com.obsatro.mobile.setting.MOBILE_BODRUM_DATA_MIGRATED", false)) || (initializeBackgroundInstallationHook.settings.containsKey("com.obsatro.mobile.MOBILE_USER_CHOICE_MAP_MIGRATION") && initializeBackgroundInstallationHook.settings.getBoolean("com.obsatro.mobile.MOBILE_USER_CHOICE_MAP_MIGRATION", false));
    }
}
