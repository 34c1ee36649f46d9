/*
 * Defines a fixed list of text animation entries, each pairing a label with a number, and a getter
 * that exposes it.
 */
@file:JvmName("TextAnimationModelKt")

package com.landeza.gifmaker.model

/**
 * The numbers do not follow list order, so an entry's index in this list is not its number.
 */
private val textAnimationList = listOf(
    TextAnimationModel("出现1", 5),
    TextAnimationModel("出现2(单字旋转)", 1),
    TextAnimationModel("出现4(大->小)", 4),
    TextAnimationModel("出现7(淡入淡出)", 0),
    TextAnimationModel("基础2(单字上下抖动)", 2),
    TextAnimationModel("基础3(所有字旋转)", 3),
    TextAnimationModel("基础4(单字缩放)", 6),
    TextAnimationModel("基础1(X)", 7)
)

 /**
  * Returns the same read-only list instance on every call; nothing is rebuilt or copied.
  */
 fun getTextAnimationList(): List<TextAnimationModel> {
    return textAnimationList
}
