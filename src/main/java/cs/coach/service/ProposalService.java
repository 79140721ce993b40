/*
 * Wraps the proposal web-service calls: each method builds a form-style parameter list starting
 * with the KEY value, sends it through WebService.GetResponse with a URL taken from a new WSUtil,
 * and turns the reply into model objects. List endpoints answer with a record count, a comma and a
 * JSON object, so the parsers split on the first comma and return {count, list} in an Object
 * array, or null when the response is empty or parsing fails. GetProposal calls GetProReplyById
 * once per proposal that has replies, so one page can cost several requests.
 */
package cs.coach.service;

import cs.coach.model.Proposal;
import cs.coach.model.ProposalRoleType;
import cs.coach.model.ProposalRoleUser;
import cs.coach.model.ProposalType;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

/**
 * 功能描述：提案服务
 */
public class ProposalService extends BaseService {
	/**
	 * 功能描述:删除提案
	 * @param id 提案ID
	 * @return 删除状态
	 */
	public int  DeleteProposal(int id){ 
		// The response body is expected to be just an integer status; an empty, null or
		// non-numeric body makes Integer.parseInt throw, and nothing here catches it, so the
		// exception reaches the caller.
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		  params.add(new BasicNameValuePair("key", KEY));
		  params.add(new BasicNameValuePair("id", ""+id));
		  String json=WebService.GetResponse( new WSUtil().GetDelPosalById(), params);
		  
		  
		  return Integer.parseInt(json);
		  
	}
	
