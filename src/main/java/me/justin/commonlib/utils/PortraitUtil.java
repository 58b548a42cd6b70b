package me.justin.commonlib.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helpers for a picked or taken portrait picture before it is cropped: a file path for the
 * picture, and an upright copy of it.
 */
public class PortraitUtil {
    private static final String FILE_PREFIX = "file://";

    private PortraitUtil() {
    }

    /**
     * A file:// Uri for the picture behind uri. A file Uri is returned as it is. For a content
     * Uri the media store's file path is used; when the provider gives none, the picture is copied
     * into the app's cache folder. Returns null when the picture can't be reached.
     */
    public static Uri changeUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath() == null ? null : Uri.fromFile(new File(uri.getPath()));
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String path = queryDataPath(context, uri);
        if (path != null && new File(path).canRead()) {
            return Uri.fromFile(new File(path));
        }
        return copyToCache(context, uri);
    }

    /**
     * The path of a file:// Uri text: the scheme is cut off and %-escapes are decoded.
     */
    public static String stripFileProtocol(String uriString) {
        if (uriString == null) {
            return null;
        }
        String path = uriString.startsWith(FILE_PREFIX) ? uriString.substring(FILE_PREFIX.length()) : uriString;
        return Uri.decode(path);
    }

    /**
     * Turns the picture upright by its EXIF orientation. An upright picture (or one that can't be
     * read) is returned as it is; a turned one is rotated into a new JPEG in the cache folder, and
     * that file is returned.
     */
    public static File checkFileDegree(Context context, File file) {
        int degree = readDegree(file);
        if (degree == 0) {
            return file;
        }
        Bitmap source = BitmapFactory.decodeFile(file.getPath());
        if (source == null) {
            return file;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        File out = new File(context.getCacheDir(), "upright_" + file.getName());
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            rotated.compress(Bitmap.CompressFormat.JPEG, 90, os);
            return out;
        } catch (IOException e) {
            return file;
        } finally {
            closeQuietly(os);
            if (rotated != source) {
                rotated.recycle();
            }
            source.recycle();
        }
    }

    private static int readDegree(File file) {
        try {
            ExifInterface exif = new ExifInterface(file.getPath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    @SuppressWarnings("deprecation")
    private static String queryDataPath(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                return index < 0 ? null : cursor.getString(index);
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static Uri copyToCache(Context context, Uri uri) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return Uri.fromFile(file);
        } catch (IOException | SecurityException e) {
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
