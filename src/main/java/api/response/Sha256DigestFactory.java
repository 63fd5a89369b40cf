/*
 * Stateless supplier, shared through INSTANCE, that returns a new SHA-256 MessageDigest on each
 * get call, so callers never share digest state.
 */
package api.response;

import app.data.DeferredValue;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Set;

/**
 * Supplies a SHA-256 {@link MessageDigest}
 */
public final class Sha256DigestFactory implements DeferredValue {

    public static final Sha256DigestFactory INSTANCE = new Sha256DigestFactory();

    @Override
    public final Object get() throws NoSuchAlgorithmException {
        Set<Response.ResultCode> set = ApiClient.applicationErrors;
        // NoSuchAlgorithmException reaches the caller unchanged.
        MessageDigest digest = MessageDigest.getInstance("SHA-256");

        return digest;
    }
}
