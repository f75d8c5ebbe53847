/* Stand-in for the app's server: see Backend. */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Money transfer: customers (known by mobile to every user, each with a monthly limit), their beneficiaries
 * (Status "0" until their OTP is verified or once deactivated, "1" when active; each change by OTP),
 * transfers out of the user's wallet, and refunds by OTP.
 */
class MoneyApi {
    static final double MONTHLY_LIMIT = 25000;

    interface Call {
        JSONObject handle(Backend.User u, Map<String, String> p) throws Exception;
    }

    /** A customer; name is null until registered (addcustomer). */
    static class Customer {
        String id, mobile, name, dateOfBirth, gender, pincode, month = "";
        double used;
        final Map<String, JSONObject> banes = new LinkedHashMap<>();
    }

    /** A transfer: its statement row, who sent it and its amount. */
    static class Transfer {
        Backend.User user;
        double amount;
        JSONObject row;
    }

    private final Backend b;
    private final Map<String, Customer> customers = new LinkedHashMap<>();
    private final List<Transfer> transfers = new ArrayList<>();
    private int nextId = 1;

    private MoneyApi(Backend b) {
        this.b = b;
    }

    static void install(Backend b) throws Exception {
        MoneyApi m = new MoneyApi(b);
        JSONArray seeded = b.seed.getJSONArray("moneyTransferCustomers");
        for (int i = 0; i < seeded.length(); i++) {
            JSONObject s = seeded.getJSONObject(i);
            Customer c = m.customer(s.getString("mobile"));
            m.register(c, s.getString("firstname"), s.getString("lastname"), s.getString("dateofbirth"),
                    s.getString("gender"), s.getString("pincode"));
            JSONArray banes = s.getJSONArray("beneficiaries");
            for (int j = 0; j < banes.length(); j++) {
                JSONObject x = banes.getJSONObject(j);
                m.addBane(c, m.bank(x.getString("BankId")), x.getString("IfscCode"), x.getString("BaneName"),
                        x.getString("BaneAccount")).put("Status", x.getString("Status"));
            }
        }
        m.on("moneyapp/checkcustomer", m::checkCustomer);
        m.on("moneyapp/addcustomer", m::addCustomer);
        m.on("moneyapp/getbank", m::banks);
        m.on("moneyapp/getifscdemo", m::ifsc);
        m.on("moneyapp/addbane", m::addBeneficiary);
        m.on("moneyapp/otpverifybane", (u, p) -> m.verify(p, "bane:", "1"));
        m.on("moneyapp/baneactive", (u, p) -> m.sendOtp(p, "baneactive:", "activate"));
        m.on("moneyapp/baneactivebyotp", (u, p) -> m.verify(p, "baneactive:", "1"));
        m.on("moneyapp/banedelete", (u, p) -> m.sendOtp(p, "banedelete:", "deactivate"));
        m.on("moneyapp/banedeleteotpvr", (u, p) -> m.verify(p, "banedelete:", "0"));
        m.on("moneyapp/moneytrasfer", m::send);
        m.on("moneyapp/moneystatement", m::statement);
        m.on("moneyapp/refundotpresend", m::refundOtp);
        m.on("moneyapp/refundotpverify", m::refund);
    }

    /** Every call carries the user's credentials; only users with money transfer may use it. */
    private void on(String path, Call call) {
        b.on(path, p -> {
            Backend.User u = b.auth(p);
            if (u == null) {
                return Backend.fail("Invalid username or password");
            }
            return u.showMoneyTransfer.equals("1") ? call.handle(u, p) : Backend.fail("Money transfer is not enabled for you");
        });
    }

    /** The customer with this mobile, or a new unregistered one with its id. */
    private Customer customer(String mobile) {
        return customers.computeIfAbsent(mobile, k -> {
            Customer c = new Customer();
            c.id = String.valueOf(nextId++);
            c.mobile = k;
            return c;
        });
    }

