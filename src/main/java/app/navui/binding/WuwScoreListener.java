package app.navui.binding;

import android.graphics.drawable.LevelListDrawable;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigWuwInputView;
import com.obsatro.navui.viewkit.NavWuwInputView;

import app.util.DebugFlags;
import app.speech.recognition.wakeup.model.WakeUpWordScore;

/**
 * Keeps the quality indicator in sync with the WUW score.
 */
public final class WuwScoreListener implements Model.Listener {
    public final SigWuwInputView wuwView;

    @Override
    public final void onChanged() {
        SigWuwInputView wuwView = this.wuwView;
        // The score must be a WakeUpWordScore and the indicator must hold a LevelListDrawable.
        // Otherwise a cast fails, and a null score throws on ordinal.
        WakeUpWordScore quality = (WakeUpWordScore) wuwView.model.getObject(NavWuwInputView.WuwInputProperty.WUW_SCORE);

        LevelListDrawable levelListDrawable = (LevelListDrawable) wuwView.qualityIndicator.getImageDrawable();
        if (DebugFlags.DEBUG_UI) {
            String levelMessage = "levelListDrawable " + levelListDrawable;
            String scoreMessage = "score " + quality;
        }
        // The enum ordinal is used as the drawable level, so the level list must have one level
        // per constant, in declaration order.
        levelListDrawable.setLevel(quality.ordinal());
    }

    public WuwScoreListener(SigWuwInputView wuwView) {
        this.wuwView = wuwView;
    }
}
