/*
 * Shows a bottom sheet that lists regions in a vertical RecyclerView and reports the one the user
 * taps. The host passes the list in through the constructor and registers a RegionSelectListener.
 * initViews, called by the base sheet, wires the close icon and builds the adapter over that same
 * list. The adapter's callback marks the tapped region as selected before forwarding it to the
 * host.
 */
package com.elsavia.ztapp.unified.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsavia.ztapp.unified.R;
import com.elsavia.ztapp.unified.common.utils.ui.bottomfragment.BaseBottomFragment;
import com.elsavia.ztapp.unified.ui.adapter.RegionSelectAdapter;

import java.util.ArrayList;
import java.util.List;

import app.compat.Region;

public class RegionSelectBottomFragment extends BaseBottomFragment {
    private RecyclerView recyclerView;
    private RegionSelectAdapter adapter;
    /**
     * Stays empty when the no-argument constructor is used, so the sheet then lists nothing.
     */
    private List<Region> regions = new ArrayList<>();
    private RegionSelectListener listener;

    public RegionSelectBottomFragment() {
    }

    public RegionSelectBottomFragment(List<Region> regions) {
        // The caller's list is assigned, not copied, so the adapter shows and marks the same
        // Region objects the caller holds.
        this.regions = regions;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_fragment_choose_region;
    }

    @Override
    public void initViews() {
        ImageView ivClose = contentView.findViewById(R.id.iv_close);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing through the icon reports nothing to the listener.
                dismissAllowingStateLoss();
            }
        });
        initRecyclerView();
    }

    private void initRecyclerView() {
        // 设置RecyclerView的布局管理器为垂直滚动的LinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // 创建适配器并设置给RecyclerView

        adapter = new RegionSelectAdapter(regions);
        adapter.setListener(new RegionSelectAdapter.RegionSelectListener() {
            @Override
            public void onRegionSelected(Region region) {
                // A null region is ignored entirely: no marks change and the host is not told.
                if (region != null) {
                    // clearSelection runs before the new mark so the earlier choice does not stay
                    // marked beside it; notifyDataSetChanged then redraws every row.
                    adapter.clearSelection();
                    region.setSelected(true);
                    adapter.notifyDataSetChanged();
                    // The host listener is optional; without one the sheet only updates its own
                    // marks and stays open, since nothing here dismisses it.
                    if (listener != null) {
                        listener.onRegionSelected(region);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void setRegionSelectListener(RegionSelectListener listener) {
        this.listener = listener;
    }

    public interface RegionSelectListener {
        void onRegionSelected(Region region);
    }
}
