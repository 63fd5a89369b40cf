/*
 * Carries the iSignOnTokens interface over the reflection framework. Incoming message 0x01 is
 * decoded into a GetAccessToken call on the bound handler. Outgoing AccessToken (0xB) and
 * AccessTokenRevoked (0xC) calls are written after the interface id 0xB8 (184) into one reused
 * XdrWriter and then posted. Tokens are written as three UTF-8 strings, in the same order they are
 * read.
 */
package d.a.h.signontokens;

import app.reflection.ChannelFailureException;
import app.reflection.InactiveInterfaceException;
import app.reflection.InterfaceHandler;
import app.reflection.InterfaceProxy;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;
import app.reflection.ReflectionFramework;
import app.reflection.ShortDataException;
import app.reflection.UnknownFunctionException;
import app.reflection.XdrReader;
import app.reflection.XdrWriter;

public final class SignOnTokensProxy extends InterfaceProxy implements SignOnTokensApi {
    /**
     * Reused and reset by each outgoing call, so calls must not overlap.
     */
    private XdrWriter buffer;
    private SignOnTokensHandler2 handler = null;


    public SignOnTokensProxy(ReflectionFramework framework) {
        super(framework);
        buffer = new XdrWriter();
    }

    @Override
    public final void __bindPeer(InterfaceHandler peer) {
        this.handler = (SignOnTokensHandler2) peer;
    }

    @Override
    public final int __handleMessage(XdrReader __reader, long __size) throws InactiveInterfaceException, MarshalException, ShortDataException, UnknownFunctionException {
        // Until a handler is bound, every incoming message is refused.
        if (handler == null) {
            throw new InactiveInterfaceException("iSignOnTokens is inactive");
        }
        short ___tempVar___1 = __reader.readUint8();
        if (___tempVar___1 == 0x01) {
            short group;
            group = __reader.readUint8();
            String providerId;
            providerId = __reader.readUtf8String(0x100);
            SignOnToken token;
            // A presence flag comes before the token, and false gives the handler a null token.
            boolean ___tempVar___2 = __reader.readBool();
            if (___tempVar___2 == false) {
                token = null;
            } else {
                String token_tokenValue;
                // The token value is read with a bound of 0x1000, and the provider and service
                // strings with 0x100.
                token_tokenValue = __reader.readUtf8String(0x1000);
                String token_providerId;
                token_providerId = __reader.readUtf8String(0x100);
                String token_tokenService;
                token_tokenService = __reader.readUtf8String(0x100);
                token = new SignOnToken(token_tokenValue, token_providerId, token_tokenService);
            }
            handler.GetAccessToken(group, providerId, token);
        } else {
            // 0x01 is the only incoming function code; any other code throws.
            throw new UnknownFunctionException();
        }
        return __reader.bytesConsumed();
    }

        private static void writeToken(XdrWriter buffer, SignOnToken token) throws MalformedParameterException, MarshalException {
            // Outgoing tokens are required, unlike incoming ones, and are written without a
            // presence flag.
            if (token == null) {
                throw new MalformedParameterException();
            }
            buffer.writeUtf8String(token.tokenValue, 0x1000);
            buffer.writeUtf8String(token.providerId, 0x100);
            buffer.writeUtf8String(token.tokenService, 0x100);
        }

    /**
     * Layout: interface id, code 0xB, group, expiryAdvice, the token strings, then status, with
     * each number written as a uint8.
     */
    public final void AccessToken(short group, short expiryAdvice, SignOnToken token, short status) throws MalformedParameterException, ChannelFailureException, MarshalException {
        buffer.resetPosition();
        buffer.writeUint16(0xB8); // Id of this interface
        buffer.writeUint8((short) 0xB);
        buffer.writeUint8(group);
        buffer.writeUint8(expiryAdvice);
        writeToken(buffer, token);
        buffer.writeUint8(status);
        __postMessage(buffer, buffer.getSize());
    }


    public final void AccessTokenRevoked(SignOnToken token) throws MalformedParameterException, ChannelFailureException, MarshalException {
        buffer.resetPosition();
        buffer.writeUint16(0xB8); // Id of this interface
        buffer.writeUint8((short) 0xC);
        writeToken(buffer, token);
        __postMessage(buffer, buffer.getSize());
    }

}
