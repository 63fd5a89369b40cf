/*
 * A consumer that runs when NetworkWaitSplashScreen is told the network is connected. It ignores
 * the value it receives. If the screen's arguments hold a "messenger", it sends that Messenger a
 * reconnected-response message, and then it always closes the screen.
 */
package app.screens2;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.obsatro.gplay.navapp.nds.R;

import io.reactivex.functions.Consumer;

public final class ReconnectedNotifier implements Consumer<Boolean> {
    public final NetworkWaitSplashScreen screen;

    public ReconnectedNotifier(NetworkWaitSplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void accept(Boolean connected) {
        NetworkWaitSplashScreen screen = this.screen;
        // Tell the waiting caller, if any, that the network is back
        if (screen.getArguments() != null && screen.getArguments().containsKey("messenger")) {
            Messenger messenger = (Messenger) screen.getArguments().getParcelable("messenger");
            Message message = Message.obtain();
            message.what = R.id.DIALOG_WAITING_FOR_NETWORK_RECONNECTED_RESPONSE;
            // A RemoteException from the send is swallowed, so the screen still closes when the
            // receiving side cannot be reached.
            try {
                messenger.send(message);
            } catch (RemoteException e) {}
        }
        screen.close();
    }
}
