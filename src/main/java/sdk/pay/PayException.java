/*
 * Installs itself as the JVM's default uncaught-exception handler and remembers the handler it
 * replaced. On a crash it starts a CrashToastRunnable on a fresh thread, then passes the same
 * thread and throwable on to the earlier handler.
 */
package sdk.pay;

import android.content.Context;

/**
 * Description: 未捕获异常处理：提示程序因异常退出，再交给原来的处理器
 */
public final class PayException implements Thread.UncaughtExceptionHandler
{
    Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    PayException()
    {
    }

    public static PayException getInstance()
    {
        return PayExceptionHolder.defaultException;
    }

    public void init(Context context)
    {
        mContext = context;
        // This check stops a repeated init from storing this object as its own predecessor, which
        // would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this)
        {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        new Thread(new CrashToastRunnable(this)).start();
        if (mDefaultHandler != null)
        {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
