package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/**
 * Device stand-in: an empty GL in place of the phone's native one.
 */
public class GLImpl implements GL {
}
