/*
 * Robolectric tests that drive the BV book screen against a local HTTP server and check its pages,
 * links, navigation, downloads, shelf, sharing, theme and ads. Background threads in HttpUtils and
 * TestAdapter deliver their results by posting to the main looper, so each test polls with until,
 * which both waits in real time and advances the paused main looper.
 */
package l;

import static com.mmlook.comic.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.viewpager.widget.ViewPager;

import com.anythink.nativead.api.ATNativeAdView;
import com.mmlook.comic.constant.Constant;
import com.mmlook.comic.model.*;
import com.mmlook.comic.ui.read.ReadActivity;
import com.mmlook.comic.utils.*;
import com.sun.net.httpserver.HttpServer;

import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import server.ComicServer;

@RunWith(RobolectricTestRunner.class)
public class BVTest {

    HttpServer server;

    @Before
    public void serve() throws Exception {
        // Port 0 binds any free port.
        server = ComicServer.start(0);
        // Points requests at that port, then drains the app-wide ad queue so ads loaded by an
        // earlier test don't appear in this one.
        Constant.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort();
        while (NativeListHelper.getInstance().popNativeAdCache() != null);
    }

    @After
    public void stop() {
        server.stop(0);
        // Statics outlive a single test, so VIP is reset for the next one.
        Constant.USER_IS_VIP = false;
    }

