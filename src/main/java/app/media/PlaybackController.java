/*
 * Turns speech requests into calls on a remote speech service and reports their progress to
 * listeners. The constructor starts one handler thread, and RequestHandler and CallbackHandler
 * share its looper, so calls to the service and listener notifications never run at the same time.
 * The public request methods wrap their arguments in a Request with a fresh UUID and post it to
 * RequestHandler. RequestHandler gets an integer ID from the service and stores the request under
 * it in requests. RequestEventForwarder turns service callbacks into CallbackHandler messages
 * keyed by that ID, and CallbackHandler looks the ID up, updates activeRequest and passes the UUID
 * to each listener.
 */
package app.media;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.SparseArray;

import app.speech2.AudioPrompt;
import app.speech2.SpeechRequester;
import app.speech.remote.RemoteServiceFactory;
import app.speech.remote.RemoteSpeechService;
import app.util.DebugFlags;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Queues requests to a remote speech service on a dedicated handler thread and reports the progress
 * of every request to the registered listeners.
 */
@SuppressLint ( "HandlerLeak" )
public final class PlaybackController implements SpeechRequester {

  // Messages handled by the request handler
  private static final int LOAD_SERVICE = 1;

  private static final int PLAY_URI = 2;

  private static final int PLAY_TEXT_FILE = 3;

  private static final int PLAY_TEXT = 4;

  private static final int PLAY_AUDIO = 5;

  private static final int STOP_REQUEST = 6;

  private static final int RELOAD_SERVICE = 7;

  // Sent by start(); it cancels the service queue, resets the service and quits the shared looper.
  private static final int STOP_QUEUE = 32;

  // Events handled by the callback handler
  static final int MSG_EVENT_REQUEST_CANCELED = 64;

  static final int MSG_EVENT_REQUEST_STOP = 256;

  // Carries the service ID in arg1 and a code in arg2: storeRequest sends 1, a failing stopRequest
  // sends 2 and onProgress sends 3.
  static final int MSG_EVENT_REQUEST_ERROR = 257;

  static final int MSG_EVENT_REQUEST_START = 258;

  static final int MSG_EVENT_REQUEST_DONE = 259;

  // Set to null by start(), after which request methods return null.
  public CallbackHandler callbackHandler = null;

  public RequestHandler requestHandler = null;

  public final RemoteServiceFactory sourceProvider;

  // Copy-on-write, so adding or removing listeners from other threads cannot disturb the loops in
  // CallbackHandler.
  public final List<Listener> listeners = new CopyOnWriteArrayList<>();

  // Created by the RequestHandler constructor; it maps service-assigned IDs to requests and is
  // used by both handlers on the shared looper thread, while isReady reads its size from the
  // caller's thread.
  public SparseArray<Request> requests = null;

  // Set when the service reports a start, and cleared by the done, cancel, stop and error events.
  public Request activeRequest = null;

  /**
   * Receives the events forwarded from the remote service and invokes the callbacks of the
   * listeners.
   */
  public class CallbackHandler extends Handler {

    public CallbackHandler(Looper looper) {

      super(looper);
    }

