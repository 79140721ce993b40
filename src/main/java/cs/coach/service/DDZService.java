/*
 * Wraps calls to a remote web service: each method packs the inherited KEY and its arguments into
 * name/value pairs, sends them with WebService.GetResponse to an endpoint named by a new WSUtil,
 * and reads the reply. For the three queries, the reply is a count, a comma, then a JSON object.
 * The count is parsed first and the JSON rows become StudentInfo or Users objects. Queries return
 * a two-element array: the count, then the list. They return null when the reply is empty or
 * cannot be read. handle_warnStu hands the raw reply back unread.
 */
package cs.coach.service;

import cs.coach.model.StudentInfo;
import cs.coach.model.Users;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

/**
 * Declares no fields of its own; KEY is reached through BaseService.
 */
public class DDZService  extends BaseService{

	public DDZService() {

	}

	/**
	 * 教学组长或者管理员查看达到最大值自己或者学员对象减员学员
	 * 
	 * @param pageIndex
	 *            第几页
	 * @param pageSize
	 *            每页显示条数
	 * @param coachId
	 *            教练ID
	 * @param roleId
	 *            角色ID
	 * @param warnName
	 *            预警名称
	 * @param stuName
	 *            学员姓名
	 * @return Object[0]:总条数Object[1]:查询到的数据List<StudentInfo>
	 */
	public Object[] show_warn_stu(String pageIndex, String pageSize,
			String coachId, String roleId, String warnName,
			String stuName) {
		// The KEY pair always goes first, then the six filters as given; pageIndex and pageSize
		// are passed as text with no range check here.
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("key", KEY));
		list.add(new BasicNameValuePair("pageIndex", pageIndex));
		list.add(new BasicNameValuePair("pageSize", pageSize));
		list.add(new BasicNameValuePair("coachId", coachId));
		list.add(new BasicNameValuePair("roleId", roleId));
		list.add(new BasicNameValuePair("warnName", warnName));
		list.add(new BasicNameValuePair("stuName", stuName));

		new WSUtil().Get_PB_selectStu();