    private void register(Customer c, String first, String last, String dateOfBirth, String gender, String pincode) {
        c.name = first.trim() + " " + last.trim();
        c.dateOfBirth = dateOfBirth;
        c.gender = gender;
        c.pincode = pincode;
    }

    /** What the customer may still send this month. */
    private static double left(Customer c) {
        String month = Backend.now().substring(0, 7);
        if (!month.equals(c.month)) {
            c.month = month;
            c.used = 0;
        }
        return MONTHLY_LIMIT - c.used;
    }

    private JSONObject bank(String id) throws Exception {
        JSONArray all = b.seed.getJSONArray("moneyTransferBanks");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("BankId").equals(id)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** A new beneficiary, pending. */
    private JSONObject addBane(Customer c, JSONObject bank, String ifsc, String name, String account) throws Exception {
        String id = String.valueOf(nextId++);
        JSONObject bane = Backend.obj("BaneName", name, "BaneAccount", account, "BankIfsc", ifsc,
                "BankName", bank.getString("BankName"), "Status", "0", "BaneId", id, "BaneCode", "BC" + id);
        c.banes.put(id, bane);
        return bane;
    }

    /** The beneficiary a request names, among its customer's, or null. */
    private JSONObject bane(Map<String, String> p) {
        Customer c = customers.get(p.get("customermobile"));
        return c == null ? null : c.banes.get(p.get("baneid"));
    }

    private JSONObject checkCustomer(Backend.User u, Map<String, String> p) throws Exception {
        Customer c = customer(p.get("customermobile"));
        if (c.name == null) {
            return Backend.ok("").put("isAvailable", "0").put("CustomerId", c.id).put("data", Backend.obj("CustomerId", c.id));
        }
        return Backend.ok("").put("isAvailable", "1").put("data", Backend.obj("CustomerMobile", c.mobile, "CustomerName", c.name,
                "CustomerLimit", Backend.money(left(c)), "CustomerId", c.id, "UserBaneDeatils", new JSONArray(c.banes.values())));
    }

    private JSONObject addCustomer(Backend.User u, Map<String, String> p) throws Exception {
        Customer c = customer(p.get("customermobile"));
        if (c.name != null) {
            return Backend.fail("Customer already registered");
        }
        register(c, p.get("firstname"), p.get("lastname"), p.get("dateofbirth"), p.get("gender"), p.get("pincode"));
        return Backend.ok("Customer registered");
    }

    private JSONObject banks(Backend.User u, Map<String, String> p) throws Exception {
        JSONArray all = b.seed.getJSONArray("moneyTransferBanks"), data = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            data.put(Backend.obj("BankId", all.getJSONObject(i).getString("BankId"), "BankName", all.getJSONObject(i).getString("BankName")));
        }
        return Backend.ok("").put("data", data);
    }

    private JSONObject ifsc(Backend.User u, Map<String, String> p) throws Exception {
        JSONObject bank = bank(p.get("bankid"));
        if (bank == null || bank.getString("IfscCode").isEmpty()) {
            return Backend.fail("IFSC code not found");
        }
        return Backend.ok("").put("IfscCode", bank.getString("IfscCode"));
    }

    private JSONObject addBeneficiary(Backend.User u, Map<String, String> p) throws Exception {
        Customer c = customers.get(p.get("customermobile"));
        JSONObject bank = bank(p.get("mtbankid"));
        if (c == null || c.name == null) {
            return Backend.fail("Customer not registered");
        }
        if (bank == null) {
            return Backend.fail("Please select a bank");
        }
        String id = addBane(c, bank, p.get("ifsccode"), p.get("banename"), p.get("accountnumber")).getString("BaneId");
        b.otp("bane:" + id);
        return Backend.ok("OTP sent to the customer's mobile").put("baneid", id);
    }

