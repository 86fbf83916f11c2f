// Stand-in for the doodle library's cn.hzw.doodle.DoodleShape (the library is not served).
package cn.hzw.doodle;

/**
 * Only freehand drawing is modelled.
 */
public enum DoodleShape {
    HAND_WRITE
}
