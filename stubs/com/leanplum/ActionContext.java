/*
 * Stand-in for the in-app messaging SDK's message action context (com.leanplum), see
 * Leanplum.java. It runs the actions that a message names; a tracked run is also counted.
 */
package com.leanplum;

import java.util.HashMap;
import java.util.Map;

public class ActionContext {

    private final Map<String, Runnable> actions;
    private final Map<String, Integer> trackedRuns = new HashMap<>();

    public ActionContext(Map<String, Runnable> actions) {
        this.actions = actions;
    }

    public void runActionNamed(String name) {
        Runnable action = actions.get(name);
        if (action != null) {
            action.run();
        }
    }

    public void runTrackedActionNamed(String name) {
        Integer runs = trackedRuns.get(name);
        trackedRuns.put(name, runs == null ? 1 : runs + 1);
        runActionNamed(name);
    }
}
