/*
 * A thin static front over the gxtkAudio device the activity sets. It wraps loaded samples in
 * c_Sound and passes play, stop, pause, resume and rate calls through by channel number.
 */
package uk.co.quareza.invaders;

class bb_audio {
    static gxtkAudio g_device;

    /**
     * Null when the asset is missing.
     */
    public static c_Sound g_LoadSound(String path) {
        gxtkSample sample = g_device.LoadSample(path);
        return sample == null ? null : new c_Sound().m_Sound_new(sample);
    }

    /**
     * Flag 1 loops the sound.
     */
    public static void g_PlaySound(c_Sound sound, int channel, int flags) {
        // sound must not be null, so callers check what g_LoadSound returned.
        g_device.PlaySample(sound.m_sample, channel, flags);
    }

    public static void g_StopChannel(int channel) {
        g_device.StopChannel(channel);
    }

    public static void g_PauseChannel(int channel) {
        g_device.PauseChannel(channel);
    }

    public static void g_ResumeChannel(int channel) {
        g_device.ResumeChannel(channel);
    }

    public static void g_SetChannelRate(int channel, float rate) {
        g_device.SetRate(channel, rate);
    }

    public static void g_PauseMusic() {
        g_device.PauseMusic();
    }

    public static void g_ResumeMusic() {
        g_device.ResumeMusic();
    }
}
