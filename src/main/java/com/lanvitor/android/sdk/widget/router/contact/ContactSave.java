/*
 * Parses a JSON array of name/phone objects into Contact instances and adds each one to the device
 * contacts through ContactUtils.addContact. After each insert it sends a separate router callback
 * under the same requestCode, holding a one-element JSON array with the name, the phone and a
 * "saved" flag of "1" or "0".
 */
package com.lanvitor.android.sdk.widget.router.contact;

import android.content.Context;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 输入 json
 * [
 *    {
 *        "name":"...",
 *        "phone":"..."
 *    }
 * ]
 */
@Instrumented
@NBSInstrumented
public class ContactSave {
    public static void saveContacts(Context context, int requestCode, String phones) {
        Gson gson = new Gson();
        List<Contact> contactInfos;
        try {
            // Gson fills the fields by JSON key, so each object's "phone" lands in the phone field
            // that getPhone reads.
            contactInfos = (List<Contact>) NBSGsonInstrumentation.fromJson(gson, phones, new TypeToken<List<Contact>>(){}.getType());
        } catch (JsonParseException e) {
            contactInfos = null;
        }
        // Empty, null or malformed input holds no contacts and, like an empty array, sends none.
        if (contactInfos == null) {
            return;
        }
        // One callback per element: an array of three contacts calls invokeCallback three times.
        for (Contact contact : contactInfos) {
            String name = contact.getName();
            String phone = contact.getPhone();
            int success = ContactUtils.addContact(context, name, phone);
            Map result = new HashMap();
            // "saved" is addContact's 1 or 0, written as a string.
            String data = "[   \n" +
                    "        {\n" +
                    "            \"name\":\"" + name + "\",\n" +
                    "            \"phone\":\"" + phone + "\",\n" +
                    "            \"saved\":\"" + success + "\"\n" +
                    "        }\n" +
                    "    ]";
            result.put("data", data);
            Router.invokeCallback(requestCode, result);
        }
    }
}
