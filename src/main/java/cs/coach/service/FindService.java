/*
 * Sends query requests for subject two and three content, promotions, product classes and source
 * files, and turns the JSON arrays that come back into lists of model beans. Each request method
 * builds RequestParams and hands them to doPostCSH or doPostStu from BaseService, which report
 * back through the IServiceCallBack. The parsing methods stand apart from the requests, so the
 * caller pulls the JSONArray out of the reply and passes it in. Only the two subject requests use
 * mContext, so it must be set before they are called.
 */
package cs.coach.service;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;

import cs.coach.model.ClassBean;
import cs.coach.model.FindFiles;
import cs.coach.model.MediaBean;
import cs.coach.model.PromotionBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class  FindService extends BaseService
{
	/**
	 * Passed to doPostCSH by GetSubTwoData and GetSubThreeData. Nothing in this class assigns it,
	 * so it stays null until the caller sets it.
	 */
	public Context mContext;
	
	public SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
	public void GetSubTwoData(IServiceCallBack callBack)
	{
		String url = WSUtil.cshServerPath;
		RequestParams params = new RequestParams();
		// The only difference from GetSubThreeData is this method value; both post to
		// cshServerPath.
		params.addQueryStringParameter("method", WSUtil.getInit_getSubjectTwoData());
		doPostCSH(mContext, url, params, callBack);
	}
	public void GetSubThreeData(IServiceCallBack callBack)
	{
		String url = WSUtil.cshServerPath;
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("method", WSUtil.getInit_getSubjectThreeData());
		doPostCSH(mContext, url, params, callBack);
	}
	/**
	 * Keeps only elements whose companyid matches apptype: 1 needs companyid 1, 2 needs 7 and 3
	 * needs 6, and any other apptype yields an empty list. For apptype 2, an element with
	 * companyid 7 is copied into a MediaBean and added, while one with companyid 1 is skipped.
	 */
	public List<MediaBean> GetSub23JsonToObject(JSONArray jsonArray,int apptype) {
		List<MediaBean> list = new ArrayList<MediaBean>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject j = jsonArray.optJSONObject(i);
				MediaBean b = new MediaBean();
				if(apptype==1){
					// companyid is read with getInt before the filter. Even elements that will be
					// skipped must therefore carry a companyid that reads as a number, or the
					// whole parse fails.
					if(j.getInt("companyid")==1){
						b.setArticle_id(j.getInt("article_id"));
						b.setCat_id(j.getInt("cat_id"));
						b.setCid(j.getInt("cid"));
						b.setTitle(j.getString("title"));
						b.setContent(j.getString("content"));
						b.setIs_open(j.getInt("is_open"));
						b.setAdd_time(j.getInt("add_time"));
						b.setLink(j.getString("link"));
						b.setDescription(j.getString("description"));
						b.setClick(j.getInt("click"));
						b.setPublish_time(j.getInt("publish_time"));
						b.setThumb(j.getString("thumb"));
						b.setSort(j.getInt("sort"));
						b.setCity_id(j.getInt("city_id"));
						b.setCompanyid(j.getInt("companyid"));
						list.add(b);
					}
					
				}else if(apptype==2){
					if(j.getInt("companyid")==7){
						b.setArticle_id(j.getInt("article_id"));
						b.setCat_id(j.getInt("cat_id"));
						b.setCid(j.getInt("cid"));
						b.setTitle(j.getString("title"));
						b.setContent(j.getString("content"));
						b.setIs_open(j.getInt("is_open"));
						b.setAdd_time(j.getInt("add_time"));
						b.setLink(j.getString("link"));
						b.setDescription(j.getString("description"));
						b.setClick(j.getInt("click"));
						b.setPublish_time(j.getInt("publish_time"));
						b.setThumb(j.getString("thumb"));
						b.setSort(j.getInt("sort"));
						b.setCity_id(j.getInt("city_id"));
						b.setCompanyid(j.getInt("companyid"));
						list.add(b);
					}
					
				}else if(apptype==3){
					if(j.getInt("companyid")==6){
						b.setArticle_id(j.getInt("article_id"));
						b.setCat_id(j.getInt("cat_id"));
						b.setCid(j.getInt("cid"));
						b.setTitle(j.getString("title"));
						b.setContent(j.getString("content"));
						b.setIs_open(j.getInt("is_open"));
						b.setAdd_time(j.getInt("add_time"));
						b.setLink(j.getString("link"));
						b.setDescription(j.getString("description"));
						b.setClick(j.getInt("click"));
						b.setPublish_time(j.getInt("publish_time"));
						b.setThumb(j.getString("thumb"));
						b.setSort(j.getInt("sort"));
						b.setCity_id(j.getInt("city_id"));
						b.setCompanyid(j.getInt("companyid"));
						list.add(b);
					}
					
				}
				
				
			}
			return list;
		} catch (Exception e) {
		}
		// A missing or mistyped key, or an array element that is not an object, throws into the
		// catch. The method then returns null rather than the entries parsed so far.
		return null;
	}
	
	
	//获取优惠活动列表
	public void GetPromotionList(String companyId, IServiceCallBack callBack)
	{
		String url = new WSUtil().Promotion_search();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("companyid", companyId);
		
		// Unlike the subject requests, this goes through doPostStu with no context, taking its URL
		// from a new WSUtil instance.
		doPostStu(url, params, callBack);
	}
	//解析json:获取优惠活动列表
	public List<PromotionBean> GetPromotionJsonToObject(JSONArray jsonArray) {

		List<PromotionBean> list = new ArrayList<PromotionBean>();
		
		
        Date date=new Date(); 
   	     Integer.parseInt(sdf.format(date));
		try {
			for (int i = 0; i < 2; i++) {
				JSONObject j = jsonArray.optJSONObject(i);
				PromotionBean bean = new PromotionBean();
					bean.setId(j.getInt("id"));
					bean.setTitle(j.getString("Title"));
					bean.setTheme(j.getString("Theme"));
 				    bean.setStartTime(j.getString("StartTime"));
					bean.setEndTime(j.getString("EndTime"));
					bean.setRange(j.getString("Range"));
					bean.setObjectStr(j.getString("Ojbect"));
					bean.setClassName(j.getString("Class"));
					bean.setContent(j.getString("Content"));
					bean.setImagePath(j.getString("Image"));
					bean.setImageXQ(j.getString("Image_xq"));
					bean.setClickCount(j.getInt("ClickCount"));
					bean.setAddTime(j.getString("AddTime"));
 					bean.setCompanyId(j.getString("CompanyId"));
			    	list.add(bean);
			}
            
			
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// After a failure the list still holds the promotions parsed before it, so the caller gets
		// a partial list and never null.
		return list;
	}
	
	//获取产品类别列表
	public void GetProductClassList(String companyId, IServiceCallBack callBack)
	{
		String url = new WSUtil().GetProductClassNameList();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("companyid", companyId);
		
		doPostStu(url, params, callBack);
	}
	//解析json:获取产品类别列表
	public List<ClassBean> GetProductClassJsonToObject(JSONArray jsonArray) {

		List<ClassBean> list = new ArrayList<ClassBean>();
		
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject j = jsonArray.optJSONObject(i);
				ClassBean b = new ClassBean();
 					b.setID(j.getInt("id"));
				    b.setClassNameEn(j.getString("ClassNameEn"));
				    b.setClassNameCH(j.getString("ClassNameCH"));
				    b.setTitle(j.getString("Title"));
					b.setPrice(j.getString("Price"));
					b.setRemark(j.getString("Remark"));
				    b.setImage(j.getString("Image"));
					b.setContentImage(j.getString("Content_Image"));
					b.setAddTime(j.getString("Addtime"));
					b.setCompanyId(j.getString("CompanyId"));
					b.setCompanyName(j.getString("CompanyName"));
					b.setIsDel(j.getInt("IsDel"));
					// Car is optional: its own try lets a missing key leave the car type unset
					// while the rest of the element is still parsed.
					try{
						b.setCarType(j.getString("Car"));
				    }catch(Exception ex){}
				    // Class_desc is still required. An element without it ends the loop, and the
				    // returned list holds only the earlier elements.
				    b.setClassDesc(j.getString("Class_desc"));
			        
						list.add(b);
				
				
			}
			return list;
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return list;
	}
	
	public void Get_src(String types, IServiceCallBack callBack)
	{
		String url = new WSUtil().Get_src();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("types", types);
		doPostStu(url, params, callBack);
	}
	//解析json
	public List<FindFiles> Get_srcToJsonToObject(JSONArray jsonArray) {

		List<FindFiles> list = new ArrayList<FindFiles>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject j = jsonArray.optJSONObject(i);
				FindFiles bean = new FindFiles();
				// Pic becomes the image and Src becomes the URL; every one of these six keys must
				// be present.
				bean.setTitle(j.getString("Title"));
				bean.setImg(j.getString("Pic"));
				bean.setContent(j.getString("Content"));
				bean.setUrl(j.getString("Src"));
				bean.setAddTime(j.getString("AddTime"));
				bean.setTypes(j.getString("Types"));
				list.add(bean);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// As with the other list parsers here, a failing element leaves the entries before it in
		// the returned list, which is never null.
		return list;
	}
}
