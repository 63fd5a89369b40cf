/*
 * Keeps a list of focus listeners for each prompt type and relays focus events from a
 * source-manager proxy to them. The constructor builds a SourceManagerProxy and hands it
 * focusListener. Its onSourceEvent maps the event number to a source kind and that kind's type,
 * then, under the manager's lock, calls notifyClients with the list for that type. The outgoing
 * methods send commands through the same proxy's enqueue with the kind's ordinal: sourceStopped,
 * requestSourceChange, unregisterListener and reset. The suspended flag follows the proxy's
 * service connection, and reset reads it.
 */
package app.media;

import android.content.Context;
import android.os.Handler;

import app.audio.source.FocusController;
import app.audio.source.PendingSwitchTask;
import app.audio.source.SourceGroups;
import app.audio.source.SourceListener;
import app.audio.source.SourceManagerProxy;
import app.speech2.AudioPrompt;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Maintains a multimap of audio focus listeners by the source group they are requesting audio focus
 * for.
 */
public class AudioFocusManager implements AudioPrompt {

  // Focus events reported by the source manager
  private static final int SOURCE_GAIN = 201;

  private static final int SOURCE_LOSS = 202;

  private static final int SOURCE_LOSS_TRANSIENT = 203;

  private static final int SOURCE_LOSS_TRANSIENT_MAY_DUCK = 204;

  private static final int SOURCE_CONNECTED = 205;

  private static final int SOURCE_SWITCH = 206;

  // Request results reported by the source manager
  private static final int SOURCE_TYPE_ALREADY_REGISTERED = -100;

  /**
   * Only REQUEST_GRANTED matters to listeners; notifyClients maps every other result code, SUCCESS
   * included, to REQUEST_DENIED.
   */
  private static final int SUCCESS = 100;

  private static final int REQUEST_GRANTED = 101;

  private static final int REQUEST_DENIED = 102;

  private static final int REQUEST_DENIED_BUT_INSERTED = 103;

  public final Context context;

  /**
   * Written by the focusListener connection callbacks without the manager's lock, and read by
   * reset under it; atomic so both sides see the latest value.
   */
  public final AtomicBoolean suspended = new AtomicBoolean(false);

  /**
   * Multimap of audio focus listeners by the source type they registered for.
   */
  public final HashMap<PromptType, List<AudioFocusListener>> clientsBySource;

  /**
   * Always created as a SourceManagerProxy; the methods below cast it back to that type to enqueue
   * commands, reach its handler or release it.
   */
  public final FocusController focusController;

  /**
   * Constructor.
   */
  public AudioFocusManager(Context context) {

    super();

    // Field initializers, including focusListener, run before this body even though focusListener
    // is declared later, so the listener passed to the proxy is already non-null.
    this.context = context;
    // Create multimap hashmap of audio focus listeners by type
    this.clientsBySource = new HashMap<>();
    // Configure the audio focus request callback to SourceManager
    focusController = new SourceManagerProxy(this.context, focusListener, true);
  }

