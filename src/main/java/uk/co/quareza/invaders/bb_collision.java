package uk.co.quareza.invaders;

class bb_collision {
    /**
     * Rects that only touch along an edge do not collide.
     */
    public static boolean g_RectCollision(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
    }

    /**
     * The rect holds its left and top edges but not its right and bottom ones.
     */
    public static boolean g_PointInRect(int x, int y, int rx, int ry, int rw, int rh) {
        return x >= rx && x < rx + rw && y >= ry && y < ry + rh;
    }
}
