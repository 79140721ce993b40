/*
 * Shows a three-column grid of recorded night-driving light prompts and plays the clip of a tapped
 * cell with MediaPlayer. audioId and audioName run in parallel, and the adapter reads both by
 * position. startposition holds the last tapped index, with 100 meaning no cell has been picked
 * since the activity became visible. Together with isPlaying it decides whether a tap starts,
 * stops, restarts or switches playback. Each cell's gif is shown while its clip plays and hidden
 * when the clip stops or completes.
 */
package cs.coach.main;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.net168.gifview.GifView;

public class AudioLightingSystem extends TopBaseActivity {
	private GvAdapter adapter;// 适配器
	private GridView gv_data;// 集合
	private MediaPlayer mp = null;// 语音
	/**
	 * 100 lies outside the 11 grid positions and marks that no cell is chosen; onResume and
	 * onRestart reset it so the next tap takes the fresh-start branch.
	 */
	private int startposition = 100;// 起始位置
	boolean isPlaying = false;// 判断是否在播放中

	/**
	 * Must match audioName in length, because getCount uses this array while getView indexes
	 * audioName with the same position.
	 */
	private int[] audioId = { R.raw.linghting1, R.raw.linghting2,
			R.raw.linghting3, R.raw.linghting4, R.raw.linghting5,
			R.raw.linghting6, R.raw.linghting7, R.raw.linghting8,
			R.raw.linghting9, R.raw.linghting10, R.raw.linghting11 };
	private String[] audioName = { "请开启前照灯", "夜间在无照明、照明不良的道路行驶",
			"夜间近距离同方向跟车行驶", "夜间在良好照明道路行驶", "夜间与机动车会车", "前方通过路口",
			"夜间在道路上发生故障", "在路边临时停车", "夜间超越前方车辆","夜间通过急弯、坡路、拱桥、人行横道或者没有交通信号灯控制的路口","模拟夜考完成，请关闭所有灯光" };
	/**
	 * One image is shared by every cell; getView always uses index 0.
	 */
	private int[] imageId = { R.drawable.lighting };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audio_system, "灯光语音");
		adapter = new GvAdapter();
		initView();
	}

	@Override
	protected void onStop() {
		if (mp != null) {
			if (isPlaying) {
				mp.stop();
				isPlaying = false;
			}
			// After release mp is null, and the next tap takes the fresh-start branch, which
			// creates a new player.
			mp.release();
			mp = null;
		}
		super.onStop();
	}

	@Override
	protected void onPause() {
		// The player is kept after stopping; the first tap after onResume releases it and creates
		// a new one.
		if (mp != null && isPlaying) {
			mp.stop();
			isPlaying = false;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		startposition = 100;
		super.onResume();
	}

	@Override
	protected void onRestart() {
		startposition = 100;
		super.onRestart();
	}

	private void initView() {
		gv_data = (GridView) findViewById(R.id.audio_gd_data);
		gv_data.setAdapter(adapter);
		gv_data.setNumColumns(3);
		gv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, View view,
					final int position, long id) {
				final int myposition = position;
				// 全新开始的选择
				if (startposition == 100) {
					if (mp != null) {
						mp.release();
					}
					mp = MediaPlayer.create(context, audioId[myposition]);
					mp.start();
					startposition = myposition;
					parent.getChildAt(position)
							.findViewById(R.id.audio_gif)
							.setVisibility(View.VISIBLE);
					isPlaying = mp.isPlaying();
				}
				// 选择同一个
				else if (startposition == myposition) {
					// A stopped MediaPlayer cannot simply start again, so the stopped case builds
					// a new player for the same clip.
					if (isPlaying) // 播放中点击
					{
						mp.stop();
						parent.getChildAt(startposition)
								.findViewById(R.id.audio_gif)
								.setVisibility(View.GONE);
						isPlaying = false;
					} else // 停止中点击
					{
						mp.reset();
						mp.release();
						mp = MediaPlayer.create(context, audioId[myposition]);
						mp.start();
						parent.getChildAt(startposition)
								.findViewById(R.id.audio_gif)
								.setVisibility(View.VISIBLE);
						isPlaying = true;
					}
				}
				// 选择新的
				else {
					// startposition is a different cell here; its gif is hidden only if its clip
					// is still playing, since completion or a same-cell stop already hid it.
					if (mp.isPlaying()) // 播放中点击
					{
						mp.stop();
						parent.getChildAt(startposition)
								.findViewById(R.id.audio_gif)
								.setVisibility(View.GONE);
						isPlaying = false;
						try {
							mp.reset();
							mp.release();
							mp = MediaPlayer.create(context, audioId[myposition]);
							mp.start();
							parent.getChildAt(myposition)
									.findViewById(R.id.audio_gif)
									.setVisibility(View.VISIBLE);
							isPlaying = true;
						} catch (Exception e) {

						}
					} else {
						try {
							mp.reset();
							mp.release();
							mp = MediaPlayer.create(context, audioId[myposition]);
							mp.start();
							parent.getChildAt(myposition)
									.findViewById(R.id.audio_gif)
									.setVisibility(View.VISIBLE);
							isPlaying = true;
						} catch (Exception e) {

						}
					}
					// 更改当前位置
					startposition = myposition;
				}
				// 播放结束
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
							parent.getChildAt(myposition)
											.findViewById(R.id.audio_gif)
											.setVisibility(View.GONE);
						isPlaying = false;
					}
				});
			}
		});
	}

	class GvAdapter extends BaseAdapter {
		private LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		@Override
		public int getCount() {
			return audioId.length;
		}

		@Override
		public Object getItem(int position) {
			return audioId[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			if (view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(
						R.layout.audio_grid_ling_item, null);
				holder.item_iv = (ImageView) view
						.findViewById(R.id.audio_item_iv);
				holder.item_tv = (TextView) view
						.findViewById(R.id.audio_item_tv);
				holder.item_gif = (GifView) view
						.findViewById(R.id.audio_gif);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// getView sets the gif but not its visibility, so a recycled cell keeps the visibility
			// it last had.
			holder.item_gif.setMovieResource(R.drawable.light_playing);
			holder.item_tv.setText(audioName[position]);
			holder.item_iv.setImageResource(imageId[0]);

			return view;
		}

		class ViewHolder {
			TextView item_tv;
			ImageView item_iv;
			GifView item_gif;
		}
	}
}
