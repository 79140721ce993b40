/*
 * Loads file types and file records from the web service and sends a user-id update. Each call
 * sends the KEY pair and its arguments to an endpoint from a new WSUtil. Parsing methods split the
 * reply into a count before the first comma and a JSON body, then map the body onto FileType or
 * Files models. list_files is created once per instance and only appended to:
 * GetNotReadFilesByUser and GetList add rows to it and return that same list, so rows from earlier
 * calls stay in later results. A malformed count prefix throws out of each parsing method.
 */
package cs.coach.service;

import cs.coach.model.FileType;
import cs.coach.model.Files;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

public class FilesService extends BaseService {
	/**
	 * Shared result list for GetNotReadFilesByUser and GetList; nothing here ever clears it.
	 */
	List<Files> list_files;

	public FilesService() {
		super();
		list_files = new ArrayList<Files>();
	}

	public Object[] GetFileType() {
		List<FileType> list = new ArrayList<FileType>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		String Resultstr = WebService.GetResponse(new WSUtil().loadFileType(), params);
		if (Resultstr != null && !"".equals(Resultstr)) {
			int MaxCount = Integer.parseInt(Resultstr.substring(0, Resultstr
					.indexOf(",")));
			Resultstr = Resultstr.substring(Resultstr.indexOf(",") + 1);
			
			try {
				JSONObject jsonObject = new JSONObject(Resultstr);
				JSONArray jsonArray = jsonObject.getJSONArray("FileType");
				// Two fixed entries, with ids 0 and -1, come first, followed by the server's types
				// in reply order. MaxCount is the server's figure and leaves them out, so "3,..."
				// with three types gives count 3 and five list entries.
				FileType ft1=new FileType();
				ft1.setFileTypeName("未阅读文件");
				ft1.setId(0);
			
				list.add(ft1);
				
				FileType ft2=new FileType();
				ft2.setFileTypeName("查看全部");
				ft2.setId(-1);
			
				list.add(ft2);
				
				for (int i = 0; i < jsonArray.length(); i++) {
					FileType ft = new FileType();
					JSONObject j = (JSONObject) jsonArray.opt(i);
					ft.setId(Integer.parseInt(j.getString("I")));
					ft.setFileTypeName(j.getString("N"));
					ft.setAddTime(j.getString("T"));
					list.add(ft);
				}
				return new Object[] { MaxCount, list };
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} 
		return null;

	}

	public Files ReaderFileByCoachid(String coachid, String Id) {
		// Returned even when nothing is read, so callers never get null. On an empty reply or a
		// parse failure they get this blank object, or one filled up to the field that failed.
		Files fs = new Files();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("coachid", coachid));
		params.add(new BasicNameValuePair("Id", Id));
		String Resultstr = WebService.GetResponse(
				new WSUtil().ReaderFileByCoachid(), params);
		// A missing or non-numeric count prefix throws from the parse below and leaves the method.
		if (Resultstr != null && !"".equals(Resultstr)) {
			// 总条数未使用，仅校验其格式
			Integer.parseInt(Resultstr.substring(0, Resultstr
					.indexOf(",")));
			Resultstr = Resultstr.substring(Resultstr.indexOf(",") + 1);
			try {
				JSONObject jsonObject = new JSONObject(Resultstr);

				JSONArray jsonArray = jsonObject.getJSONArray("Files");

				// Only the first element is read; with an empty array, opt(0) is null, the next
				// getString throws, and fs stays blank.
				JSONObject j = (JSONObject) jsonArray.opt(0);
				fs.setId(Integer.parseInt(j.getString("Id")));
				fs.setTitle(j.getString("Title"));
				fs.setAddTime(j.getString("AddTime"));
				fs.setFileCode(j.getString("FileCode"));
				fs.setAccessory(j.getString("Accessory"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return fs;

	}

	/**
	 * 通过登录人员id获取文件:获取未读文件
	 * 
	 * @param filetype
	 * @param coachId
	 * @param pagesize
	 * @param pagecount
	 * @return
	 */
	public Object[] GetNotReadFilesByUser(String filetype, String coachId,
			int pagesize, int pagecount) {
		Files fs;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("filetype", filetype));
		params.add(new BasicNameValuePair("coachId", coachId));
		params.add(new BasicNameValuePair("pagesize", new StringBuilder(String
				.valueOf(pagesize)).toString()));
		params.add(new BasicNameValuePair("pagecount", new StringBuilder(String
				.valueOf(pagecount)).toString()));
		String Resultstr = WebService.GetResponse(
				new WSUtil().GetFileByCoachid(), params);
		if (Resultstr != null && !"".equals(Resultstr)) {
			int MaxCount = Integer.parseInt(Resultstr.substring(0, Resultstr
					.indexOf(",")));
			Resultstr = Resultstr.substring(Resultstr.indexOf(",") + 1);
			// A zero count returns list_files as it stands; it is empty only if nothing was added
			// earlier on this instance.
			if (MaxCount == 0) {
				return new Object[] { MaxCount, list_files };
			}

			try {
				JSONObject jsonObject = new JSONObject(Resultstr);
				JSONArray jsonArray = jsonObject.getJSONArray("Files");
				for (int i = 0; i < jsonArray.length(); i++) {

					fs = new Files();
					JSONObject j = (JSONObject) jsonArray.opt(i);
					// RId and Id must be numeric strings. Any failure makes the method return
					// null, though rows added before it stay in list_files.
					fs.setRid(Integer.parseInt(j.getString("RId")));
					fs.setId(Integer.parseInt(j.getString("Id")));
					fs.setTitle(j.getString("Title"));
					list_files.add(fs);

				}

				return new Object[] { MaxCount, list_files };
			} catch (Exception ex) {

				ex.printStackTrace();
			}
		} 
		return null;
	}

	public String UpdateUserIdsById(String userIds, String Id) {
		String Resultstr = "";

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("userIds", userIds));
		params.add(new BasicNameValuePair("Id", Id));
		Resultstr = WebService.GetResponse(
				new WSUtil().updateUserIdsById(), params);
		// A null reply becomes "", so callers receive a non-null string.
		if (Resultstr == null || Resultstr == "") {
			Resultstr = "";

		}
		return Resultstr;
	}

	public List<Files> GetList(int maxPage, int number) {
		Files fs;
		// A number of 0 makes the modulo throw ArithmeticException before any row is added.
		int j = 29 % number;
		for (int i = 0; i < 29; i++) {
			fs = new Files();
			// Adds 29 rows with Id 2001 to 2029 and Title "0" to "28", e.g. i = 0 gives Id 2001
			// and Title "0".
			fs.Id = i + 2000 + 1;
			fs.Title = i + "";
			list_files.add(fs);
		}
		return list_files;

	}

}
