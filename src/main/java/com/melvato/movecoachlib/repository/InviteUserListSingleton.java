/*
 * Keeps one process-wide list of users to invite.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.model.InviteList;

import java.util.ArrayList;

public class InviteUserListSingleton {
    private static InviteUserListSingleton ourInstance = new InviteUserListSingleton();

    public static InviteUserListSingleton getInstance() {
        return ourInstance;
    }

    /**
     * Starts empty rather than null. The getter hands out this same list object, so callers that
     * add to it change the shared state, while the setter swaps in a new list.
     */
    private ArrayList<InviteList.InviteUser> inviteUsers = new ArrayList<>();

    private InviteUserListSingleton() {}

    public ArrayList<InviteList.InviteUser> getInviteUsers() {
        return inviteUsers;
    }

    public void setInviteUsers(ArrayList<InviteList.InviteUser> inviteUsers) {
        this.inviteUsers = inviteUsers;
    }
}
