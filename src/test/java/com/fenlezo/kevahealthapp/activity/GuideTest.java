/*
 * Exercises the guide screens against the local Backend server. MainActivity loads banners and
 * categories and routes a tapped category. DiseasesActivity fetches subcategories, from
 * hindi/subcategory when isHindi is set, filters them by search text and routes each by
 * isnotsubcategory. DetailActivity, OtherDetailActivity and VideoActivity fetch their lists by
 * subcategoryid and hand PDFs or video links to other apps. Each test gets a fresh server and a
 * signed-in user in @Before, and backend.await holds each assertion until the awaited replies are
 * handled. The failure paths check that no progress dialog is left showing and read the error
 * dialog's text.
 */
package com.fenlezo.kevahealthapp.activity;

import static com.fenlezo.kevahealthapp.Backend.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlezo.kevahealthapp.AppController;
import com.fenlezo.kevahealthapp.Backend;
import com.fenlezo.kevahealthapp.R;
import com.fenlezo.kevahealthapp.adapter.MenuAdapter;
import com.fenlezo.kevahealthapp.adapter.SliderAdapter;
import com.fenlezo.kevahealthapp.model.PrefrencesShared;
import com.fenlezo.kevahealthapp.model.Registration;
import com.fenlezo.kevahealthapp.model.SubCategoryData;
import com.google.gson.Gson;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    /**
     * Rows 1 and 2 share isnotcategory 1 yet open HealthCalculator and DiseasesActivity, so the
     * routing does not rest on that flag alone.
     */
    private static final String CATEGORIES = "{\"msg\":\"Success\",\"Data\":[{\"id\":1,\"category\":\"Diseases\",\"isnotcategory\":0},"
            + "{\"id\":2,\"category\":\"Health Calculator\",\"isnotcategory\":1},{\"id\":3,\"category\":\"Diet\",\"isnotcategory\":1}]}";
    /**
     * One subcategory for each isnotsubcategory value 0, 1 and 2, in that order, so row i opens
     * screens[i] in the routing test.
     */
    private static final String SUBCATEGORIES = "{\"msg\":\"Success\",\"Data\":[{\"id\":1,\"subcategory\":\"Diabetes\",\"isnotsubcategory\":0},"
            + "{\"id\":4,\"subcategory\":\"Diet Charts\",\"isnotsubcategory\":1},{\"id\":5,\"subcategory\":\"Exercises\",\"isnotsubcategory\":2}]}";
    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = new Backend();
        // These screens read the signed-in user, so it is set before each test instead of going
        // through sign-in.
        AppController.setReg(new Gson().fromJson("{\"id\":\"7\",\"name\":\"Asha\",\"mobileno\":\"9876543210\"}", Registration.class),
                RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        backend.close();
    }

    /**
     * Measures and lays out the list at a fixed 1080x4000 so the adapter binds its rows as
     * children. i counts visible children, which equals the adapter position while every row fits.
     */
    static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(i);
    }

    static String text(View row) {
        // Every row layout used here shows its label in tv1.
        return ((TextView) row.findViewById(R.id.tv1)).getText().toString();
    }

    private MainActivity home() throws Exception {
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        // Two requests: slider and category.
        backend.await(2);
        return a;
    }

    @Test
    public void homeShowsTheUserBannersAndCategories() throws Exception {
        backend.answers.put("slider", "{\"msg\":\"Success\",\"Data\":[{\"slider\":\"files/b1.png\"},{\"slider\":\"files/b2.png\"}]}");
        backend.answers.put("category", CATEGORIES);
        MainActivity a = home();
        assertEquals("Asha", ((TextView) a.findViewById(R.id.tvName)).getText().toString());
        assertEquals("9876543210", ((TextView) a.findViewById(R.id.tvMobile)).getText().toString());
        // Banner paths are joined to the URL resource, so files/b2.png becomes URL + files/b2.png.
        assertEquals(a.getString(R.string.URL) + "files/b2.png", a.sliderImage[1]);
        assertTrue(a.rvSlider.getAdapter() instanceof SliderAdapter);
        assertTrue(a.rvDisease.getAdapter() instanceof MenuAdapter);
        assertEquals("Health Calculator", text(row(a.rvDisease, 1)));
        // Cards are coloured by position: row 0 is 0xFF89C808 and row 1 is 0xFF0CA143.
        assertEquals(0xFF89C808, ((CardView) row(a.rvDisease, 0)).getCardBackgroundColor().getDefaultColor());
        assertEquals(0xFF0CA143, ((CardView) row(a.rvDisease, 1)).getCardBackgroundColor().getDefaultColor());

        row(a.rvDisease, 1).performClick();
        assertEquals(HealthCalculator.class.getName(), started(a).getComponent().getClassName());
        row(a.rvDisease, 2).performClick();
        Intent guide = started(a);
        assertEquals(DiseasesActivity.class.getName(), guide.getComponent().getClassName());
        // Extras go out as strings under the keys spelt categotyId and isCategoty. Diet's id 3 and
        // flag 1 become "3" and "1".
        assertEquals("3", guide.getStringExtra("categotyId"));
        assertEquals("1", guide.getStringExtra("isCategoty"));
        assertEquals("Diet", guide.getStringExtra("title"));
    }

    @Test
    public void failedBannersStillLoadCategoriesAndEmptyCategoriesSayNoData() throws Exception {
        // The empty answer makes slider reply 500, yet the category call still goes out.
        backend.answers.put("slider", "");
        backend.answers.put("category", "{\"msg\":\"Success\",\"Data\":[]}");
        MainActivity a = home();
        assertTrue(backend.sent.containsKey("category"));
        // An empty Data list shows a No Data dialog and leaves the list without an adapter.
        assertEquals("No Data", Backend.dialogMessage());
        assertNull(a.rvDisease.getAdapter());
    }

    @Test
    public void guideEntriesOpenTheWholeGuideWithSearch() throws Exception {
        MainActivity a = home();
        // Both the home tile and the drawer entry open the guide with an empty category id and
        // isCategoty "0".
        a.findViewById(R.id.rlDesease).performClick();
        a.onNavigationItemSelected(new RoboMenuItem(R.id.nav_keva_guide));
        for (int i = 0; i < 2; i++) {
            Intent guide = started(a);
            assertEquals(DiseasesActivity.class.getName(), guide.getComponent().getClassName());
            assertEquals("", guide.getStringExtra("categotyId"));
            assertEquals("0", guide.getStringExtra("isCategoty"));
        }
    }

    /**
     * Opens DiseasesActivity with both extras, waits for its one request and checks that the
     * category id went out as categoryid. path names where the reply is set.
     */
    private DiseasesActivity guide(String categoryId, String isCategory, String answer, String path) throws Exception {
        backend.answers.put(path, answer);
        DiseasesActivity a = Robolectric.buildActivity(DiseasesActivity.class, new Intent(RuntimeEnvironment.getApplication(), DiseasesActivity.class)
                .putExtra("categotyId", categoryId).putExtra("isCategoty", isCategory)).setup().get();
        backend.await(1);
        assertEquals(categoryId, backend.sent.get(path).get("categoryid"));
        return a;
    }

    @Test
    public void guideListsFiltersAndOpensEachKind() throws Exception {
        DiseasesActivity a = guide("", "0", SUBCATEGORIES, "subcategory");
        // With isCategoty "0" the search bar shows; the Hindi test shows it hidden for "1".
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlSerch).getVisibility());
        assertEquals(3, a.rvDisease.getAdapter().getItemCount());
        EditText search = a.findViewById(R.id.searchView);
        // Filtering ignores case: DIA keeps only Diabetes, and the adapter count follows the text
        // as it changes.
        search.setText("DIA");
        assertEquals(1, a.rvDisease.getAdapter().getItemCount());
        assertEquals("Diabetes", text(row(a.rvDisease, 0)));
        View clear = a.findViewById(R.id.imvClrSearch);
        assertEquals(View.VISIBLE, clear.getVisibility());
        // Clearing empties the field, hides the clear button and brings back all three rows.
        clear.performClick();
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(3, a.rvDisease.getAdapter().getItemCount());

        // Indexed by isnotsubcategory: 0 opens DetailActivity, 1 OtherDetailActivity and 2
        // VideoActivity.
        Class<?>[] screens = {DetailActivity.class, OtherDetailActivity.class, VideoActivity.class};
        for (int i = 0; i < 3; i++) {
            row(a.rvDisease, i).performClick();
            Intent next = started(a);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The tapped item travels whole as the Serializable ItemDetail extra.
            assertEquals(text(row(a.rvDisease, i)), ((SubCategoryData) next.getSerializableExtra("ItemDetail")).getSubcategory());
        }
    }

    @Test
    public void hindiCategoryAsksTheHindiAddressHidesSearchAndSaysNoData() throws Exception {
        // isHindi switches the request path to hindi/subcategory.
        new PrefrencesShared(RuntimeEnvironment.getApplication()).setPrefrenceBoolean("isHindi", true);
        // A msg other than Success, and a Success with empty Data, both end in the No Data dialog.
        DiseasesActivity a = guide("3", "1", "{\"msg\":\"No Data\"}", "hindi/subcategory");
        assertEquals(View.GONE, a.findViewById(R.id.rlSerch).getVisibility());
        assertEquals("No Data", Backend.dialogMessage());
        a = guide("3", "1", "{\"msg\":\"Success\",\"Data\":[]}", "hindi/subcategory");
        assertEquals("No Data", Backend.dialogMessage());
    }

    private static Intent item(Class<? extends Activity> screen, String json) {
        // Builds the ItemDetail extra through Gson as a server reply would, so absent fields stay
        // null or 0.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("ItemDetail", new Gson().fromJson(json, SubCategoryData.class));
    }

    private void assertPdf(Activity a, String file) {
        Intent view = started(a);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // A document opens as PATH_URL + fileurl with type application/pdf, for another app to
        // show.
        assertEquals(a.getString(R.string.PATH_URL) + file, view.getData().toString());
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void detailShowsSectionsAndListsAndHandsOnPdfs() throws Exception {
        backend.answers.put("SupplementAdviceSheet", "{\"SupplementAdviceSheet\":[{\"language\":\"English\",\"fileurl\":\"en.pdf\"},{\"language\":\"Hindi\",\"fileurl\":\"hi.pdf\"}]}");
        backend.answers.put("faq", "{\"FAQ\":[]}");
        DetailActivity a = Robolectric.buildActivity(DetailActivity.class, item(DetailActivity.class, "{\"id\":1,\"subcategory\":\"Diabetes\","
                + "\"title1\":\"About\",\"description\":\"<p>one</p>\",\"title2\":\"Signs\",\"description2\":\"<p>two</p>\","
                + "\"title3\":\"Care\",\"description3\":\"<p>three</p>\"}")).setup().get();
        // DetailActivity sends two requests, SupplementAdviceSheet and faq, both keyed by
        // subcategoryid.
        backend.await(2);
        assertEquals("Diabetes", a.getSupportActionBar().getTitle());
        int[] titles = {R.id.title, R.id.title2, R.id.title3}, pages = {R.id.wbDetail, R.id.wbDetail2, R.id.wbDetail3};
        String[][] sections = {{"About", "<p>one</p>"}, {"Signs", "<p>two</p>"}, {"Care", "<p>three</p>"}};
        for (int i = 0; i < 3; i++) {
            assertEquals(sections[i][0], ((TextView) a.findViewById(titles[i])).getText().toString());
            // Each description is loaded into its WebView as HTML through loadDataWithBaseURL.
            assertEquals(sections[i][1], shadowOf((WebView) a.findViewById(pages[i])).getLastLoadDataWithBaseURL().data);
        }
        assertEquals("1", backend.sent.get("SupplementAdviceSheet").get("subcategoryid"));
        assertEquals("1", backend.sent.get("faq").get("subcategoryid"));
        RecyclerView sheets = a.findViewById(R.id.recycle1);
        assertEquals("Hindi", text(row(sheets, 1)));
        // With sheets present, txtSAS stays hidden. The empty FAQ list shows txtFaq and hides
        // recycle2.
        assertEquals(View.GONE, a.findViewById(R.id.txtSAS).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.txtFaq).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.recycle2).getVisibility());
        row(sheets, 1).performClick();
        assertPdf(a, "hi.pdf");
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // the second tap reaches the toast for a missing PDF viewer.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row(sheets, 1).performClick();
        assertEquals("No Application available to view PDF", ShadowToast.getTextOfLatestToast());
    }

    private OtherDetailActivity documents(String answer) throws Exception {
        backend.answers.put("othercaegorypdf", answer);
        OtherDetailActivity a = Robolectric.buildActivity(OtherDetailActivity.class,
                item(OtherDetailActivity.class, "{\"id\":4,\"subcategory\":\"Diet Charts\"}")).setup().get();
        backend.await(1);
        assertEquals("4", backend.sent.get("othercaegorypdf").get("subcategoryid"));
        return a;
    }

    @Test
    public void documentsAreListedByTypeOrSayNone() throws Exception {
        OtherDetailActivity a = documents("{\"OtherPDF\":[{\"fileurl\":\"diet.pdf\",\"type\":\"Diet chart\"}]}");
        RecyclerView docs = a.findViewById(R.id.recycle1);
        assertEquals("Diet chart", text(row(docs, 0)));
        row(docs, 0).performClick();
        assertPdf(a, "diet.pdf");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row(docs, 0).performClick();
        assertEquals("No Application available to view PDF", ShadowToast.getTextOfLatestToast());
        // An empty OtherPDF list shows txtSAS and hides the list.
        a = documents("{\"OtherPDF\":[]}");
        assertEquals(View.VISIBLE, a.findViewById(R.id.txtSAS).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.recycle1).getVisibility());
    }

    /**
     * No ProgressDialog may still be showing, and the latest dialog must carry the given error
     * text.
     */
    private static void assertSpinnerClosed(String error) {
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        assertEquals(error, Backend.dialogMessage());
    }

    @Test
    public void failedListsCloseTheSpinnerAndSayWhy() throws Exception {
        backend.answers.put("SupplementAdviceSheet", "");
        backend.answers.put("faq", "");
        Robolectric.buildActivity(DetailActivity.class, item(DetailActivity.class, "{\"id\":1}")).setup();
        backend.await(2);
        // A 500 reply gives the server-not-responding message.
        assertSpinnerClosed("Server Not Responding Please Try Again Later");
        documents("");
        assertSpinnerClosed("Server Not Responding Please Try Again Later");
        // late holds the reply past Volley's default timeout, so the error arrives as a timeout
        // with its own message.
        backend.answers.put("othercaegorypdf", "late");
        Robolectric.buildActivity(VideoActivity.class, item(VideoActivity.class, "{\"id\":5}")).setup();
        backend.await(1);
        assertSpinnerClosed("Connection TimeOut! Please check your internet connection.");
    }

    @Test
    public void videosShowThumbnailsAndOpenTheLink() throws Exception {
        List<String> fetched = new ArrayList<>();
        try {
            // Picasso is replaced by one whose downloader records each URI and returns an empty
            // body, so no network is used. Picasso allows only one singleton per process, hence
            // the caught exception.
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).downloader(new Downloader() {
                @Override
                public Response load(android.net.Uri uri, int networkPolicy) {
                    synchronized (fetched) {
                        fetched.add(uri.toString());
                    }
                    return new Response(new ByteArrayInputStream(new byte[0]), false, 0);
                }

                @Override
                public void shutdown() {
                }
            }).build());
        } catch (IllegalStateException alreadySet) {
            // one Picasso per process
        }
        String link = "https://www.youtube.com/watch?v=abc123";
        backend.answers.put("othercaegorypdf", "{\"OtherPDF\":[{\"fileurl\":\"" + link + "\",\"type\":\"Walk\"}]}");
        VideoActivity a = Robolectric.buildActivity(VideoActivity.class, item(VideoActivity.class, "{\"id\":5,\"subcategory\":\"Exercises\"}")).setup().get();
        backend.await(1);
        View video = row(a.findViewById(R.id.recycle1), 0);
        // Picasso fetches off the main thread, so the test waits up to about 2 s for the first
        // fetch.
        for (int i = 0; i < 200 && fetched.isEmpty(); i++)
            Thread.sleep(10);
        synchronized (fetched) {
            // The thumbnail URL is built from the id after v=, so abc123 gives
            // img.youtube.com/vi/abc123/0.jpg.
            assertEquals("http://img.youtube.com/vi/abc123/0.jpg", fetched.get(0));
        }
        video.performClick();
        Intent view = started(a);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // A tap opens the video link itself with ACTION_VIEW.
        assertEquals(link, view.getData().toString());
    }
}
