/*
 * Lists the people who claimed a coach's coupon, and lets the coach edit each claim's remark and
 * ID number. onCreate reads coachId, cid and companyId from the intent extras, builds the list and
 * calls getData. getData's worker thread fetches the rows and reports back to the handler hanler
 * with one of five message codes. The handler runs on the main thread: it swaps the rows into list
 * and rebuilds the adapter, or shows the empty notice or a toast, and it calls ShowWaitClose after
 * every message. A row's edit area opens dialog, whose edit button calls submitData; a server
 * reply of "1" makes the handler close the dialog and reload through getData.
 */
package cs.coach.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;

import cs.coach.model.CoachCoupon;
import cs.coach.service.CoachCouponService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 优惠券领取信息
 * */
public class YHReceiveInfo extends  TopBaseActivity {
	
	/**
	 * Read once in onCreate and passed to YH_GetStuCouponList on every load, in the order cid,
	 * coachId, companyId.
	 */
	private String coachId;
	private String cid;
	private String companyId;
	private LinearLayout layout_none;
	private TextView tv_tip;
	/**
	 * Codes 1 to 3 carry the outcome of getData and codes 4 to 5 the outcome of submitData; hanler
	 * switches on them.
	 */
	private static final int GETDATA_TRUE=1;
	private static final int GETDATA_FALSE=2;
	private static final int GETDATA_ERROR=3;
	private static final int EDIT_TRUE=4;
	private static final int EDIT_FALSE=5;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras must be present and must carry the three ids, since b is used without a null
		// check.
		Bundle b= getIntent().getExtras();
		setContentView(R.layout.yh_receive_info,"优惠券领取列表");
		coachId=b.getString("coachId");
		cid=b.getString("cid");
		companyId=b.getString("companyId");
		
