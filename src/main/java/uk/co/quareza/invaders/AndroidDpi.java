package uk.co.quareza.invaders;

class AndroidDpi {
    /**
     * The display's horizontal dots per inch.
     */
    static float GetAndroidXDpi() {
        return bb_app.g_activity.getResources().getDisplayMetrics().xdpi;
    }
}
