/*
 * Keeps a mutable copy of the items beside ListAdapter's own list, so callers can add, insert,
 * remove, update or clear single items and still get diffed updates. Each edit changes _items,
 * then submits a fresh copy. Both submitList overrides copy the incoming list again and make
 * _items equal to it: the plain call does this at once, the callback form only after the diff is
 * committed. Rows are matched by hashCode and compared by equals.
 */
package com.bytedance.android.libui.utils

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KClass

class GenericAdapterV2<T, VB : ViewBinding>(
  private val bindingBlock: (VB, T, Int) -> Unit,
  private val viewBindingClass: KClass<VB>
) : ListAdapter<T, GenericAdapterV2.ViewHolder2<T, VB>>(
  object : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any): Boolean {
      return oldItem.hashCode() == newItem.hashCode()
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any): Boolean {
      return oldItem == newItem
    }
  }
) {

  // Holds the last list handed to submitList; getItems returns a snapshot copy, never this list.
  private val _items: MutableList<T> = mutableListOf<T>()

  public fun getItems() = _items.toList()


  public fun addItems(items: List<T>) {
    _items.addAll(items)
    // A new list instance each time, since ListAdapter ignores a submit of the list object it
    // already holds.
    submitList(_items.toList())
  }

  public fun removeItem(item: T) {
    if (_items.remove(item)) {
    } else {
      println("removed not in list")
    }
    submitList(_items.toList())
  }


  public fun setItems(items: List<T>) {
    _items.clear()
    _items.addAll(items)
    submitList(_items.toList())
  }

  public fun insertItem(item: T, index: Int, callback: () -> Unit) {
    // index must be within 0..size or add throws IndexOutOfBoundsException; callback runs once the
    // diff has been applied.
    _items.add(index, item)
    submitList(_items.toList()) {
      callback()
    }
  }


  public fun insertItemAtEnd(item: T) {
    _items.add(item)
    submitList(_items.toList())
  }


  override fun submitList(list: List<T>?, commitCallback: Runnable?) {
    val newList = list?.toList()
    // _items is replaced only on commit, so until then it still holds whatever the caller's edit
    // left in it.
    super.submitList(newList) {
      _items.clear()
      newList?.let { _items.addAll(it) }
      commitCallback?.run()
    }
  }

  public fun removeItem(item: T, callback: () -> Unit) {
    // Removes only the first element equal to item, working on a copy and then refilling _items
    // from it.
    val newList = _items.toMutableList().apply { remove(item) }
    println("newList size: ${newList.size}")
    _items.clear()
    _items.addAll(newList)
    submitList(ArrayList(_items)) {
      callback()
    }
  }

  public fun removeItem(index: Int) {
    // An out-of-range index leaves the list as it is and submits nothing.
    if (index in _items.indices) {
      _items.removeAt(index)
      submitList(_items.toList())
    } else {
      println("removed not in indices")
    }
  }

  override fun submitList(list: List<T>?) {
    val newList = list?.toList()
    super.submitList(newList)
    _items.clear()
    newList?.let { _items.addAll(it) }
  }

  public fun updateItem(item: T, index: Int) {
    if (index in _items.indices) {
      _items[index] = item
      submitList(_items.toList())
    }
  }

  public fun clearItems() {
    _items.clear()
    submitList(_items.toList())
  }

  class ViewHolder2<T, VB : ViewBinding>(
    private val binding: VB,
    private val bindingBlock: (VB, T, Int) -> Unit
  ) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: T) {
      bindingBlock(binding, item, adapterPosition)
    }
  }


  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder2<T, VB> {
    val inflateMethod = viewBindingClass.java.getMethod(
      "inflate",
      LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
    )
    val binding = inflateMethod.invoke(
      null, LayoutInflater.from(parent.context), parent, false
    ) as VB
    return ViewHolder2(binding, bindingBlock)
  }


  override fun onBindViewHolder(holder: ViewHolder2<T, VB>, position: Int) {
    holder.bind(getItem(position))
  }

}
