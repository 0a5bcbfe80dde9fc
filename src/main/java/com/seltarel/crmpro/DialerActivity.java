/*
 * Runs one call round for one customer. onCreate either reshows the customer SharedPrefManager
 * already holds or posts the employee id to URL_FETCH, then stores and shows the customer in the
 * reply. Both paths end in showCustomer, which sets the cust field the buttons act on. The call
 * buttons dial the first or second number. The save button posts the typed outcome with the
 * customer's id to URL_UPDATECUST, then clears the stored customer and closes the screen.
 */
package com.seltarel.crmpro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seltarel.crmpro.config.Api;
import com.seltarel.crmpro.config.Cust;
import com.seltarel.crmpro.config.SharedPrefManager;
import com.seltarel.crmpro.config.URLs;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the current customer, or fetches the next one allotted to the logged-in employee, calls
 * either of its numbers and saves the call's outcome as the customer's status.
 */
public class DialerActivity extends AppCompatActivity implements View.OnClickListener {

    TextView txtCust;
    EditText editStatus;
    /**
     * Null until showCustomer runs, and onClick ignores every button while it is null, for example
     * before the fetch reply arrives or after it failed.
     */
    private Cust cust;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialer);

        txtCust = findViewById(R.id.txt_cust);
        editStatus = findViewById(R.id.edit_status);
        findViewById(R.id.btn_call).setOnClickListener(this);
        findViewById(R.id.btn_call_alt).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);

        final SharedPrefManager prefs = SharedPrefManager.getInstance(this);
        // A customer that is still stored is shown again with no network call; the code here
        // clears it only after a successful save.
        if (prefs.hasCustomer()) {
            showCustomer(prefs.getCustomer());
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("eid", prefs.getUser().getEmpid());
        Api.post(this, URLs.URL_FETCH, params, new Api.Reply() {
            @Override
            public void onSuccess(JSONObject obj) throws JSONException {
                JSONObject c = obj.getJSONObject("customer");
                // A missing field, or an id or status that can't be read as an int, throws
                // JSONException. Api.post turns that into a Toast, so nothing is stored or shown.
                Cust next = new Cust(c.getInt("id"), c.getString("cust_name"), c.getString("cust_mob1"),
                        c.getString("cust_mob2"), c.getString("cust_add"), c.getString("cust_pincode"),
                        c.getString("cust_gender"), c.getString("allotted_to"), c.getInt("status"));
                // Stored before it is shown, so the same customer is reshown if the screen is
                // created again before a save.
                prefs.custData(next);
                showCustomer(next);
            }
        });
    }

    private void showCustomer(Cust c) {
        cust = c;
        txtCust.setText(c.getCustName() + "\nMobile: " + c.getCustMob() + "\nAlternate: " + c.getCustMobAlt()
                + "\nAddress: " + c.getCustAdd() + "\nPincode: " + c.getCustPin() + "\nGender: " + c.getCustGen());
    }

    @Override
    public void onClick(View v) {
        if (cust == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_call:
                // ACTION_CALL places the call at once instead of opening the dialer, and it needs
                // the CALL_PHONE permission; a mobile of 9000000001 gives the URI tel:9000000001.
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + cust.getCustMob())));
                break;

            case R.id.btn_call_alt:
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + cust.getCustMobAlt())));
                break;

            case R.id.btn_save:
                // Trimmed, so an outcome made only of spaces counts as empty and is rejected.
                String status = editStatus.getText().toString().trim();
                if (TextUtils.isEmpty(status)) {
                    editStatus.setError("Please enter the call's outcome");
                    editStatus.requestFocus();
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("id", String.valueOf(cust.getId()));
                params.put("status", status);
                Api.post(this, URLs.URL_UPDATECUST, params, new Api.Reply() {
                    @Override
                    public void onSuccess(JSONObject obj) {
                        // Only a successful reply clears the stored customer and closes the
                        // screen; after an error Toast both are skipped and the customer stays for
                        // another try.
                        SharedPrefManager.getInstance(DialerActivity.this).CutomerClear();
                        finish();
                    }
                });
                break;

            default:
                break;
        }
    }
}
