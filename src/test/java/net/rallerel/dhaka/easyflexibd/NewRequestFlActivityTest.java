package net.rallerel.dhaka.easyflexibd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.RequestServer;
import standin.SignIn;

@RunWith(RobolectricTestRunner.class)
public class NewRequestFlActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private RequestServer server;
    private NewRequestFlActivity activity;

    @Before
    public void signIn() throws Exception {
        server = new RequestServer();
        SignIn.signIn(app, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private NewRequestFlActivity open(int serviceId) {
        Intent intent = new Intent(app, NewRequestFlActivity.class).putExtra("KEY_serviceId", serviceId)
                .putExtra("KEY_serviceName", "Service " + serviceId).putExtra("KEY_userKey", SignIn.USER_KEY);
        return activity = Robolectric.buildActivity(NewRequestFlActivity.class, intent).setup().get();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private Dialog clickContinue(String number, String amount) {
        activity.numberInput.setText(number);
        this.<EditText>view(R.id.input_amount).setText(amount);
        view(R.id.btn_flexi).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private void awaitServer() throws InterruptedException {
        for (int i = 0; i < 400 && activity.progressDialog.isShowing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.progressDialog.isShowing());
    }

    private Map<String, String> send(String number, String amount) throws InterruptedException {
        clickContinue(number, amount).findViewById(R.id.btn_confirm).performClick();
        awaitServer();
        return server.accepted.get(SignIn.USER_KEY).get(server.accepted.get(SignIn.USER_KEY).size() - 1);
    }

    @Test
    public void opensTheServiceScreen() {
        new DatabaseHelper(app).addNumber("01812345678");
        open(8);
        assertEquals("Dhaka Flexi", this.<Toolbar>view(R.id.tool_bar).getTitle());
        assertTrue(this.<Toolbar>view(R.id.tool_bar).getNavigationIcon() != null);
        TabHost tabs = view(R.id.tabHost);
        assertEquals("Service 8", tabs.getCurrentTabTag());
        tabs.setCurrentTab(1);
        assertEquals("Reports", tabs.getCurrentTabTag());
        assertEquals(View.GONE, view(R.id.radio3).getVisibility());
        assertEquals("01812345678", activity.numberInput.getAdapter().getItem(0));
        assertEquals(7, this.<RecyclerView>view(R.id.recycler_view).getAdapter().getItemCount());
        assertEquals("History", this.<GridView>view(R.id.gridView_report).getAdapter().getItem(0).toString());

        open(32);
        assertEquals("Cash In", this.<RadioButton>view(R.id.radio1).getText());
        assertEquals(View.VISIBLE, view(R.id.radio3).getVisibility());
        open(128);
        assertEquals(View.GONE, view(R.id.layout_radio).getVisibility());
        assertEquals("RBL", this.<Spinner>view(R.id.spinnerType).getAdapter().getItem(3));
        open(256);
        assertEquals(7, this.<Spinner>view(R.id.spinnerType).getAdapter().getCount());
        open(512);
        assertEquals(View.GONE, view(R.id.radioGroupType).getVisibility());
    }

    @Test
    public void withoutLimitsOrServicesTheServiceIsNotAvailable() {
        open(999);
        assertEquals("Service Not Available.", ShadowToast.getTextOfLatestToast());
        new DatabaseHelper(app).getWritableDatabase().execSQL("DELETE FROM service");
        ShadowToast.reset();
        open(8);
        assertEquals("Service Not Available.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typingMarksTheFields() {
        open(8);
        activity.numberInput.setText("0171");
        assertEquals(app.getString(R.string.err_msg_number), activity.numberInputLayout.getError());
        activity.numberInput.setText("01712345678");
        assertNull(activity.numberInputLayout.getError());
        EditText amount = view(R.id.input_amount);
        amount.setText("5");
        amount.setText("");
        assertEquals(app.getString(R.string.err_msg_amount), this.<TextInputLayout>view(R.id.input_layout_amount).getError());
    }

    @Test
    public void continueShowsTheConfirmDialogWithTheCostOfTheLongestPrefix() {
        open(8);
        Dialog dialog = clickContinue("01712345678", "100");
        assertEquals("01712345678", text(dialog, R.id.text_number));
        assertEquals("100", text(dialog, R.id.text_amount));
        assertEquals("Prepaid", text(dialog, R.id.text_type));
        assertEquals("98.0", text(dialog, R.id.text_cost));
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        this.<EditText>view(R.id.input_amount).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void numberPatternsFollowTheServiceGroup() {
        String[][] cases = {{"8", "01712345678", "017123456789"}, {"64", "017123456789", "0161234567"}, {"512", "123456789", "12345678"}};
        for (String[] c : cases) {
            open(Integer.parseInt(c[0])).numberInput.setText(c[1]);
            assertTrue(activity.validateNumber());
            activity.numberInput.setText(c[2]);
            assertFalse(activity.validateNumber());
        }
    }

    @Test
    public void amountsOutsideTheLimitsAreMarked() {
        open(8);
        clickContinue("01712345678", "9");
        assertEquals("Minimum Amount 10", this.<TextInputLayout>view(R.id.input_layout_amount).getError());
        clickContinue("01712345678", "1001");
        assertEquals("Maximum Amount 1000", this.<TextInputLayout>view(R.id.input_layout_amount).getError());
    }

    @Test
    public void missingPrefixRateOrConnectionIsToldInsteadOfTheDialog() {
        open(8);
        clickContinue("01912345678", "100");
        assertEquals("Rate Not Available.", ShadowToast.getTextOfLatestToast());
        Dialog shown = clickContinue("01712345678", "100");
        clickContinue("01512345678", "100");
        assertEquals(shown, ShadowDialog.getLatestDialog());
        activity.dbHelper.getWritableDatabase().execSQL("DELETE FROM prefix");
        clickContinue("01712345678", "100");
        assertEquals("Prefix Not Available.", ShadowToast.getTextOfLatestToast());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(8);
        clickContinue("01712345678", "100");
        assertEquals("No Internet Connection.", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void typesAreSentFromRadiosAndSpinners() throws Exception {
        open(64);
        this.<RadioButton>view(R.id.radio3).setChecked(true);
        assertEquals("3", send("01712345678", "100").get("KEY_TYPE"));
        open(128);
        this.<Spinner>view(R.id.spinnerType).setSelection(1);
        assertEquals("2", send("01712345678", "100").get("KEY_TYPE"));
        open(256);
        this.<Spinner>view(R.id.spinnerType).setSelection(3);
        assertEquals("3", send("01712345678", "100").get("KEY_TYPE"));
    }

    @Test
    public void sendsTheRequestAndKeepsTheNumberOrShowsTheFailure() throws Exception {
        open(8);
        send("01712345678", "100");
        assertEquals("Request accepted: 01712345678 amount 100 type 1", ShadowToast.getTextOfLatestToast());
        open(8);
        assertEquals("01712345678", activity.numberInput.getAdapter().getItem(0));
        server.stop();
        clickContinue("01712345678", "100").findViewById(R.id.btn_confirm).performClick();
        awaitServer();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("NoConnectionError"));
    }

    @Test
    public void extraDetailsAreAskedForAndSent() throws Exception {
        open(16);
        Dialog confirm = clickContinue("01712345678", "100");
        assertEquals("Next", text(confirm, R.id.btn_confirm));
        confirm.findViewById(R.id.btn_confirm).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, details.findViewById(R.id.ll_v_id).getVisibility());
        details.findViewById(R.id.btn_confirm).performClick();
        assertEquals("Required", ((EditText) details.findViewById(R.id.et_pinRequired)).getError());
        assertTrue(details.isShowing());
        ((EditText) details.findViewById(R.id.et_pinRequired)).setText("1234");
        details.findViewById(R.id.btn_confirm).performClick();
        awaitServer();
        assertEquals("1234", server.accepted.get(SignIn.USER_KEY).get(0).get("KEY_PIN"));
    }

    @Test
    public void nidAndSenderNameAreAskedForFromFiveThousand() {
        open(32);
        clickContinue("01712345678", "4999").findViewById(R.id.btn_confirm).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, details.findViewById(R.id.ll_v_id).getVisibility());
        details.findViewById(R.id.btn_cancel).performClick();
        assertFalse(details.isShowing());
        clickContinue("01712345678", "5000").findViewById(R.id.btn_confirm).performClick();
        details = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_v_id).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_sender_name).getVisibility());
    }

    @Test
    public void tappingAServiceOpensItsScreen() {
        open(8);
        View second = this.<RecyclerView>view(R.id.recycler_view).getChildAt(1);
        float x = second.getLeft() + 5, y = second.getTop() + 5;
        long now = SystemClock.uptimeMillis();
        view(R.id.recycler_view).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view(R.id.recycler_view).dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(16, next.getIntExtra("KEY_serviceId", 0));
        assertEquals("Top Up", next.getStringExtra("KEY_serviceName"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aReportListsTheLinesFromTheServer() throws Exception {
        open(8);
        send("01712345678", "100");
        this.<GridView>view(R.id.gridView_report).performItemClick(null, 0, 0);
        awaitServer();
        ShadowAlertDialog report = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("History", report.getTitle());
        assertEquals("01712345678 amount 100 type 1", report.getItems()[0]);
    }

    @Test
    public void theMenuOpensItsScreensOnlyWithAConnection() {
        int[] items = {R.id.action_rate, R.id.action_pin, R.id.action_pass, R.id.action_profile};
        Class<?>[] screens = {RateActivity.class, PinActivity.class, PasswordActivity.class, ProfileActivity.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(open(8)).clickMenuItem(items[i]);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(SignIn.USER_KEY, next.getStringExtra("KEY_userKey"));
            assertTrue(activity.isFinishing());
        }
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(open(8)).clickMenuItem(R.id.action_rate);
        assertEquals("No Internet Connection.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void logoutClearsTheLoginDataOrShowsTheFailure() throws Exception {
        shadowOf(open(8)).clickMenuItem(R.id.action_logout);
        awaitServer();
        assertTrue(activity.isFinishing());
        assertTrue(app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getAll().isEmpty());

        SignIn.signIn(app, server.url());
        server.stop();
        shadowOf(open(8)).clickMenuItem(R.id.action_logout);
        awaitServer();
        assertFalse(activity.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("NoConnectionError"));
    }

    @Test
    public void theHomeIconClosesTheScreen() {
        Toolbar toolbar = open(8).findViewById(R.id.tool_bar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }
}
