// Stand-in for the net168 GifView widget: an ImageView that shows the GIF (its first frame)
// from a drawable resource or a file.
package com.net168.gifview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;

public class GifView extends ImageView {

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMovieResource(int resId) {
		setImageResource(resId);
	}

	public void setMovieUri(File file) {
		setImageURI(Uri.fromFile(file));
	}
}
