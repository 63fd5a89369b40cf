package app.dam.cache;

import m0.a.x;

/**
 * Provides a way to fetch a token.
 * @param <T> the data representing the token.
 */
public interface TokenFetcher<T> {
    /**
     * Fetches a token.
     * @param status the current token, or null if there is none.
     * @return the fetched token.
     */
    x<T> fetch(T status);
}
