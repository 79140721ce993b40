package cs.coach.util;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class ImageDownLoader {

	/**
	 * 下载图片到缓存目录（已缓存则直接使用），返回本地文件的Uri
	 */
	public static Uri getImageURI(String path, File cache) throws Exception {
		String name = MD5.getMessageDigest(path)
				+ path.substring(path.lastIndexOf("."));
		File file = new File(cache, name);
		if (!file.exists()) {
			cache.mkdirs();
			InputStream is = new URL(path).openStream();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int len;
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
			is.close();
			fos.close();
		}
		return Uri.fromFile(file);
	}
}
