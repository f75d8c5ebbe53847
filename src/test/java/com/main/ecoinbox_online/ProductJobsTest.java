/*
 * Robolectric tests that drive the retailer's product screens through their views, then check the
 * product JSON the fake backend stored for that user. Each test starts signed in as the retailer.
 * The private addProduct helper seeds products by posting the add-product form straight to the
 * backend, so the list, edit, delete and search tests skip the add screen and only need the loaded
 * data. The row helper waits until the RecyclerView has bound the wanted position before returning
 * its view, and the list and search tests rely on it after every reload. Screens are followed with
 * next(), and each expected dialog is matched by its message and answered through alert().
 */
package com.main.ecoinbox_online;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.activity.AddProductActivity;
import com.main.ecoinbox_online.activity.DashboardActivity;
import com.main.ecoinbox_online.activity.ProductDetailsActivity;
import com.main.ecoinbox_online.activity.ProductListActivity;
import com.main.ecoinbox_online.activity.ProductSearchingActivity;
import com.main.ecoinbox_online.webservice.AppGlobal;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add product, product list (stock, edit, delete), offer search and shop details. */
public class ProductJobsTest extends AppTestBase {
    /**
     * The retailer every test acts as; its products array shows what the backend stored.
     */
    private Backend.User ravi;

    /**
     * Runs before each test, so each screen opened below sees a signed-in retailer.
     */
    @Before
    public void signInRetailer() {
        ravi = backend.byMobile("9000000001");
        signIn(ravi);
    }

    @Test
    public void addProduct() throws Exception {
        AddProductActivity a = open(AddProductActivity.class);
        fillCategories(a);
        pick(a, R.id.spinProductType, 1);
        type(a, R.id.edtAmount, "500");
        type(a, R.id.edtTotalQty, "5");
        type(a, R.id.edtDiscountInPer, "10");
        // A price of 500 with 10 percent gives an offer price of 500 - 50 = 450 and a cashback
        // equal to the 50 taken off; the percent path writes whole numbers with no decimal part.
        assertEquals("450", text(a, R.id.edtOfferPrice));
        assertEquals("50", text(a, R.id.edtEcashback));
        click(a, R.id.btnSubmit);
        alert("Product added successfully", "OK");
        next(DashboardActivity.class);
        // The submitted product is the first in the retailer's array. Discounttype 1 marks the
        // percent path, while the Rs path in the next test stores 2. The sub-category and category
        // names come from the first item picked in each category spinner.
        JSONObject p = ravi.products.getJSONObject(0);
        assertEquals("Basmati Rice|Grains|500|10|1|450|50|Kg|5", p.getString("subcatName") + "|" + p.getString("name") + "|"
                + p.getString("price") + "|" + p.getString("discount") + "|" + p.getString("discounttype") + "|"
                + p.getString("offerprice") + "|" + p.getString("ecashback") + "|" + p.getString("quantityName") + "|" + p.getString("quantityNumber"));
    }

    @Test
    public void addProductChecks() throws Exception {
        AddProductActivity a = open(AddProductActivity.class);
        // An empty form is refused before any other check.
        click(a, R.id.btnSubmit);
        alert(AppGlobal.FieldEmpty, "OK");
        // a discount typed before the price is refused and cleared
        type(a, R.id.edtDiscountInPer, "10");
        alert("Please Enter Product Amount", "OK");
        assertEquals("", text(a, R.id.edtDiscountInPer));
        // a lone "." as the price stands for 0.0, from which a discount is worked out
        type(a, R.id.edtAmount, ".");
        assertEquals("0.0", text(a, R.id.edtAmount));
        type(a, R.id.edtDiscountInPer, "10");
        assertEquals("0", text(a, R.id.edtOfferPrice));
        fillCategories(a);
        type(a, R.id.edtAmount, "500");
        // a discount in Rs fills the fields as its watcher computes them and locks the % field
        type(a, R.id.edtDiscountInRs, "40");
        // 500 - 40 = 460.0, and the cashback equals the 40; the Rs watcher writes decimals, unlike
        // the percent path.
        assertEquals("460.0", text(a, R.id.edtOfferPrice));
        assertEquals("40.0", text(a, R.id.edtEcashback));
        assertFalse(a.findViewById(R.id.edtDiscountInPer).isEnabled());
        // product type and quantity are required whichever discount is given
        click(a, R.id.btnSubmit);
        alert(AppGlobal.FieldEmpty, "OK");
        // The refused submit stored nothing.
        assertEquals(0, ravi.products.length());
        pick(a, R.id.spinProductType, 1);
        type(a, R.id.edtTotalQty, "5");
        // Clearing the Rs field leaves no discount at all, which gets its own message once the
        // type and quantity are filled.
        type(a, R.id.edtDiscountInRs, "");
        click(a, R.id.btnSubmit);
        alert("Please Enter Discount either in % or Rs.", "OK");
        type(a, R.id.edtDiscountInRs, "40");
        click(a, R.id.btnSubmit);
        alert("Product added successfully", "OK");
        JSONObject p = ravi.products.getJSONObject(0);
        // The Rs path stores the typed amount with discounttype 2 and the watcher's decimal offer
        // price and cashback.
        assertEquals("40|2|460.0|40.0", p.getString("discount") + "|" + p.getString("discounttype") + "|"
                + p.getString("offerprice") + "|" + p.getString("ecashback"));
    }

