/*
 * Creates view bindings by reflection from the binding class that a subclass passes as a type
 * argument to its generic superclass. The binding class's static inflate method is then called.
 */
package com.landeza.gifmaker.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import java.lang.reflect.ParameterizedType
import androidx.viewbinding.ViewBinding

// Inflates the binding class given as the first class type argument of the receiver's superclass
fun <VB : ViewBinding> Any.inflateViewBinding(inflater: LayoutInflater): VB {
    // The receiver's class must directly extend a parameterized type, or the cast throws
    // ClassCastException. filterIsInstance drops type arguments that are not plain classes, so
    // index 0 is the first plain class argument.
    val superClass = javaClass.genericSuperclass
    val classes = (superClass as ParameterizedType)
        .actualTypeArguments
        .filterIsInstance<Class<*>>()
    return classes[0]
        .getDeclaredMethod("inflate", LayoutInflater::class.java)
        .invoke(null, inflater) as VB
}

fun <VB : ViewBinding> Any.inflateViewBindingWithParent(inflater: LayoutInflater, group: ViewGroup?): VB {
    val superClass = javaClass.genericSuperclass
    val classes = (superClass as ParameterizedType)
        .actualTypeArguments
        .filterIsInstance<Class<*>>()
    return classes[0]
        .getDeclaredMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        .invoke(null, inflater, group, false) as VB
}
