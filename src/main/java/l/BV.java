/*
 * Shows a book-detail screen built from two linked paged views: a top one for covers and a bottom
 * one for detail pages, both built from the mBookIds list of BookIdsBean. initView reads the
 * intent to fill that list, sizes the top view, attaches the adapters, wires the page listeners
 * and starts the native ad. When the screen is opened from a list page, initData requests further
 * ids page by page, and initInfo merges the new ids and reattaches both adapters. Selecting a page
 * in either view updates defaultIndex and calls setBookInfo, which looks up the current Book and
 * redraws the shelf and read buttons. Clicks on read, download, add-to-shelf and share act on that
 * current Book and are accepted at most once per 400 ms.
 */
package l;

import a.ZoomOutPageTransformer;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import bolts.AppLinks;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import c.F;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.mmlook.comic.R;
import com.mmlook.comic.constant.Constant;
import com.mmlook.comic.eventbus.RefreshBookSelf;
import com.mmlook.comic.eventbus.RefreshShelf;
import com.mmlook.comic.model.Book;
import com.mmlook.comic.model.BookIdsBean;
import com.mmlook.comic.model.Downoption;
import com.mmlook.comic.net.HttpUtils;
import com.mmlook.comic.net.ReaderParams;
import com.mmlook.comic.ui.adapter.TestAdapter;
import com.mmlook.comic.ui.adapter.TestBottomAdapter;
import com.mmlook.comic.ui.bwad.TTAdShow;
import com.mmlook.comic.ui.dialog.BookDownDialogFragment;
import com.mmlook.comic.ui.dialog.ToastLayout;
import com.mmlook.comic.ui.read.manager.ChapterManager;
import com.mmlook.comic.ui.read.util.SharedPreUtils;
import com.mmlook.comic.ui.utils.ColorsUtil;
import com.mmlook.comic.ui.utils.ImageUtil;
import com.mmlook.comic.ui.utils.MyToash;
import com.mmlook.comic.ui.utils.ShelfOperationUtil;
import com.mmlook.comic.ui.view.viewpager2.BaseLinkPageChangeListener;
import com.mmlook.comic.utils.InternetUtils;
import com.mmlook.comic.utils.LanguageUtil;
import com.mmlook.comic.utils.MyShare;
import com.mmlook.comic.utils.NativeListHelper;
import com.mmlook.comic.utils.ObjectBoxUtils;
import com.mmlook.comic.utils.ScreenSizeUtils;
import com.mmlook.comic.utils.ShareUitls;
import com.mmlook.comic.utils.SystemUtil;
import com.sxu.shadowdrawable.ShadowDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import k.BN;
import k.BaseActivity;
import k.FI;

