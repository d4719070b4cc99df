/*
 * Checks both tree classes without any UI, through the same returnComposableData output the screen
 * draws. The helpers turn that output into maps keyed by value or by path. Shape checks compare
 * maps such as 30 to "L", and the balance and heap-order checks find a node's children or parent
 * by adding or dropping the last path step. Every tree is built with of, which inserts values in
 * the given order.
 */
package com.company.avlvisualizer.domain

import com.company.avlvisualizer.domain.BinaryNodeChildType.LEFT
import com.company.avlvisualizer.domain.BinaryNodeChildType.RIGHT
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.math.abs

/** The rules the trees keep: search order, AVL balance, heap order, conversions and drawing data. */
class TreeTest {
    // value -> path from the root, written as "L" and "R" steps.
    private fun BinaryTree.paths() =
        returnComposableData().associate { node -> node.value to node.path.joinToString("") { it.name.take(1) } }

    /**
     * Inserts in argument order and returns the same tree with its own type, so calls that only a
     * heap has still work.
     */
    private fun <T : BinaryTree> T.of(vararg values: Int): T = apply { values.forEach(::insert) }

    // Every node's two subtrees differ in height by at most one.
    private fun assertBalanced(tree: BinaryTree) {
        // Keyed by path, so a child is found by appending LEFT or RIGHT; a missing child counts as
        // height 0.
        val heights = tree.returnComposableData().associate { it.path to it.height }
        heights.keys.forEach { path ->
            assertTrue(abs((heights[path + LEFT] ?: 0) - (heights[path + RIGHT] ?: 0)) <= 1)
        }
    }

    // Every node stands above its children: smaller in a min-heap, larger in a max-heap.
    private fun assertHeapOrder(tree: BinaryTree, isMin: Boolean) {
        // A node's parent is the entry whose path is one step shorter; the root, with an empty
        // path, has none.
        val values = tree.returnComposableData().associate { it.path to it.value }
        values.forEach { (path, value) ->
            if (path.isNotEmpty()) assertTrue(values.getValue(path.dropLast(1)).let { if (isMin) it < value else it > value })
        }
    }

    @Test
    fun searchTreeKeepsOrderAndRemovesLeafOneChildAndTwoChildren() {
        // The second 40 is a duplicate, so nine inserts give eight nodes.
        val tree = BinaryNodeTree().of(50, 30, 70, 20, 40, 60, 80, 35, 40)
        assertEquals(mapOf(50 to "", 30 to "L", 70 to "R", 20 to "LL", 40 to "LR", 35 to "LRL", 60 to "RL", 80 to "RR"), tree.paths())
        assertEquals(8, tree.size)
        // 20 is a leaf and 40 has only its left child 35. 50 has two children, so 60, the smallest
        // value in its right subtree, takes its place.
        tree.remove(20)
        tree.remove(40)
        tree.remove(50)
        assertEquals(mapOf(60 to "", 30 to "L", 70 to "R", 35 to "LR", 80 to "RR"), tree.paths())
        assertEquals(5, tree.size)
        assertFalse(50 in tree)
        assertTrue(35 in tree)
        // Removing a value that isn't there changes nothing.
        tree.remove(99)
        assertEquals(5, tree.size)
    }

    @Test
    fun avlRotatesOnInsertAndRemove() {
        // The four orders are the left-left, right-right, left-right and right-left cases, and
        // each ends with 2 on top.
        for (order in listOf(intArrayOf(3, 2, 1), intArrayOf(1, 2, 3), intArrayOf(3, 1, 2), intArrayOf(1, 3, 2))) {
            assertEquals(mapOf(2 to "", 1 to "L", 3 to "R"), BinaryNodeTree(true).of(*order).paths())
        }
        val tree = BinaryNodeTree(true).of(2, 1, 3, 4)
        // Removing 1 leaves 2 with a right side of height 2 and a left side of 0, so one left
        // rotation lifts 3.
        tree.remove(1)
        assertEquals(mapOf(3 to "", 2 to "L", 4 to "R"), tree.paths())

        // Removing 1, 4, ..., 100 takes 34 values, so 66 remain.
        val big = BinaryNodeTree(true).of(*(1..100).toList().toIntArray())
        (1..100 step 3).forEach(big::remove)
        assertBalanced(big)
        assertEquals(66, big.size)
    }

