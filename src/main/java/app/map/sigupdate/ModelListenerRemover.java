/*
 * Deferred action that removes one listener from one key of a model when executed.
 * NetworkConnectionMonitor tracks one of these per addModelChangedListener call so that it can
 * undo each subscription later.
 */
package app.map.sigupdate;

import app.util.Action;

import com.obsatro.navui.core.Model;

public final class ModelListenerRemover implements Action {
   public final Model model;
   public final Enum key;
   public final Model.Listener listener;

   public ModelListenerRemover(Model model, Enum key, Model.Listener listener) {
      this.model = model;
      this.key = key;
      this.listener = listener;
   }

   @Override
   public final void execute() {
      this.model.removeModelChangedListener(this.key, this.listener);
   }
}
