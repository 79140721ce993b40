/*
 * Wraps a set of repair-scheduling web endpoints behind plain Java calls. Each method builds a
 * list of name/value pairs that starts with the inherited KEY, takes its endpoint URL from a fresh
 * WSUtil, sends the pairs through WebService.GetResponse and parses the reply text with org.json.
 * Read methods turn a JSON array into a list of RepairModel beans or strings. Write methods return
 * either an integer state field or a msg string. No state is kept between calls, so the methods
 * can be called in any order, and any JSON parsing failure propagates out through throws
 * Exception.
 */
package cs.coach.service;

import cs.coach.model.RepairModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

/**
 * Declares no fields of its own and reads only KEY from the base class, so one instance can serve
 * any number of calls in any order.
 */
public class RepairService extends BaseService {

	public RepairService() {
		super();
	}

	// 获取维修调度1
	public List<RepairModel> Get_RepairTimer_Data() throws Exception {
		// The key pair comes first in every request built in this class; this read sends nothing
		// else.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));

		// A WSUtil instance is created on each call only to obtain the endpoint URL string;
		// nothing else is taken from it.
		String url = new WSUtil().Get_RepairTimer_Data();
		String resule = WebService.GetResponse(url, params);

		// A null or empty reply gives null rather than an empty list, so callers must null-check.
		// A reply of "[]" gives an empty list instead.
		List<RepairModel> list = null;
		if (resule == null || resule.equals("")) {
			list = null;
		} else {
			list = new ArrayList<RepairModel>();
			JSONArray ajson;
			// The reply must be JSON array text. An object or malformed text makes the JSONArray
			// constructor throw, and the exception reaches the caller.
			ajson = new JSONArray(resule);

			for (int i = 0; i < ajson.length(); i++) {
				RepairModel bean = new RepairModel();
				JSONObject obj = ajson.getJSONObject(i);
				// Each element must carry Team, TeamAdres and time1 through time7. A missing key
				// makes getString throw, which aborts the whole call and discards the beans
				// already built.
				bean.setTeam(obj.getString("Team"));
				bean.setTeamAdres(obj.getString("TeamAdres"));
				bean.setTime1(obj.getString("time1"));
				bean.setTime2(obj.getString("time2"));
				bean.setTime3(obj.getString("time3"));
				bean.setTime4(obj.getString("time4"));
				bean.setTime5(obj.getString("time5"));
				bean.setTime6(obj.getString("time6"));
				bean.setTime7(obj.getString("time7"));
				list.add(bean);
			}
		}
		return list;
	}

