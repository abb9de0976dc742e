package com.bytedance.android.libui.utils

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

class ImageCropper @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  private lateinit var imageView: ImageView
  private lateinit var cropRectangle: CropRectangleView
  private var cropListener: ((Bitmap) -> Unit)? = null

  init {
    initViews()
  }

  private fun initViews() {
    val c = context
    // 创建 ImageView
    imageView = ImageView(c).apply {
      layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

      // 设置 scaleType 为 centerCrop
      scaleType = ImageView.ScaleType.CENTER_CROP

      // 开启 adjustViewBounds
      adjustViewBounds = true
    }

    // 创建 CropRectangleView
    cropRectangle = CropRectangleView(c).apply {
      visibility = View.GONE
    }

    // 添加 ImageView 和 CropRectangleView
    addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    addView(cropRectangle, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
  }

  fun setOnCropListener(listener: (Bitmap) -> Unit) {
    cropListener = listener
  }
}
