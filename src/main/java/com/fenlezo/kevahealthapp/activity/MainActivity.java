/*
 * Home screen shown after login. onCreate sets up the navigation drawer, shows the stored name and
 * mobile number, registers click listeners and then starts the first of two chained requests.
 * sliders() asks for "slider", and WResponse turns that reply into full banner image URLs for
 * rvSlider. Every outcome of that call, including ErrorResponse, then triggers categories(), whose
 * reply Gson turns into CategoryData items shown in rvDisease. The inherited prg dialog is shown
 * before each request and dismissed when its reply arrives, and each click handled here starts
 * another screen and then closes the drawer.
 */
package com.fenlezo.kevahealthapp.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenlezo.kevahealthapp.AppActivityClass;
import com.fenlezo.kevahealthapp.AppController;
import com.fenlezo.kevahealthapp.R;
import com.fenlezo.kevahealthapp.adapter.MenuAdapter;
import com.fenlezo.kevahealthapp.adapter.SliderAdapter;
import com.fenlezo.kevahealthapp.custom.ServerResponse;
import com.fenlezo.kevahealthapp.interfaces.MenuItemClickListener;
import com.fenlezo.kevahealthapp.model.CategoryData;
import com.fenlezo.kevahealthapp.model.PrefrencesShared;
import com.fenlezo.kevahealthapp.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as click listener for its own views, as the drawer's item listener and as
 * MenuItemClickListener; the Object variant of onMenuItemClick expects a CategoryData.
 */