    @Test
    public void productListStockToggle() throws Exception {
        // Seeds one product through the backend rather than the add screen, so the list must load
        // it when it opens.
        addProduct(ravi, "1", "500", "10", "1", "450", "50");
        ProductListActivity a = open(ProductListActivity.class);
        View row = row(a, 0);
        String shown = texts(row);
        assertTrue(shown, shown.contains("Basmati Rice") && shown.contains("500") && shown.contains("10%")
                && shown.contains("450") && shown.contains("5 Kg") && shown.contains("IN STOCK"));
        // Tapping the status label of an in-stock row marks the product out of stock on the
        // backend, where its status becomes "0".
        row.findViewById(R.id.tvStockStatus).performClick();
        alert("Product is out of stock", "OK");
        assertEquals("0", ravi.products.getJSONObject(0).getString("status"));
        // After the alert the list screen opens again and reloads, so the row now reads out of
        // stock.
        a = next(ProductListActivity.class);
        assertTrue(texts(row(a, 0)).contains("OUT OF STOCK"));
    }

    @Test
    public void productListEditAndDelete() throws Exception {
        // Seeded with a 20 Rs discount (discounttype 2) on a price of 200.
        addProduct(ravi, "3", "200", "20", "2", "180.0", "20.0");
        ProductListActivity a = open(ProductListActivity.class);
        row(a, 0).findViewById(R.id.tvEdit).performClick();
        settle();
        // The edit form is a dialog kept in AppGlobal.dialog, not a new activity, so its views are
        // read from there.
        Dialog edit = AppGlobal.dialog;
        // The dialog fills its fields asynchronously; waiting for the type spinner to reach item 1
        // shows the product has been loaded into it.
        waitFor(() -> ((Spinner) edit.findViewById(R.id.spinProductType)).getSelectedItemPosition() == 1, 10000);
        // A Rs discount comes back in the Rs field.
        assertEquals("20", ((TextView) edit.findViewById(R.id.edtDiscountInRs)).getText().toString());
        ((TextView) edit.findViewById(R.id.edtAmount)).setText(".");
        ((TextView) edit.findViewById(R.id.edtDiscountInPer)).setText("10");
        // In the dialog a lone "." price also stands for 0.0, but the offer price comes out as
        // "0.0" rather than the "0" of the add screen.
        assertEquals("0.0", ((TextView) edit.findViewById(R.id.edtOfferPrice)).getText().toString());
        ((TextView) edit.findViewById(R.id.edtAmount)).setText("300");
        ((TextView) edit.findViewById(R.id.edtDiscountInPer)).setText("10");
        // 300 less 10 percent gives 270.0.
        assertEquals("270.0", ((TextView) edit.findViewById(R.id.edtOfferPrice)).getText().toString());
        ((Spinner) edit.findViewById(R.id.spinProductType)).setSelection(3);
        settle();
        edit.findViewById(R.id.btnSubmit).performClick();
        alert("Product updated successfully", "OK");
        a = next(ProductListActivity.class);
        String shown = texts(row(a, 0));
        assertTrue(shown, shown.contains("300") && shown.contains("10%") && shown.contains("270.0") && shown.contains("Piece"));
        // delete asks first: Cancel keeps the product, Yes deletes it and the reloaded list is empty
        row(a, 0).findViewById(R.id.tvDelete).performClick();
        alert("Are you sure want to delete this product", "Cancel");
        // Cancel sends nothing, so the product is still stored.
        assertEquals(1, ravi.products.length());
        row(a, 0).findViewById(R.id.tvDelete).performClick();
        alert("Are you sure want to delete this product", "Yes");
        alert("Product deleted successfully", "OK");
        assertEquals(0, ravi.products.length());
        // The reloaded list is empty and reports it in an alert.
        next(ProductListActivity.class);
        alert("No Product Available", "OK");
    }

