/*
 * Screen where the user names a recorded track. It checks the entered name against the names of
 * all other stored tracks and renames the track through the RenameTrack action. prepareTaskContext
 * obtains the track task and requests the track list, and onTracks stores that list and saves at
 * once while the task context is active. The initial name comes from the stop-recording action in
 * detachActionHost, and the track to name arrives in onComplete. Text edits update trackName and
 * the warning. A taken name is saved with a numbered suffix when a free one exists.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.MivaRaScreenToPop;
import com.obsatro.navui.appkit.StoreTrackScreen;
import com.obsatro.navui.appkit.action.ObservableAction;
import com.obsatro.navui.appkit.action.RenameTrackAction;
import com.obsatro.navui.appkit.action.StopTrackRecordingAction;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.route.TrackTask;
import com.obsatro.navui.viewkit.NavTextInputView;

import app.context.MivaRaChecker;
import app.action2.ActionHost;
import app.core.TaskContext;
import app.navview.ViewWrapper;
import app.action.StopTrackRecording;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

import java.util.List;

public class TrackNameScreen extends BaseTextInputScreen implements StoreTrackScreen, TrackTask.TrackListListener, ObservableAction.Listener, MivaRaScreenToPop {

    /**
     * Current trimmed name, used both for the duplicate check and in the rename request.
     */
    public String trackName;

    public TrackTask trackTask;

    /**
     * Track being renamed. It is skipped in the duplicate check, so its own current name never
     * counts as taken.
     */
    public TrackTask.Track selectedTrack;

    /**
     * Null until onTracks runs. Until then no name counts as taken and saveWithUniqueName does
     * nothing.
     */
    public List<TrackTask.Track> availableTracks;

    public TrackNameScreen(AppContext appContext) {
        super(appContext);
        Model<NavTextInputView.TextInputProperty> model = this.model3;
        model.putStringResource(NavTextInputView.TextInputProperty.HELP, R.string.navui_track_name_help);
        model.putStringResource(NavTextInputView.TextInputProperty.HINT, R.string.navui_name_hint);
        model.putBoolean(NavTextInputView.TextInputProperty.INPUT_TEXT_SELECTED, true);
        model.putEnum(NavTextInputView.TextInputProperty.INPUT_ACTION, NavInputField.InputAction.ADD);
    }

    @Override
    public void popToRoot() {
        // Leaving to the root saves in place through the action host rather than by forwarding to
        // the home screen.
        saveWithUniqueName(false);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Registers this screen as the text watcher after a restore. onDestroy removes it again.
        this.model3.addModelCallback(NavTextInputView.TextInputProperty.TEXT_WATCHER, this);
    }

    @Override
    public void populateView(Context previousContext, NavTextInputView view) {
        NavTextInputView textInputView = view;
        updateWarning();
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.STORETRACKSCREEN_LOADED);
        }
    }

    @Override
    public NavTextInputView.InputButton getDefaultFocus() {
        return NavTextInputView.InputButton.DONE_BUTTON;
    }


    public final void updateWarning() {
        if (isNameTaken()) {
            setInputModeAndHelp(NavInputField.ValidationState.WARN, new ResourceStringDescriptor(R.string.navui_name_already_exists));
        } else {
            setInputModeAndHelp(NavInputField.ValidationState.NORMAL, new ResourceStringDescriptor(R.string.navui_track_name_help));
        }
    }

    public final boolean isNameTaken() {
        // Names are compared with equals, so case and exact spelling matter. A null trackName
        // never matches a stored name.
        if (availableTracks != null) {
            for (TrackTask.Track track : availableTracks) {
                if (track.equals(selectedTrack)) {
                    continue;
                }
                if (track.getName().equals(this.trackName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void launchRenameAction(boolean useHome) {
        // useHome chooses between two paths. One forwards to the home screen so it runs
        // RenameTrack automatically. The other resolves the action here and sets the name and
        // track on it as values.
        if (useHome) {
            launchHomeWithRename();
        } else {
            ActionHost action = host.resolveItem(Uri.parse("action://RenameTrack"));
            action.setValue(RenameTrackAction.trackNameKey, this.trackName);
            action.setValue(RenameTrackAction.trackDetailsKey, this.selectedTrack);
            action.isEnabled();
        }
    }

    public final void launchHomeWithRename() {
        Intent intent = new Intent(HomeScreen.class.getSimpleName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("navui-appscreen-auto-action", Uri.parse("action://RenameTrack"));
        // The name and the track travel to the home screen in a SearchParams, stored under the
        // same RenameTrackAction keys that the direct path uses.
        SearchParams searchParams = new SearchParams();
        searchParams.params.put(RenameTrackAction.trackNameKey, this.trackName);
        searchParams.params.put(RenameTrackAction.trackDetailsKey, this.selectedTrack);
        intent.putExtra("navui-appscreen-auto-action-params", searchParams);
        forward(intent);
    }

    public final void saveWithUniqueName(boolean useHome) {

        // Nothing happens until both the track list and the selected track are known.
        if (availableTracks != null && this.selectedTrack != null) {
            if (isNameTaken()) {
                String root = this.trackName;
                // Try numbered variants of the name until one is free.
                for (int i = 2; i < 10; ++i) {
                    this.trackName = host.getSystemPort().getContext().getString(R.string.navui_track_recording_autosave_pattern, root, Integer.valueOf(i));
                    if (!isNameTaken()) {
                        launchRenameAction(useHome);
                        return;
                    }
                }
                // All eight variants are taken, so the typed name is restored, the warning is
                // shown and no rename is started.
                this.trackName = root;
                updateWarning();
            } else {
                launchRenameAction(useHome);
            }
        }
    }

    @Override
    public void detachActionHost(ActionHost action) {
        // Only a stop-recording action supplies the initial name. This screen subscribes as its
        // listener so that onComplete later receives the recorded track.
        if (action instanceof StopTrackRecordingAction) {
            StopTrackRecordingAction stopAction = (StopTrackRecordingAction) action;
            stopAction.setListener(this);
            this.trackName = stopAction.getTrackName();
            model3.putCharSequence(NavTextInputView.TextInputProperty.INPUT_STRING, this.trackName);
        }
    }

    @Override
    public void prepareTaskContext(TaskContext taskContext) {
        this.trackTask = taskContext.getService(TrackTask.class);
        if (this.trackTask == null) {
            return;
        }
        // Requests up to Integer.MAX_VALUE tracks, with onTracks as the callback.
        this.trackTask.requestTracks(Integer.MAX_VALUE, this);

        if (this.selectedTrack == null) {
            requireView().clear();
        }
    }

    @Override
    public void releaseTasks() {
        if (this.trackTask != null) {
            // Executes the track task before dropping the reference. The null check makes a
            // repeated release a no-op.
            this.trackTask.execute();
            this.trackTask = null;
        }
    }

    @Override
    public void onTracks(List<TrackTask.Track> tracks) {
        if (DebugFlags.DEBUG_UI) {
            tracks.size();
        }
        this.availableTracks = tracks;
        // The list is stored and the warning refreshed even when the task context is inactive, but
        // saving happens only while it is active.
        updateWarning();

        if (!isTaskContextActive()) {
            return;
        }
        saveWithUniqueName(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        this.model3.removeModelCallback(NavTextInputView.TextInputProperty.TEXT_WATCHER, this);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Trimmed, so leading or trailing spaces never make a name distinct.
        this.trackName = text.toString().trim();
        updateWarning();
    }

    @Override
    public void onTextChanged2(CharSequence text) {
        NavInputField.ValidationState warn = NavInputField.ValidationState.WARN;
        this.trackName = text.toString().trim();

        // On submission, an empty name or a taken name only shows a warning. A free name clears
        // the view and renames through the home screen.
        if (TextUtils.isEmpty(this.trackName)) {
            setInputModeAndHelp(warn, new ResourceStringDescriptor(R.string.navui_track_name_help));
        } else if (!isNameTaken()) {
            requireView().clear();
            launchHomeWithRename();
        } else {
            setInputModeAndHelp(warn, new ResourceStringDescriptor(R.string.navui_name_already_exists));
        }

    }

    @Override
    public void onComplete(ActionHost action) {
        if (action instanceof StopTrackRecording) {
            StopTrackRecording stop = (StopTrackRecording) action;
            this.selectedTrack = stop.recordedTrack;
            // Without a recorded track there is nothing to rename, so the screen is only
            // refreshed.
            if (this.selectedTrack == null) {
                refresh();

            } else {
                if (!isTaskContextActive()) {
                    return;
                }
                saveWithUniqueName(true);
            }
        } else {
            refresh();
        }
    }

    @Override
    public boolean canPopTo(Class errand) {
        return MivaRaChecker.isMivaRaScreen(this, errand);
    }

}
