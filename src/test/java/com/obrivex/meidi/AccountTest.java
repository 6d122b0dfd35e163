/*
 * Robolectric tests that drive the account screens by typing into their fields and clicking their
 * buttons: log-in, registration and phone binding, personal data, password reset and profile
 * editing. After each action they check the toast shown, the activity started, the values saved in
 * preferences and, through Stub.call, what the backend stored. Work that finishes after a backend
 * reply is awaited with Stub.waitFor, and immediate checks are read directly. fetchCode is the
 * shared step for screens that need a check code: it reads through reflection the code the
 * activity received, then stops the activity's countdown thread and handler so neither can touch
 * later tests.
 */
package com.obrivex.meidi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/** Accounts, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Runs before every test, so each test works against a started backend.
     */
    @org.junit.Before
    public void backend() {
        Stub.start();
    }

    /**
     * Replaces the whole text of the field; an empty string clears it, which registerRefusals uses
     * to reach the earlier checks again.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(android.app.Activity activity, int id) {
        // performClick runs the listener right away on the test thread, so a toast raised by a
        // field check can be read straight after the click.
        activity.findViewById(id).performClick();
    }

    private static void waitForToast(String text) {
        // For toasts that appear only after a backend reply; the match must be exact.
        Stub.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types the phone, fetches a check code on the screen and gives the one the app received. */
    private static int fetchCode(android.app.Activity activity, int phoneField, String phone) {
        type(activity, phoneField, phone);
        click(activity, R.id.btn_yanzheng);
        // The screen must make the button unclickable as soon as it is tapped.
        assertFalse(activity.findViewById(R.id.btn_yanzheng).isClickable());
        // The activity's code field is 0 until the reply arrives, so a nonzero value means the
        // code has been received.
        Stub.waitFor(() -> (int) ReflectionHelpers.getField(activity, "code") != 0);
        // Waits for the label the countdown writes, so that the countdown thread exists before it
        // is stopped below.
        Stub.waitFor(() -> ((Button) activity.findViewById(R.id.btn_yanzheng)).getText().toString().startsWith("重新发送"));
        // end the 60 s countdown here, so that it does not redraw this screen during a later test
        ReflectionHelpers.setField(activity, "isrun", false);
        // Joining after clearing isrun makes sure the thread has left its loop before the handler
        // queue is emptied; if the queue were emptied first, the thread could post again
        // afterwards.
        try {
            ((Thread) ReflectionHelpers.getField(activity, "codeThread")).join();
        } catch (InterruptedException e) {
            // An interrupt is turned into a test failure rather than being ignored.
            throw new AssertionError(e);
        }
        ((android.os.Handler) ReflectionHelpers.getField(activity, "hd")).removeCallbacksAndMessages(null);
        // The caller types this value, or a deliberately wrong neighbour of it, into the code
        // field.
        return ReflectionHelpers.getField(activity, "code");
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        // The phone is registered before the screen opens, so this log-in targets an existing
        // account.
        String phone = Stub.newPhone();
        String id = Stub.register(phone, "secret1");
        loginActivity login = Robolectric.buildActivity(loginActivity.class).setup().get();
        type(login, R.id.et_num, phone);
        type(login, R.id.et_password, "secret1");
        click(login, R.id.btn_login);
        Intent main = Stub.started(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A successful log-in stores the user id both in MyApplication.userid and under userId
        // through PreferenceUtils, and stores the phone and the MD5 of the password through
        // SharePreUtil.
        assertEquals(id, MyApplication.userid);
        assertEquals(id, PreferenceUtils.getString(login, "userId", ""));
        assertEquals(phone, SharePreUtil.getString(login, "phone", ""));
        assertEquals(MD5Util.getMD5String("secret1"), SharePreUtil.getString(login, "password", ""));
        // After starting the main screen, the login screen finishes itself.
        assertTrue(login.isFinishing());
    }

    @Test
    public void logInRefusals() {
        // Each click supplies one more field, so the toasts show the order of the checks: empty
        // phone, malformed phone ("12345"), empty password. Only then is the backend asked, and it
        // refuses an unregistered phone.
        loginActivity login = Robolectric.buildActivity(loginActivity.class).setup().get();
        click(login, R.id.btn_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_num, "12345");
        click(login, R.id.btn_login);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_num, Stub.newPhone());
        click(login, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password, "pw");
        click(login, R.id.btn_login);
        waitForToast("手机号或密码错误");
        // Inside Stub.offline the same filled-in form must end with the no-connection toast
        // instead.
        Stub.offline(() -> {
            click(login, R.id.btn_login);
            waitForToast("网络无连接");
        });
    }

    @Test
    public void logInWithQqOpensTheBindScreen() {
        loginActivity login = Robolectric.buildActivity(loginActivity.class).setup().get();
        // No fields are typed; the QQ icon logs in by itself.
        click(login, R.id.iv_qq);
        Intent main = Stub.started(login);
        // The started intent carries make=1, an openid starting with qq-, and a positive numeric
        // user id.
        assertEquals("1", main.getStringExtra("make"));
        assertTrue(MyApplication.openid.startsWith("qq-"));
        assertTrue(Integer.parseInt(MyApplication.userid) > 0);
        // The intent is replayed into a real MainActivity, which must then open reginActivity with
        // its button labelled for binding.
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        reginActivity bind = Stub.next(screen, reginActivity.class);
        assertEquals("绑定", ((Button) bind.findViewById(R.id.btn_regin)).getText().toString());
    }

    @Test
    public void registerThenFillInPersonalData() throws Exception {
        String phone = Stub.newPhone();
        // make=2 opens reginActivity for a new account; bindAPhoneAfterThirdPartyLogIn uses make=1
        // to bind an existing one.
        Intent intent = new Intent().putExtra("make", "2");
        reginActivity regin = Robolectric.buildActivity(reginActivity.class, intent).setup().get();
        int code = fetchCode(regin, R.id.et_number, phone);
        type(regin, R.id.et_password, "pw123");
        type(regin, R.id.et_yanzheng, String.valueOf(code));
        click(regin, R.id.btn_regin);
        dataDetailActivity detail = Stub.next(regin, dataDetailActivity.class);
        String uid = detail.getIntent().getStringExtra("uid");
        // The uid passed on to dataDetailActivity must equal the id the backend returns when
        // logging in with the new phone and the MD5 of the password.
        assertEquals(uid, Stub.call("JRegisterLogin/UserLogin&username=" + phone + "&password="
                + MD5Util.getMD5String("pw123")).getJSONObject("data").getString("id"));
        assertEquals(MD5Util.getMD5String("pw123"), SharePreUtil.getString(regin, "password", ""));

        // The name holds an ampersand and Chinese characters, so the round trip below fails unless
        // both reach the backend intact.
        type(detail, R.id.et_name, "李丽&Co");
        type(detail, R.id.et_sex, "女");
        type(detail, R.id.et_phone, phone);
        type(detail, R.id.et_eara, "杭州 西湖");
        click(detail, R.id.btn_commin);
        waitForToast("保存成功");
        assertEquals(MainActivity.class.getName(), Stub.started(detail).getComponent().getClassName());
        // Reads the saved profile back from the backend by uid.
        JSONObject info = Stub.call("jkMy/MyInfo&user_id=" + uid).getJSONObject("data");
        assertEquals("李丽&Co", info.getString("name"));
        assertEquals("女", info.getString("gender"));
        assertEquals("杭州 西湖", info.getString("area"));
    }

    @Test
    public void registerRefusals() throws Exception {
        reginActivity regin = Robolectric.buildActivity(reginActivity.class, new Intent().putExtra("make", "2")).setup().get();
        click(regin, R.id.btn_regin);
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        type(regin, R.id.et_number, "1234");
        click(regin, R.id.btn_yanzheng);
        assertEquals("请输入合理的电话号码", ShadowToast.getTextOfLatestToast());
        // Registered beforehand, so that the final, fully valid attempt is refused by the backend
        // rather than by the screen.
        String taken = Stub.newPhone();
        Stub.register(taken, "first");
        type(regin, R.id.et_number, taken);
        type(regin, R.id.et_password, "second");
        // 0 is the code field's value before any fetch, yet the screen must still refuse it.
        type(regin, R.id.et_yanzheng, "0");
        click(regin, R.id.btn_regin);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        // Both fields are cleared so that the missing-password and missing-code checks can be
        // reached after the fetch.
        type(regin, R.id.et_password, "");
        type(regin, R.id.et_yanzheng, "");
        int code = fetchCode(regin, R.id.et_number, taken);
        click(regin, R.id.btn_regin);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(regin, R.id.et_password, "second");
        click(regin, R.id.btn_regin);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // A wrong code: one more than the code that was sent.
        type(regin, R.id.et_yanzheng, String.valueOf(code + 1));
        click(regin, R.id.btn_regin);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        type(regin, R.id.et_yanzheng, String.valueOf(code));
        click(regin, R.id.btn_regin);
        waitForToast("该用户已经注册");
    }

    @Test
    public void personalDataNeedsASex() {
        dataDetailActivity detail = Robolectric.buildActivity(dataDetailActivity.class,
                new Intent().putExtra("uid", "1")).setup().get();
        // The sex check runs on the click itself, so its toast is read without waiting.
        type(detail, R.id.et_sex, "x");
        click(detail, R.id.btn_commin);
        assertEquals("请输入正确的性别，例如“男”", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindAPhoneAfterThirdPartyLogIn() throws Exception {
        MyApplication.openid = "wx-" + Stub.newPhone();
        // Registers the third-party openid directly with the backend; the data field of the reply
        // is the uid that binding must keep.
        String uid = Stub.call("JRegThird/UserTreg&openid=" + MyApplication.openid).getString("data");
        reginActivity bind = Robolectric.buildActivity(reginActivity.class, new Intent().putExtra("make", "1")).setup().get();
        String phone = Stub.newPhone();
        int code = fetchCode(bind, R.id.et_number, phone);
        type(bind, R.id.et_password, "bound1");
        type(bind, R.id.et_yanzheng, String.valueOf(code));
        click(bind, R.id.btn_regin);
        // Binding must reuse the third-party account: the uid passed to dataDetailActivity and the
        // uid the new phone logs into must both equal it.
        assertEquals(uid, Stub.next(bind, dataDetailActivity.class).getIntent().getStringExtra("uid"));
        assertEquals(uid, Stub.call("JRegisterLogin/UserLogin&username=" + phone + "&password="
                + MD5Util.getMD5String("bound1")).getJSONObject("data").getString("id"));
    }

    @Test
    public void resetAForgottenPassword() throws Exception {
        String phone = Stub.newPhone();
        String uid = Stub.register(phone, "old");
        loginActivity login = Robolectric.buildActivity(loginActivity.class).setup().get();
        // The forgot-password link on the login screen opens passwordActivity.
        click(login, R.id.text_password);
        passwordActivity password = Stub.next(login, passwordActivity.class);
        type(password, R.id.et_num, phone);
        // A code of 0 before any fetch, and later a wrong code, must both leave the screen open.
        type(password, R.id.et_yanzheng, "0");
        click(password, R.id.btn_next);
        assertFalse(password.isFinishing());
        int code = fetchCode(password, R.id.et_num, phone);
        type(password, R.id.et_yanzheng, String.valueOf(code + 1));
        click(password, R.id.btn_next);
        assertFalse(password.isFinishing());
        type(password, R.id.et_yanzheng, String.valueOf(code));
        click(password, R.id.btn_next);
        confirmpasswordActivity confirm = Stub.next(password, confirmpasswordActivity.class);
        type(confirm, R.id.et_password, "new1");
        // On this screen et_num holds the repeated password, so typing new2 creates a mismatch.
        type(confirm, R.id.et_num, "new2");
        click(confirm, R.id.btn_finish);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(confirm, R.id.et_num, "new1");
        click(confirm, R.id.btn_finish);
        // On success the app returns to login and stores the MD5 of the new password, and the
        // backend accepts that new password.
        assertEquals(loginActivity.class.getName(), Stub.started(confirm).getComponent().getClassName());
        assertEquals(MD5Util.getMD5String("new1"), SharePreUtil.getString(confirm, "password", ""));
        assertEquals(uid, Stub.call("JRegisterLogin/UserLogin&username=" + phone + "&password="
                + MD5Util.getMD5String("new1")).getJSONObject("data").getString("id"));
    }

    @Test
    public void editMyProfileFromTheMainScreen() throws Exception {
        String phone = Stub.newPhone();
        // Sets the logged-in user directly and saves a profile through the backend with gender=2,
        // which the edit screen must show as 女.
        MyApplication.userid = Stub.register(phone, "pw");
        Stub.call("JRegisterLogin/saveuserinfo&user_id=" + MyApplication.userid + "&name=Ann&gender=2&area=Xi");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // relative starts GONE on the main screen, so it is made visible before it is clicked.
        main.relative.setVisibility(android.view.View.VISIBLE);
        main.relative.performClick();
        EditPersonActivity edit = Stub.next(main, EditPersonActivity.class);
        // The fields fill in from a backend reply, so the test waits for the name before reading
        // the others.
        Stub.waitFor(() -> "Ann".equals(((EditText) edit.findViewById(R.id.tv1)).getText().toString()));
        assertEquals("女", ((EditText) edit.findViewById(R.id.tv2)).getText().toString());
        assertEquals(phone, ((EditText) edit.findViewById(R.id.tv3)).getText().toString());
        assertEquals("Xi", ((EditText) edit.findViewById(R.id.tv4)).getText().toString());
        type(edit, R.id.tv1, "Bea");
        click(edit, R.id.tijiao);
        waitForToast("提交成功");
        assertEquals("Bea", Stub.call("jkMy/MyInfo&user_id=" + MyApplication.userid).getJSONObject("data").getString("name"));

        // ll leads to passwordActivity for changing the password.
        click(edit, R.id.ll);
        assertEquals(passwordActivity.class.getName(), Stub.started(edit).getComponent().getClassName());
        // A phone is saved first so that logging out can be seen to empty it.
        SharePreUtil.saveString(edit, "phone", phone);
        click(edit, R.id.btn_unlogin);
        assertEquals(loginActivity.class.getName(), Stub.started(edit).getComponent().getClassName());
        // Even with a null default, both values must read back as empty strings after btn_unlogin.
        assertEquals("", SharePreUtil.getString(edit, "phone", null));
        assertEquals("", SharePreUtil.getString(edit, "password", null));
    }

    @Test
    public void profileNeedsASex() {
        EditPersonActivity edit = Robolectric.buildActivity(EditPersonActivity.class).setup().get();
        type(edit, R.id.tv2, "?");
        click(edit, R.id.tijiao);
        assertEquals("请输入正确的性别，例如“男”", ShadowToast.getTextOfLatestToast());
        // After a refused sex, the field must stay enabled so that it can be corrected.
        assertTrue(edit.findViewById(R.id.tv2).isEnabled());
    }
}
