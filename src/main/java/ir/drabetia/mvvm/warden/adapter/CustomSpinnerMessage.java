/*
 * Spinner adapter that shows each SystemSecurityTbl's SystemName, using the same single-title
 * layout for the closed view and for the dropdown rows. Each call inflates a new row, ignoring
 * convertView, and points the title and rootView fields at it before filling the text.
 */
package ir.drabetia.mvvm.warden.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ir.drabetia.mvvm.warden.R;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;

import java.util.List;

public class CustomSpinnerMessage extends ArrayAdapter {

    LayoutInflater inflater;
    Activity activity;
    TextView title;
    List<SystemSecurityTbl> systemTblList;
    View rootView;

    /**
     * The same list goes to ArrayAdapter, so the item count follows systemTbls and every position
     * indexes directly into it.
     */
    public CustomSpinnerMessage(Activity activity, List<SystemSecurityTbl> systemTbls) {
        super(activity, R.layout.row_custom_spinner_close, systemTbls);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        systemTblList = systemTbls;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating against the parent with attach false takes layout parameters from the
        // spinner's parent but leaves attaching to the caller.
        rootView = inflater.inflate(R.layout.row_custom_spinner_close, parent, false);
        initView(rootView);
        title.setText(systemTblList.get(position).SystemName);
        return rootView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.row_custom_spinner_close, parent, false);
        initView(rootView);
        title.setText(systemTblList.get(position).SystemName);
        return rootView;
    }

    private void initView(View rootView) {
        title = rootView.findViewById(R.id.textView11);
    }
}
