/*
 * Applies JSON Patch style operations (add, remove, replace, move, copy, plus a text-diff
 * "patch-replace") to org.json trees addressed by slash-separated paths. Public operations split a
 * path into tokens, walk to the parent container with resolveContainer or read a value with
 * resolvePath, then change the parent in place. Array edits build a new JSONArray and store it
 * back through setInContainer. applyOperations runs a list of operations on a cloned tree.
 * applyPatch adds a nested pass for "profiles", whose entries are JSON stored as strings.
 */
package jsonpatch;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.LinkedList;

import org.bitbucket.cowwoc.diffmatchpatch.DiffMatchPatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.app.BaseApplication;

public class JsonPatchApplier {

    /**
     * Prefixes each message with the class name so these log lines can be told apart.
     */
    public static void log(String msg) {
        BaseApplication.i("JsonPatchApplier: " + msg);
    }

    // ------------------ API ------------------

    public static void add(JSONObject root, String path, Object value) throws JSONException, IndexOutOfBoundsException, JsonPatchException {
        // The last token names the slot to write, and the tokens before it lead to the parent
        // container.
        String[] tokens = splitPath(path);

        Object parent = resolveContainer(root, tokens, tokens.length - 1);
        String token = tokens[tokens.length - 1];

        if (parent instanceof JSONObject) {
            ((JSONObject) parent).put(token, value);
        } else if (parent instanceof JSONArray) {
            JSONArray arr = (JSONArray) parent;
            // "-" appends. For example, "/list/-" on [1,2] gives [1,2,v].
            if (token.equals("-")) {
                arr.put(value);
            } else {
                // Index equal to the length is allowed here, unlike remove. For example, on
                // [a,b,c], idx 3 appends and idx 1 gives [a,v,b,c].
                int idx = Integer.parseInt(token);
                if (idx < 0 || idx > arr.length()) {
                    throw new IndexOutOfBoundsException("Invalid index for add: " + idx);
                }
                // The array is rebuilt with value inserted at idx and put back where the old one
                // was. Later elements shift up by one.
                JSONArray newArr = new JSONArray();
                for (int i = 0; i < arr.length(); i++) {
                    if (i == idx) newArr.put(value);
                    newArr.put(arr.get(i));
                }
                // The loop never reaches i == length, so inserting at the end is handled after it.
                // This also covers an empty array with idx 0.
                if (idx == arr.length()) newArr.put(value);
                setInContainer(root, tokens, tokens.length - 1, newArr);
            }
        } else {
            throw new JsonPatchException("Target for add is not a container");
        }
    }

    public static void copy(JSONObject root, String fromPath, String toPath) throws JsonPatchException, JSONException {
        Object value = resolvePath(root, fromPath);
        // Deep copy keeps the new location from sharing JSONObject or JSONArray instances with the
        // source, so later edits to one do not show in the other.
        add(root, toPath, deepCopy(value));
    }

    public static void move(JSONObject root, String fromPath, String toPath) throws JsonPatchException, JSONException {
        // The value is read before removal. It is re-added without copying, because the source no
        // longer holds it.
        Object value = resolvePath(root, fromPath);
        remove(root, fromPath);
        add(root, toPath, value);
    }

    static public JSONObject applyPatch(JSONObject json, JSONObject patch) throws JSONException {

        log("trying to apply patch");

        // Apply the listed patch operations
        JSONArray ops = patch.optJSONArray("patches");
        if (ops != null) {
            log("found list of patches, applying json patch");
            json = JsonPatchApplier.applyOperations(json, ops);
        }

        // Handle internal-profiles
        JSONObject internal = patch.optJSONObject("profiles");

        if (internal != null) {
            log("found internal profile patches");
            Iterator<String> keys = internal.keys();
            // Each profile value is a JSON document kept as a string. It is parsed, patched
            // recursively with its own patch object, and written back as a string.
            JSONObject profile = json.getJSONObject("profiles");

            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject original = new JSONObject(profile.optString(key));
                original = JsonPatchApplier.applyPatch(original, internal.getJSONObject(key));

                JSONArray opArray = new JSONArray();
                JSONObject operation = new JSONObject();
                operation.put("op", "replace");
                operation.put("path", "/profiles/" + key);
                // The value is stored as text rather than as an object, so it keeps the string
                // form it had before.
                operation.put("value", original.toString());
                opArray.put(operation);

                log("before applyPatchInternal for internal profiles");
                json = JsonPatchApplier.applyOperations(json, opArray);
            }
        }

