/*
 * Tests the fund request, fund status, transfer-to-friend and VIP discount screens end to end
 * against the back end. Each test signs in a back-end user, fills the form with the base helpers,
 * waits for the alert text and presses OK. It then checks both the screen started next and what
 * the back end recorded for the users: fund requests, wallets, statements and notifications. Both
 * fund request tests share fill(), which sets the spinners, the text fields and the date through
 * the date picker.
 */
package com.main.ecoinbox_online;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.activity.DashboardActivity;
import com.main.ecoinbox_online.activity.FundRequestActivity;
import com.main.ecoinbox_online.activity.FundStatusActivity;
import com.main.ecoinbox_online.activity.PayDisountVipMemberActivity;
import com.main.ecoinbox_online.activity.RecieptActivity;
import com.main.ecoinbox_online.activity.TransferPointToFriendActivity;

import com.main.ecoinbox_online.webservice.AppGlobal;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Fund request, fund status, transfer points to a friend, pay discount to a VIP member. */
public class FundJobsTest extends AppTestBase {

    @Test
    public void fundRequestIsRecordedAndLeadsToTheDashboard() throws Exception {
        // User 1 starts with no fund requests, so a single record is expected after submitting.
        Backend.User ravi = backend.byId("1");
        signIn(ravi);
        FundRequestActivity a = open(FundRequestActivity.class);
        fill(a, "9876543210");
        // The picker's month argument is zero-based, so the 4 passed in fill() appears as month 05
        // in the field text.
        assertEquals("2024-05-07", text(a, R.id.edtDate));
        click(a, R.id.btnSubmit);
        // Pressing OK on the success alert is what starts the dashboard that next() then opens.
        alert("Fund Requested Successfully", "OK");
        next(DashboardActivity.class);
        JSONArray requests = ravi.fundRequests;
        assertEquals(1, requests.length());
        // The typed amount "1500" is stored as "1500.00". The bank name is only checked by its
        // start, since the spinner item may carry more text.
        assertEquals("1500.00", requests.getJSONObject(0).getString("Amount"));
        assertTrue(requests.getJSONObject(0).getString("BankName").startsWith("HDFC Bank"));
        assertEquals("Pending", requests.getJSONObject(0).getString("Status"));
    }

    @Test
    public void fundStatusListsOnlyTheUsersRequests() {
        Backend.User ravi = backend.byId("1");
        // Requests are seeded straight into the back-end users. The second one belongs to user 2,
        // so its absence on screen shows the list is filtered by user.
        ravi.fundRequests.put(Backend.obj("FundId", "1", "Amount", "1500.00", "BankName", "HDFC Bank",
                "Status", "Approved", "AddedDate", "2024-05-07 10:30"));
        backend.byId("2").fundRequests.put(Backend.obj("FundId", "2", "Amount", "900.00", "BankName", "ICICI Bank",
                "Status", "Pending", "AddedDate", "2024-05-08 11:00"));
        signIn(ravi);
        FundStatusActivity a = open(FundStatusActivity.class);
        View list = a.findViewById(R.id.recycler_fundStatus);
        // The list fills after a request completes, so this waits for the first row's text before
        // reading the list.
        waitFor(() -> texts(list).contains("HDFC Bank"), 10000);
        String shown = texts(list);
        assertTrue(shown, shown.contains("Approved") && shown.contains("2024-05-07 10:30") && shown.contains("1500.00"));
        assertTrue(shown, !shown.contains("ICICI Bank"));
    }

