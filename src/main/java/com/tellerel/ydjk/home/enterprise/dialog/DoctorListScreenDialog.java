/*
 * Bottom-sheet filter with seven on/off tabs. Their states arrive through the constructor and live
 * in the boolean fields while the dialog is open. initViews wires every tab and the reset, close
 * and OK buttons to onClick, then paints each tab from its flag through updateTabStyle. A tab tap
 * flips one flag and repaints that tab. Reset and OK hand all seven flags to the FilterListener
 * and dismiss, while close dismisses without reporting.
 */
package com.tellerel.ydjk.home.enterprise.dialog;

import android.view.View;
import android.widget.TextView;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.base.view.BaseBottomDialog;

public class DoctorListScreenDialog extends BaseBottomDialog implements android.view.View.OnClickListener {

    /**
     * Selection state for the seven tabs, seeded by the constructor and flipped in onClick; these
     * values, not the tab styling, are what the listener receives.
     */
    private boolean directorChecked;
    private boolean indicationsChecked;
    private boolean deputyDirectorChecked;
    private boolean level3Checked;
    private boolean imageTextChecked;
    private boolean videoChecked;
    private boolean phoneChecked;

    /**
     * Tab views matching the flags above one to one; they are assigned in initViews, so they are
     * null before the view exists and updateTabStyle cannot run earlier.
     */
    private TextView directorTab;
    private TextView indicationsTab;
    private TextView deputyDirectorTab;
    private TextView level3Tab;
    private TextView imageTextTab;
    private TextView videoTab;
    private TextView phoneTab;

    /**
     * Receives the flags on reset or OK; if it stays null, those buttons just dismiss.
     */
    private FilterListener filterListener;

    /**
     * Argument order matches FilterListener.onFilter, so flags a caller gets back can be passed
     * straight into a new dialog to reopen it with the same selection.
     */
    public DoctorListScreenDialog(boolean directorChecked,
                                  boolean indicationsChecked,
                                  boolean deputyDirectorChecked,
                                  boolean level3Checked,
                                  boolean imageTextChecked,
                                  boolean videoChecked,
                                  boolean phoneChecked) {
        this.directorChecked = directorChecked;
        this.indicationsChecked = indicationsChecked;
        this.deputyDirectorChecked = deputyDirectorChecked;
        this.level3Checked = level3Checked;
        this.imageTextChecked = imageTextChecked;
        this.videoChecked = videoChecked;
        this.phoneChecked = phoneChecked;
    }

    /**
     * Picks one background and text color pair for a checked tab and another for an unchecked one;
     * getResources() needs the fragment attached to a context.
     */
    private void updateTabStyle(boolean checked, TextView tab){
        tab.setBackground(getResources().getDrawable(checked? R.drawable.home_health_tab_3f86fff_radius8_bg :R.drawable.gh_cm_f2f2f2_solid_radius8_shape_bg));
        tab.setTextColor(getResources().getColor(checked?R.color.m_app_color_FFFFFF:R.color.m_app_color_5F6B83));
    }

    @Override
    protected void initViews(View view) {
        directorTab = view.findViewById(R.id.m_dialog_doctor_director);
        directorTab.setOnClickListener(this);
        indicationsTab = view.findViewById(R.id.m_dialog_doctor_Indications);
        indicationsTab.setOnClickListener(this);
        deputyDirectorTab = view.findViewById(R.id.m_dialog_doctor_deputy_director);
        deputyDirectorTab.setOnClickListener(this);
        level3Tab = view.findViewById(R.id.m_dialog_Level_3);
        level3Tab.setOnClickListener(this);
        imageTextTab = view.findViewById(R.id.m_dialog_image_text);
        imageTextTab.setOnClickListener(this);
        videoTab = view.findViewById(R.id.m_dialog_video);
        videoTab.setOnClickListener(this);
        phoneTab = view.findViewById(R.id.m_dialog_phone);
        phoneTab.setOnClickListener(this);

        // Reset, close and OK share this listener with the tabs; onClick tells them apart by view
        // id.
        view.findViewById(R.id.m_dialog_resetting).setOnClickListener(this);
        view.findViewById(R.id.gh_cm_close_icon).setOnClickListener(this);
        view.findViewById(R.id.m_dialog_ok).setOnClickListener(this);

        // Painting after all lookups makes each tab show the state passed to the constructor;
        // without it every tab keeps its layout default until first tapped.
        updateTabStyle(directorChecked, directorTab);
        updateTabStyle(indicationsChecked, indicationsTab);
        updateTabStyle(deputyDirectorChecked, deputyDirectorTab);
        updateTabStyle(level3Checked, level3Tab);
        updateTabStyle(imageTextChecked, imageTextTab);
        updateTabStyle(videoChecked, videoTab);
        updateTabStyle(phoneChecked, phoneTab);
    }


