/*
 * Tests the money transfer screens for the user with mobile 9000000003, who is signed in before
 * every test: finding or adding a customer by mobile, adding, activating and deactivating
 * beneficiaries, sending by IMPS and NEFT, the statement, refunds and refusals. The screens chain
 * through intents. A mobile check starts the customer list, and beneficiary actions lead to the
 * OTP screen, which then starts the list or the statement; helpers follow each link with next().
 * OTPs are read back from the back end by a key made of the action and the ID the app stored in
 * AppGlobal (BaneID or TransId). So a key is built only after the app's own step has set that
 * field.
 */
package com.main.ecoinbox_online;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.activity.AddBaneficiaryActivity;
import com.main.ecoinbox_online.activity.MoneyTransferActivity;
import com.main.ecoinbox_online.activity.MoneyTransferListActivity;
import com.main.ecoinbox_online.activity.MoneyTransferStatementActivity;
import com.main.ecoinbox_online.activity.OtpActivity;
import com.main.ecoinbox_online.webservice.AppGlobal;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Money transfer customers, beneficiaries, sending money, statement and refund. */
public class MoneyJobsTest extends AppTestBase {
    /**
     * Mobile of a customer the back end already knows, with one beneficiary at row 0.
     */
    private static final String ASHA = "9800000001";
    /**
     * Kept so tests can change or check the signed-in user's back-end wallet.
     */
    private Backend.User manoj;

    @Before
    public void signInManoj() {
        manoj = backend.byMobile("9000000003");
        signIn(manoj);
    }

    @Test
    public void knownCustomerShowsListAndNewCustomerIsAdded() {
        // A known customer starts the list screen, showing name, a 25000.00 limit and the
        // beneficiary.
        MoneyTransferListActivity known = list(ASHA);
        assertEquals("Asha Verma", text(known, R.id.tvName));
        assertEquals("25000.00", text(known, R.id.tvAccountLimit));
        assertTrue(texts(row(known, R.id.recycler_beneficiaryList, 0)).contains("Rahul Verma"));

        MoneyTransferActivity a = open(MoneyTransferActivity.class);
        // An unknown mobile does not start the list; it reveals the create-new layout on the same
        // screen.
        type(a, R.id.edtMobileNumber, "9800000002");
        click(a, R.id.btnCheckUser);
        waitFor(() -> a.findViewById(R.id.layoutCreateNew).isShown(), 10000);
        type(a, R.id.edtFirstName, "Kiran");
        type(a, R.id.edtLastName, "Rao");
        pickDate(a);
        // The zero-based month 0 set in pickDate shows as 01.
        assertEquals("1992-01-09", text(a, R.id.tvDob));
        click(a, R.id.rbMale);
        type(a, R.id.edtPincode, "560001");
        click(a, R.id.btnSubmit);
        // OK on the success message starts the new customer's list, which gets the same 25000.00
        // limit as the known customer.
        assertTrue(dialogText().contains("New Customer Added Success"));
        clickInDialog("OK");
        MoneyTransferListActivity added = loaded(next(MoneyTransferListActivity.class));
        assertEquals("Kiran Rao", text(added, R.id.tvName));
        assertEquals("25000.00", text(added, R.id.tvAccountLimit));
        assertEquals("9800000002", text(added, R.id.tvMobile));
    }