    @Test
    public void fundRequestAndStatusRefusals() throws Exception {
        Backend.User ravi = backend.byId("1");
        signIn(ravi);
        FundRequestActivity a = open(FundRequestActivity.class);
        // The empty-field check comes first. The 5-digit mobile filled next gets past it and fails
        // the mobile check.
        click(a, R.id.btnSubmit);
        alert("Please Enter all field", "OK");
        fill(a, "98765");
        click(a, R.id.btnSubmit);
        alert("Invalid Mobile number", "OK");
        // the server's own failure contract: status "false" with error
        type(a, R.id.edtDepositorMobile, "9876543210");
        // Changing the back-end password makes the signed-in session's password stale, so the
        // submit is refused by the server with its own message.
        ravi.password = "changed";
        click(a, R.id.btnSubmit);
        alert("Invalid username or password", "OK");
        // None of the three refused submits may leave a request behind.
        assertEquals(0, ravi.fundRequests.length());

        // User 4 has no fund requests, so opening the status screen shows the empty-list alert.
        signIn(backend.byId("4"));
        open(FundStatusActivity.class);
        alert("No eBAL Status List Available", "OK");
    }

    @Test
    public void transferPointsToAFriendMovesMoneyAndShowsTheReceipt() throws Exception {
        Backend.User ravi = backend.byId("1"), priya = backend.byId("4");
        // The notification count is taken up front, so index notes is the first entry added by
        // this transfer.
        int notes = priya.notifications.length();
        signIn(ravi);
        TransferPointToFriendActivity a = open(TransferPointToFriendActivity.class);
        // The friend is entered by unique ID, and Verify must fill the name before the test pays.
        type(a, R.id.edtMobile, priya.unique);
        click(a, R.id.btnVerify);
        waitFor(() -> text(a, R.id.edtName).equals("Priya Member"), 10000);
        type(a, R.id.edtAmount, "250");
        click(a, R.id.btnPayNow);
        alert("Fund Transferred Successfully", "OK");
        RecieptActivity r = next(RecieptActivity.class);
        assertEquals("Ravi Retail", text(r, R.id.tvUserName));
        assertEquals(ravi.unique, text(r, R.id.tvWalletDebitedID));
        assertEquals(priya.unique, text(r, R.id.tvWalletLoadedID));
        // Worked numbers: 250 typed gives " - ₹ 250.00" debited, a 0.00 charge and 250.00 paid.
        // The sender's wallet goes 5000 − 250 = 4750 and the friend's 1000 + 250 = 1250.
        assertEquals(" - \u20b9 250.00", text(r, R.id.tvDebitedAmount));
        assertEquals("0.00", text(r, R.id.tvCharge));
        assertEquals("250.00", text(r, R.id.tvPayAmt));
        assertEquals(4750, ravi.wallet, 0.001);
        assertEquals(1250, priya.wallet, 0.001);
        // Each side gets one statement entry: IsDebit "1" for the sender and "0" for the receiver.
        assertEquals("1", ravi.statement.getJSONObject(0).getString("IsDebit"));
        assertEquals("0", priya.statement.getJSONObject(0).getString("IsDebit"));
        assertEquals("Fund Received", priya.notifications.getJSONObject(notes).getString("Title"));
    }

    @Test
    public void payDiscountCreditsTheMemberAndShowsTheDiscountReceipt() throws Exception {
        Backend.User ravi = backend.byId("1"), priya = backend.byId("4");
        int notes = priya.notifications.length();
        signIn(ravi);
        PayDisountVipMemberActivity a = open(PayDisountVipMemberActivity.class);
        // This screen is verified with the member's mobile number rather than the unique ID.
        type(a, R.id.edtMobile, priya.mobile);
        click(a, R.id.btnVerify);
        waitFor(() -> text(a, R.id.edtName).equals("Priya Member"), 10000);
        type(a, R.id.edtAmount, "100");
        type(a, R.id.edtRemark, "Festival offer");
        click(a, R.id.btnPayNow);
        alert("Discount Paid Successfully", "OK");
        RecieptActivity r = next(RecieptActivity.class);
        // The discount receipt hides the first layout and shows the amount as a credit, " + ₹
        // 100.00". Wallets become 5000 − 100 = 4900 and 1000 + 100 = 1100.
        assertEquals(View.GONE, r.findViewById(R.id.firstLayout).getVisibility());
        assertEquals(" + \u20b9 100.00", text(r, R.id.tvInitalAmount));
        assertEquals("100.00", text(r, R.id.tvPayAmt));
        assertEquals(4900, ravi.wallet, 0.001);
        assertEquals(1100, priya.wallet, 0.001);
        assertEquals("1", ravi.statement.getJSONObject(0).getString("IsDebit"));
        JSONObject note = priya.notifications.getJSONObject(notes);
        // The typed remark must reach the member's new notification.
        assertTrue(note.toString(), note.getString("Content").contains("Festival offer"));
    }