    /**
     * Last height read by the runnable posted in getDialogHeight; 0 until that runnable has run.
     */
    int height = 0 ;
    @Override
    public int getDialogHeight() {
        // Posting defers the read until after the current layout pass, so this call returns the
        // value stored by an earlier post and the very first call returns 0; getView() must be
        // non-null here.
        getView().post(new Runnable() {
            @Override
            public void run() {
                height = getView().getHeight();
            }
        });
        return height;
    }

    public void setFilterListener(FilterListener filterListener){
        this.filterListener = filterListener;
    }

    @Override
    public void onClick(View v) {
        // A tab tap only toggles and repaints; nothing is reported until reset or OK. Example:
        // opened with only video set, tapping director then OK sends onFilter(true, false, false,
        // false, false, true, false).
        if(v.getId() == R.id.m_dialog_doctor_director){
            directorChecked = !directorChecked;
            updateTabStyle(directorChecked, directorTab);
        }
        // Close dismisses without calling the listener, so toggles made since opening are not
        // reported.
        if(v.getId() == R.id.gh_cm_close_icon){
            dismiss();
        }
        if(v.getId() == R.id.m_dialog_doctor_Indications){
            indicationsChecked = !indicationsChecked;
            updateTabStyle(indicationsChecked, indicationsTab);
        }
        if(v.getId() == R.id.m_dialog_doctor_deputy_director){
            deputyDirectorChecked = !deputyDirectorChecked;
            updateTabStyle(deputyDirectorChecked, deputyDirectorTab);
        }
        if(v.getId() == R.id.m_dialog_Level_3){
            level3Checked = !level3Checked;
            updateTabStyle(level3Checked, level3Tab);
        }
        if(v.getId() == R.id.m_dialog_image_text){
            imageTextChecked = !imageTextChecked;
            updateTabStyle(imageTextChecked, imageTextTab);
        }
        if(v.getId() == R.id.m_dialog_phone){
            phoneChecked = !phoneChecked;
            updateTabStyle(phoneChecked, phoneTab);
        }
        if(v.getId() == R.id.m_dialog_video){
            videoChecked = !videoChecked;
            updateTabStyle(videoChecked, videoTab);
        }
        if(v.getId() == R.id.m_dialog_resetting){
            // The chained assignment clears all seven flags; the tabs are repainted and the
            // listener receives all false before the dialog closes.
            directorChecked = indicationsChecked =  deputyDirectorChecked =  level3Checked = imageTextChecked = phoneChecked = videoChecked = false;
            updateTabStyle(indicationsChecked, indicationsTab);
            updateTabStyle(deputyDirectorChecked, deputyDirectorTab);
            updateTabStyle(level3Checked, level3Tab);
            updateTabStyle(imageTextChecked, imageTextTab);
            updateTabStyle(videoChecked, videoTab);
            updateTabStyle(phoneChecked, phoneTab);
            updateTabStyle(directorChecked, directorTab);
            if(filterListener != null){
                filterListener.onFilter(directorChecked, indicationsChecked, deputyDirectorChecked, level3Checked, imageTextChecked, videoChecked, phoneChecked);
            }
            dismiss();
        }
        // OK reports whatever the flags hold now, including the unchanged constructor values if
        // nothing was tapped.
        if(v.getId() == R.id.m_dialog_ok){
            if(filterListener != null){
                filterListener.onFilter(directorChecked, indicationsChecked, deputyDirectorChecked, level3Checked, imageTextChecked, videoChecked, phoneChecked);
            }
            dismiss();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_doctor_screen;
    }

    /**
     * Parameter order matches both the constructor and the field declarations.
     */
    public interface FilterListener {
        void onFilter(boolean director, boolean indications, boolean deputyDirector, boolean level3, boolean imageText, boolean video, boolean phone);
    }
}
