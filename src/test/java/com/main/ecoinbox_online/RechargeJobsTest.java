package com.main.ecoinbox_online;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.activity.DashboardActivity;
import com.main.ecoinbox_online.activity.RechargeActivity;
import com.main.ecoinbox_online.activity.TransactionStatementActivity;
import com.main.ecoinbox_online.webservice.AppGlobal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mobile and DTH recharge, transaction statement. */
public class RechargeJobsTest extends AppTestBase {

    /** The phone's contacts: the picked row's number by its id. */
    public static class Contacts extends ContentProvider {
        /**
         * The picked row's id indexes this array, so only ids 0 to 2 resolve and any other id
         * throws. The three forms (country code with spaces, a leading zero, plain with a space)
         * must all reach the field as the same ten digits.
         */
        static final String[] NUMBERS = {"+91 98765 43210", "098765 43211", "98765 43212"};

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded;
            // Robolectric.buildContentProvider(...).create calls this before any query reaches it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Projection, selection and sort are ignored: every query gives exactly one row with a
            // fixed name. For example, a URI ending in /2 gives the number "98765 43212".
            MatrixCursor c = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
            c.addRow(new Object[]{"Friend", NUMBERS[(int) ContentUris.parseId(uri)]});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Waits until the operator spinner holds more than its one "Select Operator" prompt, i.e.
     * until the operators for this RechargeType have arrived, so callers can pick a real operator
     * at once.
     */
    private RechargeActivity recharge(Backend.User u, String type) {
        signIn(u);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class);
        RechargeActivity a = open(RechargeActivity.class, intent.putExtra("RechargeType", type));
        waitFor(() -> operators(a).size() > 1, 10000);
        return a;
    }

    /**
     * Returns an empty list while the spinner has no adapter yet, so the waitFor conditions stay
     * false instead of throwing.
     */
    private static List<String> operators(Activity a) {
        Spinner s = a.findViewById(R.id.spinOperatorType);
        List<String> items = new ArrayList<>();
        for (int i = 0; s.getAdapter() != null && i < s.getAdapter().getCount(); i++) {
            items.add(s.getAdapter().getItem(i).toString());
        }
        return items;
    }

    /**
     * The operator is a spinner position, and position 0 is the prompt, so 1 is the first real
     * operator. The fields are filled before Pay Now is clicked so that the activity's checks see
     * all three values.
     */
    private void pay(Activity a, String number, int operator, String amount) {
        type(a, R.id.edtMobile, number);
        pick(a, R.id.spinOperatorType, operator);
        type(a, R.id.edtAmount, amount);
        click(a, R.id.btnPayNow);
    }

    @Test
    public void mobileRechargeFromTheDashboardDeductsAndReturnsWithTheNewBalance() {
        Backend.User ravi = backend.byId("1");
        signIn(ravi);
        click(open(DashboardActivity.class), R.id.layoutMobileRecharge);
        RechargeActivity a = next(RechargeActivity.class);
        waitFor(() -> operators(a).equals(Arrays.asList("Select Operator", "Airtel", "Jio", "Vi", "BSNL")), 10000);
        // Position 2 is "Jio" in the list awaited above, which is why the dialog names Jio.
        pay(a, "9876543210", 2, "199");
        assertTrue(dialogText(), dialogText().contains("Mobile Recharge 9876543210 (Jio) of Rs. 199.00 is successful"));
        // 4801 = the user's 5000 less the 199 paid, checked on the backend before the dashboard is
        // shown.
        assertEquals(4801, ravi.wallet, 0.001);
        assertTrue(ravi.notifications.toString().contains("Mobile Recharge 9876543210 (Jio)"));
        clickInDialog("OK");
        DashboardActivity d = next(DashboardActivity.class);
        // The dashboard opened after OK must show the backend's new balance, formatted with two
        // decimals and the rupee sign.
        waitFor(() -> text(d, R.id.tvWalletAmt).equals("eBAL: 4801.00 \u20b9"), 10000);
    }

    @Test
    public void dthAndPostpaidLoadTheirOperatorsAndDthTakesASubscriberId() throws Exception {
        Backend.User ravi = backend.byId("1");
        RechargeActivity mobile = recharge(ravi, "MOBILE");
        // Choosing postpaid reloads the spinner with a different operator list, so the test waits
        // for the exact new list.
        click(mobile, R.id.radioPostpaid);
        waitFor(() -> operators(mobile).equals(Arrays.asList("Select Operator", "Airtel Postpaid", "Jio Postpaid", "Vi Postpaid")), 10000);

        RechargeActivity dth = recharge(ravi, "DTH");
        // The contact picker is hidden for DTH because the field takes a subscriber id rather than
        // a phone number.
        assertFalse(dth.findViewById(R.id.imgReadContact).isShown());
        assertEquals(Arrays.asList("Select Operator", "Dish TV", "Tata Play", "Airtel Digital TV", "Videocon D2H"), operators(dth));
        // Position 2 is "Tata Play" here, and 5000 - 350 gives 4650. The mobile screen opened
        // earlier paid nothing, so the wallet is still untouched at this point.
        pay(dth, "30012345678912", 2, "350");
        assertTrue(dialogText(), dialogText().contains("DTH Recharge 30012345678912 (Tata Play) of Rs. 350.00 is successful"));
        assertEquals(4650, ravi.wallet, 0.001);
        assertEquals("DTH Recharge 30012345678912", ravi.statement.getJSONObject(0).getString("ServiceType"));
    }

