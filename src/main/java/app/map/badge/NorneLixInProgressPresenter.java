/*
 * Reduces each region update callback to one of three states and publishes it as two boolean flags
 * in the settings store. onRegionsUpdated applies the precedence noted at its state choice, using
 * the rule checks inherited from RegionUpdateRules. The constructor publishes NONE so both flags
 * start false.
 */
package app.map.badge;

import app.map.update.Product;
import app.settings.SettingsStore;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NorneLixInProgressPresenter extends RegionUpdateRules {

  public enum UpdateState {
    NONE,
    UPDATING,
    RELEVANT_REGIONS_OUTDATED;

    public final void publishState(SettingsStore settingsStore) {
      Intrinsics.checkNotNullParameter(settingsStore, "pubSubManager");
      // At most one flag is true; NONE writes false to both, clearing whatever an earlier state
      // set.
      settingsStore.putBoolean("com.obsatro.navui.pubsub.iq_maps_relevant_regions_outdated", this == RELEVANT_REGIONS_OUTDATED);
      settingsStore.putBoolean("com.obsatro.navui.pubsub.map_management_updates_in_progress", this == UPDATING);
    }
  }

  public final SettingsStore pubSubManager;

  @Override // app.map.badge.MapUpdateNotifier.UpdateListener
  public void onRegionsUpdated(List<? extends Product> installedRegions, List<? extends Product> failedUpdates) {
    // True as soon as one installed region is updating; an empty installed list gives false.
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
    // Same precedence as BrareMexBadgePresenter, without the apply-pending step: updating, then
    // outdated, else NONE.
    UpdateState updateState = UpdateState.UPDATING;
    if (!anyUpdating) {
      // Stays false when the second list is empty or holds no outdated region, which leads
      // straight to NONE.
      boolean anyOutdated = false;
      if (!failedUpdates.isEmpty()) {
        Iterator<? extends Product> failedIterator = failedUpdates.iterator();
        while (true) {
          if (!failedIterator.hasNext()) {
            break;
          } else if (isOutdated(failedIterator.next())) {
            anyOutdated = true;
            break;
          }
        }
      }
      if (anyOutdated) {
        boolean allNeedUpdate = true;
        // Vacuously true with no installed regions. Example: one outdated watched region and
        // installed regions that all need updates publish RELEVANT_REGIONS_OUTDATED; a single
        // installed region that needs none publishes NONE.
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
        updateState = allNeedUpdate ? UpdateState.RELEVANT_REGIONS_OUTDATED : UpdateState.NONE;
      } else {
        updateState = UpdateState.NONE;
      }
    }
    updateState.publishState(this.pubSubManager);
  }

  public NorneLixInProgressPresenter(SettingsStore settingsStore) {
    Intrinsics.checkNotNullParameter(settingsStore, "pubSubManager");
    this.pubSubManager = settingsStore;
    UpdateState.NONE.publishState(settingsStore);
  }
}
