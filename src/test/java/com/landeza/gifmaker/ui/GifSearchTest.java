/*
 * Robolectric tests for the GIF search, the meme list, the GIF picker and the save screen. They
 * run against a MockWebServer answered by GiphyBackend and a MediaStoreProvider registered for the
 * "media" authority. Each test builds its activities and types a query through the search editor
 * action. It then polls with waitUntil, which advances the main looper between real sleeps so that
 * replies from the server can reach the adapters. The save test checks the store by fetching the
 * same URL again and comparing the bytes.
 */
package com.landeza.gifmaker.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.R;
import com.landeza.gifmaker.model.Data;
import com.landeza.gifmaker.model.Image;
import com.landeza.gifmaker.model.Images;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import giphy.GiphyBackend;
import mediastore.MediaStoreProvider;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class GifSearchTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh server, started in
     * startServers and shut down in stopServer.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServers() throws Exception {
        // The dispatcher must be set before start so that even the first request is answered by
        // GiphyBackend.
        server.setDispatcher(new GiphyBackend());
        server.start();
        // url() can only be called once the server has started, and the property is set before any
        // activity is built in a test.
        System.setProperty(GiphyBackend.BASE_URL_PROPERTY, server.url("/").toString());
        // "media" is the MediaStore authority, so resolver calls on MediaStore URIs in these tests
        // reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** 'cat' shows the catalogue's cat GIFs, then the query stands in the history. */
    @Test
    public void searchShowsMatchesAndRecordsQuery() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(search, "cat");
        // Results arrive asynchronously, so the test keeps idling the looper until the adapter
        // holds models before checking any views.
        waitUntil(() -> search.getSearchResultAdapter().getModelCount() > 0);
        assertEquals(View.VISIBLE, search.findViewById(R.id.page).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.rv_search_history).getVisibility());
        ArrayList<String> titles = new ArrayList<>();
        for (Object model : search.getSearchResultAdapter().getModels()) {
            titles.add(((Data) model).getTitle());
        }
        // The check compares the whole list in order, so a change in the backend's order or in the
        // adapter's order fails it.
        assertEquals("[Sleepy cat nap, Cat on the keyboard, Cat jump fail, Cat chases a laser, Dog and cat friends]",
                titles.toString());

        // Clearing the query brings the history back, and it now holds exactly one row, the query
        // just searched.
        search.findViewById(R.id.ic_clear).performClick();
        RecyclerView history = search.findViewById(R.id.rv_search_history);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals("cat", ((TextView) history.findViewById(R.id.search_history)).getText().toString());
    }

    /** A word that matches nothing shows the empty results page; a blank query asks for nothing. */
    @Test
    public void noMatchShowsEmptyPageAndBlankQueryChangesNothing() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(search, "zebra");
        com.drake.brv.PageRefreshLayout page = search.findViewById(R.id.page);
        // A search that matches nothing never gives a positive model count, so the test waits for
        // the page to report that nothing more will load.
        waitUntil(() -> !page.hasMore());
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(0, search.getSearchResultAdapter().getModelCount());
        assertEquals(View.GONE, search.findViewById(R.id.rv_search_history).getVisibility());

        // The request count is captured here, so the next check proves that a query of only spaces
        // sends no request at all.
        int requests = server.getRequestCount();
        search(search, "   ");
        // Idling the looper first lets any work posted by the blank search run before the count is
        // compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(requests, server.getRequestCount());
        assertEquals(View.VISIBLE, page.getVisibility());
    }

    /** A tap on a result opens its save screen; 'save' writes the GIF shown into the media store. */
    @Test
    public void savingResultWritesItsBytesIntoStore() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(search, "cat");
        waitUntil(() -> search.getSearchResultAdapter().getModelCount() > 0);
        // findViewById searches depth-first, so this clicks the first card_meme it finds under the
        // result list.
        search.findViewById(R.id.rv_search_result).findViewById(R.id.card_meme).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(MemeSaveActivity.class.getName(), intent.getComponent().getClassName());

        MemeSaveActivity save = Robolectric.buildActivity(MemeSaveActivity.class, intent).setup().get();
        save.findViewById(R.id.save).performClick();
        Data data = intent.getParcelableExtra("data");
        byte[] expected;
        // The expected bytes are the preview GIF fetched again from the mock server at the URL
        // carried by the intent's Data.
        try (Response response = new OkHttpClient().newCall(
                new Request.Builder().url(data.getImages().getPreviewGif().getUrl()).build()).execute()) {
            expected = response.body().bytes();
        }
        try (Cursor cursor = save.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.MediaColumns._ID}, null, null, null)) {
            // After the single save, the image table must hold exactly one row, and that row's
            // content is read back through its _ID.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            try (InputStream in = save.getContentResolver().openInputStream(android.content.ContentUris
                    .withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)))) {
                assertArrayEquals(expected, in.readAllBytes());
            }
        }
    }

    /** The meme screen, started on its own, shows the trending GIFs; its search bar opens the search, a tap the save screen. */
    @Test
    public void memeScreenShowsTrendingAndOpensSearch() {
        MemeActivity memes = Robolectric.buildActivity(MemeActivity.class).setup().get();
        RecyclerView list = memes.findViewById(R.id.rv_meme);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // The trending list must hold exactly 20 items once it has loaded.
        assertEquals(20, list.getAdapter().getItemCount());
        memes.findViewById(R.id.search_view).performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(memes).getNextStartedActivity().getComponent().getClassName());
        list.findViewById(R.id.card_meme).performClick();
        // The card click's work is posted, so the looper is idled before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent save = shadowOf(memes).getNextStartedActivity();
        assertEquals(MemeSaveActivity.class.getName(), save.getComponent().getClassName());
        assertEquals("Sleepy cat nap", ((Data) save.getParcelableExtra("data")).getTitle());
    }

    /** The picker shows the GIFs its intent hands over; the one picked opens in the save screen. */
    @Test
    public void pickGifScreenOpensPickedGif() {
        // A Data with only a preview image, pointing at a path on the mock server; the other
        // fields are null.
        Data gif = new Data("cat-nap", "Sleepy cat nap", null,
                new Images(null, new Image(server.url("/media/cat-nap/preview.gif").toString(), "100", "80")), null);
        ArrayList<Data> gifs = new ArrayList<>();
        gifs.add(gif);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PickGifActivity.class)
                .putParcelableArrayListExtra(PickGifFragment.ARG_GIFS, gifs);
        PickGifActivity picker = Robolectric.buildActivity(PickGifActivity.class, intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.gif_list);
        assertEquals(1, list.getAdapter().getItemCount());
        ((View) picker.findViewById(R.id.gif).getParent()).performClick();
        Intent save = shadowOf(picker).getNextStartedActivity();
        assertEquals(MemeSaveActivity.class.getName(), save.getComponent().getClassName());
        // The extra is compared with the original through Data's equals.
        assertEquals(gif, save.getParcelableExtra("data"));
    }

    /** The search panel, started on its own, shows the catalogue's dog GIFs for 'dog' beside the query kept in the history. */
    @Test
    public void searchPanelShowsMatchesAndHistory() {
        SearchPanelActivity panel = Robolectric.buildActivity(SearchPanelActivity.class).setup().get();
        TextView input = panel.findViewById(R.id.edit_text);
        input.setText("dog");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = panel.findViewById(R.id.rv_search_result);
        RecyclerView history = panel.findViewById(R.id.rv_search_history);
        // The results list and the history list fill separately, so the wait holds until both have
        // items.
        waitUntil(() -> results.getAdapter().getItemCount() > 0 && history.getAdapter().getItemCount() > 0);
        ArrayList<String> titles = new ArrayList<>();
        // The panel's result adapter is a BRV BindingAdapter, and the cast gives access to its
        // model list.
        for (Object model : ((com.drake.brv.BindingAdapter) results.getAdapter()).getModels()) {
            titles.add(((Data) model).getTitle());
        }
        assertEquals("[Dog waves hello, Dog zoomies, Dog and cat friends]", titles.toString());
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals("dog", ((TextView) history.findViewById(R.id.search_history)).getText().toString());
    }

    /**
     * Typing alone does not search; the IME_ACTION_SEARCH editor action is what starts the query.
     */
    private static void search(SearchActivity search, String text) {
        TextView input = search.findViewById(R.id.edit_text);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Runs at most 1000 rounds of looper idle plus a 20 ms sleep, roughly 20 s of real time. The
     * condition is checked before each round and once more at the end, and the test fails with
     * "timed out" if it is still false. An interrupt turns into an AssertionError.
     */
    private static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!done.getAsBoolean()) {
            fail("timed out");
        }
    }
}
