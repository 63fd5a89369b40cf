package app.ui.activityresult;

import android.content.Intent;

import app.ui.shortcut.ShortcutHost;

/**
 * Host extension that dispatches activity results.
 */
public interface ActivityResultHost extends app.reporting.ActivityResultHost, ShortcutHost {
    /**
     * Must be forwarded from the activity so listeners receive every result.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
