/*
 * Lets the user pick a single photo from the device's shared image collection and pass it on to
 * PhotoTranslationActivity for translation. loadImages queries MediaStore once in init, and the
 * resulting list feeds a GenericAdapterV2 whose rows are bound by the local PhotoItemBinder class.
 * Every row's click and checkbox write to the activity's shared lastSelectedPos and photoImageUri,
 * which keep at most one photo selected. The translate button reads photoImageUri and does nothing
 * until a photo is selected.
 */
package com.bytedance.android.activity

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.CompoundButton
import com.bumptech.glide.Glide
import com.bytedance.android.bean.PhotoImageBean
import com.bytedance.android.databinding.ActivityPhotoAlbumBinding
import com.bytedance.android.databinding.ItemsImageLayoutBinding
import com.bytedance.android.libui.ui.activity.BaseActivity
import com.bytedance.android.libui.utils.GenericAdapterV2
import com.gyf.immersionbar.ImmersionBar

class PhotoAlbumActivity : BaseActivity<ActivityPhotoAlbumBinding>() {
    /**
     * Assigned in init before the RecyclerView gets it; updateSelection uses it to redraw the row
     * that loses its selection.
     */
    private lateinit var photoAdapter: GenericAdapterV2<PhotoImageBean, ItemsImageLayoutBinding>

    /**
     * Adapter position of the selected row, or -1 when nothing is selected; always cleared
     * together with photoImageUri.
     */
    private var lastSelectedPos = -1
    /**
     * Content URI of the selected image; null exactly when lastSelectedPos is -1.
     */
    private var photoImageUri: Uri? = null

    private fun getPhotoAdapter(): GenericAdapterV2<PhotoImageBean, ItemsImageLayoutBinding> {
        // Implements the adapter's bind callback as a function type, so the row-binding logic can
        // be split into named helpers that all reach the activity's selection state.
        class PhotoItemBinder : (ItemsImageLayoutBinding, PhotoImageBean, Int) -> Unit {
            override fun invoke(bind: ItemsImageLayoutBinding, item: PhotoImageBean, position: Int) {
                bindItem(bind, item, position)
            }

            private fun bindItem(bind: ItemsImageLayoutBinding, item: PhotoImageBean, position: Int) {
                val activity = this@PhotoAlbumActivity

                // Clear the listener so that restoring the check state does not trigger it.
                bind.checkedStatus.setOnCheckedChangeListener(null)

                // Set the initial check status from the current selection.
                val isCurrentlySelected = lastSelectedPos == position
                bind.checkedStatus.isChecked = isCurrentlySelected

                bind.root.setOnClickListener {
                    onItemClick(bind, activity, position, item, it)
                }

                bind.checkedStatus.setOnCheckedChangeListener { button, isChecked ->
                    onCheckChanged(activity, position, item, button, isChecked)
                }

                // Glide is tied to the item's image view and centre-crops the MediaStore content
                // URI into it.
                Glide.with(bind.image).load(item.uri).centerCrop().into(bind.image)
            }

            private fun onCheckChanged(
                activity: PhotoAlbumActivity,
                position: Int,
                item: PhotoImageBean,
                button: CompoundButton,
                isChecked: Boolean
            ) {
                updateSelection(activity, position, item, isChecked)
            }

            private fun onItemClick(
                bind: ItemsImageLayoutBinding,
                activity: PhotoAlbumActivity,
                position: Int,
                item: PhotoImageBean,
                view: View
            ) {
                // Toggles the checkbox from a tap anywhere on the row, so the row and the checkbox
                // give the same result.
                val newCheckedState = !bind.checkedStatus.isChecked
                bind.checkedStatus.isChecked = newCheckedState
                updateSelection(activity, position, item, newCheckedState)
            }

            private fun updateSelection(
                activity: PhotoAlbumActivity,
                position: Int,
                item: PhotoImageBean,
                isChecked: Boolean
            ) {
                // Checking a row replaces any earlier selection, and unchecking clears it
                // entirely, so there is never more than one selected row.
                if (isChecked) {
                    // Example: with row 3 selected, checking row 7 sets lastSelectedPos to 7, then
                    // rebinds row 3, which now reads 3 != 7 and shows unchecked.
                    if (activity.lastSelectedPos >= 0 && activity.lastSelectedPos != position) {
                        val previouslySelectedPos = activity.lastSelectedPos
                        activity.lastSelectedPos = position
                        activity.photoImageUri = item.uri
                        // Only the old row is refreshed; the new row's checkbox already shows the
                        // checked state.
                        activity.photoAdapter.notifyItemChanged(previouslySelectedPos)
                    } else {
                        activity.lastSelectedPos = position
                        activity.photoImageUri = item.uri
                    }
                } else {
                    activity.lastSelectedPos = -1
                    activity.photoImageUri = null
                }
                // The counter can only read 0 or 1 because selection is single.
                activity.binding.checkedText.text = if (activity.photoImageUri == null) "0" else "1"
            }
        }

        return GenericAdapterV2(PhotoItemBinder(), ItemsImageLayoutBinding::class)
    }

    /**
     * Returns every image row the resolver gives, newest DATE_TAKEN first; a null cursor yields an
     * empty list.
     */
    private fun loadImages(): ArrayList<PhotoImageBean> {
        val list = arrayListOf<PhotoImageBean>()
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_TAKEN
        )

        // The selection and its arguments are null, so no rows are filtered out.
        val cursor = contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            "${MediaStore.Images.Media.DATE_TAKEN} DESC"
        )

        // use closes the cursor even if a column lookup throws.
        cursor?.use {
            // Column indexes are looked up once, outside the loop; getColumnIndexOrThrow throws if
            // a projected column is absent.
            val idColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val nameColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
            val dateColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN)

            while (it.moveToNext()) {
                val id = it.getLong(idColumn)
                val name = it.getString(nameColumn)
                val date = it.getLong(dateColumn)
                // Builds each image's content URI from its row ID; this URI is both loaded by
                // Glide and handed on for translation.
                val contentUri: Uri = ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    id
                )
                list.add(PhotoImageBean(id, name, contentUri, date))
            }
        }

        return list
    }

    override fun init() {
        ImmersionBar.with(this).init()
        // The list is submitted before the adapter is attached, so the first layout already has
        // the data.
        photoAdapter = getPhotoAdapter().apply { submitList(loadImages()) }

        with(binding) {
            backImg.setOnClickListener { finish() }
            photoRecyclerView.adapter = photoAdapter
            // Turns off item animations, so rows rebound through notifyItemChanged redraw in
            // place.
            photoRecyclerView.itemAnimator = null

            gotoPhotoTranslation.setOnClickListener {
                // Does nothing while no photo is selected.
                photoImageUri?.also { uri ->
                    PhotoTranslationActivity.launch(
                        this@PhotoAlbumActivity,
                        uri,
                    )
                }
            }
        }
    }

    override fun getVB() = ActivityPhotoAlbumBinding.inflate(layoutInflater)

    companion object {
        // With clearTask, any existing instance above it in the task is cleared or brought forward
        // instead of stacking a new one.
        fun launch(context: Context, clearTask: Boolean = false) {
            val intent = Intent(context, PhotoAlbumActivity::class.java).apply {
                if (clearTask)
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            }
            context.startActivity(intent)
        }
    }
}
