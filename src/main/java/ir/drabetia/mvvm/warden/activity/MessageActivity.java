/*
 * Lists stored messages for one security system, chosen from a spinner of all saved systems.
 * onCreate first shows the messages for the current mobile in a reverse layout. The spinner
 * listener then swaps in a new adapter and layout manager for the selected system's number,
 * ordered by ID. The mobile field is shared between the spinner listener and the refresh button,
 * which queries that number and restarts the activity. The delete button hands off to
 * Dialogs.deleteDialog.
 */
package ir.drabetia.mvvm.warden.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.drabetia.mvvm.warden.R;
import ir.drabetia.mvvm.warden.adapter.CustomSpinnerMessage;
import ir.drabetia.mvvm.warden.adapter.MessageRecyclerViewAdapter;
import ir.drabetia.mvvm.warden.model.MessageTbl;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;
import ir.drabetia.mvvm.warden.util.dialogs.Dialogs;
import ir.drabetia.mvvm.warden.util.getMobile;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends AppCompatActivity implements View.OnClickListener{
    RecyclerView msg_recyclerview;
    Button delete, refresh;
    Spinner spinner;
    LinearLayoutManager layoutManager;
    MessageRecyclerViewAdapter adapter;
    List<String> spinnerArray;
    List<MessageTbl> messageTblsSend;
    List<MessageTbl> messageTblsreceive;
    List<SystemSecurityTbl> systemSecurityTbls;
    String mobile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        msg_recyclerview = findViewById(R.id.msg_recyclerview);
        spinner = findViewById(R.id.spinner_message);
        delete = findViewById(R.id.delete_msg_btn);
        refresh = findViewById(R.id.refresh_msg_btn);

        delete.setOnClickListener(this);
        refresh.setOnClickListener(this);


        // The spinner adapter is built from a second listAll query. The index-based lookups below
        // rely on both queries returning systems in the same order.
        systemSecurityTbls = SystemSecurityTbl.listAll(SystemSecurityTbl.class);
        if(!systemSecurityTbls.isEmpty()){
            spinnerArray = new ArrayList<>();
            for (int i = 0;i<systemSecurityTbls.size();i++){
                spinnerArray.add(systemSecurityTbls.get(i).SystemName);
            }
            List<SystemSecurityTbl> systemList = SystemSecurityTbl.listAll(SystemSecurityTbl.class);
            CustomSpinnerMessage customSpinnerMessage = new CustomSpinnerMessage(this, systemList);
            spinner.setAdapter(customSpinnerMessage);
        }else {
            Toast.makeText(this, "پیامی وجود ندارد", Toast.LENGTH_LONG).show();
            this.spinner.setVisibility(View.GONE);
        }


        // Preselects the system whose number equals the current mobile. If several match, the last
        // one wins. With an empty table the loop does nothing.
        for (int i = 0;i<systemSecurityTbls.size();i++){
            if(systemSecurityTbls.get(i).MobileNumber.equals(getMobile.getMobile(this))){
                spinner.setSelection(i);
            }
        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes straight into systemSecurityTbls, so spinner position and
                // list position must line up.
                mobile = systemSecurityTbls.get(i).MobileNumber;

                // Ordered by ID so the list runs oldest to newest, and scrolling to the last item
                // shows the newest message. A system with no messages shows an empty list.
                messageTblsSend = MessageTbl.find(MessageTbl.class,"Mobile =? ORDER BY ID",mobile);

                if(!systemSecurityTbls.isEmpty()) {
                    adapter = new MessageRecyclerViewAdapter(getApplicationContext(), messageTblsSend);
                    layoutManager = new LinearLayoutManager(MessageActivity.this);
                    msg_recyclerview.setLayoutManager(layoutManager);
                    msg_recyclerview.setAdapter(adapter);
                    msg_recyclerview.scrollToPosition(messageTblsSend.size()-1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // The first load uses the current mobile with no ORDER BY. The reverse layout places item
        // 0 at the bottom of the list.
        mobile = getMobile.getMobile(this);
        messageTblsSend = MessageTbl.find(MessageTbl.class,"Mobile =?", mobile);
        adapter = new MessageRecyclerViewAdapter(getApplicationContext(),messageTblsSend);
        layoutManager = new LinearLayoutManager(MessageActivity.this);
        layoutManager.setReverseLayout(true);
        msg_recyclerview.setLayoutManager(layoutManager);
        msg_recyclerview.setAdapter(adapter);


    }

    /**
     * Delete only opens a dialog. Refresh re-queries messages for the mobile field, then restarts
     * the activity.
     */
    @Override
    public void onClick(View view){
        if(view != null){
            switch (view.getId()){
                case R.id.delete_msg_btn:
                    Dialogs.deleteDialog(this);
                    break;
                case R.id.refresh_msg_btn:
                    Toast.makeText(getApplicationContext(), "تازه سازی", Toast.LENGTH_LONG).show();
                    messageTblsSend.clear();
                    // mobile is the current number until the spinner listener sets another.
                    messageTblsSend = MessageTbl.find(MessageTbl.class,"Mobile =?", mobile);
                    adapter = new MessageRecyclerViewAdapter(getApplicationContext(),messageTblsSend);
                    layoutManager = new LinearLayoutManager(MessageActivity.this);
                    msg_recyclerview.setLayoutManager(layoutManager);
                    msg_recyclerview.scrollToPosition(messageTblsSend.size()-1);
                    adapter.notifyDataSetChanged();
                    // Starting a new instance and finishing this one reruns onCreate. The new
                    // instance preselects the current mobile again, not the system last picked in
                    // the spinner.
                    Intent intent = new Intent(MessageActivity.this,MessageActivity.class);
                    startActivity(intent);
                    finish();
            }
        }
    }
}
