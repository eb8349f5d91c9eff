/*
 * Fills a list with one row per SmsCodeTbl, showing its Desc. Each getView call inflates a fresh
 * row and ignores convertView; the textView and rootView fields only ever refer to the row most
 * recently built.
 */
package ir.drabetia.mvvm.warden.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ir.drabetia.mvvm.warden.R;
import ir.drabetia.mvvm.warden.model.SmsCodeTbl;

import java.util.List;

public class ChangeNameAdapter extends ArrayAdapter<SmsCodeTbl> {

    Activity activity;
    List<SmsCodeTbl> smsCodeTblList;
    TextView textView;
    View rootView;

    public ChangeNameAdapter(Activity activity, List<SmsCodeTbl> smsCodeTblList){
        super(activity, R.layout.row_change_name_adapter, smsCodeTblList);
        this.activity = activity;
        this.smsCodeTblList = smsCodeTblList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // With a null parent, attachToRoot has no effect: the inflated root itself is returned,
        // and the layout parameters of its XML root are not applied.
        rootView = inflater.inflate(R.layout.row_change_name_adapter, null, true);
        init(rootView);
        if (!smsCodeTblList.isEmpty())
            textView.setText(smsCodeTblList.get(position).Desc);
        return  rootView;
    }

    private void init(View rootView) {
        textView = rootView.findViewById(R.id.textView23);
    }
}
