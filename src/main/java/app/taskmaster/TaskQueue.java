/*
 * Keeps a linked list of tasks for a scheduler and releases them one at a time: a task becomes
 * current only through pollNext and stays current until its finish callback clears it. advance
 * drops finished head tasks and readies an idle head, and whenever it reports a ready head the
 * scheduler's worker thread is woken so it can poll. queueLock guards the list and the hand-out of
 * current, while stateLock guards paused.
 */
package app.taskmaster;

import java.util.ArrayList;
import java.util.List;

public class TaskQueue {
    public QueueNode<Task> head;
    public QueueNode<Task> tail;
    /**
     * Task handed out by pollNext and not yet finished; while it is set, pollNext hands out
     * nothing, so this queue runs one task at a time.
     */
    public Task current = null;
    public boolean paused = false;
    public final Object queueLock = new Object();
    public final Object stateLock = new Object();
    /**
     * Attached to each task that pollNext makes current; when it fires it detaches itself, frees
     * the current slot and readies the next head.
     */
    public final Task.Callback removeListener = new Task.Callback() {
        @Override
        public final void onFinished(Task task) {
            task.setCallback(null);
            if (task == current) {
                current = null;
            }
            dispatchIfReady();
        }
    };

    public final String name;
    public final boolean sticky;
    public final QueueListener listener;

    public TaskQueue(String name, int concurrentTasks, boolean sticky, QueueListener listener) {
        this.name = name;
        this.sticky = sticky;
        this.listener = listener;
    }

    public void insert(Task task, boolean front) {
        synchronized (queueLock) {
            if (task == null) {
                throw new NullPointerException();
            }
            String name = task.getName();
            if (head == null || tail == null) {
                head = new QueueNode<Task>(task, head, tail);
                tail = head;
            } else if (front) {
                // The displaced head goes back to state 0, so advance readies the new head
                // instead; it was waiting, not running, because pollNext unlinks the current task
                // from the list.
                head.value.setCallback(null);
                head.value.switchStates(0);
                head = new QueueNode<Task>(task, null, head);
                if (tail == null) {
                    tail = head;
                }
            } else {
                tail.next = new QueueNode<Task>(task, tail, null);
                tail = tail.next;
            }
        }
        // If it's one task in the queue, dispatch it
        if ((head == tail || front) && current == null) {
            // advance can switch an idle head to ready, and only then is the worker woken; the
            // listener must be a TaskQueueCallback or the cast fails.
            if (advance()) {
                if (listener != null) {
                    TaskScheduler.WorkerThread worker = ((TaskQueueCallback) listener).scheduler.worker;
                    if (worker != null) {
                        worker.notifyWorker();
                    }
                }
            }
        }
    }

    /**
     * Returns true when the head is ready after advance, waking the scheduler's worker so it can
     * poll this queue; false leaves the worker as it is.
     */
    public final boolean dispatchIfReady() {
        if (advance()) {
            if (listener != null) {
                TaskScheduler.WorkerThread worker = ((TaskQueueCallback) listener).scheduler.worker;
                if (worker != null) {
                    worker.notifyWorker();
                }
            }
            return true;
        }
        return false;
    }

    public void clear() {
        synchronized (queueLock) {
            if (head != null) {
                QueueNode<Task> node = head;
                // Walks every node, so each queued task gets an onError call.
                while (node != null) {
                    node.value.onError();
                    node = node.next;
                }
                head = null;
                tail = null;
            }
        }
        // The removal runs under the scheduler's lock, which nextTask also holds while walking
        // queues, so it cannot interleave with that walk; current is left untouched.
        if (listener != null) {
            // remove this queue from the scheduler
            TaskScheduler scheduler = ((TaskQueueCallback) listener).scheduler;
            synchronized (scheduler.lock) {
                scheduler.queues.remove(this);
            }
        }
    }

    /**
     * Copies the waiting tasks in order; the current task is not included because pollNext has
     * already unlinked it.
     */
    public List<Task> snapshot() {
        synchronized (queueLock) {
            QueueNode<Task> node = head;
            ArrayList<Task> list = new ArrayList<Task>();
            while (node != null) {
                list.add(node.value);
                node = node.next;
            }
            return list;
        }
    }

    /**
     * Only pollNext reads paused, so inserts and advance still work while paused, but no task is
     * handed out until resume.
     */
    public void pause() {
        synchronized (stateLock) {
            paused = true;
        }
    }


    /**
     * Takes the ready head task as the current one and moves the head past it and past any
     * following finished tasks (state 202).
     */
    public Task pollNext() {
        synchronized (stateLock) {
            if (paused) {
                return null;
            }
        }

        synchronized (queueLock) {
            QueueNode<Task> node = head;

            if (node == null) {
                return null;
            }
            // 16 is the ready state
            if (node.value.getState() != 16) {
                node.value.getState();
                return null;
            }
            if (current != null) {
                return null;
            }

            // Example: head A(16), B(202), C(0) makes A current and leaves C as head; with no C,
            // head and tail both become null.
            QueueNode<Task> first = node;
            node = node.next;
            while (node != null && node.value != null && node.value.getState() == 202) {
                String taskName = node.value.name;
                node = node.next;
            }
            if (node == null) {
                tail = null;
            }
            head = node;

            current = first.value;
            if (current != null) {
                // The callback clears 'current' and dispatches the next task once this one finishes.
                current.setCallback(removeListener);
            }
            return current;
        }
    }

    /**
     * Drops finished tasks (state 202) from the head and switches an idle head task (state 0)
     * to ready (state 16). Returns whether the head task is ready.
     */
    public boolean advance() {
        synchronized (queueLock) {
            if (head == null) {
                return false;
            }
            Task task = head.value;
            if (task == null) {
                return false;
            }
            int state = task.getState();
            while (head != null && state != 16) {
                if (state == 202) {
                    head = head.next;
                    if (head == null) {
                        tail = null;
                    } else {
                        state = head.value.getState();
                    }
                } else if (state == 0) {
                    task.switchStates(16);
                    break;
                }
            }
            // The state is read from whatever node is head now, so a head just switched from 0 to
            // 16 counts as ready.
            return head != null && head.value.getState() == 16;
        }
    }

    public void resume() {
        synchronized (stateLock) {
            paused = false;
        }
        // Wakes the worker only if the head is ready; otherwise a later insert or a finishing task
        // does it.
        dispatchIfReady();
    }

    /**
     * Node of the singly linked task list; the previous node is not stored.
     */
    public final class QueueNode<E> {
        public final E value;
        public QueueNode<E> next;

        public QueueNode(E value, QueueNode<E> previous, QueueNode<E> next) {
            this.value = value;
            this.next = next;
        }
    }

    public interface QueueListener {
    }
}
