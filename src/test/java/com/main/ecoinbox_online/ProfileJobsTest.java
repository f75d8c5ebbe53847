/*
 * Robolectric tests of the profile, edit-profile, shop registration and business profile screens,
 * checked against fields on the fake backend's users. KnownPlaces replaces Geocoder name lookups
 * with a static map from address to place; each test fills it before opening a screen, and the
 * shadow records whether any lookup ran on the main thread. AppGlobal's static fields and that map
 * outlive a test, so the @Before method resets them. profile() signs a user in and waits for the
 * screen to load. mapShows then waits for the marker title, map() reads the GoogleMap, and
 * waitForItems and tick wait on spinners and the facilities grid, whose contents arrive
 * asynchronously.
 */
package com.main.ecoinbox_online;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.android.ecoinbox_online.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.main.ecoinbox_online.activity.BusinessProfileActivity;
import com.main.ecoinbox_online.activity.EditProfileActivity;
import com.main.ecoinbox_online.activity.ProfileActivity;
import com.main.ecoinbox_online.activity.RegisterShopActivity;
import com.main.ecoinbox_online.adapter.FacilitiesListAdapter;
import com.main.ecoinbox_online.webservice.AppGlobal;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile with the shop's map, edit profile, register and edit shop, business profile. */
@Config(shadows = ProfileJobsTest.KnownPlaces.class)
public class ProfileJobsTest extends AppTestBase {

