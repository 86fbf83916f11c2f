/*
 * Avatar-drawing screen: the user picks a template from a grid, Glide loads it as a bitmap, and a
 * CustomDoodleView built on that bitmap is placed in the fl_doodle frame, where the paint and
 * eraser tabs switch pen, size and color. The doodle view reports its modified, drawing and
 * tool-visibility state back through OnDoodleStateListener. Those flags decide whether a template
 * click or the confirm button acts at once or is deferred behind an ad through pendingAction,
 * which onAdComplete resolves. Saving writes the bitmap on a background thread and reports back on
 * the main thread. Views are looked up through findViewCached, whose cache is emptied in
 * onDestroyView.
 */
package com.raltaria.qfive.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.hzw.doodle.DoodleColor;
import cn.hzw.doodle.DoodlePen;
import cn.hzw.doodle.DoodleShape;
import cn.hzw.doodle.IDoodleListener;
import cn.hzw.doodle.core.IDoodle;

import com.raltaria.qfive.App;
import com.raltaria.qfive.R;
import com.raltaria.qfive.ad.AdFragment;
import com.raltaria.qfive.adapter.ColorAdapter;
import com.raltaria.qfive.adapter.ModelAdapter;
import com.raltaria.qfive.adapter.SelectableAdapter;
import com.raltaria.qfive.decoration.ItemSpaceDecoration;
import com.raltaria.qfive.util.PermissionHelper;
import com.raltaria.qfive.util.ThisUtils;
import com.raltaria.qfive.view.ColorPickerDialog;
import com.raltaria.qfive.view.CustomDoodleView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quexin.pickmedialib.MediaUtils;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;

import java.util.HashMap;

public final class Tab3Frament extends AdFragment implements CustomDoodleView.OnDoodleStateListener {
    private CustomDoodleView doodleView;
    /**
     * Index of the loaded template in ThisUtils.getModels(), or -1 when none is chosen; the paint
     * tab, the eraser tab and the confirm button all check for -1 and only show a warning.
     */
    private int templateIndex = -1;
    /**
     * Template position clicked while a drawing was in progress; it is copied into templateIndex
     * only when the user accepts the switch dialog.
     */
    private int pendingIndex = -1;
    /**
     * Shared by the color picker, the color grid and onReady, so a newly created doodle view
     * starts with the last color chosen.
     */
    private int paintColor = Color.BLACK;
    /**
     * When editing or dirty is true, template clicks and the confirm button go through the ad
     * flow; when both are false, a template click loads at once and confirm warns that nothing has
     * been drawn.
     */
    private boolean editing;
    private boolean dirty;
    private ModelAdapter templateAdapter;

    /**
     * Read inside the runnable posted by onAdComplete, so the value used is the one current when
     * that runnable runs.
     */
    public final int getPendingAction() {
        return pendingAction;
    }

    public final void setPendingAction(int action) {
        this.pendingAction = action;
    }

    // Run once the ad completes: 1 = confirm drawing, 2 = switch template, -1 = nothing pending
    private int pendingAction = -1;
    /**
     * Keyed by Integer view id and created lazily by findViewCached.
     */
    private HashMap viewCache;

