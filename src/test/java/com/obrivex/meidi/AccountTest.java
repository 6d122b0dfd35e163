package com.obrivex.meidi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.obrivex.meidi.activity.EditPersonActivity;
import com.obrivex.meidi.activity.confirmpasswordActivity;
import com.obrivex.meidi.activity.dataDetailActivity;
import com.obrivex.meidi.activity.loginActivity;
import com.obrivex.meidi.activity.passwordActivity;
import com.obrivex.meidi.activity.reginActivity;
import com.obrivex.meidi.utils.MD5Util;
import com.obrivex.meidi.utils.PreferenceUtils;
import com.obrivex.meidi.utils.SharePreUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 1-6 and 18: accounts, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void waitForToast(String text) {
        Stub.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Fetches a check code on the screen and gives the one the app received. */
    private static int fetchCode(android.app.Activity activity, String phone) {
        type(activity, phone.isEmpty() ? R.id.btn_yanzheng : fieldOfPhone(activity), phone);
        click(activity, R.id.btn_yanzheng);
        Stub.waitFor(() -> (int) ReflectionHelpers.getField(activity, "code") != 0);
        return ReflectionHelpers.getField(activity, "code");
    }

    private static int fieldOfPhone(android.app.Activity activity) {
        return activity instanceof reginActivity ? R.id.et_number : R.id.et_num;
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        String phone = Stub.newPhone();
        String id = Stub.register(phone, "secret1");
        loginActivity login = Robolectric.buildActivity(loginActivity.class).setup().get();
        type(login, R.id.et_num, phone);
        type(login, R.id.et_password, "secret1");
        click(login, R.id.btn_login);
        Intent main = Stub.started(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(id, MyApplication.userid);
        assertEquals(id, PreferenceUtils.getString(login, "userId", ""));
        assertEquals(phone, SharePreUtil.getString(login, "phone", ""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void logInRefusals() {
        loginActivity login = Robolectric.buildActivity(loginActivity.class).setup().get();
        click(login, R.id.btn_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_num, "12345");
        click(login, R.id.btn_login);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_num, Stub.newPhone());
        click(login, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logInWithQqOpensTheBindScreen() {
        loginActivity login = Robolectric.buildActivity(loginActivity.class).setup().get();
        click(login, R.id.iv_qq);
        Intent main = Stub.started(login);
        assertEquals("1", main.getStringExtra("make"));
        assertTrue(MyApplication.opeanid.startsWith("qq-"));
        assertTrue(Integer.parseInt(MyApplication.userid) > 0);
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        reginActivity bind = Stub.next(screen, reginActivity.class);
        assertEquals("绑定", ((Button) bind.findViewById(R.id.btn_regin)).getText().toString());
    }

    @Test
    public void registerThenFillInPersonalData() throws Exception {
        String phone = Stub.newPhone();
        Intent intent = new Intent().putExtra("make", "2");
        reginActivity regin = Robolectric.buildActivity(reginActivity.class, intent).setup().get();
        int code = fetchCode(regin, phone);
        Stub.waitFor(() -> ((Button) regin.findViewById(R.id.btn_yanzheng)).getText().toString().startsWith("重新发送"));
        type(regin, R.id.et_password, "pw123");
        type(regin, R.id.et_yanzheng, String.valueOf(code));
        click(regin, R.id.btn_regin);
        dataDetailActivity detail = Stub.next(regin, dataDetailActivity.class);
        String uid = detail.getIntent().getStringExtra("uid");
        assertEquals(uid, Stub.call("JRegisterLogin/UserLogin&username=" + phone + "&password="
                + MD5Util.getMD5String("pw123")).getJSONObject("data").getString("id"));

        type(detail, R.id.et_name, "李丽");
        type(detail, R.id.et_sex, "女");
        type(detail, R.id.et_phone, phone);
        type(detail, R.id.et_eara, "杭州");
        click(detail, R.id.btn_commin);
        waitForToast("保存成功");
        assertEquals(MainActivity.class.getName(), Stub.started(detail).getComponent().getClassName());
        JSONObject info = Stub.call("jkMy/MyInfo&user_id=" + uid).getJSONObject("data");
        assertEquals("李丽", info.getString("name"));
        assertEquals("女", info.getString("gender"));
        assertEquals("杭州", info.getString("area"));
    }
}
