/*
 * Drives AndroidLauncher under Robolectric with proxy GL and EGL objects, so tests can step, tap
 * and print screens. launch sets up logging and media info; start builds the activity and gives
 * the graphics backend its GL proxies before the surface callbacks. Each frame sets the last frame
 * time so that one draw counts as 1/60 s, and restart tears the activity down and calls start
 * again.
 */
package de.belrivex.gravitymission.device;

import android.os.Looper;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import de.belrivex.gravitymission.AndroidLauncher;
import de.belrivex.gravitymission.GravityMission;
import de.belrivex.gravitymission.screens.StagedScreen;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

/**
 * Device stand-in: plays the phone's part that the Android host here lacks (EGL, GL, the GL
 * surface and thread, the touch screen) and runs AndroidLauncher from a list of steps:
 * "wait S" (S seconds of 1/60 s frames), "tap X Y" (stage coordinates of the current screen),
 * "back", "restart" (finish the activity and launch a new one on the same phone data) and "show"
 * (print the current screen's actors). Steps are separated by ';'.
 */
public class Device {
    public static final int WIDTH = 480, HEIGHT = 800;
    private static final AtomicInteger ids = new AtomicInteger(1);
    private ActivityController<AndroidLauncher> controller;
    private AndroidGraphics graphics;
    private GL10 gl10;

    public static Device launch() {
        ShadowLog.stream = System.out;
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                // Every media file reports a length of 1000 ms whatever its source, where a real
                // player reads it from the file.
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        Device d = new Device();
        d.start();
        return d;
    }

