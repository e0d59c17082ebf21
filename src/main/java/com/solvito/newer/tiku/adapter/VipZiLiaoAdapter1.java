/*
 * Binds a list of VipAreaZiLiaoInfo items into RecyclerView rows that show the item's name, its
 * view count and a size label. Each row gets one of four background drawables, picked by adding an
 * offset to the row position and cycling through the four. The caller passes the list to the
 * constructor and may set the offset with setNumber and a click listener with
 * setOnItemClickListener. Each bind attaches a MyOnClickListener to the row layout, which forwards
 * clicks to the registered listener.
 */
package com.solvito.newer.tiku.adapter;

import android.annotation.SuppressLint;
import android.icu.text.DecimalFormat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvito.kuaiji.R;
import com.solvito.tiku.info.VipAreaZiLiaoInfo;

import java.util.List;

public class VipZiLiaoAdapter1 extends RecyclerView.Adapter<VipZiLiaoAdapter1.ViewHolder> {

    private List<VipAreaZiLiaoInfo> list;
    private OnItemClickListener onItemClickListener;
    /**
     * Offset added to the position before taking it mod 4. For example, number 1 makes position 0
     * use the second background. setNumber does not rebind anything, so rows that are already
     * bound keep their colours until they are bound again.
     */
    private int number = 0;

    public VipZiLiaoAdapter1(List<VipAreaZiLiaoInfo> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, View layout);
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public VipZiLiaoAdapter1.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_ziliao1, parent, false);
        return new VipZiLiaoAdapter1.ViewHolder(view);
    }

    /**
     * The NewApi lint suppression covers the android.icu DecimalFormat used below. That class
     * exists only on newer platform levels.
     */
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(final VipZiLiaoAdapter1.ViewHolder holder, final int position) {
        holder.title.setText(list.get(position).InfoName);
        holder.people.setText(list.get(position).ViewCount + "人看过");


        // Example: number 2 and position 3 give 5 % 4 = 1, which picks bg_2. A negative sum gives
        // a negative remainder in Java. That matches no case, so the recycled layout keeps
        // whatever background it had before.
        switch ((number + position) % 4) {
            case 0:
                holder.layout.setBackgroundResource(R.drawable.vip_ziliao_bg_1);
                break;

            case 1:
                holder.layout.setBackgroundResource(R.drawable.vip_ziliao_bg_2);
                break;

            case 2:
                holder.layout.setBackgroundResource(R.drawable.vip_ziliao_bg_3);
                break;

            case 3:
                holder.layout.setBackgroundResource(R.drawable.vip_ziliao_bg_4);
                break;


        }

        // A new listener is made on every bind and captures the position at bind time, so a
        // recycled holder always reports the row it was last bound to.
        holder.layout.setOnClickListener(new MyOnClickListener(position, holder.layout));
        // The size is floored for both the threshold test and the KB label. The M branch divides
        // the unfloored value: 1536.4 gives s = 1536, which is above 1024, and 1536.4 / 1024 =
        // 1.50 gives "1.5M". A size of exactly 1024 stays "1024KB".
        int s = (int) Math.floor(list.get(position).InfoSize);
        if (s > 1024) {
            DecimalFormat df = new DecimalFormat("#.#");
            double size = list.get(position).InfoSize / 1024.0;
            holder.size.setText("大小：" + df.format(size) + "M");
        } else {
            holder.size.setText("大小：" + s + "KB");

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        TextView title;
        TextView people;
        TextView size;

        ViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.layout);
            title = (TextView) itemView.findViewById(R.id.title);
            people = (TextView) itemView.findViewById(R.id.people);
            size = (TextView) itemView.findViewById(R.id.size);
        }
    }

    private class MyOnClickListener implements View.OnClickListener {
        private int position;
        private View layout;

        public MyOnClickListener(int position, View layout) {
            this.position = position;
            this.layout = layout;
        }

        @Override
        public void onClick(View v) {
            // v and layout are the same view here, because this listener is attached to
            // holder.layout.
            onItemClickListener.onItemClick(v, position, layout);
        }
    }
}
