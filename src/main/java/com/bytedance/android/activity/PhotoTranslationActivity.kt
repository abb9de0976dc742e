/*
 * Shows one image, given as a URI string extra, and replaces it with a translated image on
 * request. init reads the extras, finishes at once when the URI is missing, and wires the back,
 * redo and translate buttons. doTranslation captures what the image view currently draws as a
 * bitmap and sends it to Translator. The callback decodes a Base64 image from the result onto the
 * UI thread. launch in the companion writes the extras that init reads, under the same keys.
 */
package com.bytedance.android.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import android.util.Log
import android.widget.Toast
import androidx.core.net.toUri
import androidx.core.view.drawToBitmap
import com.bytedance.android.bean.TranslationImgBean
import com.bytedance.android.databinding.ActivityPhotoTranslationBinding
import com.bytedance.android.libui.ui.activity.BaseActivity
import com.bytedance.android.speech.Translator
import com.gyf.immersionbar.ImmersionBar

class  PhotoTranslationActivity : BaseActivity<ActivityPhotoTranslationBinding>() {
    override fun init() {
        with(binding) {
            backBtn.setOnClickListener { finish() }

            ImmersionBar.with(this@PhotoTranslationActivity).init()
            val photoUri: String? = intent.getStringExtra(PHOTO_URI)
            // The key is a literal string that has to match the one written in launch.
            val isFromCamera: Boolean = intent.getBooleanExtra("isFromCamera", false)

            if (photoUri == null) {
                Log.d(PHOTO_URI, "aborting..no uri")
                finish()
                return
            }

            // The redo label and its target depend on whether the image came from the camera or
            // from the album.
            btnReDo.text = if (isFromCamera) "重拍" else "重选"
            btnReDo.setOnClickListener {
                if (isFromCamera)
                    CameraActivity.start(this@PhotoTranslationActivity)
                else
                    PhotoAlbumActivity.launch(this@PhotoTranslationActivity)
                // Finishes this screen so that redoing replaces it rather than stacking under the
                // new picker.
                finish()
            }

            btnTranslate.setOnClickListener { doTranslation() }

            photoImage.setImageURI(photoUri.toUri())
        }
    }

    private fun doTranslation() {
        // Posted to the view so that drawToBitmap runs once the view has been laid out; it throws
        // on a view that has not been laid out.
        binding.photoImage.post {
            Toast.makeText(this@PhotoTranslationActivity, "翻译中...", Toast.LENGTH_LONG).show()
            // Sends the rendered view, not the source file, so the bitmap matches the view's size
            // and scaling.
            Translator.translateImage(binding.photoImage.drawToBitmap(Bitmap.Config.ARGB_8888), object : Translator.Callback {
                override fun onImageTranslated(bean: TranslationImgBean?) {
                    // The callback is moved onto the main thread before it touches views or shows
                    // toasts.
                    runOnUiThread {
                        bean ?: run {
                            Toast.makeText(this@PhotoTranslationActivity, "翻译失败", Toast.LENGTH_SHORT).show()
                            return@runOnUiThread
                        }
                        try {
                            // Invalid Base64 throws IllegalArgumentException and is reported by
                            // the catch below; bytes that are not an image make decodeByteArray
                            // return null, which clears the view.
                            val decodedBytes: ByteArray = Base64.decode(bean.Image, Base64.DEFAULT)
                            val decodedBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
                            binding.photoImage.setImageBitmap(decodedBitmap)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Toast.makeText(this@PhotoTranslationActivity, "翻译失败", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            })
        }
    }

    override fun getVB() = ActivityPhotoTranslationBinding.inflate(layoutInflater)

    companion object {
        const val PHOTO_URI = "photo_uri"

        // Both extras are written only when uri is non-null, so a call without a URI starts a
        // screen that closes itself immediately.
        fun launch(context: Context, uri: Uri? = null,isFromCamera: Boolean=false) {
            val intent = Intent(context, PhotoTranslationActivity::class.java).apply {
                uri?.also {
                    this.putExtra(PHOTO_URI, it.toString())
                    this.putExtra("isFromCamera", isFromCamera)}
            }
            context.startActivity(intent)
        }
    }
}
