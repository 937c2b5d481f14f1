/*
 * Lazily created singleton that copies a bundled plugin APK from the app's assets to external
 * storage and hands it to ApkHelper for installation when no package com.pay.sdk is present.
 * installIfNeeded checks for the package; on API 23 and above it asks for storage permission when
 * not granted, and otherwise it copies and installs. The host must forward the permission result
 * to handlePermissionResult, which repeats the copy-and-install once permission is granted. The
 * context and apk path are static and set by the first getInstance call only.
 */
package sdk.pay;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PayPluginInstaller {
    private static PayPluginInstaller instance;
    private final String jtAssetName = "PayPlugin.jt";
    private final String apkFileName = "PayPlugin.apk";
    private final String PACKAGE_NAME = "com.pay.sdk";
    /**
     * Holds the context from the first getInstance call; later calls with other contexts do not
     * replace it.
     */
    private static Context mContext;
    private ApkHelper pluginLoader;
    /**
     * Target path built as the external storage root, then a folder named after the package, then
     * PayPlugin.apk.
     */
    private static String apkPath;

    private PayPluginInstaller(Context context) {
        mContext = context;
        pluginLoader = new ApkHelper(context);
        String dirPath = Environment.getExternalStorageDirectory() + File.separator
                + mContext.getPackageName() + File.separator;
        apkPath = dirPath + apkFileName;
    }

    /**
     * The method lock and the inner block both guard creation. The context argument matters only
     * on the first call.
     */
    public static synchronized PayPluginInstaller getInstance(Context context) {
        if (instance == null) {
            synchronized (PayPluginInstaller.class) {
                if (instance == null) {
                    instance = new PayPluginInstaller(context);
                }
            }
        }
        return instance;
    }

    /**
     * Requested together, with request code 1, from installIfNeeded.
     */
    private static String[] permissions = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Copies the bundled plugin from the assets to the given path.
     *
     * @param pluginAbsolutePath absolute path of the plugin apk
     */
    private static void installPlugin(String pluginAbsolutePath) {

        InputStream in = null;

        // Any IOException from opening, creating directories or copying is only logged. The
        // callers still call installApk afterwards.
        try {
            PayLog.log("installPayPlugin path = " + pluginAbsolutePath);
            in = mContext.getAssets().open("PayPlugin.jt");

            File file = new File(pluginAbsolutePath);

            // Removes any earlier copy, so the checks below normally take the create-parent branch
            // and the file is written fresh.
            if (file.exists()) {
                file.delete();
            }

            if (file.exists()) {
                if (file.isDirectory()) {
                    throw new IOException("File '" + file + "' exists but is a directory");
                }
                if (file.canWrite() == false) {
                    throw new IOException("File '" + file + "' cannot be written to");
                }
            } else {
                File parent = file.getParentFile();
                if (parent != null) {
                    // mkdirs returns false when the folder already exists, so isDirectory confirms
                    // that case before failing.
                    if (!parent.mkdirs() && !parent.isDirectory()) {
                        throw new IOException("Directory '" + parent + "' could not be created");
                    }
                }
            }

            FileOutputStream out = new FileOutputStream(file, false);
            // A 4 KiB buffer is used for the stream copy.
            byte[] buffer = new byte[1024 * 4];
            try {
                StreamUtil.copyStream(in, out, buffer);
                // Closing inside the try lets a close error reach the IOException catch;
                // closeQuietly still closes the stream when copying throws.
                out.close();
            } finally {
                StreamUtil.closeQuietly(out);
            }
        } catch (IOException e) {
            PayLog.log("assetsToSD error");
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public final void installIfNeeded(Activity activity) {
        boolean isApkExist = pluginLoader.isApkExist(PACKAGE_NAME);
        if (!isApkExist) {
            // Runtime storage permission exists from API 23 (M). Older versions copy and install
            // at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)

                        != PackageManager.PERMISSION_GRANTED) {
                    // Returns without installing. The result arrives in the activity and must be
                    // passed to handlePermissionResult.
                    ActivityCompat.requestPermissions(activity,
                            permissions,
                            1);
                } else {
                    installPlugin(this.apkPath);
                    pluginLoader.installApk(this.apkPath);
                }
            } else {
                installPlugin(this.apkPath);
                pluginLoader.installApk(this.apkPath);
            }
        }
    }

    public final void handlePermissionResult(int[] grantResults) {
        if (grantResults.length == 0) {
            return; // an interrupted request is a cancellation
        }
        // Only the first result is read, which belongs to READ_EXTERNAL_STORAGE in the permissions
        // order.
        int grantResult = grantResults[0];
        switch (grantResult) {
            case PackageManager.PERMISSION_GRANTED:
                installPlugin(this.apkPath);
                pluginLoader.installApk(this.apkPath);
                break;
            default:
                Toast.makeText(mContext, "You rejected the SD card authority, WeChat will not be able to pay the normal use of", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Runs the same package check as installIfNeeded, with no side effects.
     */
    public final boolean isPluginInstalled() {
        return pluginLoader.isApkExist(PACKAGE_NAME);
    }
}
