/*
 * Shows one subcategory in detail. The three titled HTML sections come from the SubCategoryData
 * passed in the intent, and two lists are fetched from the server. onCreate fills the static parts
 * and then sends the "SupplementAdviceSheet" and "faq" requests one after the other. WResponse
 * sorts each reply by its method name into its own RecyclerView, or shows that list's empty-text
 * view. Tapping a list item opens a PDF URL in an external viewer.
 */
package com.fenlezo.kevahealthapp.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenlezo.kevahealthapp.AppActivityClass;
import com.fenlezo.kevahealthapp.R;
import com.fenlezo.kevahealthapp.adapter.LanguageFaqAdapter;
import com.fenlezo.kevahealthapp.custom.ServerResponse;
import com.fenlezo.kevahealthapp.interfaces.MenuItemClickListener;
import com.fenlezo.kevahealthapp.model.LanguageFaqData;
import com.fenlezo.kevahealthapp.model.SubCategoryData;
import com.fenlezo.kevahealthapp.util.FileDownloader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailActivity extends AppActivityClass implements MenuItemClickListener {
    private WebView wbDetail;
    private WebView wbDetail2;
    private WebView wbDetail3;
    private RecyclerView recycle1;
    private RecyclerView recycle2;
    private TextView title;
    private TextView title2;
    private TextView title3;
    private TextView title4;
    private TextView title5;
    private TextView txtSAS;
    private TextView txtFaq;

    /**
     * Set once in onCreate from the "ItemDetail" extra; every later step reads its id, titles and
     * descriptions.
     */
    private SubCategoryData iData;
    /**
     * Shared by both response branches; each parsed reply replaces the previous list before it is
     * handed to an adapter.
     */
    private ArrayList arrls = new ArrayList();
    private ArrayList faqArrls = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // The caller must supply "ItemDetail", because the next line calls a method on it straight
        // away.
        iData = (SubCategoryData) getIntent().getSerializableExtra("ItemDetail");
        getSupportActionBar().setTitle(iData.getSubcategory());
        wbDetail = findViewById(R.id.wbDetail);
        title = findViewById(R.id.title);
        // One typeface is loaded from assets and applied to all five section titles.
        Typeface TFRegular = Typeface.createFromAsset(getAssets(), "fonts/Mukta_Regular.ttf");

        wbDetail2 = findViewById(R.id.wbDetail2);
        title2 = findViewById(R.id.title2);

        wbDetail3 = findViewById(R.id.wbDetail3);
        title3 = findViewById(R.id.title3);

        title4 = findViewById(R.id.title4);
        title5 = findViewById(R.id.title5);
        txtFaq = findViewById(R.id.txtFaq);
        txtSAS = findViewById(R.id.txtSAS);
        recycle1 = findViewById(R.id.recycle1);
        recycle2 = findViewById(R.id.recycle2);

        title.setText(iData.getTitle1());
        title.setTypeface(TFRegular);
        // With an empty base URL, the description is rendered as inline UTF-8 HTML rather than
        // loaded from the network.
        wbDetail.loadDataWithBaseURL("", iData.getDescription(), "text/html", "UTF-8", "");

        title2.setText(iData.getTitle2());
        title2.setTypeface(TFRegular);
        wbDetail2.loadDataWithBaseURL("", iData.getDescription2(), "text/html", "UTF-8", "");

        title3.setText(iData.getTitle3());
        title3.setTypeface(TFRegular);
        wbDetail3.loadDataWithBaseURL("", iData.getDescription3(), "text/html", "UTF-8", "");

        title4.setText("Supplement Advice Sheet");
        title4.setTypeface(TFRegular);
        // Both requests go out back to back without waiting, so their responses can arrive in
        // either order.
        getSAS();

        title5.setText("FAQs");
        title5.setTypeface(TFRegular);
        getFAQ();
    }

    /**
     * Sends the subcategory id under the key "subcategoryid"; the reply returns to WResponse with
     * method "SupplementAdviceSheet".
     */
    private void getSAS() {
        prg.show();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("subcategoryid", "" + iData.getId());
        Webrequest("SupplementAdviceSheet", hashMap, new ServerResponse(dthis));
    }

    /**
     * Same request shape as getSAS; the reply returns to WResponse with method "faq".
     */
    private void getFAQ() {
        prg.show();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("subcategoryid", "" + iData.getId());
        Webrequest("faq", hashMap, new ServerResponse(dthis));
    }

    @Override
    public void WResponse(String response, String method) {
        // prg is shown before each of the two requests and dismissed on whichever response arrives
        // first.
        prg.dismiss();
        if (method.equals("SupplementAdviceSheet")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("SupplementAdviceSheet");
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                // LanguageFaqData objects instead of generic maps.
                Type type = new TypeToken<ArrayList<LanguageFaqData>>() {
                }.getType();
                arrls = new Gson().fromJson(jsonArray.toString(), type);

                // An empty JSON array hides the list and shows txtSAS. A missing key or malformed
                // JSON throws, is printed, and leaves both views as they were.
                if (arrls.size() < 1) {
                    recycle1.setVisibility(View.GONE);
                    txtSAS.setVisibility(View.VISIBLE);
                } else {
                    recycle1.setVisibility(View.VISIBLE);
                    txtSAS.setVisibility(View.GONE);
                    // This list gets mode 1 and the FAQ list gets mode 2, which the adapter
                    // receives as its third argument.
                    LanguageFaqAdapter adapted = new LanguageFaqAdapter(this, arrls, 1);
                    recycle1.setAdapter(adapted);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (method.equals("faq")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // The FAQ reply keeps its array under "FAQ", unlike the key used for the advice
                // sheet.
                JSONArray jsonArray = jsonObject.getJSONArray("FAQ");
                Type type = new TypeToken<ArrayList<LanguageFaqData>>() {
                }.getType();
                arrls = new Gson().fromJson(jsonArray.toString(), type);

                if (arrls.size() < 1) {
                    recycle2.setVisibility(View.GONE);
                    txtFaq.setVisibility(View.VISIBLE);
                } else {
                    recycle2.setVisibility(View.VISIBLE);
                    txtFaq.setVisibility(View.GONE);
                    LanguageFaqAdapter adapted = new LanguageFaqAdapter(this, arrls, 2);
                    recycle2.setAdapter(adapted);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void ErrorResponse(VolleyError error, String method) {
        prg.dismiss();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onMenuItemClick(int position, String type) {

    }

    @Override
    public void onMenuItemClick(int position, String type, int size) {

    }

    /**
     * The PDF address is the PATH_URL string resource followed by the type argument, trimmed. It
     * is handed to any app that can view "application/pdf"; with none, a toast says so.
     */
    @Override
    public void onMenuItemClick(int position, String type, Object item) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse((getString(R.string.PATH_URL) + type).trim()), "application/pdf");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a file by name from the Download folder of external storage. If no installed app can
     * show PDFs, a toast is shown instead of a crash.
     */
    private void openPdfFile(String filePath) {
        File file = new File(Environment.getExternalStorageDirectory() + "/Download/" + filePath);
        Uri path = Uri.fromFile(file);
        Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
        pdfOpenintent.setDataAndType(path, "application/pdf");
        // setFlags replaces any flags already on the intent and leaves only CLEAR_TOP.
        pdfOpenintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {

            startActivity(pdfOpenintent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes two arguments, the file URL and then the file name. It downloads on a background
     * thread and opens the saved file afterwards on the main thread.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {

        String fileName;
        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            fileName = strings[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "Download");
            // mkdir returns false when the folder already exists; the result is ignored either
            // way.
            folder.mkdir();


            File pdfFile = new File(folder, fileName);

            try{
                // A failure to create the empty file is only printed, and the download is still
                // attempted.
                pdfFile.createNewFile();
            }catch (IOException e){
                e.printStackTrace();
            }
            // Passes the source URL and the target file in Download to FileDownloader.
            FileDownloader.downloadFile(fileUrl, pdfFile);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so the viewer activity can be started from
            // here with the name saved in doInBackground.
            openPdfFile(fileName);
        }
    }
}
