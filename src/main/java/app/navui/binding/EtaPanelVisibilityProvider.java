/*
 * Lazy supplier that decides, when asked, how the ETA panel's remaining-distance and
 * remaining-time flipper is shown, and returns the outcome as a Boolean.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.sigviewkit.SigEtaPanelView;

import app.data.LazySupplier;
import app.data.Lazies;
import app.screen.NavUtils;

public final class EtaPanelVisibilityProvider implements LazySupplier {
  public final SigEtaPanelView etaPanel;

  @Override public final Object get() {
    SigEtaPanelView etaPanel = this.etaPanel;
    Object result;
    // With no remaining-distance quantity there is nothing to flip, so the answer is TRUE and the
    // panel is left as it is.
    if (etaPanel.remainingDistanceNextQuantity == null) {
      result = Boolean.TRUE;
    } else if (etaPanel.remainingTimeQuantity.isValueVisible() && etaPanel.secondaryRemainingTimeQuantity.isValueVisible() && etaPanel.remainingDistanceNextQuantity.isValueVisible()) {
      // All three quantities show values, so the flipper advances and is then pinned to the
      // remaining-time container.
      etaPanel.remainingFlipper.showNext();
      etaPanel.remainingFlipper.setDisplayedChild(R.id.navui_etaPanelRemainingTimeContainer);
      result = Boolean.TRUE;
    } else {
      // Otherwise the reveal is marked pending, the distance quantity is hidden, the flipper is
      // made visible and laid out again, and the answer is FALSE.
      etaPanel.pendingFlipperReveal = true;
      etaPanel.remainingDistanceNextQuantity.getView().setVisibility(View.GONE);
      NavUtils.setVisibilityIfChanged(etaPanel.remainingFlipper.getView(), View.VISIBLE);
      etaPanel.remainingFlipper.getView().requestLayout();
      result = Boolean.FALSE;
    }
    return result;
  }

  @Override public LazySupplier memoize() {
    return Lazies.memoize(this);
  }

  public EtaPanelVisibilityProvider(SigEtaPanelView etaPanel) {
    this.etaPanel = etaPanel;
  }
}
