/*
 * Checks the dashboard against the back end: the ID, wallet and banner images it shows, which
 * tiles and drawer items each kind of user sees, and which screen each tile or drawer item starts.
 * Each test signs a user in, opens the dashboard and waits for the wallet line to show that user's
 * balance, so later checks read the loaded screen. Tile and drawer contents are flattened into
 * comma-joined strings, so one assertEquals checks both the content and the order. Started screens
 * are not opened: each one is read as the next intent the app recorded and matched by class name
 * and recharge type.
 */
package com.main.ecoinbox_online;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.activity.AddProductActivity;
import com.main.ecoinbox_online.activity.DashboardActivity;
import com.main.ecoinbox_online.activity.FundRequestActivity;
import com.main.ecoinbox_online.activity.FundStatusActivity;
import com.main.ecoinbox_online.activity.MoneyTransferActivity;
import com.main.ecoinbox_online.activity.MoneyTransferStatementActivity;
import com.main.ecoinbox_online.activity.NotificationListActivity;
import com.main.ecoinbox_online.activity.PayDisountVipMemberActivity;
import com.main.ecoinbox_online.activity.ProductListActivity;
import com.main.ecoinbox_online.activity.ProductSearchingActivity;
import com.main.ecoinbox_online.activity.ProfileActivity;
import com.main.ecoinbox_online.activity.RechargeActivity;
import com.main.ecoinbox_online.activity.SupportActivity;
import com.main.ecoinbox_online.activity.TransactionStatementActivity;
import com.main.ecoinbox_online.activity.TransferPointToFriendActivity;
import com.main.ecoinbox_online.activity.UserTreeStructureActivity;
import com.main.ecoinbox_online.webservice.AppGlobal;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Dashboard: wallet, tiles and drawer by the kind of user, banners, share. */
public class DashboardJobsTest extends AppTestBase {

    /** A fresh app process has heard nothing of money transfer yet. */
    @Before
    public void freshProcess() {
        // The field is static, so it can keep a value set during an earlier test; clearing it
        // makes drawer visibility independent of test order.
        AppGlobal.ShowMoneyTransfer = "";
    }

    /**
     * Signs the user into the session, opens the dashboard and waits up to 10 s for the wallet
     * text to match the back-end balance, formatted as "eBAL: " + money + " ₹".
     */
    private DashboardActivity dashboard(Backend.User u) {
        // Without this wait, tiles and drawer could be read before the screen has applied the
        // signed-in user's data.
        signIn(u);
        DashboardActivity d = open(DashboardActivity.class);
        String balance = "eBAL: " + Backend.money(u.wallet) + " \u20b9";
        waitFor(() -> text(d, R.id.tvWalletAmt).equals(balance), 10000);
        return d;
    }

    /**
     * Assumes the navigation view's direct parent is the DrawerLayout; otherwise the cast throws.
     */
    private static Menu drawer(DashboardActivity d) {
        // The drawer is opened without animation (false), so its menu can be read and driven
        // straight away.
        NavigationView nav = d.findViewById(R.id.navigationView);
        ((DrawerLayout) nav.getParent()).openDrawer(nav, false);
        // Callers either read the item titles or fire items by id through this menu.
        return nav.getMenu();
    }

