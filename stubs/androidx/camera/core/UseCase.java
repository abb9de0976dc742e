// Stand-in for androidx.camera.core.UseCase (CameraX, not served here): the common type of Preview and ImageCapture.
package androidx.camera.core;

public abstract class UseCase {
}
