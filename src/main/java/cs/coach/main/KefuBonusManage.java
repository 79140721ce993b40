/*
 * Shows a coach's bonus details for one month at a time, grouped by bonus category in an
 * expandable list, and holds helpers for the coach's signature image. On creation the screen
 * starts at the previous month and computes a 26th-to-25th date window. It then fetches rows on a
 * worker thread and posts result codes to a main-thread handler, which rebuilds the group and
 * child lists and sets a fresh adapter. The previous and next buttons shift the shared month
 * calendar and fetch again. The signature helpers upload a Base64 JPEG drawn on a write pad, read
 * or download the saved image, and cache it under external storage, removing folders from earlier
 * years.
 */
package cs.coach.main;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.weibo.sdk.android.component.sso.tools.Base64;

import cs.coach.common.DialogListener;
import cs.coach.common.WritePadDialog;
import cs.coach.model.BonusApproval;
import cs.coach.model.BonusApprovalTime;
import cs.coach.model.CoachBonus;
import cs.coach.service.BonusApprovalService;
import cs.coach.service.CoachBonusNewService;
import cs.coach.service.CoachBonusService;
import cs.coach.service.WSUtil;
import cs.coach.util.CalendarUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class KefuBonusManage extends TopBaseActivity implements View.OnClickListener{

	/**
	 * Raw rows from the last fetch; the worker thread replaces this reference, and the handler
	 * splits it into groups and childs on GETDATA_TRUE.
	 */
	public List<CoachBonus> list = new ArrayList<CoachBonus>();
	public List<BonusApprovalTime> listBonus;
	public List<BonusApproval> listResult;
	
	/**
	 * One CoachBonus per group header; childs.get(i) holds the rows shown under groups.get(i), so
	 * both lists must stay the same length.
	 */
	private List<CoachBonus> groups = new ArrayList<CoachBonus>();
	private List<List<CoachBonus>> childs = new ArrayList<List<CoachBonus>>();
	
	private Button btn_lastmoth;
	private Button btn_nextmoth;
	private Button btn_ok,btn_no;
	private LinearLayout linear_okno;
	private LinearLayout layout_sign;
	
	private ImageView image_sign;
	private TextView tv_signTime;
	private Bitmap mSignBitmap;
	
	private ExpandableListView expandableListView;
	private GridView lv_listView;
	
	/**
	 * Calendar of the month on display; it is static, so every instance shares it, and onCreate
	 * resets it.
	 */
	public static Calendar mainC = null;
	public Calendar checKTime;//查看状态时间
	/**
	 * Result codes posted to the handler; only GETDATA_TRUE, GETDATA_FALSE and GETDATA_ERROR have
	 * cases, and every code, including GETDATA_CLOSE, reaches ShowWaitClose.
	 */
	public static final int  GETDATA_TRUE=2001;
	public static final int  GETDATA_FALSE=2002;
	public static final int  GETDATA_ERROR=2003;
	public static final int  INITVIEW_TRUE=2004;
	public static final int  GETDATAHZ_TRUE=2005;
	public static final int  GETDATAHZ_FALSE=2006;
	public static final int  GETAPPROVAL_SHOW=2007;
	public static final int  GETAPPROVAL_NONE=2008;
	public static final int  GETAPPROVAL_RESULT=2009;
	public static final int  GETAPPROVAL_RESULT_FAIL=2010;
	public static final int  GETAPPROVAL_FAIL=2011;
	public static final int  GETAPPROVAL_ALL=2012;
	public static final int  GETDATA_CLOSE=2013;
	
	public static final int  GET_HAVE_WAGES=3001;//是否已签名
	public static final int  GET_SIGN_TRUE=3002;//获取上传图片id
	public static final int  GET_SIGN_FALSE=3003;//获取上传图片false
	public static final int  GET_DOWNLOAD_TRUE=3004;//下载图片成功
	public static final int  UPDATE_SIGN_TRUE=3005;//更新图片成功
	public static final int  UPDATE_SIGN_FALSE=3006;//更新图片失败
	
	public String currentCoachId = "";
	
	public String startTime,endTime;
	public int checkMonth,checkDay,checkYear;
	public String value;
	public CalendarUtil cu;
	/**
	 * Chooses the call in Add: 1 updates the record identified by Bid, 2 adds a new one, and any
	 * other value leaves the result at "0" and posts GETAPPROVAL_RESULT_FAIL.
	 */
	private  int ApprovalResult;
	public int approvalState = -1;
	private int Bid;
	public BonusApprovalService appService = new BonusApprovalService();
	
	public int currentYear = 0;
	public int currentMonth = 0;
	private Dialog dialog;
	/**
	 * Relative path of the signature image, set by initView; connectNet appends it to the server
	 * path, and createFile type 2 places it under external storage.
	 */
	private String downUrl;

	private int type = 1;
    /**
     * Created with the activity on the main thread, so handleMessage runs on the UI thread and may
     * touch views that the worker threads cannot.
     */
    private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {

			switch (msg.what)
			{
				case GETDATA_TRUE:
					groups.clear();
					childs.clear();
					CoachBonus cb = new CoachBonus();
					// Replaces both fields with new lists built from list; the adapter reads the
					// fields on each call, so a new adapter is set right after.
					groups = cb.getCoachList(list);
					childs = cb.getChildList(list);
					expandableListView.setGroupIndicator(null);
					expandableListView.setDivider(null);
					expandableListView.setAdapter(new MyExpandableListView());
					break;
				case GETDATA_FALSE:
					// Empties both lists and sets an empty adapter so the previous month's rows
					// disappear; the toast shows only when no rows came back.
					groups.clear();
					childs.clear();
					expandableListView.setAdapter(new MyExpandableListView());
					if(list.size()<=0){
					  Toast("当前月份没有提成数据");
					}
					break;
				case GETDATA_ERROR:

					Toast("服务器忙，请稍候再试~");
					break;
			}
			// Runs for every message, so the wait dialog closes after the result code or after the
			// GETDATA_CLOSE sent at the end of each fetch.
			ShowWaitClose();
			super.handleMessage(msg);
		};
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kefu_bonus_manage,"奖金明细");
		
		 btn_lastmoth = (Button)findViewById(R.id.btn_lastmoth);
		 btn_nextmoth = (Button)findViewById(R.id.btn_nextmoth);
		 btn_lastmoth.setOnClickListener(this);
		 btn_nextmoth.setOnClickListener(this);
		 expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
		 cu = new CalendarUtil();
		 //获取当前时间
		 mainC = Calendar.getInstance();
		 // Starts one month back: a launch in March shows February, with title month (MONTH+1) =
		 // 2.
		 mainC.add(Calendar.MONTH, -1);
		 
		 CalendarUtil cu = new CalendarUtil();
		 String s = String.valueOf(cu.getMonth());
  		 String nowmonth = (new StringBuilder(s)).toString();
  		 currentYear = mainC.get(Calendar.YEAR);
		 currentMonth = mainC.get(Calendar.MONTH)+1;
		 SetText("奖金明细表("+mainC.get(Calendar.YEAR)+"年"+(mainC.get(Calendar.MONTH)+1)+"月份)");
		 currentCoachId = users.getCoachId();
		 //==========================
		 setDataTime();
		 checKTime = Calendar.getInstance(TimeZone
				.getTimeZone("GMT+08:00"));
    	 checkMonth=checKTime.get(Calendar.MONTH)+1;
    	 checkDay=checKTime.get(Calendar.DATE);
    	 checkYear=checKTime.get(Calendar.YEAR);
    	 //======================
    	 getDate("16", startTime, endTime, currentCoachId);//获取数据
	}
	/**
	 * Builds the window from the 26th of the month before mainC to the 25th of mainC's month. For
	 * February (MONTH=1) it gives "Y-1-26" to "Y-2-25". For January (MONTH=0) the start is
	 * "Y-0-26", which the lenient parser rolls back to December 26 of the prior year. Parsing and
	 * formatting again zero-pads both values. On any exception, the previous startTime and endTime
	 * stay in place.
	 */
	public void setDataTime(){
		try{
		         SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd");
	    	     String startData=mainC.get(Calendar.YEAR)+"-"+(mainC.get(Calendar.MONTH))+"-26";
	    	     String endData=mainC.get(Calendar.YEAR)+"-"+(mainC.get(Calendar.MONTH)+1)+"-25";
	    	     Date data1=sf.parse(startData);
	    	     Date data2=sf.parse(endData);
	    	     startTime=sf.format(data1);
	    	     endTime=sf.format(data2);
    	}catch(Exception e){
    		
    	}
	}

	/**
	 * Each button first moves mainC and refreshes startTime and endTime through setDataTime, then
	 * fetches with the new window.
	 */
	@Override
	public void onClick(View v) {		
		 switch (v.getId()) {
		 case R.id.btn_lastmoth:
		 		GetPreDate();
		 		getDate("16", startTime, endTime, currentCoachId);//获取数据
		 		break;
		 case R.id.btn_nextmoth:
		 		GetNextDate();
		 		getDate("16", startTime, endTime, currentCoachId);//获取数据
		 		break;
		 }
	}
	/*点击向前按钮 获取上一个月的数据  */    
	public void GetPreDate() {
			mainC.add(Calendar.MONTH, -1);
			currentMonth = mainC.get(Calendar.MONTH)+1;
			currentYear = mainC.get(Calendar.YEAR);
			SetText("奖金明细表("+mainC.get(Calendar.YEAR)+"年"+(mainC.get(Calendar.MONTH)+1)+"月份)");
			// Stepping back always leaves a later month to return to, so the next button is shown
			// again.
			if (btn_nextmoth.getVisibility() == View.GONE) {
				btn_nextmoth.setVisibility(View.VISIBLE);
			}
			setDataTime();
		}

	
	/*点击向后按钮 
	 * 获取当前月份的数据  */  
	public void GetNextDate() {
		mainC.add(Calendar.MONTH, 1);
		currentMonth = mainC.get(Calendar.MONTH)+1;
		currentYear = mainC.get(Calendar.YEAR);
		SetText("奖金明细表("+mainC.get(Calendar.YEAR)+"年"+(mainC.get(Calendar.MONTH)+1)+"月份)");
		if (btn_lastmoth.getVisibility() == View.GONE) { 
			btn_lastmoth.setVisibility(View.VISIBLE);
		}
		setDataTime();
       /*如果后一个月在系统当前月份内 就可以点相向下按钮 调出数据*/
		if(ThisDateIsBefore(mainC.getTime())){
			btn_nextmoth.setVisibility(View.VISIBLE);		
		}else{
			btn_nextmoth.setVisibility(View.GONE);
		}
	}
	/*向后判断是否在当卡日期前*/
	public boolean ThisDateIsBefore(Date date){
		boolean ll = false;
		String NowTime=cu.getNowTime("yyyy-MM-dd");    
        SimpleDateFormat sff = new SimpleDateFormat("yyyy-MM-dd");  
          try {  
              Date d2 = sff.parse(NowTime);  
              if (date.getTime() < d2.getTime()) { 
                  ll=true;
              }
          } catch (Exception e) { 
          }  
           return ll;
       }
	
    /*
     * 获取数据
     * 
     */
    public void getDate(final String areaCode,final String startTime,final String endTime,final String coachId){
    	ShowWaitOpen();
    	new Thread(){
        	 public void run() {
        		 try{
        			// The fetched lists are cleared first, with a null check, so stale rows never
        			// remain when a fetch fails.
        			if(list!=null&&list.size()>0){list.clear();}
        			if(listBonus!=null&&listBonus.size()>0){listBonus.clear();}
        			if(listResult!=null&&listResult.size()>0){listResult.clear();}
            		CoachBonusService cs = new CoachBonusService();
            		Object[] obj = cs.App_CoachBonus("16",startTime,endTime,coachId);
            		if(obj!=null){
            	       //数据
            	       list =(List<CoachBonus>) obj[1];
            	       handler.sendEmptyMessage(GETDATA_TRUE);
            		}else{
            		   handler.sendEmptyMessage(GETDATA_FALSE);	
            		}
        		 }catch (Exception e) {
        			 handler.sendEmptyMessage(GETDATA_ERROR);
				}
            	 handler.sendEmptyMessage(GETDATA_CLOSE);       
        	 }
         }.start();
    }
	//上传图片
	private void getData(final String imageStr){
		ShowWaitOpen();
		new Thread() {
			public void run() {
				try {
					CoachBonusNewService cs = new CoachBonusNewService();
					String json = cs.uploadCoachSign(users.getCoachId(),currentYear+"",
							currentMonth+"",users.getCoachName(), imageStr,0, "审核通过", "MX");
					if (json != null) {
						 value=json;
						 handler.sendEmptyMessage(GET_SIGN_TRUE);
					}else{
						value="0";
						handler.sendEmptyMessage(GET_SIGN_FALSE);
			    }
				} catch (Exception e) {
					 e.printStackTrace();
					 handler.sendEmptyMessage(GET_SIGN_FALSE);
			}
			}
		}.start();
	}
	//更新签名图片
	private void updateData(final String imageStr,final String Bid){
		ShowWaitOpen();
		new Thread() {
			public void run() {
				try {
					CoachBonusNewService cs = new CoachBonusNewService();
					String json = cs.updateCoachSign(users.getCoachId(),currentYear+"",
							currentMonth+"",users.getCoachName(), imageStr,Bid);
					if (json != null) {
						 value=json;
						 handler.sendEmptyMessage(GET_SIGN_TRUE);
					}else{
						value="0";
						handler.sendEmptyMessage(GET_SIGN_FALSE);
			    }
				} catch (Exception e) {
					 e.printStackTrace();
					 handler.sendEmptyMessage(GET_SIGN_FALSE);
			}
			}
		}.start();
	}
	/**
	 * Submits an approval with state 0 and an empty signature through Add.
	 */
	private View.OnClickListener appClick = new View.OnClickListener() {
		public void onClick(View arg0) {
			Add("审核通过", 0, "");
		}
	};	
	class MyExpandableListView extends BaseExpandableListAdapter {
		private boolean flag = false;
		@Override
		public int getGroupCount() {
			return groups.size();
		}
		@Override
		public int getChildrenCount(int groupPosition) {
			Log.d("smyhvae", "-->" + groupPosition);
			// Fails with IndexOutOfBoundsException if childs has no entry for a group position.
			return childs.get(groupPosition).size();
		}
		@Override
		public Object getGroup(int groupPosition) {
			return groups.get(groupPosition);
		}
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return childs.get(groupPosition).get(childPosition);
		}
		@Override
		public long getGroupId(int groupPosition) {
			// Ids are plain positions, reported as stable; they stay valid because a new adapter
			// is set whenever the lists change.
			return groupPosition;
		}
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}
		@Override
		public boolean hasStableIds() {
			return true;
		}
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
				ViewGroup parent) {
			// Inflates a row only when no recycled view is passed in, so every field below must be
			// set on each call.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.coach_bonus_item_one, null);
			}
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			TextView tv_price  = (TextView) convertView.findViewById(R.id.tv_price);
			ImageView image_flag = (ImageView) convertView.findViewById(R.id.image_flag); 
			CoachBonus cb = groups.get(groupPosition);
			// The flag icon is hidden for the two pass-rate bonus categories and shown for all
			// others; both branches set visibility because rows are recycled.
			if("合格率奖金".equals(cb.getStuRemark())||"合格人数奖金".equals(cb.getStuRemark())){
				image_flag.setVisibility(View.GONE);
			}else{
				image_flag.setVisibility(View.VISIBLE);
			}
			tv_name.setText(groups.get(groupPosition).getStuRemark());
			tv_price.setText("("+groups.get(groupPosition).getPriceJX()+"元)");
			return convertView;
		}
		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			 if (convertView == null) {
				 convertView = getLayoutInflater().inflate(R.layout.coach_bonus_item_two, null);
			 }
			 TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			 TextView tv_car = (TextView) convertView.findViewById(R.id.tv_car);
			 TextView tv_class = (TextView) convertView.findViewById(R.id.tv_class);
			 TextView tv_bmf = (TextView) convertView.findViewById(R.id.tv_bmf);
			 TextView tv_jtrq = (TextView) convertView.findViewById(R.id.tv_jtrq);
			 TextView tv_jjlb = (TextView) convertView.findViewById(R.id.tv_jjlb);
			 TextView tv_ksdd  = (TextView) convertView.findViewById(R.id.tv_ksdd);
             TextView tv_jxj     = (TextView) convertView.findViewById(R.id.tv_jxj);
             TextView tv_fwj  = (TextView) convertView.findViewById(R.id.tv_fwj);			
			 CoachBonus cb = childs.get(groupPosition).get(childPosition);
			 tv_name.setText(cb.getStuName());
			 tv_car.setText(cb.getCarType());
			 tv_class.setText(cb.getClassName());
			 tv_bmf.setText("报名费："+cb.getBMPrice());
			 tv_jtrq.setText("提计日期："+cb.getBillDate());
			 tv_jjlb.setText("资金类别："+cb.getStuRemark());
			 tv_jxj.setText("绩效奖："+ cb.getPriceJX());
			 tv_fwj.setText("服务奖："+ cb.getPriceFW());
			 // Teaching-bonus rows show the exam site and the service bonus. Other rows reuse the
			 // same field for the discount amount and hide the service bonus. Visibility is set in
			 // both branches because recycled views keep their last state.
			 if("教学奖金".equals(cb.getType())){
				 tv_ksdd.setText("考试地点："+ cb.getTestSite());
				 tv_fwj.setVisibility(View.VISIBLE);
			 }else{
				 tv_ksdd.setText("优惠金额："+ cb.getYHPrice());
				 tv_fwj.setVisibility(View.GONE);
			 }
			 return convertView;
		}
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		}

	/**
	 * 新增
	 * @param desc
	 * @param state
	 */
 	public void Add(final String desc,final int state,final String signature){
 	   new Thread(){
 		   public void run() {
				String result = "0";
				if(ApprovalResult==1){
					result = appService.UpdateBonusApproval(Bid,currentCoachId,currentMonth,state,desc,"MX",currentYear+"",signature);
				}
				if(ApprovalResult==2){
					result = appService.AddBonusApproval(currentCoachId,currentMonth,state,desc,"MX",currentYear+"",signature);
				}
				if(Integer.valueOf(result)>0){
	                  handler.sendEmptyMessage(GETAPPROVAL_RESULT);
				}else{
					  handler.sendEmptyMessage(GETAPPROVAL_RESULT_FAIL);
				}
				handler.sendEmptyMessage(GETDATA_CLOSE);
				};
			}.start();
    }

	// 弹出写字板
	private void dialog() {
		WritePadDialog writeTabletDialog = new WritePadDialog(
				KefuBonusManage.this, new DialogListener() {
					@Override
					public void refreshActivity(Object object) {
						mSignBitmap = (Bitmap) object;
						String imageStr = imageToString(mSignBitmap);// 二进制
						getData(imageStr);// 上传
					}
				});
		writeTabletDialog.show();
	}
	
	/**
	 * Downloads the image at server path plus downUrl, decodes it, and saves it locally with
	 * createFile type 2. Malformed-URL and IO errors are caught inside, so GET_DOWNLOAD_TRUE is
	 * posted after both success and failure.
	 */
	private Runnable connectNet = new Runnable() {
    	
        public void run() {
            try { 
            	final String testUrl = WSUtil.selfServerPath + "/" + downUrl;
                Bitmap image = null;
                try {
                    URL imgUrl = new URL(testUrl); 
                    HttpURLConnection urlConn = (HttpURLConnection) imgUrl.openConnection();
                    InputStream is = null;
                    try {
                    urlConn.setDoInput(true);
                    // The read timeout is 5000 ms; no connect timeout is set.
                    urlConn.setReadTimeout(5000);
                    urlConn.connect();
                    is = urlConn.getInputStream();
                    image = BitmapFactory.decodeStream(is); 
                    createFile(image,2);
                    } finally {
                        try {
                            if (is != null) {
                                is.close();
                            }
                        } finally {
                            urlConn.disconnect();
                        }
                    }
                } catch (MalformedURLException e) {
                    System.out.println("[getNetWorkBitmap->]"+"MalformedURLException");
                    e.printStackTrace();
                } catch (IOException e) {
                    System.out.println("[getNetWorkBitmap->]"+"IOException");
                    e.printStackTrace();
                } 
                
                handler.sendEmptyMessage(GET_DOWNLOAD_TRUE);
            } catch (Exception e) { 
				Toast("无法链接网络！");
                e.printStackTrace();
            }
        }
    };
	//下载图片 
	public Bitmap getLoacalBitmap(String url) {
		Bitmap bitmap = null;
		try {
			// 本地有则从SD卡读取，否则从服务器下载
			File file = new File(url);
			if (file.exists()) {
				FileInputStream fis = new FileInputStream(url);
				try {
					bitmap = BitmapFactory.decodeStream(fis);
				} finally {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}else{
				new Thread(connectNet).start();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
    /**
     * 0 hides both rows, 1 shows only the approve/reject row, and any other value shows only the
     * signature row.
     */
    private void changeButton(int type){
    	if(type==0){
        	linear_okno.setVisibility(View.GONE);
        	layout_sign.setVisibility(View.GONE);
    	}else if(type==1){
        	linear_okno.setVisibility(View.VISIBLE);
        	layout_sign.setVisibility(View.GONE);
    	}else{
        	linear_okno.setVisibility(View.GONE);
        	layout_sign.setVisibility(View.VISIBLE);
    	}
    }
    private void initToast(String message){
    	Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
    	toast.setGravity(Gravity.CENTER, 0, 0);
    	toast.setDuration(Toast.LENGTH_LONG);
    	// The cast to LinearLayout depends on the platform's default toast layout.
    	LinearLayout layout = (LinearLayout) toast.getView();
    	layout.setBackgroundColor(Color.parseColor("#4F4F4F"));
    	TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
    	v.setTextColor(Color.WHITE);
    	v.setTextSize(16);
    	toast.show();	

    }
	
	/**
	 * signTime is expected as yyyy-MM-dd and is shown again in the year-month-day form with
	 * Chinese unit characters.
	 */
	private void initView(CoachBonus cs){
	   String url = cs.getSignUrl();
	   downUrl = cs.getSignUrl();
	   String signTime= cs.getSignTime();
	   url = Environment.getExternalStorageDirectory() + File.separator + "/" + url;
	   Bitmap bitmap = getLoacalBitmap(url);
	   image_sign.setImageBitmap(bitmap);
	   SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	   Date date = null;
	   try {
		   date =sdf.parse(signTime);
	   } catch (ParseException e) {
	      e.printStackTrace();
	   }
	   SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
	   String timeStr = sdf2.format(date);
	   tv_signTime.setText("签名时间:"+timeStr);
	}
	
	/**
	 * Type 1 writes a new file named coachId_timestamp.jpg into the month folder. Type 2 writes to
	 * downUrl under external storage. The returned path is null for any other type.
	 */
	private String createFile(Bitmap bitmap,int type){
		 String _path = null;//文件location
		 ByteArrayOutputStream baos = null;
		 try {     
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
	        String timeStr = sdf.format(new Date());
	        String year =currentYear+"";
	        // The yyyyMMddHHmmss timestamp always has more than four characters, so year becomes
	        // the current calendar year.
	        if(timeStr.length()>4){
	           year = timeStr.substring(0,4);
	        }
	        //设置保存文件夹
	        String all_dir = Environment.getExternalStorageDirectory() + File.separator + "/"+"coachSign";
	        /* 这里配置签名文件夹 */
	        String sign_dir=all_dir+"/"+currentYear+currentMonth;
	        File dir = new File(sign_dir);
	        if(!dir.exists()){
		        dir.mkdirs();
	        }
	        // 删除往年的签名文件夹
	        File checkFile = new File(all_dir);
	        File[] fa = checkFile.listFiles();
	        // Each entry's name is cut to four characters and parsed as a year, and entries from
	        // earlier years are deleted recursively.
	        for(int i=0;i < fa.length;i++) {
	        	File fs = fa[i];
	        	String nameStr =  fs.getName();
			    if(nameStr.length()>4){
			    	nameStr = nameStr.substring(0,4);
				}
				if(Integer.parseInt(nameStr)<Integer.parseInt(year)){
				  deleteDir(fs);
				}
		    }
	        
	        if(type==1){
			    _path = sign_dir+"/"+users.getCoachId()+"_"+timeStr+".jpg";//文件location以及文件名
	        }
	        if(type==2){
			   _path = Environment.getExternalStorageDirectory() + File.separator + downUrl;//文件location以及文件名	
	        }
			baos = new ByteArrayOutputStream();
			// Quality 100 keeps the saved JPEG as close to the bitmap as JPEG allows.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos); 
			byte[] photoBytes = baos.toByteArray();
			if(photoBytes != null){ 
			   FileOutputStream fos = new FileOutputStream(new File(_path));
			   try {
				   fos.write(photoBytes);
			   } finally {
				   fos.close();
			   }
			}

		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(baos!=null){
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return _path;
	}
	/**
	 * Deletes depth-first, because File.delete removes a directory only when it is already empty.
	 */
	private static void deleteDir(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				deleteDir(c);
			}
		}
		f.delete();
	}
	/**
	 * Compresses to a JPEG at quality 100 and Base64-encodes the bytes into the string that the
	 * upload calls send.
	 */
	private String imageToString(Bitmap bitmap) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
		byte[] imagebyte = outputStream.toByteArray();
		String imageStr = Base64.encode(imagebyte);

		return imageStr;
	}
}
