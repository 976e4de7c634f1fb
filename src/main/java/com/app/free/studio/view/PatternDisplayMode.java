/*
 * Chooses between the normal colour and red in LockPatternView; the ordinal is what gets saved, so
 * keep the order.
 */
package com.app.free.studio.view;

/**
 * How LockPatternView draws the entered pattern.
 */
public enum PatternDisplayMode {
	Correct, Wrong
}
