/*
 * Fetches menu entries from the web service and returns a two-element array of the total count and
 * a List of MenuManager. Both methods expect a reply made of a count, a comma, then a JSON object
 * whose MenuCode array holds the entries. They differ only in the request fields sent and in which
 * entry fields they copy.
 */
package cs.coach.service;

import cs.coach.model.MenuManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

public class MenuManagerService extends BaseService
{
	//返回值[0]=总数，[1]=List<MenuManager>
	public Object[] Get_MenuManagerList(String orgid)
	{
		Object[] back = null;
		List<MenuManager> list = new ArrayList<MenuManager>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("orgid", orgid + ""));
		String url = new WSUtil().getMenuMangerUrl();
		String resultString = WebService.GetResponse(url, params);
		if (resultString != null && !resultString.equals(""))
		{
			// The count is the text before the first comma: a reply of "12,{...}" gives MaxCount
			// 12 and leaves "{...}" for the JSON parse. This step sits outside the try, so a reply
			// with no comma or with a non-numeric prefix throws out of the method.
			int MaxCount = Integer.parseInt(resultString.substring(0,
					resultString.indexOf(",")));
			resultString = resultString.substring(resultString.indexOf(",") + 1);
			JSONArray jsonArray;
			try
			{
				JSONObject jo = new JSONObject(resultString);
				jsonArray = jo.getJSONArray("MenuCode");
				for (int i = 0; i < jsonArray.length(); i++)
				{
					MenuManager app = new MenuManager();
					jo = jsonArray.optJSONObject(i);

					app.setMId(jo.getString("MID"));
					app.setMenuName(jo.getString("MenuName"));
					app.setMenuImg(jo.getString("MenuImage"));
					app.setMenuRemark(jo.getString("Remark"));

					list.add(app);

				}
				back = new Object[]
				{ MaxCount, list };
			} catch (Exception e)
			{
				// A JSON failure anywhere leaves back as null, so entries already parsed are
				// dropped and callers must check for null.
				e.printStackTrace();
			}
		}

		return back;
	}
	
	
	//获取权限列表
	public Object[] Get_pageShowPermission(String coachId, String roleId)
	{
		Object[] back = null;
		List<MenuManager> list = new ArrayList<MenuManager>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("coachId", coachId ));
		params.add(new BasicNameValuePair("roleId", roleId ));
		String url = new WSUtil().getPageShowPermissionUrl();
		String resultString = WebService.GetResponse(url, params);
		if (resultString != null && !resultString.equals(""))
		{
			// Splits the reply into count and JSON the same way as Get_MenuManagerList. Here each
			// entry supplies rkey and MenuCodeTypeName instead of an image and a remark.
			int MaxCount = Integer.parseInt(resultString.substring(0,
					resultString.indexOf(",")));
			resultString = resultString.substring(resultString.indexOf(",") + 1);
			JSONArray jsonArray;
			try
			{
				JSONObject jo = new JSONObject(resultString);
				jsonArray = jo.getJSONArray("MenuCode");
				for (int i = 0; i < jsonArray.length(); i++)
				{
					MenuManager app = new MenuManager();
					jo = jsonArray.optJSONObject(i);

					app.setMId(jo.getString("MID"));
					app.setMenuName(jo.getString("MenuName"));
					app.setKey(jo.getString("rkey"));
					app.setMenuCodeTypeName(jo.getString("MenuCodeTypeName"));
					

					list.add(app);

				}
				back = new Object[]
				{ MaxCount, list };
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return back;
	}
}
