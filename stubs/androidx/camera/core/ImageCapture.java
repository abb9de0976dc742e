// Stand-in for androidx.camera.core.ImageCapture (CameraX, not served here): a plain device; a capture writes a small
// placeholder JPEG through the ContentResolver of the output options and reports it saved.
package androidx.camera.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Size;

import java.io.OutputStream;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;
    public static final int ERROR_FILE_IO = 1;

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class OutputFileOptions {
        final ContentResolver contentResolver;
        final Uri saveCollection;
        final ContentValues contentValues;

        OutputFileOptions(ContentResolver contentResolver, Uri saveCollection, ContentValues contentValues) {
            this.contentResolver = contentResolver;
            this.saveCollection = saveCollection;
            this.contentValues = contentValues;
        }

        public static final class Builder {
            private final ContentResolver contentResolver;
            private final Uri saveCollection;
            private final ContentValues contentValues;

            public Builder(ContentResolver contentResolver, Uri saveCollection, ContentValues contentValues) {
                this.contentResolver = contentResolver;
                this.saveCollection = saveCollection;
                this.contentValues = contentValues;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(contentResolver, saveCollection, contentValues);
            }
        }
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        public OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    /**
     * The callback runs whether or not the use case is bound to a camera, and no rotation,
     * resolution or capture mode is applied. In CameraX, an ImageCapture that is not bound to a
     * camera reports an error through onError instead of saving.
     */
    public void takePicture(OutputFileOptions outputFileOptions, Executor executor, OnImageSavedCallback callback) {
        executor.execute(() -> {
            try {
                Uri uri = outputFileOptions.contentResolver.insert(outputFileOptions.saveCollection, outputFileOptions.contentValues);
                if (uri == null) {
                    throw new IllegalStateException("insert returned no uri for " + outputFileOptions.saveCollection);
                }
                Bitmap placeholder = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
                placeholder.eraseColor(Color.GRAY);
                try (OutputStream out = outputFileOptions.contentResolver.openOutputStream(uri)) {
                    placeholder.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                callback.onImageSaved(new OutputFileResults(uri));
            } catch (Exception e) {
                callback.onError(new ImageCaptureException(ERROR_FILE_IO, "Failed to write the capture: " + e.getMessage(), e));
            }
        });
    }

    public static final class Builder {
        /**
         * Each setter here ignores its argument, while the CameraX builder records it in the use
         * case's configuration.
         */
        public Builder setTargetResolution(Size size) {
            return this;
        }

        public Builder setCaptureMode(int captureMode) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
