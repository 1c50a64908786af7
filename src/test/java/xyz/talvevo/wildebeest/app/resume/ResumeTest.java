package xyz.talvevo.wildebeest.app.resume;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.TestSupport;
import xyz.talvevo.wildebeest.entity.Resume;
import xyz.talvevo.wildebeest.http.client.ResumeRequests;
import xyz.talvevo.wildebeest.http.client.request.ResumeRequestRecordsRequestBody;
import xyz.talvevo.wildebeest.http.client.response.PostResumeItem;
import xyz.talvevo.wildebeest.http.client.response.UserInformation;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;

/** J26: ResumeActivity shows an applicant's resume sent to the caller's atom, read-only. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {

    @Test
    public void receivedResumesAreShown() throws Exception {
        UserInformation applicant = TestSupport.signIn(RuntimeEnvironment.getApplication());
        String withWords = newResume(applicant, "San", "Zhang", "java,android");
        String without = newResume(applicant, "Si", "Li", null);
        String notSent = newResume(applicant, "Wu", "Wang", "go");
        UserInformation poster = TestSupport.signIn(RuntimeEnvironment.getApplication());
        String group = TestSupport.group(poster, "g");
        TestSupport.apply(applicant, TestSupport.atom(poster, group, "first"), withWords);
        TestSupport.apply(applicant, TestSupport.atom(poster, group, "second"), without);

        // The poster's inbox rows (type 1), newest first, as the inbox hands them to ResumeActivity.
        ResumeRequestRecordsRequestBody records = new ResumeRequestRecordsRequestBody().setType(1).setPage(0).setSize(20)
                .setId(poster.getUser().getId()).setToken(poster.getAccess_token().getAccess_token());
        List<PostResumeItem> rows = TestSupport.reply((ResultCallBack<HttpResponseBody<List<PostResumeItem>>> cb) ->
                ResumeRequests.records(new HashMap<>(), records, cb)).getBody();
        assertEquals(2, rows.size());
        assertShows(rows.get(0).getResumeId(), rows.get(0).getPosterId(), "Si Li", "");
        assertShows(rows.get(1).getResumeId(), rows.get(1).getPosterId(), "San Zhang", "[java, android]");

        // A resume never sent to the caller's atoms is refused: the retry button shows.
        ResumeActivity refused = open(notSent, applicant.getUser().getId());
        TestSupport.until(() -> refused.findViewById(R.id.retry).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, refused.findViewById(R.id.scrollView).getVisibility());
    }

    private static void assertShows(String resumeId, String posterId, String name, String keywords) {
        ResumeActivity page = open(resumeId, posterId);
        RecyclerView view = page.findViewById(R.id.resumeView);
        TestSupport.until(() -> view.findViewHolderForAdapterPosition(1) != null);
        assertEquals(name, TestSupport.text(view, 0, R.id.contentView));
        assertEquals(keywords, TestSupport.text(view, 1, R.id.contentView));
        assertEquals(name.substring(name.indexOf(' ') + 1, name.indexOf(' ') + 2),
                ((TextView) page.findViewById(R.id.headImage)).getText().toString());
    }

    private static ResumeActivity open(String resumeId, String posterId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResumeActivity.class)
                .putExtra("resume_id", resumeId).putExtra("poster_id", posterId);
        return Robolectric.buildActivity(ResumeActivity.class, intent).setup().get();
    }

    private static String newResume(UserInformation user, String first, String sur, String keyword) throws Exception {
        Resume resume = new Resume();
        resume.setFirstName(first);
        resume.setSurName(sur);
        resume.setKeyword(keyword);
        return TestSupport.resume(user, resume);
    }
}
