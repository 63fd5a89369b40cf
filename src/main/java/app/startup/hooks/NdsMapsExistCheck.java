/*
 * Zero-argument Kotlin lambda holding a MigrationHook and two directories. Invoking it appends
 * "NdsMaps" to each directory through the hook and returns the hook's copyDataIfSpace result for
 * the first and second paths.
 */
package app.startup.hooks;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NdsMapsExistCheck extends Lambda<Boolean> implements Function0<Boolean> {
    public final MigrationHook resolver;
    public final File firstDir;
    public final File secondDir;

    public NdsMapsExistCheck(MigrationHook resolver, File firstDir, File secondDir) {
        super(0);
        this.resolver = resolver;
        this.firstDir = firstDir;
        this.secondDir = secondDir;
    }

    @Override
    public Boolean invoke() {
        File firstNdsMaps = resolver.appendPath(firstDir, "NdsMaps");
        File secondNdsMaps = resolver.appendPath(secondDir, "NdsMaps");
        return resolver.copyDataIfSpace(firstNdsMaps, secondNdsMaps);
    }
}
