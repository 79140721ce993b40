/*
 * Calls web service endpoints named by the inherited wsUtil and turns their replies into models.
 * Every request starts with the KEY pair. GetExamTestMainList splits a leading count from the JSON
 * body and pairs it with rows built by GetExamTestMainListToJson. The two ScoreProduct lookups
 * drop the prefix and pass the body to ScoreProductTolist. Each row converter catches its own
 * errors and returns null, and the list builders skip those nulls, so a malformed row shrinks the
 * list instead of failing the call.
 */
package cs.coach.service;

import cs.coach.model.ExamTestModel;
import cs.coach.model.ExamTextScroreModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

public class ExamTestService extends BaseService {

	public ExamTestService() {
		super();
	}

	/**
	 * 获取教练片区名称
	 * 
	 * @param CoachId
	 * @return
	 */
	public String GetOragName(String CoachId) {
		// Starts as "" so a null or empty reply, or any exception, returns an empty string;
		// otherwise 片区 is appended, e.g. "X" becomes "X片区".
		String result = "";
		try {
			List<NameValuePair> paramsCoachId = new ArrayList<NameValuePair>();
			paramsCoachId.add(new BasicNameValuePair("key", KEY));
			paramsCoachId.add(new BasicNameValuePair("CoachId", CoachId));
			String Resultstr = WebService.GetResponse(wsUtil.GetOragnName(),
					paramsCoachId);
			if (Resultstr != null && !Resultstr.equals("")) {
				result = Resultstr + "片区";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;

	}

	/**
	 * 获取抽考信息
	 * 
	 * @param orgaName
	 * @param testState
	 * @param testSubject
	 * @param testName
	 * @param ExamDateStart
	 * @param ExamDateEnd
	 * @return
	 */
	public Object[] GetExamTestMainList(String orgaName, String testState,
			String testSubject, String testName, String ExamDateStart,
			String ExamDateEnd, String empid, String rolerName, int pageindex,
			int pagesize) {
		// Stays null for a null or empty reply; it is set only after the count parses.
		Object[] examTestModel = null;
		List<ExamTestModel> list = new ArrayList<ExamTestModel>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("orgaName", orgaName));
		params.add(new BasicNameValuePair("testState", testState));
		params.add(new BasicNameValuePair("testSubject", testSubject));
		params.add(new BasicNameValuePair("testName", testName));
		// The start date is sent under the name testDate and the end date under examDate, so the
		// server sees those names rather than the parameter names.
		params.add(new BasicNameValuePair("testDate", ExamDateStart));
		params.add(new BasicNameValuePair("examDate", ExamDateEnd));

		params.add(new BasicNameValuePair("empid", empid));
		params.add(new BasicNameValuePair("rolerName", rolerName));
		// Page values travel as decimal text, e.g. pageindex 2 becomes "2"; no range check is made
		// here.
		params.add(new BasicNameValuePair("pageindex",
				new StringBuilder(String.valueOf(pageindex)).toString()));
		params.add(new BasicNameValuePair("pagesize",
				new StringBuilder(String.valueOf(pagesize)).toString()));

		String Resultstr = WebService.GetResponse(
				wsUtil.GetExamTestMainList(), params);
		if (Resultstr != null && !Resultstr.equals("")) {
			// A reply without a comma, or with a non-numeric count, gives null.
			int maxCount;
			try {
				maxCount = Integer.parseInt(Resultstr.substring(0, Resultstr
						.indexOf(",")));
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
			Resultstr = Resultstr.substring(Resultstr.indexOf(",") + 1);

			// There is no zero-count shortcut: the body always goes to GetExamTestMainListToJson,
			// which returns an empty or partial list rather than null on bad JSON. So once the
			// count parses, the result is never null.
			list = GetExamTestMainListToJson(Resultstr);
			examTestModel = new Object[] { maxCount, list };

		} else {
			examTestModel = null;
		}
		return examTestModel;
	}

	/**
	 * 获取产品及科目
	 * 
	 * @param CodeTypeID
	 *            产品code Kemu
	 * @return
	 */
	public List<ExamTextScroreModel> GetScoreProduct(String CodeTypeID,
			String StuId) {
		// Unlike GetExamTestMainList, the count before the first comma is not read at all.
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		List<ExamTextScroreModel> etsmList = new ArrayList<ExamTextScroreModel>();

		// 参数
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("CodeTypeID", CodeTypeID));
		params.add(new BasicNameValuePair("StuId", StuId));

		String Resultstr = WebService.GetResponse(
				wsUtil.GetScoreProduct(), params);
		// A null or empty reply gives null; any other reply gives a list, which is empty when the
		// JSON cannot be read, so callers must handle both.
		if (Resultstr != null && !Resultstr.equals("")) {
			// With no comma, indexOf gives -1 and substring(0) keeps the whole reply as the JSON
			// body.
			Resultstr = Resultstr.substring(Resultstr.indexOf(",") + 1);
			etsmList = ScoreProductTolist(Resultstr);

		} else {
			etsmList = null;
		}
		return etsmList;
	}

	/**
	 * 获取没有选中的产品或者科目
	 * 
	 * @param CodeTypeID
	 *            产品code 科目Kemu
	 * @param StuId
	 *            产品id（获取科目时必须传入）
	 * @return
	 */
	public List<ExamTextScroreModel> GetScoreProductUnSelect(
			String CodeTypeID, String StuId) {
		// Same flow as GetScoreProduct against the GetScoreProductUnSelect endpoint, with the same
		// null versus empty-list outcomes.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		List<ExamTextScroreModel> etsmList = new ArrayList<ExamTextScroreModel>();
		// 参数
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("CodeTypeID", CodeTypeID));
		params.add(new BasicNameValuePair("StuId", StuId));

		String Resultstr = WebService.GetResponse(
				wsUtil.GetScoreProductUnSelect(), params);
		if (Resultstr != null && !Resultstr.equals("")) {
			Resultstr = Resultstr.substring(Resultstr.indexOf(",") + 1);
			etsmList = ScoreProductTolist(Resultstr);

		} else {
			etsmList = null;
		}
		return etsmList;
	}

