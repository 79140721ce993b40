/*
 * Full-screen activity that downloads the URL given in the "filePath" extra to a file named by the
 * "fileName" extra, shows progress, then returns to its caller. onCreate reads the extras and
 * starts downFile, whose worker thread streams the response into SG_Coach on external storage, or
 * into the app's files directory when storage is not mounted. The worker posts message codes 0 to
 * 3 to the Handler, and handleMessage reads the shared size counters on the main thread. Codes 2
 * and 3 set finishDown and call finish, which sets a result code chosen by the file's extension.
 */
package cs.coach.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cs.coach.main.R;
import cs.coach.main.TopBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

public class DownloadCard extends TopBaseActivity implements Handler.Callback{
	private String filePath;
	private String fileName;
	private ProgressBar pb;
	private TextView tvPart;
	private TextView tv_downtitle;
	private Handler handler;
	/**
	 * Written by the worker thread from Content-Length and read on the main thread; a server that
	 * omits the length gives -1.
	 */
	private int fileSize = 0;
	private int downLoadFileSize = 0;
	/**
	 * Gates finish: while false, finish asks for confirmation instead of closing.
	 */
	private boolean finishDown = false;
	public  boolean isdone = false;
	
	private File updateDir = null;
	private File updateFile = null;
	
    @Override
    public void onCreate(Bundle paramBundle) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            super.onCreate(paramBundle);
            setContentView(R.layout.downloadcard);
            pb = (ProgressBar)findViewById(R.id.down_pb);
            tvPart = (TextView)findViewById(R.id.tv_downpart);
            tv_downtitle = (TextView)findViewById(R.id.tv_downtitle);

            filePath = getIntent().getExtras().getString("filePath");
            fileName = getIntent().getExtras().getString("fileName");
            // Created on the main thread so that worker messages are handled there; it must exist
            // before downFile starts the thread that uses it.
            handler = new Handler(this);
            downFile();
    }
    
	
	
	protected void downFile(){
		new Thread() {
			public void run() {
				DefaultHttpClient client = new DefaultHttpClient();
				// Routed by the device's proxy setting, as Android's own DefaultHttpClient is.
				client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), java.net.ProxySelector.getDefault()));
				HttpGet get = new HttpGet(filePath);
				HttpResponse response;
				InputStream is = null;
				FileOutputStream fileOutputStream = null;
				boolean success = false;
				try {
					
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					long length = entity.getContentLength();
					fileSize = (int) length;
					is = entity.getContent();
					if (is != null) {
						File baseDir;
						if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) 
						{
							updateDir = new File(Environment.getExternalStorageDirectory() + "/SG_Coach/");
							baseDir = updateDir;

						} else 
						{
							updateDir = getFilesDir();
							baseDir = getFilesDir();
						}
						
						// Canonical paths reject a fileName that resolves outside the base
						// directory, such as "../x.apk"; the thrown IOException ends in message 3.
						if (!isInsideDir(baseDir, new File(updateDir.getPath(), fileName))) {
							throw new IOException("Invalid file name: " + fileName);
						}
						
						if (!updateDir.exists()) {
							updateDir.mkdir();
				        }
				        
				        updateFile = new File(updateDir.getPath(), fileName);
				        fileOutputStream = new FileOutputStream(updateFile);
				        downLoadFileSize = 0;
				        // Code 0 sets the progress bar maximum before any chunk is reported.
				        handler.sendEmptyMessage(0);
				        byte[] buf = new byte[1024];
				        int ch = -1;
				        int count = 0;
				        while ((ch = is.read(buf)) != -1) {
				        	fileOutputStream.write(buf, 0, ch);
				            count += ch;
				            downLoadFileSize += ch;
				            // One progress message for each read of up to 1024 bytes.
				            handler.sendEmptyMessage(1);
				        }
					}
					if (fileOutputStream != null) {
						fileOutputStream.flush();
						fileOutputStream.close();
					}
					// Reached only when no exception was thrown; the finally block closes both
					// streams again, and a second close of a closed FileOutputStream has no
					// effect.
					success = true;
				} catch (ClientProtocolException e) {
					
					e.printStackTrace();
				} catch (IOException e) {
					
					e.printStackTrace();
				} finally {
					if (fileOutputStream != null) {
						try {
							fileOutputStream.close();
						} catch (IOException e) {
						}
					}
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
						}
					}
				}

				// Sent after the finally block, so the activity closes only once the streams are
				// closed.
				handler.sendEmptyMessage(success ? 2 : 3);

			}
		}.start();
	}

	/**
	 * The trailing separator stops a sibling such as "/SG_Coach2/x" from matching the base
	 * "/SG_Coach".
	 */
	private static boolean isInsideDir(File baseDir, File file) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}

	protected void buildNumPart() {
		tvPart.setText(downLoadFileSize / 1000 + "KB/" + fileSize / 1000
				+ "KB");
		// The long product avoids int overflow; 512000 of 1024000 bytes gives 50. The clamp covers
		// more bytes arriving than the length header stated.
		int progress = fileSize > 0 ? (int) ((long) downLoadFileSize * 100 / fileSize) : 0;
		if (progress > 100) {
			progress = 100;
		}
		tv_downtitle.setText("已完成："+progress+"%");
		// The bar's maximum is fileSize, so the raw byte count is the progress value.
		pb.setProgress(downLoadFileSize);
	}
	
	@Override
	public void finish(){
			// With finishDown false, a dialog is shown; confirming sets the flag and calls finish
			// again to reach the else branch.
			if(!finishDown){
				new AlertDialog.Builder(this).setTitle("确定停止下载并退出?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								finishDown=true;
								finish();
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int whichButton) {
									}
								}).show();

			}else{
				Intent i = getIntent();
				i.putExtra("isdone", isdone);
				// Result 6002 marks an .apk and 6003 any other file, and the isdone extra tells
				// the caller whether the download succeeded.
				String s = fileName.substring(fileName.lastIndexOf("."));
				if(s.equals(".apk"))
				{
					this.setResult(6002,i);
				}else{
					this.setResult(6003,i);
				}
				super.finish();
			}
		
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Codes 0 to 3 come only from downFile's worker thread.
		switch (msg.what) {
			
			case 0:
				pb.setMax(fileSize > 0 ? fileSize : 0);
				buildNumPart();
				break;
			case 1:
				buildNumPart();
				break;
			case 2:
				Toast.makeText(context,"下载完成",10).show();
				finishDown=true;
				this.isdone = true;
				finish();
				break;
			case 3:
				Toast.makeText(context,"下载失败",10).show();
				finishDown=true;
				this.isdone = false;
				finish();
				break;
			
		}
		return false;
	}
}
