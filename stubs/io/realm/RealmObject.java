/* Stand-in for the Realm database (io.realm, Realm Java 3.x API): its native engine does not load on this JVM.
 * Tables live in memory, one set per Realm path; only the members that the app and its generated proxies call. */
package io.realm;

import io.realm.internal.RealmObjectProxy;

public abstract class RealmObject implements RealmModel {

    public RealmObject() {
        // what Realm's transformer adds to each model's constructor: a proxy takes its realm and row
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /** An unmanaged object is always valid; a managed one while its Realm is open and its row exists. */
    public static <E extends RealmModel> boolean isValid(E object) {
        if (object instanceof RealmObjectProxy) {
            ProxyState<?> state = ((RealmObjectProxy) object).realmGet$proxyState();
            return state.getRealm$realm() != null && !state.getRealm$realm().isClosed()
                    && state.getRow$realm() != null && state.getRow$realm().isAttached();
        }
        return true;
    }
}
