/*
 * Fetches lists from the web service with the KEY pair, using an endpoint from a new WSUtil on
 * each call. The reply has the form count, comma, then a JSON object holding an ExamWaitValue
 * array, and each method returns {count, list of ExamWaitValueInfo}. Get_ExamWaitValueList filters
 * by a start and an end date and fills six fields per row. JwKCDDZ_MaxPFDate sends no filter and
 * fills only MaxPFDate. Both return null for a null or empty reply or unreadable JSON.
 */
package cs.coach.service;

import cs.coach.model.ExamWaitValueInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

/**
 * 达到最大值预警Service
 */
public class ExamWaitValueService extends BaseService {

	public ExamWaitValueService() {
		super();
	}

	/**
	 * 获得线上最大达到最大值预警信息
	 * 
	 * @param StrDate
	 *            预警开始时间
	 * @param EndDate
	 *            预警结束时间
	 * @return
	 */
	public Object[] Get_ExamWaitValueList(String StrDate, String EndDate) {
		Object[] object = null;
		List<ExamWaitValueInfo> list = new ArrayList<ExamWaitValueInfo>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("StartDate", StrDate));
		params.add(new BasicNameValuePair("EndDate", EndDate));
		String Resultstr = WebService.GetResponse(
				new WSUtil().Get_ExamWatiValue(), params);
		if (Resultstr != null && !Resultstr.equals("")) {
			// The count is parsed outside the try, so a reply with no comma or a non-numeric
			// prefix throws StringIndexOutOfBoundsException or NumberFormatException to the caller
			// instead of returning null.
			int MaxCount = Integer.parseInt(Resultstr.substring(0, Resultstr
					.indexOf(",")));
			Resultstr = Resultstr.substring(Resultstr.indexOf(",") + 1);
			try {
				// There is no zero-count shortcut: a zero count whose body lacks the ExamWaitValue
				// array fails here, and the method returns null, not an empty list.
				JSONArray jsonArray = new JSONObject(Resultstr)
						.getJSONArray("ExamWaitValue");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject j = (JSONObject) jsonArray.opt(i);
					ExamWaitValueInfo ew = new ExamWaitValueInfo();
					ew.setBZKtypeName(j.getString("BZKtypeName"));// 考试类型
					ew.setTestSite(j.getString("TestSite"));// 片区
					ew.setCarType(j.getString("CarType"));// 车型
					ew.setMinValue(j.getString("MinValue"));// 最小值
					ew.setMinDate(j.getString("MinDate"));// 达到最小值时间
					ew.setAvgValue(j.getString("AvgValue"));// 平均值
					list.add(ew);
				}
				object = new Object[] { MaxCount, list };
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return object;
	}

	/**
	 * 获取最大派分日期
	 * 
	 * @return Object[0]:总条数Object[1]:List<ExamWaitValueInfo>
	 */
	public Object[] JwKCDDZ_MaxPFDate() {
		Object[] object = null;
		List<ExamWaitValueInfo> list = new ArrayList<ExamWaitValueInfo>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		String Resultstr = WebService.GetResponse(
				new WSUtil().JwKCDDZ_MaxPFDate(), params);
		if (Resultstr != null && !Resultstr.equals("")) {
			// Same prefix handling as above: a malformed count throws out of the method.
			int MaxCount = Integer.parseInt(Resultstr.substring(0, Resultstr
					.indexOf(",")));
			Resultstr = Resultstr.substring(Resultstr.indexOf(",") + 1);
			try {
				JSONArray jsonArray = new JSONObject(Resultstr)
						.getJSONArray("ExamWaitValue");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject j = (JSONObject) jsonArray.opt(i);
					ExamWaitValueInfo ew = new ExamWaitValueInfo();
					ew.setMaxPFDate(j.getString("MaxPFDate"));
					list.add(ew);
				}
				object = new Object[] { MaxCount, list };
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return object;
	}
	
}
