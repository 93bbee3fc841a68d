/*
 * Holds the nc_class_select id resource as a public constant.
 */
package app.res;

import com.tellerel.ydjk.R;

public final class AppResources {

    public static final int resourceId = R.id.nc_class_select;
}
