/*
 * The steps that make up each NodeComposableData path, read from the root down.
 */
package com.company.avlvisualizer.domain

/**
 * One step from a parent to one of its children.
 */
enum class BinaryNodeChildType {
    LEFT,
    RIGHT
}
