/*
 * Screen for entering a new product: the user picks a product type and a three-level category
 * chain from spinners, types a price, quantity and a discount in percent or in rupees, and submits
 * it to the AddProduct web service. Lists reach the spinners through the public set...List
 * methods; picking a main category requests its categories through CategoryPojo, and picking a
 * category requests its sub-categories through SubCategoryPojo, so the chain fills one level at a
 * time. Text watchers derive the offer price and cashback from the price and discount, and allow
 * only one discount field at a time. Chosen IDs sit in string fields, where empty means nothing
 * chosen, and onClick checks them before saveProduct posts the form.
 */
package com.main.ecoinbox_online.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.navigation.NavigationBaseActivity;
import com.main.ecoinbox_online.pojo.CategoryPojo;
import com.main.ecoinbox_online.pojo.MainCategoryPojo;
import com.main.ecoinbox_online.pojo.ProductTypePojo;
import com.main.ecoinbox_online.pojo.SubCategoryPojo;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.useful.ConnectionDetector;
import com.main.ecoinbox_online.useful.UtilityMethod;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.WebServiceCaller;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddProductActivity extends NavigationBaseActivity implements View.OnClickListener {

    static {
        // Lets AppCompat inflate vector drawables from resources on platform versions without
        // native vector support; it sits in a static block so it runs once, before any instance of
        // this activity builds its views.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    Context mContext;
    ConnectionDetector connectionDetector;
    SessionManager sessionManager;
    /**
     * Each of these four IDs stays empty until the user picks a real entry in its spinner, and is
     * reset to empty when the placeholder is picked again; onClick treats an empty value as a
     * missing field.
     */
    String mainCategoryID = "";
    String categoryID = "";
    String subCategoryID = "";
    String productTypeID = "";
    Spinner spinProductType, spinParentCategory, spinSubCategory1, spinSubCategory2, spinQuentity;
    EditText edtAmount, edtTotalQty, edtDiscountInPer, edtDiscountInRs, edtOfferPrice, edtEcashback;
    Button btnSubmit;
    double offerPrice = 0, cashbackAmt = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product);
        mContext = AddProductActivity.this;
        // Everything else, including the remote list requests, is set up only after the layout is
        // inflated, because initView looks up views by ID.
        initView();
    }

    private void initView() {

        setTitle("ADD PRODUCT");
        sessionManager = new SessionManager(mContext);
        connectionDetector = new ConnectionDetector(mContext);

        spinProductType = (Spinner) findViewById(R.id.spinProductType);
        spinParentCategory = (Spinner) findViewById(R.id.spinParentCategory);
        spinSubCategory1 = (Spinner) findViewById(R.id.spinSubCategory1);
        spinSubCategory2 = (Spinner) findViewById(R.id.spinSubCategory2);

        edtAmount = (EditText) findViewById(R.id.edtAmount);
        edtTotalQty = (EditText) findViewById(R.id.edtTotalQty);
        edtDiscountInPer = (EditText) findViewById(R.id.edtDiscountInPer);
        edtDiscountInRs = (EditText) findViewById(R.id.edtDiscountInRs);
        edtEcashback = (EditText) findViewById(R.id.edtEcashback);
        edtOfferPrice = (EditText) findViewById(R.id.edtOfferPrice);

        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        // Each call loads its typeface from assets again; the paths must match files under the
        // assets font folder, or createFromAsset throws.
        btnSubmit.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_semibold.ttf"));
        edtOfferPrice.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
        edtTotalQty.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
        edtEcashback.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
        edtDiscountInRs.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
        edtDiscountInPer.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
        edtAmount.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){

        }

        // Main categories are requested for the logged-in user's session ID and product types with
        // the "AddProduct" tag; the chained category and sub-category requests wait until a main
        // category is picked.
        MainCategoryPojo.getMainCategoryList(mContext, sessionManager.getValuesSession("UserID"));
        ProductTypePojo.getProductTypeList(mContext, "AddProduct");

        btnSubmit.setOnClickListener(this);

        // Percentage discount watcher: it derives offer price and cashback from the price and
        // locks the rupee discount field while a percentage is present.
        edtDiscountInPer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field unlocks the rupee discount and shows "00" in both derived fields;
                // the same branch also runs when the amount watcher clears this field.
                if (editable.toString().equals("")) {
                    edtDiscountInRs.setEnabled(true);
                    edtOfferPrice.setText("00");
                    edtEcashback.setText("00");
                } else if (editable.toString().equals(".")) {
                    // A lone "." would make Double.parseDouble throw, so it is replaced with
                    // "0.0"; that setText runs this watcher again with "0.0", which takes the
                    // numeric branch.
                    edtDiscountInPer.setText("0.0");
                } else {
                    // The percentage only means something against a price, so without an amount
                    // the entry is rejected and cleared, which runs the empty branch above.
                    if (!edtAmount.getText().toString().equals("")) {
                        edtDiscountInRs.setEnabled(false);
                        double price = Double.parseDouble(edtAmount.getText().toString());
                        double percentage = Double.parseDouble(editable.toString());
                        // Example: price 99.99 at 10% gives a cashback of 9.999 and an offer price
                        // of 89.991.
                        double afterPercentageValue = (percentage / 100 * price);
                        double deductedAmt = price - afterPercentageValue;
                        // The "##.##" pattern keeps at most two decimals and drops trailing zeros,
                        // so the example shows "89.99" as offer price and "10" as cashback.
                        edtOfferPrice.setText("" + new DecimalFormat("##.##").format(deductedAmt));
                        edtEcashback.setText("" + new DecimalFormat("##.##").format(afterPercentageValue));

                    } else {
                        UtilityMethod.showAlertBox(mContext, "Please Enter Product Amount");
                        edtDiscountInPer.setText("");
                    }
                }
            }
        });

        // Rupee discount watcher, the mirror of the percentage watcher: it subtracts a flat amount
        // and locks the percentage field while a value is present.
        edtDiscountInRs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the rupee value unlocks the percentage field and resets both derived
                // fields to "00".
                if (editable.toString().equals("")) {
                    edtDiscountInPer.setEnabled(true);
                    edtOfferPrice.setText("00");
                    edtEcashback.setText("00");

                } else if (editable.toString().equals(".")) {
                    // Same guard as in the percentage watcher: a lone "." cannot be parsed, so it
                    // becomes "0.0" and the watcher runs again.
                    edtDiscountInRs.setText("0.0");
                } else {
                    if (!edtAmount.getText().toString().equals("")) {
                        edtDiscountInPer.setEnabled(false);
                        // No check keeps the discount below the amount, so a larger discount
                        // yields a negative offer price.
                        double discount = Double.parseDouble(editable.toString());
                        double amount = Double.parseDouble(edtAmount.getText().toString());
                        double deductedAmt = amount - discount;
                        // Plain string concatenation of a double, not DecimalFormat, so price 200
                        // with discount 25 shows "175.0" as offer price and "25.0" as cashback.
                        edtOfferPrice.setText("" + deductedAmt);
                        edtEcashback.setText("" + discount);
                    } else {
                        // Clearing happens before the alert here, the reverse order of the
                        // percentage watcher; clearing runs this watcher's empty branch.
                        edtDiscountInRs.setText("");
                        UtilityMethod.showAlertBox(mContext, "Please Enter Product Amount");
                    }
                }
            }
        });

        // Any change to the price makes earlier derived values stale, so the watcher wipes the
        // offer, cashback and both discount fields.
        edtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().equals("")) {

                    edtOfferPrice.setText("");
                    edtEcashback.setText("");
                    // Clearing the discount fields runs their own watchers' empty branch, which
                    // re-enables both discount fields and sets offer price and cashback to "00"
                    // right after they were blanked.
                    edtDiscountInPer.setText("");
                    edtDiscountInRs.setText("");

                } else if (editable.toString().equals(".")) {
                    // Replaces a lone "." so later parsing of the amount in the discount watchers
                    // does not fail; the rewrite runs this watcher again and takes the last
                    // branch.
                    edtAmount.setText("0.0");
                } else {
                    edtOfferPrice.setText("");
                    edtEcashback.setText("");
                    edtDiscountInPer.setText("");
                    edtDiscountInRs.setText("");
                }
            }
        });

    }

    /**
     * Fills the main category spinner with a placeholder at position 0 followed by the names in
     * list order, so spinner position p maps to list index p - 1.
     */
    public void setMainCategoryList(final ArrayList<MainCategoryPojo> mainCategoryList) {
        ArrayAdapter dataAdapter = null;
        ArrayList<String> mainCategoryListItems = new ArrayList<String>();//create an empty arraylist to store the list of string items
        mainCategoryListItems.add("Select Category");
        for (int i = 0; i < mainCategoryList.size(); i++) {
            mainCategoryListItems.add(mainCategoryList.get(i).MainCategoryName);
        }

        // Before Lollipop the stock list item layout is used for both the closed spinner and its
        // dropdown; from Lollipop on the app's own spinner layouts are used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mainCategoryListItems);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        } else {
            dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, mainCategoryListItems);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_layout);
        }

        spinParentCategory.setAdapter(dataAdapter);
        // Setting the adapter typically makes the spinner report position 0 once laid out, which
        // lands in the placeholder branch and leaves the ID empty.
        spinParentCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String txt = parent.getItemAtPosition(position).toString();
                Log.d("txt>>", txt);
                // Selection is detected by comparing text with the placeholder, so an entry whose
                // name equals "Select Category" is treated as no selection.
                if (!txt.equals("Select Category")) {
                    // Example: picking the third row (position 2) reads mainCategoryList index 1.
                    mainCategoryID = mainCategoryList.get(position - 1).MainCategoryId;
                    Log.d("mainCategoryID", mainCategoryID);

                    // Each pick of a main category starts a new request for its categories.
                    CategoryPojo.getCategoryList(mContext, mainCategoryID);

                } else {
                    mainCategoryID = "";
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Same placeholder-plus-names pattern for the second level; the placeholder says "Select Sub
     * Category" although this spinner holds CategoryPojo entries.
     */
    public void setCategoryList(final ArrayList<CategoryPojo> categoryList) {
        ArrayAdapter dataAdapter = null;
        ArrayList<String> categoryListItems = new ArrayList<String>();//create an empty arraylist to store the list of string items
        categoryListItems.add("Select Sub Category");

        for (int i = 0; i < categoryList.size(); i++) {
            categoryListItems.add(categoryList.get(i).CategoryName);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, categoryListItems);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        } else {
            dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, categoryListItems);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_layout);
        }
        spinSubCategory1.setAdapter(dataAdapter);
        spinSubCategory1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String txt = parent.getItemAtPosition(position).toString();
                Log.d("txt>>", txt);
                if (!txt.equals("Select Sub Category")) {
                    // The chosen category ID is read from the list this method was given, using
                    // position - 1 to skip the placeholder.
                    categoryID = categoryList.get(position - 1).CategoryId;
                    Log.d("CategoryID", categoryID);

                    // Picking a category requests its child entries through SubCategoryPojo,
                    // passing the category ID as the parent key.
                    SubCategoryPojo.getCategoryList(mContext, categoryID);

                } else {
                    categoryID = "";
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Third and last level of the chain; picking here only records an ID and starts no further
     * request.
     */
    public void setSubCategoryList(final ArrayList<SubCategoryPojo> subCategoryList) {
        ArrayAdapter dataAdapter = null;
        ArrayList<String> subCategoryListItems = new ArrayList<String>();//create an empty arraylist to store the list of string items
        subCategoryListItems.add("Select Child Category");

        for (int i = 0; i < subCategoryList.size(); i++) {
            subCategoryListItems.add(subCategoryList.get(i).SubCategoryName);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, subCategoryListItems);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        } else {
            dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, subCategoryListItems);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_layout);
        }

        spinSubCategory2.setAdapter(dataAdapter);
        spinSubCategory2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String txt = parent.getItemAtPosition(position).toString();
                Log.d("txt>>", txt);
                if (!txt.equals("Select Child Category")) {
                    // Stored under subCategoryID, which saveProduct sends as "subcategoryid".
                    subCategoryID = subCategoryList.get(position - 1).SubCategoryId;
                    Log.d("subCategoryID", subCategoryID);

                } else {
                    subCategoryID = "";
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // Without a connection nothing is validated or sent; only the failure alert is
                // shown.
                if (connectionDetector.isConnectingToInternet()) {
                    // All four spinner IDs and both price and quantity text must be filled; the
                    // discount fields are checked separately below.
                    if (mainCategoryID.equals("") || subCategoryID.equals("") || categoryID.equals("") || edtAmount.getText().toString().equals("") || productTypeID.equals("") || edtTotalQty.getText().toString().equals("")) {
                        UtilityMethod.showAlertBox(mContext, AppGlobal.FieldEmpty);
                    } else {
                        // An empty discount field counts as zero, so the form is sent only if at
                        // least one discount is above zero.
                        double discountPer = 0;
                        if (!edtDiscountInPer.getText().toString().equals("")) {
                            discountPer = Double.parseDouble(edtDiscountInPer.getText().toString());
                        }
                        double discount = 0;
                        if (!edtDiscountInRs.getText().toString().equals("")) {
                            discount = Double.parseDouble(edtDiscountInRs.getText().toString());
                        }
                        if (discountPer > 0 || discount > 0) {
                            saveProduct();
                        } else {
                            UtilityMethod.showAlertBox(mContext, "Please Enter Discount either in % or Rs.");
                        }
                    }
                } else {
                    UtilityMethod.showAlertBox(mContext, AppGlobal.ApiCallFailMsg);
                }
        }
    }

    public void saveProduct() {
        // The anonymous subclass supplies handleResponse; the request is configured with
        // name-value pairs below and only started by execute at the end of this method.
        WebServiceCaller webServiceCaller = new WebServiceCaller(1, mContext, AppGlobal.ApiCallWaitMsg, true) {
            @Override
            public void handleResponse(String response) {
                Log.d("response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On "Success" the server message is shown with DashboardActivity as the next
                    // screen; any other status shows only the message, and a body that is not JSON
                    // or lacks these keys gives the generic error alert.
                    if (jsonObject.getString("status").equals("Success")) {
                        UtilityMethod.showAlertBoxwithIntentClearHistory(mContext, jsonObject.getString("message"), DashboardActivity.class);
                    } else {
                        UtilityMethod.showAlertBox(mContext, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    UtilityMethod.showAlertBox(mContext, AppGlobal.ApiErrorMsg);
                }
            }
        };

        // The credentials are read from the session and sent with every product save, along with
        // the user ID.
        webServiceCaller.addNameValuePair("userid", sessionManager.getValuesSession("UserID"));
        webServiceCaller.addNameValuePair("maincategoryid", mainCategoryID);
        webServiceCaller.addNameValuePair("categoryid", categoryID);
        webServiceCaller.addNameValuePair("subcategoryid", subCategoryID);
        webServiceCaller.addNameValuePair("price", edtAmount.getText().toString());
        // The product type spinner's ID is sent as "quantityid", while the typed quantity goes as
        // "quantitynumber".
        webServiceCaller.addNameValuePair("quantityid", productTypeID);
        webServiceCaller.addNameValuePair("quantitynumber", edtTotalQty.getText().toString());
        // discounttype: "2" = amount in Rs, "1" = percentage
        if (!edtDiscountInRs.getText().toString().equals("")) {
            // If both discount fields hold text, the rupee value wins; the watchers usually
            // prevent that by locking one field while the other has a value.
            webServiceCaller.addNameValuePair("discount", edtDiscountInRs.getText().toString());
            webServiceCaller.addNameValuePair("discounttype", "2");
        } else if (!edtDiscountInPer.getText().toString().equals("")) {
            webServiceCaller.addNameValuePair("discount", edtDiscountInPer.getText().toString());
            webServiceCaller.addNameValuePair("discounttype", "1");
        } else {
            webServiceCaller.addNameValuePair("discount", edtDiscountInPer.getText().toString());
            webServiceCaller.addNameValuePair("discounttype", "1");
        }

        // Offer price and cashback are sent as the text the watchers last wrote, so their format
        // differs between percentage ("##.##") and rupee (plain double) discounts.
        webServiceCaller.addNameValuePair("offerprice", edtOfferPrice.getText().toString());
        webServiceCaller.addNameValuePair("ecashback", edtEcashback.getText().toString());
        webServiceCaller.addNameValuePair("username", sessionManager.getValuesSession("Mobile"));
        webServiceCaller.addNameValuePair("password", sessionManager.getValuesSession(SessionManager.Key_Password));

        String url = AppGlobal.AddProduct;
        Log.d("url>>", url);
        // execute starts the request; the reply comes back through handleResponse above.
        webServiceCaller.execute(url);
    }

    /**
     * Fills the product type spinner with a placeholder plus each QuantityName, keeping spinner
     * position p mapped to list index p - 1.
     */
    public void setProductTypeList(final ArrayList<ProductTypePojo> productTypePojoArrayList) {
        ArrayAdapter dataAdapter = null;
        ArrayList<String> productTypeListItems = new ArrayList<String>();//create an empty arraylist to store the list of string items
        productTypeListItems.add("Select Product Type");

        for (int i = 0; i < productTypePojoArrayList.size(); i++) {
            productTypeListItems.add(productTypePojoArrayList.get(i).QuantityName);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, productTypeListItems);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        } else {
            dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, productTypeListItems);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_layout);
            // Only on Lollipop and later is the spinner's default background removed, leaving the
            // look to the custom item layouts.
            spinProductType.setBackground(null);

        }

        spinProductType.setAdapter(dataAdapter);
        spinProductType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String txt = parent.getItemAtPosition(position).toString();
                Log.d("txt>>", txt);
                if (!txt.equals("Select Product Type")) {
                    // The stored value is the entry's QuantityId, which onClick requires and
                    // saveProduct sends as "quantityid".
                    productTypeID = productTypePojoArrayList.get(position - 1).QuantityId;
                    Log.d("productTypeID", productTypeID);
                } else {
                    productTypeID = "";
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
