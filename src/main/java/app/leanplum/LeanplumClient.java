package app.leanplum;

/**
 * Interface to Leanplum lib.
 */
public final class LeanplumClient {
}
