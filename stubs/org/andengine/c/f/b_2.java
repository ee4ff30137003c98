// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.c.f;

/** Text: its size is worked out from the font size and the lines of the text. */
public class b_2 extends org.andengine.c.a_2 implements org.andengine.c.c.d {
    private final org.andengine.opengl.a.a_2 font;
    private CharSequence text;

    public b_2(float x, float y, org.andengine.opengl.a.a_2 font, CharSequence text, org.andengine.opengl.d.e vbom) {
        super(x, y);
        this.font = font;
        a(text);
    }

    /**
     * maxChars is ignored here; the engine throws when the text is longer.
     */
    public b_2(float x, float y, org.andengine.opengl.a.a_2 font, CharSequence text, int maxChars, org.andengine.opengl.d.e vbom) {
        this(x, y, font, text, vbom);
    }

    public void a(CharSequence text) {
        this.text = text;
        String[] lines = text.toString().split("\n", -1);
        int longest = 0;
        for (String line : lines) {
            longest = Math.max(longest, line.length());
        }
        this.width = 0.6f * font.getSize() * longest;
        this.height = font.getSize() * lines.length;
    }

    public String getText() {
        return text.toString();
    }

    public void O() {
    }

    @Override
    public String toString() {
        return "Text \"" + text + "\" at (" + x + ", " + y + ")";
    }
}
