/*
 * Displays a list of MessageTbl rows as chat bubbles, choosing a sent or received layout for each
 * row from its MessageType. RecyclerView first asks getItemViewType, which passes types 1 and 2
 * through unchanged. onCreateViewHolder then inflates the matching layout and holder, and
 * onBindViewHolder switches on the same field again to cast the holder and fill it. The list is
 * kept by reference, so the item count and contents follow its current state.
 */
package ir.drabetia.mvvm.warden.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.drabetia.mvvm.warden.R;
import ir.drabetia.mvvm.warden.ViewHolder.ReceiveSmsViewHolder;
import ir.drabetia.mvvm.warden.ViewHolder.SendSmsViewHolder;
import ir.drabetia.mvvm.warden.model.MessageTbl;

import java.util.List;

public class MessageRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public interface OnClickItemListener {
        void onItemClick(int position);
    }

    Context activity ;
    List<MessageTbl> messageTbls;


    public MessageRecyclerViewAdapter(Context activity, List<MessageTbl> messageTbls) {
        this.activity = activity;
        this.messageTbls = messageTbls;


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Inflates with the parent's context rather than the stored activity field. attachToRoot
        // is false below because RecyclerView attaches the row view itself.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        View view ;
        // 1 = sent message, 2 = received message
        switch (viewType) {

            case 1:

                 view = layoutInflater.inflate(R.layout.send_sms_layout, parent, false);
                 holder = new SendSmsViewHolder(view);

                break;
            case 2:
                view = layoutInflater.inflate(R.layout.receive_sms_layout, parent, false);
                holder = new ReceiveSmsViewHolder(view);


                break;

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The casts below hold because getItemViewType took the view type from this same field. A
        // row of type 1 therefore gets a SendSmsViewHolder and a row of type 2 a
        // ReceiveSmsViewHolder.
        switch (messageTbls.get(position).MessageType){
            case 1:


                SendSmsViewHolder sendSmsViewHolder = (SendSmsViewHolder) holder;
                // The second argument joins date and time with a comma, so Date "D" and Time "T"
                // become "D , T".
                sendSmsViewHolder.setMessage(messageTbls.get(position).MessageBody,messageTbls.get(position).Date+ " , "+messageTbls.get(position).Time);
                break;

            case 2:
                ReceiveSmsViewHolder receivedSmsViewHolder = (ReceiveSmsViewHolder) holder;
                // Received rows also pass ErrorMessage, between the body and the timestamp.
                receivedSmsViewHolder.setMessage(messageTbls.get(position).MessageBody,messageTbls.get(position).ErrorMessage,messageTbls.get(position).Date+ " , "+messageTbls.get(position).Time);
                break;
        }
    }




    @Override
    public int getItemCount() {
        return messageTbls.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type ;
        switch (messageTbls.get(position).MessageType) {

            case 1:
                type = 1;
                break;

            case 2:
                type = 2;
                break;

            default:
                type = -1;
                // A row with any other MessageType is logged by its body under the tag
                // MessageAdapter and reported as type -1.
                Log.d("MessageAdapter",messageTbls.get(position).MessageBody);
                break;

        }
        return type;
    }



}
