/*
 * Supplies the two callbacks a DayNightController hands to its MapStatusTracker, chosen by index:
 * 0 receives the TaskContext and wires up position and setting listeners, and 1 releases them.
 * Everything registered in case 0 goes into the controller's taskGroup, so the single execute call
 * in case 1 undoes it all.
 */
package app.alerts;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.MscContext;
import app.core.TaskContext;
import app.data.ValueConsumer;
import app.screen.NavUtils;

import java.util.Iterator;

public final class DayNightCallback<T> implements ValueConsumer {
    public final int index;
    public final Object owner;

    public DayNightCallback(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void accept(Object t) {
        switch (this.index) {
            case 0: {
                TaskContext taskKit = (TaskContext) t;
                DayNightController dayNightController = (DayNightController) this.owner;
                // A fresh task context starts without a realtime fix, so the mode falls back to
                // daylight until a REALTIME position arrives.
                dayNightController.realtimeFixSeen = false;
                MscContext clazz = taskKit.getService(CurrentPositionTask.class);
                CurrentPositionTask positionTask = (CurrentPositionTask) clazz;
                positionTask.addPositionChangeListener(dayNightController.positionCallback);
                dayNightController.taskGroup.track(positionTask);
                Iterator keys = DayNightController.dayNightKeys.iterator();
                while (keys.hasNext()) {
                    dayNightController.taskGroup.track(NavUtils.listenSettingChanges(dayNightController.settings, (String) keys.next(), new UpdateDayNightModeAction(dayNightController)));
                }
                // Writes the setting right away instead of waiting for the first position or
                // setting change.
                dayNightController.updateDayNightMode();
                return;
            }
            case 1: {
                ((DayNightController) this.owner).taskGroup.execute();
                return;
            }
            default: {
                throw null;
            }
        }
    }
}
