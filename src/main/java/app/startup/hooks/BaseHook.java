/*
 * BaseHook is a TaskProvider that holds the app context for subclasses' getTask. HookBase is a
 * one-shot task: its state starts at BLOCK and may change only once to a different action, and
 * that change is reported to the observer passed to start. Work is posted to a Handler on the main
 * looper. cancel drops pending posts before trying to terminate.
 */
package app.startup.hooks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import app.context.AppContext;
import app.context.events.bus.EventBusHolder;
import app.lifecycle.LifecycleThread;
import d.a.a.task.state.Task;
import d.a.a.task.state.TaskAction;
import d.a.a.task.state.TaskObserver;
import d.a.a.task.state.TaskProvider;
import app.util.DebugFlags;
import support.text.StringBuilders;

public abstract class BaseHook implements TaskProvider {
    public final AppContext appContext;

    public BaseHook(AppContext appContext) {
        this.appContext = appContext;
    }

    public static abstract class HookBase implements Task, Handler.Callback {
        public boolean registered;
        public final Handler handler;
        public TaskAction state;
        public TaskObserver listener;

        public HookBase() {
            Looper mainLooper = Looper.getMainLooper();
            // BLOCK is the only non-final state; setState accepts a move out of it just once.
            this.state = TaskAction.BLOCK;
            this.handler = new Handler(mainLooper, this);
        }

        @Override
        public final void start(TaskObserver taskObserver) {
            this.listener = taskObserver;
            // A hook cancelled before start reports termination straight away and skips the
            // subclass start. The observer must be a LifecycleThread, or the cast throws.
            if (this.state == TaskAction.TERMINATE) {
                ((LifecycleThread) taskObserver).setHookState(TaskAction.TERMINATE);
            } else {
                start();
            }
        }

        @Override
        public boolean handleMessage(Message message) {
            return false;
        }

        public abstract void start();

        public Messenger createMessenger() {
            return new Messenger(this.handler);
        }

        @Override
        public final TaskAction getAction() {
            return this.state;
        }

        @Override
        public void cancel() {
            // A null token removes every pending runnable and message, so no posted work runs
            // after cancellation.
            this.handler.removeCallbacksAndMessages(null);
            setState(TaskAction.TERMINATE);
        }

        public final void setState(TaskAction taskAction) {
            TaskAction currentState = this.state;
            // A change is applied only from null or BLOCK to a different value. BLOCK→CONTINUE is
            // applied and reported, while a later CONTINUE→TERMINATE is ignored. Before start, the
            // new state is stored but not reported until start reads it.
            if (currentState == null || (currentState == TaskAction.BLOCK && taskAction != currentState)) {
                this.state = taskAction;
                TaskObserver taskObserver = this.listener;
                if (taskObserver != null) {
                    ((LifecycleThread) taskObserver).setHookState(taskAction);
                    return;
                }
                return;
            }
            if (DebugFlags.debug) {
                StringBuilders.newBuilder("hook ").append(getClass().getSimpleName())
                        .append(" is trying to move from final state ").append(this.state).append(" into ")
                        .append(taskAction).toString();
            }
        }

        @Deprecated
        public void register() {
            // The flag keeps repeated calls from registering on the event bus more than once.
            if (!this.registered) {
                this.registered = true;
                EventBusHolder.bus.register(this);
            }
        }

        @Deprecated
        public void unregister() {
            if (this.registered) {
                this.registered = false;
                EventBusHolder.bus.unregister(this);
            }
        }
    }
}
