package uk.co.quareza.invaders;

/**
 * Reads the touch state that the activity's game view keeps.
 */
class bb_input {
    static InvadersActivity.GameView g_device;

    public static int g_TouchDown(int index) {
        return g_device.m_touchDown[index];
    }

    /**
     * Presses of this finger since the last update.
     */
    public static int g_TouchHit(int index) {
        return g_device.m_touchHit[index];
    }

    public static float g_TouchX(int index) {
        return g_device.m_touchX[index];
    }

    public static float g_TouchY(int index) {
        return g_device.m_touchY[index];
    }
}
