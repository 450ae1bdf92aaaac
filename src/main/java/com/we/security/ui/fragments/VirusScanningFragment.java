/*
 * Runs a virus and privacy scan and lets the user work through what it found. onCreateView
 * registers for events and starts a worker thread that scans the apps, posting a StringBean per
 * infected package, then collects browser data, posting a StringListBean. The StringBean handler
 * counts threats in the header; the StringListBean handler hands both lists to the adapter and
 * shows the total. Each user action on a row reports back here, and checkDone posts ScanBean once
 * both lists are empty.
 */
package com.we.security.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.we.cleaner.events.ColorChangeEvent;
import com.we.security.bean.ScanBean;
import com.we.security.bean.StringBean;
import com.we.security.bean.StringListBean;
import com.we.security.scan.VirusDbHelper;
import com.we.security.ui.adapter.ViruseScanningAdapter;
import com.we.utils.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import we.security.antivirus.clean.boost.master.free.R;

/**
 * Scans the installed apps and the browser data, then lists what was found: a row per infected
 * app and one privacy-traces row. Posts ScanBean once nothing is left to act on.
 */
public class VirusScanningFragment extends Fragment implements ViruseScanningAdapter.ScanActionListener {

    private static final String TAG = "VirusScanningFragment";

    private ViruseScanningAdapter adapter;
    private View headerView;
    /** Shared with the adapter, which removes the entries the user acts on. */
    private List<String> infected = new ArrayList<>();
    private List<String> paths = new ArrayList<>();

    public static VirusScanningFragment newInstance() {
        return new VirusScanningFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_virus, container, false);
        headerView = inflater.inflate(R.layout.virus_header, container, false);
        adapter = new ViruseScanningAdapter(getContext(), headerView);
        adapter.setResultListener(this);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.virus_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);

        // Registration comes before the scan thread starts, so no event the helper posts is
        // missed.
        EventBus.getDefault().register(this);
        // The application context is captured because the thread can outlive the fragment's
        // attachment, after which getContext returns null.
        final Context context = getContext().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // collectBrowserData always posts its StringListBean last: it ends the scan.
                VirusDbHelper helper = new VirusDbHelper(context);
                helper.scanInstalledApps();
                helper.collectBrowserData();
            }
        }).start();
        return view;
    }

    @Override
    public void onDestroyView() {
        // After unregistering, scan results posted once the view is gone no longer reach the
        // handlers, which touch headerView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StringBean bean) {
        Logger.log(TAG, "infected: " + bean.getName());
        infected.add(bean.getName());
        // Only the first infected app posts ColorChangeEvent, switching to the red color once;
        // later ones only update the count.
        if (infected.size() == 1) {
            EventBus.getDefault().post(new ColorChangeEvent(getResources().getColor(R.color.virus_red)));
        }
        ((TextView) headerView.findViewById(R.id.virus_status))
                .setText(getString(R.string.virus_threats, infected.size()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StringListBean bean) {
        headerView.findViewById(R.id.virus_progress).setVisibility(View.GONE);
        // The adapter maps its rows to the list it is given, so it gets the lists once, apps first.
        adapter.setInfectedPackages(infected);
        // A null or empty path list keeps paths as the empty list it started as, so no traces row
        // is added and checkDone still sees it as empty.
        if (bean.getItems() != null && !bean.getItems().isEmpty()) {
            paths = bean.getItems();
            adapter.setThreatPaths(paths);
        }
        adapter.notifyDataSetChanged();
        // All privacy traces share one row: two infected apps plus a non-empty path list give 2 +
        // 1 = 3.
        int count = infected.size() + (paths.isEmpty() ? 0 : 1);
        ((TextView) headerView.findViewById(R.id.virus_status))
                .setText(getString(R.string.virus_threats, count));
        // When the scan found nothing, both lists are already empty here and ScanBean is posted at
        // once.
        checkDone();
    }

    @Override
    public void onIgnoreItem() {
        checkDone();
    }

    @Override
    public void onCleanItem(String packageName) {
        // Only the system uninstall screen is started; checkDone runs as soon as it opens, not
        // when the uninstall finishes.
        startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
        checkDone();
    }

    @Override
    public void onCleanClicked(boolean clean) {
        if (clean) {
            final Context context = getContext().getApplicationContext();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Clearing the history runs on its own thread with the application context,
                    // like the scan.
                    new VirusDbHelper(context).clearBrowserHistory();
                }
            }).start();
        }
        checkDone();
    }

    private void checkDone() {
        // Both lists must be empty; infected shrinks as the adapter removes the entries the user
        // acted on.
        if (infected.isEmpty() && paths.isEmpty()) {
            EventBus.getDefault().post(new ScanBean());
        }
    }
}
