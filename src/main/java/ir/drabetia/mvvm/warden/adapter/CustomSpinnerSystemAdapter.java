/*
 * Spinner adapter over SystemSecurityTbl records whose constructor appends one extra entry to the
 * list it is given. In the dropdown, every real row hides the add icon and wires edit and delete
 * to SystemDialogs with that row's MobileNumber. The last row, the appended entry, hides edit and
 * delete. The closed view shows only SystemName. As in the other adapters, shared view fields are
 * overwritten on each getCustomView call.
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
import android.widget.TextView;

import ir.drabetia.mvvm.warden.R;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;
import ir.drabetia.mvvm.warden.util.dialogs.SystemDialogs;

import java.util.List;

public class CustomSpinnerSystemAdapter extends ArrayAdapter {
    /**
     * OPEN marks dropdown rows and CLOSE marks the selected view.
     */
    private static final int CLOSE = 645;
    private static final int OPEN = 974;
    LayoutInflater inflater;
    Activity activity;
    TextView title;
    ImageView addButton;
    ImageView deleteButton;
    ImageView editButton;
    List<SystemSecurityTbl> securityTblArrayList;
    SharedPreferences load;
    SharedPreferences.Editor savee;
    View rootView;

    public CustomSpinnerSystemAdapter(Activity activity, List<SystemSecurityTbl> arrayList) {
        super(activity, R.layout.row_device_spinner, arrayList);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        securityTblArrayList = arrayList;
        // This modifies the caller's list, and because ArrayAdapter holds the same list, the count
        // includes the new entry. Example: two stored systems give three rows, with position 2
        // being "جدید". Building another adapter on the same list appends yet another such entry.
        SystemSecurityTbl securityTbl = new SystemSecurityTbl();
        securityTbl.SystemName = "جدید";
        securityTbl.Password = "0";
        securityTbl.MobileNumber = "0";
        securityTblArrayList.add(securityTbl);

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

            title.setText(securityTblArrayList.get(position).SystemName);
            // Example with size 3: positions 0 and 1 satisfy 0+1<3 and 1+1<3, so add is hidden. At
            // position 2, 3<3 is false, so edit and delete are hidden instead.
            if (position + 1 < securityTblArrayList.size()) {
                addButton.setVisibility(View.GONE);
            } else {
                editButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            }
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Delete and edit are keyed by the row's MobileNumber. The appended entry's
                    // "0" cannot reach these dialogs through the dropdown, because its edit and
                    // delete icons are hidden.
                    SystemDialogs.dialogDeleteSystem(activity, securityTblArrayList.get(position).MobileNumber);
                }
            });
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SystemDialogs.dialogEditSystem(activity, securityTblArrayList.get(position).MobileNumber);
                }
            });
        } else if (type == CLOSE) {
            // The closed view shows only the name, so selecting the appended entry shows "جدید".
            rootView = inflater.inflate(R.layout.row_close_device_spinner, parent, false);
            initView(rootView);
            title.setText(securityTblArrayList.get(position).SystemName);
        }
        return rootView;
    }

    private void initView(View rootView) {

        title = rootView.findViewById(R.id.textView11);
    }

    private void init(View rootView) {
        load = activity.getSharedPreferences("mobile", Context.MODE_PRIVATE);
        savee = load.edit();

        addButton = rootView.findViewById(R.id.button17);
        deleteButton = rootView.findViewById(R.id.button16);
        editButton = rootView.findViewById(R.id.button15);
        title = rootView.findViewById(R.id.title_custom_spinner);
    }
}
