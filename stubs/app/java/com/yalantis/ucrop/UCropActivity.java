// Stand-in for uCrop's crop screen (not rebuilt): no UI; it writes the square centre crop of the
// source image to the destination as JPEG and returns RESULT_OK with the output Uri.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    private static final String TAG = "UCropActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        int maxWidth = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxHeight = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        try {
            if (source == null || destination == null) {
                throw new IOException("missing source or destination");
            }
            Bitmap cropped = cropSquare(decode(source), maxWidth, maxHeight);
            write(cropped, destination);
            // Only the output Uri is returned here; uCrop also puts the crop's width, height and
            // offsets into the result intent.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (Exception e) {
            Log.d(TAG, "crop failed: " + e.getMessage());
            // A failed crop returns RESULT_CANCELED in this stub, unlike uCrop, which reports
            // failures with its own error result code and an error extra.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private Bitmap decode(Uri source) throws IOException {
        InputStream in = "file".equals(source.getScheme())
                ? new FileInputStream(new File(source.getPath()))
                : getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("cannot open " + source);
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("not an image: " + source);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    /** The largest centred square, scaled down to fit the max result size when one is set. */
    private static Bitmap cropSquare(Bitmap bitmap, int maxWidth, int maxHeight) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int x = (bitmap.getWidth() - side) / 2;
        int y = (bitmap.getHeight() - side) / 2;
        Bitmap square = Bitmap.createBitmap(bitmap, x, y, side, side);
        int target = side;
        if (maxWidth > 0) {
            target = Math.min(target, maxWidth);
        }
        if (maxHeight > 0) {
            target = Math.min(target, maxHeight);
        }
        if (target < side) {
            square = Bitmap.createScaledBitmap(square, target, target, true);
        }
        return square;
    }

    private void write(Bitmap bitmap, Uri destination) throws IOException {
        OutputStream out;
        if ("file".equals(destination.getScheme())) {
            File file = new File(destination.getPath());
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
        } else {
            out = getContentResolver().openOutputStream(destination);
        }
        if (out == null) {
            throw new IOException("cannot write " + destination);
        }
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("JPEG compression failed");
            }
        } finally {
            out.close();
        }
    }
}
