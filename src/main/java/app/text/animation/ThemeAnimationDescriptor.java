/*
 * Describes an animation by a theme attribute, so the anim resource actually loaded depends on the
 * theme of the Context passed in. createAnimation first resolves the attribute to a resource id
 * through NavUtils, throws Resources.NotFoundException when that yields -1, and only then loads
 * the animation. Equality and hashing use the attribute id alone, not the resource it resolves to.
 */
package app.text.animation;

import android.content.Context;
import android.content.res.Resources;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;

import app.screen.NavUtils;
import app.util.Preconditions;

public final class ThemeAnimationDescriptor implements AnimationDescriptor {

    public final int mAnimationAttr;

    public ThemeAnimationDescriptor(@AttrRes int animationAttr) {
        mAnimationAttr = animationAttr;
    }

    @NonNull
    @Override
    public Animation createAnimation(@NonNull Context context) {
        final int animationAttr = mAnimationAttr;
        // The theme attribute resolves to -1 when it is not set
        final int animationResource = NavUtils.resolveAttrResourceId(context, animationAttr);
        // Failing here gives an error that names the attribute, rather than handing -1 on to
        // AnimationUtils.
        if (animationResource == -1) {
            throw new Resources.NotFoundException(
                "Resource for attribute " + animationAttr + " could not be found"
            );
        }
        final Animation animation = AnimationUtils.loadAnimation(context, animationResource);
        Preconditions.requireNonNull(animation);
        return animation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ThemeAnimationDescriptor)) return false;
        ThemeAnimationDescriptor that = (ThemeAnimationDescriptor) o;
        return mAnimationAttr == that.mAnimationAttr;
    }

    @Override
    public int hashCode() {
        // The attribute id is the hash, matching equals; two descriptors whose different
        // attributes resolve to the same resource are still unequal.
        return mAnimationAttr;
    }

    @NonNull
    @Override
    public String toString() {
        return "ThemeAnimationDescriptor(" +
            "mAnimationAttr=" + mAnimationAttr +
        ")";
    }
}
