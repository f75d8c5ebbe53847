/* Stand-in for the app's server: see Backend. */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import static backend.Backend.fail;
import static backend.Backend.money;
import static backend.Backend.obj;

/** Fund requests (deposits a user asks to have credited) and their status; points and discounts paid between wallets. */
class FundApi {
    static void install(Backend b) {
        final int[] nextId = {1};
        b.on("fundtransfer/getbank", p -> obj("status", "Success", "data", b.seed.getJSONArray("fundBanks")));
        b.on("fundtransfer/getpaymentmode", p -> obj("status", "Success", "data", b.seed.getJSONArray("paymentModes")));
        b.on("fundtransfer/fundrequest", p -> {
            Backend.User u = b.auth(p);
            JSONObject bank = find(b.seed.getJSONArray("fundBanks"), "bankaccountId", p.get("bankid"));
            double amount = amount(p.get("amount"));
            String error = u == null ? "Invalid username or password"
                    : bank == null || find(b.seed.getJSONArray("paymentModes"), "PaymentModeId", p.get("paymentmodeid")) == null
                    ? "Invalid bank or payment mode" : !(amount > 0) ? "Invalid amount" : null;
            if (error != null) {
                return obj("status", "false", "error", error);
            }
            u.fundRequests.put(obj("FundId", String.valueOf(nextId[0]++), "Amount", money(amount),
                    "BankName", bank.getString("bankName"), "Status", "Pending", "AddedDate", Backend.now()));
            b.notify(u, "Fund Request", "\u20b9 " + money(amount) + " requested from " + bank.getString("bankName"));
            return obj("status", "Success");
        });
        b.on("fundtransfer/getfundstatus", p -> {
            Backend.User u = b.auth(p);
            return u == null ? fail("Invalid username or password") : obj("status", "Success", "data", u.fundRequests);
        });
        // TransferPointToFriendActivity sends username and password; PayDisountVipMemberActivity only userid
        b.on("user/getname", p -> {
            Backend.User me = p.containsKey("password") ? b.auth(p) : b.byId(p.get("userid"));
            Backend.User u = b.byUniqueOrMobile(p.get("nameid"));
            if (me == null) {
                return fail("Invalid username or password");
            }
            return u == null ? fail("Invalid User ID or Mobile number") : obj("status", "Success", "namediscount", u.name);
        });
        final int[] nextReceipt = {1};
        b.on("fundtransfer/fundtofriend", p -> pay(b, p, nextReceipt, "Fund Transfer", "Fund Received", "Fund Transferred Successfully", true));
        b.on("fundtransfer/givediscount", p -> pay(b, p, nextReceipt, "Discount", "Discount Received", "Discount Paid Successfully", false));
    }

    /** Moves the amount from the caller's wallet to the one named by ID or mobile and answers the receipt. */
    private static JSONObject pay(Backend b, Map<String, String> p, int[] nextReceipt, String service, String title,
                                  String message, boolean charged) throws Exception {
        Backend.User from = b.auth(p), to = b.byUniqueOrMobile(p.get("mobile"));
        double amount = amount(p.get("amount"));
        if (from == null) {
            return fail("Invalid username or password");
        }
        if (to == null) {
            return fail("Invalid User ID or Mobile number");
        }
        if (!(amount > 0)) {
            return fail("Invalid amount");
        }
        if (!b.move(from, amount, true, service + " to " + to.unique)) {
            return fail("Insufficient balance");
        }
        b.move(to, amount, false, service + " from " + from.unique);
        String remark = p.containsKey("remark") && !p.get("remark").isEmpty() ? " (" + p.get("remark") + ")" : "";
        b.notify(to, title, "\u20b9 " + money(amount) + " from " + from.name + " (" + from.unique + ")" + remark);
        JSONObject receipt = obj("firstname", from.name, "debituser", from.unique, "wallettype", "eBAL",
                "reciptid", "RC" + (100000 + nextReceipt[0]++), "credituser", to.unique,
                "crditamount", money(amount), "debitamount", money(amount));
        if (charged) {
            receipt.put("charges", money(0));
        }
        return obj("status", "Success", "message", message, "ReceiptData", receipt);
    }

    private static double amount(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JSONObject find(JSONArray list, String key, String value) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString(key).equals(value)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }
}
