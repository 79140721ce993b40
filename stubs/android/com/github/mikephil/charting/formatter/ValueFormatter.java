// Stand-in for MPAndroidChart's ValueFormatter: the text drawn above a bar for its value.
package com.github.mikephil.charting.formatter;

public interface ValueFormatter {

	String getFormattedValue(float value);
}