    private void start() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        graphics = (AndroidGraphics) launcher().getGraphics();
        GL20 gl = proxy(GL20.class);
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        set("gl20", gl);
        gl10 = proxy(GL10.class);
        graphics.onSurfaceCreated(gl10, null);
        graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
    }

    public AndroidLauncher launcher() {
        return controller.get();
    }

    public GravityMission game() {
        return GravityMission.instance;
    }

    public StagedScreen screen() {
        return (StagedScreen) game().getScreen();
    }

    public Device run(String steps) {
        for (String step : steps.split("[;\n]")) {
            String[] w = step.trim().split("\\s+");
            if ("wait".equals(w[0])) waitSeconds(Float.parseFloat(w[1]));
            else if ("tap".equals(w[0])) tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
            else if ("back".equals(w[0])) back();
            else if ("restart".equals(w[0])) restart();
            else if ("show".equals(w[0])) System.out.print(show());
            else if (!w[0].isEmpty()) throw new IllegalArgumentException("unknown step: " + step);
        }
        return this;
    }

    /**
     * The backend reads the host's fake clock (robolectric.properties instruments it), which
     * stands still during a frame, so each frame is exactly 1/60 s.
     */
    public void frame() {
        set("lastFrameTime", ShadowSystem.nanoTime() - 1000000000L / 60);
        graphics.onDrawFrame(gl10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void waitSeconds(float s) {
        for (int i = 0; i < Math.round(s * 60); i++) frame();
    }

    public void tap(float x, float y) {
        Vector2 v = screen().getStage().stageToScreenCoordinates(new Vector2(x, y));
        touch(MotionEvent.ACTION_DOWN, v);
        frame();
        touch(MotionEvent.ACTION_UP, v);
        frame();
    }

    private void touch(int action, Vector2 v) {
        long now = android.os.SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, v.x, v.y, 0);
        graphics.getView().dispatchTouchEvent(e);
        e.recycle();
    }

    public void back() {
        launcher().onBackPressed();
        frame();
    }

    /**
     * Finishing waits for the GL thread's frame, which a helper thread draws here.
     */
    public void restart() {
        final AtomicBoolean done = new AtomicBoolean(false);
        Thread glThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!done.get()) {
                    // Draws only while the backend's pause or destroy flag is set, doing the part
                    // a phone's GL thread would do when it answers those requests.
                    if (flag("pause") || flag("destroy")) graphics.onDrawFrame(gl10);
                    Thread.yield();
                }
            }
        });
        glThread.start();
        launcher().finish();
        controller.pause().stop().destroy();
        done.set(true);
        try {
            glThread.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        start();
    }

    private boolean flag(String name) {
        try {
            return field(name).getBoolean(graphics);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void set(String name, Object value) {
        try {
            field(name).set(graphics, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(String name) {
        try {
            Field f = AndroidGraphics.class.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The current screen's class and every actor on its stage, groups' children indented.
     */
    public String show() {
        StringBuilder sb = new StringBuilder("screen " + screen().getClass().getSimpleName() + "\n");
        for (Actor a : screen().getStage().getActors()) show(a, "  ", sb);
        return sb.toString();
    }

    private void show(Actor a, String indent, StringBuilder sb) {
        sb.append(indent).append(a.getClass().getSimpleName().isEmpty() ? a.getClass().getName() : a.getClass().getSimpleName())
                .append(" at ").append((int) a.getX()).append(",").append((int) a.getY())
                .append(" size ").append((int) a.getWidth()).append("x").append((int) a.getHeight());
        if (!a.getColor().equals(Color.WHITE)) sb.append(" color ").append(a.getColor());
        describe(a, "text", "image", sb);
        // a button's caption and icon are drawn by the button, not as its children
        for (String name : new String[]{"caption", "img"}) {
            try {
                Field f = a.getClass().getDeclaredField(name);
                f.setAccessible(true);
                if (f.get(a) instanceof Actor) describe((Actor) f.get(a), "caption", "icon", sb);
            } catch (ReflectiveOperationException e) {
                // not a button
            }
        }
        sb.append("\n");
        if (a instanceof Group) {
            for (Actor c : ((Group) a).getChildren()) show(c, indent + "  ", sb);
        }
    }

    private static void describe(Actor a, String text, String image, StringBuilder sb) {
        if (a instanceof ProgressBar) sb.append(" value ").append(((ProgressBar) a).getValue());
        if (a instanceof Label) sb.append(" ").append(text).append(" \"").append(((Label) a).getText()).append("\"");
        if (a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable) {
            Object data = ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion().getTexture().getTextureData();
            if (data instanceof FileTextureData)
                sb.append(" ").append(image).append(" ").append(((FileTextureData) data).getFileHandle().path());
        }
    }

    /**
     * EGL and GL proxies: one EGL config, new ids for glGen and glCreate, compile and link succeed,
     * the version is OpenGL ES 2.0, and every other call answers 0, false, "" or null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T proxy(Class<T> type) {
        return (T) Proxy.newProxyInstance(Device.class.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> answer(p, m, args));
    }

    private static Object answer(Object p, Method m, Object[] args) {
        String n = m.getName();
        Class<?> r = m.getReturnType();
        if (m.getDeclaringClass() == Object.class) {
            // Object methods on the proxy: equality is identity, and toString gives "proxy".
            if (n.equals("equals")) return p == args[0];
            if (n.equals("hashCode")) return System.identityHashCode(p);
            return "proxy";
        }
        if (n.startsWith("glGen") || n.startsWith("glCreate")) {
            if (args != null) for (Object a : args) {
                if (a instanceof IntBuffer) {
                    IntBuffer b = (IntBuffer) a;
                    // Fills each slot from position to limit with a fresh id from a counter shared
                    // by all proxies, so ids do not repeat across GL, EGL or restarts within one
                    // run.
                    for (int i = b.position(); i < b.limit(); i++) b.put(i, ids.getAndIncrement());
                }
            }
            if (r == int.class) return ids.getAndIncrement();
        }
        if ((n.equals("glGetShaderiv") || n.equals("glGetProgramiv"))
                && ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS)) {
            ((IntBuffer) args[2]).put(0, 1);
        }
        if (n.equals("eglChooseConfig")) {
            ((int[]) args[4])[0] = 1;
            return true;
        }
        if (n.equals("glGetString") && (Integer) args[0] == GL10.GL_VERSION) return "OpenGL ES 2.0";
        if (r == boolean.class) return false;
        if (r == int.class) return 0;
        if (r == long.class) return 0L;
        if (r == float.class) return 0f;
        if (r == String.class) return "";
        return null;
    }
}
