/*
 * Chooses the guidance voice. Voices from a TTS provider and a non-TTS provider are merged, run
 * through a rule set parsed from raw resources, kept or dropped by how their distance unit matches
 * the current one, and shortlisted. The stored primary voice is then restored, or else the first
 * shortlist entry is picked, and the result is published to the pub/sub store and as a sticky
 * broadcast. The constructor creates and refreshes the setting monitors, attach loads rules and
 * providers, provider availability callbacks drive SelectionState.evaluateSelection, and release
 * or disable undo this. Lifecycle methods and evaluation lock the selector.
 */
package voice.selection;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.obsatro.gplay.navapp.nds.R;

import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.settings.SettingsConstants.DistanceUnit;
import app.settings.SettingsConstants.VoiceOutput;
import app.settings.SettingsStore;
import app.data.Mapper;
import app.data.Maybe;
import app.util.CompositeReleasable;
import app.util.DebugFlags;
import app.util.VoiceNameUtils;
import app.tts.rules.LocaleMapping;
import app.tts.rules.RuleParser;
import d.a.a.u2.v.voice.VoiceProvider;
import d.a.a.u2.v.voice.VoiceRegistry;
import app.voice.settings.monitor.CountryCodeMonitor;
import app.voice.settings.monitor.DistanceUnitChangeListener;
import app.voice.settings.monitor.LocaleMonitor;
import app.voice.settings.monitor.PrimaryVoiceChangeListener;
import app.voice.settings.monitor.SecondaryVoiceChangeListener;
import app.voice.settings.monitor.TtsVoiceProvider;
import app.voice.settings.monitor.VoiceListRescanner;
import app.voice.settings.base.ManagerBase;
import app.voice.settings.base.ManagerHost;
import app.voice.settings.base.ProviderHost;
import app.voice.settings.base.SettingMonitor;
import app.voice.settings.base.SettingsHost;
import app.voice.settings.base.UnitsProvider;
import app.voice.settings.base.VoiceProviderBase;
import app.voice.settings.base.VoiceProviderBase.ProviderId;
import app.voice.settings.base.VoiceProviderBase.ProviderState;
import app.guidance.instruction.WelneNixMapper;
import app.backend.BackendProvider;
import app.backend.NativeBackend;
import app.nav.base.voice.VoiceDescriptor;
import app.nav.base.voice.VoiceDescriptor.VoiceKind;
import app.nav.base.voice.VoiceEngine;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Implements the main algorithm for selection of the most appropriate voice settings for guidance.
 */
public class VoiceSelector implements ProviderHost, SettingsHost, UnitsProvider, ManagerHost {

    public final Context context;
    public final PreferenceStore settings;
    public VoiceEngine voiceEngine;
    /**
     * Receives the published name of the selected voice; it is assigned only in attach, so
     * publishSelection, disable and autoSelectVoices need attach to have run first.
     */
    public SettingsStore pubSub;

    /**
     * Subproviders and monitors
     */
    public final VoiceProviderBase ttsProvider;
    /**
     * Non-TTS voice source that shares the registry session; its voices are cached in
     * nonTtsVoices.
     */
    public final VoiceProviderBase nonTtsProvider;
    /**
     * Always a VoiceListRescanner, which attach and release cast it to when registering and
     * unregistering its broadcast receiver.
     */
    public final ManagerBase rescanReceiver;
    /**
     * Monitors for country code, locale, distance unit, primary voice and secondary voice, in that
     * order; each is refreshed in the constructor and detached in release.
     */
    public List<SettingMonitor> selectionRules;
    public DistanceUnitChangeListener unitsListener;
    /**
     * Persists the primary voice key; setPrimaryVoice sets it and autoSelectVoices clears it when
     * no voice could be selected.
     */
    public PrimaryVoiceChangeListener primaryRule;
    /**
     * Holds the key of the TTS voice chosen as backup for a non-TTS primary, or null.
     */
    public SecondaryVoiceChangeListener secondaryRule;

    /**
     * State caching values
     */