  /**
   * Callback object handed to the proxy; it translates source-manager events into listener
   * notifications and tracks the service connection in suspended.
   */
  public SourceListener focusListener = new SourceListener() {

    /**
     * Handles focus change events for the proxy clients. {@inheritDoc}
     */
    @Override
    public void onSourceEvent(int event, int what, int param) {

      PromptType sourceType = PromptType.NULL;
      // The event number is used as an index into SourceKind.values(); for example, event 0
      // selects the first declared kind.
      final SourceGroups.SourceKind sourceKind = SourceGroups.SourceKind.values()[event];
      if (sourceKind != null)
        sourceType = sourceKind.type;
      if (DebugFlags.DEBUG_EVENTS) {
        String message = "receiveEvent(" + sourceType + ", " + (what == SOURCE_GAIN ? "GAIN" : what == SOURCE_LOSS ? "LOSS" : what == SOURCE_LOSS_TRANSIENT ? "LOSS_TRANSIENT" : what == SOURCE_LOSS_TRANSIENT_MAY_DUCK ? "LOSS_TRANSIENT_MAY_DUCK" : what == SOURCE_CONNECTED ? "CONNECTED" : what == SOURCE_SWITCH ? "SWITCH" : "N/A") + ", " + resultToString(param) + ")";
      }
      // Events whose kind maps to no prompt type end here, before the lock is taken.
      if (sourceType == PromptType.NULL)
        return;

      // Same monitor as the synchronized methods, so registrations and unregistrations cannot
      // interleave with a delivery.
      synchronized (AudioFocusManager.this) {
        final List<AudioFocusListener> clients = clientsBySource.get(sourceType);
        if (clients != null) {
          // SOURCE_CONNECTED, SOURCE_SWITCH and unknown values match no case, so no listener is
          // told about them.
          switch (what) {
          case SOURCE_GAIN:
            notifyClients(clients, sourceType, AudioFocusListener.FocusChangeType.FOCUS_GAIN, param);
            break;
          case SOURCE_LOSS:
            notifyClients(clients, sourceType, AudioFocusListener.FocusChangeType.FOCUS_LOSS, param);
            break;
          case SOURCE_LOSS_TRANSIENT:
            notifyClients(clients, sourceType, AudioFocusListener.FocusChangeType.FOCUS_LOSS_TRANSIENT, param);
            break;
          case SOURCE_LOSS_TRANSIENT_MAY_DUCK:
            notifyClients(clients, sourceType, AudioFocusListener.FocusChangeType.FOCUS_LOSS_TRANSIENT_MAY_DUCK, param);
            break;
          }
        } else {
          if (DebugFlags.DEBUG_WARNINGS) {
            String message = "receiveEvent(): No clients registered for " + sourceType;
          }
        }
      }

    }

    @Override
    public void onServiceConnected() {

      suspended.set(false);
    }

    @Override
    public void onServiceDisconnected() {

      suspended.set(true);
    }
  };

  /**
   * Handles the client list for a given source type and passes the audio focus event to the clients
   * registered to receive that event.
   *
   * @param clients
   *          the client list to notify
   * @param sourceType
   *          the audio resource the focus if for
   * @param change
   *          the focus change wanted to pass to the clients.
   * @param result
   *          the request result code reported by the source manager
   */
  public void notifyClients(List<AudioFocusListener> clients, PromptType sourceType, AudioFocusListener.FocusChangeType change, int result) {

    // A listener may unregister from inside onFocusChanged; that call re-enters the held lock and
    // removes from the original list, which would disturb iteration over it.
    final List<AudioFocusListener> copy = new ArrayList<>(clients); // Iterate over a copy of the list
    for (AudioFocusListener client : copy) {
      // result is the raw param from onSourceEvent; for example 101 gives REQUEST_GRANTED, while
      // 100, 102 or 103 all give REQUEST_DENIED.
      client.onFocusChanged(sourceType, change, result == REQUEST_GRANTED ? AudioFocusListener.FocusRequestResult.REQUEST_GRANTED : AudioFocusListener.FocusRequestResult.REQUEST_DENIED);
    }
  }

  public synchronized boolean hasNoClients(PromptType sourceType) {

    final List<AudioFocusListener> clients = clientsBySource.get(sourceType);
    // True both for a type that was never registered and for one whose list exists but is empty.
    return clients == null || clients.isEmpty();
  }

  /**
   * Tells the source manager that a prompt type stopped, but only while at least one listener is
   * registered for that type.
   */
  public synchronized void sourceStopped(PromptType sourceType) {

    if (DebugFlags.DEBUG_UI) {
      String message = "onAudioSourceStopped(" + sourceType + ")";
    }

    final List<AudioFocusListener> clients = clientsBySource.get(sourceType);
    if (clients != null && !clients.isEmpty()) {
      // The command carries the kind's ordinal, the same index onSourceEvent uses to turn event
      // numbers back into kinds.
      final SourceGroups.SourceKind sourceKind = SourceGroups.SourceKind.fromType(sourceType);
      ((SourceManagerProxy) focusController).enqueue(SourceManagerProxy.Command.ON_AUDIO_SOURCE_STOPPED, sourceKind.ordinal());
    } else if (DebugFlags.DEBUG_WARNINGS) {
      String message = "--Audio focus relinquished when there was no request for it, " + sourceType;
    }
  }

