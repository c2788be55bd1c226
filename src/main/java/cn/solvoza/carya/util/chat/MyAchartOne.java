/*
 * Builds AChartEngine cubic-line chart views from arrays of samples and stacks them into a layout
 * supplied by the caller. Each public method turns its arrays into point lists that carry an extra
 * leading point at x = 0. It then sets up a renderer with hand-placed text labels and Y ranges,
 * which are either fixed by mode or derived from the data, and creates the view through
 * ChartFactory. Every method except AchartTwo also builds two label-free grid charts, one of four
 * horizontal lines and one of four vertical lines, on scales fixed by setDouttedAxis, and adds
 * them before the data view so the data is drawn on top. setRenderer or setRendererRank creates
 * the per-series renderers, and addXYSeries copies each pair of point lists into a series on a
 * given scale.
 */
package cn.solvoza.carya.util.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.solvoza.carya.MyApplication;
import cn.solvoza.carya.R;
import cn.solvoza.carya.util.ArrayUtil;
import cn.solvoza.carya.util.DoubleUtil;
import cn.solvoza.carya.util.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Has no fields, so one instance can serve any number of calls. Each public method builds its own
 * renderers, datasets and views, and changes nothing except the layout passed to it.
 */
public class MyAchartOne {

	/*
	 * 高度尺寸
	 * */
	public void AchartOne(Context mContext, RelativeLayout layout,
			double[] data, double souce, Boolean enabledX, boolean enabledY,
			boolean ZoomEnabled,String mode) {
		
		// AchartOne fills layout with three overlaid charts: a horizontal grid, a vertical grid
		// and, on top, the single curve built from data. The Y range depends on both mode and the
		// spread of the data. A small spread gets a fixed window around the data's midpoint, and a
		// larger one uses the data's own minimum and maximum. The title fetched here is the same
		// resource string that addXYSeries compares against, so this series ends up with no title.
		String titles = mContext.getString(R.string.chat_altitude_m_);
	 
		 
		// One color and one point style per series. setRenderer reads both arrays with the same
		// index, so styles must have at least as many entries as colors.
		int[] colors = new int[] { Color.GREEN };
		PointStyle[] styles = new PointStyle[] {  PointStyle.POINT };

		// The X axis runs from 0 to data.length because the loop below emits data.length + 1
		// points. Example: 10 samples give points at x = 0..10 and Xvalue = 10.
		float Xvalue = data.length;// X轴长度
		// Y轴最高点
		double YMaxValue = ArrayUtil.getMax(data);
		// Y轴最低点
		double YMinValue = ArrayUtil.getMin(data);
		// 刻度
		double YchaValue = YMaxValue-YMinValue;

		// x坐标
		List<Double> xValues = new ArrayList<Double>();
		// y坐标
		List<Double> yValues = new ArrayList<Double>();
		// The loop runs one step past the last index: point j carries sample j-1, and both j = 0
		// and j = 1 use data[0], so the curve starts with a flat step. Example: data {5, 7, 9}
		// gives points (0,5), (1,5), (2,7), (3,9). Because data[0] is read on the first pass, data
		// must hold at least one element.
		for (int j = 0; j <= data.length; j++) {
			if(j==0||j==1){
				xValues.add(Double.valueOf(j));
				yValues.add(Double.valueOf(data[0]));
			}else{
				xValues.add(Double.valueOf(j));
				yValues.add(Double.valueOf(data[j-1]));
			}
		}
		// One scale, matching the single series that addXYSeries puts on scale 0.
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer(1);
		
		setRenderer(renderer, colors, styles);
		// The count equals colors.length, since setRenderer adds one series renderer per color;
		// here that is 1, so the single curve is drawn 3 wide.
		int length = renderer.getSeriesRendererCount();
		for (int i = 0; i < length; i++) {
			XYSeriesRenderer series = (XYSeriesRenderer) renderer
					.getSeriesRendererAt(i);
			series.setLineWidth(3);
		}
		// These logged tick values are diagnostics only. The Y labels actually placed on the chart
		// are computed separately in the mode branches below.
		MyLog.log("最大值：：："+YMaxValue);
		MyLog.log("最小值：：："+YMinValue);
		MyLog.log("刻度1：：："+YMinValue);
		MyLog.log("刻度2：：："+(YMinValue+1*YchaValue/4));
		MyLog.log("刻度3：：："+(YMinValue+YchaValue/2));
		MyLog.log("刻度4：：："+(YMinValue+3*YchaValue/4));
		MyLog.log("刻度5：：："+(YMinValue+YchaValue));

		// 去除坐标显示,最后要设置边距

		renderer.setXLabels(0);
		// Turning off automatic labels on both axes leaves only the text labels added by hand
		// below.
		renderer.setYLabels(0);

		// X labels sit at fifths of the axis and show fifths of souce, so the label at x = Xvalue
		// reads souce itself. Example: Xvalue 10 and souce 200 put labels at x = 2, 4, 6, 8, 10
		// showing 40, 80, 120, 160 and 200, each formatted by DoubleUtil.Decimalone. The empty
		// label at 0 leaves the origin unlabelled.
		renderer.addXTextLabel(0, "");
		renderer.addXTextLabel(Xvalue/5, DoubleUtil.Decimalone((float)(souce/5)));
		renderer.addXTextLabel(2*Xvalue/5, ""+DoubleUtil.Decimalone((float)(2*souce/5)));
		renderer.addXTextLabel(3*Xvalue/5, ""+DoubleUtil.Decimalone((float)(3*souce/5)));
		renderer.addXTextLabel(4*Xvalue/5, ""+DoubleUtil.Decimalone((float)(4*souce/5)));
		renderer.addXTextLabel(Xvalue, ""+DoubleUtil.Decimalone((float)souce));
		
		
		// Pan and zoom follow the caller's flags for the data chart only. The two grid renderers
		// switch panning off further down.
		renderer.setPanEnabled(enabledX, enabledY);
		renderer.setZoomEnabled(ZoomEnabled);

		// 左右屏幕契合
		renderer.setXAxisMin(0);
		// The X range equals the point indices 0..data.length, so the first and last points land
		// on the left and right edges of the plot.
		renderer.setXAxisMax(Xvalue);
		
		//高度初试值=======================
		double chushizhi = (YMaxValue+YMinValue)/2;
		// chushizhi is the midpoint of the data and becomes the centre of the fixed window when
		// the spread is small. Example: min 100 and max 106 give midpoint 103 and spread 6.
		double chaValue = YMaxValue-YMinValue;
		// The threshold and window size depend on mode: 16 with a window of ±8 for these two
		// modes, 32 with ±16 for the next pair, and 8 with ±4 for any other mode. Each fixed
		// window is exactly as tall as its threshold, so the chart switches to the data's own
		// range only once the data no longer fits the fixed window.
		if(mode.equalsIgnoreCase("0-200m")||mode.equalsIgnoreCase("60-160km/h")){
			// The test is strictly greater, so a spread of exactly 16 still takes the fixed
			// window, which the data then fills exactly.
			if(chaValue>16){ 
				// For a wide spread the axis hugs the data, and the labels show offsets from the
				// midpoint rather than absolute values. Example in mode 0-200m: min 100 and max
				// 120 give a spread of 20, with labels -10, -5, 0, 5 and 10 at 100, 105, 110, 115
				// and 120, as text produced by DoubleUtil.Decimal1.
				renderer.setYAxisMin(YMinValue);
				renderer.setYAxisMax(YMaxValue);
				
				// A minus sign is prepended to the positive half-spread, so the bottom label reads
				// as a negative offset from the centre while its position is YMinValue.
				renderer.addYTextLabel(YMinValue, "-"+DoubleUtil.Decimal1(chaValue/2));
				renderer.addYTextLabel(YMinValue+chaValue/4, "-"+DoubleUtil.Decimal1(chaValue/4));
				renderer.addYTextLabel(YMinValue+chaValue/2, "0");
				renderer.addYTextLabel(YMinValue+3*chaValue/4, ""+DoubleUtil.Decimal1(chaValue/4));
				renderer.addYTextLabel(YMaxValue, ""+DoubleUtil.Decimal1(chaValue/2));
			 
			}else{
				// If the data spread is small, the axis is a fixed window of ±8 around the midpoint
				// of the data. This keeps a flat run from being stretched across the full height.
				renderer.setYAxisMin(chushizhi-8);
				renderer.setYAxisMax(chushizhi+8);
				
				// Labels at quarter steps of the ±8 window are placed relative to the midpoint, so
				// the centre reads 0 wherever the data sits. Example: midpoint 103 puts -8 at 95,
				// 0 at 103 and 8 at 111.
				renderer.addYTextLabel(chushizhi-8, "-8");
				renderer.addYTextLabel(chushizhi-4, "-4");
				renderer.addYTextLabel(chushizhi, "0");
				renderer.addYTextLabel(chushizhi+4, "4");
				renderer.addYTextLabel(chushizhi+8, "8");
			} 
		}else if(mode.equalsIgnoreCase("100-200km/h")||mode.equalsIgnoreCase("0-400m")){
			// The second mode pair doubles both the threshold, to 32, and the fixed window, to
			// ±16, labelled in steps of 8.
			if(chaValue>32){ 
				renderer.setYAxisMin(YMinValue);
				renderer.setYAxisMax(YMaxValue);
				
				// Same offset labelling as the other wide-spread branches: the quarter points of
				// the data range, with the centre labelled 0. Example: min 0 and max 40 give -20,
				// -10, 0, 10 and 20.
				renderer.addYTextLabel(YMinValue, "-"+DoubleUtil.Decimal1(chaValue/2));
				renderer.addYTextLabel(YMinValue+chaValue/4, "-"+DoubleUtil.Decimal1(chaValue/4));
				renderer.addYTextLabel(YMinValue+chaValue/2, "0");
				renderer.addYTextLabel(YMinValue+3*chaValue/4, ""+DoubleUtil.Decimal1(chaValue/4));
				renderer.addYTextLabel(YMaxValue, ""+DoubleUtil.Decimal1(chaValue/2));
			 
			}else{
				// Example: midpoint 50 gives an axis from 34 to 66, with labels -16, -8, 0, 8 and
				// 16 at 34, 42, 50, 58 and 66.
				renderer.setYAxisMin(chushizhi-16);
				renderer.setYAxisMax(chushizhi+16);
				
				renderer.addYTextLabel(chushizhi-16, "-16");
				renderer.addYTextLabel(chushizhi-8, "-8");
				renderer.addYTextLabel(chushizhi, "0");
				renderer.addYTextLabel(chushizhi+8, "8");
				renderer.addYTextLabel(chushizhi+16, "16");
			} 
		}else{
			// Fallback for every other mode string, unrecognised ones included: threshold 8 and a
			// fixed window of ±4.
			if(chaValue>8){ 
				renderer.setYAxisMin(YMinValue);
				renderer.setYAxisMax(YMaxValue);
				renderer.addYTextLabel(YMinValue, "-"+DoubleUtil.Decimal1(chaValue/2));
				renderer.addYTextLabel(YMinValue+chaValue/4, "-"+DoubleUtil.Decimal1(chaValue/4));
				renderer.addYTextLabel(YMinValue+chaValue/2, "0");
				renderer.addYTextLabel(YMinValue+3*chaValue/4, ""+DoubleUtil.Decimal1(chaValue/4));
				renderer.addYTextLabel(YMaxValue, ""+DoubleUtil.Decimal1(chaValue/2));
			 
			}else{
				// Example: a spread of 5 around midpoint 20 stays under the threshold of 8 and
				// gives an axis of 16..24, labelled -4 at 16 up to 4 at 24 in steps of 2.
				renderer.setYAxisMin(chushizhi-4);
				renderer.setYAxisMax(chushizhi+4);
				
				renderer.addYTextLabel(chushizhi-4, "-4");
				renderer.addYTextLabel(chushizhi-2, "-2");
				renderer.addYTextLabel(chushizhi, "0");
				renderer.addYTextLabel(chushizhi+2, "2");
				renderer.addYTextLabel(chushizhi+4, "4");
			} 
		}
		MyLog.log("最大值：：："+YMaxValue);
		MyLog.log("最小值：：："+YMinValue);
		
		// The margins use alpha 0, so they are fully transparent and the grid views already added
		// to the layout are not covered by a margin fill.
		renderer.setAxesColor(Color.WHITE);
		renderer.setYLabelsColor(0, Color.GREEN);
		renderer.setYLabelsAlign(Paint.Align.RIGHT, 0);
		// Scale 0 keeps its axis on the left, with its labels right-aligned against it.
		renderer.setYAxisAlign(Paint.Align.LEFT, 0);
		renderer.setMarginsColor(Color.argb(0, 1, 1, 1));
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		// The title equals the altitude resource string, so addXYSeries leaves this series
		// untitled.
		addXYSeries(dataset, titles, xValues, yValues, 0);

		// 0.3f is the smoothing factor handed to the cubic line chart. The view is created now but
		// added to layout last, above the two grid views.
		View view1 = ChartFactory.getCubeLineChartView(mContext, dataset,
				renderer, 0.3f);

		// Four entries because each grid renderer below draws four line series; the same arrays
		// serve both grids.
		int[] colors1 = new int[] { Color.YELLOW,Color.YELLOW,Color.YELLOW,Color.YELLOW };

		PointStyle[] pointStyle = new PointStyle[] { PointStyle.POINT,
				PointStyle.POINT,PointStyle.POINT,PointStyle.POINT };
		// Four scales, one for each horizontal line series, which are added with scale indexes 0
		// to 3.
		XYMultipleSeriesRenderer dbRenderer = new XYMultipleSeriesRenderer(4);
		setRenderer(dbRenderer, colors1, pointStyle);
		dbRenderer.setMarginsColor(Color.argb(0, 1, 1, 1)); // 设置背景颜色为透明
		int length1 = dbRenderer.getSeriesRendererCount();

		// Grid lines are drawn 0.5 wide, far thinner than the 3-wide data curve.
		for (int i = 0; i < length1; i++) {
			XYSeriesRenderer series = (XYSeriesRenderer) dbRenderer
					.getSeriesRendererAt(i);
			series.setLineWidth(0.5f);
		}
		// 直线
		List<Double> allXValues = new ArrayList<Double>();
		// Four horizontal lines at y = 0, 0.5, 1 and 1.5, each spanning x = 0..data.length like
		// the data. setDouttedAxis fixes every scale to -0.5..1.5, so the lines sit at 1/4, 1/2,
		// 3/4 and the top of the plot height. Every Y labelling branch above places its labels at
		// those same fractions of its range, so the lines line up with the labels.
		List<Double> allYValues = new ArrayList<Double>();
		for (int j = 0; j <= data.length; j++) {
			allXValues.add(Double.valueOf(j));
			allYValues.add(Double.valueOf(0));
		}
		// 直线
		List<Double> allXValues2 = new ArrayList<Double>();
		List<Double> allYValues2 = new ArrayList<Double>();
		for (int j = 0; j <= data.length; j++) {
			allXValues2.add(Double.valueOf(j));
			allYValues2.add(Double.valueOf(0.5));
		}
		// 直线
		List<Double> allXValues3 = new ArrayList<Double>();
		List<Double> allYValues3 = new ArrayList<Double>();
		for (int j = 0; j <= data.length; j++) {
			allXValues3.add(Double.valueOf(j));
			allYValues3.add(Double.valueOf(1));
		}
		// 直线
		List<Double> allXValues4 = new ArrayList<Double>();
		List<Double> allYValues4 = new ArrayList<Double>();
		for (int j = 0; j <= data.length; j++) {
			allXValues4.add(Double.valueOf(j));
			allYValues4.add(Double.valueOf(1.5));
		}
		// The horizontal grid gets the same X range as the data chart, so both plots cover the
		// same width.
		dbRenderer.setXAxisMin(0);
		dbRenderer.setXAxisMax(Xvalue);
		// All four scales get one shared -0.5..1.5 Y range, so lines on different scale indexes
		// use the same vertical mapping.
		setDouttedAxis(dbRenderer);
		// The vertical grid has its own renderer built by the same helper with the same margins,
		// so its plot area lies exactly over the other two.
		XYMultipleSeriesRenderer tbRenderer = new XYMultipleSeriesRenderer(4);
		setRenderer(tbRenderer, colors1, pointStyle);
		tbRenderer.setMarginsColor(Color.argb(0, 1, 1, 1)); // 设置背景颜色为透明
		int length2 = tbRenderer.getSeriesRendererCount();

		for (int i = 0; i < length2; i++) {
			XYSeriesRenderer series = (XYSeriesRenderer) tbRenderer
					.getSeriesRendererAt(i);
			series.setLineWidth(0.5f);
		}
		// 竖线
		List<Double> allXValues5 = new ArrayList<Double>();
		List<Double> allYValues5 = new ArrayList<Double>();
		// Each vertical line is 21 points at a single X. For j = 0..20 the raw Y value j/10.0 -
		// 0.5 runs from -0.5 to 1.5 in steps of 0.1 before DoubleUtil.Round_HALF_UP1 is applied,
		// so the line spans the whole -0.5..1.5 height that setDouttedAxis sets. Its X of Xvalue/5
		// matches the first X text label.
		for (int j = 0; j <= 20; j++) {
			allXValues5.add(Double.valueOf(Xvalue/5.0));
			allYValues5.add(Double.valueOf(DoubleUtil.Round_HALF_UP1(j/10.0-0.5)));
		}
		// 竖线
		List<Double> allXValues6 = new ArrayList<Double>();
		List<Double> allYValues6 = new ArrayList<Double>();
		for (int j = 0; j <= 20; j++) {
			// The second vertical line sits at two fifths of the width; example: Xvalue 10 puts it
			// at x = 4, under the second X label.
			allXValues6.add(Double.valueOf(2.0*Xvalue/5.0));
			allYValues6.add(Double.valueOf(DoubleUtil.Round_HALF_UP1(j/10.0-0.5)));
		}
		// 竖线
		List<Double> allXValues7 = new ArrayList<Double>();
		List<Double> allYValues7 = new ArrayList<Double>();
		for (int j = 0; j <= 20; j++) {
			allXValues7.add(Double.valueOf(3.0*Xvalue/5.0));
			allYValues7.add(Double.valueOf(DoubleUtil.Round_HALF_UP1(j/10.0-0.5)));
		}
		// 竖线
		List<Double> allXValues8 = new ArrayList<Double>();
		List<Double> allYValues8 = new ArrayList<Double>();
		for (int j = 0; j <= 20; j++) {
			// The last vertical line is at four fifths. None is drawn at 0 or at Xvalue, so the
			// four lines mark only the inner X labels.
			allXValues8.add(Double.valueOf(4.0*Xvalue/5.0));
			allYValues8.add(Double.valueOf(DoubleUtil.Round_HALF_UP1(j/10.0-0.5)));
		}
		// The X range is set for each scale because each vertical line series is added on its own
		// scale index 0..3. Every scale gets 0..Xvalue, so each line lands on its fifth.
		tbRenderer.setXAxisMin(0, 0);
		tbRenderer.setXAxisMax(Xvalue, 0);
		tbRenderer.setXAxisMin(0, 1);
		tbRenderer.setXAxisMax(Xvalue, 1);
		tbRenderer.setXAxisMin(0, 2);
		tbRenderer.setXAxisMax(Xvalue, 2);
		tbRenderer.setXAxisMin(0, 3);
		tbRenderer.setXAxisMax(Xvalue, 3);
		setDouttedAxis(tbRenderer);

		// The grid charts show no axis labels and cannot be panned, so they only draw lines.
		dbRenderer.setXLabels(0);
		dbRenderer.setYLabels(0);
		dbRenderer.setPanEnabled(false, false);

		tbRenderer.setXLabels(0);
		tbRenderer.setYLabels(0);
		tbRenderer.setPanEnabled(false, false);

		// Click handling is switched on for the grid renderers as well as for the data chart.
		dbRenderer.setClickEnabled(true);
		// The scale argument follows the series order: the line at y = 0 goes on scale 0, and so
		// on up to y = 1.5 on scale 3.
		XYMultipleSeriesDataset dbDataset = new XYMultipleSeriesDataset();
		addXYSeries(dbDataset, "", allXValues, allYValues, 0);
		addXYSeries(dbDataset, "", allXValues2, allYValues2, 1);
		addXYSeries(dbDataset, "", allXValues3, allYValues3, 2);
		addXYSeries(dbDataset, "", allXValues4, allYValues4, 3); 
		View v1 = ChartFactory.getCubeLineChartView(mContext, dbDataset,
				dbRenderer, 0.3f);
		// The add order sets the stacking. A RelativeLayout draws later children over earlier
		// ones, so the horizontal grid ends up at the bottom, the vertical grid next, and the data
		// view, added last, on top.
		layout.addView(v1);

		tbRenderer.setClickEnabled(true);
		XYMultipleSeriesDataset tbDataset = new XYMultipleSeriesDataset();
		addXYSeries(tbDataset, "", allXValues5, allYValues5, 0);
		addXYSeries(tbDataset, "", allXValues6, allYValues6, 1);
		addXYSeries(tbDataset, "", allXValues7, allYValues7, 2);
		addXYSeries(tbDataset, "", allXValues8, allYValues8, 3); 
		View v2 = ChartFactory.getCubeLineChartView(mContext, tbDataset,
				tbRenderer, 0.3f);
		layout.addView(v2);
		layout.addView(view1);

	}

