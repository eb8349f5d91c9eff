/*
 * Binds one received-message row. The text view shows the message, or a placeholder while a report
 * is pending, and a second view shows its time. Tapping either the text or the share icon opens a
 * share chooser carrying whatever the text view shows at that moment.
 */
package ir.drabetia.mvvm.warden.ViewHolder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.drabetia.mvvm.warden.R;

public class ReceiveSmsViewHolder extends RecyclerView.ViewHolder {
    TextView textView,dateReceve;
    ImageView imageView ;

    public ReceiveSmsViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.message_receive_text);
        dateReceve = itemView.findViewById(R.id.date_receve);
        imageView = itemView.findViewById(R.id.share_image);
    }

    /**
     * A text of exactly "*" shows a fixed placeholder and drops the description. Otherwise text
     * and description are joined with a newline. text must not be null, because equals is called
     * on it.
     */
    public void setMessage(String text,String description,String time){
        String message ;
        if(text.equals("*")){
            message = "در حال دریافت گزارش ...";
            textView.setText(message);
        }else{
            message = text+"\n"+description;
            textView.setText(message);
        }
        dateReceve.setText(time);
        // The listeners are set again on every bind, replacing the ones left from the row's
        // previous item. The shared text is read at click time, so it always matches the current
        // binding.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                String text = textView.getText().toString();
                sharingIntent.setType("text/html");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                itemView.getContext().startActivity(Intent.createChooser(sharingIntent, "ارسال توسط"));

            }
        });
        // The share icon repeats the text view's share action, so either target sends the same
        // content.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                String text = textView.getText().toString();
                sharingIntent.setType("text/html");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                itemView.getContext().startActivity(Intent.createChooser(sharingIntent, "ارسال توسط"));

            }
        });

    }
}
