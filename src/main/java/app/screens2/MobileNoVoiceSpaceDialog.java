/*
 * Dialog telling the user there is not enough space for a voice, showing the voice name and
 * required size read from the arguments. The message is assembled with a TextBuilder and handed to
 * a cancelable dialog builder. Any button press simply cancels the task handle.
 */
package app.screens2;

import android.content.Context;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.NoVoiceSpaceDialog;

import app.reporting.SettingsProvider;
import app.screens.AppContext;
import app.task2.TaskHandle;
import app.task2.TaskMarker;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;
import app.ui.dialog.DialogBuilder;
import d.a.a.q3.text.StringResourceFormatter;
import d.a.a.q3.text.TextBuilder;

public class MobileNoVoiceSpaceDialog extends BaseDialog implements NoVoiceSpaceDialog, TaskHandle.TaskProgressListener {

    public MobileNoVoiceSpaceDialog(AppContext appContext) {
        super(appContext);
    }

    @Override
    public TaskHandle createView(Context context, Bundle savedInstanceState) {
        // Bundle.getString returns null for a missing key, so an absent name or size reaches the
        // formatter as null.
        String voiceName = getArguments().getString("voiceName");
        String voiceSize = getArguments().getString("voiceSize");

        ThemeAttributeResolver tar = ThemeAttributeResolverImpl.create(appContext.getSystemPort().getContext());
        StringResourceFormatter resourceFormatter = StringResourceFormatter.create(appContext.getSystemPort().getContext());
        // Text
        Context resourceContext = appContext.getSystemPort().getContext();
        // The message has three parts: the not-enough-space text with the voice name, the
        // explanatory message on the next line, then a blank line and the space text with the
        // size.
        TextBuilder dialogBuilder = TextBuilder.create(resourceContext, new StringBuilder())
            .append(resourceFormatter.format(R.string.mobile_not_enough_space_voice_text, voiceName))
            .appendLineSeparator()
            .append(R.string.mobile_not_enough_space_voice_message)
            .appendLineSeparator()
            .appendLineSeparator()
            .append(resourceFormatter.format(R.string.mobile_not_enough_space_voice_space_text, voiceSize));

        TaskMarker dialogMarker = appContext.getSystemPort().getService(SettingsProvider.class).getSettings();

        ((DialogBuilder) dialogMarker).backgroundRes =
            tar.resolveAttribute(R.attr.mobile_dialogBackgroundSemitransparent);
        ((DialogBuilder) dialogMarker).cancelable = true;
        // Unlike the attribute-resolved background, the title and button use string resources
        // directly.
        dialogMarker.setTitle(R.string.mobile_not_enough_space_title);

        dialogMarker.setMessage(dialogBuilder);

        dialogMarker.setPositiveButton(R.string.mobile_button_ok, this);

        return ((DialogBuilder) dialogMarker).build();
    }

    @Override
    public void onTaskProgress(TaskHandle taskHandle, int button) {
        // Every button, not just OK, dismisses the dialog.
        taskHandle.cancel();
    }
}
