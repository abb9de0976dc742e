/*
 * Shows a flat list that mixes section headers with blocks of selectable entries, and draws each
 * block as its own nested vertical list. updateData swaps in the whole list and redraws it.
 * getItemViewType tags each element as a block when it is a List and as a header otherwise,
 * onCreateViewHolder turns that tag into a ContentHolder or GroupHolder, and onBindViewHolder
 * casts the element to match. A tap in a nested list hands the tapped Pair to the clickItem
 * callback given to the constructor.
 */
package com.bytedance.android.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.android.R
import com.bytedance.android.databinding.LibLanguageGroupItemLayoutBinding
import com.bytedance.android.databinding.LibLanguageListItemLayoutBinding
import com.bytedance.android.databinding.LibLanguageListLayoutBinding
import java.util.Locale

class LanguageAdapter(
    val context: Context,
    val clickItem: (Pair<String, String>) -> Unit
) :
    RecyclerView.Adapter<LanguageAdapter.Holder>() {
    /**
     * Each element must be either a List of Pair<String, String> or a String, because any other
     * value is tagged as a header and then fails the String cast in onBindViewHolder. For example,
     * listOf("en", listOf("a" to "A")) gives a header row and then one block row.
     */
    private var mList: List<Any> = ArrayList()

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun getItemViewType(position: Int): Int {
        // 根据数据实际情况，返回不同的type
        return if (mList[position] is List<*>) {
            // Type 0 marks a nested block and -1 marks a header. These values must match the when
            // in onCreateViewHolder, which treats every type other than -1 as a block.
            0
        } else {
            -1
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(list: List<Any> = ArrayList()) {
        mList = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        when (holder) {
            is ContentHolder -> {
                // The cast to List<Pair<String, String>> is unchecked, so the element types inside
                // a block are only checked when the nested adapter reads .second from them.
                holder.bindView(mList[position] as List<Pair<String, String>>)
            }
            is GroupHolder -> {
                holder.bindView(mList[position] as String)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        when (viewType) {
            -1 -> {
                return GroupHolder(
                    LibLanguageGroupItemLayoutBinding.inflate(
                        LayoutInflater.from(
                            context
                        ),
                        parent,
                        false
                    )
                )
            }
            else -> {
                return ContentHolder(
                    LibLanguageListLayoutBinding.inflate(
                        LayoutInflater.from(
                            context
                        ),
                        parent,
                        false
                    )
                )
            }
        }
    }

    open inner class Holder(val view: View) :
        RecyclerView.ViewHolder(view)

    inner class ContentHolder(private val binding: LibLanguageListLayoutBinding) : Holder(binding.root) {
        var groupList: List<Pair<String, String>> = ArrayList()
        private val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
        /**
         * The nested adapter is built once per holder and reads groupList each time it binds a
         * row, so rebinding this holder to another block only has to replace groupList and refresh
         * the adapter in bindView.
         */
        init {
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount(): Int {
                    return groupList.size
                }

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    holder.itemView.findViewById<TextView>(R.id.languageText).text =
                        groupList[position].second
                    holder.itemView.setOnClickListener {
                        // position is captured when the row is bound, and the click reports the
                        // Pair at that index of the current groupList.
                        clickItem.invoke(groupList[position])
                    }
                }

                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): RecyclerView.ViewHolder {
                    return object : RecyclerView.ViewHolder(
                        LibLanguageListItemLayoutBinding.inflate(
                            LayoutInflater.from(context),
                            parent,
                            false
                        ).root
                    ) {}

                }
            }
            binding.recyclerView.adapter = adapter
            binding.recyclerView.isNestedScrollingEnabled = true
            binding.recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
        @SuppressLint("NotifyDataSetChanged")
        fun bindView(list: List<Pair<String, String>> = ArrayList()) {
            groupList = list
            adapter.notifyDataSetChanged()
        }
    }

    inner class GroupHolder(private val binding: LibLanguageGroupItemLayoutBinding) : Holder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bindView(group: String) {
            // Headers are upper-cased with the device locale, so "en" is shown as "EN".
            binding.groupText.text = group.uppercase(Locale.getDefault())
        }
    }
}
