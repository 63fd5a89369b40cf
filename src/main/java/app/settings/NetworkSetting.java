/*
 * Model attribute set with a single Boolean entry for whether the network is active. Each entry
 * returns its value class and an empty callback configuration built from itself.
 */
package app.settings;

import app.model.ModelConfigs;
import com.obsatro.navui.core.Model;

public enum NetworkSetting implements Model.Attribute {

    NETWORK_ACTIVE(Boolean.class);

    public final Class<?> modelType;

    NetworkSetting(final Class<?> modelType) {
        this.modelType = modelType;
    }

    @Override
    public Class<?> getType() {
        return modelType;
    }

    @Override
    public Model.CallbackFactory getCallbackFactory() {
        return ModelConfigs.emptyConfig(this);
    }
}