	/*
	 * A 前笔量程
	 */
	public void AchartTwo(Context mContext, LinearLayout layout, double[] data1,
			double[] data2, double souce, Boolean enabledX, boolean enabledY,
			boolean ZoomEnabled, boolean ShowGrid) {
 
		// AchartTwo draws two series in one chart view with two Y scales: data1 in red on scale 0
		// at the left and data2 in blue on scale 1 at the right. Unlike the other methods it
		// builds no grid views; the chart's own grid depends on ShowGrid. layout is a
		// LinearLayout, so the chart is appended after any children it already has.
		String title1 = "";
		String title2 = "";
		int[] colors = new int[] { Color.RED, Color.BLUE };
		PointStyle[] styles = new PointStyle[] { PointStyle.POINT,
				PointStyle.POINT };

		// The X range comes from data1's length alone.
		float Xvalue = data1.length;// X轴长度
		// Y轴最高点
		double YMaxValue = ArrayUtil.getMax(data1);
		// Y轴最低点
		double YMinValue = ArrayUtil.getMin(data1);
		// y2
		double YMaxValue2 = ArrayUtil.getMax(data2);
		// Scale 1 is pinned to start at 0 rather than at data2's minimum, so the right axis runs
		// from 0 to data2's largest value.
		double YMinValue2 = 0;
		// 刻度
		double YchaValue = YMaxValue-YMinValue;

		// x坐标
		List<Double> xValues = new ArrayList<Double>();
		// y坐标
		List<Double> yValues = new ArrayList<Double>();
		// Both curves start at (0, 0) rather than at their first sample, and point j then carries
		// sample j-1. Example: data1 {2, 4} gives points (0,0), (1,2), (2,4).
		for (int j = 0; j <= data1.length; j++) {
			if(j==0){
				xValues.add(Double.valueOf(j));
				yValues.add(Double.valueOf(0));
			}else{
				xValues.add(Double.valueOf(j));
				yValues.add(Double.valueOf(data1[j-1]));
			} 
		} 
		List<Double> xValues2 = new ArrayList<Double>();
		List<Double> yValues2 = new ArrayList<Double>();  
			for (int j = 0; j <= data2.length; j++) {
				if(j==0){
					xValues2.add(Double.valueOf(j));
					yValues2.add(Double.valueOf(0));
				}else{
					xValues2.add(Double.valueOf(j));
					yValues2.add(Double.valueOf(data2[j-1]));
				} 
		 
		}

		// Two scales, one for each series.
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer(2);
		setRenderer(renderer, colors, styles);
		int length = renderer.getSeriesRendererCount();
		for (int i = 0; i < length; i++) {
			XYSeriesRenderer series = (XYSeriesRenderer) renderer
					.getSeriesRendererAt(i);
			series.setLineWidth(3);
		}
		MyLog.log("最大值：：："+YMaxValue);
		MyLog.log("最小值：：："+YMinValue);
		MyLog.log("YMaxValue2最大值：：："+YMaxValue2);
		MyLog.log("YMinValue2最小值：：："+YMinValue2);
		MyLog.log("刻度1：：："+YMinValue);
		MyLog.log("刻度2：：："+(YMinValue+1*YchaValue/4));
		MyLog.log("刻度3：：："+(YMinValue+YchaValue/2));
		MyLog.log("刻度4：：："+(YMinValue+3*YchaValue/4));
		MyLog.log("刻度5：：："+(YMinValue+YchaValue));

		// The library's own grid is drawn in yellow, but only when ShowGrid is true.
		renderer.setShowGrid(ShowGrid);
		renderer.setGridColor(Color.YELLOW);
		renderer.setXLabels(0);
		renderer.setYLabels(0);

		renderer.addXTextLabel(0, "");
		renderer.addXTextLabel(Xvalue/5, DoubleUtil.Decimalone((float)(souce/5)));
		renderer.addXTextLabel(2*Xvalue/5, ""+DoubleUtil.Decimalone((float)(2*souce/5)));
		renderer.addXTextLabel(3*Xvalue/5, ""+DoubleUtil.Decimalone((float)(3*souce/5)));
		renderer.addXTextLabel(4*Xvalue/5, ""+DoubleUtil.Decimalone((float)(4*souce/5)));
		// The last X label is souce joined as plain text, while the four fifths before it go
		// through DoubleUtil.Decimalone.
		renderer.addXTextLabel(Xvalue, ""+souce);
		
		// Left-axis labels are absolute values at the quarter points of data1's range. Example:
		// min 10 and max 30 give labels at 10, 15, 20, 25 and 30. The trailing 0 attaches them to
		// scale 0.
		renderer.addYTextLabel(YMinValue, ""+DoubleUtil.Decimalone((float)YMinValue),0);
		renderer.addYTextLabel(YMinValue+1*YchaValue/4, ""+DoubleUtil.Decimalone((float)(YMinValue+1*YchaValue/4)),0);
		renderer.addYTextLabel(YMinValue+YchaValue/2, ""+DoubleUtil.Decimalone((float)(YMinValue+YchaValue/2)),0);
		renderer.addYTextLabel(YMinValue+3*YchaValue/4, ""+DoubleUtil.Decimalone((float)(YMinValue+3*YchaValue/4)),0);
		renderer.addYTextLabel(YMinValue+YchaValue,  ""+DoubleUtil.Decimalone((float)(YMinValue+YchaValue)),0);

		// Right-axis labels run from 0 to YMaxValue2 in quarters. The first label's text is
		// YMinValue2 joined as a double, and the others go through DoubleUtil.Round_HALF_UP.
		// Example: max 80 puts labels at 0, 20, 40, 60 and 80.
		renderer.addYTextLabel(0, ""+YMinValue2,1);
		renderer.addYTextLabel(0+(1*YMaxValue2/4),  ""+DoubleUtil.Round_HALF_UP((float)(1*YMaxValue2/4)),1);
		renderer.addYTextLabel(0+YMaxValue2/2, ""+DoubleUtil.Round_HALF_UP((float)(YMaxValue2/2)),1);
		renderer.addYTextLabel(0+3*YMaxValue2/4,  ""+DoubleUtil.Round_HALF_UP((float)(3*YMaxValue2/4)),1);
		renderer.addYTextLabel(0+YMaxValue2,  ""+DoubleUtil.Round_HALF_UP((float)(YMaxValue2)),1);

		renderer.setPanEnabled(enabledX, enabledY);
		// ZoomEnabled controls both the on-screen zoom buttons and zoom gestures.
		renderer.setZoomButtonsVisible(ZoomEnabled);
		renderer.setZoomEnabled(ZoomEnabled);

		// 左右屏幕契合
		renderer.setXAxisMin(0);
		renderer.setXAxisMax(Xvalue);
		// Each scale gets the Y range that its labels cover, so the two curves are scaled
		// independently of each other.
		renderer.setYAxisMin(YMinValue,0);
		renderer.setYAxisMax(YMaxValue,0);
		renderer.setYAxisMin(YMinValue2,1);
		renderer.setYAxisMax(YMaxValue2,1);
		renderer.setAxesColor(Color.WHITE);
		// Each scale's label color matches its series color, which ties each axis to its curve.
		// Scale 1's axis and labels sit on the right.
		renderer.setYLabelsColor(0, Color.RED);
		renderer.setYLabelsColor(1, Color.BLUE);
		renderer.setYLabelsAlign(Paint.Align.RIGHT, 0);
		renderer.setYAxisAlign(Paint.Align.LEFT, 0);
		renderer.setYLabelsAlign(Paint.Align.LEFT, 1);
		renderer.setYAxisAlign(Paint.Align.RIGHT, 1);
		renderer.setMarginsColor(Color.argb(0, 1, 1, 1));

		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		addXYSeries(dataset, title1, xValues, yValues, 0);
		addXYSeries(dataset, title2, xValues2, yValues2, 1);

		View view = ChartFactory.getCubeLineChartView(mContext, dataset,
				renderer, 0.3f);// 这是第一个图表
		// A single view is added; this chart has no grid overlays.
		layout.addView(view);
	}
 

