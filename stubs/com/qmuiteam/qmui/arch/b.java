// Stand-in for QMUI arch's activity base (obfuscated com.qmuiteam.qmui.arch.b; com.qmuiteam:arch
// is not served): a plain AppCompatActivity.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class b extends AppCompatActivity {
}