    private JSONObject sendOtp(Map<String, String> p, String purpose, String action) throws Exception {
        JSONObject bane = bane(p);
        if (bane == null) {
            return Backend.fail("Beneficiary not found");
        }
        b.otp(purpose + bane.getString("BaneId"));
        return Backend.ok("OTP sent to the customer's mobile to " + action + " " + bane.getString("BaneName"));
    }

    private JSONObject verify(Map<String, String> p, String purpose, String status) throws Exception {
        JSONObject bane = bane(p);
        if (bane == null || !b.takeOtp(purpose + bane.getString("BaneId"), p.get("otp"))) {
            return Backend.fail("Invalid OTP");
        }
        bane.put("Status", status);
        return Backend.ok("");
    }

    private JSONObject send(Backend.User u, Map<String, String> p) throws Exception {
        Customer c = customers.get(p.get("customermobile"));
        JSONObject bane = bane(p);
        if (bane == null || !bane.getString("Status").equals("1")) {
            return Backend.fail("Beneficiary is not active");
        }
        double amount = Double.parseDouble(p.get("amount"));
        if (amount <= 0) {
            return Backend.fail("Please enter a valid amount");
        }
        if (amount > left(c)) {
            return Backend.fail("Monthly limit exceeded: the customer may send Rs. " + Backend.money(left(c)) + " more this month");
        }
        String mode = p.get("moneytype").equals("2") ? "NEFT" : "IMPS";
        String id = "MT" + (1001 + transfers.size());
        if (!b.move(u, amount, true, "Money Transfer " + id)) {
            return Backend.fail("Insufficient wallet balance");
        }
        c.used += amount;
        Transfer t = new Transfer();
        t.user = u;
        t.amount = amount;
        t.row = Backend.obj("CustomerMobile", c.mobile, "BaneName", p.get("banename"), "AccountNumber", p.get("accountnumber"),
                "BankName", p.get("bankname"), "Amount", Backend.money(amount), "utrnumber", String.valueOf(800000000000L + transfers.size()),
                "TransId", id, "AddedDate", Backend.now(), "RefundAvailable", "1", "Status", "Success (" + mode + ")");
        transfers.add(t);
        String message = "Rs. " + Backend.money(amount) + " sent to " + p.get("banename") + " by " + mode + ", transaction ID " + id;
        b.notify(u, "Money Transfer", message);
        return Backend.ok(message);
    }

    private JSONObject statement(Backend.User u, Map<String, String> p) throws Exception {
        JSONArray data = new JSONArray();
        for (int i = transfers.size() - 1; i >= 0; i--) {
            if (transfers.get(i).user == u) {
                data.put(transfers.get(i).row);
            }
        }
        return Backend.ok("").put("data", data);
    }

    /** The user's transfer with this id that can still be refunded, or null. */
    private Transfer refundable(Backend.User u, String transId) throws Exception {
        for (Transfer t : transfers) {
            if (t.user == u && t.row.getString("TransId").equals(transId) && t.row.getString("RefundAvailable").equals("1")) {
                return t;
            }
        }
        return null;
    }

    private JSONObject refundOtp(Backend.User u, Map<String, String> p) throws Exception {
        if (refundable(u, p.get("transid")) == null) {
            return Backend.fail("No refund is available for this transaction");
        }
        b.otp("refund:" + p.get("transid"));
        return Backend.ok("OTP sent to the customer's mobile for the refund");
    }

    private JSONObject refund(Backend.User u, Map<String, String> p) throws Exception {
        Transfer t = refundable(u, p.get("transid"));
        if (t == null || !b.takeOtp("refund:" + p.get("transid"), p.get("otp"))) {
            return Backend.fail("Invalid OTP");
        }
        b.move(u, t.amount, false, "Money Transfer Refund " + p.get("transid"));
        t.row.put("RefundAvailable", "0").put("Status", "Refunded");
        b.notify(u, "Money Transfer", "Rs. " + Backend.money(t.amount) + " of " + p.get("transid") + " refunded to your wallet");
        return Backend.ok("Refunded");
    }
}
