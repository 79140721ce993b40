/*
 * Fetches bonus-review approval records and approval time windows from a web service, and submits
 * new or changed approvals to it. Each call builds a list of name-value pairs that starts with
 * KEY, sends it to a URL taken from WSUtil through WebService.GetResponse, and reads the text
 * reply. The two readers expect a reply of the form count, comma, JSON object, and they return an
 * Object array holding that count and the parsed list. The two writers share SetBonusApproval for
 * their parameters and reduce any reply to "1" or "0".
 */
package cs.coach.service;

import cs.coach.model.BonusApproval;
import cs.coach.model.BonusApprovalTime;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

public class BonusApprovalService extends BaseService{
	//获取 考评审批信息
	public Object[] GetBonusApproval(String month, String approvalType){
		List<BonusApproval> list= new ArrayList<BonusApproval>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("month", month));
		params.add(new BasicNameValuePair("approvalType", approvalType));
		String url=new WSUtil().GetBonusApproval();
		String json = WebService.GetResponse(url, params);
		if(json != null && !json.equals("")){

			// The reply starts with a total count before the first comma. For
			// "2,{"BonusApproval":[...]}", MaxCount is 2 and json becomes the object text. A reply
			// with no comma or a non-numeric prefix throws here, outside the try, and the
			// exception reaches the caller.
			int MaxCount=Integer.parseInt(json.substring(0,json.indexOf(",")));
			json=json.substring(json.indexOf(",")+1);
			try {
				JSONObject jobj = new JSONObject(json);
				JSONArray jary = jobj.getJSONArray("BonusApproval");
				
				// The single-letter keys I, C, M, A, R and T map to id, coach, month, result,
				// resume and time. A missing key or a non-object element throws, the catch below
				// takes it, and the whole call returns null rather than a partial list.
				for(int i=0;i<jary.length();i++){
					BonusApproval app=new BonusApproval();
					JSONObject j = jary.optJSONObject(i);
					app.setId(j.getInt("I"));
					app.setCoachId(j.getInt("C"));
					app.setBonusMonth(j.getInt("M"));
					app.setApprovalResult(j.getInt("A"));
					app.setApprovalResume(j.getString("R"));
					app.setApprovalTime(j.getString("T"));
					list.add(app);
				}
				
				// MaxCount comes from the reply prefix, not from list.size(), so it can differ
				// from the number of rows returned.
				return new Object[] { MaxCount, list };
			} catch (Exception e) {
				e.printStackTrace();
			}  
		}
		return null;
	}
	//获取 考评审批时间信息
		public Object[] GetBonusApprovalTime(String time){
			List<BonusApprovalTime> list= new ArrayList<BonusApprovalTime>();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("key", KEY));
			params.add(new BasicNameValuePair("time", time));
			String url=new WSUtil().GetBonusApprovalTime();
			String json = WebService.GetResponse(url, params);
			// A null or empty reply skips parsing and yields null, which is the same result as a
			// parse failure, so callers cannot tell the two apart.
			if(json != null && !json.equals("")){

				int MaxCount=Integer.parseInt(json.substring(0,json.indexOf(",")));
				json=json.substring(json.indexOf(",")+1);
				try {
					JSONObject jobj = new JSONObject(json);
					JSONArray jary = jobj.getJSONArray("BonusApprovalTime");
					
					for(int i=0;i<jary.length();i++){
						BonusApprovalTime app=new BonusApprovalTime();
						JSONObject j = jary.optJSONObject(i);
						app.setId(j.getInt("I"));//表ID
						app.setStartMonth(j.getString("S"));//开始月
						app.setEndMonth(j.getString("E"));//结束月
						app.setEndDay(j.getInt("D"));//结束日
						app.setAddTime(j.getString("T"));//添加时间
						list.add(app);
					}
					
					return new Object[] { MaxCount, list };
				} catch (Exception e) {
					e.printStackTrace();
				}  
			}
			return null;
		}
	
	// 添加考评审批

		public String AddBonusApproval(String coachId,int bonusMonth,int approvalResult,String approvalResume,String approvalType,String bonusYear,String signature) {
			List<NameValuePair> param=SetBonusApproval(coachId,bonusMonth,approvalResult,approvalResume,approvalType,bonusYear,signature);
			String url = new WSUtil().AddBonusApproval();
			String res = WebService.GetResponse(url, param);
			// Any reply other than exactly "1", including null or an error text, is reported as
			// "0", so callers only ever see "1" or "0".
			if(!"1".equals(res)){
				res="0";
			}
			return res;
		}
		
		//修改 考评审批
		public String UpdateBonusApproval(int Id,String coachId,int bonusMonth,int approvalResult,String approvalResume,String approvalType,String bonusYear,String signature) {
			List<NameValuePair> param=SetBonusApproval(coachId,bonusMonth,approvalResult,approvalResume,approvalType,bonusYear,signature);	
			// Id is appended after the shared fields, so the update request carries the same pairs
			// as an add plus the record id at the end.
			param.add(new BasicNameValuePair("Id", Id+""));		
				String url=new WSUtil().UpdateBonusApproval();
			String res = WebService.GetResponse(url, param);
			if(!"1".equals(res)){
				res="0";
			}
			return res;
		}
		/**
		 * Returns a new ArrayList on each call, and UpdateBonusApproval relies on that to append
		 * Id. Int arguments are sent as decimal text, so bonusMonth 7 becomes "7".
		 */
		public List<NameValuePair> SetBonusApproval(String coachId,int bonusMonth,int approvalResult,String approvalResume,String approvalType,String bonusYear,String signature){

			List<NameValuePair> param=new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("key", KEY));
			param.add(new BasicNameValuePair("coachId", coachId));
			param.add(new BasicNameValuePair("bonusMonth", bonusMonth+""));
			param.add(new BasicNameValuePair("approvalResult", approvalResult+""));
			param.add(new BasicNameValuePair("approvalResume", approvalResume));
			param.add(new BasicNameValuePair("approvalType", approvalType));
			param.add(new BasicNameValuePair("bonusYear", bonusYear));
			param.add(new BasicNameValuePair("signature", signature));

			return param;
		}

	

	
}
