/*
 * Shows the documents and FAQ entries for one subcategory that the starting intent passes in.
 * onCreate reads that subcategory, sets the titles and asks the server for its document list.
 * WResponse turns the JSON reply into LanguageFaqData items and either binds them to a
 * RecyclerView or shows an empty-state text instead. A tap on a listed item arrives through
 * onMenuItemClick and opens the item as a PDF URL in an outside viewer. The progress dialog shown
 * before each request is closed by WResponse or ErrorResponse, whichever one answers.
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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenlezo.kevahealthapp.AppActivityClass;
import com.fenlezo.kevahealthapp.R;
import com.fenlezo.kevahealthapp.adapter.LanguageFaqAdapter;
import com.fenlezo.kevahealthapp.adapter.OtherCatAdapter;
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

public class OtherDetailActivity extends AppActivityClass implements MenuItemClickListener {
    private RecyclerView recycle1, recycle2;
    private TextView title4, title5, txtSAS, txtFaq;
    private ArrayList arrls = new ArrayList();
    private ArrayList faqArrls = new ArrayList();
    private SubCategoryData iData;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_detail);

        // The screen depends on this "ItemDetail" extra. If it is absent the cast yields null and
        // the getSubcategory call below throws, so every caller must put a SubCategoryData under
        // this key.
        iData = (SubCategoryData) getIntent().getSerializableExtra("ItemDetail");

        getSupportActionBar().setTitle(iData.getSubcategory());

        // The font is read from the APK assets folder and applied only to title4.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Mukta_Regular.ttf");

        title4 = findViewById(R.id.title4);
        title5 = findViewById(R.id.title5);
        txtFaq = findViewById(R.id.txtFaq);
        txtSAS = findViewById(R.id.txtSAS);
        recycle1 = findViewById(R.id.recycle1);
        recycle2 = findViewById(R.id.recycle2);

        title4.setText(iData.getSubcategory());
        title4.setTypeface(typeface);

        getSAS();
    }

    private void getSAS(){
        prg.show();
        HashMap<String,String> parms = new HashMap<>();
        // The id is sent as text, so an id of 12 goes out as "12".
        parms.put("subcategoryid",iData.getId() + "");

        // WResponse tells this reply apart by the same "othercaegorypdf" string, so the two must
        // stay identical.
        Webrequest("othercaegorypdf", parms, new ServerResponse(dthis));
    }
    private void getFAQ(){
        prg.show();
        HashMap<String,String> parms = new HashMap<>();
        parms.put("subcategoryid",iData.getId() + "");

        // The reply to this request is handled by the "faq" branch of WResponse.
        Webrequest("faq", parms, new ServerResponse(dthis));
    }

    @Override
    public void WResponse(String response, String method) {
        // The dialog is dismissed before any parsing, so it closes even when the reply fails to
        // parse.
        prg.dismiss();
        if(method.equals("othercaegorypdf")){
            try{
                JSONObject object = new JSONObject(response);
                JSONArray array = object.getJSONArray("OtherPDF");
                // The anonymous TypeToken subclass keeps the generic element type, which erasure
                // would drop from a plain ArrayList.class. Because of it, Gson builds
                // LanguageFaqData objects rather than maps.
                Type type =new TypeToken<ArrayList<LanguageFaqData>>(){}.getType();
                arrls = new Gson().fromJson(array.toString(), type);

                // An empty array hides the list and shows txtSAS. One or more items reverse that
                // and attach a new adapter.
                if(arrls.size()<1){
                    recycle1.setVisibility(View.GONE);
                    txtSAS.setVisibility(View.VISIBLE);
                }else {
                    recycle1.setVisibility(View.VISIBLE);
                    txtSAS.setVisibility(View.GONE);
                    OtherCatAdapter adapter = new OtherCatAdapter(this,arrls,1);
                    recycle1.setAdapter(adapter);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if(method.equals("faq")){
            try{
                JSONObject object = new JSONObject(response);
                JSONArray array = object.getJSONArray("FAQ");
                Type type =new TypeToken<ArrayList<LanguageFaqData>>(){}.getType();
                // This branch reads the "FAQ" array into the same arrls field, then drives
                // recycle2 and txtFaq in the same way as the branch above.
                arrls = new Gson().fromJson(array.toString(), type);

                if(arrls.size()<1){
                    recycle2.setVisibility(View.GONE);
                    txtFaq.setVisibility(View.VISIBLE);
                }else {
                    recycle2.setVisibility(View.VISIBLE);
                    txtFaq.setVisibility(View.GONE);
                    LanguageFaqAdapter adapter = new LanguageFaqAdapter(this,arrls,2);
                    recycle2.setAdapter(adapter);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the progress dialog shown by getSAS or getFAQ; ServerResponse shows the error.
     */
    @Override
    public void ErrorResponse(VolleyError error, String method) {
        prg.dismiss();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onMenuItemClick(int position, String id, int type) {

    }

    @Override
    public void onMenuItemClick(int position, String url) {
    }


    /**
     * The item string is appended to the PATH_URL resource and the whole string is then trimmed,
     * so whitespace at the join itself is kept. A device with nothing that opens PDFs from a URL
     * gets a toast.
     */
    @Override
    public void onMenuItemClick(int id, String item, Object obj) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setDataAndType(Uri.parse((getString(R.string.PATH_URL)+item).trim()), "application/pdf");
        try {
            startActivity(browserIntent);
        }
        catch (ActivityNotFoundException e) {
            Toast.makeText(OtherDetailActivity.this,"No Application available to view PDF", Toast.LENGTH_SHORT).show();
        }
    }

    private void openPdfFile(String fileName) {
        // The path is the external storage root plus "/Download/" plus the name, which is the same
        // folder that DownloadFile writes into.
        File file = new File(Environment.getExternalStorageDirectory() + "/Download/" + fileName);
        Uri path = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(path, "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        try {
            startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            Toast.makeText(OtherDetailActivity.this,"No Application available to view PDF", Toast.LENGTH_SHORT).show();
        }
    }

    // Downloads a file into the external Download folder, then opens it as a PDF.
    private class DownloadFile extends AsyncTask<String, Void, Void> {
        String fileName;

        @Override
        protected Void doInBackground(String... strings) {
            // The task takes two arguments in order: the file URL first, then the name to save it
            // under.
            String fileUrl = strings[0];
            fileName = strings[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "Download");
            // mkdir creates only this last level and returns false when Download already exists,
            // so running it again does no harm.
            folder.mkdir();

            File pdfFile = new File(folder, fileName);

            try{
                // A failure to create the empty file is only logged, and the download is still
                // attempted.
                pdfFile.createNewFile();
            }catch (IOException e){
                e.printStackTrace();
            }
            FileDownloader.downloadFile(fileUrl, pdfFile);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // fileName was set in doInBackground. AsyncTask runs onPostExecute only after that
            // method returns, so the value is ready here.
            openPdfFile(fileName);
        }
    }
}
