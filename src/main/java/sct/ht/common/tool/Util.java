/*
 * Groups stateless static helpers that an Android app calls for XML loading, resource lookup, hex
 * colour parsing, bitmap resizing and padding, asset copying, density unit conversion, and date
 * and duration text. The methods share no state, so each call stands alone. Date text is built by
 * hand from the java.util.Date getters, which read local time, with each field zero-padded to two
 * digits, while parsing goes through SimpleDateFormat. zoomImage is the one method that chains
 * work: type 5 calls type 4, type 6 calls type 5, and types 1 to 4 use the private matrix helper.
 */
package sct.ht.common.tool;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

public class Util {
    
    /**
     * Returns the parsed DOM, or null when building or parsing throws for any reason; the stack
     * trace is printed and the exception goes no further, so callers must check for null.
     */
    public static Document loadXml(InputStream is) {
	Document document=null;
	try{
		 DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();  
		 // Block external entities where the parser supports it
		 try{
			 dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			 dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		 }
		 catch(ParserConfigurationException ignored){
		 }
	     DocumentBuilder db = dbf.newDocumentBuilder();  
	     document= db.parse(is);
	}
	catch(Exception ex){
		ex.printStackTrace();
	}
    
    return document;
}
    

    /**
     * Looks up a drawable by resource name, without extension, in the app's own package;
     * getIdentifier yields 0 when no such drawable exists, and 0 is also returned if the lookup
     * throws.
     */
    public static int GetImageResIDInResouces(Context context, String PicFileName){
          ApplicationInfo appinfo = context.getApplicationInfo();
          int id = 0;
          try{
        	  id = context.getResources().getIdentifier(PicFileName, "drawable", appinfo.packageName);
         }	
        catch(Exception ex){
        	ex.printStackTrace();
         }		           
        return id;
    }