    /**
     * Returns only visible top-level items, in menu order, joined by ", ". If none are visible it
     * returns an empty string.
     */
    private static String shown(Menu menu) {
        // Hidden items are skipped rather than listed, so the expected strings in the tests name
        // only what a user can see.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                titles.add(menu.getItem(i).getTitle().toString());
            }
        }
        return String.join(", ", titles);
    }

    /**
     * texts() keeps visible views only, so hidden tiles drop out. Trim runs before the replace, so
     * "eDiscount\neFunding\n" becomes "eDiscount, eFunding" with no trailing comma.
     */
    private static String tiles(DashboardActivity d) {
        return (texts(d.findViewById(R.id.row1)) + texts(d.findViewById(R.id.row2)) + texts(d.findViewById(R.id.row3)))
                .trim().replace("\n", ", ");
    }

    /**
     * Consumes the next started intent. An intent without a component, such as a chooser, compares
     * as null and fails with the intent in the message.
     */
    private void opens(Class<?> screen, String rechargeType) {
        Intent i = started();
        assertEquals(i.toString(), screen.getName(), i.getComponent() == null ? null : i.getComponent().getClassName());
        // A null rechargeType requires the extra to be absent; only the recharge entries pass
        // "MOBILE" or "DTH".
        assertEquals(rechargeType, i.getStringExtra("RechargeType"));
    }

    @Test
    public void dashboardShowsIdWalletAndBannersAndSharesTheReferralCode() {
        // The ID text and the referral code in the share text are both expected to be EC1001 for
        // user 1.
        DashboardActivity d = dashboard(backend.byId("1"));
        assertEquals("ID: EC1001", text(d, R.id.tvUserID));
        // The slider's first child holds the banner image views; exactly six are expected.
        ViewGroup banners = (ViewGroup) ((ViewGroup) d.findViewById(R.id.banner_slider1)).getChildAt(0);
        assertEquals(6, banners.getChildCount());
        for (int i = 0; i < 6; i++) {
            ImageView banner = (ImageView) banners.getChildAt(i);
            // Each image is awaited separately because its drawable is only set once loading
            // completes.
            waitFor(() -> banner.getDrawable() != null, 10000);
        }
        // Sharing is fired through the drawer menu. The chooser wraps the real send intent under
        // EXTRA_INTENT, and that intent carries the text.
        drawer(d).performIdentifierAction(R.id.nav_shareApp, 0);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Refer & Earn: Use My referal code\nEC1001\nDownload Now."));
    }

    @Test
    public void tilesAndDrawerFollowTheKindOfUser() {
        // The expected drawer strings are built from shared pieces: common items, a member block
        // with recharge and offer search, and a common tail ending in Logout.
        String common = "Dashboard, Profile, eFund Pay (Transfer to Friend), eBal Status, eStatement, ";
        String member = common + "Mobile Recharge, DTH Recharge, Offer Searching, ";
        String end = "My Team, Notifications, Support, Share App, Logout";

        // User 1 is the shop user: it gets the eDiscount tile and the product and VIP discount
        // items, but no My Team tile.
        DashboardActivity shop = dashboard(backend.byId("1"));
        assertEquals("eDiscount, eFunding, Mobile Recharge, DTH Recharge, Offer Searching, eBal Status, eStatement, eBalance Request", tiles(shop));
        assertEquals("Dashboard, Profile, Add Product, Product List, Pay Discount to VIP Member, eFund Pay (Transfer to Friend), eBal Status, "
                + "eStatement, Mobile Recharge, DTH Recharge, Offer Searching, " + end, shown(drawer(shop)));

        // User 4 gets the member tile set with My Team in place of eDiscount.
        DashboardActivity inactive = dashboard(backend.byId("4"));
        assertEquals("My Team, eFunding, Mobile Recharge, DTH Recharge, Offer Searching, eBal Status, eStatement, eBalance Request", tiles(inactive));
        assertEquals(member + end, shown(drawer(inactive)));

        // User 2 gets a shorter tile set, and the drawer gains "eBalance Request (eFunding)" in
        // place of the member block.
        DashboardActivity distributor = dashboard(backend.byId("2"));
        assertEquals("My Team, eFunding, eBalance Request, eBal Status, eStatement", tiles(distributor));
        assertEquals(common + "eBalance Request (eFunding), " + end, shown(drawer(distributor)));

        // User 3 has the same tiles as user 4; only its drawer differs, by the two Money Transfer
        // items.
        DashboardActivity money = dashboard(backend.byId("3"));
        assertEquals(tiles(inactive), tiles(money));
        assertEquals(member + "Money Transfer, Money Transfer Statement, " + end, shown(drawer(money)));
    }

    @Test
    public void everyTileAndDrawerItemOpensItsScreen() {
        DashboardActivity d = dashboard(backend.byId("1"));
        // Each row holds the tile view id, the screen it must start and the expected RechargeType.
        // The Mobile and DTH tiles start the same screen and differ only in that extra.
        Object[][] tiles = {{R.id.layoutPayToVipMember, PayDisountVipMemberActivity.class, null},
                {R.id.layoutTransferPointToFriend, TransferPointToFriendActivity.class, null}, {R.id.layoutMobileRecharge, RechargeActivity.class, "MOBILE"},
                {R.id.layoutDthRecharge, RechargeActivity.class, "DTH"}, {R.id.layoutProductSearching, ProductSearchingActivity.class, null},
                {R.id.layoutFundStatus, FundStatusActivity.class, null}, {R.id.layoutTransactionStmt, TransactionStatementActivity.class, null},
                {R.id.layoutFundTransfer, FundRequestActivity.class, null}};
        // Each click's intent is consumed by opens() before the next click, so every row reads its
        // own intent.
        for (Object[] t : tiles) {
            click(d, (Integer) t[0]);
            opens((Class<?>) t[1], (String) t[2]);
        }
        // My Team and layoutFundTransfer1 are not among user 1's tiles, so they are clicked on the
        // dashboards of users 4 and 2.
        click(dashboard(backend.byId("4")), R.id.layoutMyTeam);
        opens(UserTreeStructureActivity.class, null);
        click(dashboard(backend.byId("2")), R.id.layoutFundTransfer1);
        opens(FundRequestActivity.class, null);

        // The table also contains items that user 3's drawer hides, such as Add Product. They are
        // fired by id through the menu, not tapped.
        Menu menu = drawer(dashboard(backend.byId("3")));
        Object[][] items = {{R.id.nav_Dashboard, DashboardActivity.class, null}, {R.id.nav_Profile, ProfileActivity.class, null},
                {R.id.nav_AddProduct, AddProductActivity.class, null}, {R.id.nav_productList, ProductListActivity.class, null},
                {R.id.nav_PayDiscountToVip, PayDisountVipMemberActivity.class, null}, {R.id.nav_TransferPointToFriend, TransferPointToFriendActivity.class, null},
                {R.id.nav_FundStatus, FundStatusActivity.class, null}, {R.id.nav_TransactionStmt, TransactionStatementActivity.class, null},
                {R.id.nav_FundRequest, FundRequestActivity.class, null}, {R.id.nav_MobileRecharge, RechargeActivity.class, "MOBILE"},
                {R.id.nav_DthRecharge, RechargeActivity.class, "DTH"}, {R.id.nav_ProductSearching, ProductSearchingActivity.class, null},
                {R.id.nav_MoneyTransfer, MoneyTransferActivity.class, null}, {R.id.nav_MoneyTransferStatment, MoneyTransferStatementActivity.class, null},
                {R.id.nav_TreeStructure, UserTreeStructureActivity.class, null}, {R.id.nav_Notification, NotificationListActivity.class, null},
                {R.id.nav_Support, SupportActivity.class, null}};
        // Each item is fired through the menu and its intent is consumed before the next item.
        for (Object[] item : items) {
            menu.performIdentifierAction((Integer) item[0], 0);
            opens((Class<?>) item[1], (String) item[2]);
        }
    }
}
