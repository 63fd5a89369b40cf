/*
 * A text span that runs a supplied no-argument callback whenever the span is tapped. The callback
 * is held in a final field and invoked once per click.
 */
package app.navui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.View;

import com.obsatro.navui.sigviewkit.SigSearchNotificationView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.IntRef;

public final class ActionClickableSpan extends ClickableSpan {
    public final Function0 action;

    public ActionClickableSpan(final SigSearchNotificationView $parentBinder, final String $string, final IntRef $viewRef, final Context $context, final Drawable $drawableRef, final SpannableString $spannableString, final Function0 clickAction) {
        super();
        this.action = clickAction;
    }

    @Override
    public void onClick(final View widget) {
        // Each click invokes the stored callback with no arguments and ignores its return value. A
        // null callback fails here with a NullPointerException.
        action.invoke();
    }
}
