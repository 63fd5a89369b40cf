/*
 * Forms a singly linked chain of stages in which each stage holds its input in result and passes
 * its output to the next stage through deliver. Cancelling a stage cancels every stage after it,
 * and each stage's fields are guarded by its own lock.
 */
package app.plate.parse;

public abstract class PipelineStage<PrevStageType, NextStageType, ErrorCodeType> {
    public final Object lock = new Object();
    public boolean cancelled;
    /**
     * Set by chain; null means this is the last stage, and deliver then drops its output.
     */
    public PipelineStage<NextStageType, ?, ?> next;
    public PrevStageType result;

    /**
     * Holds this lock while cancelling the stages downstream, so locks are taken from head to
     * tail. onCancel runs after the later stages have been cancelled.
     */
    public final void cancel() {
        synchronized (lock) {
            cancelled = true;
            PipelineStage<NextStageType, ?, ?> localNext = next;
            if (localNext != null) {
                localNext.cancel();
            }
            onCancel();
        }
    }

    public final PrevStageType getResult() {
        synchronized (lock) {
            return result;
        }
    }

    public abstract boolean isRecoverable(ErrorCodeType error);

    public abstract void onCancel();

    /**
     * Runs execute on the caller's thread with no cancellation check.
     */
    public final void start() {
        execute();
    }

    /**
     * Returns nextStage so calls can be chained, as in a.chain(b).chain(c).
     */
    public <T, U> PipelineStage<NextStageType, T, U> chain(PipelineStage<NextStageType, T, U> nextStage) {
        synchronized (lock) {
            next = nextStage;
            return nextStage;
        }
    }

    public abstract void execute();

    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    public void deliver(NextStageType nextResult, ErrorCodeType error) {
        PipelineStage<NextStageType, ?, ?> localNext;
        synchronized (lock) {
            localNext = next;
        }
        // Hand the result over to the next stage and run it, unless this stage was cancelled
        if (localNext != null && isRecoverable(error) && !isCancelled()) {
            // The result is written under the next stage's lock, then execute runs on the
            // delivering thread outside every lock. An error that isRecoverable rejects stops the
            // chain at this stage.
            synchronized (localNext.lock) {
                localNext.result = nextResult;
            }
            localNext.execute();
        }
    }
}