    @Test
    public void searchOffersAndShopDetails() throws Exception {
        // One product in each of two shops, so an unfiltered search must list both shop names.
        addProduct(ravi, "1", "500", "10", "1", "450", "50");
        // openShop makes a second user an active shop owner directly on the backend object.
        Backend.User priya = openShop(backend.byMobile("9000000004"));
        addProduct(priya, "3", "200", "20", "2", "180.0", "20.0");
        DashboardActivity d = open(DashboardActivity.class);
        click(d, R.id.layoutProductSearching);
        ProductSearchingActivity s = next(ProductSearchingActivity.class);
        String all = texts(s.findViewById(R.id.recycler_productList));
        assertTrue(all, all.contains("Ravi General Store") && all.contains("Priya Dairy"));
        type(s, R.id.edtSearch, "paneer");
        click(s, R.id.searchtext);
        // Only the second shop's product matches, although the search text's case differs from the
        // product name.
        waitFor(() -> list(s).getAdapter().getItemCount() == 1, 10000);
        String found = texts(row(s, 0));
        // The row shows the Rs discount as "20 ₹", the offer price and the shop's own mobile
        // number.
        assertTrue(found, found.contains("Paneer") && found.contains("Priya Dairy") && found.contains("20 ₹")
                && found.contains("₹ 180.0") && found.contains("9000000044"));
        row(s, 0).performClick();
        ProductDetailsActivity p = next(ProductDetailsActivity.class);
        // The details screen learns which shop to load from the "shopid" extra set by the search
        // row.
        assertEquals(priya.id, p.getIntent().getStringExtra("shopid"));
        waitFor(() -> text(p, R.id.tvShopName).equals("Priya Dairy"), 10000);
        assertEquals("Priya Shah|Grocery|4 Lake View, Pune|9000000044", text(p, R.id.tvName) + "|"
                + text(p, R.id.tvCategory) + "|" + text(p, R.id.tvAddressName) + "|" + text(p, R.id.tvMobile));
        String product = texts(p.findViewById(R.id.recycler_productList));
        assertTrue(product, product.contains("Paneer") && product.contains("Dairy") && product.contains("₹ 180.0"));
        // the shop's one service shows its icon; the other slots stay empty
        waitFor(() -> ((ImageView) p.findViewById(R.id.service1)).getDrawable() != null, 10000);
        assertNull(((ImageView) p.findViewById(R.id.service2)).getDrawable());
        // Tapping the call icon starts a dial intent for the shop's number instead of placing a
        // call.
        p.findViewById(R.id.imgCall).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000000044", dial.getData().toString());
    }

