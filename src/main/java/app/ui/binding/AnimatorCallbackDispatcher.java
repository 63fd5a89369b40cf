/*
 * Relays animator lifecycle events to the LifecycleListener callbacks registered on the animated
 * image's model under ANIMATION_LISTENER. Each event is routed through notifyListeners with the
 * listener method to call: animation end calls onReset, repeat calls onEnter, and start calls
 * onExit. When the image has no model yet, events are dropped.
 */
package app.ui.binding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obsatro.navui.controlport.NavAnimatedImage;
import com.obsatro.navui.stockcontrolport.StockAnimatedImage;

import app.model.ModelReader;
import app.text.LifecycleListener;

import java.util.Iterator;

public class AnimatorCallbackDispatcher extends AnimatorListenerAdapter
{
    public final StockAnimatedImage animatedImage;

    public AnimatorCallbackDispatcher(StockAnimatedImage animatedImage)
    {
        this.animatedImage = animatedImage;
    }

    /**
     * Calls the consumer once per registered callback, in the model's iteration order. Each
     * callback is cast to LifecycleListener, so a callback of another type would throw
     * ClassCastException.
     */
    public final void notifyListeners(androidx.core.util.Consumer<LifecycleListener> consumer)
    {
        ModelReader<NavAnimatedImage.AnimatedImageProperty> model = animatedImage.model;
        // A null model means nothing is registered, so no listener is called.
        if (model != null)
        {
            Iterator<?>             iter      = model.getModelCallbacks(NavAnimatedImage.AnimatedImageProperty.ANIMATION_LISTENER).iterator();

            while(iter.hasNext())
            {
                consumer.accept((LifecycleListener)iter.next());
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        notifyListeners(LifecycleListener::onReset);
    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {
        notifyListeners(LifecycleListener::onEnter);
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        notifyListeners(LifecycleListener::onExit);
    }
}
