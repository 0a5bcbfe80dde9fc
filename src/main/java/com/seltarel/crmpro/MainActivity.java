/*
 * Home screen that starts the Mobile Ads SDK, loads a banner and, when SharedPrefManager reports a
 * stored login, fills the employee's id, name, email and gender from the stored User. Without a
 * stored login it opens LoginActivity and finishes. Every card click goes through the single
 * onClick. The task card opens DialerActivity, the logout card clears stored data through
 * SharedPrefManager, and the rest open the web activity with a "page" extra plus the employee id
 * read back from the id text view. The banner's pause, resume and destroy follow the activity
 * lifecycle.
 */
package com.seltarel.crmpro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.seltarel.crmpro.config.SharedPrefManager;
import com.seltarel.crmpro.config.User;
import com.seltarel.crmpro.web.web;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    String prevStart = "prevStart";
    String TAG = null;
    /**
     * Filled in onCreate; id also supplies the employee id sent with each web page request.
     */
    TextView userName, emp_name, userEmail, gender, id, token_txt;
    String token;
    private CardView profilecard, taskcard, funcard, earncard, logoutcard, teamcard, helping, history;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Initialization runs asynchronously, and the empty callback means nothing waits for it
        // before the ad request below is issued.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        mAdView = findViewById(R.id.adView);
        // A default request with no extras set on the builder.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        profilecard = findViewById(R.id.profilecard);
        taskcard = findViewById(R.id.taskcard);
        history = findViewById(R.id.history);
        teamcard = findViewById(R.id.teamcard);
        funcard = findViewById(R.id.funcard);
        earncard = findViewById(R.id.earncard);
        helping = findViewById(R.id.helping);
        logoutcard = findViewById(R.id.logoutcard);

        // All eight cards share this activity as listener, so onClick tells them apart by view id.
        profilecard.setOnClickListener(this);
        taskcard.setOnClickListener(this);
        history.setOnClickListener(this);
        teamcard.setOnClickListener(this);
        funcard.setOnClickListener(this);
        earncard.setOnClickListener(this);
        helping.setOnClickListener(this);
        logoutcard.setOnClickListener(this);

        userName = findViewById(R.id.textViewUsername);

        // The returned preferences are not kept; login state is read through SharedPrefManager
        // instead.
        getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);

        // A stored username is what counts as logged in, and the id, name, email and gender views
        // are only looked up on this branch.
        if (SharedPrefManager.getInstance(this).isLoggedIn()) {
            id = findViewById(R.id.textViewId);
            emp_name = findViewById(R.id.txt_emp_name);
            userEmail = findViewById(R.id.textViewEmail);
            gender = findViewById(R.id.textViewGender);
            // Fields come straight from preferences and are null for any key never written; a null
            // employee id passes through String.valueOf and shows as the text "null".
            User user = SharedPrefManager.getInstance(this).getUser();

            //Setting the values to textviews
            id.setText(String.valueOf(user.getEmpid()));
            emp_name.setText(user.getName());
            userEmail.setText(user.getEmail());
            gender.setText(user.getGender());

        } else {
            // With no stored login, control passes to LoginActivity, and finish removes this
            // screen so Back does not return to it.
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
            finish();
        }


    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The employee id is whatever onCreate wrote into the id view from the stored User.
        String key = id.getText().toString();
        // A fresh Bundle per click carries the "page" and "eid" extras to the web activity.
        Bundle b = new Bundle();

        switch (v.getId()) {
            case R.id.taskcard:
                // The task card opens DialerActivity with no extras.
                startActivity(new Intent(this, DialerActivity.class));
                break;

            case R.id.profilecard:
                intent = new Intent(this, web.class);
                b.putString("page", "profile");
                b.putString("eid", key);
                intent.putExtras(b);
                startActivity(intent);
                break;

            case R.id.history:
                intent = new Intent(this, web.class);
                b.putString("page", "performance");
                b.putString("eid", key);
                intent.putExtras(b);
                startActivity(intent);
                break;

            case R.id.teamcard:
                intent = new Intent(this, web.class);
                b.putString("page", "team");
                b.putString("eid", key);
                intent.putExtras(b);
                startActivity(intent);
                break;

            case R.id.funcard:
                intent = new Intent(this, web.class);
                b.putString("page", "fun");
                b.putString("eid", key);
                intent.putExtras(b);
                startActivity(intent);
                break;

            case R.id.earncard:
                intent = new Intent(this, web.class);
                b.putString("page", "earn");
                b.putString("eid", key);
                intent.putExtras(b);
                startActivity(intent);
                break;

            case R.id.helping:
                intent = new Intent(this, web.class);
                b.putString("page", "help");
                // Help is the one web page sent with an empty employee id instead of the stored
                // one.
                b.putString("eid", "");
                intent.putExtras(b);
                startActivity(intent);
                break;

            case R.id.logoutcard:
                // logout clears both preference files and starts LoginActivity itself through the
                // stored context; this activity is not finished here.
                SharedPrefManager.getInstance(getApplicationContext()).logout();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes this screen directly instead of using the default behaviour.
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    public void onPause() {
        // do not release...just pause the ad

        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume(){
        // do not initialize the ad. just resume
        super.onResume();

        if (mAdView != null) {
            mAdView.resume();
        }

    }

    @Override
    public void onDestroy() {
        // finally release the resources of the ad
        // and than call the destroy methods of parent
        if (mAdView != null) {
            mAdView.destroy();
        }
        finish();
        super.onDestroy();
    }

}
