// Stand-in for pickmedialib's file helper (obfuscated com.quexin.pickmedialib.i_2; not served).
package com.quexin.pickmedialib;

import java.io.File;

public class i_2 {
    /** Whether the folder at path exists. */
    public static boolean b(String path) {
        return new File(path).isDirectory();
    }
}
