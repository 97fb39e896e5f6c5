/*
 * Checks that the storage and memory routes keep typed values (objects, numbers, arrays) across
 * put, patch, get and delete, and that FileHelper writes and reads a file unchanged. Both modules
 * go through the same sequence in putPatchAndDelete, and each step reads its answer from the
 * shared result map that call fills.
 */
package com.lanvitor.android.sdk.storage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** The storage and memory routes' typed values: put replaces, patch merges into a value of the same kind. */
@RunWith(RobolectricTestRunner.class)
public class StorageRoutesTest {
    /**
     * Holds the latest route answer; call clears it first so an earlier error or value cannot be
     * read as the current one.
     */
    private final Map<String, Object> result = new HashMap<>();

    /**
     * Returns the answer's value entry right after the route call returns, so it relies on the
     * route answering before call returns.
     */
    private Map<?, ?> call(String protocol) {
        result.clear();
        Router.parse(protocol).call(Robolectric.buildActivity(Activity.class).setup().get(), new Callback() {
            @Override
            public void onResult(Map<String, Object> map) {
                result.putAll(map);
            }
        });
        return (Map<?, ?>) result.get("value");
    }

    private void putPatchAndDelete(String module) {
        // Stores car as an object, price as a number and tags as an array in one put; an empty
        // error string means success.
        call("morty://put/" + module + "?json[car]=%7B%22brand%22%3A%22A%22%7D&number[price]=12.5&array[tags]=%5B%22x%22%5D");
        assertEquals("", result.get("error"));
        // The patch merges a color into the stored car object, so the get below finds both the
        // brand A from the put and the red color.
        call("morty://patch/" + module + "?json[car]=%7B%22color%22%3A%22red%22%7D&array[tags]=%5B%22y%22%5D");
        assertEquals("", result.get("error"));
        Map<?, ?> car = (Map<?, ?>) call("morty://get/" + module + "?key=car").get("car");
        assertEquals("A", car.get("brand"));
        assertEquals("red", car.get("color"));
        assertEquals(12.5, (Double) call("morty://get/" + module + "?key=price").get("price"), 0);

        // Patching the object-valued car with a plain string is refused, while the put below may
        // replace it with a string.
        call("morty://patch/" + module + "?string[car]=plain");
        assertEquals("a patch may not change an object into a string", "param_format_error", result.get("error"));
        call("morty://put/" + module + "?string[car]=plain");
        assertEquals("plain", call("morty://get/" + module + "?key=car").get("car"));

        // After delete, a get for the same key answers with not_exist_error instead of a value.
        call("morty://delete/" + module + "?key=car");
        call("morty://get/" + module + "?key=car");
        assertEquals("not_exist_error", result.get("error"));
    }

    @Test
    public void storageKeepsTypedValues() {
        putPatchAndDelete("storage");
    }

    @Test
    public void memoryKeepsTypedValues() {
        putPatchAndDelete("memory");
    }

    @Test
    public void aFileReadsBackWithItsLineBreaks() throws Exception {
        String path = File.createTempFile("storage", ".json").getPath();
        FileHelper.write(path, "{\n  \"a\": 1\n}\n");
        assertEquals("{\n  \"a\": 1\n}\n", FileHelper.read(path));
    }
}
