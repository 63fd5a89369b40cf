package app.settings;

/**
 * The audio settings service of the system port (its volume and mute state), and the listeners
 * that its changes reach.
 */
public interface SettingsListeners {

    /** Told of a new index (volume level). */
    interface IntListener {
        void setIndexChanged(int index);
    }

    /** Told of a new on/off state (mute). */
    interface BooleanListener {
        void setToggled(boolean toggled);
    }
}
