package app.map.listener2;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;

import o0.v.c.x;

/**
 * Attribute keys whose values are callbacks fired when a disabled drive control is clicked; every
 * key uses an empty callback config.
 */
public enum DisabledDriveClickKey implements Model.Attribute {
    ON_DISABLED_DRIVE_CLICK_LISTENER(x.a(DisabledDriveClickListener.class));

    public final o0.z.b<?> keyClass;

    DisabledDriveClickKey(o0.z.b<?> keyClass) {

        this.keyClass = keyClass;
    }

    @Override
    public Model.CallbackFactory getCallbackFactory() {
        return ModelConfigs.emptyConfig(this);
    }

    @Override
    public Class<?> getType() {
        // The reported type comes from the stored key class, so the key and its value type cannot
        // drift apart.
        return m0.a.k0.a.G(this.keyClass);
    }

    @FunctionalInterface
    public interface DisabledDriveClickListener extends Model.Callback2 {
        void onDisabledDriveClick();
    }
}
