/*
 * Exercises MainActivity's bottom bar, view pager and toolbar buttons, then each of its four
 * pages. The home page has a tab per category with paged, refreshable atom lists. Subscriptions
 * lists followed users and supports unfollowing, the inbox lists sent and received applications,
 * and the library is a fixed menu. Users, groups, atoms, resumes, follows and applications are
 * created through TestSupport and the request classes before the activity is built. Every read of
 * loaded content waits with TestSupport.until. Rows are read by binding a fresh view holder at a
 * position (row), so positions that are not laid out can still be inspected.
 */
package xyz.talvevo.wildebeest.app.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import xyz.talvevo.android.view.viewpager.ViewPagerAdapter;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.TestSupport;
import xyz.talvevo.wildebeest.app.account.AccountActivity;
import xyz.talvevo.wildebeest.app.accountinfo.AccountInfoActivity;
import xyz.talvevo.wildebeest.app.addatom.AddAtomActivity;
import xyz.talvevo.wildebeest.app.atom.AtomInformationActivity;
import xyz.talvevo.wildebeest.app.history.HistoryActivity;
import xyz.talvevo.wildebeest.app.mypost.MyPostsActivity;
import xyz.talvevo.wildebeest.app.resume.ResumeActivity;
import xyz.talvevo.wildebeest.app.resumes.ResumesActivity;
import xyz.talvevo.wildebeest.app.search.SearchActivity;
import xyz.talvevo.wildebeest.app.wishlist.WishListActivity;
import xyz.talvevo.wildebeest.entity.Resume;
import xyz.talvevo.wildebeest.http.client.SubscribeRequests;
import xyz.talvevo.wildebeest.http.client.request.SubscribeRequestBody;
import xyz.talvevo.wildebeest.http.client.response.AtomInformation;
import xyz.talvevo.wildebeest.http.client.response.UserInformation;