    /*
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg) {

      if (DebugFlags.DEBUG_LOGGING) {
        String message = "::handleMessage:: " + msg;
      }

      // Stays null when the ID is not in requests, so listeners can receive a null UUID.
      UUID requestId = null;
      switch (msg.what) {
      case MSG_EVENT_REQUEST_START: {
        // A start leaves the request stored; only the terminal events below remove it.
        final Request request = requests.get(msg.arg1);
        if (request != null) {
          requestId = request.uuid;
          activeRequest = request;
        }

        if (DebugFlags.DEBUG_EVENTS) {
          new StringBuilder("::handleMessage:: ").append(msg.what).append(", for request ").append(requestId).toString();
        }

        for (Listener listener : listeners)
          listener.onRequestStarted(requestId);
        break;
      }
      case MSG_EVENT_REQUEST_DONE: {
        final Request request = requests.get(msg.arg1);
        // The ID is removed even when no request was found for it.
        requests.remove(msg.arg1);
        if (request != null) {
          requestId = request.uuid;
          // Here activeRequest is cleared only if it is this request; the other terminal events
          // clear it whenever the request is known.
          if (activeRequest == request) {
            activeRequest = null;
          }
        }
        if (DebugFlags.DEBUG_EVENTS) {
          new StringBuilder("::handleMessage:: ").append(msg.what).append(", for request ").append(requestId).toString();
        }
        for (Listener listener : listeners)
          listener.onRequestDone(requestId);
        break;
      }
      // Posted by RequestEventForwarder.onError; listeners receive onRequestCancelled.
      case MSG_EVENT_REQUEST_CANCELED: {
        final Request request = requests.get(msg.arg1);
        requests.remove(msg.arg1);
        if (request != null) {
          requestId = request.uuid;
          activeRequest = null;
        }
        if (DebugFlags.DEBUG_EVENTS) {
          new StringBuilder("::handleMessage:: ").append(msg.what).append(", for request ").append(requestId).toString();
        }
        for (Listener listener : listeners)
          listener.onRequestCancelled(requestId);
        break;
      }
      // Posted by RequestEventForwarder.onStop; listeners receive onRequestFailed.
      case MSG_EVENT_REQUEST_STOP: {
        final Request request = requests.get(msg.arg1);
        requests.remove(msg.arg1);
        if (request != null) {
          requestId = request.uuid;
          activeRequest = null;
        }
        if (DebugFlags.DEBUG_EVENTS) {
          new StringBuilder("::handleMessage:: ").append(msg.what).append(", for request ").append(requestId).toString();
        }
        for (Listener listener : listeners)
          listener.onRequestFailed(requestId);
        break;
      }
      case MSG_EVENT_REQUEST_ERROR: {
        // stopRequest attaches the Request as obj and clears requests right after posting, so a
        // lookup by ID would miss; other senders leave obj empty and the map is used.
        final Request request = msg.obj instanceof Request ? (Request) msg.obj : requests.get(msg.arg1);
        requests.remove(msg.arg1);
        if (request != null) {
          requestId = request.uuid;
          activeRequest = null;
        }
        // The request ID travels in arg1, the error code in arg2
        final int error_code = msg.arg2;
        if (DebugFlags.DEBUG_EVENTS) {
          new StringBuilder("::handleMessage:: ").append(msg.what).append(", for request ").append(requestId).append(", error: ").append(error_code).toString();
        }
        for (Listener listener : listeners)
          listener.onRequestProgress(error_code, requestId);
        break;
      }
      default:
        if (DebugFlags.DEBUG_EVENTS) {
          String message = "Unhandled Message: " + msg;
        }
        super.handleMessage(msg);
      }
    }
  }

  /**
   * Consumer handler that processes the queuing and playing of requests on the remote service, and
   * generates callback messages for the {@code CallbackHandler}.
   */
  public class RequestHandler extends Handler {

    /**
     * Null until LOAD_SERVICE runs; RELOAD_SERVICE and STOP_QUEUE set it back to null after
     * initialize succeeds.
     */
    public RemoteSpeechService source = null;

    /**
     * Shadows the outer field. RequestEventForwarder reads this one, and STOP_QUEUE nulls it so
     * later service callbacks are dropped.
     */
    public Handler callbackHandler = null;

    public RequestHandler(Looper looper, Handler callbackHandler) {

      super(looper);
      this.callbackHandler = callbackHandler;
      // Creating the map here means it exists before the first message, LOAD_SERVICE, can be
      // handled.
      requests = new SparseArray<>();
    }

    /**
     * With an ID, searches stored requests and acts on the match only. With null, cancels the
     * whole service queue.
     */
    public final void stopRequest(UUID req_id) {

      if (DebugFlags.DEBUG_LOGGING) {
        String message = "Stopping request " + req_id;
      }
      try {
        if (req_id != null) {
          // Find request with matching ID and cancel it
          //
          int index;
          final int size = requests.size();
          boolean found = false;
          // requests is keyed by service ID, not UUID, so finding a UUID takes a linear scan.
          for (index = 0; index < size; index++) {
            final Request request = requests.valueAt(index);
            if (request.uuid.equals(req_id)) {
              source.setStreamType(request.sourceId);
              found = true;
              break;
            }
          }
          if (!found && DebugFlags.DEBUG_WARNINGS) {
            String message = "Invalid ID requested to stop " + req_id;
          }
          // The matched request stays stored; it leaves the map only when a terminal event for its
          // ID arrives.
          return;
        }

        // null requested so we stop entire playback queue
        //
        source.cancel();
      } catch (RemoteException e) {
        if (DebugFlags.DEBUG_WARNINGS && req_id != null) {
          String message = " request " + req_id;
        }
        // The remote call failed: report every pending request as failed, clear the queue and
        // reload the service
        //
        for (int index = 0, size = requests.size(); index < size; index++) {
          final Request request = requests.valueAt(index);
          // Each stored request is reported with its service ID in arg1, code 2 in arg2 and itself
          // in obj.
          callbackHandler.sendMessage(callbackHandler.obtainMessage(MSG_EVENT_REQUEST_ERROR, request.sourceId, 2, request));
        }
        requests.clear();
        // Front of the queue, so the reload runs before any queued play message reaches the failed
        // service.
        sendMessageAtFrontOfQueue(obtainMessage(RELOAD_SERVICE));
      }
    }

