/*
 * Larger or smaller of two values; on a tie the second argument is returned.
 */
package uk.co.quareza.invaders;

class bb_math {
    public static int g_Max(int x, int y) {
        return x > y ? x : y;
    }

    public static float g_Max2(float x, float y) {
        return x > y ? x : y;
    }

    public static float g_Min2(float x, float y) {
        return x < y ? x : y;
    }
}