    @Test
    public void beneficiaryIsAddedPendingAndActivatedByItsOtp() {
        click(list(ASHA), R.id.btnAddBeneficiary);
        AddBaneficiaryActivity a = next(AddBaneficiaryActivity.class);
        pickBank(a, "HDFC Bank");
        // Choosing the IFSC option fills the code for the selected bank from the back end, so the
        // test waits for it.
        click(a, R.id.rbIfsc);
        waitFor(() -> text(a, R.id.edtIfscCode).equals("HDFC0000001"), 10000);
        type(a, R.id.edtAccHolderName, "Meena Iyer");
        type(a, R.id.edtAccNo, "50100012345678");
        click(a, R.id.btnSubmit);
        assertTrue(dialogText().contains("Please Verify Otp"));
        clickInDialog("OK");
        OtpActivity o = next(OtpActivity.class);
        // The list is reopened before the OTP step: the new beneficiary sits at row 1, after the
        // existing one, and is still Pending.
        View pending = row(loaded(open(MoneyTransferListActivity.class)), R.id.recycler_beneficiaryList, 1);
        assertTrue(texts(pending).contains("Meena Iyer"));
        assertEquals("Pending", status(pending));

        String otp = backend.lastOtp("bane:" + AppGlobal.BaneID);
        // A wrong OTP is built by adding one modulo 1000000, which always differs from the right
        // code. For example, 999999 becomes 0.
        type(o, R.id.edtOtp, String.valueOf((Integer.parseInt(otp) + 1) % 1000000));
        click(o, R.id.btnVerify);
        assertTrue(dialogText().contains("New Baneficiary Verifying Failed"));
        clickInDialog("OK");
        type(o, R.id.edtOtp, otp);
        click(o, R.id.btnVerify);
        assertTrue(dialogText().contains("New Baneficiary Added Success."));
        clickInDialog("OK");
        // After the right OTP, OK starts the list again, where row 1 has become Active.
        View added = row(next(MoneyTransferListActivity.class), R.id.recycler_beneficiaryList, 1);
        assertTrue(texts(added).contains("HDFC Bank"));
        assertEquals("Active", status(added));
    }

    @Test
    public void beneficiaryIsDeactivatedAndActivatedByOtp() {
        // The confirmation names the beneficiary; verifyOtp presses its OK, which starts the OTP
        // screen. A deactivated beneficiary then shows as Pending.
        clickInRow(list(ASHA), 0, R.id.imgDeActive);
        assertTrue(dialogText().contains("deactivate Rahul Verma"));
        assertTrue(verifyOtp("banedelete:" + AppGlobal.BaneID).contains("Baneficiary Deleted Success."));
        MoneyTransferListActivity l = next(MoneyTransferListActivity.class);
        assertEquals("Pending", status(row(l, R.id.recycler_beneficiaryList, 0)));

        // Re-activation runs the same way, under the baneactive key.
        clickInRow(l, 0, R.id.imgActive);
        assertTrue(dialogText().contains("activate Rahul Verma"));
        assertTrue(verifyOtp("baneactive:" + AppGlobal.BaneID).contains("Baneficiary Activated Success."));
        assertEquals("Active", status(row(next(MoneyTransferListActivity.class), R.id.recycler_beneficiaryList, 0)));
    }

    @Test
    public void moneyIsSentByImpsAndNeft() {
        MoneyTransferListActivity l = list(ASHA);
        // The wallet starts at 10000, so 10000 − 500 − 250 = 9250. The customer's limit drops by
        // the same 750, from 25000.00 to 24250.00.
        assertTrue(send(l, "500", R.id.tvIMPS).contains("Rs. 500.00 sent to Rahul Verma by IMPS"));
        clickInDialog("OK");
        assertTrue(send(l, "250", R.id.tvNEFT).contains("Rs. 250.00 sent to Rahul Verma by NEFT"));
        clickInDialog("OK");
        assertEquals(9250, manoj.wallet, 0.001);
        assertEquals("24250.00", text(list(ASHA), R.id.tvAccountLimit));

        MoneyTransferStatementActivity s = open(MoneyTransferStatementActivity.class);
        // The statement lists the newest entry first, so NEFT is row 0 and IMPS is row 1.
        View neft = row(s, R.id.recycler_statementList, 0);
        assertEquals("State Bank of India", ((TextView) neft.findViewById(R.id.tvBankName)).getText().toString());
        assertTrue(texts(neft).contains("250.00"));
        assertEquals("Success (NEFT)", status(neft));
        assertEquals("Success (IMPS)", status(row(s, R.id.recycler_statementList, 1)));
    }

