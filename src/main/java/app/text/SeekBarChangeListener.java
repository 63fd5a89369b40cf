/*
 * Model callback for SeekBar progress changes, with a fromUser flag, and for touch tracking start
 * and stop.
 */
package app.text;

import android.widget.SeekBar;

import com.obsatro.navui.core.Model;

public interface SeekBarChangeListener extends Model.Callback2 {
    void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

    void onStartTrackingTouch(SeekBar seekBar);

    void onStopTrackingTouch(SeekBar seekBar);
}
