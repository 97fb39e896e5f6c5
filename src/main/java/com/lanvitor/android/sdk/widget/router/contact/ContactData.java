/*
 * Answers a router request for the device's contacts and always replies through
 * Router.invokeCallback under the caller's requestCode. If read permission is already granted, it
 * reads the contacts at once. Otherwise it asks for permission, which needs an Activity context,
 * and reads them only if the user agrees. Read contacts are serialized with Gson into a JSON
 * string under "data". A refusal, an error, a SecurityException from ContactUtils or a
 * non-Activity context puts the same JSON error text under "error" instead.
 */
package com.lanvitor.android.sdk.widget.router.contact;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.widget.permissions.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
@NBSInstrumented
public class ContactData {
    public static void getContacts(final Context context, final int requestCode) {
        // One map per call, shared by every path below; each path fills either "data" or "error"
        // before the callback is sent.
        final Map result = new HashMap();
        if (ContextCompat.checkSelfPermission( context, Manifest.permission.READ_CONTACTS ) != PackageManager.PERMISSION_GRANTED) {
            // Only an Activity can show the permission prompt, so any other context gets the error
            // reply at once.
            if (context instanceof Activity) {
                RxPermissions permissions = new RxPermissions( (Activity) context );
                // onNext only fills the map; the reply is sent from onComplete or onError, so a
                // grant must be followed by completion for the caller to hear back.
                permissions.request( Manifest.permission.READ_CONTACTS ).subscribe( new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                                // listAllContact throws SecurityException when the contacts query
                                // returns no cursor, and this is reported like a refusal.
                                try {
                                    List<Contact> contactInfos = ContactUtils.listAllContact(context);
                                    Gson gson = new Gson();
                                    // The list is sorted by section; each element carries name,
                                    // phones and section, and no id, because that field is
                                    // transient.
                                    String contactList = NBSGsonInstrumentation.toJson(gson, contactInfos);
                                    result.put("data", contactList);
                                } catch (SecurityException se) {
                                    String err = "{\n" +
                                            "        \"errorCode\":500,\n" +
                                            "        \"errorDomain\":\"通讯录不允许访问\",\n" +
                                            "        \"errorUserInfo\":{}\n" +
                                            "    }";
                                    result.put("error", err);
                                }
                        } else {
                            String err = "{\n" +
                                    "        \"errorCode\":500,\n" +
                                    "        \"errorDomain\":\"通讯录不允许访问\",\n" +
                                    "        \"errorUserInfo\":{}\n" +
                                    "    }";
                            result.put("error", err);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The one success-side reply, sent after onNext has filled the map.
                        Router.invokeCallback( requestCode, result );
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.toString();
                        // A failed permission stream gets the same error body as a refusal, and is
                        // answered at once because onComplete will not follow.
                        String err = "{\n" +
                                "        \"errorCode\":500,\n" +
                                "        \"errorDomain\":\"通讯录不允许访问\",\n" +
                                "        \"errorUserInfo\":{}\n" +
                                "    }";
                        result.put("error",err);
                        Router.invokeCallback( requestCode, result );
                    }
                } );
            } else {
                String err = "{\n" +
                        "        \"errorCode\":500,\n" +
                        "        \"errorDomain\":\"通讯录不允许访问\",\n" +
                        "        \"errorUserInfo\":{}\n" +
                        "    }";
                result.put("error",err);
                Router.invokeCallback( requestCode, result );
            }
        } else {
                // Permission is already held, so the contacts are read and the reply is sent in
                // the same call.
                try {
                    List<Contact> contactInfos = ContactUtils.listAllContact(context);
                    Gson gson = new Gson();
                    String contactList = NBSGsonInstrumentation.toJson(gson, contactInfos);
                    result.put("data", contactList);
                } catch (SecurityException se) {
                    String err = "{\n" +
                            "        \"errorCode\":500,\n" +
                            "        \"errorDomain\":\"通讯录不允许访问\",\n" +
                            "        \"errorUserInfo\":{}\n" +
                            "    }";
                    result.put("error", err);
                }
            Router.invokeCallback( requestCode, result );
        }
    }
}
