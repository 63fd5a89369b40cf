/*
 * Names the two flows a map-management hook can run: startup and map migration.
 */
package app.ferry.suggest;

public enum FlowType {
    STARTUP_FLOW,
    MAP_MIGRATION_FLOW
}
