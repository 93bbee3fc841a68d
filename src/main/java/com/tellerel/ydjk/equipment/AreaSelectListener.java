package com.tellerel.ydjk.equipment;

import com.tellerel.ydjk.home.enterprise.entity.AreaEntity;

/**
 * Picks of the two-level area lists: a province (first list), then a city of it (second list).
 */
public interface AreaSelectListener {
    void onProvinceClicked(AreaEntity data);

    /**
     * Called from the second list, after a province was clicked.
     */
    void onCityPicked(AreaEntity city);
}
