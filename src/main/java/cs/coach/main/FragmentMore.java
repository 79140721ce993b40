/*
 * Shows the coach app's "more" page and turns taps into actions. Account actions are posted to the
 * host's Handler as the codes EXIT, CHANGUSER and CHANGPWD. The QR-code rows open dialogs, the
 * share rows hand a title, description and download page to ShareUrl, and the service row starts
 * Personalservice. onCreateView inflates the layout, fills the version label from the package info
 * and registers the fragment as the click listener of each tappable row. AppAdapter renders the
 * same menu from the entries getData builds and dispatches row taps through the same handler
 * codes.
 */
package cs.coach.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;
import com.landetro.common.library.ShareUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The suppressed lint checks concern the argument-taking constructor: the host creates this
 * fragment itself and passes in the context and handler that every action uses.
 */
@SuppressLint({ "ValidFragment", "Instantiatable" })
public class FragmentMore extends Fragment implements View.OnClickListener {
	// Rows found in fragment_more; each one except tv_version is wired to onClick.
	private TextView tv_version, tv_code, tv_stuewm, tv_chageuser,
			tv_updatepwd, tv_exit, tv_coach_share, tv_stu_share, tv_service, tv_blConnect;
	private SwipeMenuListView listView;
	private AppAdapter mAdapter;
	private Dialog dialog;
	private String appName;
	public Context context;
	public Handler handler;
	private ShareUrl shareUrl;
	private String title, description, url;
	private Activity activity;

	// Both values are kept for the fragment's lifetime. context builds intents, dialogs and
	// ShareUrl, and handler receives the account message codes.
	public FragmentMore(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/* Activity与Fragment的交互 */
	final public int EXIT = 1006, CHANGUSER = 1007;
	// Message codes posted to the host handler: 1006 logs out, 1007 switches user and 1008 changes
	// the password. The receiving handler must use the same values.
	@SuppressLint("Instantiatable")
	final public int CHANGPWD = 1008;

	@Override
	public boolean getUserVisibleHint() {
		return super.getUserVisibleHint();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_more, container, false);
		// getData only fills list for AppAdapter; the rows on screen come from the inflated
		// layout.
		getData();
		// The Activity is captured here so that ShareUrl later receives the hosting Activity.
		activity = getActivity();
		tv_version = (TextView) view.findViewById(R.id.tv_version);
		tv_chageuser = (TextView) view.findViewById(R.id.tv_chageuser);
		tv_updatepwd = (TextView) view.findViewById(R.id.tv_updatepwd);
		tv_exit = (TextView) view.findViewById(R.id.tv_exit);
		// If the package lookup throws, the exception is swallowed and tv_version keeps its text
		// from the layout.
		try {
			PackageManager manager = getActivity().getPackageManager();
			PackageInfo info = manager.getPackageInfo(
					context.getPackageName(), 0);
			String version = info.versionName;
			tv_version.setText("当前版本     " + version);
		} catch (Exception e) {
		}
		
		tv_code = (TextView) view.findViewById(R.id.tv_more_coachcode);
		tv_stuewm = (TextView) view.findViewById(R.id.tv_more_stucode);
		tv_coach_share = (TextView) view.findViewById(R.id.tv_coach_share);
		tv_stu_share = (TextView) view.findViewById(R.id.tv_stu_share);
		tv_service = (TextView) view.findViewById(R.id.tv_service);
		tv_blConnect = (TextView) view.findViewById(R.id.tv_blConnect);
		tv_chageuser.setOnClickListener(this);
		tv_updatepwd.setOnClickListener(this);
		tv_exit.setOnClickListener(this);
		tv_code.setOnClickListener(this);
		tv_stuewm.setOnClickListener(this);
		tv_coach_share.setOnClickListener(this);
		tv_stu_share.setOnClickListener(this);
		tv_service.setOnClickListener(this);
		tv_blConnect.setOnClickListener(this);
		return view;
	}

	// Rows for AppAdapter, one map per entry with the keys "sign" (a drawable id) and "info" (the
	// label text). getData replaces it with a new list on each call, so repeated onCreateView
	// calls do not stack entries.
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