	/**
	 * 功能描述:获取提案的信息
	 * @param pageIndex 页码（索引）
	 * @param pageSize 每页多少条记录
	 * @param coachId 教练ID
	 * @param companyID 驾校ID
	 * @return
	 */
	public Object[] GetProposal(String pageIndex,String pageSize,String coachId,String companyID){ 
		List<Proposal> list = new ArrayList<Proposal>();
		List<NameValuePair> paramsUsers = new ArrayList<NameValuePair>();
		paramsUsers.add(new BasicNameValuePair("key", KEY));
		paramsUsers.add(new BasicNameValuePair("pageIndex", pageIndex));
		paramsUsers.add(new BasicNameValuePair("pageSize", pageSize));
		paramsUsers.add(new BasicNameValuePair("coachId", coachId));
		paramsUsers.add(new BasicNameValuePair("companyId", companyID));
		String json = WebService.GetResponse(new WSUtil()
				.GetProposal2(), paramsUsers);
		Object[] obj=null;
		if (json == null || json.equals("")) {

		} else {
			// The server puts the total record count before the JSON, so "25,{"Proposal":[...]}"
			// gives maxCount 25 and leaves the object for parsing; this count is the server's
			// total, not the size of this page. This split sits outside the try, so a response
			// with no comma makes substring(0, -1) throw to the caller instead of returning null.
			int maxCount = Integer.parseInt(json.substring(0,
					json.indexOf(",")));
			json = json.substring(json.indexOf(",") + 1);
			// Any failure in the loop, including one thrown out of the nested GetProReplyById, is
			// caught below, and the whole page comes back as null rather than as a partial list.
			try {
				JSONObject jo = new JSONObject(json);
				JSONArray jsonArray = jo.getJSONArray("Proposal");

				for (int i = 0; i < jsonArray.length(); i++) {
					Proposal ps = new Proposal();
					JSONObject j = jsonArray.optJSONObject(i);
					// The id arrives as a string and is parsed to int; a non-numeric value or a
					// missing key ends parsing for the whole page.
					ps.setId(Integer.parseInt(j.getString("I")));
					ps.setCoachId(j.getString("CI"));
					ps.setContents(j.getString("C"));
					ps.setAddDevice(j.getString("A"));
					ps.setAddTime(j.getString("T"));
					ps.setAddLocation(j.getString("L"));
					ps.setDitch(j.getString("D"));
					ps.setRCount(j.getString("RC"));
					// Each proposal with a reply count above zero costs one more request to fetch
					// its replies. If that call returns null, this proposal is kept without
					// replies.
					if(Integer.valueOf(ps.getRCount())>0){
						Object[] reply = GetProReplyById(""+ps.getId(),coachId);
						if(reply!=null){
							// Only the list half of the reply result is kept; the count in
							// reply[0] is dropped.
							ps.setReply( (List<Proposal>)reply[1]);
						}
					}
					list.add(ps);
				}
				 obj=new Object[2];				
				 obj[0]=maxCount;//总记录数
				 obj[1]= list;//提案列表
				 return obj;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// Reached when the response is empty or parsing failed, so callers must handle null.
		return null;
	}
	/**
	 * 功能描述:获取回复内容
	 * @param Id 提案ID
	 * @param coachId 教练ID
	 * @return
	 */
	public Object[] GetProReplyById(String Id,String coachId){ 
		List<Proposal> list = new ArrayList<Proposal>();
		List<NameValuePair> paramsUsers = new ArrayList<NameValuePair>();
		paramsUsers.add(new BasicNameValuePair("key", KEY));
		paramsUsers.add(new BasicNameValuePair("Id", Id));
		paramsUsers.add(new BasicNameValuePair("coachId", coachId));
		String json = WebService.GetResponse(new WSUtil()
				.GetProReplyById(), paramsUsers);
		Object[] obj=null;
		if (json == null || json.equals("")) {

		} else {
			// Same count-comma-JSON format as GetProposal, with the same split outside the try, so
			// a reply without a comma throws to the caller; when called from GetProposal, that
			// exception lands in GetProposal's catch.
			int maxCount = Integer.parseInt(json.substring(0,
					json.indexOf(",")));
			json = json.substring(json.indexOf(",") + 1);
			try {
				JSONObject jo = new JSONObject(json);
				JSONArray jsonArray = jo.getJSONArray("Proposal");

				for (int i = 0; i < jsonArray.length(); i++) {
					Proposal ps = new Proposal();
					JSONObject j = jsonArray.optJSONObject(i);
					ps.setId(Integer.parseInt(j.getString("I")));
					ps.setCoachId(j.getString("CI"));
					ps.setContents(j.getString("C"));
					ps.setAddDevice(j.getString("A"));
					ps.setAddTime(j.getString("T"));
					ps.setAddLocation(j.getString("L"));
					ps.setDitch(j.getString("D"));
					// Reply rows carry the proposal fields plus reply details; here the key RC is
					// the reply content, whereas in GetProposal the same key is the reply count.
					ps.setRId(j.getString("RID"));
					ps.setRPId(j.getString("RPID"));
					ps.setRTime(j.getString("RT"));
					ps.setRContent(j.getString("RC"));
					ps.setRPerSon(j.getString("RP"));
					ps.setRPerSonId(j.getString("RPSID"));
					list.add(ps);
				}
				 obj=new Object[2];				
				 obj[0]=maxCount;//总记录数
				 obj[1]= list;//回复内容
				 return obj;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return null;
	}
	
	
	/**
	 * 功能描述:添加提案
	 * @param ps 提案实体对象
	 * @return
	 */
	public String AddProposal(Proposal ps){
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		  params.add(new BasicNameValuePair("key", KEY));
		  params.add(new BasicNameValuePair("content", ps.getContents()));
		  params.add(new BasicNameValuePair("addLocaion", ps.getAddLocation()));
		  params.add(new BasicNameValuePair("addDevice", ps.getAddDevice()));
		  
		  params.add(new BasicNameValuePair("ditch", ps.getDitch()));
		  params.add(new BasicNameValuePair("coachId", ps.getCoachId()));
		  params.add(new BasicNameValuePair("coachName", ps.getCoachName()));
		  params.add(new BasicNameValuePair("TypeId", ""+ps.getTypeId()));
		  params.add(new BasicNameValuePair("TrackEmpid", ""+ps.getTrackEmpid()));
		  params.add(new BasicNameValuePair("TrackEmpName", ps.getTrackEmpName()));
		  params.add(new BasicNameValuePair("companyId", ps.getCompanyId()));
		  String json=WebService.GetResponse( new WSUtil().AddProposal(), params);
		  // An empty body is folded into null so callers test a single case; otherwise the raw
		  // response text is returned unparsed.
		  if(json==null||json.equals("")){
			  json=null;
		  }
		   
			  
		  return json;
		  
	}
	
	/**
	 * 功能描述:获取提案类型
	 * @return
	 */
	public Object[] GetProposalType(){		
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		
		List<ProposalType> list = new ArrayList<ProposalType>();
		params.add(new BasicNameValuePair("key", KEY));		  
		String json=WebService.GetResponse( new WSUtil().GetProposalType(), params);		 
		if (json == null || json.equals("")) {
		} else {
			// Parsed like GetProposal, but from a "ProposalType" array of Id/Type pairs;
			// exceptions inside the try are swallowed without logging, so a malformed body just
			// yields null.
			int maxCount = Integer.parseInt(json.substring(0,
					json.indexOf(",")));
			json = json.substring(json.indexOf(",") + 1);
			try {
				JSONObject jo = new JSONObject(json);
				JSONArray jsonArray = jo.getJSONArray("ProposalType");
				for (int i = 0; i < jsonArray.length(); i++) {
					ProposalType type = new ProposalType();
					JSONObject j = jsonArray.optJSONObject(i);
					type.setId(Integer.parseInt(j.getString("Id")));
					type.setType(j.getString("Type"));
					list.add(type);
				}
				return new Object[] { maxCount, list };
			} catch (Exception e) {

			}
		}
		return null;		
	}
	/**
	 * 功能描述:获取提案范围
	 * @return
	 */
	public Object[] GetProposalRoleType(){		
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		
		List<ProposalRoleType> list = new ArrayList<ProposalRoleType>();
		  params.add(new BasicNameValuePair("key", KEY));		  
		  String json=WebService.GetResponse( new WSUtil().GetProposalRoleType(), params);		 
		  if (json == null || json.equals("")) {
		} else {
			// Same shape as GetProposalType, read from the "ProposalRoleType" array; failures are
			// again turned into null without logging.
			int maxCount = Integer.parseInt(json.substring(0,
					json.indexOf(",")));
			json = json.substring(json.indexOf(",") + 1);
			try {
				JSONObject jo = new JSONObject(json);
				JSONArray jsonArray = jo.getJSONArray("ProposalRoleType");
				for (int i = 0; i < jsonArray.length(); i++) {
					ProposalRoleType type = new ProposalRoleType();
					JSONObject j = jsonArray.optJSONObject(i);
					type.setId(Integer.parseInt(j.getString("Id")));
					type.setType(j.getString("Type"));
					list.add(type);
				}
				return new Object[] { maxCount, list };
			} catch (Exception e) {

			}
		}
		return null;
		
	}
	
	/**
	 * 功能描述:获取提案对应回复人
	 * @param typeId 提案范围类型ID
	 * @param companyId 驾校ID
	 * @return
	 */
	public Object[] GetProposalRoleUser(String typeId,String companyId){		
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		
		List<ProposalRoleUser> list = new ArrayList<ProposalRoleUser>();
		  params.add(new BasicNameValuePair("key", KEY));		  
		 params.add(new BasicNameValuePair("typeId", typeId));		  
		 params.add(new BasicNameValuePair("companyId", companyId));	
		 
		  String json=WebService.GetResponse( new WSUtil().GetProposalRoleUser(), params);		 
				if (json == null || json.equals("")) {
		} else {
			// Reads the "ProposalTypeUser" array into EmpId/EmpName pairs for the given range type
			// and company; as with the other lookups, a failure inside the try returns null
			// without logging.
			int maxCount = Integer.parseInt(json.substring(0, json.indexOf(",")));
			json = json.substring(json.indexOf(",") + 1);
			try {
				JSONObject jo = new JSONObject(json);
				JSONArray jsonArray = jo.getJSONArray("ProposalTypeUser");
				for (int i = 0; i < jsonArray.length(); i++) {
					ProposalRoleUser user = new ProposalRoleUser();
					JSONObject j = jsonArray.optJSONObject(i);
					user.setEmpid(Integer.parseInt(j.getString("EmpId")));
					user.setEmpName(j.getString("EmpName"));
					list.add(user);
				}
				return new Object[] { maxCount, list };
			} catch (Exception e) {

			}
		}
		return null;
		
	}
	
}
