/*
 * Bundles a NipAnimator with a counter and a NipState that each context creates for itself.
 */
package app.ui.nip.morph;

import app.ui.nip.animation.NipAnimator;
import app.ui.nip.animation.NipState;

public class NipAnimationContext {

    public final NipAnimator animator;
    public int pendingCount;
    public final NipState state = new NipState();

    public NipAnimationContext(final NipAnimator animator) {
        this.animator = animator;
    }

}
