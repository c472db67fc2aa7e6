/*
 * Shows a row of barrage type options, each labelled with its name and, when some remain, an "x"
 * and the remaining count, with one position drawn as selected. A click only reports the view and
 * position to the single registered listener; the adapter never changes the selection itself, so
 * the caller sets it with setCurrentSelectPosition and refreshes. getCurrentEntity reads the list
 * at the selected position, so the selection must stay inside the list, which checkCurrentPosition
 * restores after the data shrinks.
 */
package com.teldafen.mobile.meipai.danmaku;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldafen.mobile.meipai.R;
import com.yy.mobile.util.StringUtils;

import java.util.ArrayList;

public class BarrageTypeAdapter extends RecyclerView.Adapter<BarrageTypeAdapter.MyHolder> {
    private ArrayList<BarrageTypeEntity> mData;
    /**
     * Index into mData of the highlighted option; starts at the first item and is changed only by
     * the setter or by checkCurrentPosition.
     */
    private int currentSelectPosition = 0;

    public BarrageTypeAdapter(ArrayList<BarrageTypeEntity> data) {
        this.mData = data;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.meipai_layout_barrage_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // A new listener is set on every bind and reports the position captured at bind time; it
        // does nothing until a listener has been registered.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回调
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        BarrageTypeEntity entity = mData.get(position);
        String text;
        // Example: label "Color" with remaining "3" shows "Colorx3", while a remaining count of
        // "0" shows just "Color".
        if (StringUtils.safeParseInt(entity.getRemain_num()) > 0) {
            text = entity.getBs_label() + "x" + entity.getRemain_num();
        } else {
            text = entity.getBs_label();
        }
        holder.textView.setText(text);
        // Both branches set a background, so a recycled holder never keeps the previous item's
        // style; setSelected below lets the background follow the selection.
        if (entity.isColorfulStyle()) {
            holder.textView.setBackgroundResource(R.drawable.meipai_selector_bg_barrage_type_special);
        } else {
            holder.textView.setBackgroundResource(R.drawable.meipai_selector_bg_barrage_type);
        }
        // Selected text is opaque white on the colorful style and the accent colour otherwise, and
        // unselected text is grey; every branch sets a colour so recycled rows don't carry stale
        // state.
        if (currentSelectPosition == position) {
            holder.textView.setSelected(true);
            holder.textView.setTextColor(entity.isColorfulStyle() ? 0xFFFFFFFF : 0xFFFC4A66);
        } else {
            holder.textView.setSelected(false);
            holder.textView.setTextColor(0xFFBBBBBB);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public MyHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tv_barrage_type_name);
        }
    }


    /**
     * 声明自定义的接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }

    /**
     * Only one listener is kept; setting another replaces it, and null turns clicks into no-ops.
     */
    private OnItemClickListener onItemClickListener = null;

    /**
     * 定义方法并传给外面的使用者
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setCurrentSelectPosition(int currentSelectPosition) {
        this.currentSelectPosition = currentSelectPosition;
    }

    public int getCurrentSelectPosition() {
        return currentSelectPosition;
    }

    public BarrageTypeEntity getCurrentEntity() {
        return mData.get(currentSelectPosition);
    }

    /**
     * 选中位置超出数据范围时重置为0并刷新
     */
    public void checkCurrentPosition() {
        // Example: position 4 with the list cut to 3 items becomes 0 and the whole list redraws;
        // an empty list also gives 0, but there is still no entity to return.
        if (currentSelectPosition >= mData.size()) {
            currentSelectPosition = 0;
            notifyDataSetChanged();
        }
    }
}
