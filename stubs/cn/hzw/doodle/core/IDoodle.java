// Stand-in for the doodle library's cn.hzw.doodle.core.IDoodle (the library is not served).
package cn.hzw.doodle.core;

import cn.hzw.doodle.DoodleColor;
import cn.hzw.doodle.DoodlePen;
import cn.hzw.doodle.DoodleShape;

/**
 * What the drawing view offers its users.
 */
public interface IDoodle {
    void setPen(DoodlePen pen);

    void setShape(DoodleShape shape);

    void setSize(float size);

    void setColor(DoodleColor color);

    /**
     * Saves: renders the drawing and hands it to IDoodleListener.onSaved (g is the library's obfuscated name).
     */
    void g();
}
