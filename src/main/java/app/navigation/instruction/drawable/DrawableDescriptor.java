/*
 * Contract for describing a drawable now and building it later, once a Context is available.
 */
package app.navigation.instruction.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public interface DrawableDescriptor {
    /** @noinspection NullableProblems*/
    @NonNull Drawable createDrawable(@NonNull Context context);
}