        return json;
    }

    public static JSONObject applyOperations(JSONObject root, JSONArray operations) throws JsonPatchException, JSONException {
        // Round-tripping through text makes a deep clone. The caller's tree is untouched, and if
        // any operation throws, no partial result is returned.
        JSONObject result = new JSONObject(root.toString()); // deep clone

        for (int i = 0; i < operations.length(); i++) {
            JSONObject op = operations.getJSONObject(i);
            String opName = op.getString("op");
            String path = op.getString("path");
            try {
                switch (opName) {
                    case "add":
                        add(result, path, op.get("value"));
                        break;
                    case "remove":
                        remove(result, path);
                        break;
                    case "replace":
                        replace(result, path, op.get("value"));
                        break;
                    case "patch-replace":
                        applyPatchReplace(result, path, op.getString("value"), op.optString("sha"));
                        break;
                    case "move":
                        move(result, op.getString("from"), path);
                        break;
                    case "copy":
                        copy(result, op.getString("from"), path);
                        break;
                    default:
                        throw new JsonPatchException("Unsupported op: " + opName);
                }
            } catch (Exception e) {
                // Every failure, including an unknown op name, is wrapped with the whole
                // operation's JSON so the failing step can be identified.
                throw new JsonPatchException("Failed to apply operation: " + op.toString(), e);
            }
        }

        return result;
    }

    public static void applyPatchReplace(JSONObject root, String path, String patch, String expectedChecksum) throws JsonPatchException, JSONException {
        // The target must already exist and be a string, because the patch is a diff against its
        // current text.
        Object target = resolvePath(root, path);
        log("in applyPatchReplace, path=" + path);
        if (!(target instanceof String)) {
            throw new JsonPatchException("patch-replace target is not a string at path: " + path);
        }

        String oldValue = (String) target;

        // Parse the text patch and apply it to the old value
        DiffMatchPatch patcher = new DiffMatchPatch();

        // patchFromText parses diff-match-patch text form, and element 0 of patchApply's result is
        // the patched text.
        String newValue = (String) patcher.patchApply(new LinkedList<DiffMatchPatch.Patch>(patcher.patchFromText(patch)), oldValue)[0];


        // Verify checksum of the patched value
        try {
            // The lowercase hex SHA-256 of the patched text must equal the "sha" value. The tree
            // is changed only after it matches, so a mismatch leaves root as it was.
            String checksum = sha256(newValue);

            if (checksum == null || !checksum.equals(expectedChecksum)) {
                log("checksum not match " + checksum + " " + " " + expectedChecksum);
                throw new JsonPatchException("ChecksumNotMatch!");
            } else
                log("checksum matched" + expectedChecksum);
        } catch (NoSuchAlgorithmException e) {
            throw new JsonPatchException("No such algorithm", e);
        }


        replace(root, path, newValue);
    }

    public static void remove(JSONObject root, String path) throws JSONException, IndexOutOfBoundsException, JsonPatchException {
        String[] tokens = splitPath(path);
        // Intermediate objects missing on the way are created by resolveContainer, so a remove can
        // leave new empty parents behind.
        Object parent = resolveContainer(root, tokens, tokens.length - 1);
        String token = tokens[tokens.length - 1];

        if (parent instanceof JSONObject) {
            ((JSONObject) parent).remove(token);
        } else if (parent instanceof JSONArray) {
            JSONArray arr = (JSONArray) parent;
            int idx = Integer.parseInt(token);
            // Unlike add, index equal to the length is rejected because no element is there. For
            // example, on [a,b,c], idx 1 gives [a,c].
            if (idx < 0 || idx >= arr.length()) {
                throw new IndexOutOfBoundsException("Invalid index for remove: " + idx);
            }
            JSONArray newArr = new JSONArray();
            for (int i = 0; i < arr.length(); i++) {
                if (i != idx) newArr.put(arr.get(i));
            }
            setInContainer(root, tokens, tokens.length - 1, newArr);
        } else {
            throw new JsonPatchException("Target for remove is not a container");
        }
    }

    public static void replace(JSONObject root, String path, Object value) throws JsonPatchException, JSONException {
        // For an object key this deletes and re-puts the key. For an array index it removes the
        // element and inserts at the same index, so the length is unchanged.
        remove(root, path);
        add(root, path, value);
    }

    // ------------------ Helpers ------------------

    public static String[] splitPath(String path) {
        // "/" addresses the root and yields no tokens. Otherwise the leading slash is dropped and
        // the rest is split, so "/a/0/b" gives [a, 0, b]. Tokens are used literally, with no
        // unescaping.
        if (path.equals("/")) return new String[]{};
        return path.substring(1).split("/");
    }

    public static Object resolvePath(JSONObject root, String path) throws JsonPatchException {
        Object curr = root;
        try {
            for (String token : splitPath(path)) {
                if (curr instanceof JSONObject) {
                    // JSONObject.get throws on a missing key and JSONArray.get on a bad index. The
                    // catch below turns these into a path error.
                    curr = ((JSONObject) curr).get(token);
                } else if (curr instanceof JSONArray) {
                    int idx = Integer.parseInt(token);
                    curr = ((JSONArray) curr).get(idx);
                } else {
                    throw new JsonPatchException("Invalid path: " + path);
                }
            }
            return curr;
        } catch (Exception e) {
            throw new JsonPatchException("Failed to resolve path: " + path, e);
        }
    }

    /**
     * Follows the first depth tokens. Each JSONObject step whose key is missing or holds a
     * non-container gets a new empty object. For example, {} with [a,b,c] and depth 2 becomes
     * {a:{b:{}}} and returns the inner object.
     */
    public static Object resolveContainer(JSONObject root, String[] tokens, int depth) throws JSONException, IndexOutOfBoundsException {
        Object curr = root;
        for (int i = 0; i < depth; i++) {
            String token = tokens[i];
            if (curr instanceof JSONObject) {
                JSONObject obj = (JSONObject) curr;
                if (!obj.has(token) || !(obj.get(token) instanceof JSONObject || obj.get(token) instanceof JSONArray)) {
                    JSONObject newNode = new JSONObject();
                    obj.put(token, newNode);
                    curr = newNode;
                } else {
                    curr = obj.get(token);
                }
            } else if (curr instanceof JSONArray) {
                // Arrays are never grown here, so a missing index fails instead of being created.
                int idx = Integer.parseInt(token);
                curr = ((JSONArray) curr).get(idx);
            } else {
                throw new JsonPatchException("Invalid intermediate container at token: " + token);
            }
        }
        return curr;
    }

    public static void setInContainer(JSONObject root, String[] tokens, int depth, Object value) throws JSONException {
        // Finds the container that holds the array at tokens[depth-1], so the rebuilt array
        // replaces the old one under the same key or index.
        Object parent = resolveContainer(root, tokens, depth - 1);
        String token = tokens[depth - 1];

        if (parent instanceof JSONObject) {
            ((JSONObject) parent).put(token, value);
        } else if (parent instanceof JSONArray) {
            int idx = Integer.parseInt(token);
            ((JSONArray) parent).put(idx, value);
        }
    }

    public static Object deepCopy(Object value) throws JSONException {
        // Containers are cloned through their text form. Other values are returned as they are.
        if (value instanceof JSONObject) {
            return new JSONObject(value.toString());
        } else if (value instanceof JSONArray) {
            return new JSONArray(value.toString());
        } else {
            return value;
        }
    }

    public static String sha256(String input) throws NoSuchAlgorithmException {
        try {
            // Digests the UTF-8 bytes of the text, so the checksum depends on that encoding.
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(input.getBytes(StandardCharsets.UTF_8));
            return toHex(hash);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("SHA-256 not supported", e);
        }
    }

    public static String toHex(byte[] bytes) {
        StringBuilder hexString = new StringBuilder();
        for (byte b : bytes)
            hexString.append(String.format("%02x", b));
        return hexString.toString();
    }


}
