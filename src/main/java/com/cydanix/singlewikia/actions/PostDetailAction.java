/*
 * Base for push-callback handlers that open a discussion post. Subclasses decide which callback
 * strings they handle and build the matching intent. The base resolves a site id to a discussion
 * domain through ModulesHelper and turns a thread id into a browser intent. When the site is not
 * the configured wiki, it falls back to PushHelperActivity.
 */
package com.cydanix.singlewikia.actions;

import android.content.*;
import android.net.Uri;

import com.cydanix.discussions.invitefriends.InviteFriendsBridge;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.module.ModulesHelper;
import com.cydanix.singlewikia.ui.PushHelperActivity;

import org.jetbrains.annotations.NotNull;

public abstract class PostDetailAction {

    private final ModulesHelper modulesHelper;

    protected PostDetailAction(ModulesHelper modulesHelper, InviteFriendsBridge inviteFriendsBridge) {
        this.modulesHelper = modulesHelper;
    }

    public abstract boolean isPushAction(@NotNull String pushCallback);

    public abstract Intent getPushActivityIntent(@NotNull Context context, @NotNull String pushCallback);

    protected String getDiscussionDomain(String siteId) {
        return modulesHelper.getDiscussionDomain(siteId);
    }

    protected Intent getPostDetailIntent(Context context, String siteId, String threadId) {
        // A null domain means siteId does not match the configured wiki id. For example, with wiki
        // id 123, site 9 gets the error intent.
        if (getDiscussionDomain(siteId) == null) {
            return getErrorIntent(context);
        }
        // Only the configured wiki's base URL goes into the link. For example, thread 45 gives
        // base/f/p/45.
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse(new WikiPreferences(context).getWikiData().getThreadUrl(threadId)));
    }

    protected Intent getErrorIntent(Context context) {
        // No action is set, so PushHelperActivity takes its fallback branch and shows the error
        // toast.
        return new Intent(context, PushHelperActivity.class);
    }
}
