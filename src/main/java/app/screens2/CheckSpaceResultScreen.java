/*
 * Result dialog whose message comes from its arguments bundle: a string resource id, plus map
 * names formatted into that string. The base configuration runs first, and this message is then
 * set on the same builder.
 */
package app.screens2;

import android.content.Context;
import android.os.Bundle;

import com.obsatro.navui.appkit.CheckSpaceResultDialog;

import app.screens.AppContext;
import app.task2.TaskMarker;
import app.ui.dialog.DialogBuilder;

public class CheckSpaceResultScreen extends ResultDialogController implements CheckSpaceResultDialog {
    public CheckSpaceResultScreen(AppContext armAgent) {
        super(armAgent);
    }

    @Override
    public void configureDialog(Context context, TaskMarker builder) {
        super.configureDialog(context, builder);
        // The replacing map name is passed as both the first and the third format argument, so the
        // resource string can refer to it at either position.
        Bundle arguments = getArguments();
        ((DialogBuilder) builder).setMessage(context.getResources().getString(arguments.getInt("MESSAGE_LABEL_ID"), arguments.getString("REPLACING_MAP_NAME"), arguments.getString("REPLACED_MAP_NAME"), arguments.getString("REPLACING_MAP_NAME")));
    }
}
