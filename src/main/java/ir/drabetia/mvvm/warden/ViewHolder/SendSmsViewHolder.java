/*
 * Binds one sent-message row by copying the message text and its time string into the two text
 * views, which the constructor looks up once.
 */
package ir.drabetia.mvvm.warden.ViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.drabetia.mvvm.warden.R;

public class SendSmsViewHolder extends RecyclerView.ViewHolder{
    TextView textView,dateText;

    public SendSmsViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.message_send_text);
        dateText = itemView.findViewById(R.id.date_send);

    }
    /**
     * Both strings are shown as given, with no placeholder handling, unlike received rows.
     */
    public void setMessage(String text,String time){
        textView.setText(text);
        dateText.setText(time);
    }
}
