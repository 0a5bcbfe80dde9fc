/*
 * Process-wide store for the logged-in employee and the current customer, kept in two private
 * SharedPreferences files, one for the User fields and one for the Cust fields. userLogin and
 * custData write a record. isLoggedIn and hasCustomer test for one by whether its name key is
 * present, and getUser and getCustomer rebuild the object from stored values. CutomerClear empties
 * the customer file and opens DialerActivity; logout empties both files and opens LoginActivity.
 * All access goes through the single instance from getInstance.
 */
package com.seltarel.crmpro.config;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.seltarel.crmpro.DialerActivity;
import com.seltarel.crmpro.LoginActivity;

public class SharedPrefManager {

    /**
     * Preference file for the employee record; SHARED_PREF_NAME1 holds the customer record, so the
     * two can be cleared separately.
     */
    private static final String SHARED_PREF_NAME = "volleyregisterlogin";
    private static final String SHARED_PREF_NAME1 = "vollycustomerdata";
    private static final String KEY_USERNAME = "keyusername";
    private static final String KEY_EMAIL = "keyemail";
    private static final String KEY_GENDER = "keygender";
    private static final String KEY_ADSTATUS = "adStatus";
    private static final String KEY_ID = "keyid";

    private static final String KEY_CUSID = "keycusid";
    private static final String KEY_CUSTNAME = "keycusname";
    private static final String KEY_CUSMOBILE = "keycusmob";
    private static final String KEY_CUSMOBALT = "keycusmobalt";
    private static final String KEY_CUSTADD = "keycusadd";
    /**
     * Changing any key string here leaves values already saved under the old key unread.
     */
    private static final String KEY_CUSTPIN = "keycusemail";
    private static final String KEY_CUSTGEN = "keycusgender";
    private static final String KEY_CUSTSTATUS = "keycusstatus";
    private static final String KEY_ALLOTTER = "keycusallot";


    /**
     * Set only by the first getInstance call; later calls with another Context reuse this one for
     * every preference read, write and startActivity.
     */
    private static Context ctx;
    private static SharedPrefManager mInstance;

    private SharedPrefManager(Context context) {
        ctx = context;
    }

    /**
     * synchronized so two threads calling at once cannot create two instances.
     */
    public static synchronized SharedPrefManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPrefManager(context);
        }
        return mInstance;
    }

    //method to let the user login
    //this method will store the user data in shared preferences
    public void userLogin(User user) {
        // apply writes to disk in the background, but reads through the same SharedPreferences see
        // the new values at once, so isLoggedIn right after this already reflects the stored name.
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_ID, user.getEmpid());
        editor.putString(KEY_USERNAME, user.getName());
        editor.putString(KEY_EMAIL, user.getEmail());
        editor.putString(KEY_GENDER, user.getGender());
        editor.putString(KEY_ADSTATUS, user.getAdStatus());
        editor.apply();
    }

    //this method will checker whether user is already logged in or not
    public boolean isLoggedIn() {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Only the username key decides login state; a User saved with a null name counts as
        // logged out, because putString with null removes the key.
        return sharedPreferences.getString(KEY_USERNAME, null) != null;
    }

    //this method will give the logged in user
    public User getUser() {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Absent keys come back as null, passed positionally to User in the order id, name, email,
        // gender, ad status.
        return new User(
                sharedPreferences.getString(KEY_ID, null),
                sharedPreferences.getString(KEY_USERNAME, null),
                sharedPreferences.getString(KEY_EMAIL, null),
                sharedPreferences.getString(KEY_GENDER, null),
                sharedPreferences.getString(KEY_ADSTATUS, null)
        );
    }

    //this method will store the customer data in shared preferences
    public void custData(Cust cust) {
        SharedPreferences sharedPref2 = ctx.getSharedPreferences(SHARED_PREF_NAME1, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sharedPref2.edit();
        // id and status are stored as ints and the rest as strings, where a null string removes
        // that key.
        editor2.putInt(KEY_CUSID, cust.getId());
        editor2.putString(KEY_CUSTNAME, cust.getCustName());
        editor2.putString(KEY_CUSMOBILE, cust.getCustMob());
        editor2.putString(KEY_CUSMOBALT, cust.getCustMobAlt());
        editor2.putString(KEY_CUSTADD, cust.getCustAdd());
        editor2.putString(KEY_CUSTPIN, cust.getCustPin());
        editor2.putString(KEY_CUSTGEN, cust.getCustGen());
        editor2.putString(KEY_ALLOTTER, cust.getAllotment());
        editor2.putInt(KEY_CUSTSTATUS, cust.getCustStatus());
        editor2.apply();
    }

    //this method will checker whether customer
    //data is available in shared preferences or not
    public boolean hasCustomer(){
        SharedPreferences sharedPref2 = ctx.getSharedPreferences(SHARED_PREF_NAME1, Context.MODE_PRIVATE);
        return sharedPref2.getString(KEY_CUSTNAME, null) != null;
    }

    //this method will give the stored customer
    public Cust getCustomer() {
        SharedPreferences sharedPref2 = ctx.getSharedPreferences(SHARED_PREF_NAME1, Context.MODE_PRIVATE);
        // Missing values read back as -1 for the id, 0 for the status and null for each string, so
        // a Cust is returned even when nothing was saved; hasCustomer tells the two cases apart.
        return new Cust(
                sharedPref2.getInt(KEY_CUSID, -1),
                sharedPref2.getString(KEY_CUSTNAME, null),
                sharedPref2.getString(KEY_CUSMOBILE, null),
                sharedPref2.getString(KEY_CUSMOBALT, null),
                sharedPref2.getString(KEY_CUSTADD, null),
                sharedPref2.getString(KEY_CUSTPIN, null),
                sharedPref2.getString(KEY_CUSTGEN, null),
                sharedPref2.getString(KEY_ALLOTTER, null),
                sharedPref2.getInt(KEY_CUSTSTATUS, 0)
        );
    }

    public void CutomerClear() {
        SharedPreferences sharedPref2 = ctx.getSharedPreferences(SHARED_PREF_NAME1, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sharedPref2.edit();
        editor2.clear();
        editor2.apply();

        // After clearing, the dialer screen is opened so work continues with no stored customer.
        ctx.startActivity(new Intent(ctx, DialerActivity.class));
    }

    //this method will logout the user
    public void logout() {
        // Both files are cleared, so a customer left in progress does not carry over to the next
        // login.
        SharedPreferences sharedPref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.clear();
        editor.apply();

        SharedPreferences sharedPref2 = ctx.getSharedPreferences(SHARED_PREF_NAME1, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sharedPref2.edit();
        editor2.clear();
        editor2.apply();
        // LoginActivity is started from the stored context, and the calling activity is left as it
        // was.
        ctx.startActivity(new Intent(ctx, LoginActivity.class));
    }

}
