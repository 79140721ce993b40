/*
 * Queries vehicle statistics and vehicle lists from a web service at three levels of detail:
 * totals per use kind, totals per area organization, and individual cars. Each method posts KEY
 * plus its filters to a URL from the wsUtil field, splits the reply into a leading count and a
 * JSON object, and reads the array under "CarManage" into CarManage rows. The rows of the first
 * two methods carry the useKind, useKindList and carKindName values that the second and third
 * methods take as filters. Each method returns {count, list}, or {0, null} when the count is zero,
 * or null on an empty reply or a parse failure.
 */
package cs.coach.service;

import cs.coach.model.CarManage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

public class CarManageService extends BaseService{
    /**
     * Reads useKind, useKindList, carKindName and the total, C1 and C2 counts for each row, and
     * keeps all of the counts as strings.
     */
    public Object[] CL_getCarUseKind(String roleId,String organId,String licensePlate){
        List<CarManage> list= new ArrayList<CarManage>();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("key", KEY));
        params.add(new BasicNameValuePair("roleId", roleId));
        params.add(new BasicNameValuePair("organId", organId));
        params.add(new BasicNameValuePair("licensePlate", licensePlate));

        String url=wsUtil.CL_getCarUseKind();
        String json= WebService.GetResponse(url, params);
        if(json != null && !json.equals("")){

            // For a reply such as "0,{...}", the count is 0 and the method returns at once with a
            // null list, so callers must check the second slot as well as the array itself. A
            // reply without a comma throws here, before the try.
            int MaxCount=Integer.parseInt(json.substring(0, json.indexOf(",")));
            if(MaxCount==0){
                return  new Object[] { MaxCount, null };
            }
            json=json.substring(json.indexOf(",")+1);
            try {
                JSONObject jobj = new JSONObject(json);
                // A missing "CarManage" key, a non-object element or a missing field throws inside
                // the try. The catch turns that into a null result, with no partial list.
                JSONArray jary = jobj.getJSONArray("CarManage");

                for(int i=0;i<jary.length();i++){
                    CarManage cm=new CarManage();
                    JSONObject obj = jary.optJSONObject(i);
                    cm.setUseKind(obj.getString("useKind"));
                    cm.setUseKindList(obj.getString("useKindList"));
                    cm.setCarKindName(obj.getString("carKindName"));
                    cm.setTotalCount(obj.getString("totalCount"));
                    cm.setC1Count(obj.getString("c1Count"));
                    cm.setC2Count(obj.getString("c2Count"));
                    list.add(cm);
                }
                return new Object[] { MaxCount, list };
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    /**
     * Adds areaOrganId and areaOrganName to each row, so the same use kind is broken down by area
     * organization.
     */
    public Object[] CL_getAreaCar(String useKind,String useKindList,String carKindName,String licensePlate){
        List<CarManage> list= new ArrayList<CarManage>();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("key", KEY));
        params.add(new BasicNameValuePair("useKind", useKind));
        params.add(new BasicNameValuePair("useKindList", useKindList));
        params.add(new BasicNameValuePair("carKindName", carKindName));
        params.add(new BasicNameValuePair("licensePlate", licensePlate));

        String url=wsUtil.CL_getAreaCar();
        String json= WebService.GetResponse(url, params);
        if(json != null && !json.equals("")){
            int MaxCount=Integer.parseInt(json.substring(0, json.indexOf(",")));
            // A zero count returns {0, null} without parsing the rest of the reply, the same as in
            // CL_getCarUseKind.
            if(MaxCount==0){
                return  new Object[] { MaxCount, null };
            }
            json=json.substring(json.indexOf(",")+1);
            try {
                JSONObject jobj = new JSONObject(json);
                JSONArray jary = jobj.getJSONArray("CarManage");

                for(int i=0;i<jary.length();i++){
                    CarManage cm=new CarManage();
                    JSONObject obj = jary.optJSONObject(i);
                    cm.setUseKind(obj.getString("useKind"));
                    cm.setUseKindList(obj.getString("useKindList"));
                    cm.setCarKindName(obj.getString("carKindName"));
                    cm.setAreaOrganId(obj.getString("areaOrganId"));
                    cm.setAreaOrganName(obj.getString("areaOrganName"));
                    cm.setTotalCount(obj.getString("totalCount"));
                    cm.setC1Count(obj.getString("c1Count"));
                    cm.setC2Count(obj.getString("c2Count"));
                    list.add(cm);
                }
                return new Object[] { MaxCount, list };
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;

    }

    /**
     * Also filters by organId and returns one row per car, holding area name, plate, brand, car
     * type, kind name and user. The count fields are not read here.
     */
    public Object[] CL_getCarInfo(String useKind,String useKindList,String carKindName,String organId,String licensePlate){
        List<CarManage> list= new ArrayList<CarManage>();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("key", KEY));
        params.add(new BasicNameValuePair("useKind", useKind));
        params.add(new BasicNameValuePair("useKindList", useKindList));
        params.add(new BasicNameValuePair("carKindName", carKindName));
        params.add(new BasicNameValuePair("organId", organId));
        params.add(new BasicNameValuePair("licensePlate", licensePlate));

        String url=wsUtil.CL_getCarInfo();
        String json= WebService.GetResponse(url, params);
        if(json != null && !json.equals("")){

            int MaxCount=Integer.parseInt(json.substring(0, json.indexOf(",")));
            if(MaxCount==0){
                return  new Object[] { MaxCount, null };
            }
            json=json.substring(json.indexOf(",")+1);
            try {
                JSONObject jobj = new JSONObject(json);
                JSONArray jary = jobj.getJSONArray("CarManage");

                for(int i=0;i<jary.length();i++){
                    CarManage cm=new CarManage();
                    JSONObject obj = jary.optJSONObject(i);
                    cm.setAreaOrganName(obj.getString("areaOrganName"));
                    cm.setLicensePlate(obj.getString("licensePlate"));
                    cm.setBrand(obj.getString("brand"));
                    cm.setCarType(obj.getString("carType"));
                    cm.setCarKindName(obj.getString("carKindName"));
                    cm.setUsePerson(obj.getString("usePerson"));
                    list.add(cm);
                }
                // The count from the prefix is returned as it is and is not checked against the
                // number of rows parsed.
                return new Object[] { MaxCount, list };
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;

    }
}
