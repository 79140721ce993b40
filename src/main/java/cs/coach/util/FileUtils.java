package cs.coach.util;

import android.os.Environment;

import java.io.File;

/**
 * The folder where downloaded images are cached (SG_Coach/cache on external storage).
 */
public class FileUtils {

	public static File GetFileCache() {
		return new File(Environment.getExternalStorageDirectory(), "SG_Coach/cache");
	}

	public static void CreateFileCache() {
		File cache = GetFileCache();
		if (!cache.exists()) {
			cache.mkdirs();
		}
	}
}
