/*
 * Drives the Find tab of the main screen: the event banner with its title, dates and page
 * indicator, three article sections with pull-to-refresh, a section's own paged list, and the
 * article page. Each test except the last signs in, opens MainActivity and calls findTab. That
 * helper switches tabs and blocks until the banner title and all three section lists hold data.
 * Other helpers lay out a RecyclerView to read every row's title, build wait conditions on an
 * adapter's count, read the HTML handed to the WebView, and synthesize a vertical finger swipe
 * that triggers refresh or load-more.
 */
package com.garvonor.homestay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.garvonor.homestay.AppTest;
import com.garvonor.homestay.MainActivity;
import com.garvonor.homestay.R;
import com.garvonor.homestay.ui.base.BaseRecyclerAdapter;
import com.garvonor.homestay.ui.find.FindFragment;
import com.garvonor.homestay.ui.find.activity.FindDetailsActivity;
import com.garvonor.homestay.ui.find.activity.FindMoreActivity;
import com.garvonor.homestay.ui.other.AgreementActivity;
import com.garvonor.homestay.utils.ContantParmer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 发现页的工作:活动轮播、三个栏目、栏目列表分页、文章详情
 */
public class FindJobsTest extends AppTest {

    /** 点主界面底栏的第 2 个标签(首页里也有 ll_two),返回发现页的根视图 */
    private View findTab(Activity main) {
        // Searching for ll_two only inside the content's second child avoids picking up the home
        // page's own ll_two.
        ViewGroup content = (ViewGroup) main.findViewById(R.id.main_frame).getParent();
        click(content.getChildAt(1).findViewById(R.id.ll_two));
        View find = null;
        // If no attached fragment is a FindFragment, find stays null and the wait below fails on
        // it.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment) {
                find = f.getView();
            }
        }
        // 等轮播和三个栏目的答复都到(settle 可能在请求到达后台之前就返回)
        final View root = find;
        // The condition needs a non-empty banner title and a non-zero item count in all three
        // section adapters.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(root, R.id.tv_banner_name).length() > 0 && filled(root, R.id.one_recycle)
                        && filled(root, R.id.two_recycle) && filled(root, R.id.three_recycle);
            }
        });
        return find;
    }

    private static boolean filled(View root, int id) {
        // Counts adapter items, not laid-out children, so it turns true as soon as the data is
        // set.
        return ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount() > 0;
    }

    private Activity signedInMain() throws Exception {
        signIn("13800000002", "123456");
        return open(MainActivity.class);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** 列表各行的标题(先让列表按新数据摆好) */
    private static List<String> titles(RecyclerView list) {
        // 480 px wide and up to 20000 px tall gives these short lists room for a child view per
        // row. That makes getChildCount cover every row and not only the first screenful.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    /**
     * The condition is true only when the count equals n exactly, so waiting on 11 also catches a
     * list that stayed at 10.
     */
    private static Callable<Boolean> count(final RecyclerView list, final int n) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == n;
            }
        };
    }

    /** 等网页内容载入后取出 */
    private static String html(final Activity activity) {
        final WebView web = activity.findViewById(R.id.webView);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Robolectric's WebView shadow records the last loadDataWithBaseURL call; the
                // value is null until the page hands over its HTML.
                return shadowOf(web).getLastLoadDataWithBaseURL() != null;
            }
        });
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** 手指在 view 上从 fromY 竖直划到 toY */
    private static void swipe(View view, float fromY, float toY) {
        // Down at time t, ten moves 10 ms apart in equal steps, and up at t + 120. A swipe from 20
        // to 600 moves 58 px per step.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
        // settle lets the refresh or load-more callbacks started by the gesture run.
        settle();
    }

    @Test
    public void eventBannerTurnsWithTitleDatesAndIndicatorAndOpensTheEvent() throws Exception {
        Activity main = signedInMain();
        View find = findTab(main);
        View indicator = find.findViewById(R.id.indicator_view);
        assertEquals("西湖音乐节", text(find, R.id.tv_banner_name));
        assertEquals("2026.05.01 - 2026.05.05", text(find, R.id.tv_banner_time));
        // The indicator keeps cellCount and currentPosition in private fields, so they are read by
        // reflection; two events give two cells.
        assertEquals(2, (int) ReflectionHelpers.getField(indicator, "cellCount"));
        assertEquals(0, (int) ReflectionHelpers.getField(indicator, "currentPosition"));

        // Five seconds of main-looper time let the banner's timer turn to the second event.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("洱海骑行周", text(find, R.id.tv_banner_name));
        assertEquals("2026.06.10 - 2026.06.17", text(find, R.id.tv_banner_time));
        assertEquals(1, (int) ReflectionHelpers.getField(indicator, "currentPosition"));

        // 点当前这一页,打开活动内容
        ViewPager pager = (ViewPager) ((ViewGroup) find.findViewById(R.id.banner)).getChildAt(0);
        // The pager's children are not in page order, so the page on screen is the child whose
        // left edge equals currentItem times the pager width; for example, item 1 in a 480 px
        // pager sits at left 480.
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                page = pager.getChildAt(i);
            }
        }
        click(page);
        // The event opens in AgreementActivity, whose WebView carries the event's HTML.
        Activity event = next(main);
        assertEquals(AgreementActivity.class, event.getClass());
        assertTrue(html(event).contains("连住三晚送单车一日游"));

        // 翻过最后一页回到第一页
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Another five seconds past the last page wraps the banner to the first event and the
        // indicator back to 0.
        assertEquals("西湖音乐节", text(find, R.id.tv_banner_name));
        assertEquals(0, (int) ReflectionHelpers.getField(indicator, "currentPosition"));
    }

    @Test
    public void threeSectionsFillRefreshOnPullAndOpenArticlesAndCategories() throws Exception {
        Activity main = signedInMain();
        View find = findTab(main);
        RecyclerView one = find.findViewById(R.id.one_recycle);
        RecyclerView two = find.findViewById(R.id.two_recycle);
        RecyclerView three = find.findViewById(R.id.three_recycle);
        // The first section shows 11 articles.
        assertEquals(11, one.getAdapter().getItemCount());
        assertEquals("龙井茶制作技艺", titles(one).get(0));
        assertEquals("[丽江古城住宿攻略]", titles(two).toString());
        assertEquals("[民宿行业新规解读]", titles(three).toString());

        // 清空后下拉,三个栏目重新载入
        for (RecyclerView list : new RecyclerView[]{one, two, three}) {
            ((BaseRecyclerAdapter) list.getAdapter()).setData(null);
        }
        // Because the adapters were emptied first, the counts waited on below can only come from
        // the pull-to-refresh reload.
        View refresh = find.findViewById(R.id.refreshLayout);
        // A swipe from y 20 down to 600 is a pull-down.
        swipe(refresh, 20, 600);
        waitUntil(count(one, 11));
        waitUntil(count(two, 1));
        waitUntil(count(three, 1));
        assertEquals("[丽江古城住宿攻略]", titles(two).toString());
        assertEquals("[民宿行业新规解读]", titles(three).toString());
        // The refresh layout's private refreshing flag is false, so the spinner was stopped after
        // the reload.
        assertEquals(false, (boolean) ReflectionHelpers.getField(refresh, "refreshing"));

        // 点一篇文章
        click(two.getChildAt(0));
        // Tapping the only row of the second section opens that article in FindDetailsActivity.
        Activity article = next(main);
        assertEquals(FindDetailsActivity.class, article.getClass());
        assertTrue(html(article).contains("大研、束河、白沙怎么选"));

        // 各栏目标题打开栏目列表
        int[] heads = {R.id.ll_one, R.id.ll_two, R.id.ll_thr, R.id.ll_zero};
        // types and names pair by index with heads: ll_zero, the events head, opens type "7".
        String[] types = {"3", "4", "5", "7"};
        String[] names = {"非遗美食", "小镇攻略", "行业动态", "活动列表"};
        for (int i = 0; i < heads.length; i++) {
            click(find.findViewById(heads[i]));
            // Reading the started intent checks the extras without opening FindMoreActivity; the
            // loop can reuse main for the next head.
            Intent intent = nextIntent(main);
            assertEquals(FindMoreActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(types[i], intent.getStringExtra(ContantParmer.TYPE));
            assertEquals(names[i], intent.getStringExtra(ContantParmer.DATA));
        }
    }

    @Test
    public void categoryListPagesRefreshesAndOpensArticle() throws Exception {
        Activity main = signedInMain();
        View find = findTab(main);
        click(find.findViewById(R.id.ll_one));
        Activity more = next(main);
        assertEquals("非遗美食", text(more, R.id.topTitle));
        RecyclerView list = more.findViewById(R.id.recycle);
        // The first page holds 10 rows.
        waitUntil(count(list, 10));

        // 上推到底加载第 2 页(第一次网络不通,再推仍要第 2 页),再推没有更多
        View refresh = more.findViewById(R.id.refreshLayout);
        // With the last row in view, the upward swipe counts as load-more at the bottom.
        list.scrollToPosition(9);
        settle();
        // With the server stopped, the page-2 request fails with the network-error toast.
        server.stop();
        swipe(refresh, 600, 20);
        waitUntil(() -> "网络异常，请检查网络".equals(toast()));
        restartBackend();
        // The account signs in again before the retry.
        signIn("13800000002", "123456");
        swipe(refresh, 600, 20);
        // The retry must still ask for page 2: 10 + 1 = 11 rows. Had the failed attempt advanced
        // the page, the next request would be past the data and the count would stay 10.
        waitUntil(count(list, 11));
        list.scrollToPosition(10);
        settle();
        // There is no third page, so the count stays 11 and the no-more toast appears.
        swipe(refresh, 600, 20);
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("没有更多数据了", toast());

        // 下拉刷新回到第 1 页
        list.scrollToPosition(0);
        settle();
        // A pull-down reloads from page 1, back to 10 rows.
        swipe(refresh, 20, 600);
        waitUntil(count(list, 10));
        // Called only for its measure and layout, so that child views exist for the click below.
        titles(list);

        // Row 1's article is the one whose HTML mentions 桂花糕.
        click(list.getChildAt(1));
        Activity article = next(more);
        assertEquals(FindDetailsActivity.class, article.getClass());
        assertTrue(html(article).contains("桂花糕、定胜糕"));
    }

    @Test
    public void articleShowsItsHtmlAndAMissingOneItsMessage() throws Exception {
        signIn("13800000002", "123456");
        // The article id is passed as the string extra "8".
        Activity article = open(FindDetailsActivity.class, new Intent(app, FindDetailsActivity.class).putExtra(ContantParmer.ID, "8"));
        assertEquals("详情", text(article, R.id.topTitle));
        assertTrue(html(article).contains("<h3>民宿行业新规解读</h3><p>经营登记与消防要求。</p>"));

        // Id 999 has no article, so the page shows the server's not-found message as a toast.
        open(FindDetailsActivity.class, new Intent(app, FindDetailsActivity.class).putExtra(ContantParmer.ID, "999"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "页面不存在".equals(toast());
            }
        });
    }
}
