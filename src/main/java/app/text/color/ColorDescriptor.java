/*
 * A color resolved against a Context when needed, and Parcelable so it can travel in Bundles and
 * Intents.
 */
package app.text.color;

import android.content.Context;
import android.os.Parcelable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public interface ColorDescriptor extends Parcelable {

    @ColorInt
    int resolve(@NonNull Context context);
}
