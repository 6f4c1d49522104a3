/*
 * Receives the WeChat SDK's callbacks for login, card-package selection and mini-program launch.
 * Only the login result is sent on to React Native, through sendRn under the "wxAuth" event. On
 * creation the activity gets the shared IWXAPI and hands it the launching intent. The SDK then
 * calls onReq or onResp, and both of those finish the activity.
 */
package com.xm.msn.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.housekeepinger.MainApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.ChooseCardFromWXCardPackage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends ReactActivity implements IWXAPIEventHandler {
  /**
   * Shared by every instance of this activity and created lazily in getWxAPI, so the context and
   * arguments of the first caller decide how it is configured.
   */
  protected static IWXAPI wxAPI;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    IWXAPI api = getWxAPI(this);

    // If no API instance is available, the app is relaunched instead of parsing the intent.
    if(api == null){
      startMainActivity();
    }else {
      // Parses the intent WeChat sent and calls back onReq or onResp on this activity.
      api.handleIntent(getIntent(), this);
    }
  }

  @Override
  public void onResp(BaseResp resp) {


    Log.d("wechat", "返回：" + resp.errCode );
    // Only successful responses are sent on by type. A failed or cancelled login goes to the
    // default branch and reports code "400".
    switch (resp.errCode) {
      case BaseResp.ErrCode.ERR_OK: {
        Log.d("wechat", "返回2：" + resp.getType());
        switch (resp.getType()) {
          case ConstantsAPI.COMMAND_SENDAUTH:
            auth(resp);
            break;
          case ConstantsAPI.COMMAND_CHOOSE_CARD_FROM_EX_CARD_PACKAGE:
            plunckInvoiceData(resp);
            break;
          case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
            Log.d("wechat", "miniprogram back;");
            launchMiniProResp((WXLaunchMiniProgram.Resp)resp);
            break;
        }
        break;
      }
      default:
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
          WritableMap contents = new WritableNativeMap();
          contents.putString("code","400");
          // Uses the same "wxAuth" event as the success path in auth, so the JS side tells the two
          // outcomes apart by the "code" field.
          MainApplication.transMissonPackage.transMissonMoudle.sendRn("wxAuth",contents);
        }
        break;
    }
    // The activity finishes whatever the result, so WeChat's return does not leave an empty screen
    // on the back stack.
    this.finish();
  }

  @Override
  public void onReq(BaseReq req) {
    // Incoming requests from WeChat are not handled; the activity just closes.
    this.finish();
  }

  protected void startMainActivity()
  {
    Intent launchIntent = new Intent();
    // NEW_TASK is required because the launch goes through the application context rather than an
    // activity.
    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    launchIntent.setPackage(getApplicationContext().getPackageName());
    getApplicationContext().startActivity(launchIntent);
  }

  protected void launchMiniProResp(WXLaunchMiniProgram.Resp resp) {
    JSONObject json = new JSONObject();
    try{
      json.put("extMsg",resp.extMsg);
    }catch(Exception e){
      Log.e("wechat", e.getMessage());
    }
  }

  protected void auth(BaseResp resp) {
    SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;

    Log.d("wechat", sendAuthResp.toString());

    JSONObject data = new JSONObject();
    try{
      data.put("code",sendAuthResp.code);
      data.put("state",sendAuthResp.state);
      data.put("country",sendAuthResp.country);
      data.put("lang",sendAuthResp.lang);
    }catch(JSONException e){
      Log.e("wechat", e.getMessage());
    }

    WritableMap contents = new WritableNativeMap();
    // A successful login sends code "200" and the authorization code as "wxcode". State, country
    // and language are not included in what is sent.
    contents.putString("code","200");
    contents.putString("wxcode",sendAuthResp.code);
    MainApplication.transMissonPackage.transMissonMoudle.sendRn("wxAuth",contents);
  }
  protected void plunckInvoiceData(BaseResp resp) {
    ChooseCardFromWXCardPackage.Resp  chooseCardResp = (ChooseCardFromWXCardPackage.Resp) resp;
    JSONObject json = new JSONObject();

    try {
      json.put("data", new JSONArray(chooseCardResp.cardItemList));
    } catch (JSONException e) {
      Log.e("wechat", e.getMessage());
    }
  }
  protected void initWXAPI() {
    IWXAPI api = getWxAPI(this);
    if (api != null) {
      api.registerApp("YOUR_WECHAT_APP_ID");
    }
  }
  /**
   * Creates the instance on the first call only, so later calls return the same object and ignore
   * their context.
   */
  public static IWXAPI getWxAPI(Context context) {
    if (wxAPI == null) {
      wxAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
    }
    return wxAPI;
  }
}
