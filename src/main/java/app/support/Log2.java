package app.support;

import android.util.Log;
import android.view.View;

import java.io.PrintStream;

import app.context.AppContext;
import app.core.MscContext;
import app.core.TaskContext;
import app.model.ModelReader;
import app.settings.PreferenceStore;
import app.text.Control;
import app.util.CompositeReleasable;

import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;

/**
 * Small helpers that the app's code shares: message and string building, log output, the
 * native-library load failure, model filters for child controls, boolean settings and tracked
 * tasks.
 */
public final class Log2 {
    private static final String TAG = "Log2";
    private static final String SETTINGS = "com.obsatro.navui.settings";

    private Log2() {
    }

    // ---- string building -------------------------------------------------------------------

    /** Joins the parts' string forms, in order. */
    public static String concat(final Object... parts) {
        return newBuilder(parts).toString();
    }

    /** A builder that starts with the parts' string forms, in order. */
    public static StringBuilder newBuilder(final Object... parts) {
        final StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /** Ends the builder with the value and the closing text. */
    public static String appendAndBuild(final StringBuilder builder, final Object value, final String end) {
        return builder.append(value).append(end).toString();
    }

    public static String appendFlagAndBuild(final StringBuilder builder, final boolean value, final String end) {
        return builder.append(value).append(end).toString();
    }

    public static String appendAndClose(final StringBuilder builder, final boolean value, final String end) {
        return builder.append(value).append(end).toString();
    }

    /** "...for type " + the class's name + end. */
    public static String appendClassName(final Class<?> type, final StringBuilder builder, final char end) {
        return builder.append(type.getName()).append(end).toString();
    }

    public static String appendClassNameAndValue(final Class<?> type, final StringBuilder builder, final String text,
                                                 final Object value, final char end) {
        return builder.append(type.getName()).append(text).append(value).append(end).toString();
    }

    /** Hash of a text and a number, as a data class folds its fields: (text hash + value) * factor. */
    public static int combineHash(final String text, final int value, final int factor) {
        return (text.hashCode() + value) * factor;
    }

    // ---- log output -----------------------------------------------------------------------------

    public static void e(final String text, final Object value) {
        Log.e(TAG, concat(text, value));
    }

    public static void d(final String text, final Object value) {
        Log.d(TAG, concat(text, value));
    }

    public static void warn(final String text, final Object value) {
        Log.w(TAG, concat(text, value));
    }

    public static void log(final String text, final Object value) {
        Log.d(TAG, concat(text, value));
    }

    public static void logDebug(final String text, final Object value) {
        Log.d(TAG, concat(text, value));
    }

    public static void logValue(final String text, final Object value) {
        Log.d(TAG, concat(text, value));
    }

    public static void logValues(final String text, final Object values) {
        Log.d(TAG, concat(text, values));
    }

    public static void logBetween(final String text, final Object value, final String end) {
        Log.d(TAG, concat(text, value, end));
    }

    /** Prints the message and the failure to the stream and ends the process with the code. */
    public static void printAndExit(final String message, final Throwable failure, final PrintStream stream,
                                    final int code) {
        stream.println(message + failure);
        System.exit(code);
    }

    // ---- models of child controls -------------------------------------------------------------

    /**
     * Gives the control the filter that was built for it, and starts the next control's filter on
     * the same parent model.
     */
    public static <K extends Enum<K> & Model.Attribute, L extends Enum<L> & Model.Attribute,
            P extends Enum<P> & Model.Attribute> FilterModel<L, P> setModelAndFilter(
            final Control<K> control, final ModelReader<K> filter, final ModelReader<P> model, final Class<L> keys) {
        control.setModel(filter);
        return new FilterModel<>(model, keys);
    }

    /** A filter with keys of the given class over the parent model; the names are for the null checks. */
    public static <K extends Enum<K> & Model.Attribute, P extends Enum<P> & Model.Attribute> FilterModel<K, P>
            childModelReader(final ModelReader<P> parent, final String parentName, final Class<K> keys,
                              final String keysName, final ModelReader<P> model, final Class<K> attributes) {
        if (parent == null) {
            throw new NullPointerException(parentName);
        }
        if (keys == null) {
            throw new NullPointerException(keysName);
        }
        return new FilterModel<>(model, attributes);
    }

    // ---- settings ---------------------------------------------------------------------------------

    /** The boolean setting of the given store of the app's system port, or the default. */
    public static boolean getBooleanSetting(final AppContext appContext, final String store, final String key,
                                            final boolean defaultValue) {
        return appContext.getSystemPort().getSettings(store).getBoolean(key, defaultValue);
    }

    /** The app's settings store; the names are for the null checks. */
    public static PreferenceStore getSystemPortSettings(final AppContext appContext, final String portName,
                                                        final String settingsName) {
        final Object port = appContext.getSystemPort();
        if (port == null) {
            throw new NullPointerException(portName);
        }
        final PreferenceStore settings = appContext.getSystemPort().getSettings(SETTINGS);
        if (settings == null) {
            throw new NullPointerException(settingsName);
        }
        return settings;
    }

    // ---- tasks and views ----------------------------------------------------------------------------

    /** Gets the task from the kit and tracks it, so that releasing the group releases it. */
    public static <T extends MscContext> T newTrackedTask(final TaskContext taskKit, final Class<T> type,
                                                          final CompositeReleasable releasable, final String name) {
        final T task = taskKit.getService(type);
        if (task == null) {
            throw new NullPointerException(name);
        }
        releasable.track(task);
        return task;
    }

    public static void setViewVisibility(final View view, final String name, final int visibility) {
        if (view == null) {
            throw new NullPointerException(name);
        }
        view.setVisibility(visibility);
    }
}
