/*
 * Exercises helper code of the pay SDK shell and of SystemUtil outside any pay flow. The tests
 * cover channel JSON serialization, copying a stream to a file, cropping a bitmap to JPEG, reading
 * key-value pairs from an asset file, and detecting the WeChat and Alipay apps. Each test builds
 * its own inputs, and files go under a TemporaryFolder that JUnit deletes afterwards.
 */
package com.nordetia.jubaosdk.shell.internal;

import static com.ellevik.jjhall.TestHost.installApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.dorderel.channelcore.util.SystemUtil;
import com.nordetia.jubaosdk.common.core.Dispatcher;
import com.nordetia.jubaosdk.common.entity.SDKChannel;
import com.nordetia.jubaosdk.common.entity.serializer.SDKChannelsSerializer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void channelsReadAndWriteJson() {
        SDKChannelsSerializer serializer = new SDKChannelsSerializer();
        List<SDKChannel> channels = serializer.deserialization("[{\"payType\":3,\"payChannel\":\"wx\",\"channelType\":2,"
                + "\"successUrl\":\"http://ok.example\",\"sdkUpstream\":1,\"time\":\"30\",\"count\":\"5\",\"useHistory\":0,"
                + "\"srcSchemes\":\"weixin\",\"dstSchemes\":\"jjhall\"},{}]");
        assertEquals(2, channels.size());
        assertEquals(3, channels.get(0).optInt("payType"));
        assertEquals("jjhall", channels.get(0).optString("dstSchemes"));
        // An empty object still yields a channel: a missing int reads as −1 and a missing count as
        // "0".
        assertEquals(-1, channels.get(1).optInt("payType"));
        assertEquals("0", channels.get(1).optString("count"));

        String json = serializer.serialization(channels);
        // Serializing what was read back yields the same text, so a round trip loses no field.
        assertEquals(json, serializer.serialization(serializer.deserialization(json)));
        // Slashes in strings are written escaped as \/.
        assertTrue(json.contains("\"successUrl\":\"http:\\/\\/ok.example\""));
    }

    @Test
    public void streamIsWrittenToFile() throws Exception {
        File file = new File(folder.getRoot(), "plugin.bin");
        byte[] data = new byte[5000];
        for (int i = 0; i < data.length; i++) {
            // The cast wraps, so the bytes cycle through all 256 values and any misordered copy
            // would show.
            data[i] = (byte) i;
        }
        assertEquals(true, new StreamToFileCall(new Dispatcher(), new ByteArrayInputStream(data), file.getPath()).execute());
        assertTrue(java.util.Arrays.equals(data, Files.readAllBytes(file.toPath())));

        // The parent folder does not exist, so execute reports false instead of throwing.
        File unwritable = new File(folder.getRoot(), "missing/plugin.bin");
        assertEquals(false, new StreamToFileCall(new Dispatcher(), new ByteArrayInputStream(data), unwritable.getPath()).execute());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void jpegHoldsTopLeftSquare() {
        // The bitmap is 60 by 40, with a red 40 by 40 square at the left and blue beyond it.
        Bitmap wide = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.BLUE);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 40; y++) {
                wide.setPixel(x, y, Color.RED);
            }
        }
        // Passing false leaves the source bitmap usable; passing true recycles it once encoded.
        BitmapJpegUtil.toJpegBytes(wide, false);
        assertFalse(wide.isRecycled());
        byte[] bytes = BitmapJpegUtil.toJpegBytes(wide, true);
        assertTrue(wide.isRecycled());
        Bitmap jpeg = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The output is the 40 by 40 square of the shorter side, taken from the top left.
        assertEquals(40, jpeg.getWidth());
        assertEquals(40, jpeg.getHeight());
        // Point (35, 20) lies inside the red square near its right edge, and the loose thresholds
        // allow for JPEG loss.
        int corner = jpeg.getPixel(35, 20);
        assertTrue(Color.red(corner) > 200 && Color.blue(corner) < 60);
    }

    @Test
    public void assetPairsAndWalletApps() throws Exception {
        File apk = folder.newFile("channel.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/channel.txt"));
            // Each line splits at the colon, and two pairs are expected: the blank line ends
            // reading, so "later" never appears.
            zip.write("appid:100001\nchannel:jft\n\nlater:ignored\n".getBytes("UTF-8"));
        }
        // The zip is added as an asset path, and the Activity override hands this manager to
        // SystemUtil.
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        Activity activity = new Activity() {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        Map<String, String> pairs = SystemUtil.getDataByAssets(activity, "channel.txt", ":");
        assertEquals(2, pairs.size());
        assertEquals("100001", pairs.get("appid"));
        assertEquals("jft", pairs.get("channel"));

        // A fresh Robolectric environment has neither app installed, so both checks start false.
        assertFalse(SystemUtil.isWXAppInstalledAndSupported(RuntimeEnvironment.getApplication()));
        assertFalse(SystemUtil.isAlPayInstalledAndSupported(RuntimeEnvironment.getApplication()));
        installApp("com.tencent.mm");
        installApp("com.eg.android.AlipayGphone");
        assertTrue(SystemUtil.isWXAppInstalledAndSupported(RuntimeEnvironment.getApplication()));
        assertTrue(SystemUtil.isAlPayInstalledAndSupported(RuntimeEnvironment.getApplication()));
    }
}
