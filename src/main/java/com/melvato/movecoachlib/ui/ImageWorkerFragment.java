package com.melvato.movecoachlib.ui;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.melvato.movecoachlib.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Scales and stores images. The work is blocking file and decode work, so callers run it off the
 * main thread.
 */
public class ImageWorkerFragment {
    /**
     * Authority of util.GenericFileProvider as the manifest declares it. Its paths (res/xml/file_paths)
     * cover the cache directory these images are stored in.
     */
    public static final String FILE_PROVIDER_AUTHORITY = "com.melvato.movecoachlib.fileprovider";

    /**
     * Longest side, in pixels, of a decoded image.
     */
    private static final int MAX_SIZE = 1024;

    /**
     * Decodes the image at uri (content or file), sampled down by a power of two until its longer
     * side is at most MAX_SIZE, so large camera photos fit in memory.
     */
    public static Bitmap decodeSampledBitmap(Uri uri) throws IOException {
        ContentResolver resolver = App.getContext().getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size.
        options.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * Writes bitmap into the cache directory as baseName plus the format's extension, replacing an
     * earlier file of that name.
     * @param shareable true for a content Uri other apps may be granted (e.g. for a share intent),
     *                  false for a plain file Uri for this app's own use
     */
    public static Uri storeImage(Bitmap bitmap, String baseName, Bitmap.CompressFormat format, int quality,
                                 boolean shareable) throws IOException {
        File file = new File(App.getContext().getCacheDir(), baseName + "." + format.name().toLowerCase());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, quality, out);
        }
        return shareable ? FileProvider.getUriForFile(App.getContext(), FILE_PROVIDER_AUTHORITY, file)
                : Uri.fromFile(file);
    }
}
