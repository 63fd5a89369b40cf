package d.a.a.task.state;

/**
 * Represents an entity which can be canceled externally by calling cancel.
 */
public interface Cancelable {

    /**
     * Cancel the entity.
     */
    public abstract void cancel();
    
}
