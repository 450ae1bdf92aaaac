/*
 * Builds a white card in code, with no layout file: one horizontal row holding a square icon, a
 * column of title over subtitle, and an action button. Callers fill the texts through the setters
 * and get the icon and the button back to bind an ad's image and click handling to them.
 */
package com.we.cleaner.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A card for one native ad: icon, title, subtitle and an action button.
 */
public class AdCardView extends RelativeLayout {

    private ImageView iconView;
    private TextView titleView;
    private TextView subTitleView;
    private Button actionButton;

    public AdCardView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        // Twelve density-independent pixels converted to screen pixels; at density 2.0 this is 24
        // px, and the icon below is four times that, 96 px square.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        iconView = new ImageView(context);
        row.addView(iconView, new LinearLayout.LayoutParams(padding * 4, padding * 4));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        subTitleView = new TextView(context);
        subTitleView.setTextColor(Color.DKGRAY);
        texts.addView(titleView);
        texts.addView(subTitleView);
        // Zero width with weight 1 lets the text column take all of the row's width left between
        // the icon and the button.
        row.addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        actionButton = new Button(context);
        row.addView(actionButton);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdTitle(String title) {
        titleView.setText(title);
    }

    public void setAdSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
    }

    public void setAdActionText(String text) {
        actionButton.setText(text);
    }

    public ImageView getAdIconView() {
        return iconView;
    }

    public View getActionButton() {
        return actionButton;
    }
}