    @Test
    public void transferRefusesUnknownIdEmptyAmountAndLowBalance() {
        Backend.User ravi = backend.byId("1"), priya = backend.byId("4");
        int notes = priya.notifications.length();
        signIn(ravi);
        TransferPointToFriendActivity a = open(TransferPointToFriendActivity.class);
        // An unknown ID is refused at Verify, which leaves the name empty.
        type(a, R.id.edtMobile, "EC9999");
        click(a, R.id.btnVerify);
        alert("Invalid User ID or Mobile number", "OK");
        // With the amount still empty, the field check fires first.
        click(a, R.id.btnPayNow);
        alert("Please Enter all field", "OK");
        type(a, R.id.edtAmount, "10");
        click(a, R.id.btnPayNow);
        // Once an amount is set, paying checks the ID again and gives the same unknown-ID message.
        alert("Invalid User ID or Mobile number", "OK");
        type(a, R.id.edtMobile, priya.unique);
        // 5000.01 exceeds the 5000 balance by one paisa, which is enough for a refusal.
        type(a, R.id.edtAmount, "5000.01");
        click(a, R.id.btnPayNow);
        alert("Insufficient balance", "OK");
        // After all four refusals, no money moved and no statement entry or notification was
        // added.
        assertEquals(5000, ravi.wallet, 0.001);
        assertEquals(1000, priya.wallet, 0.001);
        assertEquals(0, ravi.statement.length() + priya.statement.length());
        assertEquals(notes, priya.notifications.length());
    }

    @Test
    public void aPaymentReplyWithoutItsReceiptIsReportedAsAnError() {
        Backend.User ravi = backend.byId("1"), priya = backend.byId("4");
        // Both payment endpoints are overridden to reply with success and a message only. With no
        // receipt data, each screen must show the generic ApiErrorMsg instead of a receipt.
        backend.on("fundtransfer/fundtofriend", p -> Backend.ok("Fund Transferred Successfully"));
        backend.on("fundtransfer/givediscount", p -> Backend.ok("Discount Paid Successfully"));
        signIn(ravi);
        TransferPointToFriendActivity t = open(TransferPointToFriendActivity.class);
        type(t, R.id.edtMobile, priya.unique);
        type(t, R.id.edtAmount, "250");
        // Verify is not pressed here; the ID typed in the field is what gets paid.
        click(t, R.id.btnPayNow);
        alert(AppGlobal.ApiErrorMsg, "OK");
        PayDisountVipMemberActivity d = open(PayDisountVipMemberActivity.class);
        type(d, R.id.edtMobile, priya.mobile);
        type(d, R.id.edtAmount, "100");
        type(d, R.id.edtRemark, "Festival offer");
        click(d, R.id.btnPayNow);
        alert(AppGlobal.ApiErrorMsg, "OK");
    }

    /** Picks bank and payment mode, fills the fields and sets 7 May 2024 in the date picker. */
    private void fill(FundRequestActivity a, String depositorMobile) {
        // pick() waits until each spinner's adapter has loaded a third item before selecting
        // position 2.
        pick(a, R.id.spinBank, 2);
        pick(a, R.id.spinPaymentMode, 2);
        type(a, R.id.edtAmount, "1500");
        type(a, R.id.edtRecieptNo, "TXN778");
        type(a, R.id.edtBranchName, "MG Road");
        type(a, R.id.edtBranchCode, "HDFC0001");
        type(a, R.id.edtDepositorMobile, depositorMobile);
        // Tapping the date field opens a DatePickerDialog, which is read back as the latest shown
        // dialog.
        click(a, R.id.edtDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 4, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The settle lets the positive button's listener write the date into the field before the
        // caller reads it.
        settle();
    }


}
