/*
 * Shows an alternative-route prompt whose content comes from a Model keyed by MessageField. The
 * constructor inflates the layout, reads the icon resources, tint and two widths from style
 * attributes, and looks up the child controls. setModel registers three change listeners (icon,
 * time-difference text, response type) and gives the labels and accept buttons filtered readers,
 * so their text comes straight from model fields. Accept and reject clicks are passed to every
 * MessageListener registered in the model under LISTENER. Focus changes are handled by
 * ViewStateHelper.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigRelativeLayout;
import com.obsatro.navui.viewkit.NavAlternativeRouteMessageView;

import app.navui.binding.ResizableBarView;
import app.navui.binding.StyleAttrIds;
import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.model.ModelReader;
import app.model.ModelReaders;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.text.ClickListener;

import java.util.Set;

public class SigAlternativeRouteMessageView extends ResizableBarView<NavAlternativeRouteMessageView.MessageField> implements
        NavAlternativeRouteMessageView {
    /**
     * Value 0 is the fallback for both icon resource ids and for the icon colour when the style
     * does not set them.
     */
    public static final int NO_RESOURCE = 0;

    /**
     * These three are read once in the constructor from style attribute positions 1, 2 and 0.
     * Being final, the icon listener always applies the same images and tint.
     */
    public final int iconResId;
    public final int iconAltResId;
    public final int iconColor;
    public NavButton rejectButton = null;

    /**
     * Builds a new set on each call from the two accept buttons and the reject button.
     */
    @Override
    public Set<Focusable> getFocusableViews() {
        FocusableViewSet viewSet = new FocusableViewSet();
        viewSet.addViewFromHolder(acceptButton);
        viewSet.addViewFromHolder(acceptButtonAsr);
        viewSet.addViewFromHolder(rejectButton);
        return viewSet;
    }

    public NavButton acceptButton = null;
    public NavButton acceptButtonAsr = null;
    public NavLabel questionLabel = null;
    public NavImage alternativeRouteIcon = null;
    public final View rejectBackground;

    /** The label that shows the time difference text of the alternative route */
    public NavLabel timeDifferenceLabel = null;

    /**
     * Reads the model's LISTENER callbacks when the click happens and calls onAccept on each one,
     * so the model that is current at that moment decides who is told. With no listener
     * registered, a click does nothing. It is attached to both accept buttons through their shared
     * reader in setModel.
     */
    public final ClickListener acceptClickListener = new ClickListener() {
        @Override
        public void onClick(View view) {
            for (MessageListener listener : model.<MessageListener> getModelCallbacks(MessageField.LISTENER)) {
                listener.onAccept();
            }
        }
    };

    /**
     * Mirrors acceptClickListener but calls onDecline. setModel attaches it to the reject button's
     * own model.
     */
    public final ClickListener rejectClickListener = new ClickListener() {
        @Override
        public void onClick(View view) {
            for (MessageListener listener : model.<MessageListener> getModelCallbacks(MessageField.LISTENER)) {
                listener.onDecline();
            }
        }
    };

    /**
     * For ALTERNATIVE_ROUTE it sets both image resources, tints the icon with iconColor using
     * MULTIPLY, clears the background filter and shows the icon. For NONE it uses GONE, so the
     * icon also gives up its layout space.
     */
    public final Model.Listener iconChangeListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // A null ICON value makes the switch throw a NullPointerException. Any enum value
            // other than NONE or ALTERNATIVE_ROUTE throws on purpose.
            RouteIcon iconEnum = (RouteIcon) model.getEnum(MessageField.ICON);
            switch (iconEnum) {
                case NONE:
                    alternativeRouteIcon.getView().setVisibility(View.GONE);
                    break;
                case ALTERNATIVE_ROUTE:
                    alternativeRouteIcon.setImageResources(iconResId, iconAltResId);
                    alternativeRouteIcon.setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY);
                    alternativeRouteIcon.setBackgroundImageColorFilter(null);
                    alternativeRouteIcon.getView().setVisibility(View.VISIBLE);
                    break;
                default:
                    // Not supported
                    throw new RuntimeException("Unhandled ICON: " + iconEnum);
            }
        }
    };

    /**
     * Only toggles the label's visibility; the text itself arrives through the filtered reader
     * that setModel gives the label. For example, "" or null gives GONE, and "+5 min" gives
     * VISIBLE.
     */
    public final Model.Listener timeDifferenceListener = new Model.Listener() {
        @Override
        public void onChanged() {
            CharSequence timeDifferenceText = model.getCharSequence(MessageField.TIME_DIFFERENCE_TEXT);
            timeDifferenceLabel.getView().setVisibility(TextUtils.isEmpty(timeDifferenceText) ? View.GONE : View.VISIBLE);
        }
    };

    /**
     * Exactly one accept button is shown. ASR shows acceptButtonAsr, and any other value,
     * including null, shows acceptButton. The check calls equals on the constant, so a null value
     * does not throw. The reject button and its background are made visible for every response
     * type.
     */
    public final Model.Listener responseTypeListener = new Model.Listener() {
        @Override
        public void onChanged() {
            ResponseType responseType = (ResponseType) model.getEnum(MessageField.RESPONSE_TYPE);
            if (ResponseType.ASR.equals(responseType)) {
                acceptButton.getView().setVisibility(View.GONE);
                acceptButtonAsr.getView().setVisibility(View.VISIBLE);
            } else {
                acceptButton.getView().setVisibility(View.VISIBLE);
                acceptButtonAsr.getView().setVisibility(View.GONE);
            }
            rejectButton.getView().setVisibility(View.VISIBLE);
            rejectBackground.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Uses defStyle 0, so only the theme attribute navui_alternativeRouteMessageStyle supplies
     * defaults.
     */
    public SigAlternativeRouteMessageView(final ViewHost context, final Context ctxt, final AttributeSet attrs) {
        this(context, ctxt, attrs, 0);
    }

    public SigAlternativeRouteMessageView(final ViewHost context, final Context ctxt, final AttributeSet attrs,
            final int defStyle) {
        super(context, ctxt, MessageField.class);
        // The layout must be inflated before the findViewTyped and rootView lookups below, which
        // search the inflated tree.
        inflateView(SigRelativeLayout.class, attrs, defStyle, R.attr.navui_alternativeRouteMessageStyle,
                R.layout.navui_sigalternativeroutemessageview);

        // Indexes 0 to 4 are positions in StyleAttrIds.alternativeRouteMessageAttrs. Missing
        // dimensions become 0. The array is recycled once all five values are read and must not be
        // used after that.
        final TypedArray a = ctxt.obtainStyledAttributes(attrs, StyleAttrIds.alternativeRouteMessageAttrs, viewFlags, 0);
        iconResId = a.getResourceId(1, NO_RESOURCE);
        iconAltResId = a.getResourceId(2, NO_RESOURCE);
        iconColor = a.getColor(0, NO_RESOURCE);
        defaultWidth = a.getDimensionPixelSize(3,0);
        wideWidth = a.getDimensionPixelSize(4,0);
        a.recycle();

        alternativeRouteIcon = (NavImage) findViewTyped(R.id.navui_alternativeRouteIcon);
        timeDifferenceLabel = (NavLabel) findViewTyped(R.id.navui_alternativeRouteTimeDifference);
        questionLabel = (NavLabel) findViewTyped(R.id.navui_alternativeRouteMessageQuestion);
        acceptButton = (NavButton) findViewTyped(R.id.navui_alternativeRouteMessageAcceptButton);
        acceptButtonAsr = (NavButton) findViewTyped(R.id.navui_alternativeRouteMessageAcceptButtonAsr);
        rejectButton = (NavButton) findViewTyped(R.id.navui_alternativeRouteMessageRejectButton);
        rejectBackground = rootView.findViewById(R.id.navui_alternativeRouteMessageRejectBackground);

        // Runs last so that it sees the defaultWidth and wideWidth values just read from the
        // style.
        updateWidth();
    }

    /**
     * The field model is read after super.setModel has stored the new value. A null model detaches
     * the two labels and both accept buttons. The reject button is not touched in that branch.
     */
    @Override
    public void setModel(final Model<MessageField> value) {
        super.setModel(value);
        if (model == null) {
            timeDifferenceLabel.setModel(null);
            questionLabel.setModel(null);
            acceptButton.setModel(null);
            acceptButtonAsr.setModel(null);
        } else {
            // Each listener is tied to a single field, so it only reacts when that field changes.
            model.addModelChangedListener(MessageField.ICON, iconChangeListener);
            model.addModelChangedListener(MessageField.TIME_DIFFERENCE_TEXT, timeDifferenceListener);
            model.addModelChangedListener(MessageField.RESPONSE_TYPE, responseTypeListener);

            timeDifferenceLabel.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class)
                    .addFilter(NavLabel.Attribute.TEXT, MessageField.TIME_DIFFERENCE_TEXT));
            questionLabel.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class)
                    .addFilter(NavLabel.Attribute.TEXT, MessageField.QUESTION));
            // Both accept buttons share one reader, so they show the same ACCEPT_BUTTON_TEXT and
            // the same click listener; only responseTypeListener tells them apart, through
            // visibility.
            final ModelReader<NavButton.ButtonProperty> buttonModel = ModelReaders.createReader(model, NavButton.ButtonProperty.class)
                    .addFilter(NavButton.ButtonProperty.TEXT, MessageField.ACCEPT_BUTTON_TEXT);
            buttonModel.addModelCallback(NavButton.ButtonProperty.CLICK_LISTENER, acceptClickListener);
            acceptButton.setModel(buttonModel);
            acceptButtonAsr.setModel(buttonModel);
            // The reject button keeps its own model from the layout and only gains the click
            // callback. Calling this again adds nothing: the model keeps each callback once under
            // its token.
            rejectButton.getModel().addModelCallback(NavButton.ButtonProperty.CLICK_LISTENER, rejectClickListener);
        }
    }

    /**
     * Both focus callbacks pass the callback through unchanged: ViewStateHelper.apply on gain and
     * ViewStateHelper.reset on loss.
     */
    @Override
    public void onFocusChanged2(CompletionCallback callback) {
        ViewStateHelper.apply(this, callback);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public void onFocusLost(CompletionCallback callback) {
        ViewStateHelper.reset(this, callback);
    }
}
