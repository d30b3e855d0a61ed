/*
 * Handles a push notification's action and then closes. The static factories pack the payload, API
 * base, site, thread and post ids into extras. onCreate dismisses the source notification first,
 * then sends an upvote PUT, opens the reply in a browser, or shows an error toast for any other
 * action, and finishes in every case.
 */
package com.cydanix.singlewikia.ui;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.cydanix.api.*;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.push.PushPayload;

import okhttp3.*;

public class PushHelperActivity extends Activity {

    private static final String ACTION_UPVOTE = "com.cydanix.singlewikia.UPVOTE";
    private static final String ACTION_OPEN_REPLY = "com.cydanix.singlewikia.OPEN_REPLY";

    public static Intent getUpvoteReply(Context context, PushPayload payload, String apiBaseUrl,
                                        String siteId, String threadId, String postId) {
        return new Intent(context, PushHelperActivity.class).setAction(ACTION_UPVOTE)
                .putExtra("payload", payload).putExtra("apiBaseUrl", apiBaseUrl).putExtra("siteId", siteId)
                .putExtra("threadId", threadId).putExtra("postId", postId);
    }

    public static Intent getOpenReplyIntent(Context context, PushPayload payload, String apiBaseUrl,
                                            String siteId, String threadId, String postId) {
        // Carries the same extras as the upvote intent with only the action swapped, so both
        // branches read one set of extras.
        return getUpvoteReply(context, payload, apiBaseUrl, siteId, threadId, postId).setAction(ACTION_OPEN_REPLY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // With no payload, the cancel step is skipped; intents from getErrorIntent carry none.
        final PushPayload payload = (PushPayload) intent.getSerializableExtra("payload");
        if (payload != null) {
            getSystemService(NotificationManager.class).cancel(payload.getNotificationId());
        }
        final String postId = intent.getStringExtra("postId");
        // The constant is compared first, so a null action falls through to the toast branch
        // instead of throwing.
        if (ACTION_UPVOTE.equals(intent.getAction())) {
            OkHttpClientSingleton.call(new Request.Builder().put(RequestBody.create(null, new byte[0]))
                    .url(intent.getStringExtra("apiBaseUrl") + "/" + intent.getStringExtra("siteId")
                            + "/votes/post/" + postId).build()).subscribe(new BaseSubscriber<String>());
        } else if (ACTION_OPEN_REPLY.equals(intent.getAction())) {
            // The link is built from the configured wiki's URL, not from the siteId extra. For
            // example, thread 45 and post 678 give base/f/p/45/r/678.
            final String threadUrl = new WikiPreferences(this).getWikiData()
                    .getThreadUrl(intent.getStringExtra("threadId"));
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(threadUrl + "/r/" + postId)));
        } else {
            Toast.makeText(this, R.string.push_action_error, Toast.LENGTH_SHORT).show();
        }
        // The activity finishes right after starting the work; the upvote call keeps running on
        // the io scheduler without it.
        finish();
    }
}
