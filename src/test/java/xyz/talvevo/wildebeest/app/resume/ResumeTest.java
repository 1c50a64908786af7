package xyz.talvevo.wildebeest.app.resume;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.app.TestSupport;
import xyz.talvevo.wildebeest.entity.Resume;
import xyz.talvevo.wildebeest.http.client.AtomGroupRequests;
import xyz.talvevo.wildebeest.http.client.AtomRequests;
import xyz.talvevo.wildebeest.http.client.ResumeRequests;
import xyz.talvevo.wildebeest.http.client.request.AddAtomRequestBody;
import xyz.talvevo.wildebeest.http.client.request.AddGroupRequestBody;
import xyz.talvevo.wildebeest.http.client.request.NewResumeRequestBody;
import xyz.talvevo.wildebeest.http.client.request.PostResumeRequestBody;
import xyz.talvevo.wildebeest.http.client.request.ResumeRequestRecordsRequestBody;
import xyz.talvevo.wildebeest.http.client.response.AtomInformation;
import xyz.talvevo.wildebeest.http.client.response.PostResumeItem;
import xyz.talvevo.wildebeest.http.client.response.UserInformation;
import xyz.talvevo.wildebeest.http.request.TokenRequestBody;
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
        String group = id(reply(cb -> AtomGroupRequests.add(new HashMap<>(),
                as(poster, new AddGroupRequestBody().setGroup(new AddGroupRequestBody.Group().setGroup_name("g"))), cb)));
        apply(applicant, newAtom(poster, group, "first"), withWords);
        apply(applicant, newAtom(poster, group, "second"), without);

        // The poster's inbox rows (type 1), newest first, as the inbox hands them to ResumeActivity.
        ResumeRequestRecordsRequestBody records = new ResumeRequestRecordsRequestBody().setType(1).setPage(0).setSize(20)
                .setId(poster.getUser().getId()).setToken(poster.getAccess_token().getAccess_token());
        List<PostResumeItem> rows = reply((ResultCallBack<HttpResponseBody<List<PostResumeItem>>> cb) ->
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
        assertEquals(name, text(view, 0));
        assertEquals(keywords, text(view, 1));
        assertEquals(name.substring(name.indexOf(' ') + 1, name.indexOf(' ') + 2),
                ((TextView) page.findViewById(R.id.headImage)).getText().toString());
    }

    private static ResumeActivity open(String resumeId, String posterId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResumeActivity.class)
                .putExtra("resume_id", resumeId).putExtra("poster_id", posterId);
        return Robolectric.buildActivity(ResumeActivity.class, intent).setup().get();
    }

    private static String text(RecyclerView view, int position) {
        return ((TextView) view.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.contentView))
                .getText().toString();
    }

    private static String newResume(UserInformation user, String first, String sur, String keyword) throws Exception {
        Resume resume = new Resume();
        resume.setFirstName(first);
        resume.setSurName(sur);
        resume.setKeyword(keyword);
        NewResumeRequestBody body = as(user, new NewResumeRequestBody());
        body.setResume(resume);
        return id(reply(cb -> ResumeRequests.add(new HashMap<>(), body, cb)));
    }

    private static String newAtom(UserInformation user, String group, String name) throws Exception {
        AddAtomRequestBody body = as(user, new AddAtomRequestBody().setAtom(new AtomInformation().setAtomName(name).setGroupId(group)));
        return id(reply(cb -> AtomRequests.add(new HashMap<>(), body, cb)));
    }

    private static void apply(UserInformation user, String atomId, String resumeId) throws Exception {
        PostResumeRequestBody body = as(user, new PostResumeRequestBody().setAtomId(atomId).setResumeId(resumeId));
        HttpResponseBody posted = reply(cb -> ResumeRequests.post(new HashMap<>(), body, cb));
        assertEquals(200, posted.getStatus());
    }

    private static <T extends TokenRequestBody<?>> T as(UserInformation user, T body) {
        body.setId(user.getUser().getId()).setToken(user.getAccess_token().getAccess_token());
        return body;
    }

    private static String id(HttpResponseBody reply) {
        return (String) ((Map<?, ?>) reply.getBody()).get("id");
    }

    private interface Call<B> {
        void send(ResultCallBack<B> callback) throws Exception;
    }

    /** Sends one of the app's own requests and waits for its reply. */
    private static <B> B reply(Call<B> call) throws Exception {
        AtomicReference<B> reply = new AtomicReference<>();
        call.send(new ResultCallBack<B>() {
            @Override
            public void onResponse(B body) {
                reply.set(body);
            }

            @Override
            public void success(B body) {
            }
        });
        TestSupport.until(() -> reply.get() != null);
        return reply.get();
    }
}
