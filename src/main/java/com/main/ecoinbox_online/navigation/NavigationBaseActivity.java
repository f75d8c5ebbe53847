/*
 * Wraps each subclass screen in a shared navigation drawer and sends drawer menu taps to the app's
 * other screens. A call to setContentView with a layout ID inflates a fresh drawer layout and
 * places that layout in the drawer's content frame. The drawer then becomes the real content view,
 * and menu groups are shown or hidden from the shop-active and distributor session values and the
 * global money-transfer flag. The same visibility pass runs again each time the drawer opens, so
 * session changes made on other screens appear without recreating the activity. A selected item
 * closes the drawer and starts the matching activity. The toolbar toggle keeps the hamburger icon
 * and the drawer state in step across creation, configuration changes and home-button taps.
 */
package com.main.ecoinbox_online.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.activity.AddProductActivity;
import com.main.ecoinbox_online.activity.DashboardActivity;
import com.main.ecoinbox_online.activity.FundRequestActivity;
import com.main.ecoinbox_online.activity.FundStatusActivity;
import com.main.ecoinbox_online.activity.LoginActivity;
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
import com.main.ecoinbox_online.pojo.FacilitiesListPojo;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.useful.UtilityMethod;
import com.main.ecoinbox_online.webservice.AppGlobal;

/**
 * Base class for drawer screens. Only the layout-ID form of setContentView is overridden, so a
 * subclass must use that form to get the drawer, toolbar and menu wiring.
 */
