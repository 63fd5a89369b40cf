/*
 * A radio list for choosing how warnings are output: read aloud, sound only or visual only.
 * populateView marks the current choice, reloads the stored choice from settings and builds one
 * item per WarningType, enabling each by isAvailable. onItemClicked saves an available choice.
 * Otherwise it puts the selection back and shows a notice dialog that onTaskProgress dismisses.
 * The chosen type lives in the static WarningType.selected and is stored under the WarningType
 * setting as its settingValue.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.AudioWarningTypeListScreen;
import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavListView;

import app.context.ModelHolder;
import app.navview.ViewWrapper;
import app.reporting.SettingsProvider;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.task2.TaskHandle;
import app.task2.TaskMarker;
import app.text.ControlTag;
import app.text.ListViewBinder;
import app.text.ScrollListener;
import app.ui.dialog.DialogBuilder;
import app.util.DebugFlags;
import app.util.VoiceNameUtils;
import app.nav.base.voice.VoiceDescriptor;
import app.context.ListItemHolder;

import java.util.Objects;

public class WarningTypeScreen extends ScreenBase implements AudioWarningTypeListScreen, ScrollListener, TaskHandle.TaskProgressListener {
    public Context context;
    public final PreferenceStore settings;
    public TaskHandle warningDialog;

    public enum WarningType {
        READ_ALOUD_WARNINGS(SettingsConstants.VoiceOutput.READ_ALOUD, R.string.navui_soundalerts_warning_type_read_aloud) {
            @Override // app.screens.WarningTypeScreen.WarningType
            public boolean isAvailable(PreferenceStore store) {
                try {
                    return VoiceDescriptor.VoiceKind.TTS == VoiceNameUtils.parseCategory(store.getString("com.obsatro.navui.setting.PrimaryVoice"));
                } catch (PreferenceStore.PreferenceException e) {
                    if (DebugFlags.DEBUG_ERRORS) {
                    }
                    return false;
                }
            }
        },
        WARNING_SOUNDS(SettingsConstants.VoiceOutput.SOUND, R.string.navui_soundalerts_warning_type_alert_only),
        WARNINGS_VISUAL(SettingsConstants.VoiceOutput.NONE, R.string.navui_soundalerts_warning_type_visual_only);
        
        /**
         * This field is static, so the choice is shared by every screen instance. It is null until
         * populateView loads a stored value or a click sets it.
         */
        public static WarningType selected;
        public final int labelResId;
        public final String settingValue;

        private WarningType(SettingsConstants.VoiceOutput voiceOutput, int labelResId) {
            this.labelResId = labelResId;
            // Stores the VoiceOutput ordinal as text; a value whose ordinal is 2 is saved as "2".
            this.settingValue = Integer.toString(voiceOutput.ordinal());
        }

        public boolean isAvailable(PreferenceStore store) {
            return true;
        }
    }

    public WarningTypeScreen(AppContext appContext) {
        super(appContext, NavListView.class, NavListView.ListAttribute.class);
        this.settings = this.host.getSystemPort().getSettings("com.obsatro.navui.settings");
        this.model3.putStringResource(NavListView.ListAttribute.TITLE, R.string.navui_soundalerts_warning_type_title);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Registered here and removed in onDestroy, so clicks reach onItemClicked while the screen
        // exists.
        this.model3.addModelCallback(NavListView.ListAttribute.LIST_CALLBACK, this);
    }

    @Override
    public void populateView(Context displayContext, ViewWrapper navView) {
        NavListView view = (NavListView) navView;
        this.context = displayContext;
        view.setSelectionMode(NavList.SelectionMode.SINGLE);
        // This first pass marks the selection before the adapter is filled, using whatever
        // selected held before the setting is read.
        for (WarningType type : WarningType.values()) {
            view.setItemSelected(type.ordinal(), WarningType.selected == type);
        }
        ListItemAdapter<ListItemHolder> adapter = new ListItemAdapter<>(this.context);
        adapter.setNotifyOnChange(false);
        this.model3.putObject(NavListView.ListAttribute.LIST_ADAPTER, adapter);
        // A missing setting gives null here, and then no stored type is selected.
        SettingsConstants.VoiceOutput voiceOutput = NavUtils.getEnumSettingOrNull(this.settings, "com.obsatro.navui.setting.WarningType", SettingsConstants.VoiceOutput.class);
        if (voiceOutput != null) {
            // Relies on WarningType declaring its constants in the same order as VoiceOutput:
            // ordinal 1 picks values()[1], which is WARNING_SOUNDS. The value is then written
            // straight back to the setting.
            WarningType current = WarningType.values()[voiceOutput.ordinal()];
            PreferenceStore store = this.settings;
            Objects.requireNonNull(current);
            WarningType.selected = current;
            store.putString("com.obsatro.navui.setting.WarningType", current.settingValue);
        }
        // Change notifications stay off while the three items are added. Then one
        // notifyDataSetChanged refreshes the list, and notifications are turned back on.
        adapter.setNotifyOnChange(false);
        ControlTag controlContext = this.host.getTrafficPort().getControlContext();
        for (WarningType type : WarningType.values()) {
            ModelHolder binder = new NavListItemType(controlContext);
            binder.tag = type;
            Model modelHolder = binder.getModel();
            modelHolder.putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.RADIO_BUTTON);
            modelHolder.putStringResource(NavListItem.Attribute.PRIMARY_TEXT, type.labelResId);
            // Types that are not available still appear in the list, but disabled.
            modelHolder.putEnum(NavListItem.Attribute.STATE, type.isAvailable(this.settings) ? NavListItem.State.ENABLED : NavListItem.State.DISABLED);
            adapter.add(binder);
            view.setItemSelected(type.ordinal(), WarningType.selected == type);
        }
        adapter.notifyDataSetChanged();
        adapter.setNotifyOnChange(true);
    }

    @Override // app.task2.TaskHandle.TaskProgressListener
    public void onTaskProgress(TaskHandle handle, int progress) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // Only the dialog this screen opened is handled. Cancelling it and clearing the field lets
        // a later refused click show it again.
        if (handle.equals(this.warningDialog)) {
            this.warningDialog.cancel();
            this.warningDialog = null;
        }
    }

    @Override
    public void execute() {
        super.execute();
        // Drops the adapter from the model as the screen is torn down.
        this.model3.putObject(NavListView.ListAttribute.LIST_ADAPTER, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.model3.removeModelCallback(NavListView.ListAttribute.LIST_CALLBACK, this);
    }

    @Override
    public void onItemClicked(View v, Object obj, int id) {
        WarningType warningType = (WarningType) ((ModelHolder) obj).tag;
        if (warningType.isAvailable(this.settings)) {
            PreferenceStore store = this.settings;
            WarningType.selected = warningType;
            store.putString("com.obsatro.navui.setting.WarningType", warningType.settingValue);
            return;
        }
        // An unavailable type is refused: the clicked row is unselected and the previous choice is
        // reselected, without touching the setting.
        NavListView navListView = (NavListView) requireView();
        navListView.setItemSelected(id, false);
        navListView.setItemSelected(WarningType.selected.ordinal(), true);
        // At most one notice dialog is open at a time. It cannot be cancelled, and its OK button
        // reports to onTaskProgress.
        if (this.warningDialog == null) {
            TaskMarker marker = host.getSystemPort().getService(SettingsProvider.class).getSettings();
            String message = this.context.getString(R.string.navui_soundalerts_warning_type_incompatible_voice);
            DialogBuilder builder = (DialogBuilder) marker;
            builder.setMessage(message);
            builder.setPositiveButton(R.string.navui_button_ok, this);
            builder.cancelable = false;
            this.warningDialog = builder.show();
        }
    }

    @Override // app.text.ScrollListener
    public void onScrollStateChanged(AbsListView view, ScrollListener.ListScrollState state) {
        // Scroll state handling is left to ListViewBinder.
        ListViewBinder.bind(this, view, state);
    }
}