@SuppressWarnings("all")
public class MainActivity extends AppActivityClass
        implements NavigationView.OnNavigationItemSelectedListener,MenuItemClickListener {
    RecyclerView rvSlider,rvDisease;
    RelativeLayout rlDesease;
    Context context;
    /**
     * Full image URLs built from the slider reply; null until that reply succeeds.
     */
    String[] sliderImage;
    /**
     * Replaced by the Gson result of the category reply; starts as an empty list so it is not null
     * before then.
     */
    ArrayList list;
    private TextView tvName,tvMobile;
    TextView tv1,tv2,tv3,tv03,tv4,tv5,tv6,tv7,tv8,tv05;
    ImageView ivFb,ivGplus,ivTwitter,ivYoutube;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Kept for intents and dialogs created inside anonymous listeners, where this would refer
        // to the listener object.
        context=MainActivity.this;
        rlDesease=findViewById(R.id.rlDesease);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // The toggle ties the drawer to the toolbar's menu icon; syncState makes the icon match
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
        tvName=findViewById(R.id.tvName);
        tvMobile=findViewById(R.id.tvMobile);
        // reg is inherited from the base class; the header shows its name and mobile number.
        tvName.setText(reg.getName());
        tvMobile.setText(reg.getMobileno());

        list=new ArrayList();
        rvSlider=findViewById(R.id.rvSlider);
        rvDisease=findViewById(R.id.rvDisease);
        // Tells RecyclerView that adapter changes will not change its own size, so it can skip a
        // full relayout on updates.
        rvSlider.setHasFixedSize(true);
        rvDisease.setHasFixedSize(true);

        ivFb=findViewById(R.id.ivFb);
        ivGplus=findViewById(R.id.ivGplus);
        ivTwitter=findViewById(R.id.ivTwitter);
        ivYoutube=findViewById(R.id.ivYoutube);
        // The activity itself is the listener; onClick routes by view id.
        ivFb.setOnClickListener(this);
        ivGplus.setOnClickListener(this);
        ivTwitter.setOnClickListener(this);
        ivYoutube.setOnClickListener(this);
        tv1=findViewById(R.id.tv1);
        tv2=findViewById(R.id.tv2);
        tv3=findViewById(R.id.tv3);
        tv03=findViewById(R.id.tv03);
        tv4=findViewById(R.id.tv4);
        tv5=findViewById(R.id.tv5);
        tv6=findViewById(R.id.tv6);
        tv7=findViewById(R.id.tv7);
        tv8=findViewById(R.id.tv8);
        tv05=findViewById(R.id.tv05);
        // tv1, tv3, tv03 and tv05 have no case in onClick, so tapping them only closes the drawer.
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv03.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);
        tv6.setOnClickListener(this);
        tv7.setOnClickListener(this);
        tv8.setOnClickListener(this);
        tv05.setOnClickListener(this);
        // Starts the request chain; categories() is called from the slider reply handlers, not
        // from here.
        sliders();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so details changed while another screen was in front appear on
        // return.
        reg = AppController.getReg(this);
        tvName.setText(reg.getName());
        tvMobile.setText(reg.getMobileno());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        tvName.setText(reg.getName());
        tvMobile.setText(reg.getMobileno());
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Taps on this layout open DiseasesActivity through onClick.
        rlDesease.setOnClickListener(this);
    }

    private void sliders() {
        // Empty parameter map; the tag "slider" is what WResponse and ErrorResponse compare
        // against to route the reply.
        prg.show();
        Webrequest("slider",new HashMap<String, String>(),new ServerResponse(context));
    }
    private void categories() {
        // Shows the progress dialog again, since the slider handler dismissed it before chaining
        // here.
        prg.show();
        Webrequest("category",new HashMap<String, String>(),new ServerResponse(context));
    }


        @Override
        public void onBackPressed() {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            // Back first closes an open drawer; only a back press with the drawer closed leaves
            // the screen.
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                super.onBackPressed();
            }
        }

        @SuppressWarnings("StatementWithEmptyBody")
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            int id = item.getItemId();

            // Dashboard starts nothing because this screen is the dashboard; only the drawer
            // closes below.
            if (id == R.id.nav_dashboard) {
            }
            else if (id == R.id.nav_my_profile) {
                startActivity(new Intent(context,Profile.class));
            }
            else if (id == R.id.nav_keva_guide) {
                startActivity(new Intent(context,DiseasesActivity.class).putExtra("categotyId","").putExtra("isCategoty","0"));
            } else if (id == R.id.nav_rate_us) {
                rateUs();
            } else if (id == R.id.nav_events) {
                startActivity(new Intent(context,ComingSoon.class).putExtra("title","Events"));
            } else if (id == R.id.nav_feedback) {
                startActivity(new Intent(context,FeedbackActivity.class));
            } else if (id == R.id.nav_contact_us) {
                startActivity(new Intent(context,ActivityContactUs.class));
            }  else if (id == R.id.nav_logout) {
                logOut();
            }
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
            // Returning true marks the item as handled and shows it as selected.
            return true;
        }

        public void logOut() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle("Logout!");
            builder.setMessage("Are you sure?");
            // Back presses and outside taps do not dismiss the dialog, so the user must choose Yes
            // or No.
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A zero delay still posts the work to the main thread queue, so it runs after
                    // this click callback has returned.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            PrefrencesShared ss = new PrefrencesShared(context);
                            // Resets the login and language flags and the REG string, then clears
                            // the store and the cached registration, before opening
                            // DisclaimerActivity.
                            ss.setPrefrenceBoolean("isLogin", false);
                            ss.setPrefrenceBoolean("isHindi", false);
                            ss.setPrefrenceString("REG", "");
                            ss.clear();
                            AppController.setClearReg(context);
                            Intent i = new Intent(context,
                                    DisclaimerActivity.class);
                            startActivity(i);
                            // Finishing removes the home screen so Back cannot return to it after
                            // logout.
                            finish();

                        }
                    }, 0);
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            final AlertDialog alert = builder.create();
            alert.show();
            // Dialog buttons exist only once the dialog is shown, so the colours are applied after
            // show(): No in red, Yes in green.
            alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
            alert.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(Color.parseColor("#008000"));
        }

        private void rateUs() {
            // The market scheme opens the store listing for this app's own package name.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "Unable to find app", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivDietPlan:
                    startActivity(new Intent(context,ComingSoon.class));
                    break;
                    case R.id.rlDesease:
                        startActivity(new Intent(context,DiseasesActivity.class).putExtra("categotyId","").putExtra("isCategoty","0"));
                    break;
                case R.id.tv2:
                    startActivity(new Intent(context,Profile.class));
                    break;

                case R.id.ivHealthCalculator:
                    startActivity(new Intent(context,ComingSoon.class));
                    break;
                case R.id.tv4:
                    rateUs();
                    break;
                case R.id.tv5:
                    startActivity(new Intent(context,ComingSoon.class).putExtra("title","Events"));
                    break;
                case R.id.ivHomeRemedies:
                    startActivity(new Intent(context,ComingSoon.class));
                    break;
                case R.id.tv6:
                    startActivity(new Intent(context,FeedbackActivity.class));
                    break;
                case R.id.tv7:
                    startActivity(new Intent(context,ActivityContactUs.class));
                    break;

                case  R.id.tv8:
                    logOut();
                    break;
                case  R.id.ivFb:
                    startActivity(new Intent(context,WebActivity.class).putExtra("title","Facebook").putExtra("link",getString(R.string.fb_link)));
                    break;
                case  R.id.ivGplus:
                    startActivity(new Intent(context,WebActivity.class).putExtra("title","Instagram").putExtra("link",getString(R.string.gplus_link)));
                    break;
                case  R.id.ivTwitter:
                    startActivity(new Intent(context,WebActivity.class).putExtra("title","Twitter").putExtra("link",getString(R.string.tw_link)));
                    break;
                case  R.id.ivYoutube:
                    startActivity(new Intent(context,WebActivity.class).putExtra("title","YouTube").putExtra("link",getString(R.string.yt_link)));
                    break;

            }
            // Runs after every click, so the start drawer is closed whichever view was tapped.
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
        }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void WResponse(String result, String method) {
        // The two checks match the tag passed to Webrequest, so each reply is parsed by its own
        // block.
        if (method.equals("slider")) {
            try {
                // Dismissed before parsing so the dialog goes away even when parsing throws.
                prg.dismiss();
                JSONObject jObj = new JSONObject(result);
                // optString gives an empty string when msg is missing, so a missing msg counts as
                // failure, not as an exception.
                if (jObj.optString("msg").equals("Success")) {
                    JSONArray jArray = jObj.getJSONArray("Data");
                    sliderImage=new String[jArray.length()];
                    for (int i=0;i<jArray.length();i++){
                        JSONObject jObj1 = jArray.getJSONObject(i);
                        // The base URL string resource and the relative path are joined with no
                        // separator added; a base of "B/" and a slider value of "a.jpg" give
                        // "B/a.jpg".
                        sliderImage[i]=getString(R.string.URL)+jObj1.getString("slider");
                    }
                    SliderAdapter menuAdapter=new SliderAdapter(this,sliderImage);
                    rvSlider.setAdapter(menuAdapter);
                    menuAdapter.notifyDataSetChanged();
                    // categories() runs from every branch, including the catch, so the category
                    // grid still loads when the slider data fails.
                    categories();
                } else {categories();}
            } catch (Exception e) {
                e.printStackTrace();
                // The raw reply text is shown as the error dialog's message.
                displayDialog(context, result, "Error");
                categories();
            }
        }
        if (method.equals("category")) {
            try {
                prg.dismiss();
                JSONObject jObj = new JSONObject(result);
                if (jObj.optString("msg").equals("Success")) {
                    JSONArray jArray = jObj.getJSONArray("Data");
                    // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                    // CategoryData objects rather than generic maps.
                    Type listType = new TypeToken<ArrayList<CategoryData>>() {
                    }.getType();
                    list = new Gson().fromJson(jArray.toString(), listType);
                    // An empty Data array shows No Data and leaves any adapter already on
                    // rvDisease in place.
                    if (list.size() < 1)
                        Util.showDialog(context, "No Data", "");
                    else {
                        MenuAdapter diseaseAdapter=new MenuAdapter(this,list);
                        rvDisease.setAdapter(diseaseAdapter);
                        diseaseAdapter.notifyDataSetChanged();
                    }
                } else {
                    Util.showDialog(context, "No Data", "");
                }

            } catch (Exception e) {
                e.printStackTrace();
                displayDialog(context, result, "Error");
            }
        }
    }

        @Override
        public void ErrorResponse(VolleyError error, String method) {prg.dismiss();
            error.printStackTrace();
            if (method.equalsIgnoreCase("slider")){
                categories();
            }
        }

    @Override
    public void onMenuItemClick(int pos, String name) {

    }

    @Override
    public void onMenuItemClick(int pos, String name, Object obj) {
        // Position 2 opens HealthCalculator. Any other position opens DiseasesActivity with the
        // position itself as categotyId text (position 4 gives "4") and getIsnotcategory converted
        // to text as isCategoty.
        CategoryData ld=(CategoryData)obj;
        if (pos==2)
            startActivity(new Intent(context, HealthCalculator.class).putExtra("title",name));
        else
        startActivity(new Intent(context, DiseasesActivity.class).putExtra("categotyId",pos+"").putExtra("isCategoty",ld.getIsnotcategory()+"").putExtra("title",name));
    }
    @Override
    public void onMenuItemClick(int pos, String name, int c) {

    }
}
