/*
 * Stateless consumer, shared through one static instance, that sets an EV connector info view's
 * visibility from whether it is available.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.viewkit.NavEvConnectorInfoView;

import app.data.ValueConsumer;

/**
 * Shows the EV connector info view only while it is available.
 */
public final class EvConnectorVisibilityUpdater implements ValueConsumer {
  public static final EvConnectorVisibilityUpdater instance = new EvConnectorVisibilityUpdater();

  @Override public final void accept(Object t) {
    NavEvConnectorInfoView view = (NavEvConnectorInfoView) t;
    // GONE rather than INVISIBLE, so an unavailable connector takes no layout space.
    int visibility = view.isAvailable() ? View.VISIBLE : View.GONE;
    view.getView().setVisibility(visibility);
  }
}