    public String primaryVoiceKey, voiceKey;
    /**
     * Built once by loadRules; while it is non-null, later calls to loadRules do nothing, so
     * changed resource ids are not read again.
     */
    public RuleParser ruleSet;
    /**
     * Raw resource of the locale mapping XML, overridable through settings and read again in
     * loadRules.
     */
    public int localeRulesResId;
    /**
     * Raw resource of the selection rules handed to RuleParser, also overridable through settings.
     */
    public int rulesResId;
    /**
     * Unit against which each voice's unit match is computed in orderVoices and
     * restorePreviousVoice.
     */
    public DistanceUnit distanceUnit;
    /**
     * Compared case-insensitively with the stored last locale to decide whether the previous voice
     * may be restored, and stored again on each primary voice change.
     */
    public String lastKnownLocale;
    public String countryCode;
    /**
     * sortedVoices is the merged, rule-filtered list; orderedVoices keeps those whose unit fits;
     * shortlist holds the celebrity and default voices among them, or null when none of them fully
     * matches.
     */
    public List<VoiceDescriptor> sortedVoices, orderedVoices, shortlist;
    /**
     * Per-provider voice caches; null means the next rebuild fetches that list from its provider
     * again.
     */
    public List<VoiceDescriptor> nonTtsVoices, ttsVoices;
    /**
     * Set by disable and cleared by resume.
     */
    public boolean suspended = false;
    /**
     * Receives whether auto-selection managed to set a primary voice.
     */
    public final VoiceEngine.VolumeListener callback;
    /**
     * Holds the provider states and the flags that gate evaluateSelection.
     */
    public final SelectionState state;
    public VoiceRegistry session;
    /**
     * Handlers told onComplete on the main thread after every voice list rebuild.
     */
    public final Set<VoiceEngine.UtteranceHandler> listeners = new HashSet<VoiceEngine.UtteranceHandler>();
    /**
     * Set true by resume and false at the end of each voice list rebuild.
     */
    public volatile boolean active;

    /**
     * Releasables run first in release.
     */
    public final CompositeReleasable callbacks = new CompositeReleasable();

    /**
     * Wires the providers and monitors but starts nothing: the state stays paused until attach,
     * and no receiver is registered yet.
     */
    public VoiceSelector(final Context context, final PreferenceStore settings, final VoiceRegistry session, final VoiceEngine.VolumeListener callback) {
        this.context = context;
        this.settings = settings;
        this.state = new SelectionState();
        this.ttsProvider = new TtsVoiceProvider(this);
        this.session = session;
        this.callback = callback;
        // The non-TTS provider shares the registry session, whose native backend attach fills in.
        this.nonTtsProvider = new VoiceProvider(this, this.session);

        /*
         * Create selection rules. For each rule type we create separate instance and register them within the list.
         */
        selectionRules = new ArrayList<SettingMonitor>(5);
        selectionRules.add(new CountryCodeMonitor(settings, this));
        selectionRules.add(new LocaleMonitor(settings, this));
        unitsListener = new DistanceUnitChangeListener(settings, this, this);
        selectionRules.add(unitsListener);
        primaryRule = new PrimaryVoiceChangeListener(settings, this);
        secondaryRule = new SecondaryVoiceChangeListener(settings, this);
        selectionRules.add(primaryRule);
        selectionRules.add(secondaryRule);

        /*
         * Init the states and helper classes we need.
         */
        for (SettingMonitor rule : selectionRules) {
            // Each monitor is refreshed once here, before attach can allow any evaluation.
            rule.refresh();
        }

        rescanReceiver = new VoiceListRescanner(this);

        // Resource ids come from settings and fall back to the bundled raw resources; loadRules
        // reads them again.
        localeRulesResId = settings.getIntOrDefault("com.obsatro.navui.setting.voice.NAVUI_VOICE_SELECTION_LOCALE_RULES_ID", R.raw.voice_selection_ui_map);
        rulesResId = settings.getIntOrDefault("com.obsatro.navui.setting.voice.NAVUI_VOICE_SELECTION_RULES_ID", R.raw.voice_selection_rules);
    }

    /**
     * The settings parameter here is the pub/sub store, not the preference store held in the field
     * of the same name. Rules are loaded before the providers, so ruleSet exists before any
     * evaluation filters voices with it.
     */
    public synchronized void attach(final VoiceEngine voices, final SettingsStore settings, final BackendProvider backend) {
        // Evaluation is allowed again, but it still waits until both provider states are known.
        this.state.paused = false;
        this.loadRules();
        this.pubSub = settings;
        this.voiceEngine = voices;
        // A null backend provider leaves the session without a native backend.
        final NativeBackend nativeBackend = (backend != null) ? backend.getBackend() : null;
        this.session.settings = nativeBackend;
        this.ttsProvider.load();
        this.nonTtsProvider.load();

        /* Listen for rescan requests of the voice list. */
        final VoiceListRescanner rescanner = (VoiceListRescanner) this.rescanReceiver;
        final IntentFilter filter = new IntentFilter();
        // Rescan requests arrive as a broadcast with this action.
        filter.addAction("com.obsatro.navui.promptkit.action.RESCAN_VOICES");
        ((VoiceSelector) rescanner.host).context.registerReceiver(rescanner.rescanReceiver, filter);
        // Recorded so that release unregisters the receiver only when attach registered it.
        rescanner.registered = true;
    }

