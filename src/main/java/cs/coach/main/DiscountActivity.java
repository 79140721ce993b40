/*
 * Shows the details of one promotion passed in the intent extras under the key "PromotionBean".
 * onCreate sets the titled layout, reads the bean if present, then calls loadPromotion, which
 * finds the text and image views and fills the text views from the bean. When no bean is passed,
 * the views keep their layout defaults.
 */
package cs.coach.main;

import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import cs.coach.model.PromotionBean;

import java.io.File;
import java.text.SimpleDateFormat;

public class DiscountActivity extends TopBaseActivity
{
	PromotionBean bean;
	TextView txt_class,txt_theme,txt_dateTime,txt_object,txt_content,txt_range;
	ImageView imageView;
	File cache=null;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discount, "活动详情");
		cache= new File(Environment.getExternalStorageDirectory(),"cache");
		
		// Both the extras bundle and the serialized entry must be present; otherwise bean stays
		// null and loadPromotion fills nothing.
		if(getIntent().getExtras()!=null&&getIntent().getExtras().getSerializable("PromotionBean")!=null)
		{
			bean=(PromotionBean)getIntent().getExtras().getSerializable("PromotionBean");
		}
		
		loadPromotion();
		
	}
	
	
	/**
	 * 加载优惠信息
	 */
	public void loadPromotion()
	{
		txt_theme=(TextView)findViewById(R.id.txt_theme);
		txt_dateTime=(TextView)findViewById(R.id.txt_dateTime);
		txt_object=(TextView)findViewById(R.id.txt_object);
		txt_content=(TextView)findViewById(R.id.txt_content);
		txt_range=(TextView)findViewById(R.id.txt_range);
		imageView=(ImageView)findViewById(R.id.imageView);
		txt_class=(TextView)findViewById(R.id.txt_class);
		// Dates arrive as yyyy-MM-dd and are shown as yyyy年MM月dd日, with start and end joined by
		// "--".
		SimpleDateFormat chineseDateFormat=new SimpleDateFormat("yyyy年MM月dd日");
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
		if(bean!=null){
			// A parse failure on the date line skips the rest of the block, so the object, range
			// and content fields stay unset while class and theme are already filled.
			try {
				txt_class.setText(bean.getClassName());
				txt_theme.setText(bean.getTheme());
				txt_dateTime.setText(chineseDateFormat.format(dateFormat.parse(bean.getStartTime()))+"--"+chineseDateFormat.format(dateFormat.parse(bean.getEndTime())));
				txt_object.setText(bean.getObjectStr());
				txt_range.setText(bean.getRange());
				txt_content.setText(bean.getContent());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
	}

	

}
