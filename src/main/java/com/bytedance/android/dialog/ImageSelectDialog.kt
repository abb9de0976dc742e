/*
 * Shows a bottom-anchored dialog that lists device images from MediaStore grouped by day and lets
 * the user pick one. onCreate inflates the layout, configures the window and builds the outer
 * group adapter, then queries the images; groupByDate splits them into labelled groups, which are
 * passed to that adapter. Each group row builds its own four-column grid adapter. Cell taps and
 * checkbox changes funnel into updateSelection, which keeps at most one (group, item) pair in
 * selectedPosition and rebinds the affected group rows. The select button hands the chosen Uri to
 * onImageSelected and closes the dialog.
 */
package com.bytedance.android.dialog

import android.app.Dialog
import android.content.ContentUris
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.CompoundButton

import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.bytedance.android.R
import com.bytedance.android.bean.PhotoImageBean
import com.bytedance.android.databinding.AuditImageGroupItemsBinding
import com.bytedance.android.databinding.AuditImageListDialogBinding
import com.bytedance.android.databinding.ItemsImageLayoutBinding
import com.bytedance.android.libui.utils.GenericAdapterV2

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * onImageSelected receives the chosen image's content Uri; it is called only from the select
 * button, right before dismiss.
 */
class ImageSelectDialog(
    context: Context,
    private val onImageSelected: (Uri) -> Unit
) : Dialog(context) {

    private lateinit var binding: AuditImageListDialogBinding
    private lateinit var groupAdapter: GenericAdapterV2<ImageGroup, AuditImageGroupItemsBinding>
    /**
     * Uri of the currently checked image, or null; it is set and cleared together with
     * selectedPosition and read by onSelectClick.
     */
    private var selectedUri: Uri? = null

    // 记录当前选中的图片位置（组索引，组内索引）
    private var selectedPosition: Pair<Int, Int>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = AuditImageListDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Touches outside do not close the dialog, while setupViews later keeps cancelling with
        // the back key turned on.
        setCanceledOnTouchOutside(false)

        setupWindow()
        binding.ivClose.setOnClickListener(::onCloseClick)
        // setupViews has to run before loadImages, which submits to the lateinit groupAdapter and
        // would throw if it were still unset.
        setupViews()
        loadImages()

    }


    private fun setupViews() {
        groupAdapter = createGroupAdapter()
        binding.recyclerView.apply {
            adapter = groupAdapter
        }
        setCancelable(true)
        binding.apply {
            btnSelect.setOnClickListener(::onSelectClick)
            // The button starts disabled and dimmed because nothing is selected yet;
            // updateSelection always changes both properties together.
            btnSelect.isEnabled = false
            btnSelect.alpha = 0.5f
        }
    }

    /**
     * One section of the list: the label shown as its header (今天, 昨天, 前天 or a formatted date) and
     * its images in query order, newest first.
     */
    data class ImageGroup(
        val name: String,
        val images: List<PhotoImageBean>
    )

    /**
     * The outer adapter's rows are groups, and the position it passes for each group is the
     * groupPos later stored in selectedPosition.
     */
    private fun createGroupAdapter(): GenericAdapterV2<ImageGroup, AuditImageGroupItemsBinding> {
        return GenericAdapterV2({ cBind, model, position ->
            // 设置分组标题和图片网格
            bindGroup(cBind, model, position)

        }, AuditImageGroupItemsBinding::class)
    }

    private fun bindGroup(
        cBind: AuditImageGroupItemsBinding,
        model: ImageGroup,
        position: Int
    ) {
        cBind.tvGroupName.text = model.name

        // 设置图片网格
        val itemAdapter = createItemAdapter(position)
        // A fresh grid adapter is built on every bind, so notifyItemChanged on a group row rebinds
        // all its cells and re-reads selectedPosition.
        cBind.rvGroupItems.apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = itemAdapter
            // Turns off the default change animation for the grid's cells.
            itemAnimator = null
        }
        itemAdapter.submitList(model.images)
    }


    /**
     * groupPosition is captured so each cell knows its group when compared against
     * selectedPosition.
     */
    private fun createItemAdapter(
        groupPosition: Int
    ): GenericAdapterV2<PhotoImageBean, ItemsImageLayoutBinding> {
        return GenericAdapterV2({ cBind, model, position ->
            // 绑定逻辑
            bindItem(cBind, model, position, groupPosition)
        }, ItemsImageLayoutBinding::class)
    }

    private fun bindItem(
        cBind: ItemsImageLayoutBinding,
        model: PhotoImageBean,
        position: Int,
        parentPosition: Int,
    ) {
        Glide.with(cBind.image).load(model.uri).centerCrop().into(cBind.image)

        // 检查当前项是否是选中项
        val isCurrentSelected = selectedPosition?.let {
            // For example, selectedPosition (1, 3) checks only the fourth cell of the second
            // group; a null selection leaves every cell unchecked.
            it.first == parentPosition && it.second == position
        } ?: false

        // 更新选中状态
        cBind.checkedStatus.setOnCheckedChangeListener(null) // 移除旧的监听器
        // The old listener was removed first, so this programmatic change does not call
        // updateSelection for a rebound cell.
        cBind.checkedStatus.isChecked = isCurrentSelected

        // 设置点击行为
        cBind.root.setOnClickListener {
            // Tapping anywhere on the cell flips its checkbox, just as tapping the box itself
            // does.
            onItemClick(cBind, parentPosition, position, model)
        }

        // 设置 CheckBox 选中状态监听器
        cBind.checkedStatus.setOnCheckedChangeListener { button, isChecked ->
            onCheckChanged(parentPosition, position, model, button, isChecked)
        }
    }


    private fun onItemClick(
        cBind: ItemsImageLayoutBinding,
        groupPos: Int,
        itemPos: Int,
        model: PhotoImageBean
    ) {
        // The new state is the inverse of what the checkbox shows, so tapping a checked cell
        // unselects it.
        val newCheckState = !cBind.checkedStatus.isChecked
        cBind.checkedStatus.isChecked = newCheckState
        updateSelection(groupPos, itemPos, model, newCheckState)
    }

    private fun onCheckChanged(
        groupPos: Int,
        itemPos: Int,
        model: PhotoImageBean,
        view: CompoundButton,
        isChecked: Boolean
    ) {
        updateSelection(groupPos, itemPos, model, isChecked)
    }

    /**
     * Keeps a single selection: checking records the (group, item) pair and the Uri and enables
     * the button, while unchecking clears both and disables it.
     */
    private fun updateSelection(groupPos: Int, itemPos: Int, model: PhotoImageBean, isChecked: Boolean) {
        if (isChecked) {
            // 刷新之前选中项所在的分组
            selectedPosition?.let { (lastGroup, lastItem) ->
                if (lastGroup != groupPos || lastItem != itemPos) {
                    // Rebinds the row holding the previous selection so its cell shows as
                    // unchecked; this is skipped when the same cell is checked again.
                    groupAdapter.notifyItemChanged(lastGroup)
                }
            }

            // 更新新的选中项
            selectedPosition = Pair(groupPos, itemPos)
            selectedUri = model.uri
            binding.btnSelect.isEnabled = true
            binding.btnSelect.alpha = 1.0f
        } else {
            // 取消选中
            selectedPosition = null
            selectedUri = null
            binding.btnSelect.isEnabled = false
            binding.btnSelect.alpha = 0.5f
        }

        // 刷新当前分组
        groupAdapter.notifyItemChanged(groupPos)
    }

    /**
     * Does nothing when no image is checked; otherwise it passes the Uri out before closing.
     */
    private fun onSelectClick(view: View) {
        selectedUri?.let { uri ->
            onImageSelected(uri)
            dismiss()
        }
    }

    /**
     * Returns groups in display order: 今天, 昨天 and 前天 when present, then the remaining date groups,
     * newest first.
     */
    private fun groupByDate(images: List<PhotoImageBean>): List<ImageGroup> {
        val groups = mutableListOf<ImageGroup>()
        val groupedImages = mutableMapOf<String, MutableList<PhotoImageBean>>()

        // 获取当前日期（本地时区今天的零点）
        val todayMillis = System.currentTimeMillis()
        // Adding the zone offset makes the remainder below measure time since local midnight
        // instead of UTC midnight.
        val localMillis = todayMillis + TimeZone.getDefault().getOffset(todayMillis)
        // For example, at UTC+8 with now = 93,600,000 ms, local is 122,400,000 and the remainder
        // is 36,000,000 (10:00 local), so today's midnight is 57,600,000.
        val todayZeroHour = todayMillis - (localMillis % (24 * 60 * 60 * 1000))
        // Each earlier boundary lies one 86,400,000 ms day before the previous one.
        val yesterdayZeroHour = todayZeroHour - (24 * 60 * 60 * 1000)
        val beforeYesterdayZeroHour = yesterdayZeroHour - (24 * 60 * 60 * 1000)

        // 日期格式化器: another year's date keeps its year, so the same day of two years stays apart
        val dateFormatter = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
        // This year's prefix is stripped from older labels, so a date this year shows as MM月dd日
        // while an earlier year keeps its yyyy年 prefix.
        val thisYear = SimpleDateFormat("yyyy年", Locale.CHINA).format(Date(todayMillis))

        // 分割图片到不同组
        images.forEach { image ->
            val groupName = when {
                // Boundaries are checked from newest to oldest, so each image lands in exactly one
                // bucket; a dateTaken later than now also counts as 今天.
                image.dateTaken >= todayZeroHour -> "今天"
                image.dateTaken >= yesterdayZeroHour -> "昨天"
                image.dateTaken >= beforeYesterdayZeroHour -> "前天"
                else -> dateFormatter.format(Date(image.dateTaken)).removePrefix(thisYear)
            }
            // getOrPut creates the list for a label's first image, so later images with the same
            // label join that group.
            groupedImages.getOrPut(groupName) { mutableListOf() }.add(image)
        }

        // 确保今天、昨天、前天始终显示在最前面
        val prioritizedGroups = mutableListOf<String>()
        // The three relative-day groups have a fixed order, and each is added only if some image
        // fell into it.
        if (groupedImages.containsKey("今天")) {
            prioritizedGroups.add("今天")
        }
        if (groupedImages.containsKey("昨天")) {
            prioritizedGroups.add("昨天")
        }
        if (groupedImages.containsKey("前天")) {
            prioritizedGroups.add("前天")
        }

        // 按日期降序排序其他组
            val otherGroups = groupedImages.keys.filterNot {
                listOf("今天", "昨天", "前天").contains(it)
            }.sortedWith(GroupDateComparator(groupedImages))
            // Date-labelled groups follow GroupDateComparator, which orders them by each group's
            // newest image and not by label text.
            prioritizedGroups.addAll(otherGroups)

        // 构建最终的分组列表
        prioritizedGroups.forEach { groupName ->
            groupedImages[groupName]?.let { images ->
                groups.add(ImageGroup(groupName, images))
            }
        }

        return groups
    }

    /**
     * Reads every image from external MediaStore storage, newest DATE_TAKEN first, and submits the
     * grouped result; if there are no images or the cursor is null, an empty list is submitted.
     */
    private fun loadImages() {
        val groups = mutableListOf<ImageGroup>()
        val images = mutableListOf<PhotoImageBean>()


        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_TAKEN
        )
        val sortOrder = "${MediaStore.Images.Media.DATE_TAKEN} DESC"

        // If query returns null, the block is skipped; use closes the cursor when reading ends or
        // fails.
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            sortOrder
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            // getColumnIndexOrThrow throws IllegalArgumentException if a projected column is
            // missing.
            val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
            val dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN)

            while (cursor.moveToNext()) {
                val id = cursor.getLong(idColumn)
                val name = cursor.getString(nameColumn)
                val dateTaken = cursor.getLong(dateColumn)

                // Builds a content Uri from the row id; this is the value later passed to
                // onImageSelected.
                val uri = ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    id
                )
                images.add(PhotoImageBean(id, name, uri, dateTaken))
            }
        }

        if (images.isNotEmpty()) {
            val groupedImages = groupByDate(images)
            groups.addAll(groupedImages)
        }

        groupAdapter.submitList(groups)
    }


    private fun onCloseClick(view: View) {
        this@ImageSelectDialog.dismiss()
    }


    private fun setupWindow() {
        window!!.apply {
            val params = attributes
            // Anchors the dialog to the bottom at full width, with a height that fits its content;
            // the transparent background leaves only the layout's own drawing visible.
            params.gravity = Gravity.BOTTOM
            setWindowAnimations(R.style.dialog_bottom_anim)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Writing attributes back is what applies the gravity and size changes to the window.
            attributes = params
        }
    }
}
