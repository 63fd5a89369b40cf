/*
 * Contract for computing an int id from a Context once one is available.
 */
package app.ui.resolver;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ResourceIdResolver {
    int resolveId(@NonNull Context context);
}