    /**
     * Records a provider's new state and re-evaluates with a full rebuild; any provider id other
     * than the TTS one is treated as the non-TTS provider. Example: TTS turning unavailable nulls
     * ttsVoices, so the rebuild asks the TTS provider for its voices again.
     */
    public void onProviderAvailabilityChanged(final ProviderId provider, final ProviderState state) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "providerAvailable: " + provider + " state: " + state;
        }

        // A full rebuild refetches only the lists that are null, so a provider that stayed
        // available keeps its cached voices.
        final RefreshMode mode = RefreshMode.REBUILD_LIST;

        if (provider == ProviderId.TTS_PROVIDER_ID) {
            if (state != ProviderState.AVAILABLE) {
                /* A provider that is not available drops its cached voices. */
                ttsVoices = null;
            }
            this.state.ttsState = state;
            this.state.evaluateSelection(mode);
        } else {
            if (state != ProviderState.AVAILABLE) {
                /* A provider that is not available drops its cached voices. */
                nonTtsVoices = null;
            }
            this.state.nonTtsState = state;
            this.state.evaluateSelection(mode);
        }
    }

    /**
     * Runs the registered releasables, detaches each initialized monitor from its setting key,
     * unloads both providers, cancels a pending rescan and unregisters the receiver.
     */
    public synchronized void release() {
        this.callbacks.execute();
        for (SettingMonitor rule : this.selectionRules) {
            // Only monitors that registered a listener are removed, and each one is marked
            // uninitialized.
            if (rule.initialized) {
                rule.settings.removeListener(rule, rule.settingKey);
                rule.initialized = false;
            }
        }
        // The monitor list is emptied, and only the constructor fills it.
        this.selectionRules.clear();
        if (this.ttsProvider != null) {
            this.ttsProvider.unload();
        }
        if (this.nonTtsProvider != null) {
            this.nonTtsProvider.unload();
        }
        if (this.rescanReceiver != null) {
            final VoiceListRescanner rescanner = (VoiceListRescanner) this.rescanReceiver;
            if (rescanner.registered) {
                // A queued rescan is removed from the handler before the receiver is unregistered.
                final Runnable pending = rescanner.rescanTask;
                if (pending != null) {
                    rescanner.handler.removeCallbacks(pending);
                    rescanner.rescanTask = null;
                }
                ((VoiceSelector) rescanner.host).context.unregisterReceiver(rescanner.rescanReceiver);
            }
        }
    }

    /**
     * Disables this selector and clears the voice lists and the published selection.
     */
    public void disable() {
        // Pausing, and marking both providers UNKNOWN, keep evaluateSelection returning early
        // until resume runs and fresh availability callbacks arrive.
        synchronized (this) {
            this.state.paused = true;
            if (this.nonTtsProvider != null) {
                this.state.nonTtsState = ProviderState.UNKNOWN;
                this.nonTtsProvider.reset();
            }
            if (this.ttsProvider != null) {
                this.state.ttsState = ProviderState.UNKNOWN;
                this.ttsProvider.reset();
            }
            // Clearing the caches makes the next rebuild fetch from both providers.
            this.orderedVoices = this.sortedVoices = this.ttsVoices = this.nonTtsVoices = null;
            this.suspended = true;
            // Publishes the null selection through pubSub and the sticky broadcast.
            publishSelection(null);
        }
    }

    /**
     * Only REBUILD_LIST is tested in evaluateSelection; the other two modes reuse sortedVoices
     * unless it is null, and ordering and selection run in every mode.
     */
    public enum RefreshMode {
        /**
         * Rebuilds the voice list before ordering it.
         */
        REBUILD_LIST,
        REFILTER_LIST,
        SELECTION_ONLY;
    }

    /**
     * Inner class, so it reaches the selector's lists and locks the selector itself while
     * evaluating.
     */
    public class SelectionState {
        /**
         * Both must be true for evaluation to proceed; both start false.
         */
        public boolean localeValid = false, unitsChanged = false;
        /**
         * UNKNOWN in either one blocks evaluation; disable resets both to it.
         */
        public ProviderState nonTtsState = ProviderState.UNKNOWN, ttsState = ProviderState.UNKNOWN;
        /**
         * While set, no selection is evaluated. It is also set while an evaluation runs.
         */
        public boolean paused = true;

        /**
         * Runs the whole pipeline under the selector's lock: rebuild if needed, order, then
         * restore or auto-select. Example: TTS AVAILABLE with non-TTS still UNKNOWN returns at the
         * second check without touching any list.
         */
        public void evaluateSelection(final RefreshMode mode) {
            synchronized (VoiceSelector.this) {
                if (this.paused) {
                    return;
                }

                /*
                 * When any of the providers states are unknown, it means it will be called again later.
                 */
                if ((this.nonTtsState == ProviderState.UNKNOWN) || (this.ttsState == ProviderState.UNKNOWN)) {
                    if (DebugFlags.DEBUG_SELECTION) {
                        String message = "evaluateSelectionCriteria: provider states not known, won't reselect voice L: " + this.nonTtsState + " T: " + this.ttsState;
                    }
                    return;
                }

                if (!this.localeValid || !this.unitsChanged) {
                    return;
                }

                boolean autoSelect = true;

                // Setting paused during the run makes re-entrant calls on this thread, which the
                // reentrant lock would let through, return at the first check until the run ends
                // below.
                this.paused = true;

                // A missing list is built even in the cheaper modes.
                if ((sortedVoices == null) || (mode == RefreshMode.REBUILD_LIST)) {
                    rebuildVoiceList(VoiceSelector.this);
                }
                orderVoices(VoiceSelector.this);

                /* Start the restore, autodetect process */
                boolean restore = false;

                // Restore is tried only when a primary key is stored.
                if (primaryVoiceKey != null) {
                    /*
                     * The previous voice is restored when the locale did not change, no locale was stored, or it is a celebrity voice.
                     */
                    final String knownLocale = settings.getStringOrDefault("com.obsatro.navui.setting.VoiceLastKnownLocale", null);
                    // Example: stored locale en_US and current EN_us restore; a null stored locale
                    // also restores; after a locale change only a celebrity voice is restored.
                    restore = (lastKnownLocale.equalsIgnoreCase(knownLocale) || (knownLocale == null) || (VoiceNameUtils
                            .parseCategory(primaryVoiceKey) == VoiceKind.Celebrity));

                    if (!restore && DebugFlags.DEBUG_UI) {
                        VoiceNameUtils.getSecondaryField(primaryVoiceKey);
                    }
                }

                if (restore) {
                    // A failed restore, whether no voice matched or the selection was rejected,
                    // falls through to auto-selection.
                    if (restorePreviousVoice(VoiceSelector.this, primaryVoiceKey)) {
                        if (DebugFlags.DEBUG_UI) {
                            VoiceNameUtils.getSecondaryField(primaryVoiceKey);
                        }
                        autoSelect = false;
                    } else {
                        if (DebugFlags.DEBUG_MATCHING) {
                            VoiceNameUtils.getSecondaryField(primaryVoiceKey);
                        }

                        if (VoiceNameUtils.parseCategory(primaryVoiceKey) == VoiceKind.TTS) {
                            if (ttsVoices != null) {
                                ttsVoices.isEmpty();
                            }
                        }
                    }
                }

                /*
                 * Otherwise automatically select the first.
                 */
                if (autoSelect) {
                    autoSelectVoices(VoiceSelector.this);
                }

                this.paused = false;
            }
        }
    }

    /**
     * A read-aloud warning type is reset to the default output, stored as the default's ordinal in
     * string form; setPrimaryVoice calls this for non-TTS voices.
     */
    public final void resetWarningType() {
        final VoiceOutput output = NavUtils.getEnumSettingOrNull(settings, "com.obsatro.navui.setting.WarningType", VoiceOutput.class);
        if (output == VoiceOutput.READ_ALOUD) {
            settings.putString("com.obsatro.navui.setting.WarningType", String.valueOf(SettingsConstants.DEFAULT_VOICE_OUTPUT.ordinal()));
        }
    }

    /**
     * Re-enables evaluation and asks both providers to reload; evaluation still waits for their
     * states to leave UNKNOWN.
     */
    public synchronized void resume() {
        this.active = true;
        this.suspended = false;
        this.state.paused = false;
        if (this.ttsProvider != null) {
            this.ttsProvider.reload();
        }
        if (this.nonTtsProvider != null) {
            this.nonTtsProvider.reload();
        }
    }

    /**
     * Publishes one field of the encoded voice key, and a broadcast whose VISIBLE extra tells
     * whether the voice is TTS; being sticky, it also reaches receivers registered later.
     */
    public final void publishSelection(final String matched) {
        pubSub.putString("com.obsatro.navui.pubsub.audio.voice_selected", VoiceNameUtils.getTertiaryField(matched));

        final Intent intent = new Intent();
        intent.setAction("com.obsatro.navui.setting.voice.preferences.SET_VISIBILITY");
        intent.putExtra("VISIBLE", VoiceNameUtils.parseCategory(matched) == VoiceKind.TTS);
        this.context.sendStickyBroadcast(intent);
    }

    /**
     * Selects the voice on its provider, stores its key and locale, publishes it and picks the
     * secondary voice; returns false only when the non-TTS provider throws, before any key is
     * stored or published.
     */
    public final boolean setPrimaryVoice(final VoiceDescriptor voiceDescriptor) {
        if (DebugFlags.DEBUG_UI) {
            String message = "setPrimaryVoice - Voice changed to " + voiceDescriptor;
        }

        // Reset for either kind, so a TTS primary also drops any non-TTS selection.
        this.nonTtsProvider.reset();

        if (voiceDescriptor.getKind() != VoiceKind.TTS) {
            resetWarningType();
            // A non-TTS primary resets the TTS provider too, which may then be given a TTS
            // secondary below.
            ttsProvider.reset();
            try {
                this.nonTtsProvider.selectVoice(voiceDescriptor);
            }

            catch (Exception e) {
                return false;
            }
        } else {
            ttsProvider.selectVoice(voiceDescriptor);
        }

        final String matchedKey = VoiceNameUtils.encodeVoiceRecord(voiceDescriptor);
        primaryVoiceKey = matchedKey;
        primaryRule.setValue(matchedKey);
        publishSelection(matchedKey);

        // The current locale is stored beside the key, so later evaluations restore this voice
        // while the locale stays the same.
        settings.putString("com.obsatro.navui.setting.VoiceLastKnownLocale", this.lastKnownLocale);

        /*
         * For a non-TTS primary voice, the first TTS voice of the shortlist becomes the secondary voice.
         */
        if (voiceDescriptor.getKind() != VoiceKind.TTS) {
            // The loop keeps the first TTS voice in shortlist order. Example: the shortlist
            // celebrity, canned, TTS A, TTS B gives TTS A.
            VoiceDescriptor ttsVoice = null;
            if ((this.shortlist != null) && !this.shortlist.isEmpty()) {
                for (final VoiceDescriptor voice : this.shortlist) {
                    if ((voice.getKind() == VoiceKind.TTS) && (ttsVoice == null)) {
                        ttsVoice = voice;
                    }
                }
            }

            if (ttsVoice != null) {
                if (DebugFlags.DEBUG_SELECTION) {
                    String message = "setSecondaryVoice: " + ttsVoice;
                }
                this.ttsProvider.selectVoice(ttsVoice);
                final String matchedTtsKey = VoiceNameUtils.encodeVoiceRecord(ttsVoice);

                secondaryRule.setValue(matchedTtsKey);
            } else {
                // With no TTS voice in the shortlist, the secondary key is cleared.
                secondaryRule.setValue(null);
            }
        } else {
            // A TTS primary needs no secondary.
            secondaryRule.setValue(null);
        }
        return true;
    }

    /**
     * Parses the locale mapping XML with SAX into a list, then hands the rules stream and that
     * list to RuleParser; it does this only while ruleSet is null.
     */
    public final void loadRules() {
        if (ruleSet == null) {
            // Ids are read again from settings, so a change since construction takes effect on the
            // first load.
            localeRulesResId = this.settings.getIntOrDefault("com.obsatro.navui.setting.voice.NAVUI_VOICE_SELECTION_LOCALE_RULES_ID", R.raw.voice_selection_ui_map);

            rulesResId = this.settings.getIntOrDefault("com.obsatro.navui.setting.voice.NAVUI_VOICE_SELECTION_RULES_ID", R.raw.voice_selection_rules);

            if (DebugFlags.DEBUG_UI) {
                if (localeRulesResId != R.raw.voice_selection_ui_map) {
                    String message = "is different from default: " + localeRulesResId;
                }

                if (rulesResId != R.raw.voice_selection_rules) {
                    String message = "different from default: " + rulesResId;
                }
            }

            final InputStream ruleStream = context.getResources().openRawResource(localeRulesResId);
            List<LocaleMapping> localeData = new ArrayList<LocaleMapping>();

            /*
             * A parse error leaves the locale mapping with what was read so far.
             */
            final SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser;
            try {
                parser = factory.newSAXParser();
                final DefaultHandler handler = new LocaleMapping.LocaleMappingParser(localeData);
                parser.parse(ruleStream, handler);
            } catch (final ParserConfigurationException e) {
            } catch (final SAXException e) {
            } catch (final IOException e) {
            } finally {
                // The stream is closed whether or not the parse succeeded.
                try {
                    ruleStream.close();
                } catch (final IOException e) {
                }
            }

            final InputStream rules = context.getResources().openRawResource(rulesResId);
            ruleSet = new RuleParser(this, rules, localeData);
        }
    }

    /*
     * Helpers for voice selection / matching
     */

    /**
     * Merges the non-TTS and TTS voices, sorts them by the rule set and then tells the listeners on the main thread.
     */
    public static void rebuildVoiceList(final VoiceSelector host) {
        // stdv counts non-TTS voices and tts counts TTS voices, each 0 when its list is null.
        // Example: 3 and 2 give capacity 5, with the non-TTS voices first.
        final int size, tts, stdv;

        // Only lists cleared by an availability change or by disable are fetched again.
        if (host.nonTtsVoices == null) {
            host.nonTtsVoices = host.nonTtsProvider.getVoices();
        }

        if (host.ttsVoices == null) {
            host.ttsVoices = host.ttsProvider.getVoices();
        }

        final Mapper<List<VoiceDescriptor>, Integer> sizeMapper = List::size;

        tts = Maybe.of(host.ttsVoices).map(sizeMapper).getOrElse(0);

        stdv = Maybe.of(host.nonTtsVoices).map(sizeMapper).getOrElse(0);

        size = stdv + tts;
        host.sortedVoices = new ArrayList<VoiceDescriptor>(size);

        if (host.nonTtsVoices != null) {
            host.sortedVoices.addAll(host.nonTtsVoices);
        }

        if (host.ttsVoices != null) {
            host.sortedVoices.addAll(host.ttsVoices);
        }

        if (DebugFlags.DEBUG_UI) {
            for (final VoiceDescriptor voice : host.sortedVoices) {
                String entry = "" + voice;
            }
        }

        // The merged list is replaced by the rule-filtered one, so later steps see only the voices
        // the rules kept.
        host.sortedVoices = WelneNixMapper.applyVoiceFilter(host.sortedVoices, host.ruleSet);

        if (DebugFlags.DEBUG_UI) {
            String message = "Rule sorted voices: " + host.sortedVoices;
        }

        host.sortedVoices.isEmpty();

        // Marks the rebuild as done; resume sets it again.
        host.active = false;

        // Listener callbacks are posted to run on the main thread instead of being called here.
        new Handler(Looper.getMainLooper()).post(new ListenerNotifier(host));
    }

    /**
     * Orders the list by fitting units, and categories of guidance.
     */
    public static void orderVoices(final VoiceSelector host) {
        /* Keep fully matching voices; of the partial matches keep celebrity voices, and canned voices up to the first partially
         * matching celebrity voice. */
        final List<VoiceDescriptor> ordered = new ArrayList<VoiceDescriptor>();
        // ccmatched turns true at the first partially matching celebrity voice, and partially
        // matching canned voices after it are dropped. Example: canned P1, celebrity P, canned P2
        // keeps only the first two.
        boolean ccmatched = false;

        for (final VoiceDescriptor voice : host.sortedVoices) {
            if (voice == null) {
                continue;
            }

            final MatchResult result = WelneNixMapper.getVoiceUnitMatch(host.distanceUnit, voice);
            // NO_MATCH voices, and partially matching voices of other kinds such as TTS, are
            // dropped.
            switch (result) {
                case FULL_MATCH:
                    ordered.add(voice);
                    break;

                case PARTIAL_MATCH:
                    if (voice.getKind() == VoiceKind.Celebrity) {
                        ccmatched = true;
                        ordered.add(voice);
                    } else {
                        if ((voice.getKind() == VoiceKind.CannedVoice) && !ccmatched) {
                            ordered.add(voice);
                        }
                    }
                    break;
            }
        }

        host.orderedVoices = ordered;

        if (DebugFlags.DEBUG_UI) {
            String message = "Ordered list of voices is: " + host.orderedVoices;
        }

        List<VoiceDescriptor> shortlist = new ArrayList<VoiceDescriptor>();
        final List<VoiceDescriptor> shortlistopts = new ArrayList<VoiceDescriptor>();

        /* Shortlist celebrity and default voices: full matches first, then partial ones. */
        for (final VoiceDescriptor voice : host.orderedVoices) {
            // Only celebrity and default voices can enter the shortlist, and the unit match is
            // computed again for each.
            if ((voice != null) && ((voice.getKind() == VoiceKind.Celebrity) || voice.isDefault())) {
                final MatchResult result = WelneNixMapper.getVoiceUnitMatch(host.distanceUnit, voice);
                if (result == MatchResult.FULL_MATCH) {
                    shortlist.add(voice);
                } else {
                    if (result == MatchResult.PARTIAL_MATCH) {
                        shortlistopts.add(voice);
                    }
                }
            }
        }

        /* Without any full match there is no shortlist. */
        if (shortlist.isEmpty()) {
            // Example: partial matches alone give null, so autoSelectVoices clears the selection
            // even though matches exist.
            shortlist = null;
        } else {
            // Partial matches go after all full matches, so index 0 is always a full match.
            shortlist.addAll(shortlistopts);
        }

        host.shortlist = shortlist;

        if (DebugFlags.DEBUG_UI) {
            String message = "Shortlist of voices is: " + host.shortlist;
        }
    }

    /**
     * Tries to select the voice stored under the given key.
     *
     * @return whether or not the voice has been restored.
     */
    public static boolean restorePreviousVoice(final VoiceSelector host, final String candidate) {
        // TTS keys are searched in the shortlist, other kinds in the whole ordered list.
        VoiceDescriptor selected = null;

        /* TTS voices are looked up in the shortlist, all others in the ordered list. */
        if (VoiceNameUtils.parseCategory(candidate) == VoiceKind.TTS) {
            selected = WelneNixMapper.findMatchingVoice(candidate, host.distanceUnit, host.shortlist);
        } else {
            selected = WelneNixMapper.findMatchingVoice(candidate, host.distanceUnit, host.orderedVoices);
        }

        if (DebugFlags.DEBUG_SELECTION) {
            String message = "restorePreviousVoice matched: \'" + candidate + "\' with voice \'" + selected + "\'";
        }

        // True only if a voice was found and setPrimaryVoice accepted it.
        boolean restored = (selected != null);

        if (restored) {
            restored = host.setPrimaryVoice(selected);
        }

        return restored;
    }

    /**
     * Selects the first voice of the shortlist. Without one, the stored selection is cleared.
     */

    public static void autoSelectVoices(final VoiceSelector host) {
        // Picks shortlist index 0, a full unit match by construction; if there is none, or
        // setPrimaryVoice fails, the stored primary, secondary, locale and published name are
        // cleared.
        boolean isSetPrimary = false;
        if ((host.shortlist != null) && !host.shortlist.isEmpty()) {
            final VoiceDescriptor primary = host.shortlist.get(0);

            if (DebugFlags.DEBUG_UI) {
                String message = "autoSelectVoices - Primary: " + primary;
            }

            isSetPrimary = host.setPrimaryVoice(primary);
        }

        if (!isSetPrimary) {
            if (DebugFlags.DEBUG_UI && (host.distanceUnit == DistanceUnit.MILES_FEET)) {
                if (host.shortlist != null) {
                    host.shortlist.isEmpty();
                }
            }

            /* Need to empty explicitly the values in preferences */
            host.primaryRule.setValue(null);
            host.secondaryRule.setValue(null);
            host.settings.putString("com.obsatro.navui.setting.VoiceLastKnownLocale", null);
            host.pubSub.putString("com.obsatro.navui.pubsub.audio.voice_selected", VoiceNameUtils.getTertiaryField(null));
            host.callback.onVolumeChanged(false);
        } else {
            host.callback.onVolumeChanged(true);
        }
    }
}
