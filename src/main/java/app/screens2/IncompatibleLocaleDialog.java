/*
 * Tells the user that the display language has no compatible voice and offers a single OK button.
 * createView reads a Locale from the "displayLanguageLocale" argument and formats its language
 * code into the themed message. A click on OK and a call to close both report the same positive
 * result id with an empty Bundle, so every way out counts as acknowledged.
 */
package app.screens2;

import static android.content.DialogInterface.BUTTON_POSITIVE;

import android.content.Context;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.IncompatibleVoiceLocaleDialog;

import app.screens.AppContext;
import app.reporting.SettingsProvider;
import app.task2.TaskHandle;
import app.task2.TaskMarker;
import app.ui.dialog.DialogBuilder;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;

import java.util.Locale;

public class IncompatibleLocaleDialog extends BaseDialog implements IncompatibleVoiceLocaleDialog, TaskHandle.TaskProgressListener {

  public IncompatibleLocaleDialog(AppContext appContext) {
    super(appContext);
  }

  @Override
  public TaskHandle createView(Context context, Bundle args) {
    // Requires arguments holding this Locale; if it is absent, locale.getLanguage() below throws
    // NullPointerException.
    Locale locale = (Locale) getArguments().getSerializable("displayLanguageLocale");
    // Resolves theme attributes against the system port's context rather than the context passed
    // in.
    ThemeAttributeResolver attributeResolver = ThemeAttributeResolverImpl.create(appContext.getSystemPort().getContext());
    TaskMarker taskMarker = appContext.getSystemPort().getService(SettingsProvider.class).getSettings();
    ThemeAttributeResolverImpl themeResolver = (ThemeAttributeResolverImpl) attributeResolver;
    DialogBuilder builder = (DialogBuilder) taskMarker;
    builder.backgroundRes = themeResolver.resolveAttribute(R.attr.mobile_dialogBackgroundSemitransparent);
    builder.cancelable = true;
    builder.setTitle(themeResolver.resolveAttribute(R.attr.mobile_incompatible_voice_dialog_title));
    // The resolved attribute is used as a string resource id, and its text is the format pattern;
    // for example, Locale "de_DE" fills in "de".
    builder.setMessage(String.format(appContext.getSystemPort().getContext().getResources().getString(themeResolver.resolveAttribute(R.attr.mobile_incompatible_voice_dialog_text)), locale.getLanguage()));
    builder.setPositiveButton(themeResolver.resolveAttribute(R.attr.mobile_button_ok), this);
    return builder.build();
  }

  @Override
  public void onTaskProgress(TaskHandle taskHandle, int result) {
    // The dialog is cancelled before the id is checked, so even the throwing branch has already
    // dismissed it.
    taskHandle.cancel();
    if (result == BUTTON_POSITIVE) {
      setResult(R.id.DIALOG_INCOMPATIBLE_LOCALE_POSITIVE_RESPONSE, new Bundle());
    } else {
      throw new IllegalStateException("MobileIncompatibleVoiceLocaleDialog supports only positive response");
    }
  }

  @Override
  public void close() {
    // Closing without pressing a button is reported exactly like OK.
    setResult(R.id.DIALOG_INCOMPATIBLE_LOCALE_POSITIVE_RESPONSE, new Bundle());
  }
}
