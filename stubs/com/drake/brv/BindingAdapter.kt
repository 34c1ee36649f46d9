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

    /** Layout of a model of class [M] chosen by [block] from the model and its position. */
    @Suppress("UNCHECKED_CAST")
    inline fun <reified M> addType(noinline block: M.(Int) -> Int) {
        typePool[M::class.java] = block as Any.(Int) -> Int
    }

    /** The models as a list that may be changed in place; an adapter without models gets an empty one. */
    @Suppress("UNCHECKED_CAST")
    val mutable: MutableList<Any?>
        get() {
            if (models == null) models = mutableListOf()
            return models as MutableList<Any?>
        }

    @Suppress("UNCHECKED_CAST")
    fun <M> getModel(position: Int): M = models!![position] as M

    /** Positions now checked, in the order they were checked. */
    val checkedPosition = mutableListOf<Int>()

    /** When true, checking one position unchecks the one checked before. */
    var singleMode = false

    /** Whether items may be checked at all; [singleMode] implies it. */
    var checkable = false

    private var onChecked: ((position: Int, checked: Boolean, allChecked: Boolean) -> Unit)? = null

    fun onChecked(block: (position: Int, checked: Boolean, allChecked: Boolean) -> Unit) {
        onChecked = block
    }

    /** Checks or unchecks [position] and tells the onChecked callback; an unchanged state or a position out of range does nothing. */
    fun setChecked(position: Int, checked: Boolean) {
        if (position !in 0 until modelCount || checkedPosition.contains(position) == checked) return
        if (checked && singleMode) {
            checkedPosition.toList().forEach { setChecked(it, false) }
        }
        if (checked) checkedPosition.add(position) else checkedPosition.remove(position)
        onChecked?.invoke(position, checked, checkedPosition.size == modelCount)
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

    /**
     * Counts models only; BRV's adapter also counts its header and footer items.
     */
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

        /**
         * No data binding variable is set here, unlike BRV, which binds the model to the item's
         * binding.
         */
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

        /** The model of this holder, or null when there is none. */
        @Suppress("UNCHECKED_CAST")
        fun <M> getModelOrNull(): M? = model as M?

        /** Position of this holder's model in the adapter. */
        val bindingAdapterPosition: Int get() = modelPosition

        fun <V : View> findView(id: Int): V = itemView.findViewById<V>(id)!!
    }
}
