/*
 * Lists zones by name with an icon, reusing the settings row layout setting_list_item and its
 * setting_icon and setting_title views. Titles are plain strings and images are drawable ids, and
 * index i of each list forms row i. A tap on a row goes through its holder to the listener given
 * to the constructor, carrying the holder's adapter position.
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

public class ZoneRecyclerAdapter extends RecyclerView.Adapter<ZoneRecyclerAdapter.ZoneViewHolder>{

    /**
     * Declared separately from SettingRecyclerAdapter's interface of the same name, so the two
     * listener types are not interchangeable.
     */
    public interface OnClickSettingListener {
        void onItemClick(int position);
    }

    private Context mContext;
    private ArrayList<Integer> images;
    /**
     * These are plain strings, unlike in the settings adapter, so setText receives text rather
     * than a resource id.
     */
    private ArrayList<String> titles;
    private OnClickSettingListener clickSettingListener;

    public ZoneRecyclerAdapter(Context mContext, OnClickSettingListener clickSettingListener, ArrayList<String> titles, ArrayList<Integer> images) {
        this.clickSettingListener = clickSettingListener;
        this.images = images;
        this.titles = titles;
        this.mContext = mContext;
    }


    @Override
    public ZoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);

        View view  = layoutInflater.inflate(R.layout.setting_list_item , parent,false);
        ZoneViewHolder zoneViewHolder = new ZoneViewHolder(view,clickSettingListener);

        return zoneViewHolder;
    }

    @Override
    public void onBindViewHolder(ZoneViewHolder holder, int position) {
        holder.title.setText(titles.get(position));
        holder.imageView.setImageResource(images.get(position));
    }

    @Override
    public int getItemCount() {
        // Only titles sets the row count. images needs at least as many entries to avoid
        // IndexOutOfBoundsException in onBindViewHolder.
        return titles.size();
    }

    public class ZoneViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{


        ImageView imageView;
        TextView title;
        OnClickSettingListener onClickSettingListener;

        public ZoneViewHolder(View itemView, OnClickSettingListener clickSettingListener) {
            super(itemView);

            this.onClickSettingListener = clickSettingListener;
            this.imageView = itemView.findViewById(R.id.setting_icon);
            this.title = itemView.findViewById(R.id.setting_title);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // Reports the holder's current adapter position, which is RecyclerView.NO_POSITION
            // (-1) while an update awaits layout.
            onClickSettingListener.onItemClick(getAdapterPosition());
        }
    }

}
