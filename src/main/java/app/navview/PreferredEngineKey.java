/*
 * Attribute keys for a preferred engine settings screen: a title and description, then rows for
 * engine type, preferred engine type, fuel type, connectors type and suitable charging connectors.
 * Each row has a settings label, a label text and a click listener; all rows but engine type add a
 * container visibility.
 */
package app.navview;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;

public enum PreferredEngineKey implements Model.Attribute
{
    /**
     * Every text key holds a StringDescriptor, not a String, so getType returns
     * StringDescriptor.class for all of them.
     */
    SCREEN_TITLE(StringDescriptor.class),
    SCREEN_DESCRIPTION(StringDescriptor.class),
    ENGINE_TYPE_SETTINGS_LABEL_TEXT(StringDescriptor.class),
    /**
     * ENGINE_TYPE has no container visibility key, unlike the four rows after it.
     */
    ENGINE_TYPE_LABEL_TEXT(StringDescriptor.class),
    ENGINE_TYPE_CLICK_LISTENER(ClickListener.class),
    PREFERRED_ENGINE_TYPE_SETTINGS_LABEL_TEXT(StringDescriptor.class),
    PREFERRED_ENGINE_TYPE_LABEL_TEXT(StringDescriptor.class),
    /**
     * Visibility values are Visibility2 constants, each wrapping an Android View visibility flag.
     */
    PREFERRED_ENGINE_TYPE_CONTAINER_VISIBILITY(Visibility2.class),
    PREFERRED_ENGINE_TYPE_CLICK_LISTENER(ClickListener.class),
    FUEL_TYPE_SETTINGS_LABEL_TEXT(StringDescriptor.class),
    FUEL_TYPE_LABEL_TEXT(StringDescriptor.class),
    FUEL_TYPE_CONTAINER_VISIBILITY(Visibility2.class),
    FUEL_TYPE_CLICK_LISTENER(ClickListener.class),
    CONNECTORS_TYPE_SETTINGS_LABEL_TEXT(StringDescriptor.class),
    CONNECTORS_TYPE_LABEL_TEXT(StringDescriptor.class),
    CONNECTORS_TYPE_CONTAINER_VISIBILITY(Visibility2.class),
    CONNECTORS_TYPE_CLICK_LISTENER(ClickListener.class),
    SUITABLE_CHARGING_CONNECTORS_SETTINGS_LABEL_TEXT(StringDescriptor.class),
    SUITABLE_CHARGING_CONNECTORS_LABEL_TEXT(StringDescriptor.class),
    SUITABLE_CHARGING_CONNECTORS_CONTAINER_VISIBILITY(Visibility2.class),
    SUITABLE_CHARGING_CONNECTORS_CLICK_LISTENER(ClickListener.class);

    public final Class<?> valueType;

    private PreferredEngineKey(final Class<?> type)
    {
        valueType = type;
    }

    @Override
    public Class<?> getType()
    {
        return valueType;
    }

    @Override
    public Model.CallbackFactory getCallbackFactory()
    {
        return ModelConfigs.emptyConfig(this);
    }
}
