// Stand-in for BRV's DividerOrientation (com.drake.brv, not served as a jar; the package name is BRV's own spelling).
package com.drake.brv.annotaion

enum class DividerOrientation {
    HORIZONTAL, VERTICAL, GRID
}