	/*
	 * 0-100，0-200....
	 */
	public void AchartTwo2(String mode,Context mContext, RelativeLayout layout,
			double[] data1, double[] data2, double souce, Boolean enabledX,
			boolean enabledY, boolean ZoomEnabled, boolean ShowGrid,double[] juli) {
		String ss_trip = "";
		if(juli!=null){
			ss_trip = juli.toString();
		}
		// AchartTwo2 draws data1 on scale 0 in orange at the left and data2 on scale 1 in light
		// blue at the right, over the same two grid overlays as AchartOne. mode chooses the
		// starting point of each curve, the X labels, and whether each Y range is fixed or taken
		// from the data. juli, when present, supplies the X labels in mode 100-0km/h.
		String title1 = "";
		String title2 = "";
		int[] colors = new int[] { Color.parseColor("#ed9a34"), Color.parseColor("#87CEEB") };
		PointStyle[] styles = new PointStyle[] { PointStyle.POINT, PointStyle.POINT };

		// The X range comes from data1, while the horizontal grid lines further down are sized
		// from data2.length. The two reach the same width only when the arrays have equal length.
		float Xvalue = data1.length;// X轴长度
		// Y轴最高点
		double YMaxValue = ArrayUtil.getMax(data1);
		// Y轴最低点
		double YMinValue = ArrayUtil.getMin(data1);
		// y2
		double YMaxValue2 = ArrayUtil.getMax(data2);
		// Unlike AchartTwo, scale 1's minimum here is data2's minimum. It is used only in the
		// fallback labelling branch.
		double YMinValue2 = ArrayUtil.getMin(data2);
		// 刻度
		double YchaValue = YMaxValue - YMinValue;

		// x坐标
		List<Double> xValues = new ArrayList<Double>();
		// y坐标
		List<Double> yValues = new ArrayList<Double>();
		// Point 0 of data1 depends on mode: it repeats data1[0] for 100-0km/h and is 0 for every
		// other mode. Every later point j carries data1[j-1].
		for (int j = 0; j <= data1.length; j++) {
			if (j == 0) {
				if (mode.equalsIgnoreCase("100-0km/h")) {
					xValues.add(Double.valueOf(j));
					yValues.add(Double.valueOf(data1[0]));
				} else {
					xValues.add(Double.valueOf(j));
					yValues.add(Double.valueOf(0));
				}
			} else {
				xValues.add(Double.valueOf(j));
				yValues.add(Double.valueOf(data1[j - 1]));
			}
		}
		List<Double> xValues2 = new ArrayList<Double>();
		List<Double> yValues2 = new ArrayList<Double>();
		for (int j = 0; j <= data2.length; j++) {
			if (j == 0) {
				// Point 0 of data2 is data2[0] for these four modes, 100 for 100-200km/h, 60 for
				// 60-160km/h and 0 otherwise. Example: mode 60-160km/h with data2 {62, 70} gives
				// (0,60), (1,62), (2,70). For 100-200km/h the start of 100 is also the bottom of
				// the fixed scale 1 range set below.
				if (mode.equalsIgnoreCase("100-0km/h") || mode.equalsIgnoreCase("speed_down") || mode.equalsIgnoreCase("speed_up")||mode.equalsIgnoreCase("80Km/h-5s")) {
					xValues2.add(Double.valueOf(j));
					yValues2.add(Double.valueOf(data2[0]));
				} else if (mode.equalsIgnoreCase("100-200km/h")) {
					xValues2.add(Double.valueOf(j));
					yValues2.add(Double.valueOf(100));
				} else if (mode.equalsIgnoreCase("60-160km/h")) {
					xValues2.add(Double.valueOf(j));
					yValues2.add(Double.valueOf(60));
				} else {
					xValues2.add(Double.valueOf(j));
					yValues2.add(Double.valueOf(0));
				}
			} else {
				xValues2.add(Double.valueOf(j));
				yValues2.add(Double.valueOf(data2[j - 1]));
			}

		}
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer(2);
		setRenderer(renderer, colors, styles);
		// There are two series renderers, so both data lines are drawn 3 wide.
		int length = renderer.getSeriesRendererCount();
		for (int i = 0; i < length; i++) {
			XYSeriesRenderer series = (XYSeriesRenderer) renderer
					.getSeriesRendererAt(i);
			if (i>1) {
				series.setLineWidth(1.5f);
			} else {
				series.setLineWidth(3);
			}
		}
		MyLog.log("最大值：：：" + YMaxValue);
		MyLog.log("最小值：：：" + YMinValue);
		MyLog.log("YMaxValue2最大值：：：" + YMaxValue2);
		MyLog.log("YMinValue2最小值：：：" + YMinValue2);
		MyLog.log("刻度1：：：" + YMinValue);
		MyLog.log("刻度2：：：" + (YMinValue + 1 * YchaValue / 4));
		MyLog.log("刻度3：：：" + (YMinValue + YchaValue / 2));
		MyLog.log("刻度4：：：" + (YMinValue + 3 * YchaValue / 4));
		MyLog.log("刻度5：：：" + (YMinValue + YchaValue));

		renderer.setClickEnabled(true);
		renderer.setGridColor(Color.YELLOW);
		renderer.setXLabels(0);
		renderer.setYLabels(0);
		// For 100-0km/h with a non-empty juli, the four inner X labels read juli at 1/5, 2/5, 3/5
		// and 4/5 of its length using integer division. Example: juli.length 52 gives indexes 10,
		// 20, 31 and 41. Each index is below juli.length for any non-empty juli, and the final
		// label is still souce.
		if (mode.equalsIgnoreCase("100-0km/h") && juli != null && juli.length > 0) {
			renderer.addXTextLabel(0, "");
			renderer.addXTextLabel(Xvalue / 5,
					"" + DoubleUtil.Decimalone((float) (juli[juli.length / 5])));
			renderer.addXTextLabel(2 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (juli[juli.length * 2 / 5])));
			renderer.addXTextLabel(3 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (juli[juli.length * 3 / 5])));
			renderer.addXTextLabel(4 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (juli[juli.length * 4 / 5])));
			renderer.addXTextLabel(Xvalue, "" + souce);
		} 
		else {
			// Every other case labels fifths of souce, as AchartOne does.
			renderer.addXTextLabel(0, "");
			renderer.addXTextLabel(Xvalue / 5,
					DoubleUtil.Decimalone((float) (souce / 5)));
			renderer.addXTextLabel(2 * Xvalue / 5,
					"" + DoubleUtil.Decimalone((float) (2 * souce / 5)));
			renderer.addXTextLabel(3 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (3 * souce / 5)));
			renderer.addXTextLabel(4 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (4 * souce / 5)));
			renderer.addXTextLabel(Xvalue, "" + souce);
		}

		// Scale 0 uses a fixed window: -1.5..0.5 for 100-0km/h and -0.5..1.5 for every other mode,
		// labelled every 0.5. Both windows are 2 units tall, like setDouttedAxis's range, so the
		// horizontal grid lines fall on labels 0, 0.5, 1 and 1.5, or on -1, -0.5, 0 and 0.5 in the
		// 100-0km/h window.
		if(mode.equalsIgnoreCase("100-0km/h")){
			renderer.setYAxisMin(-1.5,0);
			renderer.setYAxisMax(0.5,0);
			renderer.addYTextLabel(-1.5, "-1.5", 0);
			renderer.addYTextLabel(-1, "-1", 0);
			renderer.addYTextLabel(-0.5, "-0.5", 0);
			renderer.addYTextLabel(0, "0", 0);
			renderer.addYTextLabel(0.5, "0.5", 0);
		}else{
			renderer.setYAxisMin(-0.5,0);
			renderer.setYAxisMax(1.5,0);
			renderer.addYTextLabel(-0.5, "-0.5", 0);
			renderer.addYTextLabel(0, "0", 0);
			renderer.addYTextLabel(0.5, "0.5", 0);
			renderer.addYTextLabel(1, "1", 0);
			renderer.addYTextLabel(1.5, "1.5", 0);
		}

		// Scale 1 is fixed for these named modes, each labelled at quarters of its range, and is
		// derived from data2 for every other mode. Example: 0-60km/h gives labels 0, 15, 30, 45
		// and 60.
		if (mode.equalsIgnoreCase("100-200km/h")) {
			renderer.setYAxisMin(100,1);
			renderer.setYAxisMax(200,1);
			renderer.addYTextLabel(100, "100", 1);
			renderer.addYTextLabel(125, "125", 1);
			renderer.addYTextLabel(150,  "150", 1);
			renderer.addYTextLabel(175,  "175", 1);
			renderer.addYTextLabel(200, "200", 1);
		} else if (mode.equalsIgnoreCase("100-0km/h")) {
			renderer.setYAxisMin(0,1);
			renderer.setYAxisMax(100,1);
			renderer.addYTextLabel(0, "0", 1);
			renderer.addYTextLabel(25, "25", 1);
			renderer.addYTextLabel(50,  "50", 1);
			renderer.addYTextLabel(75,  "75", 1);
			renderer.addYTextLabel(100, "100", 1);
		} else if (mode.equalsIgnoreCase("0-100km/h")) {
			renderer.setYAxisMin(0,1);
			renderer.setYAxisMax(100,1);
			renderer.addYTextLabel(0, "0", 1);
			renderer.addYTextLabel(25, "25", 1);
			renderer.addYTextLabel(50,  "50", 1);
			renderer.addYTextLabel(75,  "75", 1);
			renderer.addYTextLabel(100, "100", 1);
		} else if (mode.equalsIgnoreCase("0-60km/h")) {
			renderer.setYAxisMin(0,1);
			renderer.setYAxisMax(60,1);
			renderer.addYTextLabel(0, "0", 1);
			renderer.addYTextLabel(15, "15", 1);
			renderer.addYTextLabel(30,  "30", 1);
			renderer.addYTextLabel(45,  "45", 1);
			renderer.addYTextLabel(60, "60", 1);
		} else {
			// Fallback: the axis spans data2's own minimum to maximum, with labels at the quarter
			// points. Example: min 20 and max 60 give cc = 40 and labels at 20, 30, 40, 50 and 60.
			double cc = YMaxValue2-YMinValue2;
			renderer.setYAxisMin(YMinValue2,1);
			renderer.setYAxisMax(YMaxValue2,1);
			
			renderer.addYTextLabel(YMinValue2, ""+DoubleUtil.Round_HALF_UP(YMinValue2),1);
			renderer.addYTextLabel(YMinValue2+1*cc/4,  ""+DoubleUtil.Round_HALF_UP((float)(YMinValue2+1*cc/4)),1);
			renderer.addYTextLabel(YMinValue2+cc/2, ""+DoubleUtil.Round_HALF_UP((float)(YMinValue2+cc/2)),1);
			renderer.addYTextLabel(YMinValue2+3*cc/4,  ""+DoubleUtil.Round_HALF_UP((float)(YMinValue2+3*cc/4)),1);
			renderer.addYTextLabel(0+YMaxValue2,  ""+DoubleUtil.Round_HALF_UP((float)(YMaxValue2)),1);
		}

		renderer.setPanEnabled(enabledX, enabledY);
		renderer.setPanEnabled(true,true);
		
		renderer.setZoomButtonsVisible(true);
		renderer.setZoomEnabled(true);
 
		// 左右屏幕契合
		renderer.setXAxisMin(0);
		renderer.setXAxisMax(Xvalue);
		if(mode.equalsIgnoreCase("100-0km/h")){
			renderer.setYAxisMin(-1.5,0);
			renderer.setYAxisMax(0.5,0);
		}else{
			renderer.setYAxisMin(-0.5,0);
			renderer.setYAxisMax(1.5,0);
		}
		renderer.setAxesColor(Color.WHITE);
		
		// The label colors repeat the series colors from the top of the method, one for each
		// scale.
		renderer.setYLabelsColor(0, Color.parseColor("#ed9a34"));
		renderer.setYLabelsColor(1, Color.parseColor("#87CEEB"));
		renderer.setYLabelsAlign(Paint.Align.RIGHT, 0);
		renderer.setYAxisAlign(Paint.Align.LEFT, 0);
		renderer.setYLabelsAlign(Paint.Align.LEFT, 1);
		renderer.setYAxisAlign(Paint.Align.RIGHT, 1);
		// The chart's own grid is switched on in a pale yellow, on top of the two grid overlays.
		renderer.setShowGrid(true);
		renderer.setGridColor(Color.parseColor("#FFDD55"));
		renderer.setMarginsColor(Color.argb(0, 1, 1, 1));

		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		addXYSeries(dataset, title1, xValues, yValues, 0);
		addXYSeries(dataset, title2, xValues2, yValues2, 1);

		// v3 holds both curves. It is added to layout only after the two grid views so that it
		// draws over them.
		View v3 = ChartFactory.getCubeLineChartView(mContext, dataset,
				renderer, 0.3f);// 这是第一个图表

		int[] colors1 = new int[] { Color.YELLOW, Color.YELLOW, Color.YELLOW, Color.YELLOW };

		PointStyle[] pointStyle = new PointStyle[] { PointStyle.POINT,
				PointStyle.POINT, PointStyle.POINT, PointStyle.POINT };
		// The horizontal grid is built as in AchartOne, but its lines span x = 0..data2.length.
		XYMultipleSeriesRenderer dbRenderer = new XYMultipleSeriesRenderer(4);
		setRenderer(dbRenderer, colors1, pointStyle);
		dbRenderer.setMarginsColor(Color.argb(0, 1, 1, 1)); // 设置背景颜色为透明
		int length1 = dbRenderer.getSeriesRendererCount();

		for (int i = 0; i < length1; i++) {
			XYSeriesRenderer series = (XYSeriesRenderer) dbRenderer
					.getSeriesRendererAt(i);
			series.setLineWidth(0.5f);
		}
		// 直线
		List<Double> allXValues = new ArrayList<Double>();
		List<Double> allYValues = new ArrayList<Double>();
		for (int j = 0; j <= data2.length; j++) {
			allXValues.add(Double.valueOf(j));
			allYValues.add(Double.valueOf(0));
		}
		// 直线
		List<Double> allXValues2 = new ArrayList<Double>();
		List<Double> allYValues2 = new ArrayList<Double>();
		for (int j = 0; j <= data2.length; j++) {
			allXValues2.add(Double.valueOf(j));
			allYValues2.add(Double.valueOf(0.5));
		}
		// 直线
		List<Double> allXValues3 = new ArrayList<Double>();
		List<Double> allYValues3 = new ArrayList<Double>();
		for (int j = 0; j <= data2.length; j++) {
			allXValues3.add(Double.valueOf(j));
			allYValues3.add(Double.valueOf(1));
		}
		// 直线
		List<Double> allXValues4 = new ArrayList<Double>();
		List<Double> allYValues4 = new ArrayList<Double>();
		for (int j = 0; j <= data2.length; j++) {
			allXValues4.add(Double.valueOf(j));
			allYValues4.add(Double.valueOf(1.5));
		}
		dbRenderer.setXAxisMin(0);
		dbRenderer.setXAxisMax(Xvalue);
		setDouttedAxis(dbRenderer);
		// The vertical grid renderer. Its four lines sit at fifths of Xvalue, under the four inner
		// X labels.
		XYMultipleSeriesRenderer tbRenderer = new XYMultipleSeriesRenderer(4);
		setRenderer(tbRenderer, colors1, pointStyle);
		tbRenderer.setMarginsColor(Color.argb(0, 1, 1, 1)); // 设置背景颜色为透明
		int length2 = tbRenderer.getSeriesRendererCount();

		for (int i = 0; i < length2; i++) {
			XYSeriesRenderer series = (XYSeriesRenderer) tbRenderer
					.getSeriesRendererAt(i);
			series.setLineWidth(0.5f);
		}
		// 竖线
		List<Double> allXValues5 = new ArrayList<Double>();
		List<Double> allYValues5 = new ArrayList<Double>();
		// The same 21-point vertical lines as AchartOne, spanning the grid's -0.5..1.5 height.
		for (int j = 0; j <= 20; j++) {
			allXValues5.add(Double.valueOf(Xvalue / 5.0));
			allYValues5.add(Double.valueOf(DoubleUtil
					.Round_HALF_UP1(j / 10.0 - 0.5)));
		}
		// 竖线
		List<Double> allXValues6 = new ArrayList<Double>();
		List<Double> allYValues6 = new ArrayList<Double>();
		for (int j = 0; j <= 20; j++) {
			allXValues6.add(Double.valueOf(2.0 * Xvalue / 5.0));
			allYValues6.add(Double.valueOf(DoubleUtil
					.Round_HALF_UP1(j / 10.0 - 0.5)));
		}
		// 竖线
		List<Double> allXValues7 = new ArrayList<Double>();
		List<Double> allYValues7 = new ArrayList<Double>();
		for (int j = 0; j <= 20; j++) {
			allXValues7.add(Double.valueOf(3.0 * Xvalue / 5.0));
			allYValues7.add(Double.valueOf(DoubleUtil
					.Round_HALF_UP1(j / 10.0 - 0.5)));
		}
		// 竖线
		List<Double> allXValues8 = new ArrayList<Double>();
		List<Double> allYValues8 = new ArrayList<Double>();
		for (int j = 0; j <= 20; j++) {
			allXValues8.add(Double.valueOf(4.0 * Xvalue / 5.0));
			allYValues8.add(Double.valueOf(DoubleUtil
					.Round_HALF_UP1(j / 10.0 - 0.5)));
		}
		// Each scale gets 0..Xvalue because each vertical line lives on its own scale.
		tbRenderer.setXAxisMin(0, 0);
		tbRenderer.setXAxisMax(Xvalue, 0);
		tbRenderer.setXAxisMin(0, 1);
		tbRenderer.setXAxisMax(Xvalue, 1);
		tbRenderer.setXAxisMin(0, 2);
		tbRenderer.setXAxisMax(Xvalue, 2);
		tbRenderer.setXAxisMin(0, 3);
		tbRenderer.setXAxisMax(Xvalue, 3);
		setDouttedAxis(tbRenderer);

		dbRenderer.setXLabels(0);
		dbRenderer.setYLabels(0);
		dbRenderer.setPanEnabled(false, false);

		tbRenderer.setXLabels(0);
		tbRenderer.setYLabels(0);
		tbRenderer.setPanEnabled(false, false);

		dbRenderer.setClickEnabled(true);
		XYMultipleSeriesDataset dbDataset = new XYMultipleSeriesDataset();
		addXYSeries(dbDataset, "", allXValues, allYValues, 0);
		addXYSeries(dbDataset, "", allXValues2, allYValues2, 1);
		addXYSeries(dbDataset, "", allXValues3, allYValues3, 2);
		addXYSeries(dbDataset, "", allXValues4, allYValues4, 3);

		View v1 = ChartFactory.getCubeLineChartView(mContext, dbDataset,
				dbRenderer, 0.3f);
		
		// Stacking order: horizontal grid first, then the vertical grid, then v3 with the curves
		// on top.
		layout.addView(v1);

		tbRenderer.setClickEnabled(true);
		XYMultipleSeriesDataset tbDataset = new XYMultipleSeriesDataset();
		addXYSeries(tbDataset, "", allXValues5, allYValues5, 0);
		addXYSeries(tbDataset, "", allXValues6, allYValues6, 1);
		addXYSeries(tbDataset, "", allXValues7, allYValues7, 2);
		addXYSeries(tbDataset, "", allXValues8, allYValues8, 3);

		View v2 = ChartFactory.getCubeLineChartView(mContext, tbDataset,
				tbRenderer, 0.3f);
		
		
		layout.addView(v2);
		layout.addView(v3);

	}
	
	
	/*
	 * 0-200m
	 */
	public void AchartTwo5(String mode,Context mContext, RelativeLayout layout,
			double[] data1, double[] data2, double souce, Boolean enabledX,
			boolean enabledY, boolean ZoomEnabled, boolean ShowGrid,double[] juli,double[] data3) {
		String ss_trip = "";
		if(juli!=null){
			ss_trip = juli.toString();
		}
		MyLog.log("mode:::::::::::::"+mode+":::juli:::"+juli+"::ss_trip::"+ss_trip);
		// AchartTwo5 is the distance-run variant. It draws the two-series chart over the grid
		// overlays like AchartTwo2, takes X labels from juli for 0-200m and 0-400m when juli
		// matches data2 in length, and, when data3 has values, adds a fourth view holding one
		// curve in a narrow window around data3[0].
		String title1 = "";
		String title2 = "";
		int[] colors = new int[] { Color.parseColor("#ed9a34"), Color.parseColor("#87CEEB") };
		PointStyle[] styles = new PointStyle[] { PointStyle.POINT, PointStyle.POINT };

		float Xvalue = data1.length;// X轴长度
		// Y轴最高点
		double YMaxValue = ArrayUtil.getMax(data1);
		// Y轴最低点
		double YMinValue = ArrayUtil.getMin(data1);
		// y2
		double YMaxValue2 = ArrayUtil.getMax(data2);
		// Scale 1 starts at 0 in every mode except 100-0km/h, which gets a fixed 0..100 range
		// below.
		double YMinValue2 = 0;
		// 刻度
		double YchaValue = YMaxValue - YMinValue;

		// x坐标
		List<Double> xValues = new ArrayList<Double>();
		// y坐标
		List<Double> yValues = new ArrayList<Double>();
		// Here both curves start at their own first sample whatever the mode: point 0 repeats
		// data1[0], and data2[0] below, and point j then carries sample j-1.
		for (int j = 0; j <= data1.length; j++) {
			if (j == 0) {

				xValues.add(Double.valueOf(j));
				yValues.add(Double.valueOf(data1[0]));

			} else {
				xValues.add(Double.valueOf(j));
				yValues.add(Double.valueOf(data1[j - 1]));
			}
		}
		List<Double> xValues2 = new ArrayList<Double>();
		List<Double> yValues2 = new ArrayList<Double>();
		for (int j = 0; j <= data2.length; j++) {
			if (j == 0) {
				xValues2.add(Double.valueOf(j));
				yValues2.add(Double.valueOf(data2[0]));
			} else {
				xValues2.add(Double.valueOf(j));
				yValues2.add(Double.valueOf(data2[j - 1]));
			}

		}
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer(2);
		setRenderer(renderer, colors, styles);
		int length = renderer.getSeriesRendererCount();
		for (int i = 0; i < length; i++) {
			XYSeriesRenderer series = (XYSeriesRenderer) renderer
					.getSeriesRendererAt(i);
			if (i>1) {
				series.setLineWidth(1.5f);
			} else {
				series.setLineWidth(3);
			}
		}
		MyLog.log("最大值：：：" + YMaxValue);
		MyLog.log("最小值：：：" + YMinValue);
		MyLog.log("YMaxValue2最大值：：：" + YMaxValue2);
		MyLog.log("YMinValue2最小值：：：" + YMinValue2);
		MyLog.log("刻度1：：：" + YMinValue);
		MyLog.log("刻度2：：：" + (YMinValue + 1 * YchaValue / 4));
		MyLog.log("刻度3：：：" + (YMinValue + YchaValue / 2));
		MyLog.log("刻度4：：：" + (YMinValue + 3 * YchaValue / 4));
		MyLog.log("刻度5：：：" + (YMinValue + YchaValue));

		renderer.setClickEnabled(true);
		renderer.setGridColor(Color.YELLOW);
		renderer.setXLabels(0);
		renderer.setYLabels(0);
		// The juli labels need juli.length == data2.length, so juli is indexed at the same
		// fractions 1/5..4/5 that position the labels. The final label is the fixed text 200 or
		// 400 rather than souce. Example: a length of 100 reads juli[20], juli[40], juli[60] and
		// juli[80].
		if (mode.equalsIgnoreCase("0-200m")
				&& juli != null && juli.length == data2.length) {
			renderer.addXTextLabel(0, "");
			renderer.addXTextLabel(Xvalue / 5,
					"" + DoubleUtil.Decimalone((float) (juli[juli.length / 5])));
			renderer.addXTextLabel(2 * Xvalue / 5,
					"" + DoubleUtil.Decimalone((float) (juli[juli.length * 2 / 5])));
			renderer.addXTextLabel(3 * Xvalue / 5,
					"" + DoubleUtil.Decimalone((float) (juli[juli.length * 3 / 5])));
			renderer.addXTextLabel(4 * Xvalue / 5,
					"" + DoubleUtil.Decimalone((float) (juli[juli.length * 4 / 5])));
			renderer.addXTextLabel(Xvalue, "200");
		} else if (mode.equalsIgnoreCase("0-400m")
				 && juli != null && juli.length == data2.length) {
			renderer.addXTextLabel(0, "");
			renderer.addXTextLabel(Xvalue / 5,
					"" + DoubleUtil.Decimalone((float) (juli[juli.length / 5])));
			renderer.addXTextLabel(2 * Xvalue / 5,
					"" + DoubleUtil.Decimalone((float) (juli[juli.length * 2 / 5])));
			renderer.addXTextLabel(3 * Xvalue / 5,
					"" + DoubleUtil.Decimalone((float) (juli[juli.length * 3 / 5])));
			renderer.addXTextLabel(4 * Xvalue / 5,
					"" + DoubleUtil.Decimalone((float) (juli[juli.length * 4 / 5])));
			renderer.addXTextLabel(Xvalue, "400");
		} else {
			renderer.addXTextLabel(0, "");
			renderer.addXTextLabel(Xvalue / 5,
					DoubleUtil.Decimalone((float) (souce / 5)));
			renderer.addXTextLabel(2 * Xvalue / 5,
					"" + DoubleUtil.Decimalone((float) (2 * souce / 5)));
			renderer.addXTextLabel(3 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (3 * souce / 5)));
			renderer.addXTextLabel(4 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (4 * souce / 5)));
			renderer.addXTextLabel(Xvalue, "" + souce);
		}

		// The acceleration labels use the -1.5..0.5 range for 100-0km/h and -0.5..1.5 otherwise.
		if(mode.equalsIgnoreCase("100-0km/h")){
			renderer.addYTextLabel(-1.5, "-1.5", 0);
			renderer.addYTextLabel(-1, "-1", 0);
			renderer.addYTextLabel(-0.5, "-0.5", 0);
			renderer.addYTextLabel(0, "0", 0);
			renderer.addYTextLabel(0.5, "0.5", 0);
		}else{
			renderer.addYTextLabel(-0.5, "-0.5", 0);
			renderer.addYTextLabel(0, "0", 0);
			renderer.addYTextLabel(0.5, "0.5", 0);
			renderer.addYTextLabel(1, "1", 0);
			renderer.addYTextLabel(1.5, "1.5", 0);
		}
		 
		MyLog.log("::;addYTextLabel:::"+YMinValue2);
		renderer.setXAxisMin(0);
		renderer.setXAxisMax(Xvalue);
		if(mode.equalsIgnoreCase("100-0km/h")){
			renderer.setYAxisMin(-1.5,0);
			renderer.setYAxisMax(0.5,0);
		}else{
			renderer.setYAxisMin(-0.5,0);
			renderer.setYAxisMax(1.5,0);
		}
		// Only 100-0km/h gets a fixed 0..100 range on scale 1. Every other mode uses 0 up to
		// data2's maximum, labelled at quarters. Example: max 120 gives labels at 0, 30, 60, 90
		// and 120.
		if (mode.equalsIgnoreCase("100-0km/h")) {
			renderer.setYAxisMin(0,1);
			renderer.setYAxisMax(100,1);
			 
			renderer.addYTextLabel(0, "0", 1);
			renderer.addYTextLabel(25, "25", 1);
			renderer.addYTextLabel(50,  "50", 1);
			renderer.addYTextLabel(75,  "75", 1);
			renderer.addYTextLabel(100,  "100", 1);
		} else {
			renderer.setYAxisMin(YMinValue2,1);
			renderer.setYAxisMax(YMaxValue2,1);
			
			renderer.addYTextLabel(0, ""+YMinValue2,1);
			renderer.addYTextLabel(0+(1*YMaxValue2/4),  ""+DoubleUtil.Round_HALF_UP((float)(1*YMaxValue2/4)),1);
			renderer.addYTextLabel(0+YMaxValue2/2, ""+DoubleUtil.Round_HALF_UP((float)(YMaxValue2/2)),1);
			renderer.addYTextLabel(0+3*YMaxValue2/4,  ""+DoubleUtil.Round_HALF_UP((float)(3*YMaxValue2/4)),1);
			renderer.addYTextLabel(0+YMaxValue2,  ""+DoubleUtil.Round_HALF_UP((float)(YMaxValue2)),1);
		}

		renderer.setPanEnabled(enabledX, enabledY);
		renderer.setAxesColor(Color.WHITE);
		
		renderer.setYLabelsColor(0, Color.parseColor("#ed9a34"));
		renderer.setYLabelsColor(1, Color.parseColor("#87CEEB"));
		renderer.setYLabelsAlign(Paint.Align.RIGHT, 0);
		renderer.setYAxisAlign(Paint.Align.LEFT, 0);
		renderer.setYLabelsAlign(Paint.Align.LEFT, 1);
		renderer.setYAxisAlign(Paint.Align.RIGHT, 1);
		renderer.setShowGrid(true);
		renderer.setGridColor(Color.parseColor("#FFDD55"));
		renderer.setMarginsColor(Color.argb(0, 1, 1, 1));

		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		addXYSeries(dataset, title1, xValues, yValues, 0);
		addXYSeries(dataset, title2, xValues2, yValues2, 1);

		View v3 = ChartFactory.getCubeLineChartView(mContext, dataset,
				renderer, 0.3f);// 这是第一个图表
		// The grid lines in this variant are white instead of yellow.
		int[] colors1 = new int[] { Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE };

		PointStyle[] pointStyle = new PointStyle[] { PointStyle.POINT,
				PointStyle.POINT, PointStyle.POINT, PointStyle.POINT };
		XYMultipleSeriesRenderer dbRenderer = new XYMultipleSeriesRenderer(4);
		setRenderer(dbRenderer, colors1, pointStyle);
		dbRenderer.setMarginsColor(Color.argb(0, 1, 1, 1)); // 设置背景颜色为透明
		int length1 = dbRenderer.getSeriesRendererCount();

		for (int i = 0; i < length1; i++) {
			XYSeriesRenderer series = (XYSeriesRenderer) dbRenderer
					.getSeriesRendererAt(i);
			series.setLineWidth(0.5f);
		}
		// 直线
		List<Double> allXValues = new ArrayList<Double>();
		List<Double> allYValues = new ArrayList<Double>();
		for (int j = 0; j <= data2.length; j++) {
			allXValues.add(Double.valueOf(j));
			allYValues.add(Double.valueOf(0));
		}
		// 直线
		List<Double> allXValues2 = new ArrayList<Double>();
		List<Double> allYValues2 = new ArrayList<Double>();
		for (int j = 0; j <= data2.length; j++) {
			allXValues2.add(Double.valueOf(j));
			allYValues2.add(Double.valueOf(0.5));
		}
		// 直线
		List<Double> allXValues3 = new ArrayList<Double>();
		List<Double> allYValues3 = new ArrayList<Double>();
		for (int j = 0; j <= data2.length; j++) {
			allXValues3.add(Double.valueOf(j));
			allYValues3.add(Double.valueOf(1));
		}
		// 直线
		List<Double> allXValues4 = new ArrayList<Double>();
		List<Double> allYValues4 = new ArrayList<Double>();
		for (int j = 0; j <= data2.length; j++) {
			allXValues4.add(Double.valueOf(j));
			allYValues4.add(Double.valueOf(1.5));
		}
		dbRenderer.setXAxisMin(0);
		dbRenderer.setXAxisMax(Xvalue);
		setDouttedAxis(dbRenderer);
		XYMultipleSeriesRenderer tbRenderer = new XYMultipleSeriesRenderer(4);
		setRenderer(tbRenderer, colors1, pointStyle);
		tbRenderer.setMarginsColor(Color.argb(0, 1, 1, 1)); // 设置背景颜色为透明
		int length2 = tbRenderer.getSeriesRendererCount();

		for (int i = 0; i < length2; i++) {
			XYSeriesRenderer series = (XYSeriesRenderer) tbRenderer
					.getSeriesRendererAt(i);
			series.setLineWidth(0.5f);
		}
		// 竖线
		List<Double> allXValues5 = new ArrayList<Double>();
		List<Double> allYValues5 = new ArrayList<Double>();
		for (int j = 0; j <= 20; j++) {
			allXValues5.add(Double.valueOf(Xvalue / 5.0));
			allYValues5.add(Double.valueOf(DoubleUtil
					.Round_HALF_UP1(j / 10.0 - 0.5)));
		}
		// 竖线
		List<Double> allXValues6 = new ArrayList<Double>();
		List<Double> allYValues6 = new ArrayList<Double>();
		for (int j = 0; j <= 20; j++) {
			allXValues6.add(Double.valueOf(2.0 * Xvalue / 5.0));
			allYValues6.add(Double.valueOf(DoubleUtil
					.Round_HALF_UP1(j / 10.0 - 0.5)));
		}
		// 竖线
		List<Double> allXValues7 = new ArrayList<Double>();
		List<Double> allYValues7 = new ArrayList<Double>();
		for (int j = 0; j <= 20; j++) {
			allXValues7.add(Double.valueOf(3.0 * Xvalue / 5.0));
			allYValues7.add(Double.valueOf(DoubleUtil
					.Round_HALF_UP1(j / 10.0 - 0.5)));
		}
		// 竖线
		List<Double> allXValues8 = new ArrayList<Double>();
		List<Double> allYValues8 = new ArrayList<Double>();
		for (int j = 0; j <= 20; j++) {
			allXValues8.add(Double.valueOf(4.0 * Xvalue / 5.0));
			allYValues8.add(Double.valueOf(DoubleUtil
					.Round_HALF_UP1(j / 10.0 - 0.5)));
		}
		tbRenderer.setXAxisMin(0, 0);
		tbRenderer.setXAxisMax(Xvalue, 0);
		tbRenderer.setXAxisMin(0, 1);
		tbRenderer.setXAxisMax(Xvalue, 1);
		tbRenderer.setXAxisMin(0, 2);
		tbRenderer.setXAxisMax(Xvalue, 2);
		tbRenderer.setXAxisMin(0, 3);
		tbRenderer.setXAxisMax(Xvalue, 3);
		setDouttedAxis(tbRenderer);

		dbRenderer.setXLabels(0);
		dbRenderer.setYLabels(0);
		dbRenderer.setPanEnabled(false, false);

		tbRenderer.setXLabels(0);
		tbRenderer.setYLabels(0);
		tbRenderer.setPanEnabled(false, false);

		dbRenderer.setClickEnabled(true);
		XYMultipleSeriesDataset dbDataset = new XYMultipleSeriesDataset();
		addXYSeries(dbDataset, "", allXValues, allYValues, 0);
		addXYSeries(dbDataset, "", allXValues2, allYValues2, 1);
		addXYSeries(dbDataset, "", allXValues3, allYValues3, 2);
		addXYSeries(dbDataset, "", allXValues4, allYValues4, 3);

		View v1 = ChartFactory.getCubeLineChartView(mContext, dbDataset,
				dbRenderer, 0.3f);
		layout.addView(v1);

		tbRenderer.setClickEnabled(true);
		XYMultipleSeriesDataset tbDataset = new XYMultipleSeriesDataset();
		addXYSeries(tbDataset, "", allXValues5, allYValues5, 0);
		addXYSeries(tbDataset, "", allXValues6, allYValues6, 1);
		addXYSeries(tbDataset, "", allXValues7, allYValues7, 2);
		addXYSeries(tbDataset, "", allXValues8, allYValues8, 3);

		View v2 = ChartFactory.getCubeLineChartView(mContext, tbDataset,
				tbRenderer, 0.3f);
		layout.addView(v2);
		// v3 is added after both grids so that the curves draw over them.
		layout.addView(v3);
		
		
		// Optional fourth layer, built only when data3 is non-null and non-empty, so data3[0]
		// below is always present. It is added after v3 and so draws over every other view.
		if(data3!=null&&data3.length>=1){
			// Using the altitude resource string as the title makes addXYSeries leave this series
			// untitled, as in AchartOne.
			String titles99 = mContext.getString(R.string.chat_altitude_m_); 
			int[] colors99 = new int[] { Color.GREEN }; 
			PointStyle[] styles99 = new PointStyle[] { PointStyle.POINT,  };

			float Xvalue99 = data3.length;// X轴长度
			// Y轴最高点
			double YMaxValue99 = ArrayUtil.getMax(data3);
			// Y轴最低点
			double YMinValue99 = ArrayUtil.getMin(data3);
			// 刻度
			double YchaValue99 = YMaxValue99-YMinValue99;

			// x坐标
			List<Double> xValues99 = new ArrayList<Double>();
			// y坐标
			List<Double> yValues99 = new ArrayList<Double>();
			// Same point layout as AchartOne: points 0 and 1 both repeat data3[0]. Example: data3
			// {50, 51} gives (0,50), (1,50), (2,51).
			for (int j = 0; j <= data3.length; j++) {
				if(j==0||j==1){
					xValues99.add(Double.valueOf(j));
					yValues99.add(Double.valueOf(data3[0]));
				}else{
					xValues99.add(Double.valueOf(j));
					yValues99.add(Double.valueOf(data3[j-1]));
				} 
			} 

			XYMultipleSeriesRenderer renderer99 = new XYMultipleSeriesRenderer(1);
			setRenderer(renderer99, colors99, styles99);
			int length99 = renderer99.getSeriesRendererCount();
			for (int i = 0; i < length99; i++) {
				XYSeriesRenderer series = (XYSeriesRenderer) renderer99
						.getSeriesRendererAt(i);
				series.setLineWidth(3);
			}
 
			// Automatic labels are off, but the X text labels added next still show fifths of
			// souce at fifths of Xvalue99.
			renderer99.setXLabels(0);
			renderer99.setYLabels(0);

			renderer99.addXTextLabel(0, "");
			renderer99.addXTextLabel(Xvalue99/5, DoubleUtil.Decimalone((float)(souce/5)));
			renderer99.addXTextLabel(2*Xvalue99/5, ""+DoubleUtil.Decimalone((float)(2*souce/5)));
			renderer99.addXTextLabel(3*Xvalue99/5, ""+DoubleUtil.Decimalone((float)(3*souce/5)));
			renderer99.addXTextLabel(4*Xvalue99/5, ""+DoubleUtil.Decimalone((float)(4*souce/5)));
			renderer99.addXTextLabel(Xvalue99, ""+DoubleUtil.Decimalone((float)souce));
			
			
			renderer99.setPanEnabled(enabledX, enabledY);
			renderer99.setZoomEnabled(ZoomEnabled);

			//高度初试值=============================
			double chushizhi = data3[0];
			renderer99.setXAxisMin(0);
			renderer99.setXAxisMax(Xvalue99);
			// The Y window is data3[0] ± 2 whatever the data's spread. Example: data3[0] = 50
			// gives 48..52, so samples outside that band fall outside the visible area.
			renderer99.setYAxisMin(chushizhi-2);
			renderer99.setYAxisMax(chushizhi+2);
			renderer99.setAxesColor(Color.WHITE);
			// No Y text labels are added and automatic Y labels are off, so this layer shows no Y
			// numbers even though a label color is set.
			renderer99.setYLabelsColor(0, Color.RED);
			renderer99.setYLabelsAlign(Paint.Align.RIGHT, 0);
			renderer99.setYAxisAlign(Paint.Align.LEFT, 0);
			// Transparent margins keep this top layer from covering the views beneath it.
			renderer99.setMarginsColor(Color.argb(0, 1, 1, 1));
			renderer99.setClickEnabled(true);
			XYMultipleSeriesDataset dataset99 = new XYMultipleSeriesDataset();
			addXYSeries(dataset99, titles99, xValues99, yValues99, 0);

			View view99 = ChartFactory.getCubeLineChartView(mContext, dataset99,
					renderer99, 0.3f);
			 
			layout.addView(view99);
		}

	}
 
	/**
	 * AchartTwo3 is the speed-range variant with titled series. It draws the same two-series chart
	 * and grid overlays as AchartTwo2, plus the optional data3 curve, whose window size depends on
	 * mode and which has no text labels.
	 */
	public void AchartTwo3(String mode,Context mContext, RelativeLayout layout,
			double[] data1, double[] data2, double souce, Boolean enabledX,
			boolean enabledY, boolean ZoomEnabled, boolean ShowGrid,double[] juli,double[] data3) {
		String ss_trip = "";
		if(juli!=null){
			ss_trip = juli.toString();
		}
		// These titles go to addXYSeries, which sets each one on its series unless it equals the
		// altitude resource string.
		String title1 = "加速度";
		String title2 = "速度";
		int[] colors = new int[] { Color.parseColor("#ed9a34"), Color.parseColor("#87CEEB") };
		PointStyle[] styles = new PointStyle[] { PointStyle.POINT, PointStyle.POINT };

		float Xvalue = data1.length;// X轴长度
		// Y轴最高点
		double YMaxValue = ArrayUtil.getMax(data1);
		// Y轴最低点
		double YMinValue = ArrayUtil.getMin(data1);
		// y2
		double YMaxValue2 = ArrayUtil.getMax(data2);
		double YMinValue2 =0;
		// 刻度
		double YchaValue = YMaxValue - YMinValue;

		// x坐标
		List<Double> xValues = new ArrayList<Double>();
		// y坐标
		List<Double> yValues = new ArrayList<Double>();
		// Point 0 of data1 repeats data1[0] for 100-0km/h and 100-200km/h and is 0 for other
		// modes.
		for (int j = 0; j <= data1.length; j++) {
			if (j == 0) {
				if(mode.equalsIgnoreCase("100-0km/h")||mode.equalsIgnoreCase("100-200km/h")){
					xValues.add(Double.valueOf(j));
					yValues.add(Double.valueOf(data1[0]));
				}else{
					xValues.add(Double.valueOf(j));
					yValues.add(Double.valueOf(0));
				}
				 
			} else {
				xValues.add(Double.valueOf(j));
				yValues.add(Double.valueOf(data1[j - 1]));
			}
		}
		List<Double> xValues2 = new ArrayList<Double>();
		List<Double> yValues2 = new ArrayList<Double>();
		for (int j = 0; j <= data2.length; j++) {
			if (j == 0) {
				// Point 0 of data2 is data2[0] for 100-0km/h and 80Km/h-5s, 100 for 100-200km/h,
				// 60 for 60-160km/h, and 0 otherwise. The fixed starts of 100 and 60 equal the
				// bottoms of the fixed scale 1 ranges chosen below for those modes, so the curve
				// starts on the axis floor.
				if (mode.equalsIgnoreCase("100-0km/h")|| mode.equalsIgnoreCase("80Km/h-5s")) {
					xValues2.add(Double.valueOf(j));
					yValues2.add(Double.valueOf(data2[0]));
				} else if (mode.equalsIgnoreCase("100-200km/h")) {
					xValues2.add(Double.valueOf(j));
					yValues2.add(Double.valueOf(100));
				} else if (mode.equalsIgnoreCase("60-160km/h")) {
					xValues2.add(Double.valueOf(j));
					yValues2.add(Double.valueOf(60));
				} else {
					xValues2.add(Double.valueOf(j));
					yValues2.add(Double.valueOf(0));
				}
			} else {
				xValues2.add(Double.valueOf(j));
				yValues2.add(Double.valueOf(data2[j - 1]));
			}

		}
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer(2);
		setRenderer(renderer, colors, styles);
		int length = renderer.getSeriesRendererCount();
		for (int i = 0; i < length; i++) {
			XYSeriesRenderer series = (XYSeriesRenderer) renderer
					.getSeriesRendererAt(i);
			// Both data lines are 1.5 wide in this variant.
			if (i>1) {
				series.setLineWidth(1.5f);
			} else {
				series.setLineWidth(1.5f);
			}
		}
		MyLog.log("最大值：：：" + YMaxValue);
		MyLog.log("最小值：：：" + YMinValue);
		MyLog.log("YMaxValue2最大值：：：" + YMaxValue2);
		MyLog.log("YMinValue2最小值：：：" + YMinValue2);
		MyLog.log("刻度1：：：" + YMinValue);
		MyLog.log("刻度2：：：" + (YMinValue + 1 * YchaValue / 4));
		MyLog.log("刻度3：：：" + (YMinValue + YchaValue / 2));
		MyLog.log("刻度4：：：" + (YMinValue + 3 * YchaValue / 4));
		MyLog.log("刻度5：：：" + (YMinValue + YchaValue));

		renderer.setClickEnabled(true);
		renderer.setGridColor(Color.YELLOW);
		renderer.setXLabels(0);
		renderer.setYLabels(0);
		// juli labels are used for 100-0km/h and for 80Km/h-5s whenever juli is non-empty, with
		// integer indexes at 1/5..4/5 of its length. Example: juli.length 7 gives indexes 1, 2, 4
		// and 5.
		if (mode.equalsIgnoreCase("100-0km/h")
				&& juli != null && juli.length > 0) {
			renderer.addXTextLabel(0, "");
			renderer.addXTextLabel(Xvalue / 5,
					"" + DoubleUtil.Decimalone((float) (juli[juli.length / 5])));
			renderer.addXTextLabel(2 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (juli[juli.length * 2 / 5])));
			renderer.addXTextLabel(3 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (juli[juli.length * 3 / 5])));
			renderer.addXTextLabel(4 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (juli[juli.length * 4 / 5])));
			renderer.addXTextLabel(Xvalue, "" + souce);
		} 
		else if (mode.equalsIgnoreCase("80Km/h-5s")
				&& juli != null && juli.length > 0) {
			renderer.addXTextLabel(0, "");
			renderer.addXTextLabel(Xvalue / 5,
					"" + DoubleUtil.Decimalone((float) (juli[juli.length / 5])));
			renderer.addXTextLabel(2 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (juli[juli.length * 2 / 5])));
			renderer.addXTextLabel(3 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (juli[juli.length * 3 / 5])));
			renderer.addXTextLabel(4 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (juli[juli.length * 4 / 5])));
			renderer.addXTextLabel(Xvalue, "" + souce);
		} 
		
		else {
			renderer.addXTextLabel(0, "");
			renderer.addXTextLabel(Xvalue / 5,
					DoubleUtil.Decimalone((float) (souce / 5)));
			renderer.addXTextLabel(2 * Xvalue / 5,
					"" + DoubleUtil.Decimalone((float) (2 * souce / 5)));
			renderer.addXTextLabel(3 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (3 * souce / 5)));
			renderer.addXTextLabel(4 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (4 * souce / 5)));
			renderer.addXTextLabel(Xvalue, "" + souce);
		}

		// The same scale 0 windows as AchartTwo2, so the white horizontal grid lines fall on four
		// of these labels.
		if(mode.equalsIgnoreCase("100-0km/h")){
			renderer.setYAxisMin(-1.5,0);
			renderer.setYAxisMax(0.5,0);
			renderer.addYTextLabel(-1.5, "-1.5", 0);
			renderer.addYTextLabel(-1, "-1", 0);
			renderer.addYTextLabel(-0.5, "-0.5", 0);
			renderer.addYTextLabel(0, "0", 0);
			renderer.addYTextLabel(0.5, "0.5", 0);
		}else{
			renderer.setYAxisMin(-0.5,0);
			renderer.setYAxisMax(1.5,0);
			renderer.addYTextLabel(-0.5, "-0.5", 0);
			renderer.addYTextLabel(0, "0", 0);
			renderer.addYTextLabel(0.5, "0.5", 0);
			renderer.addYTextLabel(1, "1", 0);
			renderer.addYTextLabel(1.5, "1.5", 0);
		}

		// Scale 1 is fixed for five named modes, each labelled at quarters of its range. Example:
		// 60-160km/h gives labels at 60, 85, 110, 135 and 160. Every other mode falls back to 0 up
		// to data2's maximum.
		if (mode.equalsIgnoreCase("100-200km/h")) {
			renderer.setYAxisMin(100,1);
			renderer.setYAxisMax(200,1);
			renderer.addYTextLabel(100, "100", 1);
			renderer.addYTextLabel(125, "125", 1);
			renderer.addYTextLabel(150,  "150", 1);
			renderer.addYTextLabel(175,  "175", 1);
			renderer.addYTextLabel(200, "200", 1);
		} else if (mode.equalsIgnoreCase("0-100km/h")) {
			renderer.setYAxisMin(0,1);
			renderer.setYAxisMax(100,1);
			renderer.addYTextLabel(0, "0", 1);
			renderer.addYTextLabel(25, "25", 1);
			renderer.addYTextLabel(50,  "50", 1);
			renderer.addYTextLabel(75,  "75", 1);
			renderer.addYTextLabel(100, "100", 1);
		} else if (mode.equalsIgnoreCase("0-60km/h")) {
			renderer.setYAxisMin(0,1);
			renderer.setYAxisMax(60,1);
			renderer.addYTextLabel(0, "0", 1);
			renderer.addYTextLabel(15, "15", 1);
			renderer.addYTextLabel(30,  "30", 1);
			renderer.addYTextLabel(45,  "45", 1);
			renderer.addYTextLabel(60, "60", 1);
		} else if (mode.equalsIgnoreCase("100-0km/h")) {
			renderer.setYAxisMin(0,1);
			renderer.setYAxisMax(100,1);
			renderer.addYTextLabel(0, "0", 1);
			renderer.addYTextLabel(25, "25", 1);
			renderer.addYTextLabel(50, "50", 1);
			renderer.addYTextLabel(75, "75", 1);
			renderer.addYTextLabel(100, "100", 1);
		} else if (mode.equalsIgnoreCase("60-160km/h")) {
			renderer.setYAxisMin(60,1);
			renderer.setYAxisMax(160,1);
			renderer.addYTextLabel(60, "60", 1);
			renderer.addYTextLabel(85, "85", 1);
			renderer.addYTextLabel(110, "110", 1);
			renderer.addYTextLabel(135, "135", 1);
			renderer.addYTextLabel(160, "160", 1);
		} else {
			// Fallback example: data2 max 44 gives labels at 0, 11, 22, 33 and 44, the first as
			// the text of YMinValue2.
			renderer.setYAxisMin(YMinValue2,1);
			renderer.setYAxisMax(YMaxValue2,1);
			
			renderer.addYTextLabel(0, ""+YMinValue2,1);
			renderer.addYTextLabel(0+(1*YMaxValue2/4),  ""+DoubleUtil.Round_HALF_UP((float)(1*YMaxValue2/4)),1);
			renderer.addYTextLabel(0+YMaxValue2/2, ""+DoubleUtil.Round_HALF_UP((float)(YMaxValue2/2)),1);
			renderer.addYTextLabel(0+3*YMaxValue2/4,  ""+DoubleUtil.Round_HALF_UP((float)(3*YMaxValue2/4)),1);
			renderer.addYTextLabel(0+YMaxValue2,  ""+DoubleUtil.Round_HALF_UP((float)(YMaxValue2)),1);
		}

		renderer.setPanEnabled(enabledX, enabledY);
		// 左右屏幕契合
		renderer.setXAxisMin(0);
		renderer.setXAxisMax(Xvalue);
 
		renderer.setAxesColor(Color.WHITE);
		renderer.setYLabelsColor(0, Color.parseColor("#ed9a34"));
		renderer.setYLabelsColor(1, Color.parseColor("#87CEEB"));
		renderer.setYLabelsAlign(Paint.Align.RIGHT, 0);
		renderer.setYAxisAlign(Paint.Align.LEFT, 0);
		renderer.setYLabelsAlign(Paint.Align.LEFT, 1);
		renderer.setYAxisAlign(Paint.Align.RIGHT, 1);
		renderer.setShowGrid(true);
		renderer.setGridColor(Color.parseColor("#FFDD55"));
		renderer.setMarginsColor(Color.argb(0, 1, 1, 1));

		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		addXYSeries(dataset, title1, xValues, yValues, 0);
		addXYSeries(dataset, title2, xValues2, yValues2, 1);

		View v3 = ChartFactory.getCubeLineChartView(mContext, dataset,
				renderer, 0.3f);// 这是第一个图表 

		int[] colors1 = new int[] { Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE };

		PointStyle[] pointStyle = new PointStyle[] { PointStyle.POINT,
				PointStyle.POINT, PointStyle.POINT, PointStyle.POINT };
		XYMultipleSeriesRenderer dbRenderer = new XYMultipleSeriesRenderer(4);
		setRenderer(dbRenderer, colors1, pointStyle);
		dbRenderer.setMarginsColor(Color.argb(0, 1, 1, 1)); // 设置背景颜色为透明
		int length1 = dbRenderer.getSeriesRendererCount();

		for (int i = 0; i < length1; i++) {
			XYSeriesRenderer series = (XYSeriesRenderer) dbRenderer
					.getSeriesRendererAt(i);
			series.setLineWidth(0.5f);
		}
		// 直线
		List<Double> allXValues = new ArrayList<Double>();
		List<Double> allYValues = new ArrayList<Double>();
		for (int j = 0; j <= data2.length; j++) {
			allXValues.add(Double.valueOf(j));
			allYValues.add(Double.valueOf(0));
		}
		// 直线
		List<Double> allXValues2 = new ArrayList<Double>();
		List<Double> allYValues2 = new ArrayList<Double>();
		for (int j = 0; j <= data2.length; j++) {
			allXValues2.add(Double.valueOf(j));
			allYValues2.add(Double.valueOf(0.5));
		}
		// 直线
		List<Double> allXValues3 = new ArrayList<Double>();
		List<Double> allYValues3 = new ArrayList<Double>();
		for (int j = 0; j <= data2.length; j++) {
			allXValues3.add(Double.valueOf(j));
			allYValues3.add(Double.valueOf(1));
		}
		// 直线
		List<Double> allXValues4 = new ArrayList<Double>();
		List<Double> allYValues4 = new ArrayList<Double>();
		for (int j = 0; j <= data2.length; j++) {
			allXValues4.add(Double.valueOf(j));
			allYValues4.add(Double.valueOf(1.5));
		}
		dbRenderer.setXAxisMin(0);
		dbRenderer.setXAxisMax(Xvalue);
		setDouttedAxis(dbRenderer);
		XYMultipleSeriesRenderer tbRenderer = new XYMultipleSeriesRenderer(4);
		setRenderer(tbRenderer, colors1, pointStyle);
		tbRenderer.setMarginsColor(Color.argb(0, 1, 1, 1)); // 设置背景颜色为透明
		int length2 = tbRenderer.getSeriesRendererCount();

		for (int i = 0; i < length2; i++) {
			XYSeriesRenderer series = (XYSeriesRenderer) tbRenderer
					.getSeriesRendererAt(i);
			series.setLineWidth(0.5f);
		}
		// 竖线
		List<Double> allXValues5 = new ArrayList<Double>();
		List<Double> allYValues5 = new ArrayList<Double>();
		for (int j = 0; j <= 20; j++) {
			allXValues5.add(Double.valueOf(Xvalue / 5.0));
			allYValues5.add(Double.valueOf(DoubleUtil
					.Round_HALF_UP1(j / 10.0 - 0.5)));
		}
		// 竖线
		List<Double> allXValues6 = new ArrayList<Double>();
		List<Double> allYValues6 = new ArrayList<Double>();
		for (int j = 0; j <= 20; j++) {
			allXValues6.add(Double.valueOf(2.0 * Xvalue / 5.0));
			allYValues6.add(Double.valueOf(DoubleUtil
					.Round_HALF_UP1(j / 10.0 - 0.5)));
		}
		// 竖线
		List<Double> allXValues7 = new ArrayList<Double>();
		List<Double> allYValues7 = new ArrayList<Double>();
		for (int j = 0; j <= 20; j++) {
			allXValues7.add(Double.valueOf(3.0 * Xvalue / 5.0));
			allYValues7.add(Double.valueOf(DoubleUtil
					.Round_HALF_UP1(j / 10.0 - 0.5)));
		}
		// 竖线
		List<Double> allXValues8 = new ArrayList<Double>();
		List<Double> allYValues8 = new ArrayList<Double>();
		for (int j = 0; j <= 20; j++) {
			allXValues8.add(Double.valueOf(4.0 * Xvalue / 5.0));
			allYValues8.add(Double.valueOf(DoubleUtil
					.Round_HALF_UP1(j / 10.0 - 0.5)));
		}
		tbRenderer.setXAxisMin(0, 0);
		tbRenderer.setXAxisMax(Xvalue, 0);
		tbRenderer.setXAxisMin(0, 1);
		tbRenderer.setXAxisMax(Xvalue, 1);
		tbRenderer.setXAxisMin(0, 2);
		tbRenderer.setXAxisMax(Xvalue, 2);
		tbRenderer.setXAxisMin(0, 3);
		tbRenderer.setXAxisMax(Xvalue, 3);
		setDouttedAxis(tbRenderer);

		dbRenderer.setXLabels(0);
		dbRenderer.setYLabels(0);
		dbRenderer.setPanEnabled(false, false);

		tbRenderer.setXLabels(0);
		tbRenderer.setYLabels(0);
		tbRenderer.setPanEnabled(false, false);

		dbRenderer.setClickEnabled(true);
		XYMultipleSeriesDataset dbDataset = new XYMultipleSeriesDataset();
		addXYSeries(dbDataset, "", allXValues, allYValues, 0);
		addXYSeries(dbDataset, "", allXValues2, allYValues2, 1);
		addXYSeries(dbDataset, "", allXValues3, allYValues3, 2);
		addXYSeries(dbDataset, "", allXValues4, allYValues4, 3);

		View v1 = ChartFactory.getCubeLineChartView(mContext, dbDataset,
				dbRenderer, 0.3f);
		
		layout.addView(v1);

		tbRenderer.setClickEnabled(true);
		XYMultipleSeriesDataset tbDataset = new XYMultipleSeriesDataset();
		addXYSeries(tbDataset, "", allXValues5, allYValues5, 0);
		addXYSeries(tbDataset, "", allXValues6, allYValues6, 1);
		addXYSeries(tbDataset, "", allXValues7, allYValues7, 2);
		addXYSeries(tbDataset, "", allXValues8, allYValues8, 3);

		View v2 = ChartFactory.getCubeLineChartView(mContext, tbDataset,
				tbRenderer, 0.3f);
		layout.addView(v2);
		// v3, holding both curves, goes above the two grids. The optional data3 layer below, when
		// present, goes above it.
		layout.addView(v3);

		
		
		// The optional data3 layer as in AchartTwo5, but with no text labels and a window around
		// data3[0] that depends on mode.
		if(data3!=null&&data3.length>=1){
			String titles99 = mContext.getString(R.string.chat_altitude_m_); 
			int[] colors99 = new int[] { Color.GREEN }; 
			PointStyle[] styles99 = new PointStyle[] { PointStyle.POINT,  };

			float Xvalue99 = data3.length;// X轴长度
			// Y轴最高点
			double YMaxValue99 = ArrayUtil.getMax(data3);
			// Y轴最低点
			double YMinValue99 = ArrayUtil.getMin(data3);
			// 刻度
			double YchaValue99 = YMaxValue99-YMinValue99;

			// x坐标
			List<Double> xValues99 = new ArrayList<Double>();
			// y坐标
			List<Double> yValues99 = new ArrayList<Double>();
			for (int j = 0; j <= data3.length; j++) {
				if(j==0||j==1){
					xValues99.add(Double.valueOf(j));
					yValues99.add(Double.valueOf(data3[0]));
				}else{
					xValues99.add(Double.valueOf(j));
					yValues99.add(Double.valueOf(data3[j-1]));
				} 
			} 

			XYMultipleSeriesRenderer renderer99 = new XYMultipleSeriesRenderer(1);
			setRenderer(renderer99, colors99, styles99);
			int length99 = renderer99.getSeriesRendererCount();
			for (int i = 0; i < length99; i++) {
				XYSeriesRenderer series = (XYSeriesRenderer) renderer99
						.getSeriesRendererAt(i);
					series.setLineWidth(1.5f);
			}
 
			renderer99.setXLabels(0);
			renderer99.setYLabels(0);
 
			
			renderer99.setPanEnabled(enabledX, enabledY);
			renderer99.setZoomEnabled(ZoomEnabled);

			//高度初试值=============================
			double chushizhi = data3[0];
			renderer99.setXAxisMin(0);
			renderer99.setXAxisMax(Xvalue99);
			// The window half-heights follow the same mode pairs as AchartOne: ±8 for 0-200m and
			// 60-160km/h, ±16 for 100-200km/h and 0-400m, and ±4 otherwise. There is no switch on
			// the data's spread here. Example: data3[0] = 30 in mode 0-400m gives 14..46.
			if(mode.equalsIgnoreCase("0-200m")||mode.equalsIgnoreCase("60-160km/h")){
				renderer99.setYAxisMin(chushizhi-8);
				renderer99.setYAxisMax(chushizhi+8);
				
			}else if(mode.equalsIgnoreCase("100-200km/h")||mode.equalsIgnoreCase("0-400m")){
				renderer99.setYAxisMin(chushizhi-16);
				renderer99.setYAxisMax(chushizhi+16);
				
			}else{
				renderer99.setYAxisMin(chushizhi-4);
				renderer99.setYAxisMax(chushizhi+4);
				
			} 
			
			renderer99.setAxesColor(Color.WHITE);
			renderer99.setYLabelsColor(0, Color.RED);
			renderer99.setYLabelsAlign(Paint.Align.RIGHT, 0);
			renderer99.setYAxisAlign(Paint.Align.LEFT, 0);
			renderer99.setMarginsColor(Color.argb(0, 1, 1, 1));
			renderer99.setClickEnabled(true);
			XYMultipleSeriesDataset dataset99 = new XYMultipleSeriesDataset();
			addXYSeries(dataset99, titles99, xValues99, yValues99, 0);

			View view99 = ChartFactory.getCubeLineChartView(mContext, dataset99,
					renderer99, 0.3f);
			layout.addView(view99);
		}

	}

	/*
	 * ph值
	 */
	
	
	public void AchartRank(String mode,Context mContext, RelativeLayout layout,
			double[] data1, double[] data2, double souce, Boolean enabledX,
			boolean enabledY, boolean ZoomEnabled, boolean ShowGrid,double[] juli,double[] data3) {
		String ss_trip = "";
		if(juli!=null){
			ss_trip = juli.toString();
		}
		// AchartRank repeats AchartTwo3's chart, grids and optional data3 layer with two
		// differences: the series titles are empty, and every renderer is set up by
		// setRendererRank. That helper's narrower left and right margins widen the plot, and all
		// the layers share them, so the grid still lines up with the curves.
		String title1 = "";
		String title2 = "";
		int[] colors = new int[] { Color.parseColor("#ed9a34"), Color.parseColor("#87CEEB") };
		PointStyle[] styles = new PointStyle[] { PointStyle.POINT, PointStyle.POINT };

		float Xvalue = data1.length;// X轴长度
		// Y轴最高点
		double YMaxValue = ArrayUtil.getMax(data1);
		// Y轴最低点
		double YMinValue = ArrayUtil.getMin(data1);
		// y2
		double YMaxValue2 = ArrayUtil.getMax(data2);
		double YMinValue2 =0;
		// 刻度
		double YchaValue = YMaxValue - YMinValue;

		// x坐标
		List<Double> xValues = new ArrayList<Double>();
		// y坐标
		List<Double> yValues = new ArrayList<Double>();
		for (int j = 0; j <= data1.length; j++) {
			if (j == 0) {
				if(mode.equalsIgnoreCase("100-0km/h")||mode.equalsIgnoreCase("100-200km/h")){
					xValues.add(Double.valueOf(j));
					yValues.add(Double.valueOf(data1[0]));
				}else{
					xValues.add(Double.valueOf(j));
					yValues.add(Double.valueOf(0));
				}
				 
			} else {
				xValues.add(Double.valueOf(j));
				yValues.add(Double.valueOf(data1[j - 1]));
			}
		}
		List<Double> xValues2 = new ArrayList<Double>();
		List<Double> yValues2 = new ArrayList<Double>();
		for (int j = 0; j <= data2.length; j++) {
			if (j == 0) {
				if (mode.equalsIgnoreCase("100-0km/h")|| mode.equalsIgnoreCase("80Km/h-5s")) {
					xValues2.add(Double.valueOf(j));
					yValues2.add(Double.valueOf(data2[0]));
				} else if (mode.equalsIgnoreCase("100-200km/h")) {
					xValues2.add(Double.valueOf(j));
					yValues2.add(Double.valueOf(100));
				} else if (mode.equalsIgnoreCase("60-160km/h")) {
					xValues2.add(Double.valueOf(j));
					yValues2.add(Double.valueOf(60));
				} else {
					xValues2.add(Double.valueOf(j));
					yValues2.add(Double.valueOf(0));
				}
			} else {
				xValues2.add(Double.valueOf(j));
				yValues2.add(Double.valueOf(data2[j - 1]));
			}

		}
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer(2);
		// setRendererRank instead of setRenderer gives margins of 20, 30, 10, 40 instead of 20,
		// 50, 10, 50.
		setRendererRank(renderer, colors, styles);
		int length = renderer.getSeriesRendererCount();
		for (int i = 0; i < length; i++) {
			XYSeriesRenderer series = (XYSeriesRenderer) renderer
					.getSeriesRendererAt(i);
			if (i>1) {
				series.setLineWidth(1.5f);
			} else {
				series.setLineWidth(1.5f);
			}
		}
		MyLog.log("最大值：：：" + YMaxValue);
		MyLog.log("最小值：：：" + YMinValue);
		MyLog.log("YMaxValue2最大值：：：" + YMaxValue2);
		MyLog.log("YMinValue2最小值：：：" + YMinValue2);
		MyLog.log("刻度1：：：" + YMinValue);
		MyLog.log("刻度2：：：" + (YMinValue + 1 * YchaValue / 4));
		MyLog.log("刻度3：：：" + (YMinValue + YchaValue / 2));
		MyLog.log("刻度4：：：" + (YMinValue + 3 * YchaValue / 4));
		MyLog.log("刻度5：：：" + (YMinValue + YchaValue));

		renderer.setClickEnabled(true);
		renderer.setGridColor(Color.YELLOW);
		renderer.setXLabels(0);
		renderer.setYLabels(0);
		// The same juli indexing as AchartTwo3: for 100-0km/h or 80Km/h-5s with a non-empty juli,
		// labels read juli at integer fifths of its length. Example: a length of 25 reads indexes
		// 5, 10, 15 and 20.
		if (mode.equalsIgnoreCase("100-0km/h")
				&& juli != null && juli.length > 0) {
			renderer.addXTextLabel(0, "");
			renderer.addXTextLabel(Xvalue / 5,
					"" + DoubleUtil.Decimalone((float) (juli[juli.length / 5])));
			renderer.addXTextLabel(2 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (juli[juli.length * 2 / 5])));
			renderer.addXTextLabel(3 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (juli[juli.length * 3 / 5])));
			renderer.addXTextLabel(4 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (juli[juli.length * 4 / 5])));
			renderer.addXTextLabel(Xvalue, "" + souce);
		} 
		else if (mode.equalsIgnoreCase("80Km/h-5s")
				&& juli != null && juli.length > 0) {
			renderer.addXTextLabel(0, "");
			renderer.addXTextLabel(Xvalue / 5,
					"" + DoubleUtil.Decimalone((float) (juli[juli.length / 5])));
			renderer.addXTextLabel(2 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (juli[juli.length * 2 / 5])));
			renderer.addXTextLabel(3 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (juli[juli.length * 3 / 5])));
			renderer.addXTextLabel(4 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (juli[juli.length * 4 / 5])));
			renderer.addXTextLabel(Xvalue, "" + souce);
		} 
		
		else {
			renderer.addXTextLabel(0, "");
			renderer.addXTextLabel(Xvalue / 5,
					DoubleUtil.Decimalone((float) (souce / 5)));
			renderer.addXTextLabel(2 * Xvalue / 5,
					"" + DoubleUtil.Decimalone((float) (2 * souce / 5)));
			renderer.addXTextLabel(3 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (3 * souce / 5)));
			renderer.addXTextLabel(4 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (4 * souce / 5)));
			renderer.addXTextLabel(Xvalue, "" + souce);
		}

		if(mode.equalsIgnoreCase("100-0km/h")){
			renderer.setYAxisMin(-1.5,0);
			renderer.setYAxisMax(0.5,0);
			renderer.addYTextLabel(-1.5, "-1.5", 0);
			renderer.addYTextLabel(-1, "-1", 0);
			renderer.addYTextLabel(-0.5, "-0.5", 0);
			renderer.addYTextLabel(0, "0", 0);
			renderer.addYTextLabel(0.5, "0.5", 0);
		}else{
			renderer.setYAxisMin(-0.5,0);
			renderer.setYAxisMax(1.5,0);
			renderer.addYTextLabel(-0.5, "-0.5", 0);
			renderer.addYTextLabel(0, "0", 0);
			renderer.addYTextLabel(0.5, "0.5", 0);
			renderer.addYTextLabel(1, "1", 0);
			renderer.addYTextLabel(1.5, "1.5", 0);
		}

		// The same five fixed scale 1 ranges as AchartTwo3. Example: 100-200km/h gives labels at
		// 100, 125, 150, 175 and 200.
		if (mode.equalsIgnoreCase("100-200km/h")) {
			renderer.setYAxisMin(100,1);
			renderer.setYAxisMax(200,1);
			renderer.addYTextLabel(100, "100", 1);
			renderer.addYTextLabel(125, "125", 1);
			renderer.addYTextLabel(150,  "150", 1);
			renderer.addYTextLabel(175,  "175", 1);
			renderer.addYTextLabel(200, "200", 1);
		} else if (mode.equalsIgnoreCase("0-100km/h")) {
			renderer.setYAxisMin(0,1);
			renderer.setYAxisMax(100,1);
			renderer.addYTextLabel(0, "0", 1);
			renderer.addYTextLabel(25, "25", 1);
			renderer.addYTextLabel(50,  "50", 1);
			renderer.addYTextLabel(75,  "75", 1);
			renderer.addYTextLabel(100, "100", 1);
		} else if (mode.equalsIgnoreCase("0-60km/h")) {
			renderer.setYAxisMin(0,1);
			renderer.setYAxisMax(60,1);
			renderer.addYTextLabel(0, "0", 1);
			renderer.addYTextLabel(15, "15", 1);
			renderer.addYTextLabel(30,  "30", 1);
			renderer.addYTextLabel(45,  "45", 1);
			renderer.addYTextLabel(60, "60", 1);
		} else if (mode.equalsIgnoreCase("100-0km/h")) {
			renderer.setYAxisMin(0,1);
			renderer.setYAxisMax(100,1);
			renderer.addYTextLabel(0, "0", 1);
			renderer.addYTextLabel(25, "25", 1);
			renderer.addYTextLabel(50, "50", 1);
			renderer.addYTextLabel(75, "75", 1);
			renderer.addYTextLabel(100, "100", 1);
		} else if (mode.equalsIgnoreCase("60-160km/h")) {
			renderer.setYAxisMin(60,1);
			renderer.setYAxisMax(160,1);
			renderer.addYTextLabel(60, "60", 1);
			renderer.addYTextLabel(85, "85", 1);
			renderer.addYTextLabel(110, "110", 1);
			renderer.addYTextLabel(135, "135", 1);
			renderer.addYTextLabel(160, "160", 1);
		} else {
			renderer.setYAxisMin(YMinValue2,1);
			renderer.setYAxisMax(YMaxValue2,1);
			
			// Fallback labels run from 0 to data2's maximum in quarters. Example: max 60 gives
			// labels at 0, 15, 30, 45 and 60.
			renderer.addYTextLabel(0, ""+YMinValue2,1);
			renderer.addYTextLabel(0+(1*YMaxValue2/4),  ""+DoubleUtil.Round_HALF_UP((float)(1*YMaxValue2/4)),1);
			renderer.addYTextLabel(0+YMaxValue2/2, ""+DoubleUtil.Round_HALF_UP((float)(YMaxValue2/2)),1);
			renderer.addYTextLabel(0+3*YMaxValue2/4,  ""+DoubleUtil.Round_HALF_UP((float)(3*YMaxValue2/4)),1);
			renderer.addYTextLabel(0+YMaxValue2,  ""+DoubleUtil.Round_HALF_UP((float)(YMaxValue2)),1);
		}

		renderer.setPanEnabled(enabledX, enabledY);
		// 左右屏幕契合
		renderer.setXAxisMin(0);
		renderer.setXAxisMax(Xvalue);
 
		renderer.setAxesColor(Color.WHITE);
		renderer.setYLabelsColor(0, Color.parseColor("#ed9a34"));
		renderer.setYLabelsColor(1, Color.parseColor("#87CEEB"));
		renderer.setYLabelsAlign(Paint.Align.RIGHT, 0);
		renderer.setYAxisAlign(Paint.Align.LEFT, 0);
		renderer.setYLabelsAlign(Paint.Align.LEFT, 1);
		renderer.setYAxisAlign(Paint.Align.RIGHT, 1);
		renderer.setShowGrid(true);
		renderer.setGridColor(Color.parseColor("#FFDD55"));
		renderer.setMarginsColor(Color.argb(0, 1, 1, 1));

		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		addXYSeries(dataset, title1, xValues, yValues, 0);
		addXYSeries(dataset, title2, xValues2, yValues2, 1);

		View v3 = ChartFactory.getCubeLineChartView(mContext, dataset,
				renderer, 0.3f);// 这是第一个图表 

		int[] colors1 = new int[] { Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE };

		PointStyle[] pointStyle = new PointStyle[] { PointStyle.POINT,
				PointStyle.POINT, PointStyle.POINT, PointStyle.POINT };
		XYMultipleSeriesRenderer dbRenderer = new XYMultipleSeriesRenderer(4);
		// The grid renderers must use the same margin helper as the data renderer. A different
		// helper here would shift the grid's plot area against the curves.
		setRendererRank(dbRenderer, colors1, pointStyle);
		dbRenderer.setMarginsColor(Color.argb(0, 1, 1, 1)); // 设置背景颜色为透明
		int length1 = dbRenderer.getSeriesRendererCount();

		for (int i = 0; i < length1; i++) {
			XYSeriesRenderer series = (XYSeriesRenderer) dbRenderer
					.getSeriesRendererAt(i);
			series.setLineWidth(0.5f);
		}
		// 直线
		List<Double> allXValues = new ArrayList<Double>();
		List<Double> allYValues = new ArrayList<Double>();
		for (int j = 0; j <= data2.length; j++) {
			allXValues.add(Double.valueOf(j));
			allYValues.add(Double.valueOf(0));
		}
		// 直线
		List<Double> allXValues2 = new ArrayList<Double>();
		List<Double> allYValues2 = new ArrayList<Double>();
		for (int j = 0; j <= data2.length; j++) {
			allXValues2.add(Double.valueOf(j));
			allYValues2.add(Double.valueOf(0.5));
		}
		// 直线
		List<Double> allXValues3 = new ArrayList<Double>();
		List<Double> allYValues3 = new ArrayList<Double>();
		for (int j = 0; j <= data2.length; j++) {
			allXValues3.add(Double.valueOf(j));
			allYValues3.add(Double.valueOf(1));
		}
		// 直线
		List<Double> allXValues4 = new ArrayList<Double>();
		List<Double> allYValues4 = new ArrayList<Double>();
		for (int j = 0; j <= data2.length; j++) {
			allXValues4.add(Double.valueOf(j));
			allYValues4.add(Double.valueOf(1.5));
		}
		dbRenderer.setXAxisMin(0);
		dbRenderer.setXAxisMax(Xvalue);
		setDouttedAxis(dbRenderer);
		XYMultipleSeriesRenderer tbRenderer = new XYMultipleSeriesRenderer(4);
		// The vertical grid also uses setRendererRank, so its lines at fifths of Xvalue stay under
		// the X labels of the wider plot.
		setRendererRank(tbRenderer, colors1, pointStyle);
		tbRenderer.setMarginsColor(Color.argb(0, 1, 1, 1)); // 设置背景颜色为透明
		int length2 = tbRenderer.getSeriesRendererCount();

		for (int i = 0; i < length2; i++) {
			XYSeriesRenderer series = (XYSeriesRenderer) tbRenderer
					.getSeriesRendererAt(i);
			series.setLineWidth(0.5f);
		}
		// 竖线
		List<Double> allXValues5 = new ArrayList<Double>();
		List<Double> allYValues5 = new ArrayList<Double>();
		for (int j = 0; j <= 20; j++) {
			allXValues5.add(Double.valueOf(Xvalue / 5.0));
			allYValues5.add(Double.valueOf(DoubleUtil
					.Round_HALF_UP1(j / 10.0 - 0.5)));
		}
		// 竖线
		List<Double> allXValues6 = new ArrayList<Double>();
		List<Double> allYValues6 = new ArrayList<Double>();
		for (int j = 0; j <= 20; j++) {
			allXValues6.add(Double.valueOf(2.0 * Xvalue / 5.0));
			allYValues6.add(Double.valueOf(DoubleUtil
					.Round_HALF_UP1(j / 10.0 - 0.5)));
		}
		// 竖线
		List<Double> allXValues7 = new ArrayList<Double>();
		List<Double> allYValues7 = new ArrayList<Double>();
		for (int j = 0; j <= 20; j++) {
			allXValues7.add(Double.valueOf(3.0 * Xvalue / 5.0));
			allYValues7.add(Double.valueOf(DoubleUtil
					.Round_HALF_UP1(j / 10.0 - 0.5)));
		}
		// 竖线
		List<Double> allXValues8 = new ArrayList<Double>();
		List<Double> allYValues8 = new ArrayList<Double>();
		for (int j = 0; j <= 20; j++) {
			allXValues8.add(Double.valueOf(4.0 * Xvalue / 5.0));
			allYValues8.add(Double.valueOf(DoubleUtil
					.Round_HALF_UP1(j / 10.0 - 0.5)));
		}
		tbRenderer.setXAxisMin(0, 0);
		tbRenderer.setXAxisMax(Xvalue, 0);
		tbRenderer.setXAxisMin(0, 1);
		tbRenderer.setXAxisMax(Xvalue, 1);
		tbRenderer.setXAxisMin(0, 2);
		tbRenderer.setXAxisMax(Xvalue, 2);
		tbRenderer.setXAxisMin(0, 3);
		tbRenderer.setXAxisMax(Xvalue, 3);
		setDouttedAxis(tbRenderer);

		dbRenderer.setXLabels(0);
		dbRenderer.setYLabels(0);
		dbRenderer.setPanEnabled(false, false);

		tbRenderer.setXLabels(0);
		tbRenderer.setYLabels(0);
		tbRenderer.setPanEnabled(false, false);

		dbRenderer.setClickEnabled(true);
		XYMultipleSeriesDataset dbDataset = new XYMultipleSeriesDataset();
		addXYSeries(dbDataset, "", allXValues, allYValues, 0);
		addXYSeries(dbDataset, "", allXValues2, allYValues2, 1);
		addXYSeries(dbDataset, "", allXValues3, allYValues3, 2);
		addXYSeries(dbDataset, "", allXValues4, allYValues4, 3);

		View v1 = ChartFactory.getCubeLineChartView(mContext, dbDataset,
				dbRenderer, 0.3f);
		
		layout.addView(v1);

		tbRenderer.setClickEnabled(true);
		XYMultipleSeriesDataset tbDataset = new XYMultipleSeriesDataset();
		addXYSeries(tbDataset, "", allXValues5, allYValues5, 0);
		addXYSeries(tbDataset, "", allXValues6, allYValues6, 1);
		addXYSeries(tbDataset, "", allXValues7, allYValues7, 2);
		addXYSeries(tbDataset, "", allXValues8, allYValues8, 3);

		View v2 = ChartFactory.getCubeLineChartView(mContext, tbDataset,
				tbRenderer, 0.3f);
		layout.addView(v2);
		layout.addView(v3);

		
		
		// The optional data3 layer, built only when data3 has at least one value. data3[0] sets
		// the centre of its window.
		if(data3!=null&&data3.length>=1){
			String titles99 = mContext.getString(R.string.chat_altitude_m_); 
			int[] colors99 = new int[] { Color.GREEN }; 
			PointStyle[] styles99 = new PointStyle[] { PointStyle.POINT,  };

			float Xvalue99 = data3.length;// X轴长度
			// Y轴最高点
			double YMaxValue99 = ArrayUtil.getMax(data3);
			// Y轴最低点
			double YMinValue99 = ArrayUtil.getMin(data3);
			// 刻度
			double YchaValue99 = YMaxValue99-YMinValue99;

			// x坐标
			List<Double> xValues99 = new ArrayList<Double>();
			// y坐标
			List<Double> yValues99 = new ArrayList<Double>();
			for (int j = 0; j <= data3.length; j++) {
				if(j==0||j==1){
					xValues99.add(Double.valueOf(j));
					yValues99.add(Double.valueOf(data3[0]));
				}else{
					xValues99.add(Double.valueOf(j));
					yValues99.add(Double.valueOf(data3[j-1]));
				} 
			} 

			XYMultipleSeriesRenderer renderer99 = new XYMultipleSeriesRenderer(1);
			// The data3 layer also uses setRendererRank, so it overlays the same plot area as the
			// other three views.
			setRendererRank(renderer99, colors99, styles99);
			int length99 = renderer99.getSeriesRendererCount();
			for (int i = 0; i < length99; i++) {
				XYSeriesRenderer series = (XYSeriesRenderer) renderer99
						.getSeriesRendererAt(i);
					series.setLineWidth(1.5f);
			}
 
			renderer99.setXLabels(0);
			renderer99.setYLabels(0);
 
			
			renderer99.setPanEnabled(enabledX, enabledY);
			renderer99.setZoomEnabled(ZoomEnabled);

			//高度初试值=============================
			double chushizhi = data3[0];
			renderer99.setXAxisMin(0);
			renderer99.setXAxisMax(Xvalue99);
			// Same mode-based half-heights as AchartTwo3. Example: data3[0] = 12 in any unlisted
			// mode gives a window of 8..16.
			if(mode.equalsIgnoreCase("0-200m")||mode.equalsIgnoreCase("60-160km/h")){
				renderer99.setYAxisMin(chushizhi-8);
				renderer99.setYAxisMax(chushizhi+8);
				
			}else if(mode.equalsIgnoreCase("100-200km/h")||mode.equalsIgnoreCase("0-400m")){
				renderer99.setYAxisMin(chushizhi-16);
				renderer99.setYAxisMax(chushizhi+16);
				
			}else{
				renderer99.setYAxisMin(chushizhi-4);
				renderer99.setYAxisMax(chushizhi+4);
				
			} 
			
			renderer99.setAxesColor(Color.WHITE);
			renderer99.setYLabelsColor(0, Color.RED);
			renderer99.setYLabelsAlign(Paint.Align.RIGHT, 0);
			renderer99.setYAxisAlign(Paint.Align.LEFT, 0);
			renderer99.setMarginsColor(Color.argb(0, 1, 1, 1));
			renderer99.setClickEnabled(true);
			XYMultipleSeriesDataset dataset99 = new XYMultipleSeriesDataset();
			addXYSeries(dataset99, titles99, xValues99, yValues99, 0);

			View view99 = ChartFactory.getCubeLineChartView(mContext, dataset99,
					renderer99, 0.3f);
			layout.addView(view99);
		}

	}
	
	/*
	 * 轨迹
	 */
	
	
	public void AchartTrack(String mode,Context mContext, RelativeLayout layout,
			double[] data1, double[] data2, double souce, Boolean enabledX,
			boolean enabledY, boolean ZoomEnabled, boolean ShowGrid,double[] juli,double[] data3) {
		String ss_trip = "";
		if(juli!=null){
			ss_trip = juli.toString();
		}
		// AchartTrack is another titled two-series layout using setRenderer's margins and 3-wide
		// data lines. Only 100-0km/h and 100-200km/h give the second curve a special start here.
		// Its optional data3 layer uses a fixed -0.5..1.5 window rather than one centred on
		// data3[0].
		String title1 = "加速度";
		String title2 = "速度";
		int[] colors = new int[] { Color.parseColor("#ed9a34"), Color.parseColor("#87CEEB") };
		PointStyle[] styles = new PointStyle[] { PointStyle.POINT, PointStyle.POINT };

		float Xvalue = data1.length;// X轴长度
		// Y轴最高点
		double YMaxValue = ArrayUtil.getMax(data1);
		// Y轴最低点
		double YMinValue = ArrayUtil.getMin(data1);
		// y2
		double YMaxValue2 = ArrayUtil.getMax(data2);
		double YMinValue2 =0;
		// 刻度
		double YchaValue = YMaxValue - YMinValue;

		// x坐标
		List<Double> xValues = new ArrayList<Double>();
		// y坐标
		List<Double> yValues = new ArrayList<Double>();
		for (int j = 0; j <= data1.length; j++) {
			if (j == 0) {
				if(mode.equalsIgnoreCase("100-0km/h")||mode.equalsIgnoreCase("100-200km/h")){
					xValues.add(Double.valueOf(j));
					yValues.add(Double.valueOf(data1[0]));
				}else{
					xValues.add(Double.valueOf(j));
					yValues.add(Double.valueOf(0));
				}
				 
			} else {
				xValues.add(Double.valueOf(j));
				yValues.add(Double.valueOf(data1[j - 1]));
			}
		}
		List<Double> xValues2 = new ArrayList<Double>();
		List<Double> yValues2 = new ArrayList<Double>();
		for (int j = 0; j <= data2.length; j++) {
			if (j == 0) {
				// Point 0 of data2 is data2[0] for 100-0km/h, 100 for 100-200km/h, and 0 for every
				// other mode, including 60-160km/h.
				if (mode.equalsIgnoreCase("100-0km/h")) {
					xValues2.add(Double.valueOf(j));
					yValues2.add(Double.valueOf(data2[0]));
				} else if (mode.equalsIgnoreCase("100-200km/h")) {
					xValues2.add(Double.valueOf(j));
					yValues2.add(Double.valueOf(100));
				} else {
					xValues2.add(Double.valueOf(j));
					yValues2.add(Double.valueOf(0));
				}
			} else {
				xValues2.add(Double.valueOf(j));
				yValues2.add(Double.valueOf(data2[j - 1]));
			}

		}
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer(2);
		setRenderer(renderer, colors, styles);
		int length = renderer.getSeriesRendererCount();
		for (int i = 0; i < length; i++) {
			XYSeriesRenderer series = (XYSeriesRenderer) renderer
					.getSeriesRendererAt(i);
			if (i>1) {
				series.setLineWidth(1.5f);
			} else {
				series.setLineWidth(3);
			}
		}
		renderer.setClickEnabled(true);
		renderer.setGridColor(Color.YELLOW);
		renderer.setXLabels(0);
		renderer.setYLabels(0); 
		// In this method juli labels are used only for 100-0km/h with a non-empty juli; every
		// other case labels fifths of souce.
		if (mode.equalsIgnoreCase("100-0km/h")
				&& juli != null && juli.length > 0) {
			renderer.addXTextLabel(0, "");
			renderer.addXTextLabel(Xvalue / 5,
					"" + DoubleUtil.Decimalone((float) (juli[juli.length / 5])));
			renderer.addXTextLabel(2 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (juli[juli.length * 2 / 5])));
			renderer.addXTextLabel(3 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (juli[juli.length * 3 / 5])));
			renderer.addXTextLabel(4 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (juli[juli.length * 4 / 5])));
			renderer.addXTextLabel(Xvalue, "" + souce);
		} 
		else {
			renderer.addXTextLabel(0, "");
			renderer.addXTextLabel(Xvalue / 5,
					DoubleUtil.Decimalone((float) (souce / 5)));
			renderer.addXTextLabel(2 * Xvalue / 5,
					"" + DoubleUtil.Decimalone((float) (2 * souce / 5)));
			renderer.addXTextLabel(3 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (3 * souce / 5)));
			renderer.addXTextLabel(4 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (4 * souce / 5)));
			renderer.addXTextLabel(Xvalue, "" + souce);
		}

		if(mode.equalsIgnoreCase("100-0km/h")){
			renderer.setYAxisMin(-1.5,0);
			renderer.setYAxisMax(0.5,0);
			renderer.addYTextLabel(-1.5, "-1.5", 0);
			renderer.addYTextLabel(-1, "-1", 0);
			renderer.addYTextLabel(-0.5, "-0.5", 0);
			renderer.addYTextLabel(0, "0", 0);
			renderer.addYTextLabel(0.5, "0.5", 0);
		}else{
			renderer.setYAxisMin(-0.5,0);
			renderer.setYAxisMax(1.5,0);
			renderer.addYTextLabel(-0.5, "-0.5", 0);
			renderer.addYTextLabel(0, "0", 0);
			renderer.addYTextLabel(0.5, "0.5", 0);
			renderer.addYTextLabel(1, "1", 0);
			renderer.addYTextLabel(1.5, "1.5", 0);
		}

		// Fixed scale 1 ranges exist only for 100-200km/h, 0-100km/h, 0-60km/h and 100-0km/h.
		// Every other mode, 60-160km/h included, falls to the 0..max(data2) fallback.
		if (mode.equalsIgnoreCase("100-200km/h")) {
			renderer.setYAxisMin(100,1);
			renderer.setYAxisMax(200,1);
			renderer.addYTextLabel(100, "100", 1);
			renderer.addYTextLabel(125, "125", 1);
			renderer.addYTextLabel(150,  "150", 1);
			renderer.addYTextLabel(175,  "175", 1);
			renderer.addYTextLabel(200, "200", 1);
		} else if (mode.equalsIgnoreCase("0-100km/h")) {
			renderer.setYAxisMin(0,1);
			renderer.setYAxisMax(100,1);
			renderer.addYTextLabel(0, "0", 1);
			renderer.addYTextLabel(25, "25", 1);
			renderer.addYTextLabel(50,  "50", 1);
			renderer.addYTextLabel(75,  "75", 1);
			renderer.addYTextLabel(100, "100", 1);
		} else if (mode.equalsIgnoreCase("0-60km/h")) {
			renderer.setYAxisMin(0,1);
			renderer.setYAxisMax(60,1);
			renderer.addYTextLabel(0, "0", 1);
			renderer.addYTextLabel(15, "15", 1);
			renderer.addYTextLabel(30,  "30", 1);
			renderer.addYTextLabel(45,  "45", 1);
			renderer.addYTextLabel(60, "60", 1);
		} else if (mode.equalsIgnoreCase("100-0km/h")) {
			renderer.setYAxisMin(0,1);
			renderer.setYAxisMax(100,1);
			renderer.addYTextLabel(0, "0", 1);
			renderer.addYTextLabel(25, "25", 1);
			renderer.addYTextLabel(50, "50", 1);
			renderer.addYTextLabel(75, "75", 1);
			renderer.addYTextLabel(100, "100", 1);
		} else {
			renderer.setYAxisMin(YMinValue2,1);
			renderer.setYAxisMax(YMaxValue2,1);
			
			// Example: data2 max 100 gives labels at 0, 25, 50, 75 and 100 on scale 1.
			renderer.addYTextLabel(0, ""+YMinValue2,1);
			renderer.addYTextLabel(0+(1*YMaxValue2/4),  ""+DoubleUtil.Round_HALF_UP((float)(1*YMaxValue2/4)),1);
			renderer.addYTextLabel(0+YMaxValue2/2, ""+DoubleUtil.Round_HALF_UP((float)(YMaxValue2/2)),1);
			renderer.addYTextLabel(0+3*YMaxValue2/4,  ""+DoubleUtil.Round_HALF_UP((float)(3*YMaxValue2/4)),1);
			renderer.addYTextLabel(0+YMaxValue2,  ""+DoubleUtil.Round_HALF_UP((float)(YMaxValue2)),1);
		}

		renderer.setPanEnabled(enabledX, enabledY);
		// 左右屏幕契合
		renderer.setXAxisMin(0);
		renderer.setXAxisMax(Xvalue);
 
		renderer.setAxesColor(Color.WHITE);
		renderer.setYLabelsColor(0, Color.parseColor("#ed9a34"));
		renderer.setYLabelsColor(1, Color.parseColor("#87CEEB"));
		renderer.setYLabelsAlign(Paint.Align.RIGHT, 0);
		renderer.setYAxisAlign(Paint.Align.LEFT, 0);
		renderer.setYLabelsAlign(Paint.Align.LEFT, 1);
		renderer.setYAxisAlign(Paint.Align.RIGHT, 1);
		renderer.setShowGrid(true);
		renderer.setGridColor(Color.parseColor("#FFDD55"));
		renderer.setMarginsColor(Color.argb(0, 1, 1, 1));

		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		addXYSeries(dataset, title1, xValues, yValues, 0);
		addXYSeries(dataset, title2, xValues2, yValues2, 1);

		View v3 = ChartFactory.getCubeLineChartView(mContext, dataset,
				renderer, 0.3f);// 这是第一个图表
		 
		int[] colors1 = new int[] { Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE };

		PointStyle[] pointStyle = new PointStyle[] { PointStyle.POINT,
				PointStyle.POINT, PointStyle.POINT, PointStyle.POINT };
		XYMultipleSeriesRenderer dbRenderer = new XYMultipleSeriesRenderer(4);
		setRenderer(dbRenderer, colors1, pointStyle);
		dbRenderer.setMarginsColor(Color.argb(0, 1, 1, 1)); // 设置背景颜色为透明
		int length1 = dbRenderer.getSeriesRendererCount();

		for (int i = 0; i < length1; i++) {
			XYSeriesRenderer series = (XYSeriesRenderer) dbRenderer
					.getSeriesRendererAt(i);
			series.setLineWidth(0.5f);
		}
		// 直线
		List<Double> allXValues = new ArrayList<Double>();
		List<Double> allYValues = new ArrayList<Double>();
		for (int j = 0; j <= data2.length; j++) {
			allXValues.add(Double.valueOf(j));
			allYValues.add(Double.valueOf(0));
		}
		// 直线
		List<Double> allXValues2 = new ArrayList<Double>();
		List<Double> allYValues2 = new ArrayList<Double>();
		for (int j = 0; j <= data2.length; j++) {
			allXValues2.add(Double.valueOf(j));
			allYValues2.add(Double.valueOf(0.5));
		}
		// 直线
		List<Double> allXValues3 = new ArrayList<Double>();
		List<Double> allYValues3 = new ArrayList<Double>();
		for (int j = 0; j <= data2.length; j++) {
			allXValues3.add(Double.valueOf(j));
			allYValues3.add(Double.valueOf(1));
		}
		// 直线
		List<Double> allXValues4 = new ArrayList<Double>();
		List<Double> allYValues4 = new ArrayList<Double>();
		for (int j = 0; j <= data2.length; j++) {
			allXValues4.add(Double.valueOf(j));
			allYValues4.add(Double.valueOf(1.5));
		}
		dbRenderer.setXAxisMin(0);
		dbRenderer.setXAxisMax(Xvalue);
		setDouttedAxis(dbRenderer);
		XYMultipleSeriesRenderer tbRenderer = new XYMultipleSeriesRenderer(4);
		setRenderer(tbRenderer, colors1, pointStyle);
		tbRenderer.setMarginsColor(Color.argb(0, 1, 1, 1)); // 设置背景颜色为透明
		int length2 = tbRenderer.getSeriesRendererCount();

		for (int i = 0; i < length2; i++) {
			XYSeriesRenderer series = (XYSeriesRenderer) tbRenderer
					.getSeriesRendererAt(i);
			series.setLineWidth(0.5f);
		}
		// 竖线
		List<Double> allXValues5 = new ArrayList<Double>();
		List<Double> allYValues5 = new ArrayList<Double>();
		for (int j = 0; j <= 20; j++) {
			allXValues5.add(Double.valueOf(Xvalue / 5.0));
			allYValues5.add(Double.valueOf(DoubleUtil
					.Round_HALF_UP1(j / 10.0 - 0.5)));
		}
		// 竖线
		List<Double> allXValues6 = new ArrayList<Double>();
		List<Double> allYValues6 = new ArrayList<Double>();
		for (int j = 0; j <= 20; j++) {
			allXValues6.add(Double.valueOf(2.0 * Xvalue / 5.0));
			allYValues6.add(Double.valueOf(DoubleUtil
					.Round_HALF_UP1(j / 10.0 - 0.5)));
		}
		// 竖线
		List<Double> allXValues7 = new ArrayList<Double>();
		List<Double> allYValues7 = new ArrayList<Double>();
		for (int j = 0; j <= 20; j++) {
			allXValues7.add(Double.valueOf(3.0 * Xvalue / 5.0));
			allYValues7.add(Double.valueOf(DoubleUtil
					.Round_HALF_UP1(j / 10.0 - 0.5)));
		}
		// 竖线
		List<Double> allXValues8 = new ArrayList<Double>();
		List<Double> allYValues8 = new ArrayList<Double>();
		for (int j = 0; j <= 20; j++) {
			allXValues8.add(Double.valueOf(4.0 * Xvalue / 5.0));
			allYValues8.add(Double.valueOf(DoubleUtil
					.Round_HALF_UP1(j / 10.0 - 0.5)));
		}
		tbRenderer.setXAxisMin(0, 0);
		tbRenderer.setXAxisMax(Xvalue, 0);
		tbRenderer.setXAxisMin(0, 1);
		tbRenderer.setXAxisMax(Xvalue, 1);
		tbRenderer.setXAxisMin(0, 2);
		tbRenderer.setXAxisMax(Xvalue, 2);
		tbRenderer.setXAxisMin(0, 3);
		tbRenderer.setXAxisMax(Xvalue, 3);
		setDouttedAxis(tbRenderer);

		dbRenderer.setXLabels(0);
		dbRenderer.setYLabels(0);
		dbRenderer.setPanEnabled(false, false);

		tbRenderer.setXLabels(0);
		tbRenderer.setYLabels(0);
		tbRenderer.setPanEnabled(false, false);

		dbRenderer.setClickEnabled(true);
		XYMultipleSeriesDataset dbDataset = new XYMultipleSeriesDataset();
		addXYSeries(dbDataset, "", allXValues, allYValues, 0);
		addXYSeries(dbDataset, "", allXValues2, allYValues2, 1);
		addXYSeries(dbDataset, "", allXValues3, allYValues3, 2);
		addXYSeries(dbDataset, "", allXValues4, allYValues4, 3);

		View v1 = ChartFactory.getCubeLineChartView(mContext, dbDataset,
				dbRenderer, 0.3f);
		
		layout.addView(v1);

		tbRenderer.setClickEnabled(true);
		XYMultipleSeriesDataset tbDataset = new XYMultipleSeriesDataset();
		addXYSeries(tbDataset, "", allXValues5, allYValues5, 0);
		addXYSeries(tbDataset, "", allXValues6, allYValues6, 1);
		addXYSeries(tbDataset, "", allXValues7, allYValues7, 2);
		addXYSeries(tbDataset, "", allXValues8, allYValues8, 3);

		View v2 = ChartFactory.getCubeLineChartView(mContext, tbDataset,
				tbRenderer, 0.3f);
		layout.addView(v2);
		layout.addView(v3);

		// The optional layer is built only for a non-null, non-empty data3 and is added last,
		// above v3.
		if(data3!=null&&data3.length>=1){
			String titles99 = mContext.getString(R.string.chat_altitude_m_); 
			int[] colors99 = new int[] { Color.GREEN }; 
			PointStyle[] styles99 = new PointStyle[] { PointStyle.POINT,  };

			float Xvalue99 = data3.length;// X轴长度
			// Y轴最高点
			double YMaxValue99 = ArrayUtil.getMax(data3);
			// Y轴最低点
			double YMinValue99 = ArrayUtil.getMin(data3);
			// 刻度
			double YchaValue99 = YMaxValue99-YMinValue99;

			// x坐标
			List<Double> xValues99 = new ArrayList<Double>();
			// y坐标
			List<Double> yValues99 = new ArrayList<Double>();
			for (int j = 0; j <= data3.length; j++) {
				if(j==0||j==1){
					xValues99.add(Double.valueOf(j));
					yValues99.add(Double.valueOf(data3[0]));
				}else{
					xValues99.add(Double.valueOf(j));
					yValues99.add(Double.valueOf(data3[j-1]));
				} 
			} 

			XYMultipleSeriesRenderer renderer99 = new XYMultipleSeriesRenderer(1);
			setRenderer(renderer99, colors99, styles99);
			int length99 = renderer99.getSeriesRendererCount();
			for (int i = 0; i < length99; i++) {
				XYSeriesRenderer series = (XYSeriesRenderer) renderer99
						.getSeriesRendererAt(i);
					series.setLineWidth(3);
			}
 
			renderer99.setXLabels(0);
			renderer99.setYLabels(0);
			
			renderer99.setPanEnabled(enabledX, enabledY);
			renderer99.setZoomEnabled(ZoomEnabled);

			//高度初试值=============================
			double chushizhi = data3[0];
			renderer99.setXAxisMin(0);
			renderer99.setXAxisMax(Xvalue99);
			 
			// This window equals setDouttedAxis's -0.5..1.5, so the data3 curve shares the
			// horizontal grid's vertical mapping: a value of 1 sits exactly on the third grid
			// line.
			renderer99.setYAxisMin(-0.5);
			renderer99.setYAxisMax(1.5);
			 
			renderer99.setAxesColor(Color.WHITE);
			// No text labels are added to this layer and automatic labels are off, so it draws
			// only its curve.
			renderer99.setYLabelsColor(0, Color.RED);
			renderer99.setYLabelsAlign(Paint.Align.RIGHT, 0);
			renderer99.setYAxisAlign(Paint.Align.LEFT, 0);
			renderer99.setMarginsColor(Color.argb(0, 1, 1, 1));
			renderer99.setClickEnabled(true);
			XYMultipleSeriesDataset dataset99 = new XYMultipleSeriesDataset();
			addXYSeries(dataset99, titles99, xValues99, yValues99, 0);

			View view99 = ChartFactory.getCubeLineChartView(mContext, dataset99,
					renderer99, 0.3f);
			layout.addView(view99);
		}

	}

	
	/*
	 * A 前笔量程
	 */
	public void AchartTwo4(String mode,Context mContext, LinearLayout layout,
			double[] data1, double[] data2, double souce, Boolean enabledX,
			boolean enabledY, boolean ZoomEnabled, boolean ShowGrid,double[] juli) {
		String ss_trip = "";
		if(juli!=null){
			ss_trip = juli.toString();
		}
		MyLog.log("mode:::::::::::::"+mode+":::juli:::"+juli+"::ss_trip::"+ss_trip);
		// AchartTwo4 builds the distance-run chart for a LinearLayout: red and blue series on two
		// scales, X labels from juli for 0-200m and 0-400m, and the two grid overlays. A
		// LinearLayout places children one after another rather than on top of each other, which
		// is why the views are grouped in a RelativeLayout frame further down.
		String title1 = "";
		String title2 = "";
		int[] colors = new int[] { Color.RED, Color.BLUE };
		PointStyle[] styles = new PointStyle[] { PointStyle.POINT,
				PointStyle.POINT };

		float Xvalue = data1.length;// X轴长度
		MyLog.log("mode::::::::长度:::::"+Xvalue);
		// Y轴最高点
		double YMaxValue = ArrayUtil.getMax(data1);
		// Y轴最低点
		double YMinValue = ArrayUtil.getMin(data1);
		// y2
		double YMaxValue2 = ArrayUtil.getMax(data2);
		double YMinValue2 = 0;
		// 刻度
		double YchaValue = YMaxValue-YMinValue;

		// x坐标
		List<Double> xValues = new ArrayList<Double>();
		// y坐标
		List<Double> yValues = new ArrayList<Double>();
		// Both curves start at (0, 0), as in AchartTwo, and point j carries sample j-1.
		for (int j = 0; j <= data1.length; j++) {
			if(j==0){
				xValues.add(Double.valueOf(j));
				yValues.add(Double.valueOf(0));
			}else{
				xValues.add(Double.valueOf(j));
				yValues.add(Double.valueOf(data1[j-1]));
			} 
		} 
		List<Double> xValues2 = new ArrayList<Double>();
		List<Double> yValues2 = new ArrayList<Double>();  
			for (int j = 0; j <= data2.length; j++) {
				if(j==0){
					xValues2.add(Double.valueOf(j));
					yValues2.add(Double.valueOf(0));
				}else{
					xValues2.add(Double.valueOf(j));
					yValues2.add(Double.valueOf(data2[j-1]));
				} 
		 
		}

		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer(2);
		setRenderer(renderer, colors, styles);
		int length = renderer.getSeriesRendererCount();
		for (int i = 0; i < length; i++) {
			XYSeriesRenderer series = (XYSeriesRenderer) renderer
					.getSeriesRendererAt(i);
			if(i>1){
				series.setLineWidth(1.5f);
			}else{
				series.setLineWidth(3);
			} 
		}
		MyLog.log("最大值：：："+YMaxValue);
		MyLog.log("最小值：：："+YMinValue);
		MyLog.log("YMaxValue2最大值：：："+YMaxValue2);
		MyLog.log("YMinValue2最小值：：："+YMinValue2);
		MyLog.log("刻度1：：："+YMinValue);
		MyLog.log("刻度2：：："+(YMinValue+1*YchaValue/4));
		MyLog.log("刻度3：：："+(YMinValue+YchaValue/2));
		MyLog.log("刻度4：：："+(YMinValue+3*YchaValue/4));
		MyLog.log("刻度5：：："+(YMinValue+YchaValue));

		renderer.setClickEnabled(true);
		renderer.setGridColor(Color.YELLOW);
		renderer.setXLabels(0);
		renderer.setYLabels(0); 
		// The juli labels need juli.length to equal data2.length. Example: a length of 30 reads
		// indexes 6, 12, 18 and 24, and the final label is the fixed text 200 or 400.
		if (mode.equalsIgnoreCase("0-200m")
				&& juli != null&& juli.length==data2.length) {
			renderer.addXTextLabel(0, "");
			renderer.addXTextLabel(Xvalue / 5,
					"" + DoubleUtil.Decimalone((float) (juli[juli.length / 5])));
			renderer.addXTextLabel(2 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (juli[juli.length * 2 / 5])));
			renderer.addXTextLabel(3 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (juli[juli.length * 3 / 5])));
			renderer.addXTextLabel(4 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (juli[juli.length * 4 / 5])));
			renderer.addXTextLabel(Xvalue, "200");
		} else if (mode.equalsIgnoreCase("0-400m")
				&& juli != null && juli.length==data2.length) {
			renderer.addXTextLabel(0, "");
			renderer.addXTextLabel(Xvalue / 5,
					"" + DoubleUtil.Decimalone((float) (juli[juli.length / 5])));
			renderer.addXTextLabel(2 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (juli[juli.length * 2 / 5])));
			renderer.addXTextLabel(3 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (juli[juli.length * 3 / 5])));
			renderer.addXTextLabel(4 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (juli[juli.length * 4 / 5])));
			renderer.addXTextLabel(Xvalue, "400");
		} else {
			renderer.addXTextLabel(0, "");
			renderer.addXTextLabel(Xvalue / 5,
					DoubleUtil.Decimalone((float) (souce / 5)));
			renderer.addXTextLabel(2 * Xvalue / 5,
					"" + DoubleUtil.Decimalone((float) (2 * souce / 5)));
			renderer.addXTextLabel(3 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (3 * souce / 5)));
			renderer.addXTextLabel(4 * Xvalue / 5, ""
					+ DoubleUtil.Decimalone((float) (4 * souce / 5)));
			renderer.addXTextLabel(Xvalue, "" + souce);
		}
 		
		// Scale 0 labels are fixed at -0.5..1.5 in steps of 0.5 for every mode, matching
		// setDouttedAxis, so the horizontal grid lines fall on labels 0, 0.5, 1 and 1.5.
		renderer.addYTextLabel(-0.5, "-0.5", 0);
		renderer.addYTextLabel(0, "0", 0);
		renderer.addYTextLabel(0.5, "0.5", 0);
		renderer.addYTextLabel(1, "1", 0);
		renderer.addYTextLabel(1.5, "1.5", 0);
		 
		
		
		// Scale 1 runs from 0 to data2's maximum in quarters. Example: max 200 gives labels at 0,
		// 50, 100, 150 and 200.
		renderer.addYTextLabel(0, ""+YMinValue2,1);
		renderer.addYTextLabel(0+(1*YMaxValue2/4),  ""+DoubleUtil.Round_HALF_UP((float)(1*YMaxValue2/4)),1);
		renderer.addYTextLabel(0+YMaxValue2/2, ""+DoubleUtil.Round_HALF_UP((float)(YMaxValue2/2)),1);
		renderer.addYTextLabel(0+3*YMaxValue2/4,  ""+DoubleUtil.Round_HALF_UP((float)(3*YMaxValue2/4)),1);
		renderer.addYTextLabel(0+YMaxValue2,  ""+DoubleUtil.Round_HALF_UP((float)(YMaxValue2)),1);

		renderer.setPanEnabled(enabledX, enabledY);
		// 左右屏幕契合
		renderer.setXAxisMin(0);
		renderer.setXAxisMax(Xvalue); 
		
		// Y ranges are set per scale to the same spans their labels cover: -0.5..1.5 on the left,
		// 0..max(data2) on the right.
		renderer.setYAxisMin(-0.5,0);
		renderer.setYAxisMax(1.5,0); 
		renderer.setYAxisMin(YMinValue2,1);
		renderer.setYAxisMax(YMaxValue2,1);
		 
		renderer.setAxesColor(Color.WHITE);
		renderer.setYLabelsColor(0, Color.RED);
		renderer.setYLabelsColor(1, Color.BLUE);
		renderer.setYLabelsAlign(Paint.Align.RIGHT, 0);
		renderer.setYAxisAlign(Paint.Align.LEFT, 0);
		renderer.setYLabelsAlign(Paint.Align.LEFT, 1);
		renderer.setYAxisAlign(Paint.Align.RIGHT, 1);
		renderer.setShowGrid(true);
		renderer.setGridColor(Color.parseColor("#FFDD55"));
		renderer.setMarginsColor(Color.argb(0, 1, 1, 1));

		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		addXYSeries(dataset, title1, xValues, yValues, 0);
		addXYSeries(dataset, title2, xValues2, yValues2, 1);
 
		View v3 = ChartFactory.getCubeLineChartView(mContext, dataset,
				renderer, 0.3f);// 这是第一个图表
		
				// Yellow grid lines, as in AchartOne and AchartTwo2.
				int[] colors1 = new int[] { Color.YELLOW, Color.YELLOW, Color.YELLOW, Color.YELLOW };

				PointStyle[] pointStyle = new PointStyle[] { PointStyle.POINT,
						PointStyle.POINT, PointStyle.POINT, PointStyle.POINT };
				XYMultipleSeriesRenderer dbRenderer = new XYMultipleSeriesRenderer(4);
				setRenderer(dbRenderer, colors1, pointStyle);
				dbRenderer.setMarginsColor(Color.argb(0, 1, 1, 1)); // 设置背景颜色为透明
				int length1 = dbRenderer.getSeriesRendererCount();

				for (int i = 0; i < length1; i++) {
					XYSeriesRenderer series = (XYSeriesRenderer) dbRenderer
							.getSeriesRendererAt(i);
					series.setLineWidth(0.5f);
				}
				// 直线
				List<Double> allXValues = new ArrayList<Double>();
				List<Double> allYValues = new ArrayList<Double>();
				for (int j = 0; j <= data2.length; j++) {
					allXValues.add(Double.valueOf(j));
					allYValues.add(Double.valueOf(0));
				}
				// 直线
				List<Double> allXValues2 = new ArrayList<Double>();
				List<Double> allYValues2 = new ArrayList<Double>();
				for (int j = 0; j <= data2.length; j++) {
					allXValues2.add(Double.valueOf(j));
					allYValues2.add(Double.valueOf(0.5));
				}
				// 直线
				List<Double> allXValues3 = new ArrayList<Double>();
				List<Double> allYValues3 = new ArrayList<Double>();
				for (int j = 0; j <= data2.length; j++) {
					allXValues3.add(Double.valueOf(j));
					allYValues3.add(Double.valueOf(1));
				}
				// 直线
				List<Double> allXValues4 = new ArrayList<Double>();
				List<Double> allYValues4 = new ArrayList<Double>();
				for (int j = 0; j <= data2.length; j++) {
					allXValues4.add(Double.valueOf(j));
					allYValues4.add(Double.valueOf(1.5));
				}
				dbRenderer.setXAxisMin(0);
				dbRenderer.setXAxisMax(Xvalue);
				setDouttedAxis(dbRenderer);
				XYMultipleSeriesRenderer tbRenderer = new XYMultipleSeriesRenderer(4);
				setRenderer(tbRenderer, colors1, pointStyle);
				tbRenderer.setMarginsColor(Color.argb(0, 1, 1, 1)); // 设置背景颜色为透明
				int length2 = tbRenderer.getSeriesRendererCount();

				for (int i = 0; i < length2; i++) {
					XYSeriesRenderer series = (XYSeriesRenderer) tbRenderer
							.getSeriesRendererAt(i);
					series.setLineWidth(0.5f);
				}
				// 竖线
				List<Double> allXValues5 = new ArrayList<Double>();
				List<Double> allYValues5 = new ArrayList<Double>();
				for (int j = 0; j <= 20; j++) {
					allXValues5.add(Double.valueOf(Xvalue/5.0));
					allYValues5.add(Double.valueOf(DoubleUtil.Round_HALF_UP1(j/10.0-0.5)));
				}
				// 竖线
				List<Double> allXValues6 = new ArrayList<Double>();
				List<Double> allYValues6 = new ArrayList<Double>();
				for (int j = 0; j <= 20; j++) {
					allXValues6.add(Double.valueOf(2.0*Xvalue/5.0));
					allYValues6.add(Double.valueOf(DoubleUtil.Round_HALF_UP1(j/10.0-0.5)));
				}
				// 竖线
				List<Double> allXValues7 = new ArrayList<Double>();
				List<Double> allYValues7 = new ArrayList<Double>();
				for (int j = 0; j <= 20; j++) {
					allXValues7.add(Double.valueOf(3.0*Xvalue/5.0));
					allYValues7.add(Double.valueOf(DoubleUtil.Round_HALF_UP1(j/10.0-0.5)));
				}
				// 竖线
				List<Double> allXValues8 = new ArrayList<Double>();
				List<Double> allYValues8 = new ArrayList<Double>();
				for (int j = 0; j <= 20; j++) {
					allXValues8.add(Double.valueOf(4.0*Xvalue/5.0));
					allYValues8.add(Double.valueOf(DoubleUtil.Round_HALF_UP1(j/10.0-0.5)));
				}
				tbRenderer.setXAxisMin(0, 0);
				tbRenderer.setXAxisMax(Xvalue, 0);
				tbRenderer.setXAxisMin(0, 1);
				tbRenderer.setXAxisMax(Xvalue, 1);
				tbRenderer.setXAxisMin(0, 2);
				tbRenderer.setXAxisMax(Xvalue, 2);
				tbRenderer.setXAxisMin(0, 3);
				tbRenderer.setXAxisMax(Xvalue, 3);
				setDouttedAxis(tbRenderer);

				dbRenderer.setXLabels(0);
				dbRenderer.setYLabels(0);
				dbRenderer.setPanEnabled(false, false);

				tbRenderer.setXLabels(0);
				tbRenderer.setYLabels(0);
				tbRenderer.setPanEnabled(false, false);

				dbRenderer.setClickEnabled(true);
				XYMultipleSeriesDataset dbDataset = new XYMultipleSeriesDataset();
				addXYSeries(dbDataset, "", allXValues, allYValues, 0);
				addXYSeries(dbDataset, "", allXValues2, allYValues2, 1);
				addXYSeries(dbDataset, "", allXValues3, allYValues3, 2);
				addXYSeries(dbDataset, "", allXValues4, allYValues4, 3);

				View v1 = ChartFactory.getCubeLineChartView(mContext, dbDataset,
						dbRenderer, 0.3f);
				// The three views are stacked in one container so that the grids lie under the data chart.
				RelativeLayout frame = new RelativeLayout(mContext);
				frame.addView(v1);

				tbRenderer.setClickEnabled(true);
				XYMultipleSeriesDataset tbDataset = new XYMultipleSeriesDataset();
				addXYSeries(tbDataset, "", allXValues5, allYValues5, 0);
				addXYSeries(tbDataset, "", allXValues6, allYValues6, 1);
				addXYSeries(tbDataset, "", allXValues7, allYValues7, 2);
				addXYSeries(tbDataset, "", allXValues8, allYValues8, 3);
				
				MyLog.log("------：："+allXValues5+"  : "+allYValues5);
				View v2 = ChartFactory.getCubeLineChartView(mContext, tbDataset,
						tbRenderer, 0.3f);
				// Inside the frame, v1 is drawn first, then v2, then v3 with the curves on top.
				frame.addView(v2);
				frame.addView(v3);
				// Only the frame is added to layout; v1, v2 and v3 stay children of the frame.
				layout.addView(frame, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));

	}

	/*
	 * 配置XYMultipleSeriesRenderer 线条，样式
	 */
	protected void setRenderer(XYMultipleSeriesRenderer renderer, int[] colors,
			PointStyle[] styles) {
		// Shared base styling: axis-title, label and legend text at 20, chart-title text at 0,
		// point size 5, and one XYSeriesRenderer per color. The margins fix where the plot area
		// sits, so views overlaid in one container must come from the same helper to stay aligned.
		renderer.setAxisTitleTextSize(20);
		renderer.setChartTitleTextSize(0);
		renderer.setLabelsTextSize(20);
		renderer.setLegendTextSize(20);
		renderer.setPointSize(5f);
		// AChartEngine reads the four margins as top, left, bottom and right. The two 50s leave
		// room for the Y labels on each side.
		int[] cc = new int[]{20,50,10,50};
		renderer.setMargins(cc);

		// Series renderers are added in array order, so colors[i] and styles[i] style the series
		// added at index i of the dataset. styles must have at least colors.length entries.
		int length = colors.length;
		for (int i = 0; i < length; i++) {
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(colors[i]);
			r.setPointStyle(styles[i]);
			renderer.addSeriesRenderer(r);
		}
	}
	
	/*
	 * 配置XYMultipleSeriesRenderer 线条，样式
	 */
	protected void setRendererRank(XYMultipleSeriesRenderer renderer, int[] colors,
			PointStyle[] styles) {
		// Identical to setRenderer except for the margins; used by AchartRank for every one of its
		// views.
		renderer.setAxisTitleTextSize(20);
		renderer.setChartTitleTextSize(0);
		renderer.setLabelsTextSize(20);
		renderer.setLegendTextSize(20);
		renderer.setPointSize(5f);
		// Left and right margins of 30 and 40, against 50 and 50 in setRenderer, give the plot
		// more width.
		int[] cc = new int[]{20,30,10,40};
		renderer.setMargins(cc);

		int length = colors.length;
		for (int i = 0; i < length; i++) {
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(colors[i]);
			r.setPointStyle(styles[i]);
			renderer.addSeriesRenderer(r);
		}
	}

	/**
	 * Copies paired x and y lists into a new XYSeries on the given scale and appends it to
	 * dataset. The series' position in the dataset picks the matching series renderer, so calls
	 * must follow the order of the colors given to the renderer helper.
	 */
	public void addXYSeries(XYMultipleSeriesDataset dataset, String titles,
			List<Double> xValues, List<Double> yValues, int scale) {
		// The series is created with an empty title and gets a title only afterwards, so the
		// altitude series stays untitled.
		XYSeries series = new XYSeries("", scale);
		// The altitude string is fetched through the application singleton rather than a passed
		// Context, and the match ignores case. A null titles does not match, so it is passed to
		// setTitle.
		if(!MyApplication.getInstance().getString(R.string.chat_altitude_m_).equalsIgnoreCase(titles)){
			series.setTitle(titles);
		}
		 
		// The loop runs over xValues' size, so yValues must have at least as many entries. Every
		// builder method fills both lists in the same loop, which keeps their sizes equal.
		int seriesLength = xValues.size();
		for (int k = 0; k < seriesLength; k++) {
			series.add(xValues.get(k), yValues.get(k));
		}
		dataset.addSeries(series);
	}

	/**
	 * Sets the Y range to -0.5..1.5 on scales 0 to 3, the four scales of each grid renderer. The
	 * horizontal line values 0, 0.5, 1 and 1.5, and the vertical lines' span from -0.5 to 1.5, are
	 * chosen against this fixed range, so changing it moves every grid line.
	 */
	public void setDouttedAxis(XYMultipleSeriesRenderer dbRenderer) { 
		dbRenderer.setYAxisMin(-0.5,0);
		dbRenderer.setYAxisMax(1.5,0); 
		dbRenderer.setYAxisMin(-0.5,1);
		dbRenderer.setYAxisMax(1.5,1); 
		dbRenderer.setYAxisMin(-0.5,2);
		dbRenderer.setYAxisMax(1.5,2); 
		dbRenderer.setYAxisMin(-0.5,3);
		dbRenderer.setYAxisMax(1.5,3); 
	}

}
