package cs.coach.common;

import android.content.Context;
import android.view.View;

import cs.coach.main.R;
import cs.coach.model.XZMode;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

/**
 * Builds an AChartEngine pie view, one slice per XZMode item, coloured in list order.
 */
public class PieChart {
	
	private Context context;
	private List<XZMode> list=new ArrayList<XZMode>();
	
	
	public View execute(Context context,List<XZMode> list) {
		// Both fields must be set before buildCategoryRenderer runs, because that method reads
		// this.list and this.context.
		this.context=context;
		this.list=list;
		int[] colors={
				R.color.pc_color1,R.color.pc_color2,
				R.color.pc_color3,R.color.pc_color4,
				R.color.pc_color5,R.color.pc_color6,
				R.color.pc_color7,R.color.pc_color8,
				R.color.pc_color9,R.color.pc_color10};
		DefaultRenderer renderer = buildCategoryRenderer(colors);//设置颜色和样式
		CategorySeries categorySeries = new CategorySeries("Vehicles Chart");//设置标题
		// With no data, ten equal slices of 10 are drawn so the chart still has a shape.
		if(list.size()==0){//未获取到数据时，显示统计表，第二个参数是填充的值
			categorySeries.add("一 ", 10);
			categorySeries.add("二", 10);
			categorySeries.add("三", 10);
			categorySeries.add("四", 10);
			categorySeries.add("五", 10);
			categorySeries.add("六", 10);
			categorySeries.add("七", 10);
			categorySeries.add("八", 10);
			categorySeries.add("九", 10);
			categorySeries.add("十", 10);
		}else{//获取到数据，显示实际数据的统计表
			for (int i = 0; i < list.size(); i++) {
				XZMode xzMode=list.get(i);
				// Label is the first two characters of the name, two spaces, then number2 and "%":
				// name "ABCD" with number2 "12.5" gives "AB  12.5%". Names shorter than two
				// characters are used whole.
				String name=xzMode.getName().substring(0, Math.min(2, xzMode.getName().length()))+"  "+xzMode.getNumber2()+"%";
				// number2 must parse as a float; otherwise NumberFormatException is thrown.
				float number=Float.parseFloat(xzMode.getNumber2());
				categorySeries.add(name, number);
			}
		}
		return ChartFactory.getPieChartView(context, categorySeries, renderer);//获取View，3个参数分别是：上下文,统计的数据对像,颜色等
	}
	
	/**
	 * 设置颜色和文字样式大小
	 * @param colors
	 * @return
	 */
	protected DefaultRenderer buildCategoryRenderer(int[] colors) {
	    DefaultRenderer renderer = new DefaultRenderer();
	    // One series renderer per list item (ten for an empty list, matching the placeholder slices),
	    // with the colour picked by position; past ten items the colours repeat.
	    for (int i = 0; i < (list.size()==0 ? colors.length : list.size()); i++) {
	      SimpleSeriesRenderer r = new SimpleSeriesRenderer();
	      r.setColor(context.getResources().getColor(colors[i % colors.length]));
	      renderer.addSeriesRenderer(r);
	    }
	    renderer.setShowLabels(true);
	    renderer.setShowLegend(false);
	    renderer.setLabelsTextSize(23);//设置字体大小
	    renderer.setLabelsColor(context.getResources().getColor(R.color.new_txt_second));
	    // Zoom and pan are off so the chart stays fixed.
	    renderer.setZoomEnabled(false);
	    renderer.setPanEnabled(false);
	    return renderer;
	 }

}
