/*
 * Binds two settings rules at construction and releases them through execute. The first copies the
 * whats-new enabled flag into its visibility key through a KeyValueSink. The second combines the
 * surveys enabled flag and the remote visibility flag with AND, and writes the result into the
 * user option visibility key. Both rules are registered with SafetyFeatureDependencies, which
 * fills the shared releasables and conditions.
 */
package app.settings.prompts;

import app.navigation.guidance.PreferencesStorage;
import app.settings.PreferenceStore;
import app.settings.dependency.BooleanDependencyGroup;
import app.settings.dependency.Condition2;
import app.settings.dependency.DependencyBase;
import app.settings.dependency.KeyListener;
import app.settings.dependency.KeyValueSink;
import app.settings.dependency.LogicalOperator;
import app.settings.dependency.SafetyFeatureDependencies;
import app.settings.dependency.SimpleBooleanDependency;
import app.util.Action;
import app.util.CompositeReleasable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

public class WhatsNewSurveySettings implements Action {
    public final CompositeReleasable releasables = new CompositeReleasable();
    /**
     * Holds the conditions collected by both registerController calls; the constructor dispatches
     * each one after registration.
     */
    public final Set<Condition2> conditions = new HashSet();

    public WhatsNewSurveySettings(PreferenceStore preferenceStore) {
        PreferencesStorage preferencesStorage = new PreferencesStorage(preferenceStore);
        // The whats-new rule reads one key, so only that key is passed to registerController
        // below.
        SimpleBooleanDependency simpleBooleanDependency = new SimpleBooleanDependency(preferencesStorage, "com.obsatro.mobile.setting.MOBILE_WHATS_NEW_ENABLED");
        KeyValueSink keyValueSink = new KeyValueSink(preferencesStorage, "com.obsatro.mobile.setting.MOBILE_WHATS_NEW_SETTING.Visibility");
        simpleBooleanDependency.dependencies.add(keyValueSink);
        SafetyFeatureDependencies.registerController(preferencesStorage, Collections.singletonList("com.obsatro.mobile.setting.MOBILE_WHATS_NEW_ENABLED"), simpleBooleanDependency, this.releasables, this.conditions);
        PreferencesStorage surveyStorage = new PreferencesStorage(preferenceStore);
        ArrayList arrayList = new ArrayList();
        Stack stack = new Stack();
        SimpleBooleanDependency surveysEnabled = new SimpleBooleanDependency(surveyStorage, "com.obsatro.mobile.setting.MOBILE_SURVEYS_ENABLED");
        // Visibility here needs both flags true; either one false gives false.
        DependencyBase surveysDependency = new BooleanDependencyGroup(surveysEnabled, new SimpleBooleanDependency(surveyStorage, "com.obsatro.mobile.setting.MOBILE_SURVEYS_USER_OPTION_VISIBILITY_REMOTE"), LogicalOperator.AND);
        KeyValueSink visibilitySink = new KeyValueSink(surveyStorage, "com.obsatro.mobile.setting.MOBILE_SURVEYS_USER_OPTION_VISIBILITY");
        arrayList.add(visibilitySink);
        if (stack.isEmpty()) {
            for (KeyListener listener : (ArrayList<KeyListener>) arrayList) {
                surveysDependency.dependencies.add(listener);
            }
            // Both input keys of the AND group are listed here, matching the two dependencies it
            // reads.
            SafetyFeatureDependencies.registerController(surveyStorage, Arrays.asList("com.obsatro.mobile.setting.MOBILE_SURVEYS_ENABLED", "com.obsatro.mobile.setting.MOBILE_SURVEYS_USER_OPTION_VISIBILITY_REMOTE"), surveysDependency, this.releasables, this.conditions);
            // The dispatch loop runs only after both controllers are registered, so conditions
            // from both rules get their first dispatch here.
            for (Condition2 condition : this.conditions) {
                condition.dispatch();
            }
            return;
        }
        throw new IllegalStateException("Too few and() or or()");
    }

    @Override
    public void execute() {
        // Runs the composite of releasables that both registrations added.
        this.releasables.execute();
    }
}
