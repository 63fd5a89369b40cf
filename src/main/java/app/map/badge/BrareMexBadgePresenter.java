/*
 * Turns each region update callback into one badge state and writes that state's icon, colour and
 * animation attribute ids to the settings store. onRegionsUpdated checks in a fixed order. If any
 * installed region is updating, the state is UPDATING. Otherwise, an outdated entry in the second
 * list, while every installed region still needs an update, gives RELEVANT_REGIONS_OUTDATED.
 * Otherwise any installed region gives APPLY_PENDING, else NONE. The rule checks come from
 * RegionUpdateRules, and the constructor publishes NONE so the store holds a defined badge before
 * the first callback.
 */
package app.map.badge;

import com.obsatro.gplay.navapp.nds.R;

import app.map.update.Product;
import app.settings.SettingsStore;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BrareMexBadgePresenter extends RegionUpdateRules {

  public enum BadgeState {
    /**
     * NONE carries zero for all three attributes, so publishing it writes zeros over every badge
     * key.
     */
    NONE(0, 0, 0),
    UPDATING(R.attr.navui_brareMexMapBadgeInProgressIcon, R.attr.navui_brareMexMapBadgeInProgressColor, R.attr.navui_brareMexMapBadgeInProgressAnimation),
    /**
     * Shares UPDATING's icon and colour but has no animation, so only the animation key tells the
     * two apart.
     */
    APPLY_PENDING(R.attr.navui_brareMexMapBadgeInProgressIcon, R.attr.navui_brareMexMapBadgeInProgressColor, 0),
    RELEVANT_REGIONS_OUTDATED(R.attr.navui_brareMexRelevantRegionsOutdatedIcon, R.attr.navui_brareMexRelevantRegionsOutdatedColor, 0);

    public final int badgeIcon;
    public final int badgeColor;
    public final int badgeAnimation;

    /**
     * Writes all four keys on every call, so a state switch leaves none of the earlier state's
     * values behind; the update-available key is set to 0 for every state.
     */
    public final void publish(SettingsStore settingsStore) {
      Intrinsics.checkNotNullParameter(settingsStore, "pubSubManager");
      settingsStore.putInt("com.obsatro.navui.pubsub.map_management_update_badge_icon", this.badgeIcon);
      settingsStore.putInt("com.obsatro.navui.pubsub.map_management_update_available", 0);
      settingsStore.putInt("com.obsatro.navui.pubsub.map_management_update_badge_animation", this.badgeAnimation);
      settingsStore.putInt("com.obsatro.navui.pubsub.map_management_update_badge_background_color", this.badgeColor);
    }

    private BadgeState(int icon, int color, int animation) {
      this.badgeIcon = icon;
      this.badgeColor = color;
      this.badgeAnimation = animation;
    }
  }

  public final SettingsStore pubSubManager;

  @Override // app.map.badge.MapUpdateNotifier.UpdateListener
  public void onRegionsUpdated(List<? extends Product> installedRegions, List<? extends Product> failedUpdates) {
    boolean anyUpdating;
    Intrinsics.checkNotNullParameter(installedRegions, "installedRegions");
    Intrinsics.checkNotNullParameter(failedUpdates, "failedUpdates");
    if (!installedRegions.isEmpty()) {
      Iterator<? extends Product> installedIterator = installedRegions.iterator();
      while (true) {
        if (!installedIterator.hasNext()) {
          anyUpdating = false;
          break;
        } else if (isUpdating(installedIterator.next())) {
          anyUpdating = true;
          break;
        }
      }
    } else {
      anyUpdating = false;
    }
    BadgeState badgeState = BadgeState.UPDATING;
    // Starts true so that breaking out on the first outdated entry keeps it set; it is cleared
    // only when the loop runs out. With an empty second list the whole block is skipped.
    boolean anyOutdated = true;
    if (anyUpdating) {
      badgeState.publish(this.pubSubManager);
      return;
    }
    if (!failedUpdates.isEmpty()) {
      Iterator<? extends Product> failedIterator = failedUpdates.iterator();
      while (true) {
        if (!failedIterator.hasNext()) {
          anyOutdated = false;
          break;
        } else if (isOutdated(failedIterator.next())) {
          break;
        }
      }
      if (anyOutdated) {
        boolean allNeedUpdate = true;
        // With no installed regions this check is vacuously met, so an outdated entry alone yields
        // RELEVANT_REGIONS_OUTDATED. Example: one installed region whose isUpdateNeeded is false
        // sets allNeedUpdate to false, and control falls through to the apply-pending check.
        if (!installedRegions.isEmpty()) {
          Iterator<? extends Product> installedIterator = installedRegions.iterator();
          while (true) {
            if (!installedIterator.hasNext()) {
              break;
            } else if (!isUpdateNeeded(installedIterator.next())) {
              allNeedUpdate = false;
              break;
            }
          }
        }
        if (allNeedUpdate) {
          badgeState = BadgeState.RELEVANT_REGIONS_OUTDATED;
          badgeState.publish(this.pubSubManager);
          return;
        }
      }
    }
    BadgeState pendingState = BadgeState.NONE;
    if (!installedRegions.isEmpty()) {
      Iterator<? extends Product> installedIterator = installedRegions.iterator();
      while (true) {
        if (!installedIterator.hasNext()) {
          break;
        } else if (installedIterator.next().isInstalled()) {
          // Reached only when nothing is updating and the outdated case did not apply; a single
          // installed product is enough for APPLY_PENDING.
          pendingState = BadgeState.APPLY_PENDING;
          break;
        }
      }
    }
    pendingState.publish(this.pubSubManager);
  }

  public BrareMexBadgePresenter(SettingsStore settingsStore) {
    Intrinsics.checkNotNullParameter(settingsStore, "pubSubManager");
    this.pubSubManager = settingsStore;
    BadgeState.NONE.publish(settingsStore);
  }
}
