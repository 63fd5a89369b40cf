/*
 * Handles a click on the arrival screen. It applies the pending route update, clears the start pin
 * if a map is present, and re-sends the current destination proposals to the owner's suggestions
 * listener only when there are some.
 */
package app.screens;

import android.view.View;

import app.map.defaultmap.SigDefaultMap;
import app.kit.MapPresenter;
import app.text.ClickListener;
import app.trip.suggestion.ProposedDestination2;

import java.util.List;

public final class ButtonClickListener implements ClickListener {
  public final ArrivalScreen owner;

  public ButtonClickListener(final ArrivalScreen owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(final View v) {
    final ArrivalScreen owner = this.owner;
    owner.updateRouteTask.applyUpdate();
    SigDefaultMap map = ((MapPresenter) owner.host.getRouteState()).map;
    if (map != null) {
      map.clearStartPin();
    }
    List<ProposedDestination2> suggestions = owner.suggestionsProvider.getProposals();
    if (!suggestions.isEmpty()) {
      owner.suggestionsListener.onProposalsChanged(null, suggestions);
    }
  }
}
