/*
 * Static holder shared across the app for user-facing message texts, server endpoint addresses,
 * and mutable session and form values that screens read and write directly. Each endpoint string
 * is built once, when the class is initialized, by appending a path to ApiUrl. Java runs these
 * static initializers in the order they appear, so the base must stay declared above every field
 * that uses it. No field is final, so any class can overwrite them, and reassigning ApiUrl or
 * ImageUrl later leaves the strings already built from them unchanged.
 */
package com.main.ecoinbox_online.webservice;

import android.app.Dialog;
import android.content.Context;

import com.main.ecoinbox_online.pojo.FacilitiesListPojo;
import com.main.ecoinbox_online.pojo.NotificationPojo;
import com.main.ecoinbox_online.pojo.ShopCategoryPojo;

import java.util.ArrayList;
import java.util.List;

public class AppGlobal {
    /**
     * Starts as null, so a caller must assign it before using it.
     */
    public static CustomDialog customDialog = null;
    public static String ApiErrorMsg = "Ops! Something Went Wrong, Please Try Again Later";
    public static String ApiLowAmountMsg = "Enter Amount should be between @Min and @Max";
    public static String ApiCallWaitMsg = "Please Wait...";
    public static String ApiCallFailMsg = "Either there was network issue or some error occurred in submitting request, please try again..";
    /**
     * Base address with a trailing slash, so paths below are appended without a leading slash;
     * "user/login", for example, follows the base directly.
     */
    public static String ApiUrl = "https://shop-backend.example/api/";
    public static String ImageUrl = "https://shop-backend.example/";
    /**
     * Evaluated once when AppGlobal is first loaded, so it holds a fixed String rather than a live
     * link to ApiUrl.
     */
    public static String UserCreate = ApiUrl + "user/create";

    public static String Login = ApiUrl + "user/login";

    public static String FundRequest = ApiUrl + "fundtransfer/fundrequest";

    public static String Otp_Verify = ApiUrl + "user/otp_verify";

    public static String ForgotPassword = ApiUrl + "user/forgetpassword";
    public static String NewPassword = ApiUrl + "user/newpassword";

    public static String GetOperator = ApiUrl + "recharge/getoperator";

    public static String Recharge = ApiUrl + "recharge/mobile";

    public static String TransactionStatementList = ApiUrl + "recharge/statement";

    public static String GetMainCategoryList = ApiUrl + "product/getmain_category";
    public static String GetCategoryList = ApiUrl + "product/getcategory";

    public static String GetSubCategoryList = ApiUrl + "product/getsub_category";

    public static String AddProduct = ApiUrl + "product/addproduct";

    public static String GetProductList = ApiUrl + "product/getproduct";

    public static String UpdateStockStatus = ApiUrl + "product/statuschange_product";

    public static String UpdateProduct = ApiUrl + "product/updateproduct";

    public static String DeleteProduct = ApiUrl + "product/deleteproduct";

    public static String TransferFundToFriend = ApiUrl + "fundtransfer/fundtofriend";

    public static String PayDiscountToMember = ApiUrl + "fundtransfer/givediscount";

    public static String UpdateBalance = ApiUrl + "user/wallet";

    public static String GetShopCategoty = ApiUrl + "user/getshop_category";

    public static String GetSateList = ApiUrl + "user/getstate";

    public static String GetDistrictList = ApiUrl + "user/getdistrict";

    public static String GetCityList = ApiUrl + "user/getcity";

    public static String GetProfile = ApiUrl + "user/getprofile";

    public static String ShopRegister = ApiUrl + "user/updateshop";

    public static String UpdateProfile = ApiUrl + "user/updateuser";

    public static String SearchDiscountList = ApiUrl + "product/searchdiscount";

    public static String DiscountList = ApiUrl + "product/getshopdiscount";

    public static String GetShopServices = ApiUrl + "user/getshop_service";
    public static String GetNameDetails = ApiUrl + "user/getname";
    public static String ResendOtp = ApiUrl + "user/verifyotpresend";

    public static String GetBankList = ApiUrl + "fundtransfer/getbank";
    public static String GetPaymentMode = ApiUrl + "fundtransfer/getpaymentmode";
    public static String GetFundStatusList = ApiUrl + "fundtransfer/getfundstatus";

