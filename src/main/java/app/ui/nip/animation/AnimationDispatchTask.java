/*
 * Posted by notifyFinished when the duration is nonzero; when it runs, it reports the animation
 * finished to whatever listener the animation holds at that moment.
 */
package app.ui.nip.animation;

public final class AnimationDispatchTask implements Runnable {

    public final NipAnimation animation;

    public AnimationDispatchTask(final NipAnimation animation) {
        this.animation = animation;
    }

    @Override
    public final void run() {
        animation.listener.onFinished(animation);
    }
}
