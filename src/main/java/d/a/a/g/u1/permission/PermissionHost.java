/*
 * Joins PreferenceStore and ShortcutHost into one type, implemented by SpecialPermissionChecker.
 */
package d.a.a.g.u1.permission;

import app.reporting.PreferenceStore;
import app.ui.shortcut.ShortcutHost;

public interface PermissionHost extends PreferenceStore, ShortcutHost {
}
