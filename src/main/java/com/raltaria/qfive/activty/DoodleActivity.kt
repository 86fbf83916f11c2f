/*
 * Lets the user pick a template image, loads it with Glide as the background of a
 * CustomDoodleView, draws on it with a brush or eraser, and then saves the result. templateIndex
 * picks the template. loadTemplateBitmap fetches the image, and createDoodleView swaps a fresh
 * view into fl_content. Callbacks from that view update the modified and drawingChanged flags and
 * the toolbar visibility. Those flags decide whether the confirm button proceeds and whether
 * changing template first asks for confirmation through pendingIndex. The paint and eraser tab
 * buttons act as mutually exclusive toggles, and their isSelected state records which settings bar
 * belongs on screen.
 */
package com.raltaria.qfive.activty

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import cn.hzw.doodle.DoodleColor
import cn.hzw.doodle.DoodlePen
import cn.hzw.doodle.DoodleShape
import cn.hzw.doodle.IDoodleListener
import cn.hzw.doodle.core.IDoodle

import com.raltaria.qfive.App
import com.raltaria.qfive.R
import com.raltaria.qfive.adapter.ColorAdapter
import com.raltaria.qfive.adapter.ModelAdapter
import com.raltaria.qfive.ad.AdActivity
import com.raltaria.qfive.util.PermissionHelper
import com.raltaria.qfive.util.ThisUtils
import com.raltaria.qfive.view.ColorPickerDialog
import com.raltaria.qfive.view.CustomDoodleView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quexin.pickmedialib.MediaUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

import org.jetbrains.anko.startActivity

import kotlin.concurrent.thread

