/*
 * A data migration hook that only sets its reported name.
 */
package app.startup.hooks;

import app.context.AppContext;

public final class MigrationHook extends DataMigrationHook {
    public MigrationHook(AppContext appContext) {
        super(appContext);
    }

    @Override
    public String getName() {
        return "MigrationFromEmulatedStorage";
    }
}
