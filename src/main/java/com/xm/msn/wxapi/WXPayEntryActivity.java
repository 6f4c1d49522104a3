/*
 * Receives WeChat payment results and reports them to React Native as a "pay" event of type "wx".
 * A success sends code "200" and any other error code sends "400". The pay_result layout is shown
 * while the SDK dispatches the intent to onResp.
 */
package com.xm.msn.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.housekeepinger.MainApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.msn.R;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    
    private IWXAPI api;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
    	
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see the latest callback rather
		// than the one that first created the activity.
		setIntent(intent);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.i("微信","———————————————==———————" + resp.getType());
		// The activity finishes only for payment responses; other response types leave it open. A
		// cancelled payment, whose errCode is not ERR_OK, takes the else branch and reports "400".
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			Log.i("微信0",""+resp.errCode);
			if(resp.errCode == BaseResp.ErrCode.ERR_OK){
				Log.i("支付","成功");
				WritableMap contents = new WritableNativeMap();
				contents.putString("code","200");
				contents.putString("type","wx");
				MainApplication.transMissonPackage.transMissonMoudle.sendRn("pay",contents);
			}else{
				Log.i("支付","失败");
				WritableMap contents = new WritableNativeMap();
				contents.putString("code","400");
				contents.putString("type","wx");
				MainApplication.transMissonPackage.transMissonMoudle.sendRn("pay",contents);
			}
			finish();
		}
	}
}
