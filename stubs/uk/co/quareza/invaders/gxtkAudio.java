/*
 * Plays nothing, unlike a real sound device; it only records each of 32 channels' sample, state,
 * loop flag and rate.
 */
package uk.co.quareza.invaders;

/**
 * Stand-in for the sound device: keeps each channel's sample, state, looping and rate; makes no sound.
 */
class gxtkAudio {
    static final int STOPPED = 0;
    static final int PLAYING = 1;
    static final int PAUSED = 2;

    gxtkSample[] m_sample = new gxtkSample[32];
    int[] m_state = new int[32];
    boolean[] m_loop = new boolean[32];
    float[] m_rate = new float[32];
    boolean m_musicPaused = false;

    {
        java.util.Arrays.fill(m_rate, 1.0F);
    }

    /**
     * Null when the asset is missing.
     */
    gxtkSample LoadSample(String path) {
        if (bb_app.g_LoadAsset(path) == null) {
            return null;
        }
        gxtkSample sample = new gxtkSample();
        sample.m_path = path;
        return sample;
    }

    /**
     * Flag 1 loops.
     */
    void PlaySample(gxtkSample sample, int channel, int flags) {
        m_sample[channel] = sample;
        m_state[channel] = PLAYING;
        m_loop[channel] = (flags & 1) != 0;
    }

    void StopChannel(int channel) {
        m_state[channel] = STOPPED;
    }

    void PauseChannel(int channel) {
        if (m_state[channel] == PLAYING) {
            m_state[channel] = PAUSED;
        }
    }

    void ResumeChannel(int channel) {
        if (m_state[channel] == PAUSED) {
            m_state[channel] = PLAYING;
        }
    }

    void SetRate(int channel, float rate) {
        m_rate[channel] = rate;
    }

    void PauseMusic() {
        m_musicPaused = true;
    }

    void ResumeMusic() {
        m_musicPaused = false;
    }
}
