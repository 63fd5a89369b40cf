package app.launch.composite;

import app.media.CompositeTtsEngine;
import app.speech.tts.TtsEngine;
import app.speech.tts.TtsEngineFactory;
import app.speech.tts.TtsInitListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Assembles a number of tasks into a single composite {@link TtsEngine}. The engine doesn't report
 * its initialization until all the tasks have completed their startup.
 */
public class CompositeLauncher implements TtsEngineFactory {
    public final List<TtsEngineFactory> tasks;

    /**
     * Tasks that have not completed yet.
     */
    public final List<TtsEngineFactory> pending;

    /**
     * The tasks list is wrapped, not copied, so later changes to the caller's list show through
     * tasks, and reach pending only when createEngine refills it.
     */
    public CompositeLauncher(final List<TtsEngineFactory> tasks) {
        this.tasks = Collections.unmodifiableList(tasks);
        // Pending starts as a copy of every task and is refilled on each createEngine call.
        this.pending = new ArrayList<>(this.tasks);
    }

    @Override
    public TtsEngine createEngine(TtsInitListener onInit) {
        ArrayList<TtsEngine> children = new ArrayList<>();
        pending.clear();
        pending.addAll(tasks);
        // An empty task list creates no hooks, so onInit is never called for the composite engine.
        for (TtsEngineFactory task : tasks) {
            // Hook onInit called on each dependency to remove that dependency from the list of
            // pending tasks.
            RemovalCallback hook = new RemovalCallback(this, onInit, task);
            children.add(task.createEngine(hook));
        }

        CompositeTtsEngine engine = new CompositeTtsEngine(children);
        return engine;
    }
}
