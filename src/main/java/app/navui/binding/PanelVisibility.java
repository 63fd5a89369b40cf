/*
 * Wraps a panel container whose visibility callers change through setVisibility, with two
 * variants. The regular variant sets visibility directly on its layout. The split-screen variant
 * slides its parent in from the left within a scene, using one transition built at construction.
 * Both variants are compared, hashed and printed by their view fields, so two wrappers around the
 * same views are equal.
 */
package app.navui.binding;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.transition.Transition;

import d.a.a.j.slide.SlideTransition;
import app.screen.NavUtils;
import com.obsatro.gplay.navapp.nds.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class PanelVisibility {
    /**
     * This is the view that the base setVisibility changes; each subclass passes its layout here.
     */
    public final ViewGroup container;

    /**
     * The marker argument is not used; both subclasses pass null.
     */
    public PanelVisibility(ViewGroup container, DefaultConstructorMarker constructorMarker) {
        this.container = container;
    }

    public void setVisibility(int visibility) {
        container.setVisibility(visibility);
    }

    public static final class RegularPanelVisibility extends PanelVisibility {
        public final ViewGroup layout;

        public RegularPanelVisibility(ViewGroup layout) {
            // The layout serves as both the container and the layout field, so the inherited
            // setVisibility acts directly on it.
            super(layout, null);
            Intrinsics.checkNotNullParameter(layout, "layout");
            this.layout = layout;
        }

        @Override
        public boolean equals(Object obj) {
            // Checks identity first, then type, then equality of the layouts.
            if (this != obj) {
                if (obj instanceof RegularPanelVisibility) {
                    RegularPanelVisibility other = (RegularPanelVisibility) obj;
                    return Intrinsics.areEqual(this.layout, other.layout);
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            ViewGroup layout = this.layout;
            // Equal layouts give equal hashes, which matches equals.
            return layout != null ? layout.hashCode() : 0;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("Regular(layout=");
            sb.append(this.layout);
            sb.append(")");
            return sb.toString();
        }
    }

    public static final class SplitScreenPanelVisibility extends PanelVisibility {
        @SuppressLint({"RtlHardcoded"})
        public final Transition transition;
        public final ViewGroup scene;
        public final ViewGroup parent;
        public final ViewGroup layout;

        public SplitScreenPanelVisibility(ViewGroup scene, ViewGroup parent, ViewGroup layout) {
            super(layout, null);
            Intrinsics.checkNotNullParameter(scene, "scene");
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(layout, "layout");
            this.scene = scene;
            this.parent = parent;
            this.layout = layout;
            // Slides from Gravity.LEFT. The duration comes from the theme attribute, with 300
            // passed as the default. Only the parent is targeted, so other changes in the scene
            // are not animated by it.
            SlideTransition sl = new SlideTransition(Gravity.LEFT);
            sl.setDuration(NavUtils.getAttrDataOrDefault(parent.getContext(), R.attr.navui_splitScreenSearchAnimDuration, 300));
            sl.addTarget(parent);
            Intrinsics.checkNotNullExpressionValue(sl, "NavSlide(Gravity.LEFT)\n \u2026       .addTarget(parent)");
            // The transition is built once and reused by every setVisibility call.
            this.transition = sl;
        }

        @Override
        public void setVisibility(int visibility) {
            // Ending the parent's running transitions first finishes any slide still in progress.
            // Starting the delayed transition before the visibility change lets the scene capture
            // that change. Here the parent's visibility changes, not the container's.
            androidx.transition.TransitionManager.endTransitions(this.parent);
            androidx.transition.TransitionManager.beginDelayedTransition(this.scene, this.transition);
            this.parent.setVisibility(visibility);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SplitScreenPanelVisibility)) {
                return false;
            }
            SplitScreenPanelVisibility other = (SplitScreenPanelVisibility) obj;
            // All three views must match for two split-screen wrappers to be equal.
            return Intrinsics.areEqual(this.scene, other.scene) &&
                    Intrinsics.areEqual(this.parent, other.parent) &&
                    Intrinsics.areEqual(this.layout, other.layout);
        }

        @Override
        public int hashCode() {
            int result = 0;
            ViewGroup scene = this.scene;
            // Combines the three view hashes with the usual multiplier of 31, in the same order
            // that equals compares them.
            result = result * 31 + (scene != null ? scene.hashCode() : 0);
            ViewGroup parent = this.parent;
            result = result * 31 + (parent != null ? parent.hashCode() : 0);
            ViewGroup layout = this.layout;
            result = result * 31 + (layout != null ? layout.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("SplitScreen(scene=");
            sb.append(this.scene);
            sb.append(", parent=");
            sb.append(this.parent);
            sb.append(", layout=");
            sb.append(this.layout);
            sb.append(")");
            return sb.toString();
        }
    }
}