	/**
	 * 向数据库插入数据
	 * 
	 * @param TestState
	 * @param StuId
	 * @param Subject
	 * @param Score
	 * @param TestDate
	 * @param ContentId
	 * @param TestPerson
	 * @param TestPersonId
	 * @param ExamCiShu
	 * @return
	 */
	public String InsertIntoExamTestDetailInfo(int TestState, String StuId,
			String Subject, int Score, String TestDate, String ContentId,
			String TestPerson, String TestPersonId, int ExamCiShu) {
		String result = "";
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("key", KEY));
		// The int arguments go out as decimal text, e.g. Score 85 as "85".
		list.add(new BasicNameValuePair("TestState", new StringBuilder(String
				.valueOf(TestState)).toString()));
		// StuId is already a String, so String.valueOf resolves to the Object overload and a null
		// StuId is sent as the text "null".
		list.add(new BasicNameValuePair("StuId", new StringBuilder(String
				.valueOf(StuId)).toString()));
		list.add(new BasicNameValuePair("Subject", Subject));
		list.add(new BasicNameValuePair("Score", new StringBuilder(String
				.valueOf(Score)).toString()));

		list.add(new BasicNameValuePair("TestDate", TestDate));
		list.add(new BasicNameValuePair("ContentId", ContentId));
		list.add(new BasicNameValuePair("TestPerson", TestPerson));

		list.add(new BasicNameValuePair("TestPersonId", TestPersonId));
		list.add(new BasicNameValuePair("ExamCiShu", new StringBuilder(String
				.valueOf(ExamCiShu)).toString()));

