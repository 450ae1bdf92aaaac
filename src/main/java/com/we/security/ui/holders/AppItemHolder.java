/*
 * Caches the views of one app row in a RecyclerView: icon, app name, package name, and ignore,
 * tips and uninstall text views. They are found once in the constructor so binding code can set
 * them through the public fields.
 */
package com.we.security.ui.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import we.security.antivirus.clean.boost.master.free.R;

public class AppItemHolder extends RecyclerView.ViewHolder {

    public ImageView iconView;
    public TextView appNameView;
    public TextView packageNameView;
    public TextView ignoreView;
    public TextView tipsView;
    public TextView uninstallView;

    public AppItemHolder(View itemView) {
        super(itemView);
        //initData
        iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        appNameView = (TextView) itemView.findViewById(R.id.tv_app_name);
        packageNameView = (TextView) itemView.findViewById(R.id.tv_package_name);
        ignoreView = (TextView) itemView.findViewById(R.id.tv_ignore);
        tipsView = (TextView) itemView.findViewById(R.id.tv_tips);
        uninstallView = (TextView) itemView.findViewById(R.id.tv_unistall);
    }
}
