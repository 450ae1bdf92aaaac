/*
 * Shows a bottom sheet listing the running apps taken from RunningAppCache, with a title that
 * gives their count and a button labelled with their combined memory. The activity sets no layout
 * of its own, and its life is tied to the sheet: dismissing the sheet, tapping the close icon or
 * pressing the boost button all finish it. The boost button launches BoosterActivity in a new task
 * with entry point BottomSheet. Analytics records the show, the close and the boost click.
 */
package com.we.cleaner.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.we.cleaner.models.memory.RunningAppCache;
import com.we.cleaner.models.memory.RunningAppInfo;
import com.we.cleaner.ui.adapters.RunningAppAdapter;
import com.we.cleaner.utils.SizeFormatter;
import com.we.utils.analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

import we.security.antivirus.clean.boost.master.free.R;

/**
 * 底部弹窗
 */
public class BottomDialogActivity extends BaseActivity {
    List<RunningAppInfo> runningApps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(-1, -1);
        super.onCreate(savedInstanceState);
        // The cache's list is copied into a new list, so the adapter, the memory sum and the count
        // all work on a snapshot taken at creation.
        runningApps = new ArrayList<>();
        runningApps.addAll(RunningAppCache.instance.getRunningApps());
        final BottomSheetDialog bottomSheet =
                new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.fastboost_bottom_sheet, null);
        bottomSheet.setContentView(view);
        // Every dismissal finishes the activity, so it never outlives the sheet it exists to show.
        bottomSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                BottomDialogActivity.this.finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.bottom_sheet_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        TextView appCountText = (TextView) view.findViewById(R.id.fast_boost_bottom_title);
        ImageView imgExit = (ImageView) view.findViewById(R.id.close_btn);
        imgExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
                Analytics.trackBottomSheetClose(v.getContext());
                BottomDialogActivity.this.finish();
            }
        });

        SpannableStringBuilder boostText = new SpannableStringBuilder();
        final AppCompatTextView boostButton = (AppCompatTextView) view.findViewById(R.id.boost_button);
        // 加速按钮
        {

            // The memorySize values are summed in an int and scaled by 1024 before formatting. For
            // example, three apps of 20000 each give 60000, and 60000 × 1024 = 61,440,000 is
            // passed to formatSize.
            int boostMemory = 0;
            for (RunningAppInfo app : runningApps) {
                boostMemory += app.memorySize;
            }
            boostText.append(getResources().getString(R.string.card_action_mem))
                    .append(" ")
                    .append(SizeFormatter.formatSize(boostMemory * 1024L));

            boostButton.setText(boostText);
            boostButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.trackBottomSheetBoostClick(v.getContext());
                    Intent intent = new Intent(BottomDialogActivity.this, BoosterActivity.class);
                    intent.putExtra("entry_point", "BottomSheet");
                    // After BoosterActivity is started, the sheet is dismissed and this activity
                    // finished, so only the booster remains.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    v.getContext().startActivity(intent);
                    bottomSheet.dismiss();
                    BottomDialogActivity.this.finish();
                }
            });
        }
        // Touching outside the sheet does not close it; only its own controls or cancelling the
        // dialog do.
        bottomSheet.setCanceledOnTouchOutside(false);
        recyclerView.setAdapter(new RunningAppAdapter(runningApps));
        // The sheet is not shown for an activity that is already finishing, so no dialog window is
        // added to a closing activity.
        if (!isFinishing()) {
            bottomSheet.show();
        }

        // Two spans give the count and the title text different text appearances taken from
        // styles.
        TextAppearanceSpan numSpan = new TextAppearanceSpan(getApplicationContext(), R.style.BottomMessageNumStyle);
        TextAppearanceSpan titleSpan = new TextAppearanceSpan(getApplicationContext(), R.style.BottomContentTextStyle);

        SpannableStringBuilder upMessage = new SpannableStringBuilder();
        // The title is built in two runs, and start records where each run begins. The count span
        // therefore covers exactly the digits and the title span covers the text after them; with
        // 5 apps, the count span covers index 0 to 1.
        int start = upMessage.length();
        int numAppWillBeStop = runningApps.size();
        upMessage.append(numAppWillBeStop + "");
        upMessage.setSpan(numSpan, start, upMessage.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        start = upMessage.length();
        upMessage.append(getApplicationContext().getResources().getString(R.string.bottom_sheet_title));
        upMessage.setSpan(titleSpan, start, upMessage.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        appCountText.setText(upMessage);
        Analytics.trackBottomSheetShow(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        overridePendingTransition(0, 0);
        super.onDestroy();
    }
}
