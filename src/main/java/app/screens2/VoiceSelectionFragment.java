/*
 * Lists installed voices as single-choice radio rows, each showing a flag, a name, a type and a
 * locale, followed by a "download voices" row, and lets the user pick the primary voice.
 * refreshVoiceList runs from getStorage: it rebuilds the adapter and marks the row that matches
 * the stored PrimaryVoice setting. activateVoice stores a new choice in that setting and plays it
 * through the VoiceFeedbackController. While the engine is muted, only the download row is shown
 * and a listener is registered, which onPauseScreen removes.
 */
package app.screens2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.ContentSelectionScreen;
import com.obsatro.navui.appkit.VoiceSelectionScreen;
import com.obsatro.navui.appkit.action.LaunchContentScreenAction;
import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavListView;

import app.action.SearchScreenUriBuilder;
import app.action2.ActionHost;
import app.core.model.Content;
import app.context.FlowType;
import app.context.ListItemHolder;
import app.context.ModelHolder;
import app.context.ResultListener;
import app.geotag.CountryFlagProvider;
import app.navigation.instruction.drawable.ResourceDrawableDescriptor;
import app.reporting.ScreenHost;
import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;
import app.screens.AppContext;
import app.screens.ButtonBarDataAdapter;
import app.screens.ListItemAdapter;
import app.screens.NavListItemType;
import app.screens.VoiceFeedbackController;
import app.settings.PreferenceStore;
import app.text.ControlTag;
import app.text.ScrollListener;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.util.DebugFlags;
import app.util.VoiceNameUtils;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import app.nav.base.voice.VoiceDescriptor;
import app.nav.base.voice.VoiceEngine;

import java.util.ArrayList;
import java.util.List;

