/*
 * Searches theory exam scores by student name and shows them grouped per student in an expandable
 * list. The search button calls GetData. On a background thread, GetData picks an organ id from
 * the logged-in user's role, queries MyStudentService, and copies the rows into list and their ID
 * numbers into idlist. The hanler Handler then, on the UI thread, dedupes idlist into list2 and
 * has StudentInfo build groups and childs from list and list2. MyExpandableListView reads groups
 * and childs by position.
 */
package cs.coach.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cs.coach.model.StudentInfo;
import cs.coach.service.MyStudentService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

//客服理论成绩查询
public class Kefu_StuExamScore extends TopBaseActivity {
	private Button btn_search;
	private LinearLayout layout_none,layout_top;
	private ExpandableListView expandableListView;
	private EditText et_name;
	/**
	 * Filled by the worker thread and read by the handler; GetData clears list, list2 and idlist
	 * at the start of every fetch.
	 */
	public List<StudentInfo> list=new ArrayList<StudentInfo>();
	private List<String> idlist,list2;
	private HashSet<String> hs;
	/**
	 * Both are replaced as a whole on each successful search. childs is kept index-aligned with
	 * groups, so group i's scores are childs.get(i).
	 */
	public List<StudentInfo> groups = new ArrayList<StudentInfo>();// 组列表
	public List<List<StudentInfo>> childs = new ArrayList<List<StudentInfo>>();// 子项列表
	private StudentQuery.AppAdapter mAdapter;
	public static final int GETDATA_TRUE = 101;
	public static final int GETDATA_FALSE = 201;
	public static final int GETDATA_ERROR = 301;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
	       setContentView(R.layout.kefu__stu_examscore,"理论成绩查询");
	       layout_none=(LinearLayout)findViewById(R.id.layout_kfscore_none);
	       layout_top=(LinearLayout)findViewById(R.id.layout_kfscore_top);
	       expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
	       list=new ArrayList<StudentInfo>();
	       idlist=new ArrayList<String>();
	       groups = new ArrayList<StudentInfo>();// 组列表
	       childs = new ArrayList<List<StudentInfo>>();// 子项列表
	       list2=new ArrayList<String>();
	       context=this;
	       et_name=(EditText)findViewById(R.id.et_kfscore_name);
	       btn_search=(Button)findViewById(R.id.btn_kfscore_search);
	       btn_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// This only catches failures while starting the thread; errors inside the
					// worker arrive as GETDATA_ERROR.
					try {
						GetData();
					} catch (Exception e) {
						Toast.makeText(context, "请重新操作!",
								Toast.LENGTH_LONG).show();
					}
			}
	    	   
       });
	}
	public void GetData(){
		ShowWaitOpen();
		new Thread(){
			public void run() {
				try {
					MyStudentService ms=new MyStudentService();
					String organid="";
					// Role "52" sends the organ, role "1" sends the coach id, and any other role
					// sends an empty organid.
					if(MainFragmentActivityNew.users.getRole().equals("52")){
						organid=MainFragmentActivityNew.users.getOrgan();
					}else if(MainFragmentActivityNew.users.getRole().equals("1")){
						organid=MainFragmentActivityNew.users.getCoachId();
					}
					Object[] obj = ms.Get_Kefu_StuScore(MainFragmentActivityNew.users.getRole(),organid,et_name.getText().toString());
					list.clear();
					list2.clear();
					idlist.clear();
					if (obj != null) {
						// obj[0] is the row count. Zero or less gives GETDATA_FALSE even when a
						// list is present.
						int count=(Integer)obj[0];
						if(count>0){
							List<StudentInfo> mlist=(List<StudentInfo>)obj[1];
							for(StudentInfo stu : mlist){
								list.add(stu);
								idlist.add(stu.getIDNumber());
							}
							hanler.sendEmptyMessage(GETDATA_TRUE);
						}
						else{
							hanler.sendEmptyMessage(GETDATA_FALSE);
						}
																		
					}else{
						hanler.sendEmptyMessage(GETDATA_FALSE);
					}
				} catch (Exception e) {
					hanler.sendEmptyMessage(GETDATA_ERROR);
				}
			}
		}.start();
	}
	Handler hanler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case GETDATA_TRUE:
					layout_top.setVisibility(LinearLayout.VISIBLE);
					layout_none.setVisibility(LinearLayout.GONE);
					// The HashSet drops repeated ID numbers. Example: idlist [A, B, A] puts A and
					// B once each into list2. HashSet iteration order is not defined, so list2's
					// order can differ from the service's.
					hs=new HashSet<String>(idlist);
					Iterator it=hs.iterator();
					while(it.hasNext()){
						String str=(String)it.next();
						list2.add(str);
					}
					// u only serves to call GetOneItem and GetTwoItem, which build groups and
					// childs from list and list2.
					StudentInfo u= new StudentInfo();
				    groups.clear();                                                                   
				    childs.clear();												
				    groups = u.GetOneItem(list,list2);
				    childs = u.GetTwoItem(list,list2);
					expandableListView.setGroupIndicator(null);
					expandableListView.setDivider(null);
					// A new adapter is set on each success, so the view rebinds to the new groups
					// and childs.
					expandableListView.setAdapter(new MyExpandableListView());
					
					break;
				case GETDATA_FALSE:
					layout_none.setVisibility(LinearLayout.VISIBLE);
					layout_top.setVisibility(LinearLayout.GONE);
					break;
				// An error is shown the same way as an empty result.
				case GETDATA_ERROR:
					layout_none.setVisibility(LinearLayout.VISIBLE);
					layout_top.setVisibility(LinearLayout.GONE);
					break;
		
			}
			super.handleMessage(msg);
			ShowWaitClose();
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
			Log.d("devuser", "-->" + groupPosition);
			// Indexes childs with the group position, which relies on childs being aligned with
			// groups.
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
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
				if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.kf_manage_one,null);
			}
			

			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			final ImageView view = (ImageView) convertView.findViewById(R.id.image_group);
			TextView tv_idnumber = (TextView) convertView.findViewById(R.id.tv_idnumber);
			tv_name.setText(groups.get(groupPosition).getStuName());
			// Masks the ID number. A 15-character number keeps chars 0-5 and 12-14 with six stars
			// between. A longer one keeps chars 0-5 and from 14 on with eight stars, so an
			// 18-character number shows its first 6 and last 4. A shorter one is shown unmasked.
			if(groups.get(groupPosition).getIDNumber().length()==15){
				tv_idnumber.setText(groups.get(groupPosition).getIDNumber().substring(0,6)+"******"+groups.get(groupPosition).getIDNumber().substring(12));
			}
			else if(groups.get(groupPosition).getIDNumber().length()<15){
				tv_idnumber.setText(groups.get(groupPosition).getIDNumber());
			}else{
				tv_idnumber.setText(groups.get(groupPosition).getIDNumber().substring(0,6)+"********"+groups.get(groupPosition).getIDNumber().substring(14));
			}
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.kf_manage_two,
							null);
				}
				
			
			TextView tv_subject=(TextView)convertView.findViewById(R.id.tv_subject);
			TextView tv_score=(TextView)convertView.findViewById(R.id.tv_score);
			TextView tv_date=(TextView)convertView.findViewById(R.id.tv_date);
			TextView tv_id=(TextView)convertView.findViewById(R.id.tv_ID);
			
				// Fills subject, score with "分" appended, and add date from the child StudentInfo.
				tv_subject.setText(childs.get(groupPosition).get(childPosition)
						.getSubjcet());
				tv_score.setText(childs.get(groupPosition).get(childPosition)
						.getScore()+"分");
				tv_date.setText(childs.get(groupPosition).get(childPosition)
						.getAdddate());
				// One-based index within the group: child 0 shows "1".
				tv_id.setText(childPosition+1+"");
		
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {

			// Score rows cannot be selected.
			return false;
		}

	}

}
