/*
 * Runs an alert-playback service on one Handler looper: clients send Messenger messages to play,
 * cancel or stop alerts, and each play becomes an AlertRequest that asks the PromptSource for
 * audio focus. Focus callbacks on the request post negative codes back here, and once focus is
 * gained the SpeechRequester plays the request's Uri. Player callbacks become codes 11 to 14,
 * which find the request in the requests map and send status replies to the client's Messenger.
 * Within this file the map, player and focus controller change only inside handleMessage and the
 * helpers it calls, so state changes follow message order. Code 0 must arrive first to supply the
 * PromptHost.
 */
package app.audio.alerts;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.ParcelUuid;
import android.os.RemoteException;

import com.obsatro.navui.sigpromptkit.AudioAlertsService;

import app.settings.PreferenceStore;
import app.speech2.PromptSource;
import app.speech2.SpeechRequester;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.nav.base.voice.VoiceEvents.PromptType;
import app.support.Log2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class AudioAlertManager extends Handler implements SpeechRequester.Listener {

   /**
    * Holds each AlertRequest under the client's UUID and, once playback starts, also under the
    * UUID the player returns, so client messages and player callbacks both find it; the finishing
    * paths remove both keys.
    */
   public final HashMap<UUID, AlertRequest> requests;
   /**
    * Passed to the sound-picking AlertRequest constructor to build package resource URIs.
    */
   public final Context service;
   /**
    * Set by code 0 from the first PromptHost only; later ones are ignored. Cleared on shutdown.
    */
   public PromptHost promptContext = null;
   /**
    * Looked up lazily by code -100; play codes wait until both this and focusController are
    * non-null.
    */
   public SpeechRequester player = null;
   public PromptSource focusController;
   /**
    * Null until a PromptHost with a non-null PreferenceStore arrives; while null, code 2 refuses
    * every alert with status 4.
    */
   public AlertSettings settings;

   public AudioAlertManager(AudioAlertsService service) {
      this.service = service;
      this.requests = new HashMap<>();
   }

   /**
    * A RemoteException, which Messenger.send throws when the receiving side is gone, is caught and
    * dropped so handleMessage carries on.
    */
   public static void sendReply(Messenger messenger, Message message) {
      try {
         messenger.send(message);
      } catch (RemoteException exception) {
         boolean debug = DebugFlags.DEBUG_WARNINGS;
      }
   }

   /**
    * Player callbacks are reposted as messages so the request map is read and changed on this
    * handler's looper; once that looper's thread has ended nothing is posted.
    */
   @Override
   public void onRequestStarted(UUID uuid) {
      Message message = this.obtainMessage(12);
      message.obj = uuid;
      if (this.getLooper().getThread().isAlive()) {
         this.sendMessage(message);
      }
   }

   /**
    * Normal completion and cancellation both post code 13, handled as an interruption below.
    */
   @Override
   public void onRequestDone(UUID uuid) {
      Message message = this.obtainMessage(13);
      message.obj = uuid;
      if (this.getLooper().getThread().isAlive()) {
         this.sendMessage(message);
      }
   }

   @Override
   public void onRequestCancelled(UUID uuid) {
      Message message = this.obtainMessage(13);
      message.obj = uuid;
      if (this.getLooper().getThread().isAlive()) {
         this.sendMessage(message);
      }
   }

   /**
    * A failure posts code 14, so it ends the request the same way as a completion.
    */
   @Override
   public void onRequestFailed(UUID uuid) {
      Message message = this.obtainMessage(14);
      message.obj = uuid;
      if (this.getLooper().getThread().isAlive()) {
         this.sendMessage(message);
      }
   }

   /**
    * Progress travels in arg2; the code 13 handler calls this with 1 to end a request through code
    * 11.
    */
   @Override
   public void onRequestProgress(int progress, UUID uuid) {
      Message message = this.obtainMessage(11);
      message.obj = uuid;
      message.arg2 = progress;
      if (this.getLooper().getThread().isAlive()) {
         this.sendMessage(message);
      }
   }

   @Override
   public void handleMessage(Message message) {
      // FOCUS_GAINED is the state the play and per-client removal paths compare against.
      AudioFocusRequest2.FocusState state = AudioFocusRequest2.FocusState.FOCUS_GAINED;
      if (DebugFlags.DEBUG_LOGGING) {
         Log2.concat("::handleMessage:: ", message);
      }

      // Negative codes are posted internally by this class and AlertRequest; 0 to 4 come from
      // clients; 11 to 14 come from the player callbacks. Client replies reuse codes 3 and 11 to
      // 14.
      switch(message.what) {
      // Posted delayed by AlertRequest.onExpiring with the request as obj, and cancelled by
      // onLostFocus.
      case -102:
         ((AlertRequest)message.obj).expire();
         break;
      // Shutdown: releases focus held by requests, clears the map, drops every queued message and
      // quits the looper, so nothing posted later is handled.
      case -101:
         if (this.player != null) {
            this.player = null;
         }

         if (this.focusController != null) {
            this.cleanUpRequests();
            this.focusController = null;
         }

         this.promptContext = null;
         // A null token removes all pending callbacks and messages, including delayed -102
         // expirations.
         this.removeCallbacksAndMessages((Object)null);
         this.getLooper().quit();
         break;
      // Posted at the front of the queue by waitForPrompterAndFocusController, so the lookup runs
      // before the deferred play message is handled again.
      case -100:
         this.initPrompterAndFocusController();
         break;
      // Acts only when the request ended as FOCUS_DENIED or EXPIRED: the client gets code 11 with
      // arg2 1 and the request is dropped under both keys; in any other state it stays mapped.
      case -11: {
         if (DebugFlags.DEBUG_LOGGING) {
            Log2.newBuilder("PRIVATE_FAIL_ALERT ").append(message.obj).toString();
         }

         AlertRequest request = this.requests.get((UUID)message.obj);
         if (request != null) {
            if (request.state != AudioFocusRequest2.FocusState.FOCUS_DENIED && request.state != AudioFocusRequest2.FocusState.EXPIRED) {
               if (DebugFlags.DEBUG_WARNINGS) {
                  Log2.newBuilder("Received FAIL_ALERT, but request in state: ").append(request.state).toString();
               }
            } else {
               if (DebugFlags.DEBUG_ALERTS) {
                  Log2.newBuilder("alertType: ").append(request.alertType).toString();
               }

               Message reply = Message.obtain((Handler)null, 11);
               reply.obj = new ParcelUuid(request.uuid);
               reply.arg2 = 1;
               sendReply(request.replyTo, reply);
               this.requests.remove((UUID)message.obj);
               this.requests.remove(request.uuid);
            }
         }
         break;
      }
      // A stale play message for a request no longer in FOCUS_GAINED plays nothing.
      case -10: {
         if (DebugFlags.DEBUG_LOGGING) {
            Log2.newBuilder("PRIVATE_PLAY_ALERT ").append(message.obj).toString();
         }

         AlertRequest request = this.requests.get((UUID)message.obj);
         if (request != null) {
            if (request.state != state) {
               if (DebugFlags.DEBUG_WARNINGS) {
                  Log2.newBuilder("Received INTERNAL_MESSAGE_PLAY_PROMPT, but request in state: ").append(request.state).toString();
               }
               break;
            }

            if (DebugFlags.DEBUG_ALERTS) {
               Log2.newBuilder("alertType: ").append(request.alertType).toString();
            }

            // Stops whatever the player is sounding before asking it to play this request's Uri
            // under the prompt type's category.
            this.player.stop();
            UUID requestId = this.player.requestFromUri(request.alertUri, request.alertType.category.category);
            // A null id means the player took no request; the client gets code 11 with arg2 0.
            if (requestId == null) {
               Message reply = Message.obtain((Handler)null, 11);
               reply.obj = new ParcelUuid(request.uuid);
               reply.arg2 = 0;
               sendReply(request.replyTo, reply);
            } else {
               // Registers the player's id as a second key so player callbacks, which carry that
               // id, reach this request.
               this.requests.put(requestId, request);
               AnalyticsEvent event;
               // Only while ActionStats logging is on: ordinals 7 to 31 except 21 map to events, 8
               // and 11 share one event, and any other ordinal records nothing.
               if (ActionStats.loggingEnabled) {
                  switch(request.alertType.ordinal()) {
                  case 7:
                     event = AnalyticsEvent.AUDIO_ALERT_FIXED_CAMERA;
                     break;
                  case 8:
                     event = AnalyticsEvent.AUDIO_ALERT_SPEED_ENFORCEMENT_ZONE;
                     break;
                  case 9:
                     event = AnalyticsEvent.AUDIO_ALERT_RED_LIGHT_CAMERA;
                     break;
                  case 10:
                     event = AnalyticsEvent.AUDIO_ALERT_AVERAGE_SPEED_ZONE;
                     break;
                  case 11:
                     event = AnalyticsEvent.AUDIO_ALERT_SPEED_ENFORCEMENT_ZONE;
                     break;
                  case 12:
                     event = AnalyticsEvent.AUDIO_ALERT_TRAFFIC_RESTRICTION_CAMERA;
                     break;
                  case 13:
                     event = AnalyticsEvent.AUDIO_ALERT_MOBILE_CAMERA_HOTSPOT;
                     break;
                  case 14:
                     event = AnalyticsEvent.AUDIO_ALERT_FIXED_CAMERA_SPEEDING;
                     break;
                  case 15:
                     event = AnalyticsEvent.AUDIO_ALERT_MOBILE_CAMERA_SPEEDING;
                     break;
                  case 16:
                     event = AnalyticsEvent.AUDIO_ALERT_RED_LIGHT_CAMERA_SPEEDING;
                     break;
                  case 17:
                     event = AnalyticsEvent.AUDIO_ALERT_AVERAGE_SPEED_ZONE_SPEEDING;
                     break;
                  case 18:
                     event = AnalyticsEvent.AUDIO_ALERT_SPEED_ENFORCEMENT_ZONE_SPEEDING;
                     break;
                  case 19:
                     event = AnalyticsEvent.AUDIO_ALERT_TRAFFIC_RESTRICTION_CAMERA_SPEEDING;
                     break;
                  case 20:
                     event = AnalyticsEvent.AUDIO_ALERT_MOBILE_CAMERA_HOTSPOT_SPEEDING;
                     break;
                  case 22:
                     event = AnalyticsEvent.AUDIO_ALERT_FIXED_DANGER_ZONE;
                     break;
                  case 23:
                     event = AnalyticsEvent.AUDIO_ALERT_FIXED_CERTIFIED_ZONE;
                     break;
                  case 24:
                     event = AnalyticsEvent.AUDIO_ALERT_MOBILE_RISK_ZONE;
                     break;
                  case 25:
                     event = AnalyticsEvent.AUDIO_ALERT_ACCIDENT_BLACKSPOT;
                     break;
                  case 26:
                     event = AnalyticsEvent.AUDIO_ALERT_TRAFFIC_JAM;
                     break;
                  case 27:
                     event = AnalyticsEvent.AUDIO_ALERT_FIXED_DANGER_ZONE_SPEEDING;
                     break;
                  case 28:
                     event = AnalyticsEvent.AUDIO_ALERT_FIXED_CERTIFIED_ZONE_SPEEDING;
                     break;
                  case 29:
                     event = AnalyticsEvent.AUDIO_ALERT_MOBILE_RISK_ZONE_SPEEDING;
                     break;
                  case 30:
                     event = AnalyticsEvent.AUDIO_ALERT_ACCIDENT_BLACKSPOT_SPEEDING;
                     break;
                  case 31:
                     event = AnalyticsEvent.AUDIO_ALERT_TRAFFIC_JAM_SPEEDING;
                     break;
                  default:
                     event = null;
                  }

                  if (event != null) {
                     ActionStats.recordEvent(event);
                  }
               }
            }
         }
         break;
      }
      // The first PromptHost is kept and, if it carries a PreferenceStore, AlertSettings begins
      // following the alert-sounds setting; any other obj type throws.
      case 0:
         if (message.obj instanceof PromptHost) {
            if (this.promptContext == null) {
               PromptHost context = (PromptHost)message.obj;
               this.promptContext = context;
               PreferenceStore preferences = context.settings;
               if (preferences != null) {
                  this.settings = new AlertSettings(preferences);
               }
            }
         } else {
            throw new IllegalArgumentException("MESSAGE_INIT has to pass MelroToContext");
         }
         break;
      // Halts current playback if a player exists; posted by AlertRequest.onSuspended. Requests
      // stay mapped.
      case 1:
         if (this.player != null) {
            this.player.stop();
         }
         break;
      // Play: obj is the client's ParcelUuid, arg2 a PromptType ordinal, replyTo the client's
      // Messenger.
      case 2:
         if (DebugFlags.DEBUG_LOGGING) {
            Log2.newBuilder("PLAY_ALERT ").append(message.obj).toString();
         }

         // Until both services are known the message is deferred, not refused.
         if (this.player == null || this.focusController == null) {
            this.waitForPrompterAndFocusController(message);
         } else {
            // Drops init messages still queued from earlier deferrals now that both services
            // exist.
            this.removeMessages(-100);
            PromptType[] types = PromptType.values();
            // An arg2 of -1, or one past the last ordinal, yields null and leads to the status-4
            // reply.
            PromptType type = message.arg2 >= 0 && message.arg2 < types.length ? types[message.arg2] : null;
            if (type != null && this.settings != null) {
               boolean allowed;
               // Ordinals 7 to 31 play only while the alert-sounds setting is on; other types pass
               // this check.
               switch(type.ordinal()) {
               case 7:
               case 8:
               case 9:
               case 10:
               case 11:
               case 12:
               case 13:
               case 14:
               case 15:
               case 16:
               case 17:
               case 18:
               case 19:
               case 20:
               case 21:
               case 22:
               case 23:
               case 24:
               case 25:
               case 26:
               case 27:
               case 28:
               case 29:
               case 30:
               case 31:
                  allowed = this.settings.alertSoundsEnabled;
                  break;
               default:
                  allowed = true;
               }

               if (allowed) {
                  UUID uuid = ((ParcelUuid)message.obj).getUuid();
                  // The focus flag comes from the "Data release focus" bundle entry, true when
                  // absent.
                  AlertRequest request = new AlertRequest(uuid,
                     type,
                     message.getData().getBoolean("Data release focus", true),
                     this,
                     message.replyTo,
                     this.service);
                  this.requests.put(uuid, request);
                  request.requestFocusFrom(this.focusController);
                  // Skips the refusal reply; the outcome now arrives through the focus callbacks.
                  return;
               }
            }

            // Alert sounds are off, the prompt type is unknown or settings are not available yet
            Message reply = Message.obtain((Handler)null, 11);
            // Status 4 echoes the client's own ParcelUuid, since no request was created.
            reply.obj = message.obj;
            reply.arg2 = 4;
            sendReply(message.replyTo, reply);
         }
         break;
      // Removes every request whose replyTo is the same Messenger object, compared with ==,
      // releases focus where it was gained, then confirms with code 3. A played request matches
      // under both keys.
      case 3: {
         Iterator<UUID> requestIds = this.requests.keySet().iterator();
         while (requestIds.hasNext()) {
            UUID requestId = requestIds.next();
            AlertRequest request = this.requests.get(requestId);
            if (request.replyTo == message.replyTo) {
               if (DebugFlags.DEBUG_WARNINGS) {
                  Log2.newBuilder("There is a pending request ").append(request.uuid).append(" for this client. Removing it.").toString();
               }

               if (request.state == state) {
                  if (DebugFlags.DEBUG_ALERTS) {
                     Log2.newBuilder("Request ").append(request.uuid).append(" had GAINED AudioFocus. Abandoning.").toString();
                  }

                  request.releaseFocus();
               }

               // Removing through the iterator avoids a ConcurrentModificationException while
               // walking the key set.
               requestIds.remove();
            }
         }

         sendReply(message.replyTo, Message.obtain((Handler)null, 3));
         break;
      }
      // Plays the Uri from the "alert_uri" bundle entry as an ASR_ACTIVE request with a false
      // focus flag, after the same deferral as code 2 but with no settings check.
      case 4:
         if (DebugFlags.DEBUG_LOGGING) {
            Log2.newBuilder("PLAY_VR_ALERT ").append(message.obj).toString();
         }

         if (this.player == null || this.focusController == null) {
            this.waitForPrompterAndFocusController(message);
         } else {
            this.removeMessages(-100);
            Uri uri = (Uri)message.getData().getParcelable("alert_uri");
            UUID uuid = ((ParcelUuid)message.obj).getUuid();
            AlertRequest request = new AlertRequest(uuid, PromptType.ASR_ACTIVE, false, this, message.replyTo, uri);
            this.requests.put(uuid, request);
            request.requestFocusFrom(this.focusController);
         }
         break;
      // Removes the player-keyed entry, reports arg2 to the client under its own UUID, releases
      // focus, then drops the client-keyed entry.
      case 11: {
         if (DebugFlags.DEBUG_LOGGING) {
            Log2.newBuilder("PRIVATE_CLIENT_ALERT_REJECTED ").append(message.obj).toString();
         }

         UUID uuid = (UUID)message.obj;
         AlertRequest request = this.requests.remove(uuid);
         if (request != null) {
            if (DebugFlags.DEBUG_ALERTS) {
               String text = "AlertRejected: " + uuid + " (" + request.uuid + ")";
            }

            request.onPlaybackFinished();
            Message reply = Message.obtain((Handler)null, 11);
            reply.obj = new ParcelUuid(request.uuid);
            reply.arg2 = message.arg2;
            sendReply(request.replyTo, reply);
            request.releaseFocus();
            this.requests.remove(request.uuid);
         }
         break;
      }
      // The request stays mapped; the client gets code 12 with its own UUID.
      case 12: {
         if (DebugFlags.DEBUG_LOGGING) {
            Log2.newBuilder("PRIVATE_CLIENT_ALERT_STARTED ").append(message.obj).toString();
         }

         UUID uuid = (UUID)message.obj;
         AlertRequest request = this.requests.get(uuid);
         if (request != null) {
            if (DebugFlags.DEBUG_ALERTS) {
               String text = "AlertPlaybackStarted: " + uuid + " (" + request.uuid + ")";
            }

            request.onPlaybackStarted();
            Message reply = Message.obtain((Handler)null, 12);
            reply.obj = new ParcelUuid(request.uuid);
            sendReply(request.replyTo, reply);
         }
         break;
      }
      // The client gets code 13. While focus is being requested or expiring, only the player-keyed
      // entry is removed; otherwise onRequestProgress(1, id) posts code 11. For a request in
      // FOCUS_GAINED the client thus receives 13, then 11 with arg2 1, and both keys go.
      case 13: {
         if (DebugFlags.DEBUG_LOGGING) {
            Log2.newBuilder("PRIVATE_CLIENT_ALERT_INTERRUPTED ").append(message.obj).toString();
         }

         UUID uuid = (UUID)message.obj;
         AlertRequest request = this.requests.get(uuid);
         if (request != null) {
            if (DebugFlags.DEBUG_ALERTS) {
               String text = "AlertInterrupted: " + uuid + " (" + request.uuid + ")";
            }

            request.onPlaybackFinished();
            Message reply = Message.obtain((Handler)null, 13);
            reply.obj = new ParcelUuid(request.uuid);
            sendReply(request.replyTo, reply);
            if (request.state != AudioFocusRequest2.FocusState.REQUESTING_FOCUS && request.state != AudioFocusRequest2.FocusState.EXPIRING) {
               this.onRequestProgress(1, (UUID)message.obj);
            } else {
               this.requests.remove(message.obj);
            }
         }
         break;
      }
      // Same steps as code 11, but the reply is code 14 with no status value.
      case 14: {
         if (DebugFlags.DEBUG_LOGGING) {
            Log2.newBuilder("PRIVATE_CLIENT_ALERT_COMPLETED ").append(message.obj).toString();
         }

         UUID uuid = (UUID)message.obj;
         AlertRequest request = this.requests.remove(uuid);
         if (request != null) {
            if (DebugFlags.DEBUG_ALERTS) {
               String text = "AlertCompleted: " + uuid + " (" + request.uuid + ")";
            }

            request.onPlaybackFinished();
            Message reply = Message.obtain((Handler)null, 14);
            reply.obj = new ParcelUuid(request.uuid);
            sendReply(request.replyTo, reply);
            request.releaseFocus();
            this.requests.remove(request.uuid);
         }

         if (DebugFlags.DEBUG_LIST) {
            Log2.newBuilder("PRIVATE_CLIENT_ALERT_COMPLETED ").append(message.obj).toString();
         }
         break;
      }
      // Unknown codes fall through to Handler's default handling.
      default:
         if (DebugFlags.DEBUG_WARNINGS) {
            Log2.concat("Unhandled Message: ", message);
         }

         super.handleMessage(message);
      }
   }

   // Requeues the message behind an init message until the speech services are available
   private void waitForPrompterAndFocusController(Message message) {
      // A copy is needed because the Looper recycles the original Message once handleMessage
      // returns; the -100 at the front runs the lookup before the copy comes round, and if a
      // service is still missing the copy is deferred again the same way.
      Message msg = Message.obtain();
      msg.copyFrom(message);
      this.sendMessage(msg);
      this.sendMessageAtFrontOfQueue(Message.obtain((Handler)this, -100));
   }

   /**
    * Needs promptContext from code 0; fetches each service from its audioFocusGate only while
    * still null, and subscribes this handler to player callbacks.
    */
   private void initPrompterAndFocusController() {
      if (this.player == null) {
         this.player = this.promptContext.audioFocusGate.getComponent(SpeechRequester.class);
         if (this.player != null) {
            this.player.addListener(this);
         }
      }

      if (this.focusController == null) {
         this.focusController = this.promptContext.audioFocusGate.getComponent(PromptSource.class);
      }
   }

   /**
    * With DEBUG_PENDING on, each key is first logged with its request's client UUID; then focus is
    * released for requests holding it and the map is emptied.
    */
   private void cleanUpRequests() {
      if (DebugFlags.DEBUG_PENDING) {
         this.requests.size();
         Iterator entries = this.requests.entrySet().iterator();

         while(entries.hasNext()) {
            Map.Entry entry = (Map.Entry)entries.next();
            UUID uuid = entry.getValue() == null ? null : ((AlertRequest)entry.getValue()).uuid;
            Log2.newBuilder("Pending request: ").append(entry.getKey()).append(": ").append(uuid).toString();
         }
      }

      Iterator values = this.requests.values().iterator();

      while(values.hasNext()) {
         AlertRequest request = (AlertRequest)values.next();
         if (request.state == AudioFocusRequest2.FocusState.FOCUS_GAINED) {
            request.releaseFocus();
         }
      }

      this.requests.clear();
   }
}
