/*
 * Connects navigation to a separate spoken guidance service over Android Messengers and turns
 * route instructions into spoken prompt data. start() launches a ClientThread that builds the
 * reply handler, then binds the service; on connection the client registers its reply Messenger,
 * and service replies arrive on that thread's ClientHandler, which updates pending requests and
 * fans events out to the listener list. buildInstruction converts a RouteInstruction into
 * InstructionData, and scheduleInstruction sends it under a fresh request UUID, which a
 * PromptListener tracks until the prompt starts, fails or is cancelled. reset() tears down the
 * binding and thread and calls start() again, while stop() unregisters and shuts everything down.
 */
package app.audio.alerts;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.ParcelUuid;
import android.os.RemoteException;
import android.os.SystemClock;

import com.obsatro.navui.sigpromptkit.spokenguidance.SpokenGuidanceService;

import app.audio.alerts.voice.content.sound.intersection.IntersectionSoundClip;
import app.core.value.LaneGuidance2;
import app.core.value.PositionSample;
import app.core.value.RouteInstruction;
import app.core.value.TripStatus;
import app.plate.parse.IsoCountry;
import app.prompt.playback.PlaybackClientEvent;
import app.prompt.playback.ServiceMessage;
import app.prompt.playback.SigSpokenInstructionData;
import app.route.elements.AudioInfo;
import app.route.elements.IntersectionAudible;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.util.CountryCodes;
import app.util.DebugFlags;
import app.util.Distance;
import app.util.DistanceFormatter;
import app.util.VoiceNameUtils;
import d.a.a.u2.v.voice.DirectionCode;
import app.nav.base.voice.NavigationInstruction;
import app.nav.base.voice.VoiceDataSource;
import app.nav.base.voice.PromptConfig.PromptCategory;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SpokenGuidanceClient implements NavigationInstruction, NavigationInstruction.DistanceUnit {
   public static final int DEFAULT_FLAGS;
   /**
    * Set in onServiceConnected and cleared in onServiceDisconnected; while it is null, sendMessage
    * drops every message without an error.
    */
   public Messenger serviceMessenger;
   /**
    * True once bindService accepted the request; stop() and reset() check it so unbindService runs
    * only for a live binding, then clear it.
    */
   public boolean bound;
   /**
    * Created on the client thread while it holds this object's monitor; start() waits for it to
    * become non-null, and reset() clears it so the next start() waits for a fresh one.
    */
   public Messenger replyMessenger;
   public SpokenGuidanceClient.ClientHandler clientHandler;
   /**
    * Mirrors the last readiness the service reported through onStateChanged; scheduleInstruction
    * sends nothing while it is false.
    */
   public boolean ready;
   /**
    * Written only by scheduleInstruction, just before a send is attempted.
    */
   public NavigationInstruction.InstructionData lastInstruction;
   public final ServiceConnection serviceConnection = new ServiceConnection() {
      @Override
      public void onServiceConnected(ComponentName name, IBinder binder) {
         try {
            SpokenGuidanceClient.this.serviceMessenger = new Messenger(binder);
            // Registers with the service: a what-0 message carrying the owner as obj and the reply
            // Messenger as replyTo, so every later reply is delivered to clientHandler.
            Message message = Message.obtain((Handler) null, 0);
            message.obj = SpokenGuidanceClient.this.owner;
            message.replyTo = SpokenGuidanceClient.this.replyMessenger;
            SpokenGuidanceClient.this.serviceMessenger.send(message);
         } catch (RemoteException e) {
            // A failed registration send tears down the binding and the client thread and starts
            // both again.
            SpokenGuidanceClient.this.reset();
         }
      }

      @Override
      public void onServiceDisconnected(ComponentName name) {
         // Listeners hear of the loss first; the binding is then marked gone, but unlike reset()
         // nothing here rebinds.
         SpokenGuidanceClient.this.onStateChanged(false);
         SpokenGuidanceClient.this.serviceMessenger = null;
         SpokenGuidanceClient.this.bound = false;
      }
   };
   public final PromptHost owner;
   public final Context context;
   /**
    * Copy-on-write so a PromptListener can unregister itself while onInstructionStart,
    * onInstructionProgress or onInstructionCancel is iterating; each loop walks the snapshot taken
    * when it began.
    */
   public final List<NavigationInstruction.DistanceUnit> listeners;
   /**
    * Request UUID to reply bundle, filled by sendPlayInstruction on the caller's thread and read
    * or removed on the client thread, hence a concurrent map.
    */
   public final Map<UUID, Bundle> pendingRequests;
   public final PreferenceStore settings;

   static {
      DEFAULT_FLAGS = 0;
      String separator = File.separator;
   }

   public SpokenGuidanceClient(PromptHost owner, Context context) {
      this.owner = owner;
      this.context = context;
      this.listeners = new CopyOnWriteArrayList<>();
      this.pendingRequests = new ConcurrentHashMap<>();
      this.settings = owner.settings;
   }

   @Override
   public void onInstructionDone(UUID uuid) {
      if (DebugFlags.DEBUG_PROMPTS) {
         uuid.toString();
      }

      // Unlike start and progress, a done event leaves the request's pending entry in place.
      for (NavigationInstruction.DistanceUnit listener : this.listeners) {
         listener.onInstructionDone(uuid);
      }
   }

   @Override
   public void stop() {
      boolean logging = DebugFlags.DEBUG_LOGGING;
      // The owner forgets this prompt first; UNREGISTER_CLIENT is sent before unbindService
      // because sendMessage needs the still-connected serviceMessenger.
      this.owner.removePrompt(this);
      if (this.bound) {
         try {
            this.sendMessage(PlaybackClientEvent.UNREGISTER_CLIENT, (Bundle) null);
            this.context.unbindService(this.serviceConnection);
            this.bound = false;
         } catch (RemoteException e) {
            boolean warnings = DebugFlags.DEBUG_WARNINGS;
         }
      }

      if (this.clientHandler != null) {
         // Quitting the looper ends Looper.loop() in ClientThread, so the SGAP-Client thread
         // exits.
         this.clientHandler.getLooper().quit();
      }
   }

   @Override
   public void start() {
      synchronized (this) {
         // ClientThread locks the same object, so wait() releases the monitor, letting the thread
         // set the messenger and call notifyAll(); the loop re-checks the field after every
         // wakeup.
         new Thread(new ClientThread(this), "SGAP-Client").start();
         // Wait until the client thread has created the reply messenger.
         try {
            while (this.replyMessenger == null) {
               wait();
            }
         } catch (InterruptedException e) {
         }
      }

      boolean prompts = DebugFlags.DEBUG_PROMPTS;
      // bound records only whether the bind request was accepted, not whether the service has
      // connected yet.
      this.bound = this.context.bindService(new Intent(this.context, SpokenGuidanceService.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
   }

   @Override
   public UUID createInstruction(NavigationInstruction.InstructionData data, NavigationInstruction.InstructionKind kind) {
      // Always asks for focus to be released afterwards and passes no category, so the SOURCETYPE
      // key is left out of the request.
      return this.scheduleInstruction(data, kind, true, (PromptCategory) null);
   }

   @Override
   public void onStateChanged(boolean isReady) {
      boolean prompts = DebugFlags.DEBUG_PROMPTS;
      // ready is set before listeners run, so a listener that schedules a prompt from this
      // callback already sees the new state.
      this.ready = isReady;
      for (NavigationInstruction.DistanceUnit listener : this.listeners) {
         listener.onStateChanged(isReady);
      }
   }

   @Override
   public void setCallback(NavigationInstruction.DistanceUnit callback) {
      // Null and already-registered listeners are ignored; a newly added listener is told
      // ready=true at once if the service is already ready, and gets no call otherwise.
      if (callback != null && !this.listeners.contains(callback)) {
         this.listeners.add(callback);
         boolean isReady = this.ready;
         if (isReady) {
            callback.onStateChanged(isReady);
         }
      } else {
         boolean debugListeners = DebugFlags.DEBUG_LISTENERS;
      }
   }

   @Override
   public NavigationInstruction.InstructionData buildInstruction(NavigationInstruction.InstructionKind kind, RouteInstruction instruction, RouteInstruction next, int distance, int speed, boolean combine, DistanceFormatter.DistanceFormatterType formatterType, int nextDistance) {
      NavigationInstruction.InstructionData.LengthUnit feet = NavigationInstruction.InstructionData.LengthUnit.FEET;
      NavigationInstruction.InstructionData.LengthUnit yards = NavigationInstruction.InstructionData.LengthUnit.YARDS;
      NavigationInstruction.InstructionData.LengthUnit miles = NavigationInstruction.InstructionData.LengthUnit.MILES;
      NavigationInstruction.InstructionData.LengthUnit kilometers = NavigationInstruction.InstructionData.LengthUnit.KILOMETERS;
      NavigationInstruction.InstructionData.LengthUnit meters = NavigationInstruction.InstructionData.LengthUnit.METERS;
      RouteInstruction.MessageCombination notCombined = RouteInstruction.MessageCombination.NOT_COMBINED;
      InstructionPromptBuilder builder = new InstructionPromptBuilder(new SigSpokenInstructionData());
      NavigationInstruction.InstructionKind nextKind = NavigationInstruction.InstructionKind.EARLY_WARNING;
      // An early-warning prompt is always marked NOT_COMBINED; other kinds take the instruction's
      // own combination, flagged true here and rewritten with false below when combine is off.
      if (kind == nextKind) {
         builder.setCombineWithNext(notCombined, true);
      } else {
         builder.setCombineWithNext(instruction.getMessageCombination(), true);
      }

      if (combine) {
         if (DebugFlags.DEBUG_UI) {
            this.describeInstruction(instruction, kind);
            instruction.toString();
         }

         // nextKind starts as EARLY_WARNING and picks the kind of the nested prompt: unchanged for
         // COMBINED_WITH_NEXT_EARLY_WARNING, MAIN_MESSAGE for COMBINED_WITH_NEXT_MAIN_MESSAGE,
         // CONFIRMATION_MESSAGE for any other combined value; nothing is nested when the
         // instruction is NOT_COMBINED or next is null.
         RouteInstruction.MessageCombination combination = instruction.getMessageCombination();
         if (combination != notCombined && next != null) {
            if (combination != RouteInstruction.MessageCombination.COMBINED_WITH_NEXT_EARLY_WARNING) {
               if (combination == RouteInstruction.MessageCombination.COMBINED_WITH_NEXT_MAIN_MESSAGE) {
                  nextKind = NavigationInstruction.InstructionKind.MAIN_MESSAGE;
               } else {
                  nextKind = NavigationInstruction.InstructionKind.CONFIRMATION_MESSAGE;
               }
            }

            // The recursive call passes next=null and combine=false, so nesting stops after one
            // level and the nested prompt is built with distance 0.
            NavigationInstruction.InstructionData nextData = this.buildInstruction(nextKind, next, (RouteInstruction) null, 0, speed, false, formatterType, next.getDistanceToNext());
            builder.builder.setNext(nextData);
            if (DebugFlags.DEBUG_UI) {
               this.describeInstruction(next, nextKind);
               next.toString();
            }
         }
      } else {
         builder.setCombineWithNext(instruction.getMessageCombination(), false);
      }

      builder.builder.setKind(kind);
      RouteInstruction.TurnDirection direction = instruction.getTurnDirection();
      NavigationInstruction.InstructionData.RoundaboutType junctionKind = null;
      NavigationInstruction.InstructionData.TurnSide turnSide;
      // A null direction leaves the turn side null instead of throwing; only ordinals 0 through 7
      // are mapped.
      if (direction != null) {
         switch (direction.ordinal()) {
         case 0:
            turnSide = NavigationInstruction.InstructionData.TurnSide.STRAIGHT;
            break;
         case 1:
            turnSide = NavigationInstruction.InstructionData.TurnSide.BEAR_RIGHT;
            break;
         case 2:
            turnSide = NavigationInstruction.InstructionData.TurnSide.RIGHT;
            break;
         case 3:
            turnSide = NavigationInstruction.InstructionData.TurnSide.SHARP_RIGHT;
            break;
         case 4:
            turnSide = NavigationInstruction.InstructionData.TurnSide.BEAR_LEFT;
            break;
         case 5:
            turnSide = NavigationInstruction.InstructionData.TurnSide.LEFT;
            break;
         case 6:
            turnSide = NavigationInstruction.InstructionData.TurnSide.SHARP_LEFT;
            break;
         case 7:
            turnSide = NavigationInstruction.InstructionData.TurnSide.U_TURN;
            break;
         default:
            throw new IllegalArgumentException("Unknown Direction: " + direction);
         }
      } else {
         turnSide = null;
      }

      builder.builder.setTurnSide(turnSide);
      RouteInstruction.AnnouncementType announcement = instruction.getAnnouncement();
      NavigationInstruction.InstructionData.InstructionStage instructionType;
      if (announcement != null) {
         // Ordinal 6 and any ordinal above 8 fall to the default branch and leave the stage null
         // rather than throwing.
         switch (announcement.ordinal()) {
         case 0:
            instructionType = NavigationInstruction.InstructionData.InstructionStage.TURN;
            break;
         case 1:
            instructionType = NavigationInstruction.InstructionData.InstructionStage.ROAD_CHANGE;
            break;
         case 2:
            instructionType = NavigationInstruction.InstructionData.InstructionStage.DEPARTURE;
            break;
         case 3:
            instructionType = NavigationInstruction.InstructionData.InstructionStage.ARRIVAL;
            break;
         case 4:
            instructionType = NavigationInstruction.InstructionData.InstructionStage.ARRIVAL_WAYPOINT;
            break;
         case 5:
            instructionType = NavigationInstruction.InstructionData.InstructionStage.DIRECTION_INFO;
            break;
         case 7:
            instructionType = NavigationInstruction.InstructionData.InstructionStage.RESTRICTED_AREA;
            break;
         case 8:
            instructionType = NavigationInstruction.InstructionData.InstructionStage.TOLLGATE;
            break;
         default:
            if (DebugFlags.DEBUG_WARNINGS) {
               String text = "Unrecognized instruction type: " + announcement;
            }

            instructionType = null;
            break;
         }
      } else {
         instructionType = null;
      }

      builder.builder.setStage(instructionType);
      RouteInstruction.JunctionType junctionType = instruction.getJunctionType();
      // A null junction type keeps the roundabout type at the null it was initialised with.
      if (junctionType != null) {
         switch (junctionType.ordinal()) {
         case 0:
            junctionKind = NavigationInstruction.InstructionData.RoundaboutType.REGULAR;
            break;
         case 1:
            junctionKind = NavigationInstruction.InstructionData.RoundaboutType.ROUNDABOUT;
            break;
         case 2:
            junctionKind = NavigationInstruction.InstructionData.RoundaboutType.BIFURCATION;
            break;
         default:
            throw new IllegalArgumentException("Unknown JunctionType: " + junctionType);
         }
      }

      builder.builder.setRoundaboutType(junctionKind);
      int exitNumber = instruction.getDuration();
      builder.builder.setExitNumber(exitNumber);
      int sideRoads = instruction.getLaneCount();
      // Counts above 2 are rejected with an exception; zero and negative counts pass through
      // unchanged.
      if (sideRoads > 2) {
         throw new IllegalArgumentException("bad number of side roads: " + sideRoads);
      }

      builder.builder.setLaneCount(sideRoads);
      PositionSample signpost = instruction.getSignpost();
      // Voice type, labels, texts and country are set only when the instruction has a signpost;
      // without one these setters are not called.
      if (signpost != null) {
         PositionSample.RoadType roadType = signpost.getRoadType();
         NavigationInstruction.InstructionData.VoiceType roadForm = NavigationInstruction.InstructionData.VoiceType.FREEWAY;
         // Road type ordinals 1 and 4 keep FREEWAY, ordinal 2 gives FERRY, and every other ordinal
         // gives REGULAR.
         int roadOrdinal = roadType.ordinal();
         if (roadOrdinal != 1) {
            if (roadOrdinal != 2) {
               if (roadOrdinal != 4) {
                  roadForm = NavigationInstruction.InstructionData.VoiceType.REGULAR;
               }
            } else {
               roadForm = NavigationInstruction.InstructionData.VoiceType.FERRY;
            }
         }

         builder.builder.setVoiceType(roadForm);
         String roadNumber = signpost.getRoadNumber();
         builder.builder.setLabel(roadNumber);
         String streetName = signpost.getName();
         String streetType = signpost.getPhonetics();
         String streetSuffix = signpost.getPhoneticsLanguage();
         builder.builder.setTexts(streetName, streetType, streetSuffix);
         String exitNumberText = signpost.getExitNumbers();
         builder.builder.setSecondaryLabel(exitNumberText);
         TripStatus country = signpost.getCountry();
         // A signpost without a country is sent as COUNTRY_UNKNOWN instead of null.
         builder.builder.setCountry(country == null ? CountryCodes.CountryCode.COUNTRY_UNKNOWN : country.getSourceKind());
      }

      LaneGuidance2 laneGuidance = instruction.getLaneGuidance();
      // Lane guidance supplies two label, phonetic and language-code triples; both are skipped
      // when it is absent.
      if (laneGuidance != null) {
         String towardLabel = laneGuidance.getTowardLabel();
         String towardPhonetic = laneGuidance.getTowardLabelPhonetic();
         String towardLangCode = laneGuidance.getTowardLangCode();
         builder.builder.setSpokenTexts(towardLabel, towardPhonetic, towardLangCode);
         String directionalLabel = laneGuidance.getDirectionalLabel();
         String directionalPhonetic = laneGuidance.getDirectionalPhonetic();
         String directionalLangCode = laneGuidance.getDirectionalLangCode();
         builder.builder.setSsmlTexts(directionalLabel, directionalPhonetic, directionalLangCode);
      }

      // The raw distance is run through DistanceFormatter for formatterType, and the formatted
      // number and its unit are stored separately, the unit again mapped by ordinal.
      builder.builder.setDistance(speed);
      Distance formattedDistance = DistanceFormatter.formatDistanceWithUnit(distance, formatterType, false);
      builder.builder.setSpeed(formattedDistance.distance);
      NavigationInstruction.InstructionData.LengthUnit distanceUnit;
      switch (formattedDistance.unit.ordinal()) {
      case 0:
         distanceUnit = meters;
         break;
      case 1:
         distanceUnit = kilometers;
         break;
      case 2:
         distanceUnit = miles;
         break;
      case 3:
         distanceUnit = yards;
         break;
      case 4:
         distanceUnit = feet;
         break;
      default:
         throw new IllegalArgumentException("Unknown DistanceUnit: " + formattedDistance.unit);
      }

      builder.builder.setLengthUnit(distanceUnit);
      // Each of the three maneuvers is converted through InstructionPromptBuilder.toInstruction
      // before it is stored.
      RouteInstruction.ManeuverType earlyWarning = instruction.getPrimaryManeuver();
      builder.builder.setSecondaryManeuver(InstructionPromptBuilder.toInstruction(earlyWarning));
      RouteInstruction.ManeuverType mainMessage = instruction.getAction();
      builder.builder.setManeuverType(InstructionPromptBuilder.toInstruction(mainMessage));
      RouteInstruction.ManeuverType confirmation = instruction.getManeuverType();
      builder.builder.setManeuverOverride(InstructionPromptBuilder.toInstruction(confirmation));
      RouteInstruction.RoadFeature roadFeature = instruction.getRoadFeature();
      NavigationInstruction.InstructionData.TunnelState landmarkPosition;
      // ordinal() is called on the road feature directly, so unlike the optional fields above it
      // must not be null here.
      switch (roadFeature.ordinal()) {
      case 0:
         landmarkPosition = NavigationInstruction.InstructionData.TunnelState.NONE;
         break;
      case 1:
         landmarkPosition = NavigationInstruction.InstructionData.TunnelState.AT_THE_END_OF_THE_ROAD;
         break;
      case 2:
         landmarkPosition = NavigationInstruction.InstructionData.TunnelState.INTO_THE_TUNNEL;
         break;
      case 3:
         landmarkPosition = NavigationInstruction.InstructionData.TunnelState.INSIDE_THE_TUNNEL;
         break;
      case 4:
         landmarkPosition = NavigationInstruction.InstructionData.TunnelState.AFTER_THE_TUNNEL;
         break;
      case 5:
         landmarkPosition = NavigationInstruction.InstructionData.TunnelState.ONTO_THE_BRIDGE;
         break;
      case 6:
         landmarkPosition = NavigationInstruction.InstructionData.TunnelState.ON_THE_BRIDGE;
         break;
      case 7:
         landmarkPosition = NavigationInstruction.InstructionData.TunnelState.AFTER_THE_BRIDGE;
         break;
      case 8:
         landmarkPosition = NavigationInstruction.InstructionData.TunnelState.AT_THE_TRAFFIC_LIGHTS;
         break;
      default:
         throw new IllegalArgumentException("Unknown LandmarkPosition: " + roadFeature);
      }

      builder.builder.setTunnelState(landmarkPosition);
      int followDistance;
      // With a next instruction the follow distance is the gap between the two distance-to-next
      // values, e.g. 1200 for next and 300 for this one give 900; without one getRouteIndex() is
      // used as it is.
      if (next != null) {
         followDistance = next.getDistanceToNext() - instruction.getDistanceToNext();
      } else {
         followDistance = instruction.getRouteIndex();
      }

      Distance formattedFollowDistance = DistanceFormatter.formatDistanceWithUnit(followDistance, formatterType, false);
      if (DebugFlags.DEBUG_UI) {
         formattedFollowDistance.unit.toString();
      }

      builder.builder.setVolume(formattedFollowDistance.distance);
      NavigationInstruction.InstructionData.LengthUnit followDistanceUnit;
      switch (formattedFollowDistance.unit.ordinal()) {
      case 0:
         followDistanceUnit = meters;
         break;
      case 1:
         followDistanceUnit = kilometers;
         break;
      case 2:
         followDistanceUnit = miles;
         break;
      case 3:
         followDistanceUnit = yards;
         break;
      case 4:
         followDistanceUnit = feet;
         break;
      default:
         throw new IllegalArgumentException("Unknown DistanceUnit: " + formattedFollowDistance.unit);
      }

      builder.builder.setSecondaryLengthUnit(followDistanceUnit);
      // The distance type is chosen from the signpost, its country, the Distance preference (null
      // when the setting is missing) and the follow distance, and is set only when a signpost
      // exists.
      if (signpost != null) {
         SettingsConstants.DistanceUnit distanceSetting = NavUtils.getEnumSettingOrNull(this.settings, "com.obsatro.navui.setting.Distance", SettingsConstants.DistanceUnit.class);
         DistanceFormatter.DistanceType distanceType = DistanceFormatter.distanceTypeFor(signpost, signpost.getCountry(), distanceSetting, followDistance);
         if (DebugFlags.DEBUG_PROMPTS) {
            String text = "setDistanceType: distanceType = " + distanceType;
         }

         builder.builder.setDistanceType(distanceType);
      }

      DirectionCode contentType = DirectionCode.INTERSECTION_NAME;
      PreferenceStore store = this.settings;
      RouteInstruction.TurnRuleSet intersectionSound = instruction.getTurnRules();
      // An intersection clip is attached only when turn rules exist, their audio language is a key
      // of IsoCountry.BY_CODE, and it equals the locale parsed from the PrimaryVoice preference;
      // the rules are cast to IntersectionAudible, so any other implementation throws
      // ClassCastException.
      if (intersectionSound != null) {
         IntersectionAudible audible = (IntersectionAudible) intersectionSound;
         String voiceId = ((AudioInfo) audible.audioInfo).language;
         if (IsoCountry.BY_CODE.containsKey(voiceId)) {
            String audioVoiceId = ((AudioInfo) audible.audioInfo).language;
            if (VoiceNameUtils.parseLocale(store.getStringOrDefault("com.obsatro.navui.setting.PrimaryVoice", "")).toString().equals(audioVoiceId) && contentType.equals(contentType)) {
               // PREFIX_ACTION plays the clip before the command it belongs to; every other rule
               // plays it after.
               VoiceDataSource.PlaybackOrder playbackOrder = audible.getPositionRule() == RouteInstruction.TurnRuleSet.TurnRule.PREFIX_ACTION
                     ? VoiceDataSource.PlaybackOrder.PLAYED_BEFORE_RELEVANT_COMMAND : VoiceDataSource.PlaybackOrder.PLAYED_AFTER_RELEVANT_COMMAND;
               byte[] audioData = ((AudioInfo) audible.audioInfo).data;
               IntersectionSoundClip clip = new IntersectionSoundClip(audioData, playbackOrder);
               builder.builder.setText(clip);
            }
         }
      }

      return builder.builder;
   }

   @Override
   public void onInstructionProgress(UUID uuid, int errorCode) {
      if (DebugFlags.DEBUG_PROMPTS) {
         uuid.toString();
      }

      // The pending entry is dropped before listeners run; PromptListener treats this event as
      // final for its request and unregisters.
      this.pendingRequests.remove(uuid);
      for (NavigationInstruction.DistanceUnit listener : this.listeners) {
         listener.onInstructionProgress(uuid, errorCode);
      }
   }

   @Override
   public UUID scheduleInstruction(NavigationInstruction.InstructionData data, NavigationInstruction.InstructionKind kind, boolean releaseFocus, PromptCategory category) {
      // Muted output returns null before readiness is checked; null is also returned when the
      // service is not ready or the send fails, so callers must handle a null UUID.
      if (this.settings.getBoolean("com.obsatro.navui.setting.audio.output.muted", false)) {
         boolean debugUi = DebugFlags.DEBUG_UI;
         return null;
      }

      if (DebugFlags.DEBUG_UI) {
         String text = "playInstruction: " + kind;
      }

      if (this.ready) {
         try {
            // The time is taken before sending so PromptListener measures the whole round trip;
            // the listener can only be registered after sendPlayInstruction returns the UUID it
            // has to match.
            long startTime = SystemClock.elapsedRealtime();
            this.lastInstruction = data;
            UUID uuid = this.sendPlayInstruction(data, kind.ordinal(), this, releaseFocus, category);
            this.setCallback(new SpokenGuidanceClient.PromptListener(this, uuid, startTime));
            return uuid;
         } catch (RemoteException e) {
            // A RemoteException means the messenger channel is broken, so reset() rebinds from
            // scratch and the caller gets null.
            this.reset();
            return null;
         }
      }

      return null;
   }

   @Override
   public NavigationInstruction.InstructionData getCurrent() {
      // Returns a new empty instance on every call, not lastInstruction.
      return new SigSpokenInstructionData();
   }

   @Override
   public void onInstructionStart(UUID uuid) {
      if (DebugFlags.DEBUG_PROMPTS) {
         uuid.toString();
      }

      // A start event also clears the pending entry, and the matching PromptListener unregisters
      // on it.
      this.pendingRequests.remove(uuid);
      for (NavigationInstruction.DistanceUnit listener : this.listeners) {
         listener.onInstructionStart(uuid);
      }
   }

   @Override
   public void unsetCallback(NavigationInstruction.DistanceUnit callback) {
      // Null or unregistered callbacks are ignored instead of throwing.
      if (callback != null && this.listeners.contains(callback)) {
         this.listeners.remove(callback);
      } else {
         boolean debugListeners = DebugFlags.DEBUG_LISTENERS;
      }
   }

   @Override
   public int compare(int threshold, int speed) {
      // Only positive inputs are adjusted; a zero or negative threshold or speed returns the
      // threshold unchanged. Each division truncates: speed 3600 gives 3600*2000/3600/1000 = 2, so
      // 100 becomes 98, while any speed below 1800 subtracts 0.
      if (threshold > 0 && speed > 0) {
         // Shorten the threshold by the distance covered in two seconds at the given speed per hour.
         threshold -= speed * 2000 / 3600 / 1000;
         boolean debugUi = DebugFlags.DEBUG_UI;
      }

      return threshold;
   }

   /**
    * Readiness is dropped and listeners are told before teardown, then the binding is released,
    * the client looper quit, and a new thread and binding started.
    */
   public final void reset() {
      boolean prompts = DebugFlags.DEBUG_PROMPTS;
      this.ready = false;
      this.onStateChanged(false);
      if (this.bound) {
         this.context.unbindService(this.serviceConnection);
         this.bound = false;
      }

      if (this.clientHandler != null) {
         this.clientHandler.getLooper().quit();
         // Clearing replyMessenger makes the start() below wait for the new thread's messenger
         // instead of reusing the one whose looper was just quit.
         this.replyMessenger = null;
         this.clientHandler = null;
      }

      this.start();
   }

   /**
    * Builds a one-line summary of kind, announcement, the three maneuvers, the combination and the
    * road feature; the calls in buildInstruction discard the result.
    */
   public final String describeInstruction(RouteInstruction instruction, NavigationInstruction.InstructionKind kind) {
      return new StringBuilder().append("[").append(instruction.getSignpostCount()).append("=").append(kind).append(", ").append(instruction.getAnnouncement()).append("]")
            .append("[").append("early=").append(instruction.getPrimaryManeuver()).append(", ").append("main=").append(instruction.getAction()).append(", ")
            .append("conf=").append(instruction.getManeuverType()).append("]").append("[").append("combined=").append(instruction.getMessageCombination()).append("]")
            .append(", lndmark=").append(instruction.getRoadFeature()).toString();
   }

   public final void sendMessage(PlaybackClientEvent serviceMessage, Bundle data) throws RemoteException {
      // Without a connected service the message is dropped silently, including UNREGISTER_CLIENT
      // sent from stop().
      if (this.serviceMessenger != null) {
         // The message's what field is the PlaybackClientEvent ordinal, so the enum order must match
         // the service side.
         Message message = Message.obtain((Handler) null, serviceMessage.ordinal());
         // replyTo lets the service answer on clientHandler for this particular request.
         message.replyTo = this.replyMessenger;
         message.setData(data);
         this.serviceMessenger.send(message);
      }
   }

   public final UUID sendPlayInstruction(NavigationInstruction.InstructionData data, int messageType, NavigationInstruction.DistanceUnit callback, boolean releaseFocus, PromptCategory category) throws RemoteException {
      boolean prompts = DebugFlags.DEBUG_PROMPTS;
      // The string keys are shared with the receiving side: INSTRUCTION_DATA, MESSAGE_TYPE (the
      // InstructionKind ordinal from scheduleInstruction), RELEASE_FOCUS, the optional SOURCETYPE
      // and REQUEST_ID.
      Bundle bundle = new Bundle();
      bundle.putParcelable("INSTRUCTION_DATA", data);
      bundle.putInt("MESSAGE_TYPE", messageType);
      bundle.putBoolean("RELEASE_FOCUS", releaseFocus);
      if (category != null) {
         bundle.putInt("SOURCETYPE", category.ordinal());
      }

      PlaybackClientEvent serviceMessage = PlaybackClientEvent.PLAY_INSTRUCTION;
      UUID requestId = UUID.randomUUID();
      // The pending entry is stored before the send, so a reply processed on the client thread can
      // already find it.
      this.pendingRequests.put(requestId, new Bundle());
      // The UUID travels as a ParcelUuid, which ClientHandler unwraps again with getUuid().
      bundle.putParcelable("REQUEST_ID", new ParcelUuid(requestId));
      this.sendMessage(serviceMessage, bundle);
      if (DebugFlags.DEBUG_PROMPTS) {
         requestId.toString();
      }

      return requestId;
   }

   @Override
   public void onInstructionCancel(UUID uuid) {
      if (DebugFlags.DEBUG_PROMPTS) {
         uuid.toString();
      }

      // A cancel leaves the pending entry in place; the matching PromptListener still unregisters
      // on it.
      for (NavigationInstruction.DistanceUnit listener : this.listeners) {
         listener.onInstructionCancel(uuid);
      }
   }

   @SuppressLint("HandlerLeak")
   public class ClientHandler extends Handler {
      @Override
      public void handleMessage(Message message) {
         int what = message.what;
         // what is read as a PlaybackClientEvent ordinal; a value outside the enum throws
         // ArrayIndexOutOfBoundsException before any dispatch.
         PlaybackClientEvent event = PlaybackClientEvent.values()[what];
         if (DebugFlags.DEBUG_PROMPTS) {
            String text = "ClientHandler: message received: " + event;
         }

         Bundle data = message.getData();
         // Ordinals 1 through 6 are dispatched; 0 and every other value reach the default branch
         // and Handler's own handling.
         switch (event.ordinal()) {
         case 1:
            SpokenGuidanceClient.this.onInstructionStart(((ParcelUuid) data.getParcelable("REQUEST_ID")).getUuid());
            break;
         case 2:
            SpokenGuidanceClient.this.onInstructionCancel(((ParcelUuid) data.getParcelable("REQUEST_ID")).getUuid());
            break;
         case 3:
            SpokenGuidanceClient.this.onInstructionProgress(((ParcelUuid) data.getParcelable("REQUEST_ID")).getUuid(), data.getInt("ERROR_CODE"));
            break;
         case 4: {
            SpokenGuidanceClient client = SpokenGuidanceClient.this;
            int flags = SpokenGuidanceClient.DEFAULT_FLAGS;
            // Merges the reply into the bundle stored by sendPlayInstruction and calls notifyAll()
            // under the client's monitor, so a thread waiting on that monitor wakes only after the
            // data is in place; the bundle is fetched before its map entry is removed.
            synchronized (client) {
               UUID uuid = ((ParcelUuid) data.getParcelable("REQUEST_ID")).getUuid();
               Bundle bundle = client.pendingRequests.get(uuid);
               client.pendingRequests.remove(uuid);
               bundle.putAll(data);
               client.notifyAll();
            }
            break;
         }
         case 5:
            SpokenGuidanceClient.this.onStateChanged(data.getBoolean("IS_READY", false));
            break;
         case 6:
            SpokenGuidanceClient.this.onInstructionDone(((ParcelUuid) data.getParcelable("REQUEST_ID")).getUuid());
            break;
         default:
            if (DebugFlags.DEBUG_WARNINGS) {
               String text = "Unhandled message: " + message;
            }

            super.handleMessage(message);
            break;
         }
      }
   }

   /**
    * Times a single request, identified by UUID, from the start time recorded in
    * scheduleInstruction. Events for other UUIDs are ignored; start, progress and cancel make it
    * unregister itself from listener, whereas done only logs, so the listener stays registered
    * until one of the other three arrives.
    */
   public static class PromptListener implements NavigationInstruction.DistanceUnit {
      public final NavigationInstruction listener;
      public final UUID promptId;
      public final long startTime;

      public PromptListener(NavigationInstruction listener, UUID promptId, long startTime) {
         this.listener = listener;
         this.promptId = promptId;
         this.startTime = startTime;
      }

      @Override
      public void onInstructionDone(UUID uuid) {
         if (!this.promptId.equals(uuid)) {
            return;
         }

         long end = SystemClock.elapsedRealtime();
         if (DebugFlags.DEBUG_PROMPTS) {
            new StringBuilder().append("Prompt ").append(this.promptId).append(" (UUID), took ").append(end - this.startTime)
                  .append("ms to be processed and start playing.").toString();
         }
      }

      @Override
      public void onInstructionProgress(UUID uuid, int errorCode) {
         if (!this.promptId.equals(uuid)) {
            return;
         }

         long end = SystemClock.elapsedRealtime();
         if (DebugFlags.DEBUG_PROMPTS) {
            new StringBuilder().append("Prompt ").append(this.promptId).append(" (UUID), took ").append(end - this.startTime)
                  .append("ms to be processed and finish playing (error).").toString();
         }

         // Self-removal during dispatch works because the client's listener list is copy-on-write.
         this.listener.unsetCallback(this);
      }

      @Override
      public void onInstructionStart(UUID uuid) {
         if (!this.promptId.equals(uuid)) {
            return;
         }

         long end = SystemClock.elapsedRealtime();
         if (DebugFlags.DEBUG_PROMPTS) {
            new StringBuilder().append("Prompt ").append(this.promptId).append(" (UUID), took ").append(end - this.startTime)
                  .append("ms to be processed and finish playing (completed).").toString();
         }

         this.listener.unsetCallback(this);
      }

      @Override
      public void onInstructionCancel(UUID uuid) {
         if (!this.promptId.equals(uuid)) {
            return;
         }

         long end = SystemClock.elapsedRealtime();
         if (DebugFlags.DEBUG_PROMPTS) {
            new StringBuilder().append("Prompt ").append(this.promptId).append(" (UUID), took ").append(end - this.startTime)
                  .append("ms to be processed and finish playing (interrupted).").toString();
         }

         this.listener.unsetCallback(this);
      }

      @Override
      public void onStateChanged(boolean isReady) {
      }
   }
}
