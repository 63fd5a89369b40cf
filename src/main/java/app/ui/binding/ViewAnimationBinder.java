package app.ui.binding;

import android.view.View;
import android.view.animation.Animation;

import app.data.ValueConsumer;

/**
 * Starts an animation pushed as a value on the bound view.
 */
public final class ViewAnimationBinder implements ValueConsumer
{

    public final View view;

    @Override
    public final void accept(Object value)
    {
        Animation animation = (Animation) value;

        // start the animation only when none has been started on the view yet
        if (view.getAnimation() == null || !view.getAnimation().hasStarted()) {
            view.startAnimation(animation);
        }
    }

    public ViewAnimationBinder(View view)
    {
        this.view = view;
    }
}