    @Override
    public void onModifiedChanged(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * The setter is only called when the visibility actually changes.
     */
    @Override
    public void onToolsVisibilityChanged(boolean hide) {
        // Hiding the tools hides the confirm button, and showing them shows it again.
        if (hide) {
            if (findViewCached(R.id.qib_sure).getVisibility() != View.GONE) {
                this.setSureVisibility(View.GONE);
            }
        } else {
            if (findViewCached(R.id.qib_sure).getVisibility() != View.VISIBLE) {
                this.setSureVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onDrawingChanged(boolean editing) {
        this.editing = editing;
    }

    /**
     * Every call empties fl_doodle before adding the new view, so loading a template discards the
     * previous drawing; this is why a switch during editing asks for confirmation first.
     */
    private final void createDoodleView(Bitmap bitmap) {
        ((FrameLayout) findViewCached(R.id.fl_doodle)).removeAllViews();
        doodleView = new CustomDoodleView(activity, bitmap, new IDoodleListener() {
            @Override
            public void onSaved(IDoodle doodle, final Bitmap bitmap, Runnable callback) {
                System.out.println("onSaved");

                try {
                    // The loading dialog is shown on the calling thread before the worker starts;
                    // the success and failure paths each dismiss it.
                    showLoadingDialog("正在保存...");
                    // Kotlin's thread helper with start true, not a daemon, no class loader, no
                    // name and priority -1 (left unset), so the block runs at once on a new
                    // thread.
                    ThreadsKt.thread(true, false, null, null, -1, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            this.save();
                            return Unit.INSTANCE;
                        }

                        public final void save() {
                            try {
                                MediaUtils.saveBitmap(context, bitmap, App.getInstance().getPicturesPath());
                                // If the fragment has been detached, requireActivity throws
                                // IllegalStateException, which lands in the catch below, where
                                // getActivity returns null and nothing is shown.
                                requireActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        Tab3Frament.this.dismissLoadingDialog();
                                        Toast.makeText(requireActivity(), "保存成功~", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } catch (Exception e) {
                                // A failure on this thread is reported on the main thread, unless
                                // the fragment has left its activity meanwhile.
                                e.printStackTrace();
                                FragmentActivity host = getActivity();
                                if (host != null) {
                                    host.runOnUiThread(new Runnable() {
                                        @Override
                                        public final void run() {
                                            dismissLoadingDialog();
                                            showFailTip(findViewCached(R.id.qib_sure), "保存失败！");
                                        }
                                    });
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // Reached when showing the dialog or starting the thread fails on the calling
                    // thread; the error is reported directly, with no thread switch.
                    e.printStackTrace();
                    dismissLoadingDialog();
                    showFailTip(findViewCached(R.id.qib_sure), "保存失败！");
                }

            }

            @Override
            public void onReady(IDoodle doodle) {
                System.out.println("onReady");
                // The initial tool is a hand-written brush of size 10 in paintColor with edit mode
                // on, the same edit mode that deselecting either tab restores; size 10 equals the
                // value of a seek bar at progress 0 after the +10 offset.
                if (doodleView != null) {
                    doodleView.setPen(DoodlePen.BRUSH);
                }

                if (doodleView != null) {
                    doodleView.setEditMode(true);
                }

                if (doodleView != null) {
                    doodleView.setShape(DoodleShape.HAND_WRITE);
                }

                if (doodleView != null) {
                    doodleView.setSize(10.0F);
                }

                if (doodleView != null) {
                    doodleView.setColor(new DoodleColor(paintColor));
                }

            }
        });
        // Registers this fragment so the onModifiedChanged, onDrawingChanged and
        // onToolsVisibilityChanged callbacks update the flags above.
        if (doodleView != null) {
            doodleView.setListener(this);
        }

        ((FrameLayout) findViewCached(R.id.fl_doodle)).addView(doodleView);
    }

    private final void setupPaintTab() {
        findViewCached(R.id.qib_tab1).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Without a loaded template there is no doodle view to configure, so only a
                // warning appears.
                if (templateIndex == -1) {
                    Tab3Frament.this.showWarningTip(findViewCached(R.id.qib_sure), "请先选择模板！");
                } else {
                    View button = findViewCached(R.id.qib_tab1);
                    button.setSelected(!button.isSelected());
                    if (button.isSelected()) {
                        // The eraser tab is deselected through performClick, so its own deselect
                        // branch runs (edit mode on, rubber panel hidden) before the brush setup
                        // below, and the paint tool ends up the only active tool.
                        if (findViewCached(R.id.qib_tab3).isSelected()) {
                            findViewCached(R.id.qib_tab3).performClick();
                        }

                        if (doodleView != null) {
                            doodleView.setPen(DoodlePen.BRUSH);
                        }

                        if (doodleView != null) {
                            SeekBar paintBar = (SeekBar) findViewCached(R.id.sb_paint);
                            // The seek bar's 0-based progress is shifted by 10 so the smallest
                            // brush is 10; progress 25 gives size 35.
                            float size = (float) paintBar.getProgress() + 10.0F;
                            doodleView.setSize(size);
                        }

                        if (doodleView != null) {
                            // Edit mode is off while a drawing tool is selected and switched back
                            // on when the tab is deselected.
                            doodleView.setEditMode(false);
                        }

                        findViewCached(R.id.ll_paint).setVisibility(View.VISIBLE);
                        ((QMUIAlphaImageButton) findViewCached(R.id.qib_tab1)).setColorFilter(ContextCompat.getColor(activity, R.color.white));
                    } else {
                        if (doodleView != null) {
                            doodleView.setEditMode(true);
                        }

                        findViewCached(R.id.ll_paint).setVisibility(View.GONE);
                        ((QMUIAlphaImageButton) findViewCached(R.id.qib_tab1)).setColorFilter(0);
                    }

                }
            }
        });
        ((QMUIRadiusImageView2) findViewCached(R.id.iv_color)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The picker opens on the current color, and a choice updates the preview swatch
                // and the doodle view together.
                final ColorPickerDialog dialog = new ColorPickerDialog();
                dialog.setColor(paintColor);
                dialog.setOnColorSelectedListener(new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public final void onColorSelected(int color) {
                        Tab3Frament.this.paintColor = color;
                        ((QMUIRadiusImageView2) findViewCached(R.id.iv_color)).setBackgroundColor(paintColor);
                        if (doodleView != null) {
                            doodleView.setColor(new DoodleColor(paintColor));
                        }

                    }
                });
                // Shown through the child fragment manager, so the dialog belongs to this
                // fragment.
                dialog.show(getChildFragmentManager(), "pickerColor");
            }
        });
        ((SeekBar) findViewCached(R.id.sb_paint)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                TextView sizeText = (TextView) findViewCached(R.id.tv_paint_size);
                // The label uses the same +10 offset as the pen size, so progress 0 shows "10".
                sizeText.setText(String.valueOf(progress + 10));
                // The size goes to whichever pen is current on the doodle view.
                if (doodleView != null) {
                    float size = (float) progress + 10.0F;
                    doodleView.setSize(size);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        final RecyclerView colorList = (RecyclerView) findViewCached(R.id.rv);
        // The color swatches are laid out three to a row.
        colorList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        final ColorAdapter colorAdapter = new ColorAdapter();
        colorList.setAdapter(colorAdapter);
        colorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
                colorAdapter.setSelectedPosition(position);
                // The position is used directly as an index into ThisUtils.getColors(), so the
                // adapter's items must follow that list's order.
                paintColor = ThisUtils.getColors().get(position);
                ((QMUIRadiusImageView2) findViewCached(R.id.iv_color)).setBackgroundColor(paintColor);
                if (doodleView != null) {
                    doodleView.setColor(new DoodleColor(paintColor));
                }

            }
        });
    }

    private final void setupEraserTab() {
        findViewCached(R.id.qib_tab3).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (templateIndex == -1) {
                    Tab3Frament.this.showWarningTip(findViewCached(R.id.qib_sure), "请先选择模板！");
                } else {
                    View button = findViewCached(R.id.qib_tab3);
                    button.setSelected(!button.isSelected());
                    if (button.isSelected()) {
                        if (findViewCached(R.id.qib_tab1).isSelected()) {
                            // Same mutual exclusion as the paint tab: an active brush is
                            // deselected first, so edit mode off below wins over the on that its
                            // deselect branch sets.
                            findViewCached(R.id.qib_tab1).performClick();
                        }

                        if (doodleView != null) {
                            doodleView.setPen(DoodlePen.ERASER);
                        }

                        if (doodleView != null) {
                            doodleView.setEditMode(false);
                        }

                        if (doodleView != null) {
                            doodleView.setShape(DoodleShape.HAND_WRITE);
                        }

                        if (doodleView != null) {
                            SeekBar rubberBar = (SeekBar) findViewCached(R.id.sb_rubber);
                            // Eraser size uses the same +10 offset as the brush, from its own seek
                            // bar.
                            float size = (float) rubberBar.getProgress() + 10.0F;
                            doodleView.setSize(size);
                        }

                        findViewCached(R.id.ll_rubber).setVisibility(View.VISIBLE);
                        ((QMUIAlphaImageButton) findViewCached(R.id.qib_tab3)).setColorFilter(ContextCompat.getColor(activity, R.color.white));
                    } else {
                        if (doodleView != null) {
                            doodleView.setEditMode(true);
                        }

                        // Deselecting hides the eraser size panel and restores edit mode,
                        // mirroring the paint tab.
                        findViewCached(R.id.ll_rubber).setVisibility(View.GONE);
                        ((QMUIAlphaImageButton) findViewCached(R.id.qib_tab3)).setColorFilter(0);
                    }

                }
            }
        });
        ((SeekBar) findViewCached(R.id.sb_rubber)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                TextView sizeText = (TextView) findViewCached(R.id.tv_rubber_size);
                // Updates both the label and the current pen's size with the +10 offset.
                sizeText.setText(String.valueOf(progress + 10));
                if (doodleView != null) {
                    float size = (float) progress + 10.0F;
                    doodleView.setSize(size);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private final void setupTemplateList() {
        RecyclerView templateList = (RecyclerView) findViewCached(R.id.rv1);
        templateList.setLayoutManager(new GridLayoutManager(activity, 3));
        ((RecyclerView) findViewCached(R.id.rv1)).addItemDecoration(new ItemSpaceDecoration(3, QMUIDisplayHelper.dp2px(getContext(), 10), QMUIDisplayHelper.dp2px(getContext(), 10)));
        // Built over the same ThisUtils.getModels() list that loadTemplateBitmap indexes, so a
        // grid position equals a template index.
        this.templateAdapter = new ModelAdapter(ThisUtils.getModels());
        // The template loaded before this adapter existed is marked here.
        templateAdapter.selectPosition(templateIndex);
        ModelAdapter adapter = templateAdapter;
        if (adapter != null) {
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    SelectableAdapter selectable = templateAdapter;
                    // A click on the already selected template does nothing.
                    if (selectable == null || selectable.getSelectedPosition() != position) {
                        // With nothing drawn the new template loads at once; otherwise the
                        // position is kept, action 2 is queued and the ad is shown, and
                        // onAdComplete later asks for confirmation before any drawing is replaced.
                        if (!editing && !dirty) {
                            Tab3Frament.this.templateIndex = position;
                            Tab3Frament.this.loadTemplateBitmap();
                        } else {
                            Tab3Frament.this.pendingIndex = position;
                            setPendingAction(2);
                            showAdIfNeeded();
                        }

                    }
                }
            });
        }

        templateList = (RecyclerView) findViewCached(R.id.rv1);
        // The adapter is attached only after the click listener is set, so every click goes
        // through the rules above.
        templateList.setAdapter(templateAdapter);
    }

    private final void loadTemplateBitmap() {
        SelectableAdapter adapter = templateAdapter;
        if (adapter != null) {
            // The grid highlight moves before the asynchronous bitmap load finishes.
            adapter.selectPosition(templateIndex);
        }

        // Glide treats the Integer as a resource id. templateIndex must be a valid index into
        // ThisUtils.getModels().
        Glide.with(this).asBitmap().load(ThisUtils.getModels().get(templateIndex)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Glide delivers this on the main thread, and each finished load replaces the
                // doodle view with one built on the new bitmap.
                Tab3Frament.this.createDoodleView(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    /**
     * With notify false the current templateIndex loads without a dialog; with true the switch to
     * pendingIndex waits for the user to accept.
     */
    private final void confirmTemplateSwitch(final boolean notify) {
        if (notify) {
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
            builder.setMessage("当前有正在编辑的模板，是否确定切换？");
            // Cancel only dismisses, so templateIndex, pendingIndex and the current drawing stay
            // as they are.
            builder.addAction("取消", CancelButtonListener.INSTANCE);
            builder.addAction("确定", new QMUIDialogAction.ActionListener() {
                @Override
                public final void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                    // Both flags are cleared before loading so the new template starts unmodified
                    // until the new doodle view reports otherwise.
                    templateIndex = pendingIndex;
                    editing = false;
                    dirty = false;
                    loadTemplateBitmap();
                }
            });
            builder.show();
        } else {
            loadTemplateBitmap();
        }

    }

    private final void setSureVisibility(int visibility) {
        findViewCached(R.id.qib_sure).setVisibility(visibility);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void lazyInit() {
        super.lazyInit();
        ((QMUITopBarLayout) findViewCached(R.id.top_bar)).setTitle("头像制作");
        findViewCached(R.id.qib_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Confirm warns when no template is chosen or nothing has been drawn; only with a
                // drawing in progress does it queue action 1 and go through the ad.
                if (templateIndex == -1) {
                    Tab3Frament.this.showWarningTip(findViewCached(R.id.top_bar), "请先选择模板！");
                } else if (dirty || editing) {
                    setPendingAction(1);
                    showAdIfNeeded();

                } else {
                    Tab3Frament.this.showWarningTip(findViewCached(R.id.top_bar), "您还未开始绘制！");
                }

            }
        });
        // A template index kept in this fragment is loaded again without asking, because the new
        // view has no doodle view yet.
        if (templateIndex != -1) {
            confirmTemplateSwitch(false);
        }

        setupPaintTab();
        setupTemplateList();
        setupEraserTab();
    }

    @Override
    public void onDestroyView() {
        // The cached views belong to the destroyed hierarchy; without clearing, findViewCached
        // would keep returning them after the view is recreated.
        super.onDestroyView();
        this.clearViewCache();
    }

    public void clearViewCache() {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        // On a miss the view is searched in the fragment root; with no root yet, null is returned
        // and nothing is cached.
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // An id not found in the layout is stored as null and searched again on the next call,
            // since a null value reads as a miss.
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void onAdComplete() {
        super.onAdComplete();
        // Posted through the confirm button so the pending action runs on the main thread after
        // the ad callback has returned.
        findViewCached(R.id.qib_sure).post(new Runnable() {
            @Override
            public final void run() {
                switch (getPendingAction()) {
                    case 1:
                        // Action 1 asks for the MANAGE_EXTERNAL_STORAGE permission and calls
                        // doodleView.g() only once it is granted.
                        PermissionHelper.request(requireActivity(), new PermissionHelper.PermissionCallback() {
                            @Override
                            public final void onGranted() {
                                if (doodleView != null) {
                                    doodleView.g();
                                }

                            }
                        }, "android.permission.MANAGE_EXTERNAL_STORAGE");
                        break;
                    case 2:
                        // Action 2 opens the switch confirmation for pendingIndex.
                        Tab3Frament.this.confirmTemplateSwitch(true);
                }

                // Reset after any value, so each queued action runs at most once per ad
                // completion.
                setPendingAction(-1);
            }
        });
    }
}
