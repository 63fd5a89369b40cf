/*
 * Final pipeline stage that passes the previous stage's result to a ConsumerStep's sink.
 */
package app.plate.parse;

public abstract class ChainedStep<PrevResult> extends PipelineStage<PrevResult, Void, Void> {
    /**
     * Every error counts as recoverable.
     */
    @Override
    public boolean isRecoverable(Void error) {
        return true;
    }

    @Override
    public final void execute() {
        Object result = getResult();
        // hands the result to the consumer step's sink
        ((ConsumerStep) this).sink.invoke(result);
    }

    @Override
    public final void onCancel() {

    }
}