    @Test
    public void rechargeChecksAndALowBalanceAreRefused() {
        Backend.User priya = backend.byId("4");
        RechargeActivity a = recharge(priya, "MOBILE");
        // Each row is number, operator position, amount, expected message. They fail in turn on no
        // operator (position 0), a nine-digit number, an amount of 9 below the Rs. 10 minimum, and
        // 2000 against this user's 1000 balance.
        String[][] cases = {{"9876543210", "0", "100", AppGlobal.FieldEmpty}, {"987654321", "1", "100", "Please Enter Valid Mobile Number"},
                {"9876543210", "1", "9", "Minimum Recharge Amount Rs. 10"}, {"9876543210", "1", "2000", "Insufficient wallet balance"}};
        for (String[] c : cases) {
            pay(a, c[0], Integer.parseInt(c[1]), c[2]);
            assertTrue(dialogText(), dialogText().contains(c[3]));
            // Dismissing the dialog lets the same activity take the next case.
            clickInDialog("OK");
        }
        // No refused case may reach the backend: the wallet stays at 1000 and no statement line is
        // written.
        assertEquals(1000, priya.wallet, 0.001);
        assertEquals(0, priya.statement.length());
    }

    @Test
    public void theContactPickerFillsTheNumberWithoutPrefix() {
        // Registering under ContactsContract.AUTHORITY routes the activity's query for the picked
        // phone URI to the Contacts class above.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        RechargeActivity a = recharge(backend.byId("1"), "MOBILE");
        // Without READ_CONTACTS the first tap only asks for the permission and opens no picker.
        click(a, R.id.imgReadContact);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started().getAction());
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        String[] expected = {"9876543210", "9876543211", "9876543212"};
        for (int i = 0; i < expected.length; i++) {
            click(a, R.id.imgReadContact);
            Intent pick = started();
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            assertEquals(Phone.CONTENT_URI, pick.getData());
            // Returning a URI with id i makes the provider serve NUMBERS[i]. The field must then
            // hold the ten digits without "+91 ", the leading 0 or spaces.
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(ContentUris.withAppendedId(Phone.CONTENT_URI, i)));
            assertEquals(expected[i], text(a, R.id.edtMobile));
        }
    }

    @Test
    public void statementListsTheWalletLinesAndPullToRefreshReloads() throws Exception {
        Backend.User ravi = backend.byId("1");
        // The false flag shows as a "+" credit and true as a "-" debit. So 5000 + 500 = 5500 opens
        // the newest line, and 5500 - 150 = 5350 closes it.
        backend.move(ravi, 500, false, "Fund Received");
        backend.move(ravi, 150, true, "Mobile Recharge 9876543210");
        signIn(ravi);
        TransactionStatementActivity a = open(TransactionStatementActivity.class);
        waitFor(() -> texts(a.findViewById(R.id.recycler_transactionList)).contains("Fund Received"), 10000);
        String shown = texts(a.findViewById(R.id.recycler_transactionList));
        // The list is newest first, and the statement array appends, so the recharge line shown
        // first is entry 1 and its date comes from there.
        assertTrue(shown, shown.startsWith("Mobile Recharge 9876543210\n- \u20b9 150.00\n" + ravi.statement.getJSONObject(1).getString("AddedDate")));
        assertTrue(shown, shown.contains("Opening Balance\n 5500.00 \nClosing Balance\n 5350.00 "));
        assertTrue(shown, shown.contains("Fund Received\n+ \u20b9 500.00\n"));

        // This line is added after the screen has loaded, so it can only appear through the
        // pull-to-refresh below.
        backend.move(ravi, 50, true, "DTH Recharge 300123");
        SwipeRefreshLayout swipe = a.findViewById(R.id.simpleSwipeRefreshLayout);
        pullToRefresh(a, R.id.simpleSwipeRefreshLayout);
        waitFor(() -> texts(a.findViewById(R.id.recycler_transactionList)).startsWith("DTH Recharge 300123\n"), 10000);
        assertFalse(swipe.isRefreshing());
        // Three rows: the two earlier lines plus the new one, which shows that the refresh
        // replaced the list rather than appending to it.
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.recycler_transactionList)).getAdapter().getItemCount());

        signIn(backend.byId("4"));
        TransactionStatementActivity empty = open(TransactionStatementActivity.class);
        RecyclerView none = empty.findViewById(R.id.recycler_transactionList);
        // This user has no statement lines. The test waits for the adapter to be set, so a zero
        // count means the list loaded empty rather than never loaded.
        waitFor(() -> none.getAdapter() != null, 10000);
        assertEquals(0, none.getAdapter().getItemCount());
        assertFalse(((SwipeRefreshLayout) empty.findViewById(R.id.simpleSwipeRefreshLayout)).isRefreshing());
    }
}
