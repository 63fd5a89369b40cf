package app.task.listener;

import java.util.List;

/**
 * Declares only the nested callback and no methods of its own.
 */
public interface SettingsListener extends BaseListener {

    /**
     * One callback type with a method per value shape; an implementation has to provide all of
     * them.
     */
    interface SettingsCallback {
        /** Callback when list changes */
        void onListChanged(List<Object> list, boolean isNew);

        /** Callback when named list changes */
        void onNamedListChanged(String name, List<Object> list);

        /** Callback when option values change */
        void onOptionChanged(List<Object> itemOption, boolean isNew);

        /** Callback when long value changes */
        void onLongChanged(long value);

        /** Callback when long array changes */
        void onLongArrayChanged(long[] values);

        /** Callback when boolean changes */
        void onBooleanChanged(Boolean value);

        /**
         * Unlike onListChanged, this call carries no isNew flag.
         */
        void onObjectListChanged(List<Object> values);

        /** Callback when integer changes */
        void onIntChanged(int value);

        /** Callback when range changes */
        void onRangeChanged(Integer i1, Integer i2);

        /** Callback when flag changes */
        void onFlagChanged(Boolean flag);

        /** Callback when strings change */
        void onStringsChanged(String pinState, String requestName, String username, String pinCode, String presence);
        
        /** Callback when single string changes */
        void onStringChanged(String value);
        
        /** Callback with a list of settings */
        void onSettingsReset(List<Object> settingsList);
    }
}