    /**
     * A geocoder that knows the places a test gives it. Robolectric's own leaves the blocking lookup MapFragment
     * uses to the platform, which waits 15 s for a location service that is not there and finds nothing.
     */
    @Implements(Geocoder.class)
    public static class KnownPlaces {
        /**
         * Static because Robolectric creates a shadow for each Geocoder; keyed by the exact
         * address string the lookup is given.
         */
        static final Map<String, Address> PLACES = new HashMap<>();
        /**
         * volatile because the lookup may run on another thread while the test reads the flag on
         * the main one.
         */
        static volatile boolean askedOnMainThread;

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            // Or-ing keeps the flag set once any lookup has run on the main looper.
            askedOnMainThread |= Looper.myLooper() == Looper.getMainLooper();
            // An unknown address gives an empty list; max is not consulted because at most one
            // place is returned.
            return PLACES.containsKey(name) ? Collections.singletonList(PLACES.get(name)) : new ArrayList<Address>();
        }
    }

    @Before
    public void freshProcess() {
        // AppGlobal outlives a test in this JVM; a fresh app process starts with these empty.
        AppGlobal.ShopName = AppGlobal.ShopOwnerName = AppGlobal.Email = AppGlobal.PanNumber = AppGlobal.Aadhar = "";
        AppGlobal.Address = AppGlobal.ShopCategoryID = AppGlobal.StateID = AppGlobal.DistrictID = AppGlobal.CityID = "";
        AppGlobal.MobileNumber = AppGlobal.ShopService = AppGlobal.FromWhere = "";
        AppGlobal.ServiceList = new ArrayList<>();
        AppGlobal.serviceIdList = new ArrayList<>();
        // Clearing these keeps one test's places and main-thread flag out of the next test.
        KnownPlaces.PLACES.clear();
        KnownPlaces.askedOnMainThread = false;
    }

    private Backend.User retailer() {
        return backend.byMobile("9000000001");
    }

    /**
     * Once the user's name is shown the profile has finished loading, so the other fields can be
     * read.
     */
    private ProfileActivity profile(Backend.User u) {
        signIn(u);
        ProfileActivity p = open(ProfileActivity.class);
        waitFor(() -> text(p, R.id.tvName).equals(u.name), 10000);
        return p;
    }

    /** Waits for the map's marker, placed once the address lookup is back, to show the title. */
    private void mapShows(Activity a, String title) {
        // The map view's text is the marker title, so this passes only after the lookup has
        // returned and the marker is placed.
        waitFor(() -> texts(a.findViewById(R.id.mapView)).trim().equals(title), 10000);
    }

    private static GoogleMap map(Activity a) {
        // A one-element array lets the callback store the map; the result is null unless
        // getMapAsync calls back before it returns.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) a.findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        return map[0];
    }


    /**
     * Spinner items arrive from the backend after each earlier pick, so every pick first waits for
     * its list to reach the expected count.
     */
    private void waitForItems(Activity a, int spinner, int count) {
        waitFor(() -> ((Spinner) a.findViewById(spinner)).getCount() == count, 10000);
    }

    private void tick(RegisterShopActivity a, int position) {
        RecyclerView grid = (RecyclerView) a.findViewById(R.id.recycler_facilitiesList);
        // The row at that position must be bound before its checkbox can be clicked.
        waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null, 10000);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.chkBox).performClick();
    }

    @Test
    public void profileShowsUserAndShopOnMap() throws Exception {
        Backend.User u = retailer();
        Address place = new Address(Locale.US);
        // Coordinates registered for the shop's address, so the camera must end up on them.
        place.setLatitude(18.52);
        place.setLongitude(73.85);
        KnownPlaces.PLACES.put(u.shop.getString("Shopaddress"), place);
        ProfileActivity p = profile(u);
        assertEquals("Hi, Ravi Retail", text(p, R.id.tvUserName));
        assertEquals(u.unique, text(p, R.id.tvUserID));
        assertEquals("9000000001", text(p, R.id.tvMobile));
        assertEquals("ravi@example.com", text(p, R.id.tvEmail));
        assertEquals("ABCDE1234F", text(p, R.id.tvPanNumber));
        assertEquals(View.VISIBLE, p.findViewById(R.id.layoutShopInfo).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.layOutRegister).getVisibility());
        mapShows(p, "12 Market Road, Pune");
        // The camera centres on the geocoded place itself, to within 1e-9 degrees.
        assertEquals(18.52, map(p).getCameraPosition().target.latitude, 1e-9);
        assertEquals(73.85, map(p).getCameraPosition().target.longitude, 1e-9);
        assertFalse("the address is looked up off the main thread", KnownPlaces.askedOnMainThread);
        // turning the device re-creates the shown map fragment, which keeps its address
        ActivityController<ProfileActivity> turned = Robolectric.buildActivity(ProfileActivity.class).setup();
        mapShows(turned.get(), "12 Market Road, Pune");
        turned.recreate();
        mapShows(turned.get(), "12 Market Road, Pune");
    }

    @Test
    public void profileShowsRegisterPartWithoutShopAndNeitherPartToDistributor() {
        // A user without a shop sees the register part instead of the shop info.
        ProfileActivity p = profile(backend.byMobile("9000000004"));
        assertEquals(View.VISIBLE, p.findViewById(R.id.layOutRegister).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.layoutShopInfo).getVisibility());
        // No place is registered for this address, so the lookup finds nothing, yet the map still
        // shows the address as the marker title.
        mapShows(p, "12 Sample Lane, Exampleville");

        // This user, the distributor of the test's name, sees neither part.
        p = profile(backend.byMobile("9000000002"));
        assertEquals(View.GONE, p.findViewById(R.id.layOutRegister).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.layoutShopInfo).getVisibility());
    }

    @Test
    public void editProfileIsStoredAndShown() {
        Backend.User u = backend.byMobile("9000000004");
        click(profile(u), R.id.imgEdit);
        EditProfileActivity e = next(EditProfileActivity.class);
        type(e, R.id.edtEmail, "priya@example.com");
        type(e, R.id.edtPAN, "PQRSX6789Z");
        click(e, R.id.btnUpdate);
        // The backend holds the new values before OK is pressed; the profile reached through OK
        // loads them again.
        assertTrue(dialogText(), dialogText().contains("Profile Updated Successfully"));
        assertEquals("priya@example.com", u.email);
        assertEquals("PQRSX6789Z", u.pan);
        clickInDialog("OK");
        ProfileActivity p = next(ProfileActivity.class);
        waitFor(() -> text(p, R.id.tvEmail).equals("priya@example.com"), 10000);
        assertEquals("PQRSX6789Z", text(p, R.id.tvPanNumber));
    }

    @Test
    public void editProfileRefusesEmptyFieldAndMarksMalformedEmail() {
        Backend.User u = backend.byMobile("9000000004");
        signIn(u);
        EditProfileActivity e = open(EditProfileActivity.class);
        type(e, R.id.edtEmail, "priya.example.com");
        type(e, R.id.edtPAN, "PQRSX6789Z");
        click(e, R.id.btnUpdate);
        // A malformed email is flagged on the field itself: no dialog appears and nothing is sent,
        // so the stored PAN stays empty.
        assertEquals("Invalid Email address", ((EditText) e.findViewById(R.id.edtEmail)).getError().toString());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("", u.pan);

        type(e, R.id.edtEmail, "priya@example.com");
        type(e, R.id.edtPAN, "");
        click(e, R.id.btnUpdate);
        // An empty PAN is refused with a dialog, and the now valid email is not stored either.
        assertTrue(dialogText(), dialogText().contains("Please Enter all field"));
        assertEquals("", u.email);
    }

    @Test
    public void registerShopWithCityAndFacilities() throws Exception {
        Backend.User u = backend.byMobile("9000000004");
        click(profile(u), R.id.btnRegisterShop);
        RegisterShopActivity r = next(RegisterShopActivity.class);
        type(r, R.id.edtShopName, "Priya Pharma");
        type(r, R.id.edtShopOwnerName, "Priya Member");
        type(r, R.id.edtPAN, "PQRSX6789Z");
        type(r, R.id.edtAddress, "4 Lake View, Anekal");
        // The category list loads 4 items; state, district and city each load only after the level
        // above has been picked.
        waitForItems(r, R.id.spinShopCategory, 4);
        pick(r, R.id.spinShopCategory, 2);
        waitForItems(r, R.id.spinState, 3);
        pick(r, R.id.spinState, 1);
        waitForItems(r, R.id.spinDistrict, 3);
        pick(r, R.id.spinDistrict, 1);
        waitForItems(r, R.id.spinCity, 3);
        pick(r, R.id.spinCity, 2);
        // Ticks the facilities at positions 0 and 2, which are stored as ids "1,3".
        tick(r, 0);
        tick(r, 2);
        RecyclerView grid = (RecyclerView) r.findViewById(R.id.recycler_facilitiesList);
        // Waits for row 1's icon to load before rows are bound by hand below.
        waitFor(() -> ((ImageView) grid.getChildAt(1).findViewById(R.id.imgIcon)).getDrawable() != null, 10000);
        // a row reused for another facility takes that one's tick and leaves the first one's alone
        FacilitiesListAdapter facilities = (FacilitiesListAdapter) grid.getAdapter();
        // One fresh holder is bound first to facility 0, which is ticked, then to facility 1,
        // which is not. It must show facility 1's state without clearing facility 0's tick, or the
        // stored services would lose id 1.
        FacilitiesListAdapter.BottomHolder reused = facilities.onCreateViewHolder(grid, 0);
        facilities.onBindViewHolder(reused, 0);
        facilities.onBindViewHolder(reused, 1);
        click(r, R.id.btnRegister);
        assertTrue(dialogText(), dialogText().contains("Shop Registered Successfully"));
        assertEquals("1", u.isShopActive);
        JSONObject shop = u.shop;
        // The stored shop takes the picked category, state, district and city, and the ticked
        // facilities in order.
        assertEquals("Priya Pharma|2|Pharmacy|1|11|112|1,3|4 Lake View, Anekal", shop.getString("ShopName") + "|"
                + shop.getString("Shopcategoryids") + "|" + shop.getString("ShopCategoryName") + "|" + shop.getString("StateId")
                + "|" + shop.getString("DistrictId") + "|" + shop.getString("CityId") + "|" + shop.getString("ShopService")
                + "|" + shop.getString("Shopaddress"));
        clickInDialog("OK");
        ProfileActivity p = next(ProfileActivity.class);
        waitFor(() -> p.findViewById(R.id.layoutShopInfo).getVisibility() == View.VISIBLE, 10000);
        // After registering, the profile shows the shop part and puts the new address on the map.
        mapShows(p, "4 Lake View, Anekal");
    }

    @Test
    public void editShopFromBusinessProfile() throws Exception {
        Backend.User u = retailer();
        click(profile(u), R.id.btnShopInfo);
        click(next(BusinessProfileActivity.class), R.id.imgEdit);
        RegisterShopActivity r = next(RegisterShopActivity.class);
        // In edit mode the form is filled from the stored shop, the name and owner fields are
        // locked, and the button reads UPDATE SHOP.
        assertEquals("Ravi General Store", text(r, R.id.edtShopName));
        assertFalse(r.findViewById(R.id.edtShopName).isEnabled());
        assertFalse(r.findViewById(R.id.edtShopOwnerName).isEnabled());
        assertEquals("UPDATE SHOP", text(r, R.id.btnRegister));
        // The spinners are preselected from the stored ids; the city list loads last, so waiting
        // for its items covers the others.
        waitForItems(r, R.id.spinCity, 2);
        assertEquals("Grocery", ((Spinner) r.findViewById(R.id.spinShopCategory)).getSelectedItem());
        assertEquals("Maharashtra", ((Spinner) r.findViewById(R.id.spinState)).getSelectedItem());
        assertEquals("Pune", ((Spinner) r.findViewById(R.id.spinDistrict)).getSelectedItem());
        // The city picked here and the new address are what the update stores.
        pick(r, R.id.spinCity, 1);
        type(r, R.id.edtAddress, "20 Station Road, Pune");
        click(r, R.id.btnRegister);
        assertTrue(dialogText(), dialogText().contains("Shop Updated Successfully"));
        // a second press sends the same facilities once
        click(r, R.id.btnRegister);
        assertTrue(dialogText(), dialogText().contains("Shop Updated Successfully"));
        // ShopService is still "1,2" after two presses, so a repeated update does not duplicate
        // facility ids.
        assertEquals("Ravi General Store|20 Station Road, Pune|21|211|1,2", u.shop.getString("ShopName") + "|"
                + u.shop.getString("Shopaddress") + "|" + u.shop.getString("DistrictId") + "|" + u.shop.getString("CityId")
                + "|" + u.shop.getString("ShopService"));
    }

    @Test
    public void registerShopRefusesMissingRequiredFields() {
        Backend.User u = backend.byMobile("9000000004");
        signIn(u);
        // Opened directly rather than from the profile, so the mode the profile would set is set
        // by hand.
        AppGlobal.FromWhere = "Add";
        RegisterShopActivity r = open(RegisterShopActivity.class);
        type(r, R.id.edtShopName, "Priya Pharma");
        type(r, R.id.edtShopOwnerName, "Priya Member");
        type(r, R.id.edtPAN, "PQRSX6789Z");
        waitForItems(r, R.id.spinShopCategory, 4);
        pick(r, R.id.spinShopCategory, 1);
        waitForItems(r, R.id.spinState, 3);
        pick(r, R.id.spinState, 1);
        waitForItems(r, R.id.spinDistrict, 3);
        // No district, city or address has been given, so the form is refused and no shop is
        // stored.
        click(r, R.id.btnRegister);
        assertTrue(dialogText(), dialogText().contains("Please Enter all field"));
        assertNull(u.shop);
    }

    /**
     * Native graphics make Bitmap compression and decoding produce real pixels, so the banner's
     * decoded size can be checked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void businessProfileShowsShopAndPickedBanner() throws Exception {
        Backend.User u = retailer();
        click(profile(u), R.id.layoutShopInfo);
        // A separate controller is built so the test can later pause, stop and destroy this
        // instance.
        ActivityController<BusinessProfileActivity> shown = Robolectric.buildActivity(BusinessProfileActivity.class, started()).setup();
        BusinessProfileActivity b = shown.get();
        assertEquals("Ravi General Store|Grocery|9000000011|12 Market Road, Pune", text(b, R.id.tvShopName) + "|"
                + text(b, R.id.tvShopCategory) + "|" + text(b, R.id.tvMobile) + "|" + text(b, R.id.tvAddress));
        RecyclerView services = (RecyclerView) b.findViewById(R.id.list_services);
        // The shop's two services load into the list asynchronously.
        waitFor(() -> services.getAdapter() != null && services.getChildCount() == 2, 10000);
        assertEquals("Home Delivery\nCard Payment\n", texts(services));

        click(b, R.id.tvUpload);
        // Upload starts a gallery pick for a result, with ACTION_PICK on external images.
        Intent pickIntent = shadowOf(b).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pickIntent.getData());
        Uri picked = Uri.parse("content://com.example.gallery/images/7");
        // The content resolver answers a query for the picked URI with one row whose DATA column
        // holds the file's path.
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        File png = File.createTempFile("banner", ".png");
        png.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 40 by 20 PNG written to a temp file is the image the screen decodes.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        row.setResults(new Object[][]{{png.getPath()}});
        shadowOf(b.getContentResolver()).setCursor(picked, row);
        // Delivers the pick result as though the gallery had returned the URI.
        shadowOf(b).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(picked));
        settle();
        BitmapDrawable banner = (BitmapDrawable) ((ImageView) b.findViewById(R.id.imgBanner)).getDrawable();
        // The 40-pixel-wide source comes out 10 pixels wide.
        assertEquals("decoded at a quarter of its size", 10, banner.getBitmap().getWidth());
        // Once an image is picked, the upload label turns to SAVE.
        assertEquals("SAVE", text(b, R.id.tvUpload));
        // leaving the screen stops the services' auto-scroll
        shown.pause().stop().destroy();
        // Running the main looper 2 seconds past destruction must leave nothing scheduled; a
        // scroll step still posted would show a non-zero time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
