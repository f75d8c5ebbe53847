/* Stand-in for the app's server: see Backend. */
package backend;

import static backend.Backend.fail;
import static backend.Backend.money;
import static backend.Backend.obj;
import static backend.Backend.ok;

/** Sign-up with OTP, login, password reset with OTP, and the wallet call the dashboard makes. */
class AccountApi {
    static void install(Backend b) {
        b.on("user/create", p -> {
            if (b.byMobile(p.get("mobile")) != null) {
                return fail("This mobile number is already registered");
            }
            b.addUser(p.get("fname"), p.get("mobile"), p.get("password"), p.get("referalcode"));
            b.otp(p.get("mobile"));
            return ok("OTP sent to your mobile number");
        });
        b.on("user/otp_verify", p -> {
            Backend.User u = b.byMobile(p.get("mobile"));
            if (u == null || !b.takeOtp(u.mobile, p.get("otp"))) {
                return fail("Invalid OTP");
            }
            u.verified = true;
            return ok("Registration successful");
        });
        b.on("user/verifyotpresend", p -> {
            Backend.User u = b.byMobile(p.get("mobile"));
            if (u == null || u.verified) {
                return fail("No registration is waiting for this mobile number");
            }
            b.otp(u.mobile);
            return ok("A new OTP has been sent to your mobile number");
        });
        b.on("user/login", p -> {
            Backend.User u = b.byMobile(p.get("mobile"));
            if (u == null || !u.password.equals(p.get("password"))) {
                return fail("Invalid mobile number or password");
            }
            if (!u.verified) {
                return fail("Please verify your mobile number first");
            }
            return obj("status", "Success", "message", "Login Success", "data", obj("walletamount", money(u.wallet),
                    "userId", u.id, "UniqueNumber", u.unique, "isDistirbutor", u.isDistributor, "isShopActive", u.isShopActive));
        });
        b.on("user/forgetpassword", p -> {
            Backend.User u = b.byMobile(p.get("mobile"));
            if (u == null) {
                return fail("This mobile number is not registered");
            }
            b.otp("reset:" + u.mobile);
            return ok("OTP sent to your registered mobile number");
        });
        b.on("user/newpassword", p -> {
            Backend.User u = b.byMobile(p.get("mobile"));
            if (u == null || !b.takeOtp("reset:" + u.mobile, p.get("otp"))) {
                return fail("Invalid OTP");
            }
            u.password = p.get("newpassword");
            return ok("Password changed successfully, please login");
        });
        b.on("user/wallet", p -> {
            Backend.User u = b.auth(p);
            if (u == null) {
                return fail("Invalid username or password");
            }
            u.device = obj("deviceid", p.get("deviceid"), "fcmid", p.get("fcmid"), "latitude", p.get("latitude"),
                    "longitude", p.get("longitude"), "state", p.get("state"), "city", p.get("city"));
            return obj("status", "Success", "data", obj("showMoneytransfer", u.showMoneyTransfer,
                    "walletamount", money(u.wallet), "isShopActive", u.isShopActive));
        });
    }
}
