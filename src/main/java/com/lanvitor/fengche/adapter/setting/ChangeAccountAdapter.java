/*
 * Feeds a list of user accounts to a single view-type binder. The adapter owns the list and hands
 * the same instance to the binder, so refilling the list in place updates both.
 */
package com.lanvitor.fengche.adapter.setting;

import android.content.Context;

import com.lanvitor.fengche.binder.setting.ChangeAccountBinder;
import com.lanvitor.fengche.model.setting.UserInfo;
import com.yqritc.recyclerviewmultipleviewtypesadapter.EnumMapBindAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换账号 adapter
 */

public class ChangeAccountAdapter extends EnumMapBindAdapter<ChangeAccountAdapter.ItemType> {

    private List<UserInfo> users = new ArrayList<>();
    private ChangeAccountBinder binder;

    public ChangeAccountAdapter(Context context) {
        super();
        binder = new ChangeAccountBinder(this, context, users);
        putBinder(ItemType.VIEW_USER, binder);
    }

    /**
     * Clears and copies rather than reassigning, which keeps the binder's reference valid. A null
     * argument throws after the list has already been cleared.
     */
    public void addItems(List<UserInfo> userList) {
        users.clear();
        users.addAll(userList);
        notifyDataSetChanged();
    }

    public void setIsEdit(boolean isEdit) {
        binder.setIsEdit(isEdit);
    }

    public List<UserInfo> getUsers() {
        return users;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Every row maps to VIEW_USER; VIEW_ADD is never returned here.
     */
    @Override
    public ItemType getEnumFromPosition(int position) {
        return ItemType.VIEW_USER;
    }

    @Override
    public ItemType getEnumFromOrdinal(int ordinal) {
        return ItemType.values()[ordinal];
    }

    enum ItemType {
        VIEW_USER, VIEW_ADD
    }


}