    @Test
    public void searchChecksAndRefresh() throws Exception {
        addProduct(ravi, "1", "500", "10", "1", "450", "50");
        ProductSearchingActivity s = open(ProductSearchingActivity.class);
        // An empty search box is refused with an alert.
        click(s, R.id.searchtext);
        alert("Please enter searching things...", "OK");
        // a search matches the product's category and its shop's name too; no match hides the list
        for (String words : new String[]{"grains", "RAVI GENERAL"}) {
            // Each pass starts with a miss, so the following match must make the list visible
            // again.
            type(s, R.id.edtSearch, "laptop");
            click(s, R.id.searchtext);
            alert("No Data Found", "OK");
            // A search with no match hides the list but keeps its space: INVISIBLE, not GONE.
            assertEquals(View.INVISIBLE, list(s).getVisibility());
            type(s, R.id.edtSearch, words);
            click(s, R.id.searchtext);
            waitFor(() -> list(s).getVisibility() == View.VISIBLE && texts(row(s, 0)).contains("Basmati Rice"), 10000);
        }
        // pull to refresh reloads with the current text: the new product shows on both screens
        addProduct(ravi, "4", "9000", "500", "2", "8500.0", "500.0");
        type(s, R.id.edtSearch, "smart");
        // The pull fires the refresh listener, which searches again with "smart" rather than with
        // the last submitted text.
        pullToRefresh(s, R.id.simpleSwipeRefreshLayout);
        waitFor(() -> list(s).getVisibility() == View.VISIBLE && texts(row(s, 0)).contains("Smartphone"), 10000);
        row(s, 0).performClick();
        ProductDetailsActivity p = next(ProductDetailsActivity.class);
        // The shop now has two products, the rice and the phone.
        waitFor(() -> list(p).getAdapter() != null && list(p).getAdapter().getItemCount() == 2, 10000);
        addProduct(ravi, "3", "200", "20", "2", "180.0", "20.0");
        pullToRefresh(p, R.id.simpleSwipeRefreshLayout);
        // A third product seeded while the details are open appears only after the pull.
        waitFor(() -> list(p).getAdapter().getItemCount() == 3, 10000);
    }

    /**
     * Picks item 1 in the parent category spinner and in both sub-category spinners, in that
     * order; the add tests' stored sub-category and category names come from these picks.
     */
    private void fillCategories(AddProductActivity a) {
        pick(a, R.id.spinParentCategory, 1);
        pick(a, R.id.spinSubCategory1, 1);
        pick(a, R.id.spinSubCategory2, 1);
    }



    /**
     * The list, search and details screens use the same view id for their product list, so one
     * lookup serves all three.
     */
    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recycler_productList);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out yet, so
     * this waits both for the adapter to hold the position and for its row to be bound before
     * returning the row's view.
     */
    private View row(Activity a, int position) {
        waitFor(() -> list(a).getAdapter() != null && list(a).getAdapter().getItemCount() > position
                && list(a).findViewHolderForAdapterPosition(position) != null, 10000);
        return list(a).findViewHolderForAdapterPosition(position).itemView;
    }


    /** A second shop, as a shop registration leaves it. */
    private Backend.User openShop(Backend.User u) throws Exception {
        u.isShopActive = "1";
        u.shop = new JSONObject().put("ShopName", "Priya Dairy").put("OwnerName", "Priya Shah").put("ShopMobile", "9000000044")
                .put("Shopcategoryids", "1").put("StateId", "2").put("DistrictId", "21").put("CityId", "")
                .put("Shopaddress", "4 Lake View, Pune").put("ShopEmail", "").put("PanNumber", "ABCDE9999F")
                .put("AadharNumber", "").put("ShopCategoryName", "Grocery").put("ShopService", "2");
        return u;
    }

    /** Adds a product to the user's shop as AddProductActivity sends it (sub-category 1-2 Grains, 3 Dairy, 4 Mobiles). */
    private void addProduct(Backend.User u, String sub, String price, String discount, String type, String offer, String cash) throws Exception {
        // Sub-category 4 gives category 3 and main category 2; sub-category 3 gives category 2 and
        // main 1; any other gives category 1 and main 1.
        String cat = sub.equals("4") ? "3" : sub.equals("3") ? "2" : "1";
        // Keys and values alternate, so the array needs an even length for the loop below, which
        // steps by two.
        String[] form = {"userid", u.id, "maincategoryid", cat.equals("3") ? "2" : "1", "categoryid", cat, "subcategoryid", sub,
                "price", price, "quantityid", "1", "quantitynumber", "5", "discount", discount, "discounttype", type,
                "offerprice", offer, "ecashback", cash, "username", u.mobile, "password", u.password};
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            // Pairs become key=value joined by "&", and only the values are URL-encoded, since the
            // keys are plain words.
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(backend.base() + "api/product/addproduct").openConnection();
        // setDoOutput makes HttpURLConnection send a POST carrying the written body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        // Asking for the response code completes the request and waits for the answer.
        assertEquals(200, c.getResponseCode());
        assertNotNull(c.getInputStream());
        JSONArray all = u.products;
        // The backend appends to the user's products, so the last entry must be the one just
        // posted.
        assertEquals(price, all.getJSONObject(all.length() - 1).getString("price"));
    }
}
