/*
 * Shows a class item passed in the launching intent as an image and a description. onCreate reads
 * the optional ClassBean extra, and initView then downloads the image and fills in the text.
 * Without a bean, only the image view is looked up and nothing is displayed.
 */
package cs.coach.main;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import cs.coach.model.ClassBean;
import cs.coach.service.WSUrl;
import cs.coach.util.DownImage;

import java.io.File;

public class ProductPriceDetailsActivity extends TopBaseActivity {
	private TextView txt_remark;
	private Button btn_apply;
	private ClassBean classBean = null;
	File cache;
	private ImageView imageView;
	private ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_product_price_details, "产品详情");
		imageLoader = ImageLoader.getInstance();
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().getSerializable("ClassBean") != null) {
			classBean = (ClassBean) getIntent().getExtras().getSerializable(
					"ClassBean");
		}
		initView();
	}

	public void initView() {
		imageView = (ImageView) findViewById(R.id.imageView);
		if (classBean == null) {
			return;
		}
		String img = "";
		// The content image is preferred when it is non-null and non-empty, otherwise the plain
		// image if non-null; if both are missing the path stays "".
		if (classBean.getContentImage() != null
				&& !classBean.getContentImage().equals("")) {
			img = classBean.getContentImage();
		} else if (classBean.getImage() != null) {
			img = classBean.getImage();
		}
		// Every "../" is removed and the rest is appended to WSUrl.orderPath, e.g.
		// "../upload/a.jpg" becomes orderPath + "upload/a.jpg".
		String url = WSUrl.orderPath
				+ (img.replace("../", ""));
		new DownImage(imageView).execute(url);
		txt_remark = (TextView) findViewById(R.id.txt_remark);
		// The description is skipped when it is null or the literal text "null".
		if (classBean.getClassDesc() != null
				&& !classBean.getClassDesc().equals("null")) {
			txt_remark.setText(classBean.getClassDesc());
		}
	}
}