    @Test
    public void transferIsRefundedByOtp() {
        send(list(ASHA), "500", R.id.tvIMPS);
        clickInDialog("OK");
        // The wallet shows 10000 − 500 = 9500 before the refund and is restored to 10000 after it.
        assertEquals(9500, manoj.wallet, 0.001);
        MoneyTransferStatementActivity s = open(MoneyTransferStatementActivity.class);
        View refund = row(s, R.id.recycler_statementList, 0).findViewById(R.id.tvRefund);
        // The refund control shows only on a row that has not been refunded; it is GONE once the
        // row reads Refunded.
        assertTrue(refund.isShown());
        refund.performClick();
        settle();
        assertTrue(dialogText().contains("OTP sent"));
        assertTrue(verifyOtp("refund:" + AppGlobal.TransId).contains("Refunded Success."));
        View refunded = row(next(MoneyTransferStatementActivity.class), R.id.recycler_statementList, 0);
        assertEquals("Refunded", status(refunded));
        assertEquals(View.GONE, refunded.findViewById(R.id.tvRefund).getVisibility());
        assertEquals(10000, manoj.wallet, 0.001);
    }

    @Test
    public void transfersAboveTheBalanceOrTheLimitAndUsersWithoutTheServiceAreRefused() {
        // A wallet of 100 cannot cover 500. The wallet is then raised so that only the limit can
        // refuse 25000.01, which exceeds 25000 by one paisa.
        manoj.wallet = 100;
        MoneyTransferListActivity l = list(ASHA);
        assertTrue(send(l, "500", R.id.tvIMPS).contains("Insufficient wallet balance"));
        clickInDialog("OK");
        manoj.wallet = 100000;
        assertTrue(send(l, "25000.01", R.id.tvIMPS).contains("Monthly limit exceeded"));
        clickInDialog("OK");
        // Neither refusal changes the wallet or the customer's limit.
        assertEquals(100000, manoj.wallet, 0.001);
        assertEquals("25000.00", text(list(ASHA), R.id.tvAccountLimit));

        // A user without the money transfer service gets the generic API error when checking a
        // customer.
        signIn(backend.byMobile("9000000001"));
        MoneyTransferActivity a = open(MoneyTransferActivity.class);
        type(a, R.id.edtMobileNumber, ASHA);
        click(a, R.id.btnCheckUser);
        assertTrue(dialogText().contains(AppGlobal.ApiErrorMsg));
    }

    @Test
    public void screensCheckTheirFields() {
        // The checks run in order: an empty mobile, a short mobile, empty new-customer fields, and
        // then gender, which the filled fields leave as the only gap.
        MoneyTransferActivity a = open(MoneyTransferActivity.class);
        assertAlert(a, R.id.btnCheckUser, "Please Enter Mobile Number");
        type(a, R.id.edtMobileNumber, "98000");
        assertAlert(a, R.id.btnCheckUser, "Please Enter Valid Mobile Number");
        type(a, R.id.edtMobileNumber, "9800000002");
        click(a, R.id.btnCheckUser);
        waitFor(() -> a.findViewById(R.id.layoutCreateNew).isShown(), 10000);
        assertAlert(a, R.id.btnSubmit, "Please Enter all Fields.");
        type(a, R.id.edtFirstName, "Kiran");
        type(a, R.id.edtLastName, "Rao");
        pickDate(a);
        type(a, R.id.edtPincode, "560001");
        assertAlert(a, R.id.btnSubmit, "Please Select Gender");

        AddBaneficiaryActivity b = open(AddBaneficiaryActivity.class);
        // Asking for an IFSC before a bank is chosen is refused, and so is an empty submit. For a
        // bank whose IFSC the back end lacks, the lookup reports "IFSC code not found."
        assertAlert(b, R.id.rbIfsc, "Please Select Bank");
        assertAlert(b, R.id.btnSubmit, "Incomplete Entry, Please Enter All Fields.");
        pickBank(b, "Kerala Gramin Bank");
        click(b, R.id.rbYes);
        assertAlert(b, R.id.rbIfsc, "IFSC code not found.");

        // Sending with the row's amount left empty is refused with an amount prompt.
        clickInRow(list(ASHA), 0, R.id.tvIMPS);
        assertTrue(dialogText().contains("Please Enter Amount"));
    }