		// A null or empty reply skips all parsing and falls through to the final return null.
		String response = WebService.GetResponse(new WSUtil().show_warn_stu(), list);
		List<StudentInfo> lists = new ArrayList<StudentInfo>();
		if (response != null && !"".equals(response)) {
			if (response != null) {
				// Reply format: "3,{"StudentInfro":[...]}" gives MaxCount 3, and the JSON after
				// the first comma is read below. A reply with no comma or a non-numeric count
				// returns null.
				int MaxCount;
				try {
					MaxCount = Integer.parseInt(response.substring(0, response
							.indexOf(",")));
				} catch (RuntimeException e) {
					e.printStackTrace();
					return null;
				}
				// A zero count returns {0, []} before the JSON is read, so a body with no array
				// still yields an empty result; a negative count is not zero and goes on to JSON
				// parsing.
				if (MaxCount == 0) {// 没有数据
					return new Object[] { MaxCount, lists };
				}
				response = response.substring(response.indexOf(",") + 1);
				JSONArray jsonArray;
				try {
					// The array key is spelled StudentInfro; a body without it throws
					// JSONException, which is caught below, so the method returns null, not an
					// empty list.
					jsonArray = new JSONObject(response)
							.getJSONArray("StudentInfro");
					for (int i = 0; i < jsonArray.length(); i++) {
						StudentInfo data = new StudentInfo();
						// optJSONObject gives null for an element that is not an object; the next
						// getString then throws and the catch discards every row already built.
						JSONObject obj = jsonArray.optJSONObject(i);
						// getString throws when a key is absent, so each row must carry all ten
						// keys read here or the whole call returns null.
						data.setStuID(obj.getString("StuID"));// 学员ID

						data.setStuName(obj.getString("StuName"));// 学员姓名
						data.setMobile(obj.getString("Mobile"));// 手机号码

						data.setDDZday(obj.getString("DDZday"));// 打到最大值减员标准
						data.setStuState(obj.getString("StuState"));// 学员状态
						data.setStuStateValue(obj.getString("StuStateValue"));// 学员状态值
						data.setHandleFlag(obj.getString("HandleFlag"));// 处理标示
						data.setHandleDate(obj.getString("HandleDate"));// 处理日期
						data.setRemark(obj.getString("Remark"));// 备注
						data.setStuCoachEmpName(obj.getString("StuCoachEmpName"));// 教练姓名
						lists.add(data);
					}
					// The count is returned as parsed and is never compared with the number of
					// rows in the list.
					return new Object[] { MaxCount, lists };
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// null means an empty reply, an unreadable count or unreadable JSON. Callers must tell this apart from a zero
		// count.
		return null;
	}

	/**
	 * 处理普宝补短和减员
	 * 
	 * @param stuId
	 *            学员ID
	 * @param stuName
	 *            学员名称
	 * @param stuStateValue
	 *            学员状态值
	 * @param remark
	 *            备注
	 * @param handleName
	 *            处理人名称
	 * @return
	 */
	public String handle_warnStu(String stuId, String stuName,
			String stuStateValue, String remark, String handleName) {

		// Sends the five fields after the KEY pair; the reply, which may be null or empty, is
		// returned unread, so callers judge success themselves.
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("key", KEY));
		list.add(new BasicNameValuePair("stuId", stuId));
		list.add(new BasicNameValuePair("stuName", stuName));
		list.add(new BasicNameValuePair("stuStateValue", stuStateValue));
		list.add(new BasicNameValuePair("remark", remark));
		list.add(new BasicNameValuePair("handleName", handleName));

		new WSUtil().Get_PB_selectStu();

		return WebService.GetResponse(new WSUtil().handle_warnStu(), list);
	}

	/**
	 * 获取教练接口
	 * @param coachId
	 * @return
	 */
	public Object[] Get_coachByJXZZ(String coachId) {
		// Only KEY and coachId are sent; there are no paging arguments.
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("key", KEY));
		list.add(new BasicNameValuePair("coachId", coachId));

		new WSUtil().Get_PB_selectStu();

		String response = WebService.GetResponse(new WSUtil().Get_coachByJXZZ(), list);
		List<Users> lists = new ArrayList<Users>();
		if (response != null && !"".equals(response)) {
			if (response != null) {
				int MaxCount;
				try {
					// Same prefix rule as show_warn_stu: "2,{"User":[...]}" gives MaxCount 2. With
					// no comma, indexOf returns -1, substring(0, -1) throws, and the method
					// returns null.
					MaxCount = Integer.parseInt(response.substring(0, response
							.indexOf(",")));
				} catch (RuntimeException e) {
					e.printStackTrace();
					return null;
				}
				if (MaxCount == 0) {// 没有数据
					return new Object[] { MaxCount, lists };
				}
				response = response.substring(response.indexOf(",") + 1);
				JSONArray jsonArray;
				try {
					jsonArray = new JSONObject(response)
							.getJSONArray("User");
					for (int i = 0; i < jsonArray.length(); i++) {
						Users data = new Users();
						JSONObject obj = jsonArray.optJSONObject(i);
						data.setCoachId(obj.getString("CoachId"));// 教练id
						data.setCoachName(obj.getString("CoachName"));// 教练名称
						lists.add(data);
					}
					return new Object[] { MaxCount, lists };
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// null for an empty reply, an unreadable count or bad JSON, {0, []} for a zero count.
		return null;
	}
	/**
	 * 未处理学员信息
	 * @param pageIndex
	 * @param pageSize
	 * @param coachId
	 * @param subject
	 * @param stuName
	 * @return
	 */
	public Object[] KF_get_NoOrderStu(String pageIndex, String pageSize,
			String coachId, String subject, String stuName) {
		// Same request shape as show_warn_stu, with subject in place of roleId and warnName.
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("key", KEY));
		list.add(new BasicNameValuePair("pageIndex", pageIndex));
		list.add(new BasicNameValuePair("pageSize", pageSize));
		list.add(new BasicNameValuePair("coachId", coachId));
		list.add(new BasicNameValuePair("subject", subject));
		list.add(new BasicNameValuePair("stuName", stuName));

		new WSUtil().Get_PB_selectStu();

		String response = WebService.GetResponse(new WSUtil().KF_get_NoOrderStu(), list);
		List<StudentInfo> lists = new ArrayList<StudentInfo>();
		if (response != null && !"".equals(response)) {
			if (response != null) {
				int MaxCount;
				try {
					// Count parsing and the zero-count shortcut work as in the methods above,
					// including null on a bad prefix.
					MaxCount = Integer.parseInt(response.substring(0, response
							.indexOf(",")));
				} catch (RuntimeException e) {
					e.printStackTrace();
					return null;
				}
				if (MaxCount == 0) {// 没有数据
					return new Object[] { MaxCount, lists };
				}
				response = response.substring(response.indexOf(",") + 1);
				JSONArray jsonArray;
				try {
					// Reads the same StudentInfro array as show_warn_stu but a different field
					// set: Sex, ClassName, EntryDate and CoachMobile replace the state value,
					// handle flag, handle date and remark.
					jsonArray = new JSONObject(response)
							.getJSONArray("StudentInfro");
					for (int i = 0; i < jsonArray.length(); i++) {
						StudentInfo data = new StudentInfo();
						JSONObject obj = jsonArray.optJSONObject(i);

						data.setStuID(obj.getString("StuID"));// 学员ID
						data.setStuName(obj.getString("StuName"));// 学员姓名
						data.setMobile(obj.getString("Mobile"));// 手机号码
						data.setDDZday(obj.getString("DDZday"));// 打到最大值减员标准
						data.setStuState(obj.getString("StuState"));// 学员状态
						data.setSex(obj.getString("Sex"));// 性别
						data.setClassName(obj.getString("ClassName"));
						data.setStuCoachEmpName(obj.getString("StuCoachEmpName"));// 教练姓名
						data.setEntryDate(obj.getString("EntryDate"));// 报名时间
						data.setCoachMobile(obj.getString("CoachMobile"));
						data.setStuCoachEmpName(obj.getString("StuCoachEmpName"));// 教练姓名
						data.setDDZday(obj.getString("DDZday"));// 打到最大值减员标准
						lists.add(data);
					}
					return new Object[] { MaxCount, lists };
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Reached for an empty reply or a JSON failure; a zero count has already returned {0, []}.
		return null;
	}
}
