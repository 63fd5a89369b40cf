package app.nav.eta;

import app.data.ValueConsumer;

/**
 * Ends the migration on any error without inspecting the exception.
 */
public final class ErrorConsumer implements ValueConsumer {

    /**
     * The owning controller.
     */
    public final MapsController owner;

    /**
     * Creates a new {@link ErrorConsumer}.
     *
     * @param owner The owning controller.
     */
    public ErrorConsumer( final MapsController owner ) {
        this.owner = owner;
    }

    @Override
    public final void accept( final Object exception ) {
        StoreMigration.finish( owner.migration );
    }
}
