/*
 * Forwards a login request to the shared vivo login manager, handing over the callback that later
 * receives the token. A null callback returns early, so it is never queued.
 */
package app.service;

import com.razerdp.annotations.modules.ServiceImpl;

import app.vivo.login.VivoLoginManager;
import app.sdk.common.base.api.login.callback.ActivityLauncher;
import app.sdk.common.base.api.service.LoginHandler;

@ServiceImpl
public class LoginServiceImpl implements LoginHandler {

    @Override
    public void onLogin(ActivityLauncher result) {
        if (result == null) {
            return;
        }
        VivoLoginManager.getInstance().fetchToken(result);
    }
}
