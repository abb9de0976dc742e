/*
 * Lists translation records kept in a JSONArray of strings. updateData replaces the whole array
 * and redraws the list, and each row splits its string into a translation text and a target text.
 */
package com.bytedance.android.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.android.databinding.LibTranslationRecordItemLayoutBinding
import org.json.JSONArray

class TranslationRecordAdapter(val context: Context) :
    RecyclerView.Adapter<TranslationRecordAdapter.Holder>() {
    private var mList: JSONArray = JSONArray()

    override fun getItemCount(): Int {
        return mList.length()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(list: JSONArray) {
        mList = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Every element must be a String, and the cast fails for any other JSON value.
        holder.bindView(mList[position] as String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            LibTranslationRecordItemLayoutBinding.inflate(
                LayoutInflater.from(
                    context
                ),
                parent,
                false
            )
        )
    }


    inner class Holder(private val binding: LibTranslationRecordItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bindView(record: String) {
            // split with a String argument matches the literal text "[{&}]" and not a regex, so
            // "hola[{&}]hello" gives ["hola", "hello"]. Each record must contain this separator,
            // or list[1] is out of range.
            val list = record.split("[{&}]")
            val translation = list[0]
            val target = list[1]
            binding.translationText.text = translation
            binding.targetText.text = target
        }
    }
}
