/*
 * Represents one audio alert's focus request, holding the prompt type, the sound Uri, the client's
 * reply Messenger and the AudioAlertManager that serves it. One constructor takes a ready Uri; the
 * other picks a sound bundled with the app from the prompt type's ordinal. Focus callbacks do no
 * work themselves: each posts or cancels messages on the manager, which is a Handler, so its
 * handleMessage acts in queue order.
 */
package app.audio.alerts;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import com.obsatro.gplay.navapp.nds.R;

import app.nav.base.voice.VoiceEvents.PromptType;
import app.support.Log2;

import java.util.UUID;

public class AlertRequest extends AudioFocusRequest2 {

   public final PromptType alertType;
   public final AudioAlertManager manager;
   public final Messenger replyTo;
   public final Uri alertUri;

   /**
    * Used when the caller supplies the sound, as for the voice-recognition alert.
    */
   public AlertRequest(UUID id, PromptType type, boolean flag, AudioAlertManager manager, Messenger messenger, Uri uri) {
      super(id, type.category, flag);
      this.alertType = type;
      this.manager = manager;
      this.replyTo = messenger;
      this.alertUri = uri;
   }

   public AlertRequest(UUID id, PromptType type, boolean flag, AudioAlertManager manager, Messenger messenger, Context context) {
      super(id, type.category, flag);

      // Picks the bundled sound resource for the prompt type
      Uri uri;
      switch(type.ordinal()) {
      case 5:
         uri = Uri.parse(Log2.newBuilder("android.resource://").append(context.getPackageName()).append("/").append(R.raw.volume_feedback).toString());
         break;
      case 7:
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 21:
      case 22:
      case 23:
      case 24:
      case 25:
         uri = Uri.parse(Log2.newBuilder("android.resource://").append(context.getPackageName()).append("/").append(R.raw.safety_cam_3).toString());
         break;
      case 14:
      case 15:
      case 16:
      case 17:
      case 18:
      case 19:
      case 20:
      case 27:
      case 28:
      case 29:
      case 30:
         uri = Uri.parse(Log2.newBuilder("android.resource://").append(context.getPackageName()).append("/").append(R.raw.driving_faster_than_allowed).toString());
         break;
      case 26:
      case 31:
         uri = Uri.parse(Log2.newBuilder("android.resource://").append(context.getPackageName()).append("/").append(R.raw.driving_faster_than_allowed_b).toString());
         break;
      case 32:
         uri = Uri.parse(Log2.newBuilder("android.resource://").append(context.getPackageName()).append("/").append(R.raw.poi_5).toString());
         break;
      default:
         uri = Uri.parse(Log2.newBuilder("android.resource://").append(context.getPackageName()).append("/").append(R.raw.finish_recognition).toString());
         break;
      }

      this.alertType = type;
      this.manager = manager;
      this.replyTo = messenger;
      this.alertUri = uri;
   }

   @Override
   public void onDenied() {
      // Posts -11 with the client UUID; the manager reports status 1 only if the state is
      // FOCUS_DENIED or EXPIRED.
      Handler handler = this.manager;
      handler.sendMessage(handler.obtainMessage(-11, uuid));
   }

   @Override
   public void onExpiring() {
      Handler handler = this.manager;
      // The request itself is the message obj, so onLostFocus can cancel exactly this pending
      // expiry.
      Message message = handler.obtainMessage(-102, this);
      handler.sendMessageDelayed(message, alert.priority);
   }

   @Override
   public void onGained() {
      // Posts -10; playback starts only if the state is still FOCUS_GAINED when handled.
      Handler handler = this.manager;
      handler.sendMessage(handler.obtainMessage(-10, uuid));
   }

   @Override
   public void onLostFocus() {
      this.manager.removeMessages(-102, this);
   }

   @Override
   public void onSuspended() {
      // Cancels a play message not yet handled, then posts code 1 to stop current playback.
      this.manager.removeMessages(-10, uuid);
      Handler handler = this.manager;
      handler.sendMessage(handler.obtainMessage(1));
   }
}
