/*
 * Lazy check that builds the data/voices paths under both directories. It asks MigrationHook to
 * copy from the first path to the fallback when space allows, and returns the result of that copy.
 */
package app.startup.hooks;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VoicesDirectoryCheck extends Lambda<Boolean> implements Function0<Boolean> {
    public final MigrationHook hook;
    public final File voicesDir;
    public final File fallbackVoicesDir;

    public VoicesDirectoryCheck(MigrationHook migrationHook, File voicesDir, File fallbackVoicesDir) {
        super(0);
        this.hook = migrationHook;
        this.voicesDir = voicesDir;
        this.fallbackVoicesDir = fallbackVoicesDir;
    }

    @Override
    public Boolean invoke() {
        // Both paths use the same relative suffix, so the copy maps one voices tree onto the
        // other.
        File voicesPath = this.hook.appendPath(this.voicesDir, "data/voices");
        File fallbackVoicesPath = this.hook.appendPath(this.fallbackVoicesDir, "data/voices");
        MigrationHook migrationHook = this.hook;
        return migrationHook.copyDataIfSpace(voicesPath, fallbackVoicesPath);
    }
}
