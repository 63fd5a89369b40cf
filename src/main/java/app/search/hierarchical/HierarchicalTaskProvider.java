/*
 * Creates hierarchical search tasks on request and reports whether the feature may be offered.
 * getTask returns a new HierarchicalSearchTaskImpl on each call whose requested type is
 * HierarchicalSearchTask or a subtype of it. Any other type makes it throw MapComponentException.
 */
package app.search.hierarchical;

import com.obsatro.navui.hierarchicalsearchkit.HierarchicalSearchTask;

import app.core.MapComponentException;
import app.core.MscContext;
import app.core.TaskContext;
import app.features.FeatureToggles;
import app.settings.PreferenceStore;
import app.task.TaskProvider;
import app.task.TaskUtils;

public class HierarchicalTaskProvider implements TaskProvider {
    public final FeatureToggles features;
    public final TaskContext context;

    public HierarchicalTaskProvider(FeatureToggles features, final TaskContext context) {
        this.features = features;
        this.context = context;
    }

    @Override
    public <T extends MscContext> T getTask(Class<T> interfaceType) {
        if (HierarchicalSearchTask.class.isAssignableFrom(interfaceType)) {
            return (T) new HierarchicalSearchTaskImpl(context, features);
        } else {
            throw new MapComponentException(
                    "task " + interfaceType.getSimpleName() + " not available in this module");
        }
    }

    @Override
    public boolean isEnabled() {
        // Both the feature toggle and the stored setting must be on. The setting reads as false
        // when absent, so without it the provider reports disabled.
        boolean isEnabled = features.isFeatureEnabled(FeatureToggles.FeatureId.HIERARCHICAL_SEARCH);
        final PreferenceStore modes = context.getServices().getSettings("com.obsatro.navui.settings");
        return isEnabled && modes.getBoolean("com.obsatro.navui.setting.feature.hierarchical.search", false);
    }

    @Override
    public void shutdown() {
        TaskUtils.releaseTask(this);
    }
}
