/*
 * Gives NewBenefitAdapter an item listener with an empty body, adding no behavior of its own.
 */
package com.tellerel.ydjk.view.dialog

import com.tellerel.ydjk.me.adapter.NewBenefitAdapter

class BenefitAdapterListener internal constructor() : NewBenefitAdapter.OnNewBenefitItemListener {}
