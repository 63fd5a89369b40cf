/*
 * Keeps one tap candidate per two-finger touch: the second finger's down records the time and
 * positions, a move beyond the slop drops the candidate, and the first lift reports it. It returns
 * true only for the event that reports the tap, so other detectors still see every other event.
 */
package com.obsatro.welnenix.map.sdk;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.obsatro.welnenix.map.Interaction;
import com.obsatro.welnenix.map.Point;

/**
 * This class detects a tap with two fingers: both fingers touch and lift within the tap timeout,
 * without moving further than the touch slop. The tap is reported at the fingers' centre.
 */
public final class TwoFingerTapGestureDetector {
  private final Interaction mInteraction;
  private final float mTouchSlop;
  private final EventPoints mDownFingers = new EventPoints();
  private final EventPoints mMoveFingers = new EventPoints();
  private final PointF mCentre = new PointF();
  private boolean mCandidate = false;
  private long mDownTime;

  public TwoFingerTapGestureDetector(Context context, Interaction interaction) {
    mInteraction = interaction;
    mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  public boolean processMotionEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_POINTER_DOWN:
        // A third finger ends the candidate; the second one starts it.
        mCandidate = event.getPointerCount() == 2;
        if (mCandidate) {
          mDownTime = event.getEventTime();
          mDownFingers.setFromEvent(event, -1);
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (mCandidate && event.getPointerCount() == 2) {
          mMoveFingers.setFromEvent(event, -1);
          // Each finger is tested against its own down position; with a slop of 16, a finger moved
          // by (10, 13) travels about 16.4 and drops the candidate.
          for (int i = 0; i < 2; i++) {
            PointF down = mDownFingers.get(i);
            PointF now = mMoveFingers.get(i);
            if (PointF.length(now.x - down.x, now.y - down.y) > mTouchSlop) {
              mCandidate = false;
            }
          }
        }
        break;
      case MotionEvent.ACTION_POINTER_UP:
        // The count on a pointer-up still includes the lifting finger, so 2 means the first of two
        // fingers is lifting; the time runs from the second finger's down.
        if (mCandidate && event.getPointerCount() == 2
            && event.getEventTime() - mDownTime <= ViewConfiguration.getTapTimeout()) {
          mCandidate = false;
          // The centre comes from the down positions, so small slips before lifting do not shift
          // it.
          mDownFingers.mean(mCentre);
          mInteraction.twoFingerTap(new Point((int) mCentre.x, (int) mCentre.y));
          return true;
        }
        mCandidate = false;
        break;
      // A fresh first finger clears any candidate left over from an earlier touch.
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        mCandidate = false;
        break;
    }
    return false;
  }
}