    /**
	 * 十六进制转颜色
	 * @param color 6位或8位Hex码
	 */
	public static int ConvertColorToInt(String color) {
		// Strips every '#', then reads two hex digits per channel: "#FF8800" gives r=255, g=136,
		// b=0, and eight digits put alpha first. Any other length returns 0, and non-hex digits
		// throw NumberFormatException to the caller.
		String StrColor=color.replace("#", "");
		int result=0;
		int length=StrColor.length();
		if(length==6){
			int r = Integer.valueOf(StrColor.substring(0, 2), 16);
			int g = Integer.valueOf(StrColor.substring(2, 4), 16);
			int b = Integer.valueOf(StrColor.substring(4, 6), 16);
			result=Color.rgb(r, g, b);
		}else if(length==8){
			int a= Integer.valueOf(StrColor.substring(0, 2), 16);
			int r = Integer.valueOf(StrColor.substring(2, 4), 16);
			int g = Integer.valueOf(StrColor.substring(4, 6), 16);
			int b = Integer.valueOf(StrColor.substring(6, 8), 16);
			result=Color.argb(a,r, g, b);
		}
		return result;
	}
	/**
	 * Splits at the first comma: "007,a,b" gives {"7", "a,b"}, since the count is reparsed as an
	 * int. The string needs a comma with a valid int before it, or substring or valueOf throws.
	 */
	public static String[]getRowCountAndListStr(String str){
		String[] result = new String[2];
		int index=str.indexOf(",");
		result[0]=""+Integer.valueOf(str.substring(0, index));
		result[1]=str.substring(index+1);
		return result;
	}
	/**
	 * Makes a fixed 340x205 ARGB bitmap filled black and draws the source at the origin unscaled,
	 * so a larger source is cut off at the right and bottom and a smaller one leaves black margins
	 * there.
	 */
	public static Bitmap createBitmapThumbnail(Bitmap bitMap,Context context) {  

		Bitmap desBitmap; 
		 desBitmap = Bitmap.createBitmap(340,205, Bitmap.Config.ARGB_8888);  
	     Canvas canvas=new Canvas();
	     canvas.setBitmap(desBitmap);
		 Paint paint=new Paint();  
	     paint.setColor(Color.BLACK);  
	     paint.setStyle(Paint.Style.FILL);  
	     canvas.drawRect(0, 0, 437, 210, paint); 
	     canvas.drawBitmap(bitMap, 0, 0, paint);
	     return desBitmap;
	}
	public static void copyFileToSdcard(Context context, String filename, String sdcardDir) {  
        File file = new File(sdcardDir);  
        if (!file.exists()) {  
            // mkdir creates only the final directory, so parents must already exist or the
            // FileOutputStream below fails and the copy ends with a printed stack trace.
            file.mkdir();  
        }  

        AssetManager am = context.getAssets();  

        FileOutputStream fos = null;
        InputStream is = null;
        try {  
            byte[] buffer = new byte[1024];  
            int byteCount = 0;  
            // The path is plain concatenation, so sdcardDir needs a trailing separator: "/a/b"
            // plus "x.txt" gives "/a/bx.txt".
            File outFile = new File(sdcardDir+filename);  
            fos = new FileOutputStream(outFile);  
            is = am.open(filename);  
            // Copies the asset in 1024-byte chunks until read returns -1; failures are printed and
            // swallowed, so the caller cannot tell whether the copy succeeded.
            while ((byteCount = is.read(buffer)) != -1) {  
                fos.write(buffer, 0, byteCount);  
            }  
            fos.flush();  
            is.close();  
            fos.close();  
        } catch (Exception e) {          
        	e.printStackTrace();
        } finally {
            // Closes whatever was opened when an exception cut the copy short, ignoring errors on
            // close.
            try { if (is != null) is.close(); } catch (Exception ignored) { }
            try { if (fos != null) fos.close(); } catch (Exception ignored) { }
        }  
    }  
    /**
     * getYear counts from 1900 and getMonth from 0, hence the offsets; fields below 10 get a
     * leading zero, so month index 2 becomes "03", and hasTime appends " HH:mm:ss".
     */
    public static String CurrentTimeStr(boolean hasTime){
        Date date = new Date();
        String result=""+(date.getYear()+1900)+"-"+ (((date.getMonth()+1)<10)?"0"+(date.getMonth()+1):(date.getMonth()+1))+"-"+((date.getDate()<10)?"0"+date.getDate():date.getDate()) ;
        if(hasTime)
        	result+=" "+ ((date.getHours()<10)?"0"+date.getHours():date.getHours())+":"+((date.getMinutes()<10)?"0"+date.getMinutes():date.getMinutes())+":"+((date.getSeconds()<10)?"0"+date.getSeconds():date.getSeconds());
         return result;
    }
    /**
     * Gives the gap between now and a "yyyy-MM-dd HH:mm:ss" time in its largest whole unit, with
     * day, hour or minute suffixes; the absolute value makes past and future read alike, and a
     * parse failure returns "".
     */
    public static String computeData(String data){
    	String result="";
    	try{
	      SimpleDateFormat df= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	       Date time1=new Date();
			Date time2= df.parse(data);
			long l = Math.abs(time1.getTime() - time2.getTime());  
			long day = l / (24 * 60 * 60 * 1000);  
			// Subtracting the larger units leaves remainders: 26 hours 5 minutes gives day=1 and
			// "1 天", 90 minutes gives hour=1 and "1 小时", and under a minute still reports "1 分钟".
			long hour = (l / (60 * 60 * 1000) - day * 24);  
			long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);  
			if(day>0){
				result=day+" 天";
			}
			else{
				if(hour>0)
					result=hour+" 小时";
				else{
					if(min>0)
					   result=min+" 分钟";
					else
					   result=1+" 分钟";
				}
			}
    	}
    	catch(Exception ex){
    		ex.printStackTrace();
    	}
		return result;    	
    	
    }
	//百分比
	public static String returnPercent(double fen) {
		// "%" multiplies by 100 and "##.00" forces no integer digit, so 0.5 gives "50.00%" but
		// 0.005 gives ".50%", which the next step turns into "0.50%".
		DecimalFormat df1 = new DecimalFormat("##.00%"); 
	    String baifenbi=df1.format(fen);
	    if(baifenbi.indexOf(".")==0){
	        baifenbi="0"+baifenbi;
	    }
	    return baifenbi;
	    }
	/**
	 * Adding 0.5 before the int cast rounds positive results to nearest: 3dp at density 1.5 is
	 * 4.5, which becomes 5.
	 */
	public static int dip2px(Context context, float dpValue) { 
		final float scale = context.getResources().getDisplayMetrics().density; 
		return (int) (dpValue * scale + 0.5f); 
	}
	/**
	 * Keeps the same 0.5 offset but returns the float untruncated, so 3dp at density 1.5 gives
	 * 5.0.
	 */
	public static float dip2px2Float(Context context, float dpValue) { 
		final float scale = context.getResources().getDisplayMetrics().density; 
		return dpValue * scale + 0.5f; 
	}
	/**
	 * 5px at density 1.5 is about 3.33, plus 0.5 truncates to 3.
	 */
	public static int px2dip(Context context, float pxValue) { 
		final float scale = context.getResources().getDisplayMetrics().density; 
		return (int) (pxValue / scale + 0.5f); 
	}
	/**
	 * type: 1 按宽缩放, 2 按高缩放, 3 拉伸到指定宽高, 4 等比缩放到刚好放入,
	 * 5 等比放入并居中于白色底图, 6 取左上角正方形后按5处理
	 */
	public static Bitmap zoomImage(Context context, Bitmap oldImage, int newWidth,int newHeight, int type) {
		// Any type outside 1 to 6 returns the original bitmap object.
		Bitmap newImage = oldImage;
		float widthPercent = 1;
		float HeightPercent = 1;
		float scale = 1;
		int bmpWidth = oldImage.getWidth();
		int bmpHeight = oldImage.getHeight();
		if (type == 1) {
			// Types 1 and 2 use one factor on both axes: 400x300 with newWidth 200 scales by 0.5
			// to 200x150, ignoring newHeight.
			scale = ((float) newWidth) / bmpWidth;
			newImage = matrix(oldImage, scale, scale);
		} else if (type == 2) {
			scale = ((float) newHeight) / bmpHeight;
			newImage = matrix(oldImage, scale, scale);
		} else if (type == 3) {
			// Type 3 scales each axis on its own, so the result matches both targets and may
			// distort.
			widthPercent = ((float) newWidth) / bmpWidth;
			HeightPercent = ((float) newHeight) / bmpHeight;
			newImage = matrix(oldImage, widthPercent, HeightPercent);
		} else if (type == 4) {
			// Steps in 0.01 increments from 1. Shrinking stops at the first scale where both sides
			// fit, and enlarging stops at the largest step where both sides still fit.
			if ((bmpWidth > newWidth) || (bmpHeight > newHeight)) {
				// 400x300 into 200x200 steps down until 400*scale is at most 200, about 0.50; if
				// either side is too large this branch runs even when the other is smaller.
				for (scale = 1; (bmpWidth * scale > newWidth || bmpHeight* scale > newHeight); scale -= 0.01f) {
				}
			} else if ((bmpWidth < newWidth) || (bmpHeight < newHeight)) {
				// 100x50 into 200x200 grows while the next step fits, ending near 2.0; an image
				// equal to the target keeps scale 1.
				for (scale = 1; (bmpWidth * (scale + 0.01f) <= newWidth && bmpHeight* (scale + 0.01f) <= newHeight); scale += 0.01f) {
				}
			}
			newImage = matrix(oldImage, scale, scale);
		} else if (type == 5) {
			// Centres the type 4 result on an opaque white bitmap of exactly newWidth by
			// newHeight; integer division puts an odd leftover pixel on the right or bottom.
			Bitmap bm = zoomImage(context, oldImage, newWidth, newHeight, 4);
			Bitmap empty = Bitmap.createBitmap(newWidth, newHeight,Bitmap.Config.ARGB_8888);
			Canvas canvasTemp = new Canvas(empty);
			canvasTemp.drawColor(0xffffffff);
			canvasTemp.drawBitmap(bm, (newWidth - bm.getWidth()) / 2,(newHeight - bm.getHeight()) / 2, null);
			canvasTemp.save(Canvas.ALL_SAVE_FLAG);
			canvasTemp.restore();
			newImage = empty;
		} else if (type == 6) {
			// Crops a top-left square whose side is the shorter edge; widthPercent and
			// HeightPercent are still 1, so nothing is scaled before the type 5 pass.
			if (bmpWidth >= bmpHeight)
				bmpWidth = bmpHeight;
			Matrix matrix = new Matrix();
			matrix.postScale(widthPercent, HeightPercent);
			Bitmap temp = Bitmap.createBitmap(oldImage, 0, 0, bmpWidth,bmpWidth, matrix, true);
			newImage = zoomImage(context, temp, newWidth, newHeight, 5);
		}
		return newImage;
	}
	/**
	 * Returns a new bitmap of the whole source scaled by both factors, with filtering requested
	 * for smoother sampling.
	 */
	private static Bitmap matrix(Bitmap bitmap, float widthPercent,float HeightPercent) {
		Matrix matrix = new Matrix();
		matrix.postScale(widthPercent, HeightPercent);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), matrix, true);
	}
	 public static String getStringInWeek(Date date) {
	        String w = "";
	        // getDay runs from 0 for Sunday to 6 for Saturday, mapped to Chinese weekday names.
	        int we = date.getDay();
	        switch (we) {
	        case 0:
	            w = "星期日";
	            break;
	        case 1:
	            w = "星期一";
	            break;
	        case 2:
	            w = "星期二";
	            break;
	        case 3:
	            w = "星期三";
	            break;
	        case 4:
	            w = "星期四";
	            break;
	        case 5:
	            w = "星期五";
	            break;
	        case 6:
	            w = "星期六";
	            break;
	        default:
	            break;
	        }
	        return w;

	    }
	    /**
	     * getMinuter, getHour, getDate and getMonth each pad one field to two digits; getMonth
	     * adds 1 because Date months start at 0.
	     */
	    public static String getMinuter(Date date){
	    	String m = null;
	    	int mi = date.getMinutes();
	    	if(mi<10){
	    		m = "0"+mi;
	    	}else{
	    		m= mi + "";
	    	}
	    	return  m;
	    }
	    public static String getHour(Date date){
	    	String h = null;
	    	int ho = date.getHours();
	    	if(ho<10){
	    		h = "0"+ho;
	    	}else{
	    		h= ho + "";
	    	}
	    	return  h;
	    }
	   
	public static String getDate(Date date){
		 String d = null;
		int da = date.getDate();
    	if(da<10){
    		d = "0"+da;
    	}else{
    		d = da+"";
    	}
    	return  d;
	}
	public static String getMonth(Date date){
		String m = null;
		int month = date.getMonth()+1;
    	if(month<10){
    		m = "0"+month;
    	}else{
    		m= month+"";
    	}
    	return  m;
	}
	public static String getYear(Date date){
		return date.getYear()+1900+"";
	}
	/**
	 * Builds today's local date as yyyy-MM-dd, the same text CurrentTimeStr(false) gives.
	 */
	public static String getTime(){
		Date date = new Date();
		String yaer = getYear(date);
		String month = getMonth(date);
		String day = getDate(date);
		return yaer+"-"+month+"-"+day;
	}
	
	 /**
     * 将字符串转化成日期
     */
    public static Date ConvertStringToDate(String date) {
        Date date1 = null;
        try {
            // HH is the 0 to 23 hour field. Unparseable input yields null.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm"); //定义格式转化格式
            date1 = sdf.parse(date);
        } catch (Exception e) {
        }
        return date1;
    }

    /**
     * 将日期类型转换为字符串格式 yyyy-MM-dd HH:mm:ss
     */
	public static String convertDateToString(Date date) {

	        // Same padding as CurrentTimeStr(true) but for the given date, and a null date throws
	        // NullPointerException.
	        String result=""+(date.getYear()+1900)+"-"+ (((date.getMonth()+1)<10)?"0"+(date.getMonth()+1):(date.getMonth()+1))+"-"+
	                ((date.getDate()<10)?"0"+date.getDate():date.getDate()) +" "+
	                ((date.getHours()<10)?"0"+date.getHours():date.getHours())+":"+
	                ((date.getMinutes()<10)?"0"+date.getMinutes():date.getMinutes())+":"+
	                ((date.getSeconds()<10)?"0"+date.getSeconds():date.getSeconds());
	         return result;
	    }
}
