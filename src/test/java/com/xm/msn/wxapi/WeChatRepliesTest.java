/*
 * Robolectric tests that feed WeChat replies to the login and payment entry activities and check
 * that each activity finishes and which events reach JavaScript. fromWeChat builds the reply
 * intent, closes starts an activity on it, and events reads the emitted events back from the log
 * the stubbed React context writes. Login and payment results go out as wxAuth and pay events,
 * while card-package and mini-program replies emit nothing.
 */
package com.xm.msn.wxapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.ChooseCardFromWXCardPackage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WeChatRepliesTest {
  /**
   * Routes the reply through the SDK's own sender so the bundle is laid out as the SDK lays it
   * out, then adds the message token to the intent that sender started.
   */
  private static Intent fromWeChat(Class<? extends Activity> activity, BaseResp resp) {
    MMessageActV2.Args args = new MMessageActV2.Args();
    args.targetPkgName = "com.xm.msn";
    args.targetClassName = activity.getName();
    args.bundle = new Bundle();
    resp.toBundle(args.bundle);
    var app = RuntimeEnvironment.getApplication();
    MMessageActV2.send(app, args);
    return shadowOf(app).getNextStartedActivity()
        .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
  }

  private static boolean closes(Class<? extends Activity> activity, BaseResp resp) {
    // Only create() runs, so a finish() counts only if it happens during onCreate.
    return Robolectric.buildActivity(activity, fromWeChat(activity, resp)).create().get().isFinishing();
  }

  private static List<String> events() {
    // Log order is emission order, so the expected lists also check sequence.
    return ShadowLog.getLogsForTag("ReactNativeJS").stream().map(item -> item.msg).toList();
  }

  @Test
  public void loginSendsItsOutcome() {
    var granted = new SendAuth.Resp();
    granted.code = "081Ab2";
    assertTrue(closes(WXEntryActivity.class, granted));
    var cancelled = new SendAuth.Resp();
    cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
    assertTrue(closes(WXEntryActivity.class, cancelled));
    // A granted reply gives code 200 with the auth code; a cancelled one gives 400 with no wxcode.
    assertEquals(List.of("emit [wxAuth, {code=200, wxcode=081Ab2}]", "emit [wxAuth, {code=400}]"), events());
  }

  @Test
  public void paymentSendsItsOutcome() {
    assertTrue(closes(WXPayEntryActivity.class, new PayResp()));
    // Opened without a WeChat intent, the activity stays open until a reply arrives through
    // onNewIntent.
    var open = Robolectric.buildActivity(WXPayEntryActivity.class).create();
    assertFalse(open.get().isFinishing());
    var failed = new PayResp();
    failed.errCode = BaseResp.ErrCode.ERR_COMM;
    open.newIntent(fromWeChat(WXPayEntryActivity.class, failed));
    assertTrue(open.get().isFinishing());
    assertEquals(List.of("emit [pay, {code=200, type=wx}]", "emit [pay, {code=400, type=wx}]"), events());
  }

  @Test
  public void cardPackageAndMiniProgramRepliesClose() {
    var cards = new ChooseCardFromWXCardPackage.Resp();
    cards.cardItemList = "[{\"card_id\":\"c1\"}]";
    assertTrue(closes(WXEntryActivity.class, cards));
    var back = new WXLaunchMiniProgram.Resp();
    back.extMsg = "{\"paid\":true}";
    assertTrue(closes(WXEntryActivity.class, back));
    assertEquals(List.of(), events());
  }
}