	// 添加维修排班表2
	public int put_RepairPaiBan_Data(int id, String RepairModel, String Team,
			String TeamAdres, String RepairDate, String time1, String time2,
			String time3, String time4, String time5, String time6, String time7)
			throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("key", KEY));
		// Concatenating with the empty string gives the int's decimal text, so an id of 12 is sent
		// as "12".
		params.add(new BasicNameValuePair("Id", "" + id));
		// Inside this method the String parameter RepairModel hides the imported class name; its
		// value is sent as given.
		params.add(new BasicNameValuePair("RepairModel", RepairModel));
		params.add(new BasicNameValuePair("Team", Team));
		params.add(new BasicNameValuePair("TeamAdres", TeamAdres));
		params.add(new BasicNameValuePair("RepairDate", RepairDate));
		params.add(new BasicNameValuePair("time1", time1));
		params.add(new BasicNameValuePair("time2", time2));
		params.add(new BasicNameValuePair("time3", time3));
		params.add(new BasicNameValuePair("time4", time4));
		params.add(new BasicNameValuePair("time5", time5));
		params.add(new BasicNameValuePair("time6", time6));
		params.add(new BasicNameValuePair("time7", time7));

		int we = 0;
		String url = new WSUtil().put_RepairPaiBan_Data();
		String resule = WebService.GetResponse(url, params);

		// A null or empty reply returns 0, the same value a server state of 0 produces, so callers
		// cannot tell the two apart from the result.
		if (resule == null || resule.equals("")) {
			we = 0;
		} else {
			// The reply here is parsed as a single JSON object, not an array, and its integer
			// state field is returned unchanged.
			JSONObject obj = new JSONObject(resule);
			int tag = obj.getInt("state");
			we = tag;
		}
		return we;
	}

	// 获取当天维修排班信息3
	public List<RepairModel> Get_RepairPaiBan_Data(String Team,
			String RepairDate) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		// Team and date are passed through as given; no date formatting happens here.
		params.add(new BasicNameValuePair("Team", Team));
		params.add(new BasicNameValuePair("RepairDate", RepairDate));

		String url = new WSUtil().Get_RepairPaiBan_Data();
		String resule = WebService.GetResponse(url, params);

		List<RepairModel> list = null;
		if (resule == null || resule.equals("")) {
			list = null;
		} else {
			list = new ArrayList<RepairModel>();
			JSONArray ajson;
			ajson = new JSONArray(resule);

			for (int i = 0; i < ajson.length(); i++) {
				RepairModel bean = new RepairModel();
				JSONObject obj = ajson.getJSONObject(i);
				// This reads the lowercase id plus per-slot counts. Team is not set on these
				// beans, unlike in Get_RepairTimer_Data.
				bean.setId(obj.getInt("id"));
				bean.setTeamAdres(obj.getString("TeamAdres"));
				// org.json getInt also converts numeric strings such as "3" to 3; a non-numeric
				// value or a missing key throws JSONException.
				bean.setTime1count(obj.getInt("time1count"));
				bean.setTime2count(obj.getInt("time2count"));
				bean.setTime3count(obj.getInt("time3count"));
				bean.setTime4count(obj.getInt("time4count"));
				bean.setTime5count(obj.getInt("time5count"));
				bean.setTime6count(obj.getInt("time6count"));
				bean.setTime7count(obj.getInt("time7count"));
				bean.setTime1(obj.getString("time1"));
				bean.setTime2(obj.getString("time2"));
				bean.setTime3(obj.getString("time3"));
				bean.setTime4(obj.getString("time4"));
				bean.setTime5(obj.getString("time5"));
				bean.setTime6(obj.getString("time6"));
				bean.setTime7(obj.getString("time7"));
				list.add(bean);
			}
		}
		return list;
	}

	// 添加维修预约4
	public int put_RepairOrder_Data(int PaiBanId, String Team,
			String RepairAdres, String RepairDate, String RepairTime,
			String CoachId, String CoachName, String CarNo) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("key", KEY));
		// PaiBanId is sent as decimal text, together with the team, address, date, time and coach
		// details that follow.
		params.add(new BasicNameValuePair("PaiBanId", "" + PaiBanId));
		params.add(new BasicNameValuePair("Team", Team));
		params.add(new BasicNameValuePair("RepairAdres", RepairAdres));
		params.add(new BasicNameValuePair("RepairDate", RepairDate));
		params.add(new BasicNameValuePair("RepairTime", RepairTime));
		params.add(new BasicNameValuePair("CoachId", CoachId));
		params.add(new BasicNameValuePair("CoachName", CoachName));
		params.add(new BasicNameValuePair("CarNo", CarNo));

		int we = 0;
		String url = new WSUtil().put_RepairOrder_Data();
		String resule = WebService.GetResponse(url, params);

		if (resule == null || resule.equals("")) {
			we = 0;
		} else {
			// As in put_RepairPaiBan_Data, the reply is one JSON object whose state integer is
			// returned; 0 is also the result for a null or empty reply.
			JSONObject obj = new JSONObject(resule);
			int tag = obj.getInt("state");
			we = tag;
		}
		return we;
	}

	// 获取教练车辆信息5
	public List<String> Get_RepairCarNo_Data(String CoachId) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("CoachId", CoachId));

		String url = new WSUtil().Get_RepairCarNo_Data();
		String resule = WebService.GetResponse(url, params);

		List<String> list = null;
		if (resule == null || resule.equals("")) {
			list = null;
		} else {
			list = new ArrayList<String>();
			JSONArray ajson;
			ajson = new JSONArray(resule);

			for (int i = 0; i < ajson.length(); i++) {
				JSONObject obj = ajson.getJSONObject(i);
				// Only the CarNo of each element is kept, in reply order. Duplicate car numbers in
				// the reply stay duplicated in the list.
				String s_name = obj.getString("CarNo");
				list.add(s_name);
			}
		}
		return list;
	}

	// 教练预约时判断是否可预约6
	public int Check_RepairPaiBan_Data(int Id, String time1, String time2,
			String time3, String time4, String time5, String time6, String time7)
			throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("key", KEY));
		// Sends the schedule Id as decimal text along with the seven slot values to be checked.
		params.add(new BasicNameValuePair("Id", "" + Id));
		params.add(new BasicNameValuePair("time1", time1));
		params.add(new BasicNameValuePair("time2", time2));
		params.add(new BasicNameValuePair("time3", time3));
		params.add(new BasicNameValuePair("time4", time4));
		params.add(new BasicNameValuePair("time5", time5));
		params.add(new BasicNameValuePair("time6", time6));
		params.add(new BasicNameValuePair("time7", time7));

		int we = 0;
		String url = new WSUtil().Check_RepairPaiBan_Data();
		String resule = WebService.GetResponse(url, params);

		if (resule == null || resule.equals("")) {
			we = 0;
		} else {
			JSONArray ajson;
			ajson = new JSONArray(resule);
			// Only the first array element is read and any further elements are ignored. An empty
			// array makes getJSONObject(0) throw a JSONException instead of yielding 0.
			JSONObject obj = ajson.getJSONObject(0);
			int tag = obj.getInt("state");
			we = tag;
		}
		return we;
	}

	// 维修评价7
	public int put_RepairEvaluation_Data(int OrderId, String CoachId,
			String CoachName, String EvaTeam, String TeamAllScore,
			double TeamScore, String JdyId, String JdyAllScore,
			double JdyScore, String ZjyId, String ZjyAllScore, double ZjyScore,
			String Reamrk) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("OrderId", "" + OrderId));
		params.add(new BasicNameValuePair("CoachId", CoachId));
		params.add(new BasicNameValuePair("CoachName", CoachName));
		params.add(new BasicNameValuePair("EvaTeam", EvaTeam));
		params.add(new BasicNameValuePair("TeamAllScore", TeamAllScore));
		// Double scores use Java's default double-to-text form, so 4.5 is sent as "4.5" and 5 as
		// "5.0", always with a decimal point.
		params.add(new BasicNameValuePair("TeamScore", "" + TeamScore));

		params.add(new BasicNameValuePair("JdyId", JdyId));
		params.add(new BasicNameValuePair("JdyAllScore", JdyAllScore));
		params.add(new BasicNameValuePair("JdyScore", "" + JdyScore));

		params.add(new BasicNameValuePair("ZjyId", ZjyId));
		params.add(new BasicNameValuePair("ZjyAllScore", ZjyAllScore));
		params.add(new BasicNameValuePair("ZjyScore", "" + ZjyScore));
		// The request key is the literal Reamrk, which differs from the Remark key sent by
		// Evaluate_Repair_Data; renaming either one changes what the server receives.
		params.add(new BasicNameValuePair("Reamrk", Reamrk));

		int we = 0;
		String url = new WSUtil().put_RepairEvaluation_Data();
		String resule = WebService.GetResponse(url, params);

		if (resule == null || resule.equals("")) {
			we = 0;
		} else {
			// The reply is a single JSON object; its state integer is returned, or 0 when the
			// reply was null or empty.
			JSONObject obj = new JSONObject(resule);
			int tag = obj.getInt("state");
			we = tag;
		}
		return we;
	}

	// 获取维修班组 8 9
		public List<RepairModel> Get_RepairTimer_Team(String onlyteam) throws Exception {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("key", KEY));

			// Uses the same endpoint and the same key-only request as Get_RepairTimer_Data; only
			// the parsing below differs.
			String url = new WSUtil().Get_RepairTimer_Data();
			String resule = WebService.GetResponse(url, params);

			List<RepairModel> list = null;
			if (resule == null || resule.equals("")) {
				list = null;
			} else {
				list = new ArrayList<RepairModel>();
				JSONArray ajson;
				ajson =  new JSONArray(resule);
				
				for (int i = 0; i < ajson.length(); i++) {
					RepairModel bean = new RepairModel();
					JSONObject obj = ajson.getJSONObject(i);
					// onlyteam must not be null because equals is called on it. With exactly
					// "yes", only Team is read, so elements without leader or member fields still
					// parse. Any other value, including "Yes", takes the full branch, which throws
					// if any listed key is absent.
					if(onlyteam.equals("yes")){
						bean.setTeam(obj.getString("Team"));
					}else{
						bean.setTeam(obj.getString("Team"));
						bean.setTeamAdres(obj.getString("TeamAdres"));		
						bean.setLeaderName(obj.getString("LeaderName"));
						bean.setLeaderId(obj.getString("LeaderId"));
						// Scores and counts go through getDouble and getInt, which accept either
						// JSON numbers or numeric strings.
						bean.setLeaderScore(obj.getDouble("LeaderScore"));
						bean.setLeaderScoreTime(obj.getInt("LeaderScoreTime"));
						bean.setLeaderHeadUrl(obj.getString("LeaderHeadUrl"));	
						bean.setMembername(obj.getString("MemberName"));
						bean.setMemberId(obj.getString("MemberId"));
						bean.setMemberScore(obj.getDouble("MemberScore"));
						bean.setMemberScoreTime(obj.getInt("MemberScoreTime"));
						bean.setMemberHeadUrl(obj.getString("MemberHeadUrl"));	
						bean.setTeamBackCount(obj.getDouble("TeamBackCount"));
						bean.setAllCount(obj.getDouble("AllCount"));			
						bean.setTeamBack(obj.getDouble("TeamBack"));	
					}				
					list.add(bean);
				}
			}
			return list;
		}

		//未预约班组  10
		public List<RepairModel> Get_RepairTime_nobook(String Team, String RepairDate) throws Exception {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("key", KEY));
			params.add(new BasicNameValuePair("Team", Team));
			params.add(new BasicNameValuePair("RepairDate", RepairDate));
			
			String url = new WSUtil().Get_RepairTime_nobook();
			String resule = WebService.GetResponse(url, params);
			
			List<RepairModel> list = null;
			if (resule == null || resule.equals("")) {
				list = null;
			} else {
				list = new ArrayList<RepairModel>();
				JSONArray ajson;
				ajson =  new JSONArray(resule);
				
				for (int i = 0; i < ajson.length(); i++) {
					RepairModel bean = new RepairModel();
					JSONObject obj = ajson.getJSONObject(i);
					// Fills the same id, slot count and time fields as Get_RepairPaiBan_Data, plus
					// Team, RepairDate and RepairModel, so each element must carry all of them.
					bean.setId(obj.getInt("id"));	
					bean.setTeam(obj.getString("Team"));
					bean.setTeamAdres(obj.getString("TeamAdres"));		
					bean.setRepairDate(obj.getString("RepairDate"));
					bean.setRepairModel(obj.getString("RepairModel"));
					bean.setTime1count( obj.getInt("time1count"));
					bean.setTime2count( obj.getInt("time2count"));
					bean.setTime3count( obj.getInt("time3count"));
					bean.setTime4count( obj.getInt("time4count"));
					bean.setTime5count( obj.getInt("time5count"));
					bean.setTime6count( obj.getInt("time6count"));
					bean.setTime7count( obj.getInt("time7count"));	
					bean.setTime1(obj.getString("time1"));
					bean.setTime2(obj.getString("time2"));
					bean.setTime3(obj.getString("time3"));
					bean.setTime4(obj.getString("time4"));
					bean.setTime5(obj.getString("time5"));
					bean.setTime6(obj.getString("time6"));
					bean.setTime7(obj.getString("time7"));
					list.add(bean);
				}
			}
			return list;
		}
		
		//维修验证车号  11
		public List<RepairModel> Check_carno(String CarNo) throws Exception {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("key", KEY));
			params.add(new BasicNameValuePair("CarNo", CarNo));
			
			String url = new WSUtil().Check_carno();
			String resule = WebService.GetResponse(url, params);
			
			List<RepairModel> list = null;
			if (resule == null || resule.equals("")) {
				list = null;
			} else {
				list = new ArrayList<RepairModel>();
				JSONArray ajson;
				ajson =   new JSONArray(resule);	
				for (int i = 0; i < ajson.length(); i++) {
					RepairModel bean = new RepairModel();	
					// Only OragnName is copied, so each bean in the list has just that one field
					// set. The list length equals the reply array length.
					bean.setOragnName( ajson.getJSONObject(i).getString("OragnName"));
					list.add(bean);
				}
			}
			return list;
		}
		
		//获取维修预约维修地址   12
		public List<String> Get_RepairAdres_Data(String CoachId) throws Exception {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("key", KEY));
			params.add(new BasicNameValuePair("CoachId", CoachId));
			
			String url = new WSUtil().Get_RepairAdres_Data();
			String resule = WebService.GetResponse(url, params);
			
			List<String> list = null;
			if (resule == null || resule.equals("")) {
				list = null;
			} else {
				list = new ArrayList<String>();
				JSONArray ajson;
				ajson = new JSONArray(resule);
				for (int i = 0; i < ajson.length(); i++) {
					String bean;
					// Each element contributes its RepairAdres string, kept in reply order.
					bean = ajson.getJSONObject(i).getString("RepairAdres");
					list.add(bean);
				}
			}
			return list;
		}
		
		// 获取修车中心维修排班表  13
		public List<RepairModel> Get_RepairSchedule_Data(String RepairDate,String RepairAdres) throws Exception {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("key", KEY));
			params.add(new BasicNameValuePair("RepairDate", RepairDate));
		    params.add(new BasicNameValuePair("RepairAdres", RepairAdres));
			
			String url = new WSUtil().Get_RepairSchedule_Data();
			String resule = WebService.GetResponse(url, params);
			
			List<RepairModel> list = null;
			if (resule == null || resule.equals("")) {
				list = null;
			} else {
				list = new ArrayList<RepairModel>();
				JSONArray ajson;
				ajson =  new JSONArray(resule);
				
				for (int i = 0; i < ajson.length(); i++) {
					RepairModel bean = new RepairModel();
					JSONObject obj = ajson.getJSONObject(i);
					// The key here is the capitalised Id, whereas Get_RepairPaiBan_Data and
					// Get_RepairTime_nobook read the lowercase id. org.json keys are
					// case-sensitive.
					bean.setId( obj.getInt("Id"));
		            bean.setRepairAdres(obj.getString("RepairAdres"));
		            bean.setTimerId(obj.getInt("TimerId"));
		            bean.setRepairDate(obj.getString("RepairDate"));
			        bean.setUseHours(obj.getDouble("UseHours"));
		            bean.setBeginTime(obj.getString("BeginTime"));
		            bean.setEndTime(obj.getString("EndTime"));
		            bean.setHours(obj.getDouble("Hours"));
		            bean.setRemark(obj.getString("Remark"));
		            // The four sums are copied exactly as reported; none is recomputed from the
		            // others in this method.
		            bean.setFinishSum(obj.getInt("FinishSum"));
		            bean.setAllSum(obj.getInt("AllSum"));
		            bean.setWaitSum(obj.getInt("WaitSum"));
		            bean.setDoingSum(obj.getInt("DoingSum"));
		            bean.setMorning(obj.getDouble("Morning"));
		            bean.setAfternoon(obj.getDouble("Afternoon"));
		            bean.setNight(obj.getDouble("Night"));
		            bean.setAddWork(obj.getDouble("AddWork"));
					list.add(bean);
				}
			}
			return list;
		}
		//获取教练车辆维修信息列表  14
		public List<RepairModel> Get_RepairPaiBan_new(String CoachId,String RepairDate,String RepairAdres)
				throws Exception {
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("key", KEY));
			params.add(new BasicNameValuePair("CoachId", CoachId));
			params.add(new BasicNameValuePair("RepairDate", RepairDate));
			params.add(new BasicNameValuePair("RepairAdres", RepairAdres));
			
			String url = new WSUtil().Get_RepairPaiBan_new();
			String resule = WebService.GetResponse(url, params);
			
			List<RepairModel> list = null;
			if (resule == null || resule.equals("")) {
				list = null;
			} else {
				list = new ArrayList<RepairModel>();
				JSONArray ajson;
				ajson =  new JSONArray(resule);
				
				for (int i = 0; i < ajson.length(); i++) {
					RepairModel bean = new RepairModel();
					JSONObject obj = ajson.getJSONObject(i);
					bean.setId(obj.getInt("Id"));
		            // Here RepairTeam is stored in its own field, whereas Get_RepairOrder_Data
		            // stores the same key through setTeam.
		            bean.setRepairTeam(obj.getString("RepairTeam"));
		            bean.setRepairAdres(obj.getString("RepairAdres"));
		            bean.setTimerId(obj.getInt("TimerId"));
		            bean.setRepairDate(obj.getString("RepairDate"));
		            bean.setCoachId(obj.getString("CoachId"));
			        bean.setCarNo(obj.getString("CarNo"));
		            bean.setForecastHours(obj.getDouble("ForecastHours"));
		            bean.setRepairProject(obj.getString("RepairProject"));
		            bean.setActuallyHours(obj.getDouble("ActuallyHours"));
		            bean.setRepairState(obj.getString("RepairState"));
		            bean.setIsBook(obj.getInt("IsBook"));
		            bean.setBeginTime(obj.getString("BeginTime"));
			        bean.setEndTime(obj.getString("EndTime"));
		            bean.setHours(obj.getDouble("Hours"));
		            bean.setRemark(obj.getString("Remark"));
		            // The JSON key MemberName is stored through setMembername, the same mapping
		            // used in Get_RepairTimer_Team.
		            bean.setMembername( obj.getString("MemberName"));
					list.add(bean);
				}
			}
			return list;
		}
		
		//维修项目预约   15
		public List<RepairModel> Get_RepairYuyue_Normal_Data(String CoachId) throws Exception {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("key", KEY));
			params.add(new BasicNameValuePair("CoachId", CoachId));
			
			String url = new WSUtil().Get_RepairYuyue_Normal_Data();
			String resule = WebService.GetResponse(url, params);
			
			List<RepairModel> list = null;
			if (resule == null || resule.equals("")) {
				list = null;
			} else {
				list = new ArrayList<RepairModel>();
				JSONArray ajson;
				ajson =  new JSONArray(resule);
				
				for (int i = 0; i < ajson.length(); i++) {
					RepairModel bean = new RepairModel();
					JSONObject obj = ajson.getJSONObject(i);
					// Each element supplies MyData, Hours, a lowercase type integer and
					// ProjectName; only these four fields are set on the bean.
					bean.setMyData(obj.getString("MyData"));
					bean.setHours(obj.getDouble("Hours"));				
				    bean.setType(obj.getInt("type"));
					bean.setProjectName(obj.getString("ProjectName"));
					list.add(bean);
				}
			}
			return list;
		}
		
		//预约车辆时验证车号  是否 可预约   16
		public String Check_OrderCarNo(String CarNo) throws Exception {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			
			params.add(new BasicNameValuePair("key", KEY));
			params.add(new BasicNameValuePair("CarNo", CarNo));
			
			String url = new WSUtil().Check_OrderCarNo();
			String resule = WebService.GetResponse(url, params);
			
			// Starting from the empty string means a null reply, an empty reply or an empty array
			// all return "" rather than null.
			String s = "";
			if (resule == null || resule.equals("")) {			
				s = "";
			} else {				
				JSONArray ajson;
				ajson =  new JSONArray(resule);						
				for (int i = 0; i < ajson.length(); i++) {
					JSONObject obj = ajson.getJSONObject(i);
					// Each pass overwrites s, so only the last element's msg is returned. For
					// [{"msg":"a"},{"msg":"b"}] the result is "b".
					s=obj.getString("msg");
				}
			}
			return s;	
		}
		
		//添加教练车辆维修信息列表   17
		public String Put_RepairOrderByCoach(String RepairAdres,int TimerId,String RepairDate,String CoachId,
				String CarNo,double ForecastHours,String RepairProject,double ActuallyHours)throws Exception {
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			
			params.add(new BasicNameValuePair("key", KEY));
			params.add(new BasicNameValuePair("RepairAdres", RepairAdres));
			// TimerId is sent as decimal text, and both hour values use the default double form,
			// so ForecastHours 2 is sent as "2.0".
			params.add(new BasicNameValuePair("TimerId", "" + TimerId));
			params.add(new BasicNameValuePair("RepairDate", RepairDate));
			params.add(new BasicNameValuePair("CoachId", CoachId));
			params.add(new BasicNameValuePair("CarNo", CarNo));
			params.add(new BasicNameValuePair("ForecastHours", ""+ForecastHours));
			params.add(new BasicNameValuePair("RepairProject", RepairProject));	
			params.add(new BasicNameValuePair("ActuallyHours", "" + ActuallyHours));
			
			String url = new WSUtil().Put_RepairOrderByCoach();
			String resule = WebService.GetResponse(url, params);
			
			String s = "";
			if (resule == null || resule.equals("")) {		
				s = "";
			} else {
				
				JSONArray ajson;
				ajson =  new JSONArray(resule);	
				
				// Reply handling matches Check_OrderCarNo: the msg of the last array element is
				// returned, or "" when nothing comes back.
				for (int i = 0; i < ajson.length(); i++) {
					JSONObject obj = ajson.getJSONObject(i);
					s=obj.getString("msg");
				}
			}
			return s;
		}
		
		//更新接修状态  维修信息   18
		public String Update_RepairState_Data(int OrderId,String RepairState,String RepairTeam,
				double ActuallyHours,String RepairType) throws Exception {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			
			params.add(new BasicNameValuePair("key", KEY));
			params.add(new BasicNameValuePair("OrderId", "" + OrderId));
			params.add(new BasicNameValuePair("RepairState", RepairState));
			params.add(new BasicNameValuePair("RepairTeam", RepairTeam));
			// ActuallyHours is sent as double text, for example 1.5 becomes "1.5", together with
			// the new state, team and repair type strings.
			params.add(new BasicNameValuePair("ActuallyHours", ""+ActuallyHours));
			params.add(new BasicNameValuePair("RepairType", RepairType));
			
			String url = new WSUtil().Update_RepairState_Data();
			String resule = WebService.GetResponse(url, params);
			
			String s = "";
			if (resule == null || resule.equals("")) {		
				s = "";
			} else {
				
				JSONArray ajson;
				ajson =  new JSONArray(resule);	
				
				// Returns the last element's msg. A null reply, an empty reply or an empty array
				// leaves "".
				for (int i = 0; i < ajson.length(); i++) {
					JSONObject obj = ajson.getJSONObject(i);
					s=obj.getString("msg");
				}
			}
			return s;
		}
		
		
		//获取  维修信息记录   19
		public List<RepairModel> Get_RepairOrder_Data(String RoleId,String CoachId,String StartDate,String EndDate,
				String RepairState) throws Exception {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			
			params.add(new BasicNameValuePair("key", KEY));
			params.add(new BasicNameValuePair("RoleId", "" + RoleId));
			params.add(new BasicNameValuePair("CoachId", CoachId));
			params.add(new BasicNameValuePair("StartDate", StartDate));
			params.add(new BasicNameValuePair("EndDate", EndDate));
			params.add(new BasicNameValuePair("RepairState", RepairState));
			
			String url = new WSUtil().Get_RepairOrder_Data();
			String resule = WebService.GetResponse(url, params);
			
			List<RepairModel> list = null;
			if (resule == null || resule.equals("")) {
				list = null;
			} else {
				list = new ArrayList<RepairModel>();
				JSONArray ajson;
				ajson =  new JSONArray(resule);
				
				for (int i = 0; i < ajson.length(); i++) {
					RepairModel bean = new RepairModel();
					JSONObject obj = ajson.getJSONObject(i);
					bean.setId(obj.getInt("Id"));
		            // The RepairTeam key is stored through setTeam, so callers of this method read
		            // the team from the Team field rather than RepairTeam.
		            bean.setTeam(obj.getString("RepairTeam"));
		            bean.setRepairAdres(obj.getString("RepairAdres"));
		            bean.setTimerId(obj.getInt("TimerId"));
		            bean.setRepairDate(obj.getString("RepairDate"));
		            bean.setCoachId(obj.getString("CoachId"));
			        bean.setCarNo(obj.getString("CarNo"));
		            bean.setForecastHours(obj.getDouble("ForecastHours"));
		            bean.setRepairProject(obj.getString("RepairProject"));
		            bean.setActuallyHours(obj.getDouble("ActuallyHours"));
		            bean.setRepairState(obj.getString("RepairState"));
		            bean.setIsBook(obj.getInt("IsBook"));
		            // WaitUseTime and RepairUseTime are kept as the strings the server sends; no
		            // time arithmetic happens here.
		            bean.setWaitUseTime(obj.getString("WaitUseTime"));
		            bean.setRepairUseTime(obj.getString("RepairUseTime"));
		            bean.setRepairType( obj.getString("RepairType"));
		            bean.setMembername( obj.getString("MemberName"));
		            bean.setCoachName( obj.getString("CoachName"));
		            bean.setMobile( obj.getString("Mobile"));
					list.add(bean);
				}
			}
			return list;
		}
		
		//获取 维修状态    20
		public List<String> Get_RepairState_Data() throws Exception {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("key", KEY));

			String url = new WSUtil().Get_RepairState_Data();
			String resule = WebService.GetResponse(url, params);
			
			List<String> list = null;
			if (resule == null || resule.equals("")) {
				list = null;
			} else {
				list = new ArrayList<String>();
				JSONArray ajson;
				ajson = new JSONArray(resule);
				for (int i = 0; i < ajson.length(); i++) {
					String bean;
					// Each element contributes its RepairState string in reply order; the request
					// itself carries only the key.
					bean = ajson.getJSONObject(i).getString("RepairState");
					list.add(bean);
				}
			}
			return list;
		}
		
		//评价当前维修     21
		public RepairModel Evaluate_Repair_Data(int OrderId,String CoachId,String Evaluate,String Remark) throws Exception {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			
			params.add(new BasicNameValuePair("key", KEY));
			params.add(new BasicNameValuePair("OrderId", "" + OrderId));
			params.add(new BasicNameValuePair("CoachId", CoachId));
			params.add(new BasicNameValuePair("Evaluate", Evaluate));
			params.add(new BasicNameValuePair("Remark", Remark));
			
			String url = new WSUtil().Evaluate_Repair_Data();
			String resule = WebService.GetResponse(url, params);
			
			// Because the bean is created up front, a non-empty reply always returns a non-null
			// RepairModel, even for an empty array, which leaves every field unset. Only a null or
			// empty reply returns null.
			RepairModel bean = new RepairModel();
			if (resule == null || resule.equals("")) {
				bean = null;
			} else { 
				
				JSONArray ajson;
				ajson =  new JSONArray(resule);
					
				// The same bean is reused for every element, so later elements overwrite earlier
				// ones. With two elements, Remark ends up holding the second element's value.
				for (int i = 0; i < ajson.length(); i++) {				
					JSONObject obj = ajson.getJSONObject(i);
					// When Remark equals this fixed literal, only Remark is copied and Evaluate is
					// not read, so such an element may omit Evaluate. Otherwise both keys must be
					// present or getString throws.
					if(obj.getString("Remark").equals("评价成功BY1ZJ3JT0PY4FS4UC4CE0SS5CO5DE")){
						bean.setRemark("评价成功BY1ZJ3JT0PY4FS4UC4CE0SS5CO5DE");
					}else{
					bean.setEvaluate(obj.getString("Evaluate"));
					bean.setRemark(obj.getString("Remark"));
					}		
				}
			}
			return bean;
		}
		
		//获取 可接班组     22
		public List<String> Get_RepairTeamByAdres(String CoachId) throws Exception {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("key", KEY));
            params.add(new BasicNameValuePair("CoachId", CoachId));
			String url = new WSUtil().Get_RepairTeamByAdres();
			String resule = WebService.GetResponse(url, params);
			
			List<String> list = null;
			if (resule == null || resule.equals("")) {
				list = null;
			} else {
				list = new ArrayList<String>();
				JSONArray ajson;
				ajson = new JSONArray(resule);
				for (int i = 0; i < ajson.length(); i++) {
					String bean;
					// Only the Team string of each element is kept, in reply order, and duplicates
					// are not removed.
					bean = ajson.getJSONObject(i).getString("Team");
					list.add(bean);
				}
			}
			return list;
		}
		
		//未预约维修添加接口   23
		public String put_RepairOrder_nobook(String RepairAdres,int TimerId,String CarNo,String name,String phone,
				              double ForecastHours,String RepairProject,double ActuallyHours)throws Exception {
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			
			params.add(new BasicNameValuePair("key", KEY));
			params.add(new BasicNameValuePair("RepairAdres", RepairAdres));
			params.add(new BasicNameValuePair("TimerId", "" + TimerId));
			params.add(new BasicNameValuePair("CarNo", CarNo));
			// The name and phone arguments are sent under the keys CoachName and Mobile. Unlike
			// Put_RepairOrderByCoach, no CoachId or RepairDate is sent.
			params.add(new BasicNameValuePair("CoachName", name));
			params.add(new BasicNameValuePair("Mobile", phone));		
			params.add(new BasicNameValuePair("ForecastHours", ""+ForecastHours));
			params.add(new BasicNameValuePair("RepairProject", RepairProject));	
			params.add(new BasicNameValuePair("ActuallyHours", "" + ActuallyHours));
			
			String url = new WSUtil().put_RepairOrder_nobook();
			String resule = WebService.GetResponse(url, params);
			
			String s = "";
			if (resule == null || resule.equals("")) {			
				s = "";
			} else {
			
				JSONArray ajson;
				ajson =  new JSONArray(resule);	
				
				// Returns the msg of the last array element, or "" for a null reply, an empty
				// reply or an empty array.
				for (int i = 0; i < ajson.length(); i++) {				
					JSONObject obj = ajson.getJSONObject(i);
					s=obj.getString("msg");
				}
			}
			return s;	
		}
		
		//删除接修信息   24
		public String Del_RepairOrder_Data(int OrderId)throws Exception {
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			
			params.add(new BasicNameValuePair("key", KEY));
			// The order to delete is identified only by OrderId, sent as decimal text.
			params.add(new BasicNameValuePair("OrderId", "" + OrderId));
			
			String url = new WSUtil().Del_RepairOrder_Data();
			String resule = WebService.GetResponse(url, params);
			
			String s = "";
			if (resule == null || resule.equals("")) {			
				s = "";
			} else {
			 
				JSONArray ajson;
				ajson =  new JSONArray(resule);	
		
				// As in the other msg-returning methods, only the last element's msg survives the
				// loop, and an empty array returns "".
				for (int i = 0; i < ajson.length(); i++) {				
					JSONObject obj = ajson.getJSONObject(i);
					s=obj.getString("msg");
				}
			}
			return s;	
		}
}
