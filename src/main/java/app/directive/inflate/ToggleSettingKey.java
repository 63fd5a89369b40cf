/*
 * Pairs a setting key with the flag value that the menu reads through Menu.MenuEntry, and compares
 * entries by both fields.
 */
package app.directive.inflate;

import d.a.a.route.menu.Menu;

public final class ToggleSettingKey implements Menu.MenuEntry {

    public final String settingKey;
    public final boolean enableDirective;

    /**
     *
     * @param key settings key
     * @param enableDirective value of the setting that enables the directive
     */
    public ToggleSettingKey(final String key, final boolean enableDirective) {
        this.settingKey = key;
        this.enableDirective = enableDirective;
    }

    @Override
    public String getKey() {
        return settingKey;
    }

    @Override
    public boolean isFlagged() {
        return enableDirective;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ToggleSettingKey)) return false;

        final ToggleSettingKey that = (ToggleSettingKey) o;

        // Equal only when both key and flag match; a null key makes equals and hashCode throw
        // NullPointerException.
        return (this.settingKey.equals(that.settingKey) && this.enableDirective == that.enableDirective);
    }

    @Override
    public int hashCode() {
        int result = settingKey.hashCode();
        // Adds the key's hash to the flag's Boolean hash (1231 for true, 1237 for false) and
        // multiplies by 31, so equal entries always get equal hashes.
        result = 31 * (result + Boolean.valueOf(enableDirective).hashCode());
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("settingsKey[").append(settingKey).append("] ");
        sb.append("valueToEnableDirective[").append(String.valueOf(enableDirective)).append("]");
        return sb.toString();
    }
}
