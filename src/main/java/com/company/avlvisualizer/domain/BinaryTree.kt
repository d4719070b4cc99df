/*
 * Abstract contract for an integer tree: insert, remove, `in` membership checks, conversion to a
 * heap or balanced tree, and data for drawing.
 */
package com.company.avlvisualizer.domain

abstract class BinaryTree {
    var size = 0
        /**
         * Public to read; only subclasses can change the count.
         */
        protected set
    abstract fun returnComposableData(): List<NodeComposableData>
    abstract fun insert(value: Int)
    abstract fun remove(value: Int)
    abstract fun heapify(isMin: Boolean): HeapTree
    abstract fun asBalancedTree(): BinaryNodeTree
    abstract operator fun contains(value: Int): Boolean
}
