/*
 * Lets the user choose the action for each of six slots on one popup page. onCreateView picks the
 * main or the setting list from the page argument and shows its first six entries. A slot tap
 * opens a chooser dialog over every action. The chosen action is written into that slot, the list
 * is saved under the page's key, the service is restarted when overlay permission is granted, and
 * the host activity redraws.
 */
package com.melnoria.assitivetouchs.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.melnoria.assitivetouchs.EasyTouchApplication;
import com.melnoria.assitivetouchs.R;
import com.melnoria.assitivetouchs.activity.MainActivity;
import com.melnoria.assitivetouchs.activity.PanelSettingActivity;
import com.melnoria.assitivetouchs.adapter.ActionSelectAdapter;
import com.melnoria.assitivetouchs.constant.ACTION;
import com.melnoria.assitivetouchs.datamodel.ActionItem;
import com.melnoria.assitivetouchs.service.EasyTouchService;

import java.util.ArrayList;

/**
 * One page of the popup to lay out: page 0 its main page, page 1 its setting page. A tap on a
 * slot opens the action chooser; the choice is saved and the running popup takes it.
 */
public class PanelSettingFragment extends Fragment {

    // Both pages offer six slots: the setting page's seventh is its back control.
    private static final int SLOT_COUNT = 6;

    /**
     * These are set in onCreateView and used by the click listeners, which run only after the view
     * exists.
     */
    private EasyTouchApplication mApp;
    private ArrayList<ActionItem> mList;
    private String mKey;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_panel_setting, container, false);
        mApp = (EasyTouchApplication) getActivity().getApplicationContext();
        TextView tvTitle = (TextView) view.findViewById(R.id.panel_setting_tv_title);
        tvTitle.setTypeface(MainActivity.type_Roboto_Medium);
        // The arguments must carry "page"; any value other than 0 selects the setting page.
        if (getArguments().getInt("page") == 0) {
            mList = mApp.getActionListMain();
            // The key names which list saveList writes, and it matches the list chosen just above.
            mKey = "list_main";
            tvTitle.setText(R.string.panel_setting_page_main);
        } else {
            mList = mApp.getActionListSetting();
            mKey = "list_setting";
            tvTitle.setText(R.string.panel_setting_page_setting);
        }
        GridView gvSlots = (GridView) view.findViewById(R.id.panel_setting_gv_slot);
        // Each list needs at least six entries, or subList throws; the copy gives the grid its own
        // list of the first six.
        gvSlots.setAdapter(new ActionSelectAdapter(getActivity(), 0,
                new ArrayList<>(mList.subList(0, SLOT_COUNT))));
        gvSlots.setOnItemClickListener(new SlotClickListener());
        return view;
    }

    class SlotClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int slot, long l) {
            Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the chooser layout's own shape show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setContentView(R.layout.select_action_layout);
            ((TextView) dialog.findViewById(R.id.select_action_tv_title))
                    .setTypeface(MainActivity.type_Roboto_Medium);
            GridView gvAction = (GridView) dialog.findViewById(R.id.select_action_gv_icon);
            gvAction.setAdapter(new ActionSelectAdapter(getActivity(), 0, ACTION.getActionList()));
            // Each chooser gets its own listener, which remembers its dialog and the slot it
            // fills.
            gvAction.setOnItemClickListener(new ActionClickListener(dialog, slot));
            dialog.show();
        }
    }

    class ActionClickListener implements AdapterView.OnItemClickListener {
        private Dialog mDialog;
        private int mSlot;

        ActionClickListener(Dialog dialog, int slot) {
            mDialog = dialog;
            mSlot = slot;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Entry 0 is null: the slot is emptied and the popup hides it.
            mList.set(mSlot, (ActionItem) adapterView.getItemAtPosition(i));
            // The list is saved before the service is started so the reload picks up the new
            // choice.
            mApp.saveList(mKey, mList);
            // The service reloads the saved lists on the start action and the popup takes them.
            if (MainActivity.isSystemAlertPermissionGranted(getActivity())) {
                Intent startIntent = new Intent(getActivity(), EasyTouchService.class);
                // The action string has to match the start action the service handles.
                startIntent.setAction("com.truiton.foregroundservice.action.startforeground");
                getActivity().startService(startIntent);
            }
            // The host activity must be a PanelSettingActivity, as the cast below requires, to
            // redraw its pages.
            mDialog.dismiss();
            ((PanelSettingActivity) getActivity()).refresh();
        }
    }
}
