/*
 * Spinner adapter for RelayTbl rows that follows the same OPEN and CLOSE pattern: getView builds
 * the closed view and getDropDownView builds each dropdown row, both through getCustomView. Both
 * views show RelayName, followed by RelayShwoName in parentheses when it is non-empty. Dropdown
 * rows hide add and delete and wire the edit icon to Dialogs.dialogEditRelayName with the row's
 * RelayNumber and the spinner. Shared view fields are rebuilt on every call and refer only to the
 * latest row.
 */
package ir.drabetia.mvvm.warden.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import ir.drabetia.mvvm.warden.R;
import ir.drabetia.mvvm.warden.model.RelayTbl;
import ir.drabetia.mvvm.warden.util.dialogs.Dialogs;

import java.util.List;

public class CustomSpinnerRelayAdapter extends ArrayAdapter {
    /**
     * OPEN marks dropdown rows and CLOSE marks the selected view.
     */
    private static final int OPEN = 974;
    private static final int CLOSE = 645;
    LayoutInflater inflater;
    Activity activity;
    TextView title;
    ImageView addButton;
    ImageView deleteButton;
    ImageView editButton;
    List<RelayTbl> relayTbls;
    Spinner spinner;

    SharedPreferences load;
    SharedPreferences.Editor savee;
    View rootView;

    /**
     * The spinner is kept only to pass to the relay name dialog from each row's edit click.
     */
    public CustomSpinnerRelayAdapter(Activity activity, List<RelayTbl> relayTbls, Spinner mySpinner) {
        super(activity, R.layout.row_device_spinner, relayTbls);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.relayTbls = relayTbls;
        spinner = mySpinner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent, CLOSE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent, OPEN);
    }

    /**
     * Any type other than OPEN or CLOSE inflates nothing and returns the previous rootView, or null
     * before the first call.
     */
    public View getCustomView(final int position, View convertView, ViewGroup parent, int type) {
        if (type == OPEN) {
            rootView = inflater.inflate(R.layout.row_device_spinner, parent, false);
            init(rootView);
            title.setText(relayTbls.get(position).RelayName);
            // Example: RelayName "R1" with RelayShwoName "Door" shows "R1(Door)". A null or empty
            // RelayShwoName shows just "R1".
            if (relayTbls.get(position).RelayShwoName != null && !relayTbls.get(position).RelayShwoName.equals(""))
                title.append("(" + relayTbls.get(position).RelayShwoName + ")");

            // Both outcomes hide add and delete, so the last row looks the same as all the others.
            if (position + 1 < relayTbls.size()) {
                addButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            } else {
                addButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            }
            // The click uses the captured position to look up RelayNumber when it happens, so it
            // reads the list as it is at click time.
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dialogs.dialogEditRelayName(activity, relayTbls.get(position).RelayNumber, spinner);
                }
            });

        } else if (type == CLOSE) {
            // The closed view finds only the title through initView; no buttons are looked up or
            // shown.
            rootView = inflater.inflate(R.layout.row_close_device_spinner, parent, false);
            initView(rootView);
            title.setText(relayTbls.get(position).RelayName);
            if (relayTbls.get(position).RelayShwoName != null && !relayTbls.get(position).RelayShwoName.equals(""))
                title.append("(" + relayTbls.get(position).RelayShwoName + ")");
        }
        return rootView;
    }

    private void initView(View rootView) {

        title = rootView.findViewById(R.id.textView11);
    }

    private void init(View rootView) {
        load = activity.getSharedPreferences("mobile", Context.MODE_PRIVATE);
        savee = load.edit();

        // As used above: button17 is the add icon, button16 the delete icon and button15 the edit
        // icon.
        addButton = rootView.findViewById(R.id.button17);
        deleteButton = rootView.findViewById(R.id.button16);
        editButton = rootView.findViewById(R.id.button15);
        title = rootView.findViewById(R.id.title_custom_spinner);
    }
}
