/* Stand-in for the app's server: see Backend. */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import static backend.Backend.fail;
import static backend.Backend.obj;
import static backend.Backend.ok;

/** Profile, the user's shop (Backend.User.shop, keyed as getprofile's shopdata) and the shop reference lists. */
class ShopApi {
    static void install(Backend b) {
        b.on("user/getprofile", p -> {
            Backend.User u = b.auth(p);
            if (u == null) {
                return fail("Invalid user");
            }
            JSONObject r = ok("Profile");
            r.put("data", new JSONArray().put(obj("Name", u.name, "Mobile", u.mobile, "Email", u.email,
                    "PanNumber", u.pan, "UniqueNumber", u.unique, "isShopActive", u.isShopActive)));
            r.put("shopdata", u.shop == null ? new JSONArray() : new JSONArray().put(u.shop));
            return r;
        });
        b.on("user/updateuser", p -> {
            Backend.User u = b.auth(p);
            if (u == null) {
                return fail("Invalid user");
            }
            u.email = p.get("email");
            u.pan = p.get("pannumber");
            return ok("Profile Updated Successfully");
        });
        b.on("user/updateshop", p -> {
            Backend.User u = b.auth(p);
            JSONObject category = find(b.seed.getJSONArray("shopCategories"), "ShopCategoryId", p.get("shopcategoryids"));
            if (u == null || category == null) {
                return fail("Shop not saved");
            }
            JSONObject shop = u.shop == null ? new JSONObject() : u.shop;
            shop.put("ShopName", p.get("shopname")).put("OwnerName", p.get("ownername")).put("ShopMobile", p.get("shopmobile"))
                    .put("Shopcategoryids", p.get("shopcategoryids")).put("StateId", p.get("stateid"))
                    .put("DistrictId", p.get("districtid")).put("CityId", p.get("cityid")).put("Shopaddress", p.get("shopaddress"))
                    .put("ShopEmail", p.get("shopmail")).put("PanNumber", p.get("pannumber")).put("AadharNumber", p.get("aadharnumber"))
                    .put("ShopCategoryName", category.getString("ShopCstegoryName")).put("ShopService", p.get("shopservice"));
            u.shop = shop;
            u.isShopActive = "1";
            return ok("2".equals(p.get("action")) ? "Shop Registered Successfully" : "Shop Updated Successfully");
        });
        b.on("user/getshop_category", p -> b.auth(p) == null ? fail("Invalid user") : list(b.seed.getJSONArray("shopCategories")));
        b.on("user/getstate", p -> list(b.seed.getJSONArray("states")));
        b.on("user/getdistrict", p -> list(b.seed.getJSONObject("districts").optJSONArray(p.get("stateid"))));
        b.on("user/getcity", p -> list(b.seed.getJSONObject("cities").optJSONArray(p.get("districtid"))));
        b.on("user/getshop_service", p -> list(b.seed.getJSONArray("shopServices")));
    }

    private static JSONObject list(JSONArray data) throws Exception {
        return ok("List").put("data", data == null ? new JSONArray() : data);
    }

    private static JSONObject find(JSONArray a, String key, String value) throws Exception {
        for (int i = 0; i < a.length(); i++) {
            if (a.getJSONObject(i).getString(key).equals(value)) {
                return a.getJSONObject(i);
            }
        }
        return null;
    }
}
