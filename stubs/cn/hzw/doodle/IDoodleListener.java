// Stand-in for the doodle library's cn.hzw.doodle.IDoodleListener (the library is not served).
package cn.hzw.doodle;

import android.graphics.Bitmap;

import cn.hzw.doodle.core.IDoodle;

public interface IDoodleListener {
    /**
     * Called by the save call with the template and the strokes rendered into one bitmap.
     */
    void onSaved(IDoodle doodle, Bitmap bitmap, Runnable callback);

    /**
     * Called once the view has its size and can be drawn on.
     */
    void onReady(IDoodle doodle);
}
