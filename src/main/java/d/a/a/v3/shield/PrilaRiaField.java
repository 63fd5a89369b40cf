/*
 * Attributes for a shield model. Each constant is tied to the value type it carries, and every
 * attribute uses an empty callback config.
 */
package d.a.a.v3.shield;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.text.ClickListener;

public enum PrilaRiaField implements Model.Attribute {
    NAME(CharSequence.class),
    ROAD_TYPE_ICON(RoadType.class),
    SPEEDLIMIT_VALUE(String.class),
    SHIELD_TYPE(ShieldType.class),
    STATE(SelectionState.class),
    CLICK_LISTENER(ClickListener.class);
    
    public final Class<?> valueType;

    PrilaRiaField(Class<?> valueType) {
        this.valueType = valueType;
    }

    @Override
    public Class<?> getType() {
        return this.valueType;
    }

    @Override
    public Model.CallbackFactory getCallbackFactory() {
        return ModelConfigs.emptyConfig(this);
    }
}