    @Test
    fun avlSwitchesForLaterChangesOnly() {
        val tree = BinaryNodeTree().of(1, 2, 3)
        assertEquals(mapOf(1 to "", 2 to "R", 3 to "RR"), tree.paths())
        // Switching AVL on leaves the chain as it is. Inserting 4 rebalances only the nodes on its
        // path: a left rotation at 2, then one at 1, which lifts 3 to the root.
        tree.setAVL(true)
        tree.insert(4)
        assertEquals(mapOf(3 to "", 1 to "L", 2 to "LR", 4 to "R"), tree.paths())
    }

    @Test
    fun heapsKeepOrderAfterInsertAndRemove() {
        for (isMin in listOf(true, false)) {
            // Two removals, one of them the root, leave five of the seven values; removing 42 does
            // nothing.
            val heap = HeapTree(isMin).of(5, 3, 8, 1, 9, 2, 7)
            assertHeapOrder(heap, isMin)
            assertEquals(if (isMin) 1 else 9, heap.returnComposableData()[0].value)
            heap.remove(heap.returnComposableData()[0].value)
            heap.remove(5)
            heap.remove(42)
            assertHeapOrder(heap, isMin)
            assertEquals(5, heap.size)
            assertFalse(5 in heap)
            assertTrue(7 in heap)
        }
    }

    @Test
    fun conversionsKeepTheValues() {
        val values = setOf(5, 3, 8, 1, 9, 2, 7, 4)
        val tree = BinaryNodeTree().of(*values.toIntArray())
        // The conversions build new trees, so tree is unchanged and is used again below.
        val minHeap = tree.heapify(true)
        val maxHeap = minHeap.heapify(false)
        assertHeapOrder(minHeap, true)
        assertHeapOrder(maxHeap, false)
        listOf(tree.asBalancedTree(), minHeap.asBalancedTree()).forEach { assertBalanced(it) }
        val chain = mapOf(1 to "", 2 to "R", 3 to "RR")
        // The min-heap array 1, 2, 3, inserted in that order, gives a chain, while the balanced
        // copy has 2 at the root.
        assertEquals(chain, HeapTree(true).of(1, 2, 3).asUnbalancedTree().paths())
        assertEquals(mapOf(2 to "", 1 to "L", 3 to "R"), HeapTree(true).of(1, 2, 3).asBalancedTree().paths())
        listOf(tree, minHeap, maxHeap, tree.asBalancedTree(), minHeap.asBalancedTree(), maxHeap.asUnbalancedTree()).forEach {
            assertEquals(values, it.paths().keys)
            assertEquals(values.size, it.size)
        }
    }

    @Test
    fun composableDataListsRootFirstWithPathsAndHeights() {
        // An empty tree gives an empty list.
        assertEquals(emptyList<NodeComposableData>(), BinaryNodeTree().returnComposableData())
        // Pre-order: the root, then the left subtree, then the right. The root's height of 3 comes
        // from the path 2, 3, 4.
        assertEquals(
            listOf(
                NodeComposableData(2, 3, emptyList()),
                NodeComposableData(1, 1, listOf(LEFT)),
                NodeComposableData(3, 2, listOf(RIGHT)),
                NodeComposableData(4, 1, listOf(RIGHT, RIGHT))
            ),
            BinaryNodeTree().of(2, 1, 3, 4).returnComposableData()
        )
        // Inserting 4, 3, 2, 1 sifts into the array 1, 2, 3, 4, so 4 sits at index 3 with path
        // LEFT, LEFT. Sorting by depth and then value fixes the order of the expected list.
        assertEquals(
            listOf(
                NodeComposableData(1, 3, emptyList()),
                NodeComposableData(2, 2, listOf(LEFT)),
                NodeComposableData(3, 1, listOf(RIGHT)),
                NodeComposableData(4, 1, listOf(LEFT, LEFT))
            ),
            HeapTree(true).of(4, 3, 2, 1).returnComposableData().sortedBy { it.path.size * 10 + it.value }
        )
    }
}
