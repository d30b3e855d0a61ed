/*
 * Turns reply push callbacks of the form dis/<site>/reply/<thread>/<post> into Intents.
 * isPushAction tests whether a callback has this shape. The three Intent builders match it again
 * and read the numeric groups: opening the post detail needs only site and thread. The upvote and
 * reply-screen builders also take the post ID and a discussion domain looked up for the site, and
 * fall back to the error Intent when no domain is found.
 */
package com.cydanix.singlewikia.actions;

import android.content.Context;
import android.content.Intent;

import com.google.common.base.Strings;
import com.cydanix.discussions.invitefriends.InviteFriendsBridge;
import com.cydanix.singlewikia.BuildConfig;
import com.cydanix.singlewikia.module.ModulesHelper;
import com.cydanix.singlewikia.push.PushPayload;
import com.cydanix.singlewikia.ui.PushHelperActivity;
import com.cydanix.singlewikia.util.PatternUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * handles redirection to activities for ReplyNotification callbacks
 */
public class ReplyAction extends PostDetailAction {

    /**
     * Group numbers refer to the capture groups in REPLY_PATTERN; group 4, the optional trailing
     * path, is matched but never read.
     */
    private static final int GROUP_SITE_ID = 1;
    private static final int GROUP_THREAD_ID = 2;
    private static final int GROUP_POST_ID = 3;
    /**
     * Example: "dis/123/reply/45/678/x" gives site "123", thread "45" and post "678"; only digits
     * are accepted in the three ID segments.
     */
    private static final Pattern REPLY_PATTERN = Pattern.compile("dis/([0-9]+)/reply/([0-9]+)/([0-9]+)(/.*)?");

    public ReplyAction(ModulesHelper modulesHelper, InviteFriendsBridge inviteFriendsBridge) {
        super(modulesHelper, inviteFriendsBridge);
    }

    @Override
    public boolean isPushAction(@NotNull String pushCallback) {
        // matches() needs the whole string to fit, so "x/dis/1/reply/2/3" is rejected while
        // "dis/1/reply/2/3" and "dis/1/reply/2/3/anything" are accepted.
        return REPLY_PATTERN.matcher(pushCallback).matches();
    }

    @Override
    public Intent getPushActivityIntent(@NotNull Context context, @NotNull String pushCallback) {
        Matcher matcher = PatternUtil.checkMatcher(
                REPLY_PATTERN.matcher(pushCallback));

        final String siteId = matcher.group(GROUP_SITE_ID);
        final String threadId = matcher.group(GROUP_THREAD_ID);

        // The post ID is ignored here; the detail screen is opened from site and thread alone.
        return getPostDetailIntent(context, siteId, threadId);
    }

    public Intent getUpvoteIntent(@NotNull Context context, @NotNull String pushCallback, PushPayload pushPayload) {
        Matcher matcher = PatternUtil.checkMatcher(
                REPLY_PATTERN.matcher(pushCallback));

        final String siteId = matcher.group(GROUP_SITE_ID);
        final String threadId = matcher.group(GROUP_THREAD_ID);
        final String postId = matcher.group(GROUP_POST_ID);
        final String apiBaseUrl = getDiscussionDomain(siteId);
        // Both null and "" count as no domain, so the helper activity is never started without a
        // base URL.
        if (Strings.isNullOrEmpty(apiBaseUrl)) {
            return getErrorIntent(context);
        }

        // setPackage limits the Intent to components of this application ID, so no other app can
        // receive the upvote request.
        return PushHelperActivity.getUpvoteReply(context, pushPayload, apiBaseUrl, siteId, threadId, postId)
            .setPackage(BuildConfig.APPLICATION_ID);
    }

    public Intent getReplyScreenIntent(@NotNull Context context, @NotNull String pushCallback, PushPayload pushPayload) {
        Matcher matcher = PatternUtil.checkMatcher(
                REPLY_PATTERN.matcher(pushCallback));

        final String siteId = matcher.group(GROUP_SITE_ID);
        final String threadId = matcher.group(GROUP_THREAD_ID);
        final String postId = matcher.group(GROUP_POST_ID);
        final String apiBaseUrl = getDiscussionDomain(siteId);
        if (Strings.isNullOrEmpty(apiBaseUrl)) {
            return getErrorIntent(context);
        }

        return PushHelperActivity.getOpenReplyIntent(context, pushPayload, apiBaseUrl, siteId, threadId, postId)
                .setPackage(BuildConfig.APPLICATION_ID);
    }

}
