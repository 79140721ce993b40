/*
 * Builds its whole content in code when first shown. The teaching plan id from the constructor is
 * encoded as a square QR bitmap, and the positive listener is attached to the only button.
 */
package cs.coach.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 课程签到二维码: shows the QR code of a teaching plan's id for the students to scan, with one
 * button that runs the positive listener.
 */
public class CustomDialog extends Dialog {
	private String teachPlanId;
	/**
	 * Read in onCreate, so it must be set before the dialog is first shown; if it is null, the
	 * button does nothing.
	 */
	private View.OnClickListener positiveListener;

	public CustomDialog(Context context, String teachPlanId) {
		super(context);
		this.teachPlanId = teachPlanId;
	}

	public void setOnPositiveListener(View.OnClickListener listener) {
		positiveListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView at the end of this method, or
		// the window throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Context context = getContext();
		// 240dp converted to pixels, e.g. 480 at density 2.0; the same value sizes the bitmap and
		// the image, and size/12 (40) is the padding.
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240,
				context.getResources().getDisplayMetrics());

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(size / 12, size / 12, size / 12, size / 12);

		TextView title = new TextView(context);
		title.setText("签到二维码");
		title.setGravity(Gravity.CENTER);
		root.addView(title);

		ImageView image = new ImageView(context);
		image.setImageBitmap(createQrCode(teachPlanId, size));
		root.addView(image, new LinearLayout.LayoutParams(size, size));

		Button ok = new Button(context);
		ok.setText("确定");
		ok.setOnClickListener(positiveListener);
		root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(root);
	}

	/**
	 * Black-on-white QR code of content, size by size pixels.
	 */
	private static Bitmap createQrCode(String content, int size) {
		// The array starts as all zeros, i.e. transparent, so a failed encode yields an empty,
		// see-through image.
		int[] pixels = new int[size * size];
		try {
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
			for (int y = 0; y < size; y++) {
				for (int x = 0; x < size; x++) {
					// Row-major layout: the pixel at column x of row y sits at y*size+x, the order
					// createBitmap expects.
					pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
		} catch (WriterException e) {
			// A failure is only printed; the dialog still opens, with a blank code.
			e.printStackTrace();
		}
		return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
	}
}