    public static String GetMyTeam = ApiUrl + "user/getmyteam";
    public static String GetProductType = ApiUrl + "product/getquantitytype";

    public static String GetNotificationList = ApiUrl + "user/getnotification";

    public static String CheckBaneCustomer = ApiUrl + "moneyapp/checkcustomer";
    public static String BankList = ApiUrl + "moneyapp/getbank";
    public static String GetIFSC_Code = ApiUrl + "moneyapp/getifscdemo";
    public static String AddNewBeneficiary = ApiUrl + "moneyapp/addbane";
    public static String VerifyNewBeneficiary = ApiUrl + "moneyapp/otpverifybane";
    public static String AddNewCustomer = ApiUrl + "moneyapp/addcustomer";
    public static String ActiveBaneficiary = ApiUrl + "moneyapp/baneactive";
    public static String DeActiveBaneficiary = ApiUrl + "moneyapp/banedelete";
    public static String VeryfyActiveBaneficiary = ApiUrl + "moneyapp/baneactivebyotp";
    public static String VeryfyDeActiveBaneficiary = ApiUrl + "moneyapp/banedeleteotpvr";
    public static String MoneyTransfer = ApiUrl + "moneyapp/moneytrasfer";
    public static String MoneyTransferStatement = ApiUrl + "moneyapp/moneystatement";


    public static String RefundMoney = ApiUrl + "moneyapp/refundotpresend";
    public static String RefundMoneyOtpVerify = ApiUrl + "moneyapp/refundotpverify";


    public static String FieldEmpty = "Ops! Field can't be empty. Please fill all fields.";

    /**
     * Session and form values start as empty strings rather than null, so calls such as isEmpty()
     * or equals() on them do not throw before a screen has filled them in.
     */
    public static String MobileNumber = "";

    /**
     * Each list below is a single shared instance, so code that adds entries without clearing
     * first keeps entries from earlier uses.
     */
    public static ArrayList<ShopCategoryPojo> ShopCategoryList = new ArrayList<>();

    public static List<String> shopIdList = new ArrayList<>();

    public static List<String> serviceIdList = new ArrayList<>();

    public static String ShopName = "";
    public static String ShopOwnerName = "";
    public static String Email = "";
    public static String PanNumber = "";
    public static String Aadhar = "";
    public static String Address = "";
    public static String ShopCategoryID = "";
    public static String StateID = "";
    public static String CityID = "";
    public static String DistrictID = "";
    public static String FromWhere = "";
    public static String ShopCategoryName = "";

    /**
     * Copies whatever ImageUrl held at class load, so the two start identical but diverge if
     * either is reassigned.
     */
    public static String ServiceImageUrl = AppGlobal.ImageUrl;
    /**
     * Folder path appended to the image base, so adding a file name to this string gives a full
     * image address.
     */
    public static String ProductImageUrl = AppGlobal.ImageUrl + "upload/subcategoryimage/";
    public static ArrayList<FacilitiesListPojo> ServiceList = new ArrayList<>();
    public static String ShopService = "";

    public static ArrayList<FacilitiesListPojo> FacilitiesList = new ArrayList<>();

    public static String RecieptData = "";
    public static String ClassName = "";


    public static String City = "";
    public static String State = "";
    public static String Country = "";


    /**
     * Coordinates default to 0.0, which is also a valid coordinate pair, so a zero here cannot by
     * itself separate an unset location from a real one.
     */
    public static double firstLatitude = 0.0;
    public static double firstLongitude = 0.0;
    /**
     * Both start as null, and once set, this static field keeps the stored Context reachable until
     * it is reset.
     */
    public static Context mContext = null;
    public static Dialog dialog = null;

    public static String productTypeID = "";

    public static ArrayList<NotificationPojo> notificationList = new ArrayList<>();
    /**
     * Counter starting at 0. Nothing here ties it to notificationList, so its value matches the
     * list size only if the code updating them keeps it so.
     */
    public static long count = 0;


    //BANK VERIFACTION
    public static String BankID = "";
    public static String IfscCode = "";
    public static String AccHolderName = "";
    public static String AccNumber = "";


    /**
     * Identifiers for the current money-transfer flow, all empty until assigned, and values from
     * an earlier flow stay unless code resets them.
     */
    public static String CustomerId = "";
    public static String BaneID = "";
    public static String TransId = "";
    public static String ShowMoneyTransfer = "";


}
