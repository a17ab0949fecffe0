/*
 * Tests that each account form reports only its first wrong field and that a server refusal shows
 * the server's message. The shared helper checks blanks every listed field, then presses one
 * button once per expected toast. After each press it fills in the field that the toast named, so
 * each later toast shows that the earlier fields now pass. Several tests end by reading the
 * backend's tables through server, to show that a refused submit left the stored rows as they
 * were.
 */
package com.garvonor.homestay.ui;

import android.app.Activity;
import android.content.Intent;

import com.garvonor.homestay.AppTest;
import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.SaveInfoBean;
import com.garvonor.homestay.ui.home.activity.AddIdentityActivity;
import com.garvonor.homestay.ui.mine.activity.BindZFBActivity;
import com.garvonor.homestay.ui.mine.activity.EditPersonActivity;
import com.garvonor.homestay.ui.mine.activity.LandlordAuthenticationActivity;
import com.garvonor.homestay.ui.mine.activity.MineEditActivity;
import com.garvonor.homestay.ui.mine.activity.NameAuthenticationActivity;
import com.garvonor.homestay.ui.other.ForgetPasswordActivity;
import com.garvonor.homestay.ui.other.RegisterActivity;
import com.garvonor.homestay.utils.ContantParmer;
import com.google.gson.JsonObject;

import org.junit.Test;

import static com.garvonor.homestay.ui.AccountJobsTest.clickToast;
import static com.garvonor.homestay.ui.AccountJobsTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 账号相关界面的校验规则:每个表单按顺序只报第一个不对的字段;服务器拒绝时提示它的消息
 */
public class AccountRulesTest extends AppTest {

    /**
     * 依次点 button:每次应提示 toasts[k],之后把 fields[k] 填成 values[k] 再点下一次
     */
    private static void checks(Activity a, int button, int[] fields, String[] values, String... toasts) {
        // Blanking every field first makes the first press fail on fields[0], whatever the form
        // held before.
        for (int field : fields) {
            type(a, field, "");
        }
        // toasts may be longer than fields: presses past the last field check the remaining rules
        // with nothing more typed. values must be at least as long as fields, since values[k] is
        // read whenever fields[k] exists.
        for (int k = 0; k < toasts.length; k++) {
            clickToast(a.findViewById(button), toasts[k]);
            if (k < fields.length) {
                type(a, fields[k], values[k]);
            }
        }
    }

    @Test
    public void registerAndResetPasswordCheckEachField() throws Exception {
        Activity reg = open(RegisterActivity.class);
        // Ten digits, one short of a mobile number, so the code button answers with the format
        // message.
        type(reg, R.id.ed_phone, "1390000001");
        clickToast(reg.findViewById(R.id.tv_getCode), "请输入正确的手机号");
        type(reg, R.id.ed_phone, "13800000002");
        // This number already has a user row, so the toast is the server's refusal.
        clickToast(reg.findViewById(R.id.tv_getCode), "该手机号已注册");
        // The button stays enabled, which shows that no countdown started after the refused
        // request.
        assertTrue("失败时不倒计时", reg.findViewById(R.id.tv_getCode).isEnabled());
        int[] fields = {R.id.ed_phone, R.id.ed_code, R.id.ed_password, R.id.ed_password2};
        // Trace: the blank form names the phone, then the code, then the password length. Once
        // ed_password holds "12345678", the confirm "12345679" gives the mismatch message.
        checks(reg, R.id.tv_register, fields, new String[]{"13900000001", "000000", "12345678", "12345679"},
                "请输入正确的手机号", "请输入验证码", "密码长度6-12位", "两次输入的密码不一致");
        // A matching confirm moves the first failure on to the agreement checkbox.
        type(reg, R.id.ed_password2, "12345678");
        clickToast(reg.findViewById(R.id.tv_register), "请阅读并同意使用协议");
        // A tap on iv_agreement followed by one on tv_agreement still leaves the agreement
        // unaccepted. The extra tap on iv_agreement below accepts it.
        click(reg, R.id.iv_agreement);
        click(reg, R.id.tv_agreement);
        clickToast(reg.findViewById(R.id.tv_register), "请阅读并同意使用协议");
        click(reg, R.id.iv_agreement);
        // Every field now passes locally, so the "000000" code is refused by the server.
        clickToast(reg.findViewById(R.id.tv_register), "验证码错误");
        // The user table still holds three rows, so the refused registration stored nothing.
        assertEquals(3, server.rows("user").size());

        Activity forget = open(ForgetPasswordActivity.class);
        type(forget, R.id.ed_phone, "13900000001");
        clickToast(forget.findViewById(R.id.tv_getCode), "该手机号未注册");
        // The reset form reuses the same field ids and the same submit id, tv_register, so the
        // same message order applies.
        checks(forget, R.id.tv_register, fields, new String[]{"13800000002", "000000", "654321", "654320"},
                "请输入正确的手机号", "请输入验证码", "密码长度6-12位", "两次输入的密码不一致");
        type(forget, R.id.ed_password2, "654321");
        clickToast(forget.findViewById(R.id.tv_register), "验证码错误");
        // User 2's password is unchanged after the reset with a wrong code.
        assertEquals("123456", server.row("user", 2).get("password").getAsString());
    }

