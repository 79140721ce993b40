/*
 * Receives the IWXAPI response after a share, shows a toast for success, cancel or denial, and
 * then closes itself. onCreate builds the API and passes it the launching intent, with this
 * activity as handler, so that onResp is called.
 */
package com.landetro.common.library;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class SCWXEntryActivity extends Activity implements IWXAPIEventHandler{

	private Context context;
	
    private IWXAPI api;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        api = WXAPIFactory.createWXAPI(this, "\ufffd\ufffd\ufffd\ufffd\ufffd\u6efb\ufffd\ufffd\u04bb\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffdAPP_ID", false);
        api.handleIntent(getIntent(), this);
	    super.onCreate(savedInstanceState);
	}
	
    /** The system starts the screen through this one; the screen is its own context. */
    public SCWXEntryActivity()
    {
    	this.context = this;
    }

    public SCWXEntryActivity(Context context)
    {
    	this.context = context;
    }

	@Override
	public void onReq(BaseReq arg0) {	
	}

	@Override
	public void onResp(BaseResp resp) {
		
		String result = "";

		// Any other error code leaves result empty, so an empty toast is still shown before the
		// activity finishes.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = "分享成功";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "分享取消 ";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "分享拒绝 ";
			break;
		default:
			break;
		}
		// context is this activity unless the one-argument constructor supplied another.
		Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
		finish();
	}
}
