/*
 * Binds items to ViewBinding rows and lets the binding block see bind payloads, paired with the
 * adapter position. Each edit method changes _items and pushes a copy through super.submitList, so
 * _items follows the caller's edits and is never reset from a submitted list. Items are matched by
 * equals and their contents always count as changed.
 */
package com.bytedance.android.libui.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KClass

class GenericAdapterV3<T, VB : ViewBinding>(
  private val bindingBlock: (VB, T, Pair<Int, List<Any>>) -> Unit,
  private val viewBindingClass: KClass<VB>
) : ListAdapter<T, GenericAdapterV3.ViewHolder3<T, VB>>(
  object : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any): Boolean {
      return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any): Boolean {
      return false
    }
  }
) {




  // currentList is still empty while the adapter is being constructed, so this starts as an empty
  // list.
  private val _items: MutableList<T> = mutableListOf<T>().apply { addAll(currentList) }

  fun getItems() = _items.toList()


  fun addItems(items: List<T>) {
    _items.addAll(items)
    super.submitList(_items.toList())
  }

  fun removeItem(item: T) {
    // Removes only the first element equal to item; if none matches, an unchanged copy is still
    // submitted.
    _items.remove(item)
    super.submitList(_items.toList())
  }


  fun setItems(items: List<T>) {
    _items.clear()
    _items.addAll(items)
    super.submitList(_items.toList())
  }

  fun insertItem(item: T, index: Int) {
    // An index outside 0..size throws IndexOutOfBoundsException before anything is submitted.
    _items.add(index, item)
    super.submitList(_items.toList())
  }


  fun insertItemAtEnd(item: T) {
    _items.add(item)
    super.submitList(_items.toList())
  }

  fun removeItem(index: Int) {
    // Out-of-range indices are ignored and nothing is submitted.
    if (index in 0 until _items.size) {
      _items.removeAt(index)
      super.submitList(_items.toList())
    }
  }

  fun updateItem(item: T, index: Int) {
    if (index in 0 until _items.size) {
      _items[index] = item
      super.submitList(_items.toList())
    }
  }

  fun clearItems() {
    _items.clear()
    super.submitList(_items.toList())
  }




  class ViewHolder3<T, VB : ViewBinding>(
    private val binding: VB,
    private val bindingBlock: (VB, T, Pair<Int, List<Any>>) -> Unit
  ) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: T, payloads: List<Any> = emptyList()) {
      bindingBlock(binding, item, adapterPosition to payloads)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder3<T, VB> {
    val inflateMethod = viewBindingClass.java.getMethod(
      "inflate",
      LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
    )
    val binding = inflateMethod.invoke(
      null, LayoutInflater.from(parent.context), parent, false
    ) as VB
    return ViewHolder3(binding, bindingBlock)
  }

  override fun onBindViewHolder(holder: ViewHolder3<T, VB>, position: Int) {
    holder.bind(getItem(position))
  }

  // Payloads are non-empty only when a change was notified with a payload object; otherwise the
  // row binds with an empty list, the same as the two-argument overload.
  override fun onBindViewHolder(holder: ViewHolder3<T, VB>, position: Int, payloads: MutableList<Any>) {
    if (payloads.isEmpty()) {
      holder.bind(getItem(position))
      return
    }
    holder.bind(getItem(position), payloads)

  }
}
