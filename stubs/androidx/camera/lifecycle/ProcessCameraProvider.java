// Stand-in for androidx.camera.lifecycle.ProcessCameraProvider (CameraX, not served here): called members only; the
// provider is ready at once and binding use cases to a lifecycle does nothing on a plain device.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.Executor;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    /** Stands in for the ListenableFuture CameraX returns (Guava is not on the class path); it is already done. */
    public static final class InstanceFuture {
        public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
        }

        public ProcessCameraProvider get() {
            return INSTANCE;
        }
    }

    public static InstanceFuture getInstance(Context context) {
        return new InstanceFuture();
    }

    public void unbindAll() {
    }

    public void bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
    }
}
