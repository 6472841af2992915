/*
 * Shows a list of Region entries as rows of name plus dialing code, each with a selected mark and
 * a bottom divider, and hands a tapped row's Region to the one registered listener. The list is
 * kept by reference, not copied, and the selection state lives on the Region objects themselves,
 * which clearSelection resets.
 */
package com.elsavia.ztapp.unified.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elsavia.ztapp.unified.R;

import java.util.List;

import app.compat.Region;

public class RegionSelectAdapter extends RecyclerView.Adapter<RegionSelectAdapter.RegionViewHolder> {
    private List<Region> regions;
    private RegionSelectListener listener;

    public RegionSelectAdapter(List<Region> regions) {
        this.regions = regions;
    }

    /**
     * 创建viewHolder
     */
    @NonNull
    @Override
    public RegionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_region_select, parent, false);
        return new RegionViewHolder(view);
    }

    /**
     * 绑定ViewHolder
     */
    @Override
    public void onBindViewHolder(@NonNull RegionViewHolder holder, int position) {
        // A null or empty list binds nothing, and a null element returns before touching the row,
        // so that row keeps whatever it showed last.
        if (regions == null || regions.isEmpty()) return;
        final Region region = regions.get(position);
        if (region == null) return;
        holder.nameView.setText(region.getRegion() + " " + region.getDialingCode());
        holder.selectedIcon.setVisibility(region.isSelected() ? View.VISIBLE : View.GONE);
        // Since position == size - 1 with position 0 already means size is 1, only the last row
        // gets the divider: with 3 regions only position 2 shows it, and a lone region at position
        // 0 shows it too.
        boolean showBottomLine = position == regions.size() - 1 && (position != 0 || regions.size() == 1);
        holder.bottomView.setVisibility(showBottomLine ? View.VISIBLE : View.GONE);
        // The listener field is read at click time, so a listener set after binding still gets
        // clicks; the Region passed is the one captured for this bind.
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRegionSelected(region);
                }
            }
        });
    }
    
    /**
     * Only flips each Region's flag; the rows show the change once they are bound again.
     */
    public void clearSelection() {
        if (regions != null) {
            for (Region region : regions) {
                region.setSelected(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    public void setListener(RegionSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the four child views once per inflated row, so binding does not search the layout
     * again.
     */
    class RegionViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView selectedIcon;
        View bottomView;
        View actionView;

        public RegionViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.unified_region_name);
            selectedIcon = itemView.findViewById(R.id.unified_region_selected);
            bottomView = itemView.findViewById(R.id.vw_bottom);
            actionView = itemView.findViewById(R.id.unified_region_action);
        }
    }

    public interface RegionSelectListener {
        void onRegionSelected(Region region);
    }
}
