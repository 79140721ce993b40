package cs.coach.util;

import android.content.Context;

import java.io.File;

/**
 * Opens a downloaded file in an app for its MIME type (the Intent from FilesUtil.openFile).
 */
public class OpenFilesUtil {
	private Context context;

	public OpenFilesUtil(Context context) {
		this.context = context;
	}

	public void openFile(File file) {
		context.startActivity(FilesUtil.openFile(file.getPath()));
	}
}
