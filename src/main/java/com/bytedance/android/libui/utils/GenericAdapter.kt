/*
 * Binds a list of items to RecyclerView rows whose views come from a ViewBinding class given at
 * run time. Each row is inflated by calling that class's static inflate method reflectively. Every
 * bind hands the binding, the item and the holder's adapter position to the caller's block. Items
 * are matched by equals and their contents always count as changed, so every item that survives a
 * diff is rebound.
 */
package com.bytedance.android.libui.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KClass

class GenericAdapter<T, VB : ViewBinding>(
  private var bindingBlock: (VB, T, Int) -> Unit,
  private var viewBindingClass: KClass<VB>
) : ListAdapter<T, GenericAdapter.ViewHolder<T, VB>>(
  object : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any): Boolean {
      return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any): Boolean {
      return false
    }
  }
) {

  // Adapts a two-argument binding block by ignoring the position
  constructor(
    bindingBlock: (VB, T) -> Unit,
    viewBindingClass: KClass<VB>
  ) : this({ vb, t, _ -> bindingBlock(vb, t) }, viewBindingClass)

  class ViewHolder<T, VB : ViewBinding>(
    private val binding: VB,
    private val bindingBlock: (VB, T, Int) -> Unit
  ) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: T) {
      bindingBlock(binding, item, adapterPosition)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<T, VB> {
    // Looks up inflate(LayoutInflater, ViewGroup, boolean), the static method generated binding
    // classes expose; getMethod throws NoSuchMethodException if the class lacks it.
    val inflateMethod = viewBindingClass.java.getMethod(
      "inflate",
      LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
    )
    // The receiver is null because the method is static; attachToParent is false because
    // RecyclerView attaches the row itself.
    val binding = inflateMethod.invoke(
      null, LayoutInflater.from(parent.context), parent, false
    ) as VB
    return ViewHolder(binding, bindingBlock)
  }

  override fun onBindViewHolder(holder: ViewHolder<T, VB>, position: Int) {
    val item = getItem(position)
    holder.bind(item)
  }

}
