/*
 * Wraps a Context to launch the system installer for an APK file path and to ask the
 * PackageManager whether a package is present. Both methods log their argument through PayLog
 * before doing anything else.
 */
package sdk.pay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Description: apk操作工具类
 */
public final class ApkHelper
{
    /**
     * The constructor stores this without checking it, so it must be non-null before either method
     * is called.
     */
    protected Context mContext;

    public ApkHelper(Context context)
    {
        mContext = context;
    }

    /**
     * 安装apk
     *
     * @param apkPath apk路径
     * @throws NullPointerException 空指针异常
     */
    public final void installApk(String apkPath) throws NullPointerException {
        PayLog.log("installApk path = " + apkPath);
        if (TextUtils.isEmpty(apkPath))
        {
            throw new NullPointerException("install apk path cannot empty");
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        // A Context that is not an Activity cannot start an activity without this flag.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        File apkFile = new File(apkPath);

        install.setDataAndType(Uri.parse("file://" + apkFile),
            "application/vnd.android.package-archive");
        mContext.startActivity(install);
    }

    /**
     * 检查程序是否已经安装了
     *
     * @param packageName 包名
     * @return true(是) or false(否)
     */
    public final boolean isApkExist(String packageName)  {
        PayLog.log("checkApkExist packagename = " + packageName);
        if (TextUtils.isEmpty(packageName))
        {
            return false;
        }
        try
        {
            // GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled but still have
            // a data directory, so those count as existing too.
            mContext.getPackageManager().getApplicationInfo(packageName,
                PackageManager.GET_UNINSTALLED_PACKAGES);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // Only a failed lookup means the package is absent. Reaching the final return means
            // the lookup succeeded.
            return false;
        }
        return true;
    }
}
