/*
 * Demonstrates one visual announcement cue, chosen by name in the arguments. restoreState resolves
 * the cue type once and sets a title for it, the close-button text and a close listener that
 * refreshes the screen. onStart then creates the cue's view in the screen's container and keeps
 * the returned action, which onPause runs and drops. onStart depends on restoreState having set
 * the cue type first.
 */
package app.screens;

import android.os.Bundle;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.VisualCueDemoScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavVisualCueDemoView;
import com.obsatro.navui.viewkit.NavVisualCueDemoView.VisualCueDemoProperty;

import app.announcements.AnnouncementViewFactory;
import app.announcements.AnnouncementViewFactory.AnnouncementType;
import app.text.ClickListener;
import app.util.Action;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class VisualCueDemoScreen2 extends ScreenBase<NavVisualCueDemoView, VisualCueDemoProperty> implements VisualCueDemoScreen {
    /**
     * Taken from the theme's kit registry when the screen is constructed.
     */
    public final AnnouncementViewFactory visualCueComponent;
    public AnnouncementType visualCueType;
    /**
     * Action returned by createView; set in onStart and cleared in onPause after it has run.
     */
    public Action playback;

    final class ClickListenerImpl implements ClickListener {
        @Override
        public void onClick(View view) {
            // A click on the close button refreshes this screen.
            VisualCueDemoScreen2.this.refresh();
        }
    }

    @Override
    public void onPause() {
        Action action;
        // With no stored action, as when onStart has not run, onPause only clears the field and
        // calls onPauseScreen.
        if (this.playback != null) {
            action = playback;
            if (action != null) {
                action.execute();
            }
        }
        this.playback = null;
        onPauseScreen();
    }

    public VisualCueDemoScreen2(AppContext appContext) {
        super(appContext, NavVisualCueDemoView.class, VisualCueDemoProperty.class);
        this.visualCueComponent = appContext.getTheme().getKit(AnnouncementViewFactory.class);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Parsing happens only while the type is unset, so later restores keep the first cue and
        // do not add a second close listener.
        if (this.visualCueType == null) {
            Bundle arguments = getArguments();
            Objects.requireNonNull(arguments);
            String visualCueName = arguments.getString("visual-cue");
            Objects.requireNonNull(visualCueName);
            // valueOf throws IllegalArgumentException when the name matches no AnnouncementType
            // constant; missing arguments or a missing name already threw NullPointerException
            // above.
            this.visualCueType = AnnouncementType.valueOf(visualCueName);
            int titleResId = 0;
            AnnouncementType announcementType = this.visualCueType;
            if (announcementType == null) {
                Intrinsics.throwUninitializedPropertyAccessException("visualCueDemo");
                throw null;
            }
            // Example: a cue with ordinal 4 gets the speed-camera speeding title. Ordinals outside
            // 0 to 6 throw NoWhenBranchMatchedException.
            switch (announcementType.ordinal()) {
                case 0:
                    titleResId = R.string.navui_configurable_features_hearing_impaired_mode_cues_turns_early_warning_title;
                    break;
                case 1:
                    titleResId = R.string.navui_configurable_features_hearing_impaired_mode_cues_turns_main_title;
                    break;
                case 2:
                    titleResId = R.string.navui_configurable_features_hearing_impaired_mode_cues_turns_confirmation_title;
                    break;
                case 3:
                    titleResId = R.string.navui_configurable_features_hearing_impaired_mode_cues_speedcams_notspeeding_title;
                    break;
                case 4:
                    titleResId = R.string.navui_configurable_features_hearing_impaired_mode_cues_speedcams_speeding_title;
                    break;
                case 5:
                    titleResId = R.string.navui_configurable_features_hearing_impaired_mode_cues_arrivals_main_title;
                    break;
                case 6:
                    titleResId = R.string.navui_configurable_features_hearing_impaired_mode_cues_arrivals_confirmation_title;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            Model<VisualCueDemoProperty> model = this.model3;
            model.putStringResource(VisualCueDemoProperty.TITLE, titleResId);
            model.putStringResource(VisualCueDemoProperty.CLOSE_BUTTON_TEXT, R.string.navui_configurable_features_hearing_impaired_mode_cues_demo_close);
            model.addModelCallback(VisualCueDemoProperty.CLOSE_CLICK_LISTENER, new ClickListenerImpl());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AnnouncementViewFactory announcementViewFactory = this.visualCueComponent;
        AnnouncementType announcementType = this.visualCueType;
        if (announcementType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("visualCueDemo");
            throw null;
        }
        // The container comes from requireView, so this needs the view to exist; an unset cue type
        // throws before this point.
        this.playback = announcementViewFactory.createView(announcementType, requireView().getContainer());
    }
}
