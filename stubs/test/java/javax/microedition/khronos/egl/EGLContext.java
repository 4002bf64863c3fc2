package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

import de.belrivex.gravitymission.device.Device;

/**
 * Device stand-in: replaces the phone's EGL driver, whose natives the Android host here cannot
 * run. getEGL() answers with the device's EGL proxy.
 */
public abstract class EGLContext {
    public static EGL getEGL() {
        return Device.proxy(EGL10.class);
    }

    public abstract GL getGL();
}
