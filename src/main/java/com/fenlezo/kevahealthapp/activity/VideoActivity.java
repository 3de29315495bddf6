/*
 * Lists the videos for one subcategory that the starting intent passes in. onCreate reads that
 * subcategory, sets the title, prepares a single-column grid and requests the item list under
 * "othercaegorypdf". WResponse parses the "OtherPDF" array into LanguageFaqData items and binds
 * them through VideoAdapter. A tap arrives through onMenuItemClick and hands the item's URL to
 * whichever app handles it. The progress dialog shown before the request is closed by WResponse or
 * ErrorResponse.
 */
package com.fenlezo.kevahealthapp.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenlezo.kevahealthapp.AppActivityClass;
import com.fenlezo.kevahealthapp.R;
import com.fenlezo.kevahealthapp.adapter.VideoAdapter;
import com.fenlezo.kevahealthapp.custom.ServerResponse;
import com.fenlezo.kevahealthapp.interfaces.MenuItemClickListener;
import com.fenlezo.kevahealthapp.interfaces.onItemClickListener;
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

public class VideoActivity extends AppActivityClass implements MenuItemClickListener, onItemClickListener {
    private RecyclerView recycle1;
    private TextView title4, txtSAS;
    private ArrayList arrls = new ArrayList();
    private SubCategoryData iData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        // The "ItemDetail" extra is required. Without it iData is null and the getSubcategory call
        // below throws.
        iData = (SubCategoryData) getIntent().getSerializableExtra("ItemDetail");

        getSupportActionBar().setTitle(iData.getSubcategory());

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Mukta_Regular.ttf");

        title4 = findViewById(R.id.title4);

        recycle1 = findViewById(R.id.recycle1);

        // A GridLayoutManager with a span count of 1 places one item per row, so it behaves like a
        // vertical list.
        recycle1.setLayoutManager(new GridLayoutManager(this, 1));
        recycle1.setItemAnimator(new DefaultItemAnimator());

        title4.setText(iData.getSubcategory());
        title4.setTypeface(typeface);

        getSAS();
    }

    private void getSAS(){
        prg.show();
        HashMap<String,String> parms = new HashMap<>();
        // The subcategory id is sent as text, so an id of 7 goes out as "7".
        parms.put("subcategoryid",iData.getId() + "");

        // This is the same request name the PDF screen uses, and WResponse matches the reply on
        // this exact string.
        Webrequest("othercaegorypdf", parms, new ServerResponse(dthis));
    }


    @Override
    public void WResponse(String response, String method) {
        // The dialog is closed before parsing, so a bad reply cannot leave it on screen.
        prg.dismiss();
        if(method.equals("othercaegorypdf")){
            try{
                JSONObject object = new JSONObject(response);
                JSONArray array = object.getJSONArray("OtherPDF");
                // The TypeToken keeps the element type through erasure, so Gson fills the list
                // with LanguageFaqData objects.
                Type type =new TypeToken<ArrayList<LanguageFaqData>>(){}.getType();
                arrls = new Gson().fromJson(array.toString(), type);

                // This screen has no empty-state text. With zero items the list is simply hidden
                // and the area stays blank.
                if(arrls.size()<1){
                    recycle1.setVisibility(View.GONE);
                }else {
                    recycle1.setVisibility(View.VISIBLE);
                    VideoAdapter adapter = new VideoAdapter(this,arrls);
                    recycle1.setAdapter(adapter);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the progress dialog; ServerResponse shows the error.
     */
    @Override
    public void ErrorResponse(VolleyError error, String method) {
        prg.dismiss();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onListItemClick(int positionInList, int idInList) {

    }

    @Override
    public void onListItemSelectionCounter(int selectionCount) {

    }

    @Override
    public void onMenuItemClick(int position, String id, int type) {

    }

    @Override
    public void onMenuItemClick(int position, String id) {

    }

    /**
     * Unlike the PDF screen, the item is used as a complete URL with no base path and no MIME
     * type, so the system picks the handler. With no matching app a toast says so.
     */
    @Override
    public void onMenuItemClick(int id, String item, Object obj) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,  Uri.parse(item.trim())));
        }
        catch (ActivityNotFoundException e) {
            Toast.makeText(VideoActivity.this,"No Application available to view video", Toast.LENGTH_SHORT).show();
        }
    }
    private void openPdfFile(String fileName) {
        // The file is looked up under the external storage root in "/Download/", which is the
        // folder DownloadFile saves into.
        File file = new File(Environment.getExternalStorageDirectory() + "/Download/" + fileName);
        Uri path = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(path, "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        try {
            startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            Toast.makeText(VideoActivity.this,"No Application available to view PDF", Toast.LENGTH_SHORT).show();
        }
    }

    // Downloads a file into the external Download folder, then opens it as a PDF.
    private class DownloadFile extends AsyncTask<String, Void, Void> {
        String fileName;

        @Override
        protected Void doInBackground(String... strings) {
            // The first argument is the source URL and the second is the file name to save it as.
            String fileUrl = strings[0];
            fileName = strings[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "Download");
            // mkdir returns false without error when Download already exists, so only the first
            // run creates it.
            folder.mkdir();

            File pdfFile = new File(folder, fileName);

            try{
                // If creating the empty file fails, the error is logged and the download still
                // runs.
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
            // onPostExecute runs on the main thread after doInBackground has finished, so the
            // fileName set there is available here.
            openPdfFile(fileName);
        }
    }
}
