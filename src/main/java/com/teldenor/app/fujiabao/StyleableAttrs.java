/*
 * Holds styleable attribute tables. Each int array lists attribute resource ids, and each named
 * constant is an index into its array: 0 to 3 for CircleImageView and 0 to 7 for RoundProgressBar.
 */
package com.teldenor.app.fujiabao;

// The set of attributes for a View tag.

public final class StyleableAttrs {

	public static final int CircleImageView_civ_border_width = 0;

	public static final int CircleImageView_civ_border_color = 1;

	public static final int CircleImageView_civ_border_overlay = 2;

	public static final int CircleImageView_civ_fill_color = 3;

	public static final int RoundProgressBar_roundColor = 0;

	public static final int RoundProgressBar_roundProgressColor = 1;

	public static final int RoundProgressBar_roundWidth = 2;

	public static final int RoundProgressBar_textColor = 3;

	public static final int RoundProgressBar_textSize = 4;

	public static final int RoundProgressBar_max = 5;

	public static final int RoundProgressBar_textIsDisplayable = 6;

	public static final int RoundProgressBar_style = 7;

	/**
	 * The index constants point at positions in this array, so its element order must stay in step
	 * with them.
	 */
	public static final int[] CircleImageView = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003 };

	/**
	 * RoundProgressBar_style is 7, the last of these eight positions.
	 */
	public static final int[] RoundProgressBar = {0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
													0x7f010009, 0x7f01000a, 0x7f01000b};
}
