/*
 * RxJava error consumer that ignores the error it receives and forwards the host screen to the
 * fail screen. The intent's action is FailScreen's simple class name, and it carries an int[4]
 * custom-animation extra.
 */
package app.screens2;

import android.content.Intent;

import com.obsatro.navui.appkit.FailScreen;

import app.screens.BaseScreen;

public final class FailScreenErrorHandler implements io.reactivex.functions.Consumer {

    public final TomTomShopScreen2 host;

    @Override
    public final void accept(Object throwable) {
        BaseScreen screen = this.host;
        String failScreenName = FailScreen.class.getSimpleName();
        Intent intent = new Intent(failScreenName);
        intent.putExtra("navui-appscreen-custom-animation", new int[4]);
        screen.forward(intent);
    }

    public FailScreenErrorHandler(TomTomShopScreen2 host) {
        this.host = host;
    }
}
