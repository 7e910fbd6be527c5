/*
 * Holds the chart's color palette as public fields of one shared instance, filled from the theme
 * attributes of the activity on top of ActivityStack. Both apply methods read the same attribute
 * list into the same fields. They differ only in which of the rise and fall colors go into
 * RiseColor and FallColor, and in the isGreenRise flag. switchTheme picks one of them. Until an
 * apply method runs, every color field stays 0.
 */
package com.velvino.chart.output.utils;

import android.content.res.TypedArray;

import com.velvino.chart.R;

import app.log.ActivityStack;

public class ChartThemeUtil {

	private static ChartThemeUtil mInstance;

	public static ChartThemeUtil getTheme() {
		return getInstance();
	}

	public static ChartThemeUtil getInstance() {
		if (mInstance == null) {
			mInstance = new ChartThemeUtil();
		}
		return mInstance;
	}
	
	/**
	 * Starts true; each apply method sets it to match the palette it loads.
	 */
	public boolean isGreenRise = true;//绿色涨，红色跌; false:红色涨，绿色跌
	
	public int color_bg;
	public int color_text;
	public int color_line;
	public int color_cursor_text;
	public int color_time_line;
	public int color_time_shadow;
	public int color_avg_line;
	public int color_chart_rise;
	public int color_chart_fall;
	public int color_chart_unchang;

	public int color_chart_cursor;
	public int color_chart_line_1;
	public int color_chart_line_2;
	public int color_chart_line_3;
	public int color_chart_line_4;
	public int color_chart_line_5;
	public int color_chart_line_6;
	
	public int color_chart_price;

	public int RiseColor;
	public int FallColor;
	public int IdleColor;


	/**
	 * Order here fixes the index each getColor call reads: the 18 entries map to indices 0 to 17.
	 * Inserting or reordering an entry shifts every color that follows it.
	 */
	private static final int[] ATTRS = {
			R.attr.theme_color_bg,
			R.attr.theme_color_text,
			R.attr.theme_color_line,
			R.attr.theme_color_cursor_text,
			R.attr.theme_color_time_lines,
			R.attr.theme_color_time_shadow,
			R.attr.theme_color_avg_line,
			R.attr.theme_color_chart_rise,
			R.attr.theme_color_chart_fall,
			R.attr.theme_color_chart_unchang,
			
			R.attr.theme_color_chart_cursor,
			R.attr.theme_color_chart_line_1,
			R.attr.theme_color_chart_line_2,
			R.attr.theme_color_chart_line_3,
			R.attr.theme_color_chart_line_4,
			R.attr.theme_color_chart_line_5,
			R.attr.theme_color_chart_line_6,
			R.attr.theme_color_chart_price
	};
	
	public void applyRedUpTheme(){
		// Needs an activity on top of ActivityStack, since the attributes are resolved against its
		// theme; an unresolved attribute yields 0.
		TypedArray a = ActivityStack.getInstance().getTopActivity().obtainStyledAttributes(ATTRS);
		color_bg = a.getColor(0, 0);
		color_text = a.getColor(1, 0);
		color_line = a.getColor(2, 0);
		color_cursor_text = a.getColor(3, 0);
		color_time_line = a.getColor(4, 0);
		color_time_shadow = a.getColor(5, 0);
		color_avg_line = a.getColor(6, 0);
		color_chart_rise = a.getColor(7, 0);
		color_chart_fall = a.getColor(8, 0);
		color_chart_unchang = a.getColor(9, 0);

		color_chart_cursor = a.getColor(10, 0);
		color_chart_line_1 = a.getColor(11, 0);
		color_chart_line_2 = a.getColor(12, 0);
		color_chart_line_3 = a.getColor(13, 0);
		color_chart_line_4 = a.getColor(14, 0);
		color_chart_line_5 = a.getColor(15, 0);
		color_chart_line_6 = a.getColor(16, 0);
		color_chart_price = a.getColor(17, 0);

		// Rise and fall attribute colors are swapped here relative to applyGreenUpTheme; IdleColor
		// reads index 9 in both.
		FallColor = a.getColor(7, 0);
		RiseColor = a.getColor(8, 0);
		IdleColor = a.getColor(9, 0);
		
		isGreenRise = false;
		
		// Recycling must come after the last getColor, because a recycled TypedArray may not be
		// read again.
		a.recycle();
	}
	
	public void applyGreenUpTheme(){
		TypedArray a = ActivityStack.getInstance().getTopActivity().obtainStyledAttributes(ATTRS);
		color_bg = a.getColor(0, 0);
		color_text = a.getColor(1, 0);
		color_line = a.getColor(2, 0);
		color_cursor_text = a.getColor(3, 0);
		color_time_line = a.getColor(4, 0);
		color_time_shadow = a.getColor(5, 0);
		color_avg_line = a.getColor(6, 0);
		color_chart_rise = a.getColor(7, 0);
		color_chart_fall = a.getColor(8, 0);
		color_chart_unchang = a.getColor(9, 0);
		
		color_chart_cursor = a.getColor(10, 0);
		color_chart_line_1 = a.getColor(11, 0);
		color_chart_line_2 = a.getColor(12, 0);
		color_chart_line_3 = a.getColor(13, 0);
		color_chart_line_4 = a.getColor(14, 0);
		color_chart_line_5 = a.getColor(15, 0);
		color_chart_line_6 = a.getColor(16, 0);
		color_chart_price = a.getColor(17, 0);
		
		RiseColor = a.getColor(7, 0);
		FallColor = a.getColor(8, 0);
		IdleColor = a.getColor(9, 0);
		
		isGreenRise = true;
		
		a.recycle();
	}
	
	/**
	 * Applies the theme to the shared instance that getInstance sets, rather than to this object.
	 */
	public void switchTheme(boolean isGreen){
		if(isGreen)
			mInstance.applyGreenUpTheme();
		else
			mInstance.applyRedUpTheme();
	}

}