	private void getData() {
		// signs and info are parallel arrays of eight entries. The loop runs over signs' length
		// and indexes info with it, so an icon added without a matching label would run past the
		// end of info.
		int signs[] = {R.drawable.iv_wddd,
				R.drawable.icn_client_service_hotline,
				R.drawable.icn_setting_modify_profile, R.drawable.icn_sign,
				R.drawable.icn_sign, R.drawable.icn_sign, R.drawable.icn_sign,
				R.drawable.icn_sign };
		String info[] = { "当前版本", "切换用户", "修改密码", "教练端APP二维码", "学员APP二维码",
				"教练APP分享", "学员APP分享", "退出登录" };

		list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < signs.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("sign", signs[i]);
			map.put("info", info[i]);
			list.add(map);
		}
	}

	@Override
	public void onClick(View v) {
		// Each case maps one layout id to one action. Ids not listed, such as tv_version, do
		// nothing.
		switch (v.getId()) {
		case R.id.tv_chageuser:
			handler.sendEmptyMessage(CHANGUSER);
			break;
		case R.id.tv_updatepwd:
			handler.sendEmptyMessage(CHANGPWD);
			break;
		case R.id.tv_service:
			Intent i = new Intent(context, Personalservice.class);
			startActivity(i);
			break;
		case R.id.tv_more_coachcode:
			ShowAppImage();
			break;
		case R.id.tv_more_stucode:
			ShowStuAppImage();
			break;
		// title, description and url are stored in fields before the share. A new ShareUrl is
		// built on each tap with the WeChat and QQ app ids.
		case R.id.tv_coach_share:
			title = "示例教练端";
			description = "打开即可进入下载示例教练端APP网页";
			url = "http://app-download.example/wap.htm";
			shareUrl = new ShareUrl(W_APPID, Q_APPID, context, activity);
			shareUrl.intShareInfo(title, description, url);
			break;
		case R.id.tv_stu_share:
			title = "示例学员端";
			description = "打开即可进入下载示例学员端APP网页";
			url = "http://app-download.example/stuwap.htm";
			shareUrl = new ShareUrl(W_APPID, Q_APPID, context, activity);
			shareUrl.intShareInfo(title, description, url);
			break;
		case R.id.tv_exit: // 退出登录
			handler.sendEmptyMessage(EXIT);
			break;
		}
	}
	// App ids passed to ShareUrl for WeChat and QQ sharing.
	private final String W_APPID = "YOUR_WECHAT_APP_ID"; // 微信
	private final String Q_APPID = "YOUR_QQ_APP_ID";// QQ

	// Builds a new dialog on each call showing the appupload layout, and keeps no reference to it.
	// Both the cancel button and a cancel by back or outside tap simply close it.
	public void ShowAppImage() {
		View dialogview = LayoutInflater.from(context).inflate(
				R.layout.appupload, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("APP二维码");
		builder.setView(dialogview);
		builder.setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.cancel();
			}
		});
		builder.show();
	}

	// Same flow as ShowAppImage, but it shows the stuappupload layout.
	public void ShowStuAppImage() {
		View dialogview = LayoutInflater.from(context).inflate(
				R.layout.stuappupload, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("APP二维码");
		builder.setView(dialogview);
		builder.setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.cancel();
			}
		});
		builder.show();
	}

	// Serves list to a list view: getItem returns the row map and getItemId returns the position.
	class AppAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when there is no view to recycle. The ViewHolder constructor
			// stores itself as the tag, so the getTag read below works for both new and recycled
			// rows.
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.fragment_more_item, null);
				holder = new ViewHolder(convertView);
			}
			holder = (ViewHolder) convertView.getTag();
			final Map<String, Object> map = list.get(position);
			holder.image_sign.setBackgroundResource((Integer) map.get("sign"));
			holder.tv_name.setText((String) map.get("info"));
			String name = (String) map.get("info");
			// On the version row the static label is replaced with the label plus versionName. If
			// the lookup fails, the plain label stays.
			if (name.equals("当前版本")) {
				try {
					PackageManager manager = getActivity()
							.getPackageManager();
					PackageInfo info = manager.getPackageInfo(
							context.getPackageName(), 0);
					String version = info.versionName;
					holder.tv_name.setText("当前版本     " + version);
				} catch (Exception e) {
				}

			}

			// The trailing flag icon is hidden on the version and exit rows, and the exit row also
			// hides its leading icon and centers its text. Every branch sets visibility and
			// gravity explicitly because a recycled view may still carry another row's state.
			if (name.equals("当前版本") || name.equals("退出登录")) {
				holder.image_flag.setVisibility(View.GONE);
			} else {
				holder.image_flag.setVisibility(View.VISIBLE);
			}
			if (name.equals("退出登录")) {
				holder.image_sign.setVisibility(View.GONE);

				holder.tv_name.setGravity(Gravity.CENTER);
			} else {
				holder.image_sign.setVisibility(View.VISIBLE);
				holder.tv_name.setGravity(Gravity.CENTER_VERTICAL);
			}
			// map is final, so the listener reads the label of the row it was bound for. A
			// recycled view gets a new listener on every bind.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String name = (String) map.get("info");
					if ("切换用户".equals(name)) {
						handler.sendEmptyMessage(CHANGUSER);
					} else if ("修改密码".equals(name)) {
						handler.sendEmptyMessage(CHANGPWD);
					} else if ("教练端APP二维码".equals(name)) {
						ShowAppImage();
					} else if ("学员APP二维码".equals(name)) {
						ShowStuAppImage();
					} else if ("教练APP分享".equals(name)) {
						
					} else if ("学员APP分享".equals(name)) {
						
					} else {
						// Any label not matched above reaches this branch and sends EXIT; the exit
						// row's label is one of these.
						handler.sendEmptyMessage(EXIT);
					}
				}
			});
			return convertView;
		}
	}

	// Looks up the three row views once and stores itself as the view's tag so that getView can
	// reuse it.
	class ViewHolder {
		public ImageView image_sign, image_flag;
		public TextView tv_name;

		public ViewHolder(View v) {
			image_sign = (ImageView) v.findViewById(R.id.image_sign);
			image_flag = (ImageView) v.findViewById(R.id.image_flag);
			tv_name = (TextView) v.findViewById(R.id.tv_name);
			v.setTag(this);
		}
	}
}
