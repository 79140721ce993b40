package sct.ht.common.tool;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.w3c.dom.Document;

/**
 * Calls an ASMX web-service operation: the fields go as a UTF-8 form POST, and the answer is the
 * text of the XML document's root &lt;string&gt; element.
 */
public class WebService {

	/**
	 * Returns the operation's text ("" for an empty element), or null when the call fails: no
	 * connection, a status other than 200, or an answer that is not such a document.
	 */
	public static String GetResponse(String url, List<NameValuePair> params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			for (NameValuePair p : params) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=');
				// A null value goes as an empty field.
				if (p.getValue() != null) {
					form.append(URLEncoder.encode(p.getValue(), "UTF-8"));
				}
			}
			byte[] body = form.toString().getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream os = conn.getOutputStream();
			os.write(body);
			os.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream is = conn.getInputStream();
			Document doc = Util.loadXml(is);
			is.close();
			if (doc == null || doc.getDocumentElement() == null) {
				return null;
			}
			return doc.getDocumentElement().getTextContent();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
