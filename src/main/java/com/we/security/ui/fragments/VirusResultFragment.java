/*
 * Shows a finished scan. It inflates the same list and header layouts the scanning screen uses,
 * sets the header to a no-threat state and hands the header to BoostResultAdapter, which shows it
 * above its cards in the list.
 */
package com.we.security.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.we.security.ui.adapter.BoostResultAdapter;

import org.greenrobot.eventbus.EventBus;

import we.security.antivirus.clean.boost.master.free.R;

/**
 * The scan's outcome in a header above the result cards.
 */
public class VirusResultFragment extends Fragment {

    private BoostResultAdapter adapter;

    public static VirusResultFragment newInstance() {
        return new VirusResultFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_virus, container, false);
        View headerView = inflater.inflate(R.layout.virus_header, container, false);
        // No scan runs on this screen, so the header's progress indicator is hidden before the
        // header is handed to the adapter.
        headerView.findViewById(R.id.virus_progress).setVisibility(View.GONE);
        ((TextView) headerView.findViewById(R.id.virus_status)).setText(R.string.virus_safe);
        // Each view creation makes a new adapter, and onDestroyView unregisters that same
        // instance.
        adapter = new BoostResultAdapter(getContext(), headerView);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.virus_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The adapter registers itself on EventBus and never lets go.
        EventBus.getDefault().unregister(adapter);
        super.onDestroyView();
    }
}
