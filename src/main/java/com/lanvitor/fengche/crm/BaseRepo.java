/*
 * Declares cancel, the one call a repository exposes to stop its work.
 */
package com.lanvitor.fengche.crm;

public interface BaseRepo {

    void cancel();
}
