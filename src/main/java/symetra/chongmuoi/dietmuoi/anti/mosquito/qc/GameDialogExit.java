/*
 * Builds, but does not show, a leave-the-app dialog. It is worded in Vietnamese when the default
 * language is "vi" and in English otherwise.
 */
package symetra.chongmuoi.dietmuoi.anti.mosquito.qc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Locale;

/**
 * Asks whether to leave the app: one button finishes the activity, the other closes the dialog.
 */
public class GameDialogExit extends AlertDialog {
    public GameDialogExit(final Activity activity) {
        super(activity);
        boolean vi = Locale.getDefault().getLanguage().equals("vi");
        setMessage(vi ? "Bạn có muốn thoát ứng dụng?" : "Do you want to leave the app?");
        setButton(BUTTON_POSITIVE, vi ? "Thoát" : "Exit", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
        // The cast picks the listener overload of setButton, because a bare null would also fit
        // the Message overload. With no listener, the button only dismisses the dialog.
        setButton(BUTTON_NEGATIVE, vi ? "Ở lại" : "Stay", (OnClickListener) null);
    }
}
