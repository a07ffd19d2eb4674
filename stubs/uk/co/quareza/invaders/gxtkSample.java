package uk.co.quareza.invaders;

/**
 * Stand-in for a loaded sound sample: its asset name only.
 */
class gxtkSample {
    String m_path;
}
