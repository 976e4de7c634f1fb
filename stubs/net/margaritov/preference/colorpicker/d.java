package net.margaritov.preference.colorpicker;

/**
 * Stand-in for the colour picker's listener under its shrunk name.
 */
public interface d {
	void a(int color);
}
