/*
 * Maps the chart renderer kinds to the int codes ChartConfig stores. fromValue scans the three
 * types for a matching code and returns BAR_CHART when none matches, so 7 gives BAR_CHART.
 */
package com.velvino.chart.output.utils;

public class ChartRendererFactory {
	
	public enum ChartRendererType {
		CANDLE_STICK(0),
		BAR_CHART(1),
		LINE_CHART(2);
		
		private int type;
		
		ChartRendererType(int type){
			this.type = type;
		}
		
		public int getValue(){
			return this.type;
		}
		
		private static ChartRendererType[] allTypes = {
			CANDLE_STICK,
			BAR_CHART,
			LINE_CHART
		};
		
		public static ChartRendererType fromValue(int value){
			for(ChartRendererType type : allTypes){
				if(type.type == value)
					return type;
			}
			
			return BAR_CHART;
		}
	}
}