    public final void storeRequest(Request request) {

      // sourceId is still -1 when the play call threw, because the assignment never ran. For
      // example, such a request is not stored, an error with code 1 is posted for ID -1, and
      // listeners get a null UUID.
      if (request.sourceId == -1)
        callbackHandler.sendMessage(callbackHandler.obtainMessage(MSG_EVENT_REQUEST_ERROR, request.sourceId, 1)); // not accepted by the service
      else
        requests.put(request.sourceId, request);
    }

    /*
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg) {

      if (DebugFlags.DEBUG_LOGGING) {
        String message = "::handleMessage:: " + msg;
      }

      switch (msg.what) {
      case LOAD_SERVICE:
        // The forwarder gets this handler and reads its callbackHandler field on every event.
        source = sourceProvider.createService(new RequestEventForwarder(this));
        break;
      case PLAY_URI: {
        final Request req = (Request) msg.obj;
        try {
          // If the call throws, sourceId stays -1, a reload goes to the front of the queue, and
          // storeRequest below still runs and reports the error.
          req.sourceId = source.playUri(req.uri);
        } catch (RemoteException e) {
          sendMessageAtFrontOfQueue(obtainMessage(RELOAD_SERVICE));
        }

        storeRequest(req);
        break;
      }
      case PLAY_TEXT_FILE: {
        final Request req = (Request) msg.obj;
        try {
          req.sourceId = source.addTextFile(req.sourceName);
        } catch (RemoteException e) {
          sendMessageAtFrontOfQueue(obtainMessage(RELOAD_SERVICE));
        }

        storeRequest(req);
        break;
      }
      case PLAY_TEXT: {
        final Request req = (Request) msg.obj;
        try {
          req.sourceId = source.addText(req.sourceName, req.position, req.size);
        } catch (RemoteException e) {
          sendMessageAtFrontOfQueue(obtainMessage(RELOAD_SERVICE));
        }

        storeRequest(req);
        break;
      }
      case PLAY_AUDIO: {
        final Request req = (Request) msg.obj;
        try {
          req.sourceId = source.writeAudio(req.data, req.dataOffset, req.dataLength);
        } catch (RemoteException e) {
          sendMessageAtFrontOfQueue(obtainMessage(RELOAD_SERVICE));
        }

        storeRequest(req);
        break;
      }
      case STOP_REQUEST: {
        final UUID req_id = (UUID) msg.obj;
        stopRequest(req_id);
        break;
      }
      case RELOAD_SERVICE: {
        // If cancel throws here, stopRequest fails every stored request and posts another
        // RELOAD_SERVICE, which removeMessages below discards.
        stopRequest(null); // Release all pending requests
        try {
          source.initialize(); // Release the service for reset
          source = null; // Clear for re-initialization
        } catch (RemoteException e) {
          // Ignored
        }
        removeMessages(LOAD_SERVICE); // Drop pending loads
        removeMessages(RELOAD_SERVICE); // Clear all others to prevent multiple reloads
        // At the front, so the new service exists before any play message still queued is handled.
        sendMessageAtFrontOfQueue(obtainMessage(LOAD_SERVICE)); // Reload the service
        break;
      }
      case STOP_QUEUE:
        stopRequest(null); // Release all pending requests
        try {
          source.initialize(); // Release the service
          source = null;
        } catch (RemoteException e) {
          // Ignored
        }
        // Quitting ends the shared thread, so the CallbackHandler stops too, and messages still
        // queued for either handler are discarded.
        Looper.myLooper().quit();
        // With this field null, RequestEventForwarder drops any later service callback.
        callbackHandler = null;
        break;
      default:
        break;
      }
    }
  }

  // Holds one of three payload groups (URI, text or byte data) plus the UUID given to callers;
  // sourceId is the only mutable field and is set on the handler thread.
  public static class Request {

    /*
     * Data for URI-based requests
     */
    public final Uri uri;

    /*
     * Data for textual-based requests
     */
    public final String sourceName;

    /**
     * position and size are passed unchanged to the service's addText.
     */
    public final int position;

    public final int size;

    /*
     * Common data
     */
    public final UUID uuid; // Identifies the request to the listeners

    /*
     * Data for local data-based requests
     */
    public final byte[] data;

    public final int dataOffset;

    public final int dataLength;

    /*
     * ID assigned by the remote service, -1 until the service accepts the request
     */
    public int sourceId = -1;

    /*
     * Create a new request.
     */
    public Request( UUID uuid, Uri uri, String sourceName, int position, int size, byte[] data, int dataOffset, int dataLength) {

      super();
      this.uri = uri;
      this.uuid = uuid;
      this.sourceName = sourceName;
      this.position = position;
      this.size = size;
      this.data = data;
      this.dataOffset = dataOffset;
      this.dataLength = dataLength;
    }
  }

