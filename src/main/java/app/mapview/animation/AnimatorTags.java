/*
 * Stops animators stored on a view under two tag ids: a single Animator for automatic updates and
 * a PulseAnimator that bundles five animators. Each cancel method ends every stored animator after
 * removing its listeners, then clears the tag, so a second call on the same view does nothing.
 * PulseAnimator is a value holder whose equality, hash and text all follow its five animators.
 */
package app.mapview.animation;

import android.animation.Animator;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;

import kotlin.jvm.internal.Intrinsics;

public final class AnimatorTags {
    public static final AnimatorTags instance = new AnimatorTags();

    public static final void cancelAutomaticUpdateAnimator(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Object tag = view.getTag(R.id.navui_sigmaplistmapitem_automatic_update_animator);
        // An absent tag, or a value of another type, is ignored, so calling this on a view with no
        // stored animator is a no-op.
        if (tag instanceof Animator) {
            Animator animator = (Animator) tag;
            // Listeners are removed first so that end() jumps the properties to their final values
            // without firing any end callbacks.
            animator.removeAllListeners();
            animator.end();
            animator.cancel();
            // Clearing the tag drops the reference, so a later cancel finds nothing and the
            // animator is not stopped twice.
            view.setTag(R.id.navui_sigmaplistmapitem_automatic_update_animator, null);
        }
    }

    public static final void cancelPulseAnimator(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Object tag = view.getTag(R.id.navui_sigmaplistmapitem_pulse_animator);
        if (tag instanceof PulseAnimator) {
            PulseAnimator pulseAnimator = (PulseAnimator) tag;
            // The five animators are stopped in this fixed order, each the same way as the single
            // automatic-update animator.
            for (Animator animator : kotlin.collections.CollectionsKt.listOf(new Animator[]{pulseAnimator.scaleUp, pulseAnimator.scaleDown, pulseAnimator.scaleUpColor, pulseAnimator.scaleDownColor, pulseAnimator.entry})) {
                animator.removeAllListeners();
                animator.end();
                animator.cancel();
            }
            view.setTag(R.id.navui_sigmaplistmapitem_pulse_animator, null);
        }
    }

    /**
     * Holds the five non-null animators of one pulse: two scale steps, two colour steps and an
     * entry animation.
     */
    public static final class PulseAnimator {
        public final Animator entry;
        public final Animator scaleDown;
        public final Animator scaleDownColor;
        public final Animator scaleUp;
        public final Animator scaleUpColor;

        public PulseAnimator(Animator scaleUp, Animator scaleDown, Animator scaleUpColor, Animator scaleDownColor, Animator entry) {
            Intrinsics.checkNotNullParameter(scaleUp, "scaleUp");
            Intrinsics.checkNotNullParameter(scaleDown, "scaleDown");
            Intrinsics.checkNotNullParameter(scaleUpColor, "scaleUpColor");
            Intrinsics.checkNotNullParameter(scaleDownColor, "scaleDownColor");
            Intrinsics.checkNotNullParameter(entry, "entry");
            this.scaleUp = scaleUp;
            this.scaleDown = scaleDown;
            this.scaleUpColor = scaleUpColor;
            this.scaleDownColor = scaleDownColor;
            this.entry = entry;
        }

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof PulseAnimator) {
                    PulseAnimator pulseAnimator = (PulseAnimator) obj;
                    // Two instances are equal only when every one of the five animators matches
                    // the other's, each compared with its own equals.
                    if (Intrinsics.areEqual(this.scaleUp, pulseAnimator.scaleUp) && Intrinsics.areEqual(this.scaleDown, pulseAnimator.scaleDown) && Intrinsics.areEqual(this.scaleUpColor, pulseAnimator.scaleUpColor) && Intrinsics.areEqual(this.scaleDownColor, pulseAnimator.scaleDownColor) && Intrinsics.areEqual(this.entry, pulseAnimator.entry)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public int hashCode() {
            Animator scaleUp = this.scaleUp;
            // Folds the five hashes with factor 31. For example, hashes 1, 2, 3, 4 and 5 give
            // ((((1*31+2)*31+3)*31+4)*31+5) = 986115. The null branches cannot fire, since the
            // constructor rejects nulls.
            int result = (scaleUp != null ? scaleUp.hashCode() : 0) * 31;
            Animator scaleDown = this.scaleDown;
            result = (result + (scaleDown != null ? scaleDown.hashCode() : 0)) * 31;
            Animator scaleUpColor = this.scaleUpColor;
            result = (result + (scaleUpColor != null ? scaleUpColor.hashCode() : 0)) * 31;
            Animator scaleDownColor = this.scaleDownColor;
            result = (result + (scaleDownColor != null ? scaleDownColor.hashCode() : 0)) * 31;
            Animator entry = this.entry;
            return result + (entry != null ? entry.hashCode() : 0);
        }

        @Override // java.lang.Object
        public String toString() {
            StringBuilder builder = new StringBuilder("PulseAnimator(scaleUp=");
            builder.append(this.scaleUp);
            builder.append(", scaleDown=");
            builder.append(this.scaleDown);
            builder.append(", scaleUpColor=");
            builder.append(this.scaleUpColor);
            builder.append(", scaleDownColor=");
            builder.append(this.scaleDownColor);
            builder.append(", entry=");
            builder.append(this.entry);
            builder.append(")");
            return builder.toString();
        }
    }
}
