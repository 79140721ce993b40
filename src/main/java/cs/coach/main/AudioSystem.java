/*
 * Shows a grid of 26 spoken road-test prompts and plays the matching raw audio clip when a cell is
 * tapped, with an animated GIF in the cell marking the clip that is playing. One MediaPlayer is
 * shared by all cells. startposition remembers the last tapped cell and isPlaying tracks whether
 * that clip is running. The click handler uses these two fields to choose between starting,
 * toggling and switching clips. The lifecycle callbacks stop or release the player and reset
 * startposition so that the next tap starts from a clean state.
 */
package cs.coach.main;

import android.app.Activity;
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

public class AudioSystem extends TopBaseActivity {
	private MediaPlayer mp = null;
	private GvAdapter adapter;
	private GridView gv_data;
	// 100 means no item has been selected yet
	private int startposition = 100;
	boolean isPlaying = false;
	/**
	 * audioId, audioName and imageId are parallel arrays, each with 26 entries, where index i
	 * describes grid cell i. getCount uses imageId's length, so all three must keep the same
	 * length.
	 */
	private int[] audioId = { R.raw.test1, R.raw.test2, R.raw.test3,
			R.raw.test4, R.raw.test5, R.raw.test6, R.raw.test7, R.raw.test8,
			R.raw.test9, R.raw.test10, R.raw.test11, R.raw.test12,
			R.raw.test13, R.raw.test14, R.raw.test15, R.raw.test16,
			R.raw.test17, R.raw.test18, R.raw.test19, R.raw.test20,
			R.raw.test21, R.raw.test22, R.raw.test23, R.raw.test24,R.raw.test25,R.raw.test26 };
	private String[] audioName = { "开始", "起步", "靠边停车", "靠边停车完成", "前方路口左转",
			"前方照明不良", "前方照明良好", "直行通过路口", "通过公共车站", "加减挡操作", "加减挡结束", "会车项目", "会车完成",
			"前方掉头", "超车项目", "请返回原车道", "超车完成", "变更车道", "变更车道完成", "前方路口右转",
			"直线行驶", "直线行驶结束", "通过人行横道", "行人已通过", "通过学校区域", "考试结束" };
	private int[] imageId = { R.drawable.voice_0, R.drawable.voice_1,
			R.drawable.voice_2, R.drawable.voice_3, R.drawable.voice_4,
			R.drawable.voice_5, R.drawable.voice_6, R.drawable.voice_7,
			R.drawable.voice_8, R.drawable.voice_9, R.drawable.voice_10,
			R.drawable.voice_11, R.drawable.voice_12, R.drawable.voice_13,
			R.drawable.voice_14, R.drawable.voice_15, R.drawable.voice_16,
			R.drawable.voice_17, R.drawable.voice_18, R.drawable.voice_19,
			R.drawable.voice_20, R.drawable.voice_21, R.drawable.voice_22,
			R.drawable.voice_23, R.drawable.voice_24, R.drawable.voice_25 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audio_system, "路考语音");
		// The adapter must exist before initView, because initView attaches it to the grid.
		adapter = new GvAdapter();
		initView();
	}

	@Override
	protected void onStop() {
		// onStop also releases the player and clears mp, while onPause only stops it and leaves it
		// allocated.
		if (mp != null) {
			if (isPlaying) {
				mp.stop();
				isPlaying = false;
			}
			mp.release();
			mp = null;
		}
		super.onStop();

	}

	@Override
	protected void onPause() {
		if (mp != null) {
			if (isPlaying) {
				mp.stop();
				isPlaying = false;
			}
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Resetting to 100 makes the next tap take the first branch, which releases any player
		// left over from before the pause and creates a new one.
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
		gv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> parent, View view,
					int position, long id) {
				final int myposition = position;
				// This is the first tap since the screen was created or resumed, so any earlier
				// player is already stopped; it is released and a fresh one is created.
				if (startposition == 100) {
					if (mp != null) {
						mp.release();
					}
					// MediaPlayer.create returns a player that is already prepared, so start can
					// follow directly.
					mp = MediaPlayer.create(context, audioId[myposition]);
					mp.start();
					startposition = myposition;
					// The tapped cell is passed in as view, whatever the scroll position.
					view
							.findViewById(R.id.audio_gif)
							.setVisibility(View.VISIBLE);
					isPlaying = mp.isPlaying();
				} else if (startposition == myposition) {
					if (isPlaying) {
						mp.stop();
						view
								.findViewById(R.id.audio_gif)
								.setVisibility(View.GONE);
						isPlaying = false;
					} else {
						mp.release();
						mp = MediaPlayer.create(context, audioId[myposition]);
						mp.start();
						view
								.findViewById(R.id.audio_gif)
								.setVisibility(View.VISIBLE);
						isPlaying = true;
					}
				} else {
					// A different cell was tapped. When a clip is still playing, the old cell's
					// GIF is found through its offset among the visible children. For example,
					// startposition 7 with first visible position 4 gives child 3, and the result
					// is null if that cell has scrolled off.
					if (mp.isPlaying()) {
						mp.stop();
						View old = parent.getChildAt(startposition
								- parent.getFirstVisiblePosition());
						if (old != null) {
							old.findViewById(R.id.audio_gif)
									.setVisibility(View.GONE);
						}
						isPlaying = false;
						// Any exception during the switch is swallowed, and startposition still
						// moves to the new cell.
						try {
							mp.release();
							mp = MediaPlayer.create(context, audioId[myposition]);
							mp.start();
							view
									.findViewById(R.id.audio_gif)
									.setVisibility(View.VISIBLE);
							isPlaying = true;
						} catch (Exception e) {
						}
						startposition = myposition;
					} else {
						try {
							mp.release();
							mp = MediaPlayer.create(context, audioId[myposition]);
							mp.start();
							view
									.findViewById(R.id.audio_gif)
									.setVisibility(View.VISIBLE);
							isPlaying = true;
						} catch (Exception e) {
						}
						startposition = myposition;
					}
				}
				// A fresh listener is attached after every tap to whichever player mp now holds.
				// It captures myposition, so on completion it hides that cell's GIF. It clears
				// isPlaying but keeps startposition, so tapping the same cell afterwards replays
				// the clip.
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer arg0) {
						View child = parent.getChildAt(myposition
								- parent.getFirstVisiblePosition());
						if (child != null) {
							child.findViewById(R.id.audio_gif)
									.setVisibility(View.GONE);
						}
						isPlaying = false;}
				});
			}
		});
	}

	class GvAdapter extends BaseAdapter {
		private LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		public GvAdapter() {
		}

		@Override
		public int getCount() {
			return imageId.length;
		}

		@Override
		public Object getItem(int position) {
			return imageId[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * ViewHolder caches the three child view lookups of one cell and is stored as that cell
		 * view's tag.
		 */
		class ViewHolder {
			ImageView item_iv;
			TextView item_tv;
			GifView item_gif;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A null convertView means there is no recycled cell to reuse, so a new one is
			// inflated. Otherwise the cached holder is read back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
							R.layout.audio_grid_item, null);
				holder.item_iv = (ImageView) convertView
						.findViewById(R.id.audio_item_iv);
				holder.item_tv = (TextView) convertView
						.findViewById(R.id.audio_item_tv);
				holder.item_gif = (GifView) convertView
						.findViewById(R.id.audio_gif);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Every bind sets the GIF movie, label and icon from position, so a reused cell shows
			// its new item's content.
			holder.item_gif.setMovieResource(R.drawable.light_playing);
			holder.item_tv.setText(audioName[position]);
			holder.item_iv.setImageResource(imageId[position]);
			return convertView;
		}
	}
}
