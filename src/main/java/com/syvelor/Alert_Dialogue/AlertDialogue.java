package com.syvelor.Alert_Dialogue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

/**
 * Image helpers for the dialogs.
 */
public class AlertDialogue {

    private Activity activity;

    public AlertDialogue(Activity activity) {
        this.activity = activity;
    }

    /**
     * Turns the bitmap by the EXIF orientation of the file it was read from; a bitmap without one,
     * or a file that can't be read, comes back as it is.
     */
    public Bitmap rotateImage(String path, Bitmap bitmap) {
        try {
            // A file without the tag reads as ORIENTATION_NORMAL and comes back unchanged.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Matrix matrix = new Matrix();
            // Only plain turns are undone; flipped or transposed orientations fall to the else.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
                matrix.postRotate(90);
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                matrix.postRotate(180);
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
                matrix.postRotate(270);
            else
                return bitmap;
            // Builds a new bitmap, so a 4000x3000 image turned by 90 comes back 3000x4000; the
            // filter smooths the result.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            return bitmap;
        }
    }
}
