/*
 * Drives a screen that creates or edits one medication reminder: a time, a set of weekdays, an
 * on/off switch and up to ten medicine rows of name, count and unit. The extra "id" decides the
 * mode. When it is empty, save builds a SetReminderRequest; otherwise the screen loads the stored
 * reminder, shows a delete button and saves through UpdateReminderRequest. Weekday choices live in
 * seven int fields, and every chip redraw reads them. Medicine rows exist only as views in
 * medicineContainer until a save walks them and rebuilds medicineList.
 */
package com.tellerel.ydjk.medication;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talriro.android.utils.WYListUtils;
import com.talriro.android.utils.WYToastUtils;
import com.tellerel.ydjk.base.BaseActivity;
import com.tellerel.ydjk.base.util.DensityUtils;
import com.tellerel.ydjk.base.util.DialogUtils;
import com.tellerel.ydjk.base.util.StringUtils2;
import com.tellerel.ydjk.dialog.base.TimeDialog;
import com.tellerel.ydjk.home.enterprise.dialog.SingeStringDialog;
import com.tellerel.ydjk.medication.request.DeleteMedicationsRequest;
import com.tellerel.ydjk.medication.request.GetMedicationDetailRequest;
import com.tellerel.ydjk.medication.request.GetMedicineUnitRequest;
import com.tellerel.ydjk.medication.request.SetReminderRequest;
import com.tellerel.ydjk.medication.request.UpdateReminderRequest;
import com.tellerel.ydjk.medication.server.response.GetMedicationDetailEntity;
import com.tellerel.ydjk.medication.server.response.GetMedicineUnitEntity;
import com.tellerel.ydjk.medication.server.response.GetUserMedicationList;
import com.tellerel.ydjk.medication.server.response.MedicineListEntity;
import com.tellerel.ydjk.personal.server.response.BaseResponse;
import com.tellerel.ydjk.view.ToolBarComponent;

import cn.lorlerio.yidunhealthapp.R;

import net.garrobex.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles every click itself in onClick, because onLayoutReady registers this activity as the
 * listener for the switch, the time, the day chips and the add, save and delete buttons.
 */
public class EditMedicationActivity extends BaseActivity {
    /**
     * toggleSwitch flips this before drawing, so code that wants true as the final value sets
     * false and then calls toggleSwitch. It starts false, and the first toggleSwitch in
     * onLayoutReady makes a new reminder start switched on.
     */
    private boolean switchOn;
    private RelativeLayout switchLayout;
    private ImageView switchIcon;
    private LinearLayout medicineContainer;
    private TextView deleteButton;
    private TextView saveButton;
    private TextView timeView;
    private TextView everyDayView;
    private TextView mondayView;
    private TextView tuesdayView;
    private TextView wednesdayView;
    private TextView thursdayView;
    private TextView fridayView;
    private TextView saturdayView;
    private TextView sundayView;
    /**
     * Each day state is 1 when the day is selected and 0 otherwise. New reminders start with
     * Monday to Friday selected, and a save with all seven at 0 is refused.
     */
    private int mondayState = 1;
    private int tuesdayState = 1;
    private int wednesdayState = 1;
    private int thursdayState = 1;
    private int fridayState = 1;
    private int saturdayState = 0;
    private int sundayState = 0;
    /**
     * Rebuilt from the row views on every save and passed to the request; it is created in
     * onLayoutReady, so saveMedication must not run before that.
     */
    private ArrayList<MedicineListEntity> medicineList;
    /**
     * Reminder id from the extra "id"; empty means create mode, which picks the title, the button
     * text, the save request and whether the delete button shows.
     */
    private String medicationId;
    /**
     * Used only by the update request when editing an existing reminder.
     */
    private String userRef;
    /**
     * Unit names from the server; while this is null or empty, tapping a unit field shows a toast
     * instead of the picker.
     */
    public List<String> unitList;

