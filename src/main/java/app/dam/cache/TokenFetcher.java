package app.dam.cache;

import io.reactivex.Single;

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
    Single<T> fetch(T status);
}
