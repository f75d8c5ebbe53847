/* Stand-in for the app's server: see Backend. */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Recharges and the wallet statement, notifications and the referral team tree. */
class WalletApi {
    static void install(Backend b) throws Exception {
        JSONArray seeded = b.seed.getJSONArray("notifications");
        for (int i = 0; i < seeded.length(); i++) {
            JSONObject n = seeded.getJSONObject(i);
            b.notify(b.byMobile(n.getString("mobile")), n.getString("Title"), n.getString("Content"));
        }
        b.on("recharge/getoperator", p -> {
            JSONArray all = b.seed.getJSONArray("operators"), data = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject op = all.getJSONObject(i);
                if (op.getString("optype").equals(p.get("optype"))) {
                    data.put(Backend.obj("operatorId", op.getString("operatorId"), "OperatorName", op.getString("OperatorName")));
                }
            }
            return Backend.ok("").put("data", data);
        });
        b.on("recharge/mobile", p -> {
            Backend.User u = b.auth(p);
            if (u == null) {
                return Backend.fail("Invalid username or password");
            }
            JSONObject op = null;
            JSONArray all = b.seed.getJSONArray("operators");
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("operatorId").equals(p.get("operator"))
                        && all.getJSONObject(i).getString("optype").equals(p.get("optype"))) {
                    op = all.getJSONObject(i);
                }
            }
            if (op == null) {
                return Backend.fail("Invalid operator");
            }
            double amount = Double.parseDouble(p.get("amount"));
            String service = (op.getString("optype").equals("3") ? "DTH Recharge " : "Mobile Recharge ") + p.get("mobile");
            if (!b.move(u, amount, true, service)) {
                return Backend.fail("Insufficient wallet balance");
            }
            String message = service + " (" + op.getString("OperatorName") + ") of Rs. " + Backend.money(amount) + " is successful";
            b.notify(u, "Recharge", message);
            return Backend.ok(message);
        });
        b.on("recharge/statement", p -> {
            Backend.User u = b.auth(p);
            return u == null ? Backend.fail("Invalid username or password") : Backend.ok("").put("data", newestFirst(u.statement));
        });
        b.on("user/getnotification", p -> {
            Backend.User u = b.byId(p.get("userid"));
            return u == null ? Backend.fail("Unknown user") : Backend.ok("").put("data", newestFirst(u.notifications));
        });
        b.on("user/getmyteam", p -> {
            Backend.User u = b.auth(p);
            if (u == null) {
                return Backend.fail("Invalid username or password");
            }
            Backend.User sponsor = b.byUniqueOrMobile(u.sponsor);
            JSONObject reply = Backend.ok("").put("topName", u.name).put("SaponserUserId", u.unique)
                    .put("SaponserName", sponsor == null ? "" : sponsor.name).put("FirstLevelName", "Level 1");
            JSONArray data = new JSONArray();
            int inactive = 0;
            List<Backend.User> level = team(b, u);
            for (Backend.User m : level) {
                data.put(Backend.obj("LeveloneName", m.name, "TotalTeam", String.valueOf(size(b, m))));
                inactive += m.verified ? 0 : 1;
            }
            reply.put("LevelOneTeam", String.valueOf(data.length())).put("LevelOneTeamInactive", String.valueOf(inactive));
            String[] keys = {"SecondLevelActiveUser", "ThirdLevelActiveUser", "ForthLevelActiveUser", "FifthLevelActiveUser"};
            for (String key : keys) {
                List<Backend.User> next = new ArrayList<>();
                for (Backend.User m : level) {
                    next.addAll(team(b, m));
                }
                int active = 0;
                for (Backend.User m : next) {
                    active += m.verified ? 1 : 0;
                }
                reply.put(key, String.valueOf(active));
                level = next;
            }
            return reply.put("data", data);
        });
    }

    private static JSONArray newestFirst(JSONArray lines) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = lines.length() - 1; i >= 0; i--) {
            out.put(lines.get(i));
        }
        return out;
    }

    /** Who signed up with the user's referral code (the UniqueNumber). */
    private static List<Backend.User> team(Backend b, Backend.User u) {
        List<Backend.User> out = new ArrayList<>();
        for (Backend.User m : b.users.values()) {
            if (m.sponsor.equalsIgnoreCase(u.unique)) {
                out.add(m);
            }
        }
        return out;
    }

    private static int size(Backend b, Backend.User u) {
        int n = 0;
        for (Backend.User m : team(b, u)) {
            n += 1 + size(b, m);
        }
        return n;
    }
}