/** Tabs, home, subscriptions, inbox and library: MainActivity and its four pages. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Classify ids passed to setClassifyId: DESIGN atoms are expected on home tab 3 and
     * TRANSLATION atoms on tab 4.
     */
    private static final String DESIGN = "6a1f0e2c-2c4b-4d8e-9b1a-1c2d3e4f5a02";
    private static final String TRANSLATION = "6a1f0e2c-2c4b-4d8e-9b1a-1c2d3e4f5a03";

    /**
     * The first eight characters of a random UUID. Prefixing group and atom names with it means
     * title checks match only this test's atoms.
     */
    private final String tag = UUID.randomUUID().toString().substring(0, 8);

    @Test
    public void barAndPagerMoveTogetherAndToolbarButtonsOpenTheirScreens() throws Exception {
        TestSupport.signIn(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView bar = main.findViewById(R.id.navigation);
        ViewPager pager = main.findViewById(R.id.viewPager);
        // items is indexed by page: the bar item at index i must select pager page i.
        int[] items = {R.id.navigation_home, R.id.navigation_subscriptions, R.id.navigation_inbox, R.id.navigation_library};
        // An out-of-order sequence checks that each bar click moves the pager, jumps included.
        for (int page : new int[] {1, 3, 2, 0}) {
            bar.findViewById(items[page]).performClick();
            assertEquals(page, pager.getCurrentItem());
            assertEquals(items[page], bar.getSelectedItemId());
        }
        // The reverse direction: moving the pager must update the bar's selection.
        for (int page : new int[] {3, 1, 2, 0}) {
            pager.setCurrentItem(page);
            assertEquals(items[page], bar.getSelectedItemId());
        }
        TabLayout tabs = page(pager, 0).findViewById(R.id.tabLayout); // home's page, made again on the way back
        // The tabs are read only after all six category tabs exist.
        TestSupport.until(() -> tabs.getTabCount() == 6);

        main.findViewById(R.id.search).performClick();
        // search uses a plain start while add_atom starts for a result, so each is read from its
        // own queue.
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.add_atom).performClick();
        assertEquals(AddAtomActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        main.findViewById(R.id.account).performClick();
        assertEquals(AccountActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeHasATabPerCategoryEachListingItsAtomsPageByPage() throws Exception {
        UserInformation me = TestSupport.signIn(RuntimeEnvironment.getApplication());
        String group = TestSupport.group(me, "g " + tag);
        // 21 atoms is one more than the 20 rows the first page is expected to hold, so t0 shows
        // only after load-more. t20 is the newest.
        for (int i = 0; i < 21; i++) {
            atom(me, group, TRANSLATION, tag + " t" + i);
        }
        // d is created last, so it tops the home page's all-category list.
        atom(me, group, DESIGN, tag + " d");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = page(main.findViewById(R.id.viewPager), 0);
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        TestSupport.until(() -> tabs.getTabCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(List.of("首页", "综合", "技术", "设计", "翻译", "活动"), titles); // 推荐 gets no tab
        // The home page holds its own pager, and its page 0 is the all-category list.
        RecyclerView all = page(home.findViewById(R.id.viewPager), 0).findViewById(R.id.recyclerView);
        TestSupport.until(() -> (tag + " d").equals(text(all, 0, R.id.title))); // 首页: every category, newest first

        tabs.getTabAt(3).select();
        RecyclerView design = page(home.findViewById(R.id.viewPager), 3).findViewById(R.id.recyclerView);
        TestSupport.until(() -> texts(design, R.id.title).contains(tag + " d"));
        // t0 has the other classify, so the design tab must not list it.
        assertFalse(texts(design, R.id.title).contains(tag + " t0"));

        tabs.getTabAt(4).select();
        View translationPage = page(home.findViewById(R.id.viewPager), 4);
        RecyclerView translation = translationPage.findViewById(R.id.recyclerView);
        // The first page holds 20 rows, with the newest translation atom, t20, on top.
        TestSupport.until(() -> translation.getAdapter().getItemCount() == 20);
        assertEquals(tag + " t20", text(translation, 0, R.id.title));
        translation.scrollBy(0, 100_000); // to the end: load-more
        TestSupport.until(() -> translation.getAdapter().getItemCount() > 20);
        assertTrue(texts(translation, R.id.title).contains(tag + " t0"));
        assertFalse(texts(translation, R.id.title).contains(tag + " d"));

        // This atom is created after the list loaded, so only the refresh below can bring it in.
        String newest = atom(me, group, TRANSLATION, tag + " new");
        // Scrolling back to the top comes before the refresh is triggered.
        translation.scrollBy(0, -100_000);
        ((SmartRefreshLayout) translationPage.findViewById(R.id.refreshLayout)).autoRefresh(); // pull-to-refresh
        // The refresh reloads from the first page: 20 rows again, with the new atom first.
        TestSupport.until(() -> translation.getAdapter().getItemCount() == 20);
        assertEquals(tag + " new", text(translation, 0, R.id.title));

        row(translation, 0).performClick();
        // This screen starts the details screen with a plain start, unlike the inbox rows, which
        // start it for a result.
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(AtomInformationActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(newest, details.getStringExtra("atom_id"));
        assertEquals(group, details.getStringExtra("group_id"));
        assertEquals(me.getUser().getId(), details.getStringExtra("poster_id"));
    }

    @Test
    public void subscriptionsListFollowedUsersAndUnfollowRemovesOneForGood() throws Exception {
        // Each signIn yields a distinct user. me signs in last, so it is the current user when the
        // activity is built.
        UserInformation kept = TestSupport.signIn(RuntimeEnvironment.getApplication());
        UserInformation dropped = TestSupport.signIn(RuntimeEnvironment.getApplication());
        UserInformation later = TestSupport.signIn(RuntimeEnvironment.getApplication());
        UserInformation me = TestSupport.signIn(RuntimeEnvironment.getApplication());
        // kept is followed before dropped, so dropped is the newer follow.
        follow(me, kept);
        follow(me, dropped);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_subscriptions).performClick();
        View page = page(main.findViewById(R.id.viewPager), 1);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        TestSupport.until(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(text(list, 0, R.id.name).endsWith("@example.com"));
        assertEquals(dropped.getUser().getId(), profileOf(main, list, 0)); // newest first
        assertEquals(kept.getUser().getId(), profileOf(main, list, 1));

        // choose acts on position 0, which is dropped.
        choose(list, R.id.contextButton, R.id.unsub);
        TestSupport.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(kept.getUser().getId(), profileOf(main, list, 0));
        // later is followed after the list loaded, so it appears only after the refresh.
        follow(me, later);
        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoRefresh();
        TestSupport.until(() -> list.getAdapter().getItemCount() == 2);
        // The newest follow, later, is on top, and the unfollowed user stays gone.
        assertEquals(later.getUser().getId(), profileOf(main, list, 0));
        assertEquals(kept.getUser().getId(), profileOf(main, list, 1));
    }

    @Test
    public void inboxListsSentAndReceivedApplicationsAndRemovesOne() throws Exception {
        UserInformation other = TestSupport.signIn(RuntimeEnvironment.getApplication());
        // Each atom and resume is made while its owner is signed in, and its id is kept for later
        // checks.
        String theirAtom = atom(other, TestSupport.group(other, "g " + tag), DESIGN, tag + " theirs");
        String theirResume = resume(other, "Ada", "Lovelace");
        UserInformation me = TestSupport.signIn(RuntimeEnvironment.getApplication());
        String myAtom = atom(me, TestSupport.group(me, "g " + tag), DESIGN, tag + " mine");
        // Each user applies to the other's atom with their own resume, so each side has one sent
        // and one received application.
        TestSupport.apply(me, theirAtom, resume(me, "Me", "Myself"));
        TestSupport.apply(other, myAtom, theirResume);

        // me signed in last, so the inbox is seen from me's side.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_inbox).performClick();
        View inbox = page(main.findViewById(R.id.viewPager), 2);
        TabLayout tabs = inbox.findViewById(R.id.tabLayout);
        // The two tabs exist right after setup, so their titles are checked without waiting.
        assertEquals(2, tabs.getTabCount());
        assertEquals("我的申请", tabs.getTabAt(0).getText().toString());
        assertEquals("简历请求", tabs.getTabAt(1).getText().toString());

        RecyclerView sent = page(inbox.findViewById(R.id.viewPager), 0).findViewById(R.id.recyclerView);
        TestSupport.until(() -> (tag + " theirs").equals(text(sent, 0, R.id.itemName)));
        assertEquals(1, sent.getAdapter().getItemCount());
        // The sent application shows this status label.
        assertEquals("待处理", text(sent, 0, R.id.allow));
        row(sent, 0).performClick();
        Intent atom = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AtomInformationActivity.class.getName(), atom.getComponent().getClassName());
        assertEquals(theirAtom, atom.getStringExtra("atom_id"));

        tabs.getTabAt(1).select();
        RecyclerView received = page(inbox.findViewById(R.id.viewPager), 1).findViewById(R.id.recyclerView);
        TestSupport.until(() -> (tag + " mine").equals(text(received, 0, R.id.itemName)));
        assertEquals("Ada Lovelace", text(received, 0, R.id.postBy));
        assertEquals("未处理", text(received, 0, R.id.allow));
        // A received row opens the applicant's resume, with the applicant as poster_id.
        row(received, 0).performClick();
        Intent resume = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ResumeActivity.class.getName(), resume.getComponent().getClassName());
        assertEquals(theirResume, resume.getStringExtra("resume_id"));
        assertEquals(other.getUser().getId(), resume.getStringExtra("poster_id"));

        // received is cleared before sent. Each list has one row, so after removal only the empty
        // row is left, and its layout has no itemName.
        for (RecyclerView list : List.of(received, sent)) {
            choose(list, R.id.contexual, R.id.remove);
            TestSupport.until(() -> text(list, 0, R.id.itemName) == null); // the empty row
        }
    }

    @Test
    public void libraryRowsOpenTheirScreens() throws Exception {
        TestSupport.signIn(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_library).performClick();
        RecyclerView list = page(main.findViewById(R.id.viewPager), 3).findViewById(R.id.recyclerView);
        // screens and names line up by position with the library rows.
        List<Class<?>> screens = List.of(HistoryActivity.class, MyPostsActivity.class, WishListActivity.class, ResumesActivity.class);
        List<String> names = List.of("历史记录", "我的发布", "心愿单", "简历");
        // The four library rows are there without any loading, so no wait is needed.
        assertEquals(4, list.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(names.get(i), text(list, i, R.id.item_name));
            row(list, i).performClick();
            assertEquals(screens.get(i).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    // ---- helpers ----

    /** On the first row shown: opens its menu, chooses the item and confirms. */
    private static void choose(RecyclerView list, int menu, int item) {
        // The popup and the dialog are found as the latest popup window and the latest dialog, so
        // each step must follow the previous click directly.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps the row and returns the user_id handed to the profile screen it opens. */
    private static String profileOf(MainActivity main, RecyclerView list, int position) {
        // The profile screen is started for a result, so the intent is read from that queue.
        row(list, position).performClick();
        Intent profile = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AccountInfoActivity.class.getName(), profile.getComponent().getClassName());
        return profile.getStringExtra("user_id");
    }

    /**
     * Every resume gets the name "r", and only the first and last names vary. The id comes from
     * TestSupport.resume.
     */
    private static String resume(UserInformation u, String firstName, String surName) throws Exception {
        Resume resume = new Resume();
        resume.setResumeName("r");
        resume.setFirstName(firstName);
        resume.setSurName(surName);
        return TestSupport.resume(u, resume);
    }

    /**
     * The body is signed as u, so u subscribes to whom.
     */
    private static void follow(UserInformation u, UserInformation whom) throws Exception {
        TestSupport.ok(cb -> SubscribeRequests.subscribe(new HashMap<>(),
                TestSupport.signed(new SubscribeRequestBody().setSuberId(whom.getUser().getId()), u), cb));
    }

    /** The view of the pager's page at that index, once the pager has made it. */
    private static View page(ViewPager pager, int index) {
        Fragment page = ((ViewPagerAdapter) pager.getAdapter()).getItem(index);
        // The pager has to create the fragment's view before it can be returned.
        TestSupport.until(() -> page.getView() != null);
        return page.getView();
    }

    /** The row the list shows at that position. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // The unchecked cast lets createViewHolder and bindViewHolder be called with the plain
        // ViewHolder type.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Each call builds a new holder that is not attached to the list. Any position can be read
        // this way, and a click on it reaches whatever listener creating or binding installed.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        TextView view = row(list, position).findViewById(id);
        // Null when the row's layout has no view with that id, as with the inbox's empty row.
        return view == null ? null : view.getText().toString();
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Every position is bound, so the list gives one entry per adapter item, in adapter order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(list, i, id));
        }
        return texts;
    }

    private static String atom(UserInformation u, String group, String classify, String name) throws Exception {
        // Like TestSupport.atom, but it also sets the classify id that decides which home tab
        // lists the atom.
        return TestSupport.atom(u, new AtomInformation().setAtomName(name).setGroupId(group).setClassifyId(classify));
    }
}
