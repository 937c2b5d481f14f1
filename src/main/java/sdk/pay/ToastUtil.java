/*
 * Reuses one static Toast and replaces its text on later calls, so the first context passed stays
 * bound to it.
 */
package sdk.pay;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {
    private static Toast toast;

    public static void showToast(Context context, String str) {
        if (toast == null) {
            toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        } else {
            toast.setText(str);
        }
        toast.show();
    }
}
