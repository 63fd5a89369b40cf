/*
 * Speech-recognition component that inflates its layout, finds the text label, hints list, VU
 * meter, mic-state image, optional chrome container and optional barge-in area, and drives them
 * all from one AsrMicKey model. setModel hands each child a filtered view of that model, which
 * maps the child's own property to an AsrMicKey key, so changes to TEXT, HINTS, SPEECH_STATUS or
 * LEVEL_VALUE reach the children without copying. Only the hints list is carried across saveState
 * and restoreState through a Bundle. Taps on the barge-in area are passed on to the model's
 * BARGE_IN_LISTENER callbacks.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigRelativeLayout;
import com.obsatro.navui.viewkit.NavAsrHintsView;
import com.obsatro.navui.viewkit.NavAsrMicStateView;
import com.obsatro.navui.viewkit.NavChromeContainerView;
import com.obsatro.navui.viewkit.NavVuMeterView;

import app.navui.binding.ModelBackedComponent;
import app.model.ModelReaders;
import app.text.ClickListener;
import app.navview.AsrMicKey;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.ViewWrapper;
import app.util.ActionStats;
import app.util.AnalyticsEvent;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The SigSpeechView component.
 */
public class SigSpeechView extends ModelBackedComponent<AsrMicKey> implements ViewWrapper<AsrMicKey> {
    public final NavLabel textLabel;
    public final NavAsrHintsView asrHintsView;
    public final NavVuMeterView vuMeter;
    public final NavAsrMicStateView micStateView;
    public final NavChromeContainerView chromeContainer;
    public final View bargeInArea;
    /**
     * Looks up BARGE_IN_LISTENER callbacks when the click happens, so listeners added after
     * setModel still fire. With no model bound, the tap is ignored.
     */
    public final View.OnClickListener bargeInClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
             if (model != null) {
                Collection<ClickListener> callbacks = model.getModelCallbacks(AsrMicKey.BARGE_IN_LISTENER);
                // The analytics event is recorded only when logging is on and at least one
                // callback will run, so a tap with zero listeners is not counted.
                if (ActionStats.loggingEnabled && !callbacks.isEmpty()) {
                    ActionStats.recordEvent(AnalyticsEvent.ASR_BARGE_IN_CLICKED);
                }
                for (ClickListener clickListener : callbacks) {
                     clickListener.onClick(view);
                 }
             }
        }
    };

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // Hints are stored under the enum constant's name, the same key saveState writes. When the
        // bundle holds no such list, the model keeps its current hints instead of being cleared.
        ArrayList hints = bundle.getParcelableArrayList(AsrMicKey.HINTS.name());
        if (hints != null) {
            model.putObject(AsrMicKey.HINTS, hints);
        }
    }

    @Override
    public void saveState(Bundle bundle) {
        super.saveState(bundle);
        // Writes the model's current hints list under HINTS.name(), for restoreState to read back.
        ArrayList hints = (ArrayList) this.model.getObject(AsrMicKey.HINTS);
        bundle.putParcelableArrayList(AsrMicKey.HINTS.name(), hints);
    }

    @Override
    public void setModel(Model<AsrMicKey> model) {
        // The field is assigned before the null check, so passing null unbinds this component
        // while the child views keep whatever models they already had.
        this.model = model;

        if (model == null) {
            return;
        }

        // Visibility follows TEXT on every change. Null or empty text makes the label INVISIBLE,
        // which keeps its space in the layout, and any other text shows it.
        model.addModelChangedListener(AsrMicKey.TEXT, new Model.Listener() {
            @Override
            public void onChanged() {
                CharSequence text = SigSpeechView.this.model.getCharSequence(AsrMicKey.TEXT);
                ((View) SigSpeechView.this.textLabel).setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        // The label reads its TEXT attribute from AsrMicKey.TEXT through a reader over the same
        // model, so no separate copy of the text is kept.
        textLabel.setModel(
            ModelReaders.createReader(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, AsrMicKey.TEXT));

        asrHintsView.setModel(FilterModel.create(model, NavAsrHintsView.AsrHintsProperty.class).addFilter(NavAsrHintsView.AsrHintsProperty.HINTS,
                                                                                                          AsrMicKey.HINTS));

        micStateView.setModel(FilterModel.create(model, NavAsrMicStateView.AsrMicStateProperty.class)
                                         .addFilter(NavAsrMicStateView.AsrMicStateProperty.SPEECH_STATUS, AsrMicKey.SPEECH_STATUS));

        // The meter reads SPEECH_STATUS as well as LEVEL_VALUE. The mic-state view uses the same
        // key, so both react to one status change.
        vuMeter.setModel(FilterModel.create(model, NavVuMeterView.VuMeterProperty.class)
                                    .addFilter(NavVuMeterView.VuMeterProperty.LEVEL_VALUE, AsrMicKey.LEVEL_VALUE)
                                    .addFilter(NavVuMeterView.VuMeterProperty.SPEECH_STATUS, AsrMicKey.SPEECH_STATUS));

        if (chromeContainer != null) {
            // Both button states are set to 1 on the container's existing model, before setModel
            // below replaces that model with the filtered one.
            chromeContainer.getModel().putInt(NavChromeContainerView.ChromeContainerAttribute.BACK_BUTTON_STATE, 1);
            chromeContainer.getModel().putInt(NavChromeContainerView.ChromeContainerAttribute.MAP_BUTTON_STATE, 1);
            // The map and back button click listeners both map to CHROME_BUTTONS_LISTENER, so one
            // set of callbacks receives taps from either button.
            chromeContainer.setModel(FilterModel.create(model, NavChromeContainerView.ChromeContainerAttribute.class)
                                                .addFilter(
                                                        NavChromeContainerView.ChromeContainerAttribute.MAP_BUTTON_CLICK_LISTENER, AsrMicKey.CHROME_BUTTONS_LISTENER)
                                                .addFilter(
                                                        NavChromeContainerView.ChromeContainerAttribute.BACK_BUTTON_CLICK_LISTENER,
                                                        AsrMicKey.CHROME_BUTTONS_LISTENER));
        }
    }

    public SigSpeechView(ViewHost root, Context context, AttributeSet attrs) {
        this(root, context, attrs, 0);
    }

    @SuppressLint("ResourceType")
    public SigSpeechView(ViewHost root, Context context, AttributeSet attrs, int defStyleAttr) {
        super(root, context, AsrMicKey.class);
        inflateView(SigRelativeLayout.class, attrs, defStyleAttr, 0, R.layout.navui_sigspeechview);

        // The layout resource value becomes the root's id only when the inflated root has no id of
        // its own.
        if (rootView.getId() == View.NO_ID) {
            rootView.setId(R.layout.navui_sigspeechview);
        }

        textLabel = (NavLabel) findViewTyped(R.id.navui_currentText);
        textLabel.clearDrawables();

        asrHintsView = (NavAsrHintsView) findViewTyped(R.id.navui_asrHintsView);

        chromeContainer = (NavChromeContainerView) findViewTyped(R.id.navui_asrChromeContainer);

        vuMeter = (NavVuMeterView) findViewTyped(R.id.navui_vuMeter);
        ((View)vuMeter).setVisibility(View.INVISIBLE);

        micStateView = (NavAsrMicStateView) findViewTyped(R.id.navui_asr_image);

        // The barge-in area is optional. It is looked up with plain findViewById and gets the
        // click listener only if the layout contains it.
        bargeInArea = rootView.findViewById(R.id.navui_asrBargeInArea);
        if (bargeInArea != null) {
            bargeInArea.setOnClickListener(bargeInClickListener);
        }

    }
}
