/*
 * Receives callbacks from the remote speech service and forwards each one as a message to the
 * playback controller's CallbackHandler, with the service's request ID in arg1. It reads the
 * RequestHandler's callbackHandler field on every call, so once STOP_QUEUE has nulled that field,
 * events are dropped.
 */
package app.media;

import android.os.Handler;

import app.speech.remote.RemoteServiceListener;

/**
 * Simple class that receives callbacks from the remote speech service and forwards them as messages
 * to the callback handler of the playback controller.
 */
public class RequestEventForwarder implements RemoteServiceListener {

  public final PlaybackController.RequestHandler requestHandler;

  public RequestEventForwarder(PlaybackController.RequestHandler queueHandler) {

    super();
    this.requestHandler = queueHandler;
  }

  @Override
  public void onStart(int req_id) {

    // A local copy, so the null check and the send use the same handler even if the field is
    // cleared meanwhile.
    final Handler handler = requestHandler.callbackHandler;
    if (handler != null) {
      handler.sendMessage(handler.obtainMessage(PlaybackController.MSG_EVENT_REQUEST_START, req_id, 0));
    }
  }

  @Override
  public void onDone(int req_id) {

    final Handler handler = requestHandler.callbackHandler;
    if (handler != null) {
      handler.sendMessage(handler.obtainMessage(PlaybackController.MSG_EVENT_REQUEST_DONE, req_id, 0));
    }
  }

  @Override
  public void onError(int req_id) {

    final Handler handler = requestHandler.callbackHandler;
    if (handler != null) {
      // Posted as a cancel event, so listeners receive onRequestCancelled for this ID.
      handler.sendMessage(handler.obtainMessage(PlaybackController.MSG_EVENT_REQUEST_CANCELED, req_id, 0));
    }
  }

  @Override
  public void onStop(int req_id) {

    final Handler handler = requestHandler.callbackHandler;
    if (handler != null) {
      // Posted as a stop event, which CallbackHandler turns into onRequestFailed.
      handler.sendMessage(handler.obtainMessage(PlaybackController.MSG_EVENT_REQUEST_STOP, req_id, 0));
    }
  }

  @Override
  public void onProgress(int req_id) {

    final Handler handler = requestHandler.callbackHandler;
    if (handler != null) {
      // Posted as an error event with 3 in arg2, so listeners receive onRequestProgress(3, uuid).
      handler.sendMessage(handler.obtainMessage(PlaybackController.MSG_EVENT_REQUEST_ERROR, req_id, 3));
    }
  }

}
