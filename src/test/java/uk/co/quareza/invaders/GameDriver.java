/*
 * Field initialisers build and set up the activity, find its game view as the first child of the
 * content frame and read the app object from bb_app.g__app. frames runs ticks on the main looper,
 * touch and tap send synthetic MotionEvents converted from the game's virtual coordinates, and the
 * query helpers read the last frame's draws, saved state and list sizes.
 */
package uk.co.quareza.invaders;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs InvadersActivity as a user would: frames on the main looper, touches on the game view.
 */
class GameDriver {
    ActivityController<InvadersActivity> controller = Robolectric.buildActivity(InvadersActivity.class).setup();
    InvadersActivity activity = controller.get();
    View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    c_InvadersApp app = (c_InvadersApp) bb_app.g__app;

    /**
     * One frame up front so every caller starts after the first tick has run.
     */
    GameDriver() {
        frames(1);
    }

    /**
     * Runs the next n ticks.
     */
    void frames(int n) {
        for (int i = 0; i < n; i++) {
            // Idling exactly until the activity's next scheduled tick runs that tick and no later
            // one on each pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) activity.m_nextTick - SystemClock.uptimeMillis()));
        }
    }

    float deviceX(float virtualX) {
        // Virtual x 320 sits at the view's centre, scaled by m_multi; with m_multi 1 and an
        // 800-pixel view, virtual 0 maps to 80.
        return (virtualX - 320) * c_VirtualDisplay.m_Display.m_multi + view.getWidth() / 2.0F;
    }

    float deviceY(float virtualY) {
        return (virtualY - 240) * c_VirtualDisplay.m_Display.m_multi + view.getHeight() / 2.0F;
    }

    /**
     * One event of pointers 0 and up, at device x0, y0, x1, y1...
     */
    void touch(int action, float... xy) {
        // The pointer count is half the number of values; an odd trailing value is ignored.
        PointerProperties[] properties = new PointerProperties[xy.length / 2];
        PointerCoords[] coords = new PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new PointerProperties();
            properties[i].id = i;
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Presses and releases finger 0 at a virtual point.
     */
    void tap(float virtualX, float virtualY) {
        touch(MotionEvent.ACTION_DOWN, deviceX(virtualX), deviceY(virtualY));
        // A frame between down and up lets the game see the press before the release.
        frames(1);
        touch(MotionEvent.ACTION_UP, deviceX(virtualX), deviceY(virtualY));
        frames(1);
    }

    void start() {
        tap(320, 380);
        // The seed is fixed after the start tap so later random choices repeat across runs.
        bb_random.g_Seed = 42;
    }

    void back() {
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
    }

    /**
     * What the last frame drew from this image's rect (all of a surface's draws for a null rect).
     */
    java.util.List<gxtkGraphics.Drawn> drawn(c_Image image) {
        java.util.List<gxtkGraphics.Drawn> result = new java.util.ArrayList<>();
        for (gxtkGraphics.Drawn drawn : bb_graphics.g_device.m_frame) {
            // Height is not compared, so images that share surface, x, y and width all match.
            if (drawn.surface == image.m_surface && drawn.x == image.m_x && drawn.y == image.m_y && drawn.width == image.m_width) {
                result.add(drawn);
            }
        }
        return result;
    }

    String state() {
        return activity.getSharedPreferences("gxtkAppState", 0).getString("state", "");
    }

    int count(c_List10 blocks) {
        int n = 0;
        for (c_Enumerator9 it = blocks.p_ObjectEnumerator(); it.p_HasNext(); it.p_NextObject()) {
            n++;
        }
        return n;
    }
}
