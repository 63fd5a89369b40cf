/*
 * Declares the callback that receives SDL touch notifications.
 */
package app.sdl.touch;

import com.velrario.proxy.rpc.OnTouchEvent;

public interface TouchListener {
    void onTouchEvent(OnTouchEvent notification);
}
