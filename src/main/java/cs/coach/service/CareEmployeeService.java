/*
 * Fetches employee care data for a coach, role and company from a web service: birthdays, plus
 * work years and anniversaries for role 2. It maps the JSON array reply to CareBean objects.
 * Unlike the other services, this reply has no count prefix, and JSON errors are thrown to the
 * caller instead of being caught.
 */
package cs.coach.service;

import cs.coach.model.CareBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

public class CareEmployeeService extends BaseService {
	public List<CareBean> GetCareEmployeeData(String CoachId,int Role,int CompanyId) throws Exception{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		//教练编号
		params.add(new BasicNameValuePair("CoachId", CoachId));
		//角色编号
		params.add(new BasicNameValuePair("Role", Role+""));
		//机构编号
		params.add(new BasicNameValuePair("CompanyId", CompanyId+""));
		String url=new WSUtil().GetCareEmployeeData();
		// 获取json数据
		String json = WebService.GetResponse(url, params);
		List<CareBean> list=new ArrayList<CareBean>();
		if(json != null&&!json.equals("")){
			// The reply must be a bare JSON array. Parsing or field errors pass out through the
			// throws clause.
			JSONArray ajson=new JSONArray(json);
			for(int i=0;i<ajson.length();i++){

				// Role 1 reads the six common fields, and role 2 also reads WorkYear and
				// IsAnniversary. Any other role skips every element, so the method returns an
				// empty list, not null.
				if(Role==1){
					CareBean bean=new CareBean();
					JSONObject obj=ajson.getJSONObject(i);
					bean.setEmpId(obj.getString("EmpId"));//教练编号
					bean.setEmpName(obj.getString("EmpName"));//教练姓名
					bean.setIDNumber(obj.getString("IDNumber"));//证件号
					bean.setBirthday(obj.getString("Birthday"));//生日
					bean.setSex(obj.getString("Sex"));//性别
					bean.setIsBirthday(obj.getString("IsBirthday"));//是否当天生日
					list.add(bean);
				}

				if(Role==2){
					CareBean bean=new CareBean();
					JSONObject obj=ajson.getJSONObject(i);
					bean.setEmpId(obj.getString("EmpId"));//教练编号
					bean.setEmpName(obj.getString("EmpName"));//教练姓名
					bean.setIDNumber(obj.getString("IDNumber"));//证件号
					bean.setBirthday(obj.getString("Birthday"));//生日
					bean.setSex(obj.getString("Sex"));//性别

					bean.setIsBirthday(obj.getString("IsBirthday"));//是否当天生日
					bean.setWorkYear(obj.getInt("WorkYear"));//教龄
					bean.setIsAnniversary(obj.getString("IsAnniversary"));//是否当天周年
					list.add(bean);
				}

			}

		}else{
			// Null marks a missing or empty reply, which is distinct from the empty list returned
			// when no elements were read.
			return null;
		}	
		return list;



	}
	
	

}
