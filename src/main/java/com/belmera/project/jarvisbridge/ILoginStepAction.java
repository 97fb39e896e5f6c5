/*
 * Hooks run around a login request; onSuccess receives the resulting User.
 */
package com.belmera.project.jarvisbridge;

import com.lanvitor.fengche.model.login.User;

public interface ILoginStepAction {
    void beforeRequest();

    void onSuccess(User user);

    void afterRequest();
}
