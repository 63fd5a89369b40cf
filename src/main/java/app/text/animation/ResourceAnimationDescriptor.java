/*
 * Describes an animation by a fixed anim resource id and loads it through AnimationUtils each time
 * createAnimation is called, so one descriptor can produce animations for different contexts.
 * Equality and hashing depend only on the resource id, so two descriptors for the same resource
 * are interchangeable as map or set keys.
 */
package app.text.animation;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.AnimRes;
import androidx.annotation.NonNull;

public final class ResourceAnimationDescriptor implements AnimationDescriptor {

    public final int mAnimationResource;

    public ResourceAnimationDescriptor(@AnimRes int animationResource) {
        mAnimationResource = animationResource;
    }

    @Override
    public Animation createAnimation(@NonNull Context context) {
        // AnimationUtils throws Resources.NotFoundException when the id does not name an anim
        // resource available to this context.
        return AnimationUtils.loadAnimation(context, mAnimationResource);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ResourceAnimationDescriptor)) return false;
        ResourceAnimationDescriptor that = (ResourceAnimationDescriptor) o;
        return mAnimationResource == that.mAnimationResource;
    }

    @Override
    public int hashCode() {
        // Returning the id itself keeps hashCode consistent with equals, which compares only this
        // field.
        return mAnimationResource;
    }

    @NonNull
    @Override
    public String toString() {
        return "ResourceAnimationDescriptor(" +
            "mAnimationResource=" + mAnimationResource +
        ")";
    }
}
