/*
 * Casts each visited value to a VoiceEngine.VolumeListener and passes it the stored flag; another
 * value type throws ClassCastException.
 */
package app.audio.alerts;

import app.data.ValueConsumer;
import app.nav.base.voice.VoiceEngine;

public final class PromptFlagAction implements ValueConsumer {

   public final boolean flag;

   public PromptFlagAction(boolean flag) {
      this.flag = flag;
   }

   @Override
   public final void accept(Object value) {
      VoiceEngine.VolumeListener state = (VoiceEngine.VolumeListener)value;
      state.onVolumeChanged(this.flag);
   }
}
