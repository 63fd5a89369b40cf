package app.ui.descriptor.string;

import android.content.Context;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Describes a {@link String}.
 *
 * Similar to {@link android.content.res.Resources#getString}, allows to delay resolving a
 * {@link String} until context is available.
 */
public interface StringDescriptor extends Parcelable {
    /**
     * @return resolved text
     */
    @NonNull String resolve(@NonNull Context context);
}
