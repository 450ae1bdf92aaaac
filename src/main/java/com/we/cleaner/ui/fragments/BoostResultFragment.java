/*
 * Shows a RecyclerView of result cards whose header line states the memory freed by the last
 * boost. The figure is read from MemoryModel, where ScanningAppsFragment stores its total. The
 * adapter lives only as long as the view.
 */
package com.we.cleaner.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.we.cleaner.models.memory.MemoryModel;
import com.we.cleaner.ui.adapters.BoostResultAdapter;
import com.we.cleaner.utils.SizeFormatter;

import we.security.antivirus.clean.boost.master.free.R;

/**
 * The boost result: the freed memory as the header of the result cards.
 */
public class BoostResultFragment extends Fragment {

    private BoostResultAdapter adapter;

    public static BoostResultFragment newInstance() {
        return new BoostResultFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout root is itself the RecyclerView.
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_boost_result, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The header is inflated against the list, so it gets the list's layout params, but it is
        // not attached; the adapter receives it and places it.
        TextView header = (TextView) inflater.inflate(R.layout.boost_result_header, list, false);
        header.setText(getString(R.string.boost_freed,
                SizeFormatter.formatSize(MemoryModel.instance.lastFreedMemory * 1024)));
        adapter = new BoostResultAdapter(getContext(), header);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is released and dropped together with the view. A recreated view builds a
        // fresh one in onCreateView.
        adapter.release();
        adapter = null;
    }
}
