package com.raltaria.qfive;

/**
 * View ids named by TxListActivity, Tab3Frament and DoodleActivity: each equals its R.id value.
 */
public final class ViewIds {
    public static final int bannerView = R.id.bannerView;
    public static final int fl_content = R.id.fl_content;
    public static final int fl_doodle = R.id.fl_doodle;
    public static final int fl_tab = R.id.fl_tab;
    public static final int iv_color = R.id.iv_color;
    public static final int list = R.id.list;
    public static final int ll_paint = R.id.ll_paint;
    public static final int ll_rubber = R.id.ll_rubber;
    public static final int qib_back = R.id.qib_back;
    public static final int qib_close = R.id.qib_close;
    public static final int qib_sure = R.id.qib_sure;
    public static final int qib_tab1 = R.id.qib_tab1;
    public static final int qib_tab3 = R.id.qib_tab3;
    public static final int qib_template = R.id.qib_template;
    public static final int qiv_color = R.id.qiv_color;
    public static final int recycler_model = R.id.recycler_model;
    public static final int rv = R.id.rv;
    public static final int rv1 = R.id.rv1;
    public static final int sb_paint = R.id.sb_paint;
    public static final int sb_rubber = R.id.sb_rubber;
    public static final int top_bar = R.id.top_bar;
    public static final int topbar = R.id.topbar;
    public static final int tv_paint_size = R.id.tv_paint_size;
    public static final int tv_rubber_size = R.id.tv_rubber_size;
}
