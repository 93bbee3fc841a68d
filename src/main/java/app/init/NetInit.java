package app.init;

import android.app.Application;

import com.tellerel.ydjk.base.config.AppConfig;

import app.net.NcCodeChecker;
import app.net.NcHttpClientOption;

import net.garrobex.NetFacade;

/**
 * Joins the app's request layer (net.garrobex) to its start: the signing AuthProvider, the API host
 * from AppConfig.apiUrl and the response-code checker. Called by the config task once AppConfig is
 * filled.
 */
public class NetInit {
    public static void init(Application application) {
        // AppConfig.apiUrl is read once, here; a later change to it does not reach NetFacade.
        NetFacade.init(application, new NcHttpClientOption());
        NetFacade.setDomain(AppConfig.apiUrl);
        NetFacade.setCodeChecker(new NcCodeChecker(application));
    }
}