    /**
     * Fetches the unit names the picker offers; on failure nothing is shown and unitList keeps its
     * previous value.
     */
    private void loadMedicineUnits() {
        new GetMedicineUnitRequest().schedule(new ResultCallback<GetMedicineUnitEntity>() {
            @Override
            public void onSuccess(GetMedicineUnitEntity response) {
                Log.e("TAG", "onSuccess: " + response.mUnitList.toString());
                unitList = response.mUnitList;
                // Draws the day chips from the current state fields: the defaults of Monday to
                // Friday selected, or the loaded days if the detail response arrived first.
                showWeekdayStates();
            }

            @Override
            public void onFailed(Throwable throwable) {

            }
        });
    }

    /**
     * Writes the chosen time zero-padded as hour, colon, minute and a trailing space, so 7 and 5
     * become "07:05 "; save later sends this text unchanged as the reminder time.
     */
    private void showTimePicker() {
        TimeDialog dialog = new TimeDialog();
        dialog.setListener(new TimeDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(int hour, int minute) {
                String tv_time = "";
                if (hour < 10) {
                    tv_time = "0" + hour;
                } else {
                    tv_time = hour + "";
                }
                tv_time += ":";
                if (minute < 10) {

                    tv_time += "0" + minute;
                } else {
                    tv_time += minute + "";
                }
                tv_time += " ";
                timeView.setText(tv_time);
                timeView.setTextColor(getResources().getColor(com.ixverel.wyblesdk.R.color.black));
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Fills the form from the stored reminder: one row per medicine, then the switch, the time and
     * the seven days. Without an id it only shows a toast; a null response or a failed call closes
     * the screen.
     */
    private void loadMedicationDetail() {
        if (StringUtils2.isEmpty(medicationId)) {
            WYToastUtils.show("数据错误");
            return;
        }
        GetMedicationDetailRequest request = new GetMedicationDetailRequest(medicationId);
        request.schedule(new ResultCallback<GetMedicationDetailEntity>() {
            @Override
            public void onSuccess(GetMedicationDetailEntity response) {
                if (response == null) {
                    WYToastUtils.show("当前提醒不存在");
                    finish();
                    return;
                }
                Log.e("TAG", "onFailed: ");
                // Rows go through addMedicineRow, so at most ten are shown and any further entries
                // only raise the limit toast.
                List<GetMedicationDetailEntity.MedicineListDTO> response1 = response.getMedicineList();
                for (int i = 0; i < response1.size(); i++) {
                    addMedicineRow(response1.get(i));
                }
                // Sets the opposite of the wanted value because toggleSwitch flips it: an isOpen
                // of "1" sets false, the toggle turns it to true, and save then sends "1" back.
                if (response.getIsOpen().equals("1")) {
                    switchOn = false;
                } else {
                    switchOn = true;
                }
                toggleSwitch();
                timeView.setText(response.getReminderTime());
                // Each day arrives as text and is parsed to an int; a value other than 1 draws as
                // unselected, and the parsed value is sent again on save.
                mondayState = Integer.parseInt(response.getReminderMonday());
                tuesdayState = Integer.parseInt(response.getReminderTuesday());
                wednesdayState = Integer.parseInt(response.getReminderWednesday());
                thursdayState = Integer.parseInt(response.getReminderThursday());
                fridayState = Integer.parseInt(response.getReminderFriday());
                saturdayState = Integer.parseInt(response.getReminderSaturday());
                sundayState = Integer.parseInt(response.getReminderSunday());
                // 根据选择状态设置每个日期的样式
                showWeekdayStates();


            }

            @Override
            public void onFailed(Throwable throwable) {
                Log.e("TAG", "onFailed: " + throwable.getMessage());
                WYToastUtils.show("当前提醒不存在");
                finish();
            }
        });

    }

    /**
     * Redraws the every-day chip and all seven day chips from the state fields. Both server
     * callbacks call it, so whichever arrives last only redraws what the fields already hold.
     */
    private void showWeekdayStates() {
        updateEveryDayState();
        setWeekdayStyle(mondayView, mondayState);
        setWeekdayStyle(tuesdayView, tuesdayState);
        setWeekdayStyle(wednesdayView, wednesdayState);
        setWeekdayStyle(thursdayView, thursdayState);
        setWeekdayStyle(fridayView, fridayState);
        setWeekdayStyle(saturdayView, saturdayState);
        setWeekdayStyle(sundayView, sundayState);
    }

    /**
     * The every-day chip shows as selected only when all seven days are 1; a single 0 clears it.
     */
    private void updateEveryDayState() {
        if (mondayState == 1 && tuesdayState == 1 && wednesdayState == 1 && thursdayState == 1
                && fridayState == 1 && saturdayState == 1 && sundayState == 1) {
            setWeekdayStyle(everyDayView, 1);  // 每天选中
        } else {
            setWeekdayStyle(everyDayView, 0);  // 至少一个日期未选中
        }
    }


    /**
     * Any state other than 1 gets the unselected background and dark text, so the chip's look
     * depends only on whether state equals 1.
     */
    private void setWeekdayStyle(TextView weekdayView, int state) {
        weekdayView.setBackground(getResources().getDrawable(state == 1 ? R.drawable.app_base_bottom_bg : R.drawable.gh_cm_f3f4f6_solid_radius16_bg));
        weekdayView.setTextColor(getResources().getColor(state == 1 ? R.color.m_app_color_FFFFFF : R.color.m_app_color_1f2831));
    }

    /**
     * Checks the form, collects the rows and sends a create or an update. Each failed check shows
     * a toast and returns before any request is made.
     */
    private void saveMedication() {
        if (medicineContainer.getChildCount() == 0) {
            WYToastUtils.show("最少创建一项提醒");
            return;
        }
        // 每次保存重新收集药物列表
        medicineList.clear();
        // Rows are checked in screen order, and the first bad row stops the save; the list may
        // then hold the rows before it, which the next save clears.
        for (int i = 0; i < medicineContainer.getChildCount(); i++) {
            View medicineRow = medicineContainer.getChildAt(i);
            EditText medicineNameView = medicineRow.findViewById(R.id.app_item_medicine_name);
            EditText countView = medicineRow.findViewById(R.id.app_add_count);
            TextView medicineUnitView = medicineRow.findViewById(R.id.app_item_medicine_Unit);
            // "单位" is the placeholder text of an empty unit field. It is also restored when a
            // picked index is out of range, so it marks a row with no unit.
            if (medicineUnitView.getText().toString().equals("单位")) {
                WYToastUtils.show("请选择单位");
                return;
            }
            if (StringUtils2.isEmpty(medicineNameView.getText().toString())) {
                WYToastUtils.show("请检查是否未输入名称");
                return;
            }
            if (StringUtils2.isEmpty(countView.getText().toString())) {
                WYToastUtils.show("请检查是否未输入数量");
                return;
            }

            // The fourth argument is the row's position as text, so the first row gets "0" and the
            // third gets "2".
            MedicineListEntity entity = new MedicineListEntity(
                    medicineNameView.getText().toString(),
                    countView.getText().toString(),
                    medicineUnitView.getText().toString(),
                    i + ""
            );
            medicineList.add(entity);
        }
        // Days are checked only after every row passes its checks.
        if (mondayState == 0 && tuesdayState == 0 && wednesdayState == 0 && thursdayState == 0 && fridayState == 0 && saturdayState == 0 && sundayState == 0) {
            WYToastUtils.show("请选择提醒日期");
            return;
        }
        String isOpen;
        // Both branches send the same time, days, switch value and list; the update also carries
        // the reminder id and userRef.
        if (StringUtils2.isEmpty(medicationId)) {


            isOpen = switchOn ? "1" : "0";
            SetReminderRequest request = new SetReminderRequest(timeView.getText().toString()
                    , mondayState + "",
                    tuesdayState + "",
                    wednesdayState + "",
                    thursdayState + "",
                    fridayState + "",
                    saturdayState + "",
                    sundayState + "",
                    isOpen, medicineList);
            // On success the screen closes. On failure it stays open with the form intact, so the
            // user can try again.
            request.loading(this).schedule(new ResultCallback<GetUserMedicationList>() {
                @Override
                public void onSuccess(GetUserMedicationList response) {
                    WYToastUtils.show("添加成功");
                    finish();
                }

                @Override
                public void onFailed(Throwable throwable) {
                    WYToastUtils.show("添加失败");
                }
            });

        } else {
            isOpen = switchOn ? "1" : "0";
            UpdateReminderRequest request = new UpdateReminderRequest(timeView.getText().toString()
                    , mondayState + "",
                    tuesdayState + "",
                    wednesdayState + "",
                    thursdayState + "",
                    fridayState + "",
                    saturdayState + "",
                    sundayState + "",
                    isOpen, medicineList, medicationId, userRef);
            request.loading(this).schedule(new ResultCallback<GetUserMedicationList>() {
                @Override
                public void onSuccess(GetUserMedicationList response) {
                    WYToastUtils.show("修改成功");
                    finish();
                }

                @Override
                public void onFailed(Throwable throwable) {
                    WYToastUtils.show("修改失败");
                }
            });
        }
    }

    /**
     * Appends a medicine row unless ten already exist. The row is blank when entity is null, or
     * filled from a stored medicine otherwise.
     */
    private void addMedicineRow(GetMedicationDetailEntity.MedicineListDTO entity) {
        if (medicineContainer.getChildCount() >= 10) {
            WYToastUtils.show("一次最多只能添加10个药物");
            return;
        }

        View medicineRow = View.inflate(this, R.layout.item_carete_medication, null);

        // 设置删除按钮点击事件
        View deleteButton = medicineRow.findViewById(R.id.app_item_medication_del);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes only the row this listener was built for. Removing the last row makes
                // the next save stop with its at-least-one toast.
                medicineContainer.removeView(medicineRow);
            }
        });

        // 设置单位按钮点击事件
        TextView medicineUnitView = medicineRow.findViewById(R.id.app_item_medicine_Unit);
        EditText ApmedicineNameView = medicineRow.findViewById(R.id.app_item_medicine_name);
        EditText ApcountView = medicineRow.findViewById(R.id.app_add_count);
        if (entity != null) {
            ApcountView.setText(entity.getMedicineNum() + "");
            ApmedicineNameView.setText(entity.getMedicineName());
            medicineUnitView.setText(entity.getMedicineUnit());
            medicineUnitView.setTextColor(getResources().getColor(com.ixverel.wyblesdk.R.color.black));
        }
        medicineUnitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示单位选择对话框
                if (WYListUtils.isEmpty(unitList)) {
                    WYToastUtils.show("获取单位失败");
                    return;
                }
                // Built from unitList at tap time, so units that arrive after the row was added
                // are still offered.
                SingeStringDialog dialog = new SingeStringDialog(unitList.toArray(new String[unitList.size()]));
                dialog.setListener(new SingeStringDialog.OnValueSelectListener() {
                    @Override
                    public void onValueSelected(int selectedValue) {
                        // 更新单位按钮上显示的文字
                        try {
                            // The dialog reports a 1-based position, so the first entry arrives as
                            // 1 and maps to unitList.get(0). An index out of range lands in the
                            // catch, which restores the placeholder that save rejects.
                            medicineUnitView.setText(unitList.get(selectedValue - 1));
                            medicineUnitView.setTextColor(getResources().getColor(com.ixverel.wyblesdk.R.color.black));
                        } catch (Exception e) {
                            medicineUnitView.setText("单位");
                            medicineUnitView.setTextColor(getResources().getColor(R.color.m_app_color_991f2831));
                        }

                    }
                });
                dialog.show(getSupportFragmentManager());
            }
        });

        // 为 medicineRow 设置 LayoutParams
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Rows get 10dp above and 5dp below, converted to pixels for the current screen density.
        layoutParams.setMargins(0, DensityUtils.dp2px(this, 10), 0, DensityUtils.dp2px(this, 5));
        medicineRow.setLayoutParams(layoutParams);
        medicineContainer.addView(medicineRow);
    }

    /**
     * Sends the single reminder code as a one-element array. On success the screen closes; on
     * failure only a toast shows.
     */
    private void deleteMedication(String remindUserCode) {
        List<String> data = new ArrayList<>();
        data.add(remindUserCode);
        DeleteMedicationsRequest request = new DeleteMedicationsRequest(data.toArray(new String[data.size()]));
        request.schedule(new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                WYToastUtils.show("删除成功");
                finish();
            }

            @Override
            public void onFailed(Throwable throwable) {
                WYToastUtils.show("删除失败");
            }
        });
    }

    /**
     * Flips the switch and redraws it. When on, it shows a green track with the 24dp thumb at the
     * right; when off, the unselected track with the thumb at the left. Both sides keep a 2dp
     * margin.
     */
    public void toggleSwitch() {
        switchOn = !switchOn;  // 切换开关状态
        // 设置开关背景
        switchLayout.setBackgroundResource(switchOn ? R.drawable.gh_cm_26c165_solid_radius16_shape_bg : R.drawable.m_personal_set_switch_common_track_unselected);

        // 设置圆形图片的位置
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                DensityUtils.dp2px(this, 24), DensityUtils.dp2px(this, 24)
        );
        params.addRule(switchOn ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = DensityUtils.dp2px(this, 2);
        params.rightMargin = DensityUtils.dp2px(this, 2);
        switchIcon.setLayoutParams(params);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // onLayoutReady reads medicationId to choose the mode, so it relies on these extras having
        // been read here.
        medicationId = getExtra("id", false, "");
        userRef = getExtra("UserRef", false, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_medication);
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        // Created here, before any row or save can use it.
        medicineList = new ArrayList<>();
        switchLayout = findView(R.id.m_personal_user_set_switch_re);
        medicineContainer = findView(R.id.app_item_medicine_view);
        deleteButton = findView(R.id.app_edit_user_medication_del);
        everyDayView = findView(R.id.tv_every_day);
        mondayView = findView(R.id.tv_zhouyi);
        tuesdayView = findView(R.id.tv_zhouer);
        wednesdayView = findView(R.id.tv_zhousan);
        thursdayView = findView(R.id.tv_zhousi);
        fridayView = findView(R.id.tv_zhouwu);
        saturdayView = findView(R.id.tv_zhouliu);
        sundayView = findView(R.id.tv_zhouri);
        View AppCareteBtn = findView(R.id.app_carete_btn);
        AppCareteBtn.setOnClickListener(this);

        saveButton = findView(R.id.app_carete_user_medication);
        saveButton.setOnClickListener(this);
        timeView = findView(R.id.app_carete_time);
        ToolBarComponent component = findView(com.tellerel.ydjk.huawei.R.id.toolbar);
        if (StringUtils2.isEmpty(medicationId)) {
            component.configureSimpleActionBar("添加用药提醒", com.ixverel.wyblesdk.R.color.black, "", 0);
            saveButton.setText("添加用药方案");
        } else {
            component.configureSimpleActionBar("编辑用药提醒", com.ixverel.wyblesdk.R.color.black, "", 0);
            saveButton.setText("编辑用药方案");
        }
        switchIcon = findView(R.id.m_personal_user_set_switch_im);
        // This first toggle turns the initial false to true, so the switch draws as on before any
        // detail loads.
        toggleSwitch();
        // 设置点击事件
        switchLayout.setOnClickListener(this);
        timeView.setOnClickListener(this);
        everyDayView.setOnClickListener(this);
        mondayView.setOnClickListener(this);
        tuesdayView.setOnClickListener(this);
        wednesdayView.setOnClickListener(this);
        thursdayView.setOnClickListener(this);
        fridayView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        saturdayView.setOnClickListener(this);
        sundayView.setOnClickListener(this);
        // Units and details load side by side. Create mode instead starts with one blank row, and
        // only edit mode shows the delete button.
        loadMedicineUnits();
        Log.e("TAG", "injectViews: " + medicationId);
        if (StringUtils2.isNotEmpty(medicationId)) {
            loadMedicationDetail();
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            addMedicineRow(null);
            deleteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The ids are checked with separate ifs; each view has one id, so at most one branch runs
        // for a click.
        super.onClick(v);
        if (v.getId() == R.id.m_personal_user_set_switch_re) {
            toggleSwitch();
        }
        // Every-day only selects all seven days and never clears them; a day is unselected by
        // tapping that day's own chip.
        if (v.getId() == R.id.tv_every_day) {
            mondayState = 1;
            tuesdayState = 1;
            wednesdayState = 1;
            thursdayState = 1;
            fridayState = 1;
            saturdayState = 1;
            sundayState = 1;

            setWeekdayStyle(everyDayView, 1);
            setWeekdayStyle(mondayView, 1);
            setWeekdayStyle(tuesdayView, 1);
            setWeekdayStyle(wednesdayView, 1);
            setWeekdayStyle(thursdayView, 1);
            setWeekdayStyle(fridayView, 1);
            setWeekdayStyle(saturdayView, 1);
            setWeekdayStyle(sundayView, 1);
        }
        // Each day chip flips its own state between 0 and 1 and then rechecks the every-day chip.
        if (v.getId() == R.id.tv_zhouyi) {
            mondayState = mondayState == 1 ? 0 : 1;
            setWeekdayStyle(mondayView, mondayState);
            updateEveryDayState();
        }
        if (v.getId() == R.id.tv_zhouer) {
            tuesdayState = tuesdayState == 1 ? 0 : 1;
            setWeekdayStyle(tuesdayView, tuesdayState);
            updateEveryDayState();
        }
        if (v.getId() == R.id.tv_zhousan) {
            wednesdayState = wednesdayState == 1 ? 0 : 1;
            setWeekdayStyle(wednesdayView, wednesdayState);
            updateEveryDayState();
        }
        if (v.getId() == R.id.tv_zhousi) {
            thursdayState = thursdayState == 1 ? 0 : 1;
            setWeekdayStyle(thursdayView, thursdayState);
            updateEveryDayState();
        }
        if (v.getId() == R.id.tv_zhouwu) {
            fridayState = fridayState == 1 ? 0 : 1;
            setWeekdayStyle(fridayView, fridayState);
            updateEveryDayState();
        }
        if (v.getId() == R.id.tv_zhouliu) {
            saturdayState = saturdayState == 1 ? 0 : 1;
            setWeekdayStyle(saturdayView, saturdayState);
            updateEveryDayState();
        }
        if (v.getId() == R.id.tv_zhouri) {
            sundayState = sundayState == 1 ? 0 : 1;
            setWeekdayStyle(sundayView, sundayState);
            updateEveryDayState();
        }
        if (v.getId() == R.id.app_carete_time) {
            showTimePicker();
        }
        if (v.getId() == R.id.app_carete_user_medication) {
            saveMedication();
        }
        if (v.getId() == R.id.app_carete_btn) {
            addMedicineRow(null);
        }
        // Deletion runs only after the dialog's confirm button is pressed, and it uses the id this
        // screen was opened with.
        if (v.getId() == R.id.app_edit_user_medication_del) {
            DialogUtils.showConfirmDialog(this
                    , "是否删除该用药提醒?", "取消", null, "确认", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            deleteMedication(medicationId);
                        }
                    });
        }
    }

}
