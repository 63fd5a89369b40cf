/*
 * Handles the "later" button: it records SKIP as the screen's choice, reports it, tells the other
 * side through the reply messenger, and then refreshes the screen.
 */
package app.screens2;

import android.os.Message;
import android.os.RemoteException;
import android.view.View;

import app.text.ClickListener;

import com.obsatro.gplay.navapp.nds.R;

public final class LaterClickListener implements ClickListener {
    public final GarlaRoScreenImpl screen;

    public LaterClickListener(GarlaRoScreenImpl garlaRoScreenImpl) {
        this.screen = garlaRoScreenImpl;
    }

    @Override
    public final void onClick(View view) {
        GarlaRoScreenImpl garlaRoScreenImpl = this.screen;
        garlaRoScreenImpl.choice = GarlaRoScreenImpl.Choice.SKIP;
        garlaRoScreenImpl.reportChoice();
        Message message = Message.obtain();
        message.what = R.id.RESPONSE_LATER;
        try {
            // A RemoteException is swallowed so that refresh still runs when the receiving side is
            // gone.
            garlaRoScreenImpl.replyMessenger.send(message);
        } catch (RemoteException e) {
        }
        garlaRoScreenImpl.refresh();
    }
}
