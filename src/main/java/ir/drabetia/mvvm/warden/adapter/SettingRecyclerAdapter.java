/*
 * Shows a fixed menu of settings, one row per index of two parallel lists. titles holds string
 * resource ids and images holds drawable ids, and the entries at the same index form one row.
 * Every row uses the setting_list_item layout. Its holder keeps the click listener passed to the
 * adapter and reports taps by adapter position, leaving the caller to map a position to an action.
 */
package ir.drabetia.mvvm.warden.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.drabetia.mvvm.warden.R;

import java.util.ArrayList;

public class SettingRecyclerAdapter extends RecyclerView.Adapter<SettingRecyclerAdapter.SettingViewHolder>{

    public interface OnClickSettingListener {
        void onItemClick(int position);
    }

    private Context mContext;
    private ArrayList<Integer> images;
    /**
     * These are Integer ids, not text: onBindViewHolder hands them to setText(int), which resolves
     * a string resource.
     */
    private ArrayList<Integer> titles;
    private OnClickSettingListener clickSettingListener;

    public SettingRecyclerAdapter(Context mContext, OnClickSettingListener clickSettingListener, ArrayList<Integer> titles, ArrayList<Integer> images) {
        this.clickSettingListener = clickSettingListener;
        this.images = images;
        this.titles = titles;
        this.mContext = mContext;
    }


    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the stored context instead of the parent's.
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);

        View view  = layoutInflater.inflate(R.layout.setting_list_item , parent,false);
        SettingViewHolder settingViewHolder = new SettingViewHolder(view,clickSettingListener);

        return settingViewHolder;
    }

    @Override
    public void onBindViewHolder(SettingViewHolder holder, int position) {
        holder.title.setText(titles.get(position));
        holder.imageView.setImageResource(images.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count comes from titles alone, so images must hold at least as many entries or
        // images.get throws IndexOutOfBoundsException while binding.
        return titles.size();
    }

    /**
     * Inner class whose instances are tied to their adapter. It stores the listener given at
     * construction, so a click needs no lookup through the adapter.
     */
    public class SettingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{


        ImageView imageView;
        TextView title;
        OnClickSettingListener onClickSettingListener;

        public SettingViewHolder(View itemView, OnClickSettingListener clickSettingListener) {
            super(itemView);

            this.onClickSettingListener = clickSettingListener;
            this.imageView = itemView.findViewById(R.id.setting_icon);
            this.title = itemView.findViewById(R.id.setting_title);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // getAdapterPosition gives the row's current position, which follows later moves in
            // the adapter. It is RecyclerView.NO_POSITION (-1) while an update is pending layout.
            onClickSettingListener.onItemClick(getAdapterPosition());
        }
    }

}
