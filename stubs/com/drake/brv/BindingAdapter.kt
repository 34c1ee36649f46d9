// Stand-in for BRV's BindingAdapter (com.drake.brv, not served as a jar): a list adapter whose item layout is chosen by the model's class.
package com.drake.brv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {
    /** Layout of a model by its exact class. */
    val typePool = mutableMapOf<Class<*>, Any.(Int) -> Int>()

    /** Layout of a model by an interface (or superclass) it implements. */
    val interfacePool = mutableMapOf<Class<*>, Any.(Int) -> Int>()

    private val clickListeners = mutableMapOf<Int, BindingViewHolder.(Int) -> Unit>()
    private val longClickListeners = mutableMapOf<Int, BindingViewHolder.(Int) -> Unit>()
    private var onBind: (BindingViewHolder.() -> Unit)? = null

    var models: List<Any?>? = null
        set(value) {
            field = value?.toMutableList()
            notifyDataSetChanged()
        }

    /** Number of models shown; a paged list asks for the next page from here. */
    val modelCount: Int
        get() = models?.size ?: 0

    fun addInterfaceType(type: Class<*>, block: Any.(Int) -> Int) {
        interfacePool[type] = block
    }

    inline fun <reified M> addType(layout: Int) {
        if (java.lang.reflect.Modifier.isInterface(M::class.java.modifiers)) {
            addInterfaceType(M::class.java) { layout }
        } else {
            typePool[M::class.java] = { layout }
        }
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    fun onClick(vararg ids: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        ids.forEach { clickListeners[it] = block }
    }

    fun onLongClick(vararg ids: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        ids.forEach { longClickListeners[it] = block }
    }

    /** Adds models at the end; a null or empty list changes nothing. */
    fun addModels(more: List<Any?>?) {
        if (more.isNullOrEmpty()) return
        models = (models ?: emptyList()) + more
    }

    override fun getItemCount(): Int = modelCount

    override fun getItemViewType(position: Int): Int {
        val model = models!![position] ?: throw NoSuchElementException("model at $position is null")
        typePool[model.javaClass]?.let { return model.it(position) }
        for ((type, block) in interfacePool) {
            if (type.isInstance(model)) return model.block(position)
        }
        throw NoSuchElementException("Please add item model type : addType<${model.javaClass.name}>(R.layout.item)")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return BindingViewHolder(view)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.bind(models!![position], position)
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var model: Any? = null

        var modelPosition: Int = RecyclerView.NO_POSITION
            private set

        val context: Context get() = itemView.context

        val adapter: BindingAdapter get() = this@BindingAdapter

        internal fun bind(model: Any?, position: Int) {
            this.model = model
            modelPosition = position
            for ((id, block) in clickListeners) {
                itemView.findViewById<View>(id)?.setOnClickListener { block(id) }
            }
            for ((id, block) in longClickListeners) {
                itemView.findViewById<View>(id)?.setOnLongClickListener { block(id); true }
            }
            onBind?.invoke(this)
        }

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = model as M

        fun <V : View> findView(id: Int): V = itemView.findViewById<V>(id)!!
    }
}
