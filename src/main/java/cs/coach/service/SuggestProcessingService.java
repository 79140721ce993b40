package cs.coach.service;

import cs.coach.model.Proposal;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

/**
 * The list call turns failures into a null result, while the reply call lets exceptions reach the
 * caller.
 */
public class SuggestProcessingService extends BaseService {

	/**
	 * 
	 * @方法名称: GetSuggest	
	 * @功能描述: 获取投诉建议信息	
	 * @输入参数: @param UserEmpid 教练员empid
	 * @输入参数: @param CoachNameOrMobile 教练员姓名或电话
	 * @输入参数: @param StartTime 起始时间
	 * @输入参数: @param EndTime 结束时间
	 * @输入参数: @param state 状态（0未处理，1已处理）
	 * @输入参数: @param PageIndex 第几页
	 * @输入参数: @param PageSize 每页显示多少条数据
	 * @输入参数: @param companyId 公司编号
	 * @输入参数: @return	
	 * @返回值:Object[] [0]:总记录数，[1]:满足条件的数据	
	 */
	public Object[] GetSuggest(String UserEmpid,String CoachNameOrMobile,String StartTime, String EndTime,String state,int PageIndex,int PageSize,String companyId) {
		// Returns {total count, List<Proposal>}, or null when the reply is empty or cannot be
		// split or parsed.
		Object[] obj = null;
		try {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("key", KEY));
			// Concatenating with "" turns a null argument into the text "null" rather than leaving
			// the value absent.
			param.add(new BasicNameValuePair("UserEmpid", UserEmpid+""));
			param.add(new BasicNameValuePair("CoachNameOrMobile", CoachNameOrMobile+""));
			param.add(new BasicNameValuePair("StartTime", StartTime));
			param.add(new BasicNameValuePair("EndTime", EndTime));
			param.add(new BasicNameValuePair("state", state));
			param.add(new BasicNameValuePair("PageIndex", PageIndex+""));
			param.add(new BasicNameValuePair("PageSize", PageSize+""));
			param.add(new BasicNameValuePair("companyID", companyId));
			String js = WebService.GetResponse(wsUtil.getManagerGetCoachProposal(), param);
			if (js != null && !js.equals("")) {
				// The reply format is "<total>,<json>", so for "5,{...}" MaxCount is 5.
				int MaxCount=Integer.parseInt(js.substring(0,js.indexOf(",")));
				js=js.substring(js.indexOf(",")+1, js.length());
				List<Proposal> proposal = GetProposalInfo(js);
				obj = new Object[2];
				obj[0] = MaxCount;
				obj[1] = proposal;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}
	/**
	 * 转化对象为存储对象
	 * @param json
	 * @return
	 */
	public List<Proposal> GetProposalInfo(String json) {
		List<Proposal> st = new ArrayList<Proposal>();
		try{
			JSONObject jsonObject = new JSONObject(json);
			// A missing "Proposal" key or a row that fails conversion makes this call throw.
			JSONArray jsonArray = jsonObject.getJSONArray("Proposal");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject j = (JSONObject) jsonArray.opt(i);
				st.add(convertJsonObjToStu(j));		
			}
		}catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return st;
	}
	/**
	 * Every key read below must be present, except RId, RContent and RTime, which read as empty
	 * text when a proposal has no reply.
	 */
	private Proposal convertJsonObjToStu(JSONObject j){
		Proposal tf = null;
		try {
			tf = new Proposal();
			tf.setId(j.getInt("ID"));
			tf.setCoachId(j.getString("CoachId"));
			tf.setContents(j.getString("Contents"));
			tf.setAddTime(j.getString("AddTime"));
			// Only "0" maps to 未处理. Every other value, including unexpected ones, is shown as 已处理.
			String pro=j.getString("isProcess");
			if(pro.equals("0")){
				pro="未处理";
			}else{
				pro="已处理";
			}
			tf.setIsProcess(pro);
			tf.setAddDevice(j.getString("AddDevice"));
			
			tf.setMobile(j.getString("mobile"));
			tf.setCoachName(j.getString("CoachName"));
			tf.setRId(j.optString("RId"));
			tf.setRContent(j.optString("RContent"));
			tf.setRTime(j.optString("RTime"));
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return tf;
	}
	
	/**
	 * 保存回复信息
	 * @param Pid 投诉id
	 * @param RContent 投诉回复
	 */
	public String AddOrUpdateReplay(int Pid, String RContent)
	{
		// There is no try block here, so exceptions from the request reach the caller.
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("key", KEY));
		param.add(new BasicNameValuePair("pid", Pid+""));
		param.add(new BasicNameValuePair("rcontent", RContent));
		return WebService.GetResponse(wsUtil.getManagerReplyAddOrUpdate(), param);
	}
	
}