    /** The customer's list, reached by checking the mobile on the money transfer screen. */
    private MoneyTransferListActivity list(String mobile) {
        // Typing the mobile and checking it starts the list screen, which next() opens and
        // loaded() waits on.
        MoneyTransferActivity a = open(MoneyTransferActivity.class);
        type(a, R.id.edtMobileNumber, mobile);
        click(a, R.id.btnCheckUser);
        return loaded(next(MoneyTransferListActivity.class));
    }

    private MoneyTransferListActivity loaded(MoneyTransferListActivity l) {
        // The name is filled by a request, so an empty name means the list has not loaded yet.
        waitFor(() -> !text(l, R.id.tvName).isEmpty(), 10000);
        return l;
    }

    /**
     * Waits until the adapter has more than i items, scrolls so row i gets bound, then waits for
     * its view holder. Without the scroll, a row beyond those laid out might never get a holder.
     */
    private View row(Activity a, int listId, int i) {
        RecyclerView rv = a.findViewById(listId);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > i, 10000);
        rv.scrollToPosition(i);
        waitFor(() -> rv.findViewHolderForAdapterPosition(i) != null, 10000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String status(View row) {
        return ((TextView) row.findViewById(R.id.tvStatus)).getText().toString();
    }

    /**
     * The settle lets the click's request and its dialog appear before the caller reads them.
     */
    private void clickInRow(MoneyTransferListActivity l, int i, int id) {
        row(l, R.id.recycler_beneficiaryList, i).findViewById(id).performClick();
        settle();
    }

    /** Types the amount in the row of the first beneficiary and sends it; the answer shown. */
    private String send(MoneyTransferListActivity l, String amount, int button) {
        ((TextView) row(l, R.id.recycler_beneficiaryList, 0).findViewById(R.id.tvAmount)).setText(amount);
        // The amount is typed in row 0's own field, because each beneficiary row carries its own
        // amount box and send buttons.
        clickInRow(l, 0, button);
        return dialogText();
    }

    /** OK on the shown message, then the OTP issued under the key on the OTP screen; the answer shown, then OK. */
    private String verifyOtp(String key) {
        // The first OK dismisses the message that precedes the OTP screen and starts it. Only then
        // can the OTP be typed.
        clickInDialog("OK");
        OtpActivity o = next(OtpActivity.class);
        type(o, R.id.edtOtp, backend.lastOtp(key));
        click(o, R.id.btnVerify);
        // The answer is read before OK dismisses the dialog and starts the next screen.
        String answer = dialogText();
        clickInDialog("OK");
        return answer;
    }

    private void pickDate(MoneyTransferActivity a) {
        click(a, R.id.tvDob);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 0 is January and tvDob shows 1992-01-09.
        d.updateDate(1992, 0, 9);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private void pickBank(AddBaneficiaryActivity a, String bank) {
        // Tapping the bank field opens the activity's own dialog field, which is awaited before
        // its list is read.
        click(a, R.id.spinBank);
        waitFor(() -> a.dialog != null && a.dialog.isShowing(), 10000);
        RecyclerView rv = a.dialog.findViewById(R.id.recycler_bankNameList);
        waitFor(() -> rv.getChildCount() > 0, 10000);
        // Only rows currently laid out are searched. A row matches when its text ends with ". "
        // and the bank name, and every matching row is clicked.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (((TextView) rv.getChildAt(i)).getText().toString().endsWith(". " + bank)) {
                rv.getChildAt(i).performClick();
            }
        }
        settle();
        // The selection is confirmed by the field now showing exactly the bank name.
        assertEquals(bank, text(a, R.id.spinBank));
    }

    /**
     * Clicks the view, waits for a dialog with the message and dismisses it with OK.
     */
    private void assertAlert(Activity a, int id, String message) {
        click(a, id);
        alert(message, "OK");
    }
}
