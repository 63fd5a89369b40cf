/*
 * Each getTask call builds a new task over a new PersonalizationBridge, so tasks share no listener
 * maps or pending requests. The features object also serves as the client manager that supplies
 * the personalization API.
 */
package app.personalization.suggest;

import com.obsatro.navui.personalizationkit.DestinationSuggestionsTask;
import com.obsatro.navui.personalizationkit.RoutePredictionTask;

import app.core.MapComponentException;
import app.core.MscContext;
import app.core.TaskContext;
import app.features.FeatureToggles;
import app.map.placement.PersonalizedSuggestionProvider;
import app.nav.NavClientManager;
import app.task.TaskProvider;

/**
 * Provides the personalization tasks on the client library's personalization API; any other task
 * type throws MapComponentException.
 */
public class PersonalizationTaskFactory implements TaskProvider {
    public final FeatureToggles features;
    public final TaskContext taskContext;

    public PersonalizationTaskFactory(FeatureToggles features, TaskContext taskContext) {
        this.features = features;
        this.taskContext = taskContext;
    }

    @Override
    public <T extends MscContext> T getTask(Class<T> taskClass) {
        // Matches the interface or any subtype of it, and it is checked before suggestions, so a
        // class that implements both gets a route predictor.
        if (RoutePredictionTask.class.isAssignableFrom(taskClass)) {
            // onlineEnabled is not read by the bridge.
            return (T) new TrajectoryPredictor(
                    new PersonalizationBridge(((NavClientManager) features).personalization, false));
        }
        if (DestinationSuggestionsTask.class.isAssignableFrom(taskClass)) {
            // features must be a NavClientManager, or this cast throws ClassCastException.
            final PersonalizationBridge bridge =
                    new PersonalizationBridge(((NavClientManager) features).personalization, false);
            // The suggester and its suggestion provider share this one bridge, which holds the
            // handler map that both use.
            return (T) new DestinationSuggester(bridge, new PersonalizedSuggestionProvider(bridge, taskContext));
        }
        throw new MapComponentException("task " + taskClass.getSimpleName() + " not available in this module");
    }

    @Override
    public boolean isEnabled() {
        // Availability depends only on the personalization feature toggle.
        return features.isFeatureEnabled(FeatureToggles.FeatureId.PERSONALIZATION);
    }

    @Override
    public void shutdown() {
    }
}