		mListView=(SwipeMenuListView) findViewById(R.id.yh_list);
		mAdapter=new AppAdapter();
		mListView.setAdapter(mAdapter);
		layout_none = (LinearLayout) findViewById(R.id.layout_none);
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		// Must come after mAdapter is assigned, because getData calls notifyDataSetChanged on it
		// straight away.
		getData();
	}
	
	/**
	 * Empties the list and refreshes the adapter first, so stale rows vanish while the wait
	 * indicator shows. It then loads on a worker thread, and views are only touched later, in the
	 * handler.
	 */
	public void getData(){
		ShowWaitOpen();
		list.clear();
		mAdapter.notifyDataSetChanged();
		new Thread(){
			public void run() {
				try{
					CoachCouponService cs=new CoachCouponService();
					Object[] obj=cs.YH_GetStuCouponList(cid, coachId, companyId);
					if(obj!=null){
						// The service result is read as a two-slot array: obj[0] is an Integer
						// count and obj[1] is the row list. A count of 0 goes to GETDATA_FALSE
						// without reading obj[1]; a count of 3 leads to copying the rows.
						int maxCount=(Integer) obj[0];
						if(maxCount!=0){
							List<CoachCoupon> mlist=(List<CoachCoupon>) obj[1];
							// The rows are copied into a new list, which travels in the message's
							// obj field to the handler.
							List<CoachCoupon> rows=new ArrayList<CoachCoupon>();
							for (CoachCoupon cc : mlist) {
								rows.add(cc);
							}
							hanler.sendMessage(hanler.obtainMessage(GETDATA_TRUE, rows));
						}else{
							hanler.sendEmptyMessage(GETDATA_FALSE);
						}
					}else{
						// A null result and a thrown exception both end up here. The handler
						// shows a failure notice and closes the indicator.
						hanler.sendEmptyMessage(GETDATA_ERROR);
					}
				}catch(Exception e){
					hanler.sendEmptyMessage(GETDATA_ERROR);
				}
			};
		}.start();
	}
	/**
	 * Written by submitData's worker thread just before it sends EDIT_TRUE, and read by the
	 * handler, where only the string "1" counts as success.
	 */
	private  String editValue;
	/**
	 * Sends the edited remark and ID number for one claim, identified by sid. A non-null reply
	 * gives EDIT_TRUE, while a null reply or an exception gives EDIT_FALSE. Unlike getData, it
	 * does not open the wait indicator.
	 */
	public void submitData(final String sid,final String remark,final String IDNumber){
		new Thread(){
			public void run() {
				try{
					CoachCouponService cs=new CoachCouponService();
					Object obj=cs.YH_modifyShareRemark(sid, remark, IDNumber);
					
					if(obj!=null){
						editValue=(String) obj;
						hanler.sendEmptyMessage(EDIT_TRUE);
					}else{
						hanler.sendEmptyMessage(EDIT_FALSE);
					}
					
				}catch(Exception e){
					hanler.sendEmptyMessage(EDIT_FALSE);
				}
			};
		}.start();
	}
	/**
	 * Built with the no-argument constructor while the activity is constructed, so it is bound to
	 * the main thread's looper. That lets it change views, which the worker threads must not
	 * touch.
	 */
	Handler hanler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETDATA_TRUE:
				// Clearing again before addAll makes the result replace the rows instead of
				// appending to them, so two loads that finish back to back still leave one copy.
				list.clear();
				list.addAll((List<CoachCoupon>) msg.obj);
				layout_none.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				// A fresh adapter is set instead of notifying the old one; it reads the same list
				// field.
				mAdapter=new AppAdapter();
				mListView.setAdapter(mAdapter);
				break;
			case GETDATA_FALSE:
				layout_none.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				tv_tip.setText("目前还没有人领取优惠券");
				break;
			case EDIT_TRUE:
				// EDIT_TRUE only means the server answered. Any reply other than "1" is reported
				// as a failure and leaves the dialog open for another try.
				if("1".equals(editValue)){
					dialog.cancel();
					Toast("编辑成功");
					getData();
				}else{
					Toast("编辑失败");
				}
				break;
			case EDIT_FALSE:
				Toast("编辑失败");
				break;
			case GETDATA_ERROR:
				Toast("获取数据失败");
				break;
			default:
				break;
			}
			// Runs for every message code, the edit results included.
			ShowWaitClose();
		};
	};
	 /**
	  * The rows shown by the adapter; they are only changed on the main thread, by getData and by
	  * the handler.
	  */
	 private   List<CoachCoupon> list=new ArrayList<CoachCoupon>();
	 private   AppAdapter mAdapter;
	 private   SwipeMenuListView mListView;
	 /**
	  * The dialog most recently opened by dialog(). Each call replaces it, and the handler cancels
	  * it after a successful edit.
	  */
	 private   Dialog dialog;
	/**
	 * Builds the edit dialog for one claim, prefilling the name and ID number and leaving the
	 * remark blank. Edit sends the field contents with cc's sid through submitData; close only
	 * cancels the dialog.
	 */
	private void dialog(final CoachCoupon cc){
		dialog=new Dialog(YHReceiveInfo.this, R.style.Dialog);
		View view= LayoutInflater.from(this).inflate(R.layout.yh_edit_dialog, null);
		dialog.setContentView(view);
		final TextView tv_name=(TextView) dialog.findViewById(R.id.tv_dialog_name);
		final TextView tv_close=(TextView) dialog.findViewById(R.id.tv_dialog_close);
		final TextView tv_edit=(TextView) dialog.findViewById(R.id.tv_dialog_edit);
		final EditText et_remark=(EditText) dialog.findViewById(R.id.et_dialog_remark);
		final EditText et_IDNumber=(EditText) dialog.findViewById(R.id.et_dialog_IDNumber);
		tv_name.setText(cc.getName());
		et_IDNumber.setText(cc.getIDNumber());
		tv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		tv_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitData(cc.getSid(), et_remark.getText().toString(), et_IDNumber.getText().toString());
			}
		});
		dialog.show();
	}
	 /**
	  * Adapter over list: the items are list entries, and each item id is its position.
	  */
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
	        	// Only new views are inflated. The ViewHolder constructor stores itself as the
	        	// view's tag, so getTag below works for new and recycled views alike.
	        	if(convertView==null){
					convertView = View.inflate(getApplicationContext(), R.layout.yh_receive_info_item, null);
	        		new ViewHolder(convertView);
				}
	        	ViewHolder holder=(ViewHolder) convertView.getTag();
				final CoachCoupon cc= list.get(position);
				// The serial number is 1-based: position 0 shows "1".
				holder.tv_id.setText((position+1)+"");
				holder.tv_name.setText(cc.getName());
				holder.tv_signState.setText("("+cc.getEntryState()+")");
				holder.tv_mobile.setText(cc.getMobile());
				// Underlines the mobile number, which gets a dial listener at the end of this
				// method.
				holder.tv_mobile.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				holder.tv_addTime.setText("领取日期："+cc.getAddDate());
				String idnumber=cc.getIDNumber();
				// Only the empty string gets the placeholder text; any other value is printed as
				// it comes.
				if("".equals(idnumber)){
					holder.tv_IDNumber.setText("身份证号码：暂无");
				}else{
					holder.tv_IDNumber.setText("身份证号码："+cc.getIDNumber());
				}
				holder.tv_amount.setText("优惠金额："+cc.getAmount()+"元");
				String startTime=cc.getValidStartTime();
				String endTime=cc.getValidEndTime();
				Date start = null;
				Date end = null;
				// Converts the validity dates from dashes to slashes, keeping year, month and day.
				// parse reads from the start of the string, so any text after the date, such as a
				// time, is dropped.
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
				try {
					start = sdf.parse(startTime);
					end = sdf.parse(endTime);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				SimpleDateFormat sdf1= new SimpleDateFormat("yyyy/MM/dd");
				startTime=sdf1.format(start);
				endTime=sdf1.format(end);
				holder.tv_validTime.setText("有效期："+startTime+"～"+endTime);
				holder.tv_remark.setText("备注："+cc.getRemark());
				// Listeners are set on every bind, because a recycled view would otherwise still
				// point at the claim from an earlier position.
				holder.layout_eit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog(cc);
					}
				});
				Onclics mobilecolick=new Onclics(cc.getMobile());
				holder.tv_mobile.setOnClickListener(mobilecolick);
	            return convertView;
	        }
	    }
	 /**
	  * Dial listener for one stored number. A click trims the number and does nothing if it is
	  * null or blank. Otherwise it opens the dialer with a tel: URI, which shows the number
	  * without placing the call.
	  */
	 class Onclics implements View.OnClickListener{
			private String mobiles;
			public Onclics(String mobile){
				this.mobiles=mobile;
			}
			@Override
			public void onClick(View arg0) {
				String phone_number=mobiles;
				if (phone_number!=null) {
					phone_number=phone_number.trim();
				}
				if (phone_number==null||phone_number.equals("")) {
					
				}else{
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone_number));  
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
			
		}
	 /**
	  * Holds a row's views, so getView looks them up once per inflated view rather than on every
	  * bind.
	  */
	 class ViewHolder{
		 TextView tv_id,
		 tv_name,
		 tv_signState,
		 tv_mobile,
		 tv_IDNumber,
		 tv_amount,
		 tv_addTime,
		 tv_validTime,
		 tv_remark;
		 LinearLayout layout_eit;
		
		public ViewHolder(View v){
			tv_id=(TextView) v.findViewById(R.id.tv_id);
			tv_name=(TextView) v.findViewById(R.id.tv_name);
			tv_signState=(TextView) v.findViewById(R.id.tv_signState);
			tv_mobile=(TextView) v.findViewById(R.id.tv_mobile);
			tv_IDNumber=(TextView) v.findViewById(R.id.tv_IDNumber);
			tv_amount=(TextView) v.findViewById(R.id.tv_amount);
			tv_validTime=(TextView) v.findViewById(R.id.tv_validTime);
			tv_remark=(TextView) v.findViewById(R.id.tv_remark);
			tv_addTime=(TextView) v.findViewById(R.id.tv_addTime);
			layout_eit=(LinearLayout) v.findViewById(R.id.layout_edit);
			v.setTag(this);
		}
	}
}
