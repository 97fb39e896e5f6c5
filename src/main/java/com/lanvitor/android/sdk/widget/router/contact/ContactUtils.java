/*
 * Wraps the Android contacts provider. addContact writes one new contact as a raw-contact row plus
 * a name row and a mobile-number row. listAllContact reads every phone row of contacts that have a
 * number, groups the rows by contact id into Contact objects with comma-joined numbers, and
 * returns them sorted by section. A null query cursor is turned into a SecurityException, which
 * callers treat as denied access.
 */
package com.lanvitor.android.sdk.widget.router.contact;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ContactUtils {
    /**
     * Column order here does not matter, because the reader looks each column up by name.
     */
    public static final String[] PROJECTION = {
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID, // 联系人id
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, // 联系人名字
            ContactsContract.CommonDataKinds.Phone.NUMBER // 联系人电话
    };

    /**
     * Returns 1 if all three inserts run without an exception and 0 otherwise; rows inserted
     * before a failure are not removed.
     */
    public static int addContact(Context context, String name, String phone) {
        try {
            ContentValues values = new ContentValues();
            // Inserting an empty row creates the raw contact, and its id is read from the returned
            // URI. A null URI makes parseId throw, which returns 0.
            Uri rawContactUri = context.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
            long rawContactId = ContentUris.parseId(rawContactUri);
            values.clear();

            // Both data rows point to the raw contact through this id, so the name and number end
            // up on the same contact.
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
            context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            values.clear();

            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
            values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        } catch (Exception e) {
            return 0;
        }

        return 1;
    }

    /**
     * The provider returns one row per phone number, so a contact with two numbers appears twice
     * and is merged below.
     */
    public static List<Contact> listAllContact(Context context) {
        Cursor cursor = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, // 联系人Uri
                PROJECTION, // 查询的列
                "HAS_PHONE_NUMBER = 1", // 查询条件
                null, // 查询参数
                null);
        // A null cursor is reported as SecurityException, which ContactData catches and answers
        // with its "error" reply.
        if (cursor == null) throw new SecurityException();
        Map<String, Contact> contacts = new ArrayMap<>( cursor.getCount() );
        if (cursor.getCount() > 0) {
            int contactIdIndex = cursor.getColumnIndex( ContactsContract.CommonDataKinds.Phone.CONTACT_ID );
            int nameIndex = cursor.getColumnIndex( ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME );
            int phoneIndex = cursor.getColumnIndex( ContactsContract.CommonDataKinds.Phone.NUMBER );
            while (cursor.moveToNext()) {
                String id = cursor.getString( contactIdIndex );
                String name = cursor.getString( nameIndex );
                String phone = cursor.getString( phoneIndex );

                // The first row for an id builds the Contact; later rows only extend phones. For
                // example, contact "7" with rows "111" and "222" ends with phones "111,222".
                Contact contact = contacts.get(id);
                if (contact == null) {
                    contact = new Contact( id, name, phone );
                    contacts.put( id, contact );
                } else {
                    String phones = contact.getPhones();
                    phones = phones + "," + phone;
                    contact.setPhones( phones );
                }
            }
        }
        cursor.close();

        List<Contact> list = new ArrayList<>( contacts.values() );
        // Sorting compares only the section letter and is stable, so contacts in the same section
        // keep the map's iteration order, not the query order.
        Collections.sort( list );
        return list;
    }
}
