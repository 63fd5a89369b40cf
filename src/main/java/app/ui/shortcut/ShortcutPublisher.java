/*
 * Publishes one dynamic launcher shortcut per SegmentInfo, each opening this package's launch
 * activity with an intent action taken from the segment. Earlier dynamic shortcuts whose ids are
 * not in the new list are then disabled. Labels and the disabled message come from string
 * resources, the icon from a resolved theme attribute, and the rank from the segment. hasSegments
 * tells whether the platform level supports these shortcuts.
 */
package app.ui.shortcut;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import app.reporting.SegmentDisplay;
import app.screen.NavUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * SegmentDisplay that publishes the given entries as dynamic application shortcuts.
 */
public class ShortcutPublisher implements SegmentDisplay {

    public final Context context;

    /**
     * Creates a shortcut publisher.
     * @param context Context used to build and publish the shortcuts.
     */
    public ShortcutPublisher(final Context context) {
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    @Override
    public void showSegments(final List<SegmentInfo> segments) {
        final ShortcutManager manager = context.getSystemService(ShortcutManager.class);

        final List<ShortcutInfo> shortcuts = new ArrayList<>();
        final List<String> shortcutIds = new ArrayList<>();

        // Create new shortcuts and remember their ids.
        for (SegmentInfo segment : segments) {
            // The segment's description is the intent action; the component is set to the
            // package's launch activity so the shortcut opens this app.
            final Intent intent = new Intent(segment.description);
            final ComponentName launchActivity = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName())
                    .getComponent();
            intent.setComponent(launchActivity);

            // segment.title becomes the shortcut id that the disable step below compares against.
            final ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, segment.title)
                    .setShortLabel(context.getString(segment.startOffset))
                    .setLongLabel(context.getString(segment.endOffset))
                    .setDisabledMessage(context.getString(segment.length))
                    .setIcon(Icon.createWithResource(context, NavUtils.resolveAttrResourceId(context, segment.index)))
                    .setRank(segment.count)
                    .setIntent(intent)
                    .build();
            shortcuts.add(shortcutInfo);
            shortcutIds.add(shortcutInfo.getId());
        }

        // Find old shortcuts that need to be disabled.
        final List<String> toDisable = new ArrayList<>();
        // For example, with old ids a and b and new ids a and c, only b is added to the disable
        // list.
        for (ShortcutInfo existing : manager.getDynamicShortcuts()) {
            if (!shortcutIds.contains(existing.getId())) {
                toDisable.add(existing.getId());
            }
        }

        // First publish new ones then disable old ones.
        manager.setDynamicShortcuts(shortcuts);
        manager.disableShortcuts(toDisable);
    }

    @Override
    public boolean hasSegments() {
        // Returns false below API level 25 (N_MR1), where ShortcutManager is not available.
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    }

    @Override
    public void destroy() {
    }
}
