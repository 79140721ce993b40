package cs.coach.service;

import cs.coach.model.MyEvaluationModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

/**
 * 跟踪评价（工作台）. Every request sends KEY first, then the named fields. List replies come as
 * "count,{"MyEvaluation":[...]}"; writes return the raw reply ("true" when done).
 */
public class BenchMangerService extends BaseService {

	/**
	 * 跟踪评价列表（评价对象、机构、月份 yyyy-MM）. Returns {MaxCount, List<MyEvaluationModel>}
	 * or null.
	 */
	public Object[] Get_MyEvalutionList(String PJDX, String Organ, String PJDate) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("PJDX", PJDX));
		params.add(new BasicNameValuePair("Organ", Organ));
		params.add(new BasicNameValuePair("PJDate", PJDate));
		return parseList(WebService.GetResponse(wsUtil.Get_MyEvaluationList(), params));
	}

	/**
	 * 按评价对象、月份和机构分页加载可评价的人员（EmpID、EmpName）.
	 */
	public Object[] Get_MyEvalutionByPJDX(int PageIndex, int PageSize, String PJDX,
			String PJDate, String Organ) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("PageIndex", PageIndex + ""));
		params.add(new BasicNameValuePair("PageSize", PageSize + ""));
		params.add(new BasicNameValuePair("PJDX", PJDX));
		params.add(new BasicNameValuePair("PJDate", PJDate));
		params.add(new BasicNameValuePair("Organ", Organ));
		return parseList(WebService.GetResponse(wsUtil.Get_MyEvaluationByName(), params));
	}

	/**
	 * 评价对象的评价项目：Evaluated 为项目名，BzKtypeName 为该项目的规定分数，按顺序五项.
	 */
	public Object[] Get_MyEvalutionByPJDXM(String PJDX) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("PJDX", PJDX));
		return parseList(WebService.GetResponse(wsUtil.Get_MyEvaluationByXiangMu(), params));
	}

	/**
	 * 删除一条跟踪评价; returns the raw reply.
	 */
	public String Get_MyEvalutionDel(String MId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("MId", MId));
		return WebService.GetResponse(wsUtil.Get_MyEvaluationDel(), params);
	}

	/**
	 * 添加一条跟踪评价（五项分数）; returns the raw reply.
	 */
	public String Get_MyEvalutionAdd(String EmpID, String Organ, String PJDX,
			String EvaluationYi, String EvaluationEr, String EvaluationSan,
			String EvaluationSi, String EvaluationWu, String CoachID,
			String CoachName, String Remark, String PJDate) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("EmpID", EmpID));
		params.add(new BasicNameValuePair("Organ", Organ));
		params.add(new BasicNameValuePair("PJDX", PJDX));
		params.add(new BasicNameValuePair("EvaluationYi", EvaluationYi));
		params.add(new BasicNameValuePair("EvaluationEr", EvaluationEr));
		params.add(new BasicNameValuePair("EvaluationSan", EvaluationSan));
		params.add(new BasicNameValuePair("EvaluationSi", EvaluationSi));
		params.add(new BasicNameValuePair("EvaluationWu", EvaluationWu));
		params.add(new BasicNameValuePair("CoachID", CoachID));
		params.add(new BasicNameValuePair("CoachName", CoachName));
		params.add(new BasicNameValuePair("Remark", Remark));
		params.add(new BasicNameValuePair("PJDate", PJDate));
		return WebService.GetResponse(wsUtil.Get_MyEvaluationAdd(), params);
	}

	/**
	 * Parses "count,{"MyEvaluation":[...]}" into {MaxCount, rows}; keys missing from a row stay
	 * null. Returns null on an empty reply or a parse failure.
	 */
	private Object[] parseList(String json) {
		if (json == null || json.equals("")) {
			return null;
		}
		int MaxCount = Integer.parseInt(json.substring(0, json.indexOf(",")));
		json = json.substring(json.indexOf(",") + 1);
		List<MyEvaluationModel> list = new ArrayList<MyEvaluationModel>();
		try {
			JSONArray jsonArray = new JSONObject(json).getJSONArray("MyEvaluation");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject j = jsonArray.optJSONObject(i);
				MyEvaluationModel m = new MyEvaluationModel();
				m.setMId(j.optString("MId", null));
				m.setEmpID(j.optString("EmpID", null));
				m.setEmpName(j.optString("EmpName", null));
				m.setPJDate(j.optString("PJDate", null));
				m.setAreaName(j.optString("AreaName", null));
				m.setPost(j.optString("Post", null));
				m.setEvaluated(j.optString("Evaluated", null));
				m.setBzKtypeName(j.optString("BzKtypeName", null));
				m.setEvaluationYi(j.optString("EvaluationYi", null));
				m.setEvaluationEr(j.optString("EvaluationEr", null));
				m.setEvaluationSan(j.optString("EvaluationSan", null));
				m.setEvaluationSi(j.optString("EvaluationSi", null));
				m.setEvaluationWu(j.optString("EvaluationWu", null));
				m.setEvaluationYi2(j.optString("EvaluationYi2", null));
				m.setEvaluationEr2(j.optString("EvaluationEr2", null));
				m.setEvaluationSan2(j.optString("EvaluationSan2", null));
				m.setEvaluationSi2(j.optString("EvaluationSi2", null));
				m.setEvaluationWu2(j.optString("EvaluationWu2", null));
				m.setZongFen(j.optString("ZongFen", null));
				list.add(m);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return new Object[] { MaxCount, list };
	}
}
