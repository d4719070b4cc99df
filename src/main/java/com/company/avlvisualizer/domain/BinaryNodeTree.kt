/*
 * Keeps integer values as a linked binary search tree whose nodes store their own subtree height.
 * insert and remove recurse down from root and return the new root of each subtree, which the
 * caller stores back. On the way up, update recomputes heights and, when AVL is on, rotates any
 * node whose sides differ by more than one. returnComposableData flattens the nodes in pre-order
 * with their paths for drawing, and the conversions copy the values into new trees, leaving this
 * one unchanged.
 */
package com.company.avlvisualizer.domain

import kotlin.math.max

/**
 * A binary search tree of distinct values. With AVL on, every insert and remove rebalances the
 * path it touched by rotations.
 */
class BinaryNodeTree(private var isAVL: Boolean = false) : BinaryTree() {

    /**
     * height counts the nodes on the longest path down from this node, so a leaf is 1 and a
     * missing child counts as 0.
     */
    private class Node(var value: Int) {
        var left: Node? = null
        var right: Node? = null
        var height = 1
    }

    private var root: Node? = null

    /**
     * Takes effect only on later inserts and removes; nodes already out of balance stay as they
     * are until a change passes through them.
     */
    fun setAVL(isAVL: Boolean) {
        this.isAVL = isAVL
    }

    override fun insert(value: Int) {
        root = insert(root, value)
    }

    /**
     * Returns the root of the subtree after the insert; a rotation may have replaced the node that
     * was passed in.
     */
    private fun insert(node: Node?, value: Int): Node {
        if (node == null) {
            // size grows only here, when a new leaf is made, so duplicates never count.
            size++
            return Node(value)
        }
        when {
            value < node.value -> node.left = insert(node.left, value)
            value > node.value -> node.right = insert(node.right, value)
            else -> return node
        }
        // This runs on every node of the search path as the recursion unwinds, so heights are
        // fixed from the bottom up.
        return update(node)
    }

    override fun remove(value: Int) {
        root = remove(root, value)
    }

    private fun remove(node: Node?, value: Int): Node? {
        if (node == null) return null
        when {
            value < node.value -> node.left = remove(node.left, value)
            value > node.value -> node.right = remove(node.right, value)
            // With zero or one child, the other child (possibly null) replaces the node directly.
            node.left == null -> {
                size--
                return node.right
            }
            node.right == null -> {
                size--
                return node.left
            }
            else -> {
                // Two children: the smallest value of the right subtree takes this node's place.
                var successor = node.right!!
                while (successor.left != null) successor = successor.left!!
                node.value = successor.value
                // The successor has no left child, so this nested call ends in the one-child
                // branch above, where size is decremented exactly once.
                node.right = remove(node.right, successor.value)
            }
        }
        return update(node)
    }

    override fun contains(value: Int): Boolean {
        var node = root
        while (node != null) {
            if (value == node.value) return true
            node = if (value < node.value) node.left else node.right
        }
        return false
    }

    private fun height(node: Node?) = node?.height ?: 0

    private fun fixHeight(node: Node) {
        node.height = 1 + max(height(node.left), height(node.right))
    }

    /**
     * balance is left height minus right height. For example, a left side of height 3 over a right
     * side of 1 gives 2 and a right rotation.
     */
    private fun update(node: Node): Node {
        fixHeight(node)
        if (!isAVL) return node
        val balance = height(node.left) - height(node.right)
        if (balance > 1) {
            // A left child that leans right is the left-right case: rotating that child first
            // turns it into the left-left case that one right rotation fixes.
            if (height(node.left!!.left) < height(node.left!!.right)) node.left = rotateLeft(node.left!!)
            return rotateRight(node)
        }
        if (balance < -1) {
            if (height(node.right!!.right) < height(node.right!!.left)) node.right = rotateRight(node.right!!)
            return rotateLeft(node)
        }
        return node
    }

    private fun rotateRight(node: Node): Node {
        val pivot = node.left!!
        node.left = pivot.right
        pivot.right = node
        // The old top node is now the pivot's child, so its height must be fixed before the
        // pivot's.
        fixHeight(node)
        fixHeight(pivot)
        return pivot
    }

    private fun rotateLeft(node: Node): Node {
        val pivot = node.right!!
        node.right = pivot.left
        pivot.left = node
        fixHeight(node)
        fixHeight(pivot)
        return pivot
    }

    /**
     * Pre-order walk: each node comes before its subtrees, and each child gets its own path list
     * built with plus.
     */
    override fun returnComposableData(): List<NodeComposableData> {
        val data = mutableListOf<NodeComposableData>()
        fun collect(node: Node?, path: List<BinaryNodeChildType>) {
            if (node == null) return
            data.add(NodeComposableData(node.value, node.height, path))
            collect(node.left, path + BinaryNodeChildType.LEFT)
            collect(node.right, path + BinaryNodeChildType.RIGHT)
        }
        collect(root, emptyList())
        return data
    }

    override fun heapify(isMin: Boolean): HeapTree {
        val heap = HeapTree(isMin)
        // Values go into the heap in pre-order; the heap's sifting, not this order, decides the
        // result.
        returnComposableData().forEach { heap.insert(it.value) }
        return heap
    }

    override fun asBalancedTree(): BinaryNodeTree {
        val tree = BinaryNodeTree(true)
        // Inserting into a fresh AVL tree rebalances as it goes, whatever shape this tree has.
        returnComposableData().forEach { tree.insert(it.value) }
        return tree
    }
}
