/*
 * Shows up to two alternative-route buttons over the map, each in a regular variant and an ASR
 * variant, along with a microphone state view and a hint button. setModel binds each child control
 * to a filtered reader of one shared model. It also registers listeners on SHOW_ROUTEBUTTONS and
 * on each alternative's center point key. When the flag is set, updateRouteButtons shows the
 * button set picked by the ready flag (set by refresh2) and hides any button whose quantity is
 * empty. Index i of every key array, event array and control array refers to the same alternative,
 * 0 or 1.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavQuantity;
import com.obsatro.navui.controlport.NavSpecialButton;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigFrameLayout;
import com.obsatro.navui.viewkit.NavAsrMicStateView;
import com.obsatro.navui.viewkit.NavNorteFenBlockView;

import app.navui.binding.AbstractMapView;
import app.navui.binding.StyleAttrIds;
import app.text.Control;
import app.navview.ViewHost;
import app.model.ModelReader;
import app.model.ModelReaders;
import app.model.Point2;
import app.text.quantity.QuantityDescriptor;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.focus.Focusable;
import app.focus.FocusableViewWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SigNorteFenBlockView extends AbstractMapView<NavNorteFenBlockView.NorteFenBlockProperty> implements NavNorteFenBlockView, AbstractMapView.BannerKeys,
        AbstractMapView.TitleKeys, AbstractMapView.ZoomKeys, AbstractMapView.MapScaleKeys, AbstractMapView.NightModeKeys
{
    /**
     * Model keys per alternative, indexed like the control arrays below; setModel reads indexes 0
     * and 1 of each array, so each must keep at least two entries.
     */
    public static final NorteFenBlockProperty[] quantityKeys = new NorteFenBlockProperty[] {
            NorteFenBlockProperty.ROUTEBUTTON_ALTERNATIVE1_QUANTITY, NorteFenBlockProperty.ROUTEBUTTON_ALTERNATIVE2_QUANTITY
    };
    public static final NorteFenBlockProperty[] listenerKeys = new NorteFenBlockProperty[] {
            NorteFenBlockProperty.ROUTEBUTTON_ALTERNATIVE1_LISTENER, NorteFenBlockProperty.ROUTEBUTTON_ALTERNATIVE2_LISTENER
    };
    public static final NorteFenBlockProperty[] centerPointKeys = new NorteFenBlockProperty[] {
            NorteFenBlockProperty.ROUTEBUTTON_ALTERNATIVE1_CENTER_POINT,
            NorteFenBlockProperty.ROUTEBUTTON_ALTERNATIVE2_CENTER_POINT
    };
    /**
     * Event recorded when alternative i's button is made visible, in either button set.
     */
    public static final AnalyticsEvent[] altButtonShownFlags = new AnalyticsEvent[] {
            AnalyticsEvent.AVOID_ROAD_BLOCK_BUTTON_ALTERNATIVE_ONE_SHOWN,
            AnalyticsEvent.AVOID_ROAD_BLOCK_BUTTON_ALTERNATIVE_TWO_SHOWN
    };
    public static final NorteFenBlockProperty[] numberLabelTextKeys = new NorteFenBlockProperty[] {
            NorteFenBlockProperty.ROUTEBUTTON_ALTERNATIVE1_NUMBER_LABEL_TEXT,
            NorteFenBlockProperty.ROUTEBUTTON_ALTERNATIVE2_NUMBER_LABEL_TEXT
    };

    public static final NorteFenBlockProperty[] digitLabelTextKeys = new NorteFenBlockProperty[] {
            NorteFenBlockProperty.ROUTEBUTTON_ALTERNATIVE1_DIGIT_LABEL_TEXT,
            NorteFenBlockProperty.ROUTEBUTTON_ALTERNATIVE2_DIGIT_LABEL_TEXT
    };

    /**
     * Hit rectangle per alternative, recomputed by the center point listeners; it is empty while
     * the alternative has no center point. The constructor fills every slot, so the listeners
     * never meet a null entry.
     */
    public final RectF[] buttonBounds = new RectF[2];
    public final NavQuantity[] roadBlockQuantities = new NavQuantity[2];
    public final NavQuantity[] roadBlockAsrQuantities = new NavQuantity[2];
    public final NavSpecialButton[] roadBlockButtons = new NavSpecialButton[2];
    public final NavSpecialButton[] roadBlockAsrButtons = new NavSpecialButton[2];
    /**
     * Labels1 is bound to the number label text, and Labels2 to the digit label text.
     */
    public final NavLabel[] roadBlockLabels1 = new NavLabel[2];
    public final NavLabel[] roadBlockLabels2 = new NavLabel[2];
    public final NavAsrMicStateView asrMicStateView;
    public final NavButton asrHintButton;

    /**
     * Pixels added to both the width and the height of a button when buildingbuttonBounds; it
     * comes from styled attribute index 0 and defaults to 16.
     */
    public final int buttonPadding;
    /**
     * Decides which button set updateRouteButtons shows; it starts false, only refresh2 changes
     * it, and nothing here sets it back.
     */
    public boolean ready = false;

    public SigNorteFenBlockView(final ViewHost viewContext, Context context, AttributeSet attrs)
    {
        this(viewContext, context, attrs, 0);
    }

    public SigNorteFenBlockView(final ViewHost viewContext, Context context, AttributeSet attrs, int defStyle)
    {
        super(viewContext, context, NorteFenBlockProperty.class);

        // Must run before the findViewTyped calls below, which look up ids in the inflated layout.
        inflateView(SigFrameLayout.class, attrs, defStyle, R.attr.navui_norteFenBlockViewStyle, R.layout.navui_sigavoidroadblockview);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrIds.BUTTON_PADDING_ATTRS, viewFlags, 0);
        this.buttonPadding = a.getDimensionPixelOffset(0, 16);
        a.recycle();

        this.roadBlockQuantities[0] = findViewTyped(R.id.navui_bottomRoadBlock1);
        this.roadBlockQuantities[1] = findViewTyped(R.id.navui_bottomRoadBlock2);
        this.roadBlockAsrQuantities[0] = findViewTyped(R.id.navui_bottomRoadBlock1Asr);
        this.roadBlockAsrQuantities[1] = findViewTyped(R.id.navui_bottomRoadBlock2Asr);
        this.roadBlockButtons[0] = findViewTyped(R.id.navui_bottomRoadBlock1Button);
        this.roadBlockButtons[1] = findViewTyped(R.id.navui_bottomRoadBlock2Button);
        this.roadBlockAsrButtons[0] = findViewTyped(R.id.navui_bottomRoadBlock1ButtonAsr);
        this.roadBlockAsrButtons[1] = findViewTyped(R.id.navui_bottomRoadBlock2ButtonAsr);
        this.roadBlockLabels1[0] = findViewTyped(R.id.navui_bottomRoadBlock1Label1);
        this.roadBlockLabels2[0] = findViewTyped(R.id.navui_bottomRoadBlock1Label2);
        this.roadBlockLabels1[1] = findViewTyped(R.id.navui_bottomRoadBlock2Label1);
        this.roadBlockLabels2[1] = findViewTyped(R.id.navui_bottomRoadBlock2Label2);
        this.asrMicStateView = findViewTyped(R.id.navui_asr_image);
        this.asrHintButton = findViewTyped(R.id.navui_asr_hint);
        // Regular buttons start INVISIBLE, so they still take layout space, while hideButtons
        // later uses GONE. The loop also allocates the buttonBounds entries.
        int buttonsCount = 2;
        for (int i = 0; i < buttonsCount; i++)
        {
            roadBlockButtons[i].getView().setVisibility(View.INVISIBLE);
            buttonBounds[i] = new RectF();
        }
    }

    /**
     * Shared by every setModel call; when the flag is missing, the default of false hides both
     * button sets.
     */
    public final Model.Listener routeButtonsListener = new Model.Listener()
    {
        @Override
        public void onChanged()
        {
            if (model.getBoolean(NorteFenBlockProperty.SHOW_ROUTEBUTTONS, false))
            {
                updateRouteButtons(SigNorteFenBlockView.this);
            }
            else
            {
                hideButtons(roadBlockButtons);
                hideButtons(roadBlockAsrButtons);
            }
        }
    };

    public final void hideButtons(NavSpecialButton[] buttons)
    {
        for (final NavSpecialButton button : buttons)
        {
            button.getView().setVisibility(View.GONE);
        }
    }

    /**
     * Static and given the view explicitly; both the SHOW_ROUTEBUTTONS listener and the center
     * point listeners call it, so each call recomputes the visibility of every button.
     */
    public static void updateRouteButtons(final SigNorteFenBlockView view)
    {
        // Once ready, the ASR variants of the buttons are shown instead of the regular ones.
        if (view.ready)
        {
            view.hideButtons(view.roadBlockButtons);
            view.asrMicStateView.getView().setVisibility(View.VISIBLE);
            view.asrHintButton.getView().setVisibility(View.VISIBLE);
            // An ASR button whose alternative's quantity is empty is hidden here.
            for (int i = 0, length = view.roadBlockAsrQuantities.length; i < length; i++)
            {
                final QuantityDescriptor roadBlockDescriptor = view.roadBlockAsrQuantities[i].getModel().getObject(
                        NavQuantity.Attribute.QUANTITY);
                // The ASR button is shown or hidden from the ASR quantity, which setModel binds to
                // the same reader as the regular quantity.
                if (!QuantityDescriptor.isEmpty(roadBlockDescriptor, view.context))
                {
                    view.roadBlockAsrButtons[i].getView().setVisibility(View.VISIBLE);
                    if (ActionStats.loggingEnabled)
                    {
                        // Recorded on every update that shows the button, so repeated updates
                        // record the event again.
                        ActionStats.recordEvent(altButtonShownFlags[i]);
                    }
                }
                else
                {
                    view.roadBlockAsrButtons[i].getView().setVisibility(View.GONE);
                }
            }
        }
        else
        {
            view.hideButtons(view.roadBlockAsrButtons);
            view.asrMicStateView.getView().setVisibility(View.GONE);
            view.asrHintButton.getView().setVisibility(View.GONE);
            // Focus goes to the first shown regular button whose requestFocus returns true. If
            // alternative 0 refuses focus, alternative 1 still gets a try. The ASR branch requests
            // no focus.
            boolean focusRequested = false;
            for (int i = 0, length = view.roadBlockQuantities.length; i < length; i++)
            {
                final QuantityDescriptor roadBlockDescriptor =
                        view.roadBlockQuantities[i].getModel().getObject(NavQuantity.Attribute.QUANTITY);
                if (!QuantityDescriptor.isEmpty(roadBlockDescriptor, view.context))
                {
                    final View buttonView = view.roadBlockButtons[i].getView();
                    buttonView.setVisibility(View.VISIBLE);
                    if (!focusRequested)
                    {
                        focusRequested = buttonView.requestFocus();
                    }
                    if (ActionStats.loggingEnabled)
                    {
                        ActionStats.recordEvent(altButtonShownFlags[i]);
                    }
                }
                else
                {
                    view.roadBlockButtons[i].getView().setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void setModel(Model contentModel)
    {
        // Drops the listeners on the old model before switching, so the previous model stops
        // updating these controls.
        final Model<NorteFenBlockProperty> oldModel = this.model;
        if (oldModel != null)
        {
            oldModel.removeModelChangedListeners();
        }
        this.model = contentModel;
        setModelReader(contentModel);

        // With a null model the children keep their earlier readers; only the old listeners are
        // gone.
        if (this.model != null)
        {
            this.asrHintButton.setModel(ModelReaders.createReader(this.model, NavButton.ButtonProperty.class).addFilter(
                    NavButton.ButtonProperty.TEXT, NorteFenBlockProperty.ROUTEBUTTON_ASR_HINT_TEXT));

            for (int i = 0; i < 2; i++)
            {
                // One reader is shared by the regular and the ASR quantity, so both variants
                // always show the same alternative value.
                final ModelReader<NavQuantity.Attribute> quantityReader =
                        ModelReaders.createReader(this.model, NavQuantity.Attribute.class).addFilter(
                                NavQuantity.Attribute.QUANTITY, quantityKeys[i]);

                this.roadBlockQuantities[i].setModel(quantityReader);
                this.roadBlockAsrQuantities[i].setModel(quantityReader);

                this.roadBlockLabels1[i].setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class)
                    .addFilter(NavLabel.Attribute.TEXT, numberLabelTextKeys[i]));
                this.roadBlockLabels2[i].setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class)
                        .addFilter(NavLabel.Attribute.TEXT, digitLabelTextKeys[i]));

                // Both button variants read the same click listener key, so either one triggers
                // the same action.
                final ModelReader<NavSpecialButton.Attribute> buttonReader =
                        ModelReaders.createReader(this.model, NavSpecialButton.Attribute.class).addFilter(
                                NavSpecialButton.Attribute.CLICK_LISTENER, listenerKeys[i]);

                this.roadBlockButtons[i].setModel(buttonReader);
                this.roadBlockAsrButtons[i].setModel(buttonReader);

                // Effectively final copy of i, needed by the anonymous listener below.
                final int j = i;
                this.model.addModelChangedListener(centerPointKeys[i], new Model.Listener()
                {
                    @Override
                    public void onChanged()
                    {
                        final Point2 centerPoint = model.getObject(centerPointKeys[j]);
                        if (centerPoint != null)
                        {
                            final View buttonView = roadBlockButtons[j].getView();
                            // Sizes come from the regular button even when the ASR set is shown.
                            // Example: button 100x40, padding 16, center (300,200) gives width 116
                            // and height 56, left 300-58=242, top 200-28=172, so bounds
                            // (242,172,358,228). The integer halving drops odd pixels.
                            final int buttonWidth = buttonView.getWidth() + buttonPadding;
                            final int buttonHeight = buttonView.getHeight() + buttonPadding;
                            final int offsetLeft = centerPoint.x - buttonWidth / 2;
                            final int offsetTop = centerPoint.y - buttonHeight / 2;
                            buttonBounds[j].set(offsetLeft, offsetTop, offsetLeft + buttonWidth, offsetTop + buttonHeight);
                        }
                        else
                        {
                            buttonBounds[j].setEmpty();
                        }
                        // A center point change refreshes the buttons only while the flag is true;
                        // otherwise visibility stays as routeButtonsListener last left it.
                        if (Boolean.TRUE.equals(model.getBoolean(NorteFenBlockProperty.SHOW_ROUTEBUTTONS)))
                        {
                            updateRouteButtons(SigNorteFenBlockView.this);
                        }

                    }
                });
            }

            // The same listener instance is registered on each new model.
            this.model.addModelChangedListener(NorteFenBlockProperty.SHOW_ROUTEBUTTONS, routeButtonsListener);
            // The mic state view reads the speech status from the main model.
            this.asrMicStateView.setModel(FilterModel.create(this.model, NavAsrMicStateView.AsrMicStateProperty.class)
                    .addFilter(NavAsrMicStateView.AsrMicStateProperty.SPEECH_STATUS, NorteFenBlockProperty.SPEECH_STATUS));
        }

    }

    @Override
    public NavNorteFenBlockView.NorteFenBlockProperty getMapMoveKey()
    {
        return NorteFenBlockProperty.ZOOM_BUTTONS_VISIBLE;
    }

    @Override
    public void refresh2()
    {
        // Only flips the flag. The visible set switches to ASR at the next updateRouteButtons
        // call, which a SHOW_ROUTEBUTTONS or center point change triggers.
        ready = true;
    }

    @Override
    public List<Focusable> getDefaultViews()
    {
        // The regular road block buttons take the first focus.
        List<Focusable> views = new ArrayList<>();
        // Lists both regular buttons whatever their visibility; the ASR buttons are never
        // included.
        for (Control roadBlockButton : roadBlockButtons)
        {
            views.add(new FocusableViewWrapper(roadBlockButton.getView()));
        }
        return views;
    }

    @Override
    public Set<Focusable> getFocusableViews()
    {
        // Adds wrappers for the regular buttons to the set built by the superclass; the ASR
        // buttons are not added here.
        Set<Focusable> focusables = super.getFocusableViews();
        for (Control roadBlockButton : roadBlockButtons)
        {
            FocusableViewWrapper wrapper = new FocusableViewWrapper(roadBlockButton.getView());
            focusables.add(wrapper);
        }

        return focusables;
    }
}
