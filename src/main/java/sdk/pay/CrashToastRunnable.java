/*
 * Shows a short toast through the held PayException's mContext. It runs on a thread that has no
 * Looper, so it prepares one first and then enters the loop.
 */
package sdk.pay;

import android.os.Looper;
import android.widget.Toast;

final class CrashToastRunnable implements Runnable {

    CrashToastRunnable(PayException payException) {
        this.exception = payException;
    }

    @Override
    public final void run() {
        Looper.prepare();
        Toast.makeText(this.exception.mContext, "program quit caused by exception ", Toast.LENGTH_SHORT).show();
        // loop() blocks this thread while the Looper runs, so run does not return once the toast
        // has been shown.
        Looper.loop();
    }

    final PayException exception;
}
