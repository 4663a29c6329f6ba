package com.invite;

/** Stand-in for the invite service's list queries (see InviteSdk): answers with the page asked for. */
public class InviteBridge {
    public static void requestDevoteList(int page, int size) { InviteSdk.answer("devoteList", page, size); }
    public static void requestDrawList(int page, int size) { InviteSdk.answer("drawList", page, size); }
    public static void requestInviteInfo() { InviteSdk.answer("inviteInfo"); }
}