@SuppressLint("SetTextI18n")
class DoodleActivity : AdActivity(), CustomDoodleView.OnDoodleStateListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_doodle
    }

    /**
     * Stays null until the first template bitmap arrives, and every call goes through ?., so tab,
     * colour and seek bar changes made before then never reach a view.
     */
    private var doodleView: CustomDoodleView? = null

    /**
     * Set only by the doodle view's callbacks and cleared on a confirmed template switch. Together
     * with modified it gates the confirm button and decides whether a switch needs confirmation.
     */
    private var drawingChanged = false
    private var modified = false

    /**
     * Built lazily on the first showModelDialog call and reused afterwards, so its adapter and
     * click listener are created once.
     */
    private var modelDialog: BottomSheetDialog? = null
    private var modelAdapter: ModelAdapter? = null

    /**
     * A value of -1 means no template is loaded yet. The confirm button and both tab buttons check
     * for it before doing anything.
     */
    private var templateIndex = -1
    /**
     * Holds the tapped template position while there is unsaved work. It is copied into
     * templateIndex only if the user confirms, so cancelling leaves the current template and flags
     * unchanged.
     */
    private var pendingIndex = -1
    /**
     * Shared by the colour picker, the palette and onReady, so a newly created doodle view picks
     * up the colour chosen before the switch.
     */
    private var paintColor = Color.BLACK


    companion object {
        /**
         * The position goes into the "position" extra that initViews reads. A null context means
         * nothing is started.
         */
        fun start(context: Context?, position: Int) {
            context?.apply {
                startActivity<DoodleActivity>("position" to position)
            }
        }
    }

    override fun initViews() {
        findViewById<QMUIAlphaImageButton>(R.id.qib_back).setOnClickListener { finish() }
        // There are three cases: no template gives a tip, a template with changes asks for the
        // permission, and a template with no changes gives a "not started" tip.
        findViewById<QMUIAlphaImageButton>(R.id.qib_sure).setOnClickListener {
            if (templateIndex == -1) {
                showWarningTip(findViewById(R.id.qib_back), "请先选择模板！")
            } else if (modified || drawingChanged) {
                PermissionHelper.request(
                    this,object : PermissionHelper.PermissionCallback{
                    override fun onGranted() {
                        // g() runs only from onGranted, and a null doodleView makes this a no-op.
                        doodleView?.g()
                    }
                }, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            } else {
                showWarningTip(findViewById(R.id.qib_back),"您还未开始绘制！")
            }
        }
        // When the extra is absent, the current -1 is the default, so no template loads and the
        // tabs stay guarded.
        templateIndex = intent.getIntExtra("position", templateIndex)
        if (templateIndex != -1) {
            // Passing false skips the confirmation dialog, because nothing has been drawn yet.
            confirmSwitchTemplate(false)
        }

        setupPaintTab()
        findViewById<QMUIAlphaImageButton>(R.id.qib_template).setOnClickListener {
            showModelDialog()
        }
        setupRubberTab()

        showAdsWithInterval(findViewById<FrameLayout>(R.id.bannerView), findViewById<ViewGroup>(R.id.bannerView2))
    }

    /**
     * 设置画笔tab相关
     */
    private fun setupPaintTab() {
        findViewById<QMUIAlphaImageButton>(R.id.qib_tab1).setOnClickListener {
            if (templateIndex == -1) {
                showWarningTip(findViewById(R.id.qib_back), "请先选择模板！")
            } else {
                // The button's own isSelected flag is the toggle state. setToolsVisibility reads
                // it later to decide which bar to restore.
                val select = findViewById<QMUIAlphaImageButton>(R.id.qib_tab1).isSelected
                findViewById<QMUIAlphaImageButton>(R.id.qib_tab1).isSelected = !select
                if (findViewById<QMUIAlphaImageButton>(R.id.qib_tab1).isSelected) {
                    // The eraser must be deselected first. Its performClick runs the eraser
                    // listener, which calls setEditMode(true), and the lines below then set the
                    // brush and edit mode false. In the opposite order the view would be left in
                    // edit mode.
                    if (findViewById<QMUIAlphaImageButton>(R.id.qib_tab3).isSelected) {
                        findViewById<QMUIAlphaImageButton>(R.id.qib_tab3).performClick()
                    }
                    doodleView?.setPen(DoodlePen.BRUSH)
                    // The size is progress + 10, so a progress of 0 gives 10 and a progress of 25
                    // gives 35. Brush and eraser share the view's single size, so each tab
                    // reapplies its own seek bar value when selected.
                    doodleView?.setSize((findViewById<SeekBar>(R.id.sb_paint).progress + 10).toFloat())
                    doodleView?.setEditMode(false)
                    findViewById<ConstraintLayout>(R.id.ll_paint).visibility = View.VISIBLE
                    findViewById<QMUIAlphaImageButton>(R.id.qib_tab1).setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary))
                } else {
                    // Deselecting the tab puts the view back into edit mode and hides the paint
                    // settings bar.
                    doodleView?.setEditMode(true)
                    findViewById<ConstraintLayout>(R.id.ll_paint).visibility = View.GONE
                    // Colour 0 is fully transparent, which removes the primary-colour tint applied
                    // on selection.
                    findViewById<QMUIAlphaImageButton>(R.id.qib_tab1).setColorFilter(0)
                }
            }
        }

        findViewById<QMUIRadiusImageView2>(R.id.qiv_color).setOnClickListener {

            // A new picker is created on each tap and seeded with the current paintColor, so it
            // opens on the last chosen colour.
            val dialog = ColorPickerDialog()
            dialog.setColor(paintColor)
            dialog.setOnColorSelectedListener(object : ColorPickerDialog.OnColorSelectedListener {
                override fun onColorSelected(color: Int) {
                    // The swatch and the doodle view are updated together, so the swatch always
                    // shows the colour the view is drawing with.
                    paintColor = color
                    findViewById<QMUIRadiusImageView2>(R.id.qiv_color).setBackgroundColor(paintColor)
                    doodleView?.setColor(DoodleColor(paintColor))
                }
            })

            dialog.show(supportFragmentManager, "pickerColor")
        }



        findViewById<SeekBar>(R.id.sb_paint).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // fromUser is ignored, so programmatic progress changes also resize the pen. The
                // label shows the same +10 value that is applied.
                findViewById<TextView>(R.id.tv_paint_size).text = (progress + 10).toString()
                doodleView?.setSize((progress + 10).toFloat())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })


        // The palette is a 9-column grid.
        findViewById<RecyclerView>(R.id.rv).layoutManager = GridLayoutManager(activity, 9)
        val colorAdapter = ColorAdapter()
        findViewById<RecyclerView>(R.id.rv).adapter = colorAdapter
        colorAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                colorAdapter.setSelectedPosition(position)
                // The clicked position indexes ThisUtils.getColors() directly, so the palette's
                // positions must line up with that list.
                paintColor = ThisUtils.getColors()[position]
                findViewById<QMUIRadiusImageView2>(R.id.qiv_color).setBackgroundColor(paintColor)
                doodleView?.setColor(DoodleColor(paintColor))
            }
        })
    }

    /**
     * 设置橡皮擦tab相关
     */
    private fun setupRubberTab() {
        findViewById<QMUIAlphaImageButton>(R.id.qib_tab3).setOnClickListener {
            if (templateIndex == -1) {
                showWarningTip(findViewById(R.id.qib_back), "请先选择模板！")
            } else {
                val select = findViewById<QMUIAlphaImageButton>(R.id.qib_tab3).isSelected
                findViewById<QMUIAlphaImageButton>(R.id.qib_tab3).isSelected = !select
                if (findViewById<QMUIAlphaImageButton>(R.id.qib_tab3).isSelected) {
                    // This mirrors the paint tab: the brush is deselected through its own listener
                    // before the eraser settings are applied.
                    if (findViewById<QMUIAlphaImageButton>(R.id.qib_tab1).isSelected) {
                        findViewById<QMUIAlphaImageButton>(R.id.qib_tab1).performClick()
                    }
                    doodleView?.setPen(DoodlePen.ERASER)
                    doodleView?.setEditMode(false)
                    // The eraser sets HAND_WRITE itself. The paint tab sets no shape and uses
                    // whatever shape the view already has.
                    doodleView?.setShape(DoodleShape.HAND_WRITE)
                    doodleView?.setSize((findViewById<SeekBar>(R.id.sb_rubber).progress + 10).toFloat())

                    findViewById<LinearLayout>(R.id.ll_rubber).visibility = View.VISIBLE
                    findViewById<QMUIAlphaImageButton>(R.id.qib_tab3).setColorFilter(
                        ContextCompat.getColor(
                            this,
                            R.color.colorPrimary
                        )
                    )
                } else {
                    doodleView?.setEditMode(true)
                    findViewById<LinearLayout>(R.id.ll_rubber).visibility = View.GONE
                    findViewById<QMUIAlphaImageButton>(R.id.qib_tab3).setColorFilter(0)
                }
            }
        }
        findViewById<SeekBar>(R.id.sb_rubber).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.tv_rubber_size).text = (progress + 10).toString()
                doodleView?.setSize((progress + 10).toFloat())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
    }


    /**
     * When switch is true, a dialog asks first. Cancel only dismisses it, while confirm adopts
     * pendingIndex, clears both flags and reloads. When switch is false, the template loads at
     * once.
     */
    private fun confirmSwitchTemplate(switch: Boolean) {
        if (switch) {
            QMUIDialog.MessageDialogBuilder(this).apply {
                setMessage("当前有正在编辑的模板，是否确定切换？")
                addAction("取消") { dialog, _ -> dialog.dismiss() }
                addAction("确定", object : QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: QMUIDialog, index: Int) {
                        dialog.dismiss()
                        templateIndex = pendingIndex

                        // The flags are cleared because the new view starts blank. If they stayed
                        // set, confirm would act on an untouched template and the next switch
                        // would prompt needlessly.
                        drawingChanged = false
                        modified = false

                        loadTemplateBitmap()
                    }
                })
            }.show()
        } else {
            loadTemplateBitmap()
        }
    }

    /**
     * templateIndex must be a valid index into ThisUtils.getModels(). modelAdapter is still
     * null until the template dialog is first opened, so the selection is also set when that
     * dialog is built.
     */
    private fun loadTemplateBitmap() {
        modelAdapter?.selectPosition(templateIndex)

        // Glide.with(this) ties the request to the activity lifecycle. If two loads overlap, each
        // one that completes builds its own view, and the last to finish is the one left in
        // fl_content.
        Glide.with(this)
            .asBitmap()
            .load(ThisUtils.getModels()[templateIndex])
            .into(object : CustomTarget<Bitmap>() {
                // Nothing is released here, because the bitmap has already been handed to the
                // doodle view.
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    createDoodleView(resource)
                }
            })
    }

    /**
     * 创建涂鸦工具
     * @param bitmap 涂鸦的背景图片
     */
    private fun createDoodleView(bitmap: Bitmap?) {
        // Removing the old view first keeps exactly one doodle view in the container. Any drawing
        // on the old view is discarded.
        findViewById<FrameLayout>(R.id.fl_content).removeAllViews()

        doodleView = CustomDoodleView(this,
            bitmap,
            object : IDoodleListener {
                override fun onSaved(
                    shape: IDoodle?,
                    bitmap: Bitmap,
                    saveFinishCallBack: Runnable?
                ) {
                    println("onSaved")
                    try {
                        // The loading dialog is shown on the calling thread before the worker
                        // starts, and both outcomes on the worker dismiss it.
                        showLoadingDialog("正在保存...")
                        // The save runs off the main thread. Dialog dismissal, the toast and
                        // finish(), or the failure tip, are posted back to the UI thread.
                        thread {
                            try {
                                MediaUtils.saveBitmap(
                                    context,
                                    bitmap,
                                    App.getInstance().getPicturesPath()
                                )
                                runOnUiThread {
                                    dismissLoadingDialog()
                                    Toast.makeText(this@DoodleActivity, "保存成功~", Toast.LENGTH_SHORT).show()
                                    // The screen closes only after a successful save. On failure
                                    // it stays open so the user can retry.
                                    finish()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                runOnUiThread {
                                    dismissLoadingDialog()
                                    showWarningTip(findViewById(R.id.qib_back), "保存失败！")
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        dismissLoadingDialog()
                        showWarningTip(findViewById(R.id.qib_back), "保存失败！")
                    }
                }

                // Every new view starts as a hand-written brush in edit mode at size 10 (the value
                // a seek bar at 0 would give), using the current paintColor.
                override fun onReady(shape: IDoodle?) {
                    println("onReady")
                    doodleView?.setPen(DoodlePen.BRUSH)
                    doodleView?.setEditMode(true)
                    doodleView?.setShape(DoodleShape.HAND_WRITE)
                    doodleView?.setSize(10f)
                    doodleView?.setColor(DoodleColor(paintColor))
                }
            })
        // This routes the view's state callbacks to onToolsVisibilityChanged, onDrawingChanged and
        // onModifiedChanged in this activity.
        doodleView?.setListener(this@DoodleActivity)

        findViewById<FrameLayout>(R.id.fl_content).addView(doodleView)
    }


    /**
     * The bars are hidden when hide is true and shown when it is false. qib_back
     * visibility stands for the whole toolbar, so repeated callbacks do nothing.
     */
    override fun onToolsVisibilityChanged(hide: Boolean) {
        if (hide) {
            if (findViewById<QMUIAlphaImageButton>(R.id.qib_back).visibility != View.GONE) {
                setToolsVisibility(View.GONE)
            }
        } else {
            if (findViewById<QMUIAlphaImageButton>(R.id.qib_back).visibility != View.VISIBLE) {
                setToolsVisibility(View.VISIBLE)
            }
        }
    }

    override fun onDrawingChanged(drawingScrolling: Boolean) {
        // The value is stored exactly as reported. It stays until the view reports again or a
        // confirmed template switch resets it.
        drawingChanged = drawingScrolling
    }

    override fun onModifiedChanged(modified: Boolean) {
        // this. is needed because the parameter shadows the field of the same name.
        this.modified = modified
    }

    /**
     * 修改工具栏可见性，显示时只恢复当前选中tab对应的设置栏，隐藏时全部隐藏
     */
    private fun setToolsVisibility(visibility: Int) {
        findViewById<QMUIAlphaImageButton>(R.id.qib_back).visibility = visibility
        findViewById<QMUIAlphaImageButton>(R.id.qib_sure).visibility = visibility
        findViewById<ConstraintLayout>(R.id.fl_tab).visibility = visibility
        if (visibility == View.VISIBLE) {
            if (findViewById<QMUIAlphaImageButton>(R.id.qib_tab1).isSelected) {
                findViewById<ConstraintLayout>(R.id.ll_paint).visibility = visibility
            }
            if (findViewById<QMUIAlphaImageButton>(R.id.qib_tab3).isSelected) {
                findViewById<LinearLayout>(R.id.ll_rubber).visibility = visibility
            }
        } else {
            // Both bars are hidden whichever tab is active, because showing them again is worked
            // out from each tab's isSelected.
            findViewById<ConstraintLayout>(R.id.ll_paint).visibility = visibility
            findViewById<LinearLayout>(R.id.ll_rubber).visibility = visibility
        }
    }


    /**
     * 选择模板的对话框
     */
    private fun showModelDialog() {
        // Only the first call builds the sheet. Later calls just show the existing one again.
        if (modelDialog == null) {
            modelDialog = BottomSheetDialog(this, R.style.CustomDialog)
            modelDialog?.setContentView(R.layout.dialog_model)
            modelDialog?.setDismissWithAnimation(true)
            // The !! assertions assume dialog_model contains qib_close and recycler_model.
            modelDialog?.findViewById<QMUIAlphaImageButton>(R.id.qib_close)!!.setOnClickListener {
                modelDialog!!.cancel()
            }
            modelAdapter = ModelAdapter(ThisUtils.getModels())
            modelAdapter?.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // Tapping the template that is already selected does nothing and leaves the
                    // sheet open.
                    if (modelAdapter?.getSelectedPosition() != position) {
                        // The sheet is cancelled before switching, so the confirmation dialog does
                        // not appear on top of it.
                        modelDialog!!.cancel()
                        if (drawingChanged || modified) {
                            // The chosen position waits in pendingIndex until the user answers the
                            // confirmation dialog.
                            pendingIndex = position
                            confirmSwitchTemplate(true)
                        } else {
                            // With no changes to lose, the switch happens directly without asking.
                            templateIndex = position

                            loadTemplateBitmap()
                        }

                    }
                }
            })
            modelDialog?.findViewById<RecyclerView>(R.id.recycler_model)!!.layoutManager =
                GridLayoutManager(this, 3)
            modelDialog?.findViewById<RecyclerView>(R.id.recycler_model)!!.adapter = modelAdapter
            //消除recyclerView刷新闪烁
            (modelDialog?.findViewById<RecyclerView>(R.id.recycler_model)!!.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(
                false
            )
            modelAdapter?.selectPosition(templateIndex)
        }

        // This check avoids calling show() on a sheet that is already on screen.
        if (modelDialog?.isShowing == false) {
            modelDialog?.show()
        }
    }

}
