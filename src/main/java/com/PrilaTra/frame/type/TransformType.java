/*
 * Image transforms: a rotation, a vertical flip or a horizontal flip.
 */
package com.PrilaTra.frame.type;

public enum TransformType {
    ROTATE, FLIP_V, FLIP_H
}
