/*
 * Route context contract that extends Action. Callers register and remove AppContext listeners,
 * and read shared hosts through getters: prompts, feature toggles, task context, application host,
 * backend provider and kit provider.
 */
package app.context;

import app.backend.BackendProvider;
import app.kit2.KitProvider;
import app.core.TaskContext;
import app.features.FeatureToggles;
import app.settings.ApplicationHost;
import app.audio.alerts.PromptHost;
import app.util.Action;

public interface RouteContext extends Action {
   void addListener(AppContext listener);

   void removeListener(AppContext listener);

   PromptHost getRouteModel();

   FeatureToggles getPreferences();

   TaskContext getPlanner();

   ApplicationHost getMapProvider();

   BackendProvider getSearchProvider();

   KitProvider getSearchResults();
}
