package app.content.install;

import android.os.Message;

/**
 * Keeps only messages whose what field equals the given response id.
 */
public final class MessageWhatPredicate<T> implements m0.a.g0.h
{
    public final int what;

    public MessageWhatPredicate(int i) {
        this.what = i;
    }

    @Override // m0.a.g0.h
    public boolean test(Object obj) {
        Message message = (Message) obj;
        o0.v.c.k.e(message, "message");
        return message.what == this.what;
    }
}
