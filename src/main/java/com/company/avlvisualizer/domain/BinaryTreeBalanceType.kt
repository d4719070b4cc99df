/*
 * balanceTypes lists all four entries, in the order they are declared.
 */
package com.company.avlvisualizer.domain

/**
 * The kinds of tree the Balance menu offers; each entry shows as its name.
 */
enum class BinaryTreeBalanceType : Dropdownable {
    UNBALANCED,
    AVL_TREE,
    MIN_HEAP,
    MAX_HEAP;

    companion object {
        val balanceTypes = listOf(UNBALANCED, AVL_TREE, MIN_HEAP, MAX_HEAP)
    }
}
