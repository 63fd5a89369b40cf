package app.mivara;

/**
 * Marker interface. Callers cast an instance to MivaRaController to reach its state.
 */
public interface MivaRaControl {

}