import m.EventReporter;
import m.UrlUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BV extends BaseActivity {

    /**
     * checkAndLoadAd only looks for a new ad while this is false.
     */
    public boolean isLoadingAd;
    /**
     * Holds the latest ad delivered by mATNative's load callback; the same ad is also handed to
     * the NativeListHelper cache.
     */
    private NativeAd nativeAd;
    private ATNativeAdView mATNativeAdView;

    /**
     * Created once by InitADBannerView; checkAndLoadAd later reads it from a background thread to
     * see whether an ad is ready.
     */
    public ATNative mATNative;
    @BindView(R.id.activity_book_info_top_viewpager)
    F topViewpager;
    @BindView(R.id.activity_book_info_bottom_viewpager)
    F bottomViewpager;
    //内容滑动层
    @BindView(R.id.activity_book_info_scrollview)
    NestedScrollView scrollView;
    @BindView(R.id.activity_book_info_scrollview_child_layout)
    LinearLayout scrollViewChildLayout;

    //开始阅读按钮
    @BindView(R.id.activity_Book_info_start_read_layout)
    FrameLayout bottomStartReadTv;

    //整个页面
    @BindView(R.id.activity_book_info_layout)
    RelativeLayout layout;
    //上方标题栏
    @BindView(R.id.activity_book_info_toolbar_layout)
    RelativeLayout toolBarLayout;
    @BindView(R.id.activity_book_info_toolbar_title)
    TextView toolBarTitle;
    /**
     * setBookInfo and getEvent address these by index, so the order matters: index 0 is the
     * add-to-shelf label and index 1 is the start-read label.
     */
    @BindViews({R.id.activity_Book_info_add_shelf_tv, R.id.activity_Book_info_start_read})
    List<TextView> textViewList;
    /**
     * The order is back, download, share, then the shelf icon. onThemeChanged tints only indexes 0
     * to 2, and index 3 has its image swapped by the shelf state.
     */
    @BindViews({R.id.activity_book_info_toolbar_back_img, R.id.activity_book_info_toolbar_down_img, R.id.activity_book_info_toolbar_share_img, R.id.activity_Book_info_add_shelf_img})
    List<ImageView> imageViewList;

    /**
     * Assigned by setGalleryEffect and then passed to both page listeners in initListener, so
     * setGalleryEffect has to run first or the listeners receive null.
     */
    private ZoomOutPageTransformer zoomOutPageTransformer;
    private TestAdapter bookInfoTopAdapter;
    private TestBottomAdapter bookInfoBottomAdapter;
    /**
     * Holds the book on the current page, taken from the bottom adapter's longBookHashMap by book
     * id. It stays null until that map holds an entry for the id.
     */
    private Book mBook;
    /**
     * Reassigned in initView only before the adapters are built from it. After that it is only
     * appended to, in initInfo.
     */
    private List<BookIdsBean> mBookIds;

    /**
     * Holds the page number for /book/book-info-list. getLoadBean adds one before requesting, and
     * initInfo overwrites it with the server's current_page.
     */
    private int currentPage = 1;
    /**
     * Holds the position in mBookIds of the book being shown. It comes from the intent, from
     * indexOf on the passed list, or from the page the user selects.
     */
    private int defaultIndex = 0;
    /**
     * initInfo clears this once the server reports current_page is no longer below total_page, and
     * getLoadBean then stops requesting pages.
     */
    private boolean isEnableLoadMore = true;
    /**
     * Keeps a single page request in flight: getLoadBean sets it before calling initData, and
     * initInfo clears it.
     */
    private boolean isLoadMore;

    /**
     * When true, the adapters are attached only by initInfo, and initData is the only path that
     * sends a request.
     */
    private boolean isFromListPage = false;

    /**
     * Set for the duration of openBook, so a nested start-read click during that call is ignored.
     */
    private boolean onclickTwo = false;

    /**
     * When false, the list holds only the intent's id, and setBookInfo(String) may then overwrite
     * entry 0's cover.
     */
    private boolean isNeedLoad = false;

    /**
     * Sent as recommend_id when nonzero. If both this and cat are 0, getLoadBean never loads more
     * pages.
     */
    private int recommendId = 0;
    //滚动超过此高度时在标题栏显示书名
    private int scrollHeight = 0;
    /**
     * initInfo jumps both views to defaultIndex only while this is 0. initData resets it to 0, and
     * every onPageScrolled sets it to 1 through getLoadBean.
     */
    int loadMode = 0;
    /**
     * Holds the placement key passed to ATNative when the banner loader is created.
     */
    private static String           AD_key       = Constant.AD_BookInfo_1;
    /**
     * Renderer that showAd uses to draw an ad into mATNativeAdView.
     */
    private        AdRenderer upArpuRender;
    private int topState;
    private int bottomState;
    /**
     * For non-VIP users, adds an ad view to the scroll content and creates the ATNative loader
     * once. A cached ad from NativeListHelper is shown at once and marks the refresh status
     * no_need_refresh. With no cache, the status becomes need_refresh and a separate centre ad
     * load starts. Each call then sets the size extras and makes a new request, even when the
     * loader already existed.
     */
    private void InitADBannerView() {

        if (!Constant.USER_IS_VIP) {
            System.out.println("ad===" + Constant.USER_IS_VIP);
            mATNativeAdView = new ATNativeAdView(activity);
            scrollViewChildLayout.addView(mATNativeAdView);
            upArpuRender = new AdRenderer(activity);
            if (mATNative == null) {
                mATNative = new ATNative(activity,AD_key, new ATNativeNetworkListener() {
                    @Override
                    public void onNativeAdLoaded() {
                        MyToash.Log("native ad onNativeAdLoaded------------- " );
                        nativeAd = mATNative.getNativeAd();
                        NativeListHelper.getInstance().addLoadedCache(nativeAd);
                        // The load callback renders only when the status is need_refresh, so a
                        // cached ad already on screen is not replaced by the fresh one.
                        int anInt = SharedPreUtils.getInstance().getInt(Constant.AD_BookInfo_1_refresh_status,Constant.need_refresh);
                        if(anInt == Constant.need_refresh) {
                            showAd(nativeAd);
                        }
                    }

                    @Override
                    public void onNativeAdLoadFail(AdError adError) {
                        MyToash.Log("native ad onNativeAdLoadFail------------- " + adError.getFullErrorInfo());
                    }

                });

                //判断当前是否有缓存
                if (NativeListHelper.getInstance().hasCache()) {
                    // This pops the cached ad, so it is removed from the helper's cache before it
                    // is shown.
                    NativeAd nativeAd = NativeListHelper.getInstance().popNativeAdCache();
                    if (nativeAd != null) {
                        showAd(nativeAd);
                        SharedPreUtils.getInstance().putInt(Constant.AD_BookInfo_1_refresh_status, Constant.no_need_refresh);
                    }
                }else{
                    //没有缓存
                    MyToash.Log("列表里面没有缓存的广告");
                    SharedPreUtils.getInstance().putInt(Constant.AD_BookInfo_1_refresh_status, Constant.need_refresh);
                    new TTAdShow().loadCentreAd();
                }
            }
            // key_width and key_height are pixel sizes converted from 125 dp and 91 dp, and they
            // go to the loader before each request.
            HashMap<String, Object> localExtras = new HashMap<>();
            localExtras.put("key_width", ToastLayout.dip2px(activity, 125.0F));
            localExtras.put("key_height", ToastLayout.dip2px(activity, 91.0F));
            mATNative.setLocalExtra(localExtras);
            mATNative.makeAdRequest();
        }

    }

    /**
     * Listener that showAd attaches to each ad; every callback only logs.
     */
    private ATNativeEventListener atNativeEventListener = new ATNativeEventListener() {
        @Override
        public void onAdImpressed(ATNativeAdView view, ATAdInfo info) {
            MyToash.Log("native ad onAdImpressed--------\n" + info.toString());
        }

        @Override
        public void onAdClicked(ATNativeAdView view, ATAdInfo info) {
            MyToash.Log("native ad onAdClicked--------\n" + info.toString());
        }

        @Override
        public void onAdVideoStart(ATNativeAdView view) {
            MyToash.Log("native ad onAdVideoStart--------");
        }

        @Override
        public void onAdVideoEnd(ATNativeAdView view) {
            MyToash.Log("native ad onAdVideoEnd--------");
        }

        @Override
        public void onAdVideoProgress(ATNativeAdView view, int i) {
            MyToash.Log("native ad onAdVideoProgress--------:" + i);
        }
    };

    /**
     * Does nothing for a null ad. Otherwise it attaches the logging listener and renders into
     * mATNativeAdView. It then calls prepare with a 20×8 dp layout pinned to the top right. A
     * render exception is printed, and prepare still runs.
     */
    private void showAd(NativeAd nativeAd){
        MyToash.Log("native ad onNativeAdLoaded------------- " );
        if(nativeAd != null) {
            nativeAd.setNativeEventListener(atNativeEventListener);
            try {
                nativeAd.renderAdView(mATNativeAdView, upArpuRender);
            } catch (Exception e) {
                e.printStackTrace();
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ToastLayout.dip2px(BN.applicationContext, 20), ToastLayout.dip2px(activity , 8));
            layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            nativeAd.prepare(mATNativeAdView, null, layoutParams);
        }
    }

    @Override
    public int initContentView() {
    FULL_SCREEN = true;
    USE_EventBus = true;
        return R.layout.activity_book_info_new;
    }

    /**
     * Builds the id list and the views from the intent, then wires the listeners and starts the
     * ad. When the activity is opened from a list page, the first page of ids arrives later
     * through initInfo.
     */
    @Override
    public void initView() {
        InternetUtils.internett(activity);
        mBookIds = new ArrayList<>();
        // A book_id of 0 means the extra was absent. The id is then taken from an app link or the
        // intent data URI. A parameter that is not a number leaves it 0.
        long book_id = getIntent().getLongExtra("book_id", 0);
        if (book_id == 0){
            Uri targetUrl = AppLinks.getTargetUrlFromInboundIntent(this, getIntent());
            if (targetUrl == null){
                targetUrl = getIntent().getData();
            }
            if (targetUrl != null) {
                Map<String, String> map = UrlUtils.setUrlToMap(targetUrl.toString());
                if (map != null && map.containsKey("book_id")) {
                    try {
                        book_id = Long.parseLong(map.get("book_id"));
                    } catch (NumberFormatException e) {
                    }
                }
            }
        }
        // Each extra falls back to its default when absent. For example, current_page defaults to
        // 1 and default_index to 0.
        isNeedLoad = getIntent().getBooleanExtra("is_need_load", false);
        isFromListPage = getIntent().getBooleanExtra("is_list",false);
        recommendId = getIntent().getIntExtra("recommend_id", 0);
        cat = getIntent().getIntExtra("cat", 0);
        currentPage = getIntent().getIntExtra("current_page", 1);
        defaultIndex = getIntent().getIntExtra("default_index", 0);
        // When no load is requested, the list holds just this id with an empty cover, and
        // defaultIndex keeps its intent value.
        if (book_id != 0){
            if (!isNeedLoad){
                getIntent().getStringExtra("cover");
                mBookIds.add(new BookIdsBean(book_id,""));
            }else {
                // Takes the caller's ordered id list when one is passed, and finds this book in it
                // by BookIdsBean equality. If the id is not in the list, indexOf gives -1. When
                // recommendId is nonzero and the screen is not opened from a list page, mBookIds
                // stays empty here.
                if (isFromListPage || recommendId == 0){
                    ArrayList<BookIdsBean> books = getIntent().getParcelableArrayListExtra("book_ids");
                    if (books != null)
                        mBookIds = books;
                    if (!mBookIds.isEmpty())
                        defaultIndex = mBookIds.indexOf(new BookIdsBean(book_id));
                }
            }

        }

        ViewGroup.LayoutParams layoutParams = topViewpager.getLayoutParams();
        // Sets the height to (screen width − 160 dp) × 4/3 + 15 dp. On a 1080 px screen where 160
        // dp is 480 px and 15 dp is 45 px, that is 600 × 4/3 + 45 = 845 px.
        layoutParams.height = ((ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(activity, 160)) * 4 / 3) + ImageUtil.dp2px(activity, 15);
        int screenWidth = ScreenSizeUtils.getInstance(activity).getScreenWidth();
        // Keeps two thirds of the screen width, so a 1080 px screen gives 1080 − 360 = 720 px.
        layoutParams.width = screenWidth - (screenWidth / 3);
        topViewpager.setLayoutParams(layoutParams);
        topViewpager.setPageMargin(20);
        // The title appears once the content has scrolled past the top view plus 70 dp. Continuing
        // the example, if 70 dp is 210 px, that is 845 + 210 = 1055 px.
        scrollHeight = layoutParams.height + ImageUtil.dp2px(activity, 70);
        // Only the view argument is used here. The call has to come before initListener because it
        // creates the shared transformer.
        setGalleryEffect(topViewpager, ImageUtil.dp2px(activity, 30), ImageUtil.dp2px(activity, 50), 0.8f);


        bookInfoTopAdapter = new TestAdapter(activity, mBookIds);
        // The bottom adapter asks this callback to draw ads into its pages, and fetchAd renders
        // them with the AD_BookInfo_1 key.
        bookInfoBottomAdapter = new TestBottomAdapter(bottomViewpager, activity, mBookIds, new FI.OnNativeListCallback() {
            @Override
            public ATNativeAdView onBindAdView(NativeAd nativeAd, ATNativeAdView adView, ATNativeAdRenderer<? extends CustomNativeAd> customRenderer) {
                return fetchAd(nativeAd, adView, customRenderer, Constant.AD_BookInfo_1);
            }
        });
        // For list pages, attaching the adapters waits for initInfo so the views start with the
        // loaded ids.
        if (!isFromListPage) {
            bottomViewpager.setAdapter(bookInfoBottomAdapter);
            topViewpager.setAdapter(bookInfoTopAdapter);
        }

        ShadowDrawable.setShadowDrawable(bottomStartReadTv, ContextCompat.getColor(activity, R.color.main_color), ImageUtil.dp2px(activity, 30), ContextCompat.getColor(activity, R.color.main_color_f0e5), ImageUtil.dp2px(activity, 5), ImageUtil.dp2px(activity, 0), ImageUtil.dp2px(activity, 0));


        initListener();
        InitADBannerView();
        // Reports open_info with the resolved book_id, which is 0 if none was found, and
        // novel_type 1.
        if (Constant.is_af) {
            Map<String, Object> stringObjectMap = new HashMap<>();
            stringObjectMap.put("novel_id",book_id);
            stringObjectMap.put("novel_type",1);
            EventReporter.EventReport(activity, "open_info", stringObjectMap);
        }
    }

    /**
     * Used after the first list load: moves both views to defaultIndex, then refreshes the buttons
     * for that book.
     */
    private void setDefaultIndex(){
        topViewpager.setCurrentItem(defaultIndex);
        bottomViewpager.setCurrentItem(defaultIndex);
        setBookInfo();
    }

    private void initListener() {

        // Every scroll change goes through setScrollY to show or hide the title-bar book name.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
               setScrollY(scrollY);
            }

        });

        // Each listener gets its own view first and the other view second, and the flag differs
        // between the top and bottom listeners.
        topViewpager.addOnPageChangeListener(new BaseLinkPageChangeListener(topViewpager,bottomViewpager,activity,  zoomOutPageTransformer, true){

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                topState = state;
            }

            @Override
            public void onPageScrolled(int position, float v, int i1) {
                super.onPageScrolled(position, v, i1);
                // Runs on every scroll callback, so reaching the last page triggers a load of the
                // next page of ids.
                getLoadBean(position);
            }

            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                // Keeps the shared index in step with the page the user selected, so button state
                // and click actions follow it. The bottom view's height is then reset to 0.
                defaultIndex = i;
                setBookInfo();
                bottomViewpager.resetHeight(0);
            }
        });

        bottomViewpager.addOnPageChangeListener(new BaseLinkPageChangeListener(bottomViewpager,topViewpager,activity,  zoomOutPageTransformer, false){
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                bottomState = state;
            }

            @Override
            public void onPageScrolled(int position, float v, int i1) {
                super.onPageScrolled(position, v, i1);
                getLoadBean(position);
            }

            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                defaultIndex = i;
                setBookInfo();
                bottomViewpager.resetHeight(0);
            }
        });

    }

    /**
     * Requests the next page only when more pages exist and the list has more than one id. It also
     * needs recommendId or cat to be nonzero, and no request may already be in flight. For
     * example, with 10 ids, defaultIndex 3 and position 9, currentPage goes from 1 to 2 and
     * initData runs.
     */
    private void getLoadBean(int position) {
        loadMode = 1;
        if (isEnableLoadMore) {
            if (mBookIds == null || mBookIds.isEmpty() || mBookIds.size() == 1 || (recommendId == 0 && cat == 0) ) {
                return;
            }
            if (position >= defaultIndex && (position == (mBookIds.size() - 1))) {
                if (!isLoadMore){
                    currentPage = currentPage + 1;
                    isLoadMore = true;
                    initData();
                }
            }
        }
    }

    /**
     * Only viewPager is used; space, inActiveWidth and scale do not affect the result.
     */
    private void setGalleryEffect(final F viewPager, final int space, final int inActiveWidth, final float scale) {
        // 设置切换动画
        zoomOutPageTransformer = new ZoomOutPageTransformer();
        viewPager.setPageTransformer(true,  zoomOutPageTransformer);

    }

    /**
     * Any BookIdsBean posted on the EventBus closes this screen, whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMine(BookIdsBean book) {
        finish();
    }

    /**
     * Does nothing before a book is loaded. With scrollHeight 1055, a scrollY of 1100 shows the
     * name, and 900 hides it.
     */
    private void setScrollY(int scrollY){
        if (mBook == null)
            return;
        if (scrollY >= scrollHeight){
            toolBarTitle.setText(mBook.name);
            toolBarTitle.setVisibility(View.VISIBLE);
        }else {
            toolBarTitle.setVisibility(View.GONE);
        }

    }


    /**
     * The shelf icon at index 3 is not tinted; it keeps the image chosen by setBookInfo.
     */
    @Override
    public void onThemeChanged() {
        activity.setTheme(SystemUtil.getTheme(activity));
        layout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        toolBarLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        toolBarTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        ColorsUtil.setTintColor(imageViewList.get(0), ColorsUtil.getFontWhiteOrBlackColor(activity));
        ColorsUtil.setTintColor(imageViewList.get(1), ColorsUtil.getFontWhiteOrBlackColor(activity));
        ColorsUtil.setTintColor(imageViewList.get(2), ColorsUtil.getFontWhiteOrBlackColor(activity));
        bookInfoBottomAdapter.onThemeChanged(SystemUtil.isAppDarkMode(activity));
    }

    /**
     * Re-reads the current book on return, so shelf or read state changed on another screen shows
     * here.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        setBookInfo();
    }

    /**
     * The 400 ms gate uses ClickTime, so a second tap within 400 ms of an accepted one is dropped.
     * Back opens BP first when isMainActivityStartUp is false. The other buttons need a named
     * Book, fetched from the adapter map if mBook is still null.
     */
    @OnClick(value = {R.id.activity_book_info_toolbar_back_layout, R.id.activity_book_info_toolbar_down_layout, R.id.activity_book_info_toolbar_share_layout, R.id.activity_Book_info_start_read_layout, R.id.activity_Book_info_add_shelf_layout})
    public void getEvent(View view) {
        long thisClickTime = System.currentTimeMillis();
        if (thisClickTime - ClickTime > 400L) {
            ClickTime = thisClickTime;
            if (view.getId() == R.id.activity_book_info_toolbar_back_layout) {
                if (!BN.applicationContext.isMainActivityStartUp()) {
                    startActivity(new Intent(activity, BP.class));
                }
                finish();
                return;
            }

            if (mBook == null){
                mBook = bookInfoBottomAdapter.longBookHashMap.get(mBookIds.get(defaultIndex).getBook_id());
            }

            if (mBook == null || mBook.name == null)
                return;

            switch (view.getId()) {
                case R.id.activity_Book_info_start_read_layout:
                    // When the caller passed From=ReadActivity, start-read just closes this screen
                    // to return to that reader.
                    if (getIntent().getStringExtra("From") != null && getIntent().getStringExtra("From").equals("ReadActivity")){
                        activity.finish();
                        return;
                    }

                    //开始阅读
                    if (!onclickTwo) {
                        // Copies the saved chapter position from the local store onto mBook, so
                        // openBook resumes where the reader left off.
                        onclickTwo = true;
                        Book book = ObjectBoxUtils.getBook(mBook.book_id);
                        if (book != null) {
                            mBook.current_chapter_displayOrder = book.current_chapter_displayOrder;
                            mBook.current_chapter_id = book.current_chapter_id;
                        }
                        ChapterManager.getInstance().openBook(activity, mBook);
                        onclickTwo = false;
                    }

                    break;
                // The download dialog opens only after the chapter options arrive through the
                // callback.
                case R.id.activity_book_info_toolbar_down_layout:
                    //点击了下载
                    BookDownDialogFragment.getDownBookChapters(activity, mBook, null, new BookDownDialogFragment.OnGetDownOptions() {
                        @Override
                        public void onOptions(List<Downoption> downoptions) {
                            new BookDownDialogFragment(activity, mBook, null, downoptions).show(getSupportFragmentManager(),"BookDownDialogFragment");
                        }
                    });

                    break;
                // Runs only for a book not yet collected. It updates the label and icon, then the
                // adapter and the local store, posts RefreshShelf and calls the shelf operation.
                case R.id.activity_Book_info_add_shelf_layout:
                    //点击了加入书架
                    if (mBook.is_collect == 0) {
                        textViewList.get(0).setText(LanguageUtil.getString(this,R.string.BookInfoActivity_jiarushujias));
                        MyToash.ToashSuccess(activity, LanguageUtil.getString(this,R.string.BookInfoActivity_jiarushujias));
                        imageViewList.get(3).setImageResource(R.mipmap.icon_book_info_added);
                        textViewList.get(0).setText(LanguageUtil.getString(activity,R.string.BookInfoActivity_jiarushujias));
                        textViewList.get(0).setTextColor(ContextCompat.getColor(activity, R.color.main_color));
                        mBook.is_collect = 1;
                        if (bookInfoBottomAdapter != null) {
                            bookInfoBottomAdapter.addShelf(mBook.book_id);
                        }
                        ObjectBoxUtils.addData(mBook, Book.class);
                        EventBus.getDefault().post(new RefreshShelf(0, new RefreshBookSelf(mBook, 1)));
                        ShelfOperationUtil.addBeanIntoShelf(activity, 0, String.valueOf(mBook.book_id), true, false, null);
                        // Reloads mBook from the adapter map and redraws, which replaces the
                        // colour set above with the collected grey.
                        setBookInfo();
                    }

                    break;
                // Shares the current book by its id.
                case R.id.activity_book_info_toolbar_share_layout:
                    //点击了分享
                    new MyShare(activity).setFlag(0).setId(mBook.getBook_id()).Share();
                    break;
            }
        }
    }

    /**
     * Passes the given bean's cover to setBookInfo(String).
     */
    public void setBookCover(BookIdsBean bookIdsBean){
        setBookInfo(bookIdsBean.getCover());
    }

    /**
     * Applies only in the single-id mode, where entry 0 is the shown book. It updates both the
     * stored cover and the top adapter's cover.
     */
    public void setBookInfo(String cover){
        if (isNeedLoad)
            return;
        mBookIds.get(0).setCover(cover);
        bookInfoTopAdapter.setBookInfoCover(cover);
    }

    /**
     * Refreshes the shelf and read buttons for the book at defaultIndex.
     */
    public void setBookInfo(){
        // A failed lookup, such as an empty list or an index of -1, is swallowed, and mBook then
        // keeps its previous value.
        try {
            mBook = bookInfoBottomAdapter.longBookHashMap.get(mBookIds.get(defaultIndex).getBook_id());
        }catch (Exception e){

        }
        if (mBook == null)
            return;

        // A collected book shows the added icon with grey text. Otherwise the add icon shows with
        // orange text.
        if (mBook.is_collect == 1){
            imageViewList.get(3).setImageResource(R.mipmap.icon_book_info_added);
            textViewList.get(0).setText(LanguageUtil.getString(activity,R.string.BookInfoActivity_jiarushujias));
            textViewList.get(0).setTextColor(Color.parseColor("#9a9899"));
        }else {
            imageViewList.get(3).setImageResource(R.mipmap.icon_book_info_add);
            textViewList.get(0).setText(LanguageUtil.getString(activity,R.string.BookInfoActivity_jiarushujia));
            textViewList.get(0).setTextColor(Color.parseColor("#ff9966"));
        }

        // is_read 0 shows start-reading; any other value shows continue-reading.
        if (mBook.is_read == 0){
            textViewList.get(1).setText(LanguageUtil.getString(activity,R.string.BookInfoActivity_startyuedu));
        }else {
            textViewList.get(1).setText(LanguageUtil.getString(activity,R.string.ReadHistoryFragment_goon_read));
        }

    }

    /**
     * Handles back on key-down by closing the screen and consuming the event. Other keys fall
     * through to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // When check_status is 1, BP is never started, and back only closes this screen.
            if (ShareUitls.getInt(activity, "check_status", 0) != 1) {
                if (!BN.applicationContext.isMainActivityStartUp()) {
                    startActivity(new Intent(activity, BP.class));
                }
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

   /**
    * Gson shape of a /book/book-info-list response; initInfo reads current_page, total_page and
    * list.
    */
   public  static class BookInfoMoreId{

        public int total_count;
        public int total_page;
        public int current_page;
        public int page_size;
        public List<BookIdsBean> list;

    }


    /**
     * Empties and drops the bottom adapter's apiData when it holds entries.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(bookInfoBottomAdapter != null){
            if(bookInfoBottomAdapter.apiData != null && bookInfoBottomAdapter.apiData.isEmpty() == false){
                bookInfoBottomAdapter.apiData.clear();
                bookInfoBottomAdapter.apiData = null;
            }
        }
    }

    /**
     * Handles a /book/book-info-list response. Empty data only clears isLoadMore.
     */
    @Override
    public void initInfo(String data) {
        if (!TextUtils.isEmpty(data)) {
            BookInfoMoreId bookInfoMoreId = HttpUtils.getGson().fromJson(data,BookInfoMoreId.class);
            currentPage = bookInfoMoreId.current_page;
            // contains relies on BookIdsBean equality, so ids already present, such as the one
            // passed in the intent, are not added twice.
            for (BookIdsBean idsBean : bookInfoMoreId.list) {
                if (!mBookIds.contains(idsBean))
                    mBookIds.add(idsBean);
            }
            // For example, current_page 2 of total_page 3 keeps loading enabled, and 3 of 3
            // disables it.
            isEnableLoadMore = bookInfoMoreId.current_page < bookInfoMoreId.total_page;
            // Reattaching the adapters makes both views rebuild from the grown list.
            bottomViewpager.setAdapter(bookInfoBottomAdapter);
            topViewpager.setAdapter(bookInfoTopAdapter);
            // Sets the offscreen limit to the list size, so every loaded page stays alive in both
            // views.
            topViewpager.setOffscreenPageLimit(mBookIds.size());
            bottomViewpager.setOffscreenPageLimit(mBookIds.size());
            if (loadMode == 0){
                setDefaultIndex();
            }
        }
        // Cleared whether or not data arrived, so a later scroll to the last page can request
        // again.
        isLoadMore = false;
    }

    /**
     * Sends a request only for list pages. recommend_id and cat are added only when nonzero, and
     * page_num is always sent.
     */
    @Override
    public void initData() {
        if(isFromListPage) {
            loadMode = 0;
            ReaderParams params = new ReaderParams(activity);
            if (recommendId != 0)
                params.putExtraParams("recommend_id", recommendId);
            params.putExtraParams("page_num", currentPage);
            if (cat != 0) {
                params.putExtraParams("cat", cat);
            }
            HttpUtils.getInstance().sendRequestRequestParams(activity, "/book/book-info-list", params.generateParamsJson(), responseListener);
        }
    }

    /**
     * Returns the rendered view, or null when there is no ad to show.
     */
    public ATNativeAdView fetchAd(NativeAd nativeAd, ATNativeAdView view, ATNativeAdRenderer<? extends CustomNativeAd> customRenderer, String key) {
        if (nativeAd != null){
            System.out.println("fetchAd: startRenderAd");
            renderAd(nativeAd, view, customRenderer, key);
            return view;
        }
        return null;
    }

    /**
     * Renders into the adapter's view with its renderer, then calls prepare with the same 20×8 dp
     * top-right layout used by showAd. An exception during render or prepare is printed.
     */
    private void renderAd(final NativeAd nativeAd, ATNativeAdView view, ATNativeAdRenderer<? extends CustomNativeAd> customRenderer, String key) {
        nativeAd.setNativeEventListener(new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo info) {
                MyToash.Log("native ad onAdImpressed--------\n" + info.toString());
               // Each impression checks whether another ad is ready for the next page.
               checkAndLoadAd(key);
            }

            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo info) {
                MyToash.Log("native ad onAdClicked--------\n" + info.toString());
            }

            @Override
            public void onAdVideoStart(ATNativeAdView view) {
                MyToash.Log("native ad onAdVideoStart--------");
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView view) {
                MyToash.Log("native ad onAdVideoEnd--------");
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView view, int i) {
                MyToash.Log("native ad onAdVideoProgress--------:" + i);
            }
        });

        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView nativeAdView, ATAdInfo atAdInfo) {
            }
        });

        try {
            MyToash.Log("native ad start to render ad------------- " );
            nativeAd.renderAdView(view, customRenderer);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ToastLayout.dip2px(activity, 20), ToastLayout.dip2px(activity , 8));
            lp.gravity = Gravity.TOP | Gravity.RIGHT;
            nativeAd.prepare(view, lp);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Category id from the intent; it is sent as cat when nonzero and, together with recommendId,
     * controls whether more pages load.
     */
    private int cat;
    /**
     * Runs its check on a new thread each call. A missing loader or an empty ad slot leads to
     * loadAd. Otherwise the ready ad goes to addLoadedCache.
     */
    public void checkAndLoadAd(final String key) {
        new Thread(){
            @Override
            public void run() {
                if(!isLoadingAd){
                    if (mATNative == null) {
                        MyToash.Log("checkAndLoadAd: no ad obj, need to load ad");
                        loadAd(key);
                    } else {
                        NativeAd nativeAd = mATNative.getNativeAd();
                        if(nativeAd == null){
                            MyToash.Log("checkAndLoadAd: no cache, need to load ad");
                            loadAd(key);
                        }else{
                            addLoadedCache(nativeAd);
                            MyToash.Log("checkAndLoadAd:  has cache");
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Receives the ad checkAndLoadAd found ready; the body only logs, so nothing is kept here.
     */
    public void addLoadedCache(NativeAd nativeAd){
        MyToash.Log("广告空实现");

    }

    /**
     * Called by checkAndLoadAd when no ad is ready; the body only prints a line.
     */
    public void loadAd(String key) {
        System.out.println("广告空实现");
    }

}
