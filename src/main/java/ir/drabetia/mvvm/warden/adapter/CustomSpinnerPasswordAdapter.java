/*
 * Spinner adapter for UserTbl rows, where getView and getDropDownView both go through
 * getCustomView with the CLOSE or OPEN constant. The closed view uses row_close_device_spinner and
 * shows only the title. Each dropdown row uses row_device_spinner, hides the add and delete icons,
 * and wires the edit icon to EditUserTitleDialog for that row's UserId. The title, button and
 * rootView fields are overwritten on every call, so they hold the current row only during that
 * call. Click listeners therefore use the captured position, not the fields.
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
import ir.drabetia.mvvm.warden.model.UserTbl;
import ir.drabetia.mvvm.warden.util.dialogs.EditUserTitleDialog;

import java.util.List;

public class CustomSpinnerPasswordAdapter extends ArrayAdapter {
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
    List<UserTbl> userTblList;
    Spinner spinner;

    SharedPreferences load;
    SharedPreferences.Editor savee;
    View rootView;

    /**
     * The spinner is kept only so it can be passed to EditUserTitleDialog when a row's edit icon
     * is clicked.
     */
    public CustomSpinnerPasswordAdapter(Activity activity, List<UserTbl> userTbls, Spinner mySpinner) {
        super(activity, R.layout.row_device_spinner, userTbls);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        userTblList = userTbls;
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
            title.setText(userTblList.get(position).UserName);
            // The title is appended with no separator: UserName "User1" with UserNameTitle "Home"
            // shows "User1Home". A null or empty title leaves only the name.
            if (userTblList.get(position).UserNameTitle != null && !userTblList.get(position).UserNameTitle.equals(""))
                title.append(userTblList.get(position).UserNameTitle);

            // Both outcomes hide add and delete, so on every dropdown row only the edit icon keeps
            // its layout visibility.
            if (position + 1 < userTblList.size()) {
                addButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            } else {
                addButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            }
            // A listener is attached to each newly inflated row; the final position makes the
            // click open the dialog for that row's UserId.
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditUserTitleDialog.dialogEditUserName(activity, userTblList.get(position).UserId, spinner);
                }
            });

        } else if (type == CLOSE) {
            // The closed layout goes through initView, which looks up only the title, so the
            // button fields are not touched on this path.
            rootView = inflater.inflate(R.layout.row_close_device_spinner, parent, false);
            initView(rootView);
            title.setText(userTblList.get(position).UserName);
            if (userTblList.get(position).UserNameTitle != null && !userTblList.get(position).UserNameTitle.equals(""))
                title.append(userTblList.get(position).UserNameTitle);
        }
        return rootView;
    }

    private void initView(View rootView) {

        title = rootView.findViewById(R.id.textView11);
    }

    private void init(View rootView) {
        load = activity.getSharedPreferences("mobile", Context.MODE_PRIVATE);
        savee = load.edit();

        // The ids map to the icons as used above: button17 for add, button16 for delete, button15
        // for edit.
        addButton = rootView.findViewById(R.id.button17);
        deleteButton = rootView.findViewById(R.id.button16);
        editButton = rootView.findViewById(R.id.button15);
        title = rootView.findViewById(R.id.title_custom_spinner);
    }
}