		String Resultstr = WebService.GetResponse(
				wsUtil.InsertIntoExamTestDetailInfo(), list);
		// The reply is returned unchanged and may be null; nothing here checks for success.
		result = Resultstr;
		return result;
	}

	/**
	 * 把json数据传成集合
	 * 
	 * @param Resultstr
	 * @return
	 */
	public List<ExamTextScroreModel> ScoreProductTolist(String Resultstr) {
		List<ExamTextScroreModel> elist = new ArrayList<ExamTextScroreModel>();
		try {
			// A body that is not a JSON object, or lacks ExamTestProductScore, is caught below and
			// yields an empty list.
			JSONArray array = new JSONObject(Resultstr)
					.getJSONArray("ExamTestProductScore");

			for (int i = 0; i < array.length(); i++) {
				// An element that is not a JSON object makes the cast throw; the catch then
				// returns the rows gathered before it.
				JSONObject j = (JSONObject) array.opt(i);
				ExamTextScroreModel etsm = new ExamTextScroreModel();
				// The converter returns null for a row with a missing or mistyped field, and such
				// rows are skipped.
				etsm = ConvertJsonToExamTestScore(j);
				if (etsm != null) {
					elist.add(etsm);
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return elist;
	}

	/**
	 * 把json数据传成集合
	 * 
	 * @param Resultstr
	 * @return
	 */
	private List<ExamTestModel> GetExamTestMainListToJson(String Resultstr) {
		List<ExamTestModel> list = new ArrayList<ExamTestModel>();
		try {
			// Same pattern for the ExamTestMainList array. Bad JSON gives an empty list, a
			// non-object element ends the loop with the rows so far, and a null from the converter
			// skips that row.
			JSONArray array = new JSONObject(Resultstr)
					.getJSONArray("ExamTestMainList");

			for (int i = 0; i < array.length(); i++) {
				JSONObject j = (JSONObject) array.opt(i);
				ExamTestModel model = new ExamTestModel();
				model = ConvertJsonToExamTestMainList(j);
				if (model != null) {
					list.add(model);
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}

	/**
	 * 把json数据传成对象
	 * 
	 * @param obj
	 *            json数据对象
	 * @return
	 */
	private ExamTextScroreModel ConvertJsonToExamTestScore(JSONObject obj) {
		ExamTextScroreModel m = null;
		try {

			// All four keys must be present, and ID must be readable as an int; any failure
			// returns null rather than a half-filled model.
			m = new ExamTextScroreModel();
			m.setCodeName(obj.getString("CodeName"));// name
			m.setDescriptions(obj.getString("Descriptions"));// 描述
			m.setID(obj.getInt("ID"));// ID
			m.setScore(obj.getString("Score"));// 初始分数

		} catch (Exception ex) {
			ex.printStackTrace();
			m = null;
		}
		return m;
	}

	/**
	 * 把json数据传成对象
	 * 
	 * @param obj
	 *            json数据对象
	 * @return
	 */
	private ExamTestModel ConvertJsonToExamTestMainList(JSONObject obj) {
		ExamTestModel m = null;
		try {

			m = new ExamTestModel();
			// Stuid is read as an int and the rest as strings; keys are case-sensitive, so
			// examDate and accepNo must arrive with a lower-case first letter.
			m.setStuid(obj.getInt("Stuid"));// id
			m.setSubject(obj.getString("Subject"));
			m.setTestDate(obj.getString("TestDate"));
			m.setExamDate(obj.getString("examDate"));
			m.setStuName(obj.getString("StuName"));
			m.setAccepNo(obj.getString("accepNo"));
			// The reply key TestPersonid fills setTestPersonWorker, and TestCode fills
			// setTestState, so a rename on either side must keep this mapping.
			m.setTestPersonWorker(obj.getString("TestPersonid"));
			m.setCoachName(obj.getString("CoachName"));
			m.setTestState(obj.getString("TestCode"));
			m.setAreaPointCode(obj.getString("AreaPointCode"));
			m.setTestPerson(obj.getString("TestPerson"));

		} catch (Exception ex) {
			ex.printStackTrace();
			m = null;
		}
		return m;
	}

}
