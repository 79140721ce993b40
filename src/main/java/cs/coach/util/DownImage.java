/*
 * Fetches an image on a background thread and shows it in a plain image view or a GIF view.
 * doInBackground passes the first parameter and the cache directory to ImageDownLoader.getImageURI
 * and returns that Uri, or null after any exception. onPostExecute then runs on the UI thread and
 * picks the target view from the Type flag and from which views were supplied.
 */
package cs.coach.util;

import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.net168.gifview.GifView;

import java.io.File;

public class DownImage  extends AsyncTask<String, Integer, Uri> 
{
	ImageView mImageView;
	GifView gifView;
	int Type = 0;
	public DownImage(ImageView img)
	{
		mImageView = img;
	}
	public DownImage(ImageView img,GifView gv,int type)
	{
		mImageView = img;
		gifView = gv;
		Type =type;
	}
	public DownImage(GifView gv)
	{
		gifView = gv;
	}
	@Override
	protected Uri doInBackground(String... params) {
		Uri docURI = null;
		try{
			docURI = ImageDownLoader.getImageURI(params[0], FileUtils.GetFileCache());
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return docURI;
	}
	@Override
	protected void onPostExecute(Uri result)
	{
		super.onPostExecute(result);
		if (result != null){
			// Type 1 hides the image view and plays the file in the GIF view, rebuilt from the
			// cache directory and the Uri's last segment, so ".../a.gif" gives "a.gif".
			if(Type == 1){
				mImageView.setVisibility(View.GONE);
				gifView.setVisibility(View.VISIBLE);
				String filename = result.toString().substring(result.toString().lastIndexOf("/") + 1);
				File file = new File(FileUtils.GetFileCache(), filename);
				gifView.setMovieUri(file);
			}else{
				if (mImageView != null && result != null)
				{
					mImageView.setVisibility(View.VISIBLE);
					mImageView.setImageURI(result);
				}else if(gifView != null && result != null){
					String filename = result.toString().substring(result.toString().lastIndexOf("/") + 1);
					File file = new File(FileUtils.GetFileCache(), filename);
					gifView.setMovieUri(file);
				}
			}
			
		}
	}
}
