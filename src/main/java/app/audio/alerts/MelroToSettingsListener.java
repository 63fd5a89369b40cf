/*
 * Passes one boolean to every listener in the host's externalListeners via FocusFlagAction, then
 * to every one in listeners via PromptFlagAction.
 */
package app.audio.alerts;

import app.ui.search.AppUtilsKt;
import app.nav.base.voice.VoiceEngine;

public final class MelroToSettingsListener implements VoiceEngine.VolumeListener {

   public final PromptHost host;

   public MelroToSettingsListener(PromptHost host) {
      this.host = host;
   }

   @Override
   public final void onVolumeChanged(boolean value) {
      PromptHost host = this.host;
      AppUtilsKt.forEach(host.externalListeners, new FocusFlagAction(value));
      AppUtilsKt.forEach(host.listeners, new PromptFlagAction(value));
   }
}
