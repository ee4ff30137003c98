// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.b.a;

/** Camera: the rectangle of the scene on screen, plus the HUD drawn over it. */
public class b {
    private float xMin, yMin, xMax, yMax;
    private org.andengine.b.a.a.a_2 hud;

    public b(float x, float y, float width, float height) {
        b(x, y, x + width, y + height);
    }

    public void a(org.andengine.b.a.a.a_2 hud) {
        this.hud = hud;
    }

    public org.andengine.b.a.a.a_2 getHUD() {
        return hud;
    }

    public void b(float xMin, float yMin, float xMax, float yMax) {
        this.xMin = xMin;
        this.yMin = yMin;
        this.xMax = xMax;
        this.yMax = yMax;
    }

    /** Moves the centre by (dx, dy). */
    public void b(float dx, float dy) {
        c(getCenterX() + dx, getCenterY() + dy);
    }

    /** Sets the centre. */
    public void c(float cx, float cy) {
        float halfW = getWidth() / 2;
        float halfH = getHeight() / 2;
        b(cx - halfW, cy - halfH, cx + halfW, cy + halfH);
    }

    public float getXMin() {
        return xMin;
    }

    public float getYMin() {
        return yMin;
    }

    public float getWidth() {
        return xMax - xMin;
    }

    public float getHeight() {
        return yMax - yMin;
    }

    public float getCenterX() {
        return (xMin + xMax) / 2;
    }

    public float getCenterY() {
        return (yMin + yMax) / 2;
    }
}
