/*
 * Empty class with no members, handed to PostDetailAction's constructor.
 */
package com.cydanix.discussions.invitefriends;

public class InviteFriendsBridge {
}
