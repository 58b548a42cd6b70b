package me.justin.douliao.mock;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the mock JSON files shipped in the app's assets.
 */
public class MockAssetReader {

    /**
     * The whole asset as UTF-8 text. A missing or unreadable asset fails with
     * IllegalStateException.
     */
    public static String read(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException("cannot read asset " + assetName, e);
        }
    }
}
