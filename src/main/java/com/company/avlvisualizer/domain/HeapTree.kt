/*
 * Stores the heap as a flat list in which each parent sits at (i - 1) / 2. insert appends and
 * sifts up, and remove fills the gap with the last element and sifts it whichever way it needs.
 * returnComposableData rebuilds each index's path and height from index arithmetic alone. The
 * conversions copy the values in array order into new trees.
 */
package com.company.avlvisualizer.domain

/**
 * A binary heap kept in an array, a min-heap when isMin and a max-heap otherwise. It is drawn as
 * its complete tree: the children of index i stand at 2i + 1 and 2i + 2.
 */
class HeapTree(private val isMin: Boolean) : BinaryTree() {

    /**
     * Index 0 is the root, and the conversions read the values in this list's order.
     */
    private val heap = mutableListOf<Int>()

    // True when a belongs above b.
    private fun above(a: Int, b: Int) = if (isMin) a < b else a > b

    override fun insert(value: Int) {
        heap.add(value)
        size++
        siftUp(heap.lastIndex)
    }

    /**
     * Finds only the first index with this value, then moves the last element into its slot.
     */
    override fun remove(value: Int) {
        val index = heap.indexOf(value)
        if (index == -1) return
        val last = heap.removeAt(heap.lastIndex)
        size--
        if (index < heap.size) {
            heap[index] = last
            // The moved value may belong above or below its new slot, and at most one of these
            // calls moves it. In the min-heap [1, 5, 2, 6, 7, 3], removing 7 puts 3 at index 4,
            // and 3 then rises above its parent 5.
            siftUp(index)
            siftDown(index)
        }
    }

    override fun contains(value: Int) = value in heap

    private fun swap(i: Int, j: Int) {
        // also reads heap[i] before the assignment to heap[j], so the two values trade places.
        heap[i] = heap[j].also { heap[j] = heap[i] }
    }

    private fun siftUp(start: Int) {
        var i = start
        while (i > 0 && above(heap[i], heap[(i - 1) / 2])) {
            swap(i, (i - 1) / 2)
            i = (i - 1) / 2
        }
    }

    private fun siftDown(start: Int) {
        var i = start
        while (true) {
            var top = i
            // top ends on the index whose value belongs highest among the node and its children; a
            // child past the end is skipped.
            for (child in listOf(2 * i + 1, 2 * i + 2)) {
                if (child < heap.size && above(heap[child], heap[top])) top = child
            }
            if (top == i) return
            swap(i, top)
            i = top
        }
    }

    /**
     * Odd indexes are left children. Index 5 gives LEFT with parent 2, then RIGHT with parent 0,
     * so its path is [RIGHT, LEFT].
     */
    override fun returnComposableData(): List<NodeComposableData> = heap.indices.map { index ->
        val path = ArrayDeque<BinaryNodeChildType>()
        var i = index
        while (i > 0) {
            path.addFirst(if (i % 2 == 1) BinaryNodeChildType.LEFT else BinaryNodeChildType.RIGHT)
            i = (i - 1) / 2
        }
        // In a complete tree the leftmost path is the longest.
        var height = 0
        i = index
        // With six elements, index 1 visits 1 and 3 and stops at 7, so its height is 2.
        while (i < heap.size) {
            height++
            i = 2 * i + 1
        }
        NodeComposableData(heap[index], height, path.toList())
    }

    override fun heapify(isMin: Boolean): HeapTree {
        val tree = HeapTree(isMin)
        heap.forEach { tree.insert(it) }
        return tree
    }

    override fun asBalancedTree(): BinaryNodeTree {
        val tree = BinaryNodeTree(true)
        heap.forEach { tree.insert(it) }
        return tree
    }

    /**
     * Array order puts the heap's root first, so it becomes the root of the unbalanced tree.
     */
    fun asUnbalancedTree(): BinaryNodeTree {
        val tree = BinaryNodeTree()
        heap.forEach { tree.insert(it) }
        return tree
    }
}
