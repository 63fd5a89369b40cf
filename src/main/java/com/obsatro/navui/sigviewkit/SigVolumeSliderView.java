/*
 * Inflates a volume panel holding a slider, a voice-instruction button and a mute button. setModel
 * connects each child to the panel's model through filtered readers that map child attributes onto
 * volume properties. It also attaches this class's click and seek listeners and registers binders
 * that react to button state and visibility properties. Seek-bar events pass through
 * volumeSeekListener, which saves the progress in currentProgress and forwards it to every
 * VOLUME_CHANGE_LISTENER callback in the current model. The start and stop tracking events report
 * that saved value.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavSlider;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavVolumeSliderView;

import app.text.SeekBarChangeListener;
import app.text.ClickListener;
import app.model.ModelReader;
import app.model.ModelReaders;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.VolumeMuteIconUpdater;
import app.navui.binding.VolumeMuteClickHandler;
import app.navui.binding.VolumeSliderClickListener;
import app.navui.binding.VolumeSliderVoiceIconBinder;
import app.navui.binding.VolumeMuteBinder;
import app.navui.binding.VolumeSliderUpdater;
import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.navview.CompletionCallback;
import app.navview.ItemStateListener;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.navview.LayoutDirectionHelper;

import java.util.Set;

/**
 * This class is the implementation of the NavVolumeSliderView interface.
 * This view contains a SeekBar used to change the volume. It also contains
 * two buttons, one "mute" and another "enable instructions", used for
 * different purposes.
 *
 * @see NavVolumeSliderView
 */
