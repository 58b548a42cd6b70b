package me.justin.commonlib.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short or long toast. A null message shows an empty toast.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
