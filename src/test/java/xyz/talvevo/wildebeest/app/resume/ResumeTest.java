/*
 * Checks ResumeActivity with two users: the applicant creates resumes and applies with them to
 * atoms the poster creates through TestSupport, and ResumeRequests.records reads either user's
 * inbox rows. open() starts ResumeActivity with resume_id, poster_id and record_id extras.
 * assertShows checks the shown name, keyword row and head badge. decide() waits for the page to
 * load, picks an entry from its settings popup and expects the page to finish with RESULT_OK and a
 * toast. states() turns inbox rows into "atomName allow" strings, so the outcome of all decisions
 * is compared in one assertion.
 */
package xyz.talvevo.wildebeest.app.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.TestSupport;
import xyz.talvevo.wildebeest.entity.Resume;
import xyz.talvevo.wildebeest.http.client.ResumeRequests;
import xyz.talvevo.wildebeest.http.client.request.ResumeRequestRecordsRequestBody;
import xyz.talvevo.wildebeest.http.client.response.PostResumeItem;
import xyz.talvevo.wildebeest.http.client.response.UserInformation;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;

/** ResumeActivity shows an applicant's resume sent to the caller's atom; the poster decides on the application. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {

    @Test
    public void receivedResumesAreShown() throws Exception {
        // The applicant signs in first and the poster signs in after the resumes exist; the pages
        // opened below follow that second sign-in.
        UserInformation applicant = TestSupport.signIn(RuntimeEnvironment.getApplication());
        String withWords = newResume(applicant, "San", "Zhang", "java,android");
        // A null keyword is allowed; this resume's page shows an empty keyword row, as asserted
        // below.
        String without = newResume(applicant, "Si", "Li", null);
        // This resume is made but never sent in any application.
        String notSent = newResume(applicant, "Wu", "Wang", "go");
        UserInformation poster = TestSupport.signIn(RuntimeEnvironment.getApplication());
        String group = TestSupport.group(poster, "g");
        TestSupport.apply(applicant, TestSupport.atom(poster, group, "first"), withWords);
        TestSupport.apply(applicant, TestSupport.atom(poster, group, "second"), without);

        // The poster's inbox rows (type 1), newest first, as the inbox hands them to ResumeActivity.
        List<PostResumeItem> rows = records(poster, 1);
        // Only the two applied resumes are listed; newest first puts the second application, Si
        // Li, at row 0.
        assertEquals(2, rows.size());
        assertShows(rows.get(0).getResumeId(), rows.get(0).getPosterId(), "Si Li", "");
        // The stored "java,android" is shown in the form a Java List prints, split at the comma.
        assertShows(rows.get(1).getResumeId(), rows.get(1).getPosterId(), "San Zhang", "[java, android]");

        // A resume never sent to the caller's atoms is refused: the retry button shows.
        ResumeActivity refused = open(notSent, applicant.getUser().getId(), null);
        TestSupport.until(() -> refused.findViewById(R.id.retry).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, refused.findViewById(R.id.scrollView).getVisibility());
    }

    /** From ResumeActivity's menu the poster grants one application, rejects one and removes one. */
    @Test
    public void posterDecidesOnApplications() throws Exception {
        UserInformation applicant = TestSupport.signIn(RuntimeEnvironment.getApplication());
        String resume = newResume(applicant, "San", "Zhang", null);
        UserInformation poster = TestSupport.signIn(RuntimeEnvironment.getApplication());
        String group = TestSupport.group(poster, "g");
        // Each of the three atoms gets its own application with the same resume, so each decision
        // works on a separate inbox row.
        for (String name : List.of("granted", "rejected", "removed")) {
            TestSupport.apply(applicant, TestSupport.atom(poster, group, name), resume);
        }
        // Newest first puts "removed" at index 0 and "granted" at 2, so each atom is paired with
        // the decision its name says.
        List<PostResumeItem> received = records(poster, 1); // newest first
        decide(received.get(2), R.id.grant, "已同意");
        decide(received.get(1), R.id.reject, "已拒绝");
        decide(received.get(0), R.id.removeRecord, "删除成功");

        // Poster: 1 granted, -1 rejected, the removed one gone. Applicant: 2 granted, -1 rejected, 1 pending.
        assertEquals(List.of("rejected -1", "granted 1"), states(poster, 1));
        assertEquals(List.of("removed 1", "rejected -1", "granted 2"), states(applicant, 0));
    }

    private static void decide(PostResumeItem row, int entry, String toast) {
        ResumeActivity page = open(row.getResumeId(), row.getPosterId(), row.getRecordId());
        // The settings menu is used only after the resume has loaded and the scroll view is
        // visible.
        TestSupport.until(() -> page.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.settings).performClick();
        // The latest popup window the application recorded is the menu that the settings click
        // just opened.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(entry).performClick();
        // Choosing an entry must close the menu before the page finishes.
        assertFalse(menu.isShowing());
        // The page finishes only after the decision's reply comes back; the result code and toast
        // are checked next.
        TestSupport.until(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static List<String> states(UserInformation user, int type) throws Exception {
        List<String> states = new ArrayList<>();
        for (PostResumeItem row : records(user, type)) {
            states.add(row.getAtomName() + " " + row.getAllow());
        }
        return states;
    }

    /** The user's inbox rows of that type (0 sent, 1 received), newest first. */
    private static List<PostResumeItem> records(UserInformation user, int type) throws Exception {
        // One page of up to 20 rows is enough, since each user here has at most three; the request
        // is signed with the user's id and access token.
        ResumeRequestRecordsRequestBody records = new ResumeRequestRecordsRequestBody().setType(type).setPage(0).setSize(20)
                .setId(user.getUser().getId()).setToken(user.getAccess_token().getAccess_token());
        // TestSupport.reply runs the callback-style request and returns its response; getBody
        // gives the list of rows.
        return TestSupport.reply((ResultCallBack<HttpResponseBody<List<PostResumeItem>>> cb) ->
                ResumeRequests.records(new HashMap<>(), records, cb)).getBody();
    }

    private static void assertShows(String resumeId, String posterId, String name, String keywords) {
        ResumeActivity page = open(resumeId, posterId, null);
        RecyclerView view = page.findViewById(R.id.resumeView);
        // Waiting for position 1 makes sure both the name row and the keyword row are bound before
        // their text is read.
        TestSupport.until(() -> view.findViewHolderForAdapterPosition(1) != null);
        assertEquals(name, TestSupport.text(view, 0, R.id.contentView));
        assertEquals(keywords, TestSupport.text(view, 1, R.id.contentView));
        // The badge holds the first letter of the second word; for "San Zhang" the space is at
        // index 3, so substring(4, 5) gives "Z".
        assertEquals(name.substring(name.indexOf(' ') + 1, name.indexOf(' ') + 2),
                ((TextView) page.findViewById(R.id.headImage)).getText().toString());
    }

    private static ResumeActivity open(String resumeId, String posterId, String recordId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResumeActivity.class)
                .putExtra("resume_id", resumeId).putExtra("poster_id", posterId).putExtra("record_id", recordId);
        // The activity is returned right after setup, so callers wait with TestSupport.until for
        // its content to load.
        return Robolectric.buildActivity(ResumeActivity.class, intent).setup().get();
    }

    private static String newResume(UserInformation user, String first, String sur, String keyword) throws Exception {
        Resume resume = new Resume();
        resume.setFirstName(first);
        resume.setSurName(sur);
        resume.setKeyword(keyword);
        // The returned string is the resume id that apply and open take.
        return TestSupport.resume(user, resume);
    }
}