  public PlaybackController(RemoteServiceFactory sourceProvider) {

    this.sourceProvider = sourceProvider;

    // A daemon thread does not by itself keep the VM from exiting.
    final HandlerThread thread = new HandlerThread("SAP-Handler");
    thread.setDaemon(true);
    thread.start();
    // getLooper blocks until the started thread has prepared its looper, so both handlers below
    // get a live looper.
    final Looper looper = thread.getLooper();

    // Initialize callback handler first so that request handler can send events to it as soon as it
    // is created
    callbackHandler = new CallbackHandler(looper);

    requestHandler = new RequestHandler(looper, callbackHandler);

    // Now request handler can be started to begin processing events since the callback handler is
    // already up and running
    requestHandler.sendMessage(requestHandler.obtainMessage(LOAD_SERVICE));
  }

  @Override
  public void addListener(Listener listener) {

    this.listeners.add(listener);
  }

  @Override
  public boolean isReady() {

    // A local copy, so start() nulling the field between the check and the lock has no effect.
    final RequestHandler handler = requestHandler;
    if (handler != null) {
      synchronized (handler) {
        // True only while at least one request accepted by the service is still stored; false once
        // start() has nulled the handler.
        return requests.size() != 0;
      }
    }
    return false;
  }

  @Override
  public boolean stop() {

    // The message carries no obj, so stopRequest receives null and cancels the service's whole
    // queue; the result says only whether the message was queued.
    return requestHandler != null && requestHandler.sendMessage(requestHandler.obtainMessage(PlaybackController.STOP_REQUEST));
  }

  @Override
  public void start() {

    // Posts STOP_QUEUE and nulls both fields, so later request methods return null and stop()
    // returns false; a second call does nothing.
    if (requestHandler != null) {
      requestHandler.sendMessage(requestHandler.obtainMessage(PlaybackController.STOP_QUEUE));
      requestHandler = null; // Allow garbage collection
      callbackHandler = null;
    }
  }

  @Override
  public void finalize() throws Throwable {

    // Shuts the thread down on collection unless start() already did.
    start();
    super.finalize();
  }

  @Override
  public UUID requestFromBytes(byte[] bytes, int offset, int length, AudioPrompt.PromptType sourceType) {

    if (DebugFlags.DEBUG_LOGGING) {
      int bytesLength = bytes.length;
    }

    // Null when the controller is shut down or sendMessage is refused, for example after the
    // looper has quit; otherwise the UUID is returned before the service has seen the request.
    UUID requestId = null;
    if (requestHandler != null) {
      final UUID uuid = requestId = UUID.randomUUID();
      final Request req = new Request(uuid, null, null, 0, 0, bytes, offset, length);
      if (requestHandler.sendMessage(requestHandler.obtainMessage(PLAY_AUDIO, req))) {
        // Accepted by the request handler
      } else {
        requestId = null;
      }
    }

    return requestId;
  }

  @Override
  public UUID requestFromText(String text, int position, int size, AudioPrompt.PromptType sourceType) {

    if (DebugFlags.DEBUG_LOGGING) {
      String message = "play() " + text + ", " + position + ", " + size + " sourceType: " + sourceType;
    }

    UUID requestId = null;
    if (requestHandler != null) {
      final UUID uuid = requestId = UUID.randomUUID();
      // The text travels in sourceName and reaches the service through addText with position and
      // size.
      final Request req = new Request(uuid, null, text, position, size, null, 0, 0);
      if (requestHandler.sendMessage(requestHandler.obtainMessage(PLAY_TEXT, req))) {
        // Accepted by the request handler
      } else {
        requestId = null;
      }
    }

    return requestId;
  }

  @Override
  public UUID requestFromUri(Uri uri, AudioPrompt.PromptType sourceType) {

    UUID requestId = null;

    if (DebugFlags.DEBUG_LOGGING) {
      String message = "play() " + uri + " sourceType: " + sourceType;
    }

    if (DebugFlags.DEBUG_LOGGING) {
      String message = "play() " + uri;
    }
    if (requestHandler != null) {
      final UUID uuid = requestId = UUID.randomUUID();
      // Only uri is set; the handler calls playUri with it.
      final Request req = new Request(uuid, uri, null, 0, 0, null, 0, 0);
      if (requestHandler.sendMessage(requestHandler.obtainMessage(PLAY_URI, req))) {
        // Accepted by the request handler
      } else {
        requestId = null;
      }
    }

    return requestId;
  }

  @Override
  public void removeListener(Listener listener) {

    // Null is ignored; removing a listener that was never added changes nothing.
    if (listener != null) {
      listeners.remove(listener);
    }
  }
}
