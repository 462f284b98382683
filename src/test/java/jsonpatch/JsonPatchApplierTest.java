package jsonpatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.LinkedList;

import org.bitbucket.cowwoc.diffmatchpatch.DiffMatchPatch;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonPatchApplierTest {
    @Test
    public void arrayOpsInsertAndKeepTheOtherElements() throws Exception {
        JSONObject json = new JSONObject("{\"a\":[1,2,3],\"profiles\":{\"p\":\"{\\\"v\\\":[1,2,3]}\"}}");
        JSONObject patch = new JSONObject("{\"patches\":["
                + "{\"op\":\"replace\",\"path\":\"/a/1\",\"value\":9},"
                + "{\"op\":\"add\",\"path\":\"/a/0\",\"value\":0},"
                + "{\"op\":\"move\",\"from\":\"/a/3\",\"path\":\"/a/1\"}],"
                + "\"profiles\":{\"p\":{\"patches\":[{\"op\":\"copy\",\"from\":\"/v/0\",\"path\":\"/v/2\"}]}}}");
        JSONObject out = JsonPatchApplier.applyPatch(json, patch);
        assertEquals("[0,3,1,9]", out.getJSONArray("a").toString());
        assertEquals("{\"v\":[1,2,1,3]}", out.getJSONObject("profiles").getString("p"));
        assertEquals("[1,2,3]", json.getJSONArray("a").toString());
    }

    @Test
    public void patchReplaceKeepsOnlyAMatchingChecksum() throws Exception {
        DiffMatchPatch dmp = new DiffMatchPatch();
        String text = dmp.patchToText(dmp.patchMake("hello world", "hello there"));
        JSONObject json = new JSONObject().put("s", "hello world");
        String op = "[{\"op\":\"patch-replace\",\"path\":\"/s\",\"value\":" + JSONObject.quote(text) + ",\"sha\":\"%s\"}]";
        JSONObject out = JsonPatchApplier.applyOperations(json,
                new org.json.JSONArray(String.format(op, JsonPatchApplier.sha256("hello there"))));
        assertEquals("hello there", out.getString("s"));
        try {
            JsonPatchApplier.applyOperations(json, new org.json.JSONArray(String.format(op, "00")));
            fail();
        } catch (JsonPatchException expected) {
            assertEquals("hello world", json.getString("s"));
        }
    }
}
