package uk.co.quareza.invaders;

/**
 * A linear congruential generator driven by g_Seed, so setting the seed replays a sequence.
 */
class bb_random {
    static int g_Seed = 1234;

    /**
     * In [0, 1).
     */
    public static float g_Rnd() {
        g_Seed = g_Seed * 1664525 + 1013904223;
        return (g_Seed >>> 8) / 16777216.0F;
    }

    /**
     * In [0, range).
     */
    public static float g_Rnd3(float range) {
        return g_Rnd() * range;
    }

    /**
     * In [low, high), or (high, low] when high is the smaller.
     */
    public static float g_Rnd2(float low, float high) {
        return g_Rnd3(high - low) + low;
    }
}
