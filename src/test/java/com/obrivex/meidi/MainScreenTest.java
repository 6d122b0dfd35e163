/*
 * Robolectric tests of MainActivity's four tabs and the screens they open. Each test builds an
 * activity, waits with Stub.waitFor for backend-fed banners, grids and lists to fill, taps their
 * content and checks the intent taken from Stub.started. The helpers share the common moves: tab
 * checks a radio button, idles the main looper and reads the fragment shown from MainActivity's
 * mContent field; tapItem clicks an adapter item; route gives a URL to a WebView's client and
 * returns the activity it started; search checks that a tab's search box opens NewProduceActivity
 * in its search mode.
 */
package com.obrivex.meidi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.obrivex.meidi.activity.DetailAndPagerActivity;
import com.obrivex.meidi.activity.GDSPActivity;
import com.obrivex.meidi.activity.HuoDongActivity;
import com.obrivex.meidi.activity.NewProduceActivity;
import com.obrivex.meidi.activity.PlayActivity;
import com.obrivex.meidi.activity.RMActivity;
import com.obrivex.meidi.activity.SearchProduceActivity;
import com.obrivex.meidi.activity.WZXQActivity;
import com.obrivex.meidi.activity.WenZhangActivity;
import com.obrivex.meidi.activity.XpActivity;
import com.obrivex.meidi.activity.singnActivity;
import com.obrivex.meidi.activity.wzactivity;
import com.obrivex.meidi.bean.HotProduceBean;
import com.obrivex.meidi.fragment.CommonFrameFragment;
import com.obrivex.meidi.fragment.FourFragment;
import com.obrivex.meidi.fragment.SecondPartyFragment;
import com.obrivex.meidi.fragment.ThirdFragment;
import com.obrivex.meidi.utils.PreferenceUtils;
import com.obrivex.meidi.volley.VolleyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The main screen, its tabs and the catalogue screens. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @org.junit.Before
    public void backend() {
        Stub.start();
    }
    /**
     * Prefix of the article and goods page URLs that the screens build and the tests compare
     * against.
     */
    private static final String SHOP = "http://shop.example/index2/";

    /** Checks a tab and gives the fragment it shows. */
    private static Fragment tab(MainActivity main, int id) {
        main.mRg_main.check(id);
        // Idling the main looper lets the fragment transaction triggered by the check finish
        // before mContent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ReflectionHelpers.getField(main, "mContent");
    }

    private static void waitForItems(View list, int count) {
        // Passes once an adapter is set and holds exactly count items; an adapter that settles on
        // a different count keeps it waiting.
        Stub.waitFor(() -> ((AdapterView<?>) list).getAdapter() != null && ((AdapterView<?>) list).getAdapter().getCount() == count);
    }

    /** Taps a row or cell, and gives its view. */
    static View tapItem(View list, int position) {
        AdapterView<?> view = (AdapterView<?>) list;
        // Builds the item's view from the adapter and passes it, with the position and an id of 0,
        // to performItemClick, which calls the list's OnItemClickListener.
        View item = view.getAdapter().getView(position, null, view);
        view.performItemClick(item, position, 0);
        return item;
    }

    private static String extra(Intent intent, String name) {
        return intent.getStringExtra(name);
    }

    private static Intent route(MainActivity main, WebView web, String url) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        // true means the page's client takes the link and the WebView does not load it itself.
        assertTrue(client.shouldOverrideUrlLoading(web, url));
        // May be null when the link only changes the current screen, as aoo does on the second
        // tab.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Types a query in the tab's search box, taps its button and checks the goods search it opens. */
    private static void search(MainActivity main, View tab, int button, String query) {
        ((EditText) tab.findViewById(R.id.et_seach)).setText(query);
        tab.findViewById(button).performClick();
        Intent search = Stub.started(main);
        assertEquals(NewProduceActivity.class.getName(), search.getComponent().getClassName());
        // hot selects the list mode and hot1 carries the query; productsTab passes an empty query
        // to show that it is forwarded as typed.
        assertEquals("searchactivity", extra(search, "hot"));
        assertEquals(query, extra(search, "hot1"));
    }

    private static ViewPager waitForBanner(View root, int id) {
        ViewPager pager = (ViewPager) root.findViewById(id);
        // Waits for a page tagged 5001 and not merely for the adapter, so that banner pages exist
        // before tests click them.
        Stub.waitFor(() -> pager.getAdapter() != null && pager.findViewWithTag(5001) != null);
        return pager;
    }

    @Test
    public void mainScreenShowsHomeFirstAndSwitchesTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.id.rb_common_frame, main.mRg_main.getCheckedRadioButtonId());
        assertEquals(View.GONE, main.relative.getVisibility());
        Fragment home = ReflectionHelpers.getField(main, "mContent");
        assertTrue(home instanceof CommonFrameFragment);
        // onKeyDown must report the back key as handled.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(tab(main, R.id.rb_other) instanceof SecondPartyFragment);
        // Switching tabs only hides the previous fragment, so the same home instance stays in the
        // manager.
        assertTrue(home.isHidden());
        assertTrue(tab(main, R.id.rb_third) instanceof ThirdFragment);
        assertTrue(tab(main, R.id.rb_four) instanceof FourFragment);
    }

    @Test
    public void homeTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = ((Fragment) ReflectionHelpers.getField(main, "mContent")).getView();
        ViewPager banner = waitForBanner(home, R.id.viewpager);
        // Each banner page opens its own target: 5001 an article on SHOP, 5002 a goods page in
        // WZXQActivity.
        banner.findViewWithTag(5001).performClick();
        assertEquals(SHOP + "art.html?article_id=1", extra(Stub.started(main), "id"));
        banner.findViewWithTag(5002).performClick();
        Intent goods = Stub.started(main);
        assertEquals(WZXQActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(SHOP + "education.html?goods_id=2", extra(goods, "id"));
        // The banner advances by itself; the test waits until its current item is 5002.
        Stub.waitFor(() -> banner.getCurrentItem() == 5002);

        View grid = home.findViewById(R.id.pxgridview);
        waitForItems(grid, 4);
        // The second video cell (index 1) starts PlayActivity with 2.mp4.
        tapItem(grid, 1);
        Intent play = Stub.started(main);
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://shop.example/webroot/upload/video/2.mp4", extra(play, "url"));

        TextView news = (TextView) home.findViewById(R.id.tv2);
        // The news line fills in from a backend reply, so the test waits for it.
        Stub.waitFor(() -> news.getText().length() > 0);
        assertEquals("新品发布会回顾", news.getText().toString());
        home.findViewById(R.id.iv2).performClick();
        assertEquals(SHOP + "art.html?article_id=2", extra(Stub.started(main), "id"));

        search(main, home, R.id.tv_seach, "玫瑰");
    }

    @Test
    public void homePageLinksAreRouted() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView web = (WebView) main.findViewById(R.id.web_1);
        assertEquals("http://shop.example/index/index.html", shadowOf(web).getLastLoadedUrl());
        // Each row gives the path after /index/, the activity it must start, and the expected hot
        // extra, or null where that extra is not checked. search and hoo both open the hot list.
        String[][] links = {{"aoo", singnActivity.class.getName(), null},
                {"ios", NewProduceActivity.class.getName(), "New"}, {"hoo", NewProduceActivity.class.getName(), "hot"},
                {"search", NewProduceActivity.class.getName(), "hot"}, {"hdtz", HuoDongActivity.class.getName(), null},
                {"aboutus", DetailAndPagerActivity.class.getName(), null}, {"pinpai", DetailAndPagerActivity.class.getName(), null},
                {"zazhi", DetailAndPagerActivity.class.getName(), null}};
        for (String[] link : links) {
            Intent intent = route(main, web, "http://shop.example/index/" + link[0]);
            // The path is the assertion message, so a failure names the link.
            assertEquals(link[0], link[1], intent.getComponent().getClassName());
            if (link[2] != null) {
                assertEquals(link[2], extra(intent, "hot"));
            }
        }
        // The link itself is handed to DetailAndPagerActivity as url; zazhi, even outside /index/,
        // gets a fixed magazine address instead.
        assertEquals("http://shop.example/index/pinpai", extra(route(main, web, "http://shop.example/index/pinpai"), "url"));
        assertEquals("http://brand.example/cn/magazine/", extra(route(main, web, "http://shop.example/zazhi"), "url"));
        // meifu is taken by the client and switches the main screen to the second tab.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://shop.example/index/meifu"));
        assertEquals(R.id.rb_other, main.mRg_main.getCheckedRadioButtonId());
        // Any other link is left to the WebView to load.
        assertTrue(!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://shop.example/other"));
    }

    @Test
    public void secondTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View second = tab(main, R.id.rb_other).getView();
        WebView web = (WebView) second.findViewById(R.id.webview1);
        assertEquals("http://shop.example/index2/comp.html?type=1", shadowOf(web).getLastLoadedUrl());
        // On this tab aoo is checked only for its effect on the main screen: relative becomes
        // visible.
        route(main, web, "http://shop.example/aoo");
        assertEquals(View.VISIBLE, main.relative.getVisibility());
        // aaa opens SearchProduceActivity rather than NewProduceActivity, in hot mode.
        Intent hot = route(main, web, "http://shop.example/aaa");
        assertEquals(SearchProduceActivity.class.getName(), hot.getComponent().getClassName());
        assertEquals("hot", extra(hot, "hot"));
        search(main, second, R.id.tv_tseach, "芦荟");
    }

    @Test
    public void productsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View products = tab(main, R.id.rb_third).getView();
        waitForBanner(products, R.id.pxzl_vp);
        View fresh = products.findViewById(R.id.cpgridview);
        waitForItems(fresh, 2);
        // Both goods grids must reach two items each before anything is tapped.
        waitForItems(products.findViewById(R.id.cpgridview2), 2);
        // The second new-goods item leads to goods_id 3.
        tapItem(fresh, 1);
        Intent goods = Stub.started(main);
        assertEquals(WZXQActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(SHOP + "education.html?goods_id=3", extra(goods, "id"));
        products.findViewById(R.id.cpgd1).performClick();
        assertEquals(XpActivity.class.getName(), Stub.started(main).getComponent().getClassName());
        products.findViewById(R.id.cpgd2).performClick();
        assertEquals(RMActivity.class.getName(), Stub.started(main).getComponent().getClassName());

        // all of the first brand's goods at once, then all of the tapped brand's goods
        View brandGoods = products.findViewById(R.id.lbgridview);
        waitForItems(brandGoods, 2);
        // Kept so that the adapter set after tapping imgc can be told apart, even though both
        // adapters hold two items.
        Object first = ((AdapterView<?>) brandGoods).getAdapter();
        products.findViewById(R.id.imgc).performClick();
        Stub.waitFor(() -> ((AdapterView<?>) brandGoods).getAdapter() != first);
        assertEquals(2, ((AdapterView<?>) brandGoods).getAdapter().getCount());
        tapItem(brandGoods, 1);
        assertEquals(SHOP + "education.html?goods_id=14", extra(Stub.started(main), "id"));
        // imlc gains a background and imla has none, marking the tapped brand.
        assertNotNull(products.findViewById(R.id.imlc).getBackground());
        assertNull(products.findViewById(R.id.imla).getBackground());

        search(main, products, R.id.tv_sseach, "");
    }

    @Test
    public void trainingTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View training = tab(main, R.id.rb_four).getView();
        waitForBanner(training, R.id.pxzl_vp);
        View videos = training.findViewById(R.id.pxgridview);
        waitForItems(videos, 4);
        // The cell's inner views carry their own listeners, so the test clicks them on a cell
        // built from the adapter rather than tapping the row.
        View cell = ((AdapterView<?>) videos).getAdapter().getView(1, null, (AdapterView<?>) videos);
        cell.findViewById(R.id.pxgridimage).performClick();
        assertEquals("http://shop.example/webroot/upload/video/2.mp4", extra(Stub.started(main), "url"));
        cell.findViewById(R.id.pxfx).performClick();
        // The share toast arrives later, so it is waited for; the match includes its leading
        // space.
        Stub.waitFor(() -> " 分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
        // pxxz starts an activity carrying the video's name and URL.
        cell.findViewById(R.id.pxxz).performClick();
        Intent saved = Stub.started(main);
        assertEquals("面部按摩教程", extra(saved, "name"));
        assertEquals("http://shop.example/webroot/upload/video/2.mp4", extra(saved, "url"));
        View articles = training.findViewById(R.id.pxzllist);
        waitForItems(articles, 4);
        tapItem(articles, 2);
        Intent article = Stub.started(main);
        assertEquals(WenZhangActivity.class.getName(), article.getComponent().getClassName());
        // Articles are on a different host from SHOP, so this URL is written out in full.
        assertEquals("http://app-server.example/index2/art.html?article_id=3", extra(article, "id"));
        training.findViewById(R.id.spgd).performClick();
        assertEquals(GDSPActivity.class.getName(), Stub.started(main).getComponent().getClassName());
        search(main, training, R.id.tv_fseach, "面膜");
    }

    @Test
    public void newAndHotGoodsLists() {
        XpActivity xp = Robolectric.buildActivity(XpActivity.class).setup().get();
        View grid = xp.findViewById(R.id.xptjactgrid);
        // The new-goods screen shows seven items; the seventh (index 6) is goods_id 13.
        waitForItems(grid, 7);
        tapItem(grid, 6);
        Intent goods = Stub.started(xp);
        assertEquals(WZXQActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(SHOP + "education.html?goods_id=13", extra(goods, "id"));
        xp.findViewById(R.id.backxp).performClick();
        assertTrue(xp.isFinishing());

        // Offline, opening the screen again must end with a network toast instead of a list.
        Stub.offline(() -> {
            Robolectric.buildActivity(XpActivity.class).setup();
            Stub.waitFor(() -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        });

        RMActivity rm = Robolectric.buildActivity(RMActivity.class).setup().get();
        // The hot-goods screen lists ten items.
        waitForItems(rm.findViewById(R.id.xptjactgrid), 10);
        rm.findViewById(R.id.backrm).performClick();
        assertTrue(rm.isFinishing());
    }

    /**
     * Builds the intent the goods list screens read: hot picks the mode, url is the backend route
     * after index.php?r=, and hot1 is the query, null when not searching.
     */
    private static Intent produce(String mode, String url, String query) {
        return new Intent().putExtra("hot", mode).putExtra("url", "http://shop.example/webroot/index.php?r=" + url)
                .putExtra("hot1", query);
    }

    @Test
    public void goodsListModes() {
        NewProduceActivity hot = Robolectric.buildActivity(NewProduceActivity.class,
                produce("hot", "jkproduct/HotGoodsList&page=1&pageSize=10", null)).setup().get();
        // Hot mode shows the hot view.
        assertEquals(View.VISIBLE, hot.findViewById(R.id.hot).getVisibility());
        waitForItems(hot.findViewById(R.id.gridview), 10);

        NewProduceActivity search = Robolectric.buildActivity(NewProduceActivity.class,
                produce("searchactivity", "jkproduct/search", "玫瑰")).setup().get();
        View grid = search.findViewById(R.id.gridview);
        waitForItems(grid, 2);
        // The adapter's items are HotProduceBean.DataBean, so the second hit's name can be read
        // directly.
        assertEquals("玫瑰保湿面霜", ((HotProduceBean.DataBean) ((AdapterView<?>) grid).getAdapter().getItem(1)).getGoods_name());
        tapItem(grid, 1);
        Intent page = Stub.started(search);
        // In search mode a tapped result opens WenZhangActivity rather than WZXQActivity.
        assertEquals(WenZhangActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(SHOP + "education.html?goods_id=2", extra(page, "id"));

        // a body that is not the goods list leaves the grid empty
        boolean[] done = {false};
        // A queue listener records when the .mp4 request has finished; only after that can an
        // unset adapter count as a result, since the adapter is also unset before any reply.
        VolleyManager.getRequestQueue().addRequestEventListener((request, event) ->
                done[0] |= event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().endsWith(".mp4"));
        NewProduceActivity other = Robolectric.buildActivity(NewProduceActivity.class, new Intent().putExtra("hot", "hot")
                .putExtra("url", "http://shop.example/webroot/upload/video/1.mp4")).setup().get();
        Stub.waitFor(() -> done[0]);
        assertNull(((AdapterView<?>) other.findViewById(R.id.gridview)).getAdapter());
    }

    @Test
    public void goodsListSecondForm() {
        SearchProduceActivity hot = Robolectric.buildActivity(SearchProduceActivity.class,
                produce("New", "jkproduct/PushNewGoodsList&page=1&pageSize=10", null)).setup().get();
        // SearchProduceActivity serves the same modes: seven new goods here, and three hits for 霜
        // below.
        waitForItems(hot.findViewById(R.id.gridview), 7);
        SearchProduceActivity search = Robolectric.buildActivity(SearchProduceActivity.class,
                produce("searchactivity", "jkproduct/search", "霜")).setup().get();
        waitForItems(search.findViewById(R.id.gridview), 3);
        search.findViewById(R.id.back).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void articleAndGoodsPages() {
        WZXQActivity goods = Robolectric.buildActivity(WZXQActivity.class,
                new Intent().putExtra("id", SHOP + "education.html?goods_id=5")).setup().get();
        // WZXQActivity loads the id extra unchanged.
        assertEquals(SHOP + "education.html?goods_id=5",
                shadowOf((WebView) goods.findViewById(R.id.web_wenzahng)).getLastLoadedUrl());
        goods.findViewById(R.id.back).performClick();
        assertTrue(goods.isFinishing());
        wzactivity article = Robolectric.buildActivity(wzactivity.class,
                new Intent().putExtra("message_id", "7")).setup().get();
        // wzactivity builds its URL from message_id on another host, api.example.
        assertEquals("http://api.example/index2/art.html?article_id=7",
                shadowOf((WebView) article.findViewById(R.id.web_wenzahng)).getLastLoadedUrl());
    }

    @Test
    public void activityNotices() throws Exception {
        // A registered user's id is saved under userId before the notices screen opens.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "userId", Stub.register(Stub.newPhone(), "pw"));
        HuoDongActivity notices = Robolectric.buildActivity(HuoDongActivity.class).setup().get();
        View list = notices.findViewById(R.id.lv);
        waitForItems(list, 3);
        View row = ((AdapterView<?>) list).getAdapter().getView(1, null, (AdapterView<?>) list);
        assertEquals("培训课程开课通知", ((TextView) row.findViewById(R.id.title)).getText().toString());
        tapItem(list, 1);
        Intent intent = Stub.started(notices);
        assertEquals(wzactivity.class.getName(), intent.getComponent().getClassName());
        // The second row (index 1) passes message_id 2 as a string.
        assertEquals("2", extra(intent, "message_id"));
    }

    @Test
    public void withoutANetworkTheListsSaySo() {
        // With no active network, each list shows its own toast, and the counts add up screen by
        // screen: 2 on home, then 4 more on products (6), 3 more on training (9), and 1 each for
        // XpActivity and GDSPActivity (11).
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Stub.waitFor(() -> ShadowToast.shownToastCount() == 2);  // banner, videos
        // The home toasts use the connection-check text, which differs from the text XpActivity
        // shows offline.
        assertTrue(ShadowToast.showedToast("请检查网络连接"));
        tab(main, R.id.rb_third);
        Stub.waitFor(() -> ShadowToast.shownToastCount() == 6);  // banner, new and hot goods, brands
        tab(main, R.id.rb_four);
        Stub.waitFor(() -> ShadowToast.shownToastCount() == 9);  // banner, videos, articles
        Robolectric.buildActivity(XpActivity.class).setup();
        Robolectric.buildActivity(GDSPActivity.class).setup();
        Stub.waitFor(() -> ShadowToast.shownToastCount() == 11);
    }

    /** The banner timers end with the views they turn; a fragment's new view gets its own banner. */
    @Test
    public void bannerTimersEndWithTheirViews() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Fragment home = ReflectionHelpers.getField(main, "mContent");
        waitForBanner(home.getView(), R.id.viewpager);
        Fragment products = tab(main, R.id.rb_third);
        waitForBanner(products.getView(), R.id.pxzl_vp);
        Fragment training = tab(main, R.id.rb_four);
        waitForBanner(training.getView(), R.id.pxzl_vp);
        // The training tab's first timer thread, kept to check that it ends once detach destroys
        // its view.
        Thread first = ReflectionHelpers.getField(training, "timer");
        // detach then attach destroys and recreates the fragment's view, which must bring up a new
        // banner with a new timer.
        main.getSupportFragmentManager().beginTransaction().detach(training).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(training).commitNow();
        waitForBanner(training.getView(), R.id.pxzl_vp);
        // The one-second limit turns a timer that never stops into a failure rather than a hang.
        first.join(1000);
        assertFalse(first.isAlive());
        // Destroying the activity must end each tab's current timer, including the one started
        // after attaching again.
        controller.destroy();
        for (Fragment tab : new Fragment[]{home, products, training}) {
            Thread timer = ReflectionHelpers.getField(tab, "timer");
            timer.join(1000);
            assertFalse(timer.isAlive());
        }
    }

    @Test
    public void aboutBrandAndMagazinePages() {
        // With make 3, the page loads the url extra in its WebView.
        DetailAndPagerActivity page = Robolectric.buildActivity(DetailAndPagerActivity.class,
                new Intent().putExtra("make", "3").putExtra("url", "http://brand.example/cn/magazine/")).setup().get();
        assertEquals("http://brand.example/cn/magazine/",
                shadowOf((WebView) page.findViewById(R.id.web_wenzahng)).getLastLoadedUrl());
    }
}
