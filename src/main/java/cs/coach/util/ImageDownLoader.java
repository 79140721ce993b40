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
		int dot = path.lastIndexOf(".");
		String name = MD5.getMessageDigest(path)
				+ (dot > path.lastIndexOf("/") ? path.substring(dot) : "");
		File file = new File(cache, name);
		if (!file.exists()) {
			cache.mkdirs();
			InputStream is = null;
			FileOutputStream fos = null;
			boolean done = false;
			try {
				is = new URL(path).openStream();
				fos = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int len;
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
				fos.close();
				fos = null;
				done = true;
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (Exception e) {
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (Exception e) {
					}
				}
				if (!done) {
					file.delete();
				}
			}
		}
		return Uri.fromFile(file);
	}
}
