/* Stand-in for the app's server: see Backend. */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.Backend.fail;
import static backend.Backend.obj;
import static backend.Backend.ok;

/** Product lists, the products of each user's shop (keyed by user id), offer search and a shop's offers. */
class ProductApi {
    /** The shop service list's key in seed.json (ShopApi's user/getshop_service serves it). */
    private static final String SERVICES = "shopServices";

    /** The products of the shop of the user with this id (none for an unknown user). */
    private static JSONArray products(Backend b, String userId) {
        Backend.User u = b.byId(userId);
        return u == null ? new JSONArray() : u.products;
    }

    static void install(Backend b) {
        final int[] nextId = {1};
        b.on("product/getmain_category", p -> list(b, "productMainCategories", null, null, "MainCategoryId", "MainCategoryName"));
        b.on("product/getcategory", p -> list(b, "productCategories", "MainCategoryId", p.get("maincategoryid"), "CategoryId", "CstegoryName"));
        b.on("product/getsub_category", p -> list(b, "productSubCategories", "CategoryId", p.get("categoryid"), "SubCategoryId", "SubCategoryName"));
        b.on("product/getquantitytype", p -> list(b, "quantityTypes", null, null, "QuantityId", "QuantityName"));
        b.on("product/addproduct", p -> {
            Backend.User u = b.auth(p);
            if (u == null) {
                return fail("Invalid username or password");
            }
            if (u.shop == null) {
                return fail("Please register your shop first");
            }
            JSONObject sub = find(b, "productSubCategories", "SubCategoryId", p.get("subcategoryid"));
            JSONObject cat = find(b, "productCategories", "CategoryId", p.get("categoryid"));
            JSONObject main = find(b, "productMainCategories", "MainCategoryId", p.get("maincategoryid"));
            if (sub == null || cat == null || main == null) {
                return fail("Invalid category");
            }
            JSONObject q = find(b, "quantityTypes", "QuantityId", p.get("quantityid"));
            products(b, u.id).put(obj("shopproductId", String.valueOf(nextId[0]++),
                    "maincategoryId", main.getString("MainCategoryId"), "mainName", main.getString("MainCategoryName"),
                    "categoryId", cat.getString("CategoryId"), "name", cat.getString("CstegoryName"),
                    "subcategoryId", sub.getString("SubCategoryId"), "subcatName", sub.getString("SubCategoryName"),
                    "price", p.get("price"), "discount", p.get("discount"), "status", "1", "discounttype", p.get("discounttype"),
                    "offerprice", p.get("offerprice"), "ecashback", p.get("ecashback"), "quantityId", q == null ? "" : p.get("quantityid"),
                    "quantityName", q == null ? "" : q.getString("QuantityName"), "quantityNumber", p.get("quantitynumber"),
                    "ProductImage", sub.getString("Image")));
            return ok("Product added successfully");
        });
        b.on("product/getproduct", p -> {
            Backend.User u = b.auth(p);
            if (u == null || products(b, u.id).length() == 0) {
                return fail("No Product Available");
            }
            JSONArray data = new JSONArray();
            for (JSONObject o : each(products(b, u.id))) {
                data.put(new JSONObject(o.toString()).put("shopName", u.shop == null ? "" : u.shop.getString("ShopName")));
            }
            return ok("").put("Data", data);
        });
        b.on("product/statuschange_product", p -> {
            JSONObject o = owned(b, p);
            if (o == null) {
                return fail("Product not found");
            }
            o.put("status", "1".equals(p.get("isactive")) ? "1" : "0");
            return ok("1".equals(p.get("isactive")) ? "Product is in stock" : "Product is out of stock");
        });
        b.on("product/updateproduct", p -> {
            JSONObject o = owned(b, p);
            if (o == null) {
                return fail("Product not found");
            }
            JSONObject q = find(b, "quantityTypes", "QuantityId", p.get("quantityid"));
            if (q == null) {
                return fail("Invalid quantity type");
            }
            o.put("price", p.get("price")).put("offerprice", p.get("offerprice")).put("ecashback", p.get("ecashback"))
                    .put("quantityId", p.get("quantityid")).put("quantityName", q.getString("QuantityName"))
                    .put("quantityNumber", p.get("quantitynumber")).put("discount", p.get("discount")).put("discounttype", p.get("discounttype"));
            return ok("Product updated successfully");
        });
        b.on("product/deleteproduct", p -> {
            JSONObject o = owned(b, p);
            if (o == null) {
                return fail("Product not found");
            }
            JSONArray list = products(b, p.get("userid"));
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i) == o) {
                    list.remove(i);
                    break;
                }
            }
            return ok("Product deleted successfully");
        });
        b.on("product/searchdiscount", p -> {
            if (b.auth(p) == null) {
                return fail("Invalid username or password");
            }
            String text = p.getOrDefault("searchtext", "").trim().toLowerCase(Locale.US);
            JSONArray data = new JSONArray();
            for (Backend.User shopUser : b.users.values()) {
                if (shopUser.shop == null) {
                    continue;
                }
                JSONObject shop = shopUser.shop;
                JSONArray icons = new JSONArray();
                for (JSONObject s : services(b, shop)) {
                    icons.put(obj("ActiveImage", s.getString("ActiveImage")));
                }
                for (JSONObject o : each(products(b, shopUser.id))) {
                    String words = (o.getString("subcatName") + "\n" + o.getString("name") + "\n" + o.getString("mainName") + "\n"
                            + shop.getString("ShopName")).toLowerCase(Locale.US);
                    if (o.getString("status").equals("1") && words.contains(text)) {
                        data.put(obj("shopId", shopUser.id, "subcatName", o.getString("subcatName"), "shopName", shop.getString("ShopName"),
                                "discount", o.getString("discount"), "shopMobile", shop.getString("ShopMobile"),
                                "shopAddress", shop.getString("Shopaddress"), "discountType", o.getString("discounttype"),
                                "shopService", icons, "ecashback", o.getString("ecashback"), "price", o.getString("price"),
                                "offerprice", o.getString("offerprice")));
                    }
                }
            }
            return ok("").put("Data", data);
        });
        b.on("product/getshopdiscount", p -> {
            Backend.User me = b.byMobile(p.get("username")), shopUser = b.byId(p.get("shopid"));
            if (me == null || !me.password.equals(p.get("password")) || shopUser == null || shopUser.shop == null) {
                return fail("No Data Available");
            }
            JSONObject shop = shopUser.shop;
            JSONArray data = new JSONArray();
            for (JSONObject o : each(products(b, shopUser.id))) {
                if (o.getString("status").equals("1")) {
                    data.put(obj("shopproductId", o.getString("shopproductId"), "ProductName", o.getString("subcatName"),
                            "price", o.getString("price"), "Discount", o.getString("discount"), "DiscountType", o.getString("discounttype"),
                            "OfferPrice", o.getString("offerprice"), "EcashBack", o.getString("ecashback"), "ProductParentName", o.getString("name"),
                            "QuantityName", o.getString("quantityName"), "QuantityNumber", o.getString("quantityNumber"),
                            "ProductImage", o.getString("ProductImage")));
                }
            }
            return ok("").put("ShopOwner", shop.getString("OwnerName")).put("ShopName", shop.getString("ShopName"))
                    .put("ShopMobile", shop.getString("ShopMobile")).put("ShopAddress", shop.getString("Shopaddress"))
                    .put("ShopCategory", shop.getString("ShopCategoryName")).put("ShopService", shop.getString("ShopService"))
                    .put("Data", data);
        });
    }

    /** A seed list as the app reads it: only the id and name keys, filtered by a parent id when given. */
    private static JSONObject list(Backend b, String key, String parentKey, String parentId, String idKey, String nameKey) throws Exception {
        JSONArray data = new JSONArray();
        for (JSONObject o : each(b.seed.getJSONArray(key))) {
            if (parentKey == null || o.getString(parentKey).equals(parentId)) {
                data.put(obj(idKey, o.getString(idKey), nameKey, o.getString(nameKey)));
            }
        }
        return data.length() == 0 ? fail("No Data Found") : ok("").put("data", data);
    }

    private static JSONObject find(Backend b, String key, String idKey, String id) throws Exception {
        for (JSONObject o : each(b.seed.getJSONArray(key))) {
            if (o.getString(idKey).equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** The product named by shopproductId when it belongs to the shop of userid. */
    private static JSONObject owned(Backend b, Map<String, String> p) throws Exception {
        if (b.byId(p.get("userid")) == null) {
            return null;
        }
        for (JSONObject o : each(products(b, p.get("userid")))) {
            if (o.getString("shopproductId").equals(p.get("shopproductId"))) {
                return o;
            }
        }
        return null;
    }

    /** The shop's services (its ShopService ids) from the shop service list. */
    private static List<JSONObject> services(Backend b, JSONObject shop) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        List<String> ids = Arrays.asList(shop.getString("ShopService").split("\\s*,\\s*"));
        for (JSONObject s : each(b.seed.getJSONArray(SERVICES))) {
            if (ids.contains(s.getString("ShopserviceId"))) {
                found.add(s);
            }
        }
        return found;
    }

    private static List<JSONObject> each(JSONArray a) throws Exception {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            l.add(a.getJSONObject(i));
        }
        return l;
    }
}