    static void until(BooleanSupplier done) {
        // Runs up to 600 rounds of a 5 ms real sleep plus 20 ms of main-looper time, about 3 s
        // real and 12 s simulated. A condition that is always false runs every round, which lets
        // pending work settle.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            LockSupport.parkNanos(5000000);
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
        }
    }

    static Intent book(long id) {
        return new Intent(RuntimeEnvironment.getApplication(), BV.class).putExtra("book_id", id);
    }

    static Intent listPage() {
        // Book 2 plus a list of two ids, flagged as a list page; the tests expect three top pages
        // from this intent.
        return book(2).putExtra("is_need_load", true).putExtra("is_list", true).putExtra("recommend_id", 7)
                .putParcelableArrayListExtra("book_ids", new ArrayList<>(Arrays.asList(new BookIdsBean(1), new BookIdsBean(2))));
    }

    static ActivityController<BV> start(Intent intent) {
        ActivityController<BV> controller = Robolectric.buildActivity(BV.class, intent).setup();
        // Text appearing on the start-read label signals that the book info has arrived.
        until(() -> text(controller.get(), activity_Book_info_start_read).length() > 0);
        return controller;
    }

    static BV open(Intent intent) {
        return start(intent).get();
    }

    static String text(BV bv, int id) {
        return ((TextView) bv.findViewById(id)).getText().toString();
    }

    static String labels(BV bv) {
        return text(bv, activity_Book_info_add_shelf_tv) + ", " + text(bv, activity_Book_info_start_read);
    }

    static View shown(BV bv, int i) {
        ViewPager bottom = bv.findViewById(activity_book_info_bottom_viewpager);
        // Finds the page TestBottomAdapter tagged with the current position. Its children 0 to 2
        // are name, author and description, and child 3 is an ad view when one was queued.
        return ((ViewGroup) bottom.findViewWithTag(bottom.getCurrentItem())).getChildAt(i);
    }

    static String name(BV bv) {
        return ((TextView) shown(bv, 0)).getText().toString();
    }

    static int background(BV bv) {
        return ((ColorDrawable) bv.findViewById(activity_book_info_layout).getBackground()).getColor();
    }

    static Intent click(BV bv, int id) {
        bv.ClickTime = 0;
        bv.findViewById(id).performClick();
        // Waits for an activity start and returns it, or returns null if none happens within
        // until's rounds.
        until(() -> shadowOf(bv).peekNextStartedActivity() != null);
        return shadowOf(bv).getNextStartedActivity();
    }

    static Intent back(BV bv) {
        bv.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back must finish the screen; the returned Intent shows whether it also started another
        // screen.
        assertTrue(bv.isFinishing());
        return shadowOf(bv).getNextStartedActivity();
    }

    @Test
    public void opensBookById() {
        BV bv = open(book(1));
        assertEquals("The Lantern Road", name(bv));
        // Book 1 is expected off the shelf and unread; book 2 is already on the shelf with reading
        // under way.
        assertEquals("Add to shelf, Start reading", labels(bv));
        ImageView cover = (ImageView) ((ViewGroup) bv.findViewById(activity_book_info_top_viewpager)).getChildAt(0);
        until(() -> cover.getDrawable() != null);
        // The cover bitmap decoded from the server is 60 px wide.
        assertEquals(60, cover.getDrawable().getIntrinsicWidth());
        // Opening the screen logs an open_info event carrying novel_id=1 under the MyToash tag.
        assertTrue(ShadowLog.getLogsForTag("MyToash").stream().anyMatch(log -> log.msg.matches("event open_info .*novel_id=1.*")));
        assertEquals("Added to shelf, Continue reading", labels(open(book(2))));
    }

    @Test
    public void opensBookFromLink() {
        Bundle appLink = new Bundle();
        appLink.putString("target_url", "comic://book?book_id=3");
        // With book_id 0, the id comes from the app-link bundle's target_url or from the Intent's
        // data URI.
        assertEquals("Paper Moons", name(open(book(0).putExtra("al_applink_data", appLink))));
        assertEquals("The Quiet Orbit", name(open(book(0).setData(Uri.parse("comic://book?book_id=4")))));
        // A link without a book_id parameter leaves the top pager empty.
        ViewPager none = open(book(0).setData(Uri.parse("comic://book?id=4"))).findViewById(activity_book_info_top_viewpager);
        assertEquals(0, none.getAdapter().getCount());
    }

    @Test
    public void listPageAsksNextPageAtItsEnd() {
        BV bv = open(listPage());
        ViewPager top = bv.findViewById(activity_book_info_top_viewpager);
        assertEquals(3, top.getAdapter().getCount());
        assertEquals("Salt and Iron", name(bv));
        // Jumping to the last page asks for more, and a fourth page arrives.
        top.setCurrentItem(2, false);
        until(() -> top.getAdapter().getCount() == 4);
        assertEquals(4, top.getAdapter().getCount());
    }

    @Test
    public void pagersFollowEachOther() {
        BV bv = open(listPage());
        ViewPager top = bv.findViewById(activity_book_info_top_viewpager);
        ViewPager bottom = bv.findViewById(activity_book_info_bottom_viewpager);
        // Selecting a page in either pager moves the other, and the labels follow the selected
        // book.
        bottom.setCurrentItem(0);
        assertEquals(0, top.getCurrentItem());
        until(() -> labels(bv).startsWith("Add to"));
        assertEquals("Add to shelf, Start reading", labels(bv));
        top.setCurrentItem(1);
        assertEquals(1, bottom.getCurrentItem());
        assertEquals("Added to shelf, Continue reading", labels(bv));
        until(() -> false);
        // The bottom pager sizes itself to the current page, with no extra.
        assertEquals(((View) shown(bv, 0).getParent()).getHeight(), bottom.getHeight());
        assertTrue(bottom.getHeight() > 0);
    }

    @Test
    public void toolbarTitleShowsPastTheCover() {
        BV bv = open(book(1));
        ((ViewGroup) bv.findViewById(activity_book_info_scrollview_child_layout)).addView(new View(bv), -1, 3000);
        until(() -> false);
        View scroll = bv.findViewById(activity_book_info_scrollview), title = bv.findViewById(activity_book_info_toolbar_title);
        // The title is expected to show once scrolled to the cover height plus 70 px and to hide
        // at 69 px.
        scroll.scrollTo(0, bv.findViewById(activity_book_info_top_viewpager).getHeight() + 70);
        assertTrue(title.isShown());
        assertEquals("The Lantern Road", text(bv, activity_book_info_toolbar_title));
        scroll.scrollTo(0, 69);
        assertFalse(title.isShown());
    }

    @Test
    public void backStartsMainScreenUnlessRunning() {
        BV bv = open(book(1));
        // Toolbar back starts BP and finishes the screen.
        assertEquals(BP.class.getName(), click(bv, activity_book_info_toolbar_back_layout).getComponent().getClassName());
        assertTrue(bv.isFinishing());
        // The back key starts another screen only while BP isn't alive. With BP running, or with
        // check_status 1 in config, it starts nothing.
        assertNotNull(back(open(book(1))));
        ActivityController<BP> main = Robolectric.buildActivity(BP.class).setup();
        assertNull(back(open(book(1))));
        main.destroy();
        bv = open(book(1));
        // commit writes synchronously, so the screen sees the flag when back is pressed.
        bv.getSharedPreferences("config", 0).edit().putInt("check_status", 1).commit();
        assertNull(back(bv));
    }

    @Test
    public void startReadingOpensReaderAtStoredPosition() {
        ActivityController<BV> controller = start(book(1));
        BV bv = controller.get();
        // The start-read click's Intent drives a real ReadActivity, which fetches chapter 1.
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, click(bv, activity_Book_info_start_read_layout)).setup().get();
        until(() -> reader.getTitle().charAt(0) == '1');
        assertEquals("1. The Gate", reader.getTitle());
        controller.pause().stop().restart().start().resume();
        // After a restart, the labels are expected to show the book as being read.
        assertEquals("Add to shelf, Continue reading", labels(bv));
        Book stored = ObjectBoxUtils.getBook(1);
        // Reading stored 101 as the position; changing it to 102 changes the next start-read
        // Intent.
        assertEquals(101, stored.current_chapter_id);
        stored.current_chapter_id = 102;
        ObjectBoxUtils.addData(stored, Book.class);
        assertEquals(102, click(bv, activity_Book_info_start_read_layout).getLongExtra("chapter_id", 0));
        BV fromReader = open(book(1).putExtra("From", "ReadActivity"));
        // When the screen was opened from the reader, start-read finishes it instead of starting
        // another screen.
        assertNull(click(fromReader, activity_Book_info_start_read_layout));
        assertTrue(fromReader.isFinishing());
    }

    @Test
    public void downloadSavesPickedChapters() {
        BV bv = open(book(1));
        click(bv, activity_book_info_toolbar_down_layout);
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("All 3 chapters", options.getItemAtPosition(1));
        // Picks the second option, All 3 chapters.
        options.performItemClick(null, 1, 1);
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("3 chapters saved", ShadowToast.getTextOfLatestToast());
        // Stopping the server proves that chapter 103 is read from the saved copy.
        server.stop(0);
        Intent saved = new Intent().putExtra("book_id", 1L).putExtra("chapter_id", 103L);
        assertEquals("3. The Tower", Robolectric.buildActivity(ReadActivity.class, saved).setup().get().getTitle());
    }

    @Test
    public void addToShelfOnce() {
        BV bv = open(book(1));
        click(bv, activity_Book_info_add_shelf_layout);
        assertEquals("Added to shelf", text(bv, activity_Book_info_add_shelf_tv));
        assertEquals("Added to shelf", ShadowToast.getTextOfLatestToast());
        // Adding to the shelf persists is_collect in the local copy.
        assertEquals(1, ObjectBoxUtils.getBook(1).is_collect);
        click(bv, activity_Book_info_add_shelf_layout);
        // A second click shows no new toast.
        assertEquals(1, ShadowToast.shownToastCount());
        // A freshly opened screen keeps the added state.
        assertEquals("Added to shelf", text(open(book(1)), activity_Book_info_add_shelf_tv));
    }

    @Test
    public void shareSendsLinkThatOpensTheBook() {
        BV bv = open(book(3));
        String shared = click(bv, activity_book_info_toolbar_share_layout).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.startsWith("Paper Moons "));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(shared.substring(12)));
        assertEquals("l.BV", bv.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        assertEquals("Paper Moons", name(open(link)));
    }

    @Test
    public void themeFollowsDayAndNight() {
        assertEquals(Color.WHITE, background(open(book(1))));
        // Switches Robolectric's configuration to night mode for the next screen.
        RuntimeEnvironment.setQualifiers("+night");
        BV bv = open(book(1));
        assertEquals(Color.BLACK, background(bv));
        // The description text, child 2, turns white in the dark.
        assertEquals(Color.WHITE, ((TextView) shown(bv, 2)).getCurrentTextColor());
    }

    @Test
    public void bannerAndPagesShowNativeAds() {
        ViewGroup content = open(book(1)).findViewById(activity_book_info_scrollview_child_layout);
        // On the first open, the banner area at content child 2 shows the ad's title. The ad
        // queued then appears as child 3 of the next screen's page, while its banner holds a
        // single child.
        assertEquals("Ad: book_info_1", ((TextView) ((ViewGroup) content.getChildAt(2)).getChildAt(0)).getText().toString());
        BV cached = open(book(2));
        assertTrue(shown(cached, 3) instanceof ATNativeAdView);
        content = cached.findViewById(activity_book_info_scrollview_child_layout);
        assertEquals(1, ((ViewGroup) content.getChildAt(2)).getChildCount());
    }

    @Test
    public void vipSeesNoAd() {
        Constant.USER_IS_VIP = true;
        BV bv = open(book(1));
        // A VIP screen has only two content children, and nothing lands in the ad queue.
        assertEquals(2, ((ViewGroup) bv.findViewById(activity_book_info_scrollview_child_layout)).getChildCount());
        assertFalse(NativeListHelper.getInstance().hasCache());
    }

    @Test
    public void postedBookIdsBeanClosesTheScreen() {
        BV bv = open(book(1));
        // Posting a BookIdsBean on the default EventBus finishes the open screen.
        EventBus.getDefault().post(new BookIdsBean(5));
        assertTrue(bv.isFinishing());
    }
}
