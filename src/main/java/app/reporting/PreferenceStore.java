/*
 * Destroyable keyed store that reports readiness and looks up or checks SpecialPermission values
 * by string key.
 */
package app.reporting;

import app.permission.special.SpecialPermission;

public interface PreferenceStore extends Destroyable {

    boolean isReady();

    SpecialPermission getValue(String key);

    boolean contains(String key);
}
