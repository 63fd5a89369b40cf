/*
 * Detects long presses through an Android GestureDetector that calls back into this listener, and
 * suppresses them while the tap detector awaits a second tap. A fired long press is remembered so
 * the following ACTION_UP reports a release. setDetector must be called before events arrive,
 * because both paths query the owning MapGestureDetector.
 */
package com.obsatro.welnenix.map.sdk;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.obsatro.welnenix.map.Interaction;
import com.obsatro.welnenix.map.Point;

/**
 * This class detects long press gestures,
 * while also taking pending double taps into account.
 *
 */
public final class LongPressGestureDetector extends GestureDetector.SimpleOnGestureListener {
  private final Interaction mInteraction;
  private boolean mLongPressFired = false;
  private GestureDetector mGestureDetector;
  private MapGestureDetector mDetector;

  public LongPressGestureDetector(Context context, Interaction interaction) {
    mInteraction = interaction;
    mGestureDetector = new GestureDetector(context, this);
  }

  public void setDetector(MapGestureDetector mapGestureDetector) {
    mDetector = mapGestureDetector;
  }

  public void setGestureDetector(GestureDetector gestureDetector) {
    mGestureDetector = gestureDetector;
  }

  @Override
  public void onLongPress(MotionEvent e) {
    // Skipped while a double tap may still follow; the flag then stays false, so neither the press
    // nor its release is reported.
    if (!mDetector.tap().isWaitingForDoubleTap()) {
      mLongPressFired = true;
      Point position = new Point((int)e.getX(), (int)e.getY());
      mInteraction.longPress(position);
    }
  }

  public boolean processMotionEvent(MotionEvent e) {
    switch (e.getActionMasked()) {
      case MotionEvent.ACTION_CANCEL:
        mLongPressFired = false;
        break;
      case MotionEvent.ACTION_DOWN:
        // Reset on each new gesture so that a release is reported only for a long press of the
        // current touch sequence.
        mLongPressFired = false;
        break;
      case MotionEvent.ACTION_UP:
        if (mLongPressFired && !mDetector.tap().isWaitingForDoubleTap()) {
          Point position = new Point((int)e.getX(), (int)e.getY());
          mInteraction.longPressRelease(position);
        }
        break;
    }
    return mGestureDetector.onTouchEvent(e);
  }
}
