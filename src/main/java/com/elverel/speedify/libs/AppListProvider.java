/*
 * Binds app rows in a BaseRecyclerViewAdapterHelper list: the adapter picks this provider for view
 * type 3 and inflates recycler_server_app, then calls convert, which hands the item to bindAppItem
 * to fill in the name text and the icon image.
 */
package com.elverel.speedify.libs;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class AppListProvider extends BaseItemProvider {

    public final int itemType = 3;
    public final int layoutId = LayoutRes.recycler_server_app;

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o) {
        bindAppItem(baseViewHolder, (ListItem) o);
    }


    @Override
    public int getItemViewType() {
        return itemType;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }


    public void bindAppItem(BaseViewHolder helper, ListItem item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");
        // Items given to this provider must be AppItem; any other ListItem throws
        // ClassCastException here.
        AppItem appItem = (AppItem) item;
        helper.setText(IdRes.item_app_name, appItem.getName());
        helper.setImageResource(IdRes.item_app_icon, appItem.getIconRes());

    }
}