public class NavigationBaseActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Detached root inflated in setDrawer; it, not the layout first passed to
     * super.setContentView, becomes the final content view.
     */
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle mDrawerToggle;
    protected NavigationView navigationView;
    /**
     * Created in findValues, which runs before any drawer-open callback can fire, so the listener
     * built in setDrawer can read it by then.
     */
    SessionManager sessionManager;

    /**
     * Drawer menu cached from navigationView; the visibility code uses it without a null check, so
     * the layout must contain R.id.navigationView.
     */
    Menu menuNav;
    TextView user_name;
    ImageView user_picture;
    View header;



    Toolbar toolbar;

    Activity activity;
    /**
     * Set to this in onCreate and used as the context for the Intents built in
     * onNavigationItemSelected.
     */
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Goes through the overridden setContentView below, so the drawer, the first visibility
        // pass and the item listener are already set up when this returns.
        setContentView(R.layout.activity_navigation_base);
        mContext = this;
        // Looked up after findValues has swapped in the drawer, so this finds the toolbar inside
        // the drawer layout.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


    }


    /**
     * Order matters: setDrawer must create drawerLayout before findValues inflates into its frame
     * and installs it, and navigationView only exists after that for the listener hookup.
     */
    @Override
    public void setContentView(int layoutResID) {

        // The layout set here is replaced within findValues, when drawerLayout becomes the content
        // view.
        super.setContentView(layoutResID);
        setDrawer();
        findValues(layoutResID);
        if (navigationView != null) {
            // A null tint list keeps the menu icons in their own drawable colors instead of the
            // view's default tint.
            navigationView.setItemIconTintList(null);
            navigationView.setNavigationItemSelectedListener(this);

        }




    }

    /**
     * Inflates the drawer with no parent, so it is not on screen yet, and attaches a toggle whose
     * open and close callbacks hide the keyboard and refresh the options menu.
     */
    public void setDrawer() {
        drawerLayout = (DrawerLayout) getLayoutInflater().inflate(R.layout.activity_navigation_base, null);

        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);



                // Keeps the soft keyboard from staying up over the menu when a field under the
                // drawer had focus.
                UtilityMethod.hideKeyboardForFocusedView(NavigationBaseActivity.this);
                // Asks the activity to rebuild its options menu so toolbar items can reflect the
                // drawer state.
                invalidateOptionsMenu();
                if (navigationView != null) {
                    // Fetched again on every open, because a later setContentView or
                    // refreshNavigationView can replace navigationView.
                    menuNav = navigationView.getMenu();
                }


                // grp20 and grp21 are only ever switched on in this file; when the flag is
                // anything but "1" they keep whatever visibility they already have.
                if(AppGlobal.ShowMoneyTransfer.equals("1")){
                    menuNav.setGroupVisible(R.id.grp20,true);
                    menuNav.setGroupVisible(R.id.grp21,true);
                }

                // Menu groups depend on shop status and distributor flag
                if(sessionManager.getValuesSession(SessionManager.KEY_ShopActive).equals("1")
                        && sessionManager.getValuesSession("dist").equals("0")){
                    // Shop active, not a distributor: every listed group is shown except grp5.
                    // grp10 and grp11 are set twice, both times to true.
                    menuNav.setGroupVisible(R.id.grp11,true);
                    menuNav.setGroupVisible(R.id.grp10,true);
                    menuNav.setGroupVisible(R.id.grp3,true);
                    menuNav.setGroupVisible(R.id.grp4,true);
                    menuNav.setGroupVisible(R.id.grp5,false);
                    menuNav.setGroupVisible(R.id.grp6,true);
                    menuNav.setGroupVisible(R.id.grp7,true);
                    menuNav.setGroupVisible(R.id.grp8,true);
                    menuNav.setGroupVisible(R.id.grp9,true);
                    menuNav.setGroupVisible(R.id.grp10,true);
                    menuNav.setGroupVisible(R.id.grp11,true);
                    menuNav.setGroupVisible(R.id.grp12,true);
                    menuNav.setGroupVisible(R.id.grp13,true);
                }
                else if(sessionManager.getValuesSession(SessionManager.KEY_ShopActive).equals("0")
                        && sessionManager.getValuesSession("dist").equals("0")) {
                    // Shop inactive, not a distributor: grp10 and grp11 are shown and then hidden
                    // later in this block, so the last call wins and they end up hidden, along
                    // with grp3 and grp5.
                    menuNav.setGroupVisible(R.id.grp11,true);
                    menuNav.setGroupVisible(R.id.grp10,true);
                    menuNav.setGroupVisible(R.id.grp3,false);
                    menuNav.setGroupVisible(R.id.grp4,true);
                    menuNav.setGroupVisible(R.id.grp5,false);
                    menuNav.setGroupVisible(R.id.grp6,true);
                    menuNav.setGroupVisible(R.id.grp7,true);
                    menuNav.setGroupVisible(R.id.grp8,true);
                    menuNav.setGroupVisible(R.id.grp9,true);
                    menuNav.setGroupVisible(R.id.grp10,false);
                    menuNav.setGroupVisible(R.id.grp11,false);
                    menuNav.setGroupVisible(R.id.grp12,true);
                    menuNav.setGroupVisible(R.id.grp13,true);
                }
                else if(sessionManager.getValuesSession(SessionManager.KEY_ShopActive).equals("0")
                        && sessionManager.getValuesSession("dist").equals("1")) {
                    // Distributor with an inactive shop: four groups are switched on and none are
                    // hidden, so every other group keeps its current visibility. Other
                    // combinations, such as an active shop with distributor "1", change nothing.
                    menuNav.setGroupVisible(R.id.grp13,true);
                    menuNav.setGroupVisible(R.id.grp4,true);
                    menuNav.setGroupVisible(R.id.grp8,true);
                    menuNav.setGroupVisible(R.id.grp14,true);
                }


            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Closing does not touch menu visibility; the next open recomputes it.
                super.onDrawerClosed(drawerView);

                UtilityMethod.hideKeyboardForFocusedView(NavigationBaseActivity.this);
                invalidateOptionsMenu();

            }

        };
        // Registering the toggle as a listener routes the callbacks above and drives the hamburger
        // indicator as the drawer moves.
        drawerLayout.addDrawerListener(mDrawerToggle);
    }

    /**
     * Does the actual wrapping and the first visibility pass: the given layout goes into the
     * drawer's activity_content frame, and the drawer then replaces the content view.
     */
    public void findValues(int layoutResID) {
        // A new SessionManager on each call; the drawer callbacks read whichever instance was
        // created last.
        sessionManager = new SessionManager(this);
        activity = this;


        FrameLayout mFrameLayout = (FrameLayout) drawerLayout
                .findViewById(R.id.activity_content);

        // attachToRoot true adds the subclass views straight into the frame.
        getLayoutInflater().inflate(layoutResID, mFrameLayout, true);

        // Calls super so the override above is not re-entered, which would loop through setDrawer
        // and findValues again.
        super.setContentView(drawerLayout);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // Shows the home button that the toggle's onOptionsItemSelected turns into a drawer open
        // or close.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        navigationView = (NavigationView) findViewById(R.id.navigationView);

        if (navigationView != null) {
            menuNav = navigationView.getMenu();
        }


        // Same visibility pass as in onDrawerOpened, run once so the menu is right before the
        // first open; keep the two copies in step when changing either.
        if(AppGlobal.ShowMoneyTransfer.equals("1")){
            menuNav.setGroupVisible(R.id.grp20,true);
            menuNav.setGroupVisible(R.id.grp21,true);
        }

        // Menu groups depend on shop status and distributor flag
        if(sessionManager.getValuesSession(SessionManager.KEY_ShopActive).equals("1")
                && sessionManager.getValuesSession("dist").equals("0")){
            menuNav.setGroupVisible(R.id.grp11,true);
            menuNav.setGroupVisible(R.id.grp10,true);
            menuNav.setGroupVisible(R.id.grp3,true);
            menuNav.setGroupVisible(R.id.grp4,true);
            menuNav.setGroupVisible(R.id.grp5,false);
            menuNav.setGroupVisible(R.id.grp6,true);
            menuNav.setGroupVisible(R.id.grp7,true);
            menuNav.setGroupVisible(R.id.grp8,true);
            menuNav.setGroupVisible(R.id.grp9,true);
            menuNav.setGroupVisible(R.id.grp10,true);
            menuNav.setGroupVisible(R.id.grp11,true);
            menuNav.setGroupVisible(R.id.grp12,true);
            menuNav.setGroupVisible(R.id.grp13,true);
        }
        else if(sessionManager.getValuesSession(SessionManager.KEY_ShopActive).equals("0")
                && sessionManager.getValuesSession("dist").equals("0")) {
            menuNav.setGroupVisible(R.id.grp11,true);
            menuNav.setGroupVisible(R.id.grp10,true);
            menuNav.setGroupVisible(R.id.grp3,false);
            menuNav.setGroupVisible(R.id.grp4,true);
            menuNav.setGroupVisible(R.id.grp5,false);
            menuNav.setGroupVisible(R.id.grp6,true);
            menuNav.setGroupVisible(R.id.grp7,true);
            menuNav.setGroupVisible(R.id.grp8,true);
            menuNav.setGroupVisible(R.id.grp9,true);
            menuNav.setGroupVisible(R.id.grp10,false);
            menuNav.setGroupVisible(R.id.grp11,false);
            menuNav.setGroupVisible(R.id.grp12,true);
            menuNav.setGroupVisible(R.id.grp13,true);
        }
        else if(sessionManager.getValuesSession(SessionManager.KEY_ShopActive).equals("0")
                && sessionManager.getValuesSession("dist").equals("1")) {
            menuNav.setGroupVisible(R.id.grp13,true);
            menuNav.setGroupVisible(R.id.grp4,true);
            menuNav.setGroupVisible(R.id.grp8,true);
            menuNav.setGroupVisible(R.id.grp14,true);
        }


    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        if (menuItem.isChecked()) menuItem.setChecked(true);
        else menuItem.setChecked(false);
        // Each branch hides the keyboard and closes the drawer before starting the next screen; an
        // ID with no case does nothing and still returns true.
        switch (menuItem.getItemId()) {
            case R.id.nav_AddProduct:
                UtilityMethod.hideKeyboardForFocusedView(this);
                drawerLayout.closeDrawers();
                UtilityMethod.goNextClass(this,AddProductActivity.class);
                break;
            case R.id.nav_TransferPointToFriend:
                UtilityMethod.hideKeyboardForFocusedView(this);
                drawerLayout.closeDrawers();
                UtilityMethod.goNextClass(this, TransferPointToFriendActivity.class);
                break;

            case R.id.nav_FundRequest:
                UtilityMethod.hideKeyboardForFocusedView(this);
                drawerLayout.closeDrawers();
                Intent i=new Intent(mContext, FundRequestActivity.class);
                startActivity(i);
                break;
            case R.id.nav_ProductSearching:
                // This is the one branch that calls FacilitiesListPojo before navigating, passing
                // the key "ProductSearching".
                FacilitiesListPojo.getFacilitiesList(this,"ProductSearching");
                UtilityMethod.hideKeyboardForFocusedView(this);
                drawerLayout.closeDrawers();
                UtilityMethod.goNextClass(this, ProductSearchingActivity.class);
                break;

            case R.id.nav_TransactionStmt:
                UtilityMethod.hideKeyboardForFocusedView(this);
                drawerLayout.closeDrawers();
                UtilityMethod.goNextClass(this, TransactionStatementActivity.class);
                break;
            case R.id.nav_Dashboard:
                UtilityMethod.hideKeyboardForFocusedView(this);
                drawerLayout.closeDrawers();
                UtilityMethod.goNextClass(this, DashboardActivity.class);

                break;
            case R.id.nav_Profile:
                UtilityMethod.hideKeyboardForFocusedView(this);
                drawerLayout.closeDrawers();
                startActivity(new Intent(this,ProfileActivity.class));
                break;
            case R.id.nav_PayDiscountToVip:
                UtilityMethod.hideKeyboardForFocusedView(this);
                drawerLayout.closeDrawers();
                UtilityMethod.goNextClass(this, PayDisountVipMemberActivity.class);
                break;
            case R.id.nav_TreeStructure:
                UtilityMethod.hideKeyboardForFocusedView(this);
                drawerLayout.closeDrawers();
                UtilityMethod.goNextClass(mContext, UserTreeStructureActivity.class);
                break;
            case R.id.nav_MobileRecharge:
                UtilityMethod.hideKeyboardForFocusedView(this);
                drawerLayout.closeDrawers();
                Intent intent = new Intent(mContext, RechargeActivity.class);
                // Mobile and DTH both open RechargeActivity; the RechargeType extra, "MOBILE" here
                // and "DTH" below, tells them apart.
                intent.putExtra("RechargeType", "MOBILE");
                startActivity(intent);
                break;
            case R.id.nav_DthRecharge:
                UtilityMethod.hideKeyboardForFocusedView(this);
                drawerLayout.closeDrawers();
                // Reuses the variable declared in the mobile case, since all switch cases share
                // one scope; it is assigned a new Intent here, so this case works without the
                // mobile branch having run.
                intent = new Intent(mContext, RechargeActivity.class);
                intent.putExtra("RechargeType", "DTH");
                startActivity(intent);
                break;



            case R.id.nav_Notification:
                UtilityMethod.hideKeyboardForFocusedView(this);
                drawerLayout.closeDrawers();
                Intent n = new Intent(mContext, NotificationListActivity.class);
                startActivity(n);
                break;
            case R.id.nav_Support:
                        UtilityMethod.hideKeyboardForFocusedView(this);
                        drawerLayout.closeDrawers();
                        Intent s = new Intent(mContext, SupportActivity.class);
                        startActivity(s);
                        break;

            case R.id.nav_productList:
                UtilityMethod.hideKeyboardForFocusedView(this);
                drawerLayout.closeDrawers();
                Intent i1 = new Intent(mContext, ProductListActivity.class);
                startActivity(i1);
                break;
            case R.id.nav_Logout:
                UtilityMethod.hideKeyboardForFocusedView(this);
                drawerLayout.closeDrawers();
                // The session and the user's money-transfer flag are cleared before navigating to the login screen.
                sessionManager.logoutUser();
                // With the flag emptied, later visibility passes no longer switch on grp20 and
                // grp21, but they are not hidden if already shown in this menu.
                AppGlobal.ShowMoneyTransfer = "";
                UtilityMethod.goNextClass(mContext, LoginActivity.class);
                break;

            case R.id.nav_shareApp:
                UtilityMethod.hideKeyboardForFocusedView(this);
                drawerLayout.closeDrawers();
                // A plain-text ACTION_SEND shown through a chooser, so the user picks the target
                // app each time.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "eCOINBOX");

                String shareMessage = "Take Your Business from Local to Global with eCOINBOX - today’s SMALL tomorrow’s BIG\n\n";
                // The message is built in three parts: a tagline, the referral code read from the
                // session key "UniqueNumber", and the store listing link.
                shareMessage = shareMessage + "Refer & Earn: Use My referal code\n" + sessionManager.getValuesSession("UniqueNumber") + "\n" + "Download Now.\n\n";

                shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.ecoinbox_online.android&hl=en\n\n";
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share via"));
                break;

            case R.id.nav_MoneyTransfer:
                UtilityMethod.hideKeyboardForFocusedView(this);
                drawerLayout.closeDrawers();
                Intent money = new Intent(mContext, MoneyTransferActivity.class);
                startActivity(money);
                break;


            case R.id.nav_FundStatus:
                UtilityMethod.hideKeyboardForFocusedView(this);
                drawerLayout.closeDrawers();
                Intent fundStatus = new Intent(mContext, FundStatusActivity.class);
                startActivity(fundStatus);
                break;

            case R.id.nav_MoneyTransferStatment:
                UtilityMethod.hideKeyboardForFocusedView(this);
                drawerLayout.closeDrawers();
                Intent TransfStamt = new Intent(mContext, MoneyTransferStatementActivity.class);
                startActivity(TransfStamt);
                break;
        }

        // Returning true marks the event as handled, so the tapped item is shown as selected.
        return true;
    }

    /**
     * Rebuilds the whole drawer wrapper with the base layout, which runs setDrawer and findValues
     * again and replaces drawerLayout and mDrawerToggle with new instances.
     */
    private void refreshNavigationView() {
        setContentView(R.layout.activity_navigation_base);
        navigationView = (NavigationView) findViewById(R.id.navigationView);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the hamburger indicator with the restored open or closed state; mDrawerToggle
        // exists by now because the setContentView call in onCreate created it.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passed on so the toggle can reload its resources, such as the indicator, for the new
        // configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes home-button taps by opening or closing the drawer; anything else
        // falls through to the default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) return true;
        return super.onOptionsItemSelected(item);
    }
}
