/*
 * Listens for changes and, unless the route bar is in DISTANCE mode, formats the presenter's
 * remaining time into a primary value-unit pair and an optional secondary pair. It writes all four
 * remaining-time strings into etaStrings, resolving each text against the presenter's context. A
 * remaining time outside the accepted range breaks an invariant and raises AssertionError instead
 * of being shown.
 */
package app.eta;

import app.settings.SettingsConstants.ProgressMode;
import app.text.quantity.QuantityDescriptor;
import app.screens.NavTextUtils;

import com.obsatro.navui.viewkit.NavEtaPanelView;

import java.util.List;

import app.model.StateHolder;

public final class TimeRemainingUpdater implements StateHolder.StateListener {

  public final EtaPanelPresenter viewModel;

  public TimeRemainingUpdater(final EtaPanelPresenter viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void onChanged() {
    final int remainingTime = viewModel.remainingTime.value;
    final ProgressMode progressMode = viewModel.routeBarDetails.value;
    // The accepted range is 0 through 214748364 inclusive. A negative value, -1 included, or any
    // larger value throws.
    if (remainingTime == -1 || remainingTime > 214748364 || remainingTime < 0) {
      throw new AssertionError("Invalid time remaining from TaskKit. Needs to be investigated: " + "got "
                               + remainingTime);
    }
    // A null mode counts as not DISTANCE, so the time strings are still written.
    if (!(ProgressMode.DISTANCE.equals(progressMode))) {
      // Only the time values are set here; distance mode leaves them untouched.
      final List<QuantityDescriptor> shortDurationParts = NavTextUtils.getShortDurationParts(remainingTime);
      // getShortDurationParts must return at least one part, because the first element is read
      // without checking.
      final QuantityDescriptor primary = shortDurationParts.get(0);
      final String primaryValue = primary.value.resolve(viewModel.context);
      viewModel.etaStrings.putString(NavEtaPanelView.EtaPanelAttribute.REMAINING_TIME_VALUE,
                                     primaryValue);
      final String primaryUnit = primary.unit.resolve(viewModel.context);
      viewModel.etaStrings.putString(NavEtaPanelView.EtaPanelAttribute.REMAINING_TIME_UNIT,
                                     primaryUnit);

      // The secondary fields default to empty strings. A one-part duration therefore overwrites
      // secondary text left from an earlier update instead of leaving stale values on the panel.
      String secondaryValue = "";
      String secondaryUnit = "";
      if (shortDurationParts.size() > 1) {
        final QuantityDescriptor secondary = shortDurationParts.get(1);
        secondaryValue = secondary.value.resolve(viewModel.context);
        secondaryUnit = secondary.unit.resolve(viewModel.context);
      }
      viewModel.etaStrings.putString(NavEtaPanelView.EtaPanelAttribute.SECONDARY_REMAINING_TIME_VALUE,
                                     secondaryValue);
      viewModel.etaStrings.putString(NavEtaPanelView.EtaPanelAttribute.SECONDARY_REMAINING_TIME_UNIT,
                                     secondaryUnit);
    }
  }
}
