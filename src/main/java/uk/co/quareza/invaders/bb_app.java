/*
 * Static state shared across the engine: the app object, activity, view, start time and update
 * rate. It also gives the device size, asset bytes and text, the saved state string and the
 * milliseconds since start.
 */
package uk.co.quareza.invaders;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

class bb_app {
    static c_App g__app;
    static Activity g_activity;
    static View g_view;
    static long g_startTime;
    static int g_updateRate;

    public static int g_DeviceWidth() {
        return g_view.getWidth();
    }

    public static int g_DeviceHeight() {
        return g_view.getHeight();
    }

    /**
     * The asset's bytes, or null when it is missing.
     */
    public static byte[] g_LoadAsset(String path) {
        try (InputStream in = g_activity.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream. It returns 0 only for an empty buffer, so
            // the loop stops on either.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * UTF-8 text of the asset, "" when it is missing.
     */
    public static String g_LoadString(String path) {
        byte[] data = g_LoadAsset(path);
        return data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }

    public static String g_LoadState() {
        // State is one string under "state" in a private preferences file, and it reads as "" when
        // nothing has been saved.
        return g_activity.getSharedPreferences("gxtkAppState", Context.MODE_PRIVATE).getString("state", "");
    }

    public static void g_SaveState(String state) {
        // commit writes synchronously, so the state is stored by the time this returns.
        g_activity.getSharedPreferences("gxtkAppState", Context.MODE_PRIVATE).edit().putString("state", state).commit();
    }

    public static int g_Millisecs() {
        // Milliseconds since onCreate, cast to int. It turns negative after about 24.8 days of
        // uptime.
        return (int) (SystemClock.uptimeMillis() - g_startTime);
    }

    public static void g_SetUpdateRate(int hertz) {
        g_updateRate = hertz;
    }
}
