/*
 * Drives the account screens end to end against BackendServer. It covers launch routing,
 * registration, password reset, login and logout, profile and avatar editing, real-name and
 * landlord verification, payment-account binding, check-in persons and static pages. Most steps
 * type into fields, click, and then wait for a toast, a changed row in the server, or a changed
 * Constant.getmUserBean reference, because responses arrive on background threads. When one
 * activity starts another, the test opens the child itself and hands the child's result back
 * through receiveResult, as the system would.
 */
package com.garvonor.homestay.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.garvonor.homestay.AppTest;
import com.garvonor.homestay.MainActivity;
import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.UserBean;
import com.garvonor.homestay.http.HttpUtil;
import com.garvonor.homestay.third.WXRequest;
import com.garvonor.homestay.ui.base.SplashActivity;
import com.garvonor.homestay.ui.find.FindFragment;
import com.garvonor.homestay.ui.home.HomeFragment;
import com.garvonor.homestay.ui.home.activity.AddIdentityActivity;
import com.garvonor.homestay.ui.mine.MineFragment;
import com.garvonor.homestay.ui.mine.activity.AccountBindingActivity;
import com.garvonor.homestay.ui.mine.activity.BindZFBActivity;
import com.garvonor.homestay.ui.mine.activity.CheckInPersonActivity;
import com.garvonor.homestay.ui.mine.activity.EditPersonActivity;
import com.garvonor.homestay.ui.mine.activity.GuiZheActivity;
import com.garvonor.homestay.ui.mine.activity.LandlordAuthenticationActivity;
import com.garvonor.homestay.ui.mine.activity.LandlordAuthenticationResultActivity;
import com.garvonor.homestay.ui.mine.activity.MineEditActivity;
import com.garvonor.homestay.ui.mine.activity.NameAuthenticationActivity;
import com.garvonor.homestay.ui.other.AgreementActivity;
import com.garvonor.homestay.ui.other.ForgetPasswordActivity;
import com.garvonor.homestay.ui.other.LoginActivity;
import com.garvonor.homestay.ui.other.LoginTwoActivity;
import com.garvonor.homestay.ui.other.RegisterActivity;
import com.garvonor.homestay.utils.Constant;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.StorageUtil;
import com.garvonor.homestay.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 账号相关的工作:启动、注册、找回密码、登录退出、资料、实名、绑定、房东认证、入住人、静态页
 */
public class AccountJobsTest extends AppTest {

    /** 1x1 的 PNG,充当相册里的一张照片 */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    // ---------------- 小工具 ----------------

    /** 点一下,等到 condition 成立(请求发出后 settle 可能在回答到达前就返回) */
    static void clickUntil(View view, Callable<Boolean> condition) {
        assertTrue("点不到", view.performClick());
        waitUntil(condition);
        settle();
    }

    /** 点一下,等提示出现 */
    static void clickToast(View view, String expected) {
        // Reset first, so a toast left over from an earlier step cannot satisfy the wait.
        ShadowToast.reset();
        assertTrue("点不到", view.performClick());
        try {
            waitUntil(() -> toast() != null);
        } finally {
            // The comparison runs in finally, so when the wait times out the failure still shows
            // the expected text next to whatever toast appeared.
            assertEquals(expected, toast());
        }
        settle();
    }

    /** 在登录页填手机号和密码后点登录 */
    static void logIn(Activity login, String phone, String password, String expected) {
        type(login, R.id.ed_phone, phone);
        type(login, R.id.ed_password, password);
        // Each call leaves exactly one toast to check, whether it comes from a client-side
        // validation or from the server's answer.
        clickToast(login.findViewById(R.id.tv_login), expected);
    }

