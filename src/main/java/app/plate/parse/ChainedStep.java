package app.plate.parse;

/**
 * Step that forwards its result to a ConsumerStep's sink; the cast in execute means only
 * ConsumerStep subclasses can run.
 */
public abstract class ChainedStep<PrevResult> extends BaseStep {
    @Override
    public boolean validateInput(Object matchResult) {
        // The cast throws ClassCastException unless the input is null, which is the only Void
        // value.
        Void ignored = (Void) matchResult;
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
