/*
 * Value object describing the analytics event for one setting screen: its screen id and non-null
 * action, category and label. equals and hashCode compare all four fields, so identical entries
 * loaded from XML collapse into one element of a hash set.
 */
package app.analytics.settings;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsSettingItem {

    /**
     * Lookup key in the tracker's id map; the loader sets it to 0 when the attribute is absent.
     */
    public final int settingScreenId;
    public final String action;
    public final String category;
    public final String label;

    public AnalyticsSettingItem(final int settingScreenId, final String action, final String category,
                                final String label) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(label, "label");
        this.settingScreenId = settingScreenId;
        this.action = action;
        this.category = category;
        this.label = label;
    }

    public boolean equals(Object other) {
        // The same reference is equal at once; any object that is not an AnalyticsSettingItem,
        // null included, is unequal.
        if (this != other) {
            if (other instanceof AnalyticsSettingItem) {
                AnalyticsSettingItem analyticsSettingItem = (AnalyticsSettingItem) other;
                return (this.settingScreenId == analyticsSettingItem.settingScreenId &&
                        Intrinsics.areEqual(this.action, analyticsSettingItem.action) &&
                        Intrinsics.areEqual(this.category, analyticsSettingItem.category) &&
                        Intrinsics.areEqual(this.label, analyticsSettingItem.label));
            }
            return false;
        }
        return true;
    }

    /**
     * Computes ((id*31 + action)*31 + category)*31 + label with int wraparound; id 1 with all
     * three string hashes 0 gives 961*31 = 29791.
     */
    public int hashCode() {
        int result = 0;
        int j = this.settingScreenId * 31;
        int i = (this.action != null) ? this.action.hashCode() : 0;
        j = (j + i) * 31;
        i = (this.category != null) ? this.category.hashCode() : 0;
        j = (j + i) * 31;
        if (this.label != null)
            result = this.label.hashCode();
        return j + result;
    }

    public String toString() {
        return "AnalyticSettingItem(" +
                "settingScreenId=" + this.settingScreenId +
                ", action=" + this.action +
                ", category=" + this.category +
                ", label=" + this.label + ")";
    }

}
