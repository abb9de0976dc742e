/*
 * Stacks an ImageView and a CropRectangleView in one FrameLayout, both filling it; the overlay
 * stays hidden until a bitmap is set. crop() snapshots what the ImageView shows, at the view's
 * size, and cuts the overlay's rectangle out of that snapshot for the listener.
 */
package com.bytedance.android.libui.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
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

  /**
   * Runs initViews here, so both lateinit views exist before any public method can be called.
   */
  init {
    initViews()
  }

  private fun initViews() {
    // 创建 ImageView
    imageView = ImageView(context).apply {
      layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

      // 设置 scaleType 为 centerCrop
      scaleType = ImageView.ScaleType.CENTER_CROP

      // 开启 adjustViewBounds
      adjustViewBounds = true
    }

    // 创建 CropRectangleView
    cropRectangle = CropRectangleView(context).apply {
      visibility = View.GONE
    }

    // 添加 ImageView 和 CropRectangleView
    addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    addView(cropRectangle, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
  }

  fun setOnCropListener(listener: (Bitmap) -> Unit) {
    cropListener = listener
  }

  fun setImageBitmap(bitmap: Bitmap) {
    imageView.setImageBitmap(bitmap)
    cropRectangle.visibility = View.VISIBLE
  }

  // The crop rect is in view coordinates, so the image is cut as the ImageView shows it.
  fun crop() {
    // Coordinates are truncated to whole pixels. The rect must have positive size and lie inside
    // the view, or Bitmap.createBitmap throws IllegalArgumentException; it also throws if the view
    // has zero width or height.
    val rect = cropRectangle.getCropRect()
    val shown = Bitmap.createBitmap(imageView.width, imageView.height, Bitmap.Config.ARGB_8888)
    imageView.draw(Canvas(shown))
    // With no listener, the safe call skips building the cropped bitmap, but the snapshot is still
    // drawn.
    cropListener?.invoke(Bitmap.createBitmap(shown, rect.left.toInt(), rect.top.toInt(), rect.width().toInt(), rect.height().toInt()))
  }
}
