// Stand-in for the doodle library's cn.hzw.doodle.DoodleColor (the library is not served).
package cn.hzw.doodle;

/**
 * A plain pen colour.
 */
public class DoodleColor {
    private final int color;

    public DoodleColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
