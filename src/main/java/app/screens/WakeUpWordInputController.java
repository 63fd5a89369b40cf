/*
 * Drives the wake-up-word input view. As the user types, it scores the trimmed text and puts the
 * score and a matching help string into the screen model. When onTextChanged2 is called, it opens
 * a dialog that either reports no change or asks to confirm the new word. The word manager comes
 * from WakeUpWordService when present, and speech feedback uses a VoiceEngine resolved lazily.
 * afterTextChanged must run before onTextChanged2 and the dialog listeners, since they read the
 * typedText and score it sets.
 */
package app.screens;

import android.content.Intent;
import android.text.Editable;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.CustomWuwTipsScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavWuwInputView;

import app.context.AppContext;
import app.data.Result2;
import app.screen.NavUtils;
import app.ui.dialog.DialogBuilder;
import app.speech.recognition.wakeup.WakeUpWordService;
import app.speech.recognition.wakeup.model.WakeUpWordAnalysis;
import app.speech.recognition.wakeup.model.WakeUpWordManager;
import app.speech.recognition.wakeup.model.WakeUpWordScore;
import app.reporting.SettingsProvider;
import app.reporting.ScreenHost;
import app.task2.TaskHandle;
import app.text.TextWatcher2;
import app.text.TextChangeListener;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.util.DebugFlags;
import app.nav.base.voice.PromptConfig;
import app.nav.base.voice.SpeechSynthesizer;
import app.nav.base.voice.VoiceEngine;

import java.util.Objects;

