/*
 * Screen that lists voices from the VoiceEngine kit as single-choice radio rows and stores the
 * chosen one as the primary voice setting. createView builds the list, restores the dialog flags
 * and collects the voices. refreshVoiceList rebuilds the rows from that snapshot, the show-all
 * toggle and the resolved distance units. onItemClicked either selects a voice or opens one of
 * four dialogs. Each dialog has a TaskHandle and a shown flag: restoreState2 saves the flags,
 * getStorage reopens any flagged dialog, and onTaskProgress cancels a dialog and clears its handle
 * and flag.
 */
package app.screens;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.VoiceSelectionScreen;
import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavListView;

import app.context.ListItemHolder;
import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;
import app.core.TaskContext;
import app.data.Result2;
import app.settings.PreferenceStore;
import app.reporting.SettingsProvider;
import app.task2.TaskHandle;
import app.task2.TaskMarker;
import app.settings.SettingsConstants.DistanceUnit;
import app.text.ListViewBinder;
import app.text.ScrollListener;
import app.screen.NavUtils;
import app.ui.dialog.DialogBuilder;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.CountryCodes;
import app.util.CountryResources;
import app.util.DebugFlags;
import app.util.DistanceFormatter;
import app.util.VoiceNameUtils;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.nav.base.voice.VoiceDescriptor;
import app.nav.base.voice.VoiceEngine;
import app.support.Log2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VoiceSelectionController extends BaseScreen implements VoiceSelectionScreen, ScrollListener, TaskHandle.TaskProgressListener {
    /**
     * Encoded name of the primary voice, compared case-insensitively with
     * VoiceNameUtils.encodeVoiceRecord for each voice. It is null when no setting is stored, and
     * then no row matches.
     */
    public String primaryVoiceName;

    /**
     * Tag attached to each row so that a click can recover the voice and whether it matched the
     * distance units when the list was built.
     */
    public static class VoiceListItem {
        public final VoiceDescriptor voice;
        public final boolean selectable;

        public VoiceListItem(VoiceDescriptor voiceRecord, boolean isSelectable) {
            this.voice = voiceRecord;
            this.selectable = isSelectable;
        }
    }

    public final AppContext kit;
    public ListItemAdapter<ListItemHolder> voiceListAdapter;
    /**
     * Row waiting on the miles/yards dialog. It is saved and restored only while that dialog is
     * flagged as shown, and onTaskProgress reads it for both the OK and Cancel answers.
     */
    public int milesYardsSelectedIndex;
    /**
     * Units resolved on each refreshVoiceList call; they drive the compatibility checks and the
     * text of the units dialogs.
     */
    public DistanceUnit units;
    /**
     * Each dialog has a handle, which is non-null while the dialog is open, and a shown flag that
     * outlives the handle across pause and state saving.
     */
    public TaskHandle incompatibleUnitsDialog;
    public boolean incompatibleDialogShown = false;
    public TaskHandle voiceUnavailableDialog;
    public boolean voiceUnavailableDialogShown = false;
    public boolean invalidVoiceDialogShown = false;
    public TaskHandle invalidCertificateDialog;
    public TaskHandle milesYardsDialog;
    public boolean milesYardsDialogShown = false;
    public Model<NavListView.ListAttribute> model;
    public NavListView voiceListView;
    /**
     * Adapter index of the primary voice's row, or -1 when that voice is not in the current list.
     */
    public int selectedPosition = -1;
    public Context context;
    /**
     * Async result for the voice engine, looked up only on the first createView and reused
     * afterwards.
     */
    public Result2<VoiceEngine> voiceList;
    /**
     * Snapshot of voices taken in createView; refreshVoiceList filters it but never reloads it.
     */
    public List<VoiceDescriptor> voices;
    /**
     * Flipped by the voice directive; refreshVoiceList filters the list while this is true.
     */
    public boolean showAllVoices;
    /**
     * Set to false in createView when no voice reports itself available; the toggle then stays
     * disabled.
     */
    public boolean allVoicesButtonEnabled;
    /**
     * Toggle item found by id in onCreateDirectives2; updateToggleButton dereferences it, so it
     * must be set first.
     */
    public MenuItem voiceDirective;
    /**
     * Announces voices on selection and is detached and cleared in execute; the click and OK paths
     * call it without a null check.
     */
    public VoiceFeedbackController voicePicker;
    public VoiceSelectionController(AppContext appContext) {
        super(appContext);
        this.kit = appContext;
    }

    /**
     * Creates the single-choice list widget, its adapter and its model, restores the dialog flags
     * from the bundle and collects the voices. It disables the toggle when no voice is available,
     * reads the primary voice and fills the list.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup, Bundle state) {
        boolean loggingEnabled = DebugFlags.DEBUG_LOGGING;

        context = viewGroup.getContext();
        voiceListView = host.getViewKit().createWidget(NavListView.class, context, null);
        voiceListView.setSelectionMode(NavList.SelectionMode.SINGLE);
        model = voiceListView.getModel();
        registerDirectiveAdapter(new ButtonBarDataAdapter(voiceListView.getButtonBarFilterModel()));
        voiceListAdapter = new ListItemAdapter<ListItemHolder>(context);
        model.putObject(NavListView.ListAttribute.LIST_ADAPTER, voiceListAdapter);
        // The screen starts in filtered mode; this is reset below when no voice is available,
        // because the filter would then hide every voice that is not celebrity or primary.
        showAllVoices = true;
        allVoicesButtonEnabled = true;
        // The keys match those written in restoreState2, and the row index is read only when the
        // miles/yards dialog was flagged, since only then is it saved.
        if (state != null) {
            incompatibleDialogShown = state.getBoolean("isIncompatibleDialogShown");
            voiceUnavailableDialogShown = state.getBoolean("mVoiceUnavailableDialog", false);
            invalidVoiceDialogShown = state.getBoolean("isVoiceInvalidDialogShown", false);
            milesYardsDialogShown = state.getBoolean("isDisplayChangeToMilesYardsDialogShown");
            if (milesYardsDialogShown) {
                milesYardsSelectedIndex = state.getInt("mMilesYardsDialogSelectedIndex");
            }
        }
        if (voiceList == null) {
            voiceList = host.getTheme().getKitAsync(VoiceEngine.class);
        }
        // This local list shadows the field. The collector fills it when the engine is present;
        // otherwise it stays empty and the no-voice label appears.
        List<VoiceDescriptor> voiceList = new ArrayList<VoiceDescriptor>();
        this.voiceList.ifPresent(new VoiceListCollector(voiceList));
        this.voices = voiceList;
        // Becomes true as soon as any voice reports itself available.
        boolean hasDefaultVoices = false;
        for (VoiceDescriptor v : this.voices) {
            if (v.isAvailable()) {
                hasDefaultVoices = true;
                break;
            }
        }
        if (!hasDefaultVoices) {
            showAllVoices = false;
            allVoicesButtonEnabled = false;
        }
        model.putStringResource(NavListView.ListAttribute.TITLE, R.string.navui_settings_voices_change);
        model.addModelCallback(NavListView.ListAttribute.LIST_CALLBACK, this);

        // Read before refreshVoiceList so that the stored voice's row can be marked as selected.
        primaryVoiceName = kit.getSystemPort().getSettings("com.obsatro.navui.settings").getStringOrDefault("com.obsatro.navui.setting.PrimaryVoice", null);
        refreshVoiceList();
        this.voiceList.ifPresent(new LayerChangeListener(this));
        return voiceListView.getView();
    }

    /**
     * Teardown: it removes the list callback and nulls model, which makes any later
     * refreshVoiceList call return at once, and it detaches the voice picker.
     */
    @Override
    public void execute() {
        boolean loggingEnabled = DebugFlags.DEBUG_LOGGING;

        if (model != null) {
            model.removeModelCallback(NavListView.ListAttribute.LIST_CALLBACK, this);
            model = null;
        }
        if (voicePicker != null) {
            voicePicker.detach();
            voicePicker = null;
        }
    }

    /**
     * Replaces the directives from XML, keeps the voice toggle item and labels it; voiceDirective
     * is null until this runs.
     */
    @Override
    public void onCreateDirectives2(Menu directives) {
        boolean loggingEnabled = DebugFlags.DEBUG_LOGGING;
        super.onCreateDirectives2(directives);
        host.getOptions().replace(R.xml.voice_selection_screen_directives_definition, directives);
        voiceDirective = directives.getItemAt(R.id.navui_directive_voice_selection_id);
        updateToggleButton();
    }

    @Override
    public void onPauseScreen() {
        boolean loggingEnabled = DebugFlags.DEBUG_LOGGING;

        // The units dialog is cancelled but its flag is kept, so it can be shown again
        // on return; the unavailable-voice dialog is fully dropped.
        if (incompatibleUnitsDialog != null) {
            incompatibleUnitsDialog.cancel();
            incompatibleUnitsDialog = null;
        }
        // Only the handle is cleared here: voiceUnavailableDialogShown stays set, so getStorage
        // opens this dialog again too.
        if (voiceUnavailableDialog != null) {
            voiceUnavailableDialog.cancel();
            voiceUnavailableDialog = null;
        }
        // The invalid-certificate and miles/yards dialogs are not cancelled on pause.
        super.onPauseScreen();
    }

    /**
     * Writes the four dialog flags into the bundle under the keys createView reads, and the
     * miles/yards row index only when that dialog is flagged.
     */
    @Override
    @Deprecated
    public void restoreState2(Bundle savedInstanceState) {
        savedInstanceState.putBoolean("isIncompatibleDialogShown", incompatibleDialogShown);
        savedInstanceState.putBoolean("isVoiceInvalidDialogShown", invalidVoiceDialogShown);
        savedInstanceState.putBoolean("mVoiceUnavailableDialog", voiceUnavailableDialogShown);
        savedInstanceState.putBoolean("isDisplayChangeToMilesYardsDialogShown", milesYardsDialogShown);
        if (milesYardsDialogShown) {
            savedInstanceState.putInt("mMilesYardsDialogSelectedIndex", milesYardsSelectedIndex);
        }
    }

    /**
     * Only the voice toggle reacts: it flips the filter, relabels the directive and rebuilds the
     * rows.
     */
    @Override
    public void onItemUpdated(MenuItem menuItem) {
        if (menuItem == voiceDirective) {
            showAllVoices = !showAllVoices;
            updateToggleButton();
            refreshVoiceList();
        }
    }

    /**
     * Reopens every dialog whose flag is set, so a dialog open at save time or pause appears
     * again; several can reopen together.
     */
    @Override
    public void getStorage() {
        boolean loggingEnabled = DebugFlags.DEBUG_LOGGING;

        if ((incompatibleDialogShown && voiceUnavailableDialogShown) || (incompatibleDialogShown && milesYardsDialogShown)
                || (voiceUnavailableDialogShown && milesYardsDialogShown)) {
            boolean traceEnabled = DebugFlags.DEBUG_TRACE;
        }
        // Each show method builds a dialog only when its handle is null, so a dialog that is still
        // open is not duplicated.
        if (incompatibleDialogShown) {
            showIncompatibleUnitsDialog();
        }
        if (invalidVoiceDialogShown) {
            showInvalidCertificateDialog();
        }
        if (voiceUnavailableDialogShown) {
            showVoiceUnavailableDialog();
        }
        if (milesYardsDialogShown) {
            showMilesYardsDialog();
        }
        super.getStorage();
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.VOICESELECTIONSCREEN_LOADED);
        }
    }

    @Override
    public void prepareTaskContext(TaskContext event) {
    }

    @Override
    public void releaseTasks() {
    }

    /**
     * Decides what a tap does from the voice kind and the unit match. Non-default celebrity voices
     * and unavailable TTS voices are refused with a dialog. TTS voices and unit-compatible voices
     * become primary and are announced. Other voices lead to the miles/yards offer or to the
     * incompatible-units dialog.
     */
    @Override
    public void onItemClicked(View v, Object id, int position) {
        ListItemHolder holder = (ListItemHolder) id;
        Model highlightedItemModel = holder.getModel();
        VoiceListItem itemAttachment = (VoiceListItem) holder.getTag();
        // Rows without a model are ignored, and so are taps made before voices has been collected.
        if (highlightedItemModel == null) {
            return;
        }
        if (voices == null) {
            return;
        }
        String genderString = highlightedItemModel.getString(NavListItem.Attribute.PRIMARY_TEXT, context);
        String languageString = highlightedItemModel.getString(NavListItem.Attribute.TERTIARY_TEXT, context);
        // The tap is handled only when both the display name and the language text resolve, and
        // refreshVoiceList sets both on every row.
        if (genderString != null && languageString != null) {
            VoiceDescriptor voice = itemAttachment.voice;
            if (voice == null) {
                return;
            }
            // Each refused choice unselects the tapped row and re-highlights the stored row
            // without scrolling the list.
            if (voice.getKind() == VoiceDescriptor.VoiceKind.Celebrity && !voice.isDefault()) {
                voiceListView.setItemSelected(position, false);
                scrollToSelected(false);
                showInvalidCertificateDialog();
            } else if (voice.getKind() == VoiceDescriptor.VoiceKind.TTS && !voice.isAvailable()) {
                voiceListView.setItemSelected(position, false);
                scrollToSelected(false);
                showVoiceUnavailableDialog();
            } else if (voice.getKind() == VoiceDescriptor.VoiceKind.TTS || itemAttachment.selectable) {
                if (selectedPosition != position) {
                    selectVoice(voice, position);
                }
                voicePicker.announceVoice(voice);
            } else if (selectedPosition != position) {
                // The offer needs a US locale and a voice that supports miles/yards, and the row
                // index is kept for the dialog's answer. Example: a voice with unit-setting
                // ordinal 3 while the units are KILOMETERS is not selectable, so under Locale.US
                // the miles/yards dialog opens.
                if (context.getResources().getConfiguration().locale.equals(Locale.US)
                        && isCompatibleWithUnits(voice, DistanceUnit.MILES_YARD)) {
                    milesYardsSelectedIndex = position;
                    showMilesYardsDialog();
                } else {
                    voiceListView.setItemSelected(position, false);
                    scrollToSelected(false);
                    showIncompatibleUnitsDialog();
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, ScrollListener.ListScrollState scrollState) {
        ListViewBinder.bind(this, view, scrollState);
    }
    /**
     * Rebuilds every row from voices. It resolves the units, clears the adapter with notifications
     * off, adds a radio row for each shown voice, notifies once and then highlights and scrolls to
     * the primary voice's row. After execute it does nothing.
     */
    public void refreshVoiceList() {
        if (model == null) {
            return;
        }
        PreferenceStore store = host.getSystemPort().getSettings("com.obsatro.navui.settings");

        // Units are resolved from the stored distance setting together with the last known country
        // code.
        units = DistanceFormatter.resolveUnits(
          NavUtils.getEnumSettingOrNull(store, "com.obsatro.navui.setting.Distance", DistanceUnit.class),
          CountryCodes.fromCode(store.getStringOrDefault("com.obsatro.navui.setting.last.country.code", null))
        );
        selectedPosition = -1; // Not found yet
        // Notifications stay off while rows are added, so the view refreshes once through
        // notifyDataSetChanged at the end.
        voiceListAdapter.setNotifyOnChange(false);
        voiceListAdapter.clear();
        // The no-voice label is set only when voices is empty and is cleared otherwise.
        model.putStringDescriptor(NavListView.ListAttribute.NO_ITEM_LABEL,
                ((voices.size() > 0) ? null : new ResourceStringDescriptor(R.string.navui_voices_no_voice)));
        for (VoiceDescriptor voice : voices) {
            // While showAllVoices is true, a voice is listed only if it is celebrity, available or
            // the stored primary voice; while it is false, every voice is listed. Example: an
            // unavailable TTS voice that is not primary is hidden in the first mode.
            boolean showVoice = (!showAllVoices || voice.getKind() == VoiceDescriptor.VoiceKind.Celebrity || voice.isAvailable()
                    || VoiceNameUtils.encodeVoiceRecord(voice).equalsIgnoreCase(primaryVoiceName));
            if (showVoice) {
                if (DebugFlags.DEBUG_VERBOSE) {
                    String.format("Adding listview-item for voice with name \"%s\"", voice.getName());
                }
                boolean isSelected = VoiceNameUtils.encodeVoiceRecord(voice).equalsIgnoreCase(primaryVoiceName);
                // Unit compatibility is recorded at build time and travels in the row tag, which
                // is where a click reads it.
                boolean selectable = isCompatibleWithUnits(voice, units);
                ListItemHolder holder = new NavListItemType(host.getViewKit().getControlContext());
                Model model = holder.getModel();
                model.putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.RADIO_BUTTON);
                // Rows are enabled only for default voices, and among TTS voices only for
                // available ones; every other row is marked disabled.
                model.putEnum(NavListItem.Attribute.STATE, (voice.isDefault() && (voice.getKind() != VoiceDescriptor.VoiceKind.TTS || voice.isAvailable()) ? NavListItem.State.ENABLED : NavListItem.State.DISABLED));
                NavListItem.Attribute secondaryIconDrawable = NavListItem.Attribute.SECONDARY_ICON_DRAWABLE;
                // A flag is looked up only for a three-letter ISO country, and a missing entry
                // becomes 0 and leaves the icon null.
                String countryCode = voice.getLocale().getISO3Country();
                Integer flagId = null;
                ThemeDrawableDescriptor drawableDescriptor = null;
                if ((countryCode != null) && (countryCode.length() == 3)) {
                    CountryCodes.CountryCode code = CountryCodes.fromCode(countryCode);

                    flagId = CountryResources.countryFlagIds.get(code);
                    if (flagId == null) {
                        flagId = 0;
                    }
                    if (flagId != 0) {
                        drawableDescriptor = new ThemeDrawableDescriptor(flagId);
                    } else if (DebugFlags.DEBUG_DETAIL) {
                        Log2.newBuilder("No available country flag resource for voice: ").append(voice.getName())
                                .append(", with countryId: ").append(code).toString();
                    }
                } else if (DebugFlags.DEBUG_TRACE) {
                    String.format("failed to retrieve valid ISO-3 country-id for voice with name \"%s\"", voice.getName());
                }
                model.putDrawableDescriptor(secondaryIconDrawable, drawableDescriptor);
                model.putStaticStringAsDescriptor(NavListItem.Attribute.PRIMARY_TEXT, VoiceNameUtils.getDisplayName(voice));
                NavListItem.Attribute secondaryText = NavListItem.Attribute.SECONDARY_TEXT;
                // z marks a voice whose units do not match the current ones, and such rows get a
                // units hint appended.
                boolean z = !selectable;
                StringBuilder secondaryTextStringBuilder = new StringBuilder();
                // Voice kind by ordinal: recorded, TTS, premium
                switch (voice.getKind().ordinal()) {
                    case 0:
                        secondaryTextStringBuilder.append(context.getString(R.string.navui_voices_recorded));
                        break;
                    case 1:
                        // TTS voices are labelled by their engine package name, and any other
                        // engine gets the generic TTS label.
                        switch (voice.getEngineName()) {
                            case "com.google.android.tts":
                                secondaryTextStringBuilder.append(context.getString(R.string.navui_voices_google));
                                break;
                            case "com.samsung.SMT":
                                secondaryTextStringBuilder.append(context.getString(R.string.navui_voices_samsung));
                                break;
                            default:
                                secondaryTextStringBuilder.append(context.getString(R.string.navui_voices_tts));
                        }
                        break;
                    case 2:
                        secondaryTextStringBuilder.append(context.getString(R.string.navui_voices_premium));
                        break;
                    default:
                        if (DebugFlags.DEBUG_TRACE) {
                            String.format("voice with name \"%s\" has unknown voice type", voice.getName());
                        }
                        break;
                }
                // Unit-setting ordinals 3 and 4 are the ones isCompatibleWithUnits treats as
                // supporting miles/yards, so those rows get " (<miles/yards label>)" appended;
                // other unit settings add nothing. Example: ordinal 3 under KILOMETERS gives
                // "<recorded label> (<miles/yards label>)".
                if (z) {
                    switch (voice.getUnitSetting().ordinal()) {
                        case 3:
                        case 4:
                            secondaryTextStringBuilder.append(" (")
                                    .append(unitsLabel(DistanceUnit.MILES_YARD))
                                    .append(")");
                            break;
                    }
                }
                model.putStaticStringAsDescriptor(secondaryText, secondaryTextStringBuilder.toString());
                NavListItem.Attribute tertiaryText = NavListItem.Attribute.TERTIARY_TEXT;
                // The language is named in the voice's own locale with its first letter
                // upper-cased; substring(0, 1) needs a non-empty display name.
                Locale locale = voice.getLocale();
                String text = locale.getDisplayName(locale);
                model.putStaticStringAsDescriptor(tertiaryText, text.substring(0, 1).toUpperCase(locale) + text.substring(1));
                holder.setTag(new VoiceListItem(voice, selectable));
                voiceListAdapter.add(holder);
                if (isSelected) {
                    selectedPosition = voiceListAdapter.getCount() - 1;  // index of item added last
                }
            }
        }

        voiceListAdapter.notifyDataSetChanged();
        voiceListAdapter.setNotifyOnChange(true);
        scrollToSelected(true); // Scroll after refresh only
    }
    /**
     * Makes the voice primary by storing its encoded name in memory and in settings and recording
     * its row, so later taps on that row only re-announce it.
     */
    public final void selectVoice(VoiceDescriptor voice, int position) {
        primaryVoiceName = VoiceNameUtils.encodeVoiceRecord(voice);
        kit.getSystemPort().getSettings("com.obsatro.navui.settings").putString("com.obsatro.navui.setting.PrimaryVoice", primaryVoiceName);
        selectedPosition = position;
    }
    /**
     * Re-marks the stored row as selected, and with force also scrolls the list to it. Click paths
     * pass false to restore the highlight without moving the list, while refreshVoiceList passes
     * true. When no row is selected, nothing happens.
     */
    public final void scrollToSelected(boolean force) {
        if (selectedPosition != -1) {
            boolean infoEnabled = DebugFlags.DEBUG_INFO;
            voiceListView.setItemSelected(selectedPosition, true);
            if (force) {
                voiceListView.setSelection(selectedPosition);
            }
        }
    }
    /**
     * Records the analytics event on every call, even when a dialog is already open. It then shows
     * one non-cancelable OK dialog naming the device's default locale, with this screen as the
     * button listener, and sets the shown flag.
     */
    public final void showVoiceUnavailableDialog() {
        boolean verboseEnabled = DebugFlags.DEBUG_VERBOSE;
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.VOICESELECTIONSCREEN_VOICE_UNAVAILABLE);
        }
        if (voiceUnavailableDialog == null) {
            String message = context.getString(R.string.navui_voices_dialog_voice_unavailable, Locale.getDefault().getDisplayName());
            DialogBuilder builder = (DialogBuilder) host.getSystemPort().getService(SettingsProvider.class).getSettings();
            builder.setMessage(message);
            builder.setPositiveButton(R.string.navui_button_ok, this);
            builder.cancelable = false;
            voiceUnavailableDialog = builder.show();
            voiceUnavailableDialogShown = true;
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.TTS_VOICE_UNSUPPORTED_DIALOG);
            }
            return;
        }
        boolean detailEnabled = DebugFlags.DEBUG_DETAIL;
    }
    /**
     * Shows a non-cancelable OK dialog naming the current units unless one is already open. For
     * units other than miles/yards and miles/feet, unitsLabel gives an empty string in the
     * message.
     */
    public final void showIncompatibleUnitsDialog() {
        if (DebugFlags.DEBUG_VERBOSE) {
            Log2.newBuilder("incompatible voice selected for units:").append(units).toString();
        }
        if (incompatibleUnitsDialog == null) {
            TaskMarker builder = host.getSystemPort().getService(SettingsProvider.class).getSettings();
            String message = context.getString(R.string.navui_voices_selection_incompatible_units_prompt, unitsLabel(units));
            DialogBuilder dialogBuilder = (DialogBuilder) builder;
            dialogBuilder.setMessage(message);
            dialogBuilder.setPositiveButton(R.string.navui_button_ok, this);
            dialogBuilder.cancelable = false;
            incompatibleUnitsDialog = dialogBuilder.show();
            incompatibleDialogShown = true;
        }
    }

    /**
     * TTS voices fit any units. Other voices are matched by unit-setting ordinal: 1 fits any, 2
     * kilometres only, 3 miles/yards only, 4 miles/yards or kilometres, and 5 miles/feet only. Any
     * other ordinal, 0 included, is incompatible. Example: ordinal 4 gives true for KILOMETERS and
     * false for MILES_FEET.
     */
    public static boolean isCompatibleWithUnits(VoiceDescriptor voice, DistanceUnit targetUnits) {
        boolean result;
        DistanceUnit kilometers = DistanceUnit.KILOMETERS;
        DistanceUnit milesYard = DistanceUnit.MILES_YARD;
        if (voice.getKind() == VoiceDescriptor.VoiceKind.TTS) {
            result = true;
        } else {
            VoiceDescriptor.DistanceUnitSetting ttsUnitSettings = voice.getUnitSetting();
            // Units the recorded voice supports, by ordinal
            switch (ttsUnitSettings.ordinal()) {
                case 1:
                    result = true;
                    break;
                case 2:
                    result = kilometers.equals(targetUnits);
                    break;
                case 3:
                    result = milesYard.equals(targetUnits);
                    break;
                case 4:
                    result = milesYard.equals(targetUnits) || kilometers.equals(targetUnits);
                    break;
                case 5:
                    result = DistanceUnit.MILES_FEET.equals(targetUnits);
                    break;
                default:
                    result = false;
                    if (DebugFlags.DEBUG_TRACE) {
                        String message = "could not determine if current voice " + voice + " supporting units: " + ttsUnitSettings
                                + " supports current config:" + targetUnits;
                    }
            }
        }
        return result;
    }
    /**
     * Only ordinals 1 and 2 get the miles/yards and miles/feet strings, and every other unit gives
     * an empty string.
     */
    public final String unitsLabel(DistanceUnit units) {
        switch (units.ordinal()) {
            case 1:
                return context.getString(R.string.navui_voices_selection_units_miles_yards);
            case 2:
                return context.getString(R.string.navui_voices_selection_units_miles_feet);
            default:
                return "";
        }
    }

    /**
     * Sets the toggle's summary from showAllVoices and its enabled state from
     * allVoicesButtonEnabled, then schedules a screen update so the change appears; voiceDirective
     * must already be set.
     */
    public final void updateToggleButton() {
        if (showAllVoices) {
            voiceDirective.setSummary(context.getString(R.string.navui_button_all_voices));
        } else {
            voiceDirective.setSummary(context.getString(R.string.navui_button_fewer_voices));
        }
        voiceDirective.setEnabled(allVoicesButtonEnabled);
        scheduleUpdate();
    }

    /**
     * Shows a non-cancelable OK dialog about the voice certificate unless one is already open; it
     * is reached by tapping a non-default celebrity voice or through a restored flag.
     */
    public final void showInvalidCertificateDialog() {
        boolean verboseEnabled = DebugFlags.DEBUG_VERBOSE;
        if (invalidCertificateDialog == null) {
            TaskMarker builder = host.getSystemPort().getService(SettingsProvider.class).getSettings();
            String message = context.getString(R.string.navui_voices_dialog_invalid_certificate);
            DialogBuilder dialogBuilder = (DialogBuilder) builder;
            dialogBuilder.setMessage(message);
            dialogBuilder.setPositiveButton(R.string.navui_button_ok, this);
            dialogBuilder.cancelable = false;
            invalidCertificateDialog = dialogBuilder.show();
            invalidVoiceDialogShown = true;
        }
    }
    /**
     * Offers a switch to miles/yards with OK and Cancel unless the dialog is already open;
     * milesYardsSelectedIndex must already hold the pending row.
     */
    public final void showMilesYardsDialog() {
        if (DebugFlags.DEBUG_VERBOSE) {
            Log2.newBuilder("incompatible voice selected for units:").append(units)
                    .append(", offering change to miles/yards").toString();
        }
        if (milesYardsDialog == null) {
            TaskMarker builder = host.getSystemPort().getService(SettingsProvider.class).getSettings();
            String message = context.getString(R.string.navui_voices_selection_switch_to_miles_yards_prompt, unitsLabel(units),
                    context.getString(R.string.navui_voices_selection_units_miles_yards));
            DialogBuilder dialogBuilder = (DialogBuilder) builder;
            dialogBuilder.setMessage(message);
            dialogBuilder.setPositiveButton(R.string.navui_button_ok, this);
            dialogBuilder.setNegativeButton(R.string.navui_button_cancel, this);
            dialogBuilder.cancelable = false;
            milesYardsDialog = dialogBuilder.show();
            milesYardsDialogShown = true;
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.TTS_VOICE_MILES_YARDS_DIALOG);
            }
        }
    }
    /**
     * Dialog callback that matches the reporting task against the four handles, then cancels that
     * dialog and clears its handle and flag. For the miles/yards dialog, progress carries the
     * pressed button.
     */
    @Override
    public void onTaskProgress(TaskHandle cancelableTask, int progress) {
        if (cancelableTask.equals(voiceUnavailableDialog)) {
            voiceUnavailableDialog.cancel();
            voiceUnavailableDialog = null;
            voiceUnavailableDialogShown = false;
        } else if (cancelableTask.equals(incompatibleUnitsDialog)) {
            incompatibleUnitsDialog.cancel();
            incompatibleUnitsDialog = null;
            incompatibleDialogShown = false;
        } else if (cancelableTask.equals(invalidCertificateDialog)) {
            invalidCertificateDialog.cancel();
            invalidCertificateDialog = null;
            invalidVoiceDialogShown = false;
        } else if (cancelableTask.equals(milesYardsDialog)) {
            // OK stores "1" as the distance setting, makes the pending voice primary and announces
            // it, then rebuilds the list. The rebuild finds the row again by the new primary name
            // and re-evaluates unit compatibility under the new setting.
            if (progress == DialogInterface.BUTTON_POSITIVE) {
                host.getSystemPort().getSettings("com.obsatro.navui.settings").putString("com.obsatro.navui.setting.Distance", Integer.toString(1));
                VoiceDescriptor voice = ((VoiceListItem) voiceListAdapter.getItem(milesYardsSelectedIndex).getTag()).voice;
                selectVoice(voice, milesYardsSelectedIndex);
                voicePicker.announceVoice(voice);
                refreshVoiceList();
            } else if (progress == DialogInterface.BUTTON_NEGATIVE) {
                voiceListView.setItemSelected(milesYardsSelectedIndex, false);
                scrollToSelected(false);
            }
            milesYardsDialog.cancel();
            milesYardsDialog = null;
            milesYardsDialogShown = false;
        }
    }
}