    /** 点最近弹出的提示框的"确定" */
    static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's message is checked before confirming, so the test cannot confirm the wrong
        // dialog.
        assertEquals(message, ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_config).performClick();
    }

    /** 底部三个标签(首页、发现页里也有 ll_one/ll_two 之类的 id) */
    static View tab(Activity main, int id) {
        // Climbs two parents from the first tab's label to the tab bar, then searches only there,
        // because fragments reuse ids such as ll_one and ll_two.
        return ((View) main.findViewById(R.id.rl_one_Text).getParent().getParent()).findViewById(id);
    }

    static Fragment shown(Activity main) {
        // Returns the first fragment that is visible and has a view, or null.
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    /** 打开首页并切到"我的",返回"我的"的根视图 */
    static View mine(Activity main) {
        click(tab(main, R.id.ll_one));
        // The cached user's reference is captured before switching. A different reference shows
        // the mine tab fetched and stored the profile again.
        final UserBean before = Constant.getmUserBean();
        clickUntil(tab(main, R.id.ll_thr), () -> Constant.getmUserBean() != before);
        return shown(main).getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Measures and lays out at a fixed 480 by 800. Without a layout pass, a RecyclerView has no
     * view holders, and findViewHolderForAdapterPosition returns null.
     */
    static <T extends View> T layout(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    static void clickRow(RecyclerView recycle, int position) {
        click(layout(recycle).findViewHolderForAdapterPosition(position).itemView);
    }

    /** 把 child 交回的结果送给 parent(像系统那样) */
    static void returnResult(Activity parent, Intent started, Activity child) {
        // Delivers the child's result code and intent to the parent's onActivityResult, using the
        // intent the parent started with.
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** 把结果交回"我的"所在的首页,等它重新读取资料 */
    static void returnToMine(Activity main, Intent started, Activity child) {
        // Same reference check as mine: the wait ends once the profile has been loaded again after
        // the result.
        final UserBean before = Constant.getmUserBean();
        returnResult(main, started, child);
        waitUntil(() -> Constant.getmUserBean() != before);
    }

    static String rowText(RecyclerView recycle, int position, int id) {
        RecyclerView.ViewHolder holder = layout(recycle).findViewHolderForAdapterPosition(position);
        // Returns null instead of failing when the row is not laid out yet, so waitUntil lambdas
        // can keep polling.
        return holder == null ? null : text(holder.itemView, id);
    }

    /** 等网页内容载入,返回它 */
    static String page(Activity activity, int id) {
        WebView webView = activity.findViewById(id);
        // Waits until the activity calls loadDataWithBaseURL, then returns that HTML.
        waitUntil(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    /** 注册一个新账户,密码 123456(不经界面) */
    static void register(String phone) throws Exception {
        // Requests a code of type "1" for the phone, then registers with the code the server
        // recorded for it.
        HttpUtil.getIntence().create().sendCode(phone, "1").execute();
        HttpUtil.getIntence().create().register(phone, "123456", server.lastCode(phone)).execute();
    }

    // ---------------- 各项工作 ----------------

    @Test
    public void launchRoutesToLoginWithoutSessionAndToMainWithOne() throws Exception {
        Activity splash = open(SplashActivity.class);
        // 600 ms of simulated time lets the splash screen's delayed redirect run.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(LoginActivity.class.getName(), nextIntent(splash).getComponent().getClassName());

        // With a saved session, the same splash screen has to route to the main screen instead.
        signIn("13800000002", "123456");
        splash = open(SplashActivity.class);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), nextIntent(splash).getComponent().getClassName());
    }

    @Test
    public void registerWithCodeThenLogIn() throws Exception {
        Activity login = open(LoginActivity.class);
        click(login, R.id.tv_register);
        Activity reg = next(login);
        assertTrue(reg instanceof RegisterActivity);
        type(reg, R.id.ed_phone, "13900000009");
        clickToast(reg.findViewById(R.id.tv_getCode), "验证码已发送");
        TextView getCode = reg.findViewById(R.id.tv_getCode);
        String first = getCode.getText().toString();
        assertFalse(getCode.isEnabled());
        // After three simulated seconds, the countdown label must be a 5, one digit and "s", for
        // example "57s".
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(first + " -> " + getCode.getText(), getCode.getText().toString().matches("5\\ds"));

        type(reg, R.id.ed_code, server.lastCode("13900000009"));
        type(reg, R.id.ed_password, "abc123");
        type(reg, R.id.ed_password2, "abc123");
        // Ticks the agreement before registering.
        click(reg, R.id.tv_agreement);
        clickToast(reg.findViewById(R.id.tv_register), "注册成功，请登录");
        // A successful registration closes the register screen, which returns the user to the
        // login screen that is still open.
        assertTrue(reg.isFinishing());

        logIn(login, "13900000009", "abc123", "登录成功");
        assertEquals(MainActivity.class.getName(), nextIntent(login).getComponent().getClassName());
        // Reads the user id that the login just saved, and checks that the server's row has the
        // new phone number.
        assertEquals("13900000009", server.row("user", Long.parseLong(ContantParmer.getUserId())).get("tel").getAsString());
    }

    @Test
    public void resetForgottenPasswordThenLogInWithIt() throws Exception {
        Activity login = open(LoginActivity.class);
        click(login, R.id.tv_forgetPsw);
        Activity forget = next(login);
        assertTrue(forget instanceof ForgetPasswordActivity);
        type(forget, R.id.ed_phone, "13800000002");
        clickToast(forget.findViewById(R.id.tv_getCode), "验证码已发送");
        type(forget, R.id.ed_code, server.lastCode("13800000002"));
        type(forget, R.id.ed_password, "654321");
        type(forget, R.id.ed_password2, "654321");
        clickToast(forget.findViewById(R.id.tv_register), "密码已重置，请登录");
        assertTrue(forget.isFinishing());

        // The old password must now be rejected.
        logIn(login, "13800000002", "123456", "手机号或密码错误");
        logIn(login, "13800000002", "654321", "登录成功");
        assertEquals(MainActivity.class.getName(), nextIntent(login).getComponent().getClassName());
    }

    @Test
    public void logInChecksThenLogOutAndLogInAgainOnLoginTwo() throws Exception {
        Activity login = open(LoginActivity.class);
        // A ten-digit phone number and a five-character password are refused before any request. A
        // wrong password is refused by the server, and the login screen stays open.
        logIn(login, "1380000000", "123456", "请输入正确的手机号");
        logIn(login, "13800000002", "12345", "密码长度6-12位");
        logIn(login, "13800000002", "1234567", "手机号或密码错误");
        assertFalse(login.isFinishing());
        logIn(login, "13800000002", "123456", "登录成功");
        assertTrue(login.isFinishing());
        Activity main = next(login);
        assertTrue(main instanceof MainActivity);

        mine(main);
        click(main, R.id.tv_logout);
        confirm("确定要退出登录嘛?");
        // Logging out clears the session id to an empty string, not null.
        assertEquals("", StorageUtil.getSetting(app, ContantParmer.SESSIONID));
        assertTrue(main.isFinishing());
        Activity two = next(main);
        assertTrue(two instanceof LoginTwoActivity);
        logIn(two, "13800000002", "123456", "登录成功");
        Activity again = next(two);
        assertTrue(again instanceof MainActivity);
        // MainActivity.type is static, so after this login it holds "2".
        assertEquals("2", MainActivity.type);
        // 没保存过地区也不崩溃:首页问要不要切到定位到的城市
        confirm("检测到您当前位置在杭州市是否切换");
        // 还没有定位结果(定位关着)时也不崩溃
        Constant.setLocationBean(null);
        // Reopens the main screen with TYPE "2" while no location is set, which must open without
        // crashing.
        open(MainActivity.class, new Intent(app, MainActivity.class).putExtra(ContantParmer.TYPE, "2"));
    }

    @Test
    public void switchTabsAndPressBackTwiceToLeave() throws Exception {
        signIn("13800000002", "123456");
        Activity main = open(MainActivity.class);
        assertTrue(shown(main) instanceof HomeFragment);
        click(tab(main, R.id.ll_two));
        assertTrue(shown(main) instanceof FindFragment);
        click(tab(main, R.id.ll_thr));
        assertTrue(shown(main) instanceof MineFragment);
        click(tab(main, R.id.ll_one));
        assertTrue(shown(main) instanceof HomeFragment);

        // First back press: shows the exit toast.
        main.onBackPressed();
        assertEquals("再按一次退出程序！", toast());
        // After 2100 ms the first press no longer counts, so the second press only starts a new
        // window.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // A third press 1000 ms after the second falls inside that window and finishes the
        // activity.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void editNicknameSexAndAvatarShowOnMineTab() throws Exception {
        signIn("13800000002", "123456");
        // Puts the image into external Pictures so the picture selector lists it.
        File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            out.write(PNG);
        }
        Activity main = open(MainActivity.class);
        View mine = mine(main);
        assertEquals("旅行的小张", text(mine, R.id.tv_name));
        // A guest account shows the guest section and hides the landlord section.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_youke).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.ll_fangdong).getVisibility());
        assertEquals("已认证", ((TextView) mine.findViewById(R.id.youke_stateIdCard)).getText().toString());

        click(mine.findViewById(R.id.tv_edit));
        Activity edit = next(main);
        assertTrue(edit instanceof MineEditActivity);
        // Waits until the edit screen has filled its fields from the server.
        waitUntil(() -> "男".equals(text(edit, R.id.tv_sex)));
        type(edit, R.id.ed_name, "小张在路上");
        click(edit, R.id.ll_sex);
        // Row 1 of the sex dialog is the second option. After saving, the server stores "2".
        clickRow((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycle), 1);
        assertEquals("女", text(edit, R.id.tv_sex));
        clickToast(edit.findViewById(R.id.tv_save), "保存成功");
        JsonObject user = server.row("user", 2);
        assertEquals("小张在路上", user.get("username").getAsString());
        assertEquals("2", user.get("sex").getAsString());

        click(edit, R.id.iv_photo);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo));
        Intent pick = nextIntent(edit);
        // Opens the picker with the exact intent the edit screen started, so its extras apply.
        PictureSelectorActivity gallery = open(PictureSelectorActivity.class, pick);
        // The grid has to be laid out before it has a child 0 to click.
        GridView grid = layout((GridView) find(gallery.getWindow().getDecorView(), v -> v instanceof GridView));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The done button's label counts the selection, so it reads 1 of 1 after one pick.
        click(find(gallery.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().equals("完成(1/1)")));
        returnResult(edit, pick, gallery);
        // The avatar upload and profile save happen after the result, so the test polls until the
        // photo field is filled.
        waitUntil(() -> !server.row("user", 2).get("photo").getAsString().isEmpty());
        String photo = server.row("user", 2).get("photo").getAsString();
        // The uploaded file must be byte-for-byte the image placed in Pictures.
        assertArrayEquals(PNG, Files.readAllBytes(server.uploadedFile(photo).toPath()));
        // Saving the avatar must keep the nickname that was saved earlier.
        assertEquals("小张在路上", server.row("user", 2).get("username").getAsString());

        // 保存后发出的广播让"我的"重新读取资料
        waitUntil(() -> photo.equals(Constant.getmUserBean().getPhoto()));
        assertEquals("小张在路上", text(mine, R.id.tv_name));
        assertEquals("2", Constant.getmUserBean().getSex());
    }

    @Test
    public void realNameVerificationTurnsReadOnly() throws Exception {
        // A fresh account has no nickname and no real-name data, so the mine tab shows the
        // defaults.
        register("13900000011");
        signIn("13900000011", "123456");
        Activity main = open(MainActivity.class);
        View mine = mine(main);
        assertEquals("点击编辑设置昵称", text(mine, R.id.tv_name));
        assertEquals("未认证", ((TextView) mine.findViewById(R.id.youke_stateIdCard)).getText().toString());
        click(mine.findViewById(R.id.youke_one));
        Intent started = nextIntent(main);
        Activity auth = open(NameAuthenticationActivity.class, started);
        type(auth, R.id.ed_name, "赵六");
        type(auth, R.id.ed_identity, "330106199901010011");
        clickToast(auth.findViewById(R.id.tv_config), "保存成功");
        assertTrue(auth.isFinishing());
        JsonObject user = server.row("user", Long.parseLong(ContantParmer.getUserId()));
        assertEquals("赵六", user.get("realName").getAsString());
        assertEquals("330106199901010011", user.get("idCard").getAsString());
        // The mine tab must show the verified label only after the result is returned and the
        // profile is read again.
        returnToMine(main, started, auth);
        assertEquals("已认证", text(mine, R.id.youke_stateIdCard));

        click(mine.findViewById(R.id.youke_one));
        Activity again = next(main);
        waitUntil(() -> "赵六".equals(text(again, R.id.ed_name)));
        assertEquals("330106199901010011", text(again, R.id.ed_identity));
        // Once verified, the same screen hides its submit button and makes both fields
        // non-focusable.
        assertEquals(View.GONE, again.findViewById(R.id.tv_config).getVisibility());
        assertFalse(again.findViewById(R.id.ed_name).isFocusable());
        assertFalse(again.findViewById(R.id.ed_identity).isFocusable());
    }

    @Test
    public void bindAlipayAndWeChat() throws Exception {
        signIn("13800000002", "123456");
        Activity main = open(MainActivity.class);
        click(mine(main).findViewById(R.id.youke_thr));
        Activity binding = next(main);
        assertTrue(binding instanceof AccountBindingActivity);
        assertEquals("未绑定", text(binding, R.id.tv_zfb));

        click(binding, R.id.ll_zfb);
        Intent started = nextIntent(binding);
        Activity zfb = open(BindZFBActivity.class, started);
        type(zfb, R.id.ed_number, "zhang@example.com");
        type(zfb, R.id.ed_name, "张伟");
        click(zfb, R.id.tv_config);
        assertTrue(zfb.isFinishing());
        returnResult(binding, started, zfb);
        waitUntil(() -> "已绑定".equals(text(binding, R.id.tv_zfb)));
        JsonObject user = server.row("user", 2);
        assertEquals("zhang@example.com", user.get("aliPayNo").getAsString());
        assertEquals("张伟", user.get("aliPayName").getAsString());

        // In Robolectric, clicking the WeChat row hits the not-installed check, so binding stays
        // unchanged.
        clickToast(binding.findViewById(R.id.ll_wx), "您还未安装微信客户端！");
        assertEquals("未绑定", text(binding, R.id.tv_wx));
        // 扮演微信:用户在微信里同意授权后,微信把登录结果送到应用的 WXEntryActivity
        WXRequest.WXurl = server.baseUrl() + "sns/";
        // Builds the authorization response that WeChat would send back, with errCode 0 and a code
        // and state, and packs it into a bundle.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "c0de42";
        resp.state = "app_wechat";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        // MMessageActV2.send starts an activity from the application context, which is why the
        // intent is read from shadowOf(app).
        assertTrue(MMessageActV2.send(app, args));
        Intent answer = shadowOf(app).getNextStartedActivity();
        Activity entry = open(WXEntryActivity.class, answer);
        // WXEntryActivity handles the response in onCreate and finishes immediately.
        assertTrue(entry.isFinishing());
        waitUntil(() -> "已绑定".equals(text(binding, R.id.tv_wx)));
        // The backend stores the WeChat number as wx_ followed by the code sent in the response.
        assertEquals("wx_c0de42", server.row("user", 2).get("wechatNo").getAsString());
    }

    @Test
    public void landlordApplicationReviewedRejectedAndApproved() throws Exception {
        signIn("13800000002", "123456");
        // 资料还没读到(网络不通)时点房东认证不崩溃
        server.stop();
        Activity offline = open(MainActivity.class);
        click(tab(offline, R.id.ll_thr));
        click(shown(offline).getView().findViewById(R.id.youke_for));
        // A restarted server reloads its data from the start, so the session is created again.
        restartBackend();
        signIn("13800000002", "123456");
        Activity main = open(MainActivity.class);
        View mine = mine(main);
        click(mine.findViewById(R.id.youke_for));
        Intent started = nextIntent(main);
        Activity apply = open(LandlordAuthenticationActivity.class, started);
        waitUntil(() -> "13800000002".equals(text(apply, R.id.ed_phone)));
        assertEquals("张伟", text(apply, R.id.ed_name));
        clickToast(apply.findViewById(R.id.applyfor), "认证申请已提交，请等待审核");
        assertTrue(apply.isFinishing());
        // Submitting the application sets the user's status to "3" on the server.
        assertEquals("3", server.row("user", 2).get("authenticationIstatus").getAsString());
        returnToMine(main, started, apply);

        click(mine.findViewById(R.id.youke_for));
        Activity review = next(main);
        assertTrue(review instanceof LandlordAuthenticationResultActivity);
        // While the application waits for review, only the ll_one section is shown.
        assertEquals(View.VISIBLE, review.findViewById(R.id.ll_one).getVisibility());
        assertEquals(View.GONE, review.findViewById(R.id.ll_two).getVisibility());

        // Sets the rejection reason on the server. mine then reloads the profile, so the next
        // click shows the rejected state.
        server.rejectLandlord(2, "身份证号与姓名不符");
        mine(main);
        click(mine.findViewById(R.id.youke_for));
        Activity rejected = next(main);
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.ll_two).getVisibility());
        assertEquals("拒绝原因：身份证号与姓名不符", text(rejected, R.id.tv_message));
        click(rejected, R.id.tv_anew);
        Intent anew = nextIntent(rejected);
        Activity reapply = open(LandlordAuthenticationActivity.class, anew);
        waitUntil(() -> "张伟".equals(text(reapply, R.id.ed_name)));
        clickToast(reapply.findViewById(R.id.applyfor), "认证申请已提交，请等待审核");
        returnResult(rejected, anew, reapply);
        // Handing the reapply result back closes the rejected screen.
        assertTrue(rejected.isFinishing());

        // After approval and a reload, the mine tab swaps to the landlord section.
        server.approveLandlord(2);
        mine(main);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_fangdong).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.ll_youke).getVisibility());
    }

    @Test
    public void checkInPersonsListAddEditDelete() throws Exception {
        signIn("13800000002", "123456");
        Activity main = open(MainActivity.class);
        click(mine(main).findViewById(R.id.youke_two));
        Activity list = next(main);
        assertTrue(list instanceof CheckInPersonActivity);
        RecyclerView recycle = list.findViewById(R.id.recycle);
        // Row 0 must show the seeded check-in person once the list has loaded.
        waitUntil(() -> "张伟".equals(rowText(recycle, 0, R.id.tv_name)));

        click(list, R.id.tv_add);
        Intent started = nextIntent(list);
        Activity add = open(AddIdentityActivity.class, started);
        type(add, R.id.ed_identity, "110101199202021234");
        type(add, R.id.ed_name, "李娜");
        type(add, R.id.ed_phone, "13900000022");
        clickToast(add.findViewById(R.id.tv_add), "保存成功");
        assertTrue(add.isFinishing());
        returnResult(list, started, add);
        // The list reloads after the result and grows to two rows.
        waitUntil(() -> recycle.getAdapter().getItemCount() == 2);

        clickRow(recycle, 1);
        started = nextIntent(list);
        Activity edit = open(EditPersonActivity.class, started);
        assertEquals("李娜", text(edit, R.id.tv_name));
        type(edit, R.id.tv_phone, "13900000033");
        clickToast(edit.findViewById(R.id.tv_save), "修改成功");
        returnResult(list, started, edit);
        waitUntil(() -> "13900000033".equals(rowText(recycle, 1, R.id.tv_phone)));
        // The added person is the server's second person row.
        JsonObject added = server.rows("person").get(1);
        assertEquals("13900000033", added.get("tel").getAsString());
        assertEquals("李娜", added.get("realName").getAsString());

        clickRow(recycle, 1);
        started = nextIntent(list);
        Activity del = open(EditPersonActivity.class, started);
        assertEquals("13900000033", text(del, R.id.tv_phone));
        click(del, R.id.ll_del);
        // Reset after the delete click and before confirming, so the wait sees the delete toast.
        ShadowToast.reset();
        confirm("确定要删除吗?");
        waitUntil(() -> "删除成功".equals(toast()));
        assertTrue(del.isFinishing());
        returnResult(list, started, del);
        waitUntil(() -> recycle.getAdapter().getItemCount() == 1);
        // The server is back to the single seeded person.
        assertEquals(1, server.rows("person").size());
    }

    @Test
    public void staticPagesShowTheServersContent() throws Exception {
        Activity login = open(LoginActivity.class);
        click(login, R.id.tv_register);
        Activity reg = next(login);
        // tv_xieyi opens the service agreement page.
        click(reg, R.id.tv_xieyi);
        Activity agreement = next(reg);
        assertTrue(agreement instanceof GuiZheActivity);
        assertEquals("APP服务协议", text(agreement, R.id.topTitle));
        assertTrue(page(agreement, R.id.wb_webview).contains("使用本应用即表示同意本协议"));

        // TYPE 12 makes GuiZheActivity load the guest rules page instead.
        Intent rules = new Intent(app, GuiZheActivity.class).putExtra(ContantParmer.TYPE, 12);
        Activity guestRules = open(GuiZheActivity.class, rules);
        assertTrue(page(guestRules, R.id.wb_webview).contains("按约定时间退房"));

        signIn("13800000002", "123456");
        Activity main = open(MainActivity.class);
        View mine = mine(main);
        click(mine.findViewById(R.id.youke_five));
        Activity about = next(main);
        assertTrue(about instanceof AgreementActivity);
        assertEquals("关于我们", text(about, R.id.topTitle));
        assertTrue(page(about, R.id.webView).contains("专注特色小镇民宿预订"));
        // Each mine-tab entry opens AgreementActivity with its own title and content.
        click(mine.findViewById(R.id.youke_six));
        Activity invite = next(main);
        assertEquals("邀请好友", text(invite, R.id.topTitle));
        assertTrue(page(invite, R.id.webView).contains("双方各得优惠券"));
    }

    /**
     * Searches depth-first, parent before children, and returns the first view that matches, or
     * null.
     */
    static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        for (int k = 0; root instanceof ViewGroup && k < ((ViewGroup) root).getChildCount(); k++) {
            View found = find(((ViewGroup) root).getChildAt(k), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
