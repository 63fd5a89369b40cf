/*
 * Produces an Animation from a Context on request, so callers keep only a description.
 */
package app.text.animation;

import android.content.Context;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

public interface AnimationDescriptor {
    Animation createAnimation(@NonNull Context context);
}