public class SigVolumeSliderView extends ModelBackedComponent<NavVolumeSliderView.VolumeSliderProperty>
        implements NavVolumeSliderView {

    public static final int DEFAULT_PROGRESS = 0;

    public final NavSlider volumeBar;
    public final NavButton voiceInstructionButton;
    public final NavButton volumeButton;
    /**
     * This holds the last progress seen by onProgressChanged. The start and stop tracking
     * callbacks report this stored value, so before any progress change they report 0.
     */
    public int currentProgress;

    /**
     * The listener objects are created once per view and reused by every setModel call.
     */
    public final ClickListener voiceInstructionClickListener = new VolumeSliderClickListener(this);

    public final ClickListener muteClickListener = new VolumeMuteClickHandler(this);

    /**
     * Each callback reads the model field when it runs, so it dispatches to the listeners of the
     * model most recently given to setModel.
     */
    public final SeekBarChangeListener volumeSeekListener = new SeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean isUserSeek) {
            // The progress is stored before dispatch, so a later tracking callback sees the latest
            // value.
            currentProgress = progress;
            for (ItemStateListener listener : model.<ItemStateListener>getModelCallbacks(VolumeSliderProperty.VOLUME_CHANGE_LISTENER)) {
                // For example, a drag to 40 calls setItemChecked(40, true) on each listener, while
                // a programmatic change to 40 passes false.
                listener.setItemChecked(currentProgress, isUserSeek);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            for (ItemStateListener listener : model.<ItemStateListener>getModelCallbacks(VolumeSliderProperty.VOLUME_CHANGE_LISTENER)) {
                // Starting a drag always reports true as the user flag, along with the last stored
                // progress.
                listener.setItemChecked(currentProgress, true);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            for (ItemStateListener listener : model.<ItemStateListener>getModelCallbacks(VolumeSliderProperty.VOLUME_CHANGE_LISTENER)) {
                // Ending a drag calls setItemEnabled rather than setItemChecked, with the final
                // stored progress.
                listener.setItemEnabled(currentProgress, true);
            }
        }
    };

    public SigVolumeSliderView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    /**
     * The SigVolumeSliderView is inflated from a layout file. All of its children are instantiated based on
     * the layout of the view.
     *
     * @param viewContext The view context the component is part of.
     * @param context The current context of the application.
     * @param attrs The attribute set used to set different properties.
     * @param defStyle Style parameters of the view.
     */
    public SigVolumeSliderView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle) {
        super(viewContext, context, VolumeSliderProperty.class);

        // Unlike the demo view, the style attribute navui_volumeSliderStyle is passed here, so
        // themed defaults apply to the root layout.
        inflateView(RelativeLayout.class, attrs, defStyle, R.attr.navui_volumeSliderStyle,
                R.layout.navui_sigvolumesliderview);

        // The progress value of the volume bar goes here.
        volumeBar = (NavSlider) findViewTyped(R.id.navui_volumeSliderBar);

        // Get the voice instruction button.
        voiceInstructionButton = (NavButton) findViewTyped(R.id.navui_volumeSliderVoiceInstructionButton);

        // Get the "mute" button.
        volumeButton = (NavButton) findViewTyped(R.id.navui_volumeSliderVolumeButton);
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        final FocusableViewSet focusableViews = new FocusableViewSet();

        // With these checks, a layout missing either button still produces a set, in the order
        // mute button then voice button.
        if (volumeButton != null) {
            focusableViews.addView(volumeButton.getView());
        }

        if (voiceInstructionButton != null) {
            focusableViews.addView(voiceInstructionButton.getView());
        }

        return focusableViews;
    }

    @Override
    public void setModel(Model<VolumeSliderProperty> model) {
        // The field is assigned before branching, so a null model also clears this view's own
        // reference.
        this.model = model;
        if (model == null) {
            // A null model detaches all three children, so they stop reading stale volume state.
            volumeBar.setModel(null);
            voiceInstructionButton.setModel(null);
            volumeButton.setModel(null);
        } else {
            // The slider's level, progress unit and enabled flag come from CURRENT_VOLUME_LEVEL,
            // VOLUME_PROGRESS_UNIT and VOLUME_SLIDER_ENABLED respectively.
            ModelReader<NavSlider.Attribute> modelReader = ModelReaders.createReader(this.model, NavSlider.Attribute.class)
                    .addFilter(NavSlider.Attribute.CURRENT_LEVEL, VolumeSliderProperty.CURRENT_VOLUME_LEVEL)
                    .addFilter(NavSlider.Attribute.SLIDER_PROGRESS_UNIT, VolumeSliderProperty.VOLUME_PROGRESS_UNIT)
                    .addFilter(NavSlider.Attribute.SLIDER_ENABLED, VolumeSliderProperty.VOLUME_SLIDER_ENABLED);
            // Registering volumeSeekListener as the slider's seek-bar callback routes slider
            // events into the dispatch above.
            modelReader.addModelCallback(NavSlider.Attribute.SEEKBAR_LISTENER, volumeSeekListener);
            volumeBar.setModel(modelReader);

            // Configure the voice instruction button.
            ModelReader<NavButton.ButtonProperty> voiceInstructionButtonModel =
                    ModelReaders.createReader(this.model, NavButton.ButtonProperty.class)
                    .addFilter(NavButton.ButtonProperty.FOCUS_MODE, VolumeSliderProperty.FOCUS_MODE);
            // The voice button takes only FOCUS_MODE from the parent, while its click handling
            // comes from voiceInstructionClickListener.
            voiceInstructionButtonModel.addModelCallback(NavButton.ButtonProperty.CLICK_LISTENER, voiceInstructionClickListener);
            voiceInstructionButton.setModel(voiceInstructionButtonModel);

            // Configure the volume button.
            ModelReader<NavButton.ButtonProperty> volumeButtonModel =
                    ModelReaders.createReader(this.model, NavButton.ButtonProperty.class)
                    .addFilter(NavButton.ButtonProperty.NEXT_FOCUS, VolumeSliderProperty.VOLUME_MUTE_SWITCH_BUTTON_NEXT_FOCUS)
                    .addFilter(NavButton.ButtonProperty.FOCUS_MODE, VolumeSliderProperty.FOCUS_MODE);
            // The mute button also maps NEXT_FOCUS, so the parent model controls where focus moves
            // after it.
            volumeButtonModel.addModelCallback(NavButton.ButtonProperty.CLICK_LISTENER, muteClickListener);
            volumeButton.setModel(volumeButtonModel);

            // Add listeners for the buttons and slider state
            this.model.addModelChangedListener(
                    VolumeSliderProperty.VOICE_INSTRUCTION_MODE_SWITCH_BUTTON_STATE,
                    new VolumeSliderVoiceIconBinder(this)
                    );
            // A change to the mute switch state is handled by a VolumeMuteBinder bound to this
            // view.
            this.model.addModelChangedListener(
                    VolumeSliderProperty.VOLUME_MUTE_SWITCH_BUTTON_STATE,
                    new VolumeMuteBinder(this)
                    );
            // A change to the mute icon visibility is handled by a VolumeMuteIconUpdater.
            this.model.addModelChangedListener(
                    VolumeSliderProperty.VOLUME_MUTE_ICON_VISIBILITY,
                    new VolumeMuteIconUpdater(this)
                    );
            // A change to the slider visibility is handled by a VolumeSliderUpdater bound to this
            // view.
            this.model.addModelChangedListener(
                    VolumeSliderProperty.VOLUME_SLIDER_VISIBILITY,
                    new VolumeSliderUpdater(this)
                    );
        }
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void onFocusChanged2(CompletionCallback callback) {
        ViewStateHelper.apply(this, callback);
    }

    @Override
    public void onFocusLost(CompletionCallback callback) {
        ViewStateHelper.reset(this, callback);
    }

}
