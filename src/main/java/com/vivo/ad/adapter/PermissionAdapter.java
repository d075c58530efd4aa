package com.vivo.ad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vivo.ad.model.Permission;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用权限列表
 */
public class PermissionAdapter extends BaseAdapter {
    private final List<Permission> permissions = new ArrayList<>();
    private final Context context;

    public PermissionAdapter(List<String> permissionList, Context context) {
        this.context = context;
        if (permissionList != null) {
            for (String permission : permissionList) {
                permissions.add(new Permission(permission));
            }
        }
    }

    @Override
    public int getCount() {
        return permissions.size();
    }

    @Override
    public Object getItem(int position) {
        return permissions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        PermissionHolder holder = convertView != null && convertView.getTag() instanceof PermissionHolder
                ? (PermissionHolder) convertView.getTag() : new PermissionHolder(context);
        holder.setData(permissions.get(position));
        return holder.getRootView();
    }
}
