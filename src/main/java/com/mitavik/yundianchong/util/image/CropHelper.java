/*
 * Helpers for the system crop and for compressing images. A caller that implements CropHandler
 * builds the crop intent from its CropParams, starts it, and passes the activity result to
 * handleResult. handleResult checks the file written to params.uri and calls back onCancel,
 * onPhotoCropped, onCompressed or onFailed. compress decodes a downsampled bitmap, optionally
 * turns it upright from the EXIF orientation, scales it into the box and writes it to a new file
 * in Config.PIC_PATH.
 */
package com.mitavik.yundianchong.util.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.mitavik.yundianchong.application.AppContext;
import com.mitavik.yundianchong.application.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Crop helpers; generateUri gives each crop its own output file.
 */
public class CropHelper {

    public static final String CROP_FOLDER = "crop";

    /**
     * Uri of a new file crop_TIME.jpg in the crop folder under Config.BASE_PATH (the app's cache
     * folder when that cannot be made). The folder is created, the file is not.
     */
    public static Uri generateUri() {
        File folder = new File(Config.BASE_PATH, CROP_FOLDER);
        // The cache folder is used only when the folder is missing, cannot be made and the
        // application object exists; otherwise the first path is kept even if it was not made.
        if (!folder.exists() && !folder.mkdirs() && AppContext.getInstance() != null) {
            folder = new File(AppContext.getInstance().getCacheDir(), CROP_FOLDER);
            folder.mkdirs();
        }
        String name = "crop_" + System.currentTimeMillis() + ".jpg";
        return Uri.fromFile(new File(folder, name));
    }

    /**
     * Request code of the system crop started with buildCropIntent.
     */
    public static final int REQUEST_CROP = 127;

    public static final String ACTION_CROP = "com.android.camera.action.CROP";

    /**
     * System crop of the source image as the params say; the crop writes to params.uri.
     */
    public static Intent buildCropIntent(CropParams params, Uri source) {
        Intent intent = new Intent(ACTION_CROP);
        intent.setDataAndType(source, params.type);
        intent.putExtra("crop", params.crop);
        intent.putExtra("scale", params.scale);
        intent.putExtra("aspectX", params.aspectX);
        intent.putExtra("aspectY", params.aspectY);
        intent.putExtra("outputX", params.outputX);
        intent.putExtra("outputY", params.outputY);
        intent.putExtra("return-data", params.returnData);
        intent.putExtra("outputFormat", params.outputFormat);
        intent.putExtra("noFaceDetection", params.noFaceDetection);
        intent.putExtra("scaleUpIfNeeded", params.scaleUpIfNeeded);
        // The crop writes here, and handleResult later reads the file from getCropParams().uri, so
        // params.uri must not change until the result arrives.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
        // Lets the crop app read the source and write to the output Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * Hands the crop's result to the handler: onCancel when cancelled; onPhotoCropped(params.uri)
     * then onCompressed(compressed file) when the cropped file is there; onFailed otherwise.
     * Results of other requests are ignored.
     */
    public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
        // A null handler or another request code leaves the result untouched, so callers can pass
        // every result through.
        if (handler == null || requestCode != REQUEST_CROP) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            handler.onCancel();
            return;
        }
        // Other result codes, such as custom ones, are dropped without any callback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        CropParams params = handler.getCropParams();
        if (params == null || params.uri == null) {
            handler.onFailed("裁剪图片失败");
            return;
        }
        File cropped = new File(params.uri.getPath());
        // An OK result with a missing or empty output file counts as a failed crop.
        if (!cropped.exists() || cropped.length() == 0) {
            handler.onFailed("裁剪图片失败");
            return;
        }
        handler.onPhotoCropped(params.uri);
        if (!params.compress) {
            // Without compression, the cropped file itself is handed on.
            handler.onCompressed(params.uri);
            return;
        }
        File compressed = compress(params, cropped.getAbsolutePath());
        if (compressed == null) {
            handler.onFailed("图片压缩失败");
        } else {
            handler.onCompressed(Uri.fromFile(compressed));
        }
    }

    /**
     * Writes the image, turned upright when params.rotateToCorrectDirection and scaled down to fit
     * compressWidth x compressHeight (the box turned with the image), in params.outputFormat at
     * compressQuality into a new file in Config.PIC_PATH. Null when the image can't be read or
     * written.
     */
    public static File compress(CropParams params, String sourcePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, options);
        // Bounds-only decode, so no pixels are loaded; a file that cannot be decoded as an image
        // leaves non-positive sizes.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // The long side is compared with the long side and the short with the short, so a portrait
        // photo fits a landscape box.
        int boxLong = Math.max(params.compressWidth, params.compressHeight);
        int boxShort = Math.min(params.compressWidth, params.compressHeight);
        int imgLong = Math.max(options.outWidth, options.outHeight);
        int imgShort = Math.min(options.outWidth, options.outHeight);
        // Powers of two keep the decode cheap; the exact size comes from the scale below.
        int sample = 1;
        // Doubles the sample while the halved image still covers the box. For 4000x3000 into
        // 1280x720, a sample of 2 gives 2000x1500, which still covers the box. A sample of 4 would
        // give 1000, which is less than 1280, so the sample stays 2.
        while (imgLong / (sample * 2) >= boxLong && imgShort / (sample * 2) >= boxShort) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, options);
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        int degree = params.rotateToCorrectDirection ? readDegree(sourcePath) : 0;
        if (degree != 0) {
            matrix.postRotate(degree);
        }
        // Continuing the example, 1280/2000 is 0.64 and 720/1500 is 0.48, so the smaller 0.48
        // scales 2000x1500 to 960x720; an image already inside the box is never enlarged.
        float scale = Math.min((float) boxLong / Math.max(bitmap.getWidth(), bitmap.getHeight()),
                (float) boxShort / Math.min(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            matrix.postScale(scale, scale);
        }
        if (!matrix.isIdentity()) {
            Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap may hand back the same bitmap, which then must not be recycled.
            if (turned != bitmap) {
                bitmap.recycle();
                bitmap = turned;
            }
        }

        Bitmap.CompressFormat format;
        try {
            // Accepts constant names such as JPEG, PNG or WEBP; any other name, or null, falls
            // back to JPEG.
            format = Bitmap.CompressFormat.valueOf(params.outputFormat);
        } catch (RuntimeException e) {
            format = Bitmap.CompressFormat.JPEG;
        }
        // For example, PNG gives png and WEBP gives webp.
        String suffix = format == Bitmap.CompressFormat.JPEG ? "jpg" : format.name().toLowerCase(Locale.US);
        File folder = new File(Config.PIC_PATH);
        // A folder that cannot be made surfaces as an IOException when the stream opens, and the
        // method returns null.
        folder.mkdirs();
        File out = new File(folder, "IMG_" + System.currentTimeMillis() + "." + suffix);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            // The quality is ignored for lossless PNG.
            if (!bitmap.compress(format, params.compressQuality, fos)) {
                out.delete();
                return null;
            }
            fos.flush();
            return out;
        } catch (IOException e) {
            out.delete();
            return null;
        } finally {
            // The bitmap is recycled on every path after decoding; only the file is returned.
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Clockwise rotation the image's EXIF orientation asks for, 0 when it has none.
     */
    private static int readDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Mirrored orientations fall to the default and count as 0.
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
        } catch (Exception e) {
            // An unreadable header counts as upright.
            return 0;
        }
    }
}
