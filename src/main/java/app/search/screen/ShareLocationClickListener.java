/*
 * Forwards a button click on the share-location panel to the messenger held by the owning
 * subscreen. It sends message code 1 for index 0 and code 2 for index 1.
 */
package app.search.screen;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;

import app.text.ClickListener;

public final class ShareLocationClickListener implements ClickListener {
    public final Object owner;
    // 0: contact button, 1: keyboard button
    public final int index;

    public ShareLocationClickListener(int i, Object obj) {
        this.index = i;
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        try {
            Messenger messenger;
            // In both cases the owner is cast to ShareLocationSubScreen, and nothing is sent while
            // its messenger is null, for example before restoreState has run or after onDestroy.
            switch (this.index) {
                case 0:
                    messenger = ((ShareLocationSubScreen) this.owner).messenger;
                    if (messenger != null) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        messenger.send(msg);
                        break;
                    }
                    break;
                case 1:
                    messenger = ((ShareLocationSubScreen) this.owner).messenger;
                    if (messenger != null) {
                        Message msg = Message.obtain();
                        msg.what = 2;
                        messenger.send(msg);
                        break;
                    }
                    break;
                default:
                    // An index other than 0 or 1 ends in a NullPointerException, because throwing
                    // null raises one.
                    throw null;
            }
        } catch (RemoteException e) {
            // A failed send reaches the click caller as the RemoteException itself, even though
            // onClick declares no checked exceptions.
            throw sneakyThrow(e);
        }
    }

    // rethrows the checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
