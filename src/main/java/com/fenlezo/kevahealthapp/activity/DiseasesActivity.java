/*
 * Shows a searchable one-column list of subcategories for the category id passed in the launching
 * intent, and opens one of three detail screens when an item is picked. onCreate reads the intent
 * extras and a saved language flag, then sends one "subcategory" request whose reply comes back
 * through WResponse under that method name. WResponse parses the reply's "Data" array into
 * SubCategoryData objects, installs a new adapter on them and attaches a text watcher that filters
 * it. The adapter calls back into onMenuItemClick with the chosen object, whose isnotsubcategory
 * value picks the target activity.
 */
package com.fenlezo.kevahealthapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.fenlezo.kevahealthapp.AppActivityClass;
import com.fenlezo.kevahealthapp.R;
import com.fenlezo.kevahealthapp.adapter.DiseaseAdapter;
import com.fenlezo.kevahealthapp.custom.ServerResponse;
import com.fenlezo.kevahealthapp.interfaces.MenuItemClickListener;
import com.fenlezo.kevahealthapp.model.PrefrencesShared;
import com.fenlezo.kevahealthapp.model.SubCategoryData;
import com.fenlezo.kevahealthapp.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiseasesActivity extends AppActivityClass implements MenuItemClickListener {
    RecyclerView rvDisease;
    DiseaseAdapter adapter;
    /**
     * Raw list that WResponse replaces with the parsed SubCategoryData list; the adapter made in
     * onCreate holds the first, empty list and is never attached to the RecyclerView.
     */
    ArrayList list;
    /**
     * Category id read from the intent extra "categotyId" and sent as the "categoryid" request
     * parameter.
     */
    String categotyId = "";
    private EditText searchView;
    PrefrencesShared shared;
    private ImageView imvClrSearch;
    private RelativeLayout rlSerch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diseases);
        shared=new PrefrencesShared(this);
        rvDisease = findViewById(R.id.rvDisease);
        rlSerch = findViewById(R.id.rlSerch);
        rvDisease.setHasFixedSize(true);
        // A GridLayoutManager with a span count of 1 lays the items out as a single vertical
        // column.
        rvDisease.setLayoutManager(new GridLayoutManager(this, 1));
        imvClrSearch=findViewById(R.id.imvClrSearch);
        searchView=findViewById(R.id.searchView);
        // The activity handles clicks for both the search box and the clear icon; see onClick.
        searchView.setOnClickListener(this);
        imvClrSearch.setOnClickListener(this);
        list = new ArrayList();
        adapter = new DiseaseAdapter(this, list);
        categotyId = getIntent().getStringExtra("categotyId");
        // Only an "isCategoty" value of "0", compared ignoring case, keeps the search bar; any
        // other value hides it.
        if(!getIntent().getStringExtra("isCategoty").equalsIgnoreCase("0")){
            rlSerch.setVisibility(View.GONE);
        }
        // The stored "isHindi" preference picks which request variant is sent; both send the same
        // "categoryid" parameter.
        if(shared.getPrefrenceBoolean("isHindi")){
            loadSubcategoriesHindi();
        }else{
            loadSubcategories();
        }

    }

    private void loadSubcategories() {
        prg.show();
        HashMap<String, String> para = new HashMap<>();
        para.put("categoryid", categotyId);
        // The reply arrives later in WResponse or ErrorResponse tagged "subcategory", and the
        // progress dialog shown here is dismissed there.
        Webrequest("subcategory", para, new ServerResponse(dthis));
    }
    private void loadSubcategoriesHindi() {
        prg.show();
        HashMap<String, String> para = new HashMap<>();
        para.put("categoryid", categotyId);
        // Same request as loadSubcategories, with an extra true argument whose handling lies in
        // Webrequest.
        Webrequest("subcategory", para, new ServerResponse(dthis), true);
    }
    @Override
    public void WResponse(String resp, String method) {
        if (method.equals("subcategory")) {
            try {
                list = new ArrayList();
                prg.dismiss();
                // A reply that is not valid JSON, or that lacks a "Data" array, throws and lands
                // in the catch, which shows the raw reply text.
                JSONObject job = new JSONObject(resp);
                // Only the exact string "Success" in "msg" counts; anything else, including a
                // missing key, for which optString returns "", shows the "No Data" dialog.
                if (job.optString("msg").equals("Success")) {


                    JSONArray jsonArr = job.getJSONArray("Data");
                    // The anonymous TypeToken subclass keeps the generic type
                    // ArrayList<SubCategoryData>, so Gson builds SubCategoryData objects rather
                    // than generic maps.
                    Type type = new TypeToken<ArrayList<SubCategoryData>>() {
                    }.getType();
                    list = new Gson().fromJson(jsonArr.toString(), type);
                    if (list.size() < 1) {
                        Util.showDialog(dthis, "No Data", "");
                        adapter.notifyDataSetChanged();
                    } else {
                        // A fresh adapter is built because the list field was just reassigned,
                        // while the earlier adapter still refers to the list it was created with.
                        adapter = new DiseaseAdapter(this, list);
                        rvDisease.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // The watcher reads the adapter field on every keystroke, so filtering
                        // always runs against the adapter installed just above.
                        searchView.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                                // The clear icon is visible only while the box holds text.
                                if(searchView.getText().length()>0){
                                    imvClrSearch.setVisibility(View.VISIBLE);
                                }else{
                                    imvClrSearch.setVisibility(View.GONE);
                                }
                                adapter.filter(searchView.getText().toString());
                            }

                            @Override
                            public void beforeTextChanged(CharSequence arg0, int arg1,
                                                          int arg2, int arg3) {
                            }

                            @Override
                            public void afterTextChanged(Editable arg0) {
                            }
                        });
                    }
                } else {
                    Util.showDialog(dthis, "No Data", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
                displayDialog(dthis, resp, "Error");
            }
        }
    }

    @Override
    public void ErrorResponse(VolleyError error, String method) {
        // Only dismisses the progress dialog and logs the error; no dialog is shown.
        prg.dismiss();
        error.printStackTrace();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imvClrSearch:
                // Once the watcher is attached, clearing the text also fires onTextChanged, which
                // calls filter with an empty string.
                searchView.setText("");
                imvClrSearch.setVisibility(View.GONE);
                break;
            case R.id.searchView:
                // Lets the search box take focus and the keyboard when it is tapped.
                searchView.setFocusable(true);
                searchView.setFocusableInTouchMode(true);
                break;
        }

    }

    @Override
    public void onMenuItemClick(int pos, String type, int id) {
    }

    @Override
    public void onMenuItemClick(int pos, String type, Object object) {
        // The adapter must pass a SubCategoryData here; any other type throws ClassCastException.
        SubCategoryData data = (SubCategoryData) object;
        // isnotsubcategory 1 opens OtherDetailActivity, 2 opens VideoActivity and any other value
        // opens DetailActivity; each receives the item under the "ItemDetail" extra.
        if(data.getIsnotsubcategory()==1) {
            startActivity(new Intent(dthis, OtherDetailActivity.class).putExtra("ItemDetail", data));
        }else if(data.getIsnotsubcategory()==2) {
            startActivity(new Intent(dthis, VideoActivity.class).putExtra("ItemDetail", data));
        }else{
            startActivity(new Intent(dthis, DetailActivity.class).putExtra("ItemDetail", data));
        }
    }

    @Override
    public void onMenuItemClick(int pos, String type) {

    }
}
