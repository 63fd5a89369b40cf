/*
 * Records per-menu enabled and visible choices as four comma-separated id lists in a
 * PreferenceStore: enabled, disabled, visible and invisible. Setting a flag adds the id to one
 * list through addToList and removes it from the opposite list, rewriting that list only when the
 * removal changed it, so an id set only through these methods sits in at most one list of each
 * pair. readList and writeList convert between the stored string and a mutable list.
 */
package app.menu;

import app.screen.NavUtils;
import app.settings.PreferenceStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MenuVisibilitySettings {
    public final PreferenceStore config;

    public MenuVisibilitySettings(PreferenceStore config) {
        this.config = config;
    }

    public void setMenuEnabled(String menuId, boolean enabled) {
        if (enabled) {
            this.addToList("com.obsatro.navui.setting.menu.enabled", menuId);
            List<String> disabledList = this.readList("com.obsatro.navui.setting.menu.disabled");
            if (disabledList.remove(menuId)) {
                this.writeList("com.obsatro.navui.setting.menu.disabled", disabledList);
            }
        } else {
            this.addToList("com.obsatro.navui.setting.menu.disabled", menuId);
            List<String> enabledList = this.readList("com.obsatro.navui.setting.menu.enabled");
            if (enabledList.remove(menuId)) {
                this.writeList("com.obsatro.navui.setting.menu.enabled", enabledList);
            }
        }
    }

    /**
     * Rewrites the list only when the value is absent, so an id is never stored twice.
     */
    public final void addToList(String key, String value) {
        List<String> list = this.readList(key);
        if(!list.contains(value)) {
            list.add(value);
            this.writeList(key, list);
        }
    }

    public void setMenuVisible(String menuId, boolean visible) {
        if (visible) {
            this.addToList("com.obsatro.navui.setting.menu.visible", menuId);
            List<String> invisible = this.readList("com.obsatro.navui.setting.menu.invisible");
            if (invisible.remove(menuId)) {
                this.writeList("com.obsatro.navui.setting.menu.invisible", invisible);
            }
        } else {
            this.addToList("com.obsatro.navui.setting.menu.invisible", menuId);
            List<String> visibleList = this.readList("com.obsatro.navui.setting.menu.visible");
            if (visibleList.remove(menuId)) {
                this.writeList("com.obsatro.navui.setting.menu.visible", visibleList);
            }
        }
    }

    /**
     * Returns a new mutable list on each call; a value that NavUtils.hasText rejects gives an
     * empty list. Example: a stored a,b reads as [a, b].
     */
    public final List<String> readList(String key) {
        String value = this.config.getStringOrDefault(key, "");
        String[] array = null;
        if(NavUtils.hasText(value)) {
            array = value.split(",");
        }

        return array == null?new ArrayList<>():new ArrayList<>(Arrays.asList(array));
    }

    /**
     * Joins with commas and no escaping, so an id containing a comma reads back as two ids; an
     * empty list stores an empty string.
     */
    public final void writeList(String key, List<String> list) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String item : list) {
            if (first) {
                first = false;
            } else {
                sb.append(",");
            }

            sb.append(item);
        }

        this.config.putString(key, sb.toString());
    }
}
