/*
 * Download progress screen for a voice, filling a voice-specific progress widget with the voice's
 * flag, name and language. createView creates the widget and stores its model and view in the
 * inherited fields. It then reads the arguments and fills the model before delegating to the
 * superclass, and starts a download only when sessionId is -1. Download lifecycle callbacks pass a
 * labelled SoundSettingsConsumer to the analytics result's ifPresent, and completion calls
 * refresh.
 */
package app.screens2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.VoiceContentDownloadProgressScreen;
import com.obsatro.navui.viewkit.NavContentDownloadProgressView;
import com.obsatro.navui.viewkit.NavVoiceContentDownloadProgressView;

import app.screens.AppContext;
import app.core.model.Content;
import app.voice.item.Voice2;
import app.data.Result2;
import app.event.EventListener;
import app.geotag.CountryFlagProvider;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.settings.PreferenceStore;
import app.util.Preconditions;

import java.util.Locale;

/**
 * Shows the download progress of a voice.
 */
public class VoiceDownloadProgressScreen extends AbstractContentDownloadScreen implements VoiceContentDownloadProgressScreen {

    public final PreferenceStore voiceController;
    public final Result2<EventListener> analyticsBus;
    /**
     * Field initializers run after the superclass constructor, so host is already set when this
     * reads its context.
     */
    public CountryFlagProvider voiceContentFactory = new CountryFlagProvider(host.getSystemPort().getContext());

    public VoiceDownloadProgressScreen(AppContext appCtx) {
        super(appCtx);
        // Fetched asynchronously; the download callbacks reach it only through ifPresent.
        analyticsBus = appCtx.getTheme().getKitAsync(EventListener.class);
        voiceController = appCtx.getSystemPort().getDefaultSettings();
    }

    @Override
    public String buildDescription() {
        return host.getSystemPort().getContext().getResources().getString(R.string.mobile_voice_download_description);
    }

    @Override
    public void setupProgressScreen() {
        // The superclass setup runs first, then the voice-specific attributes are added on top.
        super.setupProgressScreen();

        Content needDownloadContent = content;
        // Only Voice2 content is accepted; any other content, or null content, fails instanceof
        // and throws.
        if (!(needDownloadContent instanceof Voice2)) {
            throw new IllegalArgumentException("Passed content is not MobileVoiceContent.");
        }
        Voice2 voiceContent = (Voice2) needDownloadContent;

        DrawableDescriptor flagDrawableDescriptor = voiceContentFactory.getCountryFlag(voiceContent.getLocale());
        String voiceName = content.getName();
        Locale locale = voiceContent.getLocale();
        // Guards the display string built next; for a locale of English in Great Britain it gives
        // "English (United Kingdom)" when the default locale is English.
        Preconditions.requireNonNullWithMessage(locale, "Cannot create a formatted locale info message from a null Locale");
        String voiceAndCountry = locale.getDisplayLanguage() + " (" + locale.getDisplayCountry() + ")";

        // The flag drawable is built with the widget view's context, so progressView must already
        // be set, as createView does before calling this method.
        progressModel.putObject(NavContentDownloadProgressView.ContentDownloadProgressAttribute.CONTENT_FLAG,
            flagDrawableDescriptor.createDrawable(progressView.getView().getContext()));
        progressModel.putString(NavContentDownloadProgressView.ContentDownloadProgressAttribute.CONTENT_AUTHOR,
            voiceName);
        progressModel.putString(NavContentDownloadProgressView.ContentDownloadProgressAttribute.CONTENT_LANGUAGE,
            voiceAndCountry);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle arguments) {
        NavVoiceContentDownloadProgressView progressView = host.getTrafficPort()
            .createWidget(NavVoiceContentDownloadProgressView.class, container.getContext(), null);
        // These inherited fields must be assigned before setupProgressScreen runs, since it writes
        // to the model and reads the view.
        this.progressModel = progressView.getModel();
        this.progressView = progressView;

        // Arguments are read before the model is filled, and the model is filled before the
        // superclass createView runs.
        this.readArguments();
        this.setupProgressScreen();
        super.createView(inflater, container, arguments);
        // startDownload is called only when sessionId equals -1.
        if (sessionId == -1) {
            startDownload();
        }

        return progressView.getView();
    }

    @Override
    public void onDownloadCompleted() {
        refresh();
    }

    @Override
    public void onDownloadSucceeded() {
        analyticsBus.ifPresent(new SoundSettingsConsumer(this, "Voice download succeeded"));
    }

    @Override
    public void onDownloadFailed() {
        analyticsBus.ifPresent(new SoundSettingsConsumer(this, "Voice download failed"));
    }

    @Override
    public void onDownloadPaused() {
        analyticsBus.ifPresent(new SoundSettingsConsumer(this, "Voice download paused"));
    }

    @Override
    public void onDownloadStarted() {
        analyticsBus.ifPresent(new SoundSettingsConsumer(this, "Voice download started"));
    }

    @Override
    public void onDownloadCancelled() {
        analyticsBus.ifPresent(new SoundSettingsConsumer(this, "Voice download stopped"));
    }
}