  public synchronized void reset() {

    // Each list is emptied before the map is cleared, so a caller still holding one of these lists
    // sees it empty.
    for (List<AudioFocusListener> alist : clientsBySource.values())
      alist.clear();
    clientsBySource.clear();
    // The sources are only unregistered while the source manager service is connected; the
    // proxy is released either way.
    if (!suspended.get()) {
      // Unregister all sources
      ((SourceManagerProxy) focusController).enqueue(SourceManagerProxy.Command.UNREGISTER_ALL, -1);
    }
    ((SourceManagerProxy) focusController).release();
  }

  /**
   * Asks the source manager to switch to this type, as an insert when insert is true. A pending
   * request returned by enqueue gets a PendingSwitchTask scheduled on the proxy's handler.
   */
  public synchronized void requestSourceChange(PromptType sourceType, boolean insert) {

    if (DebugFlags.DEBUG_UI) {
      String message = "requestChangeSource(" + sourceType + ")";
    }
    final List<AudioFocusListener> clients = clientsBySource.get(sourceType);
    if (clients != null && !clients.isEmpty()) {
      final SourceGroups.SourceKind sourceKind = SourceGroups.SourceKind.fromType(sourceType);
      final SourceManagerProxy proxy = (SourceManagerProxy) focusController;
      final SourceManagerProxy.PendingRequest req = insert ? proxy.enqueue(SourceManagerProxy.Command.REQUEST_CHANGE_SOURCE_INSERT, sourceKind.ordinal()) : proxy.enqueue(SourceManagerProxy.Command.REQUEST_CHANGE_SOURCE, sourceKind.ordinal());
      if (req != null) {
        final Handler handler = proxy.handler;
        // postDelayed takes milliseconds, so the task runs with the proxy and request three
        // seconds after the enqueue.
        handler.postDelayed(new PendingSwitchTask(proxy, req), 3000L);
      }
    } else if (DebugFlags.DEBUG_WARNINGS) {
      String message = "--No listeners registered for " + sourceType + ")";
    }
  }

  public synchronized void unregisterListener(final PromptType sourceType, final AudioFocusListener l) {

    if (DebugFlags.DEBUG_UI) {
      String message = "unregisterAudioClientCallbackListener(" + sourceType + ", " + l + ")";
    }
    // A null listener is ignored without touching the map or the proxy.
    if (l == null) {
      return;
    }
    final List<AudioFocusListener> mlist = clientsBySource.get(sourceType);
    if (mlist != null) {
      // List.remove drops only the first matching entry, so a listener registered twice leaves the
      // list non-empty and no UNREGISTER is sent.
      mlist.remove(l);
      if (mlist.isEmpty()) {
        final SourceGroups.SourceKind sourceKind = SourceGroups.SourceKind.fromType(sourceType);
        ((SourceManagerProxy) focusController).enqueue(SourceManagerProxy.Command.UNREGISTER, sourceKind.ordinal());
        // Removing the empty entry makes hasNoClients, sourceStopped and requestSourceChange treat
        // the type as unregistered.
        clientsBySource.remove(sourceType);
        if (DebugFlags.DEBUG_UI) {
          String message = "--unregisterAudioClientCallbackListener(" + l + " was last for " + sourceType + ")";
        }
      }
    } else {
      if (DebugFlags.DEBUG_WARNINGS) {
        String message = "--unregisterAudioClientCallbackListener() " + l + "not registered for " + sourceType + ")";
      }
    }
  }

  /**
   * Releases the source manager proxy.
   */
  @Override
  public void finalize() throws Throwable {
    ((SourceManagerProxy) this.focusController).release();
    // The proxy is released when the manager is collected; reset also releases it.
    super.finalize();
  }

  public static final String resultToString(int result) {

    // Unknown codes give "N/A"; for example, -100 gives SOURCE_TYPE_ALREADY_REGISTERED and 103
    // gives REQUEST_DENIED_BUT_INSERTED.
    return result == SUCCESS ? "SUCCESS" : result == REQUEST_GRANTED ? "REQUEST_GRANTED" : result == REQUEST_DENIED ? "REQUEST_DENIED" : result == REQUEST_DENIED_BUT_INSERTED ? "REQUEST_DENIED_BUT_INSERTED" : result == SOURCE_TYPE_ALREADY_REGISTERED ? "SOURCE_TYPE_ALREADY_REGISTERED" : "N/A";
  }
}
