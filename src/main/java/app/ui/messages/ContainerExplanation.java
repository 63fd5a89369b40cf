/*
 * Fades the left container in and out together with the labels, and starts the forward dot pass as
 * soon as the labels appear; cancel also clears the container's animation.
 */
package app.ui.messages;

public abstract class ContainerExplanation extends BaseExplanation {

    @Override
    public void showLabels() {
        topLabel.startAnimation(fadeInLabels);
        bottomLabel.startAnimation(fadeInLabels);

        startDotAnimation(Direction.FORWARD);

        leftContainer.startAnimation(fadeInLabels);
    }

    @Override
    public void hideLabels() {
        super.hideLabels();
        leftContainer.startAnimation(fadeOutLabels);
    }

    @Override
    public void cancel() {
        super.cancel();
        leftContainer.clearAnimation();
    }

}
