package com.obsatro.navui.setting;

import java.util.Comparator;

/**
 * Supplies the comparator that orders setting version strings, which is used to check version
 * changes are increasing.
 */
public interface SettingProvider {

    /**
     * Returns the comparator to use to compare Setting version strings.
     */
    Comparator<String> getVersionComparator();
}
