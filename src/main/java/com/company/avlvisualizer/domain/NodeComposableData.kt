package com.company.avlvisualizer.domain

/**
 * One node as it is drawn: its value, the height of its subtree (a leaf is 1) and the steps that
 * lead to it from the root (empty for the root).
 */
data class NodeComposableData(
    val value: Int,
    val height: Int,
    val path: List<BinaryNodeChildType>
)
