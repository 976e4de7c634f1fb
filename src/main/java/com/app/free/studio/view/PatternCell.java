/*
 * Holds the nine grid positions as shared instances built once, so of returns the same object for
 * a given row and column, and getIndex turns it back into the index that patterns store.
 */
package com.app.free.studio.view;

/**
 * One dot of the 3x3 pattern grid.
 */
public final class PatternCell {
	private static final PatternCell[] cells = new PatternCell[9];
	public final int row;
	public final int column;

	static {
		for (int i = 0; i < 9; i++) {
			cells[i] = new PatternCell(i / 3, i % 3);
		}
	}

	private PatternCell(int row, int column) {
		this.row = row;
		this.column = column;
	}

	/**
	 * Row and column must each be 0 to 2, which cellAt checks before calling.
	 */
	public static PatternCell of(int row, int column) {
		return cells[row * 3 + column];
	}

	/** The index that patterns are stored as: 0 to 8, row by row. */
	public int getIndex() {
		return row * 3 + column;
	}
}
