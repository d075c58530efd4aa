/*
 * Parses three colour strings into ARGB ints once, when the class loads, and exposes parseColor as
 * a direct pass-through to Android's Color.parseColor, which throws on an unrecognised string.
 */
package com.vivo.ad.color;

import android.graphics.Color;

import stringguard.runtime.internal.codec.impl.StringDecoder;
import stringguard.runtime.internal.codec.impl.StringDecoder2;

public class ColorValues {


	static {

		// The parsed value is not kept.
		parseColor(StringDecoder2.timer(new byte[]{}, 159));

	}

	/**
	 * Field initializers run after the static block above, in source order.
	 */
	public static final int secondColor = parseColor(StringDecoder.instance(new byte[]{}, 43));

	public static final int firstColor = parseColor(StringDecoder2.timer(new byte[]{}, 153));

	public static final int thirdColor = parseColor(StringDecoder2.timer(new byte[]{}, 51));

	public static int parseColor(String color) {

		return Color.parseColor(color);

	}

}
