/*
 * A leaf condition that evaluates to the boolean stored under one key of one PropertyStore,
 * passing the caller's default through to getBoolean. Equality and hashing use that store and key.
 */
package app.settings.dependency;

import app.model.PropertyStore;

/**
 * SettingDependencyController without dependencies.
 */
public class SimpleBooleanDependency extends DependencyBase {

    /**
     * Key-Value adapter.
     */
    public final PropertyStore keyValueAdapter;

    /**
     * Setting name.
     */
    public final String settingName;

    /**
     * Creates new controller without default dependencies.
     *
     * @param keyValueAdapter The setting adapter.
     * @param settingName     The name of setting.
     */
    public SimpleBooleanDependency(PropertyStore keyValueAdapter, String settingName) {
        this.keyValueAdapter = keyValueAdapter;
        this.settingName = settingName;
    }

    /**
     * Two instances reading the same key of equal stores are equal, whatever their dependencies
     * hold.
     */
    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SimpleBooleanDependency that = (SimpleBooleanDependency) o;

        if (!keyValueAdapter.equals(that.keyValueAdapter)) {
            return false;
        }
        return settingName.equals(that.settingName);

    }

    @Override
    public int hashCode() {
        // Computed as 31 times the store hash plus the name hash, using the same two fields equals
        // compares.
        int result = keyValueAdapter.hashCode();
        result = 31 * result + settingName.hashCode();
        return result;
    }

    @Override
    public boolean evaluate(boolean defaultValue) {
        // Reads the store on every call; nothing is cached, so the result follows the latest
        // stored value.
        return keyValueAdapter.getBoolean(settingName, defaultValue);
    }

    @Override
    public String toString() {
        return "SimpleBooleanSettingDependencyController{" +
                "mKeyValueAdapter=" + keyValueAdapter +
                ", mSettingName='" + settingName + '\'' +
                ", mDependencies=" + dependencies +
                '}';
    }
}