    @Test
    public void formsReportTheirFirstEmptyField() throws Exception {
        // A freshly registered account starts with no real name, Alipay account or saved persons.
        register("13900000005");
        signIn("13900000005", "123456");
        checks(open(NameAuthenticationActivity.class), R.id.tv_config, new int[]{R.id.ed_identity, R.id.ed_name},
                new String[]{"1", "1"}, "请输入身份证号", "请输入真实姓名");
        checks(open(BindZFBActivity.class), R.id.tv_config, new int[]{R.id.ed_number, R.id.ed_name},
                new String[]{"1", "1"}, "请输入账号", "请输入真实姓名");
        // The landlord, add-person and edit-person forms share this message order.
        String[] person = {"请输入身份证号", "请输入真实姓名", "请输入手机号"};
        checks(open(LandlordAuthenticationActivity.class), R.id.applyfor,
                new int[]{R.id.ed_card, R.id.ed_name, R.id.ed_phone}, new String[]{"1", "1", "1"}, person);
        checks(open(AddIdentityActivity.class), R.id.tv_add,
                new int[]{R.id.ed_identity, R.id.ed_name, R.id.ed_phone}, new String[]{"1", "1", "1"}, person);
        SaveInfoBean bean = new SaveInfoBean();
        bean.setId(201);
        // EditPersonActivity reads a SaveInfoBean from the ContantParmer.DATA extra; id 201
        // selects the person being edited.
        checks(open(EditPersonActivity.class, new Intent(app, EditPersonActivity.class).putExtra(ContantParmer.DATA, bean)),
                R.id.tv_save, new int[]{R.id.tv_identity, R.id.tv_name, R.id.tv_phone}, new String[]{"1", "1", "1"}, person);
        // After all the blocked submits, the account's realName and aliPayNo are still empty,
        // authenticationIstatus is still "4" and the person table still has one row.
        JsonObject user = server.row("user", Long.parseLong(ContantParmer.getUserId()));
        assertEquals("", user.get("realName").getAsString());
        assertEquals("", user.get("aliPayNo").getAsString());
        assertEquals("4", user.get("authenticationIstatus").getAsString());
        assertEquals(1, server.rows("person").size());
    }

    @Test
    public void savingTheProfileKeepsAvatarAndSexNotChosenAgain() throws Exception {
        signIn("13800000001", "123456");
        Activity edit = open(MineEditActivity.class);
        // The profile loads asynchronously; waiting for the loaded name means the typed name is
        // not replaced by the load.
        waitUntil(() -> "西湖房东".equals(text(edit, R.id.ed_name)));
        type(edit, R.id.ed_name, "西湖边的房东");
        clickToast(edit.findViewById(R.id.tv_save), "保存成功");
        JsonObject user = server.row("user", 1);
        // Only the name changed: the photo and sex the user did not pick again are saved with
        // their earlier values.
        assertEquals("西湖边的房东", user.get("username").getAsString());
        assertEquals("/2025/04/host1.jpg", user.get("photo").getAsString());
        assertEquals("2", user.get("sex").getAsString());
    }
}