public class VoiceSelectionFragment extends BaseUaScreen
        implements VoiceSelectionScreen, ResultListener {

    /**
     * The ListView used to display the voices.
     */
    public NavListView listView;

    /**
     * A controller to play voices.
     */
    public final VoiceFeedbackController voiceManager;

    /**
     * Supplies the voice list and the muted state; it is fetched from the theme kit through get(),
     * just like the engine handed to voiceManager.
     */
    public final VoiceEngine voiceRepository;

    public final ScreenHost voiceSettingsService;

    public final AppContext screenContext;

    /**
     * The list adapter.
     */
    public ListItemAdapter<ListItemHolder> voiceAdapter;

    /**
     * This keeps track of the position selected in the voice-list.
     */
    public int selectedPosition = -1;

    /**
     * the previously selected voice, if any .
     */
    public String primaryVoice;

    /**
     * The current application context.
     */
    public Context context;

    /**
     * Built in createView from the view context; it turns a voice locale into a flag drawable for
     * each row.
     */
    public CountryFlagProvider voiceIconFactory;

    /**
     * A DownloadCallback bound to this screen; refreshVoiceList registers it on the engine when
     * the engine is muted.
     */
    public final VoiceEngine.UtteranceHandler voiceListener;

    /**
     * Constructs the voice selection screen.
     * @param screenContext The current application context, cannot be null.
     */
    public VoiceSelectionFragment(final AppContext screenContext) {
        super(screenContext);

        // Attached in restoreState and detached in onDestroy.
        voiceManager = new VoiceFeedbackController(screenContext.getSystemPort().getContext(),
                screenContext.getTheme().getKitAsync(VoiceEngine.class).get());
        this.screenContext = screenContext;
        voiceSettingsService = screenContext.getSystemPort().getService(ScreenHost.class);
        voiceRepository = screenContext.getTheme().getKitAsync(VoiceEngine.class).get();
        voiceListener = new DownloadCallback(this);
    }

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        context = container.getContext();
        voiceIconFactory = new CountryFlagProvider(context);

        listView = host.getTrafficPort()
                .createWidget(NavListView.class, context, null);
        // Single selection lets restoreSelection mark exactly one row as the active voice.
        listView.setSelectionMode(NavList.SelectionMode.SINGLE);
        final Model<NavListView.ListAttribute> model = listView.getModel();
        final ListItemAdapter<ListItemHolder> adapter = new ListItemAdapter<>(context);
        voiceAdapter = adapter;
        model.putObject(NavListView.ListAttribute.LIST_ADAPTER, adapter);
        model.putStringResource(NavListView.ListAttribute.TITLE,
                R.string.mobile_voice_install_selection_title);
        // adapterListener is initialised where it is declared, so it already exists when it is
        // registered here.
        model.addModelCallback(NavListView.ListAttribute.LIST_CALLBACK, adapterListener);

        registerDirectiveAdapter(new ButtonBarDataAdapter(listView.getButtonBarFilterModel()));

        return listView.getView();
    }

    @Override
    public void restoreState(final Bundle savedInstanceState) {
        // The feedback controller is attached before the base restore runs.
        voiceManager.attach();
        super.restoreState(savedInstanceState);
    }

    @Override
    public void onCreateDirectives2(final Menu menu) {
        host.getOptions().replace(R.xml.mobile_select_content_directives, menu);
    }

    @Override
    public void onUpdateDirectives2(final Menu directives) {
        // After refreshVoiceList the last row is the download item, so a count above 1 means at
        // least one voice row exists.
        final int count = voiceAdapter.getCount();
        final MenuItem item = directives
                .getItemAt(R.id.mobile_directive_delete_content_id);
        item.setEnabled(count > 1);
    }

    @Override
    public void onItemUpdated(final MenuItem item) {
        final int id = item.getId();
        // Only the delete directive is handled. It resolves a LaunchContentScreenAction for voices
        // in the settings flow, tags this screen as the source, and shows available content in
        // edit mode.
        if (id == R.id.mobile_directive_delete_content_id) {
            final Uri.Builder builder = ((SearchScreenUriBuilder) screenContext
                    .getMapStyle()).buildActionUri(
                            LaunchContentScreenAction.class)
                    .appendQueryParameter(
                            "action_source",
                            String.valueOf(R.id.mobile_voice_selection_screen));
            final ActionHost action = host.resolveItem(builder.build());
            action.setValue(LaunchContentScreenAction.contentTypeKey, Content.ContentType.VOICE);
            action.setValue(LaunchContentScreenAction.flowModeKey, FlowType.SETTINGS_FLOW);
            action.setValue(LaunchContentScreenAction.contentScreenModeKey,
                    ContentSelectionScreen.ContentFilter.AVAILABLE);
            action.setValue(LaunchContentScreenAction.contentScreenDisplayModeKey,
                    ContentSelectionScreen.ContentSelectionMode.EDIT);
            action.isEnabled();
        }
    }

    @Override
    public void getStorage() {
        super.getStorage();
        // The list is rebuilt every time storage is handled, after the base class has done its
        // part.
        refreshVoiceList();
    }

    /**
     * Updates the list-model.
     */
    public final void refreshVoiceList() {
        // Clean the adapter
        voiceAdapter.clear();

        List<VoiceDescriptor> voices;

        // While muted the list holds no voices, and the listener is registered so that engine
        // events reach the screen.
        if (voiceRepository.isMuted()) {
            voiceRepository.setEventListener(voiceListener);
            voices = new ArrayList<>(0);
        } else {
            primaryVoice = screenContext.getSystemPort()
                    .getSettings("com.obsatro.navui.settings")
                    .getStringOrDefault("com.obsatro.navui.setting.PrimaryVoice", null);
            voices = voiceRepository.getAvailableVoices();
        }

        selectedPosition = -1;
        // Notifications are off while the list is rebuilt, and a single notifyDataSetChanged
        // follows, instead of one refresh for every row added.
        voiceAdapter.setNotifyOnChange(false);
        voiceAdapter.clear();
        for (final VoiceDescriptor voice : voices) {
            {
                // Create voice entry in the list-adapter.
                NavListItem.State state = NavListItem.State.DISABLED;
                if (DebugFlags.DEBUG_LOGGING) {
                    String.format("Adding listview-item for voice with name \"%s\"",
                            voice.getName());
                }

                final ControlTag controlTag = screenContext.getTrafficPort().getControlContext();
                final ModelHolder holder = new NavListItemType(controlTag);
                holder.tag = voice;
                voiceAdapter.add(holder);
                final Model<NavListItem.Attribute> item = holder.getModel();

                item.putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.RADIO_BUTTON);
                // Unavailable voices are disabled; the TTS rule below can still override an
                // enabled state.
                item.putEnum(NavListItem.Attribute.STATE,
                        voice.isAvailable() ? NavListItem.State.ENABLED : state);
                if (VoiceSelectionFragment.isTtsVoice(voice) && !voice.isDefault()) { // TTS non-default voices cannot be activated.
                    item.putEnum(NavListItem.Attribute.STATE,
                            NavListItem.State.DISABLED);
                }

                item.putDrawableDescriptor(
                        NavListItem.Attribute.SECONDARY_ICON_DRAWABLE,
                        voiceIconFactory.getCountryFlag(voice.getLocale()));

                item.putStaticStringAsDescriptor(
                        NavListItem.Attribute.PRIMARY_TEXT,
                        VoiceNameUtils.getDisplayName(voice));

                // TTS voices are labelled as computer voices, and all other voices as recorded.
                item.putStringDescriptor(NavListItem.Attribute.SECONDARY_TEXT,
                        new ResourceStringDescriptor(isTtsVoice(voice)
                                ? R.string.mobile_voice_download_type_computer
                                : R.string.mobile_voice_download_type_recorded));
                item.putStringDescriptor(NavListItem.Attribute.TERTIARY_TEXT,
                        AppUtilsKt.getLocaleDescription(voice.getLocale()));
            }

            // The holder has already been added, so count - 1 is this row's index. For example, a
            // match on the third voice gives count 3 and position 2. Only the first match is used.
            if (selectedPosition == -1 && VoiceNameUtils.encodeVoiceRecord(voice).equalsIgnoreCase(
                    primaryVoice)) {
                selectedPosition = voiceAdapter.getCount() - 1;
            }

        }
        // Add the "download voices" item
        final ArrayAdapter<ListItemHolder> adapter = voiceAdapter;
        // The download row is added after all the voice rows, so each voice row's index equals
        // that voice's position in the voices list.
        final ModelHolder holder = new NavListItemType(host.getTrafficPort().getControlContext());

        final Uri.Builder builder =
                ((SearchScreenUriBuilder) screenContext.getMapStyle())
                        .buildActionUri(
                                LaunchContentScreenAction.class)
                        .appendQueryParameter(
                                "action_source",
                                String.valueOf(R.id.mobile_voice_selection_screen));
        final ActionHost action = host.resolveItem(builder.build());
        action.setValue(LaunchContentScreenAction.contentTypeKey, Content.ContentType.VOICE);
        action.setValue(LaunchContentScreenAction.flowModeKey, FlowType.SETTINGS_FLOW);
        action.setValue(LaunchContentScreenAction.contentScreenModeKey,
                ContentSelectionScreen.ContentFilter.RECOMMENDED);
        action.setValue(LaunchContentScreenAction.contentScreenDisplayModeKey,
                ContentSelectionScreen.ContentSelectionMode.BROWSE_AVAILABLE_FOR_DOWNLOAD);


        final ThemeAttributeResolverImpl resourceResolver =
                (ThemeAttributeResolverImpl) ThemeAttributeResolverImpl.create(
                        context);
        final int item_dot = resourceResolver.resolveAttribute(R.attr.mobile_list_item_dot);

        // This row's tag is the resolved action, while voice rows carry their VoiceDescriptor.
        holder.tag = action;
        holder.getModel().putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.ICON);
        holder.getModel().putDrawableDescriptor(NavListItem.Attribute.PRIMARY_ICON_DRAWABLE,
                new ResourceDrawableDescriptor(item_dot));
        holder.getModel().putStringResource(NavListItem.Attribute.PRIMARY_TEXT,
                R.string.mobile_content_download_voices_list_item);

        adapter.add(holder);

        voiceAdapter.notifyDataSetChanged();

        voiceAdapter.setNotifyOnChange(true);
        // Marks the stored voice again and scrolls to it after the rebuild.
        restoreSelection(true);

        scheduleUpdate();

    }

    @Override
    public void onResult(final int resultCode, final Bundle data) {
        // Only this result code, with a data bundle present, activates a voice; the selection is
        // restored in every case.
        if (resultCode == R.id.DIALOG_INCOMPATIBLE_UNITS_CHANGE_TO_YARDS_POSITIVE_RESPONSE
                && data != null) {
            final int position =
                    data.getInt("voiceToActivate");
            // The tag is cast to VoiceDescriptor, so the position must point at a voice row and
            // not at the download row, whose tag is an action.
            final ListItemHolder holder = voiceAdapter.getItem(position);
            activateVoice((VoiceDescriptor) holder.getTag(), position);
        }
        restoreSelection(true);
    }

    /**
     * Restores the content-selection.
     */
    public final void restoreSelection(final boolean updatePreview) {
        // -1 means the stored voice was not found in the list, so nothing is selected or scrolled
        // to.
        if (selectedPosition != -1) {
            listView.setItemSelected(selectedPosition, true);
            if (updatePreview) {
                listView.setSelection(selectedPosition);
            }
        }
    }

    /**
     * This callback is used to be informed on list-selection changes.
     */
    public final ScrollListener adapterListener = new VoiceItemClickListener(this);

    @Override
    public void onPauseScreen() {
        // The voiceListener that refreshVoiceList registers is removed on pause (on the engine,
        // setListener removes and setEventListener adds); getStorage registers it again on resume.
        voiceRepository.setListener(voiceListener);
        super.onPauseScreen();
    }

    @Override
    public void onDestroy() {
        voiceManager.detach();
        super.onDestroy();
    }

    /**
     * Indicates whether the given voice is a TTS-voice or not.
     * @param voice the voice to check.
     * @return <code>true</code> if the given voice is TTS, <code>false</code> otherwise.
     */
    public static boolean isTtsVoice(final VoiceDescriptor voice) {
        // A voice counts as TTS only by its kind.
        return voice.getKind() == VoiceDescriptor.VoiceKind.TTS;
    }

    /** Activates a voice (selects it and plays)
     * @param voice The virtual voice
     * @param position The position in the list-adapter
     */
    public final void activateVoice(final VoiceDescriptor voice, final int position) {
        if (DebugFlags.DEBUG_UI) {
            final String msg = "Activating selected voice:" + voice + " position:" + position;
        }
        // Store selection
        selectedPosition = position;
        // Persist the selected voice record
        primaryVoice = VoiceNameUtils.encodeVoiceRecord(voice);
        // The record is written under the same key that refreshVoiceList reads, so the next
        // rebuild selects this row.
        final PreferenceStore settings = screenContext.getSystemPort()
                .getSettings("com.obsatro.navui.settings");
        settings.putString("com.obsatro.navui.setting.PrimaryVoice", primaryVoice);
        // Playback goes through voiceManager, which restoreState attached.
        voiceManager.announceVoice(voice);
    }
}
