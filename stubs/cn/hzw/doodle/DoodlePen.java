// Stand-in for the doodle library's cn.hzw.doodle.DoodlePen (the library is not served).
package cn.hzw.doodle;

/**
 * BRUSH paints strokes, ERASER removes drawn strokes (never the template).
 */
public enum DoodlePen {
    BRUSH, ERASER
}