public class WakeUpWordInputController implements TextChangeListener, TextWatcher2,
                                           NavWuwInputView.WuwInputListener
{
    /**
     * Null until the VoiceEngine is present and ready, then kept.
     */
    public SpeechSynthesizer voiceFeedback;
    /**
     * The async lookup is made once and kept, so later calls only re-check readiness.
     */
    public Result2<VoiceEngine> voiceFeedbackRef;
    /**
     * Trimmed copy of the input, null until the first afterTextChanged.
     */
    public String typedText;
    public final AppContext appContext;
    public final WakeUpWordPhraseScreen screen;
    /**
     * Null when WakeUpWordService is absent. getPronunciation, the scoring and the dialogs use it
     * directly, so they need the service to be present.
     */
    public final WakeUpWordManager validator;
    /**
     * Starts as an empty analysis and is replaced by each parse of non-matching text.
     */
    public WakeUpWordAnalysis lastResult;
    /**
     * Null until the first text change. It is compared with each new score so the model is written
     * only on change.
     */
    public WakeUpWordScore score;

    public WakeUpWordInputController(final AppContext appContext, final WakeUpWordPhraseScreen screen)
    {
        this.appContext = appContext;
        if (appContext.getTheme().getKitAsync(WakeUpWordService.class).isPresent())
        {
            this.validator = appContext.getTheme().getKitAsync(WakeUpWordService.class).get()
                    .getWakeUpWordManager();
        }
        else
        {
            this.validator = null;
        }

        this.screen = screen;
        this.lastResult = new WakeUpWordAnalysis();

        resolveVoiceFeedback();
    }

    /**
     * Reads the manager's current description, which is shown and compared as the pronunciation.
     */
    public String getPronunciation()
    {
        return this.validator.getDescription();
    }

    public final void showNotChangedDialog()
    {
        final DialogBuilder settingsDialog =
                (DialogBuilder) this.appContext.getSystemPort().getViewModel(SettingsProvider.class).getSettings();
        // The dialog is non-cancelable and non-critical, and offers only OK, which closes it and
        // refreshes the screen.
        settingsDialog.cancelable = false;
        settingsDialog.critical = false;
        settingsDialog.setNegativeButton(R.string.navui_button_ok, this.okListener);
        settingsDialog.messageDescriptor = new ResourceStringDescriptor(R.string.navui_wake_up_word_not_changed,
                getPronunciation());
        settingsDialog.show();
    }

    @Override
    public void onTextChanged2(CharSequence newTextBuffer)
    {
        // Case-sensitive comparison. Text equal to the current pronunciation, or a manager that
        // refuses changes, gives the same not-changed dialog.
        if (getPronunciation().equals(this.typedText))
        {
            showNotChangedDialog();
        }
        else if (!this.validator.canChange())
        {
            showNotChangedDialog();
        }
        else
        {
            // a score other than GOOD makes the dialog critical
            final boolean critical = this.score != WakeUpWordScore.GOOD;
            // The dialog builder is taken from the SettingsProvider view model and cast to
            // DialogBuilder.
            final DialogBuilder settingsDialog =
                    (DialogBuilder) this.appContext.getSystemPort().getViewModel(SettingsProvider.class).getSettings();
            settingsDialog.cancelable = false;
            settingsDialog.critical = critical;

            // No is wired to cancelListener and Yes to confirmListener. Each decides from score
            // whether to refresh or save.
            settingsDialog.setNegativeButton(R.string.navui_no, this.cancelListener);
            settingsDialog.setPositiveButton(R.string.navui_yes, this.confirmListener);

            // Ordinal 1 selects the weak texts and 2 the good texts. Any other value uses the bad
            // texts, which also name the current pronunciation.
            switch (this.score.ordinal())
            {
                case 1:
                    settingsDialog.setTitle(R.string.navui_wake_up_word_confirmation_title_weak);
                    settingsDialog.messageDescriptor =
                            new ResourceStringDescriptor(R.string.navui_wake_up_word_confirmation_label_weak, this.typedText);
                    break;

                case 2:
                    settingsDialog.setTitle(R.string.navui_wake_up_word_confirmation_title_good);
                    settingsDialog.messageDescriptor =
                            new ResourceStringDescriptor(R.string.navui_wake_up_word_confirmation_label_good, this.typedText);
                    break;

                default:
                    settingsDialog.setTitle(R.string.navui_wake_up_word_confirmation_title_bad);
                    settingsDialog.messageDescriptor =
                            new ResourceStringDescriptor(R.string.navui_wake_up_word_confirmation_label_bad,
                            this.typedText, getPronunciation());
                    break;
            }

            settingsDialog.show();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // unused
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // unused
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // Trimming makes " hello " and "hello" score and compare the same.
        this.typedText = s.toString().trim();
        WakeUpWordScore computedScore;

        // A case-insensitive match with the manager's name scores GOOD without parsing.
        if (this.typedText.equalsIgnoreCase(this.validator.getName()))
        {
            computedScore = WakeUpWordScore.GOOD;
        }
        else
        {
            // Any other text is parsed and must give a non-null analysis. The score is set to BAD
            // whatever the analysis holds.
            this.lastResult = this.validator.parse(this.typedText);
            Objects.requireNonNull(this.lastResult);
            computedScore = WakeUpWordScore.BAD;

            if (DebugFlags.DEBUG_LOG)
            {
                String message = "Score: " + String.valueOf(computedScore) + " Orthography: Transcription: Syllables: 0";
            }
        }

        // With the score unchanged, for example several keystrokes that all stay BAD, the model is
        // not written again.
        if ((this.score == null) || !this.score.equals(computedScore))
        {
            this.score = computedScore;

            final Model model = this.screen.model3;
            model.putEnum(NavWuwInputView.WuwInputProperty.WUW_SCORE, computedScore);

            int resId;

            // Help text by ordinal: 0 gives the bad help, 1 the weak help, 2 the empty help, and
            // any other value the bad help.
            switch (computedScore.ordinal())
            {
                case 0:
                    resId = R.string.navui_wake_up_word_bad_help;
                    break;

                case 1:
                    resId = R.string.navui_wake_up_word_weak_help;
                    break;

                case 2:
                    resId = R.string.navui_wake_up_word_empty_help;
                    break;

                default:
                    resId = R.string.navui_wake_up_word_bad_help;
                    break;
            }

            model.putStringResource(NavWuwInputView.WuwInputProperty.HELP, resId);
        }
    }

    /**
     * (Re)tries to resolve the {@code VoiceEngine} lookup result. Updates the <code>voiceFeedback</code>
     * service when the engine is present and ready.
     */
    public final void resolveVoiceFeedback()
    {
        // Fetched only on the first call, so repeated calls reuse the same lookup result.
        if (this.voiceFeedbackRef == null)
        {
            this.voiceFeedbackRef = this.appContext.getTheme().getKitAsync(VoiceEngine.class);
        }

        // Retried on each call until the engine is ready, and never overwritten once set.
        if (this.voiceFeedbackRef.isPresent() && this.voiceFeedbackRef.get().isReady() && this.voiceFeedback == null)
        {
            this.voiceFeedback = this.voiceFeedbackRef.get().getService(SpeechSynthesizer.class);
        }
    }

    @Override
    public void onTipsClicked()
    {
        // The intent action is the tips screen's simple class name. Single-top stops a second copy
        // from stacking if one is already on top.
        final Intent intent = new Intent(CustomWuwTipsScreen.class.getSimpleName());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.appContext.getSystemPort().getService(ScreenHost.class).startIntent(intent);
    }

    @Override
    public void onHearItClicked()
    {
        final PromptConfig.PromptCategory category = PromptConfig.PromptCategory.VOLUME_CONTROL_FEEDBACK;
        // Retries the engine lookup so Hear It works once the engine becomes ready after
        // construction.
        resolveVoiceFeedback();
        // Any casing of the brand word is rewritten to "Navora", so "NAVORA" and "navora" are
        // spoken the same way.
        String tips = this.typedText.replaceAll("[Nn][Aa][Vv][Oo][Rr][Aa]", "Navora");

        // Nothing is spoken while no synthesizer is available.
        if (this.voiceFeedback != null)
        {
            // Text of any length other than one is escaped to SSML and spoken as typed. For
            // example, "a" becomes "\"a\"".
            if (tips.length() != 1)
            {
                this.voiceFeedback.speakNow(NavUtils.escapeToSsml(tips), category);
            }
            else
            {
                // a single character is spoken in quotes
                tips = "\"" + tips + "\"";
                this.voiceFeedback.speakNow(NavUtils.escapeToSsml(tips), category);
            }
        }
    }

    /**
     * Closes the dialog, then refreshes the screen.
     */
    public final TaskHandle.TaskProgressListener okListener = new TaskHandle.TaskProgressListener()
    {
        @Override
        public void onTaskProgress(final TaskHandle handler, final int which)
        {
            handler.cancel();
            screen.refresh();
        }
    };

    /**
     * Saves the typed word only for a GOOD or WEAK score, refreshing afterwards. The dialog is
     * closed in every case.
     */
    public final TaskHandle.TaskProgressListener confirmListener = new TaskHandle.TaskProgressListener()
    {
        @Override
        public void onTaskProgress(final TaskHandle handler, final int which)
        {
            if (score.equals(WakeUpWordScore.GOOD) || score.equals(WakeUpWordScore.WEAK))
            {
                validator.setWakeUpWord(WakeUpWordInputController.this.typedText);
                screen.refresh();
            }

            handler.cancel();
        }
    };

    /**
     * Refreshes the screen only when the declined word scored BAD, then closes the dialog.
     */
    public final TaskHandle.TaskProgressListener cancelListener = new TaskHandle.TaskProgressListener()
    {
        @Override
        public void onTaskProgress(final TaskHandle handler, final int which)
        {
            if (score.equals(WakeUpWordScore.BAD))
            {
                screen.refresh();
            }

            handler.cancel();
        }
    };
}
